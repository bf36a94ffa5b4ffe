/*
 * Shows the form for naming a box and picking the dormitory it belongs to, then submits it with
 * the box id it was opened for. Arguments from newInstance fill the title, the name field and the
 * initial dormitory. Dormitory choice is a round trip: tapping the dormitory row starts a
 * ManagerActivity screen for a result, and onActivityResult replaces the selection. The OK button
 * checks the name and dormitory, starts loading and calls the presenter, and onCreateBox or
 * onError end the loading.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.DormitoryRes;
import com.wellatro.ydstore.presenter.CreateBoxPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.ICreateBoxView;

import java.util.concurrent.atomic.AtomicInteger;

public class CreateBoxFragment extends BaseMvpFragment<CreateBoxPresenter> implements ICreateBoxView {
    /**
     * Counts requests in flight so the loading view hides only after the last one ends.
     */
    AtomicInteger networkCount = new AtomicInteger(0);
    private long mBoxId;
    private String mBoxName;
    @BindView(R.id.navigation_bar_back)
    TextView navigation_bar_back;
    @BindView(R.id.navigation_bar_title)
    TextView navigation_bar_title;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.edit_text_num)
    TextView editTextNum;
    @BindView(R.id.documitory)
    TextView documitory;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.loading_view_ll)
    View loading_view_ll;
    /**
     * Static, so it is shared by all instances of this fragment and kept after one is destroyed;
     * processLogic resets it each time the view is set up.
     */
    static DormitoryRes selected;

    /**
     * Every argument is read back in processLogic under the same keys; mBoxName must not be null,
     * since its length is shown at once.
     */
    public static CreateBoxFragment newInstance(long mBoxId,String mBoxName,long dormitoryId,String dormitoryName,String title) {
        CreateBoxFragment mCreateBoxFragment = new CreateBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("boxid", mBoxId);
        bundle.putString("mBoxName", mBoxName);
        bundle.putLong("dormitoryid", dormitoryId);
        bundle.putString("dormitoryname", dormitoryName);
        bundle.putString("title", title);
        mCreateBoxFragment.setArguments(bundle);
        return mCreateBoxFragment;
    }

    @Override
    protected CreateBoxPresenter createPresenter() {
        return new CreateBoxPresenter(this);
    }

    private void startLoading() {
        synchronized (CreateBoxFragment.this){
            synchronized (CreateBoxFragment.this){
                networkCount.incrementAndGet();
                loading_view_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void endLoading() {
        synchronized (CreateBoxFragment.this){
            synchronized (CreateBoxFragment.this){
                if (networkCount.decrementAndGet() == 0) {
                    loading_view_ll.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_create_box, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // Assumes the fragment was created through newInstance; without arguments getArguments()
        // returns null here.
        mBoxId = getArguments().getLong("boxid");
        mBoxName = getArguments().getString("mBoxName");
        selected = new DormitoryRes();
        selected.setId(getArguments().getLong("dormitoryid"));
        selected.setName(getArguments().getString("dormitoryname"));
        navigation_bar_title.setText(getArguments().getString("title"));
        editText.setText(mBoxName);
        // The counter shows the current length against the 12-character limit, for example "5/12"
        // for a five-character name.
        editTextNum.setText(mBoxName.length()+"/12");
        documitory.setText(selected.getName());
    }

    @Override
    protected void setListener() {
        navigation_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over 12 characters is cut back to 12. Example: pasting 15 characters
                // deletes indices 12 to 15, which calls this watcher again; at length 12 nothing
                // is deleted and the counter shows "12/12".
                if (s.length() > 12){
                    s.delete(12,s.length());
                }
                editTextNum.setText(s.length()+"/12");
            }
        });
        documitory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ManagerActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("bundle", bundle);
                intent.putExtra("fragment", ManagerActivity.SelectDormitoryFragment);
                // The request code is 0, but onActivityResult checks only the result code.
                startActivityForResult(intent, 0);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boxname = editText.getText().toString();
                String tip = null;
                if (!StringUtils.isNotEmpty(boxname)) {
                    tip = "请输入盒子名称";
                } else if (selected == null) {
                    tip = "请选择所属寝室";
                }
                if (tip != null) {
                    ToastUtils.showToast(tip);
                } else {
                    startLoading();
                    // Sends the trimmed-to-12 name, the chosen dormitory's id and the box id from
                    // the arguments.
                    mvpPresenter.doSubmitCreateBox(boxname, selected.getId(), mBoxId);
                }
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {
        // Only hides the loading view; no message is shown for the failure.
        throwable.printStackTrace();
        endLoading();
    }

    @Override
    public void onCreateBox(YDModelResult result) {
        if (result != null) {
            if (result.getCode() == 0) {
                ToastUtils.showToast(result.getMessage());
                // Sets result code 0 with no data on success, but does not close the activity.
                getActivity().setResult(0,null);
            } else {
                if (!dealCodeError(result)) {
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.intf_request_error));
        }
        endLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the result code expected from the dormitory selection screen, which returns its
        // choice under "dormitory".
        if (resultCode == 1) {
            if (data != null) {
                if (data.hasExtra("dormitory")) {
                    selected  = (DormitoryRes) data.getSerializableExtra("dormitory");
                    // A null selection leaves the old label shown, but the OK button will then
                    // refuse to submit.
                    if (selected != null) {
                        documitory.setText(selected.getName());
                    }
                }
            }
        }
    }
}
