/*
 * Shows the store owner's profile as a list and lets the user change the contact phone or the
 * avatar. Rows come from the presenter once, on the first lazy load. Tapping the phone row opens a
 * change-mobile screen. Tapping the avatar row opens a dialog that calls back into dialogCallback.
 * From there, a camera shot or a gallery pick goes to a crop screen, then is uploaded, then is
 * saved as the new head image; each step is chained through onActivityResult and the presenter
 * callbacks. A shared in-flight counter keeps the loading view up until every pending request has
 * answered.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellatro.ydstore.model.manager.UpdateStoreInfoReq;
import com.wellatro.ydstore.model.myInterf.PersonInfoRes;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.presenter.PersonInfoPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.PersonInfoAdapter;
import com.wellatro.ydstore.ui.fragment.SelectImageDialogFragment;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.IPersonInfoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description：修改店铺信息
 */

public class PersonInfoFragment extends BaseMvpFragment<PersonInfoPresenter> implements IPersonInfoView, IFragmentDialog {

    /**
     * Request codes that tell onActivityResult which launched screen is answering.
     */
    private static final int SelectImg = 1;
    private static final int TakePhoto = 2;
    private static final int CropView = 3;

    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;//返回

    @BindView(R.id.loading_view_ll)
    View loading_view_ll;//loading

    /**
     * Number of requests still pending; each startLoading must be matched by exactly one
     * endLoading, or the loading view stays stuck or hides early.
     */
    AtomicInteger networkCount =  new AtomicInteger(0);
    private BaseQuickAdapter mAdapter = null;
    private List<PersonInfoRes.PersonInfoItem> mData = new ArrayList<>();

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    /**
     * 开启请求，开启等待框
     */
    private void startLoading() {
        synchronized (this){
            synchronized (this){
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 结束请求，关闭等待框
     */
    private void endLoading() {
        synchronized (this){
            synchronized (this){
                // Hides only when the last pending request ends. For example, an avatar upload
                // raises the count to 1, and a successful upload raises it to 2 before ending
                // itself, back to 1. The view therefore stays until onUploadHeadImgSuccess brings
                // it to 0.
                if(networkCount.decrementAndGet() == 0){
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_person_info,null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this,rootView);
    }

    @Override
    protected void processLogic() {
        navigation_bar_title.setText("我的信息");
        // createAdapter assigns mAdapter here. setListener dereferences mAdapter, so this must
        // have run first.
        initCommonRecyclerView(createAdapter(),new MyDecoration(getContext(),1));

    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows are told apart by their display key text, so these literals must match the
                // keys the server sends.
                if(mData.get(position).key.equals("联系电话")){
                    Intent intent = new Intent(getActivity(), ManagerActivity.class);
                    intent.putExtra("fragment", ManagerActivity.ChangeMobileFragment);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mData.get(position).value);
                    intent.putExtra("bundle", bundle);
                    getActivity().startActivity(intent);

                }else if(mData.get(position).key.equals("头像")){
                    SelectImageDialogFragment sdf = new SelectImageDialogFragment();
                    Bundle bd = new Bundle();
                    bd.putInt("viewTag",100);
                    // The fragment hands itself over as the dialog's callback, which is why it
                    // implements IFragmentDialog; the dialog's answer arrives in dialogCallback.
                    bd.putSerializable("callback",PersonInfoFragment.this);
                    sdf.setArguments(bd);
                    sdf.setCancelable(false);
                    sdf.show(getFragmentManager(),"dialog");
                }

            }
        });
    }
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Fetching only while the list is empty stops a repeated lazy load from appending the same
        // rows twice, since onGetPersonInfo uses addAll.
        if(mData.size()==0){
            startLoading();
            mvpPresenter.doGetPersonInfo();
        }

    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new PersonInfoAdapter(mData,getChildFragmentManager());
        return mAdapter;
    }

