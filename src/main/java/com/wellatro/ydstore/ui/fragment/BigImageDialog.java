/*
 * Full-screen dialog that shows one image and dismisses itself when the image is tapped.
 * newInstance stores the relative path in the arguments, so the path survives recreation.
 * onCreateDialog passes it through ImageLoaderUtils.fileUrl before loading.
 */
package com.wellatro.ydstore.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.utils.ImageLoaderUtils;

/**
 * 查看大图
 */
public class BigImageDialog extends DialogFragment {

    @BindView(R.id.big_image)
    ImageView big_image;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; data goes in
     * through newInstance instead.
     */
    public BigImageDialog() {
    }

    /**
     * @param img 图片相对路径
     */
    public static BigImageDialog newInstance(String img) {
        BigImageDialog dialog = new BigImageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("img", img);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_big_image);
        // A tap outside the image also closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Both dimensions are MATCH_PARENT so the image area fills the screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Binding happens after setContentView because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this, dialog);
        ImageLoaderUtils.displayImage(ImageLoaderUtils.fileUrl(getArguments().getString("img")), big_image);
        return dialog;
    }

    //点击图片关闭
    @OnClick(R.id.big_image)
    public void onViewClicked(View view) {
        dismiss();
    }
}
