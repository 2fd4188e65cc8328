/*
 * Drives MainActivity under Robolectric against the TestServer started by main(). It checks the
 * bottom tab bar and its themed icons, the first-run privacy and update dialogs, the lottery coin
 * popup, the unread badge, the centre menu and the double-back exit. Login state lives in
 * Constant's static fields, so tests that log in restore the logged-out state in finally blocks,
 * and HttpUrl.mHideFlag is reset the same way. dialog() and next() poll with TestServer.idleUntil
 * because replies and started activities arrive only after looper work. served() recomputes the
 * colour painted for each image, so shows() can tell which picture an ImageView holds.
 */
package com.velvirio.gamebox.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.dialog.CoinGoinDialog;
import com.velvirio.gamebox.dialog.MainDialog;
import com.velvirio.gamebox.dialog.PrivacyDialog;
import com.velvirio.gamebox.dialog.UpdateDialog;
import com.velvirio.gamebox.domain.MessageReadBean;
import com.velvirio.gamebox.fragment.TabFragment;
import com.velvirio.gamebox.fragment.UserFragment;
import com.velvirio.gamebox.fragment.WishesServerFragment;
import com.velvirio.gamebox.mvp.activity.AgentWebViewActivity;
import com.velvirio.gamebox.mvp.fragment.TheTradeFragment;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.ui.AccountRecycleActivity;
import com.velvirio.gamebox.ui.EventActivity;
import com.velvirio.gamebox.ui.GameDownloadActivity;
import com.velvirio.gamebox.ui.InviteActivity;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.MallActivity;
import com.velvirio.gamebox.ui.RankActivity;
import com.velvirio.gamebox.ui.TaskTryActivity;
import com.velvirio.gamebox.ui.TopicActivity;
import com.velvirio.gamebox.ui.post.PostActivity;
import com.velvirio.gamebox.ui.video.VideoActivity;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Md5Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The main screen as the splash opens it: tabs with the server's theme, first-run dialogs, badge, centre menu, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

    /**
     * Action of the implicit intent the app starts when it asks for runtime permissions. Tests
     * that reach a login gate expect it as the next started activity, because the one-key login
     * path requests phone permissions first.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Starts the server before building the activity, so the requests made during setup() (create,
     * start, resume) reach it.
     */
    private static MainActivity main() {
        TestServer.start();
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    /**
     * Writes the static login fields the app reads. With id 1 and this name, the lottery token
     * checked below is the MD5 of the text 1xiaoming.
     */
    private static void login() {
        Constant.mIsLogined = true;
        Constant.mId = "1";
        Constant.mUserName = "xiaoming";
    }

    /**
     * Clears the same statics. They outlive each test in the JVM, so every test that calls login()
     * ends here in a finally block.
     */
    private static void logout() {
        Constant.mIsLogined = false;
        Constant.mId = "";
        Constant.mUserName = "";
    }

    /** The shown dialog of a BaseDialogFragment.Builder (its fragment's tag is the builder's class). */
    private static Dialog dialog(MainActivity a, Class<?> builder) {
        // Polls until a fragment tagged with the builder's class name exists. If the wait runs
        // out, the lookup below gives null, and the consent-once check relies on that.
        TestServer.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(builder.getName()) != null);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(builder.getName());
        return f == null ? null : ((DialogFragment) f).getDialog();
    }

    /** The stand-in server's image colour for files/img/<name> (it follows the name). */
    private static int served(String name) {
        // Forces full alpha, sets bit 0x40 in each channel and fills the remaining bits from the
        // path's hash through mask 0xbfbfbf, so every channel lies between 0x40 and 0xff. Example:
        // a hash whose low byte is 0x00 gives blue 0x40, and one whose low byte is 0xff gives 0xbf
        // | 0x40 = 0xff.
        return 0xff000000 | 0x404040 | (("img/" + name).hashCode() & 0xbfbfbf);
    }

    private static boolean shows(ImageView v, String name) {
        // Anything but a BitmapDrawable, such as no image yet or a plain colour, counts as not
        // showing the named picture; otherwise pixel (1,1) is compared.
        Drawable d = v.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(1, 1) == served(name);
    }

    /** The next activity started (class name, or action), waiting for it a while. */
    private static String next(MainActivity a) {
        // Waits with peek so that nothing is consumed while polling; the pop happens once, below.
        TestServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Implicit intents such as the permission request carry no component, so their action is
        // returned instead. A null result means nothing was started before the wait ran out.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    @Test
    public void fourTabsFromTheBottomBarInTheServersTheme() {
        MainActivity a = main();
        TextView home = a.findViewById(R.id.txt_1);
        TextView trade = a.findViewById(R.id.txt_2);
        ImageView tradeIcon = a.findViewById(R.id.img_2);
        // The home tab starts selected, with orange text and the server's active home icon once
        // the theme reply has been applied. Other tabs keep grey text, and the bar's background is
        // white.
        assertTrue(TestServer.idleUntil(() -> home.getCurrentTextColor() == 0xffff6600 && shows(a.findViewById(R.id.img_1), "tab_home_on.png")));
        assertEquals(0xff666666, trade.getCurrentTextColor());
        assertEquals(0xffffffff, ((ColorDrawable) a.findViewById(R.id.lin_bottom).getBackground()).getColor());

        ViewPager pager = a.findViewById(R.id.viewpager);
        Class<?>[] tabs = {TabFragment.class, TheTradeFragment.class, WishesServerFragment.class, UserFragment.class};
        // Parallel arrays. part_3 is the centre menu button rather than a page, so part_4 selects
        // page 2 and part_5 selects page 3.
        int[] parts = {R.id.part_1, R.id.part_2, R.id.part_4, R.id.part_5};
        // Walking from the last tab down makes every click move the pager away from its current
        // page. The loop ends back on page 0, which the trade-tab check below starts from.
        for (int i = 3; i >= 0; i--) {
            a.findViewById(parts[i]).performClick();
            TestServer.idleUntil(() -> true); // its clicks are debounced until the main looper runs
            assertEquals(i, pager.getCurrentItem());
            // Checks that the adapter builds the expected fragment type for each page index.
            assertTrue(tabs[i].isInstance(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }
        // Selecting trade from home swaps the icons both ways: trade gets its active picture and
        // home falls back to its idle one, and the text colours swap with them.
        a.findViewById(R.id.part_2).performClick();
        assertTrue(TestServer.idleUntil(() -> shows(tradeIcon, "tab_deal_on.png") && shows(a.findViewById(R.id.img_1), "tab_home.png")));
        assertEquals(0xffff6600, trade.getCurrentTextColor());
        assertEquals(0xff666666, home.getCurrentTextColor());
    }

    @Test
    public void privacyConsentOnFirstRunThenThePermissionRequest() {
        MainActivity a = main();
        // On a fresh install the isReadPrivacy preferences hold no isRead flag, so the consent
        // dialog appears at startup.
        Dialog privacy = dialog(a, PrivacyDialog.class);
        assertTrue(privacy.isShowing());
        // Accepting dismisses the dialog, stores the flag in preferences and then leads to the
        // permission request.
        privacy.findViewById(R.id.tv_know).performClick();
        TestServer.idleUntil(() -> !privacy.isShowing());
        assertFalse(privacy.isShowing());
        assertTrue(a.getSharedPreferences("isReadPrivacy", Context.MODE_PRIVATE).getBoolean("isRead", false));
        assertEquals(PERMISSIONS, next(a));
        // consent is asked once only
        assertNull(dialog(main(), PrivacyDialog.class));
    }

    @Test
    public void updatePromptDownloadsTheNewBuild() {
        // the installed build is older (0) than the server's (1); 0 is also its review build: no lottery, no mall
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        // The finally block resets the static hide flag raised by the review-build match, so later
        // tests see the mall entry again.
        try {
            MainActivity a = main();
            Dialog update = dialog(a, UpdateDialog.class);
            // The dialog shows the release notes from the server's version reply.
            assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
            TextView download = update.findViewById(R.id.tv_download);
            // The download runs against the server. The button switches to the install label once
            // the file is complete, and by then the install intent has been started.
            download.performClick();
            assertTrue(TestServer.idleUntil(() -> "立即安装".equals(download.getText().toString())));
            Intent install = shadowOf(a).getNextStartedActivity();
            // The install intent is a VIEW of the file with the APK MIME type.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // download management shows the finished build as done, and offers to delete it
            GameDownloadActivity downloads = Robolectric.buildActivity(GameDownloadActivity.class).setup().get();
            RecyclerView rv = downloads.findViewById(R.id.recyclerView);
            // The finished build is the first row of the download list. The test waits until that
            // row is laid out before reading it.
            assertTrue(TestServer.idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null));
            View box = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("下载完成", ((TextView) box.findViewById(R.id.text_status)).getText().toString());
            assertEquals("安装", ((TextView) box.findViewById(R.id.text_button)).getText().toString());
            // The manage button puts rows into edit mode, which turns the row's action button into
            // delete.
            downloads.findViewById(R.id.text_manger).performClick();
            assertTrue(TestServer.idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null && "删除".equals(
                    ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_button)).getText().toString())));
            // A version code matching the review build raises this static flag, and the centre
            // menu then hides its mall entry.
            assertTrue(HttpUrl.mHideFlag);
            a.findViewById(R.id.part_3).performClick();
            assertEquals(View.GONE, dialog(a, MainDialog.class).findViewById(R.id.btn_mall).getVisibility());
        } finally {
            HttpUrl.mHideFlag = false;
        }
    }

    @Test
    public void lotteryCoinPopupOpensTheLotteryPage() {
        // The try/finally keeps the logged-in statics from leaking into later tests.
        login();
        try {
            MainActivity a = main();
            // The coin popup is a plain Dialog, not a fragment, so it is found through
            // Robolectric's record of the latest dialog.
            assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CoinGoinDialog));
            Dialog coin = ShadowDialog.getLatestDialog();
            ImageView image = coin.findViewById(R.id.image_bg);
            assertTrue(TestServer.idleUntil(() -> shows(image, "lottery_hang.png")));
            // Tapping the picture dismisses the popup at once, before the lottery page is started.
            image.performClick();
            assertFalse(coin.isShowing());
            assertTrue(TestServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(AgentWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("幸运转盘", page.getStringExtra("webTitle"));
            // The page URL carries, as its token, the MD5 of the id followed by the user name,
            // then the name, the device IMEI from Constant and the platform.
            assertTrue(page.getStringExtra("webUrl").endsWith("Cdcloud/Lottery?token=" + Md5Util.md5("1xiaoming")
                    + "&username=xiaoming&imei=" + Constant.mImei + "&devicetype=android"));
        } finally {
            logout();
        }
    }

    @Test
    public void lotteryCoinPopupAsksALoggedOutUserToLogIn() {
        logout();
        MainActivity a = main();
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CoinGoinDialog));
        // When logged out, the tap enters the login flow, whose one-key path first requests
        // permissions.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_bg).performClick();
        assertEquals(PERMISSIONS, next(a));
    }

    @Test
    public void lotteryCoinPopupWithoutAHangPictureShowsItsOwn() throws Exception {
        // the floating ball's picture is the hang one; a reply with only the user's shows the bundled one
        try (AutoCloseable userOnly = TestServer.answer("lottery/lotteryinfo", q -> com.google.gson.JsonParser.parseString(
                "{\"code\":200,\"msg\":\"\",\"data\":{\"user\":{\"three_picture\":\"" + q.base + "files/img/lottery_user.png\"}}}"))) {
            // While userOnly is open, the lottery info reply has only the user picture. That
            // picture is addressed through q.base so the server can serve it, and closing userOnly
            // restores the normal reply.
            main();
            assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CoinGoinDialog));
            ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.image_bg);
            // Without a hang picture, the popup must not show the user picture: it keeps its
            // bundled image.
            assertFalse(shows(image, "lottery_user.png"));
        }
    }

    @Test
    public void unreadMessageBadgeWhenLoggedIn() {
        logout();
        EventBus.getDefault().removeStickyEvent(MessageReadBean.class); // left by earlier tests in this JVM
        View badge = main().findViewById(R.id.iv_point);
        // The condition never holds, so this idles for the whole wait. That gives any late unread
        // reply time to show the badge before the test checks that the badge stays hidden.
        TestServer.idleUntil(() -> false);
        assertEquals(View.GONE, badge.getVisibility());
        login();
        try {
            // A new main screen for a logged-in user fetches unread messages and must show the
            // badge.
            View mine = main().findViewById(R.id.iv_point);
            assertTrue(TestServer.idleUntil(() -> mine.getVisibility() == View.VISIBLE));
        } finally {
            logout();
        }
    }

    @Test
    public void centreMenuOpensEachEntry() {
        login();
        try {
            MainActivity a = main();
            // Parallel arrays pairing each menu button with the activity it must open.
            int[] entries = {R.id.btn_topic, R.id.btn_recycle, R.id.btn_invite, R.id.btn_task_try, R.id.btn_activity,
                    R.id.btn_rank, R.id.btn_video, R.id.btn_post, R.id.btn_mall};
            Class<?>[] screens = {TopicActivity.class, AccountRecycleActivity.class, InviteActivity.class, TaskTryActivity.class,
                    EventActivity.class, RankActivity.class, VideoActivity.class, PostActivity.class, MallActivity.class};
            for (int i = 0; i < entries.length; i++) {
                // Runs the looper once so the previous click's debounce has cleared before the
                // centre button is clicked again.
                TestServer.idleUntil(() -> true);
                a.findViewById(R.id.part_3).performClick();
                // The menu is reopened in every round, because choosing an entry dismisses it, as
                // the asserts below check.
                Dialog menu = dialog(a, MainDialog.class);
                menu.findViewById(entries[i]).performClick();
                assertEquals(screens[i].getName(), next(a));
                TestServer.idleUntil(() -> !menu.isShowing());
                assertFalse(menu.isShowing());
            }
            // After logging out, the recycle entry is gated behind login, which shows up as the
            // permission request.
            logout();
            TestServer.idleUntil(() -> true);
            a.findViewById(R.id.part_3).performClick();
            dialog(a, MainDialog.class).findViewById(R.id.btn_recycle).performClick();
            assertEquals(PERMISSIONS, next(a));
        } finally {
            logout();
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity a = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the exit hint toast; the activity keeps
        // running.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Keeps the current security manager so it can be reinstalled afterwards.
        SecurityManager none = System.getSecurityManager();
        // System.exit would stop the test JVM, so this manager turns it into a SecurityException
        // carrying the status. checkPermission allows everything else, including the later call
        // that reinstalls the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second press inside the hint's window exits with status 0. Reaching the next line
            // means no exit was attempted.
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // The activity is finishing although the exit threw, so finish() is called before
        // System.exit.
        assertTrue(a.isFinishing());
    }
}
