package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

/**
 * getTradeList yields a DealBean directly, with no JsonBean wrapper.
 */
public interface SellOutContract {

    interface View extends IBaseView {
        void getTradeListSuccess(List<DealBean.CBean.ListsBean> list, int page);
    }

    interface Model extends BaseModel {
        Observable<DealBean> getTradeList(String gameId, String serviceId, String sortType, int page, String keyword);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * isClear and the SmartRefreshLayout exist only here; the model gets the other five
         * arguments.
         */
        public abstract void getTradeList(String gameId, String serviceId, String sortType, int page, String keyword, boolean isClear, SmartRefreshLayout smartRefreshLayout);
    }
}
