/*
 * Performs account login as a cold Observable. Each subscription builds a JSON body from the user
 * name, the password, the imei held in Constant and the agent id for the application context. It
 * sends that body to the login URL, passes the reply through CommonUtils.unzip and parses it into
 * a JsonBean of OneLoginBean. No scheduler is set here, so the request runs on whatever thread
 * subscribes.
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.AcountLoginContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.util.ParserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

public class AcountLoginModel implements AcountLoginContract.Model {

    @Override
    public Observable<JsonBean<OneLoginBean>> acountLogin(String userName, String password) {
        return Observable.create(new ObservableOnSubscribe<JsonBean<OneLoginBean>>() {
            @Override
            public void subscribe(ObservableEmitter<JsonBean<OneLoginBean>> e) throws Exception {
                try {
                    JSONObject json = new JSONObject();
                    json.put("username", userName);
                    json.put("imei", Constant.mImei);
                    json.put("password", password);
                    json.put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));

                    String result = CommonUtils.doRequest(HttpUrl.ACOUNT_LOGIN, json.toString());
                    result = CommonUtils.unzip(result);
                    JsonBean<OneLoginBean> jsomBean = new ParserUtils<OneLoginBean>() {}.parse(result);
                    e.onNext(jsomBean);
                    e.onComplete();

                } catch (Exception er) {
                    if (e != null) {
                        e.onError(er);
                        e.onComplete();
                    }
                }
            }
        });
    }
}
