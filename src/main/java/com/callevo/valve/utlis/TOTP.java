package com.callevo.valve.utlis;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * RFC 6238 TOTP (HMAC-SHA1, 30 s step, 6 digits) over a secret shared with the server; sent as "checkCode" with
 * the SMS-code request.
 */
public class TOTP {
    private static final String SECRET = "VALVE-SMS-CHECK-SECRET";

    public static String generateMyTOTP() {
        return generateTOTP(System.currentTimeMillis());
    }

    /** The code for the 30 s step holding timeMillis. */
    public static String generateTOTP(long timeMillis) {
        long counter = timeMillis / 30_000L;
        byte[] message = new byte[8];
        for (int i = 7; i >= 0; i--, counter >>>= 8) {
            message[i] = (byte) counter;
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
        return String.format("%06d", binary % 1_000_000);
    }
}
