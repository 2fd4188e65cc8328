/*
 * Shows server openings grouped by start time, each row holding a two-column grid of games, for a
 * type chosen when the fragment is created. getInstance stores that type in the arguments, and
 * initView reads it back and binds the outer adapter to the shared data list. initData then loads
 * page 1 and appends the result to that list. Tapping a game opens its detail page by gid.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ServiceListResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ServiceOpenFragment extends BaseLazyLoadFragment {

    private RecyclerView rv;
    private TimeLineAdapter adapter;
    private int type;
    /**
     * The adapter holds this same list, so getData appends to it in place and then notifies;
     * replacing the list would leave the adapter showing the old one.
     */
    private List<ServiceListResult.Server> data = new ArrayList<>();

    /**
     * type is set only here, and kept in the arguments so a recreated fragment reads it back in
     * initView. It stays 0 if the fragment is created any other way.
     */
    public static ServiceOpenFragment getInstance(int type) {
        ServiceOpenFragment fragment = new ServiceOpenFragment();
        fragment.setType(type);
        return fragment;
    }

    private void setType(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_open;
    }

    @Override
    protected void initView() {
        // Restores type after the system recreates the fragment from its arguments.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TimeLineAdapter(data);
        rv.setAdapter(adapter);
        // The empty layout shows until the first response adds rows, and stays up if the request
        // fails.
        adapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected void initData() {
        // Only page 1 is ever requested from this class.
        getData(1);
    }

    private void getData(int page) {
        NetWork.getInstance().getServiceList(page, type, new OkHttpClientManager.ResultCallback<ServiceListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors are only printed; the list keeps whatever it already shows.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceListResult response) {
                if (response == null) {
                    return;
                }

                // Rows are appended rather than replaced, so a second call to getData would add
                // its rows after the existing ones.
                data.addAll(response.getServer());
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Binds one row per Server: its start time and a nested grid of that server's games.
     */
    private class TimeLineAdapter extends BaseQuickAdapter<ServiceListResult.Server, BaseViewHolder> {

        public TimeLineAdapter(List<ServiceListResult.Server> data) {
            super(R.layout.item_timeline, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceListResult.Server item) {
            helper.setText(R.id.tv_time, item.getStartTime());
            // A new inner adapter and layout manager are created on every bind, so a recycled row
            // never keeps the games of another server.
            GameBeanAdapter adapter = new GameBeanAdapter(item.getGame());
            RecyclerView rv = helper.getView(R.id.rv);
            rv.setAdapter(adapter);
            rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // position indexes item.getGame(), the same list the inner adapter was built from, so
            // the tapped cell maps to the right gid.
            adapter.setOnItemClickListener((adapter1, view, position) -> GameDetailsLIActivity.startSelf(getContext(), item.getGame().get(position).getGid()));
        }
    }

    private class GameBeanAdapter extends BaseQuickAdapter<ServiceListResult.Server.Game, BaseViewHolder> {

        public GameBeanAdapter(List<ServiceListResult.Server.Game> data) {
            super(R.layout.service_game_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceListResult.Server.Game item) {
            helper.setText(R.id.tv_game_name, item.getGamename())
                    .setText(R.id.game_intro, item.getServername());
            // no_png shows both while the picture loads and if it fails to load.
            Glide.with(getContext()).load(item.getPic1()).apply(new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png)).into((ImageView) helper.getView(R.id.game_item_sdv));
        }
    }
}
