/*
 * Shows a searchable, letter-indexed list of countries as a full-screen panel docked at the bottom
 * of the window, and returns the tapped one to the caller. Each edit of the search field re-runs
 * PhoneNumUtils.inquireCountryCode with the whole text and replaces the list, and an empty keyword
 * fills it when the screen starts. Touching a letter on the side bar scrolls to the first entry of
 * that section. Tapping an entry puts its DBCountryBean under KEY_COUNTRY_CODE in a RESULT_OK
 * intent and closes the screen.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseActivity;
import com.calriza.phonemeandroid.custom.SideBar;
import com.calriza.phonemeandroid.db.DBCountryBean;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.ui.adapter.CountryCodeAdapter;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryChoiceActivity extends BaseActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener {

    /**
     * Extra key under which the chosen DBCountryBean is returned; callers read the result with
     * this same constant.
     */
    public static final String KEY_COUNTRY_CODE = "key_country_code";

    private EditText etSearch;
    private SideBar sideBar;
    private RecyclerView rvCountryCode;
    private CountryCodeAdapter countryCodeAdapter;

    @Override
    public void initialize() {
        // Docks the window at the bottom with a slide animation style and stretches it to full
        // width and height, so the list appears as a panel rising over the caller.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationBottomStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        etSearch = findViewById(R.id.et_search);
        rvCountryCode = findViewById(R.id.rv_country);
        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnTouchingLetterChangedListener(CountryChoiceActivity.this);

        countryCodeAdapter = new CountryCodeAdapter(R.layout.item_country_code);
        rvCountryCode.setLayoutManager(new LinearLayoutManager(mContext));
        rvCountryCode.setAdapter(countryCodeAdapter);

        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable editable) {
                // Reads the whole field instead of the edited part, so each query matches the full
                // keyword typed so far.
                String value = etSearch.getText().toString();
                getCountryCodeData(value);
            }
        });

        countryCodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DBCountryBean bean = (DBCountryBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_COUNTRY_CODE,bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // An empty keyword gives the first, unfiltered load before anything is typed.
        getCountryCodeData("");
    }

    private void getCountryCodeData(String keyword) {
        List<DBCountryBean> list = PhoneNumUtils.inquireCountryCode(keyword);
        if (countryCodeAdapter == null) {
            return;
        }
        // A null result becomes an empty list, so replaceData clears the old rows instead of
        // leaving stale matches on screen.
        if (list == null) {
            list = new ArrayList<>();
        }
        countryCodeAdapter.replaceData(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onTouchingLetterChanged(String string) {
        // Only the first character of the touched label is used to find the section; -1 from the
        // adapter means no entry starts with it, and the list stays where it is.
        char firstAlpha = string.charAt(0);
        int position = countryCodeAdapter.getPositionForSection(firstAlpha);
        if (position != -1) {
            rvCountryCode.smoothScrollToPosition(position);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_country_choice;
    }
}
