/*
 * Handles the click that confirms leaving the game: closes the prompt dialog, ends the Tracking
 * session, wipes the stored session, then notifies the game.
 */
package com.lanlazo;

import android.view.View;

import com.reyun.tracking.sdk.Tracking;
import com.lanlazo.dialog.TipDialog;
import com.lanlazo.moduel.callback.LogoutGameCallBack;
import com.lanlazo.moduel.logout.SessionCleaner;

final class LogoutGameClickListener implements View.OnClickListener {
    final TipDialog dialog;
    final LogoutGameCallBack logoutGameCallBack;

    LogoutGameClickListener(final TipDialog dialog, LogoutGameCallBack logoutGameCallBack) {
        this.dialog = dialog;
        this.logoutGameCallBack = logoutGameCallBack;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Tracking.exitSdk();
        SessionCleaner.clear();
        // The callback is optional; with null, cleanup still runs but the game gets no notice.
        if (logoutGameCallBack != null) {
            logoutGameCallBack.logoutGame();
        }
    }
}
