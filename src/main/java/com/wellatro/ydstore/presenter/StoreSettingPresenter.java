/*
 * Handles store settings for the IStoreSettingView view: uploading an image file, loading the
 * current settings, and sending updated store info. The image upload sends a multipart form, and
 * its reply data is not decrypted but converted to ImageUploadRes through a Gson round trip.
 * Loading settings uses the keyed encrypt and decrypt pattern, where the reply is decrypted with
 * the key the request was built with and parsed into StoreSettingRes. The update call passes the
 * raw reply to the view. The three calls share no state apart from the view.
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
import com.wellatro.ydstore.model.manager.StoreSettingRes;
import com.wellatro.ydstore.model.manager.UpdateStoreInfoReq;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IStoreSettingView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StoreSettingPresenter extends BasePresenter<IStoreSettingView> {

    public StoreSettingPresenter(IStoreSettingView mvpView) {
        super(mvpView);
    }

    /**
     * The path is wrapped in a File without an existence check here. The file is sent as the form
     * part "file" under its own name, next to a separate body that carries the access token.
     */
    public void doUploadImage(String filePath) {
        File file = new File(filePath);
        // The access token is read from shared preferences under "accessToken"; if nothing is
        // stored, an empty string is sent.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("accessToken", SharedPreferencesMgr.getString("accessToken", ""))
                .build();
        //创建包含文件的请求体对象
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建MultipartBody.Part 实例
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The upload is not built through RequestModelBuilder and makes no key, so its reply is
        // not decrypted.
        Observable<YDModelResult<ImageUploadRes>> ydModelResultObservable = AppClient.getApiService().doUploadImage(requestBody, filePart)
                .flatMap(new Func1<YDModelResult<ImageUploadRes>, Observable<YDModelResult<ImageUploadRes>>>() {
                    @Override
                    public Observable<YDModelResult<ImageUploadRes>> call(YDModelResult<ImageUploadRes> ydModelResult) {
                        // There is no String check in this condition: any non-null data with code
                        // 0 goes on to the conversion below.
                        if (ydModelResult != null && ydModelResult.getCode() == 0 &&
                                ydModelResult != null && ydModelResult.getData() != null) {
                            try {
                                // The data is serialized back to JSON and parsed as
                                // ImageUploadRes, which turns whatever object the payload holds
                                // into the typed class. A payload that does not map to
                                // ImageUploadRes lands in the catch.
                                String responseData = new Gson().toJson(ydModelResult.getData());
                                ydModelResult.setRealData(new Gson().fromJson(responseData, ImageUploadRes.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A conversion failure is reported as code -1 with the
                                // decode-error message, and it still goes through onNext.
                                ydModelResult.setCode(-1);
                                ydModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(ydModelResult);
                    }
                });
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult<ImageUploadRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<ImageUploadRes> imageUploadResYDModelResult) {
                // The view receives the typed upload reply in realData when the conversion
                // succeeded.
                mvpView.onUploadImage(imageUploadResYDModelResult);
            }
        });
    }

    public void doGetData() {
        // Captured as final because the flatMap callback decrypts the settings reply with this
        // key.
        final String requestKey = StringUtils.nextKey();
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(DefaultRequest.newInstance(), requestKey).Builder();
        Observable<YDModelResult<StoreSettingRes>> ydModelResultObservable = AppClient.getApiService().doStoreSetting(ydModelRequest)
                .flatMap(new Func1<YDModelResult<StoreSettingRes>, Observable<YDModelResult<StoreSettingRes>>>() {
                    @Override
                    public Observable<YDModelResult<StoreSettingRes>> call(YDModelResult<StoreSettingRes> storeSettingResYDModelResult) {
                        // Only a code 0 reply whose data is a String is decrypted; any other reply
                        // reaches onGetStoreSettingSuccess unchanged.
                        if (storeSettingResYDModelResult != null && storeSettingResYDModelResult.getCode() == 0 &&
                                storeSettingResYDModelResult != null && storeSettingResYDModelResult.getData() != null && storeSettingResYDModelResult.getData() instanceof String) {
                            try {
                                // Decrypting with the request key gives the JSON text, which is
                                // parsed into a StoreSettingRes and stored as realData.
                                String storeSettingResStr = AESEncrypt.decrypt((String) storeSettingResYDModelResult.getData(), requestKey);
                                storeSettingResYDModelResult.setRealData(new Gson().fromJson(storeSettingResStr, StoreSettingRes.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decrypt or parse failure is turned into code -1 with the
                                // decode-error message, so the view has to check the code.
                                storeSettingResYDModelResult.setCode(-1);
                                storeSettingResYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(storeSettingResYDModelResult);
                    }
                });
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult<StoreSettingRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<StoreSettingRes> storeSettingResYDModelResult) {
                // Despite the callback name, this receives every emitted result, including code -1
                // and nonzero codes.
                mvpView.onGetStoreSettingSuccess(storeSettingResYDModelResult);
            }
        });
    }

    public void doUpdateStoreStatus(UpdateStoreInfoReq updateStoreStatusReq) {
        // The key is used only to build the update request; the update reply is not decrypted.
        final String requestKey = StringUtils.nextKey();
        YDModelRequest ydModelRequest = RequestModelBuilder.newInstance(updateStoreStatusReq, requestKey).Builder();
        // The caller's UpdateStoreInfoReq is wrapped and sent as given, and the reply is forwarded
        // without a flatMap step.
        Observable<YDModelResult> ydModelResultObservable = AppClient.getApiService().doEditorStoreInfo(ydModelRequest);
        addSubscription(ydModelResultObservable, new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult updateStoreStatusRes) {
                // Receives the raw update reply, so the view has to read its code to tell success
                // from failure.
                mvpView.onUploadStoreStatusSuccess(updateStoreStatusRes);
            }
        });
    }
}
