/*
 * First-run guide with a swipeable banner of three guide images, a language picker, and a button
 * that leads into the main screen. Reaching the last banner page reveals the button, hides the
 * page indicator, and records in SPUtils that the guide has been seen. Choosing a language stores
 * its index with LanguageUtils and restarts the app from SplashActivity in a fresh task so the new
 * locale takes effect.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseActivity;
import com.calriza.phonemeandroid.custom.DialogLanguage;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Locale;

public class GuideLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLanguageChoice;
    private TextView tvSignIn;
    private Banner banner;
    private DialogLanguage dialogLanguage;
    private static final String TAG = GuideLoginActivity.class.getSimpleName();
    /**
     * Preference key that is set to false once the last guide page is shown.
     */
    public static final String KEY_FIRST_USER_APP = "key_first_user_app";


    @Override
    public int getLayout() {
        return R.layout.activity_guide_login;
    }

    @Override
    public void initialize() {
        tvLanguageChoice = findViewById(R.id.tv_language_choice);
        tvSignIn = findViewById(R.id.tv_experience);
        banner = findViewById(R.id.guide_banner);
        tvLanguageChoice.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);

        ArrayList<Integer> bean = new ArrayList<>();
        bean.add(R.mipmap.ic_guide_1);
        bean.add(R.mipmap.ic_guide_2);
        bean.add(R.mipmap.ic_guide_3);
        // The banner observes this activity's lifecycle, and each page loads its drawable resource
        // id through Glide.
        banner.addBannerLifecycleObserver(this).setAdapter(new BannerImageAdapter<Integer>(bean) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                Glide.with(holder.itemView).load(data).into(holder.imageView);
            }
        }).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, so position 2 sets needLogin. The >= also
                // covers any larger position.
                boolean needLogin = position >= bean.size() - 1 ? true : false;
                banner.getIndicator().getIndicatorView().setVisibility(needLogin ? View.GONE : View.VISIBLE);
                tvSignIn.setVisibility(needLogin ? View.VISIBLE : View.GONE);
                if (needLogin) {
                    // The flag is stored as soon as the last page is seen, before the button is
                    // pressed.
                    SPUtils.putBoolean(KEY_FIRST_USER_APP, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }).setIndicator(new RoundLinesIndicator(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_language_choice) {
            handlerLanguageChoice();
        } else if (id == R.id.tv_experience) {
            //跳转到体验模式
            startActivity(new Intent(mContext, MainActivity.class));
            // Finishing removes the guide from the back stack, so pressing Back in MainActivity
            // does not return here.
            finish();
        }
    }

    private void handlerLanguageChoice() {
        // Keeps a second dialog from opening while one is already on screen.
        if (dialogLanguage != null && dialogLanguage.isShowing()) return;
        dialogLanguage = new DialogLanguage(mContext, LanguageUtils.getSupportedLanguages());
        dialogLanguage.setChoiceListener(new DialogLanguage.OnLanguageChoiceListener() {
            @Override
            public void onChoice(int position) {
                changeLanguage(position);
            }
        });
        dialogLanguage.show();
    }

    private void changeLanguage(int position) {
        //修改应用语言
        LanguageUtils.setCurrentLocaleIndex(position);
        // The index is read back after it is stored, so the locale comes from the saved setting.
        Locale locale = LanguageUtils.getSupportedLanguages().get(LanguageUtils.getCurrentLocaleIndex()).getLocale();
        // Only below API 24 is the app-wide locale changed directly here.
        if (Build.VERSION.SDK_INT < 24)
            LanguageUtils.changeAppLanguage(App.getInstance(), locale);
        //重启SplashActivity
        Intent intent = new Intent(this, SplashActivity.class);
        //清空堆栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so all screens are
        // rebuilt in the new language starting from SplashActivity.
        startActivity(intent);
        finish();
    }

    private void dismissDialogLanguage() {
        if (dialogLanguage != null) dialogLanguage.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps an open language dialog from outliving its activity's
        // window.
        dismissDialogLanguage();
    }
}
