/*
 * Adapter for a read-only expandable list in which each Aktifitas group is a title row. Each
 * ShowAspek item becomes a child row that holds its own nested list of sub-aspects. The
 * checked-sub-aspect list stored by setSubAspekIdCheckedGuruList is handed to every child row when
 * it binds, so that row can mark which entries are checked.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.item.Aktifitas;
import cnd.android.hidayatullah.guru.item.ShowAspek;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class PenghubungShowAdapter extends ExpandableRecyclerViewAdapter<TitleShowViewHolder, PenghubungShowViewHolder> {

    /**
     * Starts empty, so child rows bound before the setter runs receive an empty list rather than
     * null.
     */
    List<SubAspekIdCheckedGuru> subAspekIdCheckedGuruList = new ArrayList<>();
    List<SubAspek> subAspeks = new ArrayList<>();

    public PenghubungShowAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    /**
     * Both lists are stored as the given references and nothing is refreshed. Rows that are
     * already bound change only when they bind again.
     */
    public void setSubAspekIdCheckedGuruList(List<SubAspekIdCheckedGuru> subAspekIdCheckedGuruList,
                                             List<SubAspek> subAspeks) {
        this.subAspekIdCheckedGuruList = subAspekIdCheckedGuruList;
        this.subAspeks = subAspeks;

    }

    @Override
    public TitleShowViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_title_show, parent, false);
        return new TitleShowViewHolder(view);
    }

    @Override
    public PenghubungShowViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expandable_show_buku_penghubung, parent, false);
        return new PenghubungShowViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(PenghubungShowViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every child row receives the same checked list, and group items must be ShowAspek
        // instances for the cast to succeed.
        holder.bind((ShowAspek) group.getItems().get(childIndex), subAspekIdCheckedGuruList);
    }

    @Override
    public void onBindGroupViewHolder(TitleShowViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The groups passed to the constructor must be Aktifitas instances.
        Aktifitas aktifitas = (Aktifitas) group;
        holder.bind(aktifitas);
    }
}
