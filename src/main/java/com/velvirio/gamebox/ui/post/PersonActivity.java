/*
 * Loads two independent things for one user: the header through getInfo and the posts through
 * getPosts. isCare mirrors the server's follow flag from the last getInfo. The follow button sends
 * the opposite action, and a successful change triggers getInfo again, so the header always
 * reflects the server. Posts are appended to postData, the adapter's list, and a tap opens
 * PostDetailActivity with the post's id.
 */
package com.velvirio.gamebox.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * A user's profile (extras "username" = full name, "uid"): avatar, name, fans and follow counts,
 * a follow/unfollow button and the user's posts, paged like PostFragment (page holds the next
 * page).
 */
public class PersonActivity extends BaseActivity {

    private String username;
    private ImageView ivUser;
    private TextView tvUsername, tvFans, tvCare, tvFollow;
    private PostsAdapter adapter;
    private List<PostListResult.CBean.ListsBean> postData = new ArrayList<>();
    private int page = 1;
    /**
     * Stays false until the first getInfo reply, so a tap before then sends a follow.
     */
    private boolean isCare = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("个人主页");
    }

    @Override
    protected void initView() {
        username = getIntent().getStringExtra("username");
        ivUser = findViewById(R.id.iv_user);
        tvUsername = findViewById(R.id.tv_username);
        tvFans = findViewById(R.id.tv_fans);
        tvCare = findViewById(R.id.tv_care);
        tvFollow = findViewById(R.id.tv_follow);
        // The button inverts isCare: while following it sends 0, otherwise 1.
        tvFollow.setOnClickListener(v -> setCare(isCare ? 0 : 1));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PostsAdapter(R.layout.post_item, postData);
        rv.setAdapter(adapter);
        // page++ passes the current page and moves page on, so the first load-more asks for page
        // 2.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getPosts(page++));
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, PostDetailActivity.class);
            intent.putExtra("pid", postData.get(position).getId());
            startActivity(intent);
        });
        adapter.setEmptyView(R.layout.post_empty);
        // Both requests go out together, and neither waits for the other.
        getInfo();
        getPosts(page++);
    }

    private void getInfo() {
        NetWork.getInstance().getMyInfo(username, new OkHttpClientManager.ResultCallback<MyResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(MyResult result) {
                // Without c the header keeps its layout defaults and isCare keeps its last value.
                if (result == null || result.getC() == null) return;
                MyResult.CBean c = result.getC();
                glide(c.getAvatar(), ivUser, new RequestOptions().circleCrop().placeholder(R.mipmap.user_logo).error(R.mipmap.user_logo));
                tvUsername.setText(c.getUser_nicename());
                tvFans.setText("粉丝 " + c.getFans());
                tvCare.setText("关注 " + c.getCollect());
                isCare = "1".equals(c.getIs_care());
                tvFollow.setText(isCare ? "已关注" : "关注");
            }
        });
    }

    private void getPosts(int pageNum) {
        NetWork.getInstance().getMyPost(username, pageNum, new OkHttpClientManager.ResultCallback<PostListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(PostListResult result) {
                if (result == null || result.getC() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                postData.addAll(result.getC().getLists());
                adapter.notifyDataSetChanged();
                // Paging stops once nowpage reaches totalpage. For example, 3 of 3 ends it, 2 of 3
                // allows another load, and a totalpage of 0 ends it after the first page.
                if (result.getC().getNowpage() >= result.getC().getTotalpage()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    /**
     * action 1 follows, 0 unfollows. The counts are read again after the server agrees.
     */
    private void setCare(int action) {
        NetWork.getInstance().setCare(action, username, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABResult result) {
                if (result == null) return;
                toast(result.getB());
                if (SUCCESS.equals(result.getA())) {
                    // Rather than flipping isCare locally, the fresh is_care from the server sets
                    // the flag and the button text.
                    getInfo();
                }
            }
        });
    }
}
