package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.DataEditPrestasi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The prestasi part of a saved book for the read-only screen. The app reads only the first element
 * of "data".
 */
public class ResponseShowPrestasi {

    @SerializedName("data")
    List<DataEditPrestasi> data;
    @SerializedName("message")
    String message;

    public List<DataEditPrestasi> getData() {
        return data;
    }

    public void setData(List<DataEditPrestasi> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
