/*
 * Shows a paged, pull-to-refresh list of completed trades. getDealList asks for page page_next,
 * appends entries whose id is not already listed, then advances page_next and stores the server's
 * page count; the load-more listener keeps calling it until page_next passes page_total. Network
 * callbacks report to the adapter's load-more footer through delayed handler messages 101 to 103,
 * and tapping an entry opens the detail screen in sold-out mode.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.DealAdapter;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealDynamicActivity extends BaseActivity implements View.OnClickListener {


    private TextView activityTitle;
    private ImageView imageLeft;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<DealBean.CBean.ListsBean> allDealData;
    private DealAdapter adapter;

    /**
     * page_next is the page to fetch next and page_total the last page the server reported; both
     * start at 1 so the first load asks for page 1.
     */
    private int page_next = 1;
    private int page_total = 1;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_dynamic);
        APPUtil.settoolbar(getWindow(), this);
        allDealData = new ArrayList<>();

        initViews();

        getDealList();
    }


    private void initViews() {
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("成交动态");
        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);



        recyclerView = findViewById(R.id.recycler_dynamic);
        //设置垂直排列方式
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDealList_refresh();
            }
        });

        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        // Every entry opens in the sold-out mode, whose buy button gets no click listener.
        adapter.setOnItemClickListener((adapter, view, position) -> DealDetailActivity.startSelf(DealDynamicActivity.this, allDealData.get(position).getId(),
                DealDetailActivity.DD_ALL_SELLOUT));

        recyclerView = findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // With 3 total pages, loads for pages 2 and 3 go ahead; once page_next reaches 4 the
            // footer is told one second later that no more data exists.
            if (page_next <= page_total) {
                getDealList();
            } else {
                handler.sendEmptyMessageDelayed(101, 1000);
            }
        });
    }


    /**
     * Resets paging and empties the list before fetching page 1, so the new page is not filtered
     * against entries left from before the refresh.
     */
    private void getDealList_refresh() {
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;
        getDealList();
    }


    private void getDealList() {
        // The page number is sent as a decimal string; the other arguments are the same on every
        // page.
        NetWork.getInstance().requestDealList("", Constant.mId, "0", "1", String.format("%d", page_next), new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                handler.sendEmptyMessageDelayed(103, 100);
                swipeRefreshLayout.setRefreshing(false);
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealBean response) {
                // Both callbacks stop the refresh spinner and, 100 ms later, complete or fail the
                // load-more footer regardless of the payload.
                handler.sendEmptyMessageDelayed(102, 100);
                swipeRefreshLayout.setRefreshing(false);

                if (Integer.parseInt(response.getA()) > 0) {
                    int now_page = response.getC().getNow_page();
                    // A response whose now_page differs from page_next is ignored, so paging only
                    // advances on the page that was requested.
                    if (page_next == now_page) {
                        // skip entries already in the list
                        for (int i = 0; i < response.getC().getLists().size(); i++) {
                            boolean sign = false;
                            for (int j = 0; j < allDealData.size(); j++) {
                                if (response.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())) {
                                    sign = true;
                                    break;
                                }
                            }
                            if (!sign) {
                                allDealData.add(response.getC().getLists().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        page_next++;
                        // page_total is taken from every accepted page, so a changed total applies
                        // from the next load-more check.
                        page_total = response.getC().getTotal_page();
                    }
                } else {
                    LogUtils.e("获取成交动态返回数据失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Created on the thread that builds the activity, so footer updates from these messages run
     * there: 101 ends loading, 102 marks a page complete, 103 marks a failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    adapter.getLoadMoreModule().loadMoreEnd();
                    break;
                case 102:
                    adapter.getLoadMoreModule().loadMoreComplete();
                    break;
                case 103:
                    adapter.getLoadMoreModule().loadMoreFail();
                    break;
                default:
                    break;
            }
        }
    };
}
