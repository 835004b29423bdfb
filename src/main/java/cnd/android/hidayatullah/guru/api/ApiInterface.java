/*
 * Declares the Retrofit endpoints that the teacher, murobbi and parent screens call. Each method
 * returns an unsent Call that runs only when the caller executes or enqueues it. Both login
 * methods and getTahunAjaran send no token; every other method takes the Authorization header
 * value as its first argument. @Path arguments fill placeholders by name, @Query arguments are
 * appended to the URL, and @FormUrlEncoded methods send their @Field arguments as a form body.
 * Both the penghubung and the prestasi records have a save POST, a show GET, an edit PUT and an
 * update POST.
 */
package cnd.android.hidayatullah.guru.api;

import cnd.android.hidayatullah.guru.response.ResponseAspek;
import cnd.android.hidayatullah.guru.response.ResponseEdit;
import cnd.android.hidayatullah.guru.response.ResponseEditPrestasi;
import cnd.android.hidayatullah.guru.response.ResponseGetDate;
import cnd.android.hidayatullah.guru.response.ResponseHistory;
import cnd.android.hidayatullah.guru.response.ResponseLogin;
import cnd.android.hidayatullah.guru.response.ResponseSavePenghubung;
import cnd.android.hidayatullah.guru.response.ResponseShowPenghubung;
import cnd.android.hidayatullah.guru.response.ResponseShowPrestasi;
import cnd.android.hidayatullah.guru.response.ResponseSiswaKelas;
import cnd.android.hidayatullah.guru.response.ResponseTahunAjaran;
import cnd.android.hidayatullah.guru.response.ResponseTemplate;
import cnd.android.hidayatullah.guru.response.ResponseUpdate;
import cnd.android.hidayatullah.guru.response.ResponseUpdatePass;
import cnd.android.hidayatullah.murobbi.response.ResponseKelompok;
import cnd.android.hidayatullah.murobbi.response.ResponseMurobbiHistory;
import cnd.android.hidayatullah.murobbi.response.ResponseSavePrestasi;
import cnd.android.hidayatullah.murobbi.response.ResponseSiswaMurobbi;
import cnd.android.hidayatullah.ortu.response.ResponseHistoryRumah;
import cnd.android.hidayatullah.ortu.response.ResponseLoginOrtu;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sends the credentials, role and tahun_ajaran_id as one form body with no token. The same
     * login path also serves loginOrtu, which sends nis instead of email.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseLogin> login(
            @Field("email")
                    String email,
            @Field("password")
                    String password,
            @Field("tahun_ajaran_id")
                    int id_tahun_ajaran,
            @Field("role")
                    String role
    );

    /**
     * Fills the path from aktifitas, so aktifitas "a" requests template/a.
     */
    @GET("template/{aktifitas}")
    Call<ResponseTemplate> getTemplate(
            @Header("Authorization") String authToken,
            @Path("aktifitas")
                    String aktifitas
    );

    /**
     * Hits the same template/{aktifitas} URL as getTemplate; only the type the JSON reply is read
     * into differs.
     */
    @GET("template/{aktifitas}")
    Call<ResponseAspek> getAspek(
            @Header("Authorization") String authToken,
            @Path("aktifitas") String aktifitas
    );

    /**
     * All three filters go in the query string. For example, year 3, employee 7 and aktifitas "a"
     * give buku/history/penghubung?tahun_ajaran_id=3&pegawai_id=7&aktifitas=a.
     */
    @GET("buku/history/penghubung")
    Call<ResponseHistory> gethistory(
            @Header("Authorization") String authToken,
            @Query("tahun_ajaran_id")
                    int idTahunAjaran,
            @Query("pegawai_id")
                    int idPegawai,
            @Query("aktifitas")
                    String aktifitas
    );

    /**
     * Filters students by school year and teacher id; the trailing slash is part of the relative
     * path.
     */
    @GET("kelas/siswa/")
    Call<ResponseSiswaKelas> getSiswa(
            @Header("Authorization") String authToken,
            @Query("tahun_ajaran_id")
                    int idTahunAjaran,
            @Query("pegawai_id")
                    int id_teacher
    );

    /**
     * Creates an entry for the path id. The checked sub-aspects travel as one string in
     * array_data, so the caller must serialise them before calling.
     */
    @FormUrlEncoded
    @POST("buku/penghubung/{id}")
    Call<ResponseSavePenghubung> savePenghubung(
            @Header("Authorization") String authToken,
            @Path("id")
                    int id,
            @Field("array_data")
                    String arrayData,
            @Field("tanggal")
                    String tanggal,
            @Field("aktifitas")
                    String aktifitas,
            @Field("catatan")
                    String catatan,
            @Field("created_by")
                    int created_by
    );


    /**
     * Path values are bound by name, not by argument order: id 5 with aktifitas "a" requests
     * buku/penghubung/a/show/5.
     */
    @GET("buku/penghubung/{aktifitas}/show/{siswa_id}")
    Call<ResponseShowPenghubung> getShowPenghubung(
            @Header("Authorization") String authToken,
            @Path("siswa_id")
                    int id,
            @Path("aktifitas")
                    String aktifitas
    );


    /**
     * Only the new password goes in the body; the user id comes from the path.
     */
    @FormUrlEncoded
    @POST("update/password/{user_id}")
    Call<ResponseUpdatePass> updatePassGuru(
            @Header("Authorization") String authToken,
            @Path("user_id")
                    int id,
            @Field("new_pass")
                    String newPass
    );

    /**
     * Carries the same fields as savePenghubung but with updated_by. It addresses the entry by
     * both the penghubung id and the student id, ahead of the fixed sekolah segment.
     */
    @FormUrlEncoded
    @POST("buku/penghubung/update/{id_penghubung}/{id_siswa}/sekolah")
    Call<ResponseUpdate> updateProccess(
            @Header("Authorization") String authToken,
            @Path("id_penghubung")
                    int id_penghubung,
            @Path("id_siswa")
                    int id_siswa,
            @Field("array_data")
                    String arrayData,
            @Field("tanggal")
                    String tanggal,
            @Field("aktifitas")
                    String aktifitas,
            @Field("catatan")
                    String catatan,
            @Field("updated_by")
                    int updated_by
    );

    /**
     * Fetches a student's history by student id alone, with no year or aktifitas filter.
     */
    @GET("buku/history/{siswa_id}")
    Call<ResponseGetDate> getDate(
            @Header("Authorization") String authToken,
            @Path("siswa_id")
                    int id
    );


    /**
     * Sends no Authorization header, so it can run before login, whose tahun_ajaran_id field takes
     * a year id.
     */
    @GET("tahun")
    Call<ResponseTahunAjaran> getTahunAjaran();

    /**
     * PUT with no body; both values travel only in the path.
     */
    @PUT("buku/penghubung/edit/{id_bukupenghubung}/{aktifitas}")
    Call<ResponseEdit> editProccess(
            @Header("Authorization") String authToken,
            @Path("id_bukupenghubung")
                    int id_bukupenghubung,
            @Path("aktifitas")
                    String aktifitas
    );

    /**
     * Parent login on the same login path, identifying the user by nis and reading the reply as
     * ResponseLoginOrtu.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseLoginOrtu> loginOrtu(
            @Field("nis")
                    String nis,
            @Field("password")
                    String password,
            @Field("tahun_ajaran_id")
                    int id_tahun_ajaran,
            @Field("role")
                    String role
    );

    /**
     * Unlike the other year filters, tahun_ajaran_id is a String here and is sent exactly as
     * given.
     */
    @GET("murobbi/")
    Call<ResponseKelompok> getKelompok(
            @Header("Authorization") String authToken,
            @Query("tahun_ajaran_id")
                    String idTahunAjaran,
            @Query("pegawai_id")
                    int idPegawai
    );

    /**
     * Lists the students of one murobbi group by its id.
     */
    @GET("siswa/murobbi/")
    Call<ResponseSiswaMurobbi> getSiswaMurobbi(
            @Header("Authorization") String authToken,
            @Query("murobbi_id")
                    int id_murobbi
    );

    /**
     * Prestasi history filters by user_id rather than pegawai_id.
     */
    @GET("buku/history/prestasi")
    Call<ResponseMurobbiHistory> getMurobbiHistory(
            @Header("Authorization") String authToken,
            @Query("tahun_ajaran_id")
                    int idTahunAjaran,
            @Query("user_id")
                    int id_teacher
    );


    /**
     * Sends the tahfidz and tahsin details as separate surah, number and note fields, alongside
     * jenis; the numbers are passed as strings.
     */
    @FormUrlEncoded
    @POST("buku/prestasi/{id_siswa}")
    Call<ResponseSavePrestasi> savePrestasi(
            @Header("Authorization") String authToken,
            @Path("id_siswa")
                    int id_siswa,
            @Field("tanggal")
                    String tanggal,
            @Field("surah_tahfidz")
                    String surahTahfidz,
            @Field("nomor_tahfidz")
                    String nomorTahfidz,
            @Field("keterangan_tahfidz")
                    String ketTahfidz,
            @Field("jenis")
                    String jenis,
            @Field("surah_tahsin")
                    String surahTahsin,
            @Field("nomor_tahsin")
                    String nomorTahsin,
            @Field("keterangan_tahsin")
                    String ketTahsin,
            @Field("created_by")
                    int created_by
    );

    /**
     * Fetches one prestasi record by the path id.
     */
    @GET("buku/prestasi/show/{penghubung_id}")
    Call<ResponseShowPrestasi> getShowPrestasi(
            @Header("Authorization") String authToken,
            @Path("penghubung_id")
                    int id
    );

    /**
     * PUT with no body, addressing the prestasi record only by its path id.
     */
    @PUT("buku/prestasi/edit/{id}")
    Call<ResponseEditPrestasi> editPrestasi(
            @Header("Authorization") String authToken,
            @Path("id")
                    int id_penghubung
    );

    /**
     * Uses the same field set as savePrestasi, with updated_by in place of created_by, and reads
     * the reply into the same ResponseSavePrestasi type.
     */
    @FormUrlEncoded
    @POST("buku/prestasi/update/{id_penghubung}")
    Call<ResponseSavePrestasi> updatePrestasi(
            @Header("Authorization") String authToken,
            @Path("id_penghubung")
                    int id_penghubung,
            @Field("tanggal")
                    String tanggal,
            @Field("surah_tahfidz")
                    String surahTahfidz,
            @Field("nomor_tahfidz")
                    String nomorTahfidz,
            @Field("keterangan_tahfidz")
                    String ketTahfidz,
            @Field("jenis")
                    String jenis,
            @Field("surah_tahsin")
                    String surahTahsin,
            @Field("nomor_tahsin")
                    String nomorTahsin,
            @Field("keterangan_tahsin")
                    String ketTahsin,
            @Field("updated_by")
                    int updated_by
    );

    /**
     * Parent-side history, filtered by the student's class enrolment id and aktifitas.
     */
    @GET("buku/siswa/history")
    Call<ResponseHistoryRumah> getHistoryRumah(
            @Header("Authorization") String authToken,
            @Query("detail_kelas_siswa_id")
                    int detailKelasSiswaId,
            @Query("aktifitas")
                    String aktifitas

    );
}
