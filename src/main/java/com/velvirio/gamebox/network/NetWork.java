/*
 * Builds the form parameters for each of the app's server endpoints and passes them, with the
 * caller's typed result callback, to OkHttpClientManager's getAsyn or postAsyn. Callers reach it
 * through the single lazily created instance that getInstance returns. Many methods share one
 * LinkedHashMap held in params: they clear it, fill it with the chainable put helpers, then pass
 * it on. Other methods build a fresh local map instead. Many fill keys from global values such as
 * Constant.mId, Constant.mUserName, Constant.mAppId, Constant.mPhoneType or the agent id from
 * APPUtil rather than from arguments, and every result comes back only through the callback.
 */
package com.velvirio.gamebox.network;

import com.velvirio.gamebox.bean.GiftImgBean;
import com.velvirio.gamebox.bean.GiftOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.LayoutOutBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.bean.ZhuanPanNumBean;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.domain.AccountDetailResult;
import com.velvirio.gamebox.domain.AllGameResult;
import com.velvirio.gamebox.domain.BookGameListResult;
import com.velvirio.gamebox.domain.ChangeGameResult;
import com.velvirio.gamebox.domain.CommentsResult;
import com.velvirio.gamebox.domain.CustomerResult;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.domain.DealDetail;
import com.velvirio.gamebox.domain.DealsellGame;
import com.velvirio.gamebox.domain.DealsellXiaohao;
import com.velvirio.gamebox.domain.ExchageRecordResult;
import com.velvirio.gamebox.domain.ExchangeGameResult;
import com.velvirio.gamebox.domain.GameDetail;
import com.velvirio.gamebox.domain.GameDetialGiftBag;
import com.velvirio.gamebox.domain.GameTypeResult;
import com.velvirio.gamebox.domain.ImgResult;
import com.velvirio.gamebox.domain.InvateMessageResult;
import com.velvirio.gamebox.domain.InvateResult;
import com.velvirio.gamebox.domain.MallDetialResult;
import com.velvirio.gamebox.domain.MallExchangeResult;
import com.velvirio.gamebox.domain.MallResult;
import com.velvirio.gamebox.domain.MarqueeResult;
import com.velvirio.gamebox.domain.MessageNewsResult;
import com.velvirio.gamebox.domain.MessageResult;
import com.velvirio.gamebox.domain.MyGift;
import com.velvirio.gamebox.domain.NewDownloadBean;
import com.velvirio.gamebox.domain.NewServerResult;
import com.velvirio.gamebox.domain.OldServerResult;
import com.velvirio.gamebox.domain.PastTopicResult;
import com.velvirio.gamebox.domain.RebateBean;
import com.velvirio.gamebox.domain.RebateRecord;
import com.velvirio.gamebox.domain.RecommendResult;
import com.velvirio.gamebox.domain.RecycleGameResult;
import com.velvirio.gamebox.domain.RecycleRecordResult;
import com.velvirio.gamebox.domain.ServiceListResult;
import com.velvirio.gamebox.domain.SlideResult;
import com.velvirio.gamebox.domain.SyGameResult;
import com.velvirio.gamebox.domain.TaskDetailResult;
import com.velvirio.gamebox.domain.TaskRecordResult;
import com.velvirio.gamebox.domain.TaskResult;
import com.velvirio.gamebox.domain.TaskTryResult;
import com.velvirio.gamebox.domain.TopicCommentDetail;
import com.velvirio.gamebox.domain.TopicResult;
import com.velvirio.gamebox.domain.UpdateResult;
import com.velvirio.gamebox.domain.VoucherResult;
import com.velvirio.gamebox.domain.YzmResult;
import com.velvirio.gamebox.network.OkHttpClientManager.ResultCallback;
import com.velvirio.gamebox.ui.post.FansResult;
import com.velvirio.gamebox.ui.post.MyResult;
import com.velvirio.gamebox.ui.post.PostDetailResult;
import com.velvirio.gamebox.ui.post.PostListResult;
import com.velvirio.gamebox.ui.post.ShareResult;
import com.velvirio.gamebox.ui.video.VideoResult;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetWork {

    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static NetWork netWork;
    /**
     * Shared parameter map used by every method that goes through getParams and put. A
     * LinkedHashMap keeps keys in the order they were put, so a chain such as put("gid",
     * ...).put("imei", ...) stores gid before imei. It is created on first use, not in the
     * constructor.
     */
    private LinkedHashMap params;

    /**
     * The private constructor leaves getInstance as the only way to obtain an object.
     */
    private NetWork() {
    }

    /**
     * The first call creates the instance; every later call returns that same object, so all
     * callers share the one params map.
     */
    public static NetWork getInstance() {
        if (netWork == null)
            netWork = new NetWork();
        return netWork;
    }

    /**
     * Creates the shared map on first call and returns the same object afterwards, so it never
     * returns null. Methods call getParams().clear() before filling it, which removes every key
     * left from the previous request.
     */
    private Map getParams() {
        if (params == null)
            params = new LinkedHashMap();
        return params;
    }

    /**
     * Writes into the shared map and returns this, so calls can be chained, e.g. put("uid",
     * "7").put("type", "an") leaves the map holding uid then type.
     */
    private NetWork put(String key, String value) {
        getParams().put(key, value);
        return this;
    }

    /**
     * Converts the int to its decimal string before storing, e.g. 12 becomes "12", so this helper
     * and the String overload both store string values.
     */
    private NetWork put(String key, int value) {
        getParams().put(key, String.valueOf(value));
        return this;
    }

    /**
     * 获取闪屏图片接口
     *
     * @param phoneType 手机类型
     * @param callback
     */
    public void requestImg(String phoneType, ResultCallback<ImgResult> callback) {
        // Clearing first removes keys left by whichever request last used the shared map.
        getParams().clear();
        // The type sent is the fixed string "android".
        put("type", "android");
        OkHttpClientManager.postAsyn(HttpUrl.get_img, callback, getParams());

    }

    /**
     * 全部游戏
     *
     * @param ver
     * @param pageCode
     * @param imei
     * @param gameType
     * @param callback
     */
    public void requestAllGameMessage(String ver, int pageCode, String imei, String gameType, ResultCallback<AllGameResult> callback) {
        getParams().clear();
        // String.valueOf gives the same text as the int overload of put would, e.g. page 3 is sent
        // as "3".
        put("pagecode", String.valueOf(pageCode));
        put("imei", imei);
        put("type", "android");
        put("edition", ver);
        // The agent id comes from the application context and is sent under the lowercase key
        // cpsid, while several other methods use the key cpsId.
        String agentId = APPUtil.getAgentId(MyApplication.context);
        put("cpsid", agentId);
        put("gametype", gameType);
        // This request goes out through getAsyn, while most methods in this class use postAsyn.
        OkHttpClientManager.getAsyn(HttpUrl.get_type_game, callback, getParams());
    }
    /**
     * 请求返利记录接口
     *
     */
    public void requestRebateRecord(ResultCallback<RebateRecord> callback,String username){
        // Builds a fresh local map, so this request neither reads nor clears the shared params
        // map.
        LinkedHashMap params=new LinkedHashMap();
        params.put("username",username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateRecord,callback,params);

    }

    /**
     * 请求代金卷接口
     */
    public void getVouchersResult(String page, ResultCallback<VoucherResult> callback){
        getParams().clear();
        // The page arrives as a string and is stored as given; the username comes from
        // Constant.mUserName, not from an argument.
        put("pagecode",page).put("username",Constant.mUserName);
        OkHttpClientManager.postAsyn(HttpUrl.get_vouchers_url,callback,getParams());

    }


    /**
     * 获取新版本下载地址
     * @param gid
     * @param cpsUser
     * @param callback
     */
    public void requestDownLoadUriNew(String gid,String cpsUser, ResultCallback<NewDownloadBean> callback){
        // The shared map carries only gid and cpsuser for the download address lookup.
        getParams().clear();
        put("gid",gid);
        put("cpsuser",cpsUser);
        OkHttpClientManager.postAsyn(HttpUrl.get_download_url,callback,getParams());

    }

    /**
     * 获取首页轮播图信息接口
     *
     * @param ver
     * @param callback
     */
    public void requestSlideUrl(String ver, ResultCallback<List<SlideResult>> callback) {
        // Edition comes from the caller; type is read from Constant.mPhoneType.
        getParams().clear();
        put("edition", ver)
                .put("type", Constant.mPhoneType);
        OkHttpClientManager.getAsyn(HttpUrl.get_slide_url, callback, getParams());

    }

    /**
     * 获取首页推荐信息接口
     *
     * @param ver
     * @param type
     * @param cpsId
     * @param imei
     * @param pageCode
     * @param callback
     */
    public void requestRecommendUrl(String ver, String type, String cpsId, String imei, int pageCode, ResultCallback<List<RecommendResult>> callback) {
        // Here the caller supplies type, cpsId and imei, while requestRecommendWeek reads the same
        // keys from global values.
        getParams().clear();
        put("type", type)
                .put("cpsId", cpsId)
                .put("imei", imei)
                .put("edition", ver)
                .put("pagecode", String.valueOf(pageCode));
        OkHttpClientManager.getAsyn(HttpUrl.get_recommend_url, callback, getParams());
    }

    /**
     * 获取当日热游接口
     */
    public void requestRecommendDay(String ver, String type, String cpsId, String imei, ResultCallback<List<RecommendResult>> callback) {
        // Sends the same keys as requestRecommendUrl except pagecode, to a different endpoint.
        getParams().clear();
        put("type", type)
                .put("cpsId", cpsId)
                .put("imei", imei)
                .put("edition", ver);
        OkHttpClientManager.getAsyn(HttpUrl.get_game_day, callback, getParams());
    }

    /**
     * 获取每周游戏推荐接口
     */
    public void requestRecommendWeek(String ver, ResultCallback<List<RecommendResult>> callback) {
        // Every value except the edition is taken from global state: phone type, agent id and
        // device id.
        getParams().clear();
        put("edition", ver)
                .put("type", Constant.mPhoneType)
                .put("cpsId", APPUtil.getAgentId(MyApplication.getContext()))
                .put("imei", Constant.mImei);
        OkHttpClientManager.getAsyn(HttpUrl.get_game_week, callback, getParams());
    }
    /**
     * 交易专区游戏列表
    */
    public void requestDealList(String where, String uid, String order, String sell, String pageCode, ResultCallback<DealBean> callback) {
        // Builds its own map instead of using the shared one. Argument names do not match the
        // keys: where is sent as gamename.
        LinkedHashMap param  =new LinkedHashMap();
        // The type key is fixed to "an" for the trading endpoints, and pageCode is stored as the
        // string it arrived as.
        param.put("type","an");
        param.put("gamename" , where);
        param.put("uid" ,uid);
        param.put("order" , order );
        param.put("sell",sell);
        param.put("pagecode",pageCode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST,callback,param);
    }
    /**
     * 交易专区游戏搜索列表
     */
    public void requestGameList(String where,ResultCallback callback){
        // A typed local map; the raw callback type means the caller decides what the response is
        // parsed into.
        LinkedHashMap<String ,String> param = new LinkedHashMap<>();
        param.put("gamename",where);
        OkHttpClientManager.postAsyn(HttpUrl.SEARCHER_GAME,callback,param);
    }

    /**
     * 交易记录 在售 下架 交易 模块相同
     */
    public void requestDealRecord(String uid ,String module,String  pageCode, ResultCallback callback){
        // The module argument is sent under the key model, and the same endpoint serves the
        // for-sale, off-shelf and traded lists, chosen by that value.
        LinkedHashMap param = new LinkedHashMap();
        param.put("type","an");
        param.put("uid",uid);
        param.put("model",module);
        param.put("pagecode",pageCode);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_RECORD,callback,param);
    }

    /**
     * 交易记录 详情
     */
    public void requestDealDetail(String uid,String transactionId,ResultCallback<DealDetail> callback){
        // Uses the shared map, unlike the neighbouring trading methods that build local maps.
        getParams().clear();
        put("uid",uid).put("transaction_id",transactionId);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL,callback,getParams());
    }

    /***
     * 交易专区发售游戏列表接口
     */
    public void requestDealsellGame(String uid,ResultCallback<DealsellGame> callback){
        // Only the uid is sent to list games the user can put up for sale.
        LinkedHashMap param = new LinkedHashMap();
        param.put("uid" , uid);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_GAME , callback ,param);
    }

    /***
     * 交易专区校验小号接口
     */
    public void requestDealsellXiaohao(String uid , String gid ,String username,ResultCallback<DealsellXiaohao> callback  ){
        // gid, uid and username together identify the sub-account to be checked for the given
        // game.
        LinkedHashMap param = new LinkedHashMap();
        param.put("gid" , gid);
        param.put("uid" , uid);
        param.put("username" , username);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_XIAOHAO , callback ,param);
    }

    /***
     * 交易专区验证码接口
     */
    public void requestDealsellYZM( String uid, ResultCallback<ABCResult> callback){
        LinkedHashMap param = new LinkedHashMap();
        // The uid is sent under the generic key val.
        param.put("val" , uid);
        // The code type is fixed to "6" for this endpoint. The caller passes only the uid.
        param.put("type" , "6");
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM , callback , param);
    }

    /**
     * 交易记录在售下架订单
     */
    public void requestDealsealOff(String transactionId , String uid , ResultCallback<ABCResult> callback){
        // The transaction to take off sale is named by transactionId together with the owner's
        // uid.
        LinkedHashMap param = new LinkedHashMap();
        param.put("uid" , uid);
        param.put("transaction_id" , transactionId);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_OFF , callback , param);

    }

    /**
     * @Name: 开服表接口  获取游戏的开服时间
     */
    public void requestOpenService(int page, String time, ResultCallback<OldServerResult> callback) {
        // The page number is converted to a string and the time is passed through as given;
        // getServiceList posts to the same endpoint with an int time instead.
        getParams().clear();
        put("cpsId",APPUtil.getAgentId(MyApplication.getContext()))
                .put("type", Constant.mPhoneType)
                .put("imei", Constant.mImei)
                .put("page", String.valueOf(page))
                .put("time", time);
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback, getParams());
    }

    /**
     * @Name: 提交返利信息的接口
     */
    public void submitRebateInfo(String username,String gid,String time,String servername,String roleid,String rolename,String ext,ResultCallback<ABCResult> callback){
        // Every field of the rebate request is passed through unchanged in a local map, including
        // the free-form ext value.
        LinkedHashMap params=new LinkedHashMap<String ,String>();
        params.put("username",username);
        params.put("gid",gid);
        params.put("time",time);
        params.put("servername",servername);
        params.put("roleid",roleid);
        params.put("rolename",rolename);
        params.put("ext",ext);
        OkHttpClientManager.postAsyn(HttpUrl.submitRebateInfo,callback,params);

    }


    /**
     * 获取游戏榜接口
     *
     * @param ver      当前版本
     * @param pkType   获取榜单类型
     * @param imei     设备id
     * @param pageCode 返回页码
     * @param callback
     */
    public void requestRankGameUrl(String ver, String pkType, String imei, int pageCode, ResultCallback<AllGameResult> callback) {
        // The ranking kind is sent as pktype; type and cpsId are filled from global values, while
        // edition, imei and page come from the caller.
        getParams().clear();
        put("type", Constant.mPhoneType)
                .put("edition", ver)
                .put("cpsId", APPUtil.getAgentId(MyApplication.context))
                .put("pktype", pkType)
                .put("imei", imei)
                .put("pagecode", String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, callback, getParams());
    }

    /**
     * 查询返利接口
     */
    public void getRebateData(ResultCallback<RebateBean> callback,String username){
        // Local map holding only the username, used to look up the user's rebate data.
        LinkedHashMap params=new LinkedHashMap();
        params.put("username",username);
        OkHttpClientManager.postAsyn(HttpUrl.getRebateMessage,callback,params);

    }


    /**
     * 游戏详情页面查询当前游戏开区服务器列表接口
     *
     * @param gid
     * @param callback
     */
    public void requestGameDetailServerUrl(String gid, ResultCallback<List<NewServerResult>> callback) {
        // Sent through getAsyn; the agent id goes under the lowercase key cpsid.
        getParams().clear();
        put("gid", gid)
                .put("cpsid", APPUtil.getAgentId(MyApplication.getContext()))
                .put("type", Constant.mPhoneType)
                .put("imei", Constant.mImei);
        OkHttpClientManager.getAsyn(HttpUrl.get_game_server_url, callback, getParams());
    }

    /**
     * 搜索接口
     *
     * @param val      要搜索的游戏的昵称
     * @param callback
     */
    public void requestSearchUrl(String val, ResultCallback<List<AllGameResult.ListsBean>> callback) {
        // The search text is sent as val along with the agent id, through a GET request.
        getParams().clear();
        put("val", val)
                .put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.getAsyn(HttpUrl.get_search_url, callback, getParams());
    }

    /**
     * 编辑个人信息界面，获取验证码接口
     *
     * @param val      手机号
     * @param type     验证码类型
     * @param callback
     */
    public void requestYzmUrl(String val, String type, ResultCallback<YzmResult> callback) {
        getParams().clear();
        put("val", val)
                .put("type", type);
        // Logs the full parameter map, including the phone number in val, before the request is
        // sent.
        LogUtils.e(getParams().toString());
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }

    /**
     * 绑定手机时获取验证码接口
     *
     * @param type
     * @param callback
     */
    public void requestYzmbindUrl(String type, ResultCallback<YzmResult> callback) {
        getParams().clear();
        // Posts to the same verification-code endpoint as requestYzmUrl, but identifies the user
        // by uid from Constant.mId instead of sending a phone number in val.
        put("uid", Constant.mId)
                .put("type", type);
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }

    /**
     * 获取礼包列表
     */
    public void getMygiftUrl(String uid, int pageCode, ResultCallback<MyGift> callback) {
        // Page number converted to a string and sent with the caller's uid.
        getParams().clear();
        put("uid", uid)
                .put("pagecode", String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.getMygift, callback, getParams());
    }

    /**
     * 获取游戏详情（GameDetailAcitivity)
     *
     * @param gid
     * @param imei
     * @param phoneType
     * @param callback
     */
    public void getGameDetailsUrl(String gid, String imei, String phoneType, ResultCallback<GameDetail> callback) {
        // The caller passes the phone type, which is sent under the key type.
        getParams().clear();
        put("gid", gid)
                .put("imei", imei)
                .put("type", phoneType);
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetail_url, callback, getParams());
    }

    /**
     * The phoneType key always carries Constant.mPhoneType.
     */
    public void getGameDetailsGiftBagUrl(String uid, String gid, String cpsId, int charge, ResultCallback<GameDetialGiftBag> callback) {
        // The int charge goes through the int overload of put, so 1 is sent as "1".
        getParams().clear();
        put("uid", uid)
                .put("gid", gid)
                .put("cpsId", cpsId)
                .put("phoneType", Constant.mPhoneType)
                .put("charge", charge);
        OkHttpClientManager.postAsyn(HttpUrl.getGameDetialGiftBag, callback, getParams());
    }

    /**
     * The type picks the endpoint: 1 to 4 each map to one message list. Any other value fills the
     * shared map but sends nothing, so the callback is never called.
     */
    public void getGameMessageUrl(int type, int pageCode, ResultCallback<MessageNewsResult> callback) {
        getParams().clear();
        put("cpsId",  APPUtil.getAgentId(MyApplication.getContext()))
                .put("pagecode", String.valueOf(pageCode));
        switch (type) {
            case 1:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage1, callback, getParams());
                break;
            case 2:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage2, callback, getParams());
                break;

            case 3:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage3, callback, getParams());
                break;
            case 4:
                OkHttpClientManager.getAsyn(HttpUrl.getMessage4, callback, getParams());
                break;

        }
    }

    /**
     * @Name: 获取游戏资讯列表
     */
    public void getGameDetailsMessageUrl(String gid, String cpsId, String type, ResultCallback<MessageNewsResult> callback) {
        // The type argument is sent under the key phoneType rather than type.
        getParams().clear();
        put("gid", gid)
                .put("cpsId", cpsId)
                .put("phoneType", type);
        OkHttpClientManager.postAsyn(HttpUrl.get_gameDetailsInfomation_url, callback, getParams());
    }

    /**
     * @Name: 获取客服接口
     */
    public void getCustomerUrl(String cpsId, ResultCallback<CustomerResult> callback) {
        getParams().clear();
        // The agent id alone selects which customer-service details come back.
        put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_customer_url, callback, getParams());
    }

    /**
     * @Name: 获取邀请码接口
     */
    public void getInvateUrl(String uid, ResultCallback<InvateResult> callback) {
        getParams().clear();
        // The invite lookup pairs the caller's uid with the global app id.
        put("uid", uid)
                .put("appid", Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.get_invate_url, callback, getParams());
    }

    /**
     * @Name: 获取升级
     */
    public void getUpdateUrl(String cpsId, String type, ResultCallback<UpdateResult> callback) {
        getParams().clear();
        // Both values come from the caller; neither is read from global state here.
        put("type", type)
                .put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_update_url, callback, getParams());
    }

    /**
     * @Name: Jpush接口
     */
    public void getJpushUrl(String registration_id, String device_type, String username, String software_type, ResultCallback<String> callback) {
        getParams().clear();
        // The four push-registration values are passed through under the same names they have as
        // arguments.
        put("registration_id", registration_id)
                .put("device_type", device_type)
                .put("username", username)
                .put("software_type", software_type);
        OkHttpClientManager.postAsyn(HttpUrl.get_jpush_url, callback, getParams());
    }

    /**
     * @Name: 积分商城
     */
    public void getMallUrl(ResultCallback<MallResult> callback) {
        getParams().clear();
        // The mall index needs only the app id.
        put("appid", Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_index_url, callback, getParams());
    }

    /**
     * @Name: 积分商城详情
     */
    public void getMallDetailUrl(String gid, ResultCallback<MallDetialResult> callback) {
        getParams().clear();
        // Mall detail adds the item's gid to the app id.
        put("gid", gid)
                .put("appid", Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_detail_url, callback, getParams());
    }

    /**
     * @Name: 更多积分商城接口
     */
    public void getMallListUrl(String type, int pageCode, ResultCallback<MallExchangeResult> callback) {
        getParams().clear();
        // Paged mall list: the category type, page number and app id.
        put("type", type)
                .put("pagecode", String.valueOf(pageCode))
                .put("appid", Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_list_url, callback, getParams());
    }

    /**
     * @Name: 获取积分兑换记录接口
     */
    public void getExchageRecordUrl(String uid, int pageCode, ResultCallback<ExchageRecordResult> callback) {
        getParams().clear();
        // The exchange history is keyed by the caller's uid, paged, and scoped by app id.
        put("uid", uid)
                .put("pagecode", String.valueOf(pageCode))
                .put("appid", Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.get_exchage_record_url, callback, getParams());
    }

    /**
     * @Name: 首页兑换游戏区域接口
     */
    public void getexchangeGameUrl(ResultCallback<ExchangeGameResult> callback) {
        getParams().clear();
        // Both values are global: the app id and the logged-in user's id.
        put("appid", Constant.mAppId)
                .put("uid", Constant.mId);
        OkHttpClientManager.postAsyn(HttpUrl.exchange_game_url, callback, getParams());
    }

    /**
     * @Name: 获取游戏一级分类列表
     */
    public void getGameType(ResultCallback<GameTypeResult> callback) {
        getParams().clear();
        // The first-level game categories depend only on phone type and agent id.
        put("type", Constant.mPhoneType)
                .put("cpsId", APPUtil.getAgentId(MyApplication.getContext()));
        OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, callback, getParams());
    }

    /**
     * @Name: 邀请有奖说明接口
     */
    public void getInvateMessage(ResultCallback<InvateMessageResult> callback) {
        getParams().clear();
        // Only the app id is needed for the invite-reward description.
        put("appid", Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.getInvateMessage, callback, getParams());
    }

    /**
     * @Name: 游戏详情中换一换的接口
     */
    public void getGameDetailsChangeGame(String gid, String type, String cpsId, ResultCallback<List<ChangeGameResult>> callback) {
        getParams().clear();
        // Sends the current game's gid so the server can return other games in its place.
        put("gid", gid)
                .put("type", type)
                .put("cpsId", cpsId);
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetails_changegame, callback, getParams());
    }

    /**
     * 获取首页（游戏分类界面）新游接口
     *
     * @param ver      当前版本
     * @param type     类型(系统)
     * @param cpsId    渠道代理
     * @param imei     设备id
     * @param pageCode 页码
     * @param callback
     */

    public void requestSyNewGameUrl(String ver, String type, String cpsId, String imei, int pageCode, ResultCallback<AllGameResult> callback) {
        getParams().clear();
        // Same keys as requestSyHotGameUrl, posted to a different endpoint.
        put("type", type)
                .put("cpsId", cpsId)
                .put("imei", imei)
                .put("pagecode", String.valueOf(pageCode))
                .put("edition", ver);

        OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback, getParams());

    }

    /**
     * 获取首页（游戏分类界面）热游接口
     *
     * @param ver      当前版本
     * @param type     类型(系统)
     * @param cpsId    渠道代理
     * @param imei     设备id
     * @param pageCode 页码
     * @param callback
     */

    public void requestSyHotGameUrl(String ver, String type, String cpsId, String imei, int pageCode, ResultCallback<SyGameResult> callback) {
        getParams().clear();
        // Separate put calls have the same effect as a chain; the map keeps the order type, cpsId,
        // imei, pagecode, edition.
        put("type", type);
        put("cpsId", cpsId);
        put("imei", imei);
        put("pagecode", String.valueOf(pageCode));
        put("edition", ver);
        OkHttpClientManager.postAsyn(HttpUrl.get_synewgame_url, callback, getParams());
    }

    /**
     * 获取游戏问答列表
     *
     * @param gid
     * @param callback
     */

    public void requestAskList(String gid, int pageCode, ResultCallback<CommentsResult> callback) {
        getParams().clear();
        // Type is fixed to "ios" and type1 to "5"; getAnswerList also sends type1 as 5, via the
        // int overload.
        put("pagecode", String.valueOf(pageCode))
                .put("appid", Constant.mAppId)
                .put("uid", Constant.mId)
                .put("username", Constant.mUserName)
                .put("gid", gid)
                .put("type", "ios")
                .put("type1", "5");
        // Posts to the same endpoint that getCommentUrl reaches with GET; the extra type1 value
        // goes along with the request.
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetailcomments_url, callback, getParams());
    }

    /**
     *（新手 每日 勋章）任务列表
     *
     * @param type     1每日任务 2新手任务 3勋章任务
     * @param callback result
     */
    public void requestTaskList(int type, ResultCallback<TaskResult> callback) {
        getParams().clear();
        put("username", Constant.mUserName)
                .put("phoneType", Constant.mPhoneType)
                .put("appid",Constant.mAppId);
        // Starts as null and is only set for types 1 to 3; for any other value null is passed as
        // the address to postAsyn.
        String url = null;
        switch (type) {
            case 1:
                url = HttpUrl.GET_DAILY_TASK;
                break;
            case 2:
                url = HttpUrl.GET_NOVICE_TASK;
                break;
            case 3:
                url = HttpUrl.GET_MEDAL_TASK;
                break;
        }
        OkHttpClientManager.postAsyn(url, callback, getParams());

    }

    /**
     * 每日签到
     */
    public void signIn(ResultCallback<ABCResult> callback) {
        getParams().clear();
        // Sign-in identifies the user by id and app id only.
        put("uid", Constant.mId).put("appid", Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_sign__url, callback, getParams());
    }
    /**
     * 获取可回收游戏
     *
     * @param callback
     */
    public void getRecycleGameList(ResultCallback<RecycleGameResult> callback) {
        getParams().clear();
        // The recyclable games are listed for the logged-in user's id.
        put("uid", Constant.mId);
        OkHttpClientManager.postAsyn(HttpUrl.get_recycle_game, callback, getParams());
    }

    /**
     * 获取买号详情
     *
     * @param gid      游戏id
     * @param username 用户名
     * @param callback
     */
    public void getAccountDetail(String gid, String username, ResultCallback<AccountDetailResult> callback) {
        getParams().clear();
        // The game id and the caller's username identify the account detail to fetch.
        put("gid", gid).put("username", username);
        OkHttpClientManager.postAsyn(HttpUrl.get_detail_account, callback, getParams());
    }

    /**
     * 获取交易记录
     * @param model 记录类型
     * @param pageCode
     * @param callback
     */
    public void getRecycleRecord(String model,String pageCode,ResultCallback<RecycleRecordResult> callback){
        // Local map with type fixed to "an"; the uid is always the logged-in user's id, and the
        // record kind is sent under model.
        LinkedHashMap params=new LinkedHashMap();
        params.put("type","an");
        params.put("uid",Constant.mId);
        params.put("model",model);
        params.put("pagecode",pageCode);
        OkHttpClientManager.postAsyn(HttpUrl.get_recycle_record,callback,params);
    }

    /**
     * 卖号接口
     * @param id
     * @param callback
     */
    public void redeemAccount(String id,ResultCallback<ABCResult> callback){
        // The item to sell is sent under id, with the current user's id under uid.
        LinkedHashMap params=new LinkedHashMap();
        params.put("uid" , Constant.mId);
        params.put("id", id);
        OkHttpClientManager.postAsyn(HttpUrl.redeem_accoutn, callback, params);
    }

    /**
     * 获取试玩任务列表
     * @param page
     * @param callback
     */
    public void getTryTasks(String page,ResultCallback<TaskTryResult> callback){
        // Trial tasks are paged by page, with type fixed to "an".
        LinkedHashMap params=new LinkedHashMap();
        params.put("appid",Constant.mAppId);
        params.put("username",Constant.mUserName);
        params.put("page",page);
        params.put("type","an");
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task,callback,params);
    }

    /**
     * 获取试玩任务详情
     * @param tid
     * @param callback
     */
    public void getTryTaskDetail(String tid,ResultCallback<TaskDetailResult> callback){
        // The task id is sent as tid, with app id and username from global state.
        LinkedHashMap params=new LinkedHashMap();
        params.put("appid",Constant.mAppId);
        params.put("username",Constant.mUserName);
        params.put("tid",tid);
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task_detail,callback,params);
    }

    /**
     * 获取试玩任务记录
     * @param page
     * @param callback
     */
    public void getTryTaskRecord(String page,ResultCallback<TaskRecordResult> callback){
        // Same identity keys as getTryTasks but no type key, posted to the record endpoint.
        LinkedHashMap params=new LinkedHashMap();
        params.put("appid",Constant.mAppId);
        params.put("username",Constant.mUserName);
        params.put("page",page);
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task_record,callback,params);
    }


    /**
     * 获取话题详情
     * @param id 话题id
     * @param callback
     */
    public void getTopicDetail(String pageCode,String id ,ResultCallback<TopicResult> callback){
        // The logged-in user's id goes along with the topic id and page.
        LinkedHashMap params=new LinkedHashMap();
        params.put("pagecode",pageCode);
        params.put("id",id);
        params.put("uid",Constant.mId);
        OkHttpClientManager.postAsyn(HttpUrl.get_topic_detail,callback,params);
    }

    /**
     * 发表话题评论
     * @param postId 话题id
     * @param text 评论内容
     * @param pid 上级评论id
     * @param callback
     */
    public void sendTopicComment(String postId,String text,String pid,ResultCallback<ABCResult> callback){
        // The parent comment id is sent as pid, and the author is sent as user_id from
        // Constant.mId.
        LinkedHashMap params=new LinkedHashMap();
        params.put("post_id",postId);
        params.put("text",text);
        params.put("pid",pid);
        params.put("appid",Constant.mAppId);
        params.put("user_id",Constant.mId);
        OkHttpClientManager.postAsyn(HttpUrl.send_topic_comment,callback,params);
    }

    /**
     * 获取话题评论详情
     * @param commentsId
     * @param callback
     */
    public void getTopicCommentDetail(int pageCode,String postId,String commentsId,ResultCallback<TopicCommentDetail> callback){
        LinkedHashMap params=new LinkedHashMap();
        params.put("post_id",postId);
        params.put("comments_id",commentsId);
        // Concatenating with an empty string turns the int into text, e.g. 2 becomes "2".
        params.put("pagecode",""+pageCode);
        params.put("appid",Constant.mAppId);
        params.put("uid",Constant.mId);
        OkHttpClientManager.postAsyn(HttpUrl.get_topic_comment_detail,callback,params);

    }

    /**
     * 给评论点赞
     * @param commentsId 评论id
     * @param callback
     */
    public void setTopicCommentGood(String commentsId,ResultCallback<ABResult> callback){
        // Likes a comment on behalf of the logged-in user.
        LinkedHashMap params=new LinkedHashMap();
        params.put("uid",Constant.mId);
        params.put("comments_id",commentsId);
        params.put("appid",Constant.mAppId);
        OkHttpClientManager.postAsyn(HttpUrl.set_topic_comment_good,callback,params);

    }

    /**
     * 获取往期话题
     * @param callback
     */
    public void getPastTopic(ResultCallback<PastTopicResult> callback){
        // The map stays empty, so the request carries no form fields.
        LinkedHashMap params=new LinkedHashMap();
        OkHttpClientManager.postAsyn(HttpUrl.get_past_topic,callback,params);

    }

    /**
     * 获取视频列表
     * @param page 页码
     * @param callback
     */
    public void getVideoList(int page,ResultCallback<VideoResult> callback){
        // The page goes through the int overload of put, and the agent id is sent under ag.
        getParams().clear();
        put("uid",Constant.mId);
        put("page",page);
        put("ag", APPUtil.getAgentId(MyApplication.context));
        OkHttpClientManager.postAsyn(HttpUrl.get_video_list,callback,getParams());
    }

    /**
     * Sends the same keys as getVideoList, to the liked-video endpoint.
     */
    public void getVideoLikeList(int page,ResultCallback<VideoResult> callback){
        getParams().clear();
        put("uid",Constant.mId);
        put("page",page);
        put("ag",  APPUtil.getAgentId(MyApplication.context));
        OkHttpClientManager.postAsyn(HttpUrl.get_video_like_list,callback,getParams());
    }


    /**
     * 发布帖子
     * @param content 内容
     * @param pid 评论id
     * @param urls 图片地址
     * @param callback
     */
    public void commitPost(String content,String pid,String urls,String topicId,ResultCallback<ABResult> callback){
        getParams().clear();
        // Logs the post text before the parameters are built.
        LogUtils.e("content:"+content);
        // The author is the logged-in user; pid, urls and topicid are passed through as given.
        put("uname",Constant.mUserName)
                .put("content",content)
                .put("pid",pid)
                .put("urls",urls)
                .put("topicid",topicId);
        OkHttpClientManager.postAsyn(HttpUrl.comment_commit,callback,getParams());
    }

    /**
     * 获取帖子列表
     * type 1首页 2关注列表
     */
    public void getPostList(int pageCode,String topicId,int type,ResultCallback<PostListResult> callback){
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("p",String.valueOf(pageCode))
                .put("topicid",topicId);
        // Type 1 selects the main post list; any other value, not only 2, selects the
        // followed-users list.
        String url;
        if (type==1){
            url=HttpUrl.get_post_list;
            OkHttpClientManager.postAsyn(url,callback,getParams());
        }else {
            url=HttpUrl.get_care_post_list;
            OkHttpClientManager.postAsyn(url,callback,getParams());
        }
    }

    /**
     * 收藏帖子
     * @param action 操作类型
     * @param commentId 帖子id
     * @param callback
     */
    public void collectPost(int action,String commentId,ResultCallback<ABResult> callback){
        // The action code is converted to text and sent with the post id under comment_id.
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("action",String.valueOf(action))
                .put("comment_id",commentId);
        OkHttpClientManager.postAsyn(HttpUrl.collect_post,callback,getParams());
    }

    /**
     * 获取帖子详情
     * @param commentId 帖子id
     * @param callback
     */
    public void getPostDetail(String commentId,ResultCallback<PostDetailResult> callback){
        // The post id is sent under comments_id along with the current user's name.
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("comments_id",commentId);
        OkHttpClientManager.postAsyn(HttpUrl.get_post_detail,callback,getParams());
    }

    /**
     * 删除帖子
     * @param commentId 帖子id
     * @param callback
     */
    public void deletePostDetail(String commentId,ResultCallback<PostDetailResult> callback){
        // Sends the same two keys as getPostDetail, to the delete endpoint.
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("comments_id",commentId);
        OkHttpClientManager.postAsyn(HttpUrl.delete_post,callback,getParams());
    }
    /**
     * 获取帖子评论列表
     * @param page
     * @param commentId 帖子id
     * @param callback
     */
    public void getPostComments(int page,String commentId,ResultCallback<PostListResult> callback){
        // Comments for one post are paged with the key p.
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("comments_id",commentId)
                .put("p",String.valueOf(page));
        OkHttpClientManager.postAsyn(HttpUrl.get_post_comments,callback,getParams());
    }

    /**
     * 获取收藏帖子
     * @param pageCode
     * @param callback
     */
    public void getCollectPost(int pageCode,ResultCallback<PostListResult> callback){
        // Saved posts of the logged-in user, paged with p.
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("p",String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.get_collect_post,callback,getParams());

    }

    /**
     * 获取我的帖子
     * @param callback
     */
    public void getMyPost(String username,int pageCode,ResultCallback<PostListResult> callback){
        // This overload sends the given username, so it can list another user's posts.
        getParams().clear();
        put("uname",username)
                .put("p",String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.get_my_post,callback,getParams());

    }

    /**
     * The overload without a username lists the logged-in user's own posts.
     */
    public void getMyPost(int pageCode,ResultCallback<PostListResult> callback){
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("p",String.valueOf(pageCode));
        OkHttpClientManager.postAsyn(HttpUrl.get_my_post,callback,getParams());
    }

    /**
     * The viewer goes under uname and the profile being viewed under tagusername.
     */
    public void getMyInfo(String username,ResultCallback<MyResult> callback){
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("tagusername",username);
        OkHttpClientManager.postAsyn(HttpUrl.get_information_my,callback,getParams());

    }

    /**
     * Without an argument the logged-in user is both the subject and the only value sent, under
     * tagusername.
     */
    public void getMyInfo(ResultCallback<MyResult> callback){
        getParams().clear();
        put("tagusername",Constant.mUserName);
        OkHttpClientManager.postAsyn(HttpUrl.get_information_my,callback,getParams());

    }

    /**
     * The target user is sent under user_id, the acting user under uname, and the action code as
     * text.
     */
    public void setCare(int action,String username,ResultCallback<ABResult> callback){
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("action",String.valueOf(action))
                .put("user_id",username);
        OkHttpClientManager.postAsyn(HttpUrl.set_care,callback,getParams());
    }

    /**
     * Clearing leaves the shared map empty, so the topic list request carries no fields.
     */
    public void getPostTopicList(ResultCallback<com.velvirio.gamebox.ui.post.TopicResult> callback){
        getParams().clear();
        OkHttpClientManager.postAsyn(HttpUrl.get_topic_list,callback,getParams());
    }

    /**
     * The report names the post id and the reporting user.
     */
    public void report(String id,ResultCallback<ABResult> callback){
        getParams().clear();
        put("id",id)
                .put("uname",Constant.mUserName);
        OkHttpClientManager.postAsyn(HttpUrl.report_post,callback,getParams());

    }

    /**
     * Sends the same keys as report, to the share endpoint.
     */
    public void share(String id,ResultCallback<ShareResult> callback){
        getParams().clear();
        put("id",id)
                .put("uname",Constant.mUserName);
        OkHttpClientManager.postAsyn(HttpUrl.share_post,callback,getParams());

    }



    /**
     * 获取关注、粉丝列表
     * @param type 777粉丝列表，666关注列表
     * @param page
     * @param callback
     */
    public void getFansList(int type,int page,ResultCallback<FansResult> callback){
        getParams().clear();
        put("uname",Constant.mUserName)
                .put("p",String.valueOf(page));
        // 777 selects the fans list and 666 the following list; any other value sends nothing.
        if (type==777)
            OkHttpClientManager.postAsyn(HttpUrl.get_fans_list,callback,getParams());
        else if (type==666){
            OkHttpClientManager.postAsyn(HttpUrl.get_care_list,callback,getParams());

        }

    }

    /**
     * @Name: 获取评论接口
     */
    public void getCommentUrl(String gid, int pageCode, ResultCallback<CommentsResult> callback) {
        getParams().clear();
        // pageCode is an int here and is stored as its decimal string by the int overload of put.
        put("gid", gid)
                .put("uid", Constant.mId)
                .put("appid", Constant.mAppId)
                .put("username", Constant.mUserName)
                .put("pagecode", pageCode);
        OkHttpClientManager.getAsyn(HttpUrl.get_gamedetailcomments_url, callback, getParams());
    }

    /**
     * @Name: 二级评论
     */
    public void getSecondCommentUrl(int pageCode, String gid, String comments_id, ResultCallback<CommentsResult> callback) {
        // Second-level comments add the parent comments_id to the game and user keys.
        getParams().clear();
        put("gid", gid)
                .put("pagecode", pageCode)
                .put("comments_id", comments_id)
                .put("uid", Constant.mId)
                .put("appid", Constant.mAppId)
                .put("username", Constant.mUserName);
        OkHttpClientManager.getAsyn(HttpUrl.get_Segamedetailcomments_url, callback, getParams());
    }

    /**
     * @Name: 游戏问答评论
     */
    public void getAnswerList(int pageCode, String gid, String comments_id, ResultCallback<CommentsResult> callback) {
        // Same keys as getSecondCommentUrl plus type1 5, which is sent as "5".
        getParams().clear();
        put("gid", gid)
                .put("pagecode", pageCode)
                .put("comments_id", comments_id)
                .put("uid", Constant.mId)
                .put("appid", Constant.mAppId)
                .put("username", Constant.mUserName)
                .put("type1", 5);
        OkHttpClientManager.getAsyn(HttpUrl.get_Segamedetailcomments_url, callback, getParams());
    }

    /**
     * @Name: 开服列表
     */
    public void getServiceList(int page, int time, ResultCallback<ServiceListResult> callback) {
        // Posts to the same endpoint as requestOpenService, with page and time stored through the
        // int overload of put.
        getParams().clear();
        put("cpsId",APPUtil.getAgentId(MyApplication.getContext()))
                .put("type", Constant.mPhoneType)
                .put("imei", Constant.mImei)
                .put("page", page)
                .put("time", time);
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback, getParams());
    }

    /**
     * @Name: 查询可预约游戏列表
     */
    public void getBookGameList(int pagecode, ResultCallback<BookGameListResult> callback) {
        // The username goes along so the list can reflect the user's own bookings.
        getParams().clear();
        put("cpsId",APPUtil.getAgentId(MyApplication.getContext()))
                .put("type", Constant.mPhoneType)
                .put("username", Constant.mUserName)
                .put("pagecode",pagecode);
        OkHttpClientManager.postAsyn(HttpUrl.get_book_game_list, callback, getParams());
    }

    /**
     * @Name: 预约游戏
     */
    public void bookingGame(String gid, ResultCallback<ABResult> callback) {
        getParams().clear();
        // The booking names the game by gid for the logged-in user.
        put("username", Constant.mUserName)
                .put("gid",gid);
        OkHttpClientManager.postAsyn(HttpUrl.booking_game, callback, getParams());
    }

    /**
     * @Name: 获取消息列表
     */
    public void getNewsList(int page, ResultCallback<MessageResult> callback) {
        getParams().clear();
        // The agent id is sent under channel rather than cpsId.
        put("username", Constant.mUserName)
                .put("channel", APPUtil.getAgentId(MyApplication.context))
                .put("pagecode",page);
        OkHttpClientManager.postAsyn(HttpUrl.get_list_news, callback, getParams());
    }

    /**
     * @Name: 设置已读消息
     */
    public void setNewsRead(String id,  ResultCallback<ABResult> callback) {
        getParams().clear();
        put("username", Constant.mUserName)
                .put("id",id);
        OkHttpClientManager.postAsyn(HttpUrl.set_news_read, callback, getParams());
    }

    /**
     * @Name: 获取未读消息条数
     */
    public void getUnreadMessage( ResultCallback<ABCResult> callback) {
        getParams().clear();
        // Same user and channel keys as getNewsList, without a page.
        put("username", Constant.mUserName)
                .put("channel", APPUtil.getAgentId(MyApplication.context));
        OkHttpClientManager.postAsyn(HttpUrl.get_news_unread, callback, getParams());
    }

    /**
     * 返利消息滚动
     */
    public void requestRebate(ResultCallback<MarqueeResult> callback){
        getParams().clear();
        // Calls the postAsyn overload that takes no map, so nothing from the cleared shared map is
        // sent.
        OkHttpClientManager.postAsyn(HttpUrl.get_fanli_url,callback);
    }

    /**
     * 获取用户玩过的游戏
     */
    public void getPlayedGame(int pagecode,ResultCallback<AllGameResult> callback){
        getParams().clear();
        put("type", Constant.mPhoneType)
                .put("cpsId",APPUtil.getAgentId(MyApplication.getContext()))
                .put("pagecode",pagecode)
                .put("username",Constant.mUserName);
        // Passes the params field directly; it is not null because getParams() on the line before
        // created it if needed, and it is the same map just filled.
        OkHttpClientManager.postAsyn(HttpUrl.get_game_played,callback,params);
    }

    /**
     * 大转盘
     */
    public void zhuanPanNum(ResultCallback<ZhuanPanNumBean> callback){
        getParams().clear();
        put("username",Constant.mUserName);

        // The address is formed by appending a fixed path to what HttpUrl.host returns, and the
        // params field is the map just filled with the username.
        OkHttpClientManager.postAsyn(HttpUrl.host("http://www.gamebox.example/") + "Cdcloud//Lottery/sucShare",callback,params);
    }


    /**
     * 首页图片轮播中的域名
     */
    public void giftImgActivity(ResultCallback<JsonBean<GiftImgBean>> callback){
        getParams().clear();
        // No parameters are sent; the overload without a map is used.
        OkHttpClientManager.postAsyn(HttpUrl.getGiftImg,callback);
    }


    /**
     * 首页图片轮播
     */
    public void giftActivity(ResultCallback<JsonBean<GiftOutBean>> callback){
        getParams().clear();
        // Like giftImgActivity, this posts with no parameter map.
        OkHttpClientManager.postAsyn(HttpUrl.getGiftStep,callback);
    }

    /**
     * 修改自己交易记录的价格
     */
    public void changeTradeMoney(String prices , String  gathering, String id,ResultCallback<JsonBean<NoBean>> callback){
        // Local map; the uid always comes from Constant.mId, and the transaction is named by id
        // under transaction_id.
        LinkedHashMap params=new LinkedHashMap();
        params.put("uid" , Constant.mId);
        params.put("prices",prices);
        params.put("gathering",gathering);
        params.put("transaction_id",id);
        OkHttpClientManager.postAsyn(HttpUrl.CHANGE_PRICE,callback,params);

    }

    /**
     * 开屏页面的主题切换
     */
    public void getMainTheme(ResultCallback<JsonBean<LayoutOutBean>> callback){
       getParams().clear();
        put("type" , "footer");
        // The params field is not null here because getParams() was called just before, and it
        // holds only type set to "footer".
        OkHttpClientManager.postAsyn(HttpUrl.GET_MAIN_THEME,callback,params);
    }

}
