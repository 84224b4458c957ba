package com.lanlazo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.lanlazo.Common.Constant;
import com.norvirix.ut.device.UTDevice;

/**
 * 设备信息: 签名, 设备id, MAC, IMEI; 设备不给时为""
 */
public class DeviceUtil {

    /**
     * 应用签名的md5
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return CryptoUtil.md5(info.signatures[0].toCharsString());
            }
        } catch (Exception e) {
            LogUtil.e(Constant.tagError, "getSignature: " + e.getMessage());
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        String id = UTDevice.getUtdid(context);
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
