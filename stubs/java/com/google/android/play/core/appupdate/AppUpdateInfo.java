/* Stand-in for Play Core's AppUpdateInfo (not served): the answer of an update lookup. */
package com.google.android.play.core.appupdate;

/**
 * Holds an update lookup's answer as given to its constructor; isUpdateTypeAllowed checks whether
 * that type was passed in.
 */
public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;
    private final int[] allowedUpdateTypes;

    public AppUpdateInfo(int updateAvailability, int installStatus, int... allowedUpdateTypes) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.allowedUpdateTypes = allowedUpdateTypes;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        for (int allowed : allowedUpdateTypes) {
            if (allowed == updateType) {
                return true;
            }
        }
        return false;
    }
}
