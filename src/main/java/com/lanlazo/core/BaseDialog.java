/*
 * Base class for SDK dialogs. The layout comes from the subclass's getLayoutName and is resolved
 * by name with the base style. Showing a dialog creates an AlertDialog, posts show to the UI
 * thread, sets the window flags and size, inflates the layout and then calls onDialogReady.
 * Subclasses wire their views in onDialogReady through findViewByName, because rootView exists
 * only from that point on.
 */
package com.lanlazo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanlazo.Common.SdkState;
import com.lanlazo.util.ViewUtils;

/**
 * 基础对话框。
 */
public abstract class BaseDialog {

    /**
     * 该基础对话框对应的Activity。
     */
    public Activity activity = null;

    /**
     * AlertDialog。
     */
    public AlertDialog dialog = null;

    /**
     * 对话框的顶层View。
     */
    private View rootView = null;

    /**
     * Captures SdkState's Activity at construction, so SdkState.init must run before any dialog is
     * created. A dialog made earlier keeps a null activity and throws when shown.
     */
    public BaseDialog() {
        this.activity=SdkState.getInstance().getActivity();
    }

    /**
     * 返回对话框的layout名称。
     *
     * @return 对话框的layout名称
     */
    public abstract String getLayoutName();

    /**
     * 根据名称查找View。
     *
     * @param name View的名称
     * @return 指定名称的View
     */
    public <T extends View> T findViewByName(String name) {
        // rootView is null until a show method has run, so lookups belong in onDialogReady or
        // later.
        return ViewUtils.findViewById(rootView, ViewUtils.getIdResId(activity, name));
    }


    /**
     * 以不可撤销的方式显示对话框
     */
    public void showNotCancelable() {
        // Builds a new AlertDialog on every call, replacing the previous reference, so each show
        // produces a fresh dialog.
        dialog = new AlertDialog.Builder(activity, ViewUtils.getStyleResId(activity, "yh_base_style")).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // runOnUiThread runs the show at once when this is already the UI thread. From other
        // threads it is queued, so the window setup below can happen before or after the dialog
        // appears.
        activity.runOnUiThread(new ShowDialogRunnable(this));
        Window window = dialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for text fields in the
        // layout. Clearing FLAG_FULLSCREEN keeps the dialog window from hiding the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rootView = LayoutInflater.from(activity).inflate(ViewUtils.getLayoutResId(activity,
                getLayoutName()), null);
        window.setContentView(rootView);
        // Called last, after the content view is set, so subclasses can find their views here.
        onDialogReady();

    }

    /**
     * 以可撤销的方式显示对话框
     */
    public void showCancelable() {
        // Same steps as showNotCancelable, except that back and outside touches close the dialog.
        dialog = new AlertDialog.Builder(activity,ViewUtils.getStyleResId(activity, "yh_base_style")).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        activity.runOnUiThread(new ShowCancellableDialogRunnable(this));
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        rootView = LayoutInflater.from(activity).inflate(ViewUtils.getLayoutResId(activity, getLayoutName()), null);
        window.setContentView(rootView);
        onDialogReady();
    }

    /**
     * 关闭并消除对话框。
     */
    public void dismiss() {
        // Does nothing if no show method has been called yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 隐藏对话框。
     */
    public void hide() {
        // Requires a prior show call, because dialog is null until then.
        dialog.hide();
    }

    public abstract void onDialogReady();
}
