/*
 * Builds the home game tab. A banner, a rebate marquee, a game-of-the-day card, horizontal
 * recommend and weekly lists, a new-games list and a paged hot list are each filled by their own
 * network request keyed by the edition string. initView binds the views and click listeners.
 * initData then sets up every list before firing the requests, because the response callbacks
 * write straight into those adapters. Pull-to-refresh reloads every section except the banner and
 * marquee, and resets the shared pagecode counter that drives hot-list paging. Taps open other
 * activities, mostly game details by id.
 */
package com.velvirio.gamebox.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.AdvListAdapter;
import com.velvirio.gamebox.adapter.GameAdapter;
import com.velvirio.gamebox.adapter.GameRecommendAdapter;
import com.velvirio.gamebox.adapter.GameWeeklyAdapter;
import com.velvirio.gamebox.adapter.MainFlipperAdapter;
import com.velvirio.gamebox.domain.AllGameResult;
import com.velvirio.gamebox.domain.MarqueeResult;
import com.velvirio.gamebox.domain.RecommendResult;
import com.velvirio.gamebox.domain.SlideResult;
import com.velvirio.gamebox.domain.SyGameResult;
import com.velvirio.gamebox.mvp.activity.AgentWebViewActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanPartActivity;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.BookGameActivity;
import com.velvirio.gamebox.ui.GameActivity;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.RankActivity;
import com.velvirio.gamebox.ui.TaskActivity;
import com.velvirio.gamebox.ui.post.PostActivity;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;
import com.velvirio.gamebox.ui.video.VideoActivity;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Util;
import com.velvirio.gamebox.view.Indicator;
import com.velvirio.gamebox.weight.SynthesizedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    /**
     * Sent with most requests and parsed with Integer.valueOf when the more icon is tapped, so it
     * must hold an integer string or that tap throws NumberFormatException.
     */
    private String edition = "0";

    private SwipeRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private ConvenientBanner cbTab;

    private TextView tvRank;
    private TextView tvVideo;
    private TextView tvPost;
    private TextView tvTask;

    private ImageView ivMore;

    private RecyclerView rvRecommend;
    private GameRecommendAdapter recommendAdapter;

    private RecyclerView rvWeekly;
    private GameWeeklyAdapter weeklyAdapter;
    private Indicator indicator;

    private TextView tvMore;
    private TextView tvBook;
    private RecyclerView rvNew;
    private GameAdapter newAdapter;
    private RecyclerView rvHot;
    private AdvListAdapter hotAdapter;
    private LinearLayout llDayGame;

    private ConstraintLayout clDayGame;
    private ImageView ivDayGame;
    private TextView tvDayGame;
    private TextView tvDayGameType;

    public GameFragment() {}

    /**
     * Sets edition on the new instance before it is attached, so the first requests in initData
     * already use it.
     */
    public static GameFragment getInstance(String edition) {
        GameFragment fragment = new GameFragment();
        fragment.setEdition(edition);
        return fragment;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh);
        appBarLayout = findViewById(R.id.appBarLayout);
        cbTab = findViewById(R.id.cb_tab);

        clDayGame = findViewById(R.id.cl_day_game);
        ivDayGame = findViewById(R.id.iv_day_game);
        tvDayGame = findViewById(R.id.tv_day_game);
        tvDayGameType = findViewById(R.id.tv_day_game_type);

        llDayGame = findViewById(R.id.ll_day_game);

        tvRank = findViewById(R.id.tv_rank);
        tvRank.setOnClickListener(this);
        tvVideo = findViewById(R.id.tv_video);
        tvVideo.setOnClickListener(this);
        tvPost = findViewById(R.id.tv_post);
        tvPost.setOnClickListener(this);
        tvTask = findViewById(R.id.tv_task);
        tvTask.setOnClickListener(this);

        ivMore = findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);

        rvRecommend = findViewById(R.id.rv_recommend);

        rvWeekly = findViewById(R.id.rv_weekly);

        tvBook = findViewById(R.id.tv_book);
        tvBook.setOnClickListener(this);

        tvMore = findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);

        rvNew = findViewById(R.id.rv_new);

        rvHot = findViewById(R.id.rv_hot);

        indicator = findViewById(R.id.indicator);
        findViewById(R.id.tv_djqzq).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Adapters are created before any request starts, since every onResponse calls setNewData
        // or addData on them.
        initRefresh();
        initRVRecommend();
        initRVWeekly();
        initRVNew();
        initRVHot();

        getSlideData();
        getRebateData();
        getDayGameData();
        getRecommendData();
        getWeeklyData();
        getNewData();
        // Post-increment sends page 1 and leaves pagecode at 2, so the first load-more asks for
        // page 2.
        getHotData(pagecode++);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting to 1 and then post-incrementing below requests page 1 again and leaves the
            // counter at 2. Hot paging therefore starts over after a pull. The banner and marquee
            // are not reloaded here.
            pagecode = 1;
            getDayGameData();
            getRecommendData();
            getWeeklyData();
            getNewData();
            getHotData(pagecode++);
        });

        // verticalOffset is 0 when the app bar is fully expanded and negative once it scrolls up.
        // Refresh is disabled in that state so a downward swipe expands the bar instead of
        // starting a reload.
        appBarLayout.addOnOffsetChangedListener((appBarLayout_, verticalOffset) -> {
            // 仅在appbar完全展开时允许下拉刷新
            if (verticalOffset >= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        });
    }

    private void getRebateData() {
        NetWork.getInstance().requestRebate(new OkHttpClientManager.ResultCallback<MarqueeResult>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(MarqueeResult response) {
                if (response == null)
                    return;
                // Only a result whose getA() equals 1 fills the flipper with getC(). Any other
                // value leaves the flipper unchanged.
                if (response.getA() == 1) {
                    // The flipper is looked up here rather than in initView, so it is first found
                    // when the response arrives.
                    AdapterViewFlipper adapterViewFlipper = findViewById(R.id.vf);
                    MainFlipperAdapter flipperAdapter = new MainFlipperAdapter(response.getC(), getAttachActivity());
                    adapterViewFlipper.setAdapter(flipperAdapter);
                }
            }
        });
    }

    /**
     * Fills the game-of-the-day card. Glide shows the no_png image while loading and on failure.
     * Each call rebuilds the digit row and rebinds the click with the latest gid, so refreshes
     * replace the card rather than stacking onto it.
     */
    private void initDayGame(String gameName, String gameType, String downloadNum, String picUrl, String gid) {
        Glide.with(getAttachActivity()).load(picUrl).apply(new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png)).into(ivDayGame);
        tvDayGame.setText(gameName);
        tvDayGameType.setText(gameType);

        // 下载量
        llDayGame.removeAllViews();
        // The old tiles are removed first, then each character of downloadNum becomes its own
        // tile. For example, "1520" yields four tiles "1", "5", "2", "0", each followed by a 10 px
        // right margin.
        for (int i = 0; i < downloadNum.length(); i++) {
            View numberView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.main_today_number_bg, null);
            TextView tv = numberView.findViewById(R.id.tv);
            tv.setText(downloadNum.substring(i, i + 1));
            // The TextView itself is added, not numberView. A view that already has a parent
            // cannot be added, so tv must be the root of main_today_number_bg.
            llDayGame.addView(tv);
            // This cast relies on addView having given tv LinearLayout params, so it must stay
            // after addView.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.rightMargin = 10;
            tv.setLayoutParams(params);
        }

        // The listener captures this call's gid, so a tap always opens the most recently loaded
        // game.
        clDayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailsLIActivity.startSelf(getAttachActivity(), gid);
            }
        });

    }

    private void initRVRecommend() {
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(manager);

        recommendAdapter = new GameRecommendAdapter(R.layout.item_game_recommend, new ArrayList<>());
        rvRecommend.setAdapter(recommendAdapter);
        // The tapped row's getId() is passed to the details screen.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> GameDetailsLIActivity.startSelf(getAttachActivity(), recommendAdapter.getItem(position).getId()));
    }

    private void initRVWeekly() {
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeekly.setLayoutManager(manager);

        weeklyAdapter = new GameWeeklyAdapter(R.layout.item_game_weekly, new ArrayList<>());
        rvWeekly.setAdapter(weeklyAdapter);
        weeklyAdapter.setOnItemClickListener((adapter, view, position) -> GameDetailsLIActivity.startSelf(getAttachActivity(), weeklyAdapter.getItem(position).getId()));

        // The snap helper stops each fling on a single page. The scroll listener then moves the
        // indicator to the first visible item once scrolling goes idle.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvWeekly);

        rvWeekly.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because a LinearLayoutManager was set on this list above.
                    // Changing the manager type would break it.
                    int position = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                    indicator.select(position);
                }
            }
        });
    }

    /**
     * Vertical list of new games. Taps open details by the row's id.
     */
    private void initRVNew() {
        rvNew.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        newAdapter = new GameAdapter(R.layout.game_item, new ArrayList<>());
        rvNew.setAdapter(newAdapter);
        newAdapter.setOnItemClickListener((adapter, view, position) -> GameDetailsLIActivity.startSelf(getAttachActivity(), newAdapter.getItem(position).getId()));
    }

    private void initRVHot() {
        rvHot.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        hotAdapter = new AdvListAdapter(R.layout.maingame_item, new ArrayList<>());
        rvHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Hot rows can carry either id or gid. id is preferred, and gid is used only when id
            // is null.
            if (hotAdapter.getItem(position).getId() != null) {
                GameDetailsLIActivity.startSelf(getAttachActivity(), hotAdapter.getItem(position).getId());
            } else {
                GameDetailsLIActivity.startSelf(getAttachActivity(), hotAdapter.getItem(position).getGid());
            }
        });
        // Each load-more requests the current pagecode and advances it. The failure paths in
        // getHotData step it back so a retry asks for the same page.
        hotAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getHotData(pagecode++));
        // Shown when the hot list has no items.
        hotAdapter.setEmptyView(R.layout.view_empty);
    }

    /**
     * Banner image URLs handed to the ConvenientBanner. The list is cleared before each slide
     * request so a repeat call does not duplicate pages.
     */
    private List<String> networkImages = new ArrayList<>();

    private void getSlideData() {
        networkImages.clear();
        NetWork.getInstance().requestSlideUrl(edition, new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onError(Request request, Exception e) {}

            @Override
            public void onResponse(List<SlideResult> slideResults) {
                if (slideResults == null)
                    return;
                // URLs are added in response order, so a banner position is also the index of its
                // SlideResult in the click handler.
                for (int i = 0; i < slideResults.size(); i++) {
                    networkImages.add(slideResults.get(i).getSlide_pic());
                }
                // Turns pages every 2000 ms, with a centred indicator that toggles between the
                // black and blue point images.
                cbTab.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public Holder createHolder(View itemView) {
                                return new NetworkImageHolderView(itemView);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.layout_main_banner;
                            }
                        }, networkImages)
                        .setPointViewVisible(true)
                        .startTurning(2000)
                        .setPageIndicator(new int[]{R.mipmap.wancms_point_black, R.mipmap.wancms_point_blue})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(
                                position -> {
                                    // The banner position indexes slideResults directly, which
                                    // depends on networkImages having been built in the same
                                    // order.
                                    SlideResult slideResult = slideResults.get(position);
                                    if (slideResult == null) return;
                                    // A non-empty link opens in the web view. Otherwise the
                                    // slide's gid decides the action, and a null or "0" gid only
                                    // shows a not-bound toast.
                                    if (!TextUtils.isEmpty(slideResult.getSlide_url())) {
                                        AgentWebViewActivity.startSelf(getContext(), slideResult.getSlide_url(), "");
                                    } else {
                                        if (slideResult.getGid() == null) {
                                            Toast.makeText(getAttachActivity(), "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                        } else if (slideResult.getGid().equals("0")) {
                                            Toast.makeText(getAttachActivity(), "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The gid is read again from the list at the same
                                            // position, which is the same slideResult checked
                                            // above.
                                            GameDetailsLIActivity.startSelf(getAttachActivity(), slideResults.get(position).getGid());
                                        }
                                    }
                                });
            }
        });

    }

    private void getDayGameData() {
        NetWork.getInstance().requestRecommendDay(edition, Constant.mPhoneType, APPUtil.getAgentId(getAttachActivity()),
                Constant.mImei, new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(List<RecommendResult> recommendResults) {
                        // A null or empty list leaves the card as it was. Only the first entry is
                        // ever shown.
                        if (recommendResults == null || recommendResults.size() == 0)
                            return;
                        RecommendResult result = recommendResults.get(0);
                        // Type and size are joined with no separator into the single type label.
                        // For example, "RPG" and "1.2G" show as "RPG1.2G".
                        initDayGame(result.getGamename(), result.getGametype() + result.getGamesize(),
                                result.getDownloadnum(), result.getPic1(), result.getId());
                    }
                });
    }

    private void getRecommendData() {
        NetWork.getInstance().requestRecommendUrl(edition, Constant.mPhoneType, APPUtil.getAgentId(getAttachActivity()),
                Constant.mImei, 1, new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {}

                    @Override
                    public void onResponse(List<RecommendResult> recommendResults) {
                        if (recommendResults == null)
                            return;
                        // Replaces the whole row. A null body keeps the old items.
                        recommendAdapter.setNewData(recommendResults);
                    }
                });
    }

    private void getWeeklyData() {
        NetWork.getInstance().requestRecommendWeek(edition, new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
            @Override
            public void onError(Request request, Exception e) {}

            @Override
            public void onResponse(List<RecommendResult> recommendResults) {
                if (recommendResults == null)
                    return;
                // The indicator is sized after setNewData, so it takes its count from the adapter
                // and has one mark per weekly item.
                weeklyAdapter.setNewData(recommendResults);
                indicator.setIndicatorSize(weeklyAdapter.getItemCount());
            }
        });
    }

    private void getNewData() {
        NetWork.getInstance().requestSyNewGameUrl(edition, Constant.mPhoneType, APPUtil.getAgentId(getAttachActivity()), Constant.mImei,
                1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(AllGameResult allGameResult) {
                        if (allGameResult == null) return;
                        // Replaces the list with getLists(). A null result leaves the previous
                        // games in place.
                        newAdapter.setNewData(allGameResult.getLists());
                    }
                });
    }

    /**
     * Holds the next hot-list page to request. It is advanced by each request and rolled back on
     * failure.
     */
    private int pagecode = 1;

    private void getHotData(int page) {
        NetWork.getInstance().requestSyHotGameUrl(edition, Constant.mPhoneType, APPUtil.getAgentId(getAttachActivity()), Constant.mImei,
                page, new OkHttpClientManager.ResultCallback<SyGameResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed load restores pagecode to the page just asked for, marks
                        // load-more as failed so it can be retried, and stops the refresh spinner.
                        hotAdapter.getLoadMoreModule().loadMoreFail();
                        pagecode--;
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(SyGameResult response) {
                        // The spinner stops first, so it also stops when the body is unusable and
                        // the failure branch below runs.
                        refreshLayout.setRefreshing(false);
                        if (response != null && response.getLists() != null) {
                            // Page 1 replaces the list and any later page appends. With total_page
                            // 3, pages 1 and 2 end in loadMoreComplete. Page 3 has now_page 3 ≥ 3,
                            // so it ends in loadMoreEnd and no further pages are requested.
                            if (page == 1) {
                                hotAdapter.setNewData(response.getLists());
                            } else {
                                if (response.getLists() != null) {
                                    hotAdapter.addData(response.getLists());
                                }
                            }
                            if (response.getNow_page() >= response.getTotal_page()) {
                                hotAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                hotAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            // A null body or null list counts as a failure. The counter is rolled
                            // back just as in onError.
                            hotAdapter.getLoadMoreModule().loadMoreFail();
                            pagecode--;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Routes taps from every view registered in initView. The day-game card has its own
        // listener and does not reach this method.
        switch (v.getId()) {
            case R.id.tv_rank:
                Util.skip(getAttachActivity(), RankActivity.class);
                break;
            case R.id.tv_video:
                Util.skip(getAttachActivity(), VideoActivity.class);
                break;
            case R.id.tv_post:
                Util.skip(getAttachActivity(), PostActivity.class);
                break;
            case R.id.tv_task:
                Util.skip(getAttachActivity(), TaskActivity.class);
                break;
            case R.id.iv_more:
                Intent intent = new Intent(getAttachActivity(), GameActivity.class);
                // The edition is passed as an Integer extra, not as the string held here.
                intent.putExtra("edition", Integer.valueOf(edition));
                startActivity(intent);
                break;
            case R.id.tv_book:
                Util.skip(getAttachActivity(), BookGameActivity.class);
                break;
            case R.id.tv_more:
                // Opens the rank screen with 1 and the current edition.
                RankActivity.startSelf(getAttachActivity(), 1, edition);
                break;
            case R.id.tv_djqzq:
                // Opened from the tv_djqzq view wired at the end of initView.
                DaiJinQuanPartActivity.startSelf(getAttachActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Banner page holder. It is an inner class so updateUI can reach the fragment's getContext for
     * Glide.
     */
    public class NetworkImageHolderView extends Holder<String> {
        private SynthesizedImageView imageView;

        public NetworkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The root view of layout_main_banner must be a SynthesizedImageView, or this cast
            // throws.
            imageView = (SynthesizedImageView) itemView;
        }

        @Override
        public void updateUI(String data) {
            // The radius is set on every bind before loading, so a recycled page keeps the same
            // rounding. wancms_default_pic shows while loading and when the load fails.
            imageView.setRadius(30);
            Glide.with(getContext())
                    .load(data)
                    .placeholder(R.mipmap.wancms_default_pic)
                    .error(R.mipmap.wancms_default_pic)
                    .into(imageView);
        }
    }

}
