/*
 * Base row for settings forms, with an icon, a title and an optional comment. A subclass assigns
 * mView and calls findParentViewId to look up the three child views. It can then fill them from
 * XML attributes through setParentValue, or directly through the setters. The setters write to
 * those child views, so they only work after findParentViewId has run on a non-null mView.
 */
package com.calriza.easeandroid.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriza.easeandroid.R;

/**
 * @description Form项
 */

public class BaseSettingMenu extends LinearLayout {

    protected String title;
    protected String comment;
    protected Context mContext;
    protected View mView;
    protected View iconView;
    protected TextView titleTx, commentTx;

    public BaseSettingMenu(Context context) {
        // Both shorter constructors pass down to the three-argument one, with null attributes and
        // style 0.
        this(context, null);
    }

    public BaseSettingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BaseSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {

    }

    protected void findParentViewId() {
        iconView = mView.findViewById(R.id.setting_menu_icon);
        titleTx = mView.findViewById(R.id.setting_menu_title);
        commentTx = mView.findViewById(R.id.setting_menu_comment);
    }


    protected void setParentValue(AttributeSet attrs) {

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BaseSettingMenu);
        if (typedArray != null) {
            int iconResId = typedArray.getResourceId(R.styleable.BaseSettingMenu_settingIcon, 0);
            // A resource id of 0 means no icon was given, so the current icon is left unchanged.
            if (iconResId != 0) {
                setSettingIcon(iconResId);
            }
            // A missing title or comment attribute yields null, which clears the title text and
            // hides the comment.
            setSettingTitle(typedArray.getString(R.styleable.BaseSettingMenu_settingTitle));
            setSettingComment(typedArray.getString(R.styleable.BaseSettingMenu_settingComment));
            typedArray.recycle();
        }
    }

    public void setSettingIcon(int resId) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // The drawable is set as the icon view's background, so it stretches to that view's size.
        iconView.setBackground(drawable);
    }

    public void setSettingTitle(String title) {
        this.title = title;
        this.titleTx.setText(title);
    }

    public void setSettingComment(String comment) {
        this.comment = comment;
        this.commentTx.setText(comment);
        // Hides the comment when empty and shows it again for a non-empty value.
        if (comment == null || comment.isEmpty()) {
            this.commentTx.setVisibility(GONE);
        } else {
            this.commentTx.setVisibility(VISIBLE);
        }
    }

}
