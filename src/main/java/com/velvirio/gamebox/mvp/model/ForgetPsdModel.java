/*
 * Holds the two requests behind a password change. getRandomNew sends mobile and type through the
 * Retrofit API chosen by HttpUrl.getMode(). changePsd builds a JSON body of mobile, yzm and
 * password on each subscription and sends it to the change URL. It then passes the reply through
 * CommonUtils.unzip and parses it into a JsonBean of NoBean.
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.mvp.contract.ForgetPsdContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.ParserUtils;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.TreeMap;

import org.json.JSONObject;

public class ForgetPsdModel implements ForgetPsdContract.Model {
    @Override
    public Observable<JsonBean<NoBean>> getRandomNew(String mobile,String type) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("type",type);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getRandomNew(params);
    }

    @Override
    public Observable<JsonBean<NoBean>> changePsd(final String mobile, final String yzm, final String password) {
        return Observable.create(new ObservableOnSubscribe<JsonBean<NoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<JsonBean<NoBean>> emitter) throws Exception {

                try {
                    JSONObject json = new JSONObject();
                    json.put("mobile", mobile);
                    json.put("yzm", yzm);
                    json.put("password", password);
                    String jsonString = CommonUtils.doRequest(HttpUrl.CHANGE_PSD, json.toString());
                    jsonString = CommonUtils.unzip(jsonString);
                    // The empty anonymous subclass keeps NoBean recorded in its generic
                    // superclass, which a plain instance would lose to erasure.
                    JsonBean<NoBean> jsonBean = new ParserUtils<NoBean>(){}.parse(jsonString);
                    emitter.onNext(jsonBean);
                    emitter.onComplete();
                } catch (Exception e) {
                  if (emitter != null){
                      emitter.onError(e);
                      emitter.onComplete();
                  }
                }
            }
        });
    }

}
