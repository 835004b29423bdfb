/*
 * Drives the Al Hidayah section of an expandable list. Each group is a TitleHidayah shown by
 * TitleHidayahViewHolder, and each of its items is an AlHidayah shown as a FormHidayahViewHolder
 * entry form. The callback from setOnItemClickCallback is passed to a child only when that child
 * is bound, so rows bound before it is set keep the earlier value.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.content.Context;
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

public class HidayahAdapter extends ExpandableRecyclerViewAdapter<TitleHidayahViewHolder, FormHidayahViewHolder> {

    Context context;

    OnItemClickCallback onItemClickCallback;

    /**
     * The groups list is handed to the library base class, which keeps the expand state and maps
     * flat positions to groups and children.
     */
    public HidayahAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public TitleHidayahViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Group rows reuse the Tahfidz title layout, and TitleHidayahViewHolder overwrites its
        // title text.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_title_prestasi_tahfidz, parent, false);
        return new TitleHidayahViewHolder(view);
    }

    @Override
    public FormHidayahViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_form_alhidayah, parent, false);
        return new FormHidayahViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(FormHidayahViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast requires every item of every group to be an AlHidayah; any other item type
        // throws ClassCastException here.
        AlHidayah alHidayah = (AlHidayah) group.getItems().get(childIndex);
        holder.bind(alHidayah, onItemClickCallback);
    }

    @Override
    public void onBindGroupViewHolder(TitleHidayahViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Every group passed to the constructor must be a TitleHidayah, or this cast throws.
        TitleHidayah titleHidayah = (TitleHidayah) group;
        holder.bind(titleHidayah);
    }

    /**
     * Stored here and read on each child bind, not pushed to rows already on screen.
     */
    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }
}
