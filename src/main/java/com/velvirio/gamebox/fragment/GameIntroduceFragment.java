/*
 * Shows the introduction tab of a game's detail screen. It holds four collapsible text sections
 * (description, welfare, rebate and VIP), a horizontal screenshot strip, an activity list, a
 * tabbed gift list with a claim dialog, and up to four recommended games. initView reads the game
 * id from the arguments, binds views and registers with EventBus. initData then builds the three
 * adapters before starting the recommendation, activity and gift requests. A GameDetail reaches
 * getData either as an EventBus event or from saved state, and getData needs the views and
 * picAdapter to exist already. Claiming a gift runs on an AsyncTask and then reloads the gift list
 * for the selected tab.
 */
package com.velvirio.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.velvirio.gamebox.domain.GiftCode;
import com.velvirio.gamebox.domain.MessageNewsResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.ImageActivity;
import com.velvirio.gamebox.ui.MessageDetailsActivity;
import com.velvirio.gamebox.ui.RebateActivity;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情-介绍
 */
public class GameIntroduceFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    /**
     * Each text section starts limited to three lines, and the ImageView of the same name is its
     * expand arrow, rotated by onClick.
     */
    private TextView tvIntroduce, tvWelfare, tvRebate, tvVip;
    private ImageView ivSwitchIntroduce, ivSwitchWelfare, ivSwitchRebate, ivSwitchVip;
    private RecyclerView rvIntroduce;
    private RecyclerView rvActivity;
    private TextView tvRebateApply;
    private TabLayout giftTab;
    private RecyclerView rvGift;
    private LinearLayout llGuess;


    /**
     * Created in initRVActivity and initRVGift, then filled by the network callbacks through
     * setNewData.
     */
    private DetailsActivityAdapter activityAdapter;
    private DetailGiftAdapter giftAdapter;
    /**
     * Game id sent with every request here; it is empty when the "gid" key is absent and stays
     * null when there are no arguments.
     */
    private String gid;
    /**
     * Latest detail delivered to getData, which assigns it even when null; it is what
     * onSaveInstanceState writes out.
     */
    private GameDetail data;

    /**
     * The id is stored under "gid", the same key initView reads back.
     */
    public static GameIntroduceFragment getInstance(String gid) {
        GameIntroduceFragment sf = new GameIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under "data", the key onViewStateRestored reads; a null detail is written as is
        // and skipped on restore.
        outState.putSerializable("data", data);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null != savedInstanceState) {
            GameDetail g = (GameDetail) savedInstanceState.getSerializable("data");
            if (g != null) {
                // Kept for initData, which makes the adapters first and then reuses the event
                // handler, so a restored detail fills the text, arrows and screenshots exactly as
                // a live event would.
                data = g;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_introduce;
    }

    @Override
    protected void initView() {
        // The default "" covers arguments that exist but lack the key.
        if (getArguments() != null) {
            gid = getArguments().getString("gid", "");
        }
        // From here getData can be delivered; it writes to the views found below and to
        // picAdapter, which initData creates later.
        EventBus.getDefault().register(this);
        tvIntroduce = findViewById(R.id.tv_introduce);
        ivSwitchIntroduce = findViewById(R.id.iv_switch_introduce);
        rvIntroduce = findViewById(R.id.rv_introduce);
        rvActivity = findViewById(R.id.rv_activity);
        tvWelfare = findViewById(R.id.tv_welfare);
        ivSwitchWelfare = findViewById(R.id.iv_switch_welfare);
        tvRebateApply = findViewById(R.id.tv_rebate_apply);
        tvRebate = findViewById(R.id.tv_rebate);
        ivSwitchRebate = findViewById(R.id.iv_switch_rebate);
        tvVip = findViewById(R.id.tv_vip);
        ivSwitchVip = findViewById(R.id.iv_switch_vip);
        giftTab = findViewById(R.id.gift_tab);
        rvGift = findViewById(R.id.rv_gift);
        llGuess = findViewById(R.id.ll_guess);

        tvRebateApply.setOnClickListener(this);
        tvIntroduce.setOnClickListener(this);
        tvWelfare.setOnClickListener(this);
        tvRebate.setOnClickListener(this);
        tvVip.setOnClickListener(this);
        ivSwitchIntroduce.setOnClickListener(this);
        ivSwitchWelfare.setOnClickListener(this);
        ivSwitchRebate.setOnClickListener(this);
        ivSwitchVip.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Adapters are built first because every request callback and getData call setNewData on
        // them.
        initRVIntroduce();
        initRVActivity();
        initRVGift();

        getRecommendGames();
        getActivityData();
        // Tab 0 is loaded here; other tabs load through the listener set in initRVGift.
        getGiftData(0);
        if (data != null) {
            getData(data);
        }
    }

    /**
     * Created by initRVIntroduce and refilled by getData with the screenshot URLs.
     */
    private GamePicAdapter picAdapter;

    /**
     * 初始化游戏截图RecyleView
     */
    private void initRVIntroduce() {
        picAdapter = new GamePicAdapter(new ArrayList<>());
        rvIntroduce.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvIntroduce.setAdapter(picAdapter);
        // Passes every URL plus the tapped position: tapping the third of five screenshots sends a
        // five-element array and index 2.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getAttachActivity(), ImageActivity.class);
            String[] gameImage = new String[adapter.getData().size()];
            for (int i = 0; i < adapter.getData().size(); i++) {
                gameImage[i] = (String) adapter.getData().get(i);
            }
            intent.putExtra("imgurl", gameImage);
            intent.putExtra("index", position);
            startActivity(intent);
        });
    }

    /**
     * Inner, not static, so convert can use the fragment's getContext for Glide.
     */
    private class GamePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public GamePicAdapter(List<String> data) {
            super(R.layout.item_introduce, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String o) {
            // The same placeholder is used while loading and on failure, and corners are rounded
            // with a radius of 10 px.
            RequestOptions requestOptions=new RequestOptions()
                    .placeholder(R.mipmap.wancms_default_pic)
                    .error(R.mipmap.wancms_default_pic)
                    .transform(new RoundedCorners(10));
            Glide.with(getContext()).load(o).apply(requestOptions).into( (ImageView) helper.getView(R.id.sdv_jianjie));
        }
    }


    /**
     * 初始化游戏活动RecyleView
     */
    private void initRVActivity() {
        activityAdapter = new DetailsActivityAdapter(R.layout.item_game_activity, new ArrayList<>());
        rvActivity.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        rvActivity.setAdapter(activityAdapter);
        activityAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getAttachActivity(), MessageDetailsActivity.class);
            // The activity page opened is the clicked item's getOpenurl value.
            intent.putExtra("url", activityAdapter.getData().get(position).getOpenurl());
            startActivity(intent);
        });
    }

    /**
     * 初始化游戏福利RecyleView
     */
    private void initRVGift() {
        giftAdapter = new DetailGiftAdapter(R.layout.item_detail_gift, new ArrayList<>());
        rvGift.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        rvGift.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The gift is taken from the adapter's current data at the clicked position, and it
            // fills every field of the dialog.
            GameDetialGiftBag.CBean.ListsBean gift = giftAdapter.getData().get(position);


            AlertDialog.Builder builder = new AlertDialog.Builder(getAttachActivity());
            View giftView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.dialog_gift_details, null);
            builder.setView(giftView);
            builder.setCancelable(true);
            builder.create();
            ImageView gameIcon = (ImageView) giftView.findViewById(R.id.game_icon);
            // Any exception from the icon load is swallowed, so the dialog still opens without an
            // icon.
            try {
                Glide.with(getAttachActivity()).load(gift.getCard_image()).into(gameIcon);
            } catch (Exception e) {
            }
            TextView gift_name = (TextView) giftView.findViewById(R.id.game_name);
            gift_name.setText(gift.getName());
            TextView gift_deadline_tv = (TextView) giftView.findViewById(R.id.gift_deadline);
            // The end time is shown after a fixed "valid until" prefix.
            gift_deadline_tv.setText("有效期至:" + gift.getEnd_time());
            TextView gift_rush_tv = (TextView) giftView.findViewById(R.id.gift_info);
            gift_rush_tv.setText(gift.getExcerpt());
            TextView gift_use_info_tv = (TextView) giftView.findViewById(R.id.gift_use_info);
            gift_use_info_tv.setText(gift.getCard_context());

            Button rece = (Button) giftView.findViewById(R.id.receive_btn);
            // The receive button closes this dialog and claims the gift's code.
            final AlertDialog dialog = builder.show();
            rece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The id is read again from the adapter using the captured position at the
                    // moment the button is pressed.
                    receiveGift(giftAdapter.getData().get(position).getId());
                }
            });
        });
        // Shown whenever the gift list is empty, for example after a response whose status is not
        // 1.
        giftAdapter.setEmptyView(R.layout.view_empty);

        // The selected tab's index is passed straight to the request as its page type; reselecting
        // a tab does nothing.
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

    /**
     * 添加一个猜你喜欢的游戏项
     */
    private void addGuessGame(final ChangeGameResult ent, ViewGroup linearLayout) {
        // Each entry is inflated without a parent and added to the given container.
        View inflate = LayoutInflater.from(getAttachActivity()).inflate(R.layout.game_layout, null);
        ImageView sdv_icon = inflate.findViewById(R.id.game_item_sdv);
        RequestOptions requestOptions=new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        // Loads the game's pic1 image, with no_png shown while loading and on error.
        Glide.with(this).load(ent.getPic1()).apply(requestOptions).into(sdv_icon);
        TextView tv_name = inflate.findViewById(R.id.tv_game_name);
        tv_name.setText(ent.getGamename());

        linearLayout.addView(inflate);

        // Layout params are read only after addView, because a view inflated with a null parent
        // has none until it is added. The cast relies on the container being a LinearLayout, and
        // weight 1 makes the entries share its width equally.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflate.getLayoutParams();
        params.weight = 1;
        inflate.setLayoutParams(params);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen of the tapped game by its id.
                GameDetailsLIActivity.startSelf(getAttachActivity(), ent.getId());
            }
        });
    }

    /**
     * eventbus接收GameDetail，用于设置Fragment中显示的文本等
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getData(GameDetail data) {
        // A null detail clears the stored field but leaves the views as they are.
        this.data = data;
        if (data != null) {
            // 设置游戏介绍、礼包、返利、VIP数据
            tvIntroduce.setText(data.getC().getExcerpt());
            tvWelfare.setText(data.getC().getBox_content());
            tvRebate.setText(data.getC().getFanli());
            tvVip.setText(data.getC().getVip());

            // 设置切换按钮展开闭合状态（文字排版之后才有Layout）
            tvVip.post(() -> {
                ivSwitchIntroduce.setVisibility(tvIntroduce.getLayout().getEllipsisCount(2) == 0 ? View.GONE : View.VISIBLE);
                ivSwitchWelfare.setVisibility(tvWelfare.getLayout().getEllipsisCount(2) == 0 ? View.GONE : View.VISIBLE);
                ivSwitchRebate.setVisibility(tvRebate.getLayout().getEllipsisCount(2) == 0 ? View.GONE : View.VISIBLE);
                ivSwitchVip.setVisibility(tvVip.getLayout().getEllipsisCount(2) == 0 ? View.GONE : View.VISIBLE);
            });

            // 设置游戏截图数据
            List<String> pictures = new ArrayList<>();
            // Each PhotoBean contributes its URL, in the order the detail lists them.
            for (GameDetail.CBean.PhotoBean p : data.getC().getPhoto()) {
                pictures.add(p.getUrl());
            }
            // Replaces the whole screenshot list instead of appending.
            picAdapter.setNewData(pictures);
        }
    }

    /**
     * 获取活动数据
     */
    private void getActivityData() {
        // Request errors are ignored, and a null response or null list keeps the current
        // activities.
        NetWork.getInstance().getGameDetailsMessageUrl(gid, APPUtil.getAgentId(getAttachActivity()), Constant.mPhoneType, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(MessageNewsResult response) {
                if (response != null) {
                    if (null != response.getLists()) {
                        activityAdapter.setNewData(response.getLists());
                    }
                }
            }
        });
    }

    /**
     * 获取礼包数据
     */
    private void getGiftData(int p) {

        // The arguments are Constant.mId, the game id, the agent id and the tab index. A null
        // response changes nothing.
        NetWork.getInstance().getGameDetailsGiftBagUrl(Constant.mId, gid, APPUtil.getAgentId(getAttachActivity()), p, new OkHttpClientManager.ResultCallback<GameDetialGiftBag>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(GameDetialGiftBag response) {
                if (response == null) return;
                // Only status 1 shows the returned lists; any other status empties the list, so
                // the empty view appears.
                if (response.getA() == 1) {
                    giftAdapter.setNewData(response.getC().getLists());
                } else {
                    giftAdapter.setNewData(new ArrayList<>());
                }
            }

        });
    }

    /**
     * 领取礼包: a claimed code is copied, and the gift list is reloaded to show it as claimed.
     */
    private void receiveGift(String cid) {
        new AsyncTask<Void, Void, GiftCode>() {
            @Override
            protected GiftCode doInBackground(Void... params) {
                // The code request runs off the main thread, and onPostExecute handles its result
                // back on it.
                return GetDataImpl.getInstance(getAttachActivity()).getCodeUrl(cid, Constant.mId);
            }

            @Override
            protected void onPostExecute(GiftCode result) {
                // Nothing happens when there is no result or the fragment has lost its activity.
                if (result == null || getAttachActivity() == null) return;
                // Status "1" copies code C to the clipboard and shows message B with the code. Any
                // other status shows only message B.
                if ("1".equals(result.getA())) {
                    Util.copy(getAttachActivity(), result.getC());
                    Util.toast(getAttachActivity(), result.getB() + "，礼包码已复制：" + result.getC());
                    // Reloads the tab the user is on, not tab 0.
                    getGiftData(giftTab.getSelectedTabPosition());
                } else {
                    Util.toast(getAttachActivity(), result.getB());
                }
            }
        }.execute();
    }

    /**
     * 获取猜你喜欢数据
     */
    private void getRecommendGames() {
        NetWork.getInstance().getGameDetailsChangeGame(gid, Constant.mPhoneType, APPUtil.getAgentId(getAttachActivity()), new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<ChangeGameResult> response) {
                // Nothing is added once the fragment has left its screen.
                if (response != null && isAdded()) {
                    // At most four games are added: six results give four entries, and two give
                    // two.
                    int count = 4;
                    if (response.size() <= count) {
                        count = response.size();
                    }
                    for (int i = 0; i < count; i++) {
                        addGuessGame(response.get(i), llGuess);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The check limits unregistering to a fragment that did register, for example if initView
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 游戏介绍展开/关闭
            case R.id.tv_introduce:
            case R.id.iv_switch_introduce:
                // Three lines is treated as collapsed: the text expands to up to 100 lines and the
                // arrow turns 180 degrees. Any other count collapses it to 3 lines with the arrow
                // reset. For example, seven-line text shows 3 lines and expands; once expanded it
                // shows 7 and collapses.
                if (tvIntroduce.getLineCount() == 3) {
                    ivSwitchIntroduce.setRotation(180);
                    tvIntroduce.setMaxLines(100);
                } else {
                    ivSwitchIntroduce.setRotation(0);
                    tvIntroduce.setMaxLines(3);
                }
                break;
            // 游戏福利展开/关闭
            case R.id.iv_switch_welfare:
            case R.id.tv_welfare:
                // Same three-line toggle as the introduction, applied to the welfare text and its
                // arrow.
                if (tvWelfare.getLineCount() == 3) {
                    ivSwitchWelfare.setRotation(180);
                    tvWelfare.setMaxLines(100);
                } else {
                    ivSwitchWelfare.setRotation(0);
                    tvWelfare.setMaxLines(3);
                }
                break;
            // 申请返利
            case R.id.tv_rebate_apply:
                // Opens the rebate application screen.
                Util.skip(getAttachActivity(), RebateActivity.class);
                break;
            // 游戏返利展开/关闭
            case R.id.iv_switch_rebate:
            case R.id.tv_rebate:
                // Same three-line toggle, applied to the rebate text and its arrow.
                if (tvRebate.getLineCount() == 3) {
                    ivSwitchRebate.setRotation(180);
                    tvRebate.setMaxLines(100);
                } else {
                    ivSwitchRebate.setRotation(0);
                    tvRebate.setMaxLines(3);
                }
                break;
            // VIP特权展开/关闭
            case R.id.iv_switch_vip:
            case R.id.tv_vip:
                // Same three-line toggle, applied to the VIP text and its arrow.
                if (tvVip.getLineCount() == 3) {
                    ivSwitchVip.setRotation(180);
                    tvVip.setMaxLines(100);
                } else {
                    ivSwitchVip.setRotation(0);
                    tvVip.setMaxLines(3);
                }
                break;
        }
    }


}
