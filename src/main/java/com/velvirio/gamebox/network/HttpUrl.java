/*
 * Holds the server addresses the app calls, built once as string fields when the class
 * initialises. Every host runs through host(), so the gamebox.server system property can redirect
 * them. Most endpoints are that host plus URL_FOLDER plus a path, reached through getMode().
 * Static fields initialise in textual order, so the base fields must stay above every field that
 * reads them. Nothing is recomputed later: assigning a new value to a non-final base field leaves
 * the endpoints already built unchanged.
 */
package com.velvirio.gamebox.network;

public class HttpUrl {

	/**
	 * Already ends in '/', so paths join without an extra slash; it must stay above URL_DEBUG and
	 * URL_RELEASE, which read it during initialisation.
	 */
	public static String URL_FOLDER = "cdcloud/";   //服务器文件夹名称

	/**
	 * Root shared by the folder-based URLs and by the few endpoints that skip the folder, such as
	 * the visitor login and the push start. A property value must end in '/' for those joins to
	 * form valid paths.
	 */
	public static String URL_WWW = host("https://sdkapi.gamebox.example/");

	/**
	 * The system property gamebox.server (e.g. "http://127.0.0.1:8080/", ending in '/') replaces
	 * every server host; without it dflt is used. Read when the class loads.
	 */
	public static String host(String dflt) {
		// The property is read on every call, but every caller here is a static initialiser, so
		// the values are fixed once the class has loaded.
		return System.getProperty("gamebox.server", dflt);
	}

	/**
	 * Debug and release bases are the same concatenation; API builds its Retrofit proxy from
	 * URL_DEBUG, while the fields below go through URL_RELEASE via getMode().
	 */
	public static String URL_DEBUG = URL_WWW + URL_FOLDER;
	/**
	 * getMode() returns this field, so it has to be set before the first field that calls
	 * getMode(); a field moved above this line would start with "null".
	 */
	public static String URL_RELEASE = URL_WWW + URL_FOLDER;

	/**
	 * Equal in value to URL_RELEASE; only wxpay_url and alipay_url read it.
	 */
	public static String URL_Pay = URL_WWW + URL_FOLDER;
	/**
	 * getLog() returns it; nothing in this class assigns it, so it stays false unless other code
	 * sets it.
	 */
	public static boolean isDebug = false;
	/**
	 * Uses its own default host, but when the property is set it shares that host with everything
	 * else and gives property + "Cdcloud/Lottery" (capital C, no URL_FOLDER).
	 */
	private static String getVelviRioMode() {
		return host("https://www.gamehub.example/") + "Cdcloud/Lottery";
	}
	//付款成功截屏隐藏
	public static boolean mHideFlag = false;
	//兑换抽奖得机会
	public static final String mZhuanPanNum = host("https://www.gamehub.example/") + "Cdcloud//Lottery/sucShare";
	//转盘抽奖
	public static final String mZhuanPanUrl = host("https://www.gamehub.example/") + "Cdcloud/Lottery";
	//转盘抽奖base
	public static final String mZhuanPanUrlBase = host("https://www.gamehub.example/") + "Cdcloud/";

	/**
	 * Every folder-based endpoint goes through this; it returns URL_RELEASE whatever isDebug
	 * holds.
	 */
	public static String getMode() {
		return URL_RELEASE;
	}

	/**
	 * Reads isDebug at call time, so a later assignment shows up here, unlike in the URL fields.
	 */
	public static boolean getLog() {
		return isDebug;
	}
	 
