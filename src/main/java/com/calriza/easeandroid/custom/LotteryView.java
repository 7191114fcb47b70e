/*
 * Runs a prize wheel over eight TextView cells plus a centre switch cell, and marks one cell at a
 * time through its selected state. startLottery takes a zero-based target and starts a
 * self-driving loop: jumpPrizeByTime moves the highlight and posts its next step to
 * lotteryHandler. The step interval shrinks until a delayed message sets decelerate, and the first
 * later step that lands on the target calls stopLottery. The processing flag shared by these
 * methods blocks new spins and cell taps while a spin runs.
 */
package com.calriza.easeandroid.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriza.easeandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 田字抽奖界面
 */
public class LotteryView extends LinearLayout implements View.OnClickListener {

    /**
     * Status codes sent to OnLotteryListener: STATUS_CLICK when the centre switch is tapped,
     * STATUS_START when a spin begins, STATUS_END when it stops. STATUS_RUN is never sent here.
     */
    public static final int STATUS_CLICK = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_RUN = 2;
    public static final int STATUS_END = 3;
    private Context mContext;
    private View mView;
    /**
     * One-based index of the highlighted cell, kept in 1..8; it starts at 1, so init highlights
     * item1.
     */
    private int prizeIndex = 1;
    private static final int prizeCount = 8;
    private final static int WHAT_TIMER = 10156156;
    private final static int WHAT_DECELERATE = 10156527;
    /**
     * Starting delay in milliseconds between steps; stopLottery restores jumpTime to it, so each
     * spin starts at the same speed.
     */
    private final static int START_JUMP_TIME = 150;
    /**
     * Held one-based so it can be compared directly with prizeIndex.
     */
    private int result = 5;
    private int jumpTime = START_JUMP_TIME;
    /**
     * True from startLottery until stopLottery; while it is set, startLottery and cell taps are
     * ignored.
     */
    private boolean processing = false;
    private OnLotteryListener lotteryListener;
    private boolean decelerate = false;
    private TextView switchTx;
    private TextView item1, item2, item3, item4, item5, item6, item7, item8;
    /**
     * Cells in prizeIndex order: items[i] is the cell for prizeIndex i + 1.
     */
    private TextView[] items;
    private List<String> texts;

