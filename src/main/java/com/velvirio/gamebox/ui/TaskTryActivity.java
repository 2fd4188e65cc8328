/*
 * Shows the trial-play bounty tasks in two lists, plus the finished count: a "new" list filled
 * only from page 1, and a "hot" list that grows page by page. onResume clears both lists and
 * requests page 1, and the hot list's load-more listener requests later pages through the same
 * getTasks. Tapping an item in either list opens TaskDetailActivity with its tid, and the record
 * link opens TaskRecordActivity.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.TaskTryAdapter;
import com.velvirio.gamebox.domain.TaskTryResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 试玩赏金任务
 */
public class TaskTryActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ImageView iv_back;
    private TextView finish_num;
    private TextView task_record;
    private RecyclerView rv_new;
    private RecyclerView rv_hot;
    private TaskTryAdapter adapterNew;
    private TaskTryAdapter adapterHot;
    /**
     * Backing lists shared by reference with their adapters and changed in place.
     */
    private List<TaskTryResult.CBean.AaBean> dataNew = new ArrayList<>();
    private List<TaskTryResult.CBean.AaBean> dataHot = new ArrayList<>();

    /**
     * The next page to request. onResume resets it to 1 each time the screen is shown; a failed
     * request sets it back to its page, so the retry asks for that page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_try);
        context = TaskTryActivity.this;

        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        task_record = findViewById(R.id.task_record);
        task_record.setOnClickListener(this);
        finish_num = findViewById(R.id.finish_num);

        initRV1();
        initRV2();
    }

    /**
     * The new list has no load-more listener; it is filled only when page 1 arrives.
     */
    private void initRV1() {
        rv_new = findViewById(R.id.rv_task_1);
        adapterNew = new TaskTryAdapter(dataNew);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_new.setLayoutManager(manager);
        rv_new.setAdapter(adapterNew);
        adapterNew.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, TaskDetailActivity.class);
            intent.putExtra("tid", dataNew.get(position).getTid());
            startActivity(intent);
        });
        // The empty view shows whenever the list has no items, including right after onResume
        // clears it.
        adapterNew.setEmptyView(R.layout.view_empty);
    }

    private void initRV2() {
        rv_hot = findViewById(R.id.rv_task_2);
        adapterHot = new TaskTryAdapter(dataHot);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hot.setLayoutManager(manager);
        rv_hot.setAdapter(adapterHot);
        adapterHot.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, TaskDetailActivity.class);
            intent.putExtra("tid", dataHot.get(position).getTid());
            startActivity(intent);
        });

        // Only the hot list pages; each load-more asks for the current page and then advances it.
        adapterHot.getLoadMoreModule().setOnLoadMoreListener(() -> getTasks(page++));
        adapterHot.setEmptyView(R.layout.view_empty);
    }

    /**
     * The response's aa is read as a list of lists: index 0 feeds the new list and index 1 the hot
     * list.
     */
    private void getTasks(int page) {
        NetWork.getInstance().getTryTasks(String.valueOf(page), new OkHttpClientManager.ResultCallback<TaskTryResult>() {
            @Override
            public void onResponse(TaskTryResult result) {
                // A null result, a null c and an error all restore the field to this page and mark
                // the load as failed, on the hot list only.
                if (result == null) {
                    TaskTryActivity.this.page = page;
                    adapterHot.getLoadMoreModule().loadMoreFail();
                    return;
                }
                if (result.getC() != null) {
                    // The finished count is rewritten from every successful response, for example
                    // "35人完成".
                    finish_num.setText(result.getC().getPeople() + "人完成");
                    // Only page 1 adds to the new list, so later pages do not repeat its items.
                    if (page == 1) {
                        dataNew.addAll(result.getC().getAa().get(0));
                        adapterNew.notifyDataSetChanged();
                    }
                    dataHot.addAll(result.getC().getAa().get(1));
                    adapterHot.notifyDataSetChanged();
                    // Loading stops once the server's page reaches totalPage, for example page 2
                    // of 2; a lower page leaves load-more enabled.
                    if (result.getC().getPage() >= result.getC().getTotalPage()) {
                        adapterHot.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapterHot.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    TaskTryActivity.this.page = page;
                    adapterHot.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                TaskTryActivity.this.page = page;
                adapterHot.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen; the record link opens the trial-play history.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.task_record:
                startActivity(new Intent(TaskTryActivity.this, TaskRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are cleared and page 1 is reloaded, so returning from a detail screen shows
        // the current state. The adapters are told of the clearing at once.
        page = 1;
        dataHot.clear();
        dataNew.clear();
        adapterHot.notifyDataSetChanged();
        adapterNew.notifyDataSetChanged();
        getTasks(page++);
    }
}
