/*
 * Shows the team leader's details and a list of members, fetched through MyTeamPresenter on lazy
 * load until members have arrived. onGetMyTeam fills mData, which the list adapter shares, and
 * sets the header fields. The no-data layout shows whenever the list is still empty after a reply
 * or on any error. The loading overlay is driven by a pending-request counter, as in MoreFragment.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.MyMember;
import com.wellatro.ydstore.model.myInterf.MyTeamRes;
import com.wellatro.ydstore.presenter.MyTeamPresenter;
import com.wellatro.ydstore.ui.adapter.MyTeamAdapter;
import com.wellatro.ydstore.ui.view.MyDecoration;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IMyTeamView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MyTeamFragment extends BaseMvpFragment<MyTeamPresenter> implements IMyTeamView {

    public static MyTeamFragment newInstance() {
        return new MyTeamFragment();
    }

    @Override
    protected MyTeamPresenter createPresenter() {
        return new MyTeamPresenter(this);
    }

    @BindView(R.id.no_data_layout)
    View noDataLayout;

    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.manager_head)
    CircleImageView manager_head;
    @BindView(R.id.manager)
    TextView manager_name;
    @BindView(R.id.manager_job)
    TextView manager_job;
    @BindView(R.id.manager_mobile)
    TextView manager_mobile;


    private BaseQuickAdapter mAdapter;

    private List<MyMember> mData = new ArrayList<>();

    /**
     * Count of requests in flight; the overlay hides when it drops back to zero.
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
            if (networkCount.decrementAndGet() == 0) {
                synchronized (this) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_team, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        navigation_bar_title.setText("我的团队");
        initCommonRecyclerView(createAdapter(), new MyDecoration(getContext(), 1));
        // Header fields stay blank until a reply with members arrives.
        manager_name.setText("");
        manager_job.setText("");
        manager_mobile.setText("");
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // An empty list means no members have loaded yet, so the request repeats on later lazy
        // loads; once members arrive, it is skipped.
        if (mData.size() == 0) {
            startLoading();
            mvpPresenter.doGetMyTeam();
        }

    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Any request error shows the empty-state layout.
        noDataLayout.setVisibility(View.VISIBLE);
        endLoading();
    }

    @Override
    public void onGetMyTeam(YDModelResult<MyTeamRes> res) {
        if (res != null) {
            if (res.getCode() == 0) {
                // The header and list update only when the reply has at least one member; a
                // successful reply with a null or empty list leaves the header blank and falls
                // through to the empty state.
                if (res.getRealData().getMemberList() != null && res.getRealData().getMemberList().size() > 0) {
                    // Appends to the list the adapter shares; notifyDataSetChanged below redraws
                    // it.
                    mData.addAll(res.getRealData().getMemberList());
                    ImageLoaderUtils.displayImage(res.getRealData().getHeadImgSm(), manager_head);
                    manager_name.setText(res.getRealData().getNickName());
                    manager_job.setText(res.getRealData().getLevelName());
                    manager_mobile.setText(res.getRealData().getMobile());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (!dealCodeError(res)) {
                    ToastUtils.showToast(res.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        // The empty state depends only on the list, so failed codes, null replies and empty teams
        // all show it.
        if (mData.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        // Balances the startLoading in lazyLoad.
        endLoading();
    }

    private BaseQuickAdapter createAdapter() {
        mAdapter = new MyTeamAdapter(mData);
        return mAdapter;
    }

}
