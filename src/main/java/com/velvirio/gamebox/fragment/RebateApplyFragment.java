/*
 * Lists the logged-in user's rebate entries and opens the rebate detail screen for a tapped entry.
 * The shared static values Constant.mIsLogined and Constant.mUserName decide whether data is
 * fetched and for whom. Each resume and each pull-to-refresh fetches the data again and replaces
 * the list. Rows live in mBeans, which the adapter shares, so every change is followed by
 * notifyDataSetChanged.
 */
package com.velvirio.gamebox.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.RebateApplyAdapter;
import com.velvirio.gamebox.domain.RebateBean;
import com.velvirio.gamebox.myinterface.OnItemClickListenerImp;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.RebateInfoActivity;
import com.velvirio.gamebox.util.Constant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateApplyFragment extends WishesBaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private RecyclerView mRecyclerView;
    private List<RebateBean.CBean> mBeans = new ArrayList<>();
    private RebateApplyAdapter mAdapter;
    private String userName;
    private String date;

    @Override
    public void onResume() {
        // Runs on every resume and replaces the rows rather than appending to them. With no one
        // logged in, the list keeps what it had.
        super.onResume();
        if (Constant.mIsLogined) {
            getData(true, Constant.mUserName);
        }
    }

    @Override
    protected void dealView(View view) {
        refreshLayout = findViewById(R.id.rebate_refresh);
        emptyView = findViewById(R.id.empty_root);
        mRecyclerView = findViewById(R.id.recycler_rebate);
        mAdapter = new RebateApplyAdapter(mContext, mBeans);
        mAdapter.setClickListener(new OnItemClickListenerImp() {
            @Override
            public void onItemClick(int position) {
                // The whole entry is posted as a sticky EventBus event, so a subscriber that
                // registers later still receives it. Several fields are also passed to startSelf
                // directly.
                EventBus.getDefault().postSticky(mBeans.get(position));
                RebateInfoActivity.startSelf(mContext, Constant.mUserName, mBeans.get(position).getDate(), mBeans.get(position).getGid(), mBeans.get(position).getAddition(), mBeans.get(position).getUser_amount(), mBeans.get(position).getGamename());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean loading = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh uses the user logged in now. If no one is, getData stops the spinner
                // without a request.
                getData(true, Constant.mIsLogined ? Constant.mUserName : null);
            }
        });
        if (Constant.mIsLogined) {
            userName = Constant.mUserName;
        }
    }

    private void getData(Boolean isNeedClear, String userName) {
        // A null userName ends any refresh spinner and sends no request.
        if (userName == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        NetWork.getInstance().getRebateData(new OkHttpClientManager.ResultCallback<RebateBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(RebateBean rebateBean) {
                // The list is cleared in the response, so the old rows stay on screen until new
                // data arrives. On error they are kept.
                if (isNeedClear) {
                    mBeans.clear();
                }
                List<RebateBean.CBean> list = rebateBean == null ? null : rebateBean.getC();
                // A missing body or list leaves the list empty when isNeedClear was true. The
                // spinner still stops.
                if (rebateBean == null || list == null) {
                    mAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    return;
                }
                mBeans.addAll(list);
                mAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                // Any non-null list hides the empty-state view.
                emptyView.setVisibility(View.GONE);
            }
        }, userName);
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_apply;
    }
}
