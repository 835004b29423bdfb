/*
 * Gson-mapped record of one Tahfidz entry: its note, number, jilid, jenis and jenisPrestasi, its
 * buku_penghubung_id link, and creation and update stamps, each read and written through getters
 * and setters. It is also Parcelable, but only name crosses a Parcel. writeToParcel writes that
 * one string and the Parcel constructor reads it back, so every Gson field comes back as null or 0
 * after parcelling.
 */
package cnd.android.hidayatullah.murobbi.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tahfidz implements Parcelable {

    @SerializedName("created_at")
    String createdAt;

    /**
     * The two _by keys map to the int fields created and updated, while the _at keys keep their
     * stamps as strings in createdAt and updatedAt.
     */
    @SerializedName("created_by")
    int created;

    @SerializedName("keterangan")
    String keterangan;

    @SerializedName("nomor")
    String no;

    @SerializedName("jilid")
    String jilid;

    @SerializedName("jenis_prestasi")
    String jenisPrestasi;

    @SerializedName("jenis")
    String jenis;

    @SerializedName("buku_penghubung_id")
    int penghubung_id;

    @SerializedName("id")
    int id;

    /**
     * Has no SerializedName, so Gson maps it from a JSON key spelled name; the public constructor
     * sets it, and it is the one field kept through a Parcel.
     */
    String name;

    @SerializedName("updated_at")
    String updatedAt;

    @SerializedName("updated_by")
    int updated;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Tahfidz(String name) {
        this.name = name;
    }

    /**
     * Must read in the order writeToParcel wrote, which is just name, so all Gson-mapped fields
     * stay at their defaults here.
     */
    protected Tahfidz(Parcel in) {
        name = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<Tahfidz> CREATOR = new Creator<Tahfidz>() {
        @Override
        public Tahfidz createFromParcel(Parcel in) {
            return new Tahfidz(in);
        }

        @Override
        public Tahfidz[] newArray(int size) {
            return new Tahfidz[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPenghubung_id() {
        return penghubung_id;
    }

    public void setPenghubung_id(int penghubung_id) {
        this.penghubung_id = penghubung_id;
    }

    public String getJenisPrestasi() {
        return jenisPrestasi;
    }

    public void setJenisPrestasi(String jenisPrestasi) {
        this.jenisPrestasi = jenisPrestasi;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getJilid() {
        return jilid;
    }

    public void setJilid(String jilid) {
        this.jilid = jilid;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }



    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
    }
}
