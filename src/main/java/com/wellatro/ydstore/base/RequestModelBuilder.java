/*
 * Packs a request model into a YDModelRequest. newInstance fixes the timestamp and sign string,
 * and Builder then signs and encrypts them. The model's JSON is AES-encrypted with a per-request
 * key string, and that key travels RSA-encrypted beside it.
 */
package com.wellatro.ydstore.base;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wellatro.ydstore.model.YDModelRequest;
import com.wellatro.ydstore.utils.SignClientUtil;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.encrypt.AESEncrypt;
import com.wellatro.ydstore.utils.encrypt.RSAEncrypt;
import com.wellatro.ydstore.utils.encrypt.RSASign;
import com.wellatro.ydstore.utils.json.MyGson;

import java.util.Map;

public class RequestModelBuilder<T> {

    private String signString;
    private T model;
    private String keyString;
    private long reqTime;

    /**
     * The timestamp is taken before the sign string so the reqTime that gets signed matches the
     * one Builder writes. Mutating the model afterwards changes the content but not the signature.
     */
    public static <T> RequestModelBuilder newInstance(T model, String keyString) {
        RequestModelBuilder requestModelBuilder = new RequestModelBuilder<>();
        requestModelBuilder.reqTime = System.currentTimeMillis();
        requestModelBuilder.keyString = keyString;
        requestModelBuilder.signString = requestModelBuilder.getSignString(model, requestModelBuilder.reqTime);
        requestModelBuilder.model = model;
        return requestModelBuilder;
    }

    /**
     * Same as above, but draws a fresh key string from StringUtils.nextKey.
     */
    public static <T> RequestModelBuilder newInstance(T model) {
        RequestModelBuilder requestModelBuilder = new RequestModelBuilder<>();
        requestModelBuilder.reqTime = System.currentTimeMillis();
        requestModelBuilder.keyString = StringUtils.nextKey();
        requestModelBuilder.signString = requestModelBuilder.getSignString(model, requestModelBuilder.reqTime);
        requestModelBuilder.model = model;
        return requestModelBuilder;
    }

    public YDModelRequest Builder() {
        YDModelRequest modelRequest = new YDModelRequest();
        modelRequest.setDevice(0);
        modelRequest.setReqTime(reqTime);
        // If signing or key encryption throws, the trace is printed and the request is still
        // returned with whichever of sign and key were set.
        try {
            if (StringUtils.isNotEmpty(signString)) {
                modelRequest.setSign(RSASign.sign(StringUtils.md5(signString), StringUtils.privateKey));
            }
            modelRequest.setKey(RSAEncrypt.encryptPublic(StringUtils.publicKey, keyString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null model is sent as an encrypted empty string.
        String contentString = "";
        if (model != null) {
            contentString =new Gson().toJson(model);
        }
        modelRequest.setContent(AESEncrypt.encrypt(contentString, keyString));
        Logger.d("HTTP请求参数:" + signString + "\n请求:model" + model + "\n请求content:" + MyGson.toJson(model));
        return modelRequest;
    }




    private String getSignString(T o, long reqTime) {
        Map<String, Object> signMap = SignClientUtil.getSignMap(o);
        // reqTime joins the model's fields so that the timestamp is covered by the signature.
        signMap.put("reqTime", reqTime);
        return SignClientUtil.sign(signMap);
    }
}
