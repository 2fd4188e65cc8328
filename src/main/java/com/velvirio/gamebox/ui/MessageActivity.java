/*
 * Lists the user's messages page by page and opens each one in MessageDetailsActivity. getData
 * appends every page to data, which the adapter shares, and advances page only when more pages
 * remain; the load-more listener calls it again with that page. Tapping an unread item also asks
 * the server to mark it read. On success setRead flips the local flag and redraws the row, then
 * updateUnread fetches the unread state and posts it as a sticky event.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.MessageAdapter;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.domain.MessageReadBean;
import com.velvirio.gamebox.domain.MessageResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 消息中心: the user's messages, paged; opening one marks it read and refreshes the unread dot.
 */
public class MessageActivity extends BaseActivity {
    private MessageAdapter adapter;
    /**
     * Backing list the adapter was built on. New pages appear by appending here and calling
     * notifyDataSetChanged.
     */
    private List<MessageResult.ListsBean> data = new ArrayList<>();
    /**
     * Next page to request. It rises only after a page loads and more remain, so a failed load
     * retries the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initTitle("消息中心");
        RecyclerView rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(data);
        adapter.setEmptyView(R.layout.layout_nodata);
        rvMessage.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page));
        adapter.setOnItemClickListener((a, view, position) -> {
            MessageResult.ListsBean bean = data.get(position);
            // Anything other than "1" counts as unread, null included. The details screen opens at
            // once; marking read runs alongside and is not waited for.
            if (!"1".equals(bean.getIs_read())) {
                setRead(bean, position);
            }
            MessageDetailsActivity.startSelf(context, bean.getTitle(), bean.getContent());
        });
        getData(page);
    }

    private void getData(int pageCode) {
        NetWork.getInstance().getNewsList(pageCode, new OkHttpClientManager.ResultCallback<MessageResult>() {
            @Override
            public void onResponse(MessageResult result) {
                // A missing body, an "a" other than "1", or no list all count as failure, which
                // leaves load-more retryable.
                if (result == null || !"1".equals(result.getA()) || result.getC() == null || result.getC().getLists() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                data.addAll(result.getC().getLists());
                adapter.notifyDataSetChanged();
                // Example: with total_page 3, pageCode 3 ends paging, while pageCode 2 sets page
                // to 3 for the next load-more. A total_page of 0 ends paging at the first page.
                if (pageCode >= result.getC().getTotal_page()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    page = pageCode + 1;
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void setRead(MessageResult.ListsBean bean, int position) {
        NetWork.getInstance().setNewsRead(bean.getId(), new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onResponse(ABResult result) {
                // Only a confirmed success changes the local item. A failed request leaves it
                // unread, so the next tap tries again.
                if (result != null && "1".equals(result.getA())) {
                    bean.setIs_read("1");
                    adapter.notifyItemChanged(position);
                    updateUnread();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Tells the Mine tab and the main bar whether unread messages remain.
     */
    private void updateUnread() {
        NetWork.getInstance().getUnreadMessage(new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult result) {
                if (result != null && result.getC() != null) {
                    // The bean carries true only when c equals "0". Posting it sticky keeps the
                    // last value for subscribers that register later.
                    EventBus.getDefault().postSticky(new MessageReadBean("0".equals(result.getC())));
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
}
