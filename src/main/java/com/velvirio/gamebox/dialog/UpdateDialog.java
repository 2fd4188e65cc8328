/*
 * An update prompt that downloads an APK with OkDownload under the fixed tag "游戏盒子" and then
 * installs it. The constructor reattaches to a task already stored under that tag. The button text
 * acts as state: "立即安装" installs, "继续下载" resumes, and any other text starts a download.
 * GameBoxDown sends every progress event to updateProgress, which sets the bar on a 0 to 10000
 * scale and the percent label.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.APPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

/**
 * 更新
 */

public class UpdateDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements
        View.OnClickListener {

    private TextView tvContent, tishi;
    private ProgressBar progress;
    private OnListener mListener;
    private TextView tvDownload;
    /**
     * If no URL is set, a click only calls the listener and closes the dialog.
     */
    private String url;
    /**
     * Holds the downloaded file path from onFinish, used when the button already reads "立即安装".
     */
    private String flieUrl;

    public UpdateDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_update);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tishi = (TextView) findViewById(R.id.tishi);
        progress = (ProgressBar) findViewById(R.id.progress);
        tvDownload.setOnClickListener(this);
        progress.setProgress(0);
        setCancelable(false);
        // Looks up a download left under the same tag, for example from an earlier dialog. The
        // listener is re-registered only while it is still loading.
        DownloadTask task = OkDownload.getInstance().getTask("游戏盒子");
        if (task != null) {
            updateProgress(task.progress);
            if (task.progress.status == Progress.LOADING) {
                task.register(new GameBoxDown("游戏盒子"));
            }
        } else {
            // With no stored task, the bar is full, since 10000 is the value updateProgress gives
            // for a fraction of 1.
            progress.setProgress(10000);
        }


    }

    public interface OnListener {
        /**
         * 点击确定按钮
         */
        void onConfirm();
    }

    public UpdateDialog setListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 设置提示文本
     */
    public UpdateDialog setText(String text) {
        tvContent.setText(text);
        return this;
    }

    public UpdateDialog setURL(String urlStr) {
        this.url = urlStr;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download:
                if (tvDownload.getText().toString().equals("立即安装")) {
                    APPUtil.installApk(getActivity(), new File(flieUrl));
                } else {
                    // The listener runs on every click that is not an install, before the URL
                    // check.
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                    if (url == null) {
                        // no URL given: the listener downloads
                        dismiss();
                        break;
                    }
                    tishi.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);

                    if (tvDownload.getText().toString().equals("继续下载")) {
                        OkDownload.getInstance().getTask("游戏盒子")
                                .register(new GameBoxDown("游戏盒子"))
                                .start();
                        tvDownload.setText("下载中");
                    }
                    tishi.setVisibility(View.VISIBLE);

                    // save() keeps the task under the tag, which is how a later constructor finds
                    // it; priority is set to 50.
                    OkDownload.request("游戏盒子", OkGo.get(url))
                            .priority(50)
                            .save()
                            .register(new GameBoxDown("游戏盒子"))
                            .start();
                    tvDownload.setText("下载中");
                }
                break;
            default:
                break;
        }
    }

    private void updateProgress(Progress progress) {
        // A fraction of 0.4567 becomes 4567 on the bar.
        this.progress.setProgress((int) (10000 * progress.fraction));

        switch (progress.status) {
            // Paused, unstarted or failed downloads relabel the button so the next click takes the
            // resume branch.
            case Progress.PAUSE:
            case Progress.NONE:
            case Progress.ERROR:
                tvDownload.setText("继续下载");
                break;

            case Progress.FINISH:
                // Dropping the finished task means a new dialog finds nothing under the tag and
                // shows a full bar.
                OkDownload.getInstance().removeTask("游戏盒子");
                break;

            case Progress.LOADING:
                // A fraction of 0.4567 shows as "已下载45.67%".
                tishi.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                break;

            case Progress.WAITING:
                break;

            default:
                break;
        }
    }

    /**
     * Registered under the same tag as the task, so events for that download reach this dialog's
     * views.
     */
    private class GameBoxDown extends DownloadListener {

        public GameBoxDown(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        /**
         * Records the path, starts the install at once and relabels the button so that a later
         * click installs the same file again.
         */
        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress);
            flieUrl = progress.filePath;
            APPUtil.installApk(getActivity(), new File(progress.filePath));
            tvDownload.setText("立即安装");
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
