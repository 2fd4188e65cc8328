/*
 * A bottom sheet that shares a web page to QQ, QZone, WeChat or WeChat Moments through
 * JShareInterface. onAttach keeps the context and inflater, and onCreateDialog inflates the layout
 * into mRootView. onActivityCreated then binds views to that root, reads the arguments and builds
 * one ShareParams, so it must run after onCreateDialog. A click in viewClick hands a platform name
 * to doShare and closes the sheet. doShare adds the image and calls the SDK on a worker thread,
 * then posts the result toasts and the optional ShareLister callback back through MainHandler.
 */
package com.velvirio.gamebox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.MainHandler;
import com.velvirio.gamebox.util.Util;

import java.util.HashMap;

/**
 * 分享相关的Dialog
 */

public class ShareNewDialog extends DialogFragment {

    /**
     * Filled by ShareNewDialog_ViewBinding when onActivityCreated calls ButterKnife.bind; null
     * before that.
     */
    @BindView(R.id.qq_lin)
    LinearLayout mLinQq;

    @BindView(R.id.qqzone_lin)
    LinearLayout mLinQzone;

    @BindView(R.id.wechat_lin)
    LinearLayout mWechatLin;

    @BindView(R.id.pyq_lin)
    LinearLayout mPyqLin;

    private Context mContext;
    private LayoutInflater mInflater;
    private View mRootView;
    private String mName;
    private String mUrl;
    private String mNotice;
    /**
     * mGid, mDjqId and mPosition are read only when type is 1 and are passed unchanged to
     * shareSuccess. getBundle never writes their keys, so the caller must add them or they stay
     * null, null and 0.
     */
    private String mDjqId;
    private String mImgStr;
    private String mGid;
    private int mPosition;
    /**
     * 0 shows all four platforms; 1 hides QQ and WeChat.
     */
    private int mType = 0;

    private ShareParams mShareParams;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.dialog_pys_2);
        // Inflated with no parent because the dialog does not exist as a parent yet; the root is
        // kept for the later bind.
        mRootView = mInflater.inflate(R.layout.dialog_share_new, null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Full width, height fitted to the content and anchored to the bottom, so the sheet sits
        // along the screen's lower edge with the bottom animation.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    /**
     * Keys must match those read in onActivityCreated. For example, getBundle("n", "t", "", "u",
     * 1) gives a sheet with only QZone and Moments and no image.
     */
    public static Bundle getBundle(String name, String notice, String img, String url, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("notice", notice);
        bundle.putString("img", img);
        bundle.putString("url", url);
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs mRootView from onCreateDialog; binding also wires every click to viewClick.
        ButterKnife.bind(this, mRootView);
        //获取传递过来的信息
        Bundle bundle = getArguments();
        // With no arguments, all strings stay null and mType stays 0, so every option shows and
        // the share has no title, text or link.
        if (bundle != null) {
            mName = bundle.getString("name");
            mNotice = bundle.getString("notice");
            mImgStr = bundle.getString("img");
            mUrl = bundle.getString("url");
            mType = bundle.getInt("type");
        }

        //type为1时，不显示qq和微信选项
        if (mType == 1 && bundle != null) {
            mLinQq.setVisibility(View.GONE);
            mWechatLin.setVisibility(View.GONE);
            mGid = bundle.getString("gid");
            mDjqId = bundle.getString("djqId");
            mPosition = bundle.getInt("position");
        }

        // Built once and reused for every platform click. SHARE_WEBPAGE makes the URL the shared
        // link, with the name as title and the notice as text.
        mShareParams = new ShareParams();
        mShareParams.setTitle(mName);
        mShareParams.setText(mNotice);
        mShareParams.setShareType(Platform.SHARE_WEBPAGE);
        mShareParams.setUrl(mUrl);

    }

    private ShareLister mShareLister;

    /**
     * Called on success only, through MainHandler, with the values read for type 1.
     */
    public interface ShareLister {
        void shareSuccess(String gid, String djqId, int position);
    }

    public void setLister(ShareLister lister) {
        mShareLister = lister;
    }

    /**
     * params is the dialog's shared mShareParams, so the image set here stays on it for any later
     * share.
     */
    private void doShare(String platformStr, ShareParams params) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty image string shares the page with no picture.
                        if (!TextUtils.isEmpty(mImgStr)) {
                            // QQ and QZone get the image address itself; Wechat and Moments get a
                            // bitmap from Util.netPicToBmp, built on this worker thread.
                            if (platformStr.equals(QQ.Name) || platformStr.equals(QZone.Name)) {
                                params.setImageUrl(mImgStr);
                            } else {
                                params.setImageData(Util.netPicToBmp(mImgStr));
                            }
                        }
                        JShareInterface.share(platformStr, params, new PlatActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                // Each SDK callback posts its work through MainHandler instead of
                                // showing the toast on the thread that delivered the callback.
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.showToast("分享成功");
                                        // No listener set means the success toast is the only
                                        // effect.
                                        if (mShareLister != null) {
                                            mShareLister.shareSuccess(mGid, mDjqId, mPosition);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.showToast("分享错误");
                                    }
                                });

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.showToast("分享已取消");
                                    }
                                });
                            }
                        });
                    }
                }).start();
    }

    /**
     * Every platform case starts the share before dismissing. The worker thread and callbacks use
     * only fields and the global handler, so they still finish after the sheet closes.
     */
    @OnClick({R.id.pyq_lin, R.id.qqzone_lin, R.id.wechat_lin, R.id.qq_lin,
            R.id.tv_cancel
    })
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qq_lin:
                doShare(QQ.Name, mShareParams);
                dismiss();
                break;

            case R.id.qqzone_lin:
                doShare(QZone.Name, mShareParams);
                dismiss();
                break;

            case R.id.pyq_lin:
                doShare(WechatMoments.Name, mShareParams);
                dismiss();
                break;

            case R.id.wechat_lin:
                doShare(Wechat.Name, mShareParams);
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }

}
