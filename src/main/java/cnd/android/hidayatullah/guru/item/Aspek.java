/*
 * Gson model of one aspect, also usable as an expandable group of SubAspek rows.
 */
package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Aspek extends ExpandableGroup<SubAspek> {

    /**
     * Gson fills this field and the next from the JSON; they are kept apart from the title and
     * items handed to the group constructor.
     */
    @SerializedName("aspek")
    String aspek;
    @SerializedName("subaspek")
    List<SubAspek> subAspeks;

    public Aspek(String title, List<SubAspek> items) {
        super(title, items);
    }

    public String getAspek() {
        return aspek;
    }

    public void setAspek(String aspek) {
        this.aspek = aspek;
    }

    public List<SubAspek> getSubAspeks() {
        return subAspeks;
    }

    public void setSubAspeks(List<SubAspek> subAspeks) {
        this.subAspeks = subAspeks;
    }
}
