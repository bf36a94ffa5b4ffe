/*
 * Loads goods remark web content for an HTML5 view. goodsRemark shows a loading state and sends a
 * default request built with a per-call key. It then decrypts the String payload with that key and
 * parses it into WebContent as the real data. Finally it ends loading and hands the result to
 * onGetGoodsRemarkResult, while stream errors go to onError.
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
import com.wellatro.ydstore.model.more.WebContent;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IHtml5View;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class Html5Presenter extends BasePresenter<IHtml5View>{

	public Html5Presenter(IHtml5View mvpView) {
		super(mvpView);
	}
	
	public void goodsRemark() {
		// Kept final for capture by the Func1; the same key must build the request and decrypt its
		// reply.
		final String key = StringUtils.nextKey();
			YDModelRequest ydModelRequest = 
					RequestModelBuilder.newInstance(DefaultRequest.newInstance(),key)
							.Builder();
			// Loading starts before the request is subscribed, so the view shows it for the whole
			// round trip.
			getView().startLoading();
			Observable<YDModelResult<WebContent>> observer = 
					AppClient.getApiService().goodsRemark(ydModelRequest)
					 .flatMap(new Func1<YDModelResult<WebContent>, Observable<YDModelResult<WebContent>>>() {
						@Override
						public Observable<YDModelResult<WebContent>> call(YDModelResult<WebContent> apiResult) {
				        	if(apiResult != null && apiResult.getCode() == 0){
				        		if(apiResult!=null && apiResult.getData()!=null && apiResult.getData() instanceof String){
				        			try {
										String realJson = AESEncrypt.decrypt((String)apiResult.getData(), key);
										Gson gson = new Gson();
										WebContent data = gson.fromJson(realJson, WebContent.class);
										apiResult.setRealData(data);
									} catch (Exception e) {
										e.printStackTrace();
										// On a decrypt or parse exception the result is marked
										// with code -1 and the decode-error string and still flows
										// to onNext, rather than failing the stream.
										apiResult.setCode(-1);
										apiResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
									}
				        		}
				        	}
				            return Observable.just(apiResult);
				        }
					});
			addSubscription(observer, new Subscriber<YDModelResult<WebContent>>() {
				@Override
				public void onCompleted() {
				}
	
				@Override
				public void onError(Throwable e) {
					mvpView.onError(e);
				}
	
				@Override
				public void onNext(YDModelResult<WebContent> apiResult) {
					// Loading ends before the view receives the result, for decoded,
					// passed-through and code -1 results alike.
					getView().endLoading();
					mvpView.onGetGoodsRemarkResult(apiResult);
				}
	
			});
	}

}
