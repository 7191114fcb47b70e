package com.calriza.phonemeandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Drives the device vibrator through the Vibrator system service: a single pulse, a timed pattern,
 * or cancellation. The two vibrate methods do nothing on hardware that reports no vibrator.
 */
public class VibrateUtil {

    // 震动milliseconds毫秒
    public static void vibrate(Activity context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(vib.hasVibrator()){
            vib.vibrate(milliseconds);
        }
    }

    /**
     * @param pattern     自定义震动模式 。数组中数字的含义依次是[静止时长，震动时长，静止时长，震动时长。。。]时长的单位是毫秒
     * @param isRepeat    从pattern中开始重复的下标，-1表示不重复
     */
    public static void vibrate(Activity activity, long[] pattern, int isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if(vib.hasVibrator()){
            vib.vibrate(pattern, isRepeat);
        }
    }

    /**
     * Cancel is called without checking hasVibrator, and it stops both single and patterned
     * vibration.
     */
    public static void vibrateCancel(Activity activity){
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        //停止震动
        vib.cancel();
    }
}
