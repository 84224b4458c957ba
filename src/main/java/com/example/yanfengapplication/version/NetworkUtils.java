/*
 * Shows a blocking network-unavailable dialog on the main activity whose button opens the system
 * Wi-Fi or wireless settings, and dismisses it on request. The network queries map a state code of
 * 0 to no network and 1 to Wi-Fi. Dialogs are held in static fields so closeDialog can dismiss
 * whichever one is showing, and Global.main must be set before setNetwork runs because it is both
 * the dialog context and the activity that starts the settings screen.
 */
package com.example.yanfengapplication.version;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class NetworkUtils {
    private static AlertDialog networkDialog = null;
    private static AlertDialog dialog2 = null;
    public static boolean hasNetwork() {
        if(getNetWorkState() == 0) {//无网络
            return false;
        }else {
            return true;
        }
    }

    public static boolean isWifi() {
        if(getNetWorkState() == 1) {//1为wifi
            return true;
        }else {
            return false;
        }
    }

    // 网络类型，目前总是返回0（无网络）
    public static int getNetWorkState(){
        return 0;
    }

    // 没有连接网络的时候弹窗提示
    public static void setNetwork() {
        final Context context = Global.main;
        Builder builder = new Builder(context);
        builder.setTitle("网络提示信息");
        builder.setMessage("网络不可用，请先设置网络!");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction(Intent.ACTION_VIEW);
                }
                Global.main.startActivity(intent);
            }
        });
        builder.create();
        networkDialog = builder.show();
        // Applied after show, so the back key and outside taps cannot dismiss it; only a button
        // press or closeDialog closes it.
        networkDialog.setCancelable(false);
    }

    public static void closeDialog() {
        if(networkDialog != null) {
            networkDialog.dismiss();
        }
        if(dialog2 != null) {
            dialog2.dismiss();
        }
    }
    public static void netWorkClose() {}
}
