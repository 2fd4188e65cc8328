/*
 * Lists every post topic: initView wires the list and its click handler to the shared data list,
 * then requests the topics once. The response appends them to that same list and refreshes the
 * adapter.
 */
package com.velvirio.gamebox.ui.post;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 全部话题: every topic; a tap opens its posts (PostTopicActivity, extra "data").
 */
public class TopicListActivity extends BaseActivity {

    /**
     * Shared by the adapter and the click handler, so a clicked position indexes straight into it.
     */
    private List<TopicResult.CBean> data = new ArrayList<>();
    private TopicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("全部话题");
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TopicAdapter(R.layout.item_topic_list, data);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, PostTopicActivity.class);
            // The whole CBean goes into the extra, which is why TopicResult.CBean is Serializable.
            intent.putExtra("data", data.get(position));
            startActivity(intent);
        });
        NetWork.getInstance().getPostTopicList(new OkHttpClientManager.ResultCallback<TopicResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TopicResult result) {
                // A null reply or null topic list is ignored; topics are appended rather than
                // replaced, so running the request again would list them twice.
                if (result != null && result.getC() != null) {
                    data.addAll(result.getC());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
