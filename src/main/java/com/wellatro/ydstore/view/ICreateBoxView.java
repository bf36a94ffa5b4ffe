/*
 * Box creation callbacks. Extending Serializable lets an instance be put into a Bundle.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.YDModelResult;

import java.io.Serializable;

public interface ICreateBoxView extends Serializable {

    void onCreateBox(YDModelResult result);

    void onError(Throwable error);
}
