/*
 * Drives the withdrawal screen. Each public method builds a request with a fresh key from
 * StringUtils.nextKey, sends it through the shared API service, and registers a subscriber with
 * addSubscription that forwards the reply to a matching view callback. Loading the page data
 * decrypts the reply's String payload with that same key and parses it into EntryApplyCashRes. The
 * two WeChat methods are a check step and a binding step, sent as separate calls. Nothing here
 * enforces their order. Transport errors reach the view's onError, while a payload that cannot be
 * decoded arrives through the normal callback with code -1.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.DefaultRequest;
import com.wellatro.ydstore.model.manager.ApplyCashReq;
import com.wellatro.ydstore.model.manager.BindToWechatReq;
import com.wellatro.ydstore.model.manager.CouldBindToWechatReq;
import com.wellatro.ydstore.model.manager.EntryApplyCashRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IApplyForWithdrawalView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

//申请提现
public class ApplyForWithdrawalPresenter  extends BasePresenter<IApplyForWithdrawalView> {
    public ApplyForWithdrawalPresenter(IApplyForWithdrawalView mvpView) {
        super(mvpView);
    }

    //获取申请余额提现页面数据
    public void doGetApplyCash()
    {
        // The key is final so the flatMap callback below can reuse it. A new key is drawn on each
        // call, and the same value both goes into the request and decrypts the reply.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(DefaultRequest.newInstance(), key)
                .Builder();
        // flatMap runs before the subscriber. It rewrites the result object in place and re-emits
        // it with Observable.just, so the subscriber sees one item per reply.
        addSubscription(AppClient.getApiService().doGetApplyCash(req).flatMap(new Func1<YDModelResult<EntryApplyCashRes>, Observable<YDModelResult<EntryApplyCashRes>>>() {
                    @Override
                    public Observable<YDModelResult<EntryApplyCashRes>> call(YDModelResult<EntryApplyCashRes> entryApplyCashResYDModelResult) {

                        // Only a reply with code 0 whose data is still a String gets decoded. Any
                        // other reply is passed on untouched: for example, code 5 reaches
                        // onGetApplyCash with no realData set, and a null reply is emitted as
                        // null.
                        if (entryApplyCashResYDModelResult != null && entryApplyCashResYDModelResult.getCode() == 0) {
                            if (entryApplyCashResYDModelResult != null && entryApplyCashResYDModelResult.getData() != null &&
                                    entryApplyCashResYDModelResult.getData() instanceof String) {
                                try {
                                    // The decrypted text is parsed by Gson and stored with
                                    // setRealData, so getData keeps the raw string and the parsed
                                    // object sits beside it.
                                    String strData = AESEncrypt.decrypt((String) entryApplyCashResYDModelResult.getData(), key);
                                    Gson gs = new Gson();
                                    EntryApplyCashRes entityObject = gs.fromJson(strData, EntryApplyCashRes.class);
                                    entryApplyCashResYDModelResult.setRealData(entityObject);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // A decrypt or parse failure becomes an ordinary result with
                                    // code -1 and the decode-error string. The view therefore
                                    // receives it in onGetApplyCash, not in onError.
                                    entryApplyCashResYDModelResult.setCode(-1);
                                    entryApplyCashResYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                }
                            }
                        }
                        return Observable.just(entryApplyCashResYDModelResult);
                    }
                }), new Subscriber<YDModelResult<EntryApplyCashRes>>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // Reached for transport failures and for exceptions thrown outside the try
                        // block above.
                        mvpView.onError(e);

                    }

                    @Override
                    public void onNext(YDModelResult<EntryApplyCashRes> entryCashRes) {
                        mvpView.onGetApplyCash(entryCashRes);

                    }
                }
        );
    }

    //发送提现请求
    public void doRequestApplyCash(long totalCash)
    {
        // This key is used only by the request builder. The reply is not decrypted, so it needs no
        // final capture.
        String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(ApplyCashReq.newInstance(totalCash), key)
                .Builder();

        // The amount is passed to ApplyCashReq as a long, and the reply is forwarded to
        // onRequestApplyCash without decoding.
        addSubscription(AppClient.getApiService().doRequestApplyCash(req), new Subscriber<YDModelResult<EntryApplyCashRes>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onError(e);
                    }


                    @Override
                    public void onNext(YDModelResult ydModelResult) {

                        mvpView.onRequestApplyCash(ydModelResult);
                    }

                }


        );

    }


    //发送绑定微信-用户验证接口——1
    public void doBindToWechatIntf1(String code){
        // Check step of the WeChat binding. It takes only the code.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(CouldBindToWechatReq.newInstance(code),key)
                .Builder();

        addSubscription(
                AppClient.getApiService().doBindWechatCheck(req).flatMap(new Func1<YDModelResult<String>, Observable<YDModelResult<String>>>() {
                    @Override
                    public Observable<YDModelResult<String>> call(YDModelResult<String> stringYDModelResult) {

                        if (stringYDModelResult != null && stringYDModelResult.getCode() == 0) {
                            if (stringYDModelResult != null && stringYDModelResult.getData() != null &&
                                    stringYDModelResult.getData() instanceof String) {
                                try {
                                    // The string data is copied as is into realData. Unlike the
                                    // page-data call, it is not decrypted with the key, so for a
                                    // String payload getData and realData hold the same text.
                                    String strData = stringYDModelResult.getData().toString();
                                    stringYDModelResult.setRealData(strData);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // Same fallback as the page-data call: code -1 plus the
                                    // decode-error message, delivered through onBindWechatCheck.
                                    stringYDModelResult.setCode(-1);
                                    stringYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                }
                            }
                        }
                        return Observable.just(stringYDModelResult);
                    }
                }), new Subscriber<YDModelResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        mvpView.onError(e);

                    }

                    @Override
                    public void onNext(YDModelResult<String> ydModelResult) {
                        mvpView.onBindWechatCheck(ydModelResult);

                    }
                });

        }

    //发送绑定微信-绑定微信接口——2
    public void doBindToWechatIntf2(String code,String realName,String identityCard){
        // Binding step. It sends the code together with the real name and identity card.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(BindToWechatReq.newInstance(code,realName,identityCard), key)
                .Builder();

        // The reply is handed to onBindWechat as a raw YDModelResult with no decoding step.
        addSubscription(
                AppClient.getApiService().doBindWechat(req), new Subscriber<YDModelResult<EntryApplyCashRes>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mvpView.onError(e);
                    }
                    @Override
                    public void onNext(YDModelResult ydModelResult) {
                        mvpView.onBindWechat(ydModelResult);
                    }
                });

    }
}
