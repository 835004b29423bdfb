/*
 * Expandable-list group whose title heads a list of AlHidayah children; both constructors pass
 * straight through to ExpandableGroup, the Parcel one restoring its saved state.
 */
package cnd.android.hidayatullah.murobbi.item;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TitleHidayah extends ExpandableGroup<AlHidayah> {

    public TitleHidayah(String title, List<AlHidayah> items) {
        super(title, items);
    }

    protected TitleHidayah(Parcel in) {
        super(in);
    }

}
