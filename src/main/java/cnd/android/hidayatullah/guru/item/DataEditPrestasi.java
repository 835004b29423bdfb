/*
 * Gson model holding the two lists parsed from the "tahfidz" and "al-hidayah" keys of a response,
 * with plain getters and setters.
 */
package cnd.android.hidayatullah.guru.item;

import cnd.android.hidayatullah.murobbi.item.AlHidayah;
import cnd.android.hidayatullah.murobbi.item.Tahfidz;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataEditPrestasi {

    @SerializedName("tahfidz")
    List<Tahfidz> tahfidzs;
    /**
     * The hyphen in "al-hidayah" cannot appear in a Java name, so the annotation maps that key
     * onto this field.
     */
    @SerializedName("al-hidayah")
    List<AlHidayah> alHidayahs;

    public List<Tahfidz> getTahfidzs() {
        return tahfidzs;
    }

    public void setTahfidzs(List<Tahfidz> tahfidzs) {
        this.tahfidzs = tahfidzs;
    }

    public List<AlHidayah> getAlHidayahs() {
        return alHidayahs;
    }

    public void setAlHidayahs(List<AlHidayah> alHidayahs) {
        this.alHidayahs = alHidayahs;
    }
}
