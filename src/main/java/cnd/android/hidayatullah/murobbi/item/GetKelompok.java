/*
 * Gson-mapped item holding one entry's "rombel" text and numeric "id"; a reply without an id key
 * leaves id at 0.
 */
package cnd.android.hidayatullah.murobbi.item;

import com.google.gson.annotations.SerializedName;

public class GetKelompok {
    @SerializedName("rombel")
    String rombel;

    @SerializedName("id")
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRombel() {
        return rombel;
    }

    public void setRombel(String rombel) {
        this.rombel = rombel;
    }
}
