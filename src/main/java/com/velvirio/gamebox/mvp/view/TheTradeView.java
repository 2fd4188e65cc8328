/*
 * Shows a paged list of trade listings that are still on sale, backed by mListUse and the adapter
 * that displays it. The current filter is mGameName plus mOrder. A search or filter screen result,
 * the clear button or the order button changes the filter and reloads page 1. Pull-to-refresh
 * reloads page 1, and load-more asks for mPageNext. The presenter reports results through
 * getTradeListSuccess, which replaces the list for page 1 and appends for later pages. The
 * fragment owns startActivityForResult and must forward its results to onActivityResult here.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.MaiAdapter;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.activity.SearchGameFilterActicity;
import com.velvirio.gamebox.mvp.activity.SellOutActivity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.TheTradeContract;
import com.velvirio.gamebox.mvp.fragment.TheTradeFragment;
import com.velvirio.gamebox.mvp.presenter.TheTradePresenter;
import com.velvirio.gamebox.ui.DealDetailActivity;
import com.velvirio.gamebox.ui.DealDynamicActivity;
import com.velvirio.gamebox.ui.DealGameFilterActivity;
import com.velvirio.gamebox.ui.DealNoticeActivity;
import com.velvirio.gamebox.ui.DealRecordActivity;
import com.velvirio.gamebox.ui.DealSellActivity;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade tab: on-sale listings of every game, filtered by game name and sorted by order.
 */
public class TheTradeView extends BaseView implements TheTradeContract.View {

    /** SearchGameFilterActicity answers 200 with "gameName". */
    public static final int REQUEST_SEARCH = 100;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.search_txt)
    TextView mSearchTxt;
    @BindView(R.id.order_txt)
    TextView mOrderTxt;

    private TheTradeFragment mFragment;
    private TheTradePresenter mPresenter;
    private MaiAdapter mAdapter;
    private LinearLayout mLinNoData;
    /**
     * The adapter holds this exact list, so it is only changed in place with clear and addAll and
     * never reassigned.
     */
    private List<DealBean.CBean.ListsBean> mListUse = new ArrayList<>();
    /**
     * The next page to request. It returns to 1 whenever page 1 is requested and moves to pageCode
     * + 1 only when a page brings items.
     */
    private int mPageNext = 1;
    /**
     * An empty string means no game filter.
     */
    private String mGameName = "";
    /** "0" newest, "1" price up, "2" price down. */
    private int mOrder = 0;

    public TheTradeView(Context context, TheTradeFragment fragment) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (TheTradePresenter) presenter;
    }

    @Override
    public void initData() {
        mAdapter = new MaiAdapter(mListUse);
        // The position indexes mListUse, the same list the adapter shows.
        mAdapter.setOnItemClickListener((adapter, view, position) -> DealDetailActivity.startSelf(mContext, mListUse.get(position).getId(), DealDetailActivity.DD_ALL_SELLING));
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecycle.setAdapter(mAdapter);
        // A manual pull reloads page 1 without the loading dialog.
        mRefresh.setOnRefreshListener(refreshLayout -> getData(1, false));
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // mPageNext is still 1 until page 1 has returned items, so load-more only ends the
            // loading state, with no request.
            if (mPageNext == 1) {
                CommonUtils.refreshComplete(2, mRefresh);
            } else {
                getData(mPageNext, false);
            }
        });
    }

    /** Runs the first time the tab becomes visible. */
    public void firstLoad() {
        // This is the only call that asks for the loading dialog apart from filter changes.
        getData(1, true);
    }

    private void getData(int page, boolean showLoad) {
        // The reset comes before the request, so a load-more started while page 1 is loading sends
        // no request.
        if (page == 1) {
            mPageNext = 1;
        }
        // sell "0": only listings still on sale.
        mPresenter.getTradeList(mGameName, mOrder + "", "0", page, "", showLoad, mRefresh);
    }

    @Override
    public void getTradeListSuccess(List<DealBean.CBean.ListsBean> list, int pageCode) {
        // Page 1 replaces the list and any other page appends to it. An empty page leaves
        // mPageNext unchanged, so the next load-more asks for the same page again.
        if (pageCode == 1) {
            mListUse.clear();
        }
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);
            mPageNext = pageCode + 1;
        }
        // Evaluated on the whole list, so an empty later page still keeps the existing rows
        // visible.
        showNoData(mListUse.size() == 0);
        mAdapter.notifyDataSetChanged();
    }

    private void showNoData(boolean isShow) {
        // After inflation the stub leaves the hierarchy, so later lookups return null and it
        // inflates only once.
        ViewStub viewStub = mView.findViewById(R.id.viewstub);
        if (viewStub != null) {
            viewStub.inflate();
        }
        if (mLinNoData == null) {
            // lin_nodata comes from the stub's inflated layout and is cached after the first
            // lookup.
            mLinNoData = mView.findViewById(R.id.lin_nodata);
        }
        mLinNoData.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRecycle.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /** A game picked in either filter screen narrows the list to that game. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so either result code is accepted whichever screen sent it.
        // A missing Intent is ignored.
        if ((resultCode == 200 || resultCode == DealGameFilterActivity.RESULT_CODE) && data != null) {
            mGameName = data.getStringExtra("gameName");
            mSearchTxt.setText(mGameName);
            // A new game always starts again from page 1 with the current order kept.
            getData(1, true);
        }
    }

    @OnClick({R.id.search_txt, R.id.filter_txt, R.id.order_txt, R.id.clear_txt, R.id.sell_txt, R.id.record_txt,
            R.id.dynamic_txt, R.id.notice_txt, R.id.sellout_txt})
    @Override
    public void viewClick(View v) {
        // isClickAllowed is true when enough time has passed since the last click.
        if (!CommonUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.search_txt:
                // Started from the fragment so the result returns to the fragment, which must pass
                // it here.
                mFragment.startActivityForResult(new Intent(mContext, SearchGameFilterActicity.class), REQUEST_SEARCH);
                break;
            case R.id.filter_txt:
                mFragment.startActivityForResult(new Intent(mContext, DealGameFilterActivity.class), DealGameFilterActivity.REQUEST_CODE);
                break;
            case R.id.order_txt:
                // Cycles 0 → 1 → 2 → 0. The label is read from R.array.trade_order at the new
                // index, so that array needs at least three entries.
                mOrder = (mOrder + 1) % 3;
                mOrderTxt.setText(mContext.getResources().getStringArray(R.array.trade_order)[mOrder]);
                getData(1, true);
                break;
            case R.id.clear_txt:
                // Clearing drops only the game filter, and the current order stays.
                mGameName = "";
                mSearchTxt.setText("");
                getData(1, true);
                break;
            case R.id.sell_txt:
                // The sell and record screens go through Util.skipWithLogin, while the remaining
                // screens start directly.
                Util.skipWithLogin(mContext, DealSellActivity.class);
                break;
            case R.id.record_txt:
                Util.skipWithLogin(mContext, DealRecordActivity.class);
                break;
            case R.id.dynamic_txt:
                DealDynamicActivity.startSelf(mContext);
                break;
            case R.id.notice_txt:
                DealNoticeActivity.startSelf(mContext);
                break;
            case R.id.sellout_txt:
                SellOutActivity.startSelf(mContext);
                break;
        }
    }
}
