/*
 * Uploads one image file as a multipart request and prints the outcome to standard output. The
 * form carries the stored accessToken, or an empty string when none is saved, and the file under
 * the part name "file". The response data is written back to JSON and re-parsed into
 * ImageUploadRes so it can be stored as the result's real data. No view callback is made; both
 * success and error only print.
 */
package com.wellatro.ydstore.presenter;

import com.google.gson.Gson;
import com.wellatro.ydstore.base.AppClient;
import com.wellatro.ydstore.base.BaseApplication;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.StringUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TestPresenter extends BasePresenter {
    public TestPresenter(Object view) {
        super(view);
    }


    public void uploadImage(File file) {
        StringUtils.nextKey();

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("accessToken", SharedPreferencesMgr.getString("accessToken",""))
                .build();

        // The file's own name is sent as the part's filename, and the body streams the file with a
        // multipart/form-data media type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));

        addSubscription(AppClient.getApiService().doUploadImage(body,part)
                .flatMap(new Func1<YDModelResult<ImageUploadRes>, Observable<YDModelResult<ImageUploadRes>>>() {
                    @Override
                    public Observable<YDModelResult<ImageUploadRes>> call(YDModelResult<ImageUploadRes> st) {
                        // Unlike the encrypted calls, the data here is already parsed JSON, so it
                        // is serialized with Gson and read again as ImageUploadRes; a failure
                        // becomes code -1 with a localized message.
                        if (st != null && st.getCode() == 0 && st.getData() != null) {
                            try {
                                String s = new Gson().toJson(st.getData());
                                st.setRealData(new Gson().fromJson(s, ImageUploadRes.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                st.setCode(-1);
                                st.setMessage(BaseApplication.getInstance().getResources()
                                        .getString(com.wellatro.ydstore.R.string.intf_data_decode_error));
                            }
                        }
                        return Observable.just(st);
                    }
                }),
                new Subscriber<YDModelResult<ImageUploadRes>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        System.out.println(" ==deverr== TestPresenter.onError ==== ");
                    }

                    @Override
                    public void onNext(YDModelResult<ImageUploadRes> st) {
                        System.out.println(" ==dev== TestPresenter.onNext ==== ");
                        // Prints the uploaded file name when real data was set, otherwise the
                        // server or decode message.
                        System.out.println(st.getRealData() == null ? st.getMessage() : st.getRealData().getFileName());
                    }
                });
    }

}