	// 交易
	public static final String DEAL_LIST = getMode() +"transaction/transactionlists";					// 交易列表
	/**
	 * The transaction/ prefix matches API.dealSell's "transaction/submit", which Retrofit resolves
	 * against the same host + folder, though that request starts from URL_DEBUG.
	 */
	public static final String DEAL_RECORD = getMode() +"transaction/trades";							// 交易记录
	public static final String DEAL_DETAIL = getMode() +"transaction/details";							// 交易详情
	public static final String SEARCHER_GAME = getMode() +"transaction/searchxiaohaogamelists";			// 搜索游戏列表
	public static final String DEALSELL_GAME = getMode() +"transaction/gamelists";						// 游戏列表
	public static final String DEALSELL_XIAOHAO = getMode() +"transaction/xiaohaolists";				// 卖号
	//取消转让接口
	public static final String DEALSELL_OFF= getMode() +"transaction/off";
	public static final String DEALSELL_YZM= getMode() +"user/yzm3";
	// 	新首页
	public static String get_slide_url = getMode() + "game/gameSlide";                //首页大轮播
	//获取标签类型游戏列表
	public static String get_type_game = getMode() + "game/allTypeGame";
	//判断密码设置还有手机号是否存在
	public static final String getcheckBinding = getMode() + "user/phoneBangState";
	//解绑
	public static final String getchangeBinding = getMode() + "user/jieBinding";
	/**
	 * Fields without final, like this one, can be reassigned at run time by any code; the final
	 * ones cannot.
	 */
	public static String get_download_url = getMode() + "one/game";                    //一键下载
	public static String get_newgame_url = getMode() + "game/newgame";                //首页小轮播
	public static String get_vouchers_url = getMode() + "Pay/djq_remain";            //代金券余额
	public static String get_hotgame_url = getMode() + "game/gamepk";                // 热门游戏
	public static String get_recommend_url = getMode() + "game/index";                // 推荐游戏
	/**
	 * With gamebox.server set to a value H ending in '/', this is H + "cdcloud/pigpay/buy";
	 * without it, the default host plus the same suffix.
	 */
	public static final String DEAL_JZPAY = getMode() +"pigpay/buy";
	public static final String get_img = getMode() +"user/getloading";
	public static final String getRebateMessage=getMode()+"gm/checkFanli";
	public static final String submitRebateInfo=getMode()+"gm/applyFanli";
	public static final String getRebateRecord=getMode()+"gm/listFanli";
	//支付宝支付
	public static final String DEAL_Alipay = getMode() +"xxpay/alipay";
	//微信支付
	public static final String DEAL_WXPAY = getMode() +"xxpay/wxpay";

