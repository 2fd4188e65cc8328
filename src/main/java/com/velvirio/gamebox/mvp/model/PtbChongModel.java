/*
 * Paged record lists for the signed-in user come from three endpoints: consum_record, chong_record
 * and RecycleRecord. Every method posts a JSON body with Constant.mId, Constant.mUserName and a
 * page number, unzips the reply, and builds a JsonBean of ConsumBean whose success field is a flat
 * list of OrderDetailBean.Item. Unlike OrderDetailModel, which reads a details array and always
 * asks for page one, these read a list array and take the page from the caller. All work runs
 * inside Observable.create, so it begins on subscription, and errors surface through onError.
 */
package com.velvirio.gamebox.mvp.model;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.ConsumBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.contract.PtbChongContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PtbChongModel implements PtbChongContract.Model {
    @Override
    public Observable<JsonBean<ConsumBean>> getConsumList(int pagecode, String paytype, String pay_id) {
        return Observable.create(emitter -> {
            String outData;
            // Built up front so that a null reply from unzip still yields one emission, with code,
            // msg and data left unset.
            JsonBean<ConsumBean> jsonBean = new JsonBean<>();
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", Constant.mId);
                jo.put("username", Constant.mUserName);
                // The page number is sent as a string: for pagecode 3 the body holds
                // "pagecode":"3".
                jo.put("pagecode", "" + pagecode);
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
                    // data must be a JSON object in string form that holds a list array;
                    // getString, getInt or getJSONArray throw on a missing key, which ends in
                    // onError with nothing emitted.
                    String resultDatas = data.getString("data");
                    JSONObject json = new JSONObject(resultDatas);
                    JSONArray array = json.getJSONArray("list");
                    Gson gson = new Gson();
                    List<OrderDetailBean.Item> list = new ArrayList<>();
                    // Each array element is re-read as text and mapped by Gson to an Item in the
                    // server's order; an empty array gives an empty list, not null.
                    for (int i = 0; i < array.length(); i++) {
                        OrderDetailBean.Item item = gson.fromJson(array.getString(i), OrderDetailBean.Item.class);
                        list.add(item);
                    }
                    // The items go straight into ConsumBean.setSuccess, without the ListItem
                    // wrapper that OrderDetailModel uses.
                    ConsumBean object = new ConsumBean();
                    object.setSuccess(list);
                    jsonBean.setData(object);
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
    public Observable<JsonBean<ConsumBean>> getChongList(int pagecode, String paytype, String pay_id) {
        // Identical to getConsumList except that it posts to chong_record.
        return Observable.create(emitter -> {
            String outData;
            JsonBean<ConsumBean> jsonBean = new JsonBean<>();
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", Constant.mId);
                jo.put("username", Constant.mUserName);
                jo.put("pagecode", "" + pagecode);
                jo.put("paytype", paytype);
                jo.put("pay_id", pay_id);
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
                    JSONArray array = json.getJSONArray("list");
                    Gson gson = new Gson();
                    List<OrderDetailBean.Item> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        OrderDetailBean.Item item = gson.fromJson(array.getString(i), OrderDetailBean.Item.class);
                        list.add(item);
                    }
                    ConsumBean object = new ConsumBean();
                    object.setSuccess(list);
                    jsonBean.setData(object);
                }
                emitter.onNext(jsonBean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        });
    }

    /**
     * Same reply handling as the two methods above, but against RecycleRecord; it takes no paytype
     * or pay_id and always sends take_id as an empty string.
     */
    @Override
    public Observable<JsonBean<ConsumBean>> recycleRecord(int pagecode) {
        return Observable.create(emitter -> {
            String outData;
            JsonBean<ConsumBean> jsonBean = new JsonBean<>();
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", Constant.mId);
                jo.put("username", Constant.mUserName);
                jo.put("pagecode", "" + pagecode);
                jo.put("take_id", "");
                outData = CommonUtils.doRequest(HttpUrl.RecycleRecord, jo.toString());
                outData = CommonUtils.unzip(outData);
                if (outData != null) {
                    JSONObject data = new JSONObject(outData);
                    int code = data.getInt("code");
                    String msg = data.getString("msg");
                    jsonBean.setMsg(msg);
                    jsonBean.setCode(code);
                    String resultDatas = data.getString("data");
                    JSONObject json = new JSONObject(resultDatas);
                    // RecycleRecord entries are mapped to the same OrderDetailBean.Item class as
                    // the payment records.
                    JSONArray array = json.getJSONArray("list");
                    Gson gson = new Gson();
                    List<OrderDetailBean.Item> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        OrderDetailBean.Item item = gson.fromJson(array.getString(i), OrderDetailBean.Item.class);
                        list.add(item);
                    }
                    ConsumBean object = new ConsumBean();
                    object.setSuccess(list);
                    jsonBean.setData(object);
                }
                // A successful reply emits exactly one bean, followed by completion.
                emitter.onNext(jsonBean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        });
    }



}
