/*
 * Shows one account trade listing: it reads the listing id and a display mode from the launching
 * intent, lays out either the buyer's bottom bar or the owner's status bar for that mode, then
 * loads the detail from the server and fills the trade, picture and game views. Values saved from
 * that response feed later taps: buying passes them to the pay screen, and the game button opens
 * the game page. Changing the price opens a dialog built from listing values the fragment launcher
 * put in the intent. A successful off-shelf finishes this screen, a price change reloads the
 * detail, and any return from the pay screen finishes it.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.dialog.MoneyChangeDialog;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.DealDetail;
import com.velvirio.gamebox.domain.DealRecordBean;
import com.velvirio.gamebox.fragment.DealRecordFragment;
import com.velvirio.gamebox.fragment.DialogDealHowtouse;
import com.velvirio.gamebox.mvp.activity.ImagePreviewActivity;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealDetailActivity extends BaseActivity implements View.OnClickListener, MoneyChangeDialog.ChangeMoneyLister {

    //mine()
    public static final int DD_MINE_OFFSHELF = 0;
    /**
     * The owner modes 0 to 5 double as indexes into the status, color and visibility arrays in
     * initViews, so their values must stay contiguous and in this order.
     */
    public static final int DD_MINE_EXAMINE_FAIL = 1;
    public static final int DD_MINE_EXAMINE = 2;
    public static final int DD_MINE_SELLING = 3;
    public static final int DD_MINE_SELLOUT = 4;
    public static final int DD_MINE_BUY = 5;
    //all()
    public static final int DD_ALL_SELLING = 10;
    /**
     * The two browsing modes lie outside 0 to 5, so they never index those arrays; 20 is also the
     * mode used when the intent carries none.
     */
    public static final int DD_ALL_SELLOUT = 20;


    /**
     * Intent extra keys shared by both startSelf overloads and onCreate.
     */
    private static final String ID = "id";
    private static final String MODEL = "model";


    /**
     * Listing id from the intent; sent with the detail, off-shelf and price-change requests and
     * handed to the modify screen.
     */
    private String mID;

    /**
     * These are set from the server response in showDealData and showGameData and stay null until
     * it arrives; they are read when the pay screen is opened.
     */
    private String mDealTitle;
    private String mDealDesc;
    private String mDealPic;
    private String mDealId;
    private String mDealPrice;
    private String mGameName;
    /**
     * Created on the first price-change tap and reused afterwards; dismissed after a successful
     * price change.
     */
    private MoneyChangeDialog mMoneyChangeDialog;

    /**
     * Listing values from the fragment launcher's intent extras, used to fill the price dialog;
     * with the first startSelf overload they stay null, and mDialogPrice is overwritten by each
     * price the user confirms in sure.
     */
    private String mDialogPic;
    private String mDialogGameName;
    private String mDialogTitle;
    private String mDialogOldPrice;
    private String mDialogPrice;

    /**
     * Display mode picked by the caller from the DD_ constants; read once in initViews.
     */
    private int mModel;

    /**
     * Launch with id and mode only, so the price dialog's listing extras are absent.
     */
    public static void startSelf(Context context, String id, int model) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(MODEL, model);
        context.startActivity(intent);
    }

    /**
     * Launch through the fragment with request code 100 so the fragment receives the result; a
     * null listsBean puts empty strings into the five listing extras rather than leaving them out.
     */
    public static void startSelf(Context context, DealRecordFragment fragment, String id, int model, DealRecordBean.CBean.ListsBean listsBean) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra("pic", listsBean == null ? "" : listsBean.getPic());
        intent.putExtra("gamename", listsBean == null ? "" : listsBean.getGamename());
        intent.putExtra("theTitle", listsBean == null ? "" : listsBean.getTitle());
        intent.putExtra("price", listsBean == null ? "" : listsBean.getPrices());
        intent.putExtra("oldprice", listsBean == null ? "" : listsBean.getOld_prices());
        intent.putExtra(ID, id);
        intent.putExtra(MODEL, model);
        fragment.startActivityForResult(intent, 100);
    }

    private TextView activityTitle;
    private ImageView imageLeft;

    //商品图片列表
    private LinearLayout container;

    //游戏基础信息
    private ImageView gameImage;
    private TextView gameName;
    private TextView gameSize;
    private TextView gameType;
    private TextView deviceType;
    private TextView gameDownload;
    private TextView mChangeMoney;

    //交易信息
    private TextView putAwayTime;
    private TextView number;
    private TextView zone;
    private TextView price;

    //交易介绍
    public boolean available = false;
    private TextView infoTitle;

    private TextView infoContent;
    private TextView textViewDayHint;

    private TextView textViewModelDes;
    private ConstraintLayout mLayoutModelA;
    private ConstraintLayout mLayoutModelB;

    private Button btnBuy;


    private TextView textViewStatus;
    private TextView textViewModify;
    private TextView textViewOffshelf;
    private TextView textViewHowtouse;

    private LinearLayout llModify;
    private LinearLayout llOffshelf;
    private LinearLayout llHowtouse;

    private String gameId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        APPUtil.settoolbar(getWindow(), this);
        Intent intent = getIntent();
        mID = intent.getStringExtra(ID);
        mDialogPic = intent.getStringExtra("pic");
        mDialogGameName = intent.getStringExtra("gamename");
        mDialogTitle = intent.getStringExtra("theTitle");
        mDialogPrice = intent.getStringExtra("price");
        mDialogOldPrice = intent.getStringExtra("oldprice");
        // Without a mode extra the screen falls back to the sold-out layout, which attaches no buy
        // listener.
        mModel = intent.getIntExtra(MODEL, DD_ALL_SELLOUT);
        initViews();
    }

    /**
     * Binds the views, sets up the bottom area for mModel and only then starts the detail request,
     * so every view the response fills is already bound.
     */
    private void initViews() {
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setText("商品详情");
        imageLeft = findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        container = findViewById(R.id.container_image_show);
        gameImage = findViewById(R.id.image_game);
        gameName = findViewById(R.id.text_game_name);
        gameSize = findViewById(R.id.text_game_size);
        gameType = findViewById(R.id.text_game_type);
        deviceType = findViewById(R.id.text_device_type);
        gameDownload = findViewById(R.id.cbv_game_download);
        gameDownload.setOnClickListener(this);
        mChangeMoney = findViewById(R.id.change_money);
        mChangeMoney.setOnClickListener(this);

        putAwayTime = findViewById(R.id.text_putaway_time);
        number = findViewById(R.id.text_number_content);
        zone = findViewById(R.id.text_zone_content);
        price = findViewById(R.id.text_price);

        infoTitle = findViewById(R.id.text_info_title);
        infoContent = findViewById(R.id.text_info_content);
        textViewDayHint = findViewById(R.id.text_day_hint);
        textViewModelDes = findViewById(R.id.text_model_des);
        mLayoutModelA = findViewById(R.id.bottom_zone_model_a);
        mLayoutModelB = findViewById(R.id.bottom_zone_model_b);

        btnBuy = findViewById(R.id.btn_buy);

        textViewStatus = findViewById(R.id.text_status);
        textViewModify = findViewById(R.id.text_modify);
        textViewOffshelf = findViewById(R.id.text_offshelf);
        textViewHowtouse = findViewById(R.id.text_howtouse);

        textViewModify.setOnClickListener(this);
        textViewOffshelf.setOnClickListener(this);
        textViewHowtouse.setOnClickListener(this);

        llModify = findViewById(R.id.ll_modify);
        llOffshelf = findViewById(R.id.ll_offshelf);
        llHowtouse = findViewById(R.id.ll_howtouse);

        // Parallel tables indexed by owner mode 0 to 5; for example mode 3 gets the fourth label
        // in common_text_gray_h, hides modify, shows off-shelf and change price, and hides
        // how-to-use.
        String[] strings = {"已下架", "审核未通过", "审核中", "出售中", "已出售", "已购买"};
        int[] colors = {R.color.common_text_gray_l, R.color.common_red, R.color.common_text_gray_h,
                R.color.common_text_gray_h, R.color.common_text_gray_h, R.color.common_text_gray_h};
        int[] modifyVis = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE};
        int[] offshelfVis = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        int[] howtouseVis = {View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE};
        int[] changeMoneyVis = {View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE};

        // Modes other than the eight listed match no case and leave the bottom area as inflated,
        // though the detail is still requested.
        switch (mModel) {
            // Only this mode attaches the buy listener; in the sold-out mode the button is shown
            // but taps do nothing.
            case DD_ALL_SELLING: //商品可购买
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setText("立即购买");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_active);
                //点击购买
                btnBuy.setOnClickListener(this);
                textViewModelDes.setText("信息已审核");

                break;
            case DD_ALL_SELLOUT: //已被购买
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setText("角色已售出");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                textViewModelDes.setText("已出售");
                break;
            case DD_MINE_BUY: //已买到
            case DD_MINE_EXAMINE: //审核中
            case DD_MINE_EXAMINE_FAIL: //审核未通过
            case DD_MINE_OFFSHELF: //已下架
            case DD_MINE_SELLING: //出售中（可下架）
            case DD_MINE_SELLOUT: //已出售
                textViewModelDes.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the buyer bar's space in the layout while the
                // owner bar shows.
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                textViewStatus.setText(strings[mModel]);
                textViewStatus.setTextColor(this.getResources().getColor(colors[mModel]));
                llModify.setVisibility(modifyVis[mModel]);
                llOffshelf.setVisibility(offshelfVis[mModel]);
                llHowtouse.setVisibility(howtouseVis[mModel]);
                mChangeMoney.setVisibility(changeMoneyVis[mModel]);
                break;
        }

        request();
    }


    /**
     * Fetches the detail for mID together with Constant.mId; on success fills trade and game data,
     * and a flag of "0" disables the buy button and gives it the inactive background whatever the
     * mode set. Errors are only logged, so the views keep their layout text. It runs on create and
     * again after each successful price change.
     */
    private void request() {
        NetWork.getInstance().requestDealDetail(Constant.mId, mID, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError");
            }

            @Override
            public void onResponse(DealDetail response) {
                showDealData(response.getC().getTransaction_info());
                showGameData(response.getC().getGameinfo());
                if (response.getC().getFlag().equals("0")) {
                    btnBuy.setEnabled(false);
                    btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                }
            }
        });
    }


    /**
     * Keeps price, title, description, id and the first picture (null when there is none) for the
     * pay screen, then fills the trade views and shows the pictures.
     */
    private void showDealData(DealDetail.CBean.TransactionInfoBean bean) {
        mDealPrice = bean.getPrices();
        mDealTitle = bean.getTitle();
        mDealDesc = bean.getDescribe();
        mDealId = bean.getId();
        mDealPic = bean.getPic() == null || bean.getPic().isEmpty() ? null : bean.getPic().get(0);

        putAwayTime.setText(bean.getTime());
        price.setText(bean.getPrices());
        number.setText(bean.getNickname());
        zone.setText(bean.getServer());
        // Puts the day count and the recharge total into the two gaps of the fixed sentence, e.g.
        // day 30 and hint 500 yield a line containing 30 and 500.
        textViewDayHint.setText("此小号已经创建" + bean.getDay() + "天，累计充值" + bean.getHint() + "元");
        infoTitle.setText(bean.getTitle());
        infoContent.setText(bean.getDescribe());

        addImageToContainer(bean.getPic());
    }


    /**
     * Keeps the game id for the download button and the game name for the pay screen, and loads
     * pic1 into the header image with Glide.
     */
    private void showGameData(DealDetail.CBean.GameinfoBean bean) {
        gameId = bean.getId();
        Glide.with(this).load(bean.getPic1()).into(gameImage);
        gameName.setText(bean.getGamename());
        mGameName = bean.getGamename();
        gameSize.setText(bean.getGamesize());
        gameType.setText(bean.getGametype());
        deviceType.setText(bean.getDevice_type2());
    }


    /**
     * Shows one full-width ImageView per path in place of those shown before; a null or empty list adds nothing. Tapping a
     * picture opens the preview at that picture's position.
     */
    private void addImageToContainer(List<String> paths) {
        // Clearing first means a reload after a price change replaces the pictures instead of
        // appending a second set.
        container.removeAllViews();
        if (paths == null || paths.size() == 0) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            // A final copy of i is needed because the lambda can only capture effectively final
            // locals; each listener then opens the preview at its own position.
            final int index = i;
            String path = paths.get(i);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are raw pixel values, so this gap is 10 px regardless of screen
            // density.
            params.topMargin = 10;
            imageView.setLayoutParams(params);
            // With WRAP_CONTENT height this lets the view size its height from the loaded
            // picture's aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            Glide.with(this).load(path).into(imageView);
            imageView.setOnClickListener(view -> {
                // The whole path list is handed over through a raw cast, so the list from the bean
                // must be an ArrayList at runtime.
                ImagePreviewActivity.startSelf(DealDetailActivity.this, (ArrayList) paths, index);

            });
            container.addView(imageView);
        }
    }

    /**
     * Asks the server to take listing mID off the shelf; a code of 0 or more from getA counts as
     * success, which opens the trade record screen and closes this one, while a negative code
     * toasts the server's text from getB. A network error only shows a toast and leaves the screen
     * as it was.
     */
    private void offShelfListenerImpl() {
        NetWork.getInstance().requestDealsealOff(mID, Constant.mId, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DealDetailActivity.this, "提交下架失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                if (Integer.parseInt(response.getA()) >= 0) {
                    Toast.makeText(DealDetailActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, com.velvirio.gamebox.ui.DealRecordActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(DealDetailActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.text_modify:
                // Opens the edit screen for the same listing and closes this one, so backing out
                // of the edit screen does not return here.
                DealSellActivity.startSelfModify(this, mID);
                finish();
                break;
            case R.id.text_offshelf:
                offShelfListenerImpl();
                break;
            case R.id.text_howtouse:
                DialogDealHowtouse.showDialog(getSupportFragmentManager());
                break;
            case R.id.btn_buy:
                // A logged-out user gets a toast and the login flow, and the handler returns
                // before building the pay intent.
                if (!Constant.mIsLogined) {
                    Toast.makeText(this, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginUtils.loginClick(context);
                    return;
                }
                // The pay screen gets the values saved by showDealData and showGameData; a tap
                // before the detail response arrives passes them as null.
                Intent intent = new Intent(this, DealPayActivity.class);
                intent.putExtra("DEAL_ID", mDealId);
                intent.putExtra("DEAL_PIC", mDealPic);
                intent.putExtra("DEAL_GAMENAME", mGameName);
                intent.putExtra("DEAL_TITLE", mDealTitle);
                intent.putExtra("DEAL_DESC", mDealDesc);
                intent.putExtra("DEAL_PRICE", mDealPrice);
                // Request code 200 makes onActivityResult close this screen once the pay screen
                // returns.
                startActivityForResult(intent, 200);
                break;
            case R.id.cbv_game_download:
                GameDetailsLIActivity.startSelf(this, gameId);
                break;
            case R.id.change_money:
                // The dialog opens only when CommonUtils.isClickAllowed() returns true and the trade
                // id is present.
                if (CommonUtils.isClickAllowed()) {
                    if (TextUtils.isEmpty(mID)) {
                        ToastUtil.toastShort("获取数据失败，请稍后重试");
                        return;
                    }
                    // The instance is reused: arguments are rebuilt on each tap, so a price
                    // confirmed earlier through sure appears as the current price, and the isAdded
                    // check keeps a second show from running while the dialog is attached.
                    if (mMoneyChangeDialog == null) {
                        mMoneyChangeDialog = new MoneyChangeDialog();
                    }
                    mMoneyChangeDialog.setArguments(mMoneyChangeDialog.getBundle(mDialogPic, mDialogGameName, mDialogTitle, mDialogPrice, mDialogOldPrice, mID));
                    mMoneyChangeDialog.setLister(this);
                    if (!mMoneyChangeDialog.isAdded()) {
                        mMoneyChangeDialog.show(getSupportFragmentManager(),"changeMyMoney");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any result for request 200, whatever its resultCode, finishes this screen; other request
     * codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            finish();
        }
    }

    /**
     * Called by MoneyChangeDialog when the user confirms a new price. mDialogPrice takes the new
     * value before the request, so it keeps it even if the change fails. Code 200 reloads the
     * detail and dismisses the dialog; any other code toasts the server message when there is one,
     * and a null response does nothing.
     */
    @Override
    public void sure(String tradeMoney, String ptbMoney, String tradingId) {
        mDialogPrice = tradeMoney;
        NetWork.getInstance().changeTradeMoney(tradeMoney, ptbMoney, tradingId, new OkHttpClientManager.ResultCallback<JsonBean<NoBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtils.showToast("修改价格失败");
            }

            @Override
            public void onResponse(JsonBean<NoBean> response) {
                if (response != null) {
                    if (response.getCode() == 200) {
                        CommonUtils.showToast("修改价格成功");
                        request();
                        // An exception thrown by dismiss is printed here instead of escaping the
                        // network callback.
                        try {
                            if (mMoneyChangeDialog != null) {
                                mMoneyChangeDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }
                }
            }
        });
    }
}
