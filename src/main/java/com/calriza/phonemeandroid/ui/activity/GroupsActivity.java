/*
 * Screen with a search box and a single-column list of groups that reloads its data whenever an
 * EventGroups is posted. It registers with the default EventBus in initialize and unregisters in
 * onDestroy, so events arrive only between those two calls.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.text.Editable;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.easeandroid.custom.XTitleBar;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseTitleActivity;
import com.calriza.phonemeandroid.event.EventGroups;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;
import com.calriza.phonemeandroid.ui.adapter.GroupsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupsActivity extends BaseTitleActivity {

    private GroupsAdapter groupsAdapter;
    private RecyclerView rvGroups;
    private EditText etSearch;

    @Override
    protected void setTitleBar(XTitleBar xTitleBar) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_groups;
    }

    @Override
    public void initialize() {
        // The isRegistered check stops a repeated initialize from registering twice, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
         etSearch = findViewById(R.id.tv_search);
        rvGroups = findViewById(R.id.rv_groups);
        groupsAdapter = new GroupsAdapter(R.layout.item_groups);
        rvGroups.setLayoutManager(new LinearLayoutManager(mContext));
        rvGroups.setAdapter(groupsAdapter);
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {

            }
        });
        getDataToView();
    }

    /**
     * Called on the main thread for each posted EventGroups, so getDataToView can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupsEvent(EventGroups eventGroups){
        getDataToView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this destroyed activity and calling into it.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private void getDataToView() {
    }
}
