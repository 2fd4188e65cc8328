/*
 * The model's phoneRegister yields a JsonBean wrapping a OneLoginBean, but the view's
 * phoneRegisterSuccess takes a LoginBean. The model result type and the view callback type
 * therefore differ.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.LoginBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

/**
 * Contract for phoneRegister with a regToken and password, in that order.
 */
public interface PhoneSetPsdContract {


    interface View extends IBaseView {
        void phoneRegisterSuccess(LoginBean bean);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<OneLoginBean>> phoneRegister(String regToken, String password);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Takes the model's two arguments unchanged.
         */
        public abstract void phoneRegister(String regToken, String password);

    }
}
