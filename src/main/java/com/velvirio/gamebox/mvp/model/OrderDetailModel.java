/*
 * Fetches the detail entries of one order from either the consum_record or the chong_record
 * endpoint, and the two methods differ only in that URL. Each posts a JSON body built from
 * Constant.mId, Constant.mUserName, a fixed first page and the given paytype and pay_id. It then
 * unzips the reply and rebuilds it as a JsonBean holding an OrderDetailBean whose ListItem carries
 * the parsed items. The work runs inside Observable.create, so it starts on subscription, and any
 * JSON or network exception is delivered through onError.
 */
package com.velvirio.gamebox.mvp.model;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.contract.OrderDetailContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailModel implements OrderDetailContract.Model {

    @Override
    public Observable<JsonBean<OrderDetailBean>> getConsumList(String paytype, String pay_id) {
        return Observable.create(emitter -> {
            String outData;
            // Created before the request so that a null reply from unzip still emits a bean, with
            // code, msg and data left at their defaults.
            JsonBean<OrderDetailBean> jsonBean = new JsonBean<>();
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", Constant.mId);
                jo.put("username", Constant.mUserName);
                // Only the first page is requested, and its number is sent as the string "1".
                jo.put("pagecode", "1");
                jo.put("paytype", paytype);
                jo.put("pay_id", pay_id);
                outData = CommonUtils.doRequest(HttpUrl.consum_record, jo.toString());
                outData = CommonUtils.unzip(outData);
                if (outData != null) {
                    JSONObject data = new JSONObject(outData);
                    int code = data.getInt("code");
                    String msg = data.getString("msg");
                    jsonBean.setMsg(msg);
                    jsonBean.setCode(code);
                    // data is read as a string and parsed again, so it must hold a JSON object
                    // with a details array; a missing key or a non-object throws and reaches
                    // onError.
                    String resultDatas = data.getString("data");
                    JSONObject json = new JSONObject(resultDatas);
                    JSONArray array = json.getJSONArray("details");
                    Gson gson = new Gson();
                    List<OrderDetailBean.Item> list = new ArrayList<>();
                    // Each element is turned back into text by getString and mapped by Gson to one
                    // Item, keeping the server's order; an empty details array gives an empty list
                    // rather than null.
                    for (int i = 0; i < array.length(); i++) {
                        OrderDetailBean.Item item = gson.fromJson(array.getString(i), OrderDetailBean.Item.class);
                        list.add(item);
                    }
                    // The items sit two levels deep: the list goes into a ListItem, which is set
                    // as the success field of the OrderDetailBean.
                    OrderDetailBean.ListItem object = new OrderDetailBean.ListItem();
                    object.setList(list);
                    OrderDetailBean bean = new OrderDetailBean();
                    bean.setSuccess(object);
                    jsonBean.setData(bean);
                }
                emitter.onNext(jsonBean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }

        });
    }

    @Override
    public Observable<JsonBean<OrderDetailBean>> getChongList(String paytype, String pay_id) {
        return Observable.create(emitter -> {
            String outData;
            JsonBean<OrderDetailBean> jsonBean = new JsonBean<>();
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", Constant.mId);
                jo.put("username", Constant.mUserName);
                jo.put("pagecode", "1");
                jo.put("paytype", paytype);
                jo.put("pay_id", pay_id);
                // Same steps as getConsumList, only against chong_record.
                outData = CommonUtils.doRequest(HttpUrl.chong_record, jo.toString());
                outData = CommonUtils.unzip(outData);
                if (outData != null) {
                    JSONObject data = new JSONObject(outData);
                    int code = data.getInt("code");
                    String msg = data.getString("msg");
                    jsonBean.setMsg(msg);
                    jsonBean.setCode(code);
                    String resultDatas = data.getString("data");
                    JSONObject json = new JSONObject(resultDatas);
                    JSONArray array = json.getJSONArray("details");
                    Gson gson = new Gson();
                    List<OrderDetailBean.Item> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        OrderDetailBean.Item item = gson.fromJson(array.getString(i), OrderDetailBean.Item.class);
                        list.add(item);
                    }
                    OrderDetailBean.ListItem object = new OrderDetailBean.ListItem();
                    object.setList(list);
                    OrderDetailBean bean = new OrderDetailBean();
                    bean.setSuccess(object);
                    jsonBean.setData(bean);
                }
                emitter.onNext(jsonBean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }

        });
    }
}
