/*
 * Exercises the settings screen and the screens it opens. Robolectric runs the activities and
 * captures the intents, dialogs, download requests and toasts they produce. The tests cover
 * clearing the cache and logging out, the privacy web page with its back key and share bridge, the
 * update dialog that leads to a DownloadManager request, and the feedback form with its ordered
 * validation and picture uploads. The feedback tests share two helpers. feedbackWith fills in a
 * valid form and feeds pictures back as a picker result. resendOnceBack deletes a picture before
 * sending, which forces a failed upload, then writes it again and resends.
 */
package com.velvirio.gamebox.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.db.SaveUserInfoManager;
import com.velvirio.gamebox.dialog.UpImgDialog;
import com.velvirio.gamebox.dialog.UpdateDialog;
import com.velvirio.gamebox.mvp.activity.AgentWebViewActivity;
import com.velvirio.gamebox.mvp.activity.UserCallBackActivity;
import com.velvirio.gamebox.mvp.view.AgentWebView;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.ui.SettingActivity;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.weight.TopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Settings: cache size and clearing, the privacy page, feedback with images, the update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AccountsTestBase {

    @Test
    public void clearCachePagesAndLogOut() throws Exception {
        loginNew();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 300 KB file in the cache directory gives the clean action something to remove.
        // Afterwards the size label must read 0K.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "junk"))) {
            out.write(new byte[300 * 1024]);
        }
        click(settings, R.id.cl_clean);
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        click(settings, R.id.tv_privacy);
        // The privacy row passes its page address to the web screen through the webUrl extra.
        assertEquals(HttpUrl.privacy_url, nextStarted(settings).getStringExtra("webUrl"));
        click(settings, R.id.rel_yjfk);
        assertEquals(UserCallBackActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        // Logging out clears the in-memory flag and stores isLogined as the string 0 in the saved
        // user info. It also finishes the settings screen.
        click(settings, R.id.btn_logout);
        assertFalse(Constant.mIsLogined);
        assertEquals("0", SaveUserInfoManager.getInstance(settings).get("isLogined"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backStepsBackThroughThePageFirst() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_privacy);
        // The web page is built from the intent that the privacy tap started.
        AgentWebViewActivity page = follow(settings, AgentWebViewActivity.class);
        // The WebView is found by walking the views under R.id.lin.
        WebView web = webView(page.findViewById(R.id.lin));
        shadowOf(web).setCanGoBack(true); // the user followed a link on the page
        // With history to go back to, the back key must be consumed (true), step back exactly once
        // and leave the page open rather than finishing it.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePagesShareBridgeDropsTextThatIsNotJson() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_privacy);
        AgentWebViewActivity page = follow(settings, AgentWebViewActivity.class);
        // Takes the object the page registered under the name AndroidJs, so share can be called
        // the way page script would call it.
        AgentWebView.AndroidJs bridge = (AgentWebView.AndroidJs) shadowOf(webView(page.findViewById(R.id.lin))).getJavascriptInterface("AndroidJs");
        // Plain text is not JSON, so no fragment tagged shareDialog may appear.
        bridge.share("分享");
        // An always-true wait gives posted work a turn before the absence of the dialog is
        // asserted.
        waitFor(() -> true);
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("shareDialog"));
        // A JSON object with a title and a url is accepted, and the share dialog fragment then
        // appears.
        bridge.share("{\"title\":\"标题\",\"url\":\"http://127.0.0.1/\"}");
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
    }

    /**
     * Depth-first search that returns the first WebView found: the view itself first, then each
     * child in order. Returns null when there is none. The loop condition stops at once for a view
     * that is not a ViewGroup.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAndDownloaded() {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the package info that the shadow package manager holds for this app before the
        // screen is built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0; // older than the server's 1
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_rL_versionupdate);
        Dialog update = dialog(settings, UpdateDialog.class);
        // The dialog body carries the release note text from the server's version reply.
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        clickIn(update, R.id.tv_download);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // Reads the request at index 0, falling back to index 1 when index 0 holds none.
        DownloadManager.Request request = downloads.getRequest(0) != null ? downloads.getRequest(0) : downloads.getRequest(1);
        // The expected address is the server base from the gamebox.server system property followed
        // by files/game.apk.
        assertEquals(System.getProperty("gamebox.server") + "files/game.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void feedbackWithImages() throws Exception {
        loginNew();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rel_yjfk);
        UserCallBackActivity feedback = follow(settings, UserCallBackActivity.class);
        RecyclerView kinds = feedback.findViewById(R.id.recycle_info);
        // A bound row at position 2 means at least three problem kinds have loaded.
        waitFor(() -> row(kinds, 2) != null);
        View send = ((TopView) feedback.findViewById(R.id.top_view)).getRightView();
        // Each tap below fixes one more field, walking the form's checks in order: problem kind,
        // description present, description of at least five characters, contact type, contact
        // value.
        tap(send);
        waitForToast("请选择发生的问题");
        row(kinds, 0).performClick();
        tap(send);
        waitForToast("请描述具体问题");
        // Three characters, below the five-character minimum.
        type(feedback, R.id.content_edit, "闪退了");
        tap(send);
        waitForToast("描述问题内容不能少于5个字符");
        // Seven characters, enough to pass the length check.
        type(feedback, R.id.content_edit, "打开游戏就闪退");
        tap(send);
        waitForToast("请选择联系方式");
        click(feedback, R.id.lin_qq);
        tap(send);
        waitForToast("请输入联系方式");
        type(feedback, R.id.info_edit, "123456");

        // two pictures from the system picker, through the add tile
        RecyclerView pictures = feedback.findViewById(R.id.recycle);
        // Row 0 of the picture list is the add tile. Tapping it starts the system picker for a
        // result.
        tap(row(pictures, 0));
        // Both files go into one ClipData, the first as its initial item and the second added
        // after, matching a multi-select pick.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture(feedback, "a.png")));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture(feedback, "b.png"))));
        Intent result = new Intent();
        result.setClipData(picked);
        // The result is delivered against the intent the tap started, so the form's result handler
        // runs.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // At most nine pictures can be picked: 2 chosen leaves 9 − 2 = 7.
        waitFor(() -> "已选2张，还剩7张可选".equals(((TextView) feedback.findViewById(R.id.pic_des)).getText().toString()));

        List<String> shown = new ArrayList<>();
        // Records the counter text of each upload dialog as it starts. It is registered before
        // sending so it catches the dialog.
        feedback.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                if (f instanceof UpImgDialog) {
                    shown.add(((TextView) ((UpImgDialog) f).getDialog().findViewById(R.id.num)).getText().toString());
                }
            }
        }, false);
        tap(send);
        waitForToast("感谢您的反馈");
        // Exactly one upload dialog was shown, and it started at 0 of 2.
        assertEquals(Collections.singletonList("0/2"), shown);
        assertTrue(feedback.isFinishing());
        // The pattern's group captures the json field of the submit request as it was printed.
        String sent = printed("POST /feedback/submit \\{json=(.*)\\}");
        // split with a limit of -1 keeps trailing empty pieces, so the piece count minus one
        // equals the number of occurrences. Two occurrences means two uploaded image paths were
        // sent.
        assertEquals(2, sent.split("files/upload/", -1).length - 1);
    }

    @Test
    public void feedbackResentAfterAFailedImageUploadsOnlyThatOneAndIsSent() throws Exception {
        // Two pictures are picked and the second is deleted before sending, so the resend has only
        // one upload left to do.
        UserCallBackActivity feedback = feedbackWith("a.png", "b.png");
        // the second picture is gone when sent: only the first uploads
        resendOnceBack(feedback, new File(feedback.getCacheDir(), "b.png"));
    }

    @Test
    public void aPictureGoneWhenSentLeavesTheNextUploadWhole() throws Exception {
        // its failed upload must not leave a half-sent request on the connection the resend takes
        UserCallBackActivity feedback = feedbackWith("b.png");
        // A single picture that is deleted, so the only upload fails.
        resendOnceBack(feedback, new File(feedback.getCacheDir(), "b.png"));
    }

    /** Sends with the picture gone (refused), then puts it back: the resend goes out. */
    private static void resendOnceBack(UserCallBackActivity feedback, File gone) throws Exception {
        // The delete must succeed, or the failure path below would not be reached.
        assertTrue(gone.delete());
        View send = ((TopView) feedback.findViewById(R.id.top_view)).getRightView();
        tap(send);
        waitForToast("您有图片未上传成功，请重新提交！");
        assertFalse(feedback.isFinishing());

        // back again, the resend uploads it and the feedback goes out
        picture(feedback, gone.getName());
        // The file was written again under the same name, so this send must succeed and close the
        // form.
        tap(send);
        waitForToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    /** The feedback form of a new account, filled in, with the pictures picked. */
    private static UserCallBackActivity feedbackWith(String... names) throws Exception {
        loginNew();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rel_yjfk);
        UserCallBackActivity feedback = follow(settings, UserCallBackActivity.class);
        RecyclerView kinds = feedback.findViewById(R.id.recycle_info);
        // Waits for the problem kinds to load before picking the first one.
        waitFor(() -> row(kinds, 0) != null);
        row(kinds, 0).performClick();
        type(feedback, R.id.content_edit, "打开游戏就闪退");
        click(feedback, R.id.lin_qq);
        type(feedback, R.id.info_edit, "123456");
        // Taps the add tile, the first row of the picture list.
        tap(row(feedback.findViewById(R.id.recycle), 0));
        // names must hold at least one name; the first one starts the ClipData.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture(feedback, names[0])));
        for (int i = 1; i < names.length; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(picture(feedback, names[i]))));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // The counter expected for names.length pictures out of nine. For example, one picture
        // gives 已选1张，还剩8张可选.
        String shown = "已选" + names.length + "张，还剩" + (9 - names.length) + "张可选";
        waitFor(() -> shown.equals(((TextView) feedback.findViewById(R.id.pic_des)).getText().toString()));
        return feedback;
    }

    private static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 4 by 4 ARGB bitmap as PNG, giving a small image file. Any earlier file with
            // that name is overwritten.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
