/*
 * Presenter bound to an IHomeView that adds nothing beyond the base presenter's constructor.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.view.IHomeView;

public class HomePresenter extends BasePresenter<IHomeView>{

	public HomePresenter(IHomeView mvpView) {
		super(mvpView);
	}
}