    private Handler lotteryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is bound to the thread that created the view, so steps and the
            // decelerate change never run at the same time.
            if (msg.what == WHAT_TIMER) jumpPrizeByTime();
            else if (msg.what == WHAT_DECELERATE) decelerate = true;
        }
    };

    public void setLotteryListener(OnLotteryListener l) {
        this.lotteryListener = l;
    }

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_lottery_view, this);
        item1 = mView.findViewById(R.id.item_1);
        item2 = mView.findViewById(R.id.item_2);
        item3 = mView.findViewById(R.id.item_3);
        item4 = mView.findViewById(R.id.item_4);
        item5 = mView.findViewById(R.id.item_5);
        item6 = mView.findViewById(R.id.item_6);
        item7 = mView.findViewById(R.id.item_7);
        item8 = mView.findViewById(R.id.item_8);
        switchTx = mView.findViewById(R.id.item_9);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);
        item8.setOnClickListener(this);
        switchTx.setOnClickListener(this);
        items = new TextView[]{item1, item2, item3, item4, item5, item6, item7, item8};

        switchPrize();
    }


    public void startLottery(int result) {
        if (processing) return;
        // A zero-based argument of 4 is stored as 5 and ends the spin on item5. The argument must
        // be 0..7, because prizeIndex only takes 1..8 and any other target keeps the steps going.
        this.result = result + 1;
        processing = true;
        decelerate = false;
        // The switch stays disabled after the spin ends, because stopLottery does not re-enable
        // it; setEnabled(true) does.
        switchTx.setEnabled(false);
        if (lotteryListener != null) lotteryListener.onLotteryStatus(STATUS_START);

        // 3秒后开始减速
        lotteryHandler.sendEmptyMessageDelayed(WHAT_DECELERATE, 3000);

        // 开始轮询跳转
        jumpPrizeByTime();
    }

    public void stopLottery() {
        // Removing both pending messages means an outside call in mid-spin halts at once, on
        // whatever cell was reached.
        lotteryHandler.removeMessages(WHAT_TIMER);
        lotteryHandler.removeMessages(WHAT_DECELERATE);
        processing = false;
        if (lotteryListener != null) lotteryListener.onLotteryStatus(STATUS_END);
        decelerate = true;
        jumpTime = START_JUMP_TIME;
    }

    private void jumpPrizeByTime(){
        prizeIndex++;
        if (prizeIndex > prizeCount) prizeIndex = 1;
        switchPrize();
        // The target only counts once decelerate is set, so during the first 3 seconds the
        // highlight passes over the target freely.
        if (decelerate && prizeIndex == result) {
            stopLottery();
        }else{
            // The next step is posted with the current interval, and only then is the interval
            // shortened: 150, 130, 110, 90, 70, 50, after which it holds at 50. Once decelerate is
            // set, the interval keeps its last value.
            lotteryHandler.sendEmptyMessageDelayed(WHAT_TIMER, jumpTime);
            if (jumpTime > 50 && !decelerate){
                jumpTime = jumpTime - 20;
            }
        }
    }


    /**
     * 跳转到对应奖品
     */
    private void switchPrize() {
        uncheckPrize();
        // uncheckPrize runs first, so only one cell is selected at a time.
        items[prizeIndex - 1].setSelected(true);
    }

    /**
     * Overrides View.setEnabled but changes only the switch cell. Enabling also puts back the
     * switch label and replaces any countdown text.
     */
    public void setEnabled(boolean ena){
        switchTx.setEnabled(ena);
        if (ena) switchTx.setText(R.string.str_turning_big);
    }

    public boolean isEnabled(){
        return switchTx.isEnabled();
    }

    public void setAvailableCountdown(int countdown) {
        switchTx.setText(countdown + " S");
    }

    @Override
    public void onClick(View v) {
        // Taps during a spin are ignored so that they cannot move prizeIndex under the running
        // steps.
        if (processing) return;
        if (v.getId() == R.id.item_1) {
            // A tap only moves the highlight; the next spin continues from this cell.
            prizeIndex = 1;
            switchPrize();
        }
        else if (v.getId() == R.id.item_2) {
            prizeIndex = 2;
            switchPrize();
        }
        else if (v.getId() == R.id.item_3) {
            prizeIndex = 3;
            switchPrize();
        }
        else if (v.getId() == R.id.item_4) {
            prizeIndex = 4;
            switchPrize();
        }
        else if (v.getId() == R.id.item_5) {
            prizeIndex = 5;
            switchPrize();
        }
        else if (v.getId() == R.id.item_6) {
            prizeIndex = 6;
            switchPrize();
        }
        else if (v.getId() == R.id.item_7) {
            prizeIndex = 7;
            switchPrize();
        }
        else if (v.getId() == R.id.item_8) {
            prizeIndex = 8;
            switchPrize();
        }
        else if (v.getId() == R.id.item_9) {
            // The view starts nothing itself; whether startLottery is called is left to the
            // listener.
            if (lotteryListener != null) lotteryListener.onLotteryStatus(STATUS_CLICK);
        }

    }

    /**
     * 取消所有奖品选中状态
     */
    private void uncheckPrize() {
        if (item1.isSelected()) item1.setSelected(false);
        if (item2.isSelected()) item2.setSelected(false);
        if (item3.isSelected()) item3.setSelected(false);
        if (item4.isSelected()) item4.setSelected(false);
        if (item5.isSelected()) item5.setSelected(false);
        if (item6.isSelected()) item6.setSelected(false);
        if (item7.isSelected()) item7.setSelected(false);
        if (item8.isSelected()) item8.setSelected(false);
    }

    public abstract static class OnLotteryListener {
        public abstract void onLotteryStatus(int status);
    }

    public void setTextsTo(List<String> texts) {
        // The list is stored even when it is null or shorter than eight. Only eight or more
        // entries update the labels, and entries past the eighth are ignored.
        this.texts = texts;
        if (this.texts != null && this.texts.size() >= 8){
            item1.setText(this.texts.get(0));
            item2.setText(this.texts.get(1));
            item3.setText(this.texts.get(2));
            item4.setText(this.texts.get(3));
            item5.setText(this.texts.get(4));
            item6.setText(this.texts.get(5));
            item7.setText(this.texts.get(6));
            item8.setText(this.texts.get(7));
        }

    }

    public void setTexts(List<Integer> texts) {
        // Null or short lists are ignored, and both labels and stored texts stay unchanged.
        // Otherwise each number becomes its decimal string, so 100 becomes "100".
        if (texts != null && texts.size() >= 8){
            List<String> strings = new ArrayList<>();
            for (Integer text : texts) {
                strings.add(String.valueOf(text.intValue()));
            }
            this.texts = strings;
            setTextsTo(this.texts);
        }
    }

    public int getResult(){
        // One-based, as stored by startLottery; before any spin it is 5.
        return result;
    }
}
