/*
 * Gson model pairing an integer penghubung_id with a tanggal string; the date stays raw text, so
 * nothing here parses or checks it.
 */
package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

public class GetDate {

    @SerializedName("penghubung_id")
    int penghubungId;
    @SerializedName("tanggal")
    String tanggal;

    public int getPenghubungId() {
        return penghubungId;
    }

    public void setPenghubungId(int penghubungId) {
        this.penghubungId = penghubungId;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
