/*
 * Loads a fixed set of raw sounds into one shared SoundPool when the first instance is created,
 * then plays them by the sample ids that were recorded: twelve keypad tones, two coin sounds and
 * three ringtones. The pool and the context are static and shared, while the sample ids are
 * instance fields set only in the constructor. Because SoundPool loads samples asynchronously, a
 * play call made right after creation may produce no sound until loading has finished.
 */
package com.calriza.phonemeandroid.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;

public class SoundPoolManage {
    /**
     * Created once with room for up to 20 simultaneous streams on the system audio stream.
     */
    private static SoundPool soundPool;
    private static Context context;
    private static SoundPoolManage soundPoolManager;

    /**
     * Sample ids returned by SoundPool.load. They are assigned only when the constructor creates
     * the pool.
     */
    private int dtmf_0;
    private int dtmf_1;
    private int dtmf_2;
    private int dtmf_3;
    private int dtmf_4;
    private int dtmf_5;
    private int dtmf_6;
    private int dtmf_7;
    private int dtmf_8;
    private int dtmf_9;
    private int dtmf_star;
    private int dtmf_pound;
    private int coin_new;
    private int gold_coin;
    private int ring28;
    private int ring29;
    private int ring30;


    /**
     * Private so that instances come only from getInstance. The context falls back to the
     * application instance from App.getInstance().
     */
    private SoundPoolManage(){
        if (context == null){
            context = App.getInstance();
        }
        if (soundPool == null){
            soundPool = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
            dtmf_0 = soundPool.load(context, R.raw.dtmf_0, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_1 = soundPool.load(context, R.raw.dtmf_1, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_2 = soundPool.load(context, R.raw.dtmf_2, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_3 = soundPool.load(context, R.raw.dtmf_3, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_4 = soundPool.load(context, R.raw.dtmf_4, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_5 = soundPool.load(context, R.raw.dtmf_5, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_6 = soundPool.load(context, R.raw.dtmf_6, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_7 = soundPool.load(context, R.raw.dtmf_7, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_8 = soundPool.load(context, R.raw.dtmf_8, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_9 = soundPool.load(context, R.raw.dtmf_9, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_pound = soundPool.load(context, R.raw.dtmf_pound, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            dtmf_star = soundPool.load(context, R.raw.dtmf_star, 1);//第一个参数为context,第二个为资源Id，第三个为优先级
            coin_new = soundPool.load(context, R.raw.coin_new, 1);
            gold_coin = soundPool.load(context, R.raw.gold_coin, 1);

            ring28 = soundPool.load(context, R.raw.ringtone28, 1);
            ring29 = soundPool.load(context, R.raw.ringtone29, 1);
            ring30 = soundPool.load(context, R.raw.ringtone30, 1);
        }
    }

    /**
     * Lazy creation under the class lock, so the sounds are loaded only once.
     */
    public static SoundPoolManage getInstance(){
        synchronized (SoundPoolManage.class){
            if (soundPoolManager == null){
                soundPoolManager = new SoundPoolManage();
            }
            return soundPoolManager;
        }
    }

    /**
     * Codes 0 to 9 pick the digit tones, 10 picks star and 11 picks pound. Any other code falls
     * back to the 0 tone. Each call plays once at half volume on both channels.
     */
    public void playKeyboardSound(int code){
        int toPlay = dtmf_0;
        if (code == 0){
            toPlay = dtmf_0;
        }else if (code == 1){
            toPlay = dtmf_1;
        }else if (code == 2){
            toPlay = dtmf_2;
        }else if (code == 3){
            toPlay = dtmf_3;
        }else if (code == 4){
            toPlay = dtmf_4;
        }else if (code == 5){
            toPlay = dtmf_5;
        }else if (code == 6){
            toPlay = dtmf_6;
        }else if (code == 7){
            toPlay = dtmf_7;
        }else if (code == 8){
            toPlay = dtmf_8;
        }else if (code == 9){
            toPlay = dtmf_9;
        }else if (code == 10){
            toPlay = dtmf_star;
        }else if (code == 11){
            toPlay = dtmf_pound;
        }

        soundPool.play(toPlay, 0.5f, 0.5f, 0, 0, 1.0f);
    }

    public void playCoinNew(){
        soundPool.play(coin_new, 0.5f, 0.5f, 0, 0, 1.0f);
    }

    public void playGoldCoin(){
        soundPool.play(gold_coin, 0.5f, 0.5f, 0, 0, 1.0f);
    }

    /**
     * Types 1 to 3 pick the three ringtones, and any other value plays the first. A loop value of
     * -1 repeats the sound until its stream is paused or stopped.
     */
    public void playRingTone(int type){
        int toPlay = ring28;
        if (type == 1){
            toPlay = ring28;
        }else if (type == 2){
            toPlay = ring29;
        }else if (type == 3){
            toPlay = ring30;
        }
        soundPool.play(toPlay, 0.5f, 0.5f, 0, -1, 1.0f);
    }

    /**
     * autoPause pauses every active stream in the pool, including a looping ringtone.
     */
    public void resume(){
        soundPool.autoPause();
    }
}
