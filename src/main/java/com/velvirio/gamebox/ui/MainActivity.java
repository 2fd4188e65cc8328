package com.velvirio.gamebox.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.GiftImgBean;
import com.velvirio.gamebox.bean.GiftOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.LayoutOutBean;
import com.velvirio.gamebox.dialog.CoinGoinDialog;
import com.velvirio.gamebox.dialog.MainDialog;
import com.velvirio.gamebox.dialog.PrivacyDialog;
import com.velvirio.gamebox.dialog.UpdateDialog;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.ImgResult;
import com.velvirio.gamebox.domain.MessageReadBean;
import com.velvirio.gamebox.domain.UpdateResult;
import com.velvirio.gamebox.fragment.TabFragment;
import com.velvirio.gamebox.fragment.UserFragment;
import com.velvirio.gamebox.fragment.WishesServerFragment;
import com.velvirio.gamebox.mvp.activity.AgentWebViewActivity;
import com.velvirio.gamebox.mvp.fragment.TheTradeFragment;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.DownloadBroadcast;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.Md5Util;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.util.StatusBarTextColorUtil;
import com.velvirio.gamebox.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class MainActivity extends BaseActivity implements View.OnClickListener, CoinGoinDialog.XuanFuLister {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.txt_1)
    TextView mTxt1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.txt_2)
    TextView mTxt2;
    @BindView(R.id.img_4)
    ImageView mImg4;
    @BindView(R.id.txt_4)
    TextView mTxt4;
    @BindView(R.id.img_5)
    ImageView mImg5;
    @BindView(R.id.txt_5)
    TextView mTxt5;
    @BindView(R.id.iv_point)
    ImageView mMineUnReadImg;
    @BindView(R.id.lin_bottom)
    LinearLayout mLinBottom;
    @BindView(R.id.img_3)
    ImageView mImg3;
    private FragmentPagerAdapter mAdapter;
    private int mOldSelect = -1;
    private List<Fragment> mFragments;
    private long exitTime = 0;
    private LayoutOutBean.ItemImg mHome;
    private LayoutOutBean.ItemImg mTransaction;
    private LayoutOutBean.ItemImg mMenu;
    private LayoutOutBean.ItemImg mService;
    private LayoutOutBean.ItemImg mMine;
    private String mNormalColor;
    private String mSelectColor;
    private DownloadBroadcast mDownloadBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Setting up the butterknife
        ButterKnife.bind(this);
        getMyTheme();

        EventBus.getDefault().register(this);
        initData();
        //设置状态栏的颜色
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new TabFragment());
        mFragments.add(TheTradeFragment.getInstance());
        mFragments.add(new WishesServerFragment());
        mFragments.add(new UserFragment());
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtils.e("实例化fragment" + position);
                return super.instantiateItem(container, position);
            }
        };
        //设置ViewPager缓存页数
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        select(0, true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        select(0, false);
                        break;
                    case 1:
                        select(1, false);
                        break;
                    case 2:
                        select(2, false);
                        break;
                    case 3:
                        select(3, false);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        checkUpdate();
        showPrivacy();
    }

    private void getMyTheme() {
        NetWork.getInstance().getMainTheme(new OkHttpClientManager.ResultCallback<JsonBean<LayoutOutBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(JsonBean<LayoutOutBean> bean) {
                if (bean == null){
                    return;
                }
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().getSuccess() != null) {
                        LayoutOutBean.Item item = bean.getData().getSuccess();
                        //设置数据
                        try {
                            if (!TextUtils.isEmpty(item.getBackground())) {
                                mLinBottom.setBackgroundColor(Color.parseColor(item.getBackground()));
                            }
                            mHome = item.getHome();
                            mTransaction = item.getTransaction();
                            mMenu = item.getMenu();
                            mService = item.getServer();
                            mMine = item.getMy();
                            mNormalColor = item.getColor();
                            mSelectColor = item.getColor_click();
                            mTxt1.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
                            mTxt2.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
                            mTxt4.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
                            mTxt5.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
                            if (mHome != null && !TextUtils.isEmpty(mHome.getAn_three_notclick())){
                                Glide.with(MainActivity.this).load(mHome.getAn_three_notclick()).error(R.drawable.bottom_homepage_normal).into(mImg1);
                            }
                            if (mTransaction != null &&!TextUtils.isEmpty(mTransaction.getAn_three_notclick())){
                                Glide.with(MainActivity.this).load(mTransaction.getAn_three_notclick()).error(R.drawable.bottom_market_normal).into(mImg2);
                            }
                            if (mMenu != null && !TextUtils.isEmpty(mMenu.getAn_three_click())){
                                Glide.with(MainActivity.this).load(mMenu.getAn_three_notclick()).error(R.mipmap.user_logo).into(mImg3);
                            }
                            if (mService != null && !TextUtils.isEmpty(mService.getAn_three_notclick())){
                                Glide.with(MainActivity.this).load(mService.getAn_three_notclick()).error(R.drawable.bottom_message_normal).into(mImg4);
                            }
                            if (mMine != null && !TextUtils.isEmpty(mMine.getAn_three_notclick())){
                                Glide.with(MainActivity.this).load(mMine.getAn_three_notclick()).error(R.drawable.bottom_user_normal).into(mImg5);
                            }
                            if (mOldSelect == 0) {
                                mTxt1.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
                                if (mHome != null && !TextUtils.isEmpty(mHome.getAn_three_click())) {
                                    Glide.with(MainActivity.this).load(mHome.getAn_three_click()).error(R.drawable.bottom_homepage_selected).into(mImg1);
                                }
                            } else if (mOldSelect == 1) {
                                mTxt2.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
                                if (mTransaction != null && !TextUtils.isEmpty(mTransaction.getAn_three_click())){
                                    Glide.with(MainActivity.this).load(mTransaction.getAn_three_click()).error(R.drawable.bottom_market_selected).into(mImg2);
                                }
                            } else if (mOldSelect == 2) {
                                mTxt4.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
                                if (mService != null && !TextUtils.isEmpty(mService.getAn_three_click())){
                                    Glide.with(MainActivity.this).load(mService.getAn_three_click()).error(R.drawable.bottom_message_selected).into(mImg4);
                                }
                            } else if (mOldSelect == 3) {
                                mTxt5.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
                                if (mMine != null && !TextUtils.isEmpty(mMine.getAn_three_click())){
                                    Glide.with(MainActivity.this).load(mMine.getAn_three_click()).error(R.drawable.bottom_user_selected).into(mImg5);
                                }
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        //提示错误信息
                        CommonUtils.showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    @OnClick({R.id.part_1, R.id.part_2,R.id.part_3, R.id.part_4, R.id.part_5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.part_1:
                select(0, true);
                break;
            case R.id.part_2:
                select(1, true);
                break;
            case R.id.part_3:
                new MainDialog(this).show();
                break;
            case R.id.part_4:
                select(2, true);
                break;
            case R.id.part_5:
                select(3, true);
                break;
        }
    }

    private void select(int type, boolean isClick) {
        if (mOldSelect == type) {
            return;
        }
        if (mOldSelect == 0) {
            if (mHome != null && !TextUtils.isEmpty(mHome.getAn_three_notclick())) {
                Glide.with(this).load(mHome.getAn_three_notclick()).error(R.drawable.bottom_homepage_normal).into(mImg1);
            } else {
                mImg1.setImageResource(R.drawable.bottom_homepage_normal);
            }
            mTxt1.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
        } else if (mOldSelect == 1) {
            if (mTransaction != null && !TextUtils.isEmpty(mTransaction.getAn_three_notclick())) {
                Glide.with(this).load(mTransaction.getAn_three_notclick()).error(R.drawable.bottom_market_normal).into(mImg2);
            } else {
                mImg2.setImageResource(R.drawable.bottom_market_normal);
            }
            mTxt2.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
        } else if (mOldSelect == 2) {
            if (mService != null && !TextUtils.isEmpty(mService.getAn_three_notclick())) {
                Glide.with(this).load(mService.getAn_three_notclick()).error(R.drawable.bottom_message_normal).into(mImg4);
            } else {
                mImg4.setImageResource(R.drawable.bottom_message_normal);
            }
            mTxt4.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
        } else if (mOldSelect == 3) {
            if (mMine != null && !TextUtils.isEmpty(mMine.getAn_three_notclick())) {
                Glide.with(this).load(mMine.getAn_three_notclick()).error(R.drawable.bottom_user_normal).into(mImg5);
            } else {
                mImg5.setImageResource(R.drawable.bottom_user_normal);
            }
            mTxt5.setTextColor(TextUtils.isEmpty(mNormalColor) ? CommonUtils.getColor(R.color.main_botton_unselect) : Color.parseColor(mNormalColor));
        }

        if (type == 0) {
            StatusBarCompat.setStatusBarColor(this, CommonUtils.getColor(R.color.colorWhite));
            StatusBarTextColorUtil.setBarTextColor(this, true);
            mTxt1.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
            if (mHome != null && !TextUtils.isEmpty(mHome.getAn_three_click())) {
                Glide.with(this).load(mHome.getAn_three_click()).error(R.drawable.bottom_homepage_selected).into(mImg1);
            } else {
                mImg1.setImageResource(R.drawable.bottom_homepage_selected);
            }
        } else if (type == 1) {
            StatusBarCompat.translucentStatusBar(this);
            StatusBarTextColorUtil.setBarTextColor(this, false);
            mTxt2.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
            if (mTransaction != null && !TextUtils.isEmpty(mTransaction.getAn_three_click())) {
                Glide.with(this).load(mTransaction.getAn_three_click()).error(R.drawable.bottom_market_selected).into(mImg2);
            } else {
                mImg2.setImageResource(R.drawable.bottom_market_selected);
            }
        } else if (type == 2) {
            StatusBarCompat.setStatusBarColor(this, CommonUtils.getColor(R.color.colorWhite));
            StatusBarTextColorUtil.setBarTextColor(this, true);
            mTxt4.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
            if (mService != null && !TextUtils.isEmpty(mService.getAn_three_click())) {
                Glide.with(this).load(mService.getAn_three_click()).error(R.drawable.bottom_message_selected).into(mImg4);
            } else {
                mImg4.setImageResource(R.drawable.bottom_message_selected);
            }
        } else if (type == 3) {
            StatusBarCompat.translucentStatusBar(this);
            StatusBarTextColorUtil.setBarTextColor(this, false);
            mTxt5.setTextColor(TextUtils.isEmpty(mSelectColor) ? CommonUtils.getColor(R.color.color_all_yellow) : Color.parseColor(mSelectColor));
            if (mMine != null && !TextUtils.isEmpty(mMine.getAn_three_click())) {
                Glide.with(this).load(mMine.getAn_three_click()).error(R.drawable.bottom_user_selected).into(mImg5);
            } else {
                mImg5.setImageResource(R.drawable.bottom_user_selected);
            }
        }
        mOldSelect = type;
        if (isClick) {
            //点击底部栏时同步切换页面
            mViewPager.setCurrentItem(type);
        }
    }

    private void getImageUrl() {
        NetWork.getInstance().requestImg(Constant.mPhoneType, new OkHttpClientManager.ResultCallback<ImgResult>() {
            @Override
            public void onResponse(ImgResult result) {
                if (result == null) {
                    return;
                }
                MyApplication.mShowChouJiang = result.getG();
                if (MyApplication.mShowChouJiang == 1) {
                    NetWork.getInstance().giftImgActivity(new OkHttpClientManager.ResultCallback<JsonBean<GiftImgBean>>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(JsonBean<GiftImgBean> bean) {
                            if (bean == null){
                                return;
                            }
                            if (bean.getCode() == 200) {
                                showFirstDialog(bean.getData());
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    CommonUtils.showToast(bean.getMsg());
                                }
                            }
                        }
                    });
                }
                operateUser();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    //刷新用户页的抽奖入口
    public void operateUser() {
        UserFragment fragment = (UserFragment) mFragments.get(3);
        if (fragment != null) {
            fragment.showChouJiang();
        }
    }

    /**
     * 展示悬浮球
     */
    private void showFirstDialog(GiftImgBean bean) {
        String text = "";
        if (bean != null && bean.getHang() != null) {
            if (!TextUtils.isEmpty(bean.getHang().getThree_picture())) {
                text = bean.getHang().getThree_picture();
            }
        }
        CoinGoinDialog dialog = new CoinGoinDialog(this, text, this);
        dialog.setCancelable(false); //不允许点击外部dismiss
        dialog.show();
    }

    /**
     * 隐私政策
     */
    private void showPrivacy() {
        // 使用 SharedPreferences 存储一个标志位，
        // 用于标识用户是否已经阅读并同意隐私政策
        SharedPreferences sp = getSharedPreferences("isReadPrivacy", Context.MODE_PRIVATE);
        boolean isRead = sp.getBoolean("isRead", false);
        if (isRead) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setListener(new PrivacyDialog.OnListener() {
            @Override
            public void onConfirm() {
                editor.putBoolean(
                        "isRead",
                        true
                );
                editor.commit();
                initUUID();
            }

            @Override
            public void onFinish() {
                finish();
                System.exit(0);

            }
        }).show();
    }

    private void initUUID() {
        String[] permissions = {Permission.READ_PHONE_STATE, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
        if (XXPermissions.isHasPermission(this, permissions)) {
            MyApplication.getImei();
        } else {
            XXPermissions.with(this)
                    .constantRequest()
                    .permission(permissions)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            MyApplication.getImei();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            Util.toast(context, "请授予" + getString(R.string.app_name) + "必要的权限");
                        }
                    });
        }
    }

    private void checkUpdate() {
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(this), Constant.mPhoneType, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("更新出错" + e.toString());

            }

            @Override
            public void onResponse(UpdateResult result) {
                if (result.getA().equals("1")) {
                    try {
                        if (APPUtil.getVersionCode(MainActivity.this) < Integer.valueOf(result.getC().getVersion())) {
                            UpdateDialog dialog = new UpdateDialog(MainActivity.this);
                            dialog.setText(result.getC().getText()).setURL(result.getC().getDownload_url()).setListener(new UpdateDialog.OnListener() {
                                @Override
                                public void onConfirm() {
                                }
                            }).show();
                        } else {
                            LogUtils.e("你的版本已经是最新的了");
                        }
                        if (APPUtil.getVersionCode(MainActivity.this) == Integer.valueOf(result.getC().getVersion_examine())) {
                            //是否是审核版本
                            HttpUrl.mHideFlag = true;
                            operateUser();
                        } else {
                            HttpUrl.mHideFlag = false;
                            getImageUrl();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "更新失败，版本号异常", Toast.LENGTH_LONG).show();
                    }
                } else {
                    LogUtils.e(result.getB());
                }
            }
        });
    }


    private void getUnreadMessage() {
        NetWork.getInstance().getUnreadMessage(new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.toString());
            }

            @Override
            public void onResponse(ABCResult result) {
                if (result != null && result.getC() != null) {
                    if (Integer.valueOf(result.getC()) > 0) {
                        mMineUnReadImg.setVisibility(View.VISIBLE);
                        EventBus.getDefault().postSticky(new MessageReadBean(false));
                    }
                } else {
                    EventBus.getDefault().postSticky(new MessageReadBean(true));
                }
            }
        });
    }


    public void download(String apkUrl) {
        String apkName = new File(getFilesDir(), "游戏盒子.apk").getName();
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request;
        request = new DownloadManager.Request(Uri.parse(apkUrl));

        //下载时及完成后，通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //下载通知的标题
        request.setTitle(apkName);

        request.setMimeType("application/vnd.android.package-archive");

        // 创建在当前应用的外部下载目录内，存在旧文件则先删除
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        if (file.exists()){
            file.delete();
        }
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, apkName);
        //将下载请求放入队列
        downloadManager.enqueue(request);
        // ACTION_DOWNLOAD_COMPLETE 广播接收别人下载提示广播处理
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //注册action
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        //注册下载广播监听
        mDownloadBroadcast = new DownloadBroadcast(file);
        registerReceiver(mDownloadBroadcast, filter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getData(MessageReadBean bean) {
        if (bean.isRead()) {
            mMineUnReadImg.setVisibility(View.GONE);
        } else {
            LogUtils.e("有未读消息");
            mMineUnReadImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.mIsLogined) {
            getUnreadMessage();
        }
    }

    @Override
    public void click() {
        NetWork.getInstance().giftActivity(new OkHttpClientManager.ResultCallback<JsonBean<GiftOutBean>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(JsonBean<GiftOutBean> bean) {
                if (bean == null){
                    return;
                }
                if (bean.getCode() == 200) {
                    GiftOutBean data = bean.getData();
                    if (data == null || data.getType() == null || data.getType().equals("0")) {
                        Util.openWeb(MainActivity.this, "幸运转盘", HttpUrl.host("http://www.game-portal.example/") + "Cdcloud/Lottery?" +
                                "token=" + Md5Util.md5(Constant.mId + Constant.mUserName) + "&username=" + Constant.mUserName + "&imei=" + Constant.mImei + "&devicetype=android");

                    } else {
                        String url = HttpUrl.host("http://www.game-portal.example/") + "Cdcloud/" + data.getUrl() + "?" +
                                "username=" + Constant.mUserName + "&imei=" + Constant.mImei + "&devicetype=android&token=" + Md5Util.md5(Constant.mId + Constant.mUserName);
                        AgentWebViewActivity.startSelf(MainActivity.this, url, "抽奖活动");
                    }

                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        CommonUtils.showToast(bean.getMsg());
                    }
                }
            }
        });
    }
}
