/*
 * Shows a paged list of videos in two tabs, with pull-to-refresh, load-more, playback and likes.
 * The fields data, page and tab are shared by every path: onCreate, tab changes, refresh and
 * load-more all go through getData with page++, and reload resets page and clears data first.
 * getData picks the endpoint by tab, and its callback appends the page, stops the spinner and
 * tells the load-more module whether more pages remain. like sends the toggle off the main thread
 * and flips the item's is_good locally on success.
 */
package com.velvirio.gamebox.ui.video;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.BaseActivity;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 视频: tab 0 all videos (getVideoList), tab 1 my liked ones (getVideoLikeList), paged; page
 * holds the next page to request. A tap plays the video in the system player; iv_good likes it.
 */
public class VideoActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private VideoAdapter adapter;
    private List<VideoResult.CBean.ListsBean> data = new ArrayList<>();
    /**
     * getData(page++) passes the current value and then advances it, so the first call asks for
     * page 1 and leaves page at 2.
     */
    private int page = 1;
    /**
     * Read by getData to pick the endpoint: 0 requests all videos, any other position the liked
     * list.
     */
    private int tab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initTitle(R.id.navigation_title, R.id.tv_back, "视频");
        refreshLayout = findViewById(R.id.refresh);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoAdapter(data);
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
        // Asks for the page after the last one requested; after pages 1 and 2, page is 3, so the
        // next scroll requests 3.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(data.get(position).getUrl()), "video/*")));
        adapter.addChildClickViewIds(R.id.iv_good);
        // iv_good is the only registered child view, so every child click here is a like.
        adapter.setOnItemChildClickListener((a, view, position) -> like(position));
        refreshLayout.setOnRefreshListener(this::reload);
        ((TabLayout) findViewById(R.id.tab_video)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                tab = t.getPosition();
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {

            }
        });
        getData(page++);
    }

    private void reload() {
        page = 1;
        // Clearing before the request leaves the list empty until the first page of the new tab or
        // refresh arrives.
        data.clear();
        adapter.notifyDataSetChanged();
        getData(page++);
    }

    /** video/good toggles the current user's like; the server's message is shown either way. */
    private void like(int position) {
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(context);
            return;
        }
        VideoResult.CBean.ListsBean item = data.get(position);
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... params) {
                // Runs on the AsyncTask's background thread, keeping the network call off the main
                // thread.
                return GetDataImpl.getInstance(context).setVideoGood(item.getId());
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                if (result == null) return;
                Util.toast(context, result.getB());
                if ("1".equals(result.getA())) {
                    // Flips the local flag without a reload: "1" becomes "0", and anything else,
                    // null included, becomes "1"; notifyItemChanged then redraws the heart through
                    // convert.
                    item.setIs_good("1".equals(item.getIs_good()) ? "0" : "1");
                    adapter.notifyItemChanged(position);
                }
            }
        }.execute();
    }

    private void getData(int pageNum) {
        OkHttpClientManager.ResultCallback<VideoResult> callback = new OkHttpClientManager.ResultCallback<VideoResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both paths stop the refresh spinner, so a failed refresh does not keep spinning,
                // and mark the load-more footer as failed.
                refreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(VideoResult result) {
                refreshLayout.setRefreshing(false);
                if (result == null || result.getC() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                data.addAll(result.getC().getLists());
                adapter.notifyDataSetChanged();
                // Once the reply's current page reaches the total, e.g. nowpage 3 of totalpage 3,
                // load-more is ended and no further page is requested.
                if (result.getC().getNowpage() >= result.getC().getTotalpage()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        };
        if (tab == 0) {
            NetWork.getInstance().getVideoList(pageNum, callback);
        } else {
            NetWork.getInstance().getVideoLikeList(pageNum, callback);
        }
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule() used above.
     */
    class VideoAdapter extends BaseQuickAdapter<VideoResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

        VideoAdapter(List<VideoResult.CBean.ListsBean> data) {
            super(R.layout.item_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoResult.CBean.ListsBean item) {
            Glide.with(VideoActivity.this).load(item.getPic())
                    .apply(new RequestOptions().placeholder(R.mipmap.wancms_default_pic).error(R.mipmap.wancms_default_pic))
                    .into((ImageView) helper.getView(R.id.iv_pic));
            // Only the exact string "1" in is_good shows the filled heart.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setImageResource(R.id.iv_good, "1".equals(item.getIs_good()) ? R.mipmap.post_good_primary : R.mipmap.post_good);
        }
    }
}
