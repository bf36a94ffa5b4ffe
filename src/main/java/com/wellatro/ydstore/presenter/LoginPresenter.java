/*
 * Drives the login screen's three server calls: logging in with a mobile number and SMS code,
 * requesting that SMS verification code, and fetching the newest version info. Each builds a
 * YDModelRequest with a key from StringUtils.nextKey(). doLogin and doGetVersionInfo decrypt a
 * String payload with that key in a flatMap and parse it with Gson into the real data, marking the
 * result code -1 on failure. doGetVerificationCode hands the server result to the view unchanged.
 * Results go to view callbacks and stream errors to onError.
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
import com.wellatro.ydstore.model.myInterf.LoginReq;
import com.wellatro.ydstore.model.myInterf.LoginRes;
import com.wellatro.ydstore.model.myInterf.VerityCodeReq;
import com.wellatro.ydstore.model.myInterf.VersionRes;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.ILoginView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LoginPresenter extends BasePresenter<ILoginView>{

	public LoginPresenter(ILoginView mvpView) {
		super(mvpView);
	}
	
	/**
	 * id, mobile and smsCode are copied into a LoginReq that becomes the request body.
	 */
	public void doLogin(long id,String mobile, String smsCode) {
		LoginReq t = new LoginReq();
		t.setMobile(mobile);
        t.setId(id);
        t.setSmsCode(smsCode);
        // Final because the Func1 captures it; the reply is decrypted with the same key the
        // request was built with.
        final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(t,key).Builder();
       
		Observable<YDModelResult<LoginRes>> observer = AppClient
				.getApiService()
				.doLogin(ydModelRequest)
				.flatMap(
						new Func1<YDModelResult<LoginRes>, Observable<YDModelResult<LoginRes>>>() {
							@Override
							public Observable<YDModelResult<LoginRes>> call(
									YDModelResult<LoginRes> apiResult) {
								// Only a code 0 result carrying a String payload is decoded into
								// LoginRes; other results reach onDoLoginSuccess as received, even
								// when their code is non-zero.
								if (apiResult != null
										&& apiResult.getCode() == 0) {
									if (apiResult != null
											&& apiResult.getData() != null
											&& apiResult.getData() instanceof String) {
										try {
											String realJson = AESEncrypt
													.decrypt((String) apiResult
															.getData(), key);
											Gson gson = new Gson();
											LoginRes data = gson.fromJson(
													realJson, LoginRes.class);
											apiResult.setRealData(data);
										} catch (Exception e) {
											e.printStackTrace();
											// A decrypt or parse exception turns into code -1 with
											// the decode-error message instead of an Rx error, so
											// onDoLoginSuccess is called for it as well.
											apiResult.setCode(-1);
											apiResult.setMessage(BaseApplication
													.getInstance()
													.getResources()
													.getString(
															R.string.intf_data_decode_error));
										}
									}
								}
								return Observable.just(apiResult);
							}
						});
		addSubscription(observer, new Subscriber<YDModelResult<LoginRes>>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				mvpView.onError(e);
			}

			@Override
			public void onNext(YDModelResult<LoginRes> apiResult) {
				mvpView.onDoLoginSuccess(apiResult);
			}

		});
	}
	
	public void doGetVerificationCode(long id,String mobile){
		// Here the key is only passed to the request builder, since the reply is not decrypted.
		final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest = 
				RequestModelBuilder.newInstance(VerityCodeReq.newInstance(id,mobile), key).Builder();
        // With no flatMap step, the raw YDModelResult goes straight to onVerityCodeReq, its data
        // left in whatever form the server sent.
        addSubscription(AppClient.getApiService().doGetVerificationCode(ydModelRequest), 
        		new Subscriber<YDModelResult>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mvpView.onError(e);
					}

					@Override
					public void onNext(YDModelResult apiResult) {
						mvpView.onVerityCodeReq(apiResult);			
					}

    	});
    }
	
	public void doGetVersionInfo(){
		final String key = StringUtils.nextKey();
		// The version request has no body object; null is passed to the builder together with the
		// key.
		YDModelRequest ydModelRequest =
				RequestModelBuilder.newInstance(null,key).Builder();
		Observable<YDModelResult<VersionRes>> observer = 
				AppClient.getApiService().doGetNewstVersion(ydModelRequest)
				.flatMap(new Func1<YDModelResult<VersionRes>, Observable<YDModelResult<VersionRes>>>() {
					@Override
					public Observable<YDModelResult<VersionRes>> call(YDModelResult<VersionRes> apiResult) {
			        	// Same rule as doLogin: decode into VersionRes only for code 0 and a
			        	// String payload, otherwise pass the result on unchanged.
			        	if(apiResult != null && apiResult.getCode() == 0){
			        		if(apiResult!=null && apiResult.getData()!=null && apiResult.getData() instanceof String){
			    				try {
									String realJson = AESEncrypt.decrypt((String)apiResult.getData(), key);
									Gson gson = new Gson();
									VersionRes data = gson.fromJson(realJson, VersionRes.class);
									apiResult.setRealData(data);
								} catch (Exception e) {
									e.printStackTrace();
									apiResult.setCode(-1);
									apiResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
								}
			        		}
			        	}
			            return Observable.just(apiResult);
			        }
				});
		addSubscription(observer, new Subscriber<YDModelResult<VersionRes>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				mvpView.onError(e);
			}

			@Override
			public void onNext(YDModelResult<VersionRes> apiResult) {
				mvpView.onNewVersion(apiResult);			
			}
		});
	}
}
