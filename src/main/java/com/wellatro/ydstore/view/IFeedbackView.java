/*
 * Callbacks for feedback with an image, where the upload returns ImageUploadRes and the submission
 * returns a raw result.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.upload.ImageUploadRes;

public interface IFeedbackView {

    void onUploadImage(YDModelResult<ImageUploadRes> data);

    void onFeedback(YDModelResult data);

    void onError(Throwable error);
}
