/*
 * Empty final class with no members; it holds nothing at runtime.
 */
package com.galvilor.data_channel_android;

public final class DataChannelPackageHolder {
}
