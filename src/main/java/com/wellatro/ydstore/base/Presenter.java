/*
 * Presenter contract: bind a view of type V, then release it with detachView.
 */
package com.wellatro.ydstore.base;

public interface Presenter<V> {

    void attachView(V view);

    void detachView();
}
