/*
 * A callback that takes a new list of apps to show.
 */
package com.dalmerix.apkextractor;

import com.dalmerix.apkextractor.v2.model.App;

import java.util.List;

public interface AppsUpdateListener {
    void updateAppList(List<App> apps);
}
