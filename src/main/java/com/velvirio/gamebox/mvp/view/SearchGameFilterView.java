/*
 * Lets the user search games by keyword and pick one to hand back to the calling activity. A
 * search starts from the keyboard's search action, the search button or the refresh gesture, and
 * each one goes through the presenter's searchXiaoHaoGameList with the page in mPageCode. Results
 * return through searchXiaoHaoGameListSuccess, which fills mListUse and moves the page on.
 * Choosing a row puts its name into the activity's intent as the result and finishes the activity.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.MySearchGameAdapter;
import com.velvirio.gamebox.bean.SearchGameBean;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.SearchGameFilterContract;
import com.velvirio.gamebox.mvp.presenter.SearchGameFilterPresenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchGameFilterView extends BaseView implements SearchGameFilterContract.View{
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    private LinearLayout mLinNoData;
    private MySearchGameAdapter mAdapter;
    /**
     * Rows shown by the adapter; the item click listener reads it too, so an adapter position
     * indexes straight into it.
     */
    private List<SearchGameBean.Item> mListUse = new ArrayList<>();
    private SearchGameFilterPresenter mPresenter;
    /**
     * Page to request next; it stays 1 until a page with results arrives, and while it is 1
     * load-more sends nothing.
     */
    private int mPageCode = 1;
    // The keyword of the last search; refresh and load-more page through its results.
    private String mKeyword = "";

    public SearchGameFilterView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (SearchGameFilterPresenter) presenter;
    }

    @Override
    public void initData() {
        mAdapter = new MySearchGameAdapter(mListUse);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The game name goes back under the extra "gameName" with result code 200, reusing the
            // activity's own intent as the result.
            SearchGameBean.Item gameInfo = mListUse.get(position);
            if (gameInfo != null) {
                Intent intent = mActivity.getIntent();
                intent.putExtra("gameName", gameInfo.getGamename());
                mActivity.setResult(200,intent);
                mActivity.finish();
            } else {
                showToast("获取游戏信息失败，请稍后重试");
            }
        });
        mRefresh.setEnableLoadMore(true);
        mRefresh.setEnableRefresh(true);
        // Refresh and load-more pass the keyword of the last search, empty until saerchWay runs.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mPageCode = 1;
            mPresenter.searchXiaoHaoGameList(mKeyword,mPageCode,mRefresh);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // With mPageCode still 1 no results have been added, so load-more only ends the
            // spinner without a request.
            if (mPageCode == 1) {
                CommonUtils.refreshComplete(2, mRefresh);
            } else {
                mPresenter.searchXiaoHaoGameList(mKeyword,mPageCode,mRefresh);
            }
        });
        mNameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                saerchWay();
                return true;
            } else {
                return false;
            }
        });
        // Starts the first search at once, with the empty keyword, through the refresh listener
        // above.
        mRefresh.autoRefresh();
    }

    private void showNoData(boolean isShow) {
        // The placeholder is inflated on first use; after that the stub is gone from the hierarchy
        // and this lookup returns null.
        ViewStub viewStub = mView.findViewById(R.id.viewstub);
        if (viewStub != null) {
            viewStub.inflate();
        }
        if (mLinNoData == null) {
            mLinNoData = mView.findViewById(R.id.lin_nodata);
        }
        if (isShow) {
            mLinNoData.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
        } else {
            mLinNoData.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchXiaoHaoGameListSuccess(List<SearchGameBean.Item> list, int page) {
        // Page 1 replaces the list. Example: page 1 returns 20 games, so mPageCode becomes 2 and
        // the next load-more asks for page 2; an empty page 2 leaves it at 2.
        if (page == 1) {
            mListUse.clear();
        }
        if (list != null && list.size() > 0) {
            mListUse.addAll(list);
            mPageCode++;
        }
        // The placeholder depends on the whole list, so an empty later page keeps the earlier rows
        // visible.
        if (mListUse.size() > 0) {
            showNoData(false);
        } else {
            showNoData(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.top_return, R.id.search_txt})
    @Override
    public void viewClick(View v) {
        // A click that isClickAllowed rejects is dropped before any action runs.
        if (!CommonUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.top_return:
                // 隐藏软键盘
                CommonUtils.hideKeyboard(mNameEdit);
                mActivity.finish();
                break;
            case R.id.search_txt:
                // 隐藏软键盘
                CommonUtils.hideKeyboard(mNameEdit);
                saerchWay();
                break;
            default:
                break;
        }
    }

    private void saerchWay() {
        String wd = mNameEdit.getText().toString();
        mKeyword = wd;
        // A new keyword starts over at page 1; the old rows stay on screen until the page-1 result
        // clears them.
        mPageCode = 1;
        mPresenter.searchXiaoHaoGameList(wd,mPageCode,mRefresh);
        // 收起软键盘
        CommonUtils.hideKeyboardForce(mActivity);
    }
}
