/*
 * Backs a paged voucher list with three actions: load a page into a refresh layout, claim one
 * voucher, and fetch share data for a game. Each builds a model Observable, binds it to the
 * activity lifecycle, runs it on the io scheduler and handles the reply on the main thread. Only a
 * 200 code reaches the view's success callbacks. The list load ends the refresh layout through
 * refreshErro. The claim and share calls show a loading view and close it on completion or error.
 * The caller's position is passed back untouched, so the view can update the matching row.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.DjqPartBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.contract.DaiJinQuanPartContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DaiJinQuanPartPresenter extends DaiJinQuanPartContract.Presenter {
    @Override
    public void getGameDaiJinQuanPart(String uid, int pageCode, SmartRefreshLayout refreshLayout_layout) {
        // The list load shows no loading dialog; progress is shown only by the refresh layout.
        mModel.getGameDaiJinQuanPart(uid, pageCode)
                .compose(mActivity.<JsonBean<DjqPartBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DjqPartBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<DjqPartBean> confimOutBeanJsonBean) {
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                // pageCode is passed back with the data so the view can place this
                                // page.
                                mView.getGameDaiJinQuanPartSuccess(confimOutBeanJsonBean.getData(), pageCode);
                            } else {
                                if (!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg()))
                                    CommonUtils.showToast(confimOutBeanJsonBean.getMsg());
                            }

                        } else {
                            // A null reply gives the generic error toast here, unlike the claim
                            // and share calls, which stay silent on null.
                            CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // refreshErro is called on both error and completion, so the layout ends
                        // the same way in every outcome.
                        CommonUtils.refreshErro(pageCode, refreshLayout_layout);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshErro(pageCode, refreshLayout_layout);
                    }
                });
    }

    @Override
    public void lingQuDaiJinQuan(String gameId, String id, int position) {
        // The claim sends gameId and id; position never reaches the model.
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.lingQuDaiJinQuan(gameId, id)
                .compose(mActivity.<JsonBean<NoBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<NoBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<NoBean> confimOutBeanJsonBean) {
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                // On success only the row position goes back; the reply body is
                                // not read.
                                mView.lingQuDaiJinQuanSuccess(position);
                            } else {
                                if (!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg()))
                                    CommonUtils.showToast(confimOutBeanJsonBean.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        // Completion and error both close the dialog, so it never stays open after
                        // the stream ends.
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Only gameId and cpsId reach the model. id and position are kept and passed back with the
     * share result.
     */
    @Override
    public void getShareInfo(String gameId, String id, int position, String cpsId) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.getShareInfo(gameId,cpsId)
                .compose(mActivity.<JsonBean<ShareNewBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ShareNewBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<ShareNewBean> confimOutBeanJsonBean) {
                        // A null reply shows nothing and only closes the dialog.
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                // Success needs both a 200 code and a non-null getSuccess()
                                // object; the view gets that object plus the caller's gameId, id
                                // and position.
                                if(confimOutBeanJsonBean.getData()!=null&&confimOutBeanJsonBean.getData().getSuccess()!=null){
                                    mView.shareInfoSuccess(confimOutBeanJsonBean.getData().getSuccess(),gameId,id,position);
                                }else {
                                    // A 200 reply without share data falls back to a fixed toast
                                    // instead of the server message.
                                    CommonUtils.showToast("获取分享信息失败");
                                }
                            } else {
                                // Non-200 replies show the server message only when it is not
                                // empty.
                                if(!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg())){
                                    CommonUtils.showToast(confimOutBeanJsonBean.getMsg());}
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors close the loading view without a toast.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
