/*
 * Request that carries a class id, a new name, and the token read when the object is constructed.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.helper.CacheHelper;

public class ClassEditReq {
    @SignParamter
    public String accessToken = CacheHelper.getToken();
    @SignParamter
    public String name;
    @SignParamter
    public long id;

    /**
     * When only a name is given, id stays at 0.
     */
    public ClassEditReq(String name) {
        this.name = name;
    }

    public ClassEditReq(long id,String name ) {
        this.id = id;
        this.name = name;
    }
}
