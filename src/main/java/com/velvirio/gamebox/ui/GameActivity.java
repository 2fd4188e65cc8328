/*
 * Game list screen: an edition radio group, category tabs and a paged list with pull-to-refresh
 * and load-more, plus a search by name. Tab selection, refresh, edition change and load-more all
 * call getAllGameData with the shared pagecode, gameTypeId and edition fields. Its callback
 * replaces or extends the adapter data. onCreate builds the views, requests the categories and
 * checks the edition button chosen by the intent. Search replaces the list with its results and
 * ends paging.
 */
package com.velvirio.gamebox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.GameAdapter;
import com.velvirio.gamebox.domain.AllGameResult;
import com.velvirio.gamebox.domain.GameTypeResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private TabLayout tabLayout;
	private ImageView ivBack;
	private SwipeRefreshLayout refreshLayout;
	private GameAdapter gameAdapter;
	/**
	 * Tab positions index this list, so it must be filled before tabs are added.
	 */
	private List<GameTypeResult.CBean> CategoryDatas = new ArrayList<>();
	private RecyclerView recyclerView;

	private ImageView imgSearch;
	private EditText etGameName;
	/**
	 * Holds the next page to load. Each fetch passes pagecode++, so after page 1 is requested it
	 * holds 2. A failed fetch sets it back to its page, so a retry asks for that page again.
	 */
	private int pagecode = 1;//初始化 游戏分页
	private String gameTypeId = "";
	private RadioGroup radioGroup;
	/**
	 * Sent with every list request; onCheckedChanged sets it to BT, DISCOUNT or H5.
	 */
	private String edition = BT;
	/**
	 * Maps the intent's "edition" index 0, 1 or 2 to a radio button id.
	 */
	private List<Integer> radioButtonList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		initView();
		getTypeData();
		((RadioButton) findViewById(radioButtonList.get(getIntent().getIntExtra("edition",0)))).setChecked(true);
	}


	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.rg);
		radioGroup.setOnCheckedChangeListener(this);
		radioButtonList = new ArrayList<>();
		radioButtonList.add(R.id.rb1);
		radioButtonList.add(R.id.rb2);
		radioButtonList.add(R.id.rb3);
		ivBack = (ImageView) findViewById(R.id.search_back);
		ivBack.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		recyclerView = (RecyclerView) findViewById(R.id.rv_newserver);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(null);
		imgSearch = (ImageView) findViewById(R.id.img_search);
		imgSearch.setOnClickListener(this);
		etGameName = (EditText) findViewById(R.id.edit_gamename);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		gameAdapter = new GameAdapter(R.layout.game_item, new ArrayList<>());
		recyclerView.setAdapter(gameAdapter);//设置适配器
		gameAdapter.setOnItemClickListener((adapter, view, position) -> {
			hideSoftKeyboard();
			// Position indexes the current adapter data, which may be search results.
			GameDetailsLIActivity.startSelf(context, gameAdapter.getData().get(position).getId());
		});
		gameAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
			LogUtils.e("我执行了lm");
			// Passes the current page, then advances it. After a refresh requests 1, this asks for
			// 2 and leaves 3.
			getAllGameData(pagecode++, gameTypeId);
		});
		gameAdapter.setEmptyView(R.layout.view_empty);

		tabLayout = (TabLayout) findViewById(R.id.recycler_tab_layout);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				hideSoftKeyboard();
				pagecode = 1;
				LogUtils.e("我执行了tab");
				// The id is passed directly, and the next line stores it so that later load-more
				// and refresh calls use this category.
				getAllGameData(pagecode++, CategoryDatas.get(tab.getPosition()).getId());
				gameTypeId = CategoryDatas.get(tab.getPosition()).getId();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pagecode = 1;
				LogUtils.e("我执行了ref");
				// Keeps load-more from running while page 1 is being reloaded.
				gameAdapter.getLoadMoreModule().setEnableLoadMore(false);//刷新时关闭上拉加载
				getAllGameData(pagecode++, gameTypeId);
			}
		});

		etGameName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						SearchGame();
						break;
					default:
						break;
				}
				// Returning false leaves the editor action unconsumed.
				return false;
			}
		});
	}

	/**
	 * 游戏分类
	 */
	private void getTypeData() {
		NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
			@Override
			public void onResponse(GameTypeResult response) {
				if (response == null) return;
				if (response.getA() == 1) {
					CategoryDatas.clear();
					// Throws if the category list is empty.
					gameTypeId = response.getC().get(0).getId();
					pagecode = 1;
					CategoryDatas.addAll(response.getC());
					for (int i = 0; i < CategoryDatas.size(); i++) {
						// CategoryDatas is filled before the loop, so onTabSelected finds an entry
						// at each tab's position.
						tabLayout.addTab(tabLayout.newTab().setText(CategoryDatas.get(i).getName()));
					}
					tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可滚动
					tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);//居中
					tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
					tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
				} else {
					Util.toast(context, response.getB());
				}
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}

	/**
	 * @param page           页码
	 * @param gameTypeId     游戏种类id
	 */
	private void getAllGameData(int page, String gameTypeId) {
		NetWork.getInstance().requestAllGameMessage(edition, page, Constant.mImei, gameTypeId, new OkHttpClientManager.ResultCallback<AllGameResult>() {
			@Override
			public void onError(Request request, Exception e) {
				refreshLayout.setRefreshing(false);
				// Puts the failed page back, so a page 3 failure makes the next load-more retry 3.
				pagecode = page;
				gameAdapter.getLoadMoreModule().loadMoreFail();
			}

			@Override
			public void onResponse(AllGameResult response) {
				refreshLayout.setRefreshing(false);
				if (response == null) {
					pagecode = page;
					gameAdapter.getLoadMoreModule().loadMoreFail();
					return;
				}
				// Page 1 replaces the list; later pages are appended only when the list is
				// non-null.
				if (page == 1) {
					gameAdapter.setNewData(response.getLists());
				} else {
					if (response.getLists() != null) {
						gameAdapter.addData(response.getLists());
					}
				}
				// For example, now_page 3 of total_page 3 ends loading, while 2 of 3 lets
				// load-more ask again.
				if (response.getNow_page() >= response.getTotal_page()) {
					gameAdapter.getLoadMoreModule().loadMoreEnd();
				} else {
					gameAdapter.getLoadMoreModule().loadMoreComplete();
				}
			}

		});
	}

	/**
	 * 搜索
	 */
	public void SearchGame() {
		hideSoftKeyboard();
		NetWork.getInstance().requestSearchUrl(etGameName.getText().toString(), new OkHttpClientManager.ResultCallback<List<AllGameResult.ListsBean>>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(List<AllGameResult.ListsBean> response) {
				if (response == null) {
					// pagecode is left unchanged, and ending load-more stops category pages from
					// being appended to the results.
					gameAdapter.getLoadMoreModule().loadMoreEnd();
					return;
				}
				gameAdapter.setNewData(response);
				gameAdapter.getLoadMoreModule().loadMoreEnd();
			}
		});
	}


	@Override
	public void onClick(View v) {
		hideSoftKeyboard();
		// Keyboard is hidden before either action.
		switch (v.getId()) {
			case R.id.img_search:
				SearchGame();
				break;
			case R.id.search_back:
				GameActivity.this.finish();
				break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb1:
				edition = BT;
				break;
			case R.id.rb2:
				edition = DISCOUNT;
				break;
			case R.id.rb3:
				edition = H5;
				break;
			default:
				// Unknown ids keep the current edition but still reload page 1 below.
				break;
		}
		pagecode = 1;
		LogUtils.e("我执行了rg");
		// Reloads the current category for the new edition, starting at page 1 and leaving
		// pagecode at 2.
		getAllGameData(pagecode++, gameTypeId);
	}
}
