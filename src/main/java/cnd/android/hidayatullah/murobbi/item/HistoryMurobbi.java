package cnd.android.hidayatullah.murobbi.item;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the murobbi's prestasi history. The id is the book (buku penghubung) id that the
 * prestasi edit form loads.
 */
public class HistoryMurobbi {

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

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
