/*
 * Binds an IOrderView to the base presenter and adds no requests or behaviour of its own.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.view.IOrderView;

public class OrderPresenter extends BasePresenter<IOrderView> {
    public OrderPresenter(IOrderView MvpView) {
        super(MvpView);
    }



}
