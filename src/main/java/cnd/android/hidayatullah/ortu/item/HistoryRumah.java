/*
 * Gson-bound record of one history entry: a date kept as the raw JSON string and an int id, each
 * filled from the key named in its annotation.
 */
package cnd.android.hidayatullah.ortu.item;

import com.google.gson.annotations.SerializedName;

public class HistoryRumah {
    @SerializedName("tanggal")
    String tanggal;
    @SerializedName("penghubung_id")
    int id_penghubung;

    public int getId_penghubung() {
        return id_penghubung;
    }

    public void setId_penghubung(int id_penghubung) {
        this.id_penghubung = id_penghubung;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
