/*
 * Fetches consumption data for the view and drives the pull-to-refresh layout it is given. The
 * request is bound to the activity lifecycle, runs on the io scheduler and is handled on the main
 * thread. On a 200 reply, the data and the same page number go to getConsumListSuccess so the view
 * knows which page arrived. No loading dialog is used; the refresh layout is the only progress
 * shown.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.mvp.contract.ConsumContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one page of consumption records, filtered by type and payId.
 */
public class ConsumPresenter extends ConsumContract.Presenter {

    @Override
    public void getConsumList(int pagecode, String type,String payId,SmartRefreshLayout refreshLayout_layout) {

        // pagecode, type and payId are passed to the model unchanged; pagecode is also captured
        // for the callbacks below.
        mModel.getConsumList(pagecode,type,payId)
                .compose(mActivity.<JsonBean<ConsumBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ConsumBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<ConsumBean> confimOutBeanJsonBean) {
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                mView.getConsumListSuccess(confimOutBeanJsonBean.getData(),pagecode);
                            } else {
                                // A non-200 reply with an empty message is ignored silently.
                                if(!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg()))
                                CommonUtils.showToast(confimOutBeanJsonBean.getMsg());
                            }

                        } else {
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Error and completion both call refreshErro with the page number, so the
                        // layout is ended the same way whether or not the request worked.
                        CommonUtils.refreshErro(pagecode,refreshLayout_layout);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshErro(pagecode,refreshLayout_layout);
                    }
                });
    }
}
