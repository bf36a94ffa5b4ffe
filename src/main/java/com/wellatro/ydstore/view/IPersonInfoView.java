/*
 * Callbacks for personal info: the profile data, an image upload returning ImageUploadRes, and a
 * raw result once the head image is saved.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.PersonInfoRes;
import com.wellatro.ydstore.model.upload.ImageUploadRes;

public interface IPersonInfoView {

    void onUploadImage(YDModelResult<ImageUploadRes> data);

    void onUploadHeadImgSuccess(YDModelResult data);

    void onError(Throwable error);

    void onGetPersonInfo(YDModelResult<PersonInfoRes> result);
}
