/*
 * Request to create a class by name; the field initializer reads the token when the object is
 * constructed.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

public class ClassCreatReq {

    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public String name;

    public ClassCreatReq(String name) {
        this.name = name;
    }
}
