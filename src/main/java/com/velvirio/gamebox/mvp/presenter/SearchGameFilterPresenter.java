/*
 * Runs a paged keyword search through the model's searchXiaoHaoGameList and passes the resulting
 * list of SearchGameBean.Item, with its page number, to the view. The request is tied to
 * mActivity's lifecycle, runs on io and answers on the main thread. The SmartRefreshLayout is
 * closed with refreshErro on error and with refreshComplete on completion.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.SearchGameBean;
import com.velvirio.gamebox.mvp.contract.SearchGameFilterContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchGameFilterPresenter extends SearchGameFilterContract.Presenter {
    @Override
    public void searchXiaoHaoGameList(String keyword, final int pagecode, final SmartRefreshLayout refreshLayout) {
        mModel.searchXiaoHaoGameList(keyword,pagecode)
                .compose(mActivity.<JsonBean<SearchGameBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<SearchGameBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<SearchGameBean> bean) {
                        if (bean != null) {
                            // On code 200 the view is always called, with null standing for either
                            // a null data object or a null list. So a reply without results still
                            // reaches searchXiaoHaoGameListSuccess with its pagecode.
                            if (bean.getCode()==200){
                                List<SearchGameBean.Item> list = null;
                                if (bean.getData()!=null&&bean.getData().getList()!=null){
                                     list = bean.getData().getList();
                                }
                                mView.searchXiaoHaoGameListSuccess(list,pagecode);
                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }else {
                            // A null bean is reported through the view's showToast rather than
                            // CommonUtils.showToast. Any other code toasts only a non-empty msg.
                            mView.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.refreshErro(pagecode, refreshLayout);

                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshComplete(pagecode, refreshLayout);

                    }
                });
    }
}
