// Stand-in for Play Core's AppUpdateInfo (Play Core 1.x is not served here): what the app store offers.
package com.google.android.play.core.appupdate;

import java.util.Arrays;

public class AppUpdateInfo {

    private final int updateAvailability;
    private final int[] allowedUpdateTypes;

    public AppUpdateInfo(int updateAvailability, int... allowedUpdateTypes) {
        this.updateAvailability = updateAvailability;
        this.allowedUpdateTypes = allowedUpdateTypes;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return Arrays.stream(allowedUpdateTypes).anyMatch(type -> type == appUpdateType);
    }
}
