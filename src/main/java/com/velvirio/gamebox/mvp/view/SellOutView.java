/*
 * Shows a paged trade list in a pull-to-refresh RecyclerView and opens a detail screen when a row
 * is tapped. refreshData clears the rows and asks for page 1, while load-more asks for mPageNext.
 * Both go through getData to the presenter's getTradeList, and getTradeListSuccess appends the
 * returned rows and moves the page on. The first load starts from autoRefresh at the end of
 * initData.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.MaiAdapter;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.SellOutContract;
import com.velvirio.gamebox.mvp.presenter.SellOutPresenter;
import com.velvirio.gamebox.ui.DealDetailActivity;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SellOutView extends BaseView implements SellOutContract.View {

    /**
     * Passed as the second argument of every getTradeList call.
     */
    public static final String TIME_NAVIGATION = "0";

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycle;

    /**
     * Next page to request; it stays 1 until a non-empty page arrives, and load-more sends nothing
     * while it is 1.
     */
    private int mPageNext = 1;


    private  MaiAdapter mAdapter;
    private LinearLayout mLinNoData;

    public SellOutView(Context context) {
        super(context);
    }

    private List<DealBean.CBean.ListsBean> mListUse = new ArrayList<>();
    private SellOutPresenter mPresenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (SellOutPresenter) presenter;
    }

    @Override
    public void initData() {
        mAdapter = new MaiAdapter(mListUse);
        // The position indexes mListUse directly, the same list the adapter renders.
        mAdapter.setOnItemClickListener((adapter, view, position) -> DealDetailActivity.startSelf(mContext,mListUse.get(position).getId(), 20));

        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        mRecycle.setAdapter(mAdapter);

        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        mRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            if (mPageNext == 1) {
                CommonUtils.refreshComplete(2, mRefresh);
            } else {
                getData();
            }
        });
        mRefresh.autoRefresh();
    }

    public void refreshData(){
        // Rows are cleared from the screen right away, before the page-1 reply arrives.
        mListUse.clear();
        mAdapter.notifyDataSetChanged();
        mPageNext = 1;
        getData();
    }

    private void getData() {
        // Always sell 1, sent as the string "1".
        int sell = 1;
        mPresenter.getTradeList("", TIME_NAVIGATION,
                sell + "", mPageNext, "", false, mRefresh);
    }

    @Override
    public void getTradeListSuccess(List<DealBean.CBean.ListsBean> lists, int page) {
        // Example: page 1 with 15 rows sets mPageNext to 2; an empty or null reply leaves it
        // unchanged, so the next load-more asks for the same page again.
        if (page == 1) {
            mListUse.clear();
        }
        if (lists != null && lists.size() > 0) {
            mListUse.addAll(lists);
            mPageNext++;
        }
        // The placeholder shows only when no rows are held at all, whichever page just arrived.
        if (mListUse.size() > 0) {
            showNoData(false);
        } else {
            showNoData(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showNoData(boolean isShow) {
        // Inflated on first use only; after that the stub has left the hierarchy and the lookup
        // returns null.
        ViewStub viewStub = mView.findViewById(R.id.viewstub);
        if (viewStub != null) {
            viewStub.inflate();
        }
        if (mLinNoData == null) {
            mLinNoData = mView.findViewById(R.id.lin_nodata);
        }
        if (isShow) {
            mLinNoData.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        } else {
            mLinNoData.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewClick(View v) {

    }
}
