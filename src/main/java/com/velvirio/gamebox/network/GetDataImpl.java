/*
 * Sends the app's requests to its server and turns the replies into result objects. Most methods
 * build a small JSONObject from their arguments and from the static Constant fields (mId, mAppId,
 * mUserName, mImei). They pass its text to doRequest, which encodes, gzips and POSTs it with up to
 * two attempts, and then read the reply with unzip (gunzip, then Encrypt.decode) or, for comment
 * and answer lists, with dorequest (plain text), before parsing it with Gson or a parse method on
 * the result type. These methods block the calling thread for the whole exchange, retry pauses
 * included, and report failure with either an empty default object or null, depending on the
 * method. File uploads go through the Retrofit interface from API.Retrofit() instead, return at
 * once and report through headPortraitLoadCallback or dealSellCallback.
 */
package com.velvirio.gamebox.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.MaiPayOutBean;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.domain.BindResult;
import com.velvirio.gamebox.domain.CancelBind;
import com.velvirio.gamebox.domain.CheckBindResult;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.domain.CheckResult;
import com.velvirio.gamebox.domain.CommentsResult;
import com.velvirio.gamebox.domain.GiftCode;
import com.velvirio.gamebox.domain.GoldCoinResult;
import com.velvirio.gamebox.domain.MallExchangeResult;
import com.velvirio.gamebox.domain.MallTaskResult;
import com.velvirio.gamebox.domain.PayRecordsResult;
import com.velvirio.gamebox.domain.RealLoginResult;
import com.velvirio.gamebox.domain.RegisterResult;
import com.velvirio.gamebox.domain.ResultCode;
import com.velvirio.gamebox.domain.VIPResult;
import com.velvirio.gamebox.domain.WXLoginResult;
import com.velvirio.gamebox.domain.WriteCommentResult;
import com.velvirio.gamebox.domain.YzmResult;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Encrypt;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.util.NewHttpsClient;
import com.velvirio.gamebox.util.ParserUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instances hold no request state of their own. Each call builds its own JSONObject and stream,
 * and the shared inputs are the static Constant fields, read at the moment each request body is
 * built.
 */
public class GetDataImpl {
    /**
     * Set only by the constructor and read only by the null check in getInstance.
     * isNetWorkConneted does not use it, because it takes its own Context argument.
     */
    private static Context ctx;
    private final static String TAG = "GetDataImpl";
    /**
     * The single instance handed out by getInstance; being static, it stays reachable for as long
     * as the class is loaded.
     */
    private static GetDataImpl getdataImpl;

    /**
     * Private, so getInstance is the only way to get an instance. It overwrites the static ctx, so
     * the context of the most recent construction is the one kept.
     */
    private GetDataImpl(Context context) {
        GetDataImpl.ctx = context;
    }

    /**
     * A new instance is built only when none exists yet or ctx is null. Otherwise the existing
     * instance is returned and the context argument is not used at all, so ctx keeps the context
     * from the call that built it.
     */
    public static GetDataImpl getInstance(Context context) {
        if (null == getdataImpl || null == ctx) {
            getdataImpl = new GetDataImpl(context);
        }
        return getdataImpl;
    }

