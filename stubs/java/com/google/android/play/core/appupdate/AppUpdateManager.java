/*
 * Stand-in for Play Core's AppUpdateManager (not served; the Play Store's update service). The
 * lookup answers "no update available" unless a test's own call to setAnswer gives another answer.
 * A flow only records its type and completeUpdate only records the call: nothing is installed.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {

    private static AppUpdateInfo answer;

    public final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    public volatile int startedUpdateType = -1;
    public boolean updateCompleted;

    /** null gives back the default answer, no update available. */
    public static void setAnswer(AppUpdateInfo appUpdateInfo) {
        answer = appUpdateInfo;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(answer != null ? answer
                : new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    /**
     * Only stores the listener. Nothing here ever calls it, while the library reports each install
     * state change to it.
     */
    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int updateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        startedUpdateType = updateType;
        return true;
    }

    public void completeUpdate() {
        updateCompleted = true;
    }
}
