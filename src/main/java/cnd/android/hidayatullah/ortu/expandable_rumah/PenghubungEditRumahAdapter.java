/*
 * Expandable list adapter for editing: each Aspek group is a TitleViewHolder title row, and each
 * of its SubAspek items is a FormEditRumahViewHolder checkbox row. setList supplies the ids to
 * show as already checked, and setOnItemClickCallback supplies the receiver of check changes. Both
 * values are read only when a child row is bound, so setting them before the list is shown makes
 * them apply to every row.
 */
package cnd.android.hidayatullah.ortu.expandable_rumah;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.expandable_penghubung.TitleViewHolder;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.Aspek;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class PenghubungEditRumahAdapter extends ExpandableRecyclerViewAdapter<TitleViewHolder, FormEditRumahViewHolder> {
    public OnItemClickCallback onItemClickCallback;
    String TAG = "EditPenghubungAdapter";
    String token;
    int idPenghubung;
    private ApiInterface apiInterface;
    /**
     * Starts as an empty list, so binding before setList finds no preselected ids instead of
     * failing on null.
     */
    List<SubAspekIdCheckedGuru> subAspekIdCheckedGurus = new ArrayList<>();

    public PenghubungEditRumahAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    public void setList(List<SubAspekIdCheckedGuru> list) {
        // The list reference is kept as is, not copied; rows already on screen show changes only
        // when they are bound again.
        this.subAspekIdCheckedGurus = list;
    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_title_penghubung, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public FormEditRumahViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_form_penghubung, parent, false);
        return new FormEditRumahViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(FormEditRumahViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {

        // The cast assumes every group's items are SubAspek objects; any other item type throws
        // ClassCastException.
        final SubAspek subAspek = (SubAspek) group.getItems().get(childIndex);

        // The callback must be set before rows with a preselected id are bound, because bind calls
        // it straight away for each match.
        holder.bind(subAspek, subAspekIdCheckedGurus, onItemClickCallback);

    }

    @Override
    public void onBindGroupViewHolder(TitleViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Assumes every group passed to the constructor is an Aspek.
        holder.bind((Aspek) group);
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

}
