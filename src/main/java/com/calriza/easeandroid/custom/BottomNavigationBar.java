package com.calriza.easeandroid.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriza.easeandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 底部导航栏
 */

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {


    private TextView item1UnreadFlag;
    private TextView item2UnreadFlag;
    private TextView tv_center;

    private FrameLayout itemTx0, itemTx1, itemCenter, itemTx2, itemTx3;
    private View mContextView;
    private Context mContext;
    private List<FrameLayout> textViews;
    private int isCenterCount = 0;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mContextView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_navigation_bar, this);
        itemTx0 = mContextView.findViewById(R.id.navigation_bar_item0);
        itemTx1 = mContextView.findViewById(R.id.navigation_bar_item1);
        itemCenter = mContextView.findViewById(R.id.navigation_bar_center);
        itemTx2 = mContextView.findViewById(R.id.navigation_bar_item2);
        itemTx3 = mContextView.findViewById(R.id.navigation_bar_item3);

        item2UnreadFlag = mContextView.findViewById(R.id.unread_tag_item2);
        item1UnreadFlag = mContextView.findViewById(R.id.unread_tag_item1);
        tv_center = mContextView.findViewById(R.id.tv_center);

        itemTx0.setOnClickListener(this);
        itemTx1.setOnClickListener(this);
        itemCenter.setOnClickListener(this);
        itemTx2.setOnClickListener(this);
        itemTx3.setOnClickListener(this);


        // Highlighting indexes this list, so only positions 0, 1 and 2 mark a tab; the center and
        // item3 are never highlighted.
        textViews = new ArrayList<>();
        textViews.add(itemTx0);
        textViews.add(itemTx1);
        textViews.add(itemTx2);
    }

    @Override
    public void onClick(View v) {
        // Both the center button and item2 report position 2; item3 reports 4.
        if (v.getId() == R.id.navigation_bar_item0) {
            selectItem(0);
        } else if (v.getId() == R.id.navigation_bar_item1) {
            selectItem(1);
        } else if (v.getId() == R.id.navigation_bar_center) {
            selectItem(2);
        } else if (v.getId() == R.id.navigation_bar_item2) {
            selectItem(2);
        } else if (v.getId() == R.id.navigation_bar_item3) {
            selectItem(4);
        }
    }


    /**
     * @description 设置item1的未读消息数
     */
    public void setItem1UnreadFlag(int count) {

        // Only zero hides the badge; any other value, including a negative one, shows it.
        if (count == 0) {
            item1UnreadFlag.setVisibility(GONE);
        } else {
            item1UnreadFlag.setVisibility(VISIBLE);
            // Values above 99 are displayed as 99.
            count = count > 99 ? 99 : count;
            item1UnreadFlag.setText(count + "");
        }
    }


    /**
     * @description 设置消息数
     */
    public void setItem2UnreadFlag(int count) {
        if (count == 0) {
            item2UnreadFlag.setVisibility(GONE);
        } else {
            item2UnreadFlag.setVisibility(VISIBLE);
            count = count > 99 ? 99 : count;
            item2UnreadFlag.setText(count + "");
        }
    }


    /**
     * @description 选中tableyout
     * @para 指定选中页
     */

    public void selectItem(int position) {

        for (int i = 0, size = textViews.size(); i < size; i++) {
            textViews.get(i).setSelected(i == position);
        }


        // isCenterCount counts consecutive selections of position 1 and resets on any other
        // position; selecting 1 three times in a row passes 1, 2, then 3.
        if (position == 1) {
            tv_center.setBackgroundResource(R.drawable.iv_main_phone_unselect);
            isCenterCount += 1;
        } else {
            isCenterCount = 0;
            tv_center.setBackgroundResource(R.drawable.iv_main_phone_select);
        }

        // The listener is optional; with none set, selection only updates the views.
        if (onItemSelectedListener != null)
            onItemSelectedListener.onSelectedListener(position, isCenterCount);

    }


    private OnItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }


    public static abstract class OnItemSelectedListener {
        public abstract void onSelectedListener(int position, int centerCount);
    }

}
