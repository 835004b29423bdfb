/*
 * Shows a list of HistoryMurobbi records in a RecyclerView and opens FormPrestasiActivity for the
 * record a user taps. onCreateViewHolder inflates an item_history row. onBindViewHolder fills in
 * the name, NIS, date and class, and gives the holder a fresh click listener. The holder forwards
 * taps on its ConstraintLayout to that listener along with its layout position, and the listener
 * looks the record up again in the shared list.
 */
package cnd.android.hidayatullah.murobbi.adapter;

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
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.murobbi.activity.FormPrestasiActivity;
import cnd.android.hidayatullah.murobbi.item.HistoryMurobbi;

import java.util.List;

public class HistoryMurobbiAdapter extends RecyclerView.Adapter<HistoryMurobbiAdapter.HistoryViewHolder>{

    /**
     * Read by getItemCount, by binding and by the click handler, so the list's size and order must
     * match what the RecyclerView was last told about.
     */
    private List<HistoryMurobbi> histories;
    private Context context;
    /**
     * Only holds whichever row was bound most recently; the click handler does not use it and
     * fetches its item again by position.
     */
    private HistoryMurobbi history;
    private ItemClickListener itemClickListener;

    public HistoryMurobbiAdapter(List<HistoryMurobbi> histories, Context context) {
        this.histories = histories;
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder viewHolder, int i) {
        history = histories.get(i);
        // Appending "" turns whatever each getter returns into a String, so a null shows as the
        // text "null" and a number is never passed to setText as a resource ID.
        viewHolder.tvname.setText(history.getNama()+"");
        viewHolder.tvnis.setText(history.getNis()+"");
        viewHolder.tvDate.setText(history.getTanggal()+"");
        // For example, a kelas of 7 is shown as "Kelas 7".
        viewHolder.tvKelas.setText("Kelas "+history.getKelas());

        // A new listener is attached on every bind, so a recycled holder always routes its clicks
        // through this adapter's current list.
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                 // Uses the position given at click time rather than the bind index i, so the
                 // lookup follows the row's current layout position.
                 int prestasiId = histories.get(pos).getId();
                 String tanggal = histories.get(pos).getTanggal();

                Intent intent = new Intent(context, FormPrestasiActivity.class);
                intent.putExtra("EXTRA_PRESTASI", prestasiId);
                intent.putExtra("EXTRA_TANGGAL", tanggal);
                // Besides the constant 201 under EXTRA_INTENT, the form receives the record ID
                // under EXTRA_PRESTASI. SiswaMurobbiAdapter sends 200 with EXTRA_SISWAID instead.
                intent.putExtra("EXTRA_INTENT", 201);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * The holder caches the row's four TextViews and relays clicks on the row container to
     * whichever listener was bound last.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvname, tvnis, tvDate, tvKelas;
        ItemClickListener itemClickListener;
        ConstraintLayout constraintLayout;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            tvname = itemView.findViewById(R.id.nama_history);
            tvnis = itemView.findViewById(R.id.nis_history);
            tvDate = itemView.findViewById(R.id.tanggal_history);
            tvKelas = itemView.findViewById(R.id.kelas_history);
            constraintLayout = itemView.findViewById(R.id.const_history);
            // Only the const_history container is wired for taps, so clicks elsewhere in the row
            // that it doesn't cover are not forwarded.
            constraintLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // This relies on onBindViewHolder having already called setItemClickListener, which it
            // does every time it binds a row.
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
