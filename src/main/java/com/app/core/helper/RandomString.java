/*
 * Produces random alphanumeric strings of one fixed length, drawing each character uniformly from
 * a 62-symbol alphabet with a SecureRandom.
 */
package com.app.core.helper;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits, of a fixed length (the random tail of an emergency
 * request's call id).
 */
public class RandomString {

    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final char[] buffer;

    public RandomString(int length) {
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        // One buffer is reused by every nextString call; new String copies it, so earlier results
        // are not changed.
        buffer = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buffer);
    }
}
