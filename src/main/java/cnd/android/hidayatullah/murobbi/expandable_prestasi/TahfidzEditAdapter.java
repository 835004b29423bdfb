/*
 * Same structure as TahfidzAdapter, but children are bound through FormEditTahfidzViewHolder on
 * the same Tahfidz form layout. Groups must be TitleTahfidz headers and items must be Tahfidz
 * objects. The callback from setOnItemClickCallback reaches each child row at bind time.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.murobbi.item.Tahfidz;
import cnd.android.hidayatullah.murobbi.item.TitleTahfidz;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TahfidzEditAdapter extends ExpandableRecyclerViewAdapter<TitleTahfidzViewHolder,FormEditTahfidzViewHolder> {

    OnItemClickCallback onItemClickCallback;

    public TahfidzEditAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public TitleTahfidzViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The header layout is shared with the other three adapters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_title_prestasi_tahfidz, parent, false);
        return new TitleTahfidzViewHolder(view);
    }

    @Override
    public FormEditTahfidzViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Both the add and edit holders inflate this layout, so they rely on the same view ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_form_prestasi_tahfidz, parent, false);
        return new FormEditTahfidzViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(FormEditTahfidzViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // A non-Tahfidz item in any group makes this cast throw ClassCastException.
        Tahfidz tahfidz = (Tahfidz) group.getItems().get(childIndex);
        holder.bind(tahfidz, onItemClickCallback);
    }

    @Override
    public void onBindGroupViewHolder(TitleTahfidzViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The constructor's groups must be TitleTahfidz instances for this cast to succeed.
        TitleTahfidz titleTahfidz = (TitleTahfidz) group;
        holder.bind(titleTahfidz);
    }

    /**
     * Rows bound before this call keep whatever callback they were given then.
     */
    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }
}
