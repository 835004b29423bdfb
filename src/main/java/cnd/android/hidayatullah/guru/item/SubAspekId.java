/*
 * Gson wrapper that sends one id under the detail_template_id key; the constructor sets it and
 * getId returns it.
 */
package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

public class SubAspekId {

    @SerializedName("detail_template_id")
    String detail_template_id;

    public String getId() {
        return detail_template_id;
    }

    public SubAspekId(String id) {
        this.detail_template_id = id;
    }
}
