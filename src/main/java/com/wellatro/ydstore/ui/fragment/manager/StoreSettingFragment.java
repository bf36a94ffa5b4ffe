/*
 * Shows a store's settings and sends edits to the server through StoreSettingPresenter.
 * processLogic first fills the views from the cached copy returned by StoreSettingRes.getFromSP,
 * and lazyLoad then fetches fresh data, which is cached again and redrawn. Each editable view
 * opens a YDDialogFragment tagged with a view tag; dialogCallback turns that tag into a request
 * code and sends an UpdateStoreInfoReq. When the server confirms, updateViews applies that same
 * stored request to the cache and redraws. The store image goes through gallery or camera, then a
 * crop screen, then an upload, and then a code 3 update.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.imageselect.activity.FolderListActivity;
import com.wellatro.ydstore.imageselect.bean.ImageFolderBean;
import com.wellatro.ydstore.imageselect.utils.SDCardUtils;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.StoreSettingRes;
import com.wellatro.ydstore.model.manager.UpdateStoreInfoReq;
import com.wellatro.ydstore.model.upload.ImageUploadRes;
import com.wellatro.ydstore.presenter.StoreSettingPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.fragment.SelectImageDialogFragment;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.ui.view.InterceptLinearLayout;
import com.wellatro.ydstore.utils.DataDeal;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.IStoreSettingView;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

/**
 * 店铺设置
 */

public class StoreSettingFragment extends BaseMvpFragment<StoreSettingPresenter> implements IStoreSettingView,IFragmentDialog,View.OnClickListener{

    /**
     * Bundle key under which each dialog carries the view tag below, so dialogCallback can tell
     * which field was edited. The avatar dialog uses 100 instead of any of these constants.
     */
    private static final String ViewTag = "view_tag";
    private static final int BusinessViewTag = 1;
    private static final int OrderViewTag = 2;
    private static final int DayoffViewTag = 3;
    private static final int NoticeViewTag = 4;
    private static final int HeaderViewTag = 5;
    private static final int StoreNameViewTag = 6;
    private static final int StoreAddressViewTag = 7;
    private static final int DeliveryFeeViewTag = 8;
    private static final int WithOutDeliveryFeeViewTag = 9;
    private static final int BusinessLessViewTag = 10;
    private static final int BusinessTimeViewTag = 11;

    /**
     * Request codes for startActivityForResult. They also double as the "type" values the image
     * dialog returns to dialogCallback.
     */
    private static final int SelectImg = 1;
    private static final int TakePhoto = 2;

    /**
     * Request code for the crop screen; its result holds the cropped image path under "path".
     */
    private static final int CropView = 3;
    @BindView(R.id.navigation_bar_back)TextView navigation_back;
    @BindView(R.id.navigation_bar_title) TextView navigation_title;
    @BindView(R.id.navigation_bar) View navigation_bar;
    @BindView(R.id.alert_notice)TextView alert_notice;

    @BindView(R.id.do_busniess_ll) LinearLayout do_busniess_ll;
    @BindView(R.id.do_order_ll)LinearLayout do_order_ll;
    @BindView(R.id.day_off_ll)LinearLayout day_off_ll;

    @BindView(R.id.do_busniess_tv) TextView do_business_tv;
    @BindView(R.id.do_busniess_iv) ImageView do_busniess_iv;

    @BindView(R.id.do_order_tv) TextView do_order_tv;
    @BindView(R.id.do_order_iv) ImageView do_order_iv;

    @BindView(R.id.day_off_tv) TextView day_off_tv;
    @BindView(R.id.day_off_iv)ImageView day_off_iv;

    @BindView(R.id.notice_tv) TextView notice_tv;

