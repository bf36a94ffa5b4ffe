/*
 * Loads one page of store goods deal records for the IStoreGoodsDealView view. The caller's
 * StoreGoodsDealReq is wrapped with a key made for this call and sent. The encrypted data string
 * in a successful reply is decrypted with the same key and parsed into a PageResponse of
 * StoreGoodsDealRes. Decode failures come back as a result with code -1 through onNext, and only
 * failures of the call itself go to onError.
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
import com.wellatro.ydstore.model.manager.StoreGoodsDealReq;
import com.wellatro.ydstore.model.manager.StoreGoodsDealRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IStoreGoodsDealView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StoreGoodsDealPresenter extends BasePresenter<IStoreGoodsDealView> {

    public StoreGoodsDealPresenter(IStoreGoodsDealView mvpView) {
        super(mvpView);
    }

    /**
     * The caller fills in the StoreGoodsDealReq, including any page or filter fields; it is
     * wrapped here without change.
     */
    public void doGetGoodsDealList(StoreGoodsDealReq storeGoodsDealReq) {
        // Captured as final so that the decrypt step below uses the key that the request was built
        // with.
        final String key = StringUtils.nextKey();
        final YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(storeGoodsDealReq, key).Builder();
        Observable<YDModelResult<PageResponse<StoreGoodsDealRes>>> ydModelResultObservable = AppClient.getApiService().doStoreGoodsDeal(ydModelRequest)
                .flatMap(new Func1<YDModelResult<PageResponse<StoreGoodsDealRes>>, Observable<YDModelResult<PageResponse<StoreGoodsDealRes>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<StoreGoodsDealRes>>> call(YDModelResult<PageResponse<StoreGoodsDealRes>> ydModelResult) {
                        // Only code 0 with a String payload is decrypted. For example, a reply
                        // with code 0 and a data string is decoded, while a reply with a nonzero
                        // code reaches the view untouched.
                        if (ydModelResult != null && ydModelResult.getCode() == 0 &&
                                ydModelResult != null && ydModelResult.getData() != null && ydModelResult.getData() instanceof String) {
                            try {
                                String responseData = AESEncrypt.decrypt((String) ydModelResult.getData(), key);
                                // A TypeToken preserves the generic element type of PageResponse,
                                // which Gson needs in order to build StoreGoodsDealRes items.
                                ydModelResult.setRealData(new Gson().fromJson(responseData, new TypeToken<PageResponse<StoreGoodsDealRes>>() {
                                }.getType()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Failures are turned into code -1 with the decode-error message,
                                // so the view gets one place to check instead of an error
                                // callback.
                                ydModelResult.setCode(-1);
                                ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        // Exactly one result is emitted per reply, namely the same object, whether
                        // it was decoded, marked failed, or left as is.
                        return Observable.just(ydModelResult);
                    }
                });
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult<PageResponse<StoreGoodsDealRes>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<StoreGoodsDealRes>> storeGoodsDealResYDModelResult) {
                mvpView.onGetStoreGoodsDealList(storeGoodsDealResYDModelResult);
            }
        });
    }

}
