/*
 * Expandable list group whose title heads a list of ShowAspek children; the Parcel constructor
 * restores both through the library superclass.
 */
package cnd.android.hidayatullah.guru.item;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Aktifitas extends ExpandableGroup<ShowAspek> {

    public Aktifitas(String title, List<ShowAspek> items) {
        super(title, items);
    }

    protected Aktifitas(Parcel in) {
        super(in);
    }

}
