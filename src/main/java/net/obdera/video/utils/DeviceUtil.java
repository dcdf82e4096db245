/*
 * Static device helpers that read hardware and system identifiers, build a device UUID from them,
 * copy text to the clipboard and open a group card in an external app through a deep link. Only
 * getDeviceUuid depends on the others, combining getAndroidId and getSerial.
 */
package net.obdera.video.utils;

import app.core.DebugConfig;
import app.util.AlertDialogUtils;
import app.util.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Random;
import java.util.UUID;

public class DeviceUtil {
    public static String getSerial(){
        // From Android O the serial comes from Build.getSerial, which throws without the needed
        // permission; any exception falls back to the older Build.SERIAL field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                return Build.getSerial();
            } catch (Exception ignored) {
            }
        }
        return Build.SERIAL;
    }

    public static String getAndroidId(@NonNull Context context){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void joinQqGroup(Activity activity, String group) {
        // An empty or null group number only shows a toast. If no installed app handles the link,
        // startActivity throws and a dialog is shown instead of a crash.
        if (!TextUtils.isEmpty(group)) {
            Uri uri = Uri.parse("mqqwpa://card/show_pslcard?card_type=group&uin=" + group);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                if (DebugConfig.isEnabled()) {
                    e.printStackTrace();
                }
                AlertDialogUtils.showMessage(activity, "未检测到QQ");
            }
        } else {
            ToastUtils.showMessage(activity, "群号为空");
        }
    }
    
    public static void copyToClipboard(Context context, String text){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the text is what gets pasted.
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboard.setPrimaryClip(clip);
    }
    
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(@NonNull Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing permission, is printed and the method returns null.
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceUuid(@NonNull Context context) {
        String androidId = DeviceUtil.getAndroidId(context);
        // Each half uses the hashCode of its identifier, so the same Android ID and serial give
        // the same UUID. If either identifier is null, a fresh random int takes its place and the
        // result then differs between calls.
        long mostSigBits = androidId == null ? new Random().nextInt(): androidId.hashCode();
        String serial = DeviceUtil.getSerial();
        // The serial's int hash fills the 64-bit low half by sign extension, so that half carries
        // at most 32 bits of variation.
        int leastSigBits = serial == null ? new Random().nextInt(): serial.hashCode();
        return new UUID(mostSigBits, leastSigBits).toString();
    }
}
