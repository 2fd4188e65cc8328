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
 * Paged contract keyed by couponId, with lingQuDaiJinQuan and getShareInfo as well.
 */
public interface DaiJinQuanPartContract {


    interface View extends IBaseView {
        void getGameDaiJinQuanPartSuccess(DjqPartBean bean, int page);

        /**
         * Reports only a list position, not the couponId.
         */
        void lingQuDaiJinQuanSuccess(int position);

        void shareInfoSuccess(ShareNewBean.Item item, String shareType, String qrcode, int position);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<DjqPartBean>> getGameDaiJinQuanPart(String couponId, int page);

        Observable<JsonBean<NoBean>> lingQuDaiJinQuan(String gameId, String couponId);

        Observable<JsonBean<ShareNewBean>> getShareInfo(String shareType, String qrcode);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The presenter adds a SmartRefreshLayout; the model gets couponId and page alone.
         */
        public abstract void getGameDaiJinQuanPart(String couponId, int page, SmartRefreshLayout smartRefreshLayout);

        public abstract void lingQuDaiJinQuan(String gameId, String couponId, int position);

        /**
         * content and position have no counterpart in the model's getShareInfo.
         */
        public abstract void getShareInfo(String shareType, String qrcode, int position, String content);
    }
}
