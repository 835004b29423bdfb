/*
 * Header row for the Tahfidz section.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.view.View;

import cnd.android.hidayatullah.murobbi.item.TitleTahfidz;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class TitleTahfidzViewHolder extends GroupViewHolder{

    public TitleTahfidzViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Writes no text, so the header shows what the inflated title layout already holds.
     */
    public void bind(TitleTahfidz titleTahfidz){}
}
