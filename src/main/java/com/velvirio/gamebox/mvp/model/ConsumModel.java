/*
 * Loads one page of consum records. On subscribe it sends the uid and user name from Constant
 * together with the page, paytype and pay_id, then passes the reply through CommonUtils.unzip. It
 * builds the JsonBean by hand: code and msg are copied from the top level. Each element of
 * data.list is mapped with Gson to an OrderDetailBean.Item and collected into a ConsumBean.
 */
package com.velvirio.gamebox.mvp.model;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.contract.ConsumContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsumModel implements ConsumContract.Model {

    @Override
    public Observable<JsonBean<ConsumBean>> getConsumList(final int pagecode,final String paytype,final String pay_id) {
        return Observable.create(new ObservableOnSubscribe<JsonBean<ConsumBean>>() {
            @Override
            public void subscribe(ObservableEmitter<JsonBean<ConsumBean>> emitter) throws Exception {
                // Created before the request, so a null unzipped reply still emits a bean, one
                // with none of code, msg or data set.
                JsonBean<ConsumBean> jsonBean = new JsonBean<ConsumBean>();
                try {
                    JSONObject jsonLogin = new JSONObject();
                    jsonLogin.put("uid", Constant.mId);
                    jsonLogin.put("username", Constant.mUserName);
                    // The page is sent as a string, so 2 becomes "2".
                    jsonLogin.put("pagecode", pagecode + "");
                    jsonLogin.put("paytype",paytype);
                    jsonLogin.put("pay_id",pay_id);

                    String jsonString = CommonUtils.doRequest(HttpUrl.consum_record, jsonLogin.toString());
                    jsonString = CommonUtils.unzip(jsonString);
                    if (jsonString != null) {
                        JSONObject object = new JSONObject(jsonString);
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        jsonBean.setMsg(msg);
                        jsonBean.setCode(code);

                        // data is read as text and parsed again, so a missing data or list key
                        // throws and reaches onError.
                        String data = object.getString("data");
                        JSONObject object2 = new JSONObject(data);
                        JSONArray array = object2.getJSONArray("list");
                        Gson gson = new Gson();
                        List<OrderDetailBean.Item> success = new ArrayList<>();
                        // Each array entry is read back as JSON text and mapped on its own; an
                        // empty list gives a ConsumBean with an empty success list.
                        for (int i = 0; i < array.length(); i++) {
                            OrderDetailBean.Item item = gson.fromJson(array.getString(i), OrderDetailBean.Item.class);
                            success.add(item);
                        }
                        ConsumBean entity = new ConsumBean();
                        entity.setSuccess(success);
                        jsonBean.setData(entity);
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
}
