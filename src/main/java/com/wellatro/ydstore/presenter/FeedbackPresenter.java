/*
 * Handles the feedback screen with two independent calls: uploading an image as multipart form
 * data, and submitting feedback text with file ids and image links. The upload sends the stored
 * access token as one form part and the file as a part named "file". For a code-0 upload reply, a
 * Gson round trip converts the data into ImageUploadRes, and a conversion failure becomes code -1.
 * The feedback submit is a keyed request whose reply goes to the view undecoded.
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
import com.wellatro.ydstore.model.more.FeedbackReq;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.view.IFeedbackView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 意见反馈
 */

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {
    public FeedbackPresenter(IFeedbackView mvpView) {
        super(mvpView);
    }

    public void doUploadImage(String filePath) {
        // No existence check is made on the path before it is sent.
        File file = new File(filePath);
        StringUtils.nextKey();
        // The access token is read from shared preferences with an empty-string fallback and sent
        // as an ordinary form field alongside the file.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("accessToken", SharedPreferencesMgr.getString("accessToken", ""))
                .build();
        // The form field is named "file" and the filename is the file's own name; the body is
        // built from the File with the multipart/form-data media type.
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Observable<YDModelResult<ImageUploadRes>> observable = AppClient.getApiService().doUploadImage(body, file1)
                .flatMap(new Func1<YDModelResult<ImageUploadRes>, Observable<YDModelResult<ImageUploadRes>>>() {
                    @Override
                    public Observable<YDModelResult<ImageUploadRes>> call(YDModelResult<ImageUploadRes> model) {
                        if (model == null || model.getCode() != 0) {
                            return Observable.just(model);
                        }
                        // Unlike the encrypted endpoints, any non-null payload is converted, not
                        // only String ones.
                        if (model != null && model.getData() != null) {
                                // upload response is plain JSON, re-serialize it into the typed result
                                try {
                                    // Serializing the loosely typed data back to JSON and parsing
                                    // it again turns it into an ImageUploadRes.
                                    String decodeData = new Gson().toJson(model.getData());
                                    ImageUploadRes data = new Gson().fromJson(decodeData, ImageUploadRes.class);
                                    model.setRealData(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A conversion failure marks the reply with code -1 and the
                                    // decode-error message, and it then reaches onUploadImage as a
                                    // normal reply.
                                    model.setCode(-1);
                                    model.setMessage(BaseApplication.getInstance().getResources().getString(R.string.intf_data_decode_error));
                                }
                        }
                        return Observable.just(model);
                    }
                });
        addSubscription(observable, new Subscriber<YDModelResult<ImageUploadRes>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Stream or network errors are logged and then forwarded.
                e.printStackTrace();
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult<ImageUploadRes> model) {
                mvpView.onUploadImage(model);
            }
        });

    }

    /**
     * 意见反馈
     *
     * @param content 意见反馈的内容
     * @param fileIds 图片的文件id
     * @param imgUrls 图片链接
     */
    public void doSubmitFeedback(String content, String fileIds, String imgUrls) {
        String key = StringUtils.nextKey();
        // content, fileIds and imgUrls are each single strings passed unchanged into
        // FeedbackReq.newInstance.
        YDModelRequest<FeedbackReq> model = RequestModelBuilder.<FeedbackReq>newInstance(FeedbackReq.
                newInstance(content, fileIds, imgUrls), key).Builder();
        // The feedback reply is not decrypted and goes straight to onFeedback.
        Observable<YDModelResult> observable = AppClient.getApiService().doFeedBack(model);
        addSubscription(observable, new Subscriber<YDModelResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the upload, this error path does not print the stack trace.
                mvpView.onError(e);
            }

            @Override
            public void onNext(YDModelResult model) {
                mvpView.onFeedback(model);
            }
        });
    }
}
