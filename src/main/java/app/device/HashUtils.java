package app.device;

import app.resource.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    private static final String HEX_DIGITS;

    static {
        HEX_DIGITS = StringDecoder.decode("","");
    }

    public String md5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("",""));
            digest.update(content.getBytes(), 0, content.getBytes().length);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer buff = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(buff, bytes[i]);
        }
        return buff.toString();
    }

    private void appendHexByte(StringBuffer buff, byte b) {
        buff.append(HEX_DIGITS.charAt((b >> 4) & 15));
        buff.append(HEX_DIGITS.charAt(b & 15));
    }
}
