package cnd.android.hidayatullah.guru.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One aspect of a template with its sub-aspects, read from the same JSON as Aspek. It is a child
 * row under an Aktifitas group, so it is Parcelable as ExpandableGroup items must be.
 */
public class ShowAspek implements Parcelable {

    @SerializedName("aspek")
    String aspek;
    @SerializedName("subaspek")
    List<SubAspek> subAspek;

    /**
     * Reads fields in the same order writeToParcel writes them: the title, then the sub-aspects.
     */
    protected ShowAspek(Parcel in) {
        aspek = in.readString();
        subAspek = in.createTypedArrayList(SubAspek.CREATOR);
    }

    public static final Creator<ShowAspek> CREATOR = new Creator<ShowAspek>() {
        @Override
        public ShowAspek createFromParcel(Parcel in) {
            return new ShowAspek(in);
        }

        @Override
        public ShowAspek[] newArray(int size) {
            return new ShowAspek[size];
        }
    };

    public String getAspek() {
        return aspek;
    }

    public List<SubAspek> getSubAspek() {
        return subAspek;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the constructor's read order.
        parcel.writeString(aspek);
        parcel.writeTypedList(subAspek);
    }
}
