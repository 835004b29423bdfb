package cnd.android.hidayatullah.murobbi.item;

import com.google.gson.annotations.SerializedName;

/**
 * One student of a murobbi's group. The id is the same student id the guru's list and the parent
 * login use.
 */
public class SiswaMurobbi {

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

}
