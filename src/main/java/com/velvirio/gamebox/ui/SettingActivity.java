/*
 * Settings screen that wires its rows in initView and routes every click through onClick: logout,
 * back, cache clearing, feedback, the privacy and user-agreement pages, and the update check.
 * checkUpdate asks the server for the latest version. When that version is newer than the
 * installed one, it shows an UpdateDialog whose confirm button calls download. download queues the
 * APK with the system DownloadManager into the app's external downloads folder. It then registers
 * a DownloadBroadcast, holding that file, for the completion and notification actions.
 */
package com.velvirio.gamebox.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.UpdateDialog;
import com.velvirio.gamebox.domain.UpdateResult;
import com.velvirio.gamebox.mvp.activity.UserCallBackActivity;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.DownloadBroadcast;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.Util;

import java.io.File;

import okhttp3.Request;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView tv_back;
    private Button btnLogout;
    private TextView textView;
    private TextView setting_tv_version;
    private RelativeLayout setting_rl_versionupdate;
    private DownloadBroadcast mDownloadBroadcast;
    private RelativeLayout clClean;
    private TextView tvCache,tvPrivacy,tvAgreement;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            File file = new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/" + "游戏盒子.apk");
            APPUtil.installApk(context,file);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        APPUtil.settoolbar(getWindow(),this);
    }

    private void initView() {
        btnLogout = (Button) findViewById(R.id.btn_logout);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        textView = (TextView) findViewById(R.id.navigation_title);
        textView.setText(getResources().getString(R.string.system_setting));
        setting_tv_version = (TextView) findViewById(R.id.setting_tv_version);
        setting_tv_version.setText("V"+ APPUtil.getVersionName(SettingActivity.this));
        btnLogout.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        setting_rl_versionupdate = (RelativeLayout) findViewById(R.id.setting_rL_versionupdate);
        setting_rl_versionupdate.setOnClickListener(this);
        tvCache = findViewById(R.id.tv_cache);
        clClean = findViewById(R.id.cl_clean);
        clClean.setOnClickListener(this);
        findViewById(R.id.rel_yjfk).setOnClickListener(this);
        // The cache size lookup may throw; it is caught so the screen still opens, and tv_cache
        // keeps whatever text the layout gives it.
        try {
            tvCache.setText(Util.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvPrivacy.setOnClickListener(this);
        tvAgreement = findViewById(R.id.tv_agement);
        tvAgreement.setOnClickListener(this);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Sends the agent id and Constant.mPhoneType; the callback does the version comparison.
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(this), Constant.mPhoneType, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("更新出错" + e.toString());
            }

            @Override
            public void onResponse(UpdateResult response) {
                // Only a status of "1" carries version data; any other status just logs the
                // message from getB.
                if (response.getA().equals("1")) {
                    try {
                        // Compares the numeric versionCode with the server's version string.
                        // Installed 12 against "13" shows the dialog, and against "12" it only
                        // logs. A non-numeric value such as "1.3" throws NumberFormatException,
                        // which is caught below and shown as a toast.
                        if (APPUtil.getVersionCode(context) < Integer.valueOf(response.getC().getVersion())) {
                            new UpdateDialog(SettingActivity.this)
                                    .setText(response.getC().getText())
                                    .setListener(new UpdateDialog.OnListener() {
                                        @Override
                                        public void onConfirm() {
                                            download(response.getC().getDownload_url());
                                        }
                                    }).show();
                        } else {
                            LogUtils.e("你的版本已经是最新的了");
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "更新失败，版本号异常", Toast.LENGTH_LONG).show();
                    }
                } else {
                    LogUtils.e(response.getB());
                }
            }
        });
    }

    public void download(String url) {
        String apkName = "游戏盒子.apk";
        // This File is only used for its name, so path ends up equal to apkName; the download
        // itself goes to external storage, not to getFilesDir.
        File internalApkFile = new File(getFilesDir(), apkName);

        String path = internalApkFile.getName();


        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Keeps the notification visible after completion; the APK MIME type lets the system treat
        // the result as an installable package.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(path);
        request.setMimeType("application/vnd.android.package-archive");
        // apkFile is the same location that setDestinationInExternalFilesDir writes to below; any
        // previous copy is deleted first, so the file handed to DownloadBroadcast is the fresh
        // download rather than an old one.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, path);
        downloadManager.enqueue(request);
        // Listens for completion plus notification clicks and the view-downloads action; every
        // call to download registers a new DownloadBroadcast.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        mDownloadBroadcast = new DownloadBroadcast(apkFile);
        registerReceiver(mDownloadBroadcast, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // Logs out through CommonUtils and closes settings, returning to the screen that
                // opened it.
                CommonUtils.logOut(this);
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.setting_rL_versionupdate:
                checkUpdate();
                break;
            case R.id.cl_clean:
                // Clears first and then recomputes, so the label shows the size after clearing; if
                // the lookup throws, the label keeps the old figure.
                Util.clearAllCache(this);
                try {
                    tvCache.setText(Util.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rel_yjfk:
                //意见反馈
                if (CommonUtils.isClickAllowed()){

                    UserCallBackActivity.startSelf(this);
                }
                break;
            case R.id.tv_privacy:
                // Both agreement rows open an in-app web page with a title and a URL from HttpUrl.
                Util.openWeb(SettingActivity.this,"隐私协议", HttpUrl.privacy_url);
                break;
            case R.id.tv_agement:
                Util.openWeb(SettingActivity.this,"用户协议",HttpUrl.agreement_url);
                break;
        }
    }
}
