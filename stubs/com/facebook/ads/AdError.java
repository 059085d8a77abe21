package com.facebook.ads;

/** Stand-in for Audience Network's error. */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    public int getErrorCode() {
        return NO_FILL_ERROR_CODE;
    }

    public String getErrorMessage() {
        return "No fill";
    }
}
