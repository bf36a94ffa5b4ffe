/*
 * Holds string helpers: a random 16-character key, empty checks, MD5 hex, money in fen shown as
 * yuan, rounding to two places and date formatting. It also holds the key strings used for request
 * encryption and signing.
 */
package com.wellatro.ydstore.utils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    //服务端公钥（加密AES密钥）
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh8dM7N24Zxg08o5aD8YVsbrnIKQoedyL3B6L9ZzaDUJe2+WbI161vkS4JYsRidRrSsAGALYK9kpYFNpn7p6s90oIYNXJAADpFvEOcl3MCJj1eBDdkftd/lynfMZfcBSc/Q/SI//uaGMw3SBCA5Xulu4B8bod+VputrJ5mVMG5JQIDAQAB";
    //客户端私钥（请求签名）
    public static final String privateKey = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgPPUeXPGIhZ6jdxCrxLrm0y7nk7z2A62gJd+24uB2uvu+u/88jeKf+yjXwki3pLByNViBI3jpcrfYR8G2AH+6BE2QH5UwpmC620TcbFx5zpGargytBawgkW7PtFshXP8r7qeRHCKG2CPeql82P2BDvfTj0i2SfrInKS1DbFV1MgrvtYfuG3AvSKMMNRpVRaRNLIBrMJgXwEoCq7MQoaQZBPMl6W3F+VOBtru9+iPDPycKVRJwG9X+wpTJzgAR5Ne0+FCY6oKNy5ObKTRNRplKZOMQjMQxIqc6HzjtHKNDcwr/dhpIGwa5fk4f01WD7S4IoqHejgaxg18QozlNGACBMDlCQ4aZQKjp+fMnmZ5ICQZDJLk1JeVK/Gm4fi3Hntc9OQPahhI2UEgC8UCli7Cv0CY24snXZ02jHwLj9fKKmBMPCUSx0OeU2ZLuligRHqjcxDPZYZrXDXZm4fwYKlfsNS6CsykkUhfnepk1kUk62aPYorTd2JD+t15+BBt/00s9A3Ih0zfRBZy6OKwU4b3bIj4jQhEePEgBqL9H+KezDp0xtC4MOiCT3V3zgiVa1QRQUgHqqq2DVKrFDn6fYjr9AtfCP7+h/SOAzW6YqdDETPE+6om3NHEtSri3PaNN41Jimr0Ox7J1BRinC1wQ2zgGBOjp/OwXuzmxLJDbpBtuI8X2Dxmh9mLivcLK6rCxqL1iTK7ov7hvN8UcXKl7c2MCdFvhjwhZyKuj9SCPlgZ+Q5F1GMqEIRrIxfgnrFJCmNE3uTHU8x3Q1tSdrzYluaMv03cJBrBSbwSyV98x==";

    /**
     * 62 letters and digits; 16 picks give 16 ASCII characters, which is 16 bytes in UTF-8, the
     * length an AES-128 key needs.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    //随机AES密钥（16位）
    public static String nextKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static String md5(String str) {
        try {
            // The 16 digest bytes become 32 lowercase hex characters; %02x prints a negative byte
            // as its unsigned value, so -1 becomes "ff".
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //金额（分）转为带符号的元
    public static String realMoney(long money) {
        return "¥" + realMoneySymbol(money);
    }

    //金额（分）转为元，不带符号
    public static String realMoneySymbol(long money) {
        // Shifting the decimal point two places turns fen into yuan: 12345 gives "123.45", 100
        // gives "1.00" and -5 gives "-0.05".
        return BigDecimal.valueOf(money).movePointLeft(2).setScale(2).toPlainString();
    }

    //保留两位小数
    public static String keep2Decimal(String num) {
        // Rounds half up: "2.345" gives "2.35"; text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String showDate(long time) {
        // A new formatter is made each call, so calls from several threads do not share one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    //预约配送时间
    public static String deliveryTime(long time) {
        // Zero or a negative time means no time was set and gives "".
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
