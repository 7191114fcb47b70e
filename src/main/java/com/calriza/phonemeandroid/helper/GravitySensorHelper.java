/*
 * Detects phone shakes from the accelerometer and reports them to an OnShakeListener. The
 * constructor creates a countdown timer, then registers for accelerometer events at game rate.
 * Each event that arrives at least 50 ms after the last accepted one is turned into a speed from
 * the change in x, y and z. Every reading at or above 6000 increments a counter and triggers the
 * timer. When the timer finishes, three or more counted readings fire onShake, and the counter
 * resets.
 */
package com.calriza.phonemeandroid.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;

import com.calriza.phonemeandroid.utils.LogUtils;

public class GravitySensorHelper implements SensorEventListener {

    private final int SPEED_THRESHOLD = 6000;//触发阈值
    //两次变化的时间，毫秒作为最小间隔
    private final int UPDATE_INTERVAL_TIME = 50;
    // 手机上一个位置时重力感应坐标
    private float lastX;
    private float lastY;
    private float lastZ;
    // 上次重力感应改变时间
    private long lastUpdateTime;

    private OnShakeListener onShakeListener;
    // 传感器管理
    private SensorManager sensorManager;
    // 重力感应器
    private Sensor sensor;

    private Context context;

    private boolean downTimerStatus = false;
    private CountDownTimer downTimer;
    private int triggerCount = 0;


    /**
     * @param context 上下文
     */
    public GravitySensorHelper(Context context) {
        // The timer must exist before start() registers this listener, because onSensorChanged
        // calls downTimer.start().
        initTimer();
        this.context = context;
        start();
    }

    //加速度传感器
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);//获取传感器管理服务
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /***************停止检测***************/
    //注销事件,不然会一直检测移动
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 当前时间
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // 判断是否达到了检测时间间隔
        if (timeInterval < UPDATE_INTERVAL_TIME) return;
        // 现在的时间变成last时间
        lastUpdateTime = currentUpdateTime;
        // 获取x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 获取x,y,z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        // 现在的坐标变成last坐标
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of length 30 over 50 ms gives 30 / 50 × 10000 = 6000, which just
        // reaches the threshold. The first event compares against zeroed last values and a
        // lastUpdateTime of 0, so its huge interval keeps the speed near zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        // 达到速度阀值，开始计数
        if (speed >= SPEED_THRESHOLD) {
            if (!downTimerStatus) {
                downTimer.start();
            }
            triggerCount++;
            LogUtils.e("triggerCount = " + triggerCount);
        }

    }

    private void initTimer() {
        // The arguments are total duration, then tick interval, so onFinish runs about 100 ms
        // after start. onTick is empty, so the 800 ms interval has no visible effect.
        downTimer = new CountDownTimer(100, 800) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (triggerCount >= 3) {
                    // setOnShakeListener must be called before a shake can complete, because the
                    // listener is invoked here without a null check.
                    onShakeListener.onShake();
                }
                triggerCount = 0;
                downTimerStatus = false;
            }
        };
    }

    //设置重力感应监听
    public interface OnShakeListener {
        public void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

}
