/*
 * Listener contract for taps on Hidayah or Tahfidz rows, passing the tapped row's text fields.
 */
package cnd.android.hidayatullah.murobbi.interface_class;

public interface OnItemClickCallback {
    void onItemHidayahClicked(String jenis,String surah,String halaman,String keterangan);
    void onItemTahfidzClicked(String surah,String ayat,String keterangan);
}
