/*
 * Hosts a RecyclerView from dialog_select_phone, backed by a SelectPhoneAdapter built with the
 * constructor's context. initView finds the list and calls initRecy, which attaches the adapter, a
 * vertical LinearLayoutManager and an empty ArrayList as the initial data. Callers reach the list
 * through getRecyclerView.
 */
package com.calriza.phonemeandroid.dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.ui.adapter.SelectPhoneAdapter;

import java.util.ArrayList;

public class SelectPhoneDialog extends Dialog {

    private RecyclerView recyclerView;

    private SelectPhoneAdapter mSelectPhoneAdapter;


    /**
     * mContext is assigned before initView runs, which matters because initRecy passes it to both
     * the adapter and the layout manager.
     */
    private Context mContext;

    public SelectPhoneDialog(Context context) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_select_phone);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        initRecy();
    }

    private void initRecy() {
        mSelectPhoneAdapter = new SelectPhoneAdapter(mContext);
        recyclerView.setAdapter(mSelectPhoneAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mSelectPhoneAdapter.setDatas(new ArrayList<>());
    }


    private void initData() {
    }

    private void initEvent() {

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
