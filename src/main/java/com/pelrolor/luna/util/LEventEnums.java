/*
 * Lists the event tags used for client-side logging, each constant carrying the string that getTag
 * returns. The constants cover purchases and billing, chapter loading, deep links, home-page
 * sections, the shelf, tasks, comments and account actions. Most tags repeat the constant name
 * exactly, but the logged text is whatever string is passed to the constructor, so callers rely on
 * getTag rather than name().
 */
package com.pelrolor.luna.util;

/**
 * 所有客户端日志对应的枚举值tag
 */
public enum LEventEnums {
    /**
     * Each argument is stored as the tag; the constant name itself only identifies the constant in
     * Java.
     */
    ToMainActivity("ToMainActivity"),

    PurchaseSuccessful("PurchaseSuccessful"),//确认购买成功

    PurchaseFail("PurchaseFail"),//确认购买失败

    PurchaseAndCancel("PurchaseAndCancel"),//购买完成后取消操作

    SubFinishSucc("SubFinishSucc"),

    BalanceSuccessful("BalanceSuccessful"),//余额支付成功

    BillingFail("BillingFail"),//谷歌连接失败

    BillingViewFail("BillingViewFail"),//谷歌连接失败的弹窗

    BillingInit("BillingInit"),//谷歌失败的再次初始化接口

    CreateOrderFail("CreateOrderFail"),//我们自己服务器创建订单失败

    CreateOrderSucc("CreateOrderSucc"),//我们自己服务器创建订单成功

    SubCreateOrderSucc("SubCreateOrderSucc"),//我们的服务器给到谷歌的订单id

    ConsumeFail("ConsumeFail"),//谷歌回调服务器确认购买信息失败

    BatchConfigError("BatchConfigError"),//批量购买，获取配置失败

    BatchItemConfigError("BatchItemConfigError"), //用户点击了批量购买，然后获取没有返回列表，或者返回列表 失败

    BatchOrderError("BatchOrderError"),      //创建批量购买的订单 失败

    BatchOrderSucc("BatchOrderSucc"),      //创建批量购买订单 成功

    ChapterOrderSucc("ChapterOrderSucc"),       //单黄页购买成功

    ChapterOrderUser("ChapterOrderUser"),       //用户单黄页购买取消

    ChapterOrderFail("ChapterOrderFail"),       //单黄页购买失败

    ChapterConfigFail("ChapterConfigFail"),

    OpenBatchFromButton("OpenBatchFromButton"), //用户从入口按钮，打开了批量购买的列表

    OpenBatchFromPay("OpenBatchFromButton"),   //余额不足，继续去支付，这个时候是打开弹窗列表

    OpenAutoPay("OpenAutoPay"),               //用户点击列表，打开颜色按钮的自动购买弹窗

    OpenAutoPaySet("OpenAutoPaySet"),         //用户点击自动购买设置

    OpenAutoPayPop("OpenAutoPayPop"),         //用户打开自动购买设置弹窗

    OpenFeedbackContent("OpenFeedbackContent"),     //用户进入反馈页面

    SendChapterContent("SendChapterContent"),      //读书内容错乱，服务器返回正常的数据

    SendChapterError("SendChapterError"),         //错误描述：章节内容错乱，服务器返回的数据依然乱码

    OpenVIP("OpenVIP"),                //用户打开 或者 点击vip页面

    OpenFacebook("OpenFacebook"),      //用户点击订阅打开facebook

    IAPBalanceError("IAPBalanceError"),    //获取余额失败

    RequestIAPBalance("RequestIAPBalance"),//请求购买余额

    RequestCreateOrder("RequestCreateOrder"),//余额购买创建订单

    ProductListError("ProductListError"),//获取充值列表失败

    /**
     * Some constants start with a lower-case letter and their tags keep that case, so logged tags
     * match these strings case-sensitively.
     */
    getBookTableError("getBookTableError"),//获取目录失败


    getChapterError("getChapterError"),    //获取章节内容失败

    postStatisticError("postStatisticError"),//请求书籍的点赞和收藏状态  readTotal   freeTotal

    batchChapterError("batchChapterError"),//请求返回多本书籍的最新章节

    batchDownload("batchDownload"),//批量下载本地方法时出现问题

    /**
     * Success and error events come in pairs here and in many groups below, one constant per
     * outcome, so a caller logs whichever matches the result.
     */
    LoginSucc("LoginSucc"),            //登录成功
    LoginError("LoginError"),          //登录失败

    /**
     * Tags are logged exactly as spelled, so changing a string here changes the event name seen in
     * logs, while renaming only the constant does not.
     */
    OrderRecod("OrderRecod"),          //用来记录显示了购买记录页面
    BuyOrderRecod("BuyOrderRecod"),    //购买记录列表接口

    HistoryRecod("HistoryRecod"),      //用来记录显示了历史记录页面

    openDetailError("openDetailError"),

    ChapterDetailError("ChapterDetailError"),

    /**
     * 1,进入app密扣页
     * 2,深度链接弹窗打开书籍详情
     * 3,深度链接弹窗关闭
     * 4,深度链接从服务器查询书籍失败
     * 5,深度链接请求书籍详情--
     */
    aLinkDlgShow("aLinkDlgShow"),
    aLinkDlgOpenBook("aLinkDlgOpenBook"),
    aLinkDlgClose("aLinkDlgClose"),
    aLinkBookError("aLinkBookError"),
    aLinkBookSucc("aLinkBookSucc"),

    /**
     * Several constants share one line; declaration order fixes ordinal(), so inserting a constant
     * anywhere shifts the ordinals of all that follow.
     */
    OpenRead("OpenRead"), AddShelfError("AddShelfError"), OpenSearch("OpenSearch"), OpenSearchSucc("OpenSearchSucc"), OpenSearchError("OpenSearchError"), HotError("HotError"),

