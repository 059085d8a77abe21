package com.chartboost.sdk.privacy.model;

/** Stand-in for the Chartboost SDK's COPPA consent. */
public class COPPA extends DataUseConsent {
    public COPPA(boolean isChildDirected) {
    }
}
