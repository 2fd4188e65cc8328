/*
 * Types a paged search. The model returns a JsonBean wrapping a SearchGameBean, yet the view's
 * callback takes a List of SearchGameBean.Item plus the page rather than the bean itself.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.SearchGameBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface SearchGameFilterContract {

    interface View extends IBaseView {
        void searchXiaoHaoGameListSuccess(List<SearchGameBean.Item> list, int page);
    }

    interface Model extends BaseModel {
        /**
         * keyword is passed as a String, not an int.
         */
        Observable<JsonBean<SearchGameBean>> searchXiaoHaoGameList(String keyword, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Adds a SmartRefreshLayout after the model's keyword and page.
         */
        public abstract void searchXiaoHaoGameList(String keyword, int page, SmartRefreshLayout smartRefreshLayout);
    }
}
