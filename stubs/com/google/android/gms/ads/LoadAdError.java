package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's load error. */
public class LoadAdError {
    /** The SDK's "no fill" code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public int getCode() {
        return ERROR_CODE_NO_FILL;
    }

    public String getMessage() {
        return "No fill.";
    }
}
