/*
 * markSettingsChanged is the call that posts SetChangedFlagTask.
 */
package com.dalmerix.apkextractor.setting;

/**
 * What the settings fragment asks of its activity.
 */
public interface SettingInteractor {
    void showPathPicker();

    void markSettingsChanged();
}
