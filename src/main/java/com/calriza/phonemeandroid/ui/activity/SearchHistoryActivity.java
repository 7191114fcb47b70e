/*
 * Searches the SMS history of one phone number. The number arrives as the
 * "key_intent_phone_number" intent extra and is passed through PhoneNumUtils.extractNumFabric to
 * get the number used in queries. Every text change re-runs searchSms with the typed text, and the
 * results replace the adapter's rows. A blank query or a null result shows an empty list.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.ui.adapter.SMSDetailsAdapter;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends BaseTitleActivity {
    private RecyclerView rvSmsHistory;
    private String currentRealNumber, currentDisNumber;
    private EditText etSearch;
    private SMSDetailsAdapter historyAdapter;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_search_chat_history);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_history;
    }

    @Override
    public void initialize() {
        etSearch = findViewById(R.id.tv_search);
        rvSmsHistory = findViewById(R.id.rv_sms_history);
        historyAdapter = new SMSDetailsAdapter(R.layout.item_sms_details);
        rvSmsHistory.setLayoutManager(new LinearLayoutManager(mContext));
        rvSmsHistory.setAdapter(historyAdapter);

        currentDisNumber = getIntent().getStringExtra("key_intent_phone_number");
        // Searches use this extracted number, not the displayed form held in currentDisNumber.
        currentRealNumber = PhoneNumUtils.extractNumFabric(currentDisNumber).getNumber();

        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable editable) {
                searchSms(editable.toString());
            }
        });
    }

    /**
     * An empty query skips MessageManage entirely and clears the list, so no search runs until
     * something is typed. For non-empty text the result replaces the rows, with null treated as no
     * matches.
     */
    private void searchSms(String consequent) {
        List messages;
        if (!TextUtils.isEmpty(consequent)) {
            //查询关联
            messages = MessageManage.getInstance().searchSmsHistory(currentRealNumber, consequent);
            // Logs the whole result list at error level on each search.
            LogUtils.e("messages = " + messages);
            if (messages == null) {
                messages = new ArrayList<>();
            }
        } else {
            messages = new ArrayList<>();
        }
        historyAdapter.replaceData(messages);
    }
}
