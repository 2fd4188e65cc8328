/*
 * Drives four server calls for a game page through mModel and reports to mView: a paged DjqOutBean
 * list for a game id, a second paged list requested by page alone, a claim of one item by gid and
 * djqId, and a fetch of ShareNewBean share data. Each call runs on the io scheduler, answers on
 * the Android main thread, treats code 200 as success and otherwise toasts any non-empty server
 * msg. The paged calls finish the SmartRefreshLayout through CommonUtils, and the single-item
 * calls wrap the request in the view's loading indicator.
 */
package com.velvirio.gamebox.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.DjqOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.contract.GameDjqContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GameDjqPresenter extends GameDjqContract.Presenter {
    private Activity mTheActivity;
    public void setActivity(Activity mTheActivity) {
        this.mTheActivity = mTheActivity;
    }

    /**
     * pagecode is final and captured by the observer, so every callback reports the page that was
     * asked for. For example, a load-more for page 3 passes 3 both to getGameDaiJinQuanSuccess and
     * to the refresh helpers, whatever other requests are running. onError and onComplete are
     * mutually exclusive, so the layout is handed to CommonUtils exactly once per stream that
     * ends.
     */
    @Override
    public void getGameDaiJinQuan(String gid,SmartRefreshLayout refresh,final int pagecode) {

        // subscribeOn(io) moves the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks below touch mView and the layout.
        mModel.getGameDaiJinQuan(gid,pagecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DjqOutBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<DjqOutBean> bean) {
                        // A null bean gets the generic error string through the view's toast. A
                        // non-null bean with a code other than 200 and an empty msg produces no
                        // message at all.
                        if (bean != null) {
                            if (bean.getCode()==200){
                                mView.getGameDaiJinQuanSuccess(bean.getData(),pagecode);

                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }else {
                            mView.showToast(CommonUtils.getString(R.string.get_info_erro));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.refreshErro(pagecode, refresh);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshComplete(pagecode, refresh);
                    }
                });
    }

    /**
     * The loading view goes up before subscribing and comes down in onError or onComplete, so it
     * is hidden however the stream ends. onNext does not hide it, so lingQuDaiJinQuanSuccess runs
     * while it is still showing. position is never sent to the server; it is only handed back on
     * code 200, so the caller can match the reply to the item it came from.
     */
    @Override
    public void lingQuDaiJinQuan(String gid, String djqId, final int position) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel.lingQuDaiJinQuan(gid,djqId)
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
                                mView.lingQuDaiJinQuanSuccess(position);

                            } else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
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
     * Same handling as getGameDaiJinQuan, with the list requested by page alone and delivered to
     * the same getGameDaiJinQuanSuccess callback. The one difference is that a null bean is
     * ignored instead of producing a toast.
     */
    @Override
    public void getMyDaiJinQuan(SmartRefreshLayout refresh,final int pageCode) {
        mModel.getMyDaiJinQuan(pageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<DjqOutBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<DjqOutBean> bean) {
                        if (bean != null) {
                            if (bean.getCode()==200){
                                mView.getGameDaiJinQuanSuccess(bean.getData(),pageCode);

                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.refreshErro(pageCode, refresh);
                    }

                    @Override
                    public void onComplete() {
                        CommonUtils.refreshComplete(pageCode, refresh);
                    }
                });
    }

    /**
     * Only gid and cpsId go to the model. djqId and position ride along as final parameters and
     * come back with the share data, so the caller knows which item it was for. Success needs code
     * 200, non-null data and a non-null getSuccess(); a code 200 reply missing either shows a
     * fixed toast instead.
     */
    @Override
    public void getShareInfo(final String gid, final String djqId, final int position,final String cpsId) {
        mView.showLoadingView(CommonUtils.getString(R.string.loading_refresh));
        mModel .getShareInfo(gid,cpsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonBean<ShareNewBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonBean<ShareNewBean> bean) {
                        if (bean != null) {
                            if (bean.getCode()==200){
                                if (bean.getData()!=null&&bean.getData().getSuccess()!=null) {
                                    mView.shareInfoSuccess(bean.getData().getSuccess(), gid,djqId,position);
                                }else {
                                    CommonUtils.showToast("获取分享信息失败");
                                }
                            }else if (!TextUtils.isEmpty( bean.getMsg())){
                                CommonUtils.showToast(bean.getMsg());
                            }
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
