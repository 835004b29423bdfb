package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

/**
 * One checked sub-aspect of a saved book. The JSON carries the id under detail_template_id, the
 * same key SubAspekId sends; Gson reads a quoted number into the int too.
 */
public class SubAspekIdCheckedGuru {

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("detail_template_id")
    int id;

    public int getId() {
        return id;
    }

}
