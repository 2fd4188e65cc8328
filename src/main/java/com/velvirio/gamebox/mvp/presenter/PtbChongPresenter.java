/*
 * Loads three paged lists, all typed ConsumBean, into one view callback. getConsumList and
 * getChongList filter by paytype and payId, while recycleRecord filters by page only. Each request
 * is tied to mActivity's lifecycle, runs on the io scheduler and answers on the main thread. A
 * code 200 reply sends its data with the requested pagecode to getConsumListSuccess, any other
 * code toasts a non-empty server msg, and a null reply toasts a generic error string. The
 * SmartRefreshLayout passed in goes back to CommonUtils with the pagecode once the stream ends.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.mvp.contract.PtbChongContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PtbChongPresenter extends PtbChongContract.Presenter {
    /**
     * pagecode and refreshLayout are final because the anonymous observer captures them. A request
     * for page 2 reports 2 to the view and to the refresh helper, even if the user has since asked
     * for another page.
     */
    @Override
    public void getConsumList(final int pagecode, String paytype, String payId, final SmartRefreshLayout refreshLayout) {
        // bindToLifecycle is composed before the schedulers, so the call is disposed along with
        // the activity instead of delivering into a finished screen.
        mModel.getConsumList(pagecode,paytype,payId)
                .compose(mActivity.<JsonBean<ConsumBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ConsumBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<ConsumBean> bean) {
                        if (bean != null) {
                            // A failing code with an empty msg gives no message. The refresh
                            // layout is still handed to CommonUtils once the stream ends.
                            if (bean.getCode()==200){
                                mView.getConsumListSuccess(bean.getData(),pagecode);

                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }else {
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.refreshErro(pagecode, refreshLayout);

                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshErro(pagecode, refreshLayout);


                    }
                });
    }

    /**
     * Same flow as getConsumList, but through the model's getChongList. Its data also arrives in
     * getConsumListSuccess, so the view handles both lists with the same code.
     */
    @Override
    public void getChongList(final int pagecode, String paytype, String payId, final SmartRefreshLayout refreshLayout) {
        mModel.getChongList(pagecode,paytype,payId)
                .compose(mActivity.<JsonBean<ConsumBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ConsumBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<ConsumBean> bean) {
                        if (bean != null) {
                            if (bean.getCode()==200){
                                mView.getConsumListSuccess(bean.getData(),pagecode);

                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }else {
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.refreshErro(pagecode, refreshLayout);

                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshErro(pagecode, refreshLayout);


                    }
                });
    }

    /**
     * recycleRecord sends only the page number to the model and reuses the getConsumListSuccess
     * callback for its ConsumBean data.
     */
    @Override
    public void recycleRecord(final int pagecode, final SmartRefreshLayout refreshLayout) {
        mModel.recycleRecord(pagecode)
                .compose(mActivity.<JsonBean<ConsumBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ConsumBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<ConsumBean> bean) {
                        if (bean != null) {
                            if (bean.getCode()==200){
                                mView.getConsumListSuccess(bean.getData(),pagecode);

                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }else {
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.refreshErro(pagecode, refreshLayout);

                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshErro(pagecode, refreshLayout);


                    }
                });
    }
}
