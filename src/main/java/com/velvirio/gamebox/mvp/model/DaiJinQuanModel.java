/*
 * Backs the DaiJinQuan screens with four requests. getGameDaiJinQuan and getShareInfo build
 * TreeMap parameters and return Observables from the Retrofit API picked by HttpUrl.getMode().
 * lingQuDaiJinQuan and getMyDaiJinQuan wrap a hand-built JSON request in Observable.create, so
 * nothing is sent until subscription, and turn the unzipped reply into a JsonBean. The uid always
 * comes from the shared Constant fields rather than from arguments. The hand-built requests also
 * take the user name from Constant.
 */
package com.velvirio.gamebox.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.DjqOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.contract.DaiJinQuanContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.TreeMap;

import org.json.JSONObject;

public class DaiJinQuanModel implements DaiJinQuanContract.Model {

    @Override
    public Observable<JsonBean<DjqOutBean>> getGameDaiJinQuan(final String gid) {
        // A TreeMap keeps the parameters in key order, here gid before uid.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", Constant.mId);
        params.put("gid", gid);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getGameDaiJinQuan(params);
    }

    @Override
    public Observable<JsonBean<NoBean>> lingQuDaiJinQuan(final String gid, final String djq_id) {
        // Claim request. The body carries gid and the voucher id (key vou_id) plus the user's uid,
        // username, imei and bound phone from Constant.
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
                    json.put("vou_id", djq_id);

                    String jsonString = CommonUtils.doRequest(HttpUrl.lingqu_dai_jin_quan, json.toString());
                    jsonString = CommonUtils.unzip(jsonString);
                    JsonBean<NoBean> jsonBean = null;

                    if (jsonString != null) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Gson gson = new Gson();
                        // The reply is parsed against the raw JsonBean class, so Gson fills code
                        // and msg but leaves any data untyped rather than bound to NoBean.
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
    public Observable<JsonBean<DjqOutBean>> getMyDaiJinQuan(final int pageCode) {
        // The body holds only uid, user name and page; no gid is part of this request.
        return Observable.create(new ObservableOnSubscribe<JsonBean<DjqOutBean>>() {
            @Override
            public void subscribe(ObservableEmitter<JsonBean<DjqOutBean>> emitter) throws Exception {

                try {
                    JSONObject json = new JSONObject();
                    json.put("uid", Constant.mId);
                    json.put("username", Constant.mUserName);
                    // pagecode is put as an int, so the JSON carries a number, not a quoted
                    // string.
                    json.put("pagecode", pageCode);

                    String jsonString = CommonUtils.doRequest(HttpUrl.get_my_daijinquan, json.toString());
                    jsonString = CommonUtils.unzip(jsonString);
                    JsonBean<DjqOutBean> jsonBean = null;

                    if (jsonString != null) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // A missing data key throws JSONException and reaches onError. An empty
                        // data string leaves the bean's data unset, while code and msg are still
                        // passed on.
                        String data = jsonObject.getString("data");
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        Gson gson = new Gson();
                        jsonBean = new JsonBean<>();
                        jsonBean.setCode(code);
                        jsonBean.setMsg(msg);
                        if (!TextUtils.isEmpty(data)) {
                            // Only the data text goes to Gson, typed directly as DjqOutBean, which
                            // sidesteps erasure of the outer JsonBean's type argument.
                            DjqOutBean entity = gson.fromJson(data, DjqOutBean.class);
                            jsonBean.setData(entity);
                        }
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
        // Uses the same key ordering as getGameDaiJinQuan; cpsId comes from the caller while uid
        // is taken from Constant.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", Constant.mId);
        params.put("cpsId",cpsId);
        params.put("gid",gid);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getShareInfo(params);
    }
}
