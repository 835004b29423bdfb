package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.EditPenghubungGuru;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a saved book for editing. The app reads only the first element of "data".
 */
public class ResponseEdit {
    @SerializedName("data")
    List<EditPenghubungGuru> data;

    public List<EditPenghubungGuru> getData() {
        return data;
    }
}
