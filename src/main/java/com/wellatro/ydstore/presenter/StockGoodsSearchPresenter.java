/*
 * Fetches one page of stock goods that match a search name and passes it to the IStockGoodsSearch
 * view. The request is built with a key made for this call and sent through the API service. The
 * reply's data string is then decrypted with that same key and parsed into a PageResponse of
 * QueryStockGoodsRes before the view receives it. Decode failures are reported inside the result
 * rather than through onError, so the view has to check the result code.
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
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.QueryStockGoodsReq;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IStockGoodsSearch;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StockGoodsSearchPresenter extends BasePresenter<IStockGoodsSearch> {

    public StockGoodsSearchPresenter(IStockGoodsSearch mvpView) {
        super(mvpView);
    }

    public void doQueryStockGoods(int pageNum, String searchName) {
        // Declared final so the flatMap callback can use it; the reply is decrypted with this same
        // key, so it has to be the key the request was built with.
        final String key = StringUtils.nextKey();
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(QueryStockGoodsReq.newInstance(pageNum, searchName), key).Builder();
        // flatMap rewrites each reply in place before it reaches the subscriber, so the view only
        // ever sees a result that has already been processed.
        Observable<YDModelResult<PageResponse<QueryStockGoodsRes>>> ydModelResultObservable = AppClient.getApiService().doQueryStockList(ydModelRequest)
                .flatMap(new Func1<YDModelResult<PageResponse<QueryStockGoodsRes>>, Observable<YDModelResult<PageResponse<QueryStockGoodsRes>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<QueryStockGoodsRes>>> call(YDModelResult<PageResponse<QueryStockGoodsRes>> ydModelResult) {
                        // Decryption runs only when the code is 0 and the payload is a String. Any
                        // other code, a null payload, or a payload that is already an object
                        // passes through unchanged, with realData left unset.
                        if (ydModelResult != null && ydModelResult.getCode() == 0 &&
                                ydModelResult != null && ydModelResult.getData() != null && ydModelResult.getData() instanceof String) {
                            try {
                                String responseData = AESEncrypt.decrypt((String) ydModelResult.getData(), key);
                                // A TypeToken keeps the generic PageResponse<QueryStockGoodsRes>
                                // type, which a plain class literal would lose to type erasure.
                                ydModelResult.setRealData(new Gson().fromJson(responseData, new TypeToken<PageResponse<QueryStockGoodsRes>>() {
                                }.getType()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decrypt or parse failure becomes code -1 plus the decode-error
                                // message, and it is still emitted normally, so the stream does
                                // not terminate with an error.
                                ydModelResult.setCode(-1);
                                ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        // Emits the same result object, possibly changed above; a null reply is
                        // passed on as null.
                        return Observable.just(ydModelResult);
                    }
                });
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult<PageResponse<QueryStockGoodsRes>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures of the call itself end up here; nonzero codes and decode failures
                // arrive in onNext as ordinary results.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<QueryStockGoodsRes>> pageResponseYDModelResult) {
                mvpView.onGetQueryStockGoodsRes(pageResponseYDModelResult);
            }
        });
    }
}
