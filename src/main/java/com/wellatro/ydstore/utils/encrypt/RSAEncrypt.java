/*
 * Encrypts a string with an RSA public key given as Base64 X.509 text, using PKCS#1 padding, and
 * returns the result as Base64 on one line. Any failure is thrown to the caller.
 */
package com.wellatro.ydstore.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密（加密AES密钥）
 */
public class RSAEncrypt {

    public static String encryptPublic(String publicKey, String data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 limits the plaintext to the key's modulus length minus 11 bytes, so only
        // short data such as a 16-byte key fits.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
