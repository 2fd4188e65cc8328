/*
 * Launch screen that shows a splash image and then hands off to MainActivity, optionally followed
 * by a target screen chosen by the actionId extra. onCreate schedules two timers. After one
 * second, getImageUrl fetches a server image and makes it clickable; after four seconds, the task
 * held in timer opens MainActivity, runs step2Way and finishes. The skip label and the image click
 * also end the splash, and both cancel timer so the delayed launch does not fire a second time.
 * onCreate also initialises JPush with tags, reports the registration id to the server, and
 * registers MessageReceiver, which onDestroy unregisters.
 */
package com.velvirio.gamebox.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ImgResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.AppStatusManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.ExampleUtil;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.MyApplication;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
    /**
     * Game id passed to GameDetailsLIActivity; it defaults to "1" and is overwritten by the splash
     * image response and by the gid extra in step2Way.
     */
    private String gid = "1";
    private ImageView imageView;
    /**
     * Target read from the launching intent; 0, the default when the extra is missing, means only
     * MainActivity is opened.
     */
    private int actionId;
    private Intent startActivityIntent;
    private MessageReceiver mMessageReceiver;
    private Context context;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private TextView tv_jump;

    public static final String MESSAGE_RECEIVED_ACTION = "com.velvirio.gamebox.MESSAGE_RECEIVED_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 设置状态为splash
        AppStatusManager.getInstance().setAppStatus(1);
        startActivityIntent = new Intent(SplashActivity.this, MainActivity.class);
        actionId = getIntent().getIntExtra("actionId", 0);

        setContentView(R.layout.activity_splash);
        imageView= (ImageView) findViewById(R.id.iv_splash);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getImageUrl();
            }
        };
        // This one-shot Timer is separate from timer, so cancelling timer never stops the image
        // request.
        new Timer().schedule(timerTask,1000);
        TimerTask startMainTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> { // step2Way toasts: it needs the main thread
                // MainActivity is started before step2Way, so any target activity lands above it
                // and back returns to MainActivity rather than to the finished splash.
                startActivity(startActivityIntent);
                step2Way();
                finish();
                });
            }
        };
        timer = new Timer();
        timer.schedule(startMainTask,4000);
        registerMessageReceiver();  // used for receive msg
        //激活极光推送
        JPushInterface.init(getApplicationContext());
        Set<String> set = new HashSet<>();
        set.add(APPUtil.getAgentId(SplashActivity.this));
        set.add(Constant.mGameId );
        set.add("box");
        // Tags the device with the agent id, the game id and the fixed tag box; a result code of 0
        // is logged, and any other result is ignored.
        JPushInterface.setTags(getApplicationContext(), set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i==0){
                    LogUtils.e("设置成功");
                }
            }
        });
        LogUtils.e("极光推送参数="+JPushInterface.getRegistrationID(getApplicationContext()));
        // Sends the JPush registration id with fixed platform and tag values; both callbacks are
        // empty, so a failed report is silently dropped.
        NetWork.getInstance().getJpushUrl(JPushInterface.getRegistrationID(getApplicationContext()),"android" , "", "box", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });

        tv_jump=findViewById(R.id.tv_jump);
        // Does the same hand-off as the four-second task at once, and cancels timer so that task
        // does not launch MainActivity a second time.
        tv_jump.setOnClickListener(view -> {
            startActivity(startActivityIntent);
            step2Way();
            timer.cancel();
            finish();
        });
    }

    /**
     * Opens the screen named by actionId on top of MainActivity. 3 opens game details, and 5 and 6
     * open PtbActivity and RebateActivity only when Constant.mIsLogined is true. 7 opens
     * EventActivity, 8 only shows a toast, and any other value does nothing.
     */
    private void step2Way() {
        if (actionId!=0){
            switch (actionId){
                case 3://游戏详情
                    Intent intent = new Intent(SplashActivity.this, GameDetailsLIActivity.class);
                    actionIntent = intent;
                    // The gid extra wins over any gid the splash response set, and without it gid
                    // falls back to "1". An int deal extra of 1 gives isDeal true; any other
                    // value, or no extra, gives false.
                    gid = getIntent().getStringExtra("gid") == null ? "1" : getIntent().getStringExtra("gid");
                    boolean isDeal = getIntent().getIntExtra("deal", 0) == 1;
                    intent.putExtra("isDeal", isDeal);
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                    break;
                case 5://平台币活动
                    // A logged-out user gets the login flow and a toast instead, and the method
                    // returns without starting the target screen.
                    if (!Constant.mIsLogined) {
                        LoginUtils.loginClick(this);
                        Toast.makeText(context, "只有登录后才能充值平台币", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    actionIntent = new Intent(SplashActivity.this, PtbActivity.class);
                    startActivity(actionIntent);
                    break;
                case 6://返利活动
                    if (!Constant.mIsLogined) {
                        LoginUtils.loginClick(this);
                        Toast.makeText(context, "只有登录后才能申请返利", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    actionIntent = new Intent(SplashActivity.this, RebateActivity.class);
                    startActivity(actionIntent);
                    break;
                case 7:
                    actionIntent = new Intent(SplashActivity.this, EventActivity.class);
                    startActivity(actionIntent);
                    break;
                
                case 8:// 敬请期待
                    Toast.makeText(context, "敬请期待", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     *  获取启动图片
     */
    private void getImageUrl() {
        NetWork.getInstance().requestImg(Constant.mPhoneType, new OkHttpClientManager.ResultCallback<ImgResult>() {
            @Override
            public void onError(Request request, Exception e) {
                
            }

            @Override
            public void onResponse(ImgResult response) {
                
                // A null response is ignored, leaving the bundled placeholder and no click
                // handler.
                if (response==null){
                    return;
                }
                // Copied from getG before the status check, so it is set even when the status is
                // not "1".
                MyApplication.mShowChouJiang = response.getG();
                if (response.getA().equals("1")) {
                    // On success, getC supplies the game id for the image click and getB the image
                    // URL; the bundled splash image shows while loading and if loading fails.
                    gid = response.getC();
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.wancms_splash)
                            .error(R.mipmap.wancms_splash);
                    // Any exception thrown by Glide here is swallowed, so the click handler below
                    // is still installed.
                    try {
                    Glide.with(SplashActivity.this).load(response.getB()).apply(options).into(imageView);
                    } catch (Exception e) {
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancels the delayed launch, then opens MainActivity and the game
                            // details for the gid from this response, so back from details returns
                            // to MainActivity.
                            timer.cancel();
                            startActivity(startActivityIntent);
                            Intent intent = new Intent(SplashActivity.this, GameDetailsLIActivity.class);
                            intent.putExtra("gid", gid);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns a local broadcast with MESSAGE_RECEIVED_ACTION into a toast of the form "message :
     * text", plus an "extras : ..." line when extras are not empty. Intents with other actions are
     * ignored, and any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCustomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this app's process
     * reach MessageReceiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    private void setCustomMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels timer so that a splash closed early, for example with back, does not still
        // launch MainActivity when the four-second task would have fired.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        timer.cancel();
        super.onDestroy();
    }
    private Intent actionIntent=null;
    /**
     * Holds the four-second launch task, scheduled in onCreate and cancelled by the skip label,
     * the image click and onDestroy.
     */
    private Timer timer;
}
