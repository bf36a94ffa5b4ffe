/*
 * Callbacks for store settings: the fetched StoreSettingRes, a raw result after a status upload,
 * and ImageUploadRes for images. Extending Serializable lets an instance be put into a Bundle.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.StoreSettingRes;
import com.wellatro.ydstore.model.upload.ImageUploadRes;

import java.io.Serializable;

public interface IStoreSettingView extends Serializable {

    void onGetStoreSettingSuccess(YDModelResult<StoreSettingRes> data);

    void onError(Throwable error);

    void onUploadStoreStatusSuccess(YDModelResult data);

    void onUploadImage(YDModelResult<ImageUploadRes> data);

}
