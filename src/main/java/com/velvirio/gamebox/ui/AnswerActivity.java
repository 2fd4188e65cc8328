/*
 * Lists the questions asked about one game page by page, and lets the user ask a question or
 * answer one. getData feeds the paged list through the adapter's load-more module, and the page
 * field always holds the next page to fetch. A tap on a question calls showAnswers, which fetches
 * its first page of answers into a dialog. That dialog's button and the ask button both go through
 * write, which requires login and reloads the list from page 1 once the post returns.
 */
package com.velvirio.gamebox.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.CommentDialog;
import com.velvirio.gamebox.domain.CommentsResult;
import com.velvirio.gamebox.domain.GameDetail;
import com.velvirio.gamebox.domain.WriteCommentResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏问答: the questions asked about one game (extra "gid"; the sticky GameDetail gives the title),
 * paged. Ask a question, or tap one to read its answers and answer it.
 */
public class AnswerActivity extends BaseActivity {

    /**
     * Game id from the launching intent; it is sent with every list, answer and post request.
     */
    private String gid;
    private QuestionAdapter adapter;
    /**
     * Next page to request; each call passes page++.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        gid = getIntent().getStringExtra("gid");
        // Taking the sticky GameDetail also clears it, so it is not delivered again. It is null
        // when none was posted, and the title then falls back to plain "问答".
        GameDetail detail = EventBus.getDefault().removeStickyEvent(GameDetail.class);
        initTitle(R.id.navigation_title, R.id.tv_back, detail != null && detail.getC() != null ? detail.getC().getGamename() + " 问答" : "问答");
        RecyclerView rv = findViewById(R.id.rv_answer);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionAdapter(new ArrayList<>());
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
        // Each load-more request fetches the page field and then advances it. After the first load
        // page is 2, so the next scroll asks for page 2 and leaves 3.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        adapter.setOnItemClickListener((a, view, position) -> showAnswers(adapter.getItem(position)));
        // "0" as pid means a new question rather than an answer.
        findViewById(R.id.tv_ask).setOnClickListener(v -> write("0"));
        // The first load asks for page 1 and leaves page at 2.
        getData(page++);
    }

    /**
     * The parameter shadows the field, so the callback sees the page that was requested, not the
     * field that has since moved on.
     */
    private void getData(int page) {
        NetWork.getInstance().requestAskList(gid, page, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(CommentsResult result) {
                // A missing body or list is treated like a network error, so the load-more footer
                // shows its failed state.
                if (result == null || result.getC() == null || result.getC().getLists() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // Page 1 replaces the list, which also drops stale rows after write resets paging;
                // later pages append.
                if (page == 1) {
                    adapter.setNewData(result.getC().getLists());
                } else {
                    adapter.addData(result.getC().getLists());
                }
                // Loading stops once the server's current page reaches its total, e.g. now_page 3
                // of total_page 3; otherwise the footer waits for the next scroll.
                if (result.getC().getNow_page() >= result.getC().getTotal_page()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    /**
     * The first page of answers to one question, with a button to answer it.
     */
    private void showAnswers(CommentsResult.CBean.ListsBean question) {
        // Only page 1 of answers is requested, and on error no dialog is shown.
        NetWork.getInstance().getAnswerList(1, gid, question.getId(), new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(CommentsResult result) {
                // A missing body or list yields an empty answer list, so the dialog still opens
                // with its answer button.
                List<CommentsResult.CBean.ListsBean> answers = result == null || result.getC() == null || result.getC().getLists() == null
                        ? new ArrayList<>() : result.getC().getLists();
                String[] lines = new String[answers.size()];
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = answers.get(i).getNicename() + "：" + answers.get(i).getContent();
                }
                // The message is only set when there are no answers, since an AlertDialog message
                // takes the place of its item list.
                new AlertDialog.Builder(context).setTitle(question.getContent())
                        .setMessage(lines.length == 0 ? "暂无回答" : null)
                        .setItems(lines, null)
                        .setPositiveButton("回答", (dialog, which) -> write(question.getId()))
                        .show();
            }
        });
    }

    /**
     * Asks a question (pid "0") or answers the question pid; login required.
     */
    private void write(String pid) {
        // Without login the login flow starts and nothing is posted.
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(context);
            return;
        }
        // The blocking post runs in AsyncTask's background step, and its result is handled back on
        // the main thread.
        new CommentDialog(this).setListener(text -> new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).sendQuestionUrl(gid, pid, text);
            }

            @Override
            protected void onPostExecute(WriteCommentResult result) {
                // A null result shows nothing and leaves the list as it is. Any other result shows
                // the server's message and reloads the list, whatever its status.
                if (result == null) return;
                Util.toast(context, result.getB());
                // Resetting to 1 before the call makes getData replace the list, and it leaves
                // page at 2 for further scrolling.
                page = 1;
                getData(page++);
            }
        }.execute()).show();
    }

    /**
     * Implementing LoadMoreModule is what gives the activity a load-more module through
     * getLoadMoreModule.
     */
    private static class QuestionAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

        QuestionAdapter(List<CommentsResult.CBean.ListsBean> data) {
            super(R.layout.item_game_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {
            // Reuses the game comment row, hiding its like view and showing the answer count in
            // the reply field.
            helper.setText(R.id.tv_name, item.getNicename())
                    .setText(R.id.tv_time, item.getTime())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_reply, "回答 " + item.getNumber_reply())
                    .setGone(R.id.tv_good, true);
        }
    }
}
