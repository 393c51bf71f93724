/*
 * Encrypts short strings with DES under a fixed 8-byte key and returns them as uppercase hex;
 * decipher reverses this. Both use the platform default charset for string bytes.
 */
package com.talbevel.app.encryptionserver;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class topicContentEnryption {
    private final static String secretKey = "01234567"; // must be equal to 8. 8*8=64 bits
    private static final String HEX = "0123456789ABCDEF";
    private static final String ALGORITHM = "DES";

    /**
     * Each byte becomes two hex digits, high nibble first; masking handles negative bytes, so 0x3C
     * gives "3C" and -1 gives "FF".
     */
    static public String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            result.append(HEX.charAt((buf[i] >> 4) & 0x0f));
            result.append(HEX.charAt(buf[i] & 0x0f));
        }
        return result.toString();
    }

    static public String cipher(String msg) throws Exception {
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return toHex(cipher.doFinal(msg.getBytes()));
    }

    static public String decipher(String msg) throws Exception {
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(toByte(msg)));
    }

    /**
     * Reads two characters per byte, so a trailing odd character is dropped; for example "3C"
     * gives 60. Non-hex input throws NumberFormatException.
     */
    private static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

}
