/*
 * Lists the user's trial-play task history page by page and opens TaskDetailActivity for a tapped
 * entry. onCreate requests the first page and registers a load-more listener that requests the
 * later ones. getData appends each page to the shared data list and tells the load-more module
 * whether more pages remain or the load failed.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.TaskRecordAdapter;
import com.velvirio.gamebox.domain.TaskRecordResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 任务记录
 */
public class TaskRecordActivity extends BaseActivity {
    private RecyclerView rvTaskRecord;
    private TaskRecordAdapter adapter;

    private List<TaskRecordResult.CBean.LogInfoBean> data = new ArrayList<>();
    /**
     * page is the next page to request. Each call passes the current value and then advances it,
     * so the first load asks for 1 and the first load-more asks for 2. A failed load sets it back to
     * the failed page, so the retry asks for that page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_record);
        initTitle(R.id.navigation_title, R.id.tv_back, "试玩记录");
        rvTaskRecord = findViewById(R.id.rv_task_record);
        getData(page++);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        adapter = new TaskRecordAdapter(R.layout.item_task_try, data);
        rvTaskRecord.setLayoutManager(manager);
        rvTaskRecord.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));

        // The tapped record's tid becomes the extra that TaskDetailActivity reads.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, TaskDetailActivity.class);
            intent.putExtra("tid", data.get(position).getTid());
            startActivity(intent);
        });
    }

    /**
     * The page parameter shadows the field; the callbacks write it back into the field only when a
     * load fails.
     */
    private void getData(int page) {
        NetWork.getInstance().getTryTaskRecord(String.valueOf(page), new OkHttpClientManager.ResultCallback<TaskRecordResult>() {
            @Override
            public void onResponse(TaskRecordResult result) {
                // A null result, a null c and a network error are all handled the same way:
                // restore the field and mark the load as failed.
                if (result == null) {
                    TaskRecordActivity.this.page = page;
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                if (result.getC() != null) {
                    // New records are appended after earlier pages, never replacing them.
                    data.addAll(result.getC().getLogInfo());
                    adapter.notifyDataSetChanged();
                    // The end is found by comparing the requested page, as a string, with
                    // totalPage. For example, page 3 against "3" ends loading, while any other
                    // value allows another load-more.
                    if (String.valueOf(page).equals(result.getC().getTotalPage())) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    TaskRecordActivity.this.page = page;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                TaskRecordActivity.this.page = page;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
