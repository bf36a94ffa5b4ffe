/*
 * Settings screen that shows the app version and lets the user switch push notifications, log out
 * on this device or on all devices, switch order voice reminders stored through CacheHelper, and
 * open the battery whitelist helper. Push and all-device logout go through SettingPresenter, which
 * replies through onSwitchPush, onExit or onError. Each request is wrapped by startLoading and
 * endLoading, so the overlay stays up while any request is pending. The push state lives in
 * pushCode, and setPushCode keeps the switch icon and BusHelper in step with it. Turning push off
 * first asks for confirmation in a dialog, which answers through dialogCallback.
 */
package com.wellatro.ydstore.ui.fragment.more;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.base.BaseMvpFragment;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.CacheHelper;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.presenter.SettingPresenter;
import com.wellatro.ydstore.ui.fragment.YDDialogFragment;
import com.wellatro.ydstore.ui.view.YDAlertFragment;
import com.wellatro.ydstore.utils.BatteryOptimizationManager;
import com.wellatro.ydstore.utils.MobileUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;
import com.wellatro.ydstore.view.ISettingView;

import java.util.concurrent.atomic.AtomicInteger;

public class SettingFragment extends BaseMvpFragment<SettingPresenter> implements ISettingView, IFragmentDialog{
	@BindView(R.id.navigation_bar_back) TextView navigation_bar_back;
	@BindView(R.id.navigation_bar_title) TextView navigation_bar_title;
	@BindView(R.id.version) TextView version;
	@BindView(R.id.push_switch) ImageView pushSwitch;
	@BindView(R.id.login_out) TextView login_out;
	@BindView(R.id.tv_logout_all) TextView login_out_all;

	@BindView(R.id.ll_order_voice_remind) LinearLayout ll_order_voice_remind;
	@BindView(R.id.cb_order_voice_remind) CheckBox mCbOrderVoiceRemind;
	@BindView(R.id.loading_view_ll) View loading_view_ll;


	/**
	 * Push state: 1 means on, and any other value is shown as off. processLogic replaces the
	 * starting value with the push_code argument.
	 */
	private int pushCode = 1;

	
	/**
	 * Number of presenter requests still waiting for a reply; the loading overlay stays visible
	 * until it drops back to zero, so overlapping requests don't hide it early.
	 */
	AtomicInteger networkCount = new AtomicInteger(0);

	
	/**
	 * Stores the new state and applies it to both the switch image and BusHelper; it touches
	 * pushSwitch, so it must run only after the views are bound.
	 */
	public void setPushCode(int pushCode) {
		this.pushCode = pushCode;
		int res = R.mipmap.switch_close;
		if(this.pushCode == 1) res = R.mipmap.switch_open;
		pushSwitch.setImageResource(res);
		if(this.pushCode == 1){
			BusHelper.enablePush();
		}else{
			BusHelper.disablePush();
		}
	}
	