    @BindView(R.id.store_head) ImageView store_head;
    @BindView(R.id.store_name) TextView store_name;
    @BindView(R.id.phone) TextView phone;
    @BindView(R.id.store_address) TextView store_address;
    @BindView(R.id.delivery_fee) TextView delivery_fee;
    @BindView(R.id.without_delivery_fee) TextView without_delivery_fee;
    @BindView(R.id.work_time) TextView work_time;
    @BindView(R.id.intercept_ll)InterceptLinearLayout intercept_ll;
    @BindView(R.id.loading_view_ll)View loading_view_ll;
    @BindView(R.id.store_z_code) TextView store_z_code;
    @BindView(R.id.store_status)LinearLayout store_status;
    @BindView(R.id.integral)TextView integral;
    /**
     * The last request sent. The success callback reads it back in updateViews, so it must still
     * hold that request when the response arrives.
     */
    private UpdateStoreInfoReq updateStoreInfoReq;//修改店铺信息请求数据模型
    /**
     * Settings currently on screen, replaced on every call to update. The reserve-status dialog
     * reads its notice from here.
     */
    private StoreSettingRes mStoreSettingRes; //店铺设置信息模型
    /**
     * Input text from the last status dialog (business, reserve or day off).
     */
    private String mNotice = ""; //公告内容

    @Override
    protected StoreSettingPresenter createPresenter() {
        return new StoreSettingPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, and the views are bound here before setListener touches them.
        View view = inflater.inflate(R.layout.fragment_store_setting,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void processLogic() {
        // Shows cached settings at once, so the screen is filled before the lazyLoad fetch
        // returns.
        update(StoreSettingRes.getFromSP());
    }


    @Override
    protected void setListener() {
        // Every listed view routes to onClick, which switches on the view id.
        navigation_back.setOnClickListener(this);
        alert_notice.setOnClickListener(this);

        do_busniess_ll.setOnClickListener(this);
        do_order_ll.setOnClickListener(this);
        day_off_ll.setOnClickListener(this);
        store_head.setOnClickListener(this);
        store_name.setOnClickListener(this);
        phone.setOnClickListener(this);
        store_address.setOnClickListener(this);
        delivery_fee.setOnClickListener(this);
        without_delivery_fee.setOnClickListener(this);
        work_time.setOnClickListener(this);
        store_z_code.setOnClickListener(this);
        store_head.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Fetch on first visible load; the result comes back in onGetStoreSettingSuccess or
        // onError, both of which hide the loading view.
        getData();
    }

    private void getData(){
        showLoadingView(true);
        mvpPresenter.doGetData();
    }

    private void doUpdateStoreStatus(int code,String address){
        // A null input becomes an empty string before it goes into the request.
        address = address == null?"":address;
        showLoadingView(true);
        // The view tag is sent as the status value via code % 3. For example, BusinessViewTag 1
        // gives "1", OrderViewTag 2 gives "2", and DayoffViewTag 3 gives "0"; updateViews maps 0
        // back to 3.
        updateStoreInfoReq = UpdateStoreInfoReq.newInstance(1,"" + code % 3,address);
        mvpPresenter.doUpdateStoreStatus(updateStoreInfoReq);
    }

    /**
     * Sends a single field change; code comes from getCodeWithViewTag and value is already a
     * string.
     */
    private void doUpdate(int code,String value){
        showLoadingView(true);
        updateStoreInfoReq = UpdateStoreInfoReq.newInstance(code,value);
        mvpPresenter.doUpdateStoreStatus(updateStoreInfoReq);
    }
    @Override
    public void onGetStoreSettingSuccess(YDModelResult<StoreSettingRes> resYDModelResult) {
        if(resYDModelResult != null){
            if(resYDModelResult.getCode() != 0){
                ToastUtils.showToast(resYDModelResult.getMessage());
            }else {
                if(resYDModelResult.getRealData() != null){
                    StoreSettingRes realData = resYDModelResult.getRealData();
                    realData.saveToSP();
                    update(resYDModelResult.getRealData());
                }else {
                    ToastUtils.showToast(resYDModelResult.getMessage());
                }
            }
        }else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        showLoadingView(false);
    }

    @Override
    public void onUploadStoreStatusSuccess(YDModelResult resYDModelResult) {
        if(resYDModelResult != null){
            if(resYDModelResult.getCode() != 0){
                ToastUtils.showToast(resYDModelResult.getMessage());
            }else {
                ToastUtils.showToast(resYDModelResult.getMessage());
                try {
                    updateViews();
                }catch (NumberFormatException e){
                    e.printStackTrace();

                }

            }
        }else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        showLoadingView(false);
    }

    @Override
    public void onError(Throwable e) {
        // Rethrows so the catch clauses can branch on the exception type; both branches currently
        // show the same request-error text.
        try {
            throw e;
        } catch (ConnectException ce) {
            //网络请求异常错误
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));

        } catch (Throwable tr) {
            ToastUtils.showToast(getResources().getString(R.string.intf_request_error));
        }
        showLoadingView(false);
    }

