package cnd.android.hidayatullah.murobbi.item;

import android.os.Parcel;

/**
 * Gson model for one Al-Hidayah record: the keys of a Tahfidz record, with jenis "jilid" or
 * "quran"; jilid holds the jilid number or the surah, nomor the page or the ayat. It is Parcelable
 * because ExpandableGroup items must be, so it can sit under a TitleHidayah header.
 */
public class AlHidayah extends Tahfidz {

    /**
     * Builds a placeholder row from a name alone. Every JSON-mapped field stays null.
     */
    public AlHidayah(String name) {
        super(name);
    }

    protected AlHidayah(Parcel in) {
        super(in);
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
}
