/*
 * Shows vouchers page by page and runs the claim flow. The adapter calls lingQuClick, which checks
 * login, then a bound phone (otherwise NormalDialog, whose sure opens SafeActivity), then opens
 * ShareNewDialog. gid, djqId and the list position travel inside the dialog's bundle, and
 * ShareNewDialog calls shareSuccess with them. That starts the presenter's claim request, and
 * lingQuDaiJinQuanSuccess marks the item as received. The constructor casts its context to
 * DaiJinQuanPartActivity, so it must be built from that activity.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.DaiJinQuanPartAdapter;
import com.velvirio.gamebox.bean.DjqPartBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.dialog.NormalDialog;
import com.velvirio.gamebox.dialog.ShareNewDialog;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanPartActivity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.DaiJinQuanPartContract;
import com.velvirio.gamebox.mvp.presenter.DaiJinQuanPartPresenter;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.ui.SafeActivity;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.weight.TopView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists vouchers for the user in Constant.mId, page by page. Claiming one needs a login, a bound
 * phone and a completed share.
 */
public class DaiJinQuanPartView extends BaseView implements DaiJinQuanPartContract.View,DaiJinQuanPartAdapter.BtnLister, NormalDialog.BtnLister, ShareNewDialog.ShareLister {

    @BindView(R.id.top_view)
    TopView mTopView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecycler;

    private NormalDialog mNormalDialog;
    private ShareNewDialog mShareDialog;

    private List<DjqPartBean.Item> mListUse = new ArrayList<>();
    private DaiJinQuanPartAdapter mAdapter;
    private DaiJinQuanPartPresenter mPresenter;
    private LinearLayout mLinNoData;

    private int mPageNext =1;
    /**
     * Typed reference to the hosting activity, used to reach its support FragmentManager when
     * showing dialogs.
     */
    private DaiJinQuanPartActivity mActivity;

    public DaiJinQuanPartView(Context context) {
        super(context);
        mActivity = (DaiJinQuanPartActivity) context;
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (DaiJinQuanPartPresenter) presenter;
    }


    @Override
    public void viewClick(View view) {

    }

