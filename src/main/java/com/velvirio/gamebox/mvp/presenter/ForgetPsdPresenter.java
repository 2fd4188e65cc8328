/*
 * Drives a password reset in two steps: request a verification code for a phone, then send the
 * phone, the received code and the new password. Both calls show a loading view, run the model
 * request on the io scheduler bound to the activity lifecycle, and handle the reply on the main
 * thread. A 200 code triggers the matching success callback. The server message is then toasted
 * whenever it is not empty, whether or not the call succeeded. The loading view closes on
 * completion or error.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.mvp.contract.ForgetPsdContract;
import com.velvirio.gamebox.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPsdPresenter extends ForgetPsdContract.Presenter {
    /**
     * phone and type are passed to the model unchanged.
     */
    @Override
    public void getRandomNew(String phone,String type) {

        // The loading view opens before the request so the user cannot see an idle screen while
        // the code is sent.
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.getRandomNew(phone,type)
                .compose(mActivity.<JsonBean<NoBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<NoBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<NoBean> infoBeanJsonBean) {
                        if (infoBeanJsonBean != null) {
                            if (infoBeanJsonBean.getCode() == 200) {
                                // Success carries no data; the view is only told that the code
                                // request went through.
                                mView.getRandomNewSuccess();
                            }
                            // This check is outside the code test, so a non-empty message is
                            // toasted after success too, not only on failure.
                            if(!TextUtils.isEmpty(infoBeanJsonBean.getMsg())){
                                CommonUtils.showToast(infoBeanJsonBean.getMsg());
                            }
                        } else {
                            // Only a null reply gets the generic error string.
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request shows no toast; the dialog is just closed.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    @Override
    public void changePsd(String phone, String newCode, String pass) {
        // phone, newCode and pass go to the model unchanged; nothing here checks them first.
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.changePsd(phone,newCode,pass)
                .compose(mActivity.<JsonBean<NoBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<NoBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<NoBean> infoBeanJsonBean) {
                        if (infoBeanJsonBean != null) {
                            if (infoBeanJsonBean.getCode() == 200) {
                                // changePsdSuccess is called before the message toast, so the view
                                // reacts first and the server text appears after.
                                mView.changePsdSuccess();
                            }
                            // As in getRandomNew, any non-empty message is shown whatever the code
                            // was.
                            if(!TextUtils.isEmpty(infoBeanJsonBean.getMsg())){
                                CommonUtils.showToast(infoBeanJsonBean.getMsg());
                            }
                        } else {
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors close the dialog with no message; completion below does the same.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
