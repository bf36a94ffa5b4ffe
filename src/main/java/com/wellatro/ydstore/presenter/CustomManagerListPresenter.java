/*
 * Fetches one page of the customer list for ICustomManagerListView. The request carries type and
 * page number in a CustomManagerListReq, wrapped with a per-call key. On a successful reply, the
 * String payload is decrypted with that key and parsed into a PageResponse of
 * CustomManagerListRes, and the whole reply then goes to onGetCustomList.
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
import com.wellatro.ydstore.model.manager.CustomManagerListReq;
import com.wellatro.ydstore.model.manager.CustomManagerListRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.ICustomManagerListView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CustomManagerListPresenter extends BasePresenter<ICustomManagerListView> {
    public CustomManagerListPresenter(ICustomManagerListView mvpView) {
        super(mvpView);
    }


    /**
     * 获取客户列表
     */
    public void doGetCustomManagerList(int type, int pageNum) {
        // Captured by the flatMap below, which decrypts this request's reply with it.
        String key = StringUtils.nextKey();
        // type and pageNum pass through unchanged; no paging arithmetic happens here.
        YDModelRequest<CustomManagerListReq> model = RequestModelBuilder.<CustomManagerListReq>newInstance(CustomManagerListReq.newInstance(type,pageNum),
                key).Builder();
        Observable<YDModelResult<PageResponse<CustomManagerListRes>>> observable = AppClient.getApiService().doGetCustomList(model)
                .flatMap(new Func1<YDModelResult<PageResponse<CustomManagerListRes>>, Observable<YDModelResult<PageResponse<CustomManagerListRes>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<CustomManagerListRes>>> call(YDModelResult<PageResponse<CustomManagerListRes>> model) {
                        // Replies that are null or carry a non-zero code are forwarded without
                        // decoding.
                        if (model == null || model.getCode() != 0) {
                            return Observable.just(model);
                        }
                        if (model != null && model.getData() != null && model.getData() instanceof String) {
                            try {
                                String decodeData = AESEncrypt.decrypt((String) model.getData(), key);
                                // An anonymous TypeToken subclass keeps the generic argument so
                                // Gson builds CustomManagerListRes items instead of maps.
                                PageResponse<CustomManagerListRes> data = new Gson().fromJson(decodeData, new TypeToken<PageResponse<CustomManagerListRes>>() {
                                }.getType());
                                model.setRealData(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On a decode failure the reply's code becomes -1 and its message
                                // the decode-error string, and the reply still reaches
                                // onGetCustomList.
                                model.setCode(-1);
                                model.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(model);
                    }
                });
        addSubscription(observable,new Subscriber<YDModelResult<PageResponse<CustomManagerListRes>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only stream errors arrive here; failed reply codes come through onNext.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<CustomManagerListRes>> model) {
                mvpView.onGetCustomList(model);
            }
        });
    }
}
