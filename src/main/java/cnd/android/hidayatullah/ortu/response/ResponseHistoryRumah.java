package cnd.android.hidayatullah.ortu.response;

import cnd.android.hidayatullah.ortu.item.HistoryRumah;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dates of the parent's child's books; the list is null if "data" is absent.
 */
public class ResponseHistoryRumah {
    @SerializedName("data")
    List<HistoryRumah> data;

    public List<HistoryRumah> getData() {
        return data;
    }
}