	// 	游戏搜索 游戏详情
	public static String get_server_url = getMode() + "game/getserver";                // 游戏服务器信息
	public static String get_search_url = getMode() + "game/toSearch";                // 搜索游戏
	public static String get_gamedetail_url = getMode() + "game/gameDetails";        // 游戏详情
	public static String get_gamedetailcomments_url = getMode() + "Comments/get";    // 拉取游戏评论
	public static String get_Segamedetailcomments_url = getMode() + "Comments/listscomments";    // 查看游戏更多评论
	public static String get_likegamedetailcomments_url = getMode() + "Comments/good";    // 点赞评论
	public static String send_gamedetailcomments_url = getMode() + "Comments/commit";// 发表评论
	public static final String vip_intro = getMode() + "welcome/vip";
	public static final String getInvateMessage = getMode() + "welcome/about";
	public static final String url_game_Type=getMode()+"game/gamestypes";
	//选服
	public static final String get_gamedetails_changegame=getMode()+"game/gamechange";
	//新服 好游推荐 强推游戏
	public static final String get_synewgame_url=getMode()+"game/homegamelists";
	//任务
	public static final String GET_NOVICE_TASK = getMode() + "Task/Junior";
	public static final String GET_MEDAL_TASK = getMode() + "Task/medal";
	public static final String GET_DAILY_TASK = getMode() + "Task/daily";
	public static final String ACHIEVE_TASK = getMode() + "Task/achieve";
	/**
	 * 注册登录
	 */
	public static final String URL_USER_TOURIST = URL_WWW + "Sdkapi/visitors/visitors"; //游客登录
	/**
	 * Joins URL_WWW directly, as URL_USER_TOURIST does, so there is no "cdcloud/" segment: host +
	 * "Sdkapi/Login/bang_handle".
	 */
	public static final String URL_WEICHAT_LOGIN = URL_WWW + "Sdkapi/Login/bang_handle";
	public static String normal_register_url = getMode() + "user/GeneralReg";        // 普通注册
	public static String yzm_url = getMode() + "user/yzm";                            // 获取验证码
	public static String forgetpwd_url = getMode() + "user/forgetPassword";            // 忘记密码
	public static String phone_register_url = getMode() + "user/register";            // 一键注册
	public static String login_url = getMode() + "user/login";                        // 登录
	public static String getAuthentication = getMode() + "user/is_check";            // 获取实名状态
	public static String setAuthentication = getMode() + "user/idcheck";            // 提交实名
	public static String getCode = getMode() + "gift/getCode";                        // 领取礼包
	public static String getMygift = getMode() + "user/mygift";                        // 我的礼包
	public static String getBinding = getMode() + "user/phoneBinding";                //绑定手机号
	//下载游戏礼包
	public static String getGameDetialGiftBag = getMode() + "game/gameGift";
	//游戏详情公告
	public static String getMessage1 = getMode() + "Information/news";
	public static String getMessage2 = getMode() + "Information/activitys";
	public static String getMessage3 = getMode() + "Information/raiders";
	public static String getMessage4 = getMode() + "Information/beauty";
	public static String get_game_server_url = getMode() + "game/detailserver";
	public static String get_gameDetailsInfomation_url = getMode() + "game/getInfomation";
	public static String get_changename_url = getMode() + "user/setName";            //修改昵称
	public static String get_checkIsVip_url = getMode() + "Supermember/getSupermember";//判断是否是vip
	public static String get_getptb_url = getMode() + "user/get_money";                //获取玩家的信息（用互金币）
	public static String set_pass_url = getMode() + "user/setPass";
	public static String get_customer_url = getMode() + "user/about";
	public static String agreement_url = getMode() + "user/information";            // 协议
	public static String privacy_url = getMode() + "user/yinsi";                    // 隐私政策
	/**
	 * Built from URL_Pay rather than getMode(); the two give the same string, but only this field
	 * and alipay_url would follow a change to URL_Pay's initialiser.
	 */
	public static String wxpay_url = URL_Pay + "Wxpay/wxpay";                        // 微信支付 
	//微信支付宝付款地址
	public static String wxvippay_url = getMode() + "Vippay/wxpay";
	public static String alipay_url = URL_Pay + "Alipay/alipay";                    // 支付宝付款
	//续费接口地址
	public static String aliViPpay_url = getMode() + "Vippay/alipay";
	public static String JZpay_url = getMode() + "jzpay/pay";
	public static String search_ptb_url = getMode() + "Pay/index";                    // 充值搜索
	public static String ptb_record_url = getMode() + "Pay/ptbRecord";                // 充值记录
	public static String ptb_gameRecord_url = getMode() + "Pay/gameRecord";            // 消费记录
	public static String get_invate_url = getMode() + "Invited/getlist";            // 邀请好友
	public static String get_update_url = getMode() + "Update/versionCode";            // 版本更新
	/**
	 * Another endpoint built on URL_WWW without the folder segment.
	 */
	public static String get_jpush_url = URL_WWW + "Apicloud/Getjpush/start";        // 推送
	public static String get_mall_index_url = getMode() + "Shop/index";                //积分商城首页
	public static String get_mall_detail_url = getMode() + "Shop/gift";                //积分商城详情
	public static String get_mall_list_url = getMode() + "Shop/listgift";            //积分商城列表
	public static String get_exchage_record_url = getMode() + "Shop/score";            //我的兑换记录
	public static String get_mall_dogift_url = getMode() + "Shop/dogift";            //兑换商品
	public static String get_mall_score_url = getMode() + "Shop/checkjf";            //积分明细
	public static String get_mall_coin_url = getMode() + "GoldCoin/getcoin";
	public static String get_exchange_coin_url = getMode() + "GoldCoin/exchangedjq";
	public static String put_address__url = getMode() + "Shop/addaddress";            //添加还是修改地址
	public static String get_make_score__url = getMode() + "Shop/task";            //赚积分
	public static String get_mall_sign__url = getMode() + "Shop/signin";            //签到
	public static String mall_gettask_url = getMode() + "Shop/gettask";
	public static String exchange_game_url = getMode() + "GoldCoin/gamelist";
	//第三方账号登录
	//qq
	public static String GET_QQ_UNIONID = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
	//微信
	public static String GET_CODE_REQUEST = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
	/**
	 * These templates are absolute and do not go through host(), so the property never redirects
	 * them; this class substitutes none of their uppercase placeholder tokens.
	 */
	public static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
	//回收相关
	public static final String get_recycle_game = getMode() +"OfficialTrans/gamelists";							// 游戏列表
	/**
	 * Same OfficialTrans/ prefix that API's dealRecycle posts to, so both resolve under the same
	 * host and folder.
	 */
	public static final String get_detail_account = getMode() +"OfficialTrans/xiaohaoInfo";							// 小号详情
	public static final String get_recycle_record = getMode() +"OfficialTrans/trades";									// 兑换记录
	public static final String redeem_accoutn = getMode() +"OfficialTrans/redemption";									// 赎回

	//试玩赚金币
	public static final String get_try_task = getMode() +"Task/Trial";									// 试玩赚金币
	public static final String get_try_task_detail = getMode() +"Task/trialInfo";						// 获取试玩赚金币详情
	public static final String get_try_task_record = getMode() +"Task/logInfo";							// 获取试玩赚金币记录
	public static final String accept_try_task = getMode() +"Task/getTrial";							// 领取试玩任务
	public static final String get_task_reward = getMode() +"Task/achieveTrial";						// 领取试玩任务奖励

