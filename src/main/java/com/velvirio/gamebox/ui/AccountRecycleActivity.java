/*
 * Lists games whose accounts can be recycled and lets the user pick one of a game's accounts to
 * continue into AccountDetailActivity. The list is fetched again on every onResume into gameData,
 * which is also the adapter's backing list. Tapping a game row builds a one-level picker from that
 * game's account nicknames. Choosing an entry sends the game's gid and the chosen account's id and
 * username to the detail screen. The back button closes the screen, and the record button opens
 * AccountRecycleRecordActivity.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.RecycleGameAdapter;
import com.velvirio.gamebox.domain.RecycleGameResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AccountRecycleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView tvBack;
    private TextView recycleRecord;
    /**
     * Backing list handed to the adapter, so it is cleared and filled in place and each change is
     * followed by a notify call rather than a new list.
     */
    private List<RecycleGameResult.CBean> gameData = new ArrayList<>();
    private RecycleGameAdapter adapter;
    private RecyclerView rvGame;
    private SwipeRefreshLayout root;
    /**
     * Labels for the account picker, rebuilt on each tap in the same order as the game's account
     * list, so picker index i always refers to accountData entry i.
     */
    private List<String> Accounts = new ArrayList<>();
    private OptionsPickerView<String> AccountSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recycle);
        root = findViewById(R.id.root);
        // Pull-to-refresh is turned off for the user; the layout is kept only so getGameData can
        // show and hide its spinner in code.
        root.setEnabled(false);
        tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);

        recycleRecord = findViewById(R.id.recycle_record);
        recycleRecord.setOnClickListener(this);

        rvGame = findViewById(R.id.rv_game);
        LinearLayoutManager liner = new LinearLayoutManager(this);
        rvGame.setLayoutManager(liner);

        adapter = new RecycleGameAdapter(R.layout.item_recycle_game, gameData);
        rvGame.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            chooseAccount(position);
        });
        // The whole list arrives in one request, so any load-more attempt is ended at once with no
        // further page fetched.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> adapter.getLoadMoreModule().loadMoreEnd());
        adapter.setEmptyView(R.layout.view_empty);

    }
    /**
     * Reloads the full list; clearing first removes stale rows while the request runs, and the
     * spinner is stopped on both success and error.
     */
    private void getGameData(){
        root.setRefreshing(true);
        gameData.clear();
        adapter.notifyDataSetChanged();
        NetWork.getInstance().getRecycleGameList(new OkHttpClientManager.ResultCallback<RecycleGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                root.setRefreshing(false);
            }
            @Override
            public void onResponse(RecycleGameResult result) {
                root.setRefreshing(false);
                // A null result or a null game list leaves the list empty, so the empty view set
                // in onCreate is shown.
                if (result != null) {
                    if (result.getC() != null) {
                        gameData.addAll(result.getC());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.recycle_record:
                startActivity(new Intent(this, AccountRecycleRecordActivity.class));
                break;
        }
    }

    /**
     * Builds and shows a new picker for the tapped game; position is the adapter position, which
     * also indexes gameData because they share one list.
     */
    private void chooseAccount(int position){
        Accounts.clear();
        List<RecycleGameResult.CBean.XiaohaoBean> accountData = gameData.get(position).getXiaohao();
        for (RecycleGameResult.CBean.XiaohaoBean record : accountData) {
            Accounts.add(record.getNickname());
        }
        AccountSelector = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The gid is read from gameData when the user confirms, while the account comes
                // from the accountData captured when the picker opened; options1 indexes that
                // account list.
                String gid = gameData.get(position).getGid();
                String username = accountData.get(options1).getUsername();
                String id = accountData.get(options1).getId();
                Intent intent = new Intent(AccountRecycleActivity.this, AccountDetailActivity.class);
                intent.putExtra("gid", gid);
                intent.putExtra("xiaohaoId", id);
                intent.putExtra("username", username);

                startActivity(intent);
            }
        }).setTitleText("小号选择")
                .setSubmitText("回收")
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.common_text_gray_m))//取消按钮文字颜色
                .build();

        // Only the first level is filled, so option2 and options3 in the callback carry nothing
        // used here.
        AccountSelector.setPicker(Accounts);//一级选择器
        AccountSelector.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list when the user returns from
        // the detail or record screens.
        getGameData();
    }
}