    @Override
    public void onUploadImage(YDModelResult<ImageUploadRes> ydModelResult) {
        if(ydModelResult != null){
            if(ydModelResult.getCode() != 0){
                ToastUtils.showToast(ydModelResult.getMessage());
                showLoadingView(false);
            }else {
                // Code 3 is the image field (HeaderViewTag in getCodeWithViewTag). The relative
                // path goes in as the value, and updateViews later turns it into a full URL with
                // ImageLoaderUtils.fileUrl.
                updateStoreInfoReq = UpdateStoreInfoReq.newInstance(3,ydModelResult.getRealData().getRelativePath(),ydModelResult.getRealData().getFileId() + "");
                mvpPresenter.doUpdateStoreStatus(updateStoreInfoReq);
            }
        }else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
            showLoadingView(false);
        }
    }

    /**
     * 请求成功,更新本地数据,更新界面
     */
    private void updateViews(){
        // Works from the request saved when it was sent, not from the server reply, and edits a
        // fresh copy loaded from the cache.
        String value_new = updateStoreInfoReq.getValue();

        StoreSettingRes storeSettingRes = StoreSettingRes.getFromSP();

        switch (updateStoreInfoReq.getCode()){
            case 1:
                // A status of 0 is stored as 3, so day off (sent as "0") is saved as 3 and
                // setStoreStatus selects the third group. For status 2 (reserve), value1 is also
                // saved as the reserve notice.
                storeSettingRes.setBusinessStatus(DataDeal.getInstance().parseInt(value_new) == 0 ?3:DataDeal.getInstance().parseInt(value_new));
                if(2 == DataDeal.getInstance().parseInt(value_new)){
                    storeSettingRes.setReserveNotice(updateStoreInfoReq.getValue1());
                }
                break;
            case 2:
                storeSettingRes.setNotice(value_new);
                break;
            case 3:
                storeSettingRes.setBannerImg(ImageLoaderUtils.fileUrl(value_new));
                break;
            case 4:
                storeSettingRes.setName(value_new);
                break;
            case 5:
                // Long.parseLong throws on a non-numeric value; the caller catches this, and the
                // throw skips saveToSP below.
                storeSettingRes.setDeliverAmount(Long.parseLong(value_new));
                break;
            case 6:
                storeSettingRes.setFullFreeDeliverAmount(Long.parseLong(value_new));
                break;
            case 8:
                storeSettingRes.setBusinessTime(value_new);
                break;
            case 9:
                storeSettingRes.setAddress(value_new);
                break;
            // Code 7 and any other unlisted code fall here and change nothing, but the cache is
            // still saved and redrawn.
            default:
                break;

        }
        // Saved first and then read back, so the screen shows exactly what was stored.
        storeSettingRes.saveToSP();
        update(StoreSettingRes.getFromSP());
    }

    /**
     * 对话框结果回调,依据viewTag修改数据
     * @param bundle
     */
    @Override
    public void dialogCallback(Bundle bundle) {
        // Only resultflag 1 counts as confirmed; any other value, including a missing key (0),
        // shows the cancel message.
        boolean result = bundle.getInt("resultflag") == 1;
        if(result){
            switch (bundle.getInt(ViewTag)){
                case BusinessViewTag:
                case OrderViewTag:
                case DayoffViewTag:
                    // The status dialogs return their text under "input_string", which is kept
                    // here and sent with the status.
                    mNotice = bundle.getString("input_string");
                    // The view tag itself is the status code given to doUpdateStoreStatus.
                    doUpdateStoreStatus(bundle.getInt(ViewTag),bundle.getString("input_string"));
                    break;
                case NoticeViewTag:
                case StoreNameViewTag:
                case StoreAddressViewTag:
                case BusinessLessViewTag:
                case BusinessTimeViewTag:
                    // Text fields map through getCodeWithViewTag; for example StoreAddressViewTag
                    // 7 becomes code 9.
                    doUpdate(getCodeWithViewTag(bundle.getInt(ViewTag)),bundle.getString("input_string"));
                    break;
                case DeliveryFeeViewTag:
                case WithOutDeliveryFeeViewTag:
                    // Fee dialogs return a long under "delivery_fee", which is sent as its decimal
                    // string, so 500 becomes "500".
                    doUpdate(getCodeWithViewTag(bundle.getInt(ViewTag)),bundle.getLong("delivery_fee") + "");
                    break;
                // 100 is the tag set when onClick opens the image dialog; "type" then chooses
                // gallery or camera.
                case 100: //头像选择对话框
                    switch (bundle.getInt("type")){
                        case SelectImg:
                            // Goes through the permission check before opening the picker.
                            onSingleClick(null);
                            break;

                        case TakePhoto:
                            File temp = getTempImage();
                            // getTempImage returns null when external storage is not mounted, so
                            // the camera is never started.
                            if (temp == null) {
                                ToastUtils.showToast("存储卡不可用");
                                break;
                            }
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // The camera writes the full image into the temp file.
                            // onActivityResult therefore reads that file again instead of the
                            // intent data.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                            startActivityForResult(intent, TakePhoto);
                            break;
                    }
                    break;
            }
        }else {
            ToastUtils.showToast("取消修改");
        }
    }

    private void setStoreStatus(int businessStatus){

        for(int i = 0; i < store_status.getChildCount(); i++) {
            if( store_status.getChildAt(i) instanceof LinearLayout){
                LinearLayout childAt = (LinearLayout) store_status.getChildAt(i);
                for (int j = 0; j < childAt.getChildCount(); j++) {
                    childAt.getChildAt(j).setSelected(businessStatus == i + 1);
                }
            }

        }
    }

    private void update(final StoreSettingRes storeSettingRes){
        // Kept as the current settings, which the reserve dialog in onClick reads.
        this.mStoreSettingRes = storeSettingRes;
        setStoreStatus(this.mStoreSettingRes.getBusinessStatus());
        notice_tv.setText(mStoreSettingRes.getNotice());
        ImageLoaderUtils.displayImage(storeSettingRes.getBannerImg(),store_head);
        store_name.setText(storeSettingRes.getName());
        phone.setText(storeSettingRes.getMobile());
        store_address.setText(storeSettingRes.getAddress());
        // Fee amounts are stored as longs and formatted for display by StringUtils.realMoney.
        delivery_fee.setText(StringUtils.realMoney(storeSettingRes.getDeliverAmount()));
        without_delivery_fee.setText(StringUtils.realMoney(storeSettingRes.getFullFreeDeliverAmount()));
        work_time.setText(storeSettingRes.getBusinessTime());
        // The store's points are shown with the unit character appended.
        integral.setText(storeSettingRes.getStorePoint() + "分");
    }

    @Override
    public void onClick(View v) {
        // Each editable field opens a dialog prefilled from the cached settings. The dialog's
        // answer returns through dialogCallback with the same view tag.
        switch (v.getId()){
            case R.id.navigation_bar_back:
                getActivity().finish();
                break;
            case R.id.alert_notice:{
                showNoticeStyle(NoticeViewTag,"修改公告",StoreSettingRes.getFromSP().getNotice(),"");
            }
                break;
            case R.id.do_busniess_ll:{
                // The three-character status word in the title is set to 18dp through an
                // AbsoluteSizeSpan that covers its first occurrence. The same pattern repeats for
                // the reserve and day-off titles.
                String text = getResources().getString(R.string.manager_store_setting_business_title);
                int i = text.indexOf("营业中");
                Spanned spanned = new SpannableString(text);
                ((SpannableString) spanned).setSpan(new AbsoluteSizeSpan(MobileUtils.dip2px(getContext(),18)),i,i + 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showStoreStatusBusinessStyle(BusinessViewTag,spanned,getResources().getString(R.string.manager_store_setting_business_alert_msg));
            }
                break;
            case R.id.do_order_ll:{ //可预订
                String text = getResources().getString(R.string.manager_store_setting_order_title);
                int i = text.indexOf("可预定");
                Spanned spanned = new SpannableString(text);
                ((SpannableString) spanned).setSpan(new AbsoluteSizeSpan(MobileUtils.dip2px(getContext(),18)),i,i + 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The input is prefilled with the current reserve notice, or empty when settings
                // or the notice are null.
                showStoreStatusOrderStyle(OrderViewTag, spanned,"可预订状态公告",mStoreSettingRes == null || mStoreSettingRes.getReserveNotice() == null ? "":mStoreSettingRes.getReserveNotice(),"今天考试，晚上8点半后开始送货",getResources().getString(R.string.manager_store_setting_order_alert_msg));
            }
                break;
            case R.id.day_off_ll:{
                String text = getResources().getString(R.string.manager_store_setting_day_off_title);
                int i = text.indexOf("休息中");
                Spanned spanned = new SpannableString(text);
                ((SpannableString) spanned).setSpan(new AbsoluteSizeSpan(MobileUtils.dip2px(getContext(),18)),i,i + 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showStoreStatusBusinessStyle(DayoffViewTag, spanned,getResources().getString(R.string.manager_store_setting_day_off_alert_msg));
            }
                break;
            case R.id.store_head:{
                // The image dialog is tagged 100 and receives this fragment as a Serializable
                // callback. Unlike the other edit dialogs, it is shown on getFragmentManager.
                SelectImageDialogFragment f = new SelectImageDialogFragment();
                Bundle b = new Bundle();
                b.putInt(ViewTag,100);
                b.putSerializable("callback",this);
                f.setArguments(b);
                f.setCancelable(false);
                f.show(getFragmentManager(),"dialog");
            }
                break;
            case R.id.store_name:{
                String name = StoreSettingRes.getFromSP().getName();
                name = name == null?"":name;
                // The hint repeats the current name when there is one, otherwise it is empty.
                showNoticeStyle(StoreNameViewTag,"店铺名称",name,name.length() > 0? name :"");
            }
                break;
            case R.id.phone:{
                // The phone number is changed on a separate ManagerActivity screen, not in a
                // dialog. The text currently shown is passed under "mobile".
                Intent intent = new Intent(getActivity(), ManagerActivity.class);
                intent.putExtra("fragment", ManagerActivity.ChangeMobileFragment);
                Bundle bundle = new Bundle();
                bundle.putString("mobile",phone.getText().toString());
                intent.putExtra("bundle", bundle);
                getActivity().startActivity(intent);
            }
                break;
            case R.id.store_address:{
                String address = StoreSettingRes.getFromSP().getAddress();
                address = address == null?"":address;
                // An empty address gets a sample address as its hint.
                showNoticeStyle(StoreAddressViewTag,"店铺地址",address,address.length() > 0? address :"河北省石家庄市新华区");
            }
                break;
            case R.id.delivery_fee:{
                showDeliveryFeeStyle(DeliveryFeeViewTag,"配送费",StoreSettingRes.getFromSP().getDeliverAmount());
            }
                break;
            case R.id.without_delivery_fee:{
                showDeliveryFeeStyle(WithOutDeliveryFeeViewTag,"免配送费",StoreSettingRes.getFromSP().getFullFreeDeliverAmount());
            }
                break;
            case R.id.work_time:{
                String work_time = StoreSettingRes.getFromSP().getBusinessTime();
                work_time = work_time == null?"":work_time;
                // An empty business time gets a sample schedule as its hint.
                showNoticeStyle(BusinessTimeViewTag,"营业时间",work_time,work_time.length() > 0? work_time :"周一到周五20:30/周末全天");
            }
                break;
            case R.id.store_z_code:{
                String qrcode = StoreSettingRes.getFromSP().getQrcode();

                // The QR code dialog, style 9, is cancelable and carries no view tag and no
                // callback, so it returns nothing to dialogCallback.
                YDDialogFragment f = new YDDialogFragment();
                Bundle b = new Bundle();
                b.putString("title","");
                b.putString("input_string",qrcode == null? "":qrcode);
                b.putInt("dialogstyle",9);
                f.setArguments(b);
                f.setCancelable(true);
                f.show(getFragmentManager(),"dialog");
            }
                break;
        }
    }

    /**
     * 显示配送费对话框
     */
    private void showDeliveryFeeStyle(int viewTag,CharSequence title,long delivery_fee){
        // Fee editor, style 4, prefilled with the current amount as a long. Like the other edit
        // dialogs it is not cancelable, so back and outside taps do not dismiss it.
        YDDialogFragment f = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putInt(ViewTag,viewTag);
        b.putInt("dialogstyle",4);
        b.putCharSequence("title",title);
        b.putLong("delivery_fee",delivery_fee);
        b.putSerializable("callback",this);
        f.setArguments(b);
        f.setCancelable(false);
        f.show(getChildFragmentManager(),"dialog");
    }

    /**
     * 设置店铺状态显示对话框
     */
    private void showStoreStatusOrderStyle(int viewTag,CharSequence title,String sub_title,String input_string,String input_hint,String alert_msg){
        // Reserve-status dialog, style 2, with a title, a subtitle, the current notice as input, a
        // hint and an alert message.
        YDDialogFragment f = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putInt(ViewTag,viewTag);
        b.putInt("dialogstyle",2);
        b.putString("alert_msg",alert_msg);
        b.putCharSequence("title",title);
        b.putString("sub_title",sub_title);
        b.putString("input_string",input_string);
        b.putString("input_hint",input_hint);
        b.putSerializable("callback",this);
        f.setArguments(b);
        f.setCancelable(false);
        f.show(getChildFragmentManager(),"dialog");
    }

    /**
     * 公告样式弹出框
     */
    private void showNoticeStyle(int viewTag,CharSequence title,String input_string,String input_hint){
        // Single text input, style 3, used for the notice, name, address and business time.
        YDDialogFragment f = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putInt(ViewTag,viewTag);
        b.putInt("dialogstyle",3);
        b.putString("input_hint",input_hint);
        b.putString("input_string",input_string);
        b.putCharSequence("title",title);
        b.putSerializable("callback",this);
        f.setArguments(b);
        f.setCancelable(false);
        f.show(getChildFragmentManager(),"dialog");
    }

    /**
     * 显示数据修改页面
     */
    private void showStoreStatusBusinessStyle(int viewTag,CharSequence title,String alert_msg){
        // Status confirmation, style 1, which shows only a title and an alert message.
        YDDialogFragment f = new YDDialogFragment();
        Bundle b = new Bundle();
        b.putInt(ViewTag,viewTag);
        b.putInt("dialogstyle",1);
        b.putString("alert_msg",alert_msg);
        b.putCharSequence("title",title);
        b.putSerializable("callback",this);
        f.setArguments(b);
        f.setCancelable(false);
        f.show(getChildFragmentManager(),"dialog");
    }

    private void showLoadingView(boolean show){
        // Called with true before each request and with false on each completion path. It toggles
        // the intercept layout and the loading overlay together.
        intercept_ll.forbidden(show);
        loading_view_ll.setVisibility(show?View.VISIBLE:View.GONE);
    }

    public void onSingleClick(View view) {
        // With write permission the single-image picker opens under SelectImg. Otherwise
        // permission is requested, and a grant re-enters this method.
        if (PermissionsUtil.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FolderListActivity.startSelectSingleImgActivity(this, SelectImg);
        } else {
            requestWriteExternalStorage(SelectImg);
        }
    }

    /**
     * 选择照片结果回调,进入裁剪界面
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker, camera or crop does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SelectImg:
                    List<ImageFolderBean> selects;
                    // The picker returns its selection under "list"; only the first path is sent
                    // to cropping.
                    selects = (List<ImageFolderBean>) data.getSerializableExtra("list");
                    if (selects == null) return;
                    StringBuilder sb = new StringBuilder();
                    for (ImageFolderBean select : selects) {
                        sb.append(select.path).append("\n");
                    }

                    cropview(selects.get(0).path);
                    break;
                case TakePhoto:
                    // The camera result has no path of its own, so the same temp file given in
                    // EXTRA_OUTPUT is read again.
                    cropview(getTempImage().getAbsolutePath());
                    break;
                case CropView:
                    // The cropped file path starts the upload, which continues in onUploadImage.
                    uploadImage(data.getStringExtra("path"));
                    break;
            }
        }
    }

    private void cropview(String path){
        // The crop screen is a ManagerActivity hosting CropViewFragment, with the source path in
        // the "bundle" extra. Its result returns under CropView.
        Intent intent = new Intent(getContext(), ManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path",path);
        intent.putExtra("bundle",bundle);
        intent.putExtra("fragment", ManagerActivity.CropViewFragment);
        startActivityForResult(intent,CropView);
    }


    /**
     * 请求系统权限回调
     */
    public void requestWriteExternalStorage(final int flag) {
        // On grant, flag SelectImg calls onSingleClick again, which now finds the permission and
        // opens the picker. A denial only shows a message.
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() { //请求读写SdCard权限
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                switch (flag){
                    case SelectImg:
                        onSingleClick(null);
                        break;
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUtils.showToast("不能选择照片");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 获取拍照临时文件
     * @return
     */
    public File getTempImage() {
        //判断存储卡是否挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Every photo uses the same temp.jpg in the "image" directory, so each capture
            // overwrites the last. If createNewFile throws, the error is printed and the file
            // object is still returned.
            File f = new File(SDCardUtils.getRootDir("image"),"temp.jpg");
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return f;
        } else {
            return null;
        }

    }

    private void uploadImage(String path){
        // Loading stays visible through the upload and the code 3 update that onUploadImage chains
        // after it.
        showLoadingView(true);
        mvpPresenter.doUploadImage(path);
    }

    private int getCodeWithViewTag(int viewTag){
        // The three status tags share code 1, and the status value itself is built separately in
        // doUpdateStoreStatus. Any tag not listed gives 0.
        switch (viewTag){
            case BusinessViewTag:
            case OrderViewTag:
            case DayoffViewTag:
                return 1;
            case NoticeViewTag:
                return 2;
            case HeaderViewTag:
                return 3;
            case StoreNameViewTag:
                return 4;
            case StoreAddressViewTag:
                return 9;
            case DeliveryFeeViewTag:
                return 5;
            case WithOutDeliveryFeeViewTag:
                return 6;
            case BusinessLessViewTag:
                return 7;
            case BusinessTimeViewTag:
                return 8;
            default:
                return 0;
        }
    }
}
