/*
 * Declares the backend's endpoints for Retrofit: each method maps to one relative path, and every
 * reply is wrapped in ReusltOK, with the type argument as payload. Nothing is sent until the
 * returned Observable is subscribed, and each subscription sends its own request. GET methods
 * carry arguments as query parameters. POST methods with arguments are form-encoded, since
 * Retrofit rejects @Field without @FormUrlEncoded. Methods returning a raw ReusltOK give the
 * caller the status without a typed payload.
 */
package api;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LAppUpdateInfoBean;
import com.pelrolor.luna.data.LBookLinkBean;
import com.pelrolor.luna.data.LCategoryBean;
import com.pelrolor.luna.data.LLoginLineBean;
import com.pelrolor.luna.data.LRechargeListBean;
import com.pelrolor.luna.data.LReportUserBean;
import com.pelrolor.luna.data.bookDetail.LAuthorBean;
import com.pelrolor.luna.data.bookDetail.LCommentListBean;
import com.pelrolor.luna.data.bookDetail.LDataBean;
import com.pelrolor.luna.data.bookDetail.LRebookList;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.data.bookOrder.LBatchContent;
import com.pelrolor.luna.data.bookOrder.LBatchOrderBean;
import com.pelrolor.luna.data.bookOrder.LChapterOrder;
import com.pelrolor.luna.data.bookOrder.LItemConfigBean;
import com.pelrolor.luna.data.bookshelf.LReadHistory;
import com.pelrolor.luna.data.bookshelf.LShelfLayoutBean;
import com.pelrolor.luna.data.chapterDetail.LChapterConfig;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.data.chartRank.LRankItemBean;
import com.pelrolor.luna.data.gifts.GiftsItemBean;
import com.pelrolor.luna.data.gifts.RankItemBean;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.data.homeData.LHomeHeaderData;
import com.pelrolor.luna.data.homeData.LHomeMoreBean;
import com.pelrolor.luna.data.homeData.LHomeTabData;
import com.pelrolor.luna.data.messageCenter.MessageListBean;
import com.pelrolor.luna.data.newUser.LNewUserGiftBean;
import com.pelrolor.luna.data.payment.LBalanceBean;
import com.pelrolor.luna.data.payment.LProductsBean;
import com.pelrolor.luna.data.search.LSearchResult;
import com.pelrolor.luna.data.wealCenter.LDailyCheckBean;
import com.pelrolor.luna.data.wealCenter.LGiftCenterBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend, as the presenters and LoginActivity call it. The stand-in server in stubs/ serves
 * the same paths.
 */
public interface ApiService {

    @GET("app/update")
    Observable<ReusltOK<LAppUpdateInfoBean>> getAppUpdate();

    /**
     * The token travels in the form body under the name accessToken, not in the URL.
     */
    @FormUrlEncoded
    @POST("login/line")
    Observable<ReusltOK<LLoginLineBean>> lineLogin(@Field("accessToken") String accessToken);

    /**
     * A POST with no fields, so it needs no form encoding; the payload is untyped.
     */
    @POST("user/remove")
    Observable<ReusltOK<Object>> removeAccount();

    @FormUrlEncoded
    @POST("user/profile")
    Observable<ReusltOK<Object>> updateAvatar(@Field("avatar") String avatar, @Field("nickname") String nickname);

    @GET("user/balance")
    Observable<ReusltOK<LBalanceBean>> fetchBalance();

    @GET("author/detail")
    Observable<ReusltOK<LAuthorBean>> getAuthor(@Query("authorId") String authorId);

    /**
     * Follow and unfollow both reply with an LAuthorBean.
     */
    @FormUrlEncoded
    @POST("author/follow")
    Observable<ReusltOK<LAuthorBean>> subscribeAuthor(@Field("authorId") String authorId);

    @FormUrlEncoded
    @POST("author/unfollow")
    Observable<ReusltOK<LAuthorBean>> unsubscribeAuthor(@Field("authorId") String authorId);

    @GET("home/header")
    Observable<ReusltOK<LHomeHeaderData>> getHomeHeader(@Query("gender") int gender);

    /**
     * The tab code and page number go in the query string.
     */
    @GET("home/tab")
    Observable<ReusltOK<LHomeTabData>> getHomeTab(@Query("code") String tabCode, @Query("page") int page);

