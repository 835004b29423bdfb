/*
 * Lists GetKelompok groups by their rombel name on cards and opens SiswaMurobbiActivity for the
 * group a user taps. There is no constructor taking data, so setKelompok must supply the list and
 * the context before the RecyclerView asks for a count or a row. A tap travels from the card to
 * the holder, then to the listener set at bind time, which builds the intent from the group's ID.
 */
package cnd.android.hidayatullah.murobbi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.murobbi.activity.SiswaMurobbiActivity;
import cnd.android.hidayatullah.murobbi.item.GetKelompok;

import java.util.List;

public class KelompokAdapter extends RecyclerView.Adapter<KelompokAdapter.KelompokViewHolder>{

    private List<GetKelompok> kelompokList;
    private GetKelompok kelompok;
    private Context context;

    /**
     * Replaces the list and context but does not notify the RecyclerView. After changing data on
     * an attached adapter, the caller must call a notify method or set the adapter again.
     */
    public void setKelompok (List<GetKelompok> kelompok, Context context) {
        this.kelompokList = kelompok;
        this.context = context;
    }

    @NonNull
    @Override
    public KelompokViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows use the item_aspek layout, whose cvKelompok card is the click target.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_aspek, viewGroup, false);
        return new KelompokViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KelompokViewHolder viewHolder, int i) {
        // kelompok only records the row being bound; the click handler fetches its own item by
        // position.
        kelompok = kelompokList.get(i);
        viewHolder.tvKelompok.setText(kelompok.getRombel());
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Looked up at click time by layout position, so it matches the row the user
                // actually touched.
                int id = kelompokList.get(pos).getId();
                Intent intent = new Intent(context, SiswaMurobbiActivity.class);
                // Sends the constant 202 under EXTRA_CODESHOW and the group's ID under
                // EXTRA_MUROBBIID.
                intent.putExtra("EXTRA_CODESHOW", 202);
                intent.putExtra("EXTRA_MUROBBIID", id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return kelompokList.size();
    }

    public class KelompokViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvKelompok;
        ItemClickListener itemClickListener;
        CardView cardView;

        public KelompokViewHolder(@NonNull View itemView) {
            super(itemView);
            tvKelompok = itemView.findViewById(R.id.nama_kelompok);
            cardView = itemView.findViewById(R.id.cvKelompok);
            // Only the card forwards taps; it calls back into this holder's onClick.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must already be set, and onBindViewHolder sets it on every bind.
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
