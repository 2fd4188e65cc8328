/*
 * Shows the upcoming games in a paged list and opens a game's detail screen on tap. Loading starts
 * in onResume rather than onCreate, so each return to the screen reloads from page 1 and picks up
 * booking changes. The adapter's load-more module then fetches later pages through getData, with
 * the page field holding the next page to request.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.BookGameListResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 新游预约: the upcoming games, paged. A tap opens the game with the "book" extra ("1" = booked
 * already), where it can be booked.
 */
public class BookGameActivity extends BaseActivity {

    private BookAdapter adapter;
    /**
     * Next page to request; each call passes page++.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_game);
        initTitle(R.id.navigation_title, R.id.tv_back, "新游预约");
        RecyclerView rv = findViewById(R.id.rv_book);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookAdapter(new ArrayList<>());
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
        // The detail screen gets the game id and its is_booking value, which tells it whether the
        // game is booked already.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(context, GameDetailsLIActivity.class);
            intent.putExtra("gid", adapter.getItem(position).getId());
            intent.putExtra("book", adapter.getItem(position).getIs_booking());
            startActivity(intent);
        });
        // No load happens here; the first page comes from onResume, which always follows onCreate.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
    }

    /**
     * Reloads from page 1, so a game booked on its detail page shows as booked on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before the call makes getData replace the list instead of appending to it, and
        // it leaves page at 2.
        page = 1;
        getData(page++);
    }

    /**
     * The parameter shadows the field, so the callback checks the page that was requested.
     */
    private void getData(int page) {
        NetWork.getInstance().getBookGameList(page, new OkHttpClientManager.ResultCallback<BookGameListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(BookGameListResult result) {
                // A missing body or list counts as a failure, so the footer shows its failed
                // state.
                if (result == null || result.getC() == null || result.getC().getLists() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // Page 1 replaces the whole list, which is what lets the reload in onResume drop
                // outdated rows.
                if (page == 1) {
                    adapter.setNewData(result.getC().getLists());
                } else {
                    adapter.addData(result.getC().getLists());
                }
                // Loading ends once now_page reaches total_page, e.g. 2 of 2; otherwise more pages
                // can be requested.
                if (result.getC().getNow_page() >= result.getC().getTotal_page()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    private static class BookAdapter extends BaseQuickAdapter<BookGameListResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

        BookAdapter(List<BookGameListResult.CBean.ListsBean> data) {
            super(R.layout.item_book_game, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookGameListResult.CBean.ListsBean item) {
            helper.setText(R.id.game_item_name, item.getGamename())
                    .setText(R.id.game_item_type, item.getTypeword())
                    .setText(R.id.tv_book, "1".equals(item.getIs_booking()) ? "已预约" : "预约");
            // The same image stands in while loading and when loading fails.
            Glide.with(getContext()).load(item.getPic1()).apply(new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png))
                    .into((ImageView) helper.getView(R.id.game_item_sdv));
        }
    }
}
