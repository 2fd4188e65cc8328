/*
 * Assembles a SearchGameFilterView, a SearchGameFilterPresenter and a SearchGameFilterModel, then
 * shows the view's inflated layout. The class reads no Intent extras and has no static launcher,
 * so a caller must build the Intent itself.
 */
package com.velvirio.gamebox.mvp.activity;

import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.SearchGameFilterModel;
import com.velvirio.gamebox.mvp.presenter.SearchGameFilterPresenter;
import com.velvirio.gamebox.mvp.view.SearchGameFilterView;

/**
 * where  游戏过滤
 */
public class SearchGameFilterActicity extends BaseActivity {

    private SearchGameFilterPresenter mPresenter;
    private SearchGameFilterView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires initPresenters to have created mView while super.onCreate ran.
        setContentView(mView.obtainRootView(R.layout.activity_search_game_filter));
    }

    @Override
    protected void initPresenters() {
        //初始化view，presenter，model
        mView = new SearchGameFilterView(this);
        mPresenter = new SearchGameFilterPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new SearchGameFilterModel());

    }

}
