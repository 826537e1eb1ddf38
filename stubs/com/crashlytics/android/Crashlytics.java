// Stand-in for the crash-reporting kit, which no package registry serves: see Fabric.
package com.crashlytics.android;

public class Crashlytics {
}
