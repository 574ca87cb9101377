/*
 * settingsChanged is a static field of SettingsActivity, so the flag is shared by every instance
 * of it and outlives them.
 */
package com.dalmerix.apkextractor.setting;

/**
 * A single shared instance posted by markSettingsChanged. It sets the flag to true when run.
 */
final class SetChangedFlagTask implements Runnable {

    @Override
    public final void run() {
        SettingsActivity.settingsChanged = true;
    }

    public static final SetChangedFlagTask instance = new SetChangedFlagTask();

}
