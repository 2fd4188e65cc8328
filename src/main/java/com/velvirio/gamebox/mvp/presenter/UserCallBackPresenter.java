/*
 * Sends user feedback and loads the list of feedback info items. Both calls go through the model
 * on the io scheduler with main-thread delivery, bound to the activity lifecycle. callBack shows
 * the loading dialog first. Both methods dismiss it in onError and onComplete, so getInfoList,
 * which never shows it, still dismisses one. Server text goes through the view's own showToast,
 * while a null response uses the CommonUtils toast with the generic error string.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.BackInfoBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.mvp.contract.UserCallBackContract;
import com.velvirio.gamebox.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserCallBackPresenter extends UserCallBackContract.Presenter {
    @Override
    public void callBack(String content, String id, String type, String number, List<String> imgList) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.callBack(content, id, type, number, imgList).compose(mActivity.<JsonBean<NoBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<NoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<NoBean> bean) {
                if (bean != null) {
                    // Code 200 triggers callBackSuccess; after that, any non-empty message is
                    // shown whatever the code.
                    if (bean.getCode() == 200) {
                        mView.callBackSuccess();
                    }
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        mView.showToast(bean.getMsg());
                    }
                } else {
                    CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void getInfoList() {
        mModel.getInfoList().compose(mActivity.<JsonBean<BackInfoBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<BackInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<BackInfoBean> bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // list stays null when data is absent, and the view receives that null. A
                        // non-200 code only shows the message, if any, and never calls
                        // getInfoListSuccess.
                        List<BackInfoBean.Item> list = null;
                        if (bean.getData() != null) {
                            list = bean.getData().getList();
                        }
                        mView.getInfoListSuccess(list);
                    } else if (!TextUtils.isEmpty(bean.getMsg())) {
                        mView.showToast(bean.getMsg());
                    }
                } else {
                    CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoadingView();
            }

            @Override
            public void onComplete() {
                mView.dismissLoadingView();
            }
        });
    }
}
