/*
 * Runs one of two record requests for a paytype and payId. Each request is wrapped in the view's
 * loading indicator and tied to mActivity's lifecycle. The model call runs on io and answers on
 * the main thread. A code 200 reply passes its data to the view, any other code toasts a non-empty
 * server msg, and a null reply toasts a generic error string. The indicator is hidden in onError
 * or onComplete, whichever ends the stream.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.contract.OrderDetailContract;
import com.velvirio.gamebox.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads consumption and top-up records for paytype and payId. Both lists arrive as
 * OrderDetailBean.
 */
public class OrderDetailPresenter extends OrderDetailContract.Presenter {
    @Override
    public void getConsumList(String paytype, String payId) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        // compose(bindToLifecycle) comes before the scheduler operators, so the request is
        // disposed along with the activity and no callback reaches a view that is gone.
        mModel.getConsumList(paytype,payId)
                .compose(mActivity.<JsonBean<OrderDetailBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<OrderDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<OrderDetailBean> bean) {
                        if (bean != null) {
                            // Only code 200 counts as success. A failing code with an empty msg
                            // leaves the user with nothing but the indicator going away.
                            if (bean.getCode()==200){
                                mView.getConsumListSuccess(bean.getData());

                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }else {
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    // onError and onComplete are mutually exclusive, so dismissLoadingView runs
                    // once for each request that ends.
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
     * Same flow as getConsumList, but against the model's getChongList. The reply goes to the same
     * getConsumListSuccess callback, so the view handles both record lists in one place.
     */
    @Override
    public void getChongList(String paytype, String payId) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.getChongList(paytype,payId)
                .compose(mActivity.<JsonBean<OrderDetailBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<OrderDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<OrderDetailBean> bean) {
                        if (bean != null) {
                            if (bean.getCode()==200){
                                mView.getConsumListSuccess(bean.getData());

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
