/*
 * Searches contacts as the user types: each text change runs a query through ContactManage and
 * replaces the adapter's list with the result, using an empty list when the query returns null. A
 * letter side bar scrolls the list to the first row of the touched section through the adapter's
 * section lookup, and tapping a row opens SMSDetailsActivity for that contact. initialize creates
 * the adapter and wires the listeners, so the typing, side-bar and tap callbacks work on the views
 * it sets up.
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

/**
 * 搜索联系人
 */
public class SearchContactActivity extends BaseTitleActivity implements SideBar.OnTouchingLetterChangedListener {

    public static final String KEY_CONTACT_DATA = "key_contact_data";

    private EditText etSearch;
    private RecyclerView rvContacts;
    private SideBar sideBar;
    private ContactSetAdapter contactSetAdapter;

    @Override
    protected void setTitleBar(XTitleBar titleBar) {
        titleBar.setTitle(R.string.str_serarch);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_contact;
    }

    @Override
    public void initialize() {
        etSearch = findViewById(R.id.et_search);
        rvContacts = findViewById(R.id.rv_contacts);
        sideBar = findViewById(R.id.side_bar);
        // This activity is the side bar's listener, so touched letters arrive in
        // onTouchingLetterChanged below.
        sideBar.setOnTouchingLetterChangedListener(SearchContactActivity.this);

        contactSetAdapter = new ContactSetAdapter(R.layout.item_contact_set);
        contactSetAdapter.setShowFlag(true);
        rvContacts.setLayoutManager(new LinearLayoutManager(mContext));
        rvContacts.setAdapter(contactSetAdapter);

        // The watcher reads the field's text again rather than the editable it receives; both hold
        // the same content.
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable editable) {
                /*联系人过滤数据*/
                updateContactDataToView(etSearch.getText().toString());
            }
        });

        contactSetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold DBContactBean items, because updateContactDataToView is what fills the
                // adapter; position indexes the current filtered list.
                DBContactBean dbContactBean = (DBContactBean) adapter.getData().get(position);
                SMSDetailsActivity.startThisActivity(SearchContactActivity.this, dbContactBean, 0);
            }
        });
    }

    /**
     * Queries contacts matching the typed text and shows them. An empty query is passed through to
     * inquireContact unchanged, so what it lists depends on that method.
     */
    private void updateContactDataToView(String query) {
        //查询联系人
        List<DBContactBean> noteContactBeans = ContactManage.getInstance().inquireContact(query);
        // A null result becomes an empty list, so replaceData clears the rows instead of receiving
        // null.
        if (noteContactBeans == null) {
            noteContactBeans = new ArrayList<>();
        }
        if (contactSetAdapter != null) {
            contactSetAdapter.replaceData(noteContactBeans);
        }
    }

    /**
     * Only the first character of the letter string is used, for example "B" looks up section 'B'.
     * A position of -1 means no row starts with that letter, and the list stays where it is.
     */
    @Override
    public void onTouchingLetterChanged(String str) {
        int position = contactSetAdapter.getPositionForSection(str.charAt(0));
        if (position != -1) {
            rvContacts.scrollToPosition(position);
        }
    }
}
