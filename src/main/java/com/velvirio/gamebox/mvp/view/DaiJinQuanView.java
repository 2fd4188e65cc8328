/*
 * Shows a list of vouchers in a pull-to-refresh RecyclerView and runs the claim flow for a single
 * item. mType sets the mode: 1 loads the vouchers for the game in mGidStr, and 2 loads the user's
 * own vouchers page by page. getGameDaiJinQuanSuccess replaces or extends the shared mListUse,
 * depending on the page. A claim runs in this order: lingQuClick checks login and the bound phone,
 * the presenter fetches share info, shareInfoSuccess opens the share dialog, its shareSuccess
 * callback asks the presenter to claim, and lingQuDaiJinQuanSuccess marks the row.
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
import com.velvirio.gamebox.adapter.DaiJinQuanAdapter;
import com.velvirio.gamebox.bean.DjqOutBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.dialog.NormalDialog;
import com.velvirio.gamebox.dialog.ShareNewDialog;
import com.velvirio.gamebox.mvp.activity.ConsumActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanActivity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.DaiJinQuanContract;
import com.velvirio.gamebox.mvp.presenter.DaiJinQuanPresenter;
import com.velvirio.gamebox.ui.SafeActivity;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.weight.TopView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own listener for the adapter's claim button, the bind-phone dialog's two buttons
 * and the share dialog's success callback, so each of these is given this through setLister.
 */
