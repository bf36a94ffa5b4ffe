/*
 * Fetches one page of business-college news for its view. The page index goes into a PageRequest
 * built with a fresh key. The reply's String payload is decrypted with that key and parsed by Gson
 * into a PageResponse of NoticeItem, stored as the result's realData. The result is then handed to
 * onGetBussinessCollegeList. A decode failure is turned into a normal result with code -1, and
 * transport errors go to onError.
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
import com.wellatro.ydstore.model.basemodel.PageRequest;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.notice.NoticeItem;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IBussinessCollegeView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

//商学院
public class BussinessCollegePresenter extends BasePresenter<IBussinessCollegeView> {
    public BussinessCollegePresenter(IBussinessCollegeView mvpView) {
        super(mvpView);
    }

    //获取商学院资讯列表
    public void doGetBussinessCollegeList(int index){
        // Final so the flatMap callback can decrypt with the same key that was sent in the
        // request. Each call draws a new one.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder
                .newInstance(PageRequest.newInstance(index), key)
                .Builder();

        // flatMap decodes the reply before the subscriber sees it and re-emits the same object
        // through Observable.just.
        addSubscription(
                AppClient.getApiService().doGetBussinessList(req).flatMap(new Func1<YDModelResult<PageResponse<NoticeItem>>, Observable<YDModelResult<PageResponse<NoticeItem>>>>() {
                    @Override
                    public Observable<YDModelResult<PageResponse<NoticeItem>>> call(YDModelResult<PageResponse<NoticeItem>> bussinessCollegeYDModelResult) {
                        // Only code 0 with String data is decoded. A non-zero code or non-String
                        // data passes through with realData unset.
                        if (bussinessCollegeYDModelResult != null && bussinessCollegeYDModelResult.getCode() == 0) {
                            if (bussinessCollegeYDModelResult != null && bussinessCollegeYDModelResult.getData() != null &&
                                    bussinessCollegeYDModelResult.getData() instanceof String) {
                                try {
                                    String strData = AESEncrypt.decrypt((String) bussinessCollegeYDModelResult.getData(), key);
                                    Gson gs = new Gson();
                                    // The TypeToken keeps the generic argument NoticeItem that a
                                    // plain Class literal would lose. Without it, Gson could not
                                    // know the element type of the page.
                                    PageResponse<NoticeItem> entityObject = gs.fromJson(strData, new TypeToken<PageResponse<NoticeItem>>() {
                                    }.getType());
                                    bussinessCollegeYDModelResult.setRealData(entityObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any decrypt or parse exception becomes code -1 with the
                                    // decode-error message, so the view sees it in
                                    // onGetBussinessCollegeList rather than onError.
                                    bussinessCollegeYDModelResult.setCode(-1);
                                    bussinessCollegeYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                }
                            }
                        }
                        return Observable.just(bussinessCollegeYDModelResult);
                    }
                }), new Subscriber<YDModelResult<PageResponse<NoticeItem>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.onError(e);
                    }

                    @Override
                    public void onNext(YDModelResult<PageResponse<NoticeItem>> pageResponseYDModelResult) {
                        // Receives both successful pages and decode failures, so the view must
                        // check the code.
                        mvpView.onGetBussinessCollegeList(pageResponseYDModelResult);
                    }
                }
        );
    }

}
