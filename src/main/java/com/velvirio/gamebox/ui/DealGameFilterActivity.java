/*
 * Lets the user type a game name, queries the server through NetWork.requestGameList and lists the
 * returned games in a RecyclerView. Tapping a row sends that game's name back to the calling
 * activity and closes this screen. initObject must run before initViews because the adapter it
 * builds is attached to the RecyclerView there. The adapter's list starts empty and is replaced by
 * each response whose getA() is "1"; error responses and network failures leave the previous
 * results on screen.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.FilterAdapter;
import com.velvirio.gamebox.domain.FilterGameBean;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealGameFilterActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 1;
    /**
     * Result code passed to setResult when a row is picked; the chosen name travels back in the
     * "gameName" extra of the same intent.
     */
    public static final int RESULT_CODE = 2;

    private ImageView imageLeft;
    private EditText editSearch;
    private TextView searchView;
    private RecyclerView recyclerView;
    private List<FilterGameBean.CBean> data;
    private FilterAdapter filterAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_game_filter);
        APPUtil.settoolbar(getWindow(), this);
        initObject();
        initViews();
    }

    private void initObject() {
        data = new ArrayList<>();
        filterAdapter = new FilterAdapter(R.layout.item_filter_game,data);
        // Reads the name from the adapter's data, the list that setNewData replaces after each
        // search, not from the initial data field. The intent that started this activity is reused
        // as the result carrier.
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = getIntent();
            intent.putExtra("gameName", filterAdapter.getData().get(position).getGamename());
            setResult(RESULT_CODE, intent);
            finish();
        });
    }

    private void initViews() {
        imageLeft = (ImageView) findViewById(R.id.image_quit);
        imageLeft.setOnClickListener(DealGameFilterActivity.this);
        editSearch = (EditText) findViewById(R.id.edit_search_game_name);
        searchView = (TextView) findViewById(R.id.search_text);
        searchView.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.recycler_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(filterAdapter);
    }

    private void searchViewOnClickImpl() {
        String searchGameName = editSearch.getText().toString();
        // TextUtils.isEmpty is true only for null or length 0, so "" shows the prompt toast and
        // sends no request. Whitespace such as " " still counts as input and is searched.
        if (!TextUtils.isEmpty(searchGameName)) {
            searchGame(searchGameName);
        } else {
            Toast.makeText(DealGameFilterActivity.this, "请输入游戏名", Toast.LENGTH_SHORT).show();
        }
    }


    private void searchGame(String gameName) {
        NetWork.getInstance().requestGameList(gameName, new OkHttpClientManager.ResultCallback<FilterGameBean>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.toString());
                Toast.makeText(DealGameFilterActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(FilterGameBean response) {
                // When getA() returns "1" the list from getC() is shown. Any other value shows
                // getB() as a toast and leaves the list as it was.
                if (response.getA().equals("1")) {

                    // An empty result still falls through to setNewData, so the previous search's
                    // rows are cleared as well as the toast being shown.
                    if (response.getC().size() == 0) {
                        Toast.makeText(DealGameFilterActivity.this, "没有搜索到你想要的游戏", Toast.LENGTH_SHORT).show();
                    }

                    filterAdapter.setNewData(response.getC());
                    filterAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DealGameFilterActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the dispatch below, so it closes whether
        // the user searches or quits.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        switch (v.getId()) {
            case R.id.image_quit:
                finish();
                break;
            case R.id.search_text:
                searchViewOnClickImpl();
                break;
            default:
                break;
        }
    }
}
