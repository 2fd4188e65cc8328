/*
 * Shows each download task as a list row and keeps that row current while the download runs. On
 * each bind, convert removes the listener this holder left on any task and fills in the icon and
 * name. It draws the current progress and registers a new ListDownloadListener under a fresh tag,
 * which it also stores on the holder. The listener redraws the row through updateUI only while the
 * holder still carries that same tag, so a recycled holder ignores callbacks from its old task.
 * setShowDelete turns every button label into delete from the next redraw on.
 */
package com.velvirio.gamebox.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ApkModel;
import com.velvirio.gamebox.util.APPUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 下载管理的适配器
 */
public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, GameDownloadAdapter.GDViewHolder> {

    /**
     * When true, updateUI overrides the status-based button text with "删除" on every row. Changing
     * it does not refresh any rows; it shows on each row's next redraw.
     */
    private boolean mShowDelete = false;
    public GameDownloadAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GDViewHolder holder, DownloadTask task) {
        RequestOptions options = new RequestOptions().
                placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        // The ApkModel stored with the task. A task without one is shown with the fixed box icon
        // and name, and no image is loaded for it.
        ApkModel apkModel = ((ApkModel) task.progress.extra1);
        // The listener of this holder's earlier bind is dropped from whichever task it was on.
        if (holder.getTag() != null) {
            // The holder does not record which task it was last bound to, so unRegister is called
            // on every task in the list with the old tag.
            for (DownloadTask t : getData()) {
                t.unRegister(holder.getTag());
            }
        }
        if (apkModel == null) {
            holder.imageViewLogo.setImageResource(R.mipmap.wancms_box_icon);
            holder.textViewName.setText("游戏盒子");
            //先把旧的进度同步到ui
            holder.updateUI(task.progress);
            // Each bind gets a new tag even for the same task, so the tag stored on the holder
            // changes and listeners from earlier binds stop matching it.
            String tag = genTag(task.progress.tag);
            task.register(new ListDownloadListener(tag ,holder));
            holder.setTag(tag);
            return;
        }
        Glide.with(getContext())
                .load(apkModel.iconUrl)
                .apply(options)
                .into(holder.imageViewLogo);
        holder.textViewName.setText(apkModel.name);
        // Draws the progress the task already has, so the row is not blank or stale until the next
        // callback arrives.
        holder.updateUI(task.progress);
        String tag = genTag(task.progress.tag);
        task.register(new ListDownloadListener(tag,holder));
        holder.setTag(tag);
    }

    class GDViewHolder extends BaseViewHolder {
        @BindView(R.id.image_logo) ImageView imageViewLogo;
        @BindView(R.id.text_name) TextView textViewName;
        @BindView(R.id.text_size) TextView textViewSize;
        @BindView(R.id.text_status) TextView textViewStatus;
        @BindView(R.id.text_button) TextView textViewButton;
        @BindView(R.id.progressbar) ProgressBar progressBar;

        /**
         * Holds the tag of the listener that currently owns this row. It is null until the first
         * bind, which is why convert checks it before unregistering.
         */
        private String tag;

        public GDViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        public String getTag(){return tag;}
        public void setTag(String tag){this.tag = tag;}

        /**
         * Sets the size text, the status and button labels for the task's status, and the progress
         * bar. A status outside the six handled cases leaves the status and button labels as they
         * were.
         */
        public void updateUI(Progress progress) {
            ApkModel apkModel = (ApkModel) progress.extra1;
            textViewSize.setText(Formatter.formatFileSize(getContext(), progress.currentSize) + "/" + Formatter.formatFileSize(getContext(), progress.totalSize));
            switch (progress.status) {
                case Progress.PAUSE:
                    textViewStatus.setText("暂停中");
                    textViewButton.setText("继续");
                    break;
                case Progress.NONE:
                    textViewStatus.setText("停止");
                    textViewButton.setText("下载");
                    break;
                case Progress.ERROR:
                    textViewStatus.setText("下载出错");
                    textViewButton.setText("下载");
                    break;
                case Progress.LOADING:
                    String speed = Formatter.formatFileSize(getContext(), progress.speed);
                    textViewStatus.setText(String.format("%s/s", speed));
                    textViewButton.setText("暂停");
                    break;
                case Progress.WAITING:
                    textViewStatus.setText("等待中");
                    textViewButton.setText("等待");
                    break;
                case Progress.FINISH:
                    // Installed state decides the button. An installed app offers "打开" even if the
                    // APK file is gone. Otherwise the button is "安装" when the file exists and "下载"
                    // when it does not. Without an ApkModel (the box app) there is no package name
                    // to check, so it is never "打开".
                    if (APPUtil.isApkFileExit(progress.filePath)){
                        textViewStatus.setText("下载完成");
                        if (apkModel != null && APPUtil.isAPPInstalled(getContext(), apkModel.packagename)){
                            textViewButton.setText("打开");
                        }else {
                            textViewButton.setText("安装");
                        }
                    }else {
                        textViewStatus.setText("文件已删除");
                        if (apkModel != null && APPUtil.isAPPInstalled(getContext(), apkModel.packagename)){
                            textViewButton.setText("打开");
                        }else {
                            textViewButton.setText("下载");
                        }
                    }
                    break;
            }
            // The bar uses a 0–10000 scale so it can show fractions finer than whole percent. For
            // example, a fraction of 0.4567 gives a progress of 4567.
            progressBar.setMax(10000);
            progressBar.setProgress((int) (progress.fraction * 10000));

            if (mShowDelete){
                textViewButton.setText("删除");
            }

        }
    }


    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }

    /**
     * Relays task callbacks to a single holder. Progress and finish events are applied only while
     * the holder still carries this listener's tag.
     */
    private class ListDownloadListener extends DownloadListener {

        private GDViewHolder holder;

        ListDownloadListener(Object tag, GDViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // This is a reference comparison. It holds only while the holder still stores the same
            // String object that convert passed to this listener; a later bind replaces it with a
            // new string.
            if (tag == holder.getTag()) {
                holder.updateUI(progress);
            }

        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Only logs the failure. The row is not redrawn here.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The row is redrawn to its finished state, and then installation of the downloaded
            // file starts. A listener whose row has since been rebound does neither.
            if (tag == holder.getTag()) {
                holder.updateUI(progress);
                APPUtil.installApk(getContext(), new File(progress.filePath));
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * A random UUID is put in front of the task tag, giving a string such as "<uuid>_<task tag>"
     * that is unique per bind.
     */
    private String genTag(String tag) {return UUID.randomUUID() + "_" + tag;}

}
