/*
 * Static helpers for persisting login fields through SaveUserInfoManager, starting activities with
 * a login gate, clipboard and toast, cache sizing and clearing, and a blocking image download.
 */
package com.velvirio.gamebox.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.velvirio.gamebox.db.SaveUserInfoManager;
import com.velvirio.gamebox.mvp.activity.AgentWebViewActivity;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

    /**
     * Writes the keys MyApplication.getUserData reads back at start; the stored image is cleared.
     */
    public static void saveLogin(Context context, String isLogined, String uid, String name, String role) {
        saveLogin(context, isLogined, uid, name, role, "");
    }

    public static void saveLogin(Context context, String isLogined, String uid, String name, String role, String headImg) {
        // Both overloads end here, so all five keys are rewritten on every login save and none is
        // left from an earlier user.
        SaveUserInfoManager manager = SaveUserInfoManager.getInstance(context);
        manager.save("isLogined", isLogined);
        manager.save("uid", uid);
        manager.save("name", name);
        manager.save("role", role);
        manager.save("image", headImg);
    }

    public static void saveBindPhone(Context context, String phone) {
        SaveUserInfoManager.getInstance(context).save("bindphone", phone);
    }

    /**
     * The nickname is kept under "role", which getUserData reads into Constant.mRole.
     */
    public static void savenichen(Context context, String nickname) {
        // Overwrites only the role key; the other login fields stay as saved.
        SaveUserInfoManager.getInstance(context).save("role", nickname);
    }

    public static void openWeb(Context context, String title, String url) {
        AgentWebViewActivity.startSelf(context, url, title);
    }

    public static void skip(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the page only for a logged-in user; otherwise the login flow starts.
     */
    public static void skipWithLogin(Context context, Class<?> cls) {
        // Reads Constant.mIsLogined rather than the stored isLogined key.
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(context);
            return;
        }
        skip(context, cls);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void copy(Context context, String text) {
        // The toast always follows the copy, so callers need not confirm it themselves.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        toast(context, "已复制到剪贴板");
    }

    /**
     * Empties the internal cache and, when mounted, the external cache directory.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache is skipped unless storage is mounted; getExternalCacheDir can be
        // null, which deleteDir treats as nothing to do.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Size of the directories clearAllCache empties, e.g. "0K", "12.35MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Blocking download of an image; null when it fails. Call off the main thread.
     */
    public static Bitmap netPicToBmp(String url) {
        try {
            // Plain HttpURLConnection with 10 s connect and read timeouts; any exception,
            // including a bad URL or an HTTP error status, ends in the catch and gives null.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            InputStream in = conn.getInputStream();
            // decodeStream also returns null for data that is not an image.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void deleteDir(File dir) {
        // Deletes the contents but leaves dir itself, so the cache directories remain for later
        // use.
        if (dir == null || !dir.exists())
            return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                if (child.isDirectory())
                    deleteDir(child);
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists())
            return 0;
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so a file counts as its own length.
        if (children == null)
            return file.length();
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Bytes become KB first; under 1024 bytes the answer is "0K".
        double kb = size / 1024;
        if (kb < 1)
            return "0K";
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 while possible, stopping at TB: 12,950,000 bytes gives 12646.48 KB, then
        // 12.35 MB.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // Two decimals with halves rounded up; toPlainString avoids exponent notation.
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
