/*
 * Keeps one OkHttp client and a cache of Retrofit Api proxies keyed by base URL. getApi builds the
 * proxy the first time a base URL is asked for and returns the same one afterwards, so all
 * services share the client's connection pool and timeouts. Each Api method's relative path is
 * resolved against that base URL, and a returned Observable performs its request on the
 * subscribing thread when subscribed, so callers pick a scheduler with subscribeOn.
 */
package com.velvirio.gamebox.util.net;

import com.velvirio.gamebox.bean.BackInfoBean;
import com.velvirio.gamebox.bean.DjqOutBean;
import com.velvirio.gamebox.bean.DjqPartBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.SearchGameBean;
import com.velvirio.gamebox.bean.ShareNewBean;
import com.velvirio.gamebox.domain.DealBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Typed Retrofit access for the mvp models: every call is a form POST (the model's map as fields) whose
 * plain JSON reply Gson turns into the bean, delivered as an RxJava2 Observable. One Api per base URL.
 */
public class RetrofitFactory {

    private static RetrofitFactory instance;

    /**
     * All three timeouts are 10 s, applied to every Api built here.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Keyed by the exact string: a base URL with a different scheme, host or spelling gets its own
     * proxy.
     */
    private final Map<String, Api> apis = new HashMap<>();

    private RetrofitFactory() {
    }

    /**
     * Synchronized lazy creation so concurrent first calls share one instance.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null)
            instance = new RetrofitFactory();
        return instance;
    }

    /**
     * baseUrl must end in '/', as HttpUrl.getMode() does.
     */
    public synchronized Api getApi(String baseUrl) {
        // getApi is synchronized because HashMap is not thread-safe and the get-then-put must not
        // build two proxies for one URL.
        Api api = apis.get(baseUrl);
        if (api == null) {
            // Gson parses each reply into the declared bean type; a non-2xx status or an
            // unparsable body reaches the subscriber's onError. create(Api.class) makes a proxy
            // that turns each annotated method into a request.
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            // Stored only after a successful build; Retrofit.Builder.baseUrl throws for an
            // unparsable URL, so nothing is cached then.
            apis.put(baseUrl, api);
        }
        return api;
    }

    /** Retrofit takes no wildcard in a field map: each method declares the map its callers build. */
    public interface Api {

        // 登录/忘记密码短信验证码 (mobile, type)
        @FormUrlEncoded
        @POST("Login/sendCode")
        Observable<JsonBean<NoBean>> getRandomNew(@FieldMap Map<String, String> params);

        // 提现短信验证码 (val)
        @FormUrlEncoded
        @POST("Tixian/sendCode")
        Observable<JsonBean<NoBean>> getTiXianRandom(@FieldMap Map<String, String> params);

        // 游戏代金券 (gid, uid[, pagecode])
        @FormUrlEncoded
        @POST("Voucher/gameVoucher")
        Observable<JsonBean<DjqOutBean>> getGameDaiJinQuan(@FieldMap Map<String, String> params);

        // 代金券专区 (uid, pagecode)
        @FormUrlEncoded
        @POST("Voucher/voucherList")
        Observable<JsonBean<DjqPartBean>> getGameDaiJinQuanPart(@FieldMap Map<String, Object> params);

        // 分享信息 (cpsId, gid, uid)
        @FormUrlEncoded
        @POST("Voucher/shareInfo")
        Observable<JsonBean<ShareNewBean>> getShareInfo(@FieldMap Map<String, String> params);

        // 交易列表, same endpoint as HttpUrl.DEAL_LIST
        @FormUrlEncoded
        @POST("transaction/transactionlists")
        Observable<DealBean> getTradeList(@FieldMap Map<String, String> params);

        // 小号游戏搜索, same path as HttpUrl.SEARCHER_GAME; this form carries pagecode
        @FormUrlEncoded
        @POST("transaction/searchxiaohaogamelists")
        Observable<JsonBean<SearchGameBean>> searchXiaoHaoGameList(@FieldMap Map<String, String> params);

        // 意见反馈: the Gson text of CallBackOnBean as the form field "json"
        @FormUrlEncoded
        @POST("Feedback/submit")
        Observable<JsonBean<NoBean>> callBack(@Field("json") String json);

        // 反馈类型
        @FormUrlEncoded
        @POST("Feedback/types")
        Observable<JsonBean<BackInfoBean>> getInfoList(@FieldMap Map<String, String> params);
    }
}
