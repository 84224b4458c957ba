/*
 * Shows the notice text held by sdkState in a text view, with a close image that dismisses the
 * dialog through NoticeCloseListener.
 */
package com.lanlazo.dialog;

import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.core.LoginHandler;

public class NoticeDialog extends LoginHandler {
    private ImageView closeButton;
    private TextView contentView;

    public NoticeDialog() {
        super(null);
    }

    @Override
    public String getLayoutName() {
        return "yh_notice_dialog";
    }

    @Override
    public void onDialogReady() {
        closeButton = findViewByName("yh_close");
        contentView = this.findViewByName("yh_notice_content");
        String content = sdkState.getNoticeContent();
        contentView.setText(content);
        // ScrollingMovementMethod lets long notice text scroll inside the TextView instead of
        // being cut off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeButton.setOnClickListener(new NoticeCloseListener(this));
    }
}
