package cnd.android.hidayatullah.murobbi.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one Al-Hidayah record. jenis is "jilid" or "quran"; jilid holds the jilid number
 * or the surah, nomor the page or the ayat. It is Parcelable because ExpandableGroup items must
 * be, so it can sit under a TitleHidayah header.
 */
public class AlHidayah implements Parcelable {

    @SerializedName("jenis")
    String jenis;

    @SerializedName("jilid")
    String jilid;

    @SerializedName("nomor")
    String no;

    @SerializedName("keterangan")
    String keterangan;

    String name;

    /**
     * Builds a placeholder row from a name alone. Every JSON-mapped field stays null.
     */
    public AlHidayah(String name) {
        this.name = name;
    }

    /**
     * This must read the same fields, in the same order, that writeToParcel writes. Only name is
     * handled, so every other field comes back as null after a parcel round trip.
     */
    protected AlHidayah(Parcel in) {
        name = in.readString();
    }

    public static final Creator<AlHidayah> CREATOR = new Creator<AlHidayah>() {
        @Override
        public AlHidayah createFromParcel(Parcel in) {
            return new AlHidayah(in);
        }

        @Override
        public AlHidayah[] newArray(int size) {
            return new AlHidayah[size];
        }
    };

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getJilid() {
        return jilid;
    }

    public void setJilid(String jilid) {
        this.jilid = jilid;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This must match the Parcel constructor's reads.
        parcel.writeString(name);
    }
}
