/*
 * Keeps at most one loading dialog open through a static instance. show creates and shows one only
 * when none exists, and dismissCurrent closes it and clears the slot so the next show can build a
 * new one. The login callbacks call dismissCurrent on every outcome to pair with the show made
 * before each request.
 */
package com.lanlazo.dialog;

import android.content.Context;

import com.lanlazo.Common.Constant;
import com.lanlazo.core.BaseDialog;
import com.lanlazo.util.LogUtil;

public class LoadingDialog extends BaseDialog {
    private static LoadingDialog instance;
    private boolean cancelable;

    public LoadingDialog(Context context, String text) {
    }

    public LoadingDialog(Context context, boolean cancelable) {
        this(context, "");
        this.cancelable = cancelable;
    }

    /**
     * A call while a dialog already exists does nothing, so overlapping requests share one dialog.
     */
    public static void show(Context activity) {
        if (instance == null) {
            instance = new LoadingDialog(activity, "");
            instance.showNotCancelable();
        }
    }

    /**
     * Failures while building or showing are only logged, so callers never see the exception.
     */
    public static void show(Context activity, boolean cancelable) {
        if (instance == null) {
            try {
                instance = new LoadingDialog(activity, cancelable);
                instance.showLoading();
            } catch (Exception e) {
                LogUtil.e(Constant.tagError, "LoadingDialog start:" + e.getMessage());
            }
        }
    }

    public static void dismissCurrent() {
        if (instance != null) {
            try {
                instance.dismiss();
            } catch (Exception e) {
                LogUtil.e(Constant.tagError, "LoadingDialog stop:" + e.getMessage());
            }
            // instance is cleared even when dismiss threw, so a failed dismiss never blocks later
            // show calls.
            instance = null;
        }
    }

    public void showLoading() {
        if (cancelable) {
            showCancelable();
        } else {
            showNotCancelable();
        }
    }

    public void hideLoading() {
        dismiss();
    }

    @Override // com.lanlazo.core.BaseDialog
    public String getLayoutName() {
        return "yh_dialog_loading";
    }

    @Override // com.lanlazo.core.BaseDialog
    public void onDialogReady() {
    }
}
