/*
 * yzmLogin's Observable yields a JsonBean wrapping a OneLoginBean, which the view receives through
 * yzmLoginSuccess. getRandomNew yields JsonBean<NoBean>, and its view callback takes no arguments.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

/**
 * Contract for getRandomNew and yzmLogin, both taking phone first, then type or code.
 */
public interface LoginYzmPart2Contract {


    interface View extends IBaseView {
        void yzmLoginSuccess(OneLoginBean bean);

        void getRandomNewSuccess();
    }

    interface Model extends BaseModel {
        Observable<JsonBean<OneLoginBean>> yzmLogin(String phone, String code);

        Observable<JsonBean<NoBean>> getRandomNew(String phone, String type);
    }

    /**
     * Each presenter method takes exactly the model's arguments, with no refresh layout or
     * position added.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void yzmLogin(String phone, String code);

        public abstract void getRandomNew(String phone, String type);
    }
}
