/*
 * Separate Retrofit interface with one login call that posts a plain LoginReq body, not a
 * YDModelRequest envelope, and has its own HOST.
 */
package com.wellatro.ydstore.base;

import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.LoginReq;
import com.wellatro.ydstore.model.myInterf.LoginRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * @Description: API 接口
 */
public interface YDApiService {
    String HOST = "https://203.0.113.10:8888/";
    String API_SERVER_URL = HOST + "api/";

    @POST("/user/login")
    Observable<YDModelResult<LoginRes>> doLogin(@Body LoginReq params);
}
