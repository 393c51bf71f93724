/*
 * Stand-in for the Crashlytics kit (com.crashlytics.sdk.android:crashlytics is not served), which
 * Fabric.with starts to report crashes. It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
