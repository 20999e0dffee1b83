package com.engine.turbo.sdk.tn;

/**
 * Passed with each ad event; the ad's own values are read from the MK ad object.
 */
public class MKAdInfo {
}
