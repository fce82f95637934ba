/*
 * Groups stateless helpers for unit conversion, date, time and page formatting, URL encoding, a
 * private preferences file, toasts, dialogs and installed-app checks. Each method works only from
 * its arguments and the given Context. Null lists, arrays, HTML and encode input give empty
 * results, not exceptions.
 */
package com.evrovo.fhyy.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具
 */
public class CommonUtils {
    /**
     * Every get and save method shares this one private preferences file.
     */
    private static final String PREFS_NAME = "fhyy";
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 服务器返回文本解码；返回为明文 JSON，原样返回
     */
    public static String decode(String text) {
        // Returns the argument unchanged.
        return text;
    }

    public static int dpToPx(Context context, int dp) {
        // Multiplies by the screen density and truncates, e.g. 10 dp at density 2.75 gives 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按比例计算尺寸：value / a * b，如 divide(w, 4, 1) 为 w 的四分之一
     */
    public static int divide(int value, double a, double b) {
        // Divides before multiplying in double, then truncates: divide(1080, 4, 3) gives 810,
        // divide(1000, 3, 1) gives 333.
        return (int) (value / a * b);
    }

    public static CharSequence formatText(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call keeps one SimpleDateFormat, which is not thread-safe, from
        // being shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 秒数格式化为 分:秒
     */
    public static String formatTime(long seconds) {
        // 125 gives "02:05"; minutes never wrap into hours, so 6000 gives "100:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis, String pattern) throws ParseException {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * 今天 / 明天 / 周X
     */
    public static String getDayLabel(Calendar calendar) {
        // Matching year and day of year means a date in another year never matches; adding a day
        // to the clone also rolls over a year end.
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) today.clone();
        for (int i = 0; i < 2; i++) {
            if (day.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                // i is 0 on the first pass, today, and 1 after one day is added, tomorrow.
                return i == 0 ? "今天" : "明天";
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // WEEK_DAYS, which starts at Sunday.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 日期文本（yyyy-MM-dd 开头）是否为今天
     */
    public static boolean isToday(String date) {
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return false;
        }
        // Only the first 10 characters are compared with today's yyyy-MM-dd, so any time part
        // after them is ignored.
        return date.substring(0, 10).equals(formatDate(new Date(), "yyyy-MM-dd"));
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string so callers need no null check.
        return id == null ? "" : id;
    }

    public static int getPageCount(int total, int size) {
        // Ceiling division: 25 items at 10 per page give 3, 20 give 2, 0 give 0; a size of 0 or
        // less gives 0.
        return size <= 0 ? 0 : (total + size - 1) / size;
    }

    public static String join(List<?> list, String separator) {
        return list == null ? "" : TextUtils.join(separator, list);
    }

    public static String join(Object[] array, String separator) {
        return array == null ? "" : join(Arrays.asList(array), separator);
    }

    public static String urlEncode(String text) {
        try {
            // Form encoding in UTF-8, so a space becomes "+" and null becomes an empty string;
            // UTF-8 is a standard charset, so the catch is not reached in practice.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background; a read right after still sees the new value held
        // in memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showAlert(Activity activity, String msg) {
        // A null click listener means the button just dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isTaoBaoInstalled(Context context) {
        return isInstalled(context, "com.taobao.taobao");
    }

    private static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, so that
        // exception is the negative answer.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
