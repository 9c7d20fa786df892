/*
 * Lists appointments, each row showing the booked person, the column value and the time, and hands
 * the tapped row's position and order id to a listener. setDatas replaces the list and redraws
 * every row; onBindViewHolder fills the three text views and attaches the click handler each time
 * a row is bound. The listener is read when a row is tapped.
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
import com.elredor.vaccines.entity.Orderentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Appointments: person, project and time per row. A tap reports the appointment's id.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private final Context context;
    private List<Orderentity.InfoBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list without copying it and redraws all rows.
     */
    public void setDatas(List<Orderentity.InfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_row is shared with RecordAdapter; here its detail view holds the column value.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Orderentity.InfoBean infoBean = datas.get(position);
        holder.name.setText(infoBean.getOrderName());
        holder.column.setText(infoBean.getColumn());
        holder.time.setText(infoBean.getOrderTime());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when tapped, so it follows later moves, while the order id
                // comes from the item captured at bind time.
                onItemClickListener.onClick(v, holder.getAdapterPosition(), infoBean.getOrderID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, column, time;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            column = itemView.findViewById(R.id.detail);
            time = itemView.findViewById(R.id.time);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, String orderID);
    }
}
