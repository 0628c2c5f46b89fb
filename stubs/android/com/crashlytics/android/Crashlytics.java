// Stand-in for the Crashlytics crash-report kit: no package registry serves it and there is no report
// server here. It is a kit handed to Fabric.with and does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
