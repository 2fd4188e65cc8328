/*
 * Declares the three roles behind a paged trade listing. The model turns game name, order, sell,
 * server and page filters into an Observable of DealBean. The presenter takes the same filters
 * plus UI loading arguments. The view is called back with a list of DealBean.CBean.ListsBean
 * entries and a page code.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public interface TheTradeContract {

    interface View extends IBaseView {
        void getTradeListSuccess(List<DealBean.CBean.ListsBean> list, int pageCode);

    }

    interface Model extends BaseModel {
        Observable<DealBean> getTradeList(String gameName, String order, String sell, int pagecode, String server);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * showLoad and smartRefreshLayout are UI arguments for the presenter only; the model
         * call takes neither.
         */
        public abstract void getTradeList(String gameName, String order, String sell,int pagecode, String server, boolean showLoad, SmartRefreshLayout smartRefreshLayout);
    }
}
