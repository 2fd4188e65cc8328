// Stand-in for EasyRefreshLayout (com.github.anzaizai, not served): pull-to-refresh over the served
// SwipeRefreshLayout, plus load-more when its RecyclerView child is scrolled to the end.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EasyRefreshLayout extends SwipeRefreshLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private EasyEvent event;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean loadingMore;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (event != null) {
                event.onRefreshing();
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && loadModel == LoadModel.COMMON_MODEL
                            && !loadingMore && !isRefreshing() && event != null) {
                        // No load-more view is shown here, unlike the library; the flag only
                        // blocks repeat calls until loadMoreComplete.
                        loadingMore = true;
                        event.onLoadMore();
                    }
                }
            });
        }
    }

    public void addEasyEvent(EasyEvent event) {
        this.event = event;
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        this.loadModel = loadModel;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }
}
