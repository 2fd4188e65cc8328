/*
 * Types a paged trade list. The model returns a bare DealBean Observable instead of one wrapped in
 * JsonBean, and the view receives the nested DealBean.CBean.ListsBean list together with the page.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface SellOutContract {

    interface View extends IBaseView {
        void getTradeListSuccess(List<DealBean.CBean.ListsBean> list, int page);
    }

    interface Model extends BaseModel {
        /**
         * Argument order is gameName, order, sell, page, server, so page sits between the string
         * filters.
         */
        Observable<DealBean> getTradeList(String gameName, String order, String sell, int page, String server);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * showLoad and the SmartRefreshLayout exist only here; the model gets the other five
         * arguments.
         */
        public abstract void getTradeList(String gameName, String order, String sell, int page, String server, boolean showLoad, SmartRefreshLayout smartRefreshLayout);
    }
}