    @GET("home/more")
    Observable<ReusltOK<LHomeMoreBean>> getHomeMore(@Query("code") String listCode, @Query("page") int page);

    @GET("home/books")
    Observable<ReusltOK<List<LHomeBook>>> getHomeBooks();

    /**
     * bookId and traceId are both sent as strings in the form body.
     */
    @FormUrlEncoded
    @POST("book/link")
    Observable<ReusltOK<LBookLinkBean>> linkBook(@Field("bookId") String bookId, @Field("traceId") String traceId);

    @GET("book/detail")
    Observable<ReusltOK<LDataBean>> getBookDetail(@Query("bookId") String bookId);

    @GET("book/chapters")
    Observable<ReusltOK<LTableBean>> getBookTable(@Query("bookId") String bookId);

    @GET("book/recommend")
    Observable<ReusltOK<LRebookList>> getRebookList(@Query("bookId") String bookId);

    /**
     * Same GET path and query as fetchChapterDetail below, so the two declarations send identical
     * requests.
     */
    @GET("chapter/detail")
    Observable<ReusltOK<LChapterDetail>> getChapterDetail(@Query("chapterId") String chapterId);

    @GET("chapter/detail")
    Observable<ReusltOK<LChapterDetail>> fetchChapterDetail(@Query("chapterId") String chapterId);

    @GET("chapter/config")
    Observable<ReusltOK<LChapterConfig>> getChapterConfig(@Query("chapterId") String chapterId);

    @FormUrlEncoded
    @POST("chapter/order")
    Observable<ReusltOK<LChapterOrder>> orderChapter(@Field("chapterId") String chapterId);

    /**
     * chapterId is a long here while the other batch calls take a String; both become the same
     * decimal text on the wire.
     */
    @GET("batch/config")
    Observable<ReusltOK<LBatchContent>> fetchBatchConfig(@Query("chapterId") long chapterId);

    /**
     * The same two values that fetchBatchOrder posts, sent here as query parameters.
     */
    @GET("batch/item")
    Observable<ReusltOK<LItemConfigBean>> fetchItemConfig(@Query("chapterId") String chapterId, @Query("code") String code);

    @FormUrlEncoded
    @POST("batch/order")
    Observable<ReusltOK<LBatchOrderBean>> fetchBatchOrder(@Field("chapterId") String chapterId, @Field("code") String code);

    @GET("shelf/list")
    Observable<ReusltOK<LShelfLayoutBean>> getShelf();

    /**
     * Same path and field as addToShelf; the single id fills the bookIds field.
     */
    @FormUrlEncoded
    @POST("shelf/add")
    Observable<ReusltOK> addBookToShelf(@Field("bookIds") String bookId);

    /**
     * bookIds is one string, so joining several ids is left to the caller.
     */
    @FormUrlEncoded
    @POST("shelf/add")
    Observable<ReusltOK> addToShelf(@Field("bookIds") String bookIds);

    @FormUrlEncoded
    @POST("shelf/remove")
    Observable<ReusltOK> removeFromShelf(@Field("bookIds") String bookIds);

    /**
     * sort and full are plain ints sent with the book id and page.
     */
    @GET("comment/list")
    Observable<ReusltOK<LCommentListBean>> getCommentList(@Query("bookId") String bookId, @Query("page") int page,
                                                          @Query("sort") int sort, @Query("full") int full);

    @FormUrlEncoded
    @POST("comment/post")
    Observable<ReusltOK> postComment(@Field("bookId") String bookId, @Field("score") int score,
                                     @Field("content") String content, @Field("chapterId") String chapterId);

    @FormUrlEncoded
    @POST("comment/like")
    Observable<ReusltOK> removeBook(@Field("commentId") long commentId);

    @FormUrlEncoded
    @POST("comment/unlike")
    Observable<ReusltOK> deleteBook(@Field("commentId") long commentId);

    /**
     * actionType and reason are int codes sent beside the comment id.
     */
    @FormUrlEncoded
    @POST("comment/report")
    Observable<ReusltOK<LReportUserBean>> reportUser(@Field("actionType") int actionType, @Field("commentId") long commentId,
                                                     @Field("reason") int reason);

    /**
     * chapterId is a long while bookId and page are strings; all five fields always go in the body
     * unless null.
     */
    @FormUrlEncoded
    @POST("feedback/chapter")
    Observable<ReusltOK> submitFeedback(@Field("bookId") String bookId, @Field("chapterId") long chapterId,
                                        @Field("page") String page, @Field("content") String content,
                                        @Field("errorType") int errorType);

