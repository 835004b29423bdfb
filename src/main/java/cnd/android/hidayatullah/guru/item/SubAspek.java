/*
 * Gson model of a sub-aspect, holding its id and name, that can also be passed in a Parcel.
 * writeToParcel writes the id and then the name, and the Parcel constructor reads them back in
 * that same order, so both sides must change together. Because the checked flag is transient, Gson
 * skips it and it is never written to the Parcel. It is therefore false after parsing or
 * unparcelling.
 */
package cnd.android.hidayatullah.guru.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class  SubAspek implements Parcelable {

    @SerializedName("id")
    int id;
    @SerializedName("nama_subaspek")
    String namaSubAspek;
    /** Whether the row's box is ticked on the form; kept here because row views are reused. */
    transient boolean checked;

    protected SubAspek(Parcel in) {
        id = in.readInt();
        namaSubAspek = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNamaSubAspek() {
        return namaSubAspek;
    }

    public void setNamaSubAspek(String namaSubAspek) {
        this.namaSubAspek = namaSubAspek;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static final Creator<SubAspek> CREATOR = new Creator<SubAspek>() {
        @Override
        public SubAspek createFromParcel(Parcel in) {
            return new SubAspek(in);
        }

        @Override
        public SubAspek[] newArray(int size) {
            return new SubAspek[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only an int and a String are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(namaSubAspek);
    }
}
