/*
 * Bottom dialog offering take photo, choose from album, or cancel. Each button goes to
 * onViewClicked. That calls callback, which dismisses the dialog and then sends the
 * IFragmentDialog obtained in onCreate a copy of the arguments with resultflag and type added.
 */
package com.wellatro.ydstore.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.view.IFragmentDialog;

/**
 * 选择图片：拍照 / 从相册选择
 * 结果通过 callback(IFragmentDialog) 返回：resultflag 1 选择，0 取消；type 1 相册，2 拍照；
 * 调用方传入的参数（如 viewTag）原样带回
 */
public class SelectImageDialogFragment extends DialogFragment {
    /**
     * Values returned under "type": 1 for the album, 2 for the camera.
     */
    private static final int SelectAlbum = 1;
    private static final int TakePhoto = 2;

    private IFragmentDialog mCallback;

    public SelectImageDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is obtained on every creation, including restore, with the saved state
        // passed along.
        mCallback = IFragmentDialog.takeCallback(this, savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_select_image);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Anchored to the bottom at full width; the height comes from the layout.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @OnClick({R.id.take_photo, R.id.select_album, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo:
                callback(1, TakePhoto);
                break;
            case R.id.select_album:
                callback(1, SelectAlbum);
                break;
            case R.id.cancel:
                // Cancel returns resultflag 0 and type 0, which is neither source.
                callback(0, 0);
                break;
        }
    }

    private void callback(int resultflag, int type) {
        dismiss();
        // A copy of the arguments lets values the caller passed in, such as viewTag, come back
        // with the result without changing the arguments themselves.
        Bundle bundle = new Bundle(getArguments());
        bundle.putInt("resultflag", resultflag);
        bundle.putInt("type", type);
        mCallback.dialogCallback(bundle);
    }
}
