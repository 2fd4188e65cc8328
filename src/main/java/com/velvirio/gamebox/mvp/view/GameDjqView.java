/*
 * Shows a paged, pull-to-refresh list of a game's vouchers and lets a logged-in user with a bound
 * phone claim one after sharing. The refresh and load-more listeners set in initData send page
 * requests to GameDjqPresenter. getGameDaiJinQuanSuccess merges each page into mListUse, which
 * DaiJinQuanAdapter renders, and advances mPageNext. A claim tap goes through lingQuClick to a
 * login check, then either a phone-bind dialog or a share dialog; once the share succeeds, the
 * presenter's claim result updates that item in place. initData must run before getData, because
 * autoRefresh reaches the presenter only through the listener initData installs.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.velvirio.gamebox.mvp.activity.DaiJinQuanActivity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.GameDjqContract;
import com.velvirio.gamebox.mvp.fragment.GameDjqFragment;
import com.velvirio.gamebox.mvp.presenter.GameDjqPresenter;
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
 * Acts as listener for adapter claim taps, the bind-phone dialog buttons and the share dialog, so
 * all three route back into this class.
 */
public class GameDjqView extends BaseView implements GameDjqContract.View,DaiJinQuanAdapter.BtnLister, NormalDialog.BtnLister, ShareNewDialog.ShareLister {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.top)
    TopView mTopView;
    private LinearLayout mLinNoData;

    private GameDjqPresenter mPresenter;
    private DaiJinQuanAdapter mAdapter;

    /**
     * Items from every page loaded so far. The list is only cleared and appended in place, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    List<DjqOutBean.Item> mListUse = new ArrayList<>();
    /**
     * Page number the next load-more will request; 1 means no non-empty page has arrived since the
     * last refresh. It advances only when a page brings items, so after an empty page the next
     * load-more asks for the same page again.
     */
    private int mPageNext = 1;
    private String mGidStr;
    private NormalDialog mNormalDialog;
    private ShareNewDialog mShareDialog;
    private int mType;
    private GameDjqFragment mFragment;
    /**
     * Game picture for the share dialog. It stays null when the constructor gets an empty value,
     * and showShareDialog turns null or empty into an empty string.
     */
    private String mPic;


    /**
     * The activity goes to BaseView, while the separate context sets mContext and mInflater. The
     * fragment supplies the child fragment manager that both dialogs are shown with.
     */
    public GameDjqView(Context context, DaiJinQuanActivity activity, String id, int type, GameDjqFragment fragment, String pic) {
        super(activity);
        mGidStr = id;
        mType = type;
        mFragment = fragment;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (!TextUtils.isEmpty(pic)){
            mPic = pic;
        }
    }


    public void getData() {
        // Fires the refresh listener installed in initData, which resets paging and requests page
        // 1.
        mRefresh.autoRefresh();
    }

    public void setGameInfo(String pic) {
        mPic = pic;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (GameDjqPresenter) presenter;
    }


    @Override
    public void initData() {
        mTopView.setVisibility(View.GONE);
        mAdapter = new DaiJinQuanAdapter(mListUse, this, mType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        // Refresh always resets paging, but only type 1 sends a request; for other types the
        // listener asks the presenter for nothing.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mPageNext = 1;
            if (mType == 1) {
                mPresenter.getGameDaiJinQuan(mGidStr, mRefresh, 1);
            }
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // With mPageNext still 1, nothing has been loaded since the refresh, so load-more is
            // closed without a request. Example: after a refresh whose page 1 held items,
            // mPageNext is 2 and load-more asks for page 2; a successful page 2 moves it to 3.
            if (mPageNext == 1) {
                CommonUtils.refreshComplete(2, mRefresh);
            } else {
                mPresenter.getGameDaiJinQuan(mGidStr, mRefresh, mPageNext);
            }
        });
    }


    private void showNoData(boolean isShow) {
        // A ViewStub replaces itself when inflated, so after the first call this lookup finds
        // nothing and the empty-state layout is inflated at most once.
        ViewStub stub = mView.findViewById(R.id.viewstub);
        if (stub != null) {
            stub.inflate();
        }
        // The no-data container is looked up once, after the stub has been inflated, and then
        // cached.
        if (mLinNoData == null) {
            mLinNoData = mView.findViewById(R.id.lin_nodata);
        }

        if (isShow) {
            mLinNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLinNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getGameDaiJinQuanSuccess(DjqOutBean bean, int page) {
        // Page 1 means a refresh, so previously loaded pages are dropped before the new items are
        // added; later pages append.
        if (page == 1) {
            mListUse.clear();
        }
        if (bean != null) {
            List<DjqOutBean.Item> list = bean.getSuccess();
            if (list != null && list.size() > 0) {
                mListUse.addAll(list);
                mPageNext++;
            }
        }

        // The empty state is judged on the whole list, so an empty later page keeps the rows
        // already shown.
        if (mListUse.size() > 0) {
            showNoData(false);
        } else {
            showNoData(true);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void lingQuDaiJinQuanSuccess(int i) {
        // The position comes back from the claim request that shareSuccess started, which carried
        // it through the share dialog's bundle.
        DjqOutBean.Item item = mListUse.get(i);
        if (item!=null){
            item.setIs_receive(1);
            // The count drops by one and is clamped at zero: 3 becomes 2, while 0 would give -1
            // and stays 0.
            int num = item.getDjq_num() - 1;
            item.setDjq_num(num<0?0:num);
        }
        mListUse.set(i,item);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void viewClick(View view) {

    }

    /**
     * One dialog instance is reused, and the isAdded check keeps a second tap from showing it
     * while it is already attached.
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
            mNormalDialog.show(mFragment.getChildFragmentManager(), "BindPhone");
        }
    }

    @Override
    public void lingQuClick(String gameName, String gameId, String djqId, int position) {
        // When the user is not logged in, this starts login and returns, so the claim does not go
        // on after login.
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(mContext);
            CommonUtils.showToast("您还未登录，请先登录");
            return;
        }
        if (TextUtils.isEmpty(Constant.mBindPhone)) {
            showBindDialog();
        } else {
            showShareDialog(gameName,mPic,gameId,djqId,position);
        }
    }


    private void showShareDialog(String name, String pic, String gameid, String djqId, int position) {
        if (mShareDialog == null) {
            mShareDialog = new ShareNewDialog();
        }
        // A missing game name falls back to a fixed app title, in both the share title and the
        // share text.
        String title = TextUtils.isEmpty(name) ?"乐玩玩手游":name;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("我在").append(TextUtils.isEmpty(name)?"乐玩玩手游":name).append("受到攻击，请求支援！");
        // The share link joins the base from HttpUrl.getMode with the game id and the agent id
        // from APPUtil as query parameters.
        Bundle bundle = ShareNewDialog.getBundle(title,stringBuilder.toString(),
                TextUtils.isEmpty(pic)?"":pic,
                HttpUrl.getMode() + "welcome/jump?gid=" + gameid + "&ag=" + APPUtil.getAgentId(mContext),
                1);
        // gid, djqId and position travel in the arguments so that shareSuccess receives them when
        // the share completes and can start the claim.
        bundle.putString("gid", gameid);
        bundle.putString("djqId", djqId);
        bundle.putInt("position", position);
        mShareDialog.setArguments(bundle);
        mShareDialog.setLister(this);
        if (!mShareDialog.isAdded()) {
            mShareDialog.show(mFragment.getChildFragmentManager(), "shareDialog");
        }
    }
    @Override
    public void shareInfoSuccess(ShareNewBean.Item item, String gid, String djqId, int position) {
        if (mShareDialog == null) {
            mShareDialog = new ShareNewDialog();
        }

        // Rebuilds the same share dialog from server share info, replacing each missing field with
        // a fallback title or an empty string. The claim keys go into the bundle just as in
        // showShareDialog.
        Bundle bundle = ShareNewDialog.getBundle(TextUtils.isEmpty(item.getGamename()) ? "07072手游" : item.getGamename(),
                TextUtils.isEmpty(item.getShare()) ? "" : item.getShare(),
                TextUtils.isEmpty(item.getPic1()) ? "" : item.getPic1(),
                TextUtils.isEmpty(item.getDownurl()) ? "" : item.getDownurl(),
                1);
        bundle.putString("gid", gid);
        bundle.putString("djqId", djqId);
        bundle.putInt("position", position);
        mShareDialog.setArguments(bundle);
        mShareDialog.setLister(this);
        if (!mShareDialog.isAdded()) {
            mShareDialog.show(mFragment.getChildFragmentManager(), "shareDialog");
        }
    }

    @Override
    public void shareSuccess(String gid, String djqId, int position) {
        // Sharing is the step that unlocks the claim; the result returns through
        // lingQuDaiJinQuanSuccess with the same position.
        mPresenter.lingQuDaiJinQuan(gid, djqId, position);
    }

    @Override
    public void sure() {
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
        }
        // Positive button of the bind-phone dialog: closes the dialog and opens SafeActivity.
        SafeActivity.startSelf(mContext);
    }

    @Override
    public void cancle() {
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
        }
    }
}
