/*
 * Drives the dormitory management screen: reading the dormitory info, paging through dormitory
 * statistics and adding a dormitory. Each call builds a request with a new key via
 * RequestModelBuilder and subscribes through addSubscription. For a code-0 reply, the two read
 * calls decrypt a String payload with that same key, parse it with Gson and store the result via
 * setRealData. The add call forwards its reply undecoded. Every subscriber prints the stack trace
 * of a stream error before handing it to the view.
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
import com.wellatro.ydstore.model.basemodel.PageRequest;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.DormitoryInfoRes;
import com.wellatro.ydstore.model.manager.DormitoryNewReq;
import com.wellatro.ydstore.model.manager.DormitoryStatisticsRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IDormitoryManagerView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 宿舍管理首页
 */
public class DormitoryManagerPresenter extends BasePresenter<IDormitoryManagerView> {
    public DormitoryManagerPresenter(IDormitoryManagerView mvpView) {
        super(mvpView);
    }

    /**
     * 获取宿舍
     */
    public void doGetDormitoryInfo() {
        // DefaultRequest.newInstance takes no arguments here, so the request carries no
        // caller-supplied fields.
        String key = StringUtils.nextKey();
        YDModelRequest<DefaultRequest> requestModel = RequestModelBuilder.<DefaultRequest>newInstance(DefaultRequest.newInstance(), key).Builder();
        Observable<YDModelResult<DormitoryInfoRes>> observable = AppClient.getApiService().doGetDormitoryInfo(requestModel)
                .flatMap(new Func1<YDModelResult<DormitoryInfoRes>, Observable<YDModelResult<DormitoryInfoRes>>>() {
                    @Override
                    public Observable<YDModelResult<DormitoryInfoRes>> call(YDModelResult<DormitoryInfoRes> model) {
                        // A null reply or one with a non-zero code is emitted unchanged; decoding
                        // is attempted only on success.
                        if (model == null || model.getCode() != 0) {
                            return Observable.just(model);
                        }
                        // A payload that is not a String is passed on without setting the real
                        // data.
                        if (model != null && model.getData() != null && model.getData() instanceof String) {
                            try {
                                String decodeData = AESEncrypt.decrypt((String) model.getData(), key);
                                // DormitoryInfoRes is parsed directly from the decrypted JSON
                                // text.
                                DormitoryInfoRes data = new Gson().fromJson(decodeData, DormitoryInfoRes.class);
                                model.setRealData(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On a decode failure the reply becomes code -1 with the localized
                                // decode-error message, so onGetDormitoryInfo receives it, not
                                // onError.
                                model.setCode(-1);
                                model.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(model);
                    }
                });
        addSubscription(observable,new Subscriber<YDModelResult<DormitoryInfoRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reached for network or stream errors only; reply codes never arrive here.
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<DormitoryInfoRes> model) {
                mvpView.onGetDormitoryInfo(model);
            }

        });
    }

    /**
     * 获取宿舍统计列表
     */
    public void doGetDormitoryList(int currentPage) {
        // currentPage is wrapped as is by PageRequest.newInstance, with no bounds check made here.
        String key = StringUtils.nextKey();
        YDModelRequest<PageRequest> requestModel = RequestModelBuilder.<PageRequest>newInstance(PageRequest.newInstance(currentPage), key).Builder();
        // Same decode pipeline as the info request, typed for a page of DormitoryStatisticsRes.
        Observable<YDModelResult<PageResponse<DormitoryStatisticsRes>>> observable = AppClient.getApiService().doGetDormitoryStatisticsList(requestModel)
                .flatMap(new Func1<YDModelResult<PageResponse<DormitoryStatisticsRes>>, Observable<YDModelResult<PageResponse<DormitoryStatisticsRes>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<DormitoryStatisticsRes>>> call(YDModelResult<PageResponse<DormitoryStatisticsRes>> model) {
                        if (model == null || model.getCode() != 0) {
                            return Observable.just(model);
                        }
                        if (model != null && model.getData() != null && model.getData() instanceof String) {
                            try {
                                String decodeData = AESEncrypt.decrypt((String) model.getData(), key);
                                // The TypeToken keeps the element type so each list entry is built
                                // as a DormitoryStatisticsRes.
                                PageResponse<DormitoryStatisticsRes> data = new Gson().fromJson(decodeData, new TypeToken<PageResponse<DormitoryStatisticsRes>>() {
                                }.getType());
                                model.setRealData(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decode failure downgrades the reply to code -1, so the list
                                // callback can treat it like a server failure.
                                model.setCode(-1);
                                model.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(model);
                    }
                });
        addSubscription(observable, new Subscriber<YDModelResult<PageResponse<DormitoryStatisticsRes>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<DormitoryStatisticsRes>> model) {
                mvpView.onGetDormitoryList(model);
            }
        });
    }

    /**
     * 添加宿舍
     */
    public void doAddDormitory(int floor, String roomNo) {
        String key = StringUtils.nextKey();
        // floor and roomNo go into DormitoryNewReq.newInstance unchanged.
        YDModelRequest<DormitoryNewReq> requestModel = RequestModelBuilder.<DormitoryNewReq>newInstance(DormitoryNewReq.newInstance(floor, roomNo), key).Builder();
        // The add reply has no decryption step; the key generated above only reaches the request
        // builder.
        Observable<YDModelResult> observable = AppClient.getApiService().doAddDormitory(requestModel);
        addSubscription(observable, new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult model) {
                // The raw reply, with whatever code the server returned, goes to onAddDormitory.
                mvpView.onAddDormitory(model);
            }
        });

    }
}
