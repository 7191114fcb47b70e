/*
 * A settings row whose switch mirrors a boolean stored in the app's private SharedPreferences,
 * under the key from the settingKey XML attribute. On inflation a stored value wins over the
 * settingOpen default. A click on the row or on the switch flips the cached flag, saves it and
 * reads it back into the switch.
 */
package com.calriza.easeandroid.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import com.calriza.easeandroid.R;

public class SettingMenuCheck extends BaseSettingMenu implements View.OnClickListener {


    private Switch openSc;
    private String settingKey;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean openSetting;

    public SettingMenuCheck(Context context) {
        this(context, null);
    }

    public SettingMenuCheck(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingMenuCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);

    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_setting_menu_check, this);
        findParentViewId();

        openSc = mView.findViewById(R.id.setting_menu_switch);
        preferences = mContext.getSharedPreferences("com.calriza.easeandroid", Context.MODE_PRIVATE);
        editor = preferences.edit();

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SettingMenuCheck);
        if (typedArray != null) {
            setParentValue(attrs);
            settingKey = typedArray.getString(R.styleable.SettingMenuCheck_settingKey);
            openSetting = typedArray.getBoolean(R.styleable.SettingMenuCheck_settingOpen, false);
            // settingOpen only applies while nothing is stored under the key yet.
            openSetting = preferences.getBoolean(settingKey, openSetting);
            setOpenSc(openSetting);
            typedArray.recycle();
        }
        // The switch's state is driven only through onClick and setOpenSc, not through a
        // checked-change listener.
        openSc.setOnCheckedChangeListener(null);
        openSc.setOnClickListener(this);
        setOnClickListener(this);
    }


    public void setOpenSc(Boolean open) {
        openSc.setChecked(open);
    }

    @Override
    public void onClick(View v) {
        // The toggle works on the cached flag, not on what the switch currently shows.
        openSetting = !openSetting;
        editor.putBoolean(settingKey, openSetting);
        editor.apply();
        // apply updates the in-memory preferences at once, so this reads back the new value and
        // the switch ends up matching what was saved.
        setOpenSc(preferences.getBoolean(settingKey, false));
    }
}
