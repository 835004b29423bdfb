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

    public List<History> getData() {
        return data;
    }
}
