/*
 * Types the view, model and presenter for registering with a phone and password. The presenter's
 * acountRegister takes the same two strings as the model, whose Observable yields a JsonBean
 * wrapping a OneLoginBean. The view gets that OneLoginBean through acountRegisterSuccess.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

public interface AcountRegisterContract {


    interface View extends IBaseView {
        void acountRegisterSuccess(OneLoginBean bean);
    }

    interface Model extends BaseModel {
        Observable<JsonBean<OneLoginBean>> acountRegister(String phone, String password);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void acountRegister(String phone, String password);

    }
}
