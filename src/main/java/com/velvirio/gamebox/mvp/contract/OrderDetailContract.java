package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

/**
 * getConsumList and getChongList share one view callback, getConsumListSuccess, and both yield
 * OrderDetailBean.
 */
public interface OrderDetailContract {


    interface View extends IBaseView {
        void getConsumListSuccess(OrderDetailBean bean);
    }

    /**
     * Unlike ConsumContract these take no page, only a start and end time.
     */
    interface Model extends BaseModel {
        Observable<JsonBean<OrderDetailBean>> getConsumList(String startTime, String endTime);

        Observable<JsonBean<OrderDetailBean>> getChongList(String startTime, String endTime);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getConsumList(String startTime, String endTime);

        public abstract void getChongList(String startTime, String endTime);
    }
}
