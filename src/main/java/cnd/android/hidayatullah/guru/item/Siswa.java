package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

/**
 * One student of the guru's class. The id is the same student id that the parent login hands out
 * as detail_kelas_siswa_id, so it is read from that key.
 */
public class Siswa {

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("detail_kelas_siswa_id")
    int siswaId;
    @SerializedName("nama")
    String nama;
    @SerializedName("nis")
    String nis;
    @SerializedName("kelas")
    String kelas;

    public int getSiswaId() {
        return siswaId;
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
