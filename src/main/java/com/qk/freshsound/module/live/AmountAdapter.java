/*
 * Lists packet counts as text rows and keeps the picked value in selectedAmount. setItems supplies
 * the counts; clicks and setDefaultAmount change the pick and tell the listener. setSelectedAmount
 * only re-marks the rows, so a caller can reflect typed text without the listener writing it back.
 */
package com.qk.freshsound.module.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The packet counts to pick from, in a row; 0 is the entry for a count typed in. The picked one is
 * marked and handed to the listener.
 */
public class AmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemSelectListener {
        void onItemSelect(int amount);
    }

    public final Context context;
    public List<Integer> items = new ArrayList<>();
    public int selectedAmount;
    public OnItemSelectListener listener;

    public AmountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    public void setItems(List<Integer> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDefaultAmount(int amount) {
        selectedAmount = amount;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelect(amount);
        }
    }

    /** Marks the count typed in, or the typed-in entry when it is none of the offered ones. */
    public void setSelectedAmount(int amount) {
        // contains compares by value after boxing: with items [0, 10, 50], typing 10 marks the 10
        // row, while typing 30 falls back to 0 and marks 自定义.
        selectedAmount = items.contains(amount) ? amount : 0;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Ten density-independent pixels converted to pixels, for example 30 on a density-3
        // screen.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int amount = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(amount == 0 ? "自定义" : amount + "个");
        // Marking is by value, so every row equal to selectedAmount is marked, and the full rebind
        // after a click clears the previous pick.
        view.setSelected(amount == selectedAmount);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = amount;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelect(amount);
                }
            }
        });
    }
}
