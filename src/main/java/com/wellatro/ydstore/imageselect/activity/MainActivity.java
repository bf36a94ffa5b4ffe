/*
 * Demo screen for the image picker. Two click handlers start multi selection under request code 1
 * or single selection under request code 2, but only once write-external-storage permission is
 * held. Otherwise permission is requested and, when granted, the same handler runs again.
 * onActivityResult lists the chosen image paths, one per line, in a TextView.
 */
package com.wellatro.ydstore.imageselect.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.imageselect.bean.ImageFolderBean;
import com.wellatro.ydstore.utils.ToastUtils;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_select);
    }

    /**
     * Request code 1 must match the case in onActivityResult, which is where the selection comes
     * back.
     */
    public void onMultiClick(View view) {
        if (PermissionsUtil.hasPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FolderListActivity.startFolderListActivity(this, 1, null, 9);
        } else {
            requestWriteExternalStorage(1);
        }
    }

    public void onSingleClick(View view) {
        if (PermissionsUtil.hasPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FolderListActivity.startSelectSingleImgActivity(this, 2);
        } else {
            requestWriteExternalStorage(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and both request codes share one branch. data is read without
        // a null check.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    //拿到的是所选图片的路径
                    List<ImageFolderBean> selectedImages = (List<ImageFolderBean>) data.getSerializableExtra("list");
                    // A missing list leaves the TextView unchanged.
                    if (selectedImages == null) return;
                    StringBuilder stringBuilder = new StringBuilder();
                    // For example, paths a.jpg and b.jpg give the text "a.jpg\nb.jpg\n", with a
                    // trailing newline.
                    for (ImageFolderBean image : selectedImages) {
                        stringBuilder.append(image.path);
                        stringBuilder.append("\n");
                    }
                    TextView tv_image_path = (TextView) findViewById(R.id.tv_image_path);
                    tv_image_path.setText(stringBuilder.toString());
                    break;
            }
        }
    }

    /**
     * flag names the handler to re-run after the grant. Passing null as the view is fine because
     * neither handler reads it, and on re-entry hasPermission is true, so the picker starts.
     */
    public void requestWriteExternalStorage(final int flag) {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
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
                // On denial a toast is the only result; nothing is retried.
                ToastUtils.showToast("不能选择照片");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
