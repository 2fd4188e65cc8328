/*
 * Submits a regToken and password through the model's phoneRegister and hands the login part of
 * the returned OneLoginBean to the view. The call is tied to mActivity's lifecycle, runs on io and
 * answers on the main thread. It is wrapped in the loading view, which is hidden when the stream
 * errors or completes.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.PhoneSetPsdContract;
import com.velvirio.gamebox.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhoneSetPsdPresenter extends PhoneSetPsdContract.Presenter {
    @Override
    public void phoneRegister(String regToken, String password) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.phoneRegister(regToken,password)
                .compose(mActivity.<JsonBean<OneLoginBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<OneLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<OneLoginBean> bean) {
                        // There are three failure paths: a null bean toasts the generic error
                        // string, code 200 with null data shows a fixed toast, and any other code
                        // toasts the server msg when it is non-empty. Only code 200 with data
                        // calls phoneRegisterSuccess, passing getData().getLogin().
                        if (bean!=null){
                            if (bean.getCode()==200){
                                if (bean.getData()!=null) {
                                    mView.phoneRegisterSuccess(bean.getData().getLogin());
                                }else {
                                    CommonUtils.showToast("获取登陆数据失败");
                                }
                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }else {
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
