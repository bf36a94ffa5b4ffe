/*
 * Drives a payment screen: it runs a one-second refresh timer and sends four kinds of order
 * requests, handing each outcome to an IPaymentView callback. Each request method follows the same
 * path. It draws a fresh key from StringUtils.nextKey and builds the request model with
 * RequestModelBuilder using that key. It then calls the API service and, in flatMap, decrypts a
 * String data field with that same key and parses it with Gson into setRealData before the
 * subscriber forwards the result. Server codes other than 0 pass through unchanged, while a
 * decrypt or parse failure rewrites the code to -1 with a localized message instead of raising an
 * error.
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
import com.wellatro.ydstore.model.manager.PaymentPageRes;
import com.wellatro.ydstore.model.manager.SubmitStockOrderRes;
import com.wellatro.ydstore.model.wechatpay.StoreOrderPayReq;
import com.wellatro.ydstore.model.wechatpay.StoreOrderPayRes;
import com.wellatro.ydstore.model.wechatpay.WechatPayResultReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IPaymentView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * The mvpView given to the constructor is the target of every view callback in this class, and all
 * subscriptions are registered through addSubscription from BasePresenter.
 */
public class PaymentPresenter extends BasePresenter<IPaymentView> {
    public PaymentPresenter(IPaymentView mvpView) {
        super(mvpView);
    }

