/*
 * Group header row that writes an Aspek title into its single TextView.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.view.View;
import android.widget.TextView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.item.Aspek;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TitleViewHolder extends GroupViewHolder {
    TextView tvpenghubung;

    public TitleViewHolder(View itemView) {
        super(itemView);
        tvpenghubung = itemView.findViewById(R.id.title_aspek);
    }

    /**
     * It reads from R.id.title_aspek, unlike the title_aspek_show view used by the show list.
     */
    public void bind(Aspek aspek) {
        tvpenghubung.setText(aspek.getTitle());
    }

}
