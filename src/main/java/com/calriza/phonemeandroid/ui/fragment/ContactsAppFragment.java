/*
 * Lists the contacts stored by the app, filtered by the search box. The list reloads on every text
 * change and whenever an `EventContact` arrives on the `EventBus`. `initialize` finds the views,
 * wires the adapter and registers for events, `loadData` fills the list with no filter, and
 * `onDestroy` unregisters. Each reload asks `ContactManage` for matches and swaps them into the
 * adapter. Tapping the groups label opens `GroupsActivity`.
 */
package com.calriza.phonemeandroid.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.fragment.BaseFragment;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.db.DBContactBean;
import com.calriza.phonemeandroid.event.EventContact;
import com.calriza.phonemeandroid.manager.ContactManage;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.ui.activity.GroupsActivity;
import com.calriza.phonemeandroid.ui.adapter.ContactAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsAppFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = ContactsAppFragment.class.getSimpleName();

    private EditText etSearch;
    private TextView tvGroups;
    private RecyclerView rvContact;
    private ContactAdapter contactAdapter;

    @Override
    public void initialize() {
        // `EventBus` throws when the same subscriber is registered twice, so the check keeps a
        // repeated `initialize` from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        etSearch = mContextView.findViewById(R.id.tv_search);
        tvGroups = mContextView.findViewById(R.id.tv_groups);
        rvContact = mContextView.findViewById(R.id.rv_contact);

        tvGroups.setOnClickListener(this);

        contactAdapter = new ContactAdapter(R.layout.item_contact);
        rvContact.setLayoutManager(new LinearLayoutManager(mContext));
        rvContact.setAdapter(contactAdapter);

        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                // Reads the whole field rather than the `Editable` passed in, so the query always
                // matches what the box shows.
                contactDataToView(etSearch.getText().toString());
            }
        });
    }

    @Override
    protected void loadData() {
        contactDataToView("");
    }

    /**
     * Delivered on the main thread because the handler updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactEvent(EventContact event){
        // Reloads with an empty query, so after an event the list shows every contact even if the
        // search box still holds text.
        contactDataToView("");
    }

    private void contactDataToView(String content) {
        List<DBContactBean> datas = ContactManage.getInstance().inquireWeContact(content);
        // A null result leaves the previous rows on screen; otherwise `replaceData` swaps in the
        // new list.
        if (datas != null) {
            contactAdapter.replaceData(datas);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so that teardown matches the guarded registration in `initialize`.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_contacts_app;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The groups label is the only view given this listener.
            case R.id.tv_groups:
                startActivity(new Intent(mContext, GroupsActivity.class));
                break;
        }
    }
}
