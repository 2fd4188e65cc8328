/*
 * Shows a game's latest server openings in a vertical RecyclerView. The game id arrives as the
 * "gid" argument and is read in onCreate. initView builds the list with an empty adapter and then
 * fetches the servers for that gid. A non-null response replaces the adapter's data. Errors are
 * ignored, and an empty gid skips the request.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.GameServerAdapter;
import com.velvirio.gamebox.domain.NewServerResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏详情-最新开服
 */
public class GameDetailsNewServerFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private GameServerAdapter adapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Set from the arguments in onCreate. It stays "" until an argument sets it.
     */
    private String gid = "";//游戏ID

    /**
     * The id travels in the arguments Bundle, where onCreate reads it back.
     */
    public static Fragment getInstance(String gid) {
        GameDetailsNewServerFragment fragment = new GameDetailsNewServerFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gid = getArguments().getString("gid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragment_view = inflater.inflate(R.layout.fragment_gamedetail_newserver, container, false);

        initView();
        return fragment_view;
    }

    /**
     * 初始化
     */
    private void initView() {
        recyclerView = fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        //设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new GameServerAdapter(new ArrayList<NewServerResult>());
        recyclerView.setAdapter(adapter);

        // The fetch runs on every view creation, so each new view of the fragment reloads the
        // list.
        getData();
    }

    /**
     * 通过GameId获取最新游戏开服信息
     */
    private void getData() {
        // An empty id means no request, and the list stays empty.
        if (!gid.equals("")) {
            NetWork.getInstance().requestGameDetailServerUrl(gid, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(List<NewServerResult> response) {
                    // A null body leaves the list unchanged.
                    if (response == null) {
                        return;
                    }
                    // Replaces the adapter's whole list with the response.
                    adapter.setNewData(response);
                }
            });
        }
    }
}
