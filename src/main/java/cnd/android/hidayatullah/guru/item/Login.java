/*
 * Gson model holding the account fields of a login reply: email, pegawai and user ids, the
 * school-year id and the name, each with a getter and setter.
 */
package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

/**
 * Account data from the login response.
 */
public class Login {

    @SerializedName("email")
     String email;
    /**
     * Int ids that are absent from the JSON stay at 0, the same value AppPreference returns when
     * nothing is stored.
     */
    @SerializedName("pegawai_id")
    int pegawaiId;
    @SerializedName("user_id")
    int user_id;
    /**
     * Unlike the int ids, this is read as a String, which matches
     * AppPreference.setTahunId(String).
     */
    @SerializedName("tahun_ajaran_id")
    String tahun_id;
    @SerializedName("nama")
    String nama;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public int getPegawaiId() {
        return pegawaiId;
    }

    public void setPegawaiId(int pegawaiId) {
        this.pegawaiId = pegawaiId;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTahun_id() {
        return tahun_id;
    }

    public void setTahun_id(String tahun_id) {
        this.tahun_id = tahun_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
