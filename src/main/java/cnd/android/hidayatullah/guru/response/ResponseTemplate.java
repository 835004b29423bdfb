package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.ShowAspek;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A template's aspects read as ShowAspek rows for the read-only screen. Same JSON as ResponseAspek;
 * the list is null if "data" is absent.
 */
public class ResponseTemplate {
    @SerializedName("data")
    List<ShowAspek> data;

    public List<ShowAspek> getData() {
        return data;
    }
}
