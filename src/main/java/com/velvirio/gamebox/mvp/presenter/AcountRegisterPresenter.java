/*
 * Registers a new account with the given account and password. It uses the same flow as the login
 * presenter: show loading, call the model, bind to the lifecycle, do the work on io and handle it
 * on the main thread. A 200 reply passes the OneLoginBean to acountRegisterSuccess. A different
 * code toasts the server message when it is not empty. The loading view is dismissed by both
 * onComplete and onError, so it closes whichever way the stream ends.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.AcountRegisterContract;
import com.velvirio.gamebox.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AcountRegisterPresenter extends AcountRegisterContract.Presenter {
    @Override
    public void acountRegister(String account, String password) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.acountRegister(account,password)
                .compose(mActivity.<JsonBean<OneLoginBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<OneLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<OneLoginBean> infoBeanJsonBean) {
                        if (infoBeanJsonBean != null) {
                            // Only code 200 counts as success; the data is passed on as is, even
                            // if it is null.
                            if (infoBeanJsonBean.getCode() == 200) {
                                mView.acountRegisterSuccess(infoBeanJsonBean.getData());
                            } else {
                                if (!TextUtils.isEmpty(infoBeanJsonBean.getMsg())) {
                                    CommonUtils.showToast(infoBeanJsonBean.getMsg());
                                }
                            }

                        } else {
                            // The generic error toast appears only when the reply object itself is
                            // null.
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures close the dialog without any message to the user.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
