/*
 * Shows the user's claimed gift codes, loading pages by hand rather than through an adapter
 * load-more module. A scroll listener asks for the next page when scrolling stops at the bottom,
 * unless the adapter's noMoreData is set or a request is already under way. Each call takes page
 * and raises it; a failed or empty response lowers it back so that page is requested again next
 * time. tvEmpty shows whenever no codes have been loaded.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.MyGiftAdapter;
import com.velvirio.gamebox.domain.MyGift;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的礼包: the gift codes this user has claimed, paged when the list is scrolled to its end; "复制"
 * copies a code.
 */
public class MyGiftActivity extends BaseActivity {

    /**
     * Shared with the adapter. Rows are appended here and the adapter is then told to redraw.
     */
    private final List<MyGift.CBean.ListsBean> data = new ArrayList<>();
    private MyGiftAdapter adapter;
    private TextView tvEmpty;
    /**
     * Next page to request; each call passes page++.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until either callback runs, which prevents
     * overlapping requests.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        initTitle(R.id.navigation_title, R.id.tv_back, "我的礼包");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv_gift);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGiftAdapter(data, this);
        rv.setAdapter(adapter);
        adapter.setOnClickItemLitener(new MyGiftAdapter.OnItemClickListener() {
            @Override
            public void onButtonClick(int position, View view) {
                // card_info holds the gift code that goes to the clipboard.
                Util.copy(context, data.get(position).getCard_info());
                Util.toast(context, "礼包码已复制");
            }

            @Override
            public void onItemClick(int position, View view) {
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) being false means the list cannot move further down, so
                // its end is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !adapter.noMoreData && !loading) {
                    getData(page++);
                }
            }
        });
        getData(page++);
    }

    private void getData(int page) {
        loading = true;
        NetWork.getInstance().getMygiftUrl(Constant.mId, page, new OkHttpClientManager.ResultCallback<MyGift>() {
            @Override
            public void onError(Request request, Exception e) {
                loading = false;
                // Undoes the caller's page++ so the failed page is requested again.
                MyGiftActivity.this.page--;
            }

            @Override
            public void onResponse(MyGift result) {
                loading = false;
                if (result == null || result.getC() == null || result.getC().getLists() == null) {
                    MyGiftActivity.this.page--;
                    return;
                }
                data.addAll(result.getC().getLists());
                // Example: now_page 3 with total_page 3 sets noMoreData, and the scroll listener
                // stops loading.
                adapter.noMoreData = result.getC().getNow_page() >= result.getC().getTotal_page();
                adapter.notifyDataSetChanged();
                // Checked after every successful page, so the placeholder hides as soon as any
                // code exists.
                tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
