/*
 * Loads four analytics datasets for a view: a line chart, a performance rank, summary statistics
 * and a goods rank. Each public method draws a fresh key and builds a request with it. It then
 * calls one API endpoint and, in flatMap, decrypts the String payload with that same key. The
 * payload is parsed with Gson and stored through setRealData before onNext hands the result to the
 * view. Stream errors reach mvpView.onError, whereas decrypt or parse failures are folded into the
 * result as code -1 with a localized message.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.DefaultRequest;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.analyze.GoodsRankRes;
import com.wellatro.ydstore.model.manager.analyze.LineChatReq;
import com.wellatro.ydstore.model.manager.analyze.LineChatRes;
import com.wellatro.ydstore.model.manager.analyze.MyRankOfPerformanceReq;
import com.wellatro.ydstore.model.manager.analyze.MyRankOfPerformanceRes;
import com.wellatro.ydstore.model.manager.analyze.MyStatistics;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IAnalyzeView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AnalyzePresenter extends BasePresenter<IAnalyzeView> {

    public AnalyzePresenter(IAnalyzeView mvpView) {
        super(mvpView);
    }

    /**
     * 获取折线图
     *
     * @param timeType 1最近7天,2:最近31天
     */
    public void doGetLineChat(int timeType) {
        // The key is drawn per call and must stay the same for building the request and decrypting
        // its reply. It is final so the anonymous Func1 below can capture it.
        final String key = StringUtils.nextKey();
        // Wraps a LineChatReq for timeType (1 = last 7 days, 2 = last 31 days), together with the
        // key, into the YDModelRequest that is sent.
        YDModelRequest mdRequest = RequestModelBuilder.newInstance(LineChatReq.newInstance(timeType), key).Builder();
        // addSubscription receives the observable and its subscriber as a pair. The flatMap step
        // runs on each result before the subscriber sees it.
        addSubscription(AppClient.getApiService().doGetLineChat(mdRequest)
                        .flatMap(new Func1<YDModelResult<PageResponse<LineChatRes>>, Observable<YDModelResult<PageResponse<LineChatRes>>>>() {
                            @Override
                            public Observable<YDModelResult<PageResponse<LineChatRes>>> call(YDModelResult<PageResponse<LineChatRes>> pageResponseYDModelResult) {
                                // A null result skips decoding and is passed on unchanged.
                                if (pageResponseYDModelResult != null) {
                                    // Only code 0 is decoded; any other code reaches the view as
                                    // received.
                                    if (pageResponseYDModelResult.getCode() == 0) {
                                        // Data must be a non-null String, the encrypted payload.
                                        // Otherwise the result passes through with data untouched
                                        // and realData not set by this code.
                                        if (pageResponseYDModelResult != null
                                                && pageResponseYDModelResult.getData() != null
                                                && pageResponseYDModelResult.getData() instanceof String) {
                                            try {
                                                // Decrypts with the same key used for the request.
                                                // Any exception from decrypting or parsing lands in
                                                // the catch below.
                                                String jsonData = AESEncrypt.decrypt(
                                                        (String) pageResponseYDModelResult.getData(), key);
                                                final Gson gson = new Gson();
                                                // TypeToken keeps the generic argument LineChatRes,
                                                // which a plain PageResponse.class would lose to
                                                // erasure. Without it, list elements would come back
                                                // as maps rather than LineChatRes objects.
                                                PageResponse<LineChatRes> listResult = gson.fromJson(jsonData,
                                                        new TypeToken<PageResponse<LineChatRes>>() {
                                                        }.getType());
                                                // The decoded object is stored through setRealData;
                                                // data itself is not overwritten here.
                                                pageResponseYDModelResult.setRealData(listResult);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // A decode failure is reported in-band as code -1
                                                // plus the intf_data_decode_error string, so the
                                                // view's onNext sees it instead of onError.
                                                pageResponseYDModelResult.setCode(-1);
                                                pageResponseYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                            }
                                        }
                                    }
                                }
                                // Emits exactly one item, the same result object, whether it was
                                // decoded, failed or passed through.
                                return Observable.just(pageResponseYDModelResult);
                            }
                        }),
                new Subscriber<YDModelResult<PageResponse<LineChatRes>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors from the call or the stream arrive here; decode failures
                        // come through onNext.
                        mvpView.onError(e);
                    }

                    @Override
                    public void onNext(YDModelResult<PageResponse<LineChatRes>> info) {
                        // Delivers every result, success or not, so the view must check the code
                        // itself.
                        mvpView.onGetLineChat(info);
                    }
                });

    }


    /**
     * 获取排名
     *
     * @param timeType 1日,2:月,3:年
     */
    public void doGetMyRankOfPerformance(int timeType) {
        final String key = StringUtils.nextKey();
        // Here timeType means 1 day, 2 month, 3 year. The same MyRankOfPerformanceReq type also
        // builds the goods rank request.
        YDModelRequest mdRequest = RequestModelBuilder.newInstance(MyRankOfPerformanceReq.newInstance(timeType), key).Builder();
        // Same decode steps as the line chart, but the payload is a single MyRankOfPerformanceRes
        // object rather than a page.
        addSubscription(AppClient.getApiService().doGetMyRank(mdRequest)
                        .flatMap(new Func1<YDModelResult<MyRankOfPerformanceRes>, Observable<YDModelResult<MyRankOfPerformanceRes>>>() {
                            @Override
                            public Observable<YDModelResult<MyRankOfPerformanceRes>> call(YDModelResult<MyRankOfPerformanceRes> myRankOfPerformanceResYDModelResult) {
                                // Null results skip decoding here too.
                                if (myRankOfPerformanceResYDModelResult != null) {
                                    if (myRankOfPerformanceResYDModelResult.getCode() == 0) {
                                        if (myRankOfPerformanceResYDModelResult != null
                                                && myRankOfPerformanceResYDModelResult.getData() != null
                                                && myRankOfPerformanceResYDModelResult.getData() instanceof String) {
                                            try {
                                                String jsonData = AESEncrypt.decrypt(
                                                        (String) myRankOfPerformanceResYDModelResult.getData(), key);
                                                final Gson gson = new Gson();
                                                MyRankOfPerformanceRes listResult = gson.fromJson(jsonData,
                                                        new TypeToken<MyRankOfPerformanceRes>() {
                                                        }.getType());
                                                myRankOfPerformanceResYDModelResult.setRealData(listResult);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Same in-band failure as above: code -1 and the
                                                // decode-error string.
                                                myRankOfPerformanceResYDModelResult.setCode(-1);
                                                myRankOfPerformanceResYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                            }
                                        }
                                    }
                                }
                                return Observable.just(myRankOfPerformanceResYDModelResult);
                            }
                        }),
                new Subscriber<YDModelResult<MyRankOfPerformanceRes>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same split as above: stream errors arrive here, decode errors through
                        // onNext.
                        mvpView.onError(e);
                    }

                    @Override
                    public void onNext(YDModelResult<MyRankOfPerformanceRes> info) {
                        // Receives decoded, failed and non-zero-code results alike.
                        mvpView.onGetMyRankOfPerformanceRes(info);
                    }
                });
    }

    /**
     * 获取统计数据
     */
    public void doGetMyStatistics() {
        final String key = StringUtils.nextKey();
        // This call takes no parameters: DefaultRequest.newInstance supplies the body, which is
        // still wrapped with a fresh key.
        YDModelRequest mdRequest = RequestModelBuilder.newInstance(DefaultRequest.newInstance(), key).Builder();
        // Same decrypt-then-parse steps, with the payload read as one MyStatistics object.
        addSubscription(AppClient.getApiService().doGetMyStatistics(mdRequest)
                        .flatMap(new Func1<YDModelResult<MyStatistics>, Observable<YDModelResult<MyStatistics>>>() {
                            @Override
                            public Observable<YDModelResult<MyStatistics>> call(YDModelResult<MyStatistics> myStatisticsYDModelResult) {
                                if (myStatisticsYDModelResult != null) {
                                    if (myStatisticsYDModelResult.getCode() == 0) {
                                        if (myStatisticsYDModelResult != null
                                                && myStatisticsYDModelResult.getData() != null
                                                && myStatisticsYDModelResult.getData() instanceof String) {
                                            try {
                                                String jsonData = AESEncrypt.decrypt(
                                                        (String) myStatisticsYDModelResult.getData(), key);
                                                final Gson gson = new Gson();
                                                // Gson leaves any field missing from the JSON at its
                                                // default value.
                                                MyStatistics listResult = gson.fromJson(jsonData,
                                                        new TypeToken<MyStatistics>() {
                                                        }.getType());
                                                myStatisticsYDModelResult.setRealData(listResult);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                myStatisticsYDModelResult.setCode(-1);
                                                // A decode failure overwrites the success code 0
                                                // with -1, so the view sees a failed result.
                                                myStatisticsYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                            }
                                        }
                                    }
                                }
                                // Emits the object the server returned, mutated in place.
                                return Observable.just(myStatisticsYDModelResult);

                            }


                        }),
                new Subscriber<YDModelResult<MyStatistics>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onError(e);
                    }

                    @Override
                    public void onNext(YDModelResult<MyStatistics> info) {
                        // The view decides from the code whether realData is usable.
                        mvpView.onGetMyStatistics(info);
                    }
                });
    }


    /**
     * 获取商品排名
     *
     * @param timeType 1日,2:月,3:年
     */
    public void doGetGoodsRank(int timeType) {
        final String key = StringUtils.nextKey();
        // Reuses MyRankOfPerformanceReq to carry timeType (1 day, 2 month, 3 year) for the goods
        // rank endpoint.
        YDModelRequest mdRequest = RequestModelBuilder.newInstance(MyRankOfPerformanceReq.newInstance(timeType), key).Builder();
        addSubscription(AppClient.getApiService().doGetGoodsRank(mdRequest)
                        .flatMap(new Func1<YDModelResult<PageResponse<GoodsRankRes>>, Observable<YDModelResult<PageResponse<GoodsRankRes>>>>() {
                            @Override
                            public Observable<YDModelResult<PageResponse<GoodsRankRes>>> call(YDModelResult<PageResponse<GoodsRankRes>> pageResponseYDModelResult) {
                                if (pageResponseYDModelResult != null) {
                                    if (pageResponseYDModelResult.getCode() == 0) {
                                        if (pageResponseYDModelResult != null
                                                && pageResponseYDModelResult.getData() != null
                                                && pageResponseYDModelResult.getData() instanceof String) {
                                            try {
                                                String jsonData = AESEncrypt.decrypt(
                                                        (String) pageResponseYDModelResult.getData(), key);
                                                // Renames goodsList to list in the raw JSON text
                                                // before parsing, so Gson reads the array under the
                                                // name list, e.g. {"goodsList":[...]} becomes
                                                // {"list":[...]}. String.replace changes every
                                                // occurrence, including any inside string values or
                                                // inside longer keys that contain goodsList.
                                                jsonData = jsonData.replace("goodsList", "list");
                                                final Gson gson = new Gson();
                                                PageResponse<GoodsRankRes> listResult = gson.fromJson(jsonData,
                                                        new TypeToken<PageResponse<GoodsRankRes>>() {
                                                        }.getType());

                                                // The page object, holding the renamed array, is
                                                // stored as realData.
                                                pageResponseYDModelResult.setRealData(listResult);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Failures in decrypting, renaming or parsing all
                                                // end here as code -1.
                                                pageResponseYDModelResult.setCode(-1);
                                                pageResponseYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                            }
                                        }
                                    }
                                }
                                // Returns the result whether or not the rename and parse
                                // succeeded.
                                return Observable.just(pageResponseYDModelResult);

                            }


                        }),
                new Subscriber<YDModelResult<PageResponse<GoodsRankRes>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors only, as in the other three methods.
                        mvpView.onError(e);
                    }

                    @Override
                    public void onNext(YDModelResult<PageResponse<GoodsRankRes>> info) {
                        // Gets every result, including code -1 decode failures.
                        mvpView.onGetGoodsRank(info);
                    }
                });
    }
}
