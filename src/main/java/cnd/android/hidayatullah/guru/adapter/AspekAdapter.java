/*
 * Supplies a RecyclerView with rows inflated from the item_aspek layout and holds no data; each
 * holder only keeps its inflated view.
 */
package cnd.android.hidayatullah.guru.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;

public class AspekAdapter extends RecyclerView.Adapter<AspekAdapter.AspekViewHolder> {
    @NonNull
    @Override
    public AspekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aspek,parent,false);

        return new AspekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AspekViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the list always has exactly ten rows, and since onBindViewHolder
        // sets nothing on them all ten look alike.
        return 10;
    }

    public class AspekViewHolder extends RecyclerView.ViewHolder {

        public AspekViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
