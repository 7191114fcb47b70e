/*
 * A compound view for one turntable entry: it inflates a layout holding a flag image plus title,
 * credits, count and action texts, and offers a setter for each. Clicks on the action text go to
 * an OnFunctionListener, with the inflated root as the argument. setFunEnabled and isFunEnabled
 * change and read that text's enabled state.
 */
package com.calriza.phonemeandroid.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;

public class TurnTableFun extends FrameLayout {

    private Context context;

    private View contentView;
    private ImageView ivFlag;
    private TextView tvTitle;
    private TextView tvCredits;
    private TextView tvCount;
    private TextView tvFun;
    private OnFunctionListener functionListener;

    public TurnTableFun(Context context) {
        // Both shorter constructors chain into the three-argument one, so init runs once however
        // the view is created.
        this(context, null);
    }

    public TurnTableFun(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnTableFun(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as the parent attaches the layout directly, so contentView is
        // this FrameLayout itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_trun_table_fun, this);
        ivFlag = contentView.findViewById(R.id.iv_flag);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvCredits = contentView.findViewById(R.id.tv_credits);
        tvCount = contentView.findViewById(R.id.tv_count);
        tvFun = contentView.findViewById(R.id.tv_fun);
        tvFun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after
                // construction; without one the click does nothing.
                if (functionListener != null) {
                    functionListener.onFunClick(contentView);
                }
            }
        });
    }


    public void setFlag(int resId) {
        ivFlag.setImageResource(resId);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setCredits(String credits) {
        this.tvCredits.setText(credits);
    }

    public void setCount(String count) {
        this.tvCount.setText(count);
    }

    public void setFun(String fun) {
        this.tvFun.setText(fun);
    }

    /**
     * A disabled view does not fire its click listener, so this also controls whether onFunClick
     * can be reached.
     */
    public void setFunEnabled(boolean isEnabled) {
        this.tvFun.setEnabled(isEnabled);
    }

    public void setFunctionListener(OnFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    public boolean isFunEnabled(){
        return this.tvFun.isEnabled();
    }

    public interface OnFunctionListener {
        void onFunClick(View view);
    }
}
