/*
 * Builds one shared Retrofit proxy for the server's multipart upload and submit endpoints, and
 * declares those endpoints as an interface. A single OkHttpClient with fixed timeouts backs the
 * proxy, which resolves each relative path against HttpUrl.URL_DEBUG. Responses come back as raw
 * String bodies through the scalars converter, so callers parse them themselves. Callbacks for
 * enqueued calls are handed to MainHandler's post. Callers get the proxy from Retrofit() and then
 * enqueue or execute the Call it returns.
 */
package com.velvirio.gamebox.network;

import com.velvirio.gamebox.util.MainHandler;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class API {

    /**
     * Shared by every call; 10 * 1000 ms sets a 10-second limit for connecting, for each read and
     * for each write separately, not for the whole request.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Null until the first Retrofit() call builds it; later calls return that same instance.
     */
    private static RetrofitAPI retrofitAPI;

    /**
     * The base URL is whatever HttpUrl.URL_DEBUG holds on the first call; assigning that field
     * afterwards does not change the proxy already built.
     */
    public static RetrofitAPI Retrofit() {
        if (retrofitAPI == null) {
            // Retrofit needs a base ending in '/', and URL_DEBUG ends in the folder plus '/', so
            // "Fileupload/uploadfiles" resolves to host + "cdcloud/Fileupload/uploadfiles". The
            // scalars converter turns response bodies into String and String @Part arguments into
            // text/plain parts. execute() still returns on the calling thread.
            retrofitAPI = new Retrofit.Builder()
                    .baseUrl(HttpUrl.URL_DEBUG)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .callbackExecutor(MainHandler.getInstance()::post)
                    .build()
                    .create(RetrofitAPI.class);
        }
        return retrofitAPI;
    }

    /**
     * Each method returns an unstarted Call<String> whose body is the raw response text; several
     * share one path and differ only in how the parts are passed.
     */
    public interface RetrofitAPI {

        /**
         * Sends one prebuilt part; its name and content come entirely from the caller.
         */
        @POST("Fileupload/uploadfiles")
        @Multipart
        Call<String> uploadFile(@Part MultipartBody.Part body);

        /**
         * Each map entry becomes a part named by its key; Retrofit rejects a null map, key or
         * value.
         */
        @POST("Fileupload/uploadfiles")
        @Multipart
        Call<String> uploadFiles(@PartMap Map<String, RequestBody> bodyMap);

        /**
         * Same path and shape as the single-part uploadFile.
         */
        @POST("Fileupload/uploadfiles")
        @Multipart
        Call<String> uploadImage(@Part MultipartBody.Part body);

        /**
         * uid is a RequestBody, so the caller chooses its content type, unlike the String parts
         * used below.
         */
        @POST("file/uploadavart")
        @Multipart
        Call<String> uploadImage3(@Part("uid") RequestBody uid,
                                  @Part MultipartBody.Part body);

        /**
         * A null String argument is left out of the form rather than sent empty. The files array
         * adds each element as a part under whatever name the caller built into it.
         */
        @POST("OfficialTrans/submit")
        @Multipart
        Call<String> dealRecycle(@Part("gid") String gameID,
                                 @Part("xiaohao_id") String xiaohaoId,
                                 @Part("uid") String uid,
                                 @Part("deviceType") String deviceType,
                                 @Part("prices") String price,
                                 @Part("gathering") String gathering,
                                 @Part("title") String title,
                                 @Part("describe") String describe,
                                 @Part("secondary_code") String secondaryCode,
                                 @Part("server") String server,
                                 @Part("type") String type,
                                 @Part("yzm") String yzm,
                                 @Part MultipartBody.Part[] files);

        /**
         * Same path and parts as dealRecycle plus an id part, which is the only difference between
         * the two.
         */
        @POST("OfficialTrans/submit")
        @Multipart
        Call<String> dealRecycleModify(@Part("gid") String gameID,
                                       @Part("xiaohao_id") String xiaohaoId,
                                       @Part("uid") String uid,
                                       @Part("deviceType") String deviceType,
                                       @Part("prices") String price,
                                       @Part("gathering") String gathering,
                                       @Part("title") String title,
                                       @Part("describe") String describe,
                                       @Part("secondary_code") String secondaryCode,
                                       @Part("server") String server,
                                       @Part("type") String type,
                                       @Part("yzm") String yzm,
                                       @Part("id") String id,
                                       @Part MultipartBody.Part[] files);

        /**
         * Same part list as dealRecycle, but posted to the transaction path.
         */
        @POST("transaction/submit")
        @Multipart
        Call<String> dealSell(@Part("gid") String gameID,
                              @Part("xiaohao_id") String xiaohaoId,
                              @Part("uid") String uid,
                              @Part("deviceType") String deviceType,
                              @Part("prices") String price,
                              @Part("gathering") String gathering,
                              @Part("title") String title,
                              @Part("describe") String describe,
                              @Part("secondary_code") String secondaryCode,
                              @Part("server") String server,
                              @Part("type") String type,
                              @Part("yzm") String yzm,
                              @Part MultipartBody.Part[] files);

        /**
         * dealSell with the extra id part.
         */
        @POST("transaction/submit")
        @Multipart
        Call<String> dealSellModify(@Part("gid") String gameID,
                                    @Part("xiaohao_id") String xiaohaoId,
                                    @Part("uid") String uid,
                                    @Part("deviceType") String deviceType,
                                    @Part("prices") String price,
                                    @Part("gathering") String gathering,
                                    @Part("title") String title,
                                    @Part("describe") String describe,
                                    @Part("secondary_code") String secondaryCode,
                                    @Part("server") String server,
                                    @Part("type") String type,
                                    @Part("yzm") String yzm,
                                    @Part("id") String id,
                                    @Part MultipartBody.Part[] files);

        /**
         * Sends the file parts together with a RequestBody uid.
         */
        @POST("Userexpand/uploadtransaction")
        @Multipart
        Call<String> uploadPostPic(@Part("uid") RequestBody uid,
                                   @Part MultipartBody.Part[] files);

        /**
         * Overloads uploadFile by taking an array; the path is relative, so it still sits under
         * the folder: host + "cdcloud/GoldBox/transaction/submit".
         */
        @POST("GoldBox/transaction/submit")
        @Multipart
        Call<String> uploadFile(@Part MultipartBody.Part[] files);
    }
}
