/*
 * String helpers; md5 returns the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.telrofen.cmnObject.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 32位小写md5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number. %032x restores the leading zeros
            // that BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Java platforms must provide MD5 and UTF-8, so this wrap only turns the checked
            // exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
