/*
 * getRandomNew passes the mobile and login type to the Retrofit API chosen by HttpUrl.getMode().
 * yzmLogin posts the mobile, the yzm value and Constant.mImei through CommonUtils.doRequest,
 * unzips the reply and parses it into a JsonBean of OneLoginBean.
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.LoginYzmPart2Contract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.ParserUtils;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

import org.json.JSONObject;

public class LoginYzmPart2Model implements LoginYzmPart2Contract.Model {

    @Override
    public Observable<JsonBean<NoBean>> getRandomNew(String phone, String loginType) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mobile", phone);
        map.put("type", loginType);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getRandomNew(map);
    }

    @Override
    public Observable<JsonBean<OneLoginBean>> yzmLogin(String mobile, String yzm) {
        // Work is deferred until subscription, and a failed request or parse arrives as onError.
        return Observable.create(emitter -> {
            String outData;
            JsonBean<OneLoginBean> jsonBean = null;
            try {
                JSONObject jo = new JSONObject();
                jo.put("mobile", mobile);
                jo.put("yzm", yzm);
                jo.put("imei", Constant.mImei);
                outData = CommonUtils.doRequest(HttpUrl.RANDOM_LOGIN, jo.toString());
                outData = CommonUtils.unzip(outData);
                // The empty braces make an anonymous subclass, so OneLoginBean is fixed as the
                // type argument in its class signature; the unzipped reply reaches parse with no
                // null check first.
                jsonBean = new ParserUtils<OneLoginBean>() {
                }.parse(outData);
                emitter.onNext(jsonBean);
                emitter.onComplete();
            } catch (Exception e) {
                if (emitter != null) {
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        });
    }

}