	/**
	 * 实例化
	 */
	public static SettingFragment newInstance(int push){
		SettingFragment fragment = new SettingFragment();
		// processLogic reads push_code back to set the first switch state; a bundle without the
		// key yields 0, which is shown as off.
		Bundle args = new Bundle();
		args.putInt("push_code", push);//里面put数据
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected SettingPresenter createPresenter() {
		return new SettingPresenter(this);
	}

	/**
	 * Called before each presenter request and paired with an endLoading call in every reply and
	 * error path.
	 */
	private void startLoading(){
		synchronized (this){
			synchronized (this){
				networkCount.incrementAndGet();
				loading_view_ll.setVisibility(View.VISIBLE);
			}
		}
	}

	private void endLoading(){
		synchronized (this){
			synchronized (this){
				// Hides the overlay only when the last pending request finishes: with two
				// requests, the count going 2 → 1 keeps it visible and 1 → 0 hides it.
				if(networkCount.decrementAndGet() == 0){
					loading_view_ll.setVisibility(View.GONE);
				}
			}
		}
	}

	/******************************************************************************************************************/
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.fragment_setting, null);
	}

	@Override
	protected void bindViews(View view) {
		ButterKnife.bind(this, rootView);
	}

	@Override
	protected void processLogic() {
		
		// Needs the arguments bundle set by newInstance; the switch, title and version are filled
		// here, before setListener attaches handlers.
		this.setPushCode(getArguments().getInt("push_code"));
		navigation_bar_title.setText("设置");
		version.setText("当前版本  Beta " + MobileUtils.getLocalVersionName(getActivity()));

		//订单语音提醒
		mCbOrderVoiceRemind.setChecked(CacheHelper.getInstance().getOrderVoiceRemind());
	}

	@Override
	protected void setListener() {
		navigation_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		pushSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning push off needs confirmation in a dialog, while turning it on sends the
				// request at once.
				if(pushCode == 1){
					SpannableString sp;
					String text = getResources().getString(R.string.setting_close_push_title);
					final String key = "订单消息推送";
					// The key phrase must appear in the title resource; its range [start, end)
					// gets an 18dp size, converted to pixels because AbsoluteSizeSpan(int) takes
					// pixels.
					int start = text.indexOf(key);
					int end = start + key.length();
					sp = new SpannableString(text);
					sp.setSpan(new AbsoluteSizeSpan(MobileUtils.dip2px(getContext(), 18)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					YDDialogFragment dialog = new YDDialogFragment();
					Bundle args = new Bundle();
					args.putInt("dialogstyle", 1);
					args.putString("alert_msg", getResources().getString(R.string.setting_close_push_msg));
					args.putCharSequence("title", sp);
					// The fragment passes itself as the callback, and dialogCallback starts the
					// request once the user confirms.
					args.putSerializable("callback",  SettingFragment.this);
					dialog.setArguments(args);
					dialog.setCancelable(false);
					dialog.show(SettingFragment.this.getChildFragmentManager(), "dialog");
				}else{
					startLoading();
					// With pushCode 0 this sends (0 + 1) % 2 = 1, the on state; pushCode itself
					// changes only when onSwitchPush sees success.
					mvpPresenter.doSwitchPush((pushCode + 1)%2);
				}


			}
		});
		login_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YDAlertFragment.with().setTitle("确认退出登录？")
						.setContent("注：确认后，只退出该账号在本机的登录状态")
						.setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
							@Override
							public void onClick(View v) {
								// Local logout makes no presenter request, so no loading overlay
								// is shown.
								BusHelper.logoutBase(getActivity());
							}
						}).setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).build().show(SettingFragment.this.getFragmentManager(), "tag");
			}
		});
		login_out_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YDAlertFragment.with().setTitle("确认退出所有设备登录？")
						.setContent("注：确认后，将退出该账号在所有设备上的登录状态")
						.setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
							@Override
							public void onClick(View v) {
								// All-device logout goes through the presenter, and the local
								// logout happens in onExit only after the server returns code 0.
								startLoading();
								mvpPresenter.doExitApp();
							}
						}).setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).build().show(SettingFragment.this.getFragmentManager(), "tag");
			}
		});

		ll_order_voice_remind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				YDAlertFragment.with().setTitle("确认打开/关闭“订单语音提醒”？")
						.setContent("注：只有当应用处于运行状态时，语音提醒功能才能正常运作，建议将本应用设置为允许自启动和后台清理白名单。")
						.setAgreeClickListener(new YDAlertFragment.OnButtonClickListener() {
							@Override
							public void onClick(View v) {
								// Clicking the row toggles the box only after confirmation, then
								// saves the new checked state so processLogic restores it next
								// time.
								mCbOrderVoiceRemind.setChecked(!mCbOrderVoiceRemind.isChecked());
								CacheHelper.getInstance().setOrderVoiceRemind(mCbOrderVoiceRemind.isChecked());
							}
						}).setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).build().show(SettingFragment.this.getFragmentManager(), "orderVoiceRemind");
			}
		});

	}
	/******************************************************************************************************************/

	@Override
	public void onError(Throwable e) {
		// A failed request still closes its loading slot, so the counter stays balanced.
		endLoading();
		ToastUtils.showToast(e.getMessage());
		e.printStackTrace();
	}

	@Override
	public void onSwitchPush(YDModelResult result) {
		if(result != null){
			// Code 0 means success: the state flips (1 → 0 or 0 → 1), which also updates the icon
			// and BusHelper.
			if(result.getCode() == 0){
				this.setPushCode((pushCode+1)%2);
			}else{
				// When dealCodeError returns false, the server's own message is shown instead.
				if(!dealCodeError(result)){
					ToastUtils.showToast(result.getMessage());
				}
			}
		}else{
			ToastUtils.showToast(SettingFragment.this.getString(R.string.intf_request_error));
		}
		// Runs on every path and matches the startLoading made before the request.
		endLoading();
	}

	@Override
	public void onExit(YDModelResult result) {
		if(result != null){
			if(result.getCode() == 0){
				// On success the session ends locally, the same way as single-device logout.
				BusHelper.logoutBase(getActivity());
			}else{
				if(!dealCodeError(result)){
					ToastUtils.showToast(result.getMessage());
				}
			}
		}else{
			ToastUtils.showToast(SettingFragment.this.getString(R.string.intf_request_error));
		}
		endLoading();
	}


	@Override
	public void dialogCallback(Bundle args) {
		// A resultflag of 1 confirms turning push off; with pushCode 1 this sends (1 + 1) % 2 = 0.
		if(args.getInt("resultflag") == 1){
			startLoading();
			this.mvpPresenter.doSwitchPush((pushCode+1)%2);
		}else{
			ToastUtils.showToast("取消修改");
		}
	}

	@OnClick(R.id.ll_app_protection)
	public void onClick(View v) {
		// Only ll_app_protection is routed here, through SettingFragment_ViewBinding.
		switch (v.getId()){
			case R.id.ll_app_protection:
				//厂商白名单管理
				BatteryOptimizationManager.whiteListMatters(mContext);
				break;
		}
	}
}
