/*
 * Shows a paged game ranking: the first three entries of page 1 fill a header with names, type
 * text and round icons, and every later entry becomes a row in the list below. The edition and
 * pktype values set at creation go into every rank request, together with the device identifier
 * and a page number. The field pagecode holds the next page to ask for. Resume and pull-to-refresh
 * reset it to 1, load-more advances it, and a failed request sets it back. Taps on header slots
 * and on rows both open the game's detail screen by id.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.GameAdapter;
import com.velvirio.gamebox.domain.AllGameResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.util.Constant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RankListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The next page to request. Load-more passes the current value and then increments it, so
     * after page 1 the next request is for page 2.
     */
    private int pagecode = 1;
    private RecyclerView recyclerView;
    /**
     * Rows under the header. The adapter is built on this same list, so a change here appears only
     * after a notify call.
     */
    private List<AllGameResult.ListsBean> datas = new ArrayList<>();
    /**
     * Keeps every entry of page 1 so that onClick can look up the ids of header slots 0 to 2.
     */
    private List<AllGameResult.ListsBean> topDatas = new ArrayList<>();
    private EasyRefreshLayout refreshLayout;
    private TextView firstGame;
    private TextView secGame;
    private TextView thriGame;
    private TextView firstType;
    private TextView secType;
    private TextView thriType;
    private ImageView firstIcon;
    private ImageView secIcon;
    private ImageView thriIcon;
    private LinearLayout first;
    private LinearLayout second;
    private LinearLayout thrid;
    private GameAdapter adapter;
    /**
     * These defaults are used when getIntance was not called, and they are sent with every rank
     * request.
     */
    private String edition = "0";
    private String pktype = "";

    /**
     * Sets the values on the instance fields directly, not through an argument Bundle.
     */
    public static RankListFragment getIntance(String edition, String pktype) {
        RankListFragment fragment = new RankListFragment();
        fragment.setEdition(edition, pktype);
        return fragment;
    }

    public void setEdition(String edition, String pktype) {
        this.edition = edition;
        this.pktype = pktype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads child views from fragment_view, so the layout must be inflated first.
        fragment_view = inflater.inflate(R.layout.champion_view, container, false);
        initView();
        return fragment_view;
    }

    private void initData() {
        getRankData(pagecode);
    }

    private void initView() {
        recyclerView = (RecyclerView) fragment_view.findViewById(R.id.ranklist_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The header is inflated against the list's parent only for layout params and is not
        // attached to it. It becomes the adapter's header further down.
        View topView = getLayoutInflater().inflate(R.layout.rank_top_view, (ViewGroup) recyclerView.getParent(), false);
        firstGame = (TextView) topView.findViewById(R.id.first_game_name);
        secGame = (TextView) topView.findViewById(R.id.second_game_name);
        thriGame = (TextView) topView.findViewById(R.id.third_game_name);

        firstIcon = (ImageView) topView.findViewById(R.id.first_game_icon);
        secIcon = (ImageView) topView.findViewById(R.id.sencond_game_icon);
        thriIcon = (ImageView) topView.findViewById(R.id.third_game_icon);
        first = (LinearLayout) topView.findViewById(R.id.first_parent);
        second = (LinearLayout) topView.findViewById(R.id.sencond_parent);
        thrid = (LinearLayout) topView.findViewById(R.id.third_parent);
        firstType = (TextView) topView.findViewById(R.id.first_game_info);
        secType = (TextView) topView.findViewById(R.id.second_game_info);
        thriType = (TextView) topView.findViewById(R.id.third_game_info);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        thrid.setOnClickListener(this);
        refreshLayout = (EasyRefreshLayout) fragment_view.findViewById(R.id.ranklist_refesh_layout);
        // Paging comes from the adapter's load-more module, so the refresh layout handles only
        // pull-to-refresh.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GameAdapter(R.layout.game_item, datas);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(topView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
                    // Opens details using the clicked position as an index into datas.
                    GameDetailsLIActivity.startSelf(context, datas.get(position).getId());
                }
        );

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Post-increment requests the page that pagecode holds and then moves it one ahead.
            // For example, page 2 is requested and pagecode becomes 3.
            getRankData(pagecode++);
        });
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Resets to page 1 and gives the adapter the same list instance, clears it and
                // redraws, so the rows disappear together.
                pagecode = 1;
                adapter.setNewData(datas);
                datas.clear();
                adapter.notifyDataSetChanged();
                // A Handler created here posts to the calling thread's looper. The reload runs one
                // second after the list is cleared.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests page 1 and leaves pagecode at 2 for the next load-more.
                        getRankData(pagecode++);
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * The parameter shadows the field. The callbacks test this page number, and the field is
     * written only in onError. Page 1 fills the header and adds the entries after the first three;
     * any other page appends all of its entries.
     */
    public void getRankData(int pagecode) {
        NetWork.getInstance().requestRankGameUrl(edition, pktype, Constant.mImei, pagecode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The failed page is asked for again when load-more is retried.
                RankListFragment.this.pagecode = pagecode;
                // Suppose page 3 fails after pagecode had already become 4: pagecode goes back to
                // 3.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(AllGameResult result) {
                // A response without a list is reported as a failed load to both the refresh
                // layout and the adapter, and pagecode is left as it is.
                if (result.getLists() == null) {
                    refreshLayout.loadMoreComplete();
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                if (pagecode == 1) {
                    // The whole page is kept, including entries past the third, because onClick
                    // looks up ids by slot.
                    topDatas.clear();
                    topDatas.addAll(result.getLists());
                    // One option set serves all three icons. It shows the placeholder image while
                    // loading and on error, and crops the image to a circle.
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png).circleCrop();
                    int size = result.getLists().size();
                    // Each slot is filled only when the list reaches it. With two entries, the
                    // third slot keeps whatever it showed before.
                    if (size >= 3) {
                        thriGame.setText(result.getLists().get(2).getGamename());
                        thriType.setText(result.getLists().get(2).getTypeword());
                        try {
                            // Any exception from the image load is printed, and the text already
                            // set stays in place.
                            Glide.with(context).load(result.getLists().get(2).getPic1()).apply(requestOptions).into(thriIcon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (size >= 2) {
                        secGame.setText(result.getLists().get(1).getGamename());
                        secType.setText(result.getLists().get(1).getTypeword());
                        try {
                            Glide.with(context).load(result.getLists().get(1).getPic1()).apply(requestOptions).into(secIcon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (size >= 1) {
                        firstGame.setText(result.getLists().get(0).getGamename());
                        firstType.setText(result.getLists().get(0).getTypeword());
                        try {
                            Glide.with(context).load(result.getLists().get(0).getPic1()).apply(requestOptions).into(firstIcon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // the first three entries are shown in the header
                    for (int i = 3; i < result.getLists().size(); i++) {
                        // With a page of 10 entries, indexes 3 to 9 become seven rows. With 3 or
                        // fewer entries, no rows are added.
                        datas.add(result.getLists().get(i));
                    }
                } else {
                    datas.addAll(result.getLists());
                }
                adapter.notifyDataSetChanged();
                // Once the server's current page reaches its total page, the adapter shows its end
                // state and stops asking for more. For example, now_page 5 of total_page 5 ends
                // paging; otherwise the adapter is ready for the next load-more.
                if (result.getNow_page() >= result.getTotal_page()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                if (refreshLayout != null) {
                    refreshLayout.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each slot opens its entry only when page 1 had that many entries, so a tap on an empty
        // slot does nothing.
        switch (v.getId()) {
            case R.id.first_parent:
                if (topDatas.size() > 0) {
                    GameDetailsLIActivity.startSelf(context, topDatas.get(0).getId());
                }
                break;
            case R.id.sencond_parent:
                if (topDatas.size() > 1) {
                    GameDetailsLIActivity.startSelf(context, topDatas.get(1).getId());
                }
                break;
            case R.id.third_parent:
                if (topDatas.size() > 2) {
                    GameDetailsLIActivity.startSelf(context, topDatas.get(2).getId());
                }
                break;
        }
    }

    /**
     * Every resume reloads from page 1. After initData sends page 1, pagecode is advanced so the
     * first load-more asks for page 2. The cleared list is redrawn at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        datas.clear();
        topDatas.clear();
        adapter.notifyDataSetChanged();
        pagecode = 1;
        initData();
        pagecode++;
    }
}
