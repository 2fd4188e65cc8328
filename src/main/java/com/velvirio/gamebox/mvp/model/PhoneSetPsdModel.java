/*
 * Completes a phone registration by posting the regToken and password, together with the agent id
 * from APPUtil and the device imei. The unzipped reply is parsed into a JsonBean of OneLoginBean
 * through ParserUtils. The request starts only on subscription, and failures reach onError.
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.PhoneSetPsdContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.util.ParserUtils;

import io.reactivex.Observable;

import org.json.JSONObject;

public class PhoneSetPsdModel implements PhoneSetPsdContract.Model{


    @Override
    public Observable<JsonBean<OneLoginBean>> phoneRegister(String regToken, String psd) {
        return Observable.create(emitter -> {
            String outData;
            JsonBean<OneLoginBean> jsonBean = null;
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("regtoken",regToken);
                jObject.put("password", psd);
                // cpsId is read through the application context on every call, so it holds
                // whatever APPUtil returns at subscription time.
                jObject.put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
                jObject.put("imei",Constant.mImei);
                outData = CommonUtils.doRequest(HttpUrl.ONE_KEY_PHONE_REGISTER, jObject.toString());
                outData = CommonUtils.unzip(outData);
                // No null check comes before parse, so a null from unzip is handed straight to
                // ParserUtils.
                jsonBean = new ParserUtils<OneLoginBean>(){}.parse(outData);
                emitter.onNext(jsonBean);
                emitter.onComplete();
            } catch (Exception e) {
                if (emitter!=null){
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        });
    }
}