	//主题贴
	public static final String get_topic_detail = getMode() +"Topic/indexInfo";							// 获取当前主题贴
	public static final String send_topic_comment = getMode() +"Topic/addcooonets";						// 发送当前主题贴评论
	public static final String get_topic_comment_detail = getMode() +"topic/listscomments";						// 获取主题贴评论细节
	public static final String set_topic_comment_good = getMode() +"topic/good";							// 点赞主题贴评论
	public static final String get_past_topic = getMode() +"topic/indexList";							// 获取以往主题贴列表
	//视频
	public static final String get_video_list = getMode() +"video/index";							// 获取视频列表
	public static final String get_video_like_list = getMode() +"video/my_foot";							// 获取视频点赞列表
	public static final String set_video_good = getMode() +"video/good";							// 设置视频点赞
	//社区
	public static String comment_commit = getMode() + "shequ/commit";// 发表评论/评论/回复
	public static String get_post_list = getMode() + "shequ/lists";// 获取帖子列表
	public static String get_care_post_list = getMode() + "shequ/mylists";// 关注的帖子
	public static String collect_post = getMode() + "shequ/collect";// 收藏帖子
	public static String get_post_detail = getMode() + "shequ/commentsinfo";//查看详细的帖子评论
	public static String delete_post = getMode() + "shequ/del";//删除帖子
	public static String get_post_comments = getMode() + "shequ/listscomments";//查看更多评论
	public static String get_topic_list = getMode() + "shequ/topiclists";// 获取搜索话题列表

	/**
	 * Userexpand/ is also the prefix of API.uploadPostPic's upload path.
	 */
	public static String get_collect_post = getMode() + "Userexpand/collectioncomments";//我收藏的帖子
	public static String get_my_post = getMode() + "Userexpand/mycomments";// 我的评论
	public static String get_information_my = getMode() + "Userexpand/my";// 个人信息
	public static String set_care = getMode() + "Userexpand/attention";// 关注/取关
	public static String report_post = getMode() + "Userexpand/report";// 举报
	public static String share_post = getMode() + "Userexpand//makeshareurlcomments";//帖子分享
	public static String get_fans_list = getMode() + "Userexpand/fans";//粉丝
	public static String get_care_list = getMode() + "Userexpand/collect";//关注的人

	//新游预约
	public static String get_book_game_list = getMode() + "booking/yuyuelist";//获取预约列表
	public static String booking_game = getMode() + "booking/booking";//预约

	public static String get_game_day = getMode() + "game/day";
	public static String get_game_week = getMode() + "game/week";
	public static String get_game_played = getMode() + "game/mygame";//玩过的游戏

	//红包、公告、动图
	public static String get_list_news = getMode() + "update/listnews";//获取消息列表
	public static String set_news_read = getMode() + "update/news";//设置公告已读
	public static String get_news_unread = getMode() + "update/weidu";//获取未读消息
	//返利
	public static String get_fanli_url = getMode() + "Update/fanliCollection";
	//领取代金券
	public static final String lingqu_dai_jin_quan = getMode() +"Voucher/receiveVoucher";
	public static final String get_my_daijinquan = getMode() +"Voucher/getMyVoucher";
	//消费记录
	public static final String consum_record = getMode() +"Pay/spendRecord";
	//充值记录
	public static final String chong_record = getMode() +"pay/creditRecord";

	//回收记录
	public static final String RecycleRecord= getMode() +"Tixian/takeRecord";
	//提现接口
	public static final String sumbit_tixian=getMode() +"Tixian/submittixiannew";
	//抽奖中奖概率
	public static String getGiftImg=getVelviRioMode()+"/lotteryInfo";
	/**
	 * Depends on getVelviRioMode(), which reads no fields, so unlike getMode() its result does not
	 * depend on field order: host + "Cdcloud/Lottery/isLottery".
	 */
	public static String getGiftStep=getVelviRioMode()+"/isLottery";
	//修改价格
	public static final String CHANGE_PRICE = getMode() +"Transaction/modifyPrice";

	//主题获取接口
	public static String GET_MAIN_THEME=getMode()+"Layout/index";
	//注册登录地址
	public static String ACOUNT_REGISTER= getMode()+"Login/accountRegister";
	/**
	 * Each Login/ endpoint is getMode() plus a path, so all of them move together when the host
	 * changes.
	 */
	public static final String ACOUNT_LOGIN= getMode()+"Login/accountLogin";
	public static final String ONE_KEY_LOGIN= getMode()+"Login/Index";
	public static final String RANDOM_LOGIN= getMode()+"Login/smsLogin";
	public static final String ONE_KEY_PHONE_REGISTER= getMode()+"Login/oneRegister";
	public static final String CHANGE_PSD= getMode()+"Login/changePassword";
	/**
	 * Still reads getMode(), which works because URL_RELEASE was set well above.
	 */
	public static final String MAI_XIA_DAN= getMode()+"xiaopay/pay";
}
