/*
 * Shows a form for one achievement record with a Tahfidz section and an Al Hidayah section, each a
 * RecyclerView whose adapter reports the user's entry through OnItemClickCallback. The
 * EXTRA_INTENT extra picks the mode: 200 starts both sections with one blank item, and 201 fetches
 * an existing record with editPrestasi and fills both sections from its first data entry. Each
 * callback copies its values into the activity's fields and sets checkHidayah or checkTahfidz, and
 * validateForm enables Save once both are set. onClick then sends those fields with savePrestasi
 * or updatePrestasi and, on success, opens MainMurobbiActivity as the root of a cleared task.
 */
package cnd.android.hidayatullah.murobbi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.HelpActivity;
import cnd.android.hidayatullah.LogoutDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.SettingActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseEditPrestasi;
import cnd.android.hidayatullah.murobbi.expandable_prestasi.HidayahAdapter;
import cnd.android.hidayatullah.murobbi.expandable_prestasi.HidayahEditAdapter;
import cnd.android.hidayatullah.murobbi.expandable_prestasi.TahfidzAdapter;
import cnd.android.hidayatullah.murobbi.expandable_prestasi.TahfidzEditAdapter;
import cnd.android.hidayatullah.murobbi.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.murobbi.item.AlHidayah;
import cnd.android.hidayatullah.murobbi.item.Tahfidz;
import cnd.android.hidayatullah.murobbi.item.TitleHidayah;
import cnd.android.hidayatullah.murobbi.item.TitleTahfidz;
import cnd.android.hidayatullah.murobbi.response.ResponseSavePrestasi;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormPrestasiActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnSubmit, btnReload, btnSave;
    private ConstraintLayout errorConst;
    private TextView errorTitle,errorMassage;
    private AppPreference appPreference;
    private ApiInterface apiInterface;
    private Gson gson;
    private String token;
    /**
     * extra_intent holds the mode from EXTRA_INTENT. Any other value, including the default 0,
     * builds no section, leaves Save disabled, and makes onClick do nothing.
     */
    private int author, siswaId,prestasiId, extra_intent;
    /**
     * These hold the values last reported by the two section callbacks and stay null until their
     * section reports. They are only sent once both sections have reported, because Save is
     * disabled until then.
     */
    private String date,jenisHidayah,keteranganHidayah,
    namaTahfidz,noAyatTahfidz,keteranganTahfidz,
    surahHidayah;

    private String halaman;


    Button btnTanggal;

    RecyclerView recyclerViewTahfidz,recyclerViewHidayah;
    private List<TitleTahfidz> titleTahfidzs = new ArrayList<>();
    private List<Tahfidz> tahfidzs = new ArrayList<>();
    private List<TitleHidayah> titleHidayahs = new ArrayList<>();
    private List<AlHidayah> alHidayahs = new ArrayList<>();


    private TextView tvcatatan;

    /**
     * Only the section callbacks set these to true, and nothing resets them, so once both are true
     * Save stays enabled for the rest of the activity's life.
     */
    private boolean checkHidayah, checkTahfidz;

    final String FIELD_REQUIRED = "Wajib diisi";

    String TAG = FormPrestasiActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get prefferences
        appPreference = new AppPreference(this);

        //start layout
        setContentView(R.layout.activity_form_prestasi);
        gson = new Gson();

        //initializing views
        errorConst = findViewById(R.id.error);
        // Starts hidden, and checkNetworkStatus alone decides whether to show it.
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);
        // The check only toggles the error panel. onCreate goes on building the form either way,
        // so in edit mode the fetch is still sent while offline.
        checkNetworkStatus();

        recyclerViewTahfidz = findViewById(R.id.rvTahfidz);
        recyclerViewHidayah  = findViewById(R.id.rvHidayah);
        btnSave = findViewById(R.id.btnSubmitPrestasi);

        // The date comes only from this extra and is null if the extra is absent. It is shown on
        // btnTanggal and sent unchanged with both save and update.
        date = getIntent().getStringExtra("EXTRA_TANGGAL");

        btnTanggal = findViewById(R.id.tanggal);
        btnTanggal.setText(date);

        Toolbar toolbar = findViewById(R.id.include2);

        //getting int Extra From Intent (Tambah or Edit)
        extra_intent = getIntent().getIntExtra("EXTRA_INTENT", 0);


        //start toolbar
        setSupportActionBar(toolbar);

        //connecting to API
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        //Setting Button
        btnSave.setEnabled(false);
        // Together with the disable above, the grey background and black text mark Save as
        // unavailable until validateForm switches it to the btn_login style.
        btnSave.setBackground(getResources().getDrawable(R.drawable.btn_grey));
        btnSave.setTextColor(getApplication().getResources().getColor(R.color.black));

        //adding data to recyclerview
        if (extra_intent == 200){

            // In add mode each section gets one item built from a fixed string, so the title in
            // each section wraps exactly one entry for the user to fill.
            tahfidzs.add(new Tahfidz("tahfidz"));

            TitleTahfidz title = new TitleTahfidz(getResources().getString(R.string.prestasi_tahfidz_caps), tahfidzs);
            titleTahfidzs.add(title);

            recyclerViewTahfidz.setLayoutManager(new LinearLayoutManager(this));

            final TahfidzAdapter adapter = new TahfidzAdapter(titleTahfidzs);
            recyclerViewTahfidz.setAdapter(adapter);

            alHidayahs.add(new AlHidayah("alhidayah"));

            final TitleHidayah titleHidayah = new TitleHidayah(getResources().getString(R.string.prestasi_al_hidayah), alHidayahs);
            titleHidayahs.add(titleHidayah);

            recyclerViewHidayah.setLayoutManager(new LinearLayoutManager(this));
            final HidayahAdapter hidayahAdapter = new HidayahAdapter(titleHidayahs);
            recyclerViewHidayah.setAdapter(hidayahAdapter);

            // Of the two callback methods, only onItemHidayahClicked acts for this adapter and the
            // other is left empty. The Tahfidz adapter below mirrors this the other way round.
            hidayahAdapter.setOnItemClickCallback(new OnItemClickCallback() {
                @Override
                public void onItemHidayahClicked(String jenis, String surah, String halaman, String keterangan) {

                    jenisHidayah = jenis;
                    surahHidayah= surah;
                    keteranganHidayah= keterangan;
                    // Qualified with FormPrestasiActivity.this because the callback parameter
                    // halaman shadows the field of the same name.
                    FormPrestasiActivity.this.halaman = halaman;
                    checkHidayah = true;
                    validateForm(checkHidayah,checkTahfidz);
                }

                @Override
                public void onItemTahfidzClicked(String surah, String ayat, String keterangan) {

                }
            });


            adapter.setOnItemClickCallback(new OnItemClickCallback() {
                @Override
                public void onItemHidayahClicked(String jenis, String surah, String halaman, String keterangan) {


                }

                @Override
                public void onItemTahfidzClicked(String tahfidz_nama, String ayat, String catatan) {

                    namaTahfidz = tahfidz_nama;
                    noAyatTahfidz = ayat;
                    keteranganTahfidz = catatan;
                    checkTahfidz = true;
                    validateForm(checkHidayah,checkTahfidz);
                }
            });

        }
        //update case
        if (extra_intent == 201) {

            // In edit mode the same Save button is relabelled, and onClick sends updatePrestasi
            // instead of savePrestasi.
            btnSave.setText("UBAH");

            // The record id falls back to 0 when EXTRA_PRESTASI is missing. onClick reads the same
            // extra again for the update.
            int prestasi = getIntent().getIntExtra("EXTRA_PRESTASI", 0);

            //get token
            token = appPreference.getToken();


            Log.d(TAG, "onCreate: "+prestasi);

            // The edit sections are built only inside this callback. Until the reply arrives, both
            // RecyclerViews have no adapter and Save stays disabled.
            apiInterface.editPrestasi(token, prestasi).enqueue(new Callback<ResponseEditPrestasi>() {
                @Override
                public void onResponse(Call<ResponseEditPrestasi> call, Response<ResponseEditPrestasi> response) {

                    Log.d(TAG, "onResponse: "+response);
                    // isSuccessful is checked first, so body() is only read on a 2xx reply. An
                    // empty data list is treated as a failure too, and either case leaves the form
                    // empty.
                    if (!response.isSuccessful() || response.body().getData().isEmpty()) {
                        Toast.makeText(FormPrestasiActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only the first data entry is used. Its lists replace the empty field lists
                    // and become the children of each section's single title.
                    tahfidzs = response.body().getData().get(0).getTahfidzs();
                    TitleTahfidz titleTahfidz = new TitleTahfidz(getResources().getString(R.string.prestasi_tahfidz_caps), tahfidzs);
                                    titleTahfidzs.add(titleTahfidz);

                    recyclerViewTahfidz.setLayoutManager(new LinearLayoutManager(FormPrestasiActivity.this));
                    final TahfidzEditAdapter adapters = new TahfidzEditAdapter(titleTahfidzs);

                    recyclerViewTahfidz.setAdapter(adapters);

                    // Loading the record sets neither check flag, so the user must report an entry
                    // in both sections before Save is enabled, even when nothing is changed.
                    adapters.setOnItemClickCallback(new OnItemClickCallback() {
                        @Override
                        public void onItemHidayahClicked(String jenis, String surah, String halaman, String keterangan) {


                        }

                        @Override
                        public void onItemTahfidzClicked(String tahfidz_nama, String ayat, String catatan) {

                            namaTahfidz = tahfidz_nama;
                            noAyatTahfidz = ayat;
                            keteranganTahfidz = catatan;
                            checkTahfidz = true;
                            validateForm(checkHidayah,checkTahfidz);
                        }
                    });


                    // **********************************Recycle Hidayah adapter ***************************************************************************

                    alHidayahs = response.body().getData().get(0).getAlHidayahs();
                    TitleHidayah titleHidayah= new TitleHidayah(getResources().getString(R.string.prestasi_al_hidayah), alHidayahs);
                    titleHidayahs.add(titleHidayah);


                    recyclerViewHidayah.setLayoutManager(new LinearLayoutManager(FormPrestasiActivity.this));
                    final HidayahEditAdapter adaptersHidayah = new HidayahEditAdapter(titleHidayahs);
                    recyclerViewHidayah.setAdapter(adaptersHidayah);

                    adaptersHidayah.setOnItemClickCallback(new OnItemClickCallback() {
                        @Override
                        public void onItemHidayahClicked(String jenis, String surah, String halaman, String keterangan) {

                            jenisHidayah = jenis;
                            surahHidayah= surah;
                            keteranganHidayah= keterangan;
                            FormPrestasiActivity.this.halaman = halaman;
                            checkHidayah = true;
                            validateForm(checkHidayah,checkTahfidz);
                        }

                        @Override
                        public void onItemTahfidzClicked(String surah, String ayat, String keterangan) {

                        }
                    });


                }

                @Override
                public void onFailure(Call<ResponseEditPrestasi> call, Throwable t) {
                    // On failure the error is logged and told. The form stays empty and Save
                    // stays disabled.
                    Log.d(TAG, "onFailure: "+t.getMessage());
                    Toast.makeText(FormPrestasiActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                }
            });


        }

        //button save action
        btnSave.setOnClickListener(this);


    }



    /**
     * This only ever enables Save; with either flag false it returns without touching the button.
     * Example: after the Hidayah callback alone the flags are (true, false) and Save stays grey;
     * after the Tahfidz callback they are (true, true) and Save gets the btn_login background with
     * white text.
     */
    private void validateForm(Boolean checkHidayah, Boolean checkTahfidz) {

        if(checkTahfidz && checkHidayah){

            btnSave.setEnabled(true);
            btnSave.setBackground(getResources().getDrawable(R.drawable.btn_login));
            btnSave.setTextColor(getApplication().getResources().getColor(R.color.white));
        }

    }


    /**
     * Runs once in onCreate. Retry checks connectivity again and toggles the panel; once online the
     * form opens anew so that a record being edited is loaded again.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network, so it counts as offline just like a
        // disconnected one.
        if (info != null && info.isConnected()) {
            errorConst.setVisibility(View.GONE);
        } else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");

            // The retry listener is attached only while offline. A retry that is still offline
            // runs this branch again and attaches a fresh listener.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                    if (errorConst.getVisibility() == View.GONE) {
                        // Restarting with getIntent() keeps every extra, so the mode, the date and
                        // the record id all survive the restart.
                        startActivity(getIntent());
                        finish();
                    }
                }
            });

        }
    }

    /**
     * Reacts only to the Save button, and extra_intent picks the request. Each request reads the
     * token and the user id from preferences at the moment of the tap.
     */
    @Override
    public void onClick(View view) {

        //cek button
        if (view.getId() == R.id.btnSubmitPrestasi) {

            if (extra_intent == 200) {

                //get token
                token = appPreference.getToken();

                //get user author
                author = appPreference.getUserId();
                // siswaId is read only here and falls back to 0 when EXTRA_SISWAID is missing.
                siswaId = getIntent().getIntExtra("EXTRA_SISWAID", 0);




                // Arguments go in this order: token, student id, date, the three Tahfidz values,
                // the four Hidayah values, then the author id.
                apiInterface.savePrestasi(token, siswaId, date, namaTahfidz, noAyatTahfidz, keteranganTahfidz,
                        jenisHidayah, surahHidayah, halaman, keteranganHidayah, author)
                        .enqueue(new Callback<ResponseSavePrestasi>() {
                            @Override
                            public void onResponse(Call<ResponseSavePrestasi> call, Response<ResponseSavePrestasi> response) {

                                // Retrofit calls onResponse for every HTTP reply, error statuses
                                // included, so a refused save keeps the form and its input.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(FormPrestasiActivity.this, "Gagal menyimpan (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent backToMain = new Intent(FormPrestasiActivity.this, MainMurobbiActivity.class);
                                // NEW_TASK together with CLEAR_TASK clears the existing task, so
                                // MainMurobbiActivity becomes its root and Back cannot return to
                                // this form.
                                backToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(backToMain);
                                finish();
                                // Uses the application context because the toast is shown after
                                // finish() has been called on this activity.
                                Toast.makeText(getApplicationContext(), "Berhasil Menambah Buku Prestasi", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onFailure(Call<ResponseSavePrestasi> call, Throwable t) {
                                Log.d(TAG, "onFailure: "+t);
                                Toast.makeText(FormPrestasiActivity.this, "Gagal menyimpan", Toast.LENGTH_SHORT).show();
                            }
                        });

            }

            if (extra_intent == 201) {

                //get token
                token = appPreference.getToken();
                //get user author
                author = appPreference.getUserId();

                // The record id comes from the same extra that onCreate used to fetch the record,
                // so the update targets the record that was loaded.
                prestasiId = getIntent().getIntExtra("EXTRA_PRESTASI", 0);

                apiInterface.updatePrestasi(token, prestasiId, date, namaTahfidz, noAyatTahfidz, keteranganTahfidz,
                        jenisHidayah, surahHidayah, halaman, keteranganHidayah, author)
                        .enqueue(new Callback<ResponseSavePrestasi>() {
                            @Override
                            public void onResponse(Call<ResponseSavePrestasi> call, Response<ResponseSavePrestasi> response) {
                                // As with the add request, an error status keeps the form and its
                                // input so the user can tap Save again.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(FormPrestasiActivity.this, "Gagal menyimpan (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                Intent backToMain = new Intent(FormPrestasiActivity.this, MainMurobbiActivity.class);
                                backToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(backToMain);
                                finish();
                                Toast.makeText(getApplicationContext(), "Berhasil Mengubah Buku Prestasi", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onFailure(Call<ResponseSavePrestasi> call, Throwable t) {
                                Log.d(TAG, "onFailure: "+t);
                                Toast.makeText(FormPrestasiActivity.this, "Gagal menyimpan", Toast.LENGTH_SHORT).show();
                            }
                        });

            }


        }


    }




    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handles the three option items, then returns the superclass result for every item,
        // including those it has just handled.
        switch (item.getItemId()) {
            case R.id.menu1:
                startActivity(new Intent(this, SettingActivity.class));
                break;

            case R.id.menu2:
                openDialog();
                break;

            case R.id.menu3:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            
        }
        return super.onOptionsItemSelected(item);
    }

    private void openDialog() {
        LogoutDialog dialog = new LogoutDialog();
        dialog.show(getSupportFragmentManager(), "Logout Dialog");
    }
}
