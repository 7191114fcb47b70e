package com.calriza.phonemeandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 综合工具类
 */

public class Util {

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive values:
     * 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static  int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so text keeps its chosen size.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据名称获取drawable资源id
     */
    public static int getResIdByName(String brand, Context context){
        int res_name = 0;
        if(!TextUtils.isEmpty(brand)){
            ApplicationInfo appInfo = context.getApplicationInfo();
            String resName;
            // Brand "DO" maps to "dodo", and others are just lowercased; getIdentifier returns 0
            // when no drawable has that name.
            if("DO".equals(brand)){
                resName = "DODO";
            }else{
                resName = brand;
            }
            res_name = context.getResources().getIdentifier(resName.toLowerCase(), "drawable", appInfo.packageName);
        }
        return res_name;
    }

    /**
     * 判断list是否为空
     * @return true为空  false为有值
     */
    public static boolean listIsEmpty(List<?> list){
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 生成编号
     */
    public static String getId() {
        //先产生6位随机数
        String Rom = "";
        // Math.random() * 9 + 1 lies in [1, 10), so times 100000 and truncated it is always a
        // six-digit number from 100000 to 999999.
        double Rand = (Math.random() * 9 + 1) * 100000;
        Rom += (int) Rand;
        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        currentTimeMillis = currentTimeMillis / 1000;
        // The result is the seconds count followed directly by those six digits.
        return currentTimeMillis + Rom;
    }

    /**
     * 跳转应用详情设置
     */
    public static void getAppDetailSettingIntent(Context mContext){
        Intent localIntent = new Intent();
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the settings detail page is opened with a package URI; older versions name
        // the settings class and pass the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext != null ? "com.calriza.phonemeandroid" : "", null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext != null ? "com.calriza.phonemeandroid" : "");
        }
        mContext.startActivity(localIntent);
    }

    /**
     * 获取版本名称
     * */
    public static String getVersionName(Context context){
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String version = null;
        try {
            // Returns null when the package lookup fails.
            packInfo = packageManager.getPackageInfo("com.calriza.phonemeandroid", 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * description 获取应用版本号
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo("com.calriza.phonemeandroid", 0);
            // From Android P the long code is read, which also holds the major version bits;
            // before that the int versionCode is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    public synchronized static String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.calriza.phonemeandroid", 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取国家代码
     */
    public static String getCountryZipCode(Context context){
        // Returns the locale's region code, which can be empty when the locale names no country.
        Locale mLocale = context.getResources().getConfiguration().locale;
        return mLocale.getCountry();
    }

    public static double change(double in) {
        // Degrees to radians: 180 gives π; changeAngle is the inverse.
        return (in * Math.PI) / 180.0;
    }

    public static double changeAngle(double in) {
        return 180.0d * in / Math.PI;
    }

    /**
     * 获取缓存文件夹
     */
    public static String getDiskCachePath(Context context) {
        try {
            File externalCacheDir = context.getExternalCacheDir();
            // The external cache is used when storage is mounted or not removable and the
            // directory exists; otherwise the internal cache is used, and on error "" is returned.
            return (Environment.MEDIA_MOUNTED.equals( Environment. getExternalStorageState())
                    || !Environment. isExternalStorageRemovable()) && externalCacheDir != null ?
                    externalCacheDir.getPath() : context.getCacheDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils. d( "", "获取路径失败" );
            return "" ;
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller in the process, so a click on one button can block a click on
     * another.
     */
    private static long lastClickTime;

    /**
     * 防重复点击
     */
    public static boolean isFastDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // A rejected click does not move lastClickTime, so the window counts from the last
        // accepted click: accepted at 0, then 600 is rejected and 1100 is accepted. The first call
        // compares against 0, so it always passes.
        if (0 < elapsedTime && elapsedTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

}
