package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

/**
 * Contract for a paged getConsumList filtered by a start and end time.
 */
public interface ConsumContract {


    interface View extends IBaseView {
        void getConsumListSuccess(ConsumBean bean, int page);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<ConsumBean>> getConsumList(int page, String startTime, String endTime);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Adds a SmartRefreshLayout the model never sees; the model gets only page and the time
         * range.
         */
        public abstract void getConsumList(int page, String startTime, String endTime, SmartRefreshLayout smartRefreshLayout);

    }
}
