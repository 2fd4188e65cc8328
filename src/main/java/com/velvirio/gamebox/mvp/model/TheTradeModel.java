/*
 * Requests one page of the trade list with the same parameters as SellOutModel, through the
 * Retrofit API selected by HttpUrl.getMode().
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.contract.TheTradeContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class TheTradeModel implements TheTradeContract.Model {

    @Override
    public Observable<DealBean> getTradeList(String game_name, String order, String sell, int pagecode, String server) {
        // Keys and values match SellOutModel.getTradeList: type fixed to "an", uid from
        // Constant.mId, and pagecode as a string.
        TreeMap map = new TreeMap<>();
        map.put("type", "an");
        map.put("gamename", game_name);
        map.put("uid", Constant.mId);
        map.put("order", order);
        map.put("sell", sell);
        map.put("pagecode",""+pagecode);
        map.put("server", server);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).getTradeList(map);
    }

}
