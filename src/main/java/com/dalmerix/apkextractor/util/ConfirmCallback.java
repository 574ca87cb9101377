/*
 * showConfirmDialog calls one of these from its confirm or cancel button.
 */
package com.dalmerix.apkextractor.util;

/**
 * The two answers of a confirm dialog.
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