    @FormUrlEncoded
    @POST("feedback/app")
    Observable<ReusltOK> sendFeedback(@Field("content") String content);

    @GET("gift/list")
    Observable<ReusltOK<List<GiftsItemBean>>> getGifts();

    /**
     * count is an int sent with the book and gift ids.
     */
    @FormUrlEncoded
    @POST("gift/send")
    Observable<ReusltOK<Object>> sendGift(@Field("bookId") String bookId, @Field("giftId") String giftId, @Field("count") int count);

    /**
     * Takes the same arguments as getFansRank but hits a different path.
     */
    @GET("gift/rank")
    Observable<ReusltOK<List<RankItemBean>>> getGiftRank(@Query("bookId") String bookId, @Query("source") int source);

    @GET("gift/fans")
    Observable<ReusltOK<List<RankItemBean>>> getFansRank(@Query("bookId") String bookId, @Query("source") int source);

    /**
     * installTime is a long; any null string among the five fields is left out of the body.
     */
    @FormUrlEncoded
    @POST("push/token")
    Observable<ReusltOK> uploadPushToken(@Field("token") String token, @Field("applink") String applink,
                                         @Field("installTime") long installTime, @Field("classifyId") String classifyId,
                                         @Field("traceId") String traceId);

    @FormUrlEncoded
    @POST("push/verify")
    Observable<ReusltOK> verifyPushToken(@Field("token") String token);

    @GET("pay/products")
    Observable<ReusltOK<LProductsBean>> fetchProducts(@Query("billing") Integer billing);

    /**
     * Both values are posted as form text.
     */
    @FormUrlEncoded
    @POST("pay/iap")
    Observable<ReusltOK<LBalanceBean>> fetchIapBalance(@Field("purchaseData") String purchaseData, @Field("signature") String signature);

    /**
     * The three wallet lists share one item type and differ only in path; each takes a page
     * number.
     */
    @GET("wallet/consume")
    Observable<ReusltOK<List<LRechargeListBean>>> fetchConsumeList(@Query("page") int page);

    @GET("wallet/expire")
    Observable<ReusltOK<List<LRechargeListBean>>> fetchExpireList(@Query("page") int page);

    @GET("wallet/orders")
    Observable<ReusltOK<List<LRechargeListBean>>> fetchHisOrderList(@Query("page") int page);

    @GET("message/list")
    Observable<ReusltOK<MessageListBean>> getMessages(@Query("page") int page);

    @FormUrlEncoded
    @POST("message/delete")
    Observable<ReusltOK<Object>> deleteMessage(@Field("messageId") long messageId);

    @GET("rank/categories")
    Observable<ReusltOK<List<LCategoryBean>>> fetchCategories();

    /**
     * vip is nullable like billing above: null drops the parameter from the URL.
     */
    @GET("rank/items")
    Observable<ReusltOK<LRankItemBean>> fetchRankItems(@Query("categoryId") long categoryId, @Query("page") int page,
                                                       @Query("vip") Integer vip);

    @GET("history/list")
    Observable<ReusltOK<List<LReadHistory>>> getReadHistory(@Query("page") int page);

    /**
     * All logs travel as one form field.
     */
    @FormUrlEncoded
    @POST("history/logs")
    Observable<ReusltOK> postReadLogs(@Field("logs") String logs);

    @GET("search/hot")
    Observable<ReusltOK<List<String>>> getHotWords(@Query("gender") int gender);

    @GET("search/books")
    Observable<ReusltOK<List<LSearchResult>>> searchBooks(@Query("keyword") String keyword, @Query("page") int page);

    @GET("weal/center")
    Observable<ReusltOK<LGiftCenterBean>> getGiftCenter();

    @GET("weal/newuser")
    Observable<ReusltOK<LNewUserGiftBean>> getNewUserGift();

    /**
     * A POST with no fields, like removeAccount.
     */
    @POST("weal/checkin")
    Observable<ReusltOK<LDailyCheckBean>> dailyCheckIn();

    /**
     * taskCode is sent as an int in the form body.
     */
    @FormUrlEncoded
    @POST("weal/task")
    Observable<ReusltOK<LDailyCheckBean>> receiveTaskReward(@Field("taskCode") int taskCode);
}
