/*
 * Adapter for an expandable list that reuses the murobbi tahfidz types: each TitleTahfidz group
 * gets the prestasi-tahfidz title layout, and each Tahfidz item gets a FormTahfidzShowViewHolder.
 * The library calls the create methods to inflate the rows and the bind methods to pass each cast
 * model to its holder's bind().
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.expandable_prestasi.TitleTahfidzViewHolder;
import cnd.android.hidayatullah.murobbi.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.murobbi.item.Tahfidz;
import cnd.android.hidayatullah.murobbi.item.TitleTahfidz;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TahfidzShowAdapter extends ExpandableRecyclerViewAdapter<TitleTahfidzViewHolder, FormTahfidzShowViewHolder> {
    OnItemClickCallback onItemClickCallback;

    public TahfidzShowAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public TitleTahfidzViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_title_prestasi_tahfidz, parent, false);
        // The group holder comes from the murobbi package, so title rows here look the same as
        // that screen's title rows.
        return new TitleTahfidzViewHolder(view);
    }

    @Override
    public FormTahfidzShowViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_form_prestasi_tahfidz, parent, false);
        return new FormTahfidzShowViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(FormTahfidzShowViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Items must be Tahfidz instances. No callback is passed, unlike the bind in
        // PenghubungAdapter.
        holder.bind((Tahfidz) group.getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(TitleTahfidzViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Groups passed to the constructor must be TitleTahfidz instances, or this cast throws
        // ClassCastException.
        TitleTahfidz titleTahfidz = (TitleTahfidz) group;
        holder.bind(titleTahfidz);
    }

}
