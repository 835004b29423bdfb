/*
 * Same structure as the Al Hidayah adapter, but children are bound through
 * FormEditHidayahViewHolder on the same form layout. Groups are TitleHidayah headers and items are
 * AlHidayah objects. The callback given to setOnItemClickCallback is read each time a child row is
 * bound.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.murobbi.item.AlHidayah;
import cnd.android.hidayatullah.murobbi.item.TitleHidayah;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class HidayahEditAdapter extends ExpandableRecyclerViewAdapter<TitleHidayahViewHolder, FormEditHidayahViewHolder>{

    OnItemClickCallback onItemClickCallback;

    public HidayahEditAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public TitleHidayahViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The header uses the Tahfidz title layout, and TitleHidayahViewHolder replaces its text.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_title_prestasi_tahfidz, parent, false);
        return new TitleHidayahViewHolder(view);
    }

    @Override
    public FormEditHidayahViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The edit holder inflates the same form layout as the add adapter, so both share the view
        // ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_form_alhidayah, parent, false);
        return new FormEditHidayahViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(FormEditHidayahViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Each child item must be an AlHidayah or the cast throws ClassCastException.
        AlHidayah alHidayah = (AlHidayah) group.getItems().get(childIndex);
        holder.bind(alHidayah, onItemClickCallback);
    }

    @Override
    public void onBindGroupViewHolder(TitleHidayahViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Groups given to the constructor must be TitleHidayah instances.
        TitleHidayah titleHidayah = (TitleHidayah) group;
        holder.bind(titleHidayah);
    }

    /**
     * Only children bound after this call receive the new callback.
     */
    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }
}
