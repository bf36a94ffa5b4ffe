/*
 * Retrofit declaration of the app's HTTP endpoints, each returning an RxJava 1 Observable that
 * makes the call when subscribed. Most methods POST a YDModelRequest, the signed and encrypted
 * envelope that RequestModelBuilder.Builder produces, and decode a YDModelResult, with
 * PageResponse wrapping list results. The GET methods at the end use a different ResultResponse
 * envelope, a per-call @Url, or an unparsed body. The string constants supply hosts and path
 * templates for those. Relative paths resolve against the base URL of whichever Retrofit instance
 * creates the service.
 */
package com.wellatro.ydstore.base;

import com.wellatro.ydstore.model.CommentList;
import com.wellatro.ydstore.model.News;
import com.wellatro.ydstore.model.NewsDetail;
import com.wellatro.ydstore.model.StartPageRes;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.AccountRes;
import com.wellatro.ydstore.model.manager.BoxBaseRes;
import com.wellatro.ydstore.model.manager.BoxRes;
import com.wellatro.ydstore.model.manager.CashRecord;
import com.wellatro.ydstore.model.manager.CommodityDetailRes;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.CustomManagerListRes;
import com.wellatro.ydstore.model.manager.DormitoryInfoRes;
import com.wellatro.ydstore.model.manager.DormitoryRes;
import com.wellatro.ydstore.model.manager.DormitoryStatisticsRes;
import com.wellatro.ydstore.model.manager.EntryApplyCashRes;
import com.wellatro.ydstore.model.manager.NoticeRes;
import com.wellatro.ydstore.model.manager.PaymentPageRes;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.model.manager.ReturnOrders;
import com.wellatro.ydstore.model.manager.SalesStatisticsRes;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.manager.StoreGoodsDealRes;
import com.wellatro.ydstore.model.manager.StoreSettingRes;
import com.wellatro.ydstore.model.manager.SubmitStockOrderRes;
import com.wellatro.ydstore.model.manager.analyze.GoodsRankRes;
import com.wellatro.ydstore.model.manager.analyze.LineChatRes;
import com.wellatro.ydstore.model.manager.analyze.MyRankOfPerformanceRes;
import com.wellatro.ydstore.model.manager.analyze.MyStatistics;
import com.wellatro.ydstore.model.more.MoreInfo;
import com.wellatro.ydstore.model.more.WebContent;
import com.wellatro.ydstore.model.myInterf.LoginRes;
import com.wellatro.ydstore.model.myInterf.MyTeamRes;
import com.wellatro.ydstore.model.myInterf.PersonInfoRes;
import com.wellatro.ydstore.model.myInterf.VersionRes;
import com.wellatro.ydstore.model.notice.NoticeItem;
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.model.wechatpay.StoreOrderPayRes;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * API_SERVER_URL appends the api/ segment to HOST. When it is the base URL, paths below
     * without a leading slash resolve under that segment, while a leading slash makes Retrofit
     * drop it.
     */
    String HOST = "https://api.campus-store.example/";
    String API_SERVER_URL = HOST + "api/";

    /**
     * Host for image files; unlike HOST it is not referenced by any annotation in this interface.
     */
    String IMAGE_HOST = "http://file.campus-store.example";

    String URL_ARTICLE_FEED = "/api/article/recent/";
    /**
     * The two %s placeholders in URL_VIDEO must be filled in order, for example with
     * String.format, before the result can be used as a URL.
     */
    String HOST_VIDEO = "http://i.snssdk.com";
    String URL_VIDEO = "/video/urls/v/1/toutiao/mp4/%s?r=%s";

    /**
     * Has no leading slash, so getComment resolves it under the base URL's own path, unlike
     * getNews.
     */
    String URL_COMMENT_LIST = "comment/list/";

    @Multipart
    @POST("upload/imgPublic")
    Observable<YDModelResult<ImageUploadRes>> doUploadImage(@Part("accessToken") RequestBody accessToken,
                                                             @Part MultipartBody.Part image);

    /**
     * The reply's payload is typed as LoginRes inside the YDModelResult envelope.
     */
    @POST("user/login")
    Observable<YDModelResult<LoginRes>> doLogin(@Body YDModelRequest params);

    /**
     * Raw YDModelResult: no payload type is declared, so only the envelope is modelled; the other
     * raw-result methods below work the same way.
     */
    @POST("user/logout")
    Observable<YDModelResult> doExitApp(@Body YDModelRequest params);

    @POST("sms/verifyCode")
    Observable<YDModelResult> doGetVerificationCode(@Body YDModelRequest params);

    @POST("user/getUserInfo")
    Observable<YDModelResult<PersonInfoRes>> doGetPersonInfo(@Body YDModelRequest params);

    @POST("user/mobile/edit")
    Observable<YDModelResult> doChangeMobile(@Body YDModelRequest params);

    @POST("sms/updateMobileCode")
    Observable<YDModelResult> doChangeMobileVerityCode(@Body YDModelRequest params);

    /**
     * Only doUploadImage sends multipart data; this edit call carries its fields inside the
     * YDModelRequest body like every other POST here.
     */
    @POST("user/userInfo/edit")
    Observable<YDModelResult> doEditorPersonHeadImage(@Body YDModelRequest params);

    @POST("version")
    Observable<YDModelResult<VersionRes>> doGetNewstVersion(@Body YDModelRequest params);

    @POST("data/personal/info")
    Observable<YDModelResult<MyStatistics>> doGetMyStatistics(@Body YDModelRequest params);

    @POST("data/personal/ranking")
    Observable<YDModelResult<MyRankOfPerformanceRes>> doGetMyRank(@Body YDModelRequest params);

    @POST("data/foldLine")
    Observable<YDModelResult<PageResponse<LineChatRes>>> doGetLineChat(@Body YDModelRequest params);

    @POST("data/goods/ranking")
    Observable<YDModelResult<PageResponse<GoodsRankRes>>> doGetGoodsRank(@Body YDModelRequest params);

    @POST("notice/school/list")
    Observable<YDModelResult<PageResponse<NoticeItem>>> doGetNotices(@Body YDModelRequest params);

    /**
     * Returns a single newest notice rather than a page, so the result is NoticeItem without
     * PageResponse.
     */
    @POST("notice/school/new")
    Observable<YDModelResult<NoticeItem>>  doGetNewNotice(@Body YDModelRequest params);

    /**
     * Posts to college/list yet decodes its pages as NoticeItem, sharing that model with
     * doGetNotices.
     */
    @POST("college/list")
    Observable<YDModelResult<PageResponse<NoticeItem>>> doGetBussinessList(@Body YDModelRequest params);

    @POST("other/page")
    Observable<YDModelResult<MoreInfo>> doGetMoreInfo(@Body YDModelRequest params);

    @POST("other/feedback/submit")
    Observable<YDModelResult> doFeedBack(@Body YDModelRequest params);

    @POST("other/openMessagePush")
    Observable<YDModelResult> doSwitchPush(@Body YDModelRequest params);

    @POST("store/info")
    Observable<YDModelResult<StoreSettingRes>> doStoreSetting(@Body YDModelRequest params);

    @POST("store/edit")
    Observable<YDModelResult> doEditorStoreInfo(@Body YDModelRequest params);

    @POST("informationManager/startPage")
    Observable<YDModelResult<PageResponse<StartPageRes>>> startPage(@Body YDModelRequest params);

    @POST("informationManager/goodsRemark")
    Observable<YDModelResult<WebContent>> goodsRemark(@Body YDModelRequest params);

    @POST("storeReturn/isApplyReturn")
    Observable<YDModelResult> doCheckBindWechat(@Body YDModelRequest params);

    /**
     * The String payload is the only scalar result among the POST calls; every other typed result
     * is a model class.
     */
    @POST("user/weixin/bindOne")
    Observable<YDModelResult<String>> doBindWechatCheck(@Body YDModelRequest params);

    @POST("user/weixin/bind")
    Observable<YDModelResult> doBindWechat(@Body YDModelRequest params);

    @POST("storeGoods/list")
    Observable<YDModelResult<PageResponse<CommodityItem>>> doStoreCommodityList(@Body YDModelRequest params);

    @POST("storeGoods/goodsDetails")
    Observable<YDModelResult<CommodityDetailRes>> doCommodityDetail(@Body YDModelRequest params);

    @POST("storeGoods/operate")
    Observable<YDModelResult> doAlertCommodity(@Body YDModelRequest params);

    @POST("storeBox/notice/edit")
    Observable<YDModelResult> doUpdateBoxNotice(@Body YDModelRequest params);

    @POST("storeBox/notice")
    Observable<YDModelResult<NoticeRes>> doGetCommonNotice(@Body YDModelRequest params);

    @POST("storeBox/create")
    Observable<YDModelResult> doCreateBox(@Body YDModelRequest params);

    @POST("storeBox/list")
    Observable<YDModelResult<PageResponse<BoxRes>>> doBoxList(@Body YDModelRequest params);

    @POST("storeBox/details")
    Observable<YDModelResult<BoxBaseRes>> doGetBoxBase(@Body YDModelRequest params);

    @POST("storeBox/goods/operate")
    Observable<YDModelResult> doStoreBoxOperate(@Body YDModelRequest params);

    /**
     * order/list, order/boxList and order/search all decode to PageResponse<OrderItem>, so their
     * pages share one item model.
     */
    @POST("order/list")
    Observable<YDModelResult<PageResponse<OrderItem>>> doOrderList(@Body YDModelRequest params);

    @POST("order/orderOperate")
    Observable<YDModelResult> doOrderOperation(@Body YDModelRequest params);

    @POST("order/boxList")
    Observable<YDModelResult<PageResponse<OrderItem>>> doBoxOrderList(@Body YDModelRequest params);

    @POST("order/search")
    Observable<YDModelResult<PageResponse<OrderItem>>> doOrderSearch(@Body YDModelRequest params);

    @POST("dormitory/search")
    Observable<YDModelResult<PageResponse<DormitoryRes>>> doGetDormitoryList(@Body YDModelRequest params);

    @POST("dormitory/amount/list")
    Observable<YDModelResult<PageResponse<DormitoryStatisticsRes>>> doGetDormitoryStatisticsList(@Body YDModelRequest params);

    @POST("dormitory/add")
    Observable<YDModelResult> doAddDormitory(@Body YDModelRequest params);

    @POST("dormitory/page")
    Observable<YDModelResult<DormitoryInfoRes>> doGetDormitoryInfo(@Body YDModelRequest params);

    /**
     * These sales statistics come from a user/ path, not the data/ paths used by the other
     * statistics calls.
     */
    @POST("user/userInfo/count")
    Observable<YDModelResult<SalesStatisticsRes>> doSalesStatistics(@Body YDModelRequest params);

    //账户
    @POST("account/getAccount")
    Observable<YDModelResult<AccountRes>> doAccount(@Body YDModelRequest params);

    @POST("account/getCashRecord")
    Observable<YDModelResult<PageResponse<CashRecord>>> doCashRecord(@Body YDModelRequest params);

    @POST("account/cash/submit")
    Observable<YDModelResult> doRequestApplyCash(@Body YDModelRequest params);

    @POST("storeReturn/list")
    Observable<YDModelResult<PageResponse<ReturnOrders>>> doReturnGoods(@Body YDModelRequest params);

    @POST("storeReturn/operate")
    Observable<YDModelResult> doOperationReturnOrder(@Body YDModelRequest params);

    @POST("storeReturn/submit")
    Observable<YDModelResult> doSubmitReturnGoods(@Body YDModelRequest params);

    @POST("account/cashPage")
    Observable<YDModelResult<EntryApplyCashRes>> doGetApplyCash(@Body YDModelRequest params);

    @POST("purchase/list")
    Observable<YDModelResult<PageResponse<StockOrders>>> doPurchaseList(@Body YDModelRequest params);

    @POST("purchase/warehouseCatList")
    Observable<YDModelResult<StockClassifyRes>> doStockClassify(@Body YDModelRequest params);

    @POST("purchase/warehouseGoodsList")
    Observable<YDModelResult<PageResponse<QueryStockGoodsRes>>> doQueryStockList(@Body YDModelRequest params);

    /**
     * Submitting returns SubmitStockOrderRes, the same type that purchase/getById later returns
     * for that order.
     */
    @POST("purchase/purchaseSubmit")
    Observable<YDModelResult<SubmitStockOrderRes>> doSubmitStockOrder(@Body YDModelRequest params);

    @POST("purchase/paymentPage")
    Observable<YDModelResult<PaymentPageRes>> doGetPaymentPage(@Body YDModelRequest params);

    @POST("purchase/getById")
    Observable<YDModelResult<SubmitStockOrderRes>> doGetPaymentOrder(@Body YDModelRequest params);

    @POST("purchase/operate")
    Observable<YDModelResult> doOperateStockOrder(@Body YDModelRequest params);

    /**
     * Same path and result type as doGetPaymentOrder, so the two calls differ only in name.
     */
    @POST("purchase/getById")
    Observable<YDModelResult<SubmitStockOrderRes>> doQueryWechatPaymentResult(@Body YDModelRequest params);

    /**
     * StoreOrderPayRes is the only result type here from the wechatpay model package.
     */
    @POST("purchase/payment")
    Observable<YDModelResult<StoreOrderPayRes>> doPayForGoods(@Body YDModelRequest params);

    //分类
    @POST("storeGoods/cat")
    Observable<YDModelResult<StockClassifyRes>> doStoreClassify(@Body YDModelRequest params);

    @POST("storeGoods/recoverCat")
    Observable<YDModelResult> recoverCat(@Body YDModelRequest params);

    @POST("storeGoods/renameCustomCat")
    Observable<YDModelResult> renameCustomCat(@Body YDModelRequest params);

    @POST("storeGoods/delBatchCustomCat")
    Observable<YDModelResult> delBatchCustomCat(@Body YDModelRequest params);

    @POST("storeGoods/moveCustomCat")
    Observable<YDModelResult> moveCustomCat(@Body YDModelRequest params);

    @POST("storeGoods/createCustomCat")
    Observable<YDModelResult> createCustomCat(@Body YDModelRequest params);

    /**
     * Sorting calls for categories and goods return only the envelope, with no payload.
     */
    @POST("storeGoods/catSort")
    Observable<YDModelResult> catSort(@Body YDModelRequest params);

    @POST("storeGoods/removeBatch")
    Observable<YDModelResult> removeBatch(@Body YDModelRequest params);

    @POST("storeGoods/goodsSort")
    Observable<YDModelResult> goodsSort(@Body YDModelRequest params);

    @POST("storeGoods/marketableBatch")
    Observable<YDModelResult> marketableBatch(@Body YDModelRequest params);

    @POST("storeGoods/goodsRecord")
    Observable<YDModelResult<PageResponse<StoreGoodsDealRes>>> doStoreGoodsDeal(@Body YDModelRequest params);

    @POST("customer/ranking")
    Observable<YDModelResult<PageResponse<CustomManagerListRes>>> doGetCustomList(@Body YDModelRequest params);

    @POST("user/team")
    Observable<YDModelResult<MyTeamRes>> doGetMyTeam(@Body YDModelRequest params);


    /**
     * The leading slash makes Retrofit resolve from the base URL's host root. The fixed query
     * parameters in the path are sent as written, and category is appended after them. This GET
     * and the ones below decode ResultResponse rather than YDModelResult and send no
     * YDModelRequest.
     */
    @GET("/api/article/recent/?source=2&as=A1C528E25E76FB8&cp=582EC64FEBD84E1")
    Observable<ResultResponse<List<News>>> getNews(@Query("category") String category);

    @GET
    Observable<ResultResponse<NewsDetail>> getNewsDetail(@Url String url);

    /**
     * All four query values are Strings, so numeric offset and count must be formatted by the
     * caller; Retrofit omits any that are passed as null.
     */
    @GET(URL_COMMENT_LIST)
    Observable<ResultResponse<CommentList>> getComment(@Query("group_id") String groupId,
                                                       @Query("item_id") String itemId,
                                                       @Query("offset") String offset,
                                                       @Query("count") String count);

    /**
     * Returns the body as a String rather than parsed JSON, which requires a converter able to
     * produce String on the Retrofit instance.
     */
    @GET
    Observable<String> getVideoHtml(@Url String url);

    /**
     * ResponseBody leaves the bytes unparsed; the subscriber must read or close it.
     */
    @GET
    Observable<ResponseBody> getImages(@Url String url);
}
