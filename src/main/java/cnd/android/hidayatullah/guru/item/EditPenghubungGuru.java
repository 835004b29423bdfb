package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part (sekolah or rumah) of a saved book, as the show and edit endpoints answer it: the
 * checked sub-aspect ids, the note and the student id. Absent keys leave null or 0.
 */
public class EditPenghubungGuru {

    @SerializedName("subaspek_checked")
    List<SubAspekIdCheckedGuru> subAspekIdList;
    @SerializedName("catatan")
    String catatan;
    /**
     * The same student id as the parent login's detail_kelas_siswa_id.
     */
    @SerializedName("detail_kelas_siswa_id")
    int siswaid;

    public List<SubAspekIdCheckedGuru> getSubAspekIdList() {
        return subAspekIdList;
    }

    public String getCatatan() {
        return catatan;
    }

    public int getSiswaid() {
        return siswaid;
    }

}
