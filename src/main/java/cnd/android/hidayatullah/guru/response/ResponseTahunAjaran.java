package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.TahunAjaran;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * School years for the login spinners, in the order they are listed. The list is an ArrayList
 * because the login screens keep it in one; it is null if "data" is absent.
 */
public class ResponseTahunAjaran {
    @SerializedName("data")
    ArrayList<TahunAjaran> data;

    public ArrayList<TahunAjaran> getData() {
        return data;
    }
}
