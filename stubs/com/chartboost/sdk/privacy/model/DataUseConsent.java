package com.chartboost.sdk.privacy.model;

/** Stand-in for the Chartboost SDK's privacy consent. */
public abstract class DataUseConsent {
}
