/*
 * Registers an account through a cold Observable built the same way as login. On subscribe it puts
 * the user name, password, agent id and Constant.mImei into a JSON body and sends it to the
 * register URL. It then passes the reply through CommonUtils.unzip and parses it into a JsonBean
 * of OneLoginBean.
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.contract.AcountRegisterContract;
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

public class AcountRegisterModel implements AcountRegisterContract.Model {

    @Override
    public Observable<JsonBean<OneLoginBean>> acountRegister(final String userName, final String password) {
        return Observable.create(new ObservableOnSubscribe<JsonBean<OneLoginBean>>() {
            @Override
            public void subscribe(ObservableEmitter<JsonBean<OneLoginBean>> e) throws Exception {
                try {
                    JSONObject json = new JSONObject();
                    json.put("username", userName);
                    json.put("password", password);
                    json.put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
                    json.put("imei", Constant.mImei);
                    String result = CommonUtils.doRequest(HttpUrl.ACOUNT_REGISTER, json.toString());
                    result = CommonUtils.unzip(result);
                    // The empty anonymous body creates a subclass whose generic superclass records
                    // OneLoginBean, information that a plain instance would lose to erasure at
                    // runtime.
                    JsonBean<OneLoginBean> jsomBean = new ParserUtils<OneLoginBean>() {
                    }.parse(result);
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
