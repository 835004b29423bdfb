/*
 * Callback that passes an item's id and its new ticked state.
 */
package cnd.android.hidayatullah.guru.interface_class;

public interface OnItemClickCallback {
    void onItemClicked(int id, Boolean isChecked);
}
