/*
 * Groups independent static helpers with no shared state: screen unit conversion, emptiness
 * checks, string joining and number grouping, drawable lookup by country code, input pattern
 * checks, and time-based IDs. arrayToString relies on isEmpty; nothing else depends on another
 * helper.
 */
package com.calriza.phonemeandroid.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class DataUtils {
    private static final String TAG = DataUtils.class.getSimpleName();

    /**
     * 将dp转化为px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将sp转化为px
     */

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 判断列表是否为空
     */
    public static boolean isEmpty(List list) {
        boolean isEmpty = false;
        if (null == list || list.size() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * 判断是否为空数组
     */
    public static boolean isEmpty(Object[] array) {
        boolean isEmpty = false;
        if (array == null || array.length == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * 以当前时间生成ID
     */
    public static long generateAnId() {
        // Two calls in the same millisecond return the same value.
        return System.currentTimeMillis();
    }

    public static String arrayToString(List<String> list, String division) {
        // A null or empty list gives null, not "". A single element is returned with no separator.
        if (isEmpty(list)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(list.get(0));

        for (int i = 1; i < list.size(); i++) {
            stringBuilder.append(division).append(list.get(i));
        }
        return stringBuilder.toString();
    }



    public static int getResIdByName(String iso, Context context) {


        if(TextUtils.isEmpty(iso)){
            return 0;
        }

        // "do" is a Java keyword and cannot name a resource, so only the uppercase "DO" is
        // remapped. A lowercase "do" gets 0.
        if(iso.equals("DO")){
            iso = "DODO";
        }

        String name = iso.toLowerCase(Locale.US);

        int imgId = context.getResources().getIdentifier(name, "drawable", "com.calriza.phonemeandroid");

        LogUtils.d(TAG,"输入的iso:" + iso);
        LogUtils.d(TAG,"转化后的Iso:" + name);
        LogUtils.d(TAG,"输出的id值:" + imgId);
        return imgId; // 如果没有在"drawable"下找到该名称,将会返回0
    }

    public static String addComma(String number) {
        // 为number添加逗号，由于逗号是每3位数字插入一个，数字从右到左位序增长，因此先将其反转，就变成了逗号每三个数字后面插入一个，这样用字符截取的方式就可以实现了
        String result = "";
        // 先将number的数字反转（1234567-》7654321）
        StringBuilder sb1 = new StringBuilder(number);
        // Trace for "1234567": reversing gives "7654321", grouping gives "765,432,1", and
        // reversing back gives "1,234,567". Removing the last comma then returns "1,234567".
        // "123456" returns "123456", and a null number throws.
        number = sb1.reverse().toString();

        if (number.equals("0"))
            return number;

        // 逗号每三个数字后面插入一个
        for (int i = 0; i < number.length(); i++) {
            if ((i * 3 + 3) > number.length()) {
                result += number.substring(i * 3, number.length());
                break;
            }
            result += number.substring(i * 3, i * 3 + 3) + ",";
        }
        // 如果以逗号结尾，去掉逗号
        if (result.endsWith(","))
            result = result.substring(0, result.length() - 1);

        // 将现在的result反转
        StringBuilder sb = new StringBuilder(result);
        result = sb.reverse().toString();

        // 再去掉最后一个逗号
        if (result.lastIndexOf(",") < 0)
            return result;
        String beforeComma = result.substring(0, result.lastIndexOf(","));
        String afterComma = result.substring(result.lastIndexOf(",") + 1, result.length());

        return beforeComma + afterComma;
    }


    /**
     * 邮箱是否正常
     */
    public static boolean emailFormat(String email) {
        // matches() needs the whole string to fit. The local part is letter and digit runs joined
        // by single -, _ or . characters, and the text ends with a 2 to 4 character label. A null
        // email throws.
        String pattern = "[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}";
        return email.matches(pattern);
    }

    public static boolean pwdFormat(String pwd) {
        // Accepts 6 to 16 letters, digits or underscores. Spaces and other symbols fail.
        String pattern = "[\\w]{6,16}";
        return pwd.matches(pattern);
    }


    //解析成字符串地址
    public static String getPathByUri(Uri uri){
        if(null == uri){
            return null;
        }
        return "file://"+ uri.getPath();
    }

    //解析成Uri
    public static Uri getUriByPath(String path){
        if(null == path){
            return null;
        }
        return Uri.parse(path);
    }

    public static String getRandomID() {
        // 产生100000~999999的随机数
        int number=(int)((Math.random()*9+1)*100000);
        return "android"+(System.currentTimeMillis()+number);
    }
}
