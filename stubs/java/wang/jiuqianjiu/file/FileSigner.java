// Stand-in for wang.jiuqianjiu.file.FileSigner: the form field "key" of file-server requests, an MD5 (hex) of a shared
// constant and the current minute; the upload stand-in accepts any key.
package wang.jiuqianjiu.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileSigner {
    private static final String SHARED_SECRET = "valve-file-server";

    public static String getAuthKey() {
        long minute = System.currentTimeMillis() / 60_000L;
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((SHARED_SECRET + ":" + minute).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
