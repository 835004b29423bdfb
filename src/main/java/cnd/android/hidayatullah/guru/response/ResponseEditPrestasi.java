package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.DataEditPrestasi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The prestasi part of a saved book for editing. The app reads only the first element of "data".
 */
public class ResponseEditPrestasi {
    @SerializedName("data")
    List<DataEditPrestasi> data;

    public List<DataEditPrestasi> getData() {
        return data;
    }
}
