package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

/**
 * One school year. The login screens send the int id and label the spinner with tahun and status;
 * status "0" means the year is not active.
 */
public class TahunAjaran {

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("id")
    int id;
    @SerializedName("tahun")
    String tahun;
    /**
     * Kept as a String because the login screen compares it with "0".
     */
    @SerializedName("status")
    String status;

    public int getId() {
        return id;
    }

    public String getTahun() {
        return tahun;
    }

    public String getStatus() {
        return status;
    }

}
