/*
 * Tests game downloads through OkDownload on real files served by the test server. The main test
 * follows the detail screen's download button through wait, pause, resume and install, including
 * the unknown-sources permission, and then open. A second game's download is added before download
 * management deletes the first and keeps the second. The other tests check a failed task in the
 * download list and where the box's own APK is sent through the system DownloadManager. The
 * OkDownload singleton is shared across tests, so rows are found by tag where other tasks may be
 * present.
 */
package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.GameDownloadAdapter;
import com.velvirio.gamebox.domain.ApkModel;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.GameDownloadActivity;
import com.velvirio.gamebox.util.DownloadManagerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** A game's download from its detail page (queue, pause, resume, install, open), then removed in download management; another game's stays. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * MIME type of an Android package, which the install Intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";

    @Test
    public void downloadPauseResumeInstallOpenAndDelete() throws ReflectiveOperationException {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The test starts without the install permission, so the first install tap is sent to the
        // settings screen.
        pm.setCanRequestPackageInstalls(false);
        // a busy download pool keeps the new task waiting, so it can be paused before it runs
        CountDownLatch busy = new CountDownLatch(1);
        // Three tasks that block on the latch are queued on OkDownload's pool, so that the game's
        // task waits and its 等待 state can be seen and paused.
        for (int i = 0; i < 3; i++)
            OkDownload.getInstance().getThreadPool().execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so the pool thread can see it.
                    Thread.currentThread().interrupt();
                }
            });
        ActivityController<GameDetailsLIActivity> c = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", "1")).setup();
        GameDetailsLIActivity a = c.get();
        TextView button = a.findViewById(R.id.text_download);
        // The button only reads 下载 after the detail has loaded and the screen has checked that no
        // task or package exists for the game.
        until(() -> ((TextView) a.findViewById(R.id.detail_game_name)).length() > 0 && "下载".equals(button.getText().toString()));
        button.performClick();
        // A queued task shows 等待, and a second tap pauses it.
        until(() -> "等待".equals(button.getText().toString()));
        button.performClick();
        until(() -> "继续下载".equals(button.getText().toString()));
        // The pool is released before the resume tap, so the resumed task can run.
        busy.countDown();
        button.performClick();
        // When the download finishes, the app starts the install Intent on its own.
        until(() -> "安装".equals(button.getText().toString()));
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(APK, install.getType());
        File apk = new File(OkDownload.getInstance().getTask("1").progress.filePath);
        // The served file is 64 KiB, and the whole of it has been written to the task's file path.
        assertEquals(64 * 1024, apk.length());

        // installing needs the permission to install unknown apps
        button.performClick();
        // Without the permission, the tap only shows a toast and opens the unknown-sources
        // settings screen.
        assertEquals("请授予盒子安装未知来源应用的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(a).getNextStartedActivity().getAction());
        pm.setCanRequestPackageInstalls(true);
        button.performClick();
        // Once the permission is granted, the same tap starts the install Intent.
        assertEquals(APK, shadowOf(a).getNextStartedActivity().getType());

        // Registers the package and a launcher activity for it, as if the install had succeeded.
        installed("com.example.liehuo", pm);
        // The pause and resume make the screen check the installed package again, which turns the
        // button into 打开.
        c.pause().resume();
        assertEquals("打开", button.getText().toString());
        button.performClick();
        // The open tap launches the installed package's launcher activity.
        assertEquals("com.example.liehuo", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

        // a second game's download is a file of its own
        GameDetailsLIActivity other = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", "2")).setup().get();
        TextView otherButton = other.findViewById(R.id.text_download);
        until(() -> ((TextView) other.findViewById(R.id.detail_game_name)).length() > 0 && "下载".equals(otherButton.getText().toString()));
        otherButton.performClick();
        until(() -> "安装".equals(otherButton.getText().toString()));
        // The second task writes to its own file, and the delete below must leave that file in
        // place.
        File otherApk = new File(OkDownload.getInstance().getTask("2").progress.filePath);

        GameDownloadActivity downloads = Robolectric.buildActivity(GameDownloadActivity.class).setup().get();
        RecyclerView rv = downloads.findViewById(R.id.recyclerView);
        until(() -> row(rv, 0) != null);
        // Row 0 is game 1's task, which is installed and therefore shows 打开.
        assertEquals("烈焰传说", ((TextView) row(rv, 0).findViewById(R.id.text_name)).getText().toString());
        assertEquals("打开", ((TextView) row(rv, 0).findViewById(R.id.text_button)).getText().toString());
        // rows bound again (a scroll, a resume) keep one listener each on a task, not one per bind
        int listeners = listeners("2");
        for (int i = 0; i < 3; i++) {
            rv.getAdapter().notifyDataSetChanged();
            // Idling the main looper 100 ms lets each rebind take effect before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(listeners, listeners("2"));
        // Manage mode turns every row's button into 删除.
        downloads.findViewById(R.id.text_manger).performClick();
        until(() -> "删除".equals(((TextView) row(rv, 0).findViewById(R.id.text_button)).getText().toString()));
        row(rv, 0).findViewById(R.id.text_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete leaves only game 2's row. The task for game 1 and its file are
        // gone, and game 2's file is untouched.
        until(() -> rv.getAdapter().getItemCount() == 1);
        assertNull(OkDownload.getInstance().getTask("1"));
        assertFalse(apk.exists());
        assertEquals(64 * 1024, otherApk.length());
    }

    @Test
    public void aFailedDownloadIsDroppedAndItsGameReopened() {
        // The ApkModel rides along as extra1, so the download list can show the game and reopen
        // its detail screen.
        ApkModel game = new ApkModel();
        game.id = "3";
        game.name = "消消乐园";
        game.url = System.getProperty("gamebox.server") + "files/gone.apk"; // the server has no such file
        // The task is registered under the tag failed, which the list search below and the null
        // check afterwards rely on.
        DownloadTask task = OkDownload.request("failed", OkGo.<java.io.File>get(game.url)).extra1(game).save();
        task.start();
        // A missing file on the server makes the task end in the ERROR state.
        until(() -> task.progress.status == Progress.ERROR);

        GameDownloadActivity downloads = Robolectric.buildActivity(GameDownloadActivity.class).setup().get();
        RecyclerView rv = downloads.findViewById(R.id.recyclerView);
        java.util.List<DownloadTask> tasks = ((GameDownloadAdapter) rv.getAdapter()).getData();
        // Tasks left by other tests may come first in the list, so the failed row is found by its
        // tag.
        int row = 0;
        while (!"failed".equals(tasks.get(row).progress.tag))
            row++;
        // An effectively final copy is needed for the lambda below.
        int failed = row;
        until(() -> row(rv, failed) != null);
        TextView button = row(rv, failed).findViewById(R.id.text_button);
        // A failed task shows 下载 again. Tapping it drops the task, shows the error toast and
        // reopens the game's detail with gid "3".
        assertEquals("下载", button.getText().toString());
        button.performClick();
        assertEquals("下载出错，请重新下载游戏", ShadowToast.getTextOfLatestToast());
        assertNull(OkDownload.getInstance().getTask("failed"));
        assertEquals("3", shadowOf(downloads).getNextStartedActivity().getStringExtra("gid"));
    }

    @Test
    public void theBoxsOwnPackageIsFetchedIntoTheDownloadFolder() {
        Context app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("gamebox.server") + "files/game.apk";
        // downloadAPK returns the DownloadManager id, and the shadow looks up the queued request
        // by that id.
        long id = DownloadManagerUtil.getInstance().downloadAPK(url, app);
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        // The request's destination is a fixed file name inside OkDownload's folder.
        assertEquals(Uri.fromFile(new File(OkDownload.getInstance().getFolder(), "游戏盒子32.apk")), shadowOf(request).getDestination());
    }

    /**
     * Reads the size of the private listeners map on the named task. It throws if no task has that
     * tag.
     */
    private static int listeners(String task) throws ReflectiveOperationException {
        Field field = DownloadTask.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return ((Map<?, ?>) field.get(OkDownload.getInstance().getTask(task))).size();
    }

    /**
     * Registers pkg as installed and adds a MAIN/LAUNCHER activity named pkg + ".Main" for it, so
     * that a launcher query limited to the package resolves.
     */
    private static void installed(String pkg, ShadowPackageManager pm) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }
}
