/*
 * Four requests keyed by Constant.mUserName or by the ids passed in. getTiXianRandom goes through
 * the Retrofit API for HttpUrl.getMode(). The other three build a JSON body inside
 * Observable.create, send it with CommonUtils.doRequest, unzip the reply and map the whole object
 * with Gson onto CheckPtbResult, a raw JsonBean or VIPResult. Those three start on subscription,
 * emit the parsed bean once and complete, and route any exception to onError.
 */
package com.velvirio.gamebox.mvp.model;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.domain.VIPResult;
import com.velvirio.gamebox.mvp.contract.TiXianContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

import org.json.JSONObject;

public class TiXianModel implements TiXianContract.Model {
    @Override
    public Observable<CheckPtbResult> getCoinInfo() {
        // The body carries only the username; if unzip returns null, bean stays null, and that
        // null is what gets emitted.
        return Observable.create(emitter -> {
            String outData;
            CheckPtbResult bean = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", Constant.mUserName);
                outData = CommonUtils.doRequest(HttpUrl.get_getptb_url, jsonObject.toString());
                outData = CommonUtils.unzip(outData);
                if (outData != null) {
                    JSONObject json = new JSONObject(outData);
                    Gson gson = new Gson();
                    // The reply is parsed into a JSONObject first, which rejects text that is not
                    // a JSON object before Gson maps it.
                    bean = gson.fromJson(json.toString(), CheckPtbResult.class);
                }
                emitter.onNext(bean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<JsonBean<NoBean>> getTiXianRandom() {
        // The username is sent under the key val, not username.
        TreeMap map = new TreeMap();
        map.put("val", Constant.mUserName);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getTiXianRandom(map);
    }

    @Override
    public Observable<JsonBean> sumbitTiXian(String yzm, String ptb, String account, String rlNmae, String realName, String iDCard) {
        return Observable.create(emitter ->{
            String outData;
            JsonBean bean = null;
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("username", Constant.mUserName);
                jObject.put("yzm", yzm);
                jObject.put("ptb", ptb);
                jObject.put("zfb", account);
                jObject.put("rlname", rlNmae);
                jObject.put("realname", realName);
                jObject.put("idcard", iDCard);
                outData = CommonUtils.doRequest(HttpUrl.sumbit_tixian, jObject.toString());
                outData =CommonUtils.unzip(outData);
                JSONObject json =null;
                if (outData != null) {
                     json = new JSONObject(outData);
                    Gson gson = new Gson();
                    // Mapped onto the raw JsonBean type, so Gson is given no payload class.
                    bean = gson.fromJson(json.toString(),JsonBean.class);
                }
                emitter.onNext(bean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<VIPResult> checkIsVip(String appId, String uid, String username) {
        return Observable.create(emitter -> {
            String outData;
            VIPResult bean = null;
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("appid",appId);
                jObject.put("uid",uid);
                jObject.put("username",username);
                outData = CommonUtils.doRequest(HttpUrl.get_checkIsVip_url, jObject.toString());
                outData = CommonUtils.unzip(outData);
                JSONObject json;
                if (outData != null) {
                        json = new JSONObject(outData);
                        Gson gson = new Gson();
                        bean = gson.fromJson(json.toString(), VIPResult.class);
                }
                emitter.onNext(bean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        });
    }
}
