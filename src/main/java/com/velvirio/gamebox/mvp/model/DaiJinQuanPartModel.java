/*
 * Backs a part listing of DaiJinQuan with three requests. The list page and the share info go
 * through the Retrofit API chosen by HttpUrl.getMode(), with TreeMap parameters. Claiming is a
 * hand-built JSON request inside Observable.create that runs only on subscription. The list takes
 * its uid from the caller, while the claim and share calls read uid from Constant.
 */
package com.velvirio.gamebox.mvp.model;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.DjqPartBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.contract.DaiJinQuanPartContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.TreeMap;

import org.json.JSONObject;

public class DaiJinQuanPartModel implements DaiJinQuanPartContract.Model {

    @Override
    public Observable<JsonBean<DjqPartBean>> getGameDaiJinQuanPart(String uid, int pagecode) {
        // Values are typed Object, so pagecode stays an int, unlike the String-only map used for
        // share info.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("pagecode",pagecode);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getGameDaiJinQuanPart(params);
    }

    @Override
    public Observable<JsonBean<NoBean>> lingQuDaiJinQuan(final String gid, final String vou_id) {
        // Builds the same claim body and endpoint as DaiJinQuanModel.lingQuDaiJinQuan, with vou_id
        // taken straight from the argument.
        return Observable.create(new ObservableOnSubscribe<JsonBean<NoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<JsonBean<NoBean>> emitter) throws Exception {

                try {
                    JSONObject json = new JSONObject();
                    json.put("gid", gid);
                    json.put("uid",Constant.mId);
                    json.put("username",Constant.mUserName);
                    json.put("imei", Constant.mImei);
                    json.put("phone",Constant.mBindPhone);
                    json.put("vou_id", vou_id);

                    // Any exception from the request, the unzip or the JSON parsing is delivered
                    // through onError.
                    String jsonString = CommonUtils.doRequest(HttpUrl.lingqu_dai_jin_quan, json.toString());
                    jsonString = CommonUtils.unzip(jsonString);
                    JsonBean<NoBean> jsonBean = null;

                    if (jsonString != null) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Gson gson = new Gson();
                        // Parsed with raw JsonBean.class, so Gson fills code and msg but leaves
                        // any data untyped rather than as a NoBean.
                        jsonBean = gson.fromJson(jsonObject.toString(), JsonBean.class);
                    }

                    emitter.onNext(jsonBean);
                    emitter.onComplete();

                } catch (Exception e) {
                    emitter.onError(e);
                    emitter.onComplete();

                }
            }
        });

    }

    @Override
    public Observable<JsonBean<ShareNewBean>> getShareInfo(String gid, String cpsId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", Constant.mId);
        params.put("cpsId",cpsId);
        params.put("gid",gid);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getShareInfo(params);
    }
}
