/*
 * Loads one page of dormitory search results for an ISelectDormitoryView. doGetDormitoryList
 * builds a DormitoryReq from the keyword and page with a fresh key. On a code-0 reply it decrypts
 * the String data with that key and parses it into a PageResponse of DormitoryRes. A decode
 * failure becomes code -1 with a resource message, and chain errors are printed and passed to
 * onError.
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
import com.wellatro.ydstore.model.manager.DormitoryReq;
import com.wellatro.ydstore.model.manager.DormitoryRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.ISelectDormitoryView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SelectDormitoryPresenter extends BasePresenter<ISelectDormitoryView> {
    public SelectDormitoryPresenter(ISelectDormitoryView mvpView) {
        super(mvpView);
    }

    /**
     * The presenter holds no list state, so each call fetches one page on its own, and combining
     * pages is up to the view's onGetDormitoryList.
     */
    public void doGetDormitoryList(String keyword, int page) {
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(DormitoryReq.newInstance(keyword, page), key).Builder();
        addSubscription(AppClient.getApiService().doGetDormitoryList(req).flatMap(new Func1<YDModelResult<PageResponse<DormitoryRes>>, Observable<YDModelResult<PageResponse<DormitoryRes>>>>() {
            @Override
            public Observable<YDModelResult<PageResponse<DormitoryRes>>> call(YDModelResult<PageResponse<DormitoryRes>> pageResponseYDModelResult) {
                // Replies with a nonzero code, or whose data is not a String, reach the view
                // without real data being set here.
                if (pageResponseYDModelResult != null
                        && pageResponseYDModelResult.getCode() == 0) {
                    if (pageResponseYDModelResult != null
                            && pageResponseYDModelResult.getData() != null
                            && pageResponseYDModelResult.getData() instanceof String) {
                        //解密
                        try {
                            String result = (String) pageResponseYDModelResult.getData();
                            result = AESEncrypt.decrypt(result, key);
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the DormitoryRes type
                            // argument at runtime; PageResponse.class alone would leave Gson
                            // without the element type for the page contents.
                            PageResponse<DormitoryRes> response = gson.fromJson(result, new TypeToken<PageResponse<DormitoryRes>>() {
                            }.getType());
                            pageResponseYDModelResult.setRealData(response);
                        } catch (Exception e) {
                            // Failure is signalled in the result as code -1 plus the decode-error
                            // string, not through onError.
                            e.printStackTrace();
                            //api数据解密失败
                            pageResponseYDModelResult.setCode(-1);
                            pageResponseYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(pageResponseYDModelResult);
            }
        }), new Subscriber<YDModelResult<PageResponse<DormitoryRes>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<DormitoryRes>> pageResponseYDModelResult) {
                // Receives every reply, whatever its code.
                mvpView.onGetDormitoryList(pageResponseYDModelResult);
            }
        });
    }
}