public class DaiJinQuanView extends BaseView implements DaiJinQuanContract.View,
        DaiJinQuanAdapter.BtnLister, NormalDialog.BtnLister, ShareNewDialog.ShareLister {

    private LinearLayout mLinNoData;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    //代金券列表
    List<DjqOutBean.Item> mListUse = new ArrayList<>();
    private DaiJinQuanAdapter mAdapter;

    @BindView(R.id.top)
    TopView mTopView;

    /**
     * In the title, 1 means one game's vouchers and every other value means the user's own. The
     * refresh listener sends a request only for 1 or 2.
     */
    private int mType;

    private DaiJinQuanPresenter mPresenter;

    private String mGidStr;

    /**
     * The next page to request in mode 2. Refresh resets it to 1 and each non-empty result adds
     * one, so 1 means no page has arrived yet. Example: page 1 returns 10 items, this becomes 2,
     * and load-more then asks for page 2.
     */
    private int mPageNext = 1;

    private NormalDialog mNormalDialog;

    private DaiJinQuanActivity mActivity;

    private ShareNewDialog mShareDialog;

    public DaiJinQuanView(Context mContext, int type, String gidStr) {
        super(mContext);
        mType = type;
        mGidStr = gidStr;
        // The cast throws ClassCastException unless the context is a DaiJinQuanActivity, whose
        // fragment manager both dialogs use.
        mActivity = (DaiJinQuanActivity) mContext;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (DaiJinQuanPresenter) presenter;
    }

    @Override
    public void initData() {
        if (mType == 1) {
            mTopView.setCenterTxt("代金券专区");
        } else {
            mTopView.setCenterTxt("我的代金券");
            mTopView.setRightTxt("消费记录");
            mTopView.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsumActivity.startSelf(mContext);
                }
            });
        }
        mAdapter = new DaiJinQuanAdapter(mListUse, this, mType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        // Mode 1 reloads the whole list for mGidStr and leaves mPageNext alone. Mode 2 restarts
        // paging at page 1.
        mRefresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            if (mType == 1) {
                mPresenter.getGameDaiJinQuan(mGidStr, mRefresh);
            } else if (mType == 2) {
                mPageNext = 1;
                mPresenter.getMyDaiJinQuan(mRefresh, 1);
            }
        });
        mRefresh.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // No page has loaded yet, or type 1 (one game's vouchers, not paged): the load-more is
            // completed at once instead of sending a request.
            if (mPageNext == 1 || mType == 1) {
                CommonUtils.refreshComplete(2, mRefresh);
            } else {
                mPresenter.getMyDaiJinQuan(mRefresh, mPageNext);
            }
        });
        // Starts the first load by firing the refresh listener, so it has to come after the
        // listeners are set.
        mRefresh.autoRefresh();
    }

    /**
     * On the first call the stub is inflated into the hierarchy. Later calls no longer find it and
     * reuse the cached mLinNoData. Afterwards exactly one of the empty view and the list is
     * visible.
     */
    private void showNoData(boolean isShowNoData) {
        ViewStub viewStub = (ViewStub) mView.findViewById(R.id.viewstub);
        if (viewStub != null) {
            viewStub.inflate();
        }
        if (mLinNoData == null) {
            mLinNoData = (LinearLayout) mView.findViewById(R.id.lin_nodata);
        }
        if (isShowNoData) {
            mLinNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLinNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getGameDaiJinQuanSuccess(DjqOutBean bean, int page) {
        // Page 1 replaces the list and any other page appends to it. A null or empty result leaves
        // mPageNext unchanged, so the next load-more asks for the same page number again.
        if (page == 1) {
            mListUse.clear();
        }
        if (bean != null) {
            List<DjqOutBean.Item> itemList = bean.getSuccess();
            if (itemList != null && itemList.size() > 0) {
                mListUse.addAll(itemList);
                mPageNext++;
            }
        }
        if (mListUse.size() > 0) {
            showNoData(false);
        } else {
            showNoData(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void lingQuDaiJinQuanSuccess(int position) {
        // Throws if position is outside the list. The row is flagged as received and its count
        // drops by one, clamped at zero: 3 becomes 2, and 0 stays 0.
        DjqOutBean.Item item = mListUse.get(position);
        int num;
        if (item != null) {
            item.setIs_receive(1);
            num = item.getDjq_num() - 1;
            item.setDjq_num(num < 0 ? 0 : num);
        }
        mListUse.set(position, item);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * One NormalDialog is reused and its arguments are replaced on every call. The isAdded check
     * stops a repeat tap from showing the same fragment twice. Its buttons come back to sure and
     * cancle.
     */
    private void showBindDialog() {
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("content", "您还未绑定手机号，是否立即绑定");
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

    @Override
    public void lingQuClick(String gameName, String gid, String djqID, int position) {
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(mActivity);
            CommonUtils.showToast("您还未登录，请先登录");
            return;
        }
        if (TextUtils.isEmpty(Constant.mBindPhone)) {
            showBindDialog();
            return;
        }
        mPresenter.getShareInfo(gid, djqID, position, APPUtil.getAgentId(mContext));
    }

    @Override
    public void shareInfoSuccess(ShareNewBean.Item shareBean, String gid, String djqID, int position) {
        if (mShareDialog == null) {
            mShareDialog = new ShareNewDialog();
        }
        Bundle bundle = ShareNewDialog.getBundle(TextUtils.isEmpty(shareBean.getGamename()) ? "示例游戏" : shareBean.getGamename(),
                TextUtils.isEmpty(shareBean.getShare()) ? "" : shareBean.getShare(),
                TextUtils.isEmpty(shareBean.getPic1()) ? "" : shareBean.getPic1(),
                TextUtils.isEmpty(shareBean.getDownurl()) ? "" : shareBean.getDownurl(), 1);
        bundle.putString("gid", gid);
        bundle.putString("djqId", djqID);
        bundle.putInt("position", position);
        mShareDialog.setArguments(bundle);
        mShareDialog.setLister(this);
        if (!mShareDialog.isAdded()) {
            mShareDialog.show(mActivity.getSupportFragmentManager(), "shareDialog");
        }
    }

    @Override
    public void shareSuccess(String gid, String djqID, int position) {
        mPresenter.lingQuDaiJinQuan(gid, djqID, position);

    }

    @Override
    public void sure() {
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
        }
        SafeActivity.startSelf(mContext);
    }

    @Override
    public void cancle() {
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
        }
    }

    @Override
    public void viewClick(View view) {

    }
}
