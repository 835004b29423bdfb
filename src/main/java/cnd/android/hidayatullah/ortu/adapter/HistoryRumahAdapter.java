/*
 * Shows a list of HistoryRumah records in a RecyclerView, one row per record with its tanggal, and
 * opens FormPenghubungRumahActivity when a row is tapped. Each row's ViewHolder routes taps on its
 * ConstraintLayout to an ItemClickListener that onBindViewHolder installs. That listener reads the
 * record at the tapped position from the shared list. It passes that record's id_penghubung and
 * tanggal as extras, plus the int 301 under EXTRA_INTENT, and starts the activity from the Context
 * given to the constructor.
 */
package cnd.android.hidayatullah.ortu.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.ortu.activity.FormPenghubungRumahActivity;
import cnd.android.hidayatullah.ortu.item.HistoryRumah;

import java.util.List;

public class HistoryRumahAdapter extends RecyclerView.Adapter<HistoryRumahAdapter.HistoryRumahViewHolder> {
    Context context;
    private List<HistoryRumah> listHistory;
    /**
     * Holds whichever record was bound last; the click listener does not read it and instead looks
     * the record up again by position.
     */
    private HistoryRumah history;

    public HistoryRumahAdapter(List<HistoryRumah> listHistory, Context context) {
        this.listHistory = listHistory;
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryRumahViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ortu, parent, false);
        return new HistoryRumahViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryRumahViewHolder holder, final int position) {
        history = listHistory.get(position);
        // Concatenating with "" turns the value into a String, so a null tanggal shows as the text
        // "null" instead of throwing.
        holder.tanggal.setText(history.getTanggal() + "");
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Log.d("onclick", "onItemClick: " + listHistory.get(pos).getId_penghubung());
                // The record is looked up by the position passed at tap time, not by the position
                // captured when the row was bound.
                int penghubung = listHistory.get(pos).getId_penghubung();
                String tanggal = listHistory.get(pos).getTanggal();

                Intent intent = new Intent(context, FormPenghubungRumahActivity.class);
                Log.d("asa", "onItemClick: " + penghubung);
                intent.putExtra("EXTRA_PENGHUBUNG", penghubung);
                intent.putExtra("EXTRA_TANGGAL", tanggal);
                intent.putExtra("EXTRA_INTENT", 301);
                // No FLAG_ACTIVITY_NEW_TASK is added, so the Context given to the constructor has
                // to be one that can start activities directly, such as an Activity.
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return listHistory.size();
    }

    public class HistoryRumahViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tanggal;
        ConstraintLayout constraintLayout;
        ItemClickListener itemClickListener;

        public HistoryRumahViewHolder(@NonNull View itemView) {
            super(itemView);
            tanggal = itemView.findViewById(R.id.tanggal_history);
            constraintLayout = itemView.findViewById(R.id.const_history);
            // Only the ConstraintLayout is made clickable here; its taps go to onClick below,
            // which hands them on to the listener set at bind time.
            constraintLayout.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;

        }

        @Override
        public void onClick(View view) {
            // Relies on onBindViewHolder having set itemClickListener before any tap;
            // getLayoutPosition gives the row's position in the current layout.
            itemClickListener.onItemClick(view, getLayoutPosition());
        }
    }
}
