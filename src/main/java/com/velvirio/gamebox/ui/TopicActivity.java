/*
 * Runs in two modes, chosen by the commentId extra. Without it, the screen shows a topic header, a
 * horizontal row of past topics and the topic's replies, which getTopic loads; tapping a reply
 * reopens this activity in comment mode for that reply. With it, the header is hidden and
 * getSecondReplies lists the replies to that comment. Both modes share page and raise it as each
 * request is sent. After a reply is posted, page is reset to 1, the list is cleared and loaded
 * again.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.TopicAdapter;
import com.velvirio.gamebox.adapter.TopicReplyAdapter;
import com.velvirio.gamebox.adapter.TopicSecondReplyAdapter;
import com.velvirio.gamebox.dialog.CommentDialog;
import com.velvirio.gamebox.dialog.TopicRuleDialog;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.PastTopicResult;
import com.velvirio.gamebox.domain.TopicCommentDetail;
import com.velvirio.gamebox.domain.TopicResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 话题: a topic (extra "id"; none = the current one) with its rules, past topics and paged
 * replies. With the extra "commentId" the same screen lists the replies to that comment instead.
 * A new reply goes to the topic (pid "0") or to the comment. page holds the next page to load.
 */
public class TopicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the "id" extra, or "" if there is none. getTopic replaces it with the id the
     * server returns.
     */
    private String topicId;
    /**
     * Null selects topic mode; each mode-dependent branch below checks it.
     */
    private String commentId;
    private int page = 1;
    private RecyclerView rvReply;
    /**
     * Replies in topic mode. It may hold a single empty bean as the no-replies placeholder.
     */
    private List<TopicResult.CommentsBean> replies = new ArrayList<>();
    private TopicReplyAdapter replyAdapter;
    /**
     * Replies in comment mode, with the same placeholder rule.
     */
    private List<TopicCommentDetail.CBean.ListsBean> secondReplies = new ArrayList<>();
    private TopicSecondReplyAdapter secondAdapter;
    private List<PastTopicResult.PostsBean> pastTopics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        topicId = getIntent().getStringExtra("id");
        commentId = getIntent().getStringExtra("commentId");
        // An empty id is sent, not null, when no topic was chosen.
        if (topicId == null) {
            topicId = "";
        }
        findViewById(R.id.tv_reply).setOnClickListener(this);
        rvReply = findViewById(R.id.rv_reply);
        rvReply.setLayoutManager(new LinearLayoutManager(this));
        // Only the adapter for the current mode is created. The other stays null, and the code
        // paths that use it run only in its own mode.
        if (commentId == null) {
            initTitle(R.id.navigation_title, R.id.tv_back, "话题");
            findViewById(R.id.tv_rule).setOnClickListener(this);
            replyAdapter = new TopicReplyAdapter(R.layout.item_topic_reply, replies);
            rvReply.setAdapter(replyAdapter);
            // Load-more passes the current page and raises it, like the first call below.
            replyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getTopic(page++));
            // A reply opens its own replies; the empty placeholder row has no id.
            replyAdapter.setOnItemClickListener((a, view, position) -> {
                if (replies.get(position).getId() != null) {
                    startActivity(new Intent(context, TopicActivity.class).putExtra("id", topicId)
                            .putExtra("commentId", replies.get(position).getId()));
                }
            });
            initPast();
            getTopic(page++);
        } else {
            initTitle(R.id.navigation_title, R.id.tv_back, "回复");
            findViewById(R.id.ll_topic).setVisibility(View.GONE);
            secondAdapter = new TopicSecondReplyAdapter(R.layout.item_topic_reply, secondReplies);
            rvReply.setAdapter(secondAdapter);
            secondAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getSecondReplies(page++));
            getSecondReplies(page++);
        }
    }

    private void initPast() {
        RecyclerView rvPast = findViewById(R.id.rv_past);
        rvPast.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        TopicAdapter pastAdapter = new TopicAdapter(R.layout.item_past_topic, pastTopics);
        rvPast.setAdapter(pastAdapter);
        pastAdapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(context, TopicActivity.class).putExtra("id", pastTopics.get(position).getId())));
        NetWork.getInstance().getPastTopic(new OkHttpClientManager.ResultCallback<PastTopicResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PastTopicResult result) {
                // Past topics load once, and a failure simply leaves the row empty.
                if (result != null && result.getPosts() != null) {
                    pastTopics.addAll(result.getPosts());
                    pastAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getTopic(int pageNum) {
        // The page goes out as a string here, while getTopicCommentDetail takes an int.
        NetWork.getInstance().getTopicDetail(String.valueOf(pageNum), topicId, new OkHttpClientManager.ResultCallback<TopicResult>() {
            @Override
            public void onError(Request request, Exception e) {
                replyAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(TopicResult result) {
                if (result == null) {
                    replyAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                if (result.getId() != null) {
                    // Without an "id" extra the server answers with the current topic; replies
                    // go to the id it names.
                    topicId = result.getId();
                    ((TextView) findViewById(R.id.tv_topic_title)).setText(result.getPost_title());
                    ((TextView) findViewById(R.id.tv_topic_content)).setText(result.getContent());
                    // A failed or missing image falls back to the default picture.
                    Glide.with(context).load(result.getPic1())
                            .apply(new RequestOptions().placeholder(R.mipmap.wancms_default_pic).error(R.mipmap.wancms_default_pic))
                            .into((ImageView) findViewById(R.id.iv_topic));
                }
                List<TopicResult.CommentsBean> comments = result.getComments();
                if (comments == null || comments.isEmpty()) {
                    // A first page without replies shows the adapter's placeholder row.
                    if (pageNum == 1) {
                        replies.add(new TopicResult.CommentsBean());
                    }
                    // An empty page ends paging. Example: an empty page 1 adds the placeholder and
                    // ends; an empty page 3 only ends, keeping pages 1 and 2.
                    replyAdapter.notifyDataSetChanged();
                    replyAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // A non-empty page allows another load-more, so the end is reached only when a
                    // page comes back empty.
                    replies.addAll(comments);
                    replyAdapter.notifyDataSetChanged();
                    replyAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    private void getSecondReplies(int pageNum) {
        NetWork.getInstance().getTopicCommentDetail(pageNum, topicId, commentId, new OkHttpClientManager.ResultCallback<TopicCommentDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                secondAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(TopicCommentDetail result) {
                // A missing c counts as failure and leaves load-more retryable.
                if (result == null || result.getC() == null) {
                    secondAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                List<TopicCommentDetail.CBean.ListsBean> lists = result.getC().getLists();
                if (lists == null || lists.isEmpty()) {
                    // As in getTopic, a placeholder is added only for an empty first page.
                    if (pageNum == 1) {
                        secondReplies.add(new TopicCommentDetail.CBean.ListsBean());
                    }
                    secondAdapter.notifyDataSetChanged();
                    secondAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    secondReplies.addAll(lists);
                    secondAdapter.notifyDataSetChanged();
                    secondAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                // tv_rule has a listener only in topic mode, so this case can only come from
                // there.
                new TopicRuleDialog(this).show();
                break;
            case R.id.tv_reply:
                // Replying needs a login. Without one, the login flow starts and no dialog opens.
                if (!Constant.mIsLogined) {
                    LoginUtils.loginClick(this);
                    return;
                }
                // The dialog hands the entered text to sendReply.
                new CommentDialog(this).setListener(this::sendReply).show();
                break;
        }
    }

    /**
     * A reply to the topic has pid "0"; a reply to a comment names it. On success the list is
     * read again from page 1.
     */
    private void sendReply(String text) {
        // In topic mode, topicId is the id getTopic last stored, so a reply to the current topic
        // goes to the topic's real id.
        NetWork.getInstance().sendTopicComment(topicId, text, commentId == null ? "0" : commentId, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, "提交失败");
            }

            @Override
            public void onResponse(ABCResult result) {
                if (result == null) return;
                Util.toast(context, result.getB());
                if ("1".equals(result.getA())) {
                    // Resetting and then calling page++ makes the reload ask for page 1 and leaves
                    // page at 2 for the next load-more.
                    page = 1;
                    if (commentId == null) {
                        // Clearing first also removes any placeholder row before the fresh list
                        // arrives.
                        replies.clear();
                        getTopic(page++);
                    } else {
                        secondReplies.clear();
                        getSecondReplies(page++);
                    }
                }
            }
        });
    }
}
