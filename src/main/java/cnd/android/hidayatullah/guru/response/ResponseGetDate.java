package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.GetDate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dates of one student's books; the list is null if "data" is absent.
 */
public class ResponseGetDate {
    @SerializedName("data")
    List<GetDate> data;

    public List<GetDate> getData() {
        return data;
    }
}
