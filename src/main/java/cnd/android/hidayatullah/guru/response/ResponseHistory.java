package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.History;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The guru's saved books, one History per entry; the list is null if "data" is absent.
 */
public class ResponseHistory {

    @SerializedName("data")
    List<History> data;
    @SerializedName("message")
    String message;

    public List<History> getData() {
        return data;
    }

    public void setData(List<History> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
