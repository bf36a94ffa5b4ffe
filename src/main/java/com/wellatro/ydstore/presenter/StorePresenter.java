/*
 * Presenter for the IStoreView view; it adds no requests beyond the constructor.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.view.IStoreView;

public class StorePresenter extends BasePresenter<IStoreView> {

    public StorePresenter(IStoreView mvpView) {
        super(mvpView);
    }
}
