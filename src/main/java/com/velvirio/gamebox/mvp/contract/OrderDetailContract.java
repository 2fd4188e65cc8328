/*
 * Types one order's detail. getConsumList and getChongList both yield a JsonBean wrapping an
 * OrderDetailBean. The view has a single callback, getConsumListSuccess, which takes that bean.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface OrderDetailContract {


    interface View extends IBaseView {
        void getConsumListSuccess(OrderDetailBean bean);
    }

    /**
     * Unlike ConsumContract these take no page, only a paytype and pay id.
     */
    interface Model extends BaseModel {
        Observable<JsonBean<OrderDetailBean>> getConsumList(String paytype, String payId);

        Observable<JsonBean<OrderDetailBean>> getChongList(String paytype, String payId);
    }

    /**
     * Presenter methods mirror the model's signatures and add no SmartRefreshLayout.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getConsumList(String paytype, String payId);

        public abstract void getChongList(String paytype, String payId);
    }
}
