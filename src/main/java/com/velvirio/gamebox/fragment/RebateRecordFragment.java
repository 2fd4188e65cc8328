/*
 * Shows the current user's rebate application records. They are fetched once, when the view is set
 * up, using Constant.mUserName. Rows are held in mBeans, shared with the adapter, which shows
 * view_empty while it has no rows. Tapping a record whose state is "-1" opens the rebate detail
 * screen with that record's fields.
 */
package com.velvirio.gamebox.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.ApplyRecordBrvah;
import com.velvirio.gamebox.domain.RebateRecord;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.RebateInfoActivity;
import com.velvirio.gamebox.util.Constant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RebateRecordFragment extends WishesBaseFragment {
    private List<RebateRecord.CBean> mBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private ApplyRecordBrvah brvah;

    @Override
    protected void dealView(View view) {
        recyclerView = findViewById(R.id.recycler_rebate_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        brvah = new ApplyRecordBrvah(R.layout.item_rebate_record, mBeans);
        brvah.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        recyclerView.setAdapter(brvah);
        // With needClear false, the rows are appended to whatever mBeans already holds.
        getData(false, Constant.mUserName);
        brvah.setOnItemClickListener((adapter, view1, position) -> {
            // Only records in state "-1" open details. Taps on other records do nothing.
            if (mBeans.get(position).getState().equals("-1")) {
                RebateInfoActivity.startSelf(mContext, Constant.mUserName, mBeans.get(position).getTime(), mBeans.get(position).getGid(), mBeans.get(position).getAddition(), mBeans.get(position).getMoney(), mBeans.get(position).getGamename(), mBeans.get(position).getExt_pt());
            }
        });
    }

    private void getData(boolean needClear, String userName) {
        NetWork.getInstance().requestRebateRecord(new OkHttpClientManager.ResultCallback<RebateRecord>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RebateRecord rebateRecord) {
                if (rebateRecord == null) {
                    return;
                }
                if (needClear) {
                    mBeans.clear();
                }
                // A response whose a field is "-1" adds no rows and triggers no redraw. Otherwise
                // all c entries are appended.
                if (!rebateRecord.getA().equals("-1")) {
                    mBeans.addAll(rebateRecord.getC());
                    brvah.notifyDataSetChanged();
                }
            }
        }, userName);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_record;
    }
}
