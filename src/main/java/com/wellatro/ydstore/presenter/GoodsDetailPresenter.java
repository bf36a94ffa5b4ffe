/*
 * Fetches one commodity's detail for the goods-detail view. doGetCommodityDetail builds a request
 * with a key from StringUtils.nextKey(), and a flatMap step uses that same key to decrypt the
 * String payload and parse it with Gson into CommodityDetailRes, stored as the result's real data.
 * The view receives the result through onGetGoodsDetail, whether it was decoded, left as the
 * server sent it, or marked with code -1 after a decode failure; stream errors go to onError.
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
import com.wellatro.ydstore.model.manager.CommodityDetailReq;
import com.wellatro.ydstore.model.manager.CommodityDetailRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IGoodsDetailView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GoodsDetailPresenter extends BasePresenter<IGoodsDetailView>{

	public GoodsDetailPresenter(IGoodsDetailView mvpView) {
		super(mvpView);
	}
	
	public void doGetCommodityDetail(long comdityId){
		// Declared final so the anonymous Func1 below can capture it; the reply is decrypted with
		// the same key the request was built with.
		final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest =
				RequestModelBuilder.newInstance(CommodityDetailReq.newInstance(comdityId), key).Builder();
		Observable<YDModelResult<CommodityDetailRes>> observer = AppClient.getApiService()
				.doCommodityDetail(ydModelRequest)
				 .flatMap(new Func1<YDModelResult<CommodityDetailRes>, Observable<YDModelResult<CommodityDetailRes>>>() {
					@Override public Observable<YDModelResult<CommodityDetailRes>> call(YDModelResult<CommodityDetailRes> apiResult) {
			        	// Decoding is attempted only for code 0 with a String payload; any other
			        	// result passes through untouched and its real data is never set.
			        	if(apiResult != null && apiResult.getCode() == 0){
			        		if(apiResult!=null && apiResult.getData()!=null && apiResult.getData() instanceof String){
			        			try {
									String realJson = AESEncrypt.decrypt((String)apiResult.getData(), key);
									Gson gson = new Gson();
									CommodityDetailRes data = gson.fromJson(realJson, CommodityDetailRes.class);
									apiResult.setRealData(data);
								} catch (Exception e) {
									e.printStackTrace();
									// A failed decrypt or parse is not raised as a stream error:
									// the result goes on to onNext with code -1 and the localized
									// decode-error message.
									apiResult.setCode(-1);
									apiResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
								}
			        		}
			        	}
			            return Observable.just(apiResult);
			        }
				});
		addSubscription(observer, new Subscriber<YDModelResult<CommodityDetailRes>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				mvpView.onError(e);
			}

			@Override
			public void onNext(YDModelResult<CommodityDetailRes> apiResult) {
				mvpView.onGetGoodsDetail(apiResult);			
			}
		});
	}	
}
