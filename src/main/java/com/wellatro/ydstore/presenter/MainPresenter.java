/*
 * Fetches start-page data and stores it in CacheHelper rather than showing it. doGetStartPage
 * sends a default request, decrypts the String payload with the request's key and parses it
 * through a TypeToken into a PageResponse of StartPageRes. The subscriber then caches the first
 * entry's firstImg image and stores the entry itself, or clears the cached start page when there
 * is nothing usable. No view callback is made, and errors are only printed.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.base.RequestModelBuilder;
import com.wellatro.ydstore.helper.CacheHelper;
import com.wellatro.ydstore.model.StartPageRes;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.DefaultRequest;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IMainView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MainPresenter extends BasePresenter<IMainView>{

	public MainPresenter(IMainView mvpView) {
		super(mvpView);
	}
	
	public void doGetStartPage() {
		final String key = StringUtils.nextKey();
		YDModelRequest ydModelRequest =
				RequestModelBuilder.newInstance(DefaultRequest.newInstance(), key)
						.Builder();
		Observable<YDModelResult<PageResponse<StartPageRes>>> observer = 
				AppClient.getApiService().startPage(ydModelRequest)
				.flatMap(new Func1<YDModelResult<PageResponse<StartPageRes>>, Observable<YDModelResult<PageResponse<StartPageRes>>>>() {
					@Override
					public Observable<YDModelResult<PageResponse<StartPageRes>>> call(
							YDModelResult<PageResponse<StartPageRes>> apiResult) {
			        	if(apiResult != null && apiResult.getCode() == 0){
			        		if(apiResult!=null && apiResult.getData()!=null && apiResult.getData() instanceof String){
			                    try {
									String realJson = AESEncrypt.decrypt((String)apiResult.getData(), key);
									Gson gson = new Gson();
									// A TypeToken keeps the StartPageRes element type, which a
									// plain Class argument loses to erasure, so Gson builds the
									// list items as StartPageRes.
									PageResponse<StartPageRes> info = gson.fromJson(realJson,new TypeToken<PageResponse<StartPageRes>>() {}.getType());
									apiResult.setRealData(info);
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
		addSubscription(observer, new Subscriber<YDModelResult<PageResponse<StartPageRes>>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Errors are printed only; neither the view nor the cache is touched.
				e.printStackTrace();
			}

			@Override
			public void onNext(YDModelResult<PageResponse<StartPageRes>> apiResult) {
				try {
					// For a list of three entries only index 0 is used; a result that is not ok,
					// has no real data or has an empty list sets the cached start page to null.
					if(apiResult.isOk() && apiResult.getRealData()!=null
							&& apiResult.getRealData().getList().size() > 0){
						StartPageRes res = apiResult.getRealData().getList().get(0);
						ImageLoaderUtils.cacheImage(res.firstImg);
						CacheHelper.getInstance().setStartPage(res);
					}else
						CacheHelper.getInstance().setStartPage(null);
								
				} catch (Exception e) {
					// Any exception thrown while caching, such as from a null list, is printed
					// here and not rethrown.
					e.printStackTrace();
				}			
			}
		});	
	}
}
