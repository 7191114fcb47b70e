/*
 * Fills a list with LanguageUtils.getSupportedLanguages() and, when the adapter reports a tapped
 * position, saves that position as the language index and restarts the UI so every screen is
 * rebuilt.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.ui.adapter.LanguageAdapter;
import com.calriza.phonemeandroid.utils.LanguageUtils;

import java.util.Locale;

/**
 * 语言设置
 * Lists the supported languages with the current one checked. Picking one stores its index and
 * restarts the app from SplashActivity in that language, as the guide page's language dialog does.
 */
public class LanguageActivity extends BaseTitleActivity {

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {
        xTitleBar.setTitle(R.string.str_language);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_language;
    }

    @Override
    public void initialize() {
        RecyclerView rvLanguages = findViewById(R.id.rv_languages);
        LanguageAdapter languageAdapter = new LanguageAdapter(R.layout.item_language);
        rvLanguages.setLayoutManager(new LinearLayoutManager(mContext));
        rvLanguages.setAdapter(languageAdapter);
        // Adapter positions match list indexes, which is why the tapped position can be stored
        // directly as the index.
        languageAdapter.replaceData(LanguageUtils.getSupportedLanguages());
        languageAdapter.setSelectLanguageListener(new LanguageAdapter.OnSelectLanguageListener() {
            @Override
            public void onSelect(int pos) {
                changeLanguage(pos);
            }
        });
    }

    private void changeLanguage(int position) {
        LanguageUtils.setCurrentLocaleIndex(position);
        // The locale is read back through getCurrentLocaleIndex, which falls back to the system
        // language or 0 if the stored index is out of range.
        Locale locale = LanguageUtils.getSupportedLanguages().get(LanguageUtils.getCurrentLocaleIndex()).getLocale();
        // Below API 24 the application's resources are switched here. On newer versions this
        // method changes nothing except the stored index.
        if (Build.VERSION.SDK_INT < 24)
            LanguageUtils.changeAppLanguage(App.getInstance(), locale);
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK drops every running activity, so no screen keeps strings in the
        // old language.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
