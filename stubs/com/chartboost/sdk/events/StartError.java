package com.chartboost.sdk.events;

/** Stand-in for the Chartboost SDK's start error. */
public class StartError {
}
