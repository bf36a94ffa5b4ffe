/*
 * Loads the account overview and paged withdrawal records for a property view. Each method builds
 * a request with a key from StringUtils.nextKey(), decrypts a String payload with that key in a
 * flatMap and parses it with Gson into the real data. If that throws, the result is marked code -1
 * with the decode-error message. These steps decode whenever the payload is a String, whatever the
 * result code. Results go to onGetMyAccountData or onGetCashRecordData, and stream errors are
 * printed and sent to onError.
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
import com.wellatro.ydstore.model.manager.AccountRes;
import com.wellatro.ydstore.model.manager.CashRecord;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IPropertyView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MyPropertyPresenter extends BasePresenter<IPropertyView> {
	
	public MyPropertyPresenter(IPropertyView mvpView){
		super(mvpView);
	}
	
	/**
	 * 获取账户信息
	 */
	public void doGetMyAccountData(){
		// Final for capture by the Func1; the reply is decrypted with this same key.
		final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest = 
				RequestModelBuilder.newInstance(DefaultRequest.newInstance(),key).Builder();
		Observable<YDModelResult<AccountRes>> ob = 
				AppClient.getApiService().doAccount(ydModelRequest)
				.flatMap(new Func1<YDModelResult<AccountRes>, Observable<YDModelResult<AccountRes>>>() {
					public Observable<YDModelResult<AccountRes>> call(YDModelResult<AccountRes> apiDataBaseResult) {
						// Decoding depends only on the payload being a String; a null result or
						// non-String data passes through unchanged.
						if(apiDataBaseResult!=null && apiDataBaseResult.getData()!=null && apiDataBaseResult.getData() instanceof String){
		                    try {
								String realJson = AESEncrypt.decrypt((String)apiDataBaseResult.getData(), key);
								Gson gson = new Gson();
								AccountRes data = gson.fromJson(realJson, AccountRes.class);
								apiDataBaseResult.setRealData(data);
							} catch (Exception e) {
								e.printStackTrace();
								// A decrypt or parse exception overwrites whatever code the server
								// returned with -1, so the view sees the decode-error message
								// instead of the server's.
								apiDataBaseResult.setCode(-1);
								apiDataBaseResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
							}
		        		}
					return Observable.just(apiDataBaseResult);
				}
		});
		addSubscription(ob, new Subscriber<YDModelResult<AccountRes>>() {
			@Override public void onCompleted() {}
			@Override public void onError(Throwable e) {
				e.printStackTrace();
				mvpView.onError(e);
			}
			@Override public void onNext(YDModelResult<AccountRes> apiDataBaseResult) {
				mvpView.onGetMyAccountData(apiDataBaseResult);
			}
		});
	}
	
	/**
	 * 获取提现记录
	 */
	public void doGetCashRecordData(int curPage){
		// curPage goes into PageRequest.newInstance, so each page is fetched by a separate request
		// with its own key.
		final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest = 
				RequestModelBuilder.newInstance(PageRequest.newInstance(curPage),key).Builder();
		Observable<YDModelResult<PageResponse<CashRecord>>> ob = 
				AppClient.getApiService().doCashRecord(ydModelRequest)
				.flatMap(new Func1<YDModelResult<PageResponse<CashRecord>>, Observable<YDModelResult<PageResponse<CashRecord>>>>() {
					public Observable<YDModelResult<PageResponse<CashRecord>>> call(YDModelResult<PageResponse<CashRecord>> apiDataBaseResult) {
						// The same String-only rule as doGetMyAccountData applies, with no code 0
						// check before decrypting.
						if(apiDataBaseResult!=null && apiDataBaseResult.getData()!=null && apiDataBaseResult.getData() instanceof String){
		                    try {
								String realJson = AESEncrypt.decrypt((String)apiDataBaseResult.getData(), key);
								Gson gson = new Gson();
								// The TypeToken carries the CashRecord element type past erasure,
								// letting Gson build a PageResponse whose list holds CashRecord
								// objects.
								PageResponse<CashRecord> info = gson.fromJson(realJson,new TypeToken<PageResponse<CashRecord>>() {}.getType());
								apiDataBaseResult.setRealData(info);
							} catch (Exception e) {
								e.printStackTrace();
								apiDataBaseResult.setCode(-1);
								apiDataBaseResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
							}
		        		}
					return Observable.just(apiDataBaseResult);
				}
		});
		addSubscription(ob, new Subscriber<YDModelResult<PageResponse<CashRecord>>>() {
			@Override public void onCompleted() {}
			// Stream errors are printed and then forwarded to the view.
			@Override public void onError(Throwable e) {
				e.printStackTrace();
				mvpView.onError(e);
			}
			@Override public void onNext(YDModelResult<PageResponse<CashRecord>> apiDataBaseResult) {
				mvpView.onGetCashRecordData(apiDataBaseResult);
			}
		});
	}
	
}
