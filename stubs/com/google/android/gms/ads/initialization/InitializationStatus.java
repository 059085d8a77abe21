package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK's init status. */
public class InitializationStatus {
    /**
     * Fixed text with no adapter states, unlike the SDK's status, which maps each adapter to its
     * state.
     */
    @Override
    public String toString() {
        return "InitializationStatus(no adapters)";
    }
}
