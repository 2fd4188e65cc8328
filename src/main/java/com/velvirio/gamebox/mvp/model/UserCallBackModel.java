/*
 * Builds the two requests for the user feedback screen. callBack packs the form fields, the stored
 * user name and the picture list into one bean, turns it into a JSON string with Gson and sends
 * that string through the API picked by HttpUrl.getMode(). getInfoList sends an empty sorted map.
 * Both return the Retrofit Observable unsubscribed, so the caller picks the threads and
 * subscribes.
 */
package com.velvirio.gamebox.mvp.model;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.BackInfoBean;
import com.velvirio.gamebox.bean.CallBackOnBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.mvp.contract.UserCallBackContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.List;
import java.util.TreeMap;

public class UserCallBackModel implements UserCallBackContract.Model {
    @Override
    public Observable<JsonBean<NoBean>> callBack(String content, String id, String type, String number, List<String> picture) {
        CallBackOnBean callBackOnBean = new CallBackOnBean();
        // The user name is read from the shared static Constant.mUserName at call time, not taken
        // from a parameter.
        callBackOnBean.setUsername(Constant.mUserName);
        callBackOnBean.setContent(content);
        callBackOnBean.setId(id);
        callBackOnBean.setType(type);
        callBackOnBean.setNumber(number);
        callBackOnBean.setImgurl(picture);
        // If Gson throws, the exception is only printed and the empty string is still sent as the
        // body.
        String s = "";
        try {
            Gson gson = new Gson();
            s = gson.toJson(callBackOnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RetrofitFactory.getInstance()
                .getApi(HttpUrl.getMode())
                .callBack(s);
    }

    @Override
    public Observable<JsonBean<BackInfoBean>> getInfoList() {
        // The map stays empty, so this request carries no parameters from here.
        TreeMap<String, String> map = new TreeMap<>();
        return RetrofitFactory.getInstance()
                .getApi(HttpUrl.getMode())
                .getInfoList(map);
    }
}
