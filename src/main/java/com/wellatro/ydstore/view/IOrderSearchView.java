/*
 * Declares only onError, for failures reported as a Throwable.
 */
package com.wellatro.ydstore.view;

public interface IOrderSearchView {

    void onError(Throwable error);

}
