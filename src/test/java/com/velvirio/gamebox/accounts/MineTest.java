/*
 * Drives the Mine tab inside MainActivity and the screens it opens, against the local server with
 * accounts made per test. It covers the signed-out and signed-in tab, avatar upload from the
 * album, permission requests before camera or album, the unread dot fed by sticky MessageReadBean
 * events, the service contacts and marking a message read. openMine() marks the privacy notice
 * read, builds MainActivity and selects the tab; mine() looks up the visible UserFragment's view
 * whenever it is needed. opened() consumes one started intent per click, so each click it makes
 * must start an activity.
 */
package com.velvirio.gamebox.accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.domain.MessageReadBean;
import com.velvirio.gamebox.fragment.UserFragment;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.MessageActivity;
import com.velvirio.gamebox.ui.MessageDetailsActivity;
import com.velvirio.gamebox.ui.SafeActivity;
import com.velvirio.gamebox.ui.ServiceActivity;
import com.velvirio.gamebox.ui.SettingActivity;
import com.velvirio.gamebox.ui.post.FansActivity;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab as MainActivity shows it, and its targets: customer service and the messages with their read state. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AccountsTestBase {

    /** MainActivity opened from the launcher with the privacy notice already read, on the Mine tab. */
    private static MainActivity openMine() {
        // commit rather than apply, so the flag is written before MainActivity is built and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("isReadPrivacy", Context.MODE_PRIVATE)
                .edit().putBoolean("isRead", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the Mine tab; its fragment appears only after the click's work has run, hence
        // the wait.
        click(main, R.id.part_5);
        waitFor(() -> mine(main) != null);
        return main;
    }

    private static View mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The user-visible hint picks the fragment the pager is showing and skips a
            // UserFragment that was created but is off screen.
            if (f instanceof UserFragment && f.getView() != null && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static String opened(MainActivity main, View tab, int id) {
        tab.findViewById(id).performClick();
        // The intent is consumed, so each call sees only what this click started; a click that
        // started nothing fails here with a NullPointerException.
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void signedOutMineTabAsksForLogin() {
        MainActivity main = openMine();
        View tab = mine(main);
        assertEquals("点击立即登录", text(tab, R.id.nick_name_text));
        assertEquals("0", text(tab, R.id.jb_text));
        Constant.mIsOneKeyInitSuccess = false; // the one-key sign-in stand-in came up with the app: not this path
        // With one-key sign-in off, the service entry sends a signed-out user to the account login
        // screen.
        assertEquals(AcountLoginActivity.class.getName(), opened(main, tab, R.id.btn_service));
    }

    @Test
    public void mineTabShowsProfileBalancesAndOpensItsEntries() {
        String name = loginNew();
        TestServer.post("task/achieve", "username=" + name + "&id=1"); // the daily login task pays 10 gold
        // A read-state event left by an earlier test would decide the dot before this account's
        // messages load.
        EventBus.getDefault().removeStickyEvent(MessageReadBean.class);
        MainActivity main = openMine();
        View tab = mine(main);
        // The gold balance comes from a later reply, so it is waited for; the other texts are
        // checked once it shows.
        waitFor(() -> "10".equals(text(tab, R.id.jb_text)));
        assertEquals(name, text(tab, R.id.nick_name_text));
        assertEquals("用户名:" + name, text(tab, R.id.user_name_text));
        assertEquals("0", text(tab, R.id.ptb_text));
        // three unread messages: the dot on the message icon
        waitFor(() -> tab.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);

        // Each opened() call clicks and then pops the one intent that click queued, so the checks
        // below do not see one another's screens.
        assertEquals(SafeActivity.class.getName(), opened(main, tab, R.id.cv_user));
        assertEquals(ServiceActivity.class.getName(), opened(main, tab, R.id.btn_service));
        assertEquals(MessageActivity.class.getName(), opened(main, tab, R.id.iv_message));
        assertEquals(FansActivity.class.getName(), opened(main, tab, R.id.tv_num_fans));
        assertEquals(SettingActivity.class.getName(), opened(main, tab, R.id.iv_setting));

        // logging out in the settings turns the tab back into the login prompt
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        // The tab in the still-running MainActivity updates from the settings screen's log-out,
        // without being rebuilt.
        waitFor(() -> "点击立即登录".equals(text(tab, R.id.nick_name_text)));
        assertEquals("0", text(tab, R.id.jb_text));
        assertEquals(View.GONE, tab.findViewById(R.id.user_name_text).getVisibility());
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        loginNew();
        MainActivity main = openMine();
        // Granted before the tap, so the album opens directly, with no permission request in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(mine(main).findViewById(R.id.user_iv_icon));
        // the main screen may open a dialog of its own after the avatar's (a reply arriving late): find the avatar's
        tap(ShadowDialog.getShownDialogs().stream().<View>map(d -> d.findViewById(R.id.album)).filter(v -> v != null).findFirst().get());
        // A 4x4 PNG in the cache directory serves as the picture the user picked; it is written
        // before the result is delivered.
        File picture = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album was opened for a result, and its intent is handed back with the file's URI as
        // the choice.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast("成功");
        // The app keeps the uploaded file's address in Constant.mHeadImgUrl.
        assertTrue(Constant.mHeadImgUrl.contains("files/upload/"));
    }

    @Test
    public void cameraAndAlbumWaitForTheirPermissions() throws Exception {
        loginNew();
        MainActivity main = openMine();
        tap(mine(main).findViewById(R.id.user_iv_icon));
        tap(avatarDialog(R.id.shooting));
        // one request for both permissions, and no camera before the answer
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, ask.intent.getStringArrayExtra(NAMES));
        // Null here shows that nothing else was started for a result while the answer was pending.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        grant(main, ask);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // With storage denied again, the album must ask once more; camera stays granted from the
        // first round.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(mine(main).findViewById(R.id.user_iv_icon));
        tap(avatarDialog(R.id.album));
        grant(main, shadowOf(main).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * The extra in which the permission request intent lists the permissions asked for.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The system's answer to a permission request: all granted. */
    private static void grant(Activity activity, ShadowActivity.IntentForResult ask) {
        String[] names = ask.intent.getStringArrayExtra(NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every name reads
        // as granted.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    private static View avatarDialog(int id) {
        // Searches every dialog shown so far, oldest first, for one containing the view; get()
        // fails the test if none has it.
        return ShadowDialog.getShownDialogs().stream().<View>map(d -> d.findViewById(id)).filter(v -> v != null).findFirst().get();
    }

    @Test
    public void unreadStateThatCameBeforeTheTabWasMadeShowsTheDot() {
        EventBus.getDefault().postSticky(new MessageReadBean(false)); // the reply beat the pager's first layout
        // The tab made afterwards must take the sticky event as soon as it subscribes.
        assertEquals(View.VISIBLE, mine(openMine()).findViewById(R.id.iv_point).getVisibility());
    }

    @Test
    public void serviceShowsTheContactsTheAppLoaded() {
        // MyApplication loads the contacts at start-up, and the service screen only shows the
        // stored values, so it is built after they arrive.
        waitFor(() -> "400-000-0000".equals(MyApplication.phoneNumber));
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        assertEquals("400-000-0000", ((TextView) service.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("10000", ((TextView) service.findViewById(R.id.tv_qq)).getText().toString());
        assertEquals("20000", ((TextView) service.findViewById(R.id.tv_group)).getText().toString());
        click(service, R.id.tv_phone);
        // The phone entry starts an intent whose tel: URI is built from the shown number.
        assertEquals("tel:400-000-0000", nextStarted(service).getDataString());
    }

    @Test
    public void openingAMessageMarksItRead() {
        loginNew();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_message);
        // Three rows mean the new account's messages have loaded from the server.
        waitFor(() -> row(list, 2) != null);
        assertEquals("欢迎来到游戏盒子", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_point).getVisibility());

        // Opening the first message hands its content to the details screen and reports the
        // message read to the server.
        row(list, 0).performClick();
        Intent details = nextStarted(messages);
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("新用户注册即送代金券。", details.getStringExtra("content"));
        // The row's dot goes away once the read reply comes back.
        waitFor(() -> row(list, 0).findViewById(R.id.iv_point).getVisibility() == View.GONE);
        // two unread remain, so the Mine tab keeps its dot
        waitFor(() -> {
            MessageReadBean bean = EventBus.getDefault().getStickyEvent(MessageReadBean.class);
            return bean != null && !bean.isRead();
        });

        // The details screen is built from the intent the list made, so its title and page come
        // from that intent's extras.
        MessageDetailsActivity page = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        assertEquals("欢迎来到游戏盒子", ((TextView) page.findViewById(R.id.navigation_title)).getText().toString());
        assertTrue(page.findViewById(R.id.web_view).isShown());
    }
}
