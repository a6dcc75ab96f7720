/*
 * Static helpers for the signing screens: dp-to-pixel conversion, a device ID with a generated
 * fallback kept in system settings, window transparency, launching SignatureActivity, a double-tap
 * guard, and checks for Chinese names, tablets and ID-card numbers. Only isRapidClick keeps state
 * between calls, in lastClickTime.
 */
package cn.org.bjca.anysign.android.api.core.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.TypedValue;

import cn.org.bjca.anysign.android.api.core.SignatureActivity;

import java.lang.reflect.Method;

public class AndroidUtils {


    /**
     * System settings key under which getDeviceId keeps its generated fallback number.
     */
    public  static   String deviceIdKey = "anysign_Unique_identification_of_equipment";
    /**
     * Time of the last accepted click in milliseconds, shared by all callers; starting at 0 lets
     * the first call through.
     */
    public static long lastClickTime;

    /**
     * @param value DP value  需要转PX的数值
     * @return pixel
     */
    public static int dipToPx(int value) {
        // Uses the system display metrics and truncates: at density 1.5, 3 dp gives 4.5 and
        // returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * @param context
     * @return device ID
     */
    public static String getDeviceId(Context context) {

        String androidID = Settings.System.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);


        // The fallback is used only when ANDROID_ID is null; a non-zero stored value is reused, so
        // the ID stays the same across calls.
        if (androidID == null) {
            long base = Settings.System.getLong(context.getContentResolver(), deviceIdKey
                    , 0);

            if (base != 0) {

                return base+"";
        }else{
            // Otherwise 15 random digits are stored as a long; if putLong reports failure, control
            // falls through and null is returned.
            String deviceID = "";
            for (int i = 0; i < 15; i++) {
                deviceID += String.valueOf((int) (Math.random() * 10));
            }

            boolean ret = Settings.System.putLong(context.getContentResolver(),
                    deviceIdKey, Long.parseLong(deviceID));
            if(ret){
                return deviceID;
            }
        }


    }


        return androidID;
    }

    /**
     * 将本activity透明
     *
     * @param activity
     */
    public static void makeActivityTransparent(Activity activity) {
        // The backgrounds are cleared first, and the hidden Activity methods below are reached by
        // reflection. Any Throwable is only printed, and the background changes stay in place.
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            activity.getWindow().getDecorView().setBackground(null);

            Method method = Activity.class.getDeclaredMethod("getActivityOptions");
            method.setAccessible(true);
            Object options = method.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> listenerClazz = null;
            for (Class<?> clazz : classes) {
                // The nested listener type is looked up by name only to build
                // convertToTranslucent's parameter list; null is passed as the listener itself.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClazz = clazz;
                }
            }
            Method convertMethod = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClazz, ActivityOptions.class);
            convertMethod.setAccessible(true);
            convertMethod.invoke(activity, null, options);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * 传入input下标、input类型，以启动签名、手写签名、印章、手动填写弹框
     *
     * @param activity
     * @param position       数组下标
     * @param writeBoardKind 输入input类型
     */
    public static void startSignatureActivity(Context activity, int position, String writeBoardKind) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", writeBoardKind);
        activity.startActivity(intent);
    }
    /**
     * 是否连续点击 。 防双击
     *
     * @return
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A click within 800 ms of the last accepted one counts as rapid and does not move
        // lastClickTime. After a click accepted at 1000, one at 1500 is rejected and one at 1900
        // is accepted.
        if (timeD < 800) {
            return true;
        }
        //防重复点击 -更新上一次点击时间
        lastClickTime = currentTime;
        return false;
    }


    /**
     * 是否是中文名字
     *
     * @param value
     */
    public static boolean isChineseName(String value) {
        if (value != null && value.length() >= 2) {
            // With a middle dot or bullet, the name must be ideographs U+4E00–U+9FA5, then one
            // separator, then more ideographs.
            if (value.contains("·") || value.contains("•")) {
                boolean isChineseName = value.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
                if (isChineseName) {
                    return true;
                }
                return false;
            }
            // Otherwise every character must lie in U+2E80–U+FE4F; the lookahead only rejects a
            // first character in U+3000–U+303F.
            boolean isChineseName = value.matches("^(?![\\u3000-\\u303F])[\\u2E80-\\uFE4F]+$");
            if (isChineseName) {
                return true;
            }
        }
        return false;
    }


    public static boolean isTablet(Context context) {
        // Large and xlarge screen-size classes count as tablets, since the masked size values are
        // compared in order.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static boolean isValidIdCard(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }

        // The first branch takes 18 characters with a year from 1800 to 2099 and a final digit or
        // X. The second takes 15 digits with a two-digit year.
        String regex = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        boolean matches = str.matches(regex);

        // 判断第18位校验值
        if (matches) {

            if (str.length() == 18) {
                try {
                    char[] charArray = str.toCharArray();
                    // 前十七位加权因子
                    int[] idCardWi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    // 这是除以11后，可能产生的11位余数对应的验证码
                    String[] idCardY = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    int sum = 0;
                    for (int i = 0; i < idCardWi.length; i++) {
                        int current = Integer.parseInt(String.valueOf(charArray[i]));
                        int count = current * idCardWi[i];
                        sum += count;
                    }

                    char idCardLast = charArray[17];
                    // The weighted sum of the first 17 digits modulo 11 picks the expected last
                    // character: a sum of 200 gives 2, so it must be X or x.
                    int idCardMod = sum % 11;


                    if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
                        return true;
                    } else {

                        System.out.println("身份证最后一位:" + String.valueOf(idCardLast).toUpperCase() +
                                "错误,正确的应该是:" + idCardY[idCardMod].toUpperCase());
                        return false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("异常:" + str);
                    return false;
                }

            } else {
                // 15-digit numbers pass on the pattern alone.
                return matches;
            }

        }
        return matches;
    }
}
