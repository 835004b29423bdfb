/*
 * Lists History entries with their nama, nis and tanggal text and a kelas value prefixed with
 * "Kelas ", and on a tap opens FormTambahActivity for that entry. Each holder forwards clicks on
 * its const_history layout, with the layout position, to a listener set in onBindViewHolder. That
 * listener reads the entry at the position and sends its id as EXTRA_PENGHUBUNG, its tanggal as
 * EXTRA_TANGGAL and the code 101 as EXTRA_INTENT.
 */
package cnd.android.hidayatullah.guru.adapter;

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
import cnd.android.hidayatullah.guru.activity.FormTambahActivity;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.guru.item.History;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private List<History> listHistory;
    /**
     * Holds only the entry last bound; clicks look their entry up by position instead.
     */
    private History history;
    Context context;

    public HistoryAdapter(List<History> listHistory, Context context) {
        this.listHistory = listHistory;
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        history = listHistory.get(position);
        // Appending an empty string turns each value into text, so a null shows as the word null.
        // A numeric value is shown as digits and never reaches the setText overload that takes a
        // resource id.
        holder.nama.setText(history.getNama() + "");
        holder.nis.setText(history.getNis() + "");
        holder.tanggal.setText(history.getTanggal() + "");
        // Plain concatenation, so a kelas of 7 shows as "Kelas 7".
        holder.kelas.setText("Kelas " + history.getKelas());

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("onclick", "onItemClick: " + listHistory.get(position).getId());
                int penghubungId = listHistory.get(position).getId();
                String tanggal = listHistory.get(position).getTanggal();

                Intent intent = new Intent(context, FormTambahActivity.class);
                intent.putExtra("EXTRA_PENGHUBUNG", penghubungId);
                intent.putExtra("EXTRA_TANGGAL", tanggal);
                // This launch sends 101 with a penghubung id and no siswa id, while SiswaAdapter
                // opens the same activity with 100, a siswa id and no penghubung id.
                intent.putExtra("EXTRA_INTENT", 101);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return listHistory.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nama, nis, tanggal, kelas;
        ConstraintLayout constraintLayout;
        ItemClickListener itemClickListener;

        HistoryViewHolder(View itemView) {
            super(itemView);
            nama = itemView.findViewById(R.id.nama_history);
            nis = itemView.findViewById(R.id.nis_history);
            kelas = itemView.findViewById(R.id.kelas_history);
            tanggal = itemView.findViewById(R.id.tanggal_history);
            constraintLayout = itemView.findViewById(R.id.const_history);
            constraintLayout.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }

        @Override
        public void onClick(View v) {
            // The layout position is the row's current place on screen, and the listener uses it
            // to index listHistory.
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
