/*
 * Runs an account-and-password login for the view. It shows a loading indicator, asks the model
 * for the login Observable, binds it to the activity lifecycle, runs the request on the io
 * scheduler and handles the reply on the main thread. A 200 code hands the OneLoginBean data to
 * the view. Any other code shows the server message as a toast when there is one. The indicator is
 * closed on completion or on error.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.AcountLoginContract;
import com.velvirio.gamebox.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AcountLoginPresenter extends AcountLoginContract.Presenter {
    @Override
    public void acountLogin(String account, String password) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        // The stream is handled on the main thread because every handler below touches the view or
        // shows a toast.
        mModel.acountLogin(account,password)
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
                            if (infoBeanJsonBean.getCode() == 200) {
                                mView.acountLoginSuccess(infoBeanJsonBean.getData());
                            } else {
                                // If a non-200 reply has an empty message, nothing is shown and
                                // the user only sees the indicator close.
                                if(!TextUtils.isEmpty(infoBeanJsonBean.getMsg())){
                                 CommonUtils.showToast(infoBeanJsonBean.getMsg());}
                            }

                        } else {
                            // A null reply falls back to the generic error string from resources.
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network or parse error shows no toast; only the loading view is
                        // closed.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
