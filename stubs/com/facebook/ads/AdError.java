package com.facebook.ads;

/** Stand-in for Audience Network's error. */
public class AdError {
}
