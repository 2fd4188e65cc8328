/*
 * Shows one category of tasks as a vertical list, chosen by the integer "taskType" extra (1, 2 or
 * 3, defaulting to 1). initView picks the header image and title for the type and starts getTasks,
 * then initRV builds the adapter over the shared datas list that getTasks later refills. Tapping a
 * row's button branches on the task's finished status: "-1" routes to another screen or a detail
 * dialog by task id, "0" claims the reward through achieve, and "1" only shows a toast. A
 * successful claim calls getTasks again so the list matches the server.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.TaskAdapter;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.TaskResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.view.TaskDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 任务分类详情
 */
public class TaskClassifyActivity extends BaseActivity {
    /**
     * Category from the intent extra. Only 1, 2 and 3 set a header and load tasks; any other value
     * leaves the list empty because getTasks is never called.
     */
    private int taskType;

    private Context context;
    private RecyclerView rv_task;
    private TaskAdapter adapter;
    private ImageView iv_back;
    private ImageView background;
    private TextView task_title;
    /**
     * Backing list handed to the adapter by reference. getTasks clears and refills it in place, so
     * the adapter shows the new rows once notifyDataSetChanged is called.
     */
    private List<TaskResult.CBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_classify);
        context = TaskClassifyActivity.this;
        // A missing extra falls back to 1, the daily category.
        taskType = getIntent().getIntExtra("taskType", 1);
        initView();
        // Makes the status bar transparent with light icons, so the header image shows behind it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .statusBarDarkFont(false)
                .init();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> finish());

        background = findViewById(R.id.background);
        task_title = findViewById(R.id.navigation_title);

        // The three known types differ only in header image and title text; each one then loads
        // its own task list.
        switch (taskType) {
            case 1:
                //每日任务
                background.setImageResource(R.mipmap.task_bg_daily);
                task_title.setText("每日任务");
                getTasks(taskType);
                break;
            case 2:
                //新手任务
                background.setImageResource(R.mipmap.task_bg_novice);
                task_title.setText("新手任务");
                getTasks(taskType);
                break;
            case 3:
                //成就任务
                background.setImageResource(R.mipmap.task_bg_achievement);
                task_title.setText("成就任务");
                getTasks(taskType);
                break;
        }

        // The list is built whether or not a type matched, so an unknown type still shows an empty
        // list.
        initRV();
    }

    private void initRV() {
        rv_task = findViewById(R.id.rv_task);
        adapter = new TaskAdapter(datas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task.setLayoutManager(manager);
        // Only the task_btn child view fires the child click listener below; taps elsewhere on a
        // row do nothing here.
        adapter.addChildClickViewIds(R.id.task_btn);
        rv_task.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // finished is a string status. With "-1" the tap routes to where the task can be done,
            // "0" claims the reward, "1" warns against claiming twice, and any other value is
            // ignored.
            if (datas.get(position).getFinished().equals("-1")) {
                // Task ids pick the destination: 22 opens the invite screen, 21 opens a game page
                // or the dialog, 15, 17 and 18 open SafeActivity, 16 hands result code 28 back to
                // the caller and closes, and all other ids show the task's detail dialog.
                switch (datas.get(position).getTid()) {
                    case "22":
                        //去邀请
                        startActivity(new Intent(context, InviteActivity.class));
                        break;
                    case "21":
                        // A null game id, or the id "0", falls back to the detail dialog with the
                        // task's title and excerpt instead of opening a game page.
                        if (datas.get(position).getGameid() != null) {
                            String gid = datas.get(position).getGameid();
                            if (!gid.equals("0")) {
                                GameDetailsLIActivity.startSelf(context, gid);
                            } else {
                                showDetail(datas.get(position).getTitle(), datas.get(position).getExcerpt());
                            }
                        } else {
                            showDetail(datas.get(position).getTitle(), datas.get(position).getExcerpt());
                        }
                        break;
                    case "18":
                    case "17":
                    case "15":
                        startActivity(new Intent(context, SafeActivity.class));
                        break;
                    case "16":
                        setResult(28);
                        finish();
                        break;
                    default:
                        showDetail(datas.get(position).getTitle(), datas.get(position).getExcerpt());
                        break;
                }
            } else if (datas.get(position).getFinished().equals("0")) {
                //领取任务奖励
                achieve(datas.get(position).getTid(), datas.get(position).getId());
                // This refresh runs right away, before the claim request returns; the reloaded
                // list after a successful claim comes from achieve's callback.
                adapter.notifyDataSetChanged();
            } else if (datas.get(position).getFinished().equals("1")) {
                Toast.makeText(context, "请不要重复领取任务奖励", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTasks(int type) {
        // Only a response whose a is "1" and whose c list is non-null replaces the rows. A null
        // result, any other code, or an error leaves the current list untouched.
        NetWork.getInstance().requestTaskList(type, new OkHttpClientManager.ResultCallback<TaskResult>() {
            @Override
            public void onResponse(TaskResult result) {
                if (result == null) return;
                if (result.getA().equals("1")) {
                    if (result.getC() != null) {
                        // Clearing before adding keeps a reload from appending duplicate rows.
                        datas.clear();
                        datas.addAll(result.getC());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Opens a TaskDialog with the given title and description. The window parameters are changed
     * after show(), and both dimensions are set to wrap the content.
     */
    private void showDetail(String title, String des) {
        TaskDialog taskDialog = new TaskDialog(context, title, des);
        taskDialog.show();
        Window window = taskDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 领取任务奖励
     *
     * @param tid 任务id
     * @param id  id
     */
    private void achieve(String tid, String id) {
        // The claim request runs off the main thread in doInBackground. onPostExecute runs on the
        // main thread, shows the server message b and, when a is "1", reloads this category.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).AchieveTask(tid, id);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) return;
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(context, result.getB() + "", Toast.LENGTH_SHORT).show();
                if (result.getA().equals("1")) {
                    getTasks(taskType);
                }
            }
        }.execute();
    }
}
