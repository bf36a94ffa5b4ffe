/*
 * Serves the two order-list types that newInstance routes to this class. mOrderListType, set by
 * OrderListPresenter.newInstance, selects the doOrderList endpoint for StoreOrderList or
 * doBoxOrderList for BoxOrderList. Both return pages of OrderItem; the payload is decrypted with
 * the per-request key and delivered to onGetOrderListSuccess, and errors go to onError.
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
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.model.order.OrderListReq;
import com.wellatro.ydstore.ui.fragment.order.StoreFragment;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IOrderListView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class OrderListForMyBusniessPresenter extends OrderListPresenter {


    public OrderListForMyBusniessPresenter(IOrderListView MvpView) {
        super(MvpView);
    }

    @Override
    public void doGetData(final int status, final int pageNum) {
        final String key = StringUtils.nextKey();
        // status and pageNum are wrapped in an OrderListReq. The key passed here is the same one
        // used later to decrypt the reply.
        YDModelRequest request = RequestModelBuilder.newInstance(OrderListReq.newInstance(status,pageNum), key).Builder();
        Observable<YDModelResult<PageResponse<OrderItem>>> YDModelResultObservable = null;
        // Any type other than these two cases leaves the observable null, and the call then sends
        // nothing and notifies no one.
        switch (mOrderListType){
            case StoreFragment.StoreOrderList:
                YDModelResultObservable= AppClient.getApiService().doOrderList(request);
                break;
            case StoreFragment.BoxOrderList:
                YDModelResultObservable= AppClient.getApiService().doBoxOrderList( request);
                break;
        }
        // Guards against the unmatched type, since without this check flatMap would be called on
        // null.
        if(YDModelResultObservable!=null) {
            addSubscription(YDModelResultObservable.flatMap(new Func1<YDModelResult<PageResponse<OrderItem>>, Observable<YDModelResult<PageResponse<OrderItem>>>>() {
                @Override
                public Observable<YDModelResult<PageResponse<OrderItem>>> call(final YDModelResult<PageResponse<OrderItem>> res) {
                    // Decrypts only when code is 0 and data is still a String. Decrypt or parse
                    // failures become code -1 results delivered through onNext, not onError.
                    if (res != null && res.getCode() == 0 && res.getData() != null && res.getData() instanceof String) {
                        try {
                            // TypeToken keeps the OrderItem element type, so Gson builds typed
                            // items.
                            PageResponse<OrderItem> realData = new Gson().fromJson(AESEncrypt.decrypt((String) res.getData(), key), new TypeToken<PageResponse<OrderItem>>() {
                            }.getType());
                            res.setRealData(realData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            res.setCode(-1);
                            res.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }

                    }
                    return Observable.just(res);
                }
            }), new Subscriber<YDModelResult<PageResponse<OrderItem>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    mvpView.onError(e);
                }

                @Override
                public void onNext(YDModelResult<PageResponse<OrderItem>> ydModelResult) {
                    mvpView.onGetOrderListSuccess(ydModelResult);
                }
            });

        }
    }



}
