/*
 * Lists SiswaMurobbi students, showing name, NIS and class, and opens one of two screens when a
 * student is tapped. The date and the code given to the constructor apply to every row. Code 200
 * opens FormPrestasiActivity, code 202 opens SelectDateActivity, and any other code makes taps do
 * nothing. Clicks flow from the row's LinearLayout to the holder, then to the listener set in
 * onBindViewHolder, which reads the student's ID from the shared list.
 */
package cnd.android.hidayatullah.murobbi.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.activity.SelectDateActivity;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.murobbi.activity.FormPrestasiActivity;
import cnd.android.hidayatullah.murobbi.item.SiswaMurobbi;

import java.util.List;

public class SiswaMurobbiAdapter extends RecyclerView.Adapter<SiswaMurobbiAdapter.SiswaMurobbiViewHolder>{

    List<SiswaMurobbi> siswaMurobbis;
    Context context;
    /**
     * Passed unchanged as EXTRA_TANGGAL to whichever screen a tap opens.
     */
    String tanggal;
    /**
     * Chooses the click behaviour. Only 200 and 202 are acted on.
     */
    int code;

    public SiswaMurobbiAdapter(List<SiswaMurobbi> siswaMurobbis, Context context, String tanggal, int code) {
        this.siswaMurobbis = siswaMurobbis;
        this.context = context;
        this.tanggal = tanggal;
        this.code = code;
    }

    @NonNull
    @Override
    public SiswaMurobbiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_siswa, viewGroup, false);
        return new SiswaMurobbiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SiswaMurobbiViewHolder viewHolder, int i) {

        SiswaMurobbi siswa = siswaMurobbis.get(i);
        // Logs each student name as it is bound, which writes one debug line per row shown.
        Log.d("sasasasas","onBindViewHolder: "+siswa.getNama());
        viewHolder.nama.setText(siswa.getNama());
        // Concatenating "" gives setText a String even if getNis returns a number, which would
        // otherwise be taken as a resource ID.
        viewHolder.nis.setText(siswa.getNis() + "");
        viewHolder.kelas.setText("Kelas " + siswa.getKelas());
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Read at click time from the holder's layout position, not from the bind index i.
                int siswaId = siswaMurobbis.get(pos).getId();
                if(code == 200){
                    Intent intent = new Intent(context, FormPrestasiActivity.class);
                    intent.putExtra("EXTRA_TANGGAL", tanggal);
                    intent.putExtra("EXTRA_SISWAID", siswaId);
                    // The form gets 200 under EXTRA_INTENT together with the student's ID, whereas
                    // HistoryMurobbiAdapter sends 201 with an existing record's ID.
                    intent.putExtra("EXTRA_INTENT", 200);
                    context.startActivity(intent);
                }else if (code == 202){
                    Intent intent = new Intent(context, SelectDateActivity.class);
                    intent.putExtra("EXTRA_TANGGAL", tanggal);
                    intent.putExtra("EXTRA_SISWAID", siswaId);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return siswaMurobbis.size();
    }

    public class SiswaMurobbiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nama,nis,kelas;
        ItemClickListener itemClickListener;
        LinearLayout item;


        public SiswaMurobbiViewHolder(@NonNull View itemView) {
            super(itemView);

            nama = itemView.findViewById(R.id.nama_siswa);
            nis = itemView.findViewById(R.id.nis_siswa);
            kelas = itemView.findViewById(R.id.kelas_siswa);
            item = itemView.findViewById(R.id.item_siswa);

            // Only the item_siswa LinearLayout reports taps to this holder.
            item.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // This depends on onBindViewHolder having set the listener first, which it does on
            // every bind.
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
