/*
 * Shows the introduction tab of a game's detail page: once a GameDetail arrives over the EventBus,
 * it binds views, fills four text sections and a horizontal screenshot strip, and loads an
 * activity list, a gift list switched by tabs and up to four suggested games. The fragment
 * registers as a subscriber when its view is built and unregisters in onDestroy. The first event
 * runs initView, initData, getGiftData(0) and changeGame in that order, because the later steps
 * use the views and adapters that initView creates. Network replies land in callbacks that refill
 * the shared lists and notify their adapters. Taps on a section switch it between three lines and
 * full text, and other taps open the rebate, message, image or game screens.
 */
package com.velvirio.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.DetailGiftAdapter;
import com.velvirio.gamebox.adapter.DetailsActivityAdapter;
import com.velvirio.gamebox.domain.ChangeGameResult;
import com.velvirio.gamebox.domain.GameDetail;
import com.velvirio.gamebox.domain.GameDetialGiftBag;
import com.velvirio.gamebox.domain.MessageNewsResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.ImageActivity;
import com.velvirio.gamebox.ui.MessageDetailsActivity;
import com.velvirio.gamebox.ui.RebateActivity;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 简介
 *
 */
public class JianjieFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts as an empty GameDetail and is replaced by every event, including events that arrive
     * after the page is built.
     */
    private GameDetail datas = new GameDetail();
    private TabLayout giftTab;
    private RecyclerView jianjie_rv;
    private TextView tv_introduce;
    private TextView tv_fuli;
    private TextView tv_fanli;
    private TextView tv_vip;
    private LinearLayout linear_introduce;
    private LinearLayout linear_fuli;
    private LinearLayout linear_fanli;
    private LinearLayout linear_Vip;
    private RelativeLayout introduce_more;
    private RelativeLayout fuli_more;
    private RelativeLayout fanli_more;
    private RelativeLayout vip_more;
    private RelativeLayout rl_vip;
    private RelativeLayout rl_fanli;
    private RelativeLayout rl_fuli;
    private RelativeLayout rl_jianjie;
    private TextView tv4;
    private TextView jianjie_tv_apply;
    private Button btnFanli;
    /**
     * Backs activityAdapter, and the activity reply in initData appends to it.
     */
    private List<MessageNewsResult.ListsBean> dataActivity = new ArrayList<>();
    private RecyclerView listActivity;
    private DetailsActivityAdapter activityAdapter;
    private DetailGiftAdapter giftAdapter;
    private RecyclerView listGift;
    /**
     * This same list instance is handed to giftAdapter in initView, and replies change its
     * contents instead of replacing it, so the adapter and the gift click handler see the same
     * rows.
     */
    private List<GameDetialGiftBag.CBean.ListsBean> giftDatas = new ArrayList<>();

    private ImageView imgGame1;
    private ImageView imgGame2;
    private ImageView imgGame3;
    private ImageView imgGame4;

    private TextView tvGame1;
    private TextView tvGame2;
    private TextView tvGame3;
    private TextView tvGame4;

    private LinearLayout llGame1;
    private LinearLayout llGame2;
    private LinearLayout llGame3;
    private LinearLayout llGame4;

    private LinearLayout llGuess;

    /**
     * Read from the arguments in onCreate and sent with every request this fragment makes.
     */
    private String gid;
    /**
     * Stays false until initData runs, and onEventComments uses it to build the page only once.
     */
    private boolean isload = false;
    /**
     * Assigned twice in initView: first a horizontal manager for the screenshot strip, then a
     * vertical one for the activity list. Each RecyclerView keeps the manager it was given.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Screenshot URLs in photo order, shared by GamePicAdapter and the image viewer intent.
     */
    private List<String> ImgDatas = new ArrayList<>();

    /**
     * Stores gid in the argument Bundle under "gid", which onCreate reads back, so the value
     * survives when the system recreates the fragment.
     */
    public static Fragment getInstance(String gid) {
        JianjieFragment fragment = new JianjieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, gid stays null and is sent as null in the requests.
        if (arguments != null) {
            gid = arguments.getString("gid");
        }
    }

    /**
     * POSTING runs this on the poster's thread, and it touches views, so the event has to be
     * posted on the main thread after onCreateView has set fragment_view. Later events only swap
     * datas and do not rebind the views.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventComments(GameDetail data) {
        this.datas = data;
        if (!isload) {
            initView();
            initData();
            getGiftData(0);
            changeGame();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_jianjie, container, false);
        // A view made again for the same instance finds it still registered (onDestroy unregisters).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return fragment_view;
    }

    /**
     * i is the selected gift tab's position, or 0 for the first load, and it is passed through as
     * a request parameter.
     */
    private void getGiftData(final int i) {
        NetWork.getInstance().getGameDetailsGiftBagUrl(Constant.mId, gid, APPUtil.getAgentId(context), i, new OkHttpClientManager.ResultCallback<GameDetialGiftBag>() {
            @Override
            public void onResponse(GameDetialGiftBag response) {
                // A null reply leaves the current gift rows as they are.
                if (response == null) {
                    return;
                }

                // When getA() is 1, the rows become the reply's lists. Any other value empties the
                // list, so the empty view set in initView shows.
                if (response.getA() == 1) {
                    // Both branches end with the same contents; this branch only skips clearing a
                    // list that is already empty.
                    if (giftDatas.size() == 0) {
                        giftDatas.addAll(response.getC().getLists());
                        giftAdapter.notifyDataSetChanged();
                    } else {
                        giftDatas.clear();
                        giftDatas.addAll(response.getC().getLists());
                        // The adapter keeps wrapping giftDatas, so the click handler's
                        // giftDatas.get(position) matches the row that was tapped.
                        giftAdapter.notifyDataSetChanged();
                    }
                } else {
                    giftDatas.clear();
                    giftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void changeGame() {
        NetWork.getInstance().getGameDetailsChangeGame(gid,
                Constant.mPhoneType, APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onResponse(List<ChangeGameResult> response) {
                // Nothing is added once the fragment has left its screen.
                if (response != null && isAdded()) {
                    // Caps the suggestions at four: 7 results add 4 views, and 2 results add 2.
                    int count = response.size() > 4 ? 4 : response.size();
                    for (int i = 0; i < count; i++) {
                        addGuessGame(response.get(i), llGuess);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    /**
     * Inflates one suggestion card, loads its pic1 image with a placeholder for loading and error,
     * and sets its name. Each call appends a card to parent.
     */
    private void addGuessGame(final ChangeGameResult gameResult, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.game_layout, null);
        ImageView game_item_sdv = (ImageView) view.findViewById(R.id.game_item_sdv);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png);
        Glide.with(this).load(gameResult.getPic1()).apply(options).into(game_item_sdv);

        TextView tv_game_name = (TextView) view.findViewById(R.id.tv_game_name);
        tv_game_name.setText(gameResult.getGamename());
        // addView has to come before getLayoutParams, because inflating with a null root leaves
        // the params null. addView then gives the view the parent's default params, which makes
        // the cast work only for a LinearLayout parent.
        parent.addView(view);
        // 设置权重
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // A weight of 1 on every card splits the row width equally among however many cards were
        // added.
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);

        // Tapping a card opens the detail screen for that game's id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailsLIActivity.startSelf(context, gameResult.getId());
            }
        });
    }

    private void initData() {
        // Set first so that any later event skips this whole setup, including the URL copy below,
        // which would otherwise append duplicates.
        isload = true;

        for (int i = 0; i < datas.getC().getPhoto().size(); i++) {
            ImgDatas.add(datas.getC().getPhoto().get(i).getUrl());
        }
        tv_introduce.setText(datas.getC().getExcerpt());
        tv_fuli.setText(datas.getC().getBox_content());
        tv_fanli.setText(datas.getC().getFanli());
        tv_vip.setText(datas.getC().getVip());

        // The adapter wraps ImgDatas itself, so the click handler's positions index the same list.
        GamePicAdapter adapter = new GamePicAdapter(ImgDatas);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(context, ImageActivity.class);
            // Copies the URLs into an array for the "imgurl" extra. "index" is the tapped
            // position, so a tap on the third thumbnail opens the viewer at index 2.
            String[] PicS = new String[ImgDatas.size()];
            for (int i = 0; i < ImgDatas.size(); i++) {
                PicS[i] = ImgDatas.get(i);
            }
            intent.putExtra("imgurl", PicS);
            intent.putExtra("index", position);
            startActivity(intent);
        });
        jianjie_rv.setAdapter(adapter);

        //简介超出行数判断
        ViewTreeObserver vto = tv_introduce.getViewTreeObserver();
        // Runs after layout, when the line count is known. Text longer than three lines is cut to
        // three and the "more" marker appears. The listener then removes itself, so later layouts
        // cannot collapse a section the user has expanded.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (tv_introduce.getLineCount() > 3) {
                    tv_introduce.setMaxLines(3);
                    introduce_more.setVisibility(View.VISIBLE);
                }
                tv_introduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //福利超出行数判断
        ViewTreeObserver vto2 = tv_fuli.getViewTreeObserver();
        // Same one-time three-line collapse for the welfare text and its marker.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (tv_fuli.getLineCount() > 3) {
                    tv_fuli.setMaxLines(3);
                    fuli_more.setVisibility(View.VISIBLE);
                }
                tv_fuli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //返利超出行数判断
        ViewTreeObserver vto3 = tv_fanli.getViewTreeObserver();
        // Same one-time three-line collapse for the rebate text and its marker.
        vto3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (tv_fanli.getLineCount() > 3) {
                    tv_fanli.setMaxLines(3);
                    fanli_more.setVisibility(View.VISIBLE);
                }
                tv_fanli.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //Vip超出行数判断
        ViewTreeObserver vto4 = tv_vip.getViewTreeObserver();
        // Same one-time three-line collapse for the VIP text and its marker.
        vto4.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (tv_vip.getLineCount() > 3) {
                    tv_vip.setMaxLines(3);
                    vip_more.setVisibility(View.VISIBLE);
                }
                tv_vip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //获取活动信息
        NetWork.getInstance().getGameDetailsMessageUrl(gid, APPUtil.getAgentId(context),
                Constant.mPhoneType, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
                    @Override
                    public void onResponse(MessageNewsResult response) {

                        // Appends without clearing first; the isload guard keeps this request to
                        // one per fragment instance.
                        if (response != null && response.getLists() != null) {
                            dataActivity.addAll(response.getLists());
                            activityAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Scans every installed package name and compares it, ignoring case, with two fixed names. It
     * returns true on the first match, and false when the list is null or nothing matches.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 游戏图片适配器
     */
    private class GamePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Each row inflates item_introduce, and convert loads that row's URL into it.
         */
        public GamePicAdapter(List<String> data) {
            super(R.layout.item_introduce, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            // Uses a 10-pixel corner radius, with the same default picture while loading and on
            // error.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.wancms_default_pic)
                    .error(R.mipmap.wancms_default_pic)
                    .transform(new RoundedCorners(10));
            Glide.with(getContext()).load(item).apply(options)
                    .into((ImageView) helper.getView(R.id.sdv_jianjie));
        }
    }

    /**
     * Looks up and wires every view and adapter the other steps use, so it must run before
     * initData, getGiftData and changeGame.
     */
    private void initView() {
        giftTab = (TabLayout) fragment_view.findViewById(R.id.gift_tab);
        jianjie_rv = (RecyclerView) fragment_view.findViewById(R.id.jianjie_rv);
        mLayoutManager = new LinearLayoutManager(context);
        // The horizontal orientation lays out the screenshots as a sideways strip.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jianjie_rv.setLayoutManager(mLayoutManager);

        tv_introduce = (TextView) fragment_view.findViewById(R.id.jianjie_tv_introduce);
        tv_fuli = (TextView) fragment_view.findViewById(R.id.jianjie_tv_fuli);
        tv_fanli = (TextView) fragment_view.findViewById(R.id.jianjie_tv_fanli);
        tv_vip = (TextView) fragment_view.findViewById(R.id.jianjie_tv_Vip);
        linear_introduce = (LinearLayout) fragment_view.findViewById(R.id.linear_introduce);
        linear_introduce.setOnClickListener(this);
        linear_fuli = (LinearLayout) fragment_view.findViewById(R.id.linear_fuli);
        linear_fuli.setOnClickListener(this);
        linear_fanli = (LinearLayout) fragment_view.findViewById(R.id.linear_fanli);
        linear_fanli.setOnClickListener(this);
        linear_Vip = (LinearLayout) fragment_view.findViewById(R.id.linear_Vip);
        linear_Vip.setOnClickListener(this);

        introduce_more = (RelativeLayout) fragment_view.findViewById(R.id.introduce_more);
        fuli_more = (RelativeLayout) fragment_view.findViewById(R.id.fuli_more);
        fanli_more = (RelativeLayout) fragment_view.findViewById(R.id.fanli_more);
        vip_more = (RelativeLayout) fragment_view.findViewById(R.id.vip_more);

        rl_jianjie = (RelativeLayout) fragment_view.findViewById(R.id.rl_jianjie);
        rl_fuli = (RelativeLayout) fragment_view.findViewById(R.id.rl_fuli);
        rl_fanli = (RelativeLayout) fragment_view.findViewById(R.id.rl_fanli);
        rl_vip = (RelativeLayout) fragment_view.findViewById(R.id.rl_vip);

        btnFanli = (Button) fragment_view.findViewById(R.id.apply_fanli_btn);
        btnFanli.setOnClickListener(this);
        //活动
        listActivity = (RecyclerView) fragment_view.findViewById(R.id.jianjie_activity);
        activityAdapter = new DetailsActivityAdapter(R.layout.item_game_activity, dataActivity);
        // Item animations are off and nested scrolling is disabled, so the list moves with the
        // enclosing page instead of scrolling on its own.
        listActivity.setHasFixedSize(true);
        listActivity.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listActivity.setLayoutManager(mLayoutManager);
        listActivity.setAdapter(activityAdapter);
        listActivity.setNestedScrollingEnabled(false);

        // The tapped position indexes dataActivity, the list the adapter wraps, and its openurl is
        // passed on to the message screen.
        activityAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, MessageDetailsActivity.class);
            intent.putExtra("url", dataActivity.get(position).getOpenurl());
            startActivity(intent);
        });

        //礼包
        listGift = (RecyclerView) fragment_view.findViewById(R.id.jianjie_gift);
        // The gift list gets its own vertical manager, separate from the shared mLayoutManager
        // field.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listGift.setLayoutManager(manager);
        giftAdapter = new DetailGiftAdapter(R.layout.item_detail_gift, giftDatas);
        listGift.setAdapter(giftAdapter);
        listGift.setNestedScrollingEnabled(false);

        imgGame1 = (ImageView) fragment_view.findViewById(R.id.game_icon1);
        imgGame2 = (ImageView) fragment_view.findViewById(R.id.game_icon2);
        imgGame3 = (ImageView) fragment_view.findViewById(R.id.game_icon3);
        imgGame4 = (ImageView) fragment_view.findViewById(R.id.game_icon4);
        tvGame1 = (TextView) fragment_view.findViewById(R.id.gamename1);
        tvGame2 = (TextView) fragment_view.findViewById(R.id.gamename2);
        tvGame3 = (TextView) fragment_view.findViewById(R.id.gamename3);
        tvGame4 = (TextView) fragment_view.findViewById(R.id.gamename4);

        llGame1 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game1);
        llGame2 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game2);
        llGame3 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game3);
        llGame4 = (LinearLayout) fragment_view.findViewById(R.id.game_detail_game4);
        llGame1.setOnClickListener(this);
        llGame2.setOnClickListener(this);
        llGame3.setOnClickListener(this);
        llGame4.setOnClickListener(this);

        // Container that changeGame fills with suggestion cards.
        llGuess = (LinearLayout) fragment_view.findViewById(R.id.ll_guess);
        // Builds a dialog for the tapped gift from dialog_gift_details, showing its image, name,
        // end time, excerpt and usage text. The receive button only closes the dialog.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            GameDetialGiftBag.CBean.ListsBean item = giftDatas.get(position);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View giftView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_details, null);
            builder.setView(giftView);
            builder.setCancelable(true);

            builder.create();
            ImageView game_icon = (ImageView) giftView.findViewById(R.id.game_icon);
            // Any exception thrown while starting the image load is swallowed, so the dialog still
            // opens without the image.
            try {
                Glide.with(context).load(item.getCard_image()).into(game_icon);
            } catch (Exception e) {

            }

            TextView game_name = (TextView) giftView.findViewById(R.id.game_name);
            game_name.setText(item.getName());

            TextView gift_deadline = (TextView) giftView.findViewById(R.id.gift_deadline);
            gift_deadline.setText("有效期至:" + item.getEnd_time());

            TextView gift_info = (TextView) giftView.findViewById(R.id.gift_info);
            gift_info.setText(item.getExcerpt());

            TextView gift_use_info = (TextView) giftView.findViewById(R.id.gift_use_info);
            gift_use_info.setText(item.getCard_context());

            Button receive_btn = (Button) giftView.findViewById(R.id.receive_btn);

            // show() returns the dialog the button needs to dismiss, so the button listener is
            // attached after it.
            final AlertDialog ad = builder.show();
            receive_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.dismiss();
                }
            });

        });
        // The empty view appears whenever giftDatas has no rows, such as when a reply's getA() is
        // not 1.
        giftAdapter.setEmptyView(R.layout.view_empty);

        // Selecting a tab reloads the gifts with that tab's position. Reselecting the current tab
        // does not reload.
        giftTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getGiftData(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // For each text section, the toggle only acts when the text counts at least four lines. A
        // max of under five lines means the collapsed state of 3, so a tap expands to 100 lines,
        // shows the section's rl block and hides the marker; the next tap reverses it. With six
        // lines of text: 3 becomes 100, then goes back to 3.
        switch (v.getId()) {
            case R.id.apply_fanli_btn:
                RebateActivity.startSelf(context);
                break;
            case R.id.linear_introduce:
                if (tv_introduce.getLineCount() < 4) {
                } else {
                    if (tv_introduce.getMaxLines() < 5) {
                        tv_introduce.setMaxLines(100);
                        rl_jianjie.setVisibility(View.VISIBLE);
                        introduce_more.setVisibility(View.GONE);
                    } else {
                        tv_introduce.setMaxLines(3);
                        rl_jianjie.setVisibility(View.GONE);
                        introduce_more.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same toggle for the welfare section.
            case R.id.linear_fuli:
                if (tv_fuli.getLineCount() < 4) {
                } else {
                    if (tv_fuli.getMaxLines() < 5) {
                        tv_fuli.setMaxLines(100);
                        rl_fuli.setVisibility(View.VISIBLE);
                        fuli_more.setVisibility(View.GONE);
                    } else {
                        tv_fuli.setMaxLines(3);
                        rl_fuli.setVisibility(View.GONE);
                        fuli_more.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same toggle for the rebate section.
            case R.id.linear_fanli:
                if (tv_fanli.getLineCount() < 4) {
                } else {
                    if (tv_fanli.getMaxLines() < 5) {
                        tv_fanli.setMaxLines(100);
                        rl_fanli.setVisibility(View.VISIBLE);
                        fanli_more.setVisibility(View.GONE);
                    } else {
                        tv_fanli.setMaxLines(3);
                        rl_fanli.setVisibility(View.GONE);
                        fanli_more.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same toggle for the VIP section.
            case R.id.linear_Vip:
                if (tv_vip.getLineCount() < 4) {
                } else {
                    if (tv_vip.getMaxLines() < 5) {
                        tv_vip.setMaxLines(100);
                        rl_vip.setVisibility(View.VISIBLE);
                        vip_more.setVisibility(View.GONE);
                    } else {
                        tv_vip.setMaxLines(3);
                        rl_vip.setVisibility(View.GONE);
                        vip_more.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Unregistering here pairs with the register call in onCreateView, so a destroyed fragment
     * stops receiving GameDetail events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除订阅
        }
    }
}
