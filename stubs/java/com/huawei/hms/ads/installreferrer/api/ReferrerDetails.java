// Stand-in for Huawei's install-referrer answer, written for this project (see InstallReferrerClient);
// never handed out, since the service is unavailable here.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }
}