    /**
     * 每秒刷新界面
     */
    public void doRefreshViewPerSecond() {
        // Observable.interval with an initial delay of 0 emits its first tick at once and then one
        // per second with no end, so refreshView keeps firing until the subscription is released;
        // the tick value is ignored and both terminal callbacks do nothing.
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS), new Subscriber() {
            @Override
            public void onNext(Object o) {
                mvpView.refreshView();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 支付订单
     *
     * @param payType
     * @param orderId
     */
    public void doPayForGoods(int payType, long orderId) {
        // The key is final because the flatMap callback below reads it, and the reply is decrypted
        // with the same key that went into the request, so using a different key for the two steps
        // would make the decrypt fail and turn a code-0 reply into code -1.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(StoreOrderPayReq.newInstance(payType, orderId), key).Builder();
        // flatMap changes the result object in place and rewraps that same object with
        // Observable.just, so each reply yields exactly one onNext.
        addSubscription(AppClient.getApiService().doPayForGoods(req).flatMap(new Func1<YDModelResult<StoreOrderPayRes>, Observable<YDModelResult<StoreOrderPayRes>>>() {
            @Override
            public Observable<YDModelResult<StoreOrderPayRes>> call(YDModelResult<StoreOrderPayRes> ydModelResult) {
                // Only code-0 replies are decoded; for example, a reply with code 3 and its own
                // message reaches onPayForGoods just as the server sent it, with no real data set
                // here.
                if (ydModelResult != null
                        && ydModelResult.getCode() == 0) {
                    // Data that is null or not a String is left alone, so the view can get code 0
                    // without realData having been set by this step.
                    if (ydModelResult != null
                            && ydModelResult.getData() != null
                            && ydModelResult.getData() instanceof String) {
                        //解密
                        try {
                            String result = (String) ydModelResult.getData();
                            result = AESEncrypt.decrypt(result, key);
                            Gson gson = new Gson();
                            // The TypeToken gives Gson the target type; any exception from
                            // decryption or from parsing falls into the catch below.
                            StoreOrderPayRes res = gson.fromJson(result, new TypeToken<StoreOrderPayRes>() {
                            }.getType());
                            ydModelResult.setRealData(res);
                        } catch (Exception e) {
                            // A failed decrypt or parse is reported through the result rather than
                            // through onError: the code becomes -1 and the message comes from the
                            // app's string resources, so the view has to check the code.
                            e.printStackTrace();
                            //api数据解密失败
                            ydModelResult.setCode(-1);
                            ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(ydModelResult);
            }
        }), new Subscriber<YDModelResult<StoreOrderPayRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only failures raised by the observable chain itself, such as the network call,
                // arrive here.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StoreOrderPayRes> ydModelResult) {
                // The view receives the result whether it carries code 0, a server error code, or
                // the -1 set after a decode failure.
                mvpView.onPayForGoods(ydModelResult);
            }
        });
    }

    /**
     * 获取微信支付最终结果
     *
     * @param orderId
     */
    public void doGetWechatPaymentResult(long orderId) {
        // Calls the same doGetPaymentOrder endpoint with the same WechatPayResultReq body as
        // doGetPaymentOrder below; the decoding is the same as well, so only the view callback
        // differs.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(WechatPayResultReq.newInstance(orderId), key).Builder();
        addSubscription(AppClient.getApiService().doGetPaymentOrder(req).flatMap(new Func1<YDModelResult<SubmitStockOrderRes>, Observable<YDModelResult<SubmitStockOrderRes>>>() {
            @Override
            public Observable<YDModelResult<SubmitStockOrderRes>> call(YDModelResult<SubmitStockOrderRes> ydModelResult) {
                if (ydModelResult != null
                        && ydModelResult.getCode() == 0) {
                    if (ydModelResult != null
                            && ydModelResult.getData() != null
                            && ydModelResult.getData() instanceof String) {
                        //解密
                        try {
                            // Decodes exactly as in doPayForGoods, but the plaintext is also
                            // printed to standard output between two marker lines and is then
                            // parsed as SubmitStockOrderRes.
                            String result = (String) ydModelResult.getData();
                            result = AESEncrypt.decrypt(result, key);
                            System.out.println(" ==== PaymentPresenter.call ==== ");
                            System.out.println(result);
                            System.out.println(" ==== PaymentPresenter.call ==== ");
                            Gson gson = new Gson();
                            SubmitStockOrderRes res = gson.fromJson(result, new TypeToken<SubmitStockOrderRes>() {
                            }.getType());
                            ydModelResult.setRealData(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //api数据解密失败
                            ydModelResult.setCode(-1);
                            ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(ydModelResult);
            }
        }), new Subscriber<YDModelResult<SubmitStockOrderRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<SubmitStockOrderRes> ydModelResult) {
                // Routing to onQueryWechatPaymentResult instead of onGetPaymentOrder is what lets
                // the view tell a result check from a plain order lookup.
                mvpView.onQueryWechatPaymentResult(ydModelResult);
            }
        });
    }

    /**
     * 根据订单id查询订单
     *
     * @param orderId
     */
    public void doGetPaymentOrder(long orderId) {
        // A new key is made per call and captured by this call's own callback, so overlapping
        // lookups for different orders each decrypt with their own key.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(WechatPayResultReq.newInstance(orderId), key).Builder();
        addSubscription(AppClient.getApiService().doGetPaymentOrder(req).flatMap(new Func1<YDModelResult<SubmitStockOrderRes>, Observable<YDModelResult<SubmitStockOrderRes>>>() {
            @Override
            public Observable<YDModelResult<SubmitStockOrderRes>> call(YDModelResult<SubmitStockOrderRes> ydModelResult) {
                // Same rules as above: decode only code-0 replies whose data is a String, and
                // leave every other reply unchanged.
                if (ydModelResult != null
                        && ydModelResult.getCode() == 0) {
                    if (ydModelResult != null
                            && ydModelResult.getData() != null
                            && ydModelResult.getData() instanceof String) {
                        //解密
                        try {
                            String result = (String) ydModelResult.getData();
                            result = AESEncrypt.decrypt(result, key);
                            Gson gson = new Gson();
                            SubmitStockOrderRes res = gson.fromJson(result, new TypeToken<SubmitStockOrderRes>() {
                            }.getType());
                            ydModelResult.setRealData(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //api数据解密失败
                            ydModelResult.setCode(-1);
                            ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(ydModelResult);
            }
        }), new Subscriber<YDModelResult<SubmitStockOrderRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<SubmitStockOrderRes> ydModelResult) {
                // Nonzero codes, including the -1 from a failed decode, also land here.
                mvpView.onGetPaymentOrder(ydModelResult);
            }
        });
    }

    /**
     * 查询支付流程信息
     *
     * @param orderId
     */
    public void doGetPaymentPage(long orderId) {
        // Reuses WechatPayResultReq to carry the order id, but calls the doGetPaymentPage endpoint
        // and decodes the data into PaymentPageRes.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(WechatPayResultReq.newInstance(orderId), key).Builder();
        addSubscription(AppClient.getApiService().doGetPaymentPage(req).flatMap(new Func1<YDModelResult<PaymentPageRes>, Observable<YDModelResult<PaymentPageRes>>>() {
            @Override
            public Observable<YDModelResult<PaymentPageRes>> call(YDModelResult<PaymentPageRes> ydModelResult) {
                if (ydModelResult != null
                        && ydModelResult.getCode() == 0) {
                    if (ydModelResult != null
                            && ydModelResult.getData() != null
                            && ydModelResult.getData() instanceof String) {
                        //解密
                        try {
                            String result = (String) ydModelResult.getData();
                            result = AESEncrypt.decrypt(result, key);
                            Gson gson = new Gson();
                            PaymentPageRes res = gson.fromJson(result, new TypeToken<PaymentPageRes>() {
                            }.getType());
                            ydModelResult.setRealData(res);
                        } catch (Exception e) {
                            // As in the other methods, a decode failure becomes code -1 with the
                            // resource message, and the result still goes to onNext.
                            e.printStackTrace();
                            //api数据解密失败
                            ydModelResult.setCode(-1);
                            ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(ydModelResult);
            }
        }), new Subscriber<YDModelResult<PaymentPageRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PaymentPageRes> paymentPageResYDModelResult) {
                // The view gets the page result with whatever code it ended up carrying.
                mvpView.onGetPaymentPage(paymentPageResYDModelResult);
            }
        });
    }
}