    @Override
    public void initData() {
        // Without a login the top-bar right button asks the user to log in; otherwise it opens
        // DaiJinQuanActivity with 2 and an empty string.
        mTopView.setRightClick(view -> {
            if (!Constant.mIsLogined){
                LoginUtils.loginClick(mContext);
            }else {
                DaiJinQuanActivity.startSelf(mContext,2,"");
            }
        });

        mAdapter = new DaiJinQuanPartAdapter(mListUse,this);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mPageNext = 1;
            mPresenter.getGameDaiJinQuanPart(Constant.mId,mPageNext,mRefresh);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // mPageNext is still 1 when no page has returned items yet. In that case load-more
            // only finishes the loading state and sends no request.
            if (mPageNext==1){
                CommonUtils.refreshComplete(2,mRefresh);
            }else {
                mPresenter.getGameDaiJinQuanPart(Constant.mId,mPageNext,mRefresh);
            }
        });
        mRefresh.autoRefresh();
    }

    /**
     * The first call inflates the stub, which then leaves the layout, so later calls find null and
     * reuse the cached mLinNoData.
     */
    private void showNoData(boolean shown) {
        ViewStub viewStub = mView.findViewById(R.id.viewstub);
        if (viewStub!=null){
            viewStub.inflate();
        }
        if (mLinNoData==null){
            mLinNoData = mView.findViewById(R.id.lin_nodata);
        }
        if (shown){
            mLinNoData.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        }else {
            mLinNoData.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getGameDaiJinQuanPartSuccess(DjqPartBean djqPartBean, int page) {
        if (page==1){//刷新，需要清除之前的数据
            mListUse.clear();
        }
        if (djqPartBean!=null){
            List<DjqPartBean.Item> successList = djqPartBean.getSuccess();
            if (successList!=null && successList.size()>0){
                mListUse.addAll(successList);
                mPageNext += 1;
            }
        }
        if (mListUse.size()>0) {
            showNoData(false);
        }else {
            showNoData(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * position comes from the share dialog's bundle, filled when the claim started. The item is
     * marked received and its count drops by one but never below zero: a count of 3 becomes 2, and
     * 0 stays 0.
     */
    @Override
    public void lingQuDaiJinQuanSuccess(int position) {
        DjqPartBean.Item item = mListUse.get(position);
        if (item!=null){
            item.setIs_receive(1);
            int djqNum = item.getDjq_num()-1;
            if (djqNum<0){
                djqNum =0;
            }
            item.setDjq_num(djqNum);
        }
        mListUse.set(position,item);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One NormalDialog is reused. This view is set as its listener, so the dialog's buttons call
     * sure and cancle below, and show is skipped while the dialog is already added.
     */
    private void showBindDialog() {
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("content","您还未绑定手机号，是否立即绑定");
        bundle.putString("cancle", "取消");
        bundle.putString("sure", "去绑定");
        bundle.putBoolean("canclelable", true);
        bundle.putBoolean("outcancle", true);

        mNormalDialog.setArguments(bundle);
        mNormalDialog.setLister(this);
        if (!mNormalDialog.isAdded()) {
            mNormalDialog.show(mActivity.getSupportFragmentManager(), "BindPhone");
        }
    }

    //领取代金卷, 点击分享回调
    @Override
    public void lingQuClick(String gameName, String gameIcon, String gid, String djqId,int position) {
        //未登录时提示登录并显示登录弹框
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(mActivity);
            CommonUtils.showToast("您还未登录，请先登录");
            return;
        }
        //未绑定手机号,去绑定
        if (TextUtils.isEmpty(Constant.mBindPhone)) {
            showBindDialog();
            return;
        }
        showShareDialog(gameName, gameIcon, gid, djqId,position);
    }

    /**
     * Without a game name the share title falls back to a fixed app name, and a missing icon
     * becomes an empty image string. The link is HttpUrl.getMode() followed by a jump path
     * carrying gid and the agent id. The extra gid, djqId and position keys ride in the bundle so
     * the dialog can pass them back through shareSuccess.
     */
    private void showShareDialog(String gameName, String gameIcon, String gid, String djqId, int position) {
        if (mShareDialog == null) {
            mShareDialog = new ShareNewDialog();
        }
        String shareTitle;
        String shareText;
        String shareImg;
        String url;
        if (!TextUtils.isEmpty(gameName)) {
            shareTitle = gameName;
            shareText = "我在" + gameName + "受到攻击，请求支援！";
        } else {
            shareTitle = "星光游戏盒";
            shareText = "我在" + shareTitle + "受到攻击，请求支援！";
        }
        if (!TextUtils.isEmpty(gameIcon)) {
            shareImg = gameIcon;
        }else {
            shareImg = "";
        }

        url = HttpUrl.getMode() + "welcome/jump?gid=" + gid + "&ag=" + APPUtil.getAgentId(mContext);
        Bundle bundle = ShareNewDialog.getBundle(shareTitle, shareText, shareImg, url,1);
        bundle.putString("gid",gid);
        bundle.putString("djqId",djqId);
        bundle.putInt("position",position);
        mShareDialog.setArguments(bundle);
        mShareDialog.setLister(this);
        if (!mShareDialog.isAdded()) {
            mShareDialog.show(mActivity.getSupportFragmentManager(), "shareDialog");
        }
    }

    //分享成功后的回调
    @Override
    public void shareSuccess(String gid, String djqId, int position) {
        // The claim request is sent only after the share dialog reports success, and the position
        // is passed through so the result can update the right row.
        mPresenter.lingQuDaiJinQuan(gid,djqId,position);
    }

    @Override
    public void sure() {
        // The dialog is closed before the binding screen starts, so it is not left open behind it.
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
        }
        //跳转到绑定手机
        SafeActivity.startSelf(mContext);
    }

    @Override
    public void cancle() {
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
        }
    }

    /**
     * Left empty; this view takes no action on this ShareNewDialog callback.
     */
    @Override
    public void shareInfoSuccess(ShareNewBean.Item item, String gid, String djqId,int position) {

    }
}
