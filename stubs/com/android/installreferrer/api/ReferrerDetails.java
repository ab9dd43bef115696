// Stand-in for the Play Install Referrer library's details (never produced here: not available).
package com.android.installreferrer.api;

public abstract class ReferrerDetails {
    public abstract String getInstallReferrer();

    public abstract long getReferrerClickTimestampSeconds();

    public abstract long getInstallBeginTimestampSeconds();

    public abstract boolean getGooglePlayInstantParam();
}
