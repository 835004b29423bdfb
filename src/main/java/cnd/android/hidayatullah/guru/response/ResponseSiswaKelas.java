package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.Siswa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Students of the guru's class for the stored year; the list is null if "data" is absent.
 */
public class ResponseSiswaKelas {
    @SerializedName("data")
    List<Siswa> data;

    public List<Siswa> getData() {
        return data;
    }
}
