/*
 * Lists vaccination records with vaccine name, vaccinated person and time in the shared item_row
 * layout, and passes the tapped row's position and full record to a listener. Because the whole
 * InfoBean is handed on, a receiver gets every field, including those the row does not show,
 * without another lookup. setDatas replaces the list and redraws all rows.
 */
package com.elredor.vaccines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.R;
import com.elredor.vaccines.entity.Recordentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Vaccination records: vaccine, person and time per row. A tap hands on the whole record.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    private final Context context;
    private List<Recordentity.InfoBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row.
     */
    public void setDatas(List<Recordentity.InfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Recordentity.InfoBean infoBean = datas.get(position);
        holder.name.setText(infoBean.getVaccineName());
        holder.people.setText(infoBean.getVaccinepeople());
        holder.time.setText(infoBean.getVaccineTime());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time and so reflects the row's current place in the
                // list; the record itself is the one captured when the row was bound.
                onItemClickListener.onClick(v, holder.getAdapterPosition(), infoBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, people, time;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            // The person's name goes into the layout's detail view.
            people = itemView.findViewById(R.id.detail);
            time = itemView.findViewById(R.id.time);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, Recordentity.InfoBean infoBean);
    }
}
