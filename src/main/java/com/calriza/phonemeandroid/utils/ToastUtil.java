/*
 * Shows toasts through the application context, so callers need no Activity. The int overload
 * resolves the resource and reuses the short string path, which falls back to the main looper when
 * the direct call throws. showLong calls Toast directly and has no such fallback.
 */
package com.calriza.phonemeandroid.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calriza.phonemeandroid.App;

public class ToastUtil {

    public static void show(String msg){
        try {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            // A thread without a looper can't toast: the toast is shown from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId){
        show(App.getInstance().getResources().getString(resId));
    }

    public static void showLong(String msg){
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
