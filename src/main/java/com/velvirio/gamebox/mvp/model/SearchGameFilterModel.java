/*
 * Searches XiaoHao games by name, one page at a time, through the Retrofit API chosen by
 * HttpUrl.getMode().
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.SearchGameBean;
import com.velvirio.gamebox.mvp.contract.SearchGameFilterContract;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.TreeMap;

public class SearchGameFilterModel implements SearchGameFilterContract.Model {

    @Override
    public Observable<JsonBean<SearchGameBean>> searchXiaoHaoGameList(String key, int pagecode) {
        TreeMap map = new TreeMap<>();
        map.put("gamename", key);
        // pagecode is sent as a string, and the raw TreeMap orders its keys as gamename, pagecode.
        map.put("pagecode", "" + pagecode);
        return RetrofitFactory.getInstance().getApi(HttpUrl.getMode()).searchXiaoHaoGameList(map);
    }






}
