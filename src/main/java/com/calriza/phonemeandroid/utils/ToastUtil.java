package com.calriza.phonemeandroid.utils;

import android.os.Looper;
import android.widget.Toast;

import com.calriza.phonemeandroid.App;

public class ToastUtil {

    public static void show(String msg){
        try {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Looper.prepare();
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }

    public static void show(int resId){
        show(App.getInstance().getResources().getString(resId));
    }

    public static void showLong(String msg){
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
