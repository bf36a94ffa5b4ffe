/*
 * Loads one page of store commodities in a category for a return-goods flow and passes it to the
 * list view. A StoreCommodityReq is built from the page and the category id, wrapped with a key
 * made for this call, and sent. A successful encrypted reply is decrypted with the same key and
 * parsed into a PageResponse of CommodityItem. Decode failures come back through onNext as code
 * -1, and failures of the call itself are printed and sent to onError.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StoreCommodityReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IStockGoodsListView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StoreReturnGoodsListPresenter extends StoreGoodsListPresent {
    public StoreReturnGoodsListPresenter(IStockGoodsListView mvpView) {
        super(mvpView);
    }

    @Override
    public void doGetGoodsList(StockClassifyItem stockClassifyItem, int pageNum) {
        // The decrypt step below reads this final local, which ties the reply to this request's
        // key.
        final String key = StringUtils.nextKey();
        // stockClassifyItem is dereferenced directly, so a null category throws before any request
        // is made. The fixed 3 and 0L are passed through unchanged; the same 3 is also given to
        // StoreCommodityClassifyReq in StoreReturnGoodsPresenter.
        StoreCommodityReq storeCommodityReq = StoreCommodityReq.newInstance(pageNum, 3, stockClassifyItem.getCatId(), 0L);
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(storeCommodityReq, key).Builder();
        final Observable<YDModelResult<PageResponse<CommodityItem>>> ydModelResultObservable = AppClient.getApiService().doStoreCommodityList(ydModelRequest)
                .flatMap(new Func1<YDModelResult<PageResponse<CommodityItem>>, Observable<YDModelResult<PageResponse<CommodityItem>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<CommodityItem>>> call(YDModelResult<PageResponse<CommodityItem>> ydModelResult) {
                        // Decoding happens only for code 0 with a String payload; every other
                        // reply reaches the view unchanged.
                        if (ydModelResult != null && ydModelResult.getCode() == 0 &&
                                ydModelResult != null && ydModelResult.getData() != null && ydModelResult.getData() instanceof String) {
                            try {
                                String responseData = AESEncrypt.decrypt((String) ydModelResult.getData(), key);
                                // The TypeToken carries the generic PageResponse<CommodityItem>
                                // type past erasure so that Gson can build typed items.
                                ydModelResult.setRealData(new Gson().fromJson(responseData, new TypeToken<PageResponse<CommodityItem>>() {
                                }.getType()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On failure the same object is marked with code -1 and the
                                // decode-error message and then emitted, so onError is not
                                // triggered.
                                ydModelResult.setCode(-1);
                                ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(ydModelResult);
                    }
                });
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult<PageResponse<CommodityItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<CommodityItem>> storeCommodityResYDModelResult) {
                // The view receives the result through its return-list callback, not through
                // onGetGoodsList as used by the stock list variant.
                mvpView.onGetReturnGoodsList(storeCommodityResYDModelResult);
            }
        });
    }
}