    /**
     * Presenter failures end one pending request, so the counter stays balanced whichever request
     * failed.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        endLoading();
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * 获取店铺信息
     * @param res
     */
    @Override
    public void onGetPersonInfo(YDModelResult<PersonInfoRes> res) {
        if(res!=null){
            if(res.getCode()==0){
                mData.addAll(res.getRealData().getList());
                mAdapter.notifyDataSetChanged();
            }else if(!dealCodeError(res)){
                ToastUtils.showToast(res.getMessage());
            }
        }else{
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs on every path, including a null result, to balance the startLoading in lazyLoad.
        endLoading();
    }

    @Override
    public void onUploadImage(YDModelResult<ImageUploadRes> res) {
        if(res!=null){
            if(res.getCode()==0){
                // The follow-up save is counted before this request's own endLoading below, so the
                // count never touches zero between the two calls.
                startLoading();
                // Kept in a field because onUploadHeadImgSuccess reads the saved value back from
                // it once the server confirms.
                updateStoreInfoReq = UpdateStoreInfoReq.newInstance(1,res.getRealData().getRelativePath(),res.getRealData().getFileId()+"");
                mvpPresenter.doEditorPersonHeadImage(updateStoreInfoReq);
            }else{
                ToastUtils.showToast(res.getMessage());
            }
        }else{
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }
    UpdateStoreInfoReq updateStoreInfoReq = null;
    @Override
    public void onUploadHeadImgSuccess(YDModelResult res) {
        if(res!=null){
            if(res.getCode()==0) {

                // Only the first avatar row is updated, and the adapter is refreshed once before
                // the loop stops.
                for (PersonInfoRes.PersonInfoItem item : mData) {
                    if (item.key.equals("头像")) {
                        item.img_1 = updateStoreInfoReq.getValue();
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }else{
                ToastUtils.showToast(res.getMessage());
            }
        }else{
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void dialogCallback(Bundle bundle) {
        // Only resultflag 1 continues. Type 2 captures a photo into the temp file, type 1 opens
        // the gallery picker, and other types do nothing.
        if (bundle.getInt("resultflag") == 1) {
            switch (bundle.getInt("type")) {
                case 2:
                    File temp = getTempImage();
                    // getTempImage returns null when external storage is not mounted, so the
                    // camera is never started without a file to write into.
                    if (temp == null) {
                        ToastUtils.showToast("存储卡不可用");
                        break;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                    startActivityForResult(intent,TakePhoto);
                    break;
                case 1:
                    onSingleClick(null);
                    break;
            }
        } else {
            ToastUtils.showToast("取消修改");

        }
    }

    public void requestWriteExternalStorage(final int flag) {
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //用户授予了该权限
                if (flag == 1) {

                    onSingleClick(null);
                }

            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                //用户拒绝了该权限
                ToastUtils.showToast("不能选择照片");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    public void onSingleClick(View view) {
        // The picker opens directly when storage write access is held; otherwise the permission
        // request re-enters this method once granted.
        if(PermissionsUtil.hasPermission(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            FolderListActivity.startSelectSingleImgActivity(PersonInfoFragment.this,SelectImg);
        }else{
            requestWriteExternalStorage(1);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the flow stops wherever the user backed out.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SelectImg:
                    List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                    if(list==null) return;
                    StringBuilder paths = new StringBuilder("");
                    for (ImageFolderBean bean : list) {
                        paths.append(bean.path);
                        paths.append("\n");
                    }
                    // Only the first selected image is cropped.
                    cropview(list.get(0).path);
                    break;
                case TakePhoto:
                    // The camera wrote to the fixed temp path, and getTempImage resolves that same
                    // file again here.
                    cropview(getTempImage().getAbsolutePath());
                    break;
                case CropView:
                    String cropViewPath = data.getStringExtra("path");
                    uploadImage(cropViewPath);
                    break;
            }
        }
    }
    /**
     * Opens ManagerActivity hosting the crop fragment, with the source path nested in a "bundle"
     * extra; the cropped path returns under request code CropView.
     */
    private void cropview(String path) {
        Intent intent = new Intent(getContext(), ManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        intent.putExtra("bundle", bundle);
        intent.putExtra("fragment", ManagerActivity.CropViewFragment);
        startActivityForResult(intent, CropView);
    }
    /**
     * Counted here; onUploadImage ends this count.
     */
    private void uploadImage(String path) {
        startLoading();
        mvpPresenter.doUploadImage(path);
    }
    /**
     * Returns one fixed file, so each capture reuses it. createNewFile leaves an existing file in
     * place, and an IOException is only printed, with the file still returned.
     */
    public File getTempImage() {
        File tempFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempFile=new File(
                    SDCardUtils.getRootDir("image") + File.separator + "temp.jpg");
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tempFile;
    }

}
