/*
 * Runs the detail screen for one box, whose title and id come from the arguments set by
 * newInstance. It has a search field, a list of classifications and a child CommodityListFragment
 * that shows the goods for whatever classification or search text it is sent. lazyLoad sends two
 * presenter requests, one for classifications and one for the box's base info. Each request is
 * wrapped in startLoading and endLoading, so the loading view stays up until the last response or
 * error arrives. The menu popup opens dialogs or the edit screen using mBoxBase. Dialog answers
 * come back through dialogCallback, keyed by DialogType.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.manager.BoxBaseRes;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.presenter.CommodityPresenter;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.adapter.StockClassifyAdapter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.ui.view.CommonPopupWindow;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.ICommodityListView;
import com.wellatro.ydstore.view.ICommodityView;
import com.wellatro.ydstore.view.IFragmentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BoxDetailFragment extends BaseMvpFragment<CommodityPresenter> implements ICommodityView, View.OnClickListener, IFragmentDialog
{
	@BindView(R.id.navigation_bar)
	RelativeLayout navigation_bar;
	@BindView(R.id.navigation_bar_back)
	TextView navigation_bar_back;
	@BindView(R.id.navigation_bar_title)
	TextView navigation_bar_title;
	@BindView(R.id.navigation_bar_search)
	ImageView navigation_bar_menu;
	
	@BindView(R.id.search)
	EditText search;
	@BindView(R.id.search_clear)
	ImageView search_clear;
	
	@BindView(R.id.no_data_layout)
	View noDataLayout;
	@BindView(R.id.loading_view_ll)
	View loading_view_ll;
	
	/**
	 * Popup menu built in processLogic and shown from the menu icon; its four rows route clicks to
	 * onClick.
	 */
	CommonPopupWindow                  window;
	private CommonPopupWindow.LayoutGravity layoutGravity;
	
	/**
	 * Bundle key whose value, DeleteBox or AlertNotice, tells dialogCallback which dialog is
	 * answering.
	 */
	private static final String DialogType = "dialog_type";
	private static final int    DeleteBox   = 1;
	private static final int    AlertNotice = 2;
	
	/**
	 * Type code passed to every classify, switch and search call made to the presenter or the
	 * child list.
	 */
	private static final int    BoxCommodityType = 4;
	/**
	 * Set in processLogic; search submits, list taps and loaded classifications are all forwarded
	 * to it.
	 */
	private              ICommodityListView iCommodityListView;
	
	
	/**
	 * The adapter is built over this same list, so each clear or addAll must be followed by
	 * notifyDataSetChanged.
	 */
	private List<StockClassifyItem> mData = new ArrayList<>();
	private BaseQuickAdapter        mAdapter;
	/**
	 * Stays null until onGetBoxBase succeeds; the menu actions fall back to empty strings or skip
	 * editing while it is null.
	 */
	private BoxBaseRes              mBoxBase;
	/**
	 * Set once the edit screen returns result code 0; from then on, back navigation sets result 0
	 * on the activity.
	 */
	private boolean backForRefresh;
	
	/**
	 * The "title" and "boxid" arguments stored here are read later by updateViewAttri,
	 * processLogic, lazyLoad and dialogCallback.
	 */
	public static BoxDetailFragment newInstance(String title, long boxid) {
		BoxDetailFragment boxDetailFragment = new BoxDetailFragment();
		Bundle            bundle            = new Bundle();
		bundle.putString("title", title);
		bundle.putLong("boxid", boxid);
		boxDetailFragment.setArguments(bundle);
		return boxDetailFragment;
	}
	
	
	@Override
	protected CommodityPresenter createPresenter() {
		return new CommodityPresenter(this);
	}
	
	
	/**
	 * Count of requests still pending; lazyLoad raises it to 2, the first reply drops it to 1 with
	 * the view still shown, and the second reply drops it to 0 and hides it.
	 */
	AtomicInteger networkCount = new AtomicInteger(0);
	
	private synchronized void startLoading() {
		synchronized (this) {
			networkCount.incrementAndGet();
			loading_view_ll.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Every response handler and onError call this exactly once, which keeps the count matched to
	 * the number of startLoading calls.
	 */
	private synchronized void endLoading() {
		synchronized (this) {
			if (networkCount.decrementAndGet() == 0) {
				loading_view_ll.setVisibility(View.GONE);
			}
		}
	}
	
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_box_detail, null);
	}
	
	@Override
	protected void bindViews(View view) {
		ButterKnife.bind(this, rootView);
	}
	
	@Override
	protected void processLogic() {
		
		updateViewAttri();
		
		// Creates mAdapter before setListener attaches the item click listener to it, so this
		// method must run first.
		initCommonRecyclerView(createAdapter(), null);
		CommodityListFragment fragment = CommodityListFragment.newInstance(this.getArguments().getLong("boxid"));
		iCommodityListView = fragment;
		// The child list is placed in fl_content and given the same box id as this screen.
		getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
		getChildFragmentManager().beginTransaction().show(fragment);
		
		// The width is 170dp converted to pixels and the height wraps its content; initEvent makes
		// the four rows clickable and hands them to this fragment's onClick.
		window = new CommonPopupWindow(getActivity(), R.layout.fragment_box_detail_menu, MobileUtils.dip2px(getContext(), 170), ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			@Override
			protected void initView() {
			}
			
			@Override
			protected void initEvent() {
				View             rootView = getContentView();
				RelativeLayout   mZCode   = rootView.findViewById(R.id.z_code);
				RelativeLayout   mNotice  = rootView.findViewById(R.id.notice);
				RelativeLayout   mEdit    = rootView.findViewById(R.id.edit);
				RelativeLayout   mDelete  = rootView.findViewById(R.id.delete);
				setClick(mZCode);
				setClick(mNotice);
				setClick(mEdit);
				setClick(mDelete);
			}
		};
		layoutGravity = new CommonPopupWindow.LayoutGravity(132);
	}
	
	@Override
	protected void setListener() {
		navigation_bar_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				if (backForRefresh) {
					getActivity().setResult(0);
				}
				getActivity().finish();
			}
		});
		navigation_bar_menu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				// Shows the menu anchored to the icon, with offsets of 20dp and minus 20dp
				// converted to pixels.
				window.showBashOfAnchor(view, layoutGravity, MobileUtils.dip2px(getContext(), 20), -MobileUtils.dip2px(getContext(), 20));
			}
		});
		
		search.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Shows the cursor again once typing starts, because a search submit hides it.
				BoxDetailFragment.this.search.setCursorVisible(true);
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while there is text; INVISIBLE keeps its space in the
				// layout.
				BoxDetailFragment.this.search_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
		search.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Runs on an IME send or search action, or on a hardware Enter key-down; anything
				// else returns false so default handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event
						.getAction())) {
					// Searches the whole box, passing 0 as the classification id, then hides the
					// keyboard and drops focus.
					iCommodityListView.doSearchCommodity(BoxCommodityType, 0L, BoxDetailFragment.this.search.getText().toString());
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					BoxDetailFragment.this.search.clearFocus();
					BoxDetailFragment.this.search.setCursorVisible(false);
					return true;
				}
				return false;
			}
		});
		search_clear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				// Setting empty text fires afterTextChanged, which hides the clear icon.
				BoxDetailFragment.this.search.setText("");
			}
		});
		
		mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener()
		{
			@Override
			public void onItemClick(View view, int postion) {
				//我的店内商品分类
				iCommodityListView.doSwitchClassify(BoxCommodityType, mData.get(postion));
			}
		});
	}
	
	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		// Loads only while the list is empty, so repeated lazy loads don't fetch again;
		// onActivityResult empties the list to force a reload.
		if (mData.size() == 0) {
			// Each request gets its own increment, so the count reaches 2 before either reply can
			// lower it.
			startLoading();
			mvpPresenter.doGetStoreCommodityClassify(BoxCommodityType);//我的店内商品分类
			startLoading();
			mvpPresenter.doGetBoxBaseInfo(this.getArguments().getLong("boxid"));//获取盒子基本信息
		}
	}
	
	private void updateViewAttri() {
		navigation_bar.setBackgroundColor(getResources().getColor(R.color.color_my_store_green));
		navigation_bar_title.setTextColor(Color.WHITE);
		Drawable drawable = getResources().getDrawable(R.mipmap.left_arrow_white);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		navigation_bar_back.setCompoundDrawables(drawable, null, null, null);
		navigation_bar_back.setTextColor(Color.WHITE);
		navigation_bar_title.setText(this.getArguments().getString("title"));
		navigation_bar_menu.setVisibility(View.VISIBLE);
		navigation_bar_menu.setImageResource(R.mipmap.menu);
	}
	
	private BaseQuickAdapter createAdapter() {
		mAdapter = new StockClassifyAdapter(mData);
		return mAdapter;
	}
	
	@Override
	public void onError(Throwable ex) {
		// Any failed request shows the empty-state layout and releases its one share of the
		// loading count.
		noDataLayout.setVisibility(View.VISIBLE);
		endLoading();
	}
	
	@Override
	public void onGetStoreClassifyList(YDModelResult<StockClassifyRes> ydModelResult) {
		// The list is cleared before the result is checked, so an error code or a null result
		// leaves it empty and shows the no-data layout.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		if (ydModelResult != null) {
			if (ydModelResult.getCode() != 0) {
				// A toast shows the server message only when dealCodeError returns false.
				if (!dealCodeError(ydModelResult))
					ToastUtils.showToast(ydModelResult.getMessage());
			} else {
				mData.addAll(ydModelResult.getRealData().getCatList());
				// Sorting happens before selection, so the child list gets the first
				// classification in sorted order.
				BusHelper.MenuClassSort(mData);
				mAdapter.notifyDataSetChanged();
				if (mData.size() > 0) {
					iCommodityListView.doSwitchClassify(BoxCommodityType, mData.get(0));
				}
			}
		} else
			ToastUtils.showToast(getString(R.string.intf_request_error));
		if (mData.size() > 0)
			noDataLayout.setVisibility(View.GONE);
		else
			noDataLayout.setVisibility(View.VISIBLE);
		
		endLoading();
	}
	
	@Override
	public void onGetBoxBase(YDModelResult<BoxBaseRes> ydModelResult) {
		if (ydModelResult != null) {
			if (ydModelResult.getCode() != 0) {
				if (!dealCodeError(ydModelResult))
					ToastUtils.showToast(ydModelResult.getMessage());
			} else {
				// Kept for the popup menu actions; an error here leaves the previous value in
				// place.
				mBoxBase = ydModelResult.getRealData();
			}
		} else
			ToastUtils.showToast(getString(R.string.intf_request_error));
		endLoading();
	}
	
	@Override
	public void onUpdateNotice(YDModelResult ydModelResult) {
		if (ydModelResult != null) {
			if (ydModelResult.getCode() != 0) {
				if (!dealCodeError(ydModelResult))
					ToastUtils.showToast(ydModelResult.getMessage());
			} else {
				// On success the server's message is shown too.
				ToastUtils.showToast(ydModelResult.getMessage());
			}
		} else
			ToastUtils.showToast(getString(R.string.intf_request_error));
		endLoading();
	}
	
	private void setClick(View view) {
		view.setClickable(true);
		view.setOnClickListener(BoxDetailFragment.this);
	}
	
	//页面跳转
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.z_code:
				// Every branch dismisses the popup before acting.
				window.getPopupWindow().dismiss();
				YDDialogFragment zcode_dialogFragment = new YDDialogFragment();
				Bundle           zcode_bundle           = new Bundle();
				// Cancelable dialog showing the box name and QR code, with no callback.
				zcode_bundle.putString("title", mBoxBase != null ? mBoxBase.getBoxName() : "");
				zcode_bundle.putString("input_string", mBoxBase != null ? mBoxBase.getBoxQrcode() : "");
				zcode_bundle.putInt("dialogstyle", 9);
				zcode_dialogFragment.setArguments(zcode_bundle);
				zcode_dialogFragment.setCancelable(true);
				zcode_dialogFragment.show(getFragmentManager(), "dialog");
				break;
			case R.id.notice:
				window.getPopupWindow().dismiss();
				YDDialogFragment notice_dialogFragment = new YDDialogFragment();
				Bundle           notice_bundle         = new Bundle();
				notice_bundle.putString("title", "修改此盒子公告");
				notice_bundle.putString("input_string", mBoxBase != null ? mBoxBase.getBoxNotice() : "");
				notice_bundle.putInt("alert_all_notice", AlertNotice);//公告是否可以能够替换所有柜公告
				notice_bundle.putInt(DialogType, AlertNotice);
				notice_bundle.putInt("dialogstyle", 8);
				// This fragment is passed as the serializable callback; the edited text comes back
				// in dialogCallback under the AlertNotice type.
				notice_bundle.putSerializable("callback", this);
				notice_dialogFragment.setArguments(notice_bundle);
				notice_dialogFragment.setCancelable(false);
				notice_dialogFragment.show(getFragmentManager(), "dialog");
				
				break;
			case R.id.edit:
				window.getPopupWindow().dismiss();
				// box info not loaded yet
				if (mBoxBase == null) {
					break;
				}
				// Opens CreateBoxFragment pre-filled with this box's data; onActivityResult checks
				// only the result code, not request code 100.
				Intent intent = new Intent(getActivity(), ManagerActivity.class);
				intent.putExtra("fragment", ManagerActivity.CreateBoxFragment);
				Bundle edit_bundle = new Bundle();
				edit_bundle.putString("title", "编辑盒子");
				edit_bundle.putLong("boxid", mBoxBase.getBoxId());
				edit_bundle.putString("mBoxName", mBoxBase.getBoxName());
				edit_bundle.putLong("dormitoryid", mBoxBase.getDormitoryId());
				edit_bundle.putString("dormitoryname", mBoxBase.getDormitoryName());
				intent.putExtra("bundle", edit_bundle);
				startActivityForResult(intent, 100);
				break;
			
			case R.id.delete:
				window.getPopupWindow().dismiss();
				YDDialogFragment delete_dialogFragment = new YDDialogFragment();
				Bundle           delete_bundle         = new Bundle();
				delete_bundle.putString("title", "确认删除？");
				delete_bundle.putInt(DialogType, DeleteBox);
				delete_bundle.putInt("dialogstyle", 6);
				delete_bundle.putSerializable("callback", this);
				delete_dialogFragment.setArguments(delete_bundle);
				delete_dialogFragment.setCancelable(false);
				// Unlike the other dialogs, this one is shown through the child fragment manager.
				delete_dialogFragment.show(getChildFragmentManager(), "dialog");
				
				break;
			default:
				break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 empties the list, so lazyLoad passes its empty check and sends both
		// requests again.
		if (resultCode == 0) {
			mData.clear();
			mAdapter.notifyDataSetChanged();
			lazyLoad();
			backForRefresh = true;
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// While a refresh is pending, this sets result 0 and returns true instead of deferring to
		// the superclass.
		if(backForRefresh){
			getActivity().setResult(0);
			return true;
		}
		return super.onBackPressed();
	}
	
	
	@Override
	public void dialogCallback(Bundle data) {
		switch (data.getInt(DialogType)) {
			case DeleteBox:
				// Acts only when resultflag is 1 and box info has loaded; then it asks for the box
				// info again using the loaded box id.
				if (data.getInt("resultflag") == 1) {
					if (mBoxBase != null) {
						startLoading();
						mvpPresenter.doGetBoxBaseInfo(mBoxBase.getBoxId());
					}
				}
				break;
			case AlertNotice:
				// Sends the text typed in the dialog as the new notice for the box id from the
				// arguments.
				String notice = data.getString("input_string");
				startLoading();
				mvpPresenter.doUpdateNotice(getArguments().getLong("boxid"), notice);
				break;
		}
		
	}
}
