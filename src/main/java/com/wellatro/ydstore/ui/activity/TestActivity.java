/*
 * Test screen that lets the user pick images from device folders, either up to nine at once or a
 * single one, after checking that write-external-storage permission is held. Both pick handlers
 * share request codes 1 and 2 with the permission helper. When permission is missing,
 * requestWriteExternalStorage receives the same code and, once permission is granted, re-runs the
 * matching click handler. onActivityResult lists the returned paths in a toast and passes the
 * first image file to the presenter for upload.
 */
package com.wellatro.ydstore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpActivity;
import com.wellatro.ydstore.imageselect.activity.FolderListActivity;
import com.wellatro.ydstore.imageselect.bean.ImageFolderBean;
import com.wellatro.ydstore.presenter.TestPresenter;
import com.wellatro.ydstore.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class TestActivity extends BaseMvpActivity<TestPresenter> {

    @Override
    protected TestPresenter createPresenter() {
        return new TestPresenter(null);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_test);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindViews() {

    }

    public void onClick(View v) {

    }

    public void onMultiClick(View v) {
        // Request code 1 with a limit of 9 opens the folder picker in multi-select mode. The same
        // code goes to the permission request so that the grant callback knows to retry this
        // handler.
        if (PermissionsUtil.hasPermission(getBaseContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            //选中多张
            FolderListActivity.startFolderListActivity(this, 1, null, 9);
        } else {
            requestWriteExternalStorage(1);
        }
    }

    public void onSingleClick(View v) {
        if (PermissionsUtil.hasPermission(getBaseContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            //选中一张
            FolderListActivity.startSelectSingleImgActivity(this, 2);
        } else {
            requestWriteExternalStorage(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    // Both request codes return their selection under the "list" extra. A missing
                    // list ends handling with no toast and no upload.
                    List<ImageFolderBean> imgs = (List<ImageFolderBean>) data.getSerializableExtra("list");

                    if (imgs == null) {
                        return;
                    }

                    //返回的图片
                    StringBuilder sb = new StringBuilder();
                    // Builds one line per returned path, so two picks give "a.jpg\nb.jpg\n" in a
                    // single toast. Only the first image is then uploaded.
                    for (ImageFolderBean bean : imgs) {
                        sb.append(bean.path);
                        sb.append("\n");
                    }
                    ToastUtils.showToast(sb.toString());

                    //上传一张
                    mvpPresenter.uploadImage(new File(imgs.get(0).path));

                    break;
            }
        }
    }

    /**
     * 权限：写外置存储
     *
     * @param flag 请求标识
     */
    public void requestWriteExternalStorage(final int flag) {
        PermissionsUtil.requestPermission(TestActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                // flag is the request code passed by the caller. The handler is re-invoked with a
                // null view, which works because neither handler reads its View argument; this
                // time it finds the permission held.
                switch (flag) {
                    case 1:
                        onMultiClick(null);
                        break;
                    case 2:
                        onSingleClick(null);
                        break;
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                // On denial only a toast is shown and no picker opens.
                ToastUtils.showToast("不能选择照片");
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

}
