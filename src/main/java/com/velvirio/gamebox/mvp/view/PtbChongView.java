/*
 * Shows one paged list of records in a pull-to-refresh RecyclerView, and the type given to the
 * constructor picks which presenter request fetches the pages. Refresh and load-more both go
 * through getData, which asks for page mPageNext. The presenter answers through
 * getConsumListSuccess, which fills the shared mListUse that the adapter renders and moves
 * mPageNext on. initData must run before loadData, because loadData starts a refresh whose
 * listener initData installs. A ViewStub placeholder takes the list's place when the first page
 * comes back empty.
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
import com.velvirio.gamebox.adapter.ConsumAdapter;
import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.PtbChongContract;
import com.velvirio.gamebox.mvp.presenter.PtbChongPresenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PtbChongView extends BaseView implements PtbChongContract.View {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private PtbChongPresenter mPresenter;
    private ConsumAdapter mConsumAdapter;
    /**
     * Backing list handed to the adapter; it is only cleared or appended to in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<OrderDetailBean.Item> mListUse = new ArrayList<>();
    /**
     * Next page to request, starting at 1; refresh resets it and each non-empty page moves it on
     * by one.
     */
    private int mPageNext = 1;
    private int mType;
    private LinearLayout mLinNoData;

    public PtbChongView(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (PtbChongPresenter) presenter;
    }

    @Override
    public void initData() {
        mConsumAdapter = new ConsumAdapter(mListUse, mType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mConsumAdapter);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before fetching so a refresh asks for page 1, which getConsumListSuccess
                // treats as a reload and clears the list.
                mPageNext = 1;
                getData();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for mPageNext as it stands; an empty previous page left it unchanged, so
                // the same page is requested again.
                getData();
            }
        });
    }

    private void getData() {
        // Types 1, 2 and 3 map to the recycle, consume and Chong requests; any other type sends
        // nothing.
        if (mType == 1) {
            mPresenter.recycleRecord(mPageNext, mRefresh);
        } else if (mType == 2) {
            mPresenter.getConsumList(mPageNext, "ptb", "", mRefresh);
        } else if (mType == 3) {
            mPresenter.getChongList(mPageNext, "ptb", "", mRefresh);
        }
    }

    private void showNoData(boolean isShow) {
        // The stub exists only until its first inflate, which replaces it in the hierarchy, so
        // later calls find null and skip inflating.
        ViewStub viewStub = mView.findViewById(R.id.viewstub);
        if (viewStub != null) {
            viewStub.inflate();
        }
        // Looked up once, after the stub has been inflated, and then cached.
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
    public void getConsumListSuccess(ConsumBean netBean, int page) {
        try {
            // A null result only shows a toast; the list and the adapter are left as they were.
            if (netBean == null) {
                CommonUtils.showToast(CommonUtils.getString(R.string.getInfoErro));
                return;
            }
            // Page 1 is a reload: old rows are dropped before new ones are added. Example: a first
            // page of 10 items leaves mListUse at 10 and mPageNext at 2.
            if (page == 1) {
                mListUse.clear();
            }
            if (netBean.getSuccess() != null) {
                List<OrderDetailBean.Item> detailList = netBean.getSuccess();
                if (page == 1) {
                    if (detailList.size() > 0) {
                        showNoData(false);
                    } else {
                        showNoData(true);
                    }
                } else {
                    // Later pages keep the list visible whatever they hold, so rows from earlier
                    // pages stay on screen.
                    showNoData(false);
                }
                if (detailList.size() > 0) {
                    mListUse.addAll(detailList);
                    mPageNext++;
                }
            }
            mConsumAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void viewClick(View v) {
    }

    public void loadData() {
        // Starts the refresh animation, which fires the refresh listener set in initData and so
        // loads page 1.
        mRefresh.autoRefresh();
    }
}
