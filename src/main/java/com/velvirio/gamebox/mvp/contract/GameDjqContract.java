/*
 * Same shape as DaiJinQuanContract, except that getGameDaiJinQuan is paged as well. The presenter
 * adds a SmartRefreshLayout to both list calls and a list position to lingQuDaiJinQuan, and that
 * position is returned through lingQuDaiJinQuanSuccess. getShareInfo's result reaches the view as
 * one ShareNewBean.Item with the ids and position.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.DjqOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

public interface GameDjqContract {


    interface View extends IBaseView {
        void getGameDaiJinQuanSuccess(DjqOutBean bean, int page);

        void lingQuDaiJinQuanSuccess(int position);

        void shareInfoSuccess(ShareNewBean.Item item, String gameId, String djqId, int position);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<DjqOutBean>> getGameDaiJinQuan(String gameId, int page);

        Observable<JsonBean<DjqOutBean>> getMyDaiJinQuan(int page);

        Observable<JsonBean<NoBean>> lingQuDaiJinQuan(String gameId, String couponId);

        Observable<JsonBean<ShareNewBean>> getShareInfo(String gameId, String cpsId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Order differs from the model: the SmartRefreshLayout sits between gameId and page here,
         * while the model takes gameId and then page.
         */
        public abstract void getGameDaiJinQuan(String gameId, SmartRefreshLayout smartRefreshLayout, int page);

        public abstract void getMyDaiJinQuan(SmartRefreshLayout smartRefreshLayout, int page);

        public abstract void lingQuDaiJinQuan(String gameId, String couponId, int position);

        /**
         * djqId and position have no counterpart in the model's getShareInfo.
         */
        public abstract void getShareInfo(String gameId, String djqId, int position, String cpsId);
    }
}
