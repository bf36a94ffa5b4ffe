/*
 * Manages a paged box list and a shared notice for an ISnackBoxView. doGetBoxList and doGetNotice
 * each generate a key and build the request with it. On a code-0 reply they decrypt the String
 * data with that key before Gson maps it into PageResponse<BoxRes> or NoticeRes. A decrypt or
 * parse failure becomes code -1 with a resource message. doUpdateNotice sends isAll and the notice
 * text and passes the raw reply on. Chain errors go to onError, and only doGetBoxList and
 * doUpdateNotice print them first.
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
import com.wellatro.ydstore.model.manager.BoxRes;
import com.wellatro.ydstore.model.manager.NoticeRes;
import com.wellatro.ydstore.model.manager.UpdateBoxNoticeReq;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.ISnackBoxView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SnackBoxPresenter extends BasePresenter<ISnackBoxView> {
    public SnackBoxPresenter(ISnackBoxView mvpView) {
        super(mvpView);
    }

    /**
     * page goes into PageRequest as given; no state is kept between calls, so each page request
     * stands alone.
     */
    public void doGetBoxList(int page) {
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(PageRequest.newInstance(page), key).Builder();
        addSubscription(AppClient.getApiService().doBoxList(req).flatMap(new Func1<YDModelResult<PageResponse<BoxRes>>, Observable<YDModelResult<PageResponse<BoxRes>>>>() {
            @Override
            public Observable<YDModelResult<PageResponse<BoxRes>>> call(YDModelResult<PageResponse<BoxRes>> response) {
                // Decryption runs only when the code is 0 and the data is a String; other replies
                // are forwarded as received.
                if (response != null
                        && response.getCode() == 0) {
                    if (response != null
                            && response.getData() != null
                            && response.getData() instanceof String) {
                        //解密
                        try {
                            String result = (String) response.getData();
                            result = AESEncrypt.decrypt(result, key);
                            Gson gson = new Gson();
                            // The TypeToken keeps BoxRes as the element type of the page so Gson
                            // can build the items with it.
                            PageResponse<BoxRes> listRes = gson.fromJson(result, new TypeToken<PageResponse<BoxRes>>() {
                            }.getType());
                            response.setRealData(listRes);
                        } catch (Exception e) {
                            // A decode failure sets code -1 and the decode-error message, and the
                            // result still reaches onGetBoxList.
                            e.printStackTrace();
                            //api数据解密失败
                            response.setCode(-1);
                            response.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(response);
            }
        }), new Subscriber<YDModelResult<PageResponse<BoxRes>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PageResponse<BoxRes>> pageResponseYDModelResult) {
                mvpView.onGetBoxList(pageResponseYDModelResult);
            }
        });
    }

    /**
     * Uses DefaultRequest as the body, so the fresh key is the only per-call input.
     */
    public void doGetNotice() {
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(DefaultRequest.newInstance(), key).Builder();
        addSubscription(AppClient.getApiService().doGetCommonNotice(req).flatMap(new Func1<YDModelResult<NoticeRes>, Observable<YDModelResult<NoticeRes>>>() {
            @Override
            public Observable<YDModelResult<NoticeRes>> call(YDModelResult<NoticeRes> response) {
                if (response != null
                        && response.getCode() == 0) {
                    if (response != null
                            && response.getData() != null
                            && response.getData() instanceof String) {
                        //解密
                        try {
                            String result = (String) response.getData();
                            result = AESEncrypt.decrypt(result, key);
                            Gson gson = new Gson();
                            // NoticeRes is not generic, so this TypeToken resolves to the same
                            // type a class literal would.
                            NoticeRes noticeRes = gson.fromJson(result, new TypeToken<NoticeRes>() {
                            }.getType());
                            response.setRealData(noticeRes);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //api数据解密失败
                            response.setCode(-1);
                            response.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(response);
            }
        }), new Subscriber<YDModelResult<NoticeRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the box list call, errors are not printed before they reach the view.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<NoticeRes> noticeResYDModelResult) {
                mvpView.onGetCommonNotice(noticeResYDModelResult);
            }
        });
    }

    /**
     * isAll and commonNotice go into UpdateBoxNoticeReq unchanged; the reply is not decrypted, so
     * the key serves only the request.
     */
    public void doUpdateNotice(int isAll, String commonNotice) {
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(UpdateBoxNoticeReq.newInstance(isAll, commonNotice), key).Builder();
        addSubscription(AppClient.getApiService().doUpdateBoxNotice(req), new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult noticeResYDModelResult) {
                // onUpdateNotice receives replies with any code and must check it itself.
                mvpView.onUpdateNotice(noticeResYDModelResult);
            }
        });
    }
}
