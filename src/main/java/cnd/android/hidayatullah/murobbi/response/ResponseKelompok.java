package cnd.android.hidayatullah.murobbi.response;

import cnd.android.hidayatullah.murobbi.item.GetKelompok;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The murobbi's groups for a year; the spinner and the grid list them in this order. The list is
 * null if "data" is absent.
 */
public class ResponseKelompok {
    @SerializedName("data")
    List<GetKelompok> data;

    public List<GetKelompok> getData() {
        return data;
    }
}
