/*
 * Types three paged record lists. All of them yield JsonBean<ConsumBean> and report through one
 * view callback, getConsumListSuccess, with the bean and the page. Each presenter method takes the
 * model's arguments and adds a SmartRefreshLayout at the end.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

public interface PtbChongContract {


    interface View extends IBaseView {
        void getConsumListSuccess(ConsumBean bean, int page);
    }

    interface Model extends BaseModel {
        /**
         * getChongList and getConsumList share the same page, paytype and payId signature.
         */
        Observable<JsonBean<ConsumBean>> getChongList(int page, String paytype, String payId);

        /**
         * Takes only a page, with no paytype or pay id.
         */
        Observable<JsonBean<ConsumBean>> recycleRecord(int page);

        Observable<JsonBean<ConsumBean>> getConsumList(int page, String paytype, String payId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getChongList(int page, String paytype, String payId, SmartRefreshLayout smartRefreshLayout);

        public abstract void recycleRecord(int page, SmartRefreshLayout smartRefreshLayout);

        public abstract void getConsumList(int page, String paytype, String payId, SmartRefreshLayout smartRefreshLayout);
    }
}
