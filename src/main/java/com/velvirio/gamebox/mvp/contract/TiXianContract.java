/*
 * Declares the view, model and presenter roles for a TiXian flow built from four requests: a VIP
 * check, coin info, a TiXian random request and the TiXian submission. Each presenter method
 * mirrors one model Observable, and each has a matching success callback on the view. The
 * interfaces themselves impose no call order.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.domain.VIPResult;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface TiXianContract {

    interface View extends IBaseView {
        void checkIsVipSuccess(VIPResult data);

        void getCoinInfoSuccess(CheckPtbResult data);

        /**
         * sumbitTiXianSuccess and getTiXianRandomSuccess carry no data, so the view learns only
         * that the request succeeded.
         */
        void sumbitTiXianSuccess();

        void getTiXianRandomSuccess();
    }

    interface Model extends BaseModel {
        Observable<VIPResult> checkIsVip(String uid, String imei, String packageName);

        Observable<CheckPtbResult> getCoinInfo();

        /**
         * ptb and the other fields are all Strings, so numeric formatting is up to the caller.
         */
        Observable<JsonBean> sumbitTiXian(String yzm, String ptb, String account, String rlName, String realName, String idCard);

        Observable<JsonBean<NoBean>> getTiXianRandom();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void checkIsVip(String uid, String imei, String packageName);

        public abstract void getCoinInfo();

        public abstract void sumbitTiXian(String yzm, String ptb, String account, String rlName, String realName, String idCard);

        public abstract void getTiXianRandom();
    }
}
