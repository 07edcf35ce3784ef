/*
 * Generic RecyclerView adapter whose rows are each a single TextView from item_text; the text,
 * color and listeners all come from the Binder, called on every bind.
 */
package com.ixlaza.quanliangpromote.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.quanliangpromote.R;

import java.util.List;

/**
 * 列表适配器：每项一行文本，由 Binder 填写文本与点击事件
 */
public class TextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, so callers change it and call notifyDataSetChanged to redraw.
     */
    private final List<T> items;
    private final Binder<T> binder;

    public interface Binder<T> {
        void bind(TextView view, T item, int position);
    }

    public TextAdapter(List<T> items, Binder<T> binder) {
        this.items = items;
        this.binder = binder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because ViewHolder is abstract; the cast in
        // onBindViewHolder needs item_text's root to be a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recycled views keep old listeners and backgrounds, so a Binder must set each of them on
        // every call.
        binder.bind((TextView) holder.itemView, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
