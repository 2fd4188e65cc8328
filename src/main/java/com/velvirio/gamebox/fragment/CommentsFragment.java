/*
 * Shows one game's comments in a paged list, likes a comment, or opens its replies in a dialog.
 * initView builds the adapter and wires load-more, like and row taps, and initData then requests
 * page 1. Each load-more asks for the next number from the shared page counter: page 1 replaces
 * the rows, later pages append, and now_page against total_page decides whether more loading is
 * offered. A like runs on an AsyncTask and updates the row in place only when the server answers
 * "1". Replies come from a separate request and are shown as plain lines.
 */
package com.velvirio.gamebox.fragment;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.domain.CommentsResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏详情-评论: the game's comments, paged; like one, or tap it to read its replies.
 */
public class CommentsFragment extends BaseLazyLoadFragment {

    /**
     * Set once in initView from the "gid" argument and sent with every request.
     */
    private String gid;
    private CommentAdapter adapter;
    /**
     * Next page to request; each call passes page++.
     */
    private int page = 1;

    /**
     * Use this factory rather than the constructor: the game id travels in the arguments Bundle,
     * which Android restores when it recreates the fragment.
     */
    public static CommentsFragment getInstance(String gid) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comments;
    }

    @Override
    protected void initView() {
        // getArguments() is set only for fragments built through getInstance.
        gid = getArguments().getString("gid", "");
        RecyclerView rv = findViewById(R.id.rv_comments);
        rv.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        adapter = new CommentAdapter(new ArrayList<>());
        rv.setAdapter(adapter);
        // Shown while the adapter holds no rows, for example before the first page arrives or when
        // the game has no comments.
        adapter.setEmptyView(R.layout.view_empty);
        // page++ passes the current value and then advances it, so after initData has sent 1, the
        // first load-more sends 2.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        // Only taps on tv_good reach the child-click listener; taps elsewhere in a row go to the
        // item click listener.
        adapter.addChildClickViewIds(R.id.tv_good);
        // position is the data index, used both to fetch the item and later to refresh the row.
        adapter.setOnItemChildClickListener((a, view, position) -> like(adapter.getItem(position), position));
        adapter.setOnItemClickListener((a, view, position) -> showReplies(adapter.getItem(position)));
    }

    @Override
    protected void initData() {
        // Requests page 1 and leaves the counter at 2 for the first load-more.
        getData(page++);
    }

    /**
     * The parameter shadows the field, so the page == 1 check in the callback tests the number
     * this call requested, not the current counter.
     */
    private void getData(int page) {
        NetWork.getInstance().getCommentUrl(gid, page, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Marks loading as failed so that the list shows its failure footer instead of
                // ending.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(CommentsResult result) {
                // A reply without the nested list is handled the same way as a network error.
                if (result == null || result.getC() == null || result.getC().getLists() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // Page 1 replaces every row, including any earlier ones; every later page appends
                // to the end.
                if (page == 1) {
                    adapter.setNewData(result.getC().getLists());
                } else {
                    adapter.addData(result.getC().getLists());
                }
                // For example, now_page 3 with total_page 3 ends loading, while now_page 2 of 3
                // keeps load-more active.
                if (result.getC().getNow_page() >= result.getC().getTotal_page()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });
    }

    /**
     * 点赞 (login required). The row counts the like only when the server accepts it.
     */
    private void like(CommentsResult.CBean.ListsBean item, int position) {
        // Guests are sent to login, and no request is made.
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(getAttachActivity());
            return;
        }
        // likeCommentUrl returns its result directly, so it runs in doInBackground, while
        // onPostExecute runs on the main thread where views may be touched.
        new AsyncTask<Void, Void, ABResult>() {
            @Override
            protected ABResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(getAttachActivity()).likeCommentUrl(gid, item.getId());
            }

            @Override
            protected void onPostExecute(ABResult result) {
                // Stops when there is no reply or no activity is attached any more.
                if (result == null || getAttachActivity() == null) return;
                // The server's message b is shown whether or not the like succeeded.
                Util.toast(getAttachActivity(), result.getB());
                if ("1".equals(result.getA())) {
                    item.setIsgood(1);
                    // Adds one to the text count, so "7" becomes "8"; Integer.parseInt throws when
                    // good is not a whole number.
                    item.setGood(String.valueOf(Integer.parseInt(item.getGood()) + 1));
                    // Adapter positions include header rows, so the header count is added to the
                    // data index.
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                }
            }
        }.execute();
    }

    /**
     * 查看回复: the first page of the replies to one comment.
     */
    private void showReplies(CommentsResult.CBean.ListsBean item) {
        // Always asks for page 1, so only the first page of replies is ever shown.
        NetWork.getInstance().getSecondCommentUrl(1, gid, item.getId(), new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(CommentsResult result) {
                if (getAttachActivity() == null) return;
                // No reply, no list and an empty list all lead to the same toast.
                if (result == null || result.getC() == null || result.getC().getLists() == null || result.getC().getLists().isEmpty()) {
                    Util.toast(getAttachActivity(), "暂无回复");
                    return;
                }
                List<CommentsResult.CBean.ListsBean> replies = result.getC().getLists();
                // One line per reply, made of the nickname, a full-width colon and the content; a
                // null part prints as "null".
                String[] lines = new String[replies.size()];
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = replies.get(i).getNicename() + "：" + replies.get(i).getContent();
                }
                // The tapped comment's text becomes the title, and no listener is given for the
                // lines.
                new AlertDialog.Builder(getAttachActivity()).setTitle(item.getContent()).setItems(lines, null).show();
            }
        });
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule() usable on this adapter.
     */
    private class CommentAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

        CommentAdapter(List<CommentsResult.CBean.ListsBean> data) {
            super(R.layout.item_game_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {
            // Runs for each bound row; the like count turns colorPrimary once isgood is 1, so the
            // colour changes right after a successful like refreshes the row.
            helper.setText(R.id.tv_name, item.getNicename())
                    .setText(R.id.tv_time, item.getTime())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_good, item.getGood())
                    .setText(R.id.tv_reply, "回复 " + item.getNumber_reply())
                    .setTextColor(R.id.tv_good, getResources().getColor(item.getIsgood() == 1 ? R.color.colorPrimary : R.color.color_select_9));
            // The user_logo image shows while the avatar loads and when loading fails, and the
            // picture is cropped to a circle.
            Glide.with(getContext()).load(item.getAvatar()).placeholder(R.mipmap.user_logo).error(R.mipmap.user_logo).circleCrop()
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
