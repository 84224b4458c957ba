/*
 * Wraps an AlertDialog as a non-cancelable tip box with a title, content and two buttons. show
 * must come first, because it creates the dialog, inflates the layout and binds the views.
 * setTitle, setContent, setOkButton and setCancelButton write to those views, so they only work
 * after show. Both buttons dismiss by default through TipOkClickListener and
 * TipCancelClickListener.
 */
package com.lanlazo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlazo.util.ViewUtils;

public class TipDialog {
    /**
     * Null until show; dismiss checks for that, so an earlier call does nothing.
     */
    private AlertDialog dialog;
    private TextView contentText;
    private Button okButton;
    private Activity activity;
    private Button cancelButton;
    private TextView titleText;

    public TipDialog(Activity activity) {
        this.activity = activity;
    }

    private void bindViews(View view) {
        titleText = ViewUtils.findViewById(view, getResId("yh_tip_title"));
        contentText = ViewUtils.findViewById(view, getResId("yh_tip_content"));
        okButton = ViewUtils.findViewById(view, getResId("yh_ok"));
        cancelButton = ViewUtils.findViewById(view, getResId("yh_cancel"));
        okButton.setOnClickListener(new TipOkClickListener(this));
        cancelButton.setOnClickListener(new TipCancelClickListener(this));
    }

    private int getResId(String name) {
        return ViewUtils.getIdResId(activity, name);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * A null listener keeps the default dismiss handler. A non-null one replaces it, so that
     * listener must close the dialog itself if it should close.
     */
    public void setOkButton(String text, View.OnClickListener listener) {
        okButton.setText(text);
        if (listener != null) {
            okButton.setOnClickListener(listener);
        }
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity, ViewUtils.getStyleResId(activity, "yh_base_style")).create();
        dialog.setCanceledOnTouchOutside(false);
        // Neither back press nor an outside tap closes it; only a button does.
        dialog.setCancelable(false);
        dialog.show();
        // Each show builds a fresh AlertDialog and view tree, so title, content and button
        // settings must be applied again after every show.
        View rootView = LayoutInflater.from(activity).inflate(ViewUtils.getLayoutResId(activity, "yh_common_tip_dialog"), null);
        dialog.setContentView(rootView);
        bindViews(rootView);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }
    }
}
