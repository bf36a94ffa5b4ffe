/*
 * Loads data for the manager screen through two independent requests: sales statistics via
 * doGetData and the newest notice via doGetNewNotice. Each call builds a default request with its
 * own key from StringUtils.nextKey() and decrypts a String payload with that key in a flatMap. It
 * parses the payload with Gson into the matching model as the real data, and marks the result code
 * -1 with the decode-error message if that fails. Results go to onGetSalesStatistics or
 * onGetNewNotice, and stream errors are printed and sent to onError. The two methods share no
 * state in this class.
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
import com.wellatro.ydstore.model.manager.SalesStatisticsRes;
import com.wellatro.ydstore.model.notice.NoticeItem;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IManagerView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ManagerPresenter extends BasePresenter<IManagerView>{

	public ManagerPresenter(IManagerView mvpView){
		super(mvpView);
	}
	
	public void doGetData(){
		// Final for capture in the Func1; the reply is decrypted with this same key.
		final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest =
				RequestModelBuilder.newInstance(DefaultRequest.newInstance(),key)
						.Builder();
		Observable<?> observer = 
				AppClient.getApiService().doSalesStatistics(ydModelRequest)
				.flatMap(new Func1<YDModelResult<SalesStatisticsRes>, Observable<?>>() {
					@Override
					public Observable<?> call(
							YDModelResult<SalesStatisticsRes> apiResult) {
			        	// Only code 0 with a String payload is decoded; otherwise the result
			        	// passes to the view unchanged and its real data stays unset.
			        	if(apiResult != null && apiResult.getCode() == 0){
			        		if(apiResult!=null && apiResult.getData()!=null && apiResult.getData() instanceof String){
			                    try {
									String realJson = AESEncrypt.decrypt((String)apiResult.getData(), key);
									Gson gson = new Gson();
									SalesStatisticsRes data = gson.fromJson(realJson, SalesStatisticsRes.class);
									apiResult.setRealData(data);
								} catch (Exception e) {
									e.printStackTrace();
									// Exceptions from decrypting or parsing are absorbed here, so
									// the view gets a code -1 result through onGetSalesStatistics
									// rather than onError.
									apiResult.setCode(-1);
									apiResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
								}
			        		}
			        	}
			            return Observable.just(apiResult);
			        }
				});
		addSubscription(observer, new Subscriber<YDModelResult<SalesStatisticsRes>>() {
			
			@Override public void onCompleted() {}
			
			@Override public void onError(Throwable e) {
				e.printStackTrace();
				mvpView.onError(e);
			}
			
			@Override public void onNext(YDModelResult<SalesStatisticsRes> apiResult) {
				mvpView.onGetSalesStatistics(apiResult);		
			}
		});
		
	}
	
	/**
	 * 获取最新的通知公告
	 */
	public void doGetNewNotice(){
		// A separate key is drawn for this request and reused below to decrypt its reply.
		final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest =
				RequestModelBuilder.newInstance(DefaultRequest.newInstance(),key).Builder();
		Observable<YDModelResult<NoticeItem>> obs = 
				AppClient.getApiService().doGetNewNotice(ydModelRequest)
				.flatMap(new Func1<YDModelResult<NoticeItem>, Observable<YDModelResult<NoticeItem>>>() {
		        public Observable<YDModelResult<NoticeItem>> call(YDModelResult<NoticeItem> apiDataBaseResult) {
		        	// Same rule as doGetData: decode into NoticeItem only for code 0 with a String
		        	// payload.
		        	if(apiDataBaseResult != null && apiDataBaseResult.getCode() == 0){
		        		if(apiDataBaseResult!=null && apiDataBaseResult.getData()!=null && apiDataBaseResult.getData() instanceof String){
		                    try {
								String realJson = AESEncrypt.decrypt((String)apiDataBaseResult.getData(), key);
								Gson gson = new Gson();
								NoticeItem data = gson.fromJson(realJson, NoticeItem.class);
								apiDataBaseResult.setRealData(data);
							} catch (Exception e) {
								e.printStackTrace();
								// A decode failure replaces code 0 with -1 and sets the localized
								// decode-error message, so onGetNewNotice receives it instead of
								// onError.
								apiDataBaseResult.setCode(-1);
								apiDataBaseResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
							}
		        		}
		        	}
		            return Observable.just(apiDataBaseResult);
		        }
		});
		addSubscription(obs, new Subscriber<YDModelResult<NoticeItem>>() {
			
			@Override public void onCompleted() {}
			
			// Stream errors are printed and also forwarded to the view.
			@Override public void onError(Throwable e) {
				e.printStackTrace();
				mvpView.onError(e);
			}
			
			@Override public void onNext(YDModelResult<NoticeItem> apiDataBaseResult) {
				mvpView.onGetNewNotice(apiDataBaseResult);			
			}

		});
	}
}
