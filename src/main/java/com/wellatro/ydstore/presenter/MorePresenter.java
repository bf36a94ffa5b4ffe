/*
 * Fetches the more-page information for an IMoreView. doGetMoreInfo builds a default request with
 * a key from StringUtils.nextKey(). A flatMap step decrypts the String payload with that key and
 * parses it with Gson into MoreInfo, stored as the real data. The result goes to onGetMoreInfo,
 * including results with a non-zero code and those marked -1 after a failed decode; stream errors
 * go to onError.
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
import com.wellatro.ydstore.model.more.MoreInfo;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IMoreView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MorePresenter extends BasePresenter<IMoreView>{

	public MorePresenter(IMoreView mvpView){
		super(mvpView);
	}

    /**
     * 请求更多信息
     */
    public void doGetMoreInfo(){
        // Final so the Func1 can capture it; request and reply must use this one key.
        final String key = StringUtils.nextKey();
        YDModelRequest ydModelRequest =
                RequestModelBuilder.newInstance(DefaultRequest.newInstance(),key).Builder();
        Observable<YDModelResult<MoreInfo>> obs =
                AppClient.getApiService().doGetMoreInfo(ydModelRequest)
                        .flatMap(new Func1<YDModelResult<MoreInfo>, Observable<YDModelResult<MoreInfo>>>() {
                            public Observable<YDModelResult<MoreInfo>> call(YDModelResult<MoreInfo> moreInfoMYdModelResult) {
                                // Decoding runs only for code 0 and a String payload; a non-zero
                                // code or a non-String payload leaves the result as received with
                                // no real data.
                                if(moreInfoMYdModelResult != null && moreInfoMYdModelResult.getCode() == 0){
                                    if(moreInfoMYdModelResult!=null && moreInfoMYdModelResult.getData()!=null && moreInfoMYdModelResult.getData() instanceof String){
                                        try {
                                            String realJson = AESEncrypt.decrypt((String)moreInfoMYdModelResult.getData(), key);
                                            Gson gson = new Gson();
                                            MoreInfo data = gson.fromJson(realJson, MoreInfo.class);
                                            moreInfoMYdModelResult.setRealData(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A decode failure is reported in-band as code -1 plus
                                            // the localized decode-error message, so it reaches
                                            // onGetMoreInfo and not onError.
                                            moreInfoMYdModelResult.setCode(-1);
                                            moreInfoMYdModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                        }
                                    }
                                }
                                return Observable.just(moreInfoMYdModelResult);
                            }
                        });
        addSubscription(obs, new Subscriber<YDModelResult<MoreInfo>>() {

            @Override public void onCompleted() {}

            @Override public void onError(Throwable e) {
                // Only errors raised by the request stream reach here; decode failures arrive
                // through onNext instead.
                mvpView.onError(e);
            }

            @Override public void onNext(YDModelResult<MoreInfo> apiDataBaseResult) {
                // The view gets the same result object the flatMap step mutated, with real data
                // set only when decoding succeeded.
                mvpView.onGetMoreInfo(apiDataBaseResult);
            }

        });
    }
}
