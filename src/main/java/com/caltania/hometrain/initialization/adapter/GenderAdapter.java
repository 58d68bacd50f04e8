/*
 * Shows a column of strings in a RecyclerView and highlights one chosen row. The strings come from
 * the second element of a raw list. A row's text is red when its position equals the index given
 * at construction and black otherwise. A tap passes the row's text and current position to the
 * registered listener, if one is set.
 */
package com.caltania.hometrain.initialization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;

import java.util.ArrayList;

public class GenderAdapter extends RecyclerView.Adapter<GenderAdapter.ViewHolder> {
    /**
     * Raw list whose element at index 1 must be an ArrayList of strings; both binding and counting
     * cast it, so a shorter list or another type there throws.
     */
    private ArrayList models;
    private GenderAdapter.OnClickListener listener;
    /**
     * Position to paint red; null leaves every row black, and nothing here changes it after
     * construction.
     */
    private  Integer index;

    public GenderAdapter(ArrayList models, Integer index) {
        this.models = models;
        this.index = index;
    }

    public void setOnItemClickListener(GenderAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GenderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gender, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenderAdapter.ViewHolder holder, int position) {
        String value = ((ArrayList<String>)models.get(1)).get(position);
        holder.textView.setText(value);
        // Both branches set a color so a recycled row that was red turns black again, e.g. index 1
        // makes only position 1 red.
        if (index!=null && index == position){
            holder.textView.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.red));
        }else {
            holder.textView.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position is read at click time, so it follows inserts or removals made after
                    // binding.
                    listener.onItemClick(value,holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ((ArrayList<String>)models.get(1)).size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }

    public interface OnClickListener {
        void onItemClick(String value, int position);
    }
}
