/*
 * Shows the community feed: a horizontal strip of topics above a paged, vertically scrolled post
 * list whose type follows the selected tab. getData loads posts one page at a time, and page holds
 * the next page to request, so each caller passes page++. The first load, a tab switch,
 * pull-to-refresh and a 7856 activity result each reset page to 1 and clear postData before
 * loading. Responses are appended to postData, which backs postsAdapter, and they drive its
 * load-more footer. Child clicks on a post need a login and lead to report or delete dialogs, a
 * like toggle, sharing or the detail screen.
 */
package com.velvirio.gamebox.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.BaseDialog;
import com.velvirio.gamebox.dialog.ConfirmDialog;
import com.velvirio.gamebox.dialog.ShareDialog;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PostFragment extends BaseLazyLoadFragment implements View.OnClickListener {


    private RecyclerView rvPost;
    private RecyclerView rvTopic;
    private PostsAdapter postsAdapter;
    private TopicAdapter topicAdapter;
    private ImageView ivEdit;
    private TextView tvMore;
    private SwipeRefreshLayout refreshLayout;
    private TabLayout tabPost;

    /**
     * Backs topicAdapter. getTopic fills it, and a tap on a topic reads it by position.
     */
    private List<TopicResult.CBean> topicData = new ArrayList<>();
    /**
     * Backs postsAdapter. Each change here is followed by a notify call so the list stays in step.
     * Click handlers index into it by adapter position.
     */
    List<PostListResult.CBean.ListsBean> postData = new ArrayList<>();
    /**
     * The next page number to request, not the last one loaded. It is 1 before the first load and
     * becomes 2 once page 1 has been requested.
     */
    private int page = 1;
    /**
     * The post list type sent with every list request. The tab sets it: 1 for the first tab, 2 for
     * the second.
     */
    private int postType = 1;

    public static PostFragment getInstance() {
        return new PostFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.post_fragment;
    }

    @Override
    protected void initView() {
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        tabPost = (TabLayout)findViewById(R.id.tab_community);
        tvMore = (TextView) findViewById(R.id.tv_more);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rvTopic = (RecyclerView) findViewById(R.id.rv_topic);
        rvPost = (RecyclerView) findViewById(R.id.rv_community);
        ivEdit.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        initRV();
        // initTopic also starts the topic request, so topics load while the fragment is being set
        // up.
        initTopic();
        // Pull-to-refresh restarts from page 1. The adapter is told of the clearing at once, as on a
        // tab change.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            postData.clear();
            postsAdapter.notifyDataSetChanged();
            getData(page++);
        });
        tabPost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Only positions 0 and 1 are mapped. Any other position keeps the previous
                // postType.
                switch (position){
                    case 0:
                        postType = 1;
                        break;
                    case 1:
                        postType = 2;
                        break;
                }
                page = 1;
                postData.clear();
                postsAdapter.notifyDataSetChanged();
                // Example: switching to the second tab sets postType 2, asks for page 1 and leaves
                // page at 2 for the next load-more.
                getData(page++);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTopic() {
        topicAdapter = new TopicAdapter(R.layout.post_topic_item, topicData);
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvTopic.setLayoutManager(manager);
        rvTopic.setAdapter(topicAdapter);
        // The tapped topic bean goes to PostTopicActivity as the "data" extra, and that screen
        // reads it back for its id and title.
        topicAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(getAttachActivity(), PostTopicActivity.class);
            intent.putExtra("data", topicData.get(i));
            startActivity(intent);
        });
        getTopic();
    }

    private void initRV() {
        postsAdapter = new PostsAdapter(R.layout.post_item, postData);
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvPost.setLayoutManager(manager);
        // Only these child views are routed to the child-click listener below.
        postsAdapter.addChildClickViewIds(R.id.tv_content, R.id.tv_share, R.id.tv_set_good, R.id.iv_report);
        rvPost.setAdapter(postsAdapter);
        // The footer asks for the next page. page++ passes the current value and then advances it:
        // page 2 is requested and page becomes 3.
        postsAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        postsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getAttachActivity(), PostDetailActivity.class);
            intent.putExtra("pid", postData.get(position).getId());
            // Uses request code 7856. onActivityResult reloads the feed when the detail screen
            // returns result code 7856.
            startActivityForResult(intent,7856);
        });
        postsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Every child action needs a login. Without one the login flow starts and the tap does
            // nothing else.
            if (!Constant.mIsLogined) {
                LoginUtils.loginClick(getContext());
                return;
            }
            switch (view.getId()) {
                case R.id.iv_report:
                    // A post whose full name equals the logged-in user name counts as the user's
                    // own.
                    if (postData.get(position).getFull_name().equals(Constant.mUserName)) {
                        // own post: the dialog offers deletion
                        new ReportDialog(getAttachActivity()).setType(1).setListener(new ReportDialog.OnListener() {
                            @Override
                            public void onReport(BaseDialog dialog) {
                                // Deletion takes two steps: the report dialog first, then this
                                // confirm dialog. Its confirm button calls deletePost with the
                                // row's id and position.
                                new ConfirmDialog(getAttachActivity()).setText("确定要删除该帖子吗？")
                                        .setListener(new ConfirmDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        deletePost(postData.get(position).getId(), position);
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
                    } else {
                        // For someone else's post, the report dialog is followed by a confirm
                        // dialog that leads to reportPost.
                        new ReportDialog(getAttachActivity()).setListener(new ReportDialog.OnListener() {
                            @Override
                            public void onReport(BaseDialog dialog) {
                                new ConfirmDialog(getAttachActivity()).setListener(new ConfirmDialog.OnListener() {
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
                    }
                    break;
                case R.id.tv_set_good:
                    // The action sent is the opposite of the current state: is_good "0" sends 1
                    // (like), and any other value sends 0 (unlike).
                    collectPost("0".equals(postData.get(position).getIs_good()) ? 1 : 0, postData.get(position).getId(), position);
                    break;
                case R.id.tv_share:
                    share(postData.get(position).getId());
                    break;
                // The remaining listed child, tv_content, opens the detail screen the same way an
                // item click does.
                default:
                    Intent intent = new Intent(getAttachActivity(), PostDetailActivity.class);
                    intent.putExtra("pid", postData.get(position).getId());
                    startActivityForResult(intent,7856);
                    break;
            }
        });
        // Shown in place of rows while the list has no posts.
        postsAdapter.setEmptyView(R.layout.post_empty);

    }

    @Override
    protected void initData() {
        // The first load requests page 1 and leaves page at 2.
        getData(page++);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // The editor is started with the same request code, so a 7856 result from it also
                // reloads the feed.
                startActivityForResult(new Intent(getContext(), EditActivity.class), 7856);
                break;
            case R.id.tv_more:
                Util.skip(getContext(), TopicListActivity.class);
                break;
        }
    }

    private void getData(int pageNum) {
        // Passes "0" where PostTopicActivity passes a topic id, together with the tab's postType.
        NetWork.getInstance().getPostList(pageNum, "0", postType, new OkHttpClientManager.ResultCallback<PostListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the refresh spinner. loadMoreFail lets the user retry from
                // the load-more footer, and page goes back so the retry asks for the failed page.
                refreshLayout.setRefreshing(false);
                page = pageNum;
                postsAdapter.getLoadMoreModule().loadMoreFail();
                e.printStackTrace();
            }

            @Override
            public void onResponse(PostListResult result) {
                refreshLayout.setRefreshing(false);
                if (result != null && result.getC() != null) {
                    // New rows are appended, so page 1 has to follow a clear or posts would
                    // repeat.
                    postData.addAll(result.getC().getLists());
                    postsAdapter.notifyDataSetChanged();
                    // A nowpage at or past totalpage ends load-more. For example, 3 of 3 stops
                    // further loads, while 2 of 3 keeps the footer active.
                    if (result.getC().getNowpage() >= result.getC().getTotalpage()) {
                        postsAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        postsAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }

            }
        });
    }


    private void getTopic() {
        NetWork.getInstance().getPostTopicList(new OkHttpClientManager.ResultCallback<TopicResult>() {
            @Override
            public void onResponse(TopicResult result) {
                // Topics are only appended and topicData is never cleared. getTopic is called only
                // from initTopic.
                if (result != null && result.getC() != null) {
                    topicData.addAll(result.getC());
                    topicAdapter.notifyDataSetChanged();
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
                // On success the row is updated in place rather than reloaded.
                if (SUCCESS.equals(result.getA())) {
                    PostListResult.CBean.ListsBean bean = postData.get(position);
                    // Unlike: is_good becomes "0" and the count string drops by one, e.g. "5" to
                    // "4". The count must parse as an integer.
                    if (action == 0) {
                        bean.setIs_good("0");
                        int good = Integer.valueOf(bean.getGood()) - 1;
                        bean.setGood(String.valueOf(good));
                    } else {
                        bean.setIs_good("1");
                        int good = Integer.valueOf(bean.getGood()) + 1;
                        bean.setGood(String.valueOf(good));
                    }
                    // Only the changed row is redrawn.
                    postsAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    final void reportPost(String postId) {
        NetWork.getInstance().report(postId, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onResponse(ABResult result) {
                if (result != null) {
                    // The server message in B is toasted whether or not the report succeeded.
                    Util.toast(getContext(), result.getB());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    final void deletePost(String postId, int position) {
        NetWork.getInstance().deletePostDetail(postId,
                new OkHttpClientManager.ResultCallback<PostDetailResult>() {
            @Override
            public void onResponse(PostDetailResult result) {
                if (result == null) {
                    return;
                }
                // The message is toasted before success is checked, so a failure message also
                // reaches the user.
                Util.toast(getContext(), result.getB());
                if (SUCCESS.equals(result.getA())) {
                    // position is the one captured when the dialog opened. The row is removed only
                    // when the result reports success.
                    postsAdapter.remove(position);
                    postsAdapter.notifyDataSetChanged();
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
                // The dialog is built only when C is present, using its title, description, url
                // and picture.
                if (result != null && result.getC() != null) {
                    new ShareDialog(getAttachActivity())
                            .setTitle(result.getC().getTitle())
                            .setDescribe(result.getC().getDescription())
                            .setUrl(result.getC().getUrl())
                            .setImgUrl(result.getC().getPic())
                            .show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so the detail screen or the editor can trigger the
        // reload by returning 7856.
        if(resultCode==7856){
            page = 1;
            postData.clear();
            postsAdapter.notifyDataSetChanged();
            getData(page++);
        }
    }
}
