package com.startapp.sdk.adsbase;

/** Stand-in for the Start.io SDK's ad. */
public class Ad {
}
