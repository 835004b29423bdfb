/*
 * Shows each SubAspek as a disabled checkbox labelled with its name, checked when its id appears
 * among the SubAspekIdCheckedGuru entries. setSubAspeks swaps in both lists together and notifies
 * nothing. It must therefore be called before the adapter is attached, or the caller must follow
 * it with a notify call.
 */
package cnd.android.hidayatullah.guru.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;

import java.util.ArrayList;
import java.util.List;

public class SubAspekShowAdapter extends RecyclerView.Adapter<SubAspekShowAdapter.SubAspekShowViewHolder>{
    /**
     * Both lists start empty, so an adapter used before setSubAspeks shows no rows instead of
     * failing.
     */
    List<SubAspek> subAspeks =new ArrayList<>();
    List<SubAspekIdCheckedGuru> subAspekIdCheckedGuruList =new ArrayList<>();

    public void setSubAspeks(List<SubAspek> subAspeks, List<SubAspekIdCheckedGuru> subAspekIdCheckedGuruList) {
        this.subAspeks = subAspeks;
        this.subAspekIdCheckedGuruList=subAspekIdCheckedGuruList;
    }

    @NonNull
    @Override
    public SubAspekShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_show_subaspek_bukupenghubung,parent,false);

        return new SubAspekShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubAspekShowViewHolder holder, int position) {
        SubAspek subAspek = subAspeks.get(position);

        holder.checkBox.setText(subAspek.getNamaSubAspek());
        // recycled views may still carry the checked state of a previous item
        holder.checkBox.setChecked(false);

        // Each bind scans every checked entry, and a match anywhere sets the box. For example,
        // checked ids 3 and 7 tick only the rows whose SubAspek id is 3 or 7.
        for(int i=0; i<subAspekIdCheckedGuruList.size();i++){

            if(subAspekIdCheckedGuruList.get(i).getId()==subAspek.getId()){
                holder.checkBox.setChecked(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return subAspeks.size();
    }

    public class SubAspekShowViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;
        public SubAspekShowViewHolder(@NonNull View itemView) {
            super(itemView);

            checkBox= itemView.findViewById(R.id.chechbox_show_subaspek);
            // Disabled so the boxes only display the stored state and the user cannot toggle them.
            checkBox.setEnabled(false);
        }
    }
}
