/*
 * Binds an ICustomManagerView to BasePresenter and adds no requests of its own.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.view.ICustomManagerView;

public class CustomPresenter extends BasePresenter<ICustomManagerView> {

    public CustomPresenter(ICustomManagerView mvpView) {
        super(mvpView);
    }

}
