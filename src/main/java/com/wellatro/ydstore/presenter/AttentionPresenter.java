/*
 * Ties the follow-us screen's view to BasePresenter and sends no requests of its own.
 */
package com.wellatro.ydstore.presenter;

import com.wellatro.ydstore.base.BasePresenter;
import com.wellatro.ydstore.view.IAttentionView;

//关注我们
public class AttentionPresenter extends BasePresenter<IAttentionView> {
    public AttentionPresenter(IAttentionView mvpView) {
        super(mvpView);
    }
}
