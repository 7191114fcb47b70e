/*
 * Shows one row per entry in a list and opens the subscription detail screen when a row is tapped.
 * The entries only set the row count, because onBindViewHolder never reads them, so every row
 * looks alike and launches the same activity with no extras. setData swaps the list and redraws
 * all rows.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.ui.activity.MysubscriptionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MySubscriptionsAdapter extends RecyclerView.Adapter<MySubscriptionsAdapter.MySubscriptionsViewHolder> {

    private List<String> datas = new ArrayList<>();
    private Context mContext;

    public MySubscriptionsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The raw List reference is stored as given, not copied. A null list is allowed because
     * getItemCount treats it as empty.
     */
    public void setData(List datas) {
        this.datas = datas;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MySubscriptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_subscriptions, parent, false);
        return new MySubscriptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MySubscriptionsViewHolder holder, int position) {
        // A new listener is set on each bind and replaces the one left from the row's previous
        // use. mContext must be able to start activities, such as an Activity, since no new-task
        // flag is added.
        holder.llt_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MysubscriptionDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null or empty data both give zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size() ;
        } else {
            return 0;
        }
    }

    class MySubscriptionsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llt_root;

        public MySubscriptionsViewHolder(View itemView) {
            super(itemView);
            llt_root = itemView.findViewById(R.id.llt_root);

        }
    }


}
