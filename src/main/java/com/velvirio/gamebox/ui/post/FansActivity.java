/*
 * Lists people page by page for one of two list types. initView reads the type, sets up the
 * adapter and asks for the first page. Each load-more asks for the next page, and the replies are
 * appended to data, the list the adapter shows. A tap on a row opens PersonActivity with that user
 * name. A tap on tv_care unfollows that person and drops the row once the server agrees.
 */
package com.velvirio.gamebox.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * My fans (extra "type" absent or TYPE_FANS) or the people I follow (TYPE_CARE); the values are
 * the list types of NetWork.getFansList. A row opens that person; in the follow list its button
 * unfollows.
 */
public class FansActivity extends BaseActivity {

    public static final int TYPE_FANS = 777;
    public static final int TYPE_CARE = 666;

    /**
     * Comes from the "type" extra, TYPE_FANS when absent, and is sent to the server and checked by
     * the row binder.
     */
    private int type;
    /**
     * Always the next page to ask for. getData(page++) sends the current value and then increments
     * it: the first call asks for 1, the first load-more for 2.
     */
    private int page = 1;
    private List<FansResult.CBean.ListsBean> data = new ArrayList<>();
    private FansAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is already read here, because initView ran inside super.onCreate, so the title
        // matches the list.
        initTitle(type == TYPE_CARE ? "我的关注" : "我的粉丝");
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", TYPE_FANS);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FansAdapter(data);
        rv.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getData(page++));
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, PersonActivity.class);
            intent.putExtra("username", data.get(position).getUsername());
            startActivity(intent);
        });
        adapter.addChildClickViewIds(R.id.tv_care);
        // Every registered child click is taken as an unfollow of that row's user.
        adapter.setOnItemChildClickListener((a, view, position) -> unCare(position));
        adapter.setEmptyView(R.layout.post_empty);
        getData(page++);
    }

    private void getData(int pageNum) {
        NetWork.getInstance().getFansList(type, pageNum, new OkHttpClientManager.ResultCallback<FansResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(FansResult result) {
                if (result == null || result.getC() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                List<FansResult.CBean.ListsBean> lists = result.getC().getLists();
                // Paging here ends only on an empty or missing page, not on a page count.
                if (lists == null || lists.isEmpty()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                // New pages are appended after the rows already shown.
                data.addAll(lists);
                adapter.notifyDataSetChanged();
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        });
    }

    private void unCare(int position) {
        // Action 0 is the unfollow action. position is the one captured at click time.
        NetWork.getInstance().setCare(0, data.get(position).getUsername(), new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABResult result) {
                if (result == null) return;
                toast(result.getB());
                if (SUCCESS.equals(result.getA())) {
                    // The row leaves the list only after the server answers SUCCESS.
                    adapter.remove(position);
                }
            }
        });
    }

    class FansAdapter extends BaseQuickAdapter<FansResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

        FansAdapter(List<FansResult.CBean.ListsBean> data) {
            super(R.layout.item_fans, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FansResult.CBean.ListsBean item) {
            Glide.with(mContext).load(item.getAvatar())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.user_logo).error(R.mipmap.user_logo))
                    .into((ImageView) helper.getView(R.id.iv_user));
            helper.setText(R.id.tv_username, item.getNicename())
                    .setGone(R.id.tv_care, type != TYPE_CARE);
        }
    }
}
