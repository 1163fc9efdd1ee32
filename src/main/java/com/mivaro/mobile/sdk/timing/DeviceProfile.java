/*
 * Process-wide mutable static strings for device details; the private constructor prevents
 * instances, so they are only reached through the class.
 */
package com.mivaro.mobile.sdk.timing;

/**
 * What AppConfig reads of the device when it starts.
 */
public final class DeviceProfile {
    public static String carrier;
    public static String phoneNumber;
    public static String sdkVersion;
    public static String model;
    public static String cpuAbi;
    public static String device;
    public static String brand;
    public static String cpuInfo;

    private DeviceProfile() {
    }
}
