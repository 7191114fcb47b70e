/*
 * Adapter for a list of phone number strings inflated from `item_select_phone`. `setDatas`
 * replaces the list and `addDatas` appends to it, and both refresh every row. The row count comes
 * from the list size, while `onBindViewHolder` writes nothing into the rows.
 */
package com.calriza.phonemeandroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calriza.phonemeandroid.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPhoneAdapter extends RecyclerView.Adapter<SelectPhoneAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created once and only changed in place, never reassigned.
     */
    private List<String> mdatas = new ArrayList<>();

    public SelectPhoneAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<String> datas) {
        // Clears before adding, so the call replaces the contents; a null `datas` makes `addAll`
        // throw.
        if (mdatas != null && mdatas.size() > 0){
            mdatas.clear();
        }
        mdatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<String> datas){
        mdatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with `attachToRoot` false lets the row's layout params be resolved
        // against the `RecyclerView` without attaching it; the `RecyclerView` attaches it itself.
        View inflate = mInflater.inflate(R.layout.item_select_phone, viewGroup, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
