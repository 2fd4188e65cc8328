/*
 * Four requests for DaiJinQuan data, each carrying the user id from Constant.mId.
 * getGameDaiJinQuan and getShareInfo hand a parameter map to the Retrofit API chosen by
 * HttpUrl.getMode() and return its Observable as is. lingQuDaiJinQuan and getMyDaiJinQuan build a
 * JSON body inside Observable.create, so nothing is sent until someone subscribes, and the request
 * then runs on the subscribing thread. Their reply from CommonUtils.doRequest goes through
 * CommonUtils.unzip before parsing, and any exception on that path ends the stream through
 * onError.
 */
package com.velvirio.gamebox.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.DjqOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.mvp.contract.GameDjqContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

import org.json.JSONObject;

public class GameDjqModel implements GameDjqContract.Model {

    @Override
    public Observable<JsonBean<DjqOutBean>> getGameDaiJinQuan(String gameId, int pagecode) {
        // A TreeMap keeps its keys sorted, so the parameters iterate as gid, pagecode, uid
        // whatever order they are put in; pagecode goes in as an Integer, not as a string.
        TreeMap map = new TreeMap<>();
        map.put("uid", Constant.mId);
        map.put("gid", gameId);
        map.put("pagecode", pagecode);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getGameDaiJinQuan(map);
    }

    @Override
    public Observable<JsonBean<NoBean>> lingQuDaiJinQuan(String gameId, String vouid) {
        return Observable.create(emitter -> {
            String outData;
            JsonBean<NoBean> outBean = null;
            try {
                JSONObject jo = new JSONObject();
                jo.put("gid", gameId);
                jo.put("uid", Constant.mId);
                jo.put("username", Constant.mUserName);
                jo.put("imei", Constant.mImei);
                jo.put("phone", Constant.mBindPhone);
                jo.put("vou_id", vouid);
                // Besides the two ids, the body carries username, imei and bound phone from
                // Constant; if unzip yields null, nothing is parsed and outBean stays null when
                // emitted.
                outData = CommonUtils.doRequest(HttpUrl.lingqu_dai_jin_quan, jo.toString());
                outData = CommonUtils.unzip(outData);
                if (outData != null) {
                    JSONObject jsonObject = new JSONObject(outData);
                    // The reply is first round-tripped through JSONObject, which throws on text
                    // that is not a JSON object, and is then mapped by Gson against the raw
                    // JsonBean class.
                    outBean = new Gson().fromJson(jsonObject.toString(), JsonBean.class);
                }
                emitter.onNext(outBean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<JsonBean<DjqOutBean>> getMyDaiJinQuan(int pagecode) {
        return Observable.create(emitter -> {
            String outData;
            JsonBean<DjqOutBean> jsonBean = null;
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", Constant.mId);
                jo.put("username", Constant.mUserName);
                jo.put("pagecode", pagecode);
                outData = CommonUtils.doRequest(HttpUrl.get_my_daijinquan, jo.toString());
                outData = CommonUtils.unzip(outData);
                if (outData != null) {
                    JSONObject jsonObject = new JSONObject(outData);
                    // getString and getInt throw when data, code or msg is missing, which sends
                    // the subscriber to onError instead of a half-filled bean.
                    String data = jsonObject.getString("data");
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Gson gson = new Gson();
                    jsonBean = new JsonBean<>();
                    jsonBean.setCode(code);
                    jsonBean.setMsg(msg);
                    // An empty data string leaves the payload null while code and msg are still
                    // set, so callers must check getData for null.
                    if (!TextUtils.isEmpty(data)) {
                        DjqOutBean bean = gson.fromJson(data, DjqOutBean.class);
                        jsonBean.setData(bean);
                    }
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
    public Observable<JsonBean<ShareNewBean>> getShareInfo(String gameId, String cpsid) {
        // The cpsid argument goes out under the key cpsId, and the map orders its keys as cpsId,
        // gid, uid.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", Constant.mId);
        map.put("cpsId", cpsid);
        map.put("gid", gameId);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getShareInfo(map);
    }
}
