/*
 * Backs a profile screen with three network calls whose results go to IPersonInfoView callbacks.
 * doGetPersonInfo uses the key-then-decrypt pattern: the key used to build the request also
 * decrypts a String data field, which Gson then maps to PersonInfoRes. doUploadImage instead sends
 * a multipart form and converts the already-parsed data into ImageUploadRes without any
 * decryption. doEditorPersonHeadImage passes the raw result on. Decode failures become code -1
 * with a resource message, and chain errors are printed and then sent to onError.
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
import com.wellatro.ydstore.model.manager.UpdateStoreInfoReq;
import com.wellatro.ydstore.model.myInterf.PersonInfoRes;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.view.IPersonInfoView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PersonInfoPresenter extends BasePresenter<IPersonInfoView> {
    public PersonInfoPresenter(IPersonInfoView mvpView) {
        super(mvpView);
    }

    /**
     * 请求个人信息
     */
    public void doGetPersonInfo() {
        // Final so the flatMap callback can decrypt with it; it must be the same key that built
        // the request.
        final String key = StringUtils.nextKey();
        YDModelRequest req = RequestModelBuilder.newInstance(DefaultRequest.newInstance(), key).Builder();
        addSubscription(AppClient.getApiService().doGetPersonInfo(req).flatMap(new Func1<YDModelResult<PersonInfoRes>, Observable<YDModelResult<PersonInfoRes>>>() {
            @Override
            public Observable<YDModelResult<PersonInfoRes>> call(YDModelResult<PersonInfoRes> personInfoiesYDModelResult) {
                // Only code-0 replies with String data are decrypted; anything else passes through
                // untouched.
                if (personInfoiesYDModelResult != null
                        && personInfoiesYDModelResult.getCode() == 0) {
                    if (personInfoiesYDModelResult != null
                            && personInfoiesYDModelResult.getData() != null
                            && personInfoiesYDModelResult.getData() instanceof String) {
                        //解密
                        try {
                            String result = (String) personInfoiesYDModelResult.getData();
                            result = AESEncrypt.decrypt(result, key);
                            Gson gson = new Gson();
                            // A Class object is enough here because the target is not a
                            // parameterized type like the PageResponse types used elsewhere.
                            PersonInfoRes bean = gson.fromJson(result, PersonInfoRes.class);
                            personInfoiesYDModelResult.setRealData(bean);
                        } catch (Exception e) {
                            // Decryption or JSON errors turn the reply into code -1 with the
                            // decode-error string, and it still goes to onGetPersonInfo rather
                            // than onError.
                            e.printStackTrace();
                            //api数据解密失败
                            personInfoiesYDModelResult.setCode(-1);
                            personInfoiesYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(personInfoiesYDModelResult);
            }
        }), new Subscriber<YDModelResult<PersonInfoRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<PersonInfoRes> personInfoiesYDModelResult) {
                mvpView.onGetPersonInfo(personInfoiesYDModelResult);
            }
        });
    }

    /**
     * 上传头像
     *
     * @param path
     */
    public void doUploadImage(String path) {
        File file = new File(path);
        // The accessToken is read from SharedPreferences with an empty-string default and sent as
        // its own form field, so the request goes out with an empty value when none is stored.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("accessToken", SharedPreferencesMgr.getString("accessToken", ""))
                .build();

        // The file goes into a separate part named file, keeping its own file name, with the
        // multipart/form-data media type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // No key is generated for this call, and the reply is not decrypted.
        addSubscription(AppClient.getApiService().doUploadImage(body, part).flatMap(new Func1<YDModelResult<ImageUploadRes>, Observable<YDModelResult<ImageUploadRes>>>() {
            @Override
            public Observable<YDModelResult<ImageUploadRes>> call(YDModelResult<ImageUploadRes> imageUploadResYDModelResult) {
                if (imageUploadResYDModelResult != null
                        && imageUploadResYDModelResult.getCode() == 0) {
                    // Any non-null data is accepted, not only Strings. It is serialized back to
                    // JSON and read again as ImageUploadRes, which turns whatever object the
                    // response parser produced into the concrete type; for example, a map holding
                    // the upload fields becomes an ImageUploadRes with those fields.
                    if (imageUploadResYDModelResult != null
                            && imageUploadResYDModelResult.getData() != null) {
                        //转换为ImageUploadRes
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(imageUploadResYDModelResult.getData());
                            ImageUploadRes res = gson.fromJson(json, ImageUploadRes.class);
                            imageUploadResYDModelResult.setRealData(res);
                        } catch (Exception e) {
                            // If that conversion throws, the code becomes -1 with the same
                            // decode-error message used for decryption failures.
                            e.printStackTrace();
                            //api数据解析失败
                            imageUploadResYDModelResult.setCode(-1);
                            imageUploadResYDModelResult.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                        }
                    }
                }
                return Observable.just(imageUploadResYDModelResult);
            }
        }), new Subscriber<YDModelResult<ImageUploadRes>>() {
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
                mvpView.onUploadImage(imageUploadResYDModelResult);
            }
        });
    }

    /**
     * 修改头像
     *
     * @param req
     */
    public void doEditorPersonHeadImage(UpdateStoreInfoReq req) {
        // The key is created inline and not kept, since this reply is forwarded without
        // decryption; the subscriber works with the raw YDModelResult type.
        YDModelRequest ydMreq = RequestModelBuilder.newInstance(req, StringUtils.nextKey()).Builder();
        addSubscription(AppClient.getApiService().doEditorPersonHeadImage(ydMreq), new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult ydModelResult) {
                // Called for every reply, including nonzero codes, so onUploadHeadImgSuccess has
                // to check the code itself.
                mvpView.onUploadHeadImgSuccess(ydModelResult);
            }
        });
    }
}