    OpenChapterList("OpenChapterList"), OpenFromShelf("OpenFromShelf"), OpenFromHis("OpenFromHis"), OpenFromRec("OpenFromRec"),

    RecommendSuccess("RecommendSuccess"),
    RecommendError("RecommendError"),
    HisOrderSucc("HisOrderSucc"),
    HisOrderError("HisOrderError"),
    ExpireListError("ExpireListError"),
    ExpireListSucc("ExpireListSucc"),
    ConsumelistError("ConsumelistError"),
    ConsumelistSucc("ConsumelistSucc"),
    MineError("MineError"),
    Feedback("Feedback"),//我的-反馈页面

    fbContentError("fbContentError"),
    SendFeedbackSuc("SendFeedbackSuc"),
    SendFeedbackError("SendFeedbackError"),

    UserSearchHint("UserSearchHint"),
    UserFromAppLink("UserFromAppLink"),
    UserNoneAppLink("UserNoneAppLink"),
    AppLinkSucc("AppLinkSucc"),
    AppLinkFail("AppLinkFail"),

    UserSearchBook("UserSearchBook"),
    SearchError("SearchError"),
    RankListError("RankListError"),
    SearchChangeWords("SearchChangeWords"),

    HomeSubPageSucc("HomeSubPageSucc"),
    HomeSubPageError("HomeSubPageError"),
    //主页热门推荐(1)
    HomeJingXuanSucc("HomeJingXuanSucc"),
    HomeJingXuanError("HomeJingXuanError"),
    //主页0级分类(0)
    HomeClassSucc("HomeClassSucc"),
    HomeClassError("HomeClassError"),
    //主页排行榜单(2)
    HomeRankSucc("HomeRankSucc"),
    HomeRankError("HomeRankError"),
    HomeRankItemError("HomeRankItemError"),//点击棚单排行网络错误
    //主页次级排行榜单(3)
    HomeSubRankSucc("HomeSubRankSucc"),
    HomeSubRankError("HomeSubRankError"),
    //主页完本内容(4)
    HomeWanBenSucc("HomeWanBenSucc"),
    HomeWanBenError("HomeWanBenError"),
    //主页限免内容(5)
    HomeXianMianSucc("HomeXianMianSucc"),
    HomeXianMianError("HomeXianMianError"),
    //主页专题内容(6)
    zhuanTiSucc("zhuanTiSucc"),
    zhuanTiError("zhuanTiError"),
    HomeTagsSucc("HomeTagsSucc"),
    HomeTagsError("HomeTagsError"),
    //次页更多
    HomeMoreSucc("HomeMoreSucc"),
    HomeMoreError("HomeMoreError"),
    HomeDataSucc("HomeDataSucc"),
    HomeDataError("HomeDataError"),

    //tabs标签切换
    HomeTabError("HomeTabError"),

    ShelfSucc("ShelfSucc"),
    ShelfError("ShelfError"),
    BookShelf2Error("BookShelf2Error"),

    WealCenterSucc("WealCenterSucc"),
    WealCenterError("WealCenterError"),


    CheckInDaySucc("CheckInDaySucc"),//签到打卡
    CheckInDayError("CheckInDayError"),
    /**
     * Task events mix Succ and Error suffixes with bare names such as this one; the tag text is
     * the written string, not derived from any naming pattern.
     */
    NewUserTask("NewUserTask"),
    NewUserTaskError("NewUserTaskError"),
    EveryDayTask("EveryDayTask"),
    EveryDayTaskError("EveryDayTaskError"),
    CheckListError("CheckListError"),//签到奖励
    CheckListSucc("CheckListSucc"),
    UserGiftSucc("UserGiftSucc"),//礼金历史
    UserGiftError("UserGiftError"),

    MsgNotif("MsgNotif"),//用户消息点击查详情
    PostCmtSucc("PostCmtSucc"),//请求发布评论成功
    PostCmtError("PostCmtError"),//请求发布评论错误
    CommentListError("CommentListError"),//请求章节评论数据错误

    BannerClick("BannerClick"),

    normalListSucc("normalListSucc"),//书架管理
    normalListError("normalListError"),
    historyListError("historyListError"),
    rebookListSucc("rebookListSucc"),
    rebookListError("rebookListError"),

    authorError("authorError"), //作者信息获取异常
    TokenError("TokenError"),  //获取token异常 ，统计数量

    FetchFirebaseToken("FetchFirebaseToken"),//登录后拉取token

    updateAvatarError("updateAvatarError"), //更改头像接口异常

    updateAvatarSucc("updateAvatarSucc"), //更改头像成功成功

    preUpdatePhotoSucc("preUpdatePhotoSucc"), //更改成功之前的防重复点击缓存

    Web2NativeShowSuccess("Web2NativeShowSuccess"),//三方H5 跳回app，app显示加载页

    SendGiftsError("SendGiftsError"),//请求赠礼接口失败
    GiftsFansListError("GiftsFansListError"),//请求排行榜失败
    MessageCenterError("MessageCenterError"),//请求消息中心失败
    /**
     * The semicolon ends the constant list before the field and constructor; this tag begins with
     * an upper-case A while the constant name begins with a lower-case a.
     */
    appUpdateInfoError("AppUpdateInfoError");//http请求更新应用信息失败

    /**
     * Set once by the constructor and never reassigned in this enum, so each constant's tag stays
     * fixed.
     */
    private String tag;

    /**
     * Enum constructors are implicitly private, so tags can only come from the constant
     * declarations above.
     */
    LEventEnums(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the string meant for logging; for appUpdateInfoError this differs from name(), so
     * callers use this method rather than name() or toString().
     */
    public String getTag() {
        return tag;
    }

}
