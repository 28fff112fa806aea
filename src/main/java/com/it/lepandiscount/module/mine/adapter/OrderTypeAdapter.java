/*
 * RecyclerView adapter for the order types. The caller hands in a list through
 * setOrderTypeDataBeans. Each row shows its bean's icon, loaded by Glide from the bean's address,
 * together with the bean's name, and a tap passes that row's bean to the registered listener.
 */
package com.it.lepandiscount.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.mine.bean.OrderTypeDataBean;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before any data arrives; after that it holds
     * the caller's own list object.
     */
    private List<OrderTypeDataBean> orderTypeDataBeans = new ArrayList<>();
    private OnOrderTypeClickListener listener;

    public OrderTypeAdapter(Context context) {
        this.context = context;
    }

    public void setOrderTypeDataBeans(List<OrderTypeDataBean> orderTypeDataBeans) {
        this.orderTypeDataBeans = orderTypeDataBeans;
        // Refreshes the whole list, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public void setOnOrderTypeClickListener(OnOrderTypeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderTypeDataBean bean = orderTypeDataBeans.get(position);
        Glide.with(context).load(bean.getIcon()).into(holder.iv_icon);
        holder.tv_name.setText(bean.getName());
        // Set on every bind, so a recycled row reports its current bean; the listener is read at
        // tap time and must be registered before the first tap.
        holder.itemView.setOnClickListener(v -> listener.onOrderTypeClick(bean));
    }

    @Override
    public int getItemCount() {
        return orderTypeDataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_icon;
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind.
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnOrderTypeClickListener {
        void onOrderTypeClick(OrderTypeDataBean bean);
    }
}
