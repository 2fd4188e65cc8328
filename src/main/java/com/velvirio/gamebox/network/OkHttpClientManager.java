/*
 * getAsyn and postAsyn build a request from url and params, and deliver enqueues it on one shared
 * client. On OkHttp's thread, deliver turns a non-2xx status, an I/O failure or a parse exception
 * into onError, or parses the body into callback.mType. sendError and sendSuccess post the outcome
 * through a main-looper Handler, so exactly one of onError or onResponse runs, on the main thread,
 * per call.
 */
package com.velvirio.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP for NetWork: GET with the params as query string, POST with them form-encoded. The
 * reply body is parsed with Gson into the callback's type argument (String is passed raw); both
 * callbacks run on the main thread.
 */
public class OkHttpClientManager {

    /**
     * One client is shared by all requests, with separate 10-second connect, read and write
     * timeouts.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Every callback goes through this handler, so UI code may be touched directly in onError and
     * onResponse.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final Gson mGson = new Gson();

    public static void getAsyn(String url, ResultCallback callback, Map params) {
        // HttpUrl.parse returns null for a malformed URL, and that is reported asynchronously
        // through onError instead of being thrown.
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        if (parsed == null) {
            // No request can be built from url, so onError receives one built on a fixed address,
            // and the message carries the rejected url.
            sendError(new Request.Builder().url("http://invalid/").build(), new IOException("bad url " + url), callback);
            return;
        }
        okhttp3.HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                // A null value is left out, as org.json does on the encoded path.
                if (value != null) {
                    // Keys and values go through String.valueOf, and addQueryParameter
                    // percent-encodes them.
                    builder.addQueryParameter(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        deliver(new Request.Builder().url(builder.build()).build(), callback);
    }

    public static void postAsyn(String url, ResultCallback callback, Map params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    // Form fields are added in the map's iteration order.
                    body.add(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        deliver(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public static void postAsyn(String url, ResultCallback callback) {
        // Sends a POST with an empty form body.
        postAsyn(url, callback, null);
    }

    private static void deliver(final Request request, final ResultCallback callback) {
        // Both methods of this Callback run on OkHttp's worker thread, never on the main thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply becomes an IOException whose message holds the status
                        // code, and the body is not read.
                        sendError(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    String text = response.body().string();
                    // For type String the raw text is delivered. Otherwise Gson parses the text,
                    // and Gson returns null for an empty body, so onResponse can receive null.
                    Object result = callback.mType == String.class ? text : mGson.fromJson(text, callback.mType);
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendError(request, e, callback);
                } finally {
                    // Runs on every path, including the non-2xx return, so the connection is
                    // released.
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendSuccess(final Object result, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    /**
     * Use as an anonymous subclass, e.g. new ResultCallback<List<SlideResult>>() {...}; T is read
     * from that declaration. Without a type argument the body arrives as a String.
     */
    public static abstract class ResultCallback<T> {
        /**
         * The type Gson targets, captured once at construction.
         */
        final Type mType;

        public ResultCallback() {
            // For new ResultCallback<RecycleRecordResult>() {...} the superclass is
            // ResultCallback<RecycleRecordResult>, so mType becomes RecycleRecordResult. A
            // subclass with no type argument yields a plain Class and falls back to String.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0])
                    : String.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
