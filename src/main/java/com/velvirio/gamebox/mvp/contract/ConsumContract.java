package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

/**
 * Contract for a paged getConsumList filtered by a paytype and pay id.
 */
public interface ConsumContract {


    interface View extends IBaseView {
        void getConsumListSuccess(ConsumBean bean, int page);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<ConsumBean>> getConsumList(int page, String paytype, String payId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Adds a SmartRefreshLayout the model never sees; the model gets only page, paytype and
         * payId.
         */
        public abstract void getConsumList(int page, String paytype, String payId, SmartRefreshLayout smartRefreshLayout);

    }
}
