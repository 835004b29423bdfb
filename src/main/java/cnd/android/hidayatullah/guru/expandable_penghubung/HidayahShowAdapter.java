/*
 * Expandable adapter that lists Al-Hidayah entries under their titles, using the murobbi title
 * holder for groups and HidayahShowViewHolder for children. It only inflates and binds rows. Its
 * groups must be TitleHidayah instances whose items are AlHidayah, as the casts in both bind
 * methods assume.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.expandable_prestasi.TitleHidayahViewHolder;
import cnd.android.hidayatullah.murobbi.item.AlHidayah;
import cnd.android.hidayatullah.murobbi.item.TitleHidayah;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class HidayahShowAdapter extends ExpandableRecyclerViewAdapter<TitleHidayahViewHolder, HidayahShowViewHolder> {

    public HidayahShowAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public TitleHidayahViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Group rows reuse the prestasi tahfidz title layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_title_prestasi_tahfidz, parent, false);
        return new TitleHidayahViewHolder(view);
    }

    @Override
    public HidayahShowViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_form_alhidayah, parent, false);
        return new HidayahShowViewHolder(v);
    }

    @Override
    public void onBindChildViewHolder(HidayahShowViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // childIndex indexes into this group's own items, not into the flat list position.
        final AlHidayah alHidayah = (AlHidayah) group.getItems().get(childIndex);
        holder.bind(alHidayah);
    }

    @Override
    public void onBindGroupViewHolder(TitleHidayahViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bind((TitleHidayah) group);
    }
}
