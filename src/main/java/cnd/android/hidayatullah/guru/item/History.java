package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the guru's history. The id is the book (buku penghubung) id that the edit form
 * loads.
 */
public class History {

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("id")
    int id;
    @SerializedName("nama")
    String nama;
    @SerializedName("nis")
    String nis;
    @SerializedName("kelas")
    String kelas;
    @SerializedName("tanggal")
    String tanggal;

    public int getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getNis() {
        return nis;
    }

    public String getKelas() {
        return kelas;
    }

    public String getTanggal() {
        return tanggal;
    }

}
