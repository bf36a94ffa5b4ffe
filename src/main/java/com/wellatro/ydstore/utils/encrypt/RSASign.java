/*
 * Signs a string with an RSA private key given as Base64 PKCS#8 text, using SHA-1 with RSA, and
 * returns the signature as Base64 on one line. Any failure is thrown to the caller.
 */
package com.wellatro.ydstore.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA私钥签名
 */
public class RSASign {

    public static String sign(String content, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
        // Hashes the UTF-8 bytes with SHA-1 and signs the hash with PKCS#1 v1.5 padding.
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(key);
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
