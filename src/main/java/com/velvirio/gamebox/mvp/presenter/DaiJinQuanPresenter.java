/*
 * Backs the voucher screens with four actions: load one game's vouchers, load the user's own
 * vouchers by page, claim a voucher, and fetch share data. Each is bound to the activity
 * lifecycle, runs on the io scheduler and is handled on the main thread, and only a 200 code
 * reaches a success callback. The two list loads share getGameDaiJinQuanSuccess and end the
 * refresh layout. They call refreshErro on error and refreshComplete on completion. Claim and
 * share show a loading view that closes whichever way the stream ends.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.DjqOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.contract.DaiJinQuanContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DaiJinQuanPresenter extends DaiJinQuanContract.Presenter {
    @Override
    public void getGameDaiJinQuan(String gameId, SmartRefreshLayout refreshLayout) {
        // A game's vouchers come in one request with no page number, so page 1 is used throughout.
        mModel.getGameDaiJinQuan(gameId)
                .compose(mActivity.<JsonBean<DjqOutBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DjqOutBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<DjqOutBean> confimOutBeanJsonBean) {
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                // The page is always reported as 1, so the view treats this result
                                // as a first page.
                                mView.getGameDaiJinQuanSuccess(confimOutBeanJsonBean.getData(),1);
                            } else {
                                if(!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg()))
                                    CommonUtils.showToast(confimOutBeanJsonBean.getMsg());
                            }

                        } else {
                            // A null reply is shown through the view's own showToast here, not
                            // through CommonUtils.
                            mView.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the layout is ended as a failed refresh of page 1; on
                        // completion, the next callback ends it as a successful one.
                        CommonUtils.refreshErro(1,refreshLayout);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshComplete(1,refreshLayout);
                    }
                });
    }

    @Override
    public void lingQuDaiJinQuan(String gameId, String id, int position) {
        // The claim sends gameId and id; position stays here for the success callback.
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
                        // A null reply is silent; the dialog still closes in onComplete.
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                // Only the position is reported; the view decides how to mark that
                                // row.
                                mView.lingQuDaiJinQuanSuccess(position);
                            } else {
                                if(!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg()))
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
                        mView.dismissLoadingView();
                    }
                });
    }

    @Override
    public void getMyDaiJinQuan(SmartRefreshLayout refreshLayout, int pageCode) {
        // Unlike getGameDaiJinQuan, this call is paged, and the same pageCode is used for the
        // success callback and for the layout.
        mModel.getMyDaiJinQuan(pageCode)
                .compose(mActivity.<JsonBean<DjqOutBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DjqOutBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonBean<DjqOutBean> confimOutBeanJsonBean) {
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                // This reuses the game-voucher success callback, so both lists
                                // reach the view through the same method.
                                mView.getGameDaiJinQuanSuccess(confimOutBeanJsonBean.getData(),pageCode);
                            } else {
                                if(!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg()))
                                    CommonUtils.showToast(confimOutBeanJsonBean.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The error and completion paths differ: refreshErro on failure,
                        // refreshComplete once the stream ends normally.
                        CommonUtils.refreshErro(pageCode,refreshLayout);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshComplete(pageCode,refreshLayout);
                    }
                });
    }

    /**
     * Only gameId and cpsId are sent. id and position ride along to shareInfoSuccess.
     */
    @Override
    public void getShareInfo(String gameId, String id, int position, String cpsId) {
        // The dialog opens before the request and is closed by onComplete or onError.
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
                        if (confimOutBeanJsonBean != null) {
                            if (confimOutBeanJsonBean.getCode() == 200) {
                                // Success needs a 200 code and a non-null getSuccess(); then
                                // gameId, id and position are handed back with it.
                                if(confimOutBeanJsonBean.getData()!=null&&confimOutBeanJsonBean.getData().getSuccess()!=null){
                                    mView.shareInfoSuccess(confimOutBeanJsonBean.getData().getSuccess(),gameId,id,position);
                                }else {
                                    // When the share data is missing from a 200 reply, a fixed
                                    // toast is shown instead of the server message.
                                    CommonUtils.showToast("获取分享信息失败");
                                }
                            } else {
                                if(!TextUtils.isEmpty(confimOutBeanJsonBean.getMsg())){
                                    CommonUtils.showToast(confimOutBeanJsonBean.getMsg());}
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors give no toast; the dialog is just closed.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }
}
