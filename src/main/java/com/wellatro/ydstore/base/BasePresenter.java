/*
 * Holds the view for one screen and every RxJava subscription it starts, so detaching the view
 * also cancels the requests still running.
 */
package com.wellatro.ydstore.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V> implements Presenter<V> {
    public V mvpView;
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        // After this, getView returns null until attachView is called again.
        this.mvpView = null;
        clearSubscription();
    }

    public V getView() {
        return mvpView;
    }

    //网络请求在io线程，结果回到主线程
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // The composite is created on first use. clear below unsubscribes everything but leaves
        // the composite usable, so requests added after a detach still run.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    //取消所有请求
    public void clearSubscription() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
