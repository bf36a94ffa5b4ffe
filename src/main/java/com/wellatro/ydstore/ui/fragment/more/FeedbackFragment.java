/*
 * Collects feedback text and up to nine image paths, then uploads the images one at a time before
 * sending the text together with the joined upload results. The grid adapter shares mData, where a
 * null entry is the add-image cell; tapping it opens a picker dialog whose choice returns through
 * dialogCallback, and gallery or camera results arrive in onActivityResult and are inserted by
 * addImage. On submit, the non-null paths are copied into imgs. uploadImage and onUploadImage then
 * loop: each successful upload appends its id and path to sbid and sbUrl and starts the next one,
 * and an empty queue triggers doSubmitFeedback, whose reply lands in onFeedback.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.imageselect.activity.FolderListActivity;
import com.wellatro.ydstore.imageselect.bean.ImageFolderBean;
import com.wellatro.ydstore.imageselect.utils.SDCardUtils;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.presenter.FeedbackPresenter;
import com.wellatro.ydstore.ui.adapter.FeedbackImageAdapter;
import com.wellatro.ydstore.ui.fragment.SelectImageDialogFragment;
import com.wellatro.ydstore.ui.view.GridDivider;
import com.wellatro.ydstore.ui.view.InterceptLinearLayout;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFeedbackView;
import com.wellatro.ydstore.view.IFragmentDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseMvpFragment<FeedbackPresenter> implements IFeedbackView, IFragmentDialog {

    /**
     * Argument key carrying the caller tag to the picker dialog and back; dialogCallback only acts
     * when it reads back 100.
     */
    private static final String ViewTag = "view_tag";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; SelectImg
     * also serves as the flag for requestWriteExternalStorage.
     */
    private static final int SelectImg = 1;
    private static final int TakePhoto = 2;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @BindView(R.id.intercept_ll)
    InterceptLinearLayout intercept_ll;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.loading_text)
    TextView loading_text;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.feedback)
    EditText feedback;

    /**
     * Comma-joined relative paths of uploaded images, filled by onUploadImage and cleared on each
     * submit; sbid holds the matching file ids in the same order.
     */
    StringBuffer sbUrl = new StringBuffer();
    StringBuffer sbid = new StringBuffer();

    /**
     * Queue of local paths still to upload; uploadImage removes from its head, so it is empty by
     * the time the text is sent.
     */
    List<String> imgs = new ArrayList<>();

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    //***数据**************************************************
    private BaseQuickAdapter mAdapter;

    /**
     * Backing list shared with the grid adapter; null marks the add-image cell, which addImage
     * keeps last until the grid is full.
     */
    private List<String> mData = new ArrayList<>();

    /**
     * File the camera was told to write into, held across the capture activity and read back in
     * onActivityResult.
     */
    private String takePhotoPath = null;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feedback, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
        // Three-column grid; createAdapter assigns mAdapter here, and setListener relies on it
        // being set.
        initGridRecyclerView(createAdapter(), new GridDivider(getActivity()), 3);
    }

    @Override
    protected void processLogic() {
        loading_text.setText("正在上传");
        navigation_bar_title.setText("意见反馈");

    }

    @Override
    protected void setListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the null add-image cell reacts; taps on chosen images do nothing.
                if (mData.get(position) == null) {
                    SelectImageDialogFragment selectImageDialog = new SelectImageDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(ViewTag, 100);
                    // The dialog receives this fragment as its callback plus tag 100, which
                    // dialogCallback checks on the way back.
                    bundle.putSerializable("callback", FeedbackFragment.this);
                    selectImageDialog.setArguments(bundle);
                    selectImageDialog.setCancelable(false);
                    selectImageDialog.show(getFragmentManager(), "dialog");
                }
            }
        });

        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOnClick();
            }
        });

    }

    private void submitOnClick() {
        String feed = feedback.getText().toString();
        // Rebuild the upload queue from the current grid, skipping the null add-image cell.
        imgs.clear();
        for (String item : mData) {
            if (item != null) {
                imgs.add(item);
            }
        }

        // Text is required and images are optional; with no images, uploadImage goes straight to
        // the submit call.
        if (!StringUtils.isNotEmpty(feed)) {
            ToastUtils.showToast("请填写您的意见");
            return;
        }
        // Clear results from any earlier attempt so a retry starts with empty id and path lists.
        sbid.delete(0,sbid.length());
        sbUrl.delete(0,sbUrl.length());

        // Blocks touches and shows the overlay; every failure path turns it off, while success
        // leaves it on until the activity finishes.
        showLoadingView(true);
        uploadImage();
    }

    /**
     * Each call sends the head of the queue, and onUploadImage calls back here after a success, so
     * images go one at a time in grid order. Example: with paths A and B queued, A is uploaded,
     * then B, then the text is submitted with ids "idA,idB".
     */
    private void uploadImage() {
        if (imgs.size() > 0) {
            System.out.println(" ==== FeedbackFragment.uploadImage ==== " + imgs.get(0));
            mvpPresenter.doUploadImage(imgs.remove(0));
        } else {
            System.out.println(" ==== FeedbackFragment.uploadImage ==== 提交");
            mvpPresenter.doSubmitFeedback(feedback.getText().toString(), sbid.toString(), sbUrl.toString());
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        showLoadingView(false);
        // Seeds the add-image cell, which the grid shows as its first item.
        mData.add(null);
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new FeedbackImageAdapter(mData);
        return mAdapter;
    }

    private void showLoadingView(boolean show) {
        intercept_ll.forbidden(show);
        loading_view_ll.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dialogCallback(Bundle params) {
        // Ignores anything but resultflag 1 with tag 100, so only the dialog opened from the grid
        // is handled.
        int flag = params.getInt("resultflag");
        if (flag != 1) return;
        int viewTag = params.getInt(ViewTag);
        if (100 != viewTag) return;
        // Type 1 picks from the gallery; type 2 starts the camera with an output file, so the
        // image is written to a known path.
        int type = params.getInt("type");
        switch (type) {
            case 1:
                onSingleClick(null);
                break;
            case 2:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = getTempImage();
                // getTempImage returns null when external storage is not mounted.
                if (file == null) {
                    ToastUtils.showToast("存储卡不可用");
                    break;
                }
                takePhotoPath = file.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, TakePhoto);
                break;
        }
    }

    public void onSingleClick(View v) {
        // The folder picker needs write access to external storage; once the request is granted,
        // control comes back here.
        if (PermissionsUtil.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FolderListActivity.startSelectSingleImgActivity(this, SelectImg);//startActivityForResult
        } else {
            requestWriteExternalStorage(SelectImg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves mData unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case SelectImg:
                List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                if (list == null) return;
                StringBuilder sb = new StringBuilder();
                for (ImageFolderBean item : list) {
                    sb.append(item.path).append("\n");
                }
                // Only the first entry of the returned list is added.
                addImage(list.get(0).path);
                break;
            case TakePhoto:
                // Uses the path saved before the camera was launched, then clears it.
                addImage(takePhotoPath);
                takePhotoPath = null;
                break;
        }
    }

    public void requestWriteExternalStorage(final int flag) {
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                // Only a gallery request is retried after the grant.
                if (flag == SelectImg) {
                    onSingleClick(null);
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                ToastUtils.showToast("不能选择照片");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates an empty, timestamp-named .jpg under the "image" directory; a failed createNewFile
     * is only logged, and the File is still returned.
     */
    public File getTempImage() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File path = SDCardUtils.getRootDir("image");
            File file = new File(path, System.currentTimeMillis() + ".jpg");
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }
        return null;
    }

    private void addImage(String path) {
        // Below nine entries, the path goes in before the trailing null so the add cell stays
        // last. At nine (eight images plus the add cell), the null is removed and the path
        // appended, leaving nine images and no add cell. Example: [a,b,null] becomes [a,b,c,null];
        // [a..h,null] becomes [a..h,i].
        if (mData.size() < 9) {
            mData.add(mData.size() - 1, path);
        } else {
            mData.remove(null);
            mData.add(path);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast(e.getMessage());
        // Hiding the overlay lets the user submit again.
        showLoadingView(false);
    }

    @Override
    public void onUploadImage(YDModelResult<ImageUploadRes> res) {
        if (res != null) {
            if (res.getCode() == 0) {
                // A comma goes in only after an existing entry, so the first id and path have no
                // leading separator.
                if (sbid.length() > 0) {
                    sbid.append(",");
                }
                if (sbUrl.length() > 0) {
                    sbUrl.append(",");
                }
                // Appended in upload order, so the nth id matches the nth path.
                sbid.append(res.getRealData().getFileId());
                sbUrl.append(res.getRealData().getRelativePath());

                // Uploads the next queued image, or submits once the queue is empty.
                uploadImage();
                System.out.println(" ==== FeedbackFragment.onUploadImage ==== Success");
            } else {
                ToastUtils.showToast(res.getMessage());
                showLoadingView(false);
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
            showLoadingView(false);
        }
    }

    @Override
    public void onFeedback(YDModelResult res) {
        if (res != null) {
            if (res.getCode() == 0) {
                ToastUtils.showToast("提交成功");
                //延时中离开页面后 getActivity() 为 null
                final Activity activity = getActivity();
                // The screen closes 1500 ms after the success toast, and the overlay stays on
                // until then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 1500);

            } else {
                ToastUtils.showToast(res.getMessage());
                showLoadingView(false);
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
            showLoadingView(false);
        }
    }
}
