/*
 * Fetches the user's team data for an IMyTeamView. It builds a request with a newly generated key,
 * sends it through the shared API service, decrypts the returned payload with that same key and
 * hands the result to the view. Network or stream failures reach the view's onError, while decode
 * failures arrive through onGetMyTeam as a result with code -1.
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
import com.wellatro.ydstore.model.myInterf.MyTeamRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IMyTeamView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MyTeamPresenter extends BasePresenter<IMyTeamView> {
    public MyTeamPresenter(IMyTeamView MvpView) {
        super(MvpView);
    }


    public void doGetMyTeam() {
        // A fresh key is made on each call. It is sent with the request and captured by the
        // flatMap below, so the response is decrypted with the key of the request that produced
        // it.
        final String key = StringUtils.nextKey();
        YDModelRequest request = RequestModelBuilder.newInstance(DefaultRequest.newInstance(), key).Builder();
        addSubscription(AppClient.getApiService().doGetMyTeam(request).flatMap(new Func1<YDModelResult<MyTeamRes>, Observable<YDModelResult<MyTeamRes>>>() {
            @Override
            public Observable<YDModelResult<MyTeamRes>> call(final YDModelResult<MyTeamRes> res) {
                // Decrypts only successful replies whose data is still the raw String. Any other
                // reply, including a null res, passes through unchanged with no real data set.
                if (res != null && res.getCode() == 0 && res.getData() != null && res.getData() instanceof String) {
                    try {
                        MyTeamRes realData = new Gson().fromJson(AESEncrypt.decrypt((String) res.getData(), key), MyTeamRes.class);
                        res.setRealData(realData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed decrypt or Gson parse does not end the stream: the result is
                        // relabelled code -1 with a localized decode-error message and still
                        // emitted.
                        res.setCode(-1);
                        res.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                    }

                }
                return Observable.just(res);
            }
        }), new Subscriber<YDModelResult<MyTeamRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<MyTeamRes> ydModelResult) {
                mvpView.onGetMyTeam(ydModelResult);
            }
        });

    }
}
