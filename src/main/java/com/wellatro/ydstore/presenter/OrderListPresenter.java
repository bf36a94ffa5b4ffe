/*
 * Base presenter for every order-list screen. newInstance maps a list type to one of three
 * subclasses and stores the type in mOrderListType; each subclass supplies doGetData for its own
 * list. This class provides the shared actions: a once-per-second view refresh ticker, three
 * order-operation calls, an order search, and purchase and return lookups by number. Lookups
 * generate a key per request, decrypt the String payload with it and parse it with Gson, while
 * operation calls pass the raw result straight to onOrderOperation.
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
import com.wellatro.ydstore.model.manager.ReturnOrders;
import com.wellatro.ydstore.model.manager.StockOrders;
import com.wellatro.ydstore.model.manager.StockReq;
import com.wellatro.ydstore.model.order.OrderItem;
import com.wellatro.ydstore.model.order.OrderOperationReq;
import com.wellatro.ydstore.model.order.OrderSearchReq;
import com.wellatro.ydstore.model.order.ReturnOperationReq;
import com.wellatro.ydstore.model.order.StockOperationReq;
import com.wellatro.ydstore.ui.fragment.order.StoreFragment;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IOrderListView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class OrderListPresenter extends BasePresenter<IOrderListView> {
    /**
     * Set only by newInstance after construction; OrderListForMyBusniessPresenter reads it to pick
     * its endpoint.
     */
    protected int mOrderListType; //类型 1代表 我的订单 2我代理的订单  3进货单 4退货单
    /**
     * Holds the running interval ticker; non-null means a refresh ticker is active. It is volatile
     * so the null check in doPauseRefreshViewPerSecond sees the value written by the synchronized
     * start method.
     */
    volatile Observable observable;

    /**
     * StoreOrderList and BoxOrderList share OrderListForMyBusniessPresenter, which is why the type
     * is stored afterwards. An unknown type returns null, so callers must handle a null presenter.
     */
    public static OrderListPresenter newInstance(IOrderListView MvpView, int orderListType) {
        OrderListPresenter orderListPresenter = null;
        switch (orderListType) {
            case StoreFragment.StoreOrderList:
            case StoreFragment.BoxOrderList:
                orderListPresenter = new OrderListForMyBusniessPresenter(MvpView);
                break;
            case StoreFragment.StockOrderList:
                orderListPresenter = new OrderListForStockPresenter(MvpView);
                break;
            case StoreFragment.ReturnOrderList:
                orderListPresenter = new OrderListForReturnPresenter(MvpView);
                break;
        }
        if(orderListPresenter!=null){
            orderListPresenter.mOrderListType = orderListType;
        }
        return orderListPresenter;
    }

    /**
     * Stops the ticker by calling clearSubscription, then resets observable so the next
     * doRefreshViewPerSecond call can start a new one. It does nothing when no ticker is running.
     */
    public void doPauseRefreshViewPerSecond() {
        if (observable != null) {
            clearSubscription();
            observable = null;
        }
    }

    /**
     * Starts a ticker and returns true only if none is running; a call while one runs returns
     * false. It is synchronized so two concurrent calls cannot both see null and start two
     * tickers.
     */
    public synchronized boolean doRefreshViewPerSecond() {
        if (observable == null) {
            // An initial delay of 0 makes the first refreshView happen at once and then once a
            // second, for example at 0 s, 1 s and 2 s.
            observable = Observable.interval(0, 1, TimeUnit.SECONDS);
            addSubscription(observable, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    mvpView.refreshView();
                }
            });

            return true;
        }
        return false;
    }


    public OrderListPresenter(IOrderListView MvpView) {
        super(MvpView);
    }


    /**
     * Subclasses load one page of their list for the given status; pageNum goes straight into the
     * request model.
     */
    public abstract void doGetData(final int status, final int pageNum);


    /**
     * Sends an order action and returns the raw YDModelResult to onOrderOperation together with
     * the original request, so the view knows which action replied. Unlike the list lookups, the
     * response is not decrypted here.
     */
    public void doOrderOperation(final OrderOperationReq operationReq) {
        YDModelRequest request = RequestModelBuilder.newInstance(operationReq,StringUtils.nextKey()).Builder();

        Observable<YDModelResult> YDModelResultObservable = AppClient.getApiService().doOrderOperation(request);
        addSubscription(YDModelResultObservable, new Subscriber<YDModelResult<PageResponse<OrderItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                mvpView.onOrderOperation(operationReq, ydModelResult);

            }
        });
    }


    /**
     * Same flow as doOrderOperation, but sent to doOperateStockOrder; the view receives the
     * StockOperationReq back.
     */
    public void doStockOrderOperation(final StockOperationReq stockOperationReq) {
        YDModelRequest request = RequestModelBuilder.newInstance(stockOperationReq,StringUtils.nextKey()).Builder();

        Observable<YDModelResult> YDModelResultObservable = AppClient.getApiService().doOperateStockOrder(request);
        addSubscription(YDModelResultObservable, new Subscriber<YDModelResult<PageResponse<OrderItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                mvpView.onOrderOperation(stockOperationReq, ydModelResult);

            }
        });
    }


    /**
     * Return-order counterpart, sent to doOperationReturnOrder; the view gets the
     * ReturnOperationReq with the result.
     */
    public void doReturnOrderOperation(final ReturnOperationReq returnOperationReq) {
        YDModelRequest request = RequestModelBuilder.newInstance(returnOperationReq,StringUtils.nextKey()).Builder();
        Observable<YDModelResult> YDModelResultObservable = AppClient.getApiService().doOperationReturnOrder(request);
        addSubscription(YDModelResultObservable, new Subscriber<YDModelResult<PageResponse<OrderItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                mvpView.onOrderOperation(returnOperationReq, ydModelResult);
            }
        });
    }


    /**
     * Searches orders by number and page. The key is kept in a final local so the flatMap can
     * decrypt the reply with the same key that built the request.
     */
    public void doQueryOrders(final int page, final String orderno) {
        final String key = StringUtils.nextKey();
        Observable<YDModelResult<PageResponse<OrderItem>>> YDModelResultObservable = AppClient.getApiService().doOrderSearch(RequestModelBuilder.newInstance(new OrderSearchReq(orderno, page), key).Builder());

        addSubscription(YDModelResultObservable.flatMap(new Func1<YDModelResult<PageResponse<OrderItem>>, Observable<YDModelResult<PageResponse<OrderItem>>>>() {
            @Override
            public Observable<YDModelResult<PageResponse<OrderItem>>> call(final YDModelResult<PageResponse<OrderItem>> res) {
                // Decrypts only successful String payloads. A decrypt or parse failure becomes
                // code -1 with the localized decode-error message and still reaches
                // onSearchOrderListSuccess.
                if (res != null && res.getCode() == 0 && res.getData() != null && res.getData() instanceof String) {
                    try {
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
                mvpView.onSearchOrderListSuccess(ydModelResult);
            }
        });






    }

    /**
     * Looks up purchase orders by number, with status fixed at 0 and only page and purchaseno
     * varying. Results go to onGetStockListSuccess, the same callback the stock subclass uses for
     * its paged list.
     */
    public void doPurchaseList(final int page, final String purchaseno) {
        final String key= StringUtils.nextKey();
        YDModelRequest request = RequestModelBuilder.newInstance(StockReq.newInstance(0,page, purchaseno), key).Builder();
        Observable<YDModelResult<PageResponse<StockOrders>>> YDModelResultObservable = AppClient.getApiService().doPurchaseList(request);
        addSubscription(YDModelResultObservable.flatMap(new Func1<YDModelResult<PageResponse<StockOrders>>, Observable<YDModelResult<PageResponse<StockOrders>>>>() {
            @Override
            public Observable<YDModelResult<PageResponse<StockOrders>>> call(final YDModelResult<PageResponse<StockOrders>> res) {
                if (res != null && res.getCode() == 0 && res.getData() != null && res.getData() instanceof String) {
                    try {
                        // On failure, code becomes -1 with a localized message, and the result is
                        // still emitted to onGetStockListSuccess.
                        PageResponse<StockOrders> realData = new Gson().fromJson(AESEncrypt.decrypt((String) res.getData(), key), new TypeToken<PageResponse<StockOrders>>() {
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
        }), new Subscriber<YDModelResult<PageResponse<StockOrders>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<StockOrders>> ydModelResult) {
                mvpView.onGetStockListSuccess(ydModelResult);
            }
        });


    }

    /**
     * Return-goods lookup with the same fixed status 0 and number filter. The number is sent in a
     * StockReq to doReturnGoods, and results go to onGetReturnListSuccess.
     */
    public void doReturnGoods(final int page, final String purchaseno) {
        final String key= StringUtils.nextKey();
        YDModelRequest request = RequestModelBuilder.newInstance(StockReq.newInstance(0, page, purchaseno), key).Builder();
        Observable<YDModelResult<PageResponse<ReturnOrders>>> YDModelResultObservable = AppClient.getApiService().doReturnGoods(request);
        addSubscription(YDModelResultObservable.flatMap(new Func1<YDModelResult<PageResponse<ReturnOrders>>, Observable<YDModelResult<PageResponse<ReturnOrders>>>>() {
            @Override
            public Observable<YDModelResult<PageResponse<ReturnOrders>>> call(final YDModelResult<PageResponse<ReturnOrders>> res) {
                if (res != null && res.getCode() == 0 && res.getData() != null && res.getData() instanceof String) {
                    try {
                        // TypeToken keeps the ReturnOrders element type for Gson.
                        PageResponse<ReturnOrders> realData = new Gson().fromJson(AESEncrypt.decrypt((String) res.getData(), key), new TypeToken<PageResponse<ReturnOrders>>() {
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
        }), new Subscriber<YDModelResult<PageResponse<ReturnOrders>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<ReturnOrders>> ydModelResult) {
                mvpView.onGetReturnListSuccess(ydModelResult);
            }
        });


    }
}
