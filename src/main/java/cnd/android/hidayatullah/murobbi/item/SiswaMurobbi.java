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

    public void setId(int id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNis() {
        return nis;
    }

    public void setNis(String nis) {
        this.nis = nis;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }
}