    /**
     * 压缩
     */
    public static byte[] compress(byte[] str) {
        // Returns the gzip form of the given bytes through the stream overload, or null after
        // logging when anything fails; a null array throws inside the try and also yields null.
        // The bytes are copied out only after compress(in, out) has called finish, so the gzip
        // trailer is included. The flush and close that follow have no effect on a
        // ByteArrayOutputStream.
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(str);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            compress(in, out);
            byte[] b = out.toByteArray();
            out.flush();
            out.close();
            in.close();
            return b;
        } catch (Exception e) {
            LogUtils.e("网络连接异常");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 压缩流 Gzip
     *
     * @param in  InputStream
     * @param out OutputStream
     * @throws Exception
     */
    public static void compress(InputStream in, OutputStream out)
            throws Exception {
        // Copies the whole input into a gzip stream over out in 1024-byte chunks. close also
        // closes out, so callers must not write to out afterwards. The input stream is left open
        // for the caller to close.
        GZIPOutputStream gzOut = new GZIPOutputStream(out);
        byte[] buf = new byte[1024];
        int num;
        // read returns -1 only at the end of the input. A short read of, say, 300 bytes writes
        // just those 300 bytes, so the output never holds stale buffer contents.
        while ((num = in.read(buf, 0, 1024)) != -1) {
            gzOut.write(buf, 0, num);
        }
        // finish writes the gzip trailer; without it the data would end early and a reader would
        // fail on the truncated stream.
        gzOut.finish();
        gzOut.close();
    }

    /**
     * 解压缩
     *
     * @param bis bis
     */
    public static String unzip(InputStream bis) {
        // A null stream returns null. A reply that is not gzip data raises IOException here and
        // also yields null, after the stream is closed. The decoded text is built with the
        // platform default charset before Encrypt.decode.
        try {
            if (bis == null) {
                LogUtils.e("没有输入流========");
                return null;
            }
            // The GZIPInputStream constructor reads and checks the gzip header right away, so a
            // reply that is not gzip fails on this line. The log line after it only means that the
            // header was accepted.
            GZIPInputStream zis = new GZIPInputStream(new BufferedInputStream(bis));
            LogUtils.e("文件解压成功");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int size;
            byte[] buffer = new byte[1024];
            // The loop ends when read returns -1 at the end of the decompressed data.
            while ((size = zis.read(buffer)) > 0) {
                bos.write(buffer, 0, size);
            }
            // Closing zis also closes the BufferedInputStream and the caller's stream beneath it,
            // which ends the response body that doRequest handed over.
            zis.close();
            bos.close();
            String str = new String(bos.toByteArray());
            // Encrypt.decode is applied once for this log line and once more for the value
            // returned.
            LogUtils.e("service back data:" + Encrypt.decode(str));
            return Encrypt.decode(str);
        } catch (IOException e) {
            LogUtils.e("解压文件异常:" + e.getMessage());
            e.printStackTrace();
            try {
                bis.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Reads the reply as plain text, with no gunzip and no Encrypt.decode. The comment and answer
     * list calls read their replies this way, although doRequest still encodes and gzips their
     * requests. The name differs from the instance method doRequest only in letter case. A null
     * stream or a read error returns null; the stream is closed either way.
     */
    public static String dorequest(InputStream bis) {
        try {
            if (bis == null) {
                LogUtils.e("没有输入流========");
                return null;
            }
            // bis is reassigned to the wrapper, so the close calls on both the normal path and the
            // catch path act on the wrapper, which also closes the original stream.
            bis = new BufferedInputStream(bis);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            // The loop stops on the first read that returns 0 or less; a stream at its end returns
            // -1.
            while ((size = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, size);
            }
            bis.close();
            bos.close();
            // The text is built with the platform default charset, as in unzip. An empty reply
            // gives an empty string, not null, and a caller's new JSONObject on it then throws
            // JSONException.
            return new String(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            try {
                bis.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * 判断网络连接
     */
    public static boolean isNetWorkConneted(Context context) {
        // The Context is used only for getSystemService. A missing ConnectivityManager, no active
        // network, or any exception (such as a SecurityException when the app may not read network
        // state) gives false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                if (networkinfo != null) {
                    // Both checks must pass: a network that is connecting but reported as
                    // unavailable gives false.
                    return networkinfo.isConnectedOrConnecting()
                            && networkinfo.isAvailable();
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * @param url  请求url地址
     * @param data json字符串
     * @return InputStream
     */
    public InputStream doRequest(String url, String data) {
        // Returns the body stream of the first attempt that gets status 200, or null when the
        // client is missing or both attempts fail. The caller owns the stream and must read and
        // close it; unzip and dorequest both do so. No connectivity check comes first, so a device
        // with no network still goes through both attempts and both waits.
        InputStream inputStream = null;
        HttpClient httpClient = NewHttpsClient.getHttpClient();
        if (httpClient == null)
            return null;
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("content-type", "text/html");
        // With null data no entity is set and the POST goes out with an empty body. visitorLogin
        // and WeixinLogin pass their body string straight through, so a null from their callers
        // arrives here.
        if (data != null) {
            // The order matters: the JSON text is first passed through Encrypt.encode, then turned
            // into bytes with the platform default charset, then gzipped. unzip handles the reply
            // in reverse order, gunzip first and decode last.
            String encode = Encrypt.encode(data);
            ByteArrayEntity entity = new ByteArrayEntity(compress(encode.getBytes()));
            httpPost.setEntity(entity);
        }
        // two attempts, waiting 3 seconds after each failed one
        for (int i = 0; i < 2; i++) {
            HttpResponse response;
            try {
                response = httpClient.execute(httpPost);
                // A non-200 status counts as a failed attempt, just like an exception. It leads to
                // the 3-second wait and a second try with the same HttpPost and entity; its reply is
                // read off first so that the connection is free for that try.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity respHEn = response.getEntity();
                    inputStream = respHEn.getContent();
                    // break skips the pause below, so a success on the first attempt returns at
                    // once.
                    break;
                }
                EntityUtils.consume(response.getEntity());
            } catch (ClientProtocolException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            }
            // The pause also follows the second failed attempt. A call whose two attempts both
            // fail therefore sleeps 6 seconds in all, on top of the time each execute took, before
            // it returns null. An interrupt ends a pause early and the loop carries on.
            try {
                Thread.currentThread();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * 上传头像
     *
     * @param file
     * @param callback
     */
    public void uploadPortrait(File file, final headPortraitLoadCallback callback) {
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);

        // MultipartBody.Part is used to send also the actual filename
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("personal_image", file.getName(), requestFile);

        // add another part within the multipart request
        RequestBody uid =
                RequestBody.create(null, Constant.mId);

        // enqueue returns at once and the request runs in the background, so the result reaches
        // the caller only through callback. The uid part has no media type and holds Constant.mId
        // as it is at this moment.
        Call<String> call = API.Retrofit().uploadImage3(uid, body);
        call.enqueue(new Callback<String>() {

            // success gets the reply's "c" string. An HTTP error status also lands in onResponse,
            // not onFailure, with a null body; that, a body that is not JSON or one with no "c"
            // goes to failure.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String json = response.body();
                String url = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    url = jsonObject.getString("c");
                    // success is called inside the try, so an exception thrown by the caller's own
                    // success handler is caught here and followed by a call to failure as well.
                    callback.success(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.failure("请求失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The Throwable is dropped. The caller gets the same fixed message as for a reply
                // it could not use, so it cannot tell the two cases apart.
                callback.failure("请求失败");
            }
        });
    }

    /**
     * @param username 用户名
     * @return String
     */
    public String getTTB(String username) {
        // Sends the username itself, not a JSON object, as the request text. The method returns
        // null when no reply could be read or the reply is not a JSON object.
        InputStream inputStream = null;
        String str = null;
        inputStream = doRequest(HttpUrl.search_ptb_url, username);
        try {
            String result = unzip(inputStream);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // isNull is true both when "data" is missing and when it is JSON null, and both
                // cases give "0". Any other value comes back as text, so {"data":25} gives "25".
                if (jsonObject.isNull("data")) {
                    str = "0";
                } else {
                    str = jsonObject.getString("data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 查询天天币
     *
     * @param uid
     * @param appid
     * @param pageCode
     */
    public PayRecordsResult searchPtbOrder(String uid, String appid, int pageCode) {
        // Returns null, not an empty result, when no reply arrives or it is not a JSON object;
        // otherwise PayRecordsResult.parseJson fills a fresh object. A null uid or appid is left
        // out of the body, because JSONObject.put with a null value removes the key. The page
        // number goes in as a JSON number under "pagecode".
        PayRecordsResult result = null;
        InputStream inputStream = null;
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("d", uid);
            object.put("c", appid);
            object.put("pagecode", pageCode);
            String data = object.toString();
            String url = HttpUrl.ptb_record_url;
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new PayRecordsResult();
                result.parseJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 充值记录
     *
     * @param uid
     * @param appid
     * @param pageCode
     */
    public PayRecordsResult getGamePayRecords(String uid, String appid, int pageCode) {

        // Builds the same body as searchPtbOrder and parses the reply the same way; only the
        // target URL differs.
        PayRecordsResult result = null;
        JSONObject object = null;
        InputStream inputStream = null;
        String data;
        String url;
        try {
            object = new JSONObject();
            object.put("d", uid);
            object.put("c", appid);
            object.put("pagecode", pageCode);
            data = object.toString();
            url = HttpUrl.ptb_gameRecord_url;
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new PayRecordsResult();
                result.parseJson(jsonObject);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * @param zId 用户id
     * @param bId 充值点数
     * @param cId 渠道号
     * @return ResultCode
     */
    public ResultCode alipayServer(String zId, double bId, String cId, String xId, String hId, String kId) {
        // The "j" field comes from Constant.mAppId rather than from an argument, unlike alipayVip,
        // which takes it as jId. bId goes in as a JSON number, so 30.0 is written as 30 and 6.5 as
        // 6.5. A NaN or infinite amount makes put throw JSONException, which is caught, and the
        // method returns null without sending anything.
        JSONObject object = null;
        InputStream inputStream = null;
        ResultCode result = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("x", xId);
            object.put("j", Constant.mAppId);
            object.put("h", hId);
            object.put("k", kId);
            String data = object.toString();
            String url = HttpUrl.alipay_url;
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                // parseAlipayJson is also used by alipayVip, chargeJZ, wechatVip, OfficialDeal,
                // OfficialWXDeal and chargeJZDeal; weChatServer is the one payment call that uses
                // parseWXJson instead.
                result.parseAlipayJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @param zId 用户id
     * @param bId 充值点数
     * @param cId 渠道号
     * @return ResultCode
     */
    public ResultCode alipayVip(String zId, double bId, String cId, String kId, String xId, String jId, String hId, String prId) {
        // Differs from alipayServer in the fixed "os" value "an", the extra "pr" field, and taking
        // "j" from jId instead of Constant.mAppId. Returns null when no reply could be read or
        // parsed.
        JSONObject object = null;
        InputStream inputStream = null;
        ResultCode result = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("os", "an");
            object.put("h", hId);
            object.put("x", xId);
            object.put("j", jId);
            object.put("k", kId);
            object.put("pr", prId);

            String data = object.toString();
            String url = HttpUrl.aliViPpay_url;
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                result.parseAlipayJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 聚智充值
     */
    public ResultCode chargeJZ(String zId, double bId, String cId, String fId, String xId, String hId, String jId, String kId, String lId, String yId, String callbackUrl, String nId) {
        // Sends twelve values, the most of any payment call here, including the callback URL under
        // "fcallbackurl". Any argument passed as null is absent from the body, because put removes
        // a key when given null.
        JSONObject object = null;
        InputStream inputStream = null;
        ResultCode result = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("f", fId);
            object.put("x", xId);
            object.put("y", yId);
            object.put("h", hId);
            object.put("j", jId);
            object.put("k", kId);
            object.put("l", lId);
            object.put("n", nId);
            object.put("fcallbackurl", callbackUrl);
            String data = object.toString();
            String url = HttpUrl.JZpay_url;
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                result.parseAlipayJson(jsonObject);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same transport as alipayServer, with tId sent under "e" and "j" taken from
     * Constant.mAppId, but the reply is read by parseWXJson instead of parseAlipayJson. Returns
     * null when no reply arrives or the reply is not a JSON object.
     */
    public ResultCode weChatServer(String zId, double bId, String cId,
                                   String tId, String kId, String lId) {
        ResultCode result = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("e", tId);
            object.put("j", Constant.mAppId);
            object.put("k", kId);
            object.put("l", lId);
            String url = HttpUrl.wxpay_url;
            String data = object.toString();
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                result.parseWXJson(jsonObject);
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据jiexi异常");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 微信VIP充值
     */
    public ResultCode wechatVip(String zId, double bId, String cId, String kId, String xId, String jId, String hId, String prId) {

        // Builds the same nine fields as alipayVip and also parses the reply with parseAlipayJson;
        // only the URL differs. The full request body is written to the log before it is sent.
        ResultCode result = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("os", "an");
            object.put("h", hId);
            object.put("x", xId);
            object.put("j", jId);
            object.put("k", kId);
            object.put("pr", prId);
            LogUtils.e("微信充值VIP请求参数" + object.toString());
            String url = HttpUrl.wxvippay_url;
            String data = object.toString();
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                result.parseAlipayJson(jsonObject);
            }
        } catch (JSONException e) {
            LogUtils.e("微信支付数据解析异常");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 积分墙url
     *
     * @param uid
     */
    public MallTaskResult getMallMakeScoreUrl(String uid) {

        // Starts from an empty MallTaskResult, so when no reply arrives or it is not a JSON object
        // the caller gets that empty object, not null. The reply is first parsed with JSONObject,
        // which accepts only a JSON object, and its text then goes to Gson. A field whose type
        // does not fit the class makes Gson throw JsonSyntaxException, which is not a
        // JSONException and so is not caught here.
        MallTaskResult result = new MallTaskResult();
        String url = HttpUrl.get_make_score__url;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            object = new JSONObject();
            object.put("uid", uid);
            object.put("appid", Constant.mAppId);
            String data = object.toString();
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                Gson gson = new Gson();
                result = gson.fromJson(jsonObject.toString(), MallTaskResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 积分获取游戏url
     */
    public ResultCode mallgetTaskUrl(String tid) {
        // Returns a non-null ResultCode on each path the catch covers: the first one on failure,
        // or a second one filled by parseGetMallJson. The user id comes from Constant.mId, not
        // from an argument.
        ResultCode result = new ResultCode();
        String url = HttpUrl.mall_gettask_url;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            object = new JSONObject();
            object.put("uid", Constant.mId);
            object.put("tid", tid);
            object.put("appid", Constant.mAppId);
            String data = object.toString();
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                Gson gson = new Gson();
                result = new ResultCode();
                result.parseGetMallJson(jsonObject);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取积分商城
     *
     * @param type
     * @param page
     */
    public MallExchangeResult getMallListUrl(String type, int page) {
        // type is sent as a string and page as a JSON number under "pagecode". On failure the
        // empty MallExchangeResult created first is returned.
        MallExchangeResult result = new MallExchangeResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_mall_list_url;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("type", type);
            object.put("pagecode", page);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), MallExchangeResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 兑换礼品
     *
     * @param gid
     * @param uid
     */
    public ABCResult getExchageGiftUrl(String gid, String uid) {
        // gid and uid come from the arguments, appid from Constant. The empty ABCResult is
        // returned when nothing usable comes back.
        ABCResult result = new ABCResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_mall_dogift_url;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("gid", gid);
            object.put("uid", uid);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), ABCResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取游戏评论
     *
     * @param gid
     * @param pageCode
     */
    public CommentsResult getCommentUrl(String gid, int pageCode) {
        // The reply goes through dorequest, so it is parsed as JSON exactly as received, with no
        // gunzip or decode step. uid, appid and username are read from Constant when the body is
        // built, and the empty CommentsResult is returned on failure.
        CommentsResult result = new CommentsResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_gamedetailcomments_url;


            object = new JSONObject();
            object.put("gid", gid);
            object.put("uid", Constant.mId);
            object.put("appid", Constant.mAppId);
            object.put("username", Constant.mUserName);
            object.put("pagecode", pageCode);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.dorequest(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), CommentsResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取二级评论
     *
     * @param pageCode
     * @param gid
     * @param comments_id
     */
    public CommentsResult getSecondCommentUrl(int pageCode, String gid, String comments_id) {
        // Uses the same URL and body as getAnswerList, which only adds "type1":"5". Both read the
        // reply as plain text through dorequest.
        CommentsResult result = new CommentsResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_Segamedetailcomments_url;
            object = new JSONObject();
            object.put("gid", gid);
            object.put("pagecode", pageCode);
            object.put("comments_id", comments_id);
            object.put("uid", Constant.mId);
            object.put("appid", Constant.mAppId);
            object.put("username", Constant.mUserName);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.dorequest(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), CommentsResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 点赞
     *
     * @param gid
     * @param comments_id
     */
    public ABResult likeCommentUrl(String gid, String comments_id) {
        // Unlike the comment list calls, this one reads its reply through unzip, so the reply is
        // gunzipped and decoded before parsing.
        ABResult result = new ABResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_likegamedetailcomments_url;


            object = new JSONObject();
            object.put("gid", gid);
            object.put("comments_id", comments_id);
            object.put("uid", Constant.mId);
            object.put("appid", Constant.mAppId);
            object.put("username", Constant.mUserName);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), ABResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发表评论
     *
     * @param gid
     * @param pid
     * @param content
     */
    public WriteCommentResult sendCommentUrl(String gid, String pid, String content) {
        // sendQuestionUrl posts to the same URL with the same fields plus "type1":"5". The decoded
        // reply is written to the log before parsing.
        WriteCommentResult result = new WriteCommentResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.send_gamedetailcomments_url;


            object = new JSONObject();
            object.put("gid", gid);
            object.put("pid", pid);
            object.put("content", content);
            object.put("uid", Constant.mId);
            object.put("appid", Constant.mAppId);
            object.put("username", Constant.mUserName);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                LogUtils.e(str);
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), WriteCommentResult.class);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取积分
     *
     * @param uid
     */
    public ABCResult getScoreUrl(String uid) {
        // Takes uid as an argument, whereas getCoinUrl reads the user from Constant. An empty
        // ABCResult comes back when nothing could be read.
        ABCResult result = new ABCResult();
        String url = HttpUrl.get_mall_score_url;
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", uid);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), ABCResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取金币
     */
    public GoldCoinResult getCoinUrl() {
        // appid, uid and username all come from Constant, so the request is for whichever user is
        // stored there when this runs.
        GoldCoinResult result = new GoldCoinResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_mall_coin_url;
            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", Constant.mId);
            object.put("username", Constant.mUserName);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), GoldCoinResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取兑换礼品较差url
     *
     * @param number
     * @param djq
     * @param gid
     */
    public ABResult getexchangeCoinUrl(String number, String djq, String gid) {
        // number and djq are sent as strings, exactly as passed, along with the identity fields
        // from Constant.
        ABResult result = new ABResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_exchange_coin_url;
            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", Constant.mId);
            object.put("username", Constant.mUserName);
            object.put("number", number);
            object.put("djq", djq);
            object.put("gid", gid);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), ABResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 立即兑换中的提交信息
     *
     * @param uid
     * @param gid
     * @param realname
     * @param tel
     * @param address
     */
    public ABCResult putAddressUrl(String uid, String gid, String realname, String tel, String address) {
        // The gid argument is sent under the key "lid", not "gid", next to the name, phone and
        // address fields.
        ABCResult result = new ABCResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.put_address__url;


            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", uid);
            object.put("lid", gid);
            object.put("realname", realname);
            object.put("tel", tel);
            object.put("address", address);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), ABCResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 实名登陆
     *
     * @param username
     * @param password
     * @param cpsid
     */
    public RealLoginResult requestLoginUrl(String username, String password, String cpsid) {
        RealLoginResult result = new RealLoginResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.login_url;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("username", username);
            object.put("password", password);
            object.put("cpsId", cpsid);
            object.put("imei", Constant.mImei);

            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);

            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), RealLoginResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 普通注册
     *
     * @param username
     * @param password
     * @param cpsid
     */
    public RegisterResult requestNormalRegisterUrl(String username, String password, String cpsid) {
        // The username goes under "user_login", unlike the "username" key of requestLoginUrl.
        RegisterResult result = new RegisterResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.normal_register_url;


            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("user_login", username);
            object.put("password", password);
            object.put("cpsId", cpsid);
            object.put("imei", Constant.mImei);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), RegisterResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 忘记密码
     *
     * @param phone
     * @param code
     * @param password
     * @param repassword
     * @param cpsid
     */
    public YzmResult requestForgetPwdUrl(String phone, String code, String password,
                                         String repassword, String cpsid) {
        // password and repassword are both sent as given, and the verification code goes under
        // "yzm". No imei is sent here, unlike the two registration calls.
        YzmResult result = new YzmResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.forgetpwd_url;
            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("phone", phone);
            object.put("password", password);
            object.put("repassword", repassword);
            object.put("yzm", code);
            object.put("cpsId", cpsid);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), YzmResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 手机注册
     *
     * @param phone
     * @param code
     * @param password
     * @param cpsid
     */
    public YzmResult requestPhoneResgisterUrl(String phone, String code,
                                              String password, String cpsid) {
        // Sends the same fields as requestForgetPwdUrl minus repassword, plus Constant.mImei, and
        // parses the reply into YzmResult the same way.
        YzmResult result = new YzmResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.phone_register_url;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("phone", phone);
            object.put("password", password);
            object.put("yzm", code);
            object.put("cpsId", cpsid);
            object.put("imei", Constant.mImei);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), YzmResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取礼包码
     *
     * @param cid
     * @param uid
     */
    public GiftCode getCodeUrl(String cid, String uid) {
        // cid and uid come from the arguments, appid from Constant. The empty GiftCode is returned
        // on failure.
        GiftCode result = new GiftCode();
        String str = null;
        InputStream inputStream = null;
        JSONObject object = null;
        try {
            String url = HttpUrl.getCode;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("cid", cid);
            object.put("uid", uid);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), GiftCode.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 绑定手机
     *
     * @param uid
     * @param phone
     * @param code
     */
    public BindResult getBindingUrl(String uid, String phone, String code) {
        // The code goes under "yzm", as in the registration calls. The empty BindResult is
        // returned when no reply could be read or parsed.
        BindResult result = new BindResult();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.getBinding;
            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", uid);
            object.put("phone", phone);
            object.put("yzm", code);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), BindResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 渠道检测
     *
     * @param uid
     */
    public CheckResult getAuthentication(String uid) {
        // Sends only the uid. The empty CheckResult is returned when nothing could be read.
        CheckResult result = new CheckResult();


        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.getAuthentication;
            object = new JSONObject();
            object.put("uid", uid);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), CheckResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 渠道检测
     *
     * @param uid
     * @param idCard
     * @param realName
     */
    public CheckResult setAuthentication(String uid, String idCard, String realName) {
        // The decoded reply is logged before parsing, then read into CheckResult in the same way
        // as getAuthentication's reply.
        CheckResult result = new CheckResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.setAuthentication;
            object = new JSONObject();
            // The keys here are "i", "id" and "r" for uid, idCard and realName, unlike the "uid" key
            // used by getAuthentication.
            object.put("i", uid);
            object.put("id", idCard);
            object.put("r", realName);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                LogUtils.e(str);
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), CheckResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修改昵称URL地址
     *
     * @param uid
     * @param nickname
     */
    public YzmResult getChangeNameUrl(String uid, String nickname) {
        // Unlike most methods here, this returns null on each failure path, and the YzmResult
        // created first is never returned. A result object comes back only when a reply was read
        // and parsed.
        YzmResult result = new YzmResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_changename_url;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", uid);
            object.put("name", nickname);
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), YzmResult.class);
                return result;
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检测是否VIP
     *
     * @param uid
     * @param userName
     */
    public VIPResult getCheckIsVip(String uid, String userName) {
        // uid and userName come from the arguments, not from Constant. The empty VIPResult is
        // returned on failure.
        VIPResult result = new VIPResult();


        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_checkIsVip_url;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", uid);
            object.put("username", userName);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), VIPResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取天天币
     *
     * @param userName
     */
    public CheckPtbResult getptbGold(String userName) {
        // Posts the same body to the same URL as getCoinInfo, but through doRequest and unzip.
        // Failure gives an empty CheckPtbResult here, but null in getCoinInfo.
        CheckPtbResult result = new CheckPtbResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_getptb_url;
            object = new JSONObject();
            object.put("username", userName);
            String data = object.toString();
            inputStream = doRequest(url, data);

            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), CheckPtbResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }


    /**
     * 更改密码
     *
     * @param oldPass
     * @param newPass
     * @param uid
     */
    public YzmResult setPassUrl(String oldPass, String newPass, String uid) {
        // Like getChangeNameUrl, this returns null on failure rather than the YzmResult created at
        // the start. The old and new passwords are both sent as given.
        YzmResult result = new YzmResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.set_pass_url;

            object = new JSONObject();
            object.put("appid", Constant.mAppId);
            object.put("uid", uid);
            object.put("oldPass", oldPass);
            object.put("newPass", newPass);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), YzmResult.class);
                return result;
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }


        return null;
    }

    /**
     * 游客登录
     *
     * @param body
     */
    public ResultCode visitorLogin(String body) {
        // The body string is sent as is, so the caller supplies the whole request text. The
        // request goes out before the result object is created. The returned ResultCode is never
        // null, and it stays unfilled when no reply arrives or the reply is not a JSON object.
        InputStream inputStream = doRequest(HttpUrl.URL_USER_TOURIST, body);
        ResultCode result = new ResultCode();
        try {
            String response = unzip(inputStream);
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                result.parseLoginJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 微信登录
     *
     * @param body
     */
    public WXLoginResult WeixinLogin(String body) {
        // Takes a ready-made body like visitorLogin, but parses the reply with Gson into
        // WXLoginResult. Failure returns the empty object created first.
        WXLoginResult result = new WXLoginResult();
        try {
            String url = HttpUrl.URL_WEICHAT_LOGIN;
            InputStream inputStream = doRequest(url, body);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), WXLoginResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检测是否绑定手机
     */
    public CheckBindResult getcheckBindingUrl() {
        // Returns null in every case but one: a reply was read and its "a" value is not the string
        // "-1". The CheckBindResult created first is never returned. A reply with no "a" key makes
        // get throw JSONException, which also ends in null.
        CheckBindResult result = new CheckBindResult();
        try {
            String url = HttpUrl.getcheckBinding;
            JSONObject object = new JSONObject();
            object.put("uid", Constant.mId);
            String data = object.toString();

            InputStream inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                // equals compares the raw value with a String. So {"a":"-1"} gives null, while
                // {"a":-1}, which is read as an Integer, goes on to Gson.
                if (jsonObject.get("a").equals("-1")) {
                    return null;
                } else {
                    Gson gson = new Gson();
                    result = gson.fromJson(jsonObject.toString(), CheckBindResult.class);
                    return result;
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更换绑定手机
     *
     * @param code
     */
    public CancelBind getcancelBindingUrl(String code) {
        // The user id comes from Constant.mId and the code goes under "yzm". The empty CancelBind
        // is returned on failure.
        CancelBind result = new CancelBind();

        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.getchangeBinding;

            object = new JSONObject();
            object.put("uid", Constant.mId);
            object.put("yzm", code);
            String data = object.toString();

            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                Gson gson = new Gson();
                result = gson.fromJson(jsonObject.toString(), CancelBind.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 官方交易
     */
    public ResultCode OfficialDeal(String zId, String bId, String cId, String xId, String kId, String lId, String yId, String tt) {
        // Here bId is a String and goes into the body as a JSON string, whereas alipayServer sends
        // its double amount as a number. Parsing matches the other payment calls, and failure
        // returns null.
        JSONObject object = null;
        InputStream inputStream = null;
        ResultCode result = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("x", xId);
            object.put("k", kId);
            object.put("l", lId);
            object.put("y", yId);
            object.put("tt", tt);
            String data = object.toString();
            String url = HttpUrl.DEAL_Alipay;
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                result.parseAlipayJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 官方交易微信
     */
    public ResultCode OfficialWXDeal(String zId, String bId, String cId, String xId, String kId, String lId, String yId, String tt) {
        // Sends the same body as OfficialDeal plus "j" from Constant.mAppId, to a different URL.
        // The reply is still read by parseAlipayJson, not parseWXJson.
        JSONObject object = null;
        InputStream inputStream = null;
        ResultCode result = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("j", Constant.mAppId);
            object.put("x", xId);
            object.put("k", kId);
            object.put("l", lId);
            object.put("y", yId);
            object.put("tt", tt);

            String url = HttpUrl.DEAL_WXPAY;
            String data = object.toString();
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                result.parseAlipayJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends its request through CommonUtils.doRequest and CommonUtils.unzip rather than this
     * class's own transport. The body carries productid under "transaction_id", a fixed
     * "devicetype" of "android" and an empty "order". Every exception is caught, not only
     * JSONException, and jsonBean stays null when anything fails before the parse.
     */
    public JsonBean<MaiPayOutBean> maiXiaDan(final String type, String amount, String productid) {
        JsonBean<MaiPayOutBean> jsonBean = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("amount", amount);
            jsonObject.put("username", Constant.mUserName);
            jsonObject.put("devicetype", "android");
            jsonObject.put("order", "");
            // cpsid is looked up through APPUtil with the application context on each call, not
            // read from Constant.
            jsonObject.put("cpsid", APPUtil.getAgentId(MyApplication.getContext()));
            jsonObject.put("transaction_id", productid);
            jsonObject.put("appid", Constant.mAppId);
            String str = CommonUtils.unzip(CommonUtils.doRequest(HttpUrl.MAI_XIA_DAN, jsonObject.toString()));
            if (str != null) {
                JSONObject json = new JSONObject(str);
                // The empty braces make an anonymous subclass, whose generic superclass records
                // MaiPayOutBean as its type argument at run time.
                jsonBean = new ParserUtils<MaiPayOutBean>() {
                }.parse(json.toString());
                try{
                    // For type "wx" only, the "package" value is copied from the raw reply into
                    // the bean through setPackages; "package" is a Java keyword, so no field of
                    // that name can hold it. This step has its own catch, so a reply without
                    // data.wxpay.package still returns the parsed bean. A null type throws here
                    // and is caught in the same way.
                    if(type.equals("wx")){
					String pkg = json.getJSONObject("data").getJSONObject("wxpay").getString("package");
					jsonBean.getData().getWxpay().setPackages(pkg);
				}}catch (Exception e){
				    e.printStackTrace();
				}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBean;
    }

    /**
     * 聚智交易
     */
    public ResultCode chargeJZDeal(String zId, String bId, String cId, String xId, String kId, String lId, String yId, String tt) {
        // Sends the same eight fields as OfficialDeal to a third URL; parsing and failure handling
        // are the same.
        JSONObject object = null;
        InputStream inputStream = null;
        ResultCode result = null;
        try {
            object = new JSONObject();
            object.put("z", zId);
            object.put("b", bId);
            object.put("c", cId);
            object.put("x", xId);
            object.put("k", kId);
            object.put("l", lId);
            object.put("y", yId);
            object.put("tt", tt);
            String data = object.toString();
            String url = HttpUrl.DEAL_JZPAY;
            inputStream = doRequest(url, data);
            String str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new ResultCode();
                result.parseAlipayJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 出售
     *
     * @param gid
     * @param xiaohaoId
     * @param uid
     * @param deviceType
     * @param price
     * @param gathering
     * @param title
     * @param describe
     * @param secondaryCode
     * @param server
     * @param yzm
     * @param files
     * @param callback
     */
    public void dealSell(String gid, String xiaohaoId, String uid, String deviceType, String price, String gathering, String title, String describe, String secondaryCode, String server, String yzm, File[] files, final dealSellCallback callback) {
        // Makes one multipart part per file, all under the name "personal_image[]". An empty array
        // sends no image parts, and files must not be null because its length sizes the array.
        MultipartBody.Part[] part = new MultipartBody.Part[files.length];
        int i = 0;
        for (File file : files) {
            RequestBody avater = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part[i] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), avater);
            i++;
        }
        // type is fixed at "6" in all four sell and recycle calls.
        String type = "6";
        // Returns as soon as the call is queued; the outcome arrives only through callback.
        Call<String> call = API.Retrofit().dealSell(gid, xiaohaoId, uid, deviceType, price, gathering, title, describe, secondaryCode, server, type, yzm, part);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // success needs "a", "b" and "c" all present. Each is read as text with getString,
                // so a numeric "a" of 0 arrives as "0".
                String json = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(jsonObject.getString("a"));
                    abcResult.setB(jsonObject.getString("b"));
                    abcResult.setC(jsonObject.getString("c"));
                    callback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The throwable is logged at debug level before the fixed failure message is
                // passed on.
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }

    /**
     * 编辑出售信息
     *
     * @param gid
     * @param xiaohaoId
     * @param uid
     * @param deviceType
     * @param price
     * @param gathering
     * @param title
     * @param describe
     * @param secondaryCode
     * @param server
     * @param yzm
     * @param id
     * @param files
     * @param callback
     */
    public void dealSellModify(String gid, String xiaohaoId, String uid, String deviceType, String price, String gathering, String title, String describe, String secondaryCode, String server, String yzm, String id, File[] files, final dealSellCallback callback) {
        // Builds the same parts and fields as dealSell, plus id, and sends them through
        // dealSellModify on the Retrofit interface.
        MultipartBody.Part[] part = new MultipartBody.Part[files.length];
        int i = 0;
        for (File file : files) {
            RequestBody avater = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part[i] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), avater);
            i++;
        }
        String type = "6";
        Call<String> call = API.Retrofit().dealSellModify(gid, xiaohaoId, uid, deviceType, price, gathering, title, describe, secondaryCode, server, type, yzm, id, part);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply is read exactly as in dealSell: all three keys are copied into a new
                // ABCResult before success is called.
                String json = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(jsonObject.getString("a"));
                    abcResult.setB(jsonObject.getString("b"));
                    abcResult.setC(jsonObject.getString("c"));
                    callback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }

    /**
     * 回收
     *
     * @param gid
     * @param xiaohaoId
     * @param uid
     * @param deviceType
     * @param price
     * @param gathering
     * @param title
     * @param describe
     * @param secondaryCode
     * @param server
     * @param yzm
     * @param files
     * @param callback
     */
    public void dealRecycle(String gid, String xiaohaoId, String uid, String deviceType, String price, String gathering, String title, String describe, String secondaryCode, String server, String yzm, File[] files, final dealSellCallback callback) {
        // Has the same shape as dealSell, with the same parts, the fixed type and the same reply
        // handling, but goes through dealRecycle on the Retrofit interface.
        MultipartBody.Part[] part = new MultipartBody.Part[files.length];
        int i = 0;
        for (File file : files) {
            RequestBody avater = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part[i] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), avater);
            i++;
        }
        String type = "6";
        Call<String> call = API.Retrofit().dealRecycle(gid, xiaohaoId, uid, deviceType, price, gathering, title, describe, secondaryCode, server, type, yzm, part);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // As in dealSell, success needs all three keys, each read as text.
                String json = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(jsonObject.getString("a"));
                    abcResult.setB(jsonObject.getString("b"));
                    abcResult.setC(jsonObject.getString("c"));
                    callback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }

    /**
     * 编辑回收
     *
     * @param gid
     * @param xiaohaoId
     * @param uid
     * @param deviceType
     * @param price
     * @param gathering
     * @param title
     * @param describe
     * @param secondaryCode
     * @param server
     * @param yzm
     * @param id
     * @param files
     * @param callback
     */
    public void dealRecycleModify(String gid, String xiaohaoId, String uid, String deviceType, String price, String gathering, String title, String describe, String secondaryCode, String server, String yzm, String id, File[] files, final dealSellCallback callback) {
        // Has the same shape as dealSellModify, id included, but goes through dealRecycleModify on
        // the Retrofit interface.
        MultipartBody.Part[] part = new MultipartBody.Part[files.length];
        int i = 0;
        for (File file : files) {
            RequestBody avater = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part[i] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), avater);
            i++;
        }
        String type = "6";
        Call<String> call = API.Retrofit().dealRecycleModify(gid, xiaohaoId, uid, deviceType, price, gathering, title, describe, secondaryCode, server, type, yzm, id, part);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply handling matches the other three sell and recycle calls.
                String json = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ABCResult abcResult = new ABCResult();
                    abcResult.setA(jsonObject.getString("a"));
                    abcResult.setB(jsonObject.getString("b"));
                    abcResult.setC(jsonObject.getString("c"));
                    callback.success(abcResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.d(t.toString());
                callback.failure("请求失败");
            }
        });
    }

    /**
     * 回调接口
     */
    public interface headPortraitLoadCallback {
        /**
         * Receives the "c" string of the upload reply, from uploadPortrait or uploadPostPic.
         */
        void success(String url);

        /**
         * Receives one fixed message, whether the network call failed or the reply could not be
         * used.
         */
        void failure(String msg);
    }

    /**
     * Used by dealSell, dealSellModify, dealRecycle and dealRecycleModify.
     */
    public interface dealSellCallback {

        /**
         * Gets an ABCResult whose a, b and c were set from the reply's values as text.
         */
        void success(ABCResult resultCode);

        void failure(String msg);
    }

    /**
     * 提交问答
     *
     * @param gid
     * @param pid
     * @param content
     */
    public WriteCommentResult sendQuestionUrl(String gid, String pid, String content) {
        // Posts to the same URL as sendCommentUrl with the same fields plus "type1":"5". The reply
        // goes through unzip, whereas getAnswerList reads its reply as plain text.
        WriteCommentResult result = new WriteCommentResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.send_gamedetailcomments_url;

            object = new JSONObject();
            object.put("gid", gid);
            object.put("pid", pid);
            object.put("content", content);
            object.put("uid", Constant.mId);
            object.put("appid", Constant.mAppId);
            object.put("username", Constant.mUserName);
            object.put("type1", "5");
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.unzip(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), WriteCommentResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 问答页面回答列表
     *
     * @param pageCode
     * @param gid
     * @param comments_id
     */
    public CommentsResult getAnswerList(int pageCode, String gid, String comments_id) {
        // Uses the same URL and fields as getSecondCommentUrl plus "type1":"5", and reads the
        // reply through dorequest with no gunzip or decode.
        CommentsResult result = new CommentsResult();
        String str = null;
        JSONObject object = null;
        InputStream inputStream = null;
        try {
            String url = HttpUrl.get_Segamedetailcomments_url;
            object = new JSONObject();
            object.put("gid", gid);
            object.put("pagecode", pageCode);
            object.put("comments_id", comments_id);
            object.put("uid", Constant.mId);
            object.put("appid", Constant.mAppId);
            object.put("username", Constant.mUserName);
            object.put("type1", "5");
            String data = object.toString();
            inputStream = doRequest(url, data);
            str = GetDataImpl.dorequest(inputStream);
            if (str != null) {
                JSONObject jsonObject = new JSONObject(str);
                result = new Gson().fromJson(jsonObject.toString(), CommentsResult.class);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取积分数据解析
     *
     * @param tid
     * @param id
     */
    public ABCResult AchieveTask(String tid, String id) {
        // Starts from null, not an empty object, so failure gives null. The same holds for
        // AcceptTask, getReward and setVideoGood.
        ABCResult result = null;
        String url = HttpUrl.ACHIEVE_TASK;
        JSONObject object;
        InputStream inputStream;
        String value = null;
        try {
            object = new JSONObject();
            object.put("tid", tid);
            object.put("id", id);
            object.put("username", Constant.mUserName);
            object.put("appid", Constant.mAppId);
            inputStream = doRequest(url, object.toString());
            value = GetDataImpl.unzip(inputStream);
            if (value != null) {
                JSONObject jsonObject = new JSONObject(value);
                result = new Gson().fromJson(jsonObject.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            LogUtils.e("领取积分数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取任务数据解析
     *
     * @param tid
     */
    public ABCResult AcceptTask(String tid) {
        // Sends tid with username and appid from Constant, and returns null when no reply could be
        // read or parsed.
        ABCResult result = null;
        String url = HttpUrl.accept_try_task;
        JSONObject object;
        InputStream inputStream;
        String value = null;
        try {
            object = new JSONObject();
            object.put("tid", tid);
            object.put("username", Constant.mUserName);
            object.put("appid", Constant.mAppId);
            inputStream = doRequest(url, object.toString());
            value = GetDataImpl.unzip(inputStream);
            if (value != null) {
                JSONObject jsonObject = new JSONObject(value);
                result = new Gson().fromJson(jsonObject.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            LogUtils.e("领取任务数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取任务奖励
     *
     * @param tid
     */
    public ABCResult getReward(String tid) {
        // Sends the same three fields as AcceptTask to a different URL, and failure likewise gives
        // null.
        ABCResult result = null;
        String url = HttpUrl.get_task_reward;
        JSONObject object;
        InputStream inputStream;
        String value = null;
        try {
            object = new JSONObject();
            object.put("tid", tid);
            object.put("username", Constant.mUserName);
            object.put("appid", Constant.mAppId);
            inputStream = doRequest(url, object.toString());
            value = GetDataImpl.unzip(inputStream);
            if (value != null) {
                JSONObject jsonObject = new JSONObject(value);
                result = new Gson().fromJson(jsonObject.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            LogUtils.e("领取任务奖励数据解析异常");
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Sends resourceId under "resource_id", with uid and appid from Constant. Failure gives null,
     * and a parse error is logged first.
     */
    public ABCResult setVideoGood(String resourceId) {
        ABCResult result = null;
        String url = HttpUrl.set_video_good;
        JSONObject object;
        InputStream inputStream;
        String value = null;
        try {
            object = new JSONObject();
            object.put("resource_id", resourceId);
            object.put("uid", Constant.mId);
            object.put("appid", Constant.mAppId);
            inputStream = doRequest(url, object.toString());
            value = GetDataImpl.unzip(inputStream);
            if (value != null) {
                JSONObject jsonObject = new JSONObject(value);
                result = new Gson().fromJson(jsonObject.toString(), ABCResult.class);
            }
        } catch (JSONException e) {
            LogUtils.e("点赞数据解析异常");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 上传帖子图片
     *
     * @param files
     * @param callback
     */
    public void uploadPostPic(File[] files, final headPortraitLoadCallback callback) {
        // Works like uploadPortrait but takes any number of files, each sent as
        // multipart/form-data under "personal_image[]". The uid part holds Constant.mId as it is
        // at call time.
        MultipartBody.Part[] part = new MultipartBody.Part[files.length];
        int i = 0;
        for (File file : files) {
            RequestBody avater = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part[i] = MultipartBody.Part.createFormData("personal_image[]", file.getName(), avater);
            i++;
        }
        RequestBody uid = RequestBody.create(null, Constant.mId);
        Call<String> call = API.Retrofit().uploadPostPic(uid, part);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any exception here, including one thrown by success itself, leads to a call to
                // failure.
                String json = response.body();
                String url = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    url = jsonObject.getString("c");
                    callback.success(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.failure("请求失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failure("请求失败");
            }
        });
    }

    /**
     * Sends the same URL and body as getptbGold, but through CommonUtils instead of doRequest. It
     * catches every exception, Gson's included, and returns null on any failure.
     */
    public CheckPtbResult getCoinInfo() {
        CheckPtbResult result = null;
        try {
            String url = HttpUrl.get_getptb_url;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", Constant.mUserName);
            String str = CommonUtils.unzip(CommonUtils.doRequest(url, jsonObject.toString()));
            if (str != null) {
                JSONObject jobj = new JSONObject(str);
                result = new Gson().fromJson(jobj.toString(), CheckPtbResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
