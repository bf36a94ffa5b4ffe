/*
 * Shows a paged list of boxes in a RecyclerView together with an editable notice, talking to
 * SnackBoxPresenter through the ISnackBoxView callbacks. lazyLoad asks for page 1 and for the
 * notice. Each presenter callback updates the views and then lowers the in-flight counter raised
 * when its request started. Tapping an item or the right bar button opens ManagerActivity with
 * request code 100, and a result code of 0 clears the list and reloads page 1. Notice edits go
 * through a YDDialogFragment. Its dialogCallback holds the new text in newNotice until
 * onUpdateNotice confirms success and shows it.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.BoxRes;
import com.wellatro.ydstore.model.manager.NoticeRes;
import com.wellatro.ydstore.presenter.SnackBoxPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.SnackBoxAdapter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.ISnackBoxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SnackBoxFragment extends BaseMvpFragment<SnackBoxPresenter> implements ISnackBoxView, View.OnClickListener, IFragmentDialog {
    /**
     * Made visible by onError and whenever a box-list callback leaves mData empty, and hidden once
     * mData has items.
     */
    @BindView(R.id.no_data_layout)
    View noDataLayout;
    /**
     * Loading overlay. startLoading shows it and endLoading hides it only when networkCount drops
     * back to zero.
     */
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.navigation_bar_right)
    TextView navigation_bar_right;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.alert_notice)
    TextView alertNotice;
    @BindView(R.id.alert_notice_iv)
    ImageView alertNoticeIV;
    /**
     * Shows the current notice; its text is also the starting input of the edit dialog.
     */
    @BindView(R.id.notice_tv)
    TextView notice;


    /**
     * Assigned in createAdapter around the same mData instance, so changes to mData appear once
     * the adapter is notified. setListener dereferences it.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Number of requests in flight. Each startLoading must be paired with one endLoading. For
     * example, lazyLoad starts two requests (count 2), the first reply brings it to 1 with the
     * overlay still shown, and the second brings it to 0 and hides it.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    /**
     * Backing list shared with the adapter: pages are appended, onActivityResult clears it, and
     * item clicks index into it by adapter position.
     */
    private List<BoxRes> mData = new ArrayList<>();
    /**
     * Notice text waiting for the server to confirm the update; null means no edit is pending.
     */
    private String newNotice = null;


    public static SnackBoxFragment newInstance() {
        return new SnackBoxFragment();
    }

    @Override
    protected SnackBoxPresenter createPresenter() {
        return new SnackBoxPresenter(this);
    }

    /**
     * Raises the in-flight count and shows the overlay; callers must make sure a matching
     * endLoading runs in every reply path.
     */
    private void startLoading() {
        synchronized (this) {
            synchronized (this) {
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lowers the count and hides the overlay only when the last outstanding request has finished.
     */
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
        View view = inflater.inflate(R.layout.fragment_snack_box, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Binds the @BindView fields against the base class's rootView through
        // SnackBoxFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // The bar is styled first; createAdapter then sets mAdapter, which setListener needs.
        updateViewAttri();
        initCommonRecyclerView(createAdapter(), null);
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new SnackBoxAdapter(mData);
        return mAdapter;
    }

    private void updateViewAttri() {
        navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
        navigation_bar_right.setVisibility(View.VISIBLE);
        navigation_bar_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        navigation_bar_right.setTextColor(0xFFFFFFFF);
        navigation_bar_title.setTextColor(0xFFFFFFFF);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.left_arrow_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        navigation_bar_back.setCompoundDrawables(drawable, null, null, null);
        navigation_bar_back.setTextColor(0xFFFFFFFF);
        navigation_bar_title.setText("零食盒子");
        navigation_bar_right.setText("创建盒子");
        // The notice stays hidden until onGetCommonNotice or onUpdateNotice succeeds.
        notice.setText("");
        notice.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(this);
        navigation_bar_right.setOnClickListener(this);
        alertNotice.setOnClickListener(this);
        alertNoticeIV.setOnClickListener(this);

        // Passes the tapped box's name and id under the "bundle" extra. Request code 100 makes
        // onActivityResult reload the list on return.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), ManagerActivity.class);
                intent.putExtra("fragment", ManagerActivity.BoxDetailFragment);
                Bundle bundle = new Bundle();
                bundle.putString("title", mData.get(i).getName());
                bundle.putLong("boxid", mData.get(i).getId());
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 100);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_back:
                this.getActivity().finish();
                break;
            case R.id.navigation_bar_right:
                // Opens the box-creation screen with the same request code 100, so returning
                // refreshes the list in the same way.
                Intent intent = new Intent(getActivity(), ManagerActivity.class);
                intent.putExtra("fragment", ManagerActivity.CreateBoxFragment);
                Bundle bundle = new Bundle();
                bundle.putString("title", "创建盒子");
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 100);
                break;
            case R.id.alert_notice:
            case R.id.alert_notice_iv:
                // A non-cancelable dialog that receives the current notice as input and this
                // fragment as its serializable callback. It reports back through dialogCallback.
                YDDialogFragment dialogFragment = new YDDialogFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "修改公告");
                bundle1.putString("input_string", notice.getText().toString());
                bundle1.putInt("alert_all_notice", 1);
                bundle1.putInt("dialogstyle", 8);
                bundle1.putSerializable("callback", this);
                dialogFragment.setArguments(bundle1);
                dialogFragment.setCancelable(false);
                dialogFragment.show(getFragmentManager(), "dialog");
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loads only while the list is empty, so coming back to a filled fragment does not
        // refetch. The block starts two requests (one inside getData), each with its own
        // startLoading.
        if (mData.size() == 0) {
            getData(1);

            startLoading();
            mvpPresenter.doGetNotice();
        }
    }

    @Override
    protected void loadMoreDate(int currentPage) {
        super.loadMoreDate(currentPage);
        // A currentPage of Integer.MIN_VALUE is treated as past the last page: only a toast is
        // shown and no request or loading count is started.
        if (currentPage == Integer.MIN_VALUE) {
            ToastUtils.showToast(getString(R.string.last_page_info));
            return;
        }
        getData(currentPage);
    }

    /**
     * The matching endLoading runs in onGetBoxList or onError.
     */
    private void getData(int currentPage) {
        startLoading();
        mvpPresenter.doGetBoxList(currentPage);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Shows the empty layout even when earlier pages are already listed.
        noDataLayout.setVisibility(View.VISIBLE);
        endLoading();
    }

    @Override
    public void onGetBoxList(YDModelResult<PageResponse<BoxRes>> result) {
        // A null result or a non-zero code only shows a toast; the toast for a non-zero code
        // appears only when dealCodeError does not handle it. A code of 0 with an empty list
        // leaves mData unchanged.
        if (result != null) {
            if (result.getCode() != 0) {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            } else {
                if (result.getRealData().getList() != null && result.getRealData().getList().size() > 0) {
                    mData.addAll(result.getRealData().getList());
                    // Passes whether the server marked this as the last page (isLastPage == 1) and
                    // the range 0 to the new list size.
                    notifyDataSetChanged(result.getRealData().getIsLastPage() == 1, 0, mData.size());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // The empty layout follows the total list size, not just this reply, so an empty later
        // page still keeps earlier items shown.
        if (mData.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        endLoading();
    }

    @Override
    public void onGetCommonNotice(YDModelResult<NoticeRes> result) {
        if (result != null) {
            if (result.getCode() != 0) {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            } else {
                // Only a success with code 0 shows the server's notice; otherwise the notice view
                // keeps its earlier state.
                notice.setText(result.getRealData().getNotice());
                notice.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onUpdateNotice(YDModelResult result) {
        if (result != null) {
            if (result.getCode() != 0) {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            } else {
                // On success the server's message is shown and the pending text is applied and
                // cleared. On failure newNotice stays set and the displayed notice is unchanged.
                ToastUtils.showToast(result.getMessage());
                if (newNotice != null){
                    notice.setText(newNotice);
                    notice.setVisibility(View.VISIBLE);
                    newNotice = null;
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the item and create screens. Result code 0 is
        // Activity.RESULT_CANCELED, so a plain back press from the child also triggers the reload.
        if (requestCode == 100 && resultCode == 0) {
            // Clearing and notifying before fetching page 1 stops the new result from being
            // appended after the old items.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            getData(1);
        }
    }

    @Override
    public void dialogCallback(Bundle data) {
        // Only resultflag 1 sends an update. alert_all_notice is reduced modulo 2, so for example
        // 1 gives 1 and 2 gives 0.
        int flag = data.getInt("resultflag");
        if (flag == 1) {
            int alertAll = data.getInt("alert_all_notice");
            newNotice = data.getString("input_string");
            startLoading();
            mvpPresenter.doUpdateNotice(alertAll % 2, newNotice);
        }
    }
}
