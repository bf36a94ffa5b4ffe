/*
 * Declares no methods and adds nothing to an implementing class.
 */
package com.wellatro.ydstore.view;

public interface IStoreView {

}
