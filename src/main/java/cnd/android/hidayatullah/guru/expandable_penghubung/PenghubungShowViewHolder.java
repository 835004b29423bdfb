/*
 * Child row that shows an aspect title above a nested RecyclerView of its sub-aspects. Each bind()
 * builds a new SubAspekShowAdapter from the aspect's sub-aspects and the checked list, then
 * attaches it with a fresh vertical LinearLayoutManager.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.adapter.SubAspekShowAdapter;
import cnd.android.hidayatullah.guru.item.ShowAspek;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.List;

public class PenghubungShowViewHolder extends ChildViewHolder {

    Context context;
    RecyclerView rv_buku_penghubung;
    TextView tvTitleAspek;
    EditText etCatatan;

    /**
     * Created per holder instance, so the recycled views are shared only by the successive nested
     * adapters of this one row, not across different rows.
     */
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public PenghubungShowViewHolder(View itemView) {
        super(itemView);

        rv_buku_penghubung = itemView.findViewById(R.id.rv_subaspek_item_show_guru);
        tvTitleAspek = itemView.findViewById(R.id.tv_nama_aspek_sitem_show_guru);
        context = itemView.getContext();

    }

    public void bind(ShowAspek showAspek, List<SubAspekIdCheckedGuru> subAspekIdCheckedGuruList) {
        tvTitleAspek.setText(showAspek.getAspek());

        // A new layout manager is created on every bind, because a RecyclerView LayoutManager can
        // be attached to only one RecyclerView at a time.
        LinearLayoutManager llm = new LinearLayoutManager(context);

        SubAspekShowAdapter subAspekShowAdapter = new SubAspekShowAdapter();
        // The checked list is passed unchanged from PenghubungShowAdapter, so every row's nested
        // list checks against the same list.
        subAspekShowAdapter.setSubAspeks(showAspek.getSubAspek(), subAspekIdCheckedGuruList);
        rv_buku_penghubung.setLayoutManager(llm);
        rv_buku_penghubung.setAdapter(subAspekShowAdapter);
        rv_buku_penghubung.setRecycledViewPool(viewPool);

    }
}
