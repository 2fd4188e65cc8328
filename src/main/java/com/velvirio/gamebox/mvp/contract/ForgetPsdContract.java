package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

/**
 * Types a password reset. getRandomNew sends a phone and a type, and changePsd sends a phone, a
 * code and the new password. Both model calls yield JsonBean<NoBean>, and the view's two success
 * callbacks take no arguments.
 */
public interface ForgetPsdContract {


    interface View extends IBaseView {
        void changePsdSuccess();

        void getRandomNewSuccess();
    }

    interface Model extends BaseModel {
        /**
         * Argument order matters: phone comes before code and passwordNew.
         */
        Observable<JsonBean<NoBean>> changePsd(String phone, String code, String passwordNew);

        /**
         * Same phone-then-type signature as getRandomNew in LoginYzmPart2Contract.
         */
        Observable<JsonBean<NoBean>> getRandomNew(String phone, String type);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void changePsd(String phone, String code, String passwordNew);

        public abstract void getRandomNew(String phone, String type);

    }
}
