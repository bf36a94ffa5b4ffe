/*
 * Loads one page of notices for an INoticeView. The page number goes into a PageRequest, and the
 * request carries a newly generated key. The reply's String payload is decrypted with that key and
 * parsed as a PageResponse of NoticeItem before onGetNotices receives it. Transport errors go to
 * onError instead.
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
import com.wellatro.ydstore.view.INoticeView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class NoticePresenter  extends BasePresenter<INoticeView> {
    public NoticePresenter(INoticeView MvpView) {
        super(MvpView);
    }


    public void doGetNotices( final int page){
        final String key= StringUtils.nextKey();
        YDModelRequest request = RequestModelBuilder.newInstance(PageRequest.newInstance(page), key).Builder();
        addSubscription(AppClient.getApiService().doGetNotices(request).flatMap(new Func1<YDModelResult<PageResponse<NoticeItem>>, Observable<YDModelResult<PageResponse<NoticeItem>>>>() {
            @Override
            public Observable<YDModelResult<PageResponse<NoticeItem>>> call(final YDModelResult<PageResponse<NoticeItem>> res) {
                if (res != null && res.getCode() == 0 && res.getData() != null &&res.getData() instanceof String) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic NoticeItem element
                        // type at runtime, so Gson builds NoticeItem objects rather than untyped
                        // maps.
                        PageResponse<NoticeItem> realData = new Gson().fromJson(AESEncrypt.decrypt((String)res.getData(), key), new TypeToken<PageResponse<NoticeItem>>() {}.getType());
                        res.setRealData(realData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed decrypt or parse becomes a code -1 result with a localized
                        // message and is still emitted, so the view sees it in onGetNotices, not
                        // onError.
                        res.setCode(-1);
                        res.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                    }

                }
                // Wraps the possibly modified result as a one-item Observable; flatMap serves here
                // only as a map step.
                return Observable.just(res);
            }
        }),new Subscriber<YDModelResult<PageResponse<NoticeItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<NoticeItem>> ydModelResult) {
                mvpView.onGetNotices(ydModelResult);

            }
        });



    }

}
