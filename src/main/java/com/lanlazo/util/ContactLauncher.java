package com.lanlazo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开QQ、QQ群、微信联系客服; 打不开时由调用方复制文本
 */
public class ContactLauncher {

    /**
     * QQ临时会话
     */
    public static boolean openQq(Activity activity, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        return start(activity, intent);
    }

    /**
     * 用群key加QQ群
     */
    public static boolean joinQqGroup(Activity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        return start(activity, intent);
    }

    public static boolean openWeChat(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        return intent != null && start(activity, intent);
    }

    /**
     * 复制到剪贴板并提示
     */
    public static void copyText(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShortToast(activity, "已复制到剪贴板");
    }

    /**
     * 有应用接收intent时启动它并返回true
     */
    private static boolean start(Activity activity, Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
