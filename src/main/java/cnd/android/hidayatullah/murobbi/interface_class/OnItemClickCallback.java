package cnd.android.hidayatullah.murobbi.interface_class;

/**
 * Receives the tapped row's values as strings, with one method for each list kind.
 */
public interface OnItemClickCallback {
    void onItemHidayahClicked(String materi,String halaman,String semester,String murid);
    void onItemTahfidzClicked(String name,String semester,String murid);
}
