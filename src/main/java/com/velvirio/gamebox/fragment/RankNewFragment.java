/*
 * Shows a paged game ranking for an edition and a rank type, both passed in the fragment's
 * argument Bundle. initView reads the arguments and sets up pull-to-refresh, and initData then
 * builds the adapter and asks for page 1. The field page holds the next page to ask for. A page-1
 * response rebuilds a header from its first three entries, moves those entries into topData and
 * makes the rest the list's data; later pages are appended. Header slots and rows open the game's
 * detail screen by id.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.GameAdapter;
import com.velvirio.gamebox.domain.AllGameResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;
import com.velvirio.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RankNewFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private String rankType;
    private String edition = "0";

    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvGame;
    private GameAdapter gameAdapter;

    private List<AllGameResult.ListsBean> topData = new ArrayList<>();

    /**
     * The arguments go into a Bundle, which initView reads back under the keys "edition" and
     * "type".
     */
    public static RankNewFragment getInstance(String edi, String type) {
        RankNewFragment rankNewFragment = new RankNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("edition", edi);
        bundle.putString("type", type);
        rankNewFragment.setArguments(bundle);
        return rankNewFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_new;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh);
        // A pull resets to page 1 and turns load-more off so it cannot run alongside the refresh.
        // Both response callbacks turn it back on.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            gameAdapter.getLoadMoreModule().setEnableLoadMore(false);
            getData(page++);
        });
        rvGame = findViewById(R.id.rv_game);
        // getArguments is read without a null check, so an instance needs the Bundle that
        // getInstance sets.
        Bundle bundle = getArguments();
        edition = bundle.getString("edition");
        rankType = bundle.getString("type");
    }

    @Override
    protected void initData() {
        // initRV must run before getData, because the response callbacks use gameAdapter.
        initRV();
        getData(page++);
    }

    private void initRV() {
        gameAdapter = new GameAdapter(R.layout.game_item, new ArrayList<>());
        rvGame.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        rvGame.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the row from the adapter's own data, which after page 1 no longer holds
                // the header entries.
                GameDetailsLIActivity.startSelf(getAttachActivity(), gameAdapter.getItem(position).getId());
            }
        });
        gameAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Asks for the page currently held, then moves page one ahead.
            getData(page++);
        });
    }

    /**
     * Builds a fresh header on every page-1 response and removes the old one first, so headers do
     * not pile up. showCount is the smaller of the list size and 3. Slot i takes entry i and the
     * i-th id from each of the four arrays, which list the first, second and third slot in that
     * order.
     */
    private void initTop3(AllGameResult result) {
        gameAdapter.removeAllHeaderView();
        int[] topTv = {R.id.first_game_name, R.id.second_game_name, R.id.third_game_name};
        int[] topIv = {R.id.first_game_icon, R.id.sencond_game_icon, R.id.third_game_icon};
        int[] infoTv = {R.id.first_game_info, R.id.second_game_info, R.id.third_game_info};
        int[] topLl = {R.id.first_parent, R.id.sencond_parent, R.id.third_parent};

        int showCount;
        View topView = getLayoutInflater().inflate(R.layout.rank_top_view, (ViewGroup) rvGame.getParent(), false);
        // For example, with 2 entries showCount is 2, and the third slot keeps its inflated
        // content with no click listener.
        if (result.getLists().size() <= 3) {
            showCount = result.getLists().size();
        } else {
            showCount = 3;
        }
        for (int i = 0; i < showCount; i++) {
            ((TextView) topView.findViewById(topTv[i])).setText(result.getLists().get(i).getGamename());
            ((TextView) topView.findViewById(infoTv[i])).setText(result.getLists().get(i).getTypeword());
            ImageView imageView = topView.findViewById(topIv[i]);
            Glide.with(getAttachActivity()).load(result.getLists().get(i).getPic1()).circleCrop().into(imageView);
            // Only the filled slots get this listener, so onClick is reached only for slots that
            // have an entry in topData.
            topView.findViewById(topLl[i]).setOnClickListener(RankNewFragment.this);
        }
        gameAdapter.addHeaderView(topView);
    }


    /**
     * The parameter shadows the field. The callbacks test this value, so a response is handled as
     * page 1 only when it answers a request for page 1.
     */
    private void getData(int page) {
        NetWork.getInstance().requestRankGameUrl(edition, rankType, MyApplication.getImei(), page,
                new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refreshLayout.setRefreshing(false);
                        gameAdapter.getLoadMoreModule().loadMoreFail();
                        // Turns load-more back on after a refresh had turned it off.
                        gameAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onResponse(AllGameResult result) {
                        refreshLayout.setRefreshing(false);
                        gameAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (result == null) {
                            gameAdapter.getLoadMoreModule().loadMoreFail();
                            return;
                        }
                        if (page == 1) {
                            initTop3(result);
                            int needRemove;
                            // needRemove follows the same rule as showCount, so topData lines up
                            // with the header slots.
                            if (result.getLists().size() <= 3) {
                                needRemove = result.getLists().size();
                            } else {
                                needRemove = 3;
                            }
                            topData.clear();
                            // move the header entries out of the list
                            for (int i = 0; i < needRemove; i++) {
                                // Always takes index 0 and then removes it, so the loop moves the
                                // first needRemove entries in order. With 5 entries, topData gets
                                // entries 0, 1 and 2, and the 2 remaining entries become the rows.
                                topData.add(result.getLists().get(0));
                                result.getLists().remove(0);
                            }
                            // The response's own list, already trimmed, becomes the adapter's
                            // data.
                            gameAdapter.setNewData(result.getLists());
                        } else {
                            gameAdapter.addData(result.getLists());
                        }
                        if (result.getNow_page() >= result.getTotal_page()) {
                            gameAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            gameAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Indexes topData by slot without a size check. This works because listeners are set only
        // on the slots that page 1 filled.
        switch (v.getId()) {
            case R.id.first_parent:
                GameDetailsLIActivity.startSelf(getAttachActivity(), topData.get(0).getId());
                break;
            case R.id.sencond_parent:
                GameDetailsLIActivity.startSelf(getAttachActivity(), topData.get(1).getId());
                break;
            case R.id.third_parent:
                GameDetailsLIActivity.startSelf(getAttachActivity(), topData.get(2).getId());
                break;
        }
    }
}
