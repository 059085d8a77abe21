package com.chartboost.sdk.privacy.model;

/** Stand-in for the Chartboost SDK's GDPR consent. */
public class GDPR extends DataUseConsent {
    public enum GDPR_CONSENT { BEHAVIORAL }

    public GDPR(GDPR_CONSENT consent) {
    }
}
