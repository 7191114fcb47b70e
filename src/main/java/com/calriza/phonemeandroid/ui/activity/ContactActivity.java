/*
 * Lists the contacts held by ContactManage with a search box and a letter side bar, and returns
 * the tapped contact to the calling activity as a result. Every search keystroke re-queries the
 * store with the full box text and replaces the adapter data. The title-bar tool re-imports device
 * contacts on a background task. When read access is already granted it first deletes the stored
 * contacts; otherwise it asks for read and write access and imports once they are granted.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ContactActivity extends BaseTitleActivity implements SideBar.OnTouchingLetterChangedListener {
    /**
     * Result-intent extra key under which the chosen DBContactBean is returned with RESULT_OK.
     */
    public static final String KEY_CONTACT_DATA = "key_contact_data";

    private EditText etSearch;
    private RecyclerView rvContacts;
    private SideBar sideBar;
    private ContactSetAdapter contactSetAdapter;

    @Override
    protected void setTitleBar(XTitleBar xtb) {
        xtb.setTitle(R.string.str_contacts);
        TextView tvTools = xtb.getTvTools();
        tvTools.setText(getResources().getString(R.string.str_refersh_contact));
        tvTools.setTextColor(getResources().getColor(R.color.color_333333));
        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read permission is enough to skip the request and re-import at once.
                final boolean granted = RxPermissions.getInstance(mContext).isGranted(Manifest.permission.READ_CONTACTS);

                if (granted) {
                    // 需要先删除原来联系人
                    List<DBContactBean> dbContactBeans = ContactManage.getInstance().inquireContact("");
                    if (dbContactBeans == null) {
                        dbContactBeans = new ArrayList<>();
                    }
                    for (DBContactBean dbContactBean : dbContactBeans) {
                        ContactManage.getInstance().deleteContact(dbContactBean);
                    }
                    asyncImportContact();
                } else {
                    // Asked for several permissions at once, this RxPermissions request emits a
                    // single true only if all of them were granted. On false, nothing is imported.
                    RxPermissions.getInstance(mContext).request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        asyncImportContact();
                                    }
                                }
                            });
                }
            }
        });
    }


    // 异步导入联系人
    private void asyncImportContact() {
        // The import runs in doInBackground, off the main thread, and onPostExecute then reloads
        // the list.
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                ContactManage.getInstance().importContact();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                // Reloads with an empty filter, so the full list is shown even if the search box
                // still holds text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 将联系人数据展示在View上
                        updateContactDataToView("");
                    }
                });
            }
        };

        // 执行子线程
        asyncTask.execute();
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
                // Each change queries with the whole current text, not just the edited part.
                updateContactDataToView(etSearch.getText().toString());
            }
        });

        contactSetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected contact goes back in the result intent, so the caller reads it in
                // onActivityResult under KEY_CONTACT_DATA.
                DBContactBean contactBean = (DBContactBean) adapter.getData().get(position);

                // 将联系人信息返回到上一个页面
                Intent intent = new Intent();
                intent.putExtra(KEY_CONTACT_DATA, contactBean);
                // 回调
                setResult(Activity.RESULT_OK, intent);
                // 关闭ContactActivity
                finish();
            }
        });

        // The first fill uses no filter and shows every stored contact.
        updateContactDataToView("");
    }

    /**
     * 更新联系人数据到View上
     */
    private void updateContactDataToView(String searchStr) {
        List<DBContactBean> dbContactBeans = ContactManage.getInstance().inquireContact(searchStr);

        if (dbContactBeans == null) {
            dbContactBeans = new ArrayList<>();
        }
        // Guards against a reload before initialize has built the adapter.
        if (contactSetAdapter != null) {
            contactSetAdapter.replaceData(dbContactBeans);
        }
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = contactSetAdapter.getPositionForSection(s.charAt(0));
        // -1 means no contact starts with that letter, so the list does not move.
        if (position != -1) {
            rvContacts.scrollToPosition(position);
        }
    }
}
