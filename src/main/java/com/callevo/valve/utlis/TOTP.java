package com.callevo.valve.utlis;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * RFC 6238 TOTP (HMAC-SHA1, 30 s step, 6 digits) over a secret shared with the server; sent as "checkCode" with
 * the SMS-code request.
 */
public class TOTP {
    public static final String SECRET = "VALVE-SMS-CHECK-SECRET";
    public static final long TIME_STEP_SECONDS = 30;
    public static final int DIGITS = 6;

    /**
     * The code for now.
     */
    public static String generateMyTOTP() {
        return generateTOTP(System.currentTimeMillis());
    }

    /**
     * The code for the step holding timeMillis.
     */
    public static String generateTOTP(long timeMillis) {
        long counter = timeMillis / 1000 / TIME_STEP_SECONDS;
        byte[] message = new byte[8];
        for (int i = 7; i >= 0; i--) {
            message[i] = (byte) (counter & 0xff);
            counter >>>= 8;
        }
        byte[] hash;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            hash = mac.doFinal(message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int offset = hash[hash.length - 1] & 0x0f;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        int otp = binary % (int) Math.pow(10, DIGITS);
        StringBuilder result = new StringBuilder(Integer.toString(otp));
        while (result.length() < DIGITS) {
            result.insert(0, '0');
        }
        return result.toString();
    }
}
