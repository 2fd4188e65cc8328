/*
 * Shows one trial-play task, identified by the "tid" string extra, and drives its accept and
 * reward steps. onResume calls getData each time the screen is shown; getData fills the views and
 * stores the game id in gid and the status code in flag. onClick reads those two fields: the
 * download button and the in-progress state open the game page, status "-1" calls acceptTask, and
 * status "1" calls getReward. On a successful a of "1", both of those set the button text and flag
 * at once, then call getData to reload from the server.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.TaskDetailResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import okhttp3.Request;

/**
 * 试玩任务详情
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView gameIcon;
    private TextView gameName;
    private TextView finishNum;
    private TextView taskTime;
    private TextView benefit1;
    private TextView benefit2;
    private TextView benefit3;
    private TextView taskContent;
    private TextView taskReward;
    private TextView taskRule;
    private TextView tvDownload;
    private TextView tvGet;

    /**
     * gid and flag start empty and are set only by getData's response. Until that arrives, the
     * download button returns early and the get button matches no status case.
     */
    private String gid = "";
    private String tid = "";
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // This context is used for Glide, intents, toasts and GetDataImpl throughout the screen.
        context = TaskDetailActivity.this;
        InitView();
        // Primary-colored status bar with light icons.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    private void InitView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvDownload = findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(this);
        tvGet = findViewById(R.id.tv_get);
        tvGet.setOnClickListener(this);
        gameIcon = findViewById(R.id.game_icon);
        gameName = findViewById(R.id.game_name);
        finishNum = findViewById(R.id.finish_num);
        taskTime = findViewById(R.id.task_time);
        benefit1 = findViewById(R.id.benefit_1);
        benefit2 = findViewById(R.id.benefit_2);
        benefit3 = findViewById(R.id.benefit_3);
        taskContent = findViewById(R.id.task_content);
        taskReward = findViewById(R.id.task_reward);
        taskRule = findViewById(R.id.task_rule);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_download:
                // An empty gid means the detail has not loaded yet, so there is no game to open.
                if (gid.equals("")) {
                    return;
                }
                //下载游戏
                Intent intent = new Intent(context, GameDetailsLIActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
                break;
            case R.id.tv_get:
                // tid is re-read from the intent on every tap rather than taken from getData; an
                // empty string stops here.
                tid = getIntent().getStringExtra("tid");
                if (tid.equals("")) {
                    return;
                }
                // flag holds the status from the last getData, or the value set early by
                // acceptTask or getReward. "-2", "2" and "-9" are display-only states with no
                // action.
                switch (flag) {
                    case "-2":
                        //任务已结束
                        break;
                    case "-1":
                        //任务可接取
                        acceptTask();
                        break;
                    case "0":
                        //任务进行中
                        if (gid.equals("")) {
                            return;
                        }
                        //下载游戏
                        Intent intentGet = new Intent(context, GameDetailsLIActivity.class);
                        intentGet.putExtra("gid", gid);
                        startActivity(intentGet);
                        break;
                    case "1":
                        //任务可领取奖励，领取任务奖励
                        getReward();
                        break;
                    case "2":
                        //任务已完成
                        break;
                    case "-9":
                        //人数已满
                        break;
                }
                break;
        }
    }

    private void getData() {
        // The same placeholder image is shown while loading and when the icon fails to load.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png);
        NetWork.getInstance().getTryTaskDetail(getIntent().getStringExtra("tid"), new OkHttpClientManager.ResultCallback<TaskDetailResult>() {
            @Override
            public void onResponse(TaskDetailResult result) {
                if (result == null) return;

                if (result.getC() != null) {
                    // Any exception from the Glide load is swallowed, so the rest of the fields
                    // are still filled.
                    try {
                        Glide.with(context).load(result.getC().getPic()).apply(options).into(gameIcon);
                    } catch (Exception e) {

                    }
                    gameName.setText(result.getC().getGamename());
                    // The cases have no breaks until case 1, so a list of 3 sets benefit3,
                    // benefit2 and benefit1, a list of 2 sets the last two, and a list of 1 sets
                    // only benefit1. Other sizes, including 0 or more than 3, show none.
                    switch (result.getC().getFuli().size()) {
                        case 3:
                            benefit3.setVisibility(View.VISIBLE);
                            benefit3.setText(result.getC().getFuli().get(2));
                        case 2:
                            benefit2.setVisibility(View.VISIBLE);
                            benefit2.setText(result.getC().getFuli().get(1));
                        case 1:
                            benefit1.setVisibility(View.VISIBLE);
                            benefit1.setText(result.getC().getFuli().get(0));
                            break;
                    }
                    // For 120 people this reads "120人完成"; the reward line below reads "任务奖励：50金币"
                    // for a score of 50.
                    finishNum.setText(result.getC().getPeople() + "人完成");
                    taskTime.setText(result.getC().getTimeString());
                    taskContent.setText("任务要求：" + result.getC().getTaskString());
                    taskReward.setText("任务奖励：" + result.getC().getScore() + "金币");
                    taskRule.setText(result.getC().getRule());

                    // gid and flag are saved here for onClick to act on later.
                    gid = result.getC().getGameid();
                    String text = "";
                    flag = result.getC().getFinished();
                    // Maps each status code to the button label; an unknown code leaves the label
                    // empty.
                    switch (flag) {
                        case "-1":
                            //领取任务 任务开始
                            text = "领取任务";
                            break;
                        case "0":
                            //进行中 任务进行中
                            text = "进行中";
                            break;
                        case "1":
                            //领取奖励
                            text = "领取奖励";
                            break;
                        case "2":
                            //已完成
                            text = "已完成";
                            break;
                        case "-2":
                            //已结束
                            text = "已结束";
                            break;
                        case "-9":
                            //人数已满
                            text = "人数已满";
                            break;
                    }
                    tvGet.setText(text);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 接取任务
     */
    private void acceptTask() {
        // Sends the accept request for the current tid in the background. When a is "1", the
        // button shows in progress and flag becomes "0" before getData confirms it. The server
        // message b is shown as a toast whether the request succeeded or not.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).AcceptTask(tid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) return;
                if ("1".equals(result.getA())) {
                    tvGet.setText("进行中");
                    flag = "0";
                    getData();
                }
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * 领取试玩任务奖励
     */
    private void getReward() {
        // Claims the reward for the current tid in the background. On success, flag becomes "2" at
        // once, so another tap before the reload does nothing; the server message is always shown
        // as a toast.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getReward(tid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) return;
                if ("1".equals(result.getA())) {
                    tvGet.setText("已完成");
                    flag = "2";
                    getData();
                }
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the status each time the user comes back,
        // for example from the game page opened by the download button.
        getData();
    }
}
