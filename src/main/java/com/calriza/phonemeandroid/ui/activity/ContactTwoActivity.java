/*
 * Shows the same searchable, letter-indexed list of stored contacts as the contact picker and
 * reuses its layout, but a tap only closes the page without returning a result. The search box
 * re-queries ContactManage with its full text on each change. The side bar scrolls to the first
 * contact under a touched letter.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.custom.SideBar;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.ui.adapter.ContactSetAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactTwoActivity extends BaseTitleActivity implements SideBar.OnTouchingLetterChangedListener {
    /**
     * Same key name as the picker's result extra; no result intent is set in this activity.
     */
    public static final String KEY_CONTACT_DATA = "key_contact_data";

    private EditText etSearch;
    private RecyclerView rvContacts;
    private SideBar sideBar;
    private ContactSetAdapter contactSetAdapter;

    @Override
    protected void setTitleBar(XTitleBar xtb) {
        xtb.setTitle(R.string.str_contacts);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contact;
    }

    @Override
    public void initialize() {

        etSearch = findViewById(R.id.et_search);
        rvContacts = findViewById(R.id.rv_contacts);
        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnTouchingLetterChangedListener(this);

        contactSetAdapter = new ContactSetAdapter(R.layout.item_contact_set);
        contactSetAdapter.setShowFlag(true);
        rvContacts.setLayoutManager(new LinearLayoutManager(mContext));
        rvContacts.setAdapter(contactSetAdapter);

        // 搜索事件监听
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                updateContactDataToView(etSearch.getText().toString());
            }
        });

        contactSetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped contact is neither read nor returned; the page just closes.
                finish();
            }
        });

        // An empty filter lists every stored contact.
        updateContactDataToView("");
    }

    /**
     * 更新联系人数据到View上
     */
    private void updateContactDataToView(String s) {
        List<DBContactBean> dbContactBeans = ContactManage.getInstance().inquireContact(s);

        if (dbContactBeans == null) {
            dbContactBeans = new ArrayList<>();
        }
        // Guards against a reload before the adapter exists.
        if (contactSetAdapter != null) {
            contactSetAdapter.replaceData(dbContactBeans);
        }
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = contactSetAdapter.getPositionForSection(s.charAt(0));
        // -1 means no contact starts with that letter, and the list stays where it is.
        if (position != -1) {
            rvContacts.scrollToPosition(position);
        }
    }
}
