/*
 * Drives the withdrawal screen's server calls: reading coin info, requesting the random step,
 * submitting the withdrawal and checking VIP status. Every call runs on the io scheduler, delivers
 * on the main thread and is composed with the activity's bindToLifecycle, which ties it to that
 * activity. The first three show the loading dialog before subscribing and dismiss it in both
 * onError and onComplete, so the dialog closes whether or not the response was usable. checkIsVip
 * shows no dialog and only logs its outcome.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.domain.VIPResult;
import com.velvirio.gamebox.mvp.contract.TiXianContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TiXianPresenter extends TiXianContract.Presenter {
    @Override
    public void getCoinInfo() {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.getCoinInfo().compose(mActivity.<CheckPtbResult>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckPtbResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckPtbResult result) {
                // A null result gets the generic error toast instead of reaching the view; the
                // dialog is still closed later by onComplete.
                if (result != null) {
                    mView.getCoinInfoSuccess(result);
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
    public void getTiXianRandom() {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.getTiXianRandom().compose(mActivity.<JsonBean<NoBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean<NoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<NoBean> bean) {
                if (bean != null) {
                    // Success means code 200 exactly. The server message is toasted after the
                    // callback and for any code, so failures show their reason and successes may
                    // show one too.
                    if (bean.getCode() == 200) {
                        mView.getTiXianRandomSuccess();
                    }
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        CommonUtils.showToast(bean.getMsg());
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

    /**
     * Submits the withdrawal fields as given, each passed through unchanged.
     */
    @Override
    public void sumbitTiXian(String yzm, String ptb, String account, String rlName, String realName, String idCard) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.sumbitTiXian(yzm, ptb, account, rlName, realName, idCard).compose(mActivity.<JsonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean bean) {
                if (bean != null) {
                    // Here the message is toasted before sumbitTiXianSuccess runs, the reverse of
                    // getTiXianRandom's order.
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        CommonUtils.showToast(bean.getMsg());
                    }
                    if (bean.getCode() == 200) {
                        mView.sumbitTiXianSuccess();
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

    /**
     * token, timestamp and md5Utils go to the model as given. No loading view is shown, so this
     * call never touches the dialog.
     */
    @Override
    public void checkIsVip(String token, String timestamp, String md5Utils) {
        mModel.checkIsVip(token, timestamp, md5Utils).compose(mActivity.<VIPResult>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VIPResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VIPResult s) {
                // The result is forwarded without inspecting its content; the view decides what it
                // means.
                mView.checkIsVipSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged: there is no toast and no dialog to dismiss, since none
                // was shown.
                LogUtils.e(e.toString());
            }

            @Override
            public void onComplete() {
                LogUtils.e("onComplete");
            }
        });
    }
}
