/*
 * Group header row that writes an Aktifitas title into its single TextView.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.view.View;
import android.widget.TextView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.item.Aktifitas;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TitleShowViewHolder extends GroupViewHolder {
    TextView tvpenghubung;


    public TitleShowViewHolder(View itemView) {
        super(itemView);
        tvpenghubung = itemView.findViewById(R.id.title_aspek_show);
    }

    /**
     * Only the text is set here; expand and collapse handling stays with the GroupViewHolder base
     * class.
     */
    public void bind(Aktifitas aktifitas) {
        tvpenghubung.setText(aktifitas.getTitle());
    }
}
