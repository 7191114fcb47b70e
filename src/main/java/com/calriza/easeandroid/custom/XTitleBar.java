/*
 * A title bar that inflates a layout holding a back, a title and a tool TextView. It exposes them
 * through getters so callers can set text and click handlers on them, and setTitle forwards to the
 * title view.
 */
package com.calriza.easeandroid.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calriza.easeandroid.R;

public class XTitleBar extends FrameLayout {

    private Context mContext;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvTools;
    private View mContextView;



    public XTitleBar(Context context) {
        this(context, null);
    }

    public XTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mContextView = LayoutInflater.from(mContext).inflate(R.layout.layout_x_title_bar, this);
        tvBack = mContextView.findViewById(R.id.tv_title_back);
        tvTitle = mContextView.findViewById(R.id.tx_title_title);
        tvTools = mContextView.findViewById(R.id.tv_title_tool);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(String strTitle) {
        tvTitle.setText(strTitle);
    }

    public TextView getTvBack() {
        return tvBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvTools() {
        return tvTools;
    }

    /**
     * Only the field reference is replaced: the passed view is not added to this layout and the
     * inflated tool view stays shown, but getTvTools then returns the new view.
     */
    public void setTvTools(TextView tvTools) {
        this.tvTools = tvTools;
    }
}
