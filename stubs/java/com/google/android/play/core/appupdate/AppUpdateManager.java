// Stand-in for Play Core's AppUpdateManager (Play Core 1.x is not served here, and no app store can be had).
// The store answers that no update is available; only a test's own call to offer() makes one available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    private static AppUpdateInfo offered = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE);
    private static int startedUpdateType = -1;

    /** For tests: what the store offers from now on. */
    public static void offer(AppUpdateInfo info) {
        offered = info;
        startedUpdateType = -1;
    }

    /** The type of the last update flow started since offer(), or -1 for none. */
    public static int startedUpdateType() {
        return startedUpdateType;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(offered);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        startedUpdateType = appUpdateType;
        return true;
    }
}
