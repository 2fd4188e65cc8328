/*
 * Lists news-style entries of one type in a RecyclerView, one page at a time. The type comes from
 * the fragment's arguments and the page counter lives in the fragment. The first page is requested
 * when the view is built, and each later page is requested when the adapter's load-more module
 * reaches the end. A tap opens MessageDetailsActivity with the entry's openurl.
 */
package com.velvirio.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.EventAdapter;
import com.velvirio.gamebox.domain.MessageNewsResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.MessageDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * One page of EventFragment: type 1 game news, 2 game activities. A tap opens the entry's page.
 */
public class MessageChildFragment extends WishesBaseFragment {
    /**
     * Holds the next page to request. Every call site uses page++, so it passes the current value
     * and then moves on: 1 first, then 2 on the first load-more, and so on.
     */
    private int page = 1;
    private EventAdapter adapter;
    /**
     * Shared with EventAdapter by reference; getData only appends to it and never clears it.
     */
    private List<MessageNewsResult.ListsBean> mBeans = new ArrayList<>();

    /**
     * The type is read back from the arguments in getData on every request, so it must stay under
     * the key "type".
     */
    public static Fragment getInstance(int type) {
        MessageChildFragment fragment = new MessageChildFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealView(View view) {
        RecyclerView recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EventAdapter(mBeans);
        // The empty layout shows when mBeans has no rows, for example when the very first page
        // comes back empty.
        adapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            Intent intent = new Intent(mContext, MessageDetailsActivity.class);
            // The detail screen receives only the entry's openurl, under the extra "url".
            intent.putExtra("url", mBeans.get(position).getOpenurl());
            startActivity(intent);
        });
        // Registered before the first request, so a scroll to the end can ask for page 2 once page
        // 1 has arrived.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        getData(page++);
    }

    private void getData(int pageCode) {
        NetWork.getInstance().getGameMessageUrl(getArguments().getInt("type"), pageCode, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onResponse(MessageNewsResult result) {
                // A missing or empty list counts as the last page, and loadMoreEnd stops further
                // load-more calls.
                if (result == null || result.getLists() == null || result.getLists().isEmpty()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                // Rows are appended, so pages stay in the order they arrive.
                mBeans.addAll(result.getLists());
                adapter.notifyDataSetChanged();
                adapter.getLoadMoreModule().loadMoreComplete();
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed page leaves the rows unchanged and puts the load-more footer into its
                // failed state.
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_message_child;
    }
}
