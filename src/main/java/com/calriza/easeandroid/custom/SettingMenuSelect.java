/*
 * A settings row that shows the chosen entry of an XML string array and, when tapped, opens a
 * dialog listing every entry. The choice is an int index in the app's private SharedPreferences
 * under the settingKey attribute. init reads it, falling back to settingDefValues and then 0, and
 * shows menus[index] as the prompt. Picking a dialog item saves the index, updates the prompt,
 * notifies MenuSelectBack and closes the dialog; the close button only dismisses it.
 */
package com.calriza.easeandroid.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.R;
import com.calriza.easeandroid.adapter.SettingMenuAdapter;

import java.util.Arrays;

public class SettingMenuSelect extends BaseSettingMenu {

    private TextView promptTx;
    private String setValueKey;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String[] menus;
    private String prompt;
    /**
     * Holds the currently selected index after init and after each pick, not only the starting
     * default.
     */
    private int defaultValue = 0;
    private MenuSelectBack menuSelectBack;

    public void setMenuSelectBack(MenuSelectBack menuSelectBack) {
        this.menuSelectBack = menuSelectBack;
    }

    public SettingMenuSelect(Context context) {
        super(context, null);
        // With no attributes the key is null, so setTypedArrayToThis returns early and menus and
        // prompt stay null; the prompt is then blank and the dialog list is empty.
        init(null, 0);
    }

    public SettingMenuSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public SettingMenuSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_setting_menu_select, this);
        promptTx = mView.findViewById(R.id.setting_menu_prompt);
        findParentViewId();

        preferences = mContext.getSharedPreferences("com.calriza.easeandroid", Context.MODE_PRIVATE);
        editor = preferences.edit();

        setParentValue(attrs);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SettingMenuSelect);
        setTypedArrayToThis(typedArray);
        typedArray.recycle();
        setPrompt(prompt);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });
    }


    private void setTypedArrayToThis(TypedArray typedArray) {
        if (typedArray == null) return;
        setValueKey = typedArray.getString(R.styleable.SettingMenuSelect_settingKey);
        // Without a key nothing else is read, so menus stays null.
        if (TextUtils.isEmpty(setValueKey)) return;
        int def = typedArray.getInt(R.styleable.SettingMenuSelect_settingDefValues, defaultValue);
        // A stored index wins over the XML default: with settingDefValues 1 and a stored 2, the
        // index is 2.
        defaultValue = preferences.getInt(setValueKey, def);

        // 通过xml 直接获取对应的string-array
        int ary = typedArray.getResourceId(R.styleable.SettingMenuSelect_settingPrompts, 0);
        if (ary != 0) {
            menus = mContext.getResources().getStringArray(ary);
        }

        if (menus == null  || menus.length == 0) return;
        // The stored or default index must be a valid position in this array.
        prompt = menus[defaultValue];
    }

    public void setPrompt(int position) {
        if (menus == null) return;
        // Positions at or past the end are ignored, and the prompt stays as it was.
        if (menus.length > position)
            setPrompt(menus[position]);
    }

    public void setPrompt(String prompt) {
        promptTx.setText(prompt);
    }

    private void showMenuDialog() {
        // A new view, adapter and dialog are built on each tap, so the list always starts from the
        // current menus and defaultValue.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_setting, null);
        TextView titleTx = dialogView.findViewById(R.id.dialog_title);
        TextView closeTx = dialogView.findViewById(R.id.dialog_close);
        RecyclerView recycler = dialogView.findViewById(R.id.dialog_recycler);

        SettingMenuAdapter menuAdapter = new SettingMenuAdapter(R.layout.layout_item_setting_menu);
        menuAdapter.setDefIndex(defaultValue);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(menuAdapter);

        titleTx.setText(title);
        if (menus != null && menus.length > 0) {
            menuAdapter.replaceData(Arrays.asList(menus));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        closeTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved before the callback runs, so MenuSelectBack already sees
                // the new value in preferences.
                editor.putInt(setValueKey, position);
                editor.apply();
                defaultValue = position;
                setPrompt(defaultValue);
                if (menuSelectBack != null)
                    menuSelectBack.onSelect(position);
                dialog.dismiss();
            }
        });
    }

    public abstract static class MenuSelectBack {
        public abstract void onSelect(int position);
    }
}
