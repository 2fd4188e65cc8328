package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.DjqPartBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

/**
 * Paged contract keyed by uid, with lingQuDaiJinQuan and getShareInfo as well.
 */
public interface DaiJinQuanPartContract {


    interface View extends IBaseView {
        void getGameDaiJinQuanPartSuccess(DjqPartBean bean, int page);

        /**
         * Reports only a list position, not the couponId.
         */
        void lingQuDaiJinQuanSuccess(int position);

        void shareInfoSuccess(ShareNewBean.Item item, String gameId, String djqId, int position);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<DjqPartBean>> getGameDaiJinQuanPart(String uid, int page);

        Observable<JsonBean<NoBean>> lingQuDaiJinQuan(String gameId, String couponId);

        Observable<JsonBean<ShareNewBean>> getShareInfo(String gameId, String cpsId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The presenter adds a SmartRefreshLayout; the model gets uid and page alone.
         */
        public abstract void getGameDaiJinQuanPart(String uid, int page, SmartRefreshLayout smartRefreshLayout);

        public abstract void lingQuDaiJinQuan(String gameId, String couponId, int position);

        /**
         * djqId and position have no counterpart in the model's getShareInfo.
         */
        public abstract void getShareInfo(String gameId, String djqId, int position, String cpsId);
    }
}
