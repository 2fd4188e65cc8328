/*
 * Types the view, model and presenter for logging in with a phone and password. The presenter's
 * acountLogin takes the same two strings as the model, whose Observable yields a JsonBean wrapping
 * a OneLoginBean. The view receives that OneLoginBean through acountLoginSuccess.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface AcountLoginContract {


    interface View extends IBaseView {
        void acountLoginSuccess(OneLoginBean bean);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<OneLoginBean>> acountLogin(String phone, String password);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void acountLogin(String phone, String password);

    }
}
