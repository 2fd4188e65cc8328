/*
 * Shows the posts of one topic. The topic bean arrives as the "data" extra: its id filters a paged
 * post list and its title fills the title bar. Paging works as in PostFragment. page holds the
 * next page to request and each load passes page++. A refresh or a 7856 result resets page to 1
 * after clearing postData. Rows offer report, a like toggle, share and detail, and the edit button
 * opens EditActivity preset with this topic.
 */
package com.velvirio.gamebox.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.BaseDialog;
import com.velvirio.gamebox.dialog.ConfirmDialog;
import com.velvirio.gamebox.dialog.ShareDialog;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PostTopicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The topic passed in by the caller. initView reads it, and getData, onCreate and onClick all
     * rely on it being set.
     */
    private TopicResult.CBean data;
    private String title = "";
    private int page = 1;
    private PostsAdapter adapter;
    private RecyclerView rv;
    private SwipeRefreshLayout refreshLayout;
    private ImageView ivTitleBg;
    private ImageView ivEdit;
    List<PostListResult.CBean.ListsBean> postData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_topic;
    }

    @Override
    protected void initView() {
        // Has to come before getData below, which reads data.getId().
        data = (TopicResult.CBean) getIntent().getSerializableExtra("data");
        ivTitleBg = findViewById(R.id.iv_title_bg);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postData.clear();
                adapter.notifyDataSetChanged();
                getData(page++);
            }
        });
        // Shows the spinner for the first load. getData's callbacks turn it off.
        refreshLayout.setRefreshing(true);
        initRV();
        // Requests page 1 and leaves page at 2.
        getData(page++);
    }

    private void initRV() {
        adapter = new PostsAdapter(R.layout.post_item, postData);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        adapter.addChildClickViewIds(R.id.tv_content, R.id.tv_share, R.id.tv_set_good, R.id.iv_report);
        rv.setAdapter(adapter);
        // Load-more passes the current page and then advances it, as in initView.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, PostDetailActivity.class);
            intent.putExtra("pid", postData.get(position).getId());
            // The detail screen is opened with startActivity, so returning from it does not
            // trigger the 7856 reload.
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // iv_report always leads to the report dialog and then reportPost. There is no
            // own-post branch here.
            switch (view.getId()) {
                case R.id.iv_report:
                    new ReportDialog(PostTopicActivity.this).setListener(new ReportDialog.OnListener() {
                        @Override
                        public void onReport(BaseDialog dialog) {
                            new ConfirmDialog(PostTopicActivity.this).setListener(new ConfirmDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    reportPost(postData.get(position).getId());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
                    break;
                case R.id.tv_set_good:
                    // Toggle: is_good "0" sends action 1, and any other value sends 0.
                    collectPost("0".equals(postData.get(position).getIs_good()) ? 1 : 0, postData.get(position).getId(), position);
                    break;
                case R.id.tv_share:
                    share(postData.get(position).getId());
                    break;
                case R.id.tv_content:
                    startActivity(new Intent(mContext, PostDetailActivity.class).putExtra("pid", postData.get(position).getId()));
                    break;
            }
        });
    }


    private void getData(int pageNum) {
        // Filters by this topic's id and always asks for type 1.
        NetWork.getInstance().getPostList(pageNum, data.getId(), 1, new OkHttpClientManager.ResultCallback<PostListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                page = pageNum;
                adapter.getLoadMoreModule().loadMoreFail();
                e.printStackTrace();
            }

            @Override
            public void onResponse(PostListResult result) {
                refreshLayout.setRefreshing(false);
                if (result != null && result.getC() != null) {
                    postData.addAll(result.getC().getLists());
                    adapter.notifyDataSetChanged();
                    // Example: nowpage 2 with totalpage 2 ends load-more.
                    if (result.getC().getNowpage() >= result.getC().getTotalpage()) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // A response without C shows the server's message, if any. It then marks
                    // load-more failed so the footer offers a retry of the same page.
                    if (result != null && result.getB() != null) {
                        toast(result.getB());
                    }
                    page = pageNum;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // data is read from the intent in initView, so it must already be set when this line runs.
        title = data.getTitle();
        ((TextView) findViewById(R.id.navigation_title)).setText(title);
        initTitle(title);
        // Transparent status bar with light status icons.
        ImmersionBar.with(mContext)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    final void reportPost(String postId) {
        NetWork.getInstance().report(postId, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onResponse(ABResult result) {
                if (result != null) {
                    // The server message in B is toasted regardless of the outcome.
                    Util.toast(mContext, result.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void collectPost(int action, String postId, int position) {
        NetWork.getInstance().collectPost(action, postId, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onResponse(ABResult result) {
                if (result == null) {
                    return;
                }
                if (SUCCESS.equals(result.getA())) {
                    PostListResult.CBean.ListsBean bean = postData.get(position);
                    // Unlike lowers the count by one and like raises it, so "5" becomes "4" or
                    // "6". The string must parse as an integer.
                    if (action == 0) {
                        bean.setIs_good("0");
                        int good = Integer.valueOf(bean.getGood()) - 1;
                        bean.setGood(String.valueOf(good));
                    } else {
                        bean.setIs_good("1");
                        int good = Integer.valueOf(bean.getGood()) + 1;
                        bean.setGood(String.valueOf(good));
                    }
                    // Only the toggled row is redrawn.
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void share(String postId) {
        NetWork.getInstance().share(postId, new OkHttpClientManager.ResultCallback<ShareResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShareResult result) {
                // The dialog is built only when C is present.
                if (result != null && result.getC() != null) {
                    new ShareDialog(PostTopicActivity.this).setTitle(result.getC().getTitle()).setDescribe(result.getC().getDescription())
                            .setUrl(result.getC().getUrl()).setImgUrl(result.getC().getPic()).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // EditActivity returns 7856 after a post is published: reload from page 1.
        if (resultCode == 7856) {
            page = 1;
            // postData is cleared here and refilled by getData, whose notifyDataSetChanged redraws
            // the list once the response arrives.
            postData.clear();
            getData(page++);
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the editor preset with this topic's id and title. Its 7856 result reloads the
        // list.
        if (view.getId() == R.id.iv_edit) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("topicId", data.getId());
            intent.putExtra("topicText", data.getTitle());
            startActivityForResult(intent, 7856);
        }
    }
}
