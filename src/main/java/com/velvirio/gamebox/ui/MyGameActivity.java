/*
 * Lists the games the user has played, loaded a page at a time through getPlayedGame into a
 * GameAdapter. The first request is made in onCreate and later ones come from the adapter's
 * load-more listener; each takes the current page and then raises it. Page 1 replaces the
 * adapter's data and later pages append to it. The server's now_page compared with total_page
 * decides whether more can be loaded.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.GameAdapter;
import com.velvirio.gamebox.domain.AllGameResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 我的游戏: the games this user has played, paged; a tap opens the game.
 */
public class MyGameActivity extends BaseActivity {

    private GameAdapter adapter;
    /**
     * Next page to request; each call passes page++.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        initTitle(R.id.navigation_title, R.id.tv_back, "我的游戏");
        RecyclerView rv = findViewById(R.id.rv_game);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameAdapter(R.layout.game_item, new ArrayList<>());
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
        // GameDetailsLIActivity.startSelf receives the id of the tapped game.
        adapter.setOnItemClickListener((a, view, position) -> GameDetailsLIActivity.startSelf(context, adapter.getItem(position).getId()));
        // page++ hands over the current value and raises the field as the request is sent, not
        // when it succeeds.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        getData(page++);
    }

    private void getData(int page) {
        NetWork.getInstance().getPlayedGame(page, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(AllGameResult result) {
                if (result == null || result.getLists() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // The parameter shadows the field, so this is the page that was requested. Page 1
                // replaces any existing rows instead of appending.
                if (page == 1) {
                    adapter.setNewData(result.getLists());
                } else {
                    adapter.addData(result.getLists());
                }
                // Example: now_page 2 of total_page 2 ends paging, while 1 of 2 allows another
                // load-more.
                if (result.getNow_page() >= result.getTotal_page()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }
}
