/*
 * Adapter for an expandable list in which each Aspek group is shown as a title row and each
 * SubAspek item as a form row. The library calls the create methods to inflate the two layouts,
 * then the bind methods to fill them. The click callback set through setOnItemClickCallback is
 * passed to every form row at bind time.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.Aspek;
import cnd.android.hidayatullah.guru.item.SubAspek;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class PenghubungAdapter extends ExpandableRecyclerViewAdapter<TitleViewHolder, FormViewHolder> {
    /**
     * Child rows read this field each time they bind. Until the setter runs, it is null and rows
     * bind with null.
     */
    public OnItemClickCallback onItemClickCallback;

    public PenghubungAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_title_penghubung, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public FormViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_form_penghubung, parent, false);
        return new FormViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(FormViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every item of a group must be a SubAspek, or the cast throws ClassCastException.
        // childIndex is the item's index inside its own group, not its position in the flattened
        // list.
        holder.bind((SubAspek) group.getItems().get(childIndex), onItemClickCallback);
    }

    @Override
    public void onBindGroupViewHolder(TitleViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The groups given to the constructor must be Aspek instances for this cast to succeed.
        Aspek aspek = (Aspek) group;
        holder.bind(aspek);
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }
}
