package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.EditPenghubungGuru;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part (sekolah or rumah) of a saved book for the read-only screen. The app reads only the
 * first element of "data".
 */
public class ResponseShowPenghubung {

    @SerializedName("data")
    List<EditPenghubungGuru> data;
    @SerializedName("message")
    String message;

    public List<EditPenghubungGuru> getData() {
        return data;
    }

    public void setData(List<EditPenghubungGuru> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
