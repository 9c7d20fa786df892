/*
 * Shows articles as rows of titles and forwards taps to a listener set by the caller. The caller
 * supplies the list with setDatas, which redraws every row; onCreateViewHolder inflates item_home
 * and caches its title view, and onBindViewHolder fills it and attaches the click handler. The
 * listener is read at tap time, so it may be set before or after the data.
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
import com.elredor.vaccines.entity.Articleentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list: one title per row. A tap reports the article's type and id.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount gives 0 before any setDatas call.
     */
    private List<Articleentity.InfoBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows; later changes to that list
     * show only after another notify.
     */
    public void setDatas(List<Articleentity.InfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Articleentity.InfoBean infoBean = datas.get(position);
        holder.title.setText(infoBean.getTitle());
        // The handler is set on every bind because recycled row views would otherwise report an
        // earlier article; taps before a listener is set are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, infoBean.getType(), infoBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param type the tapped article's type (1, 2, 3)
         */
        void onClick(View view, int type, String articleId);
    }
}
