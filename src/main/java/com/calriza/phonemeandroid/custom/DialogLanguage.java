/*
 * Shows a bottom sheet listing languages and reports the index of the tapped one. The constructor
 * anchors and sizes the window with a slide animation, builds the list in initView and fills it.
 * It then hooks the adapter's selection callback, which forwards the index to the choice listener
 * and closes the dialog. The choice listener is read at tap time, so setChoiceListener may be
 * called any time before the user chooses.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.LanguageBean;
import com.calriza.phonemeandroid.ui.adapter.LanguageAdapter;
import com.calriza.phonemeandroid.utils.DataUtils;

import java.util.List;

/**
 * @description 选择语言
 */
public class DialogLanguage extends Dialog {

    public void setChoiceListener(OnLanguageChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    private RecyclerView rvLanguages;

    private Context context;
    private LanguageAdapter languageAdapter;
    private OnLanguageChoiceListener choiceListener;

    public DialogLanguage(@NonNull Context context, List<LanguageBean> languages) {
        super(context, R.style.DialogBottomStyle);
        this.context = context;
        setContentView(R.layout.layout_dialog_language);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationBottomStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);

        //初始化View
        initView();
        //设置语言
        setLanguages(languages);
        //语言Item选择事件
        languageAdapter.setSelectLanguageListener(new LanguageAdapter.OnSelectLanguageListener() {
            @Override
            public void onSelect(int index) {
                // With no choice listener, the selection is simply dropped.
                if (null != choiceListener) {
                    choiceListener.onChoice(index);
                }
                // The dialog closes on every selection, whether or not anyone was notified.
                dismiss();
            }
        });
    }

    /**
     * Must run before setLanguages and before the selection callback is attached, since both use
     * languageAdapter.
     */
    private void initView() {
        rvLanguages = findViewById(R.id.rv_languages);
        languageAdapter = new LanguageAdapter(R.layout.item_language);
        rvLanguages.setLayoutManager(new LinearLayoutManager(context));
        rvLanguages.setAdapter(languageAdapter);
        // 创建SnapHelper对象并将其附加到RecyclerView
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper makes a fling settle with one item aligned to the centre of the list.
        snapHelper.attachToRecyclerView(rvLanguages);
    }

    private void setLanguages(List<LanguageBean> languages) {
        // A null or empty list, as judged by DataUtils.isEmpty, leaves the adapter untouched.
        // Otherwise replaceData swaps in the given list.
        if ((null != languageAdapter) && !DataUtils.isEmpty(languages)) {
            languageAdapter.replaceData(languages);
        }
    }

    /**
     * 语言选择回调
     */
    public interface OnLanguageChoiceListener {
        void onChoice(int index);
    }
}
