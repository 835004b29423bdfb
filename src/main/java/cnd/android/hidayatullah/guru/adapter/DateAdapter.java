/*
 * Lists GetDate entries by their tanggal text and, on a tap, opens FormShowGuruActivity with that
 * entry's penghubung id and tanggal plus the adapter's siswaId. Each holder forwards clicks on its
 * const_history layout, with the holder's layout position, to an ItemClickListener that
 * onBindViewHolder installs. The listener reads the entry at that position from the list. The role
 * string chooses the branch: guru, orangtua and murobbi all send the same three extras, and any
 * other role opens nothing.
 */
package cnd.android.hidayatullah.guru.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.activity.FormShowGuruActivity;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.guru.item.GetDate;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    Context context;
    String role;
    int siswaId;
    List<GetDate> dateList;
    /**
     * Holds only the entry most recently bound; click handling does not use it and looks entries
     * up by position instead.
     */
    GetDate getDate;

    public DateAdapter(List<GetDate> dateList, int siswaId, Context context, String role) {
        this.dateList = dateList;
        this.context = context;
        this.siswaId = siswaId;
        this.role = role;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use item_history_ortu, whose tanggal_history and const_history views the holder
        // looks up by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ortu, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        getDate = dateList.get(position);

        holder.tanggal.setText(getDate.getTanggal());

        // Each rebind replaces the holder's earlier listener, so a recycled holder does not act on
        // its previous item.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position comes from the click, not from the bind above, so the list is read
                // at the row where the tap landed.
                int penghubungId = dateList.get(position).getPenghubungId();
                String tanggal = dateList.get(position).getTanggal();

                // A null role would throw here. Any value other than the three checked strings
                // makes the tap do nothing.
                if (role.equals("guru")) {
                    Intent intent = new Intent(context, FormShowGuruActivity.class);
                    intent.putExtra("EXTRA_PENGHUBUNG", penghubungId);
                    intent.putExtra("EXTRA_TANGGAL", tanggal);
                    intent.putExtra("EXTRA_SISWAID", siswaId);
                    context.startActivity(intent);
                } else if (role.equals("orangtua")) {
                    Intent intent = new Intent(context, FormShowGuruActivity.class);
                    intent.putExtra("EXTRA_PENGHUBUNG", penghubungId);
                    intent.putExtra("EXTRA_TANGGAL", tanggal);
                    intent.putExtra("EXTRA_SISWAID", siswaId);
                    context.startActivity(intent);
                } else if (role.equals("murobbi")) {

                    Intent intent = new Intent(context, FormShowGuruActivity.class);
                    intent.putExtra("EXTRA_PENGHUBUNG", penghubungId);
                    intent.putExtra("EXTRA_TANGGAL", tanggal);
                    intent.putExtra("EXTRA_SISWAID", siswaId);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tanggal;
        ConstraintLayout constraintLayout;
        ItemClickListener itemClickListener;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            tanggal = itemView.findViewById(R.id.tanggal_history);
            constraintLayout = itemView.findViewById(R.id.const_history);
            constraintLayout.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }

        @Override
        public void onClick(View v) {
            // RecyclerView binds a holder before showing it, so a listener is set by the time a
            // tap arrives here.
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
