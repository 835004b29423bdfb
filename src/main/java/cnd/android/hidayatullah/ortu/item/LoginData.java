/*
 * Holds four values Gson binds from JSON, each by the key in its annotation rather than the Java
 * field name, with a getter and setter for each.
 */
package cnd.android.hidayatullah.ortu.item;

import com.google.gson.annotations.SerializedName;

public class LoginData {
    @SerializedName("nama")
    String nama;
    @SerializedName("user_id")
    int userId;
    /**
     * Typed String, unlike the two int ids, so the value is kept as text even when the JSON gives
     * it as a number.
     */
    @SerializedName("tahun_ajaran_id")
    String tahunId;
    /**
     * If user_id or this key is missing, Gson leaves the int at 0, so 0 cannot be told apart from
     * an absent value.
     */
    @SerializedName("detail_kelas_siswa_id")
    int siswaId;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTahunId() {
        return tahunId;
    }

    public void setTahunId(String tahunId) {
        this.tahunId = tahunId;
    }

    public int getSiswaId() {
        return siswaId;
    }

    public void setSiswaId(int siswaId) {
        this.siswaId = siswaId;
    }
}
