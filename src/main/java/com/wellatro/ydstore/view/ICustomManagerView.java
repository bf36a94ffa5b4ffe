/*
 * Declares no methods, so it imposes nothing on its implementers.
 */
package com.wellatro.ydstore.view;

public interface ICustomManagerView {

}
