/*
 * Gson model of an aspect-list response: a message string plus the "data" array parsed into Aspek
 * objects. A missing key leaves its field null.
 */
package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.Aspek;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAspek {

    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<Aspek> aspeks;

    public List<Aspek> getAspeks() {
        return aspeks;
    }

    public void setAspeks(List<Aspek> aspeks) {
        this.aspeks = aspeks;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
