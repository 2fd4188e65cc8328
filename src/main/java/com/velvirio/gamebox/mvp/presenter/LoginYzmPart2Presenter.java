/*
 * Handles a phone-code login in two server calls. getRandomNew asks the model to send a code for a
 * phone and type, and yzmLogin submits the phone and code and passes the resulting OneLoginBean to
 * the view. Both calls bind the request to mActivity's lifecycle, run it on io and deliver on the
 * main thread. Both also show the loading view before the call and hide it when the stream errors
 * or completes.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.LoginYzmPart2Contract;
import com.velvirio.gamebox.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginYzmPart2Presenter extends LoginYzmPart2Contract.Presenter {

    @Override
    public void getRandomNew(String phone,String type) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        // bindToLifecycle is composed first, so the request is disposed together with the activity
        // and its callbacks do not reach a view that has gone away.
        mModel.getRandomNew(phone,type)
                .compose(mActivity.<JsonBean<NoBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<NoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<NoBean> bean) {
                        if (bean != null) {
                            if (bean.getCode()==200){
                                mView.getRandomNewSuccess();

                            }
                            // This is a separate if, not an else, so a non-empty msg is toasted on
                            // success too. A code 200 reply that carries a message both triggers
                            // getRandomNewSuccess and shows that message.
                            if (!TextUtils.isEmpty( bean.getMsg())){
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
                });    }

    @Override
    public void yzmLogin(String phone, String code) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.yzmLogin(phone,code)
                .compose(mActivity.<JsonBean<OneLoginBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<OneLoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<OneLoginBean> bean) {
                        // Unlike getRandomNew, the msg is shown only for codes other than 200. A
                        // null bean gets the generic error toast, and bean.getData() goes to
                        // yzmLoginSuccess as it is, null included.
                        if (bean != null) {
                            if (bean.getCode()==200){
                                mView.yzmLoginSuccess(bean.getData());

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
                });    }
}
