/*
 * Shows the user's account recycle records page by page, filtered by a status chosen from a
 * picker. The fields data, mPageNext and type are shared by the pull-to-refresh, load-more, filter
 * and row-action paths, and all of them go through getData. A page of 1 replaces the list, and a
 * later page appends to it. Each row offers redeem, modify and take-off-shelf buttons. Modify
 * opens AccountDetailActivity. Taking an item off the shelf updates the matching rows in place.
 * Redeeming reloads from page 1.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.RecycleRecordAdapter;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.RecycleRecordResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

public class AccountRecycleRecordActivity extends BaseActivity {
    private TextView tv_screen;
    private List<RecycleRecordResult.CBean.ListsBean> data = new ArrayList<>();
    private RecyclerView rvRecycleRecord;
    private RecycleRecordAdapter adapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Next page to request; it moves to pagecode + 1 only when a page returns at least one row.
     * For example, after pages 1 and 2 both return rows it is 3, and an empty page 3 leaves it at
     * 3.
     */
    private int mPageNext = 1;
    /**
     * Status filter sent with every request; it starts as the same empty code as the first label,
     * so the first load matches choosing that label.
     */
    private String type = "";
    /**
     * Picker labels and their request codes, kept in the same order. Picking the label at index 3
     * sends typeCode.get(3), which is "3".
     */
    private List<String> types = new ArrayList<>(Arrays.asList("全部", "已出售", "审核中", "审核未通过", "已下架", "可赎回", "已赎回"));
    private List<String> typeCode = new ArrayList<>(Arrays.asList("", "1", "2", "3", "4", "5", "6"));
    private OptionsPickerView<String> typeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recycle_record);
        // Stores this activity in the inherited context field, which the toasts in the network
        // callbacks use.
        context = this;
        initTitle(R.id.navigation_title,R.id.tv_back,"回收记录");
        initView();

    }

    private void initView() {
        mRefresh = findViewById(R.id.refresh);
        tv_screen = findViewById(R.id.tv_screen);
        tv_screen.setOnClickListener(v -> setStatus());
        rvRecycleRecord = findViewById(R.id.rv_recycle_record);
        LinearLayoutManager liner = new LinearLayoutManager(this);
        liner.setOrientation(RecyclerView.VERTICAL);
        adapter = new RecycleRecordAdapter(R.layout.item_recycle_account, data);
        rvRecycleRecord.setLayoutManager(liner);
        // Child views must be registered here for the item-child listener below to receive their
        // clicks.
        adapter.addChildClickViewIds(R.id.tv_redeem, R.id.tv_modify, R.id.tv_off);
        rvRecycleRecord.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_redeem:
                    redeem(data.get(position).getId());
                    break;
                case R.id.tv_modify:
                    Intent intent = new Intent(AccountRecycleRecordActivity.this, AccountDetailActivity.class);
                    intent.putExtra("id", data.get(position).getId());
                    intent.putExtra("username", data.get(position).getUsername());
                    intent.putExtra("gid", data.get(position).getGid());
                    startActivity(intent);
                    break;
                case R.id.tv_off:
                    offShelfListenerImpl(data.get(position).getId());
                    break;
            }
        });
        // Refresh always restarts at page 1, and the success path then clears the list before
        // adding the new rows.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mPageNext =1;
            getData(1);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // While mPageNext is still 1, no page has returned rows, so load-more only stops the
            // footer, passing page 2 so the helper treats it as a load-more rather than a refresh.
            if (mPageNext == 1){
                CommonUtils.refreshComplete(2,mRefresh);
                return;//结束刷新
            }
            getData(mPageNext);//加载下一页
        });
        getData(mPageNext);
    }
    //获取数据
    private void getData(int pagecode) {
        NetWork.getInstance().getRecycleRecord(type, String.valueOf(pagecode), new OkHttpClientManager.ResultCallback<RecycleRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The page number tells the helper whether to end the refresh header or the
                // load-more footer.
                CommonUtils.refreshErro(pagecode, mRefresh);
            }

            @Override
            public void onResponse(RecycleRecordResult result) {
                // The indicator is stopped before the result is checked, so it ends even for a
                // null or empty response.
                CommonUtils.refreshComplete(pagecode, mRefresh);
                // Only page 1 replaces the list; for later pages an empty or null response leaves
                // the rows already shown and mPageNext unchanged.
                if (pagecode == 1) {
                    data.clear();
                }
                if (result != null) {
                    if (result.getC() != null) {
                        if (result.getC().getLists() != null) {
                            if (result.getC().getLists().size() > 0) {
                                data.addAll(result.getC().getLists());
                                mPageNext = pagecode + 1;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a new status picker on each tap; confirming a choice sets the filter and reloads from
     * page 1.
     */
    private void setStatus(){
        typeSelector = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mPageNext = 1;
                type = typeCode.get(options1);
                // Clearing before the request keeps rows from the previous filter off screen while
                // the new page loads.
                data.clear();
                adapter.notifyDataSetChanged();
                getData(mPageNext);//需要根据选择的状态重新访问数据。
            }
        }).setTitleText("状态选择")
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.common_text_gray_m))//取消按钮文字颜色
                .build();

        typeSelector.setPicker(types);//一级选择器
        typeSelector.show();
    }

    private void offShelfListenerImpl(String recordId) {
        NetWork.getInstance().requestDealsealOff(recordId, Constant.mId, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "提交下架失败",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(ABCResult result) {
                // A non-negative code a counts as success; otherwise the server message in b is
                // shown.
                if (Integer.parseInt(result.getA()) >= 0) {
                    // Every row with this id is updated in place and redrawn on its own, so the
                    // list reflects the new state without a refetch.
                    for (int i = 0; i< data.size(); i++){
                        if (data.get(i).getId().equals(recordId)){
                            data.get(i).setStatus_str("已下架");
                            data.get(i).setStatus(-2);//下架的状态
                            adapter.notifyItemChanged(i);
                        }
                    }
                    Toast.makeText(context, "下架成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, result.getB(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Redeems one record. Any non-null response reloads the list from page 1 and toasts the server
     * message b, whatever the result code.
     */
    private void redeem(String id){
        NetWork.getInstance().redeemAccount(id, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult result) {
                if(result!=null){
                    data.clear();
                    adapter.notifyDataSetChanged();
                    mPageNext = 1;
                    getData(mPageNext);
                    Toast.makeText(context,result.getB(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
