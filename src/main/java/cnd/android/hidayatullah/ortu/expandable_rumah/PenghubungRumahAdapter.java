/*
 * Expandable list adapter for a new form: Aspek groups show as title rows, and their SubAspek
 * items show as FormRumahViewHolder checkbox rows with nothing preselected. The callback set
 * through setOnItemClickCallback is handed to each row at bind time. It then receives the
 * sub-aspect id and checked state on every tap.
 */
package cnd.android.hidayatullah.ortu.expandable_rumah;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.expandable_penghubung.TitleViewHolder;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.Aspek;
import cnd.android.hidayatullah.guru.item.SubAspek;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class PenghubungRumahAdapter extends ExpandableRecyclerViewAdapter<TitleViewHolder, FormRumahViewHolder> {
    /**
     * Each row keeps the callback it was bound with, so this must be set before rows are bound; if
     * set later, only rows bound again pick it up.
     */
    OnItemClickCallback onItemClickCallback;

    public PenghubungRumahAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_title_penghubung, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public FormRumahViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_form_penghubung, parent, false);
        return new FormRumahViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(FormRumahViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {

        // The cast assumes each group's items are SubAspek objects; any other type throws
        // ClassCastException.
        final SubAspek subAspek = (SubAspek) group.getItems().get(childIndex);

        holder.bind(subAspek, onItemClickCallback);

    }

    @Override
    public void onBindGroupViewHolder(TitleViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Assumes every group given to the constructor is an Aspek.
        holder.bind((Aspek) group);
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

}
