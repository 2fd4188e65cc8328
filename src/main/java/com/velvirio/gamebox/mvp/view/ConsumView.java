/*
 * Shows a paged list of OrderDetailBean.Item records with pull-to-refresh and load-more. The
 * refresh listener resets mPageNext to 1 and asks ConsumPresenter for the "djq" list; the
 * load-more listener asks for mPageNext. The presenter answers through getConsumListSuccess with
 * the page it fetched. mListUse is the same list object the adapter shows, so it is changed in
 * place and then followed by notifyDataSetChanged. setPresenter must be called before initData,
 * because the first refresh starts right away and the listeners use mPresenter.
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
import com.velvirio.gamebox.mvp.contract.ConsumContract;
import com.velvirio.gamebox.mvp.presenter.ConsumPresenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.TopView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ConsumView extends BaseView implements ConsumContract.View{

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.top)
    TopView mTopView;

    private List<OrderDetailBean.Item> mListUse = new ArrayList<>();
    private ConsumPresenter mPresenter;
    private ConsumAdapter mConsumAdapter;
    private LinearLayout mLinNoData;

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and moves up only after a
     * page that had items.
     */
    private int mPageNext = 1;

    public ConsumView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (ConsumPresenter) presenter;
    }

    @Override
    public void viewClick(View view) {

    }

    @Override
    public void initData() {
        // The adapter is given mListUse itself, not a copy, so every clear and addAll below shows
        // up in the list.
        mConsumAdapter = new ConsumAdapter(mListUse,4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mConsumAdapter);

        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mPageNext = 1;
            mPresenter.getConsumList(mPageNext, "djq", "", mRefresh);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // There is no reset here. If the last page came back empty, mPageNext did not move, so
            // the same page is asked for again.
            mPresenter.getConsumList(mPageNext, "djq", "", mRefresh);
        });
        // Starts a refresh at once, which runs the refresh listener and loads page 1 when the view
        // opens.
        mRefresh.autoRefresh();
    }

    /**
     * The first call inflates the stub. Once inflated the stub is gone from the layout, so later
     * lookups return null and skip it, and mLinNoData is looked up once and then reused.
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
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mLinNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getConsumListSuccess(ConsumBean consumBean, int page) {
        try {
            if (consumBean == null) {
                CommonUtils.showToast(CommonUtils.getString(R.string.getInfoErro));
                return;
            }
            if (page==1){//刷新，需要清除之前的数据
                mListUse.clear();
            }
            if (consumBean.getSuccess()!=null){
                List<OrderDetailBean.Item> successList = consumBean.getSuccess();
                // The no-data view is shown only when page 1 is empty. A later empty page keeps
                // the items already shown.
                if(page == 1){//如果第一页没有订单, 显示暂无订单
                    if (successList.size()>0) {
                        showNoData(false);
                    }else {
                        showNoData(true);
                    }
                }else {
                    showNoData(false);
                }
                if(successList.size()>0){
                    mListUse.addAll(successList);
                    // Example: page 2 with 10 items makes the next request page 3. An empty page
                    // leaves mPageNext at 2.
                    mPageNext += 1;
                }
            }

            mConsumAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
