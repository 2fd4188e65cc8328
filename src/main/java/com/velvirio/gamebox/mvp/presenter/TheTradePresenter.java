/*
 * Fetches a page of trade listings for the given game, order, sell, server and page filters,
 * running the model call on the io scheduler and its callbacks on the main thread. A response
 * whose A field parses above zero delivers its list to getTradeListSuccess; otherwise any B text
 * becomes a toast. When showLoad is true the request shows and later dismisses the loading dialog;
 * when false, onError and onComplete finish the supplied refresh layout for the page instead.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.contract.TheTradeContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TheTradePresenter extends TheTradeContract.Presenter {
    @Override
    public void getTradeList(String gameName, String order, String sell, int pagecode, String server, boolean showLoad, SmartRefreshLayout refreshLayout) {
        if (showLoad) {
            mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));

        }
        mModel.getTradeList(gameName, order, sell, pagecode, server).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DealBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DealBean bean) {
                if (bean != null) {
                    // Both checks must pass: an empty A or a value of zero or below skips the view
                    // callback, so "2" succeeds and "0" does not.
                    if (!TextUtils.isEmpty(bean.getA()) && Integer.parseInt(bean.getA()) > 0) {
                        List tradesBeans = null;
                        if (bean.getC() != null && bean.getC().getLists() != null) {
                            tradesBeans = bean.getC().getLists();
                        }
                        // tradesBeans stays null if C or its lists are absent, and that null is
                        // what the view gets; pagecode is returned as passed in.
                        mView.getTradeListSuccess(tradesBeans, pagecode);
                    } else if (!TextUtils.isEmpty(bean.getB())) {
                        CommonUtils.showToast(bean.getB());
                    }
                } else {
                    CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (showLoad) {
                    mView.dismissLoadingView();
                } else {
                    CommonUtils.refreshErro(pagecode, refreshLayout);
                }
            }

            @Override
            public void onComplete() {
                // The dialog is closed only on the showLoad path; otherwise the refresh layout for
                // this page is marked complete, not failed.
                if (showLoad) {
                    mView.dismissLoadingView();
                } else {
                    CommonUtils.refreshComplete(pagecode, refreshLayout);
                }
            }
        });
    }
}
