/*
 * Shows one game's detail screen and drives its single download or booking button. initView builds
 * the header views and a five-page pager, then calls initData. The network reply stores
 * mGameDetail, and most later actions wait for it: the download button, the answers card, the tab
 * badges and the collapsed title. Once the pager has laid out, the reply is also broadcast over
 * EventBus. The button's label doubles as its state: updateProgress writes it from the OkDownload
 * task's Progress, and onClickDownload reads it back to choose between pausing, opening, resuming,
 * installing or starting a download.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.CommentDialog;
import com.velvirio.gamebox.dialog.ShareDialog;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.domain.ApkModel;
import com.velvirio.gamebox.domain.GameDetail;
import com.velvirio.gamebox.domain.NewDownloadBean;
import com.velvirio.gamebox.domain.WriteCommentResult;
import com.velvirio.gamebox.fragment.BaseFragmentAdapter;
import com.velvirio.gamebox.fragment.CommentsFragment;
import com.velvirio.gamebox.fragment.GameDealFragment;
import com.velvirio.gamebox.fragment.GameDetailsNewServerFragment;
import com.velvirio.gamebox.fragment.GameIntroduceFragment;
import com.velvirio.gamebox.mvp.fragment.GameDjqFragment;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏详情页
 */
public class GameDetailsLIActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView mTvGameName, number_player, number_answer;
    private CardView cv_answer;
    private TextView mTvDescribe;
    private ImageView ivGame;
    private ImageView iv_write;
    private ImageView ivShare;
    private ImageView ivDownload;
    private ImageView ivBack;
    private AppBarLayout appBarLayout;
    private LinearLayout llBenefit;
    private Context context;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private RelativeLayout mLayoutDownload, headlayout;
    private ProgressBar mProgressDownload;
    private TextView mTextViewDownload;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BaseFragmentAdapter mAdapter;
    /**
     * gid starts as the intent extra and is replaced by the server's id when details arrive. It is
     * also the OkDownload task tag, so every task lookup uses it. gameName is still null when the
     * trade fragment is created.
     */
    private String gid, gameName = null, gameImage;
    private GameDetail mGameDetail;
    /**
     * Used as the share description; it stays empty until details load.
     */
    private String notice = "";
    /**
     * Set only in onCreate from the "book" extra and never cleared. While true, the button books
     * instead of downloading, and updateUIDownload leaves the label alone.
     */
    private boolean booking = false;
    /**
     * The order must match the fragments added in initView, because initTab takes index 2 as the
     * trade tab and index 3 as the comments tab.
     */
    private String[] tabName = new String[]{"详情", "开服", "交易", "评论", "代金券"};
    /**
     * Kept in a field so the details reply can pass the cover image to it through setGameInfo.
     */
    private GameDjqFragment mGameDjqFragment;

    /**
     * Puts only gid, with no "book" or "isDeal" extra, so a screen opened this way is in download
     * mode on the first tab.
     */
    public static void startSelf(Context context, String gid) {
        Intent intent = new Intent(context, GameDetailsLIActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        context = this;
        gid = getIntent().getStringExtra("gid");
        LogUtils.e("康康gid:" + gid);
        initView();
        APPUtil.settoolbar(getWindow(), this);
        // A "book" value of "1" shows the booked label; any other non-null value shows the plain
        // booking label. Either way, booking mode is on.
        if (getIntent().getStringExtra("book") != null) {
            booking = true;
            String text = getIntent().getStringExtra("book").equals("1") ? "已预约" : "预约";
            mTextViewDownload.setText(text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the button from the download task each time the screen returns, for example
        // after an install. It does nothing until details have loaded.
        updateUIDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        cv_answer = (CardView) findViewById(R.id.cv_answer);
        cv_answer.setOnClickListener(this);
        number_answer = (TextView) findViewById(R.id.number_answer);
        number_player = (TextView) findViewById(R.id.number_player);
        mLayoutDownload = (RelativeLayout) findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);
        headlayout = (RelativeLayout) findViewById(R.id.head_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbar);
        mProgressDownload = (ProgressBar) findViewById(R.id.progress_download);
        // A scale of 0 to 10000 keeps two decimal places of the fraction: 0.4567 becomes 4567 in
        // updateProgress.
        mProgressDownload.setMax(10000);
        mProgressDownload.setOnClickListener(this);
        mTextViewDownload = (TextView) findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);
        mTvGameName = (TextView) findViewById(R.id.detail_game_name);
        mTvDescribe = (TextView) findViewById(R.id.detail_game_describe);
        toolbar = (Toolbar) findViewById(R.id.game_detail_toolbar);
        ivGame = (ImageView) findViewById(R.id.game_details_iv);
        ivBack = (ImageView) findViewById(R.id.tv_back);
        iv_write = (ImageView) findViewById(R.id.gamedetail_iv_comment);
        iv_write.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare = (ImageView) findViewById(R.id.gamedetail_iv_share);
        ivShare.setOnClickListener(this);
        ivDownload = (ImageView) findViewById(R.id.gamedetail_iv_download);
        ivDownload.setOnClickListener(this);
        llBenefit = (LinearLayout) findViewById(R.id.ll_benefit);

        viewPager = (ViewPager) findViewById(R.id.vp_game_details);
        viewPager.setCurrentItem(0);
        // With a limit of 5, all five pages stay alive, so none is destroyed while swiping and
        // each can receive the posted detail.
        viewPager.setOffscreenPageLimit(5);
        mGameDjqFragment = GameDjqFragment.getInstance(1, gid);
        appBarLayout = (AppBarLayout) findViewById(R.id.game_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The title appears once the bar has scrolled up by at least two thirds of the
                // header. With a 300px header, offsets of -200 or below show the name and anything
                // above clears it. The null checks are there because offsets can change before
                // details load.
                if (i <= -headlayout.getHeight() / 1.5) {
                    if (mGameDetail != null && mGameDetail.getC() != null)
                        collapsingToolbarLayout.setTitle(mGameDetail.getC().getGamename());
                } else {
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
        mAdapter = new BaseFragmentAdapter(this);
        mAdapter.setTitle(tabName);
        mAdapter.addFragment(GameIntroduceFragment.getInstance(gid));
        mAdapter.addFragment(GameDetailsNewServerFragment.getInstance(gid));
        // gameName is still null here; the trade fragment receives the real name through
        // setGameName in the reply.
        mAdapter.addFragment(GameDealFragment.getInstance(gameName));
        mAdapter.addFragment(CommentsFragment.getInstance(gid));
        mAdapter.addFragment(mGameDjqFragment);
        viewPager.setAdapter(mAdapter);
        // Called last because the reply uses mAdapter, mGameDjqFragment and the views found above.
        initData();
    }

    /**
     * Called only from the details reply, because the badges read mGameDetail.
     */
    private void initTab() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        // setupWithViewPager creates the tabs from the adapter titles, so the custom views set
        // below must come after it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < 5; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.game_tab_custom_view);
                TextView textView = tabAt.getCustomView().findViewById(R.id.text);
                textView.setText(mAdapter.getPageTitle(i));
                TextView number = tabAt.getCustomView().findViewById(R.id.number);
                // Only the comments tab (3) and the trade tab (2) show a count badge, capped at
                // "99+": 150 shows "99+", 42 shows "42", and 0 hides the badge, as on every other
                // tab.
                if (i == 3 && mGameDetail.getC().getCommentsnum() != 0) {
                    if (mGameDetail.getC().getCommentsnum() > 99) {
                        number.setText("99+");
                    } else {
                        number.setText(String.valueOf(mGameDetail.getC().getCommentsnum()));
                    }
                } else if (i == 2 && mGameDetail.getC().getDealnum() != 0) {
                    if (mGameDetail.getC().getDealnum() > 99) {
                        number.setText("99+");
                    } else {
                        number.setText(String.valueOf(mGameDetail.getC().getDealnum()));
                    }
                } else {
                    number.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initData() {
        // onError is empty, so a failed request leaves the screen unfilled with no message.
        NetWork.getInstance().getGameDetailsUrl(gid, Constant.mImei, Constant.mPhoneType,
                new OkHttpClientManager.ResultCallback<GameDetail>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(GameDetail gameDetail) {
                        // A null reply, or one without its c payload, leaves mGameDetail null.
                        // That keeps the download, answer and title logic inactive.
                        if (gameDetail == null || gameDetail.getC() == null) {
                            Toast.makeText(context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mGameDetail = gameDetail;
                        // The toolbar becomes the action bar only once details have arrived.
                        setSupportActionBar(toolbar);
                        gameName = gameDetail.getC().getGamename();
                        mTvGameName.setText(gameName);
                        // The instanceof check keeps the name from going to the wrong page if the
                        // fragment order changes.
                        Fragment gameDealFragment = mAdapter.getItem(2);
                        if (gameDealFragment != null && gameDealFragment instanceof GameDealFragment) {
                            ((GameDealFragment) gameDealFragment).setGameName(gameName);
                        }
                        notice = gameDetail.getC().getGamenotice();
                        gameImage = gameDetail.getC().getPic1();
                        // From here on, the server's id is used for task lookups, booking,
                        // comments and the share link.
                        gid = gameDetail.getC().getId();
                        // The counts are turned into strings, passed as format arguments to string
                        // resources, and the result is parsed as HTML, so the resources can carry
                        // markup.
                        number_player.setText(Html.fromHtml(getResources().getString(R.string.player_number, gameDetail.getC().getDownloadnum() + "")));
                        number_answer.setText(Html.fromHtml(getResources().getString(R.string.number_ask_answer, gameDetail.getC().getAsknum() + "", gameDetail.getC().getAnswernum() + "")));
                        String s = "";
                        if (gameDetail.getC().getTypeword() != null) {
                            s = gameDetail.getC().getTypeword();
                        }
                        // When typeword is null, the description starts with " · " followed by the
                        // size.
                        mTvDescribe.setText(s + " · " + gameDetail.getC().getGamesize());
                        // Any exception from loading the cover or passing it to the voucher page
                        // is printed, and the rest of the setup still runs.
                        try {
                            Glide.with(context)
                                    .load(Uri.parse(mGameDetail.getC().getPic1()))
                                    .into(ivGame);
                            mGameDjqFragment.setGameInfo(mGameDetail.getC().getPic1());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initTab();
                        if (mGameDetail.getC().getFuli() != null) {
                            List<String> childData = mGameDetail.getC().getFuli();
                            // At most three benefit tags are shown: a list of five adds only the
                            // first three.
                            int count = childData.size() > 3 ? 3 : childData.size();
                            for (int j = 0; j < count; j++) {
                                addBenefitWord(j, childData.get(j), llBenefit);
                            }
                        }
                        // The pager makes its pages on its first layout; a reply before it would reach no page.
                        viewPager.post(() -> EventBus.getDefault().post(gameDetail));
                        // Called again here because mGameDetail has just become non-null; the call
                        // from onResume before loading did nothing.
                        updateUIDownload();
                        // Must come after initTab, since tabLayout is only assigned there; the
                        // "isDeal" extra opens the trade tab.
                        if (getIntent().getBooleanExtra("isDeal", false)) {
                            tabLayout.getTabAt(2).select();
                        }
                    }
                });
    }

    /**
     * Indexes cycle through three backgrounds. The only caller passes 0 to 2, so the default
     * branch is never reached from this file.
     */
    private void addBenefitWord(int i, String word, ViewGroup viewGroup) {
        View view = LayoutInflater.from(this).inflate(R.layout.benefit_word, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(word);
        switch (i % 3) {
            case 0:
                tv.setBackgroundResource(R.drawable.benefit_bg_1);
                break;
            case 1:
                tv.setBackgroundResource(R.drawable.benefit_bg_2);
                break;
            case 2:
                tv.setBackgroundResource(R.drawable.benefit_bg_3);
                break;
            default:
                tv.setBackgroundResource(R.drawable.benefit_bg_primary);
                break;
        }
        // The margin is set after addView because the inflated view has no layout params until the
        // LinearLayout assigns them. The cast needs those params.
        viewGroup.addView(tv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // This is 10 raw pixels, not density-scaled units.
        layoutParams.rightMargin = 10;
        tv.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.gamedetail_iv_download:
                startActivity(new Intent(this, GameDownloadActivity.class));
                break;
            case R.id.gamedetail_iv_share:
                // Sharing needs a login. The shared link joins the release base URL, the current
                // gid and this install's agent id.
                if (Constant.mIsLogined) {
                    new ShareDialog(this).setTitle(gameName)
                            .setDescribe(notice)
                            .setImgUrl(gameImage)
                            .setUrl(HttpUrl.URL_RELEASE + "welcome/jump?gid=" + gid + "&ag=" + APPUtil.getAgentId(context)).show();
                } else {
                    LoginUtils.loginClick(this);
                }
                break;
            case R.id.gamedetail_iv_comment:
                // Comment text from the dialog goes to sendComments only if the user is logged in.
                if (Constant.mIsLogined) {
                    new CommentDialog(this).setListener(new CommentDialog.OnListener() {
                        @Override
                        public void onConfirm(String text) {
                            sendComments(text);
                        }
                    }).show();
                } else {
                    LoginUtils.loginClick(context);
                }
                break;
            case R.id.layout_download:
            case R.id.text_download:
            case R.id.progress_download:
                // All three download views behave the same; the choice between booking and
                // downloading is fixed since onCreate.
                if (booking) {
                    bookGame();
                } else {
                    onClickDownload();
                }
                break;
            case R.id.cv_answer:
                // Ignored until details load. The detail is posted sticky before startActivity so
                // AnswerActivity can still pick it up after it starts.
                if (mGameDetail == null) return;
                Intent intent = new Intent(context, AnswerActivity.class);
                intent.putExtra("gid", gid);
                EventBus.getDefault().postSticky(mGameDetail);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void bookGame() {
        // Any reply shows its b message as a toast. Only an a of "1" switches the label to booked.
        // Errors are silent.
        NetWork.getInstance().bookingGame(gid, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABResult abResult) {
                if (abResult == null) return;
                Toast.makeText(context, abResult.getB(), Toast.LENGTH_SHORT).show();
                if ("1".equals(abResult.getA())) {
                    mTextViewDownload.setText("已预约");
                }
            }
        });
    }

    private void sendComments(final String text) {
        // Only the exact empty string is rejected here.
        if ("".equals(text)) {
            Util.toast(this, "文章内容不能为空");
        } else {
            // The send runs in doInBackground, off the main thread, and the toast in onPostExecute
            // on the main thread. A null result shows nothing.
            new AsyncTask<Void, Void, WriteCommentResult>() {

                @Override
                protected WriteCommentResult doInBackground(Void... params) {
                    return GetDataImpl.getInstance(context).sendCommentUrl(gid, "0", text);
                }

                @Override
                protected void onPostExecute(WriteCommentResult result) {
                    super.onPostExecute(result);
                    if (result == null) return;
                    Util.toast(context, result.getB());
                }
            }.execute();
        }
    }

    private void updateUIDownload() {
        // With no task for gid, the bar is full and the label reads download, so the button looks
        // plain.
        if (!booking && mGameDetail != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {
                updateProgress(task.progress);
                if (task.progress.status == Progress.LOADING) {
                    // A listener is attached only to a running task, so onProgress keeps the bar
                    // moving; other states just get their static label from updateProgress.
                    task.register(new GameDownloadListener(gid));
                }
            } else {
                mProgressDownload.setProgress(10000);
                mTextViewDownload.setText("下载");
            }
        }
    }

    /**
     * Routes task callbacks back into this screen: progress and finish update the button, finish
     * also starts the install, and errors are only printed.
     */
    private class GameDownloadListener extends DownloadListener {
        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress);
            // Installation starts automatically from the file path recorded in the task's
            // progress.
            APPUtil.installApk(GameDetailsLIActivity.this, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * The labels written here are the states that onClickDownload and doNeedPermissionAction
     * compare against, so the strings must match exactly. For example, a LOADING fraction of
     * 0.4567 gives bar 4567 and the label "已下载45.67%".
     */
    private void updateProgress(Progress progress) {
        // extra1 holds the ApkModel stored by startDownload; it is read only in the FINISH case.
        ApkModel apkModel = (ApkModel) progress.extra1;
        mProgressDownload.setProgress((int) (progress.fraction * 10000.0F));
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                mTextViewDownload.setText("继续下载");
                break;
            case Progress.WAITING:
                mTextViewDownload.setText("等待");
                break;
            case Progress.LOADING:
                mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                break;
            case Progress.FINISH:
                // A finished task shows "open" if the package is installed, or "install" if the
                // APK file still exists. Otherwise the task is removed and the label goes back to
                // download, so the next click starts over.
                if (APPUtil.isAPPInstalled(this, apkModel.packagename)) {
                    mTextViewDownload.setText("打开");
                } else if (APPUtil.isApkFileExit(progress.filePath)) {
                    mTextViewDownload.setText("安装");
                } else {
                    OkDownload.getInstance().removeTask(gid);
                    mTextViewDownload.setText("下载");
                }
                break;
            case Progress.ERROR:
                mTextViewDownload.setText("继续下载");
                break;
        }
    }

    private void onClickDownload() {
        // Acts only after details load. A downloading or waiting label pauses, and the open label
        // launches the package. The label is then passed on anyway, and doNeedPermissionAction
        // acts only on the download, resume and install labels.
        if (mGameDetail != null) {
            String s = mTextViewDownload.getText().toString();
            if (s.contains("已下载") || s.equals("等待")) {
                DownloadTask task = OkDownload.getInstance().getTask(gid);
                task.pause();
            } else if (s.equals("打开")) {
                try {
                    APPUtil.openOtherApp(this, mGameDetail.getC().getApkname());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            doNeedPermissionAction(s);
        }
    }

    /**
     * The string is the button label read before any action in onClickDownload, not a permission
     * name.
     */
    private void doNeedPermissionAction(String s) {
        if (s.equals("下载")) {
            startDownload();
        } else if (s.equals("继续下载")) {
            OkDownload.getInstance().getTask(gid).register(new GameDownloadListener(gid))
                    .start();
        } else if (s.equals("安装")) {
            boolean isRequest = false;
            // From Android O onward, installing from the app needs canRequestPackageInstalls.
            // Without it, the unknown-sources settings screen for this package opens, and the
            // install is not retried here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isRequest = getPackageManager().canRequestPackageInstalls();
            } else {
                isRequest = true;
            }
            if (isRequest) {
                DownloadTask task = OkDownload.getInstance().getTask(gid);
                APPUtil.installApk(this, new File(task.progress.filePath));
            } else {
                Toast.makeText(context, "请授予盒子安装未知来源应用的权限", Toast.LENGTH_SHORT).show();
                Uri uri = Uri.parse("package:" + "com.velvirio.gamebox");
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), 10086);
            }
        }
    }
    /**
     * The three button views are disabled while the URL request is pending, so repeated taps
     * cannot start two requests. Both callbacks enable them again.
     */
    private void startDownload() {
        if (mGameDetail != null) {
            Toast.makeText(context, "正为主人准备专属安装包哦~稍后将自动下载~", Toast.LENGTH_LONG).show();
            mProgressDownload.setClickable(false);
            mTextViewDownload.setClickable(false);
            mLayoutDownload.setClickable(false);

            NetWork.getInstance().requestDownLoadUriNew(mGameDetail.getC().getId(),
                    APPUtil.getAgentId(context),
                    new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            e.printStackTrace();
                            LogUtils.e("---------------DownLoadError-----------------");
                            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            mProgressDownload.setClickable(true);
                            mTextViewDownload.setClickable(true);
                            mLayoutDownload.setClickable(true);
                        }

                        @Override
                        public void onResponse(NewDownloadBean newDownloadBean) {

                            mProgressDownload.setClickable(true);
                            mTextViewDownload.setClickable(true);
                            mLayoutDownload.setClickable(true);

                            if (newDownloadBean == null) return;
                            // A negative a code is a server refusal, and its b text is shown.
                            if (Integer.parseInt(newDownloadBean.getA()) < 0) {
                                Toast.makeText(context, newDownloadBean.getB(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            try {
                                final String url = newDownloadBean.getC();
                                // Only URLs starting with "http" continue; anything else shows the
                                // generic network toast.
                                if (newDownloadBean.getC() == null || !url.startsWith("http")) {
                                    Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (url != null) {
                                    // The model travels as extra1 so updateProgress can check
                                    // packagename once the download finishes.
                                    ApkModel apkModel = new ApkModel();
                                    apkModel.id = mGameDetail.getC().getId();
                                    apkModel.name = mGameDetail.getC().getGamename();
                                    apkModel.packagename = mGameDetail.getC().getApkname();
                                    apkModel.iconUrl = mGameDetail.getC().getPic1();
                                    apkModel.url = url;
                                    GetRequest<File> request = OkGo.get(apkModel.url);
                                    // The task is tagged with gid and saved, so later getTask(gid)
                                    // calls, including the one in onResume, find it again.
                                    OkDownload.request(gid, request)
                                            .priority(apkModel.priority)
                                            .extra1(apkModel)
                                            .save()
                                            .register(new GameDownloadListener(gid)).start();
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        }
    }
}
