/*
 * Header row for the Al Hidayah section. It looks up the title view once in the constructor.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.view.View;
import android.widget.TextView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.item.TitleHidayah;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TitleHidayahViewHolder extends GroupViewHolder {

    TextView title;

    public TitleHidayahViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.nama_prestasi);
    }

    /**
     * Always writes the fixed label PRESTASI AL HIDAYAH, whatever the group holds.
     */
    public void bind(TitleHidayah titleHidayah){
        title.setText("PRESTASI AL HIDAYAH");
    }
}
