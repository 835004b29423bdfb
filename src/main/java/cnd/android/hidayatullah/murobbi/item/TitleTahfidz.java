/*
 * Expandable-list group whose title heads a list of Tahfidz children, built only from a title and
 * that list.
 */
package cnd.android.hidayatullah.murobbi.item;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TitleTahfidz extends ExpandableGroup<Tahfidz> {

    public TitleTahfidz(String title, List<Tahfidz> items) {
        super(title, items);
    }
}
