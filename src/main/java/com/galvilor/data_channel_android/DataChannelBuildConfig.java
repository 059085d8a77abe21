/*
 * Fixed constants naming the application id, a release build type and debug off.
 */
package com.galvilor.data_channel_android;

public final class DataChannelBuildConfig {
  public static final String applicationId = "com.galvilor.data_channel_android";
  public static final String buildType = "release";
  public static final boolean isDebug = false;
}
