/*
 * Lists Siswa entries by nama, nis and kelas and routes a tap according to the code given to the
 * constructor. With 100 it opens FormTambahActivity with the tanggal, the tapped entry's siswa id
 * and EXTRA_INTENT 100. With 102 it opens SelectDateActivity with the tanggal and the siswa id,
 * which that activity reads as EXTRA_SISWAID. Any other code makes taps do nothing. Clicks reach
 * the listener through the holder's item layout, carrying the layout position.
 */
package cnd.android.hidayatullah.guru.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.activity.FormTambahActivity;
import cnd.android.hidayatullah.guru.activity.SelectDateActivity;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.guru.item.Siswa;

import java.util.List;

public class SiswaAdapter extends RecyclerView.Adapter<SiswaAdapter.SiswaViewHolder> {
    private List<Siswa> listSiswa;
    /**
     * Holds only the entry last bound; taps look their entry up by position instead.
     */
    private Siswa siswa;
    String TAG = "SiswaAdapter";
    private Context context;
    /**
     * Passed unchanged into each intent this adapter starts and never shown in the rows.
     */
    private String tanggal;
    private int code;

    public SiswaAdapter(List<Siswa> listSiswa, Context context, String tanggal, int code) {
        this.listSiswa = listSiswa;
        this.context = context;
        this.tanggal = tanggal;
        this.code = code;
    }

    @NonNull
    @Override
    public SiswaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_siswa, parent, false);
        return new SiswaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SiswaViewHolder holder, int position) {
        siswa = listSiswa.get(position);
        holder.nama.setText(siswa.getNama() + "");
        holder.nis.setText(siswa.getNis() + "");
        // Concatenation shows a kelas of 7 as "Kelas 7".
        holder.kelas.setText("Kelas " + siswa.getKelas());

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int siswaId = listSiswa.get(position).getSiswaId();
                // For example, with code 100 a tap on the third row sends that row's siswa id to
                // FormTambahActivity. With code 102 the same tap opens SelectDateActivity, which
                // then loads dates for that id.
                if (code == 100) {
                    Intent intent = new Intent(context, FormTambahActivity.class);
                    intent.putExtra("EXTRA_TANGGAL", tanggal);
                    intent.putExtra("EXTRA_SISWAID", siswaId);
                    intent.putExtra("EXTRA_INTENT", 100);
                    context.startActivity(intent);
                } else if (code == 102) {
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
        return listSiswa.size();
    }

    class SiswaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nama, nis, kelas;
        LinearLayout item;
        ItemClickListener itemClickListener;

        SiswaViewHolder(View itemView) {
            super(itemView);
            nama = itemView.findViewById(R.id.nama_siswa);
            nis = itemView.findViewById(R.id.nis_siswa);
            item = itemView.findViewById(R.id.item_siswa);
            kelas = itemView.findViewById(R.id.kelas_siswa);
            // Only the item_siswa layout receives clicks; the holder forwards them with its layout
            // position.
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }

        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }
    }
}
