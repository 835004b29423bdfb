/*
 * Expandable list adapter for the edit form: each Aspek group shows a title row, and each SubAspek
 * child shows a checkbox row. Child rows are bound with the shared list of saved sub-aspect ids
 * and with the callback. Call setList and setOnItemClickCallback before rows bind, because binding
 * a row whose id is already saved invokes the callback immediately.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.Aspek;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class EditPenghubungAdapter extends ExpandableRecyclerViewAdapter<TitleViewHolder, EditFormViewHolder> {

    public OnItemClickCallback onItemClickCallback;

    private ApiInterface apiInterface;

    String TAG = "EditPenghubungAdapter";

    /**
     * Starts empty, so rows bound before setList show no saved ticks.
     */
    List<SubAspekIdCheckedGuru> subAspekIdCheckedGurus = new ArrayList<>();
    String token;
    int idPenghubung;

    public EditPenghubungAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    /**
     * Keeps the given list itself, so later changes to it show up on the next bind.
     */
    public void setList(List<SubAspekIdCheckedGuru> list){
        this.subAspekIdCheckedGurus = list;

    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_title_penghubung, parent, false);
        return new TitleViewHolder(v);
    }

    @Override
    public EditFormViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_form_penghubung, parent, false);
        return new EditFormViewHolder(v);
    }


    @Override
    public void onBindChildViewHolder(EditFormViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The constructor's groups must be Aspek instances whose items are SubAspek, as the casts
        // here and in onBindGroupViewHolder assume.
        final SubAspek subAspek = (SubAspek) group.getItems().get(childIndex);
        holder.bind(subAspek, subAspekIdCheckedGurus, onItemClickCallback);
    }

    @Override
    public void onBindGroupViewHolder(TitleViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bind((Aspek) group);
    }

    public void setOnItemClickCallback(final OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }
}
