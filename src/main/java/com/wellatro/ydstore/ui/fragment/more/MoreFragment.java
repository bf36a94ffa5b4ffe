/*
 * Shows the user's avatar and nickname above a four-row menu whose rows open screens hosted by
 * ManagerActivity. lazyLoad fetches the profile through MorePresenter until one is cached.
 * onGetMoreInfo stores it in mMoreInfo, which the settings row needs for its push flag.
 * networkCount tracks pending requests, so the loading overlay hides only when the last one
 * finishes.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.more.MoreInfo;
import com.wellatro.ydstore.presenter.MorePresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.MoreAdapter;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MoreFragment extends BaseMvpFragment<MorePresenter> implements IMoreView {

    @Override
    protected MorePresenter createPresenter() {
        return new MorePresenter(this);
    }

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;


    /**
     * Pending request count; each startLoading must be matched by one endLoading, which
     * onGetMoreInfo and onError each supply.
     */
    AtomicInteger networkCount = new AtomicInteger(0);

    private void startLoading() {
        synchronized (this) {
            networkCount.incrementAndGet();
            synchronized (this) {
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void endLoading() {
        synchronized (this) {
            // Hides the overlay only when this was the last pending request; for example, two
            // starts and one end leave the count at 1 and the overlay visible.
            if (networkCount.decrementAndGet() == 0) {
                synchronized (this) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    //***数据**************************************************
    public class MoreBean {
        public int img;
        public String name;

        public MoreBean() {
        }

        public MoreBean(int img, String name) {
            this.img = img;
            this.name = name;
        }
    }

    /**
     * Null until a successful profile fetch; lazyLoad keeps requesting while it stays null.
     */
    MoreInfo mMoreInfo = null;

    private BaseQuickAdapter mAdapter;
    private List<MoreBean> mData = new ArrayList<>();

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_more, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        initCommonRecyclerView(createAdapter(), new MyDecoration(getContext(), 1));
        name.setText("");
        // Placeholder avatar and empty name until the profile arrives.
        head.setImageResource(R.mipmap.z_code);
    }


    @Override
    protected void setListener() {
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = null;
                // Positions follow the order in which createAdapter adds the rows, so reordering
                // there must be mirrored here.
                switch (position) {

                    case 0:  //我的信息
                        intent = new Intent(getActivity(), ManagerActivity.class);
                        intent.putExtra("fragment", ManagerActivity.PersonInfoFragment);
                        startActivity(intent);
                        break;
                    case 1://我的团队
                        intent = new Intent(getActivity(), ManagerActivity.class);
                        intent.putExtra("fragment", ManagerActivity.MyTeamFragment);
                        startActivity(intent);
                        break;
                    case 2: //意见反馈
                        intent = new Intent(getActivity(), ManagerActivity.class);
                        intent.putExtra("fragment", ManagerActivity.FeedbackFragment);
                        startActivity(intent);
                        break;
                    case 3: //设置
                        // The settings screen needs the push flag from the profile; before the
                        // profile has loaded, the tap starts another fetch instead of opening the
                        // screen.
                        if (mMoreInfo != null) {
                            intent = new Intent(getActivity(), ManagerActivity.class);
                            intent.putExtra("fragment", ManagerActivity.SettingFragment);
                            Bundle bundle = new Bundle();
                            bundle.putInt("push", mMoreInfo.getOpenMessagePush());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            lazyLoad();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skips the request once the profile is cached.
        if (null == mMoreInfo) {
            startLoading();
            mvpPresenter.doGetMoreInfo();
        }
    }

    private BaseQuickAdapter createAdapter() {
        mData.add(new MoreBean(R.mipmap.more_info, "我的信息"));
        mData.add(new MoreBean(R.mipmap.more_team, "我的团队"));
        mData.add(new MoreBean(R.mipmap.more_feedback, "意见反馈"));
        mData.add(new MoreBean(R.mipmap.more_setting, "设置"));
        mAdapter = new MoreAdapter(mData);
        return mAdapter;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        endLoading();
    }

    @Override
    public void onGetMoreInfo(YDModelResult<MoreInfo> res) {
        if (res != null) {
            if (res.getCode() == 0) {
                mMoreInfo = res.getRealData();
                ImageLoaderUtils.displayImage(mMoreInfo.getHeadImgSm(), head);
                name.setText(mMoreInfo.getNickName());
            } else {
                // The server message is shown only when dealCodeError returns false.
                if (!dealCodeError(res)) {
                    ToastUtils.showToast(res.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // Runs on every reply outcome, balancing the startLoading in lazyLoad.
        endLoading();
    }
}
