/*
 * Declares the roles for sending call-back content with a list of image strings and for loading
 * BackInfoBean items. The presenter methods take the same arguments as the model methods. The view
 * is told of a sent call-back without any data, and it receives the item list taken from a loaded
 * BackInfoBean.
 */
package com.velvirio.gamebox.mvp.contract;

import com.velvirio.gamebox.bean.BackInfoBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.mvp.base.BaseModel;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface UserCallBackContract {

    interface View extends IBaseView {

        void callBackSuccess();

        void getInfoListSuccess(List<BackInfoBean.Item> backInfoList);
    }

    interface Model extends BaseModel {

        /**
         * id, type and number are passed in explicitly rather than read from global state.
         */
        Observable<JsonBean<NoBean>> callBack(String content, String id, String type, String number, List<String> imgList);

        Observable<JsonBean<BackInfoBean>> getInfoList();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void callBack(String content, String id, String type, String number, List<String> imgList);
        public abstract void getInfoList();
    }

}
