/*
 * Lets the user crop an image file to a square and hands the result back to the hosting activity.
 * The file path comes from the arguments bundle built by newInstance, and processLogic loads that
 * file into the crop view. The right navigation button starts the crop, which runs along with the
 * save on a background thread. The UI thread then ends the loading indicator, returns the saved
 * file path as the activity result with RESULT_OK, and finishes the activity; the back button
 * finishes without setting a result.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oginotihiro.cropview.CropUtil;
import com.oginotihiro.cropview.CropView;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.imageselect.utils.SDCardUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class CropViewFragment extends BaseMvpFragment {

    /**
     * Number of operations in progress; the loading overlay stays visible until this drops back to
     * zero.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    @BindView(R.id.crop_view)
    CropView cropView;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;

    private String path;
    private Bitmap croppedBitmap = null;

    /**
     * Stores the path under the "path" key that processLogic reads back, so the fragment must be
     * created here rather than with its bare constructor.
     */
    public static CropViewFragment newInstance( String path) {
        CropViewFragment fragment = new CropViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Each call must be matched by one endLoading call; for example two starts give a count of 2,
     * the first end leaves the overlay shown at 1 and the second hides it at 0.
     */
    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void endLoading() {
        synchronized (this) {
            synchronized (this) {
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_crop_view, null);
    }

    @Override
    protected void bindViews(View view) {
        // Binds against the base class's rootView rather than the view parameter.
        ButterKnife.bind(this, rootView);
        navigation_bar_right.setText("确定");
    }

    @Override
    protected void processLogic() {
        path = getArguments().getString("path");
        navigation_bar_right.setVisibility(View.VISIBLE);
        // Loads the image at the argument path as a file Uri and asks the crop view for a square
        // crop.
        cropView.of(Uri.fromFile(new File(path))).asSquare().initialize(getActivity());
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        navigation_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
                //离开页面后 getActivity() 为 null
                final Activity activity = getActivity();
                // Taking the cropped bitmap and writing it out run off the UI thread; only the
                // finishing steps are posted back, because they touch views and the activity.
                new Thread() {
                    @Override
                    public void run() {
                        croppedBitmap = cropView.getOutput();
                        // The output goes to one fixed file name under the SD card root directory,
                        // so every crop targets the same file.
                        Uri uri = Uri.fromFile(new File(SDCardUtils.getRootDir(),"cropped.jpg"));
                        CropUtil.saveOutput(activity, uri, croppedBitmap, 90);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endLoading();
                                Intent intent = new Intent();
                                // The path is rebuilt from the same directory and name used for
                                // the save, so the caller receives exactly where the crop was
                                // written.
                                intent.putExtra("path",new File(SDCardUtils.getRootDir(),"cropped.jpg").getAbsolutePath());
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        });
                    }
                }.start();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen sends no requests, so it has no presenter.
        return null;
    }
}
