/*
 * Shows a read-only daily report for one record picked on an earlier screen. The date and an id
 * come in through the intent, and onCreate starts three Retrofit requests that fill the
 * achievement lists and the home and school checklists. The achievement response builds two
 * expandable lists directly. Each checklist response first stores its checked sub-aspect ids and
 * note, then fetches its matching template, so that adapter gets both together. The fields aspeks,
 * subAspeks and penghubungShowAdapter are shared by the home and school template callbacks, and an
 * offline check can show an error panel whose retry button restarts the screen.
 */
package cnd.android.hidayatullah.guru.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import cnd.android.hidayatullah.guru.expandable_penghubung.HidayahShowAdapter;
import cnd.android.hidayatullah.guru.expandable_penghubung.PenghubungShowAdapter;
import cnd.android.hidayatullah.guru.expandable_penghubung.TahfidzShowAdapter;
import cnd.android.hidayatullah.guru.item.Aktifitas;
import cnd.android.hidayatullah.guru.item.DataEditPrestasi;
import cnd.android.hidayatullah.guru.item.EditPenghubungGuru;
import cnd.android.hidayatullah.guru.item.ShowAspek;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseShowPenghubung;
import cnd.android.hidayatullah.guru.response.ResponseShowPrestasi;
import cnd.android.hidayatullah.guru.response.ResponseTemplate;
import cnd.android.hidayatullah.murobbi.item.AlHidayah;
import cnd.android.hidayatullah.murobbi.item.Tahfidz;
import cnd.android.hidayatullah.murobbi.item.TitleHidayah;
import cnd.android.hidayatullah.murobbi.item.TitleTahfidz;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormShowGuruActivity extends AppCompatActivity {

    /**
     * The home and school lists are hidden for the murobbi role, but their requests are still sent
     * and still fill them.
     */
    RecyclerView rvTahfidz,rvHidayah,rvSekolah,rvRumah;
    PenghubungShowAdapter penghubungShowAdapter;
    TahfidzShowAdapter tahfidzShowAdapter;
    HidayahShowAdapter hidayahShowAdapter;
    Button btnTanggal;
    List<Tahfidz> tahfidzList = new ArrayList<>();
    List<AlHidayah> alHidayahList = new ArrayList<>();
    /**
     * Both template callbacks reassign these two fields. Each callback reads them right after
     * assigning them, and Retrofit delivers callbacks on the main thread, so neither callback sees
     * the other's values while using them.
     */
    List<ShowAspek> aspeks = new ArrayList<>();
    List<SubAspek> subAspeks = new ArrayList<>();
    /**
     * These hold the checked ids from the school and home responses. Each list is stored before
     * its template request starts, because that callback hands the ids to the adapter.
     */
    List<SubAspekIdCheckedGuru> subAspekIdCheckedGuruList = new ArrayList<>();
    List<SubAspekIdCheckedGuru> subAspekIdCheckedRumahList = new ArrayList<>();
    List<TitleTahfidz> titleTahfidzs = new ArrayList<>();
    List<TitleHidayah> titleHidayahs = new ArrayList<>();
    /**
     * Each list ends up holding one group per template response, and that group is what its
     * checklist adapter shows.
     */
    List<Aktifitas> titlePenghubung = new ArrayList<>();
    List<Aktifitas> titlePenghubungRumah = new ArrayList<>();
    AppPreference appPreference;
    ApiInterface apiInterface;
    String token;
    private ConstraintLayout errorConst;
    private TextView errorTitle;
    private TextView errorMassage;
    Button btnReload;
    EditText catatanSekolah,catatanRumah;
    TextView textView;
    private TextView tvcatatanrumah;
    private TextView tvcatatanSekolah;
    int idSiswa;
    String TAG = "FormShowGuruActivity";
    /**
     * This is the report id sent with all three requests. If EXTRA_PENGHUBUNG is missing it is 0,
     * and the requests are still sent with 0.
     */
    int idPenghubung;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_show_guru);
        appPreference = new AppPreference(this);
        errorConst = findViewById(R.id.error);
        // The panel starts hidden, so it appears only when checkNetworkStatus finds no connection.
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);
        tvcatatanrumah = findViewById(R.id.textView33);
        tvcatatanSekolah = findViewById(R.id.textView23);
        // This check does not stop the requests below. When offline they fail on their own and
        // show their own toast.
        checkNetworkStatus();
        Toolbar toolbar = findViewById(R.id.include2);
        setSupportActionBar(toolbar);
        rvTahfidz = findViewById(R.id.rvTahfidzGuru);
        rvHidayah = findViewById(R.id.rvHidayahGuru);
        rvSekolah = findViewById(R.id.rvSekolah);
        rvRumah = findViewById(R.id.rvRumah);
        textView = findViewById(R.id.textView21);
        String role = appPreference.getRole();
        catatanRumah = findViewById(R.id.showcatatan);
        catatanSekolah = findViewById(R.id.showcatatanSekolah);

        // getRole must not return null here, or equals throws. For murobbi, both checklists and
        // both notes are hidden, leaving only the achievement lists.
        if (role.equals("murobbi"))
        {
            rvRumah.setVisibility(View.GONE);
            rvSekolah.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            catatanSekolah.setVisibility(View.GONE);
            catatanRumah.setVisibility(View.GONE);
            tvcatatanrumah.setVisibility(View.GONE);
            tvcatatanSekolah.setVisibility(View.GONE);
        }
        // The note fields only display the fetched text, and disabling them keeps the screen
        // read-only.
        catatanRumah.setEnabled(false);
        catatanSekolah.setEnabled(false);
        btnTanggal = findViewById(R.id.tanggal_show);
        btnTanggal.setText(getIntent().getStringExtra("EXTRA_TANGGAL"));
        idSiswa = getIntent().getIntExtra("EXTRA_SISWAID",0);
        idPenghubung = getIntent().getIntExtra("EXTRA_PENGHUBUNG",0);


        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        token = appPreference.getToken();
        // The three requests run in parallel and can finish in any order. Each success callback
        // fills only its own section.
        apiInterface.getShowPrestasi(token, idPenghubung).enqueue(new Callback<ResponseShowPrestasi>() {
            @Override
            public void onResponse(Call<ResponseShowPrestasi> call, Response<ResponseShowPrestasi> response) {
                // The || short-circuits, so body() is read only on a 2xx response. An empty data
                // list also counts as a failure, and the toast then shows the code, for example
                // 200.
                if (!response.isSuccessful() || response.body().getData().isEmpty()) {
                    Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first record in data is used, and any further records are ignored.
                tahfidzList = response.body().getData().get(0).getTahfidzs();
                if (tahfidzList.isEmpty())
                {
                    // The placeholder row means the group handed to the adapter always has at
                    // least one child.
                    tahfidzList.add(new Tahfidz("tahfidz"));
                }
                // The list is wrapped in one titled group, and titleTahfidzs holds that single
                // group.
                TitleTahfidz titleTahfidz = new TitleTahfidz(getResources().getString(R.string.prestasi_tahfidz_caps),tahfidzList);
                titleTahfidzs.add(titleTahfidz);
                rvTahfidz.setLayoutManager(new LinearLayoutManager(FormShowGuruActivity.this));
                tahfidzShowAdapter = new TahfidzShowAdapter(titleTahfidzs);
                rvTahfidz.setAdapter(tahfidzShowAdapter);

                alHidayahList = response.body().getData().get(0).getAlHidayahs();
                if (alHidayahList.isEmpty())
                {
                    alHidayahList.add(new AlHidayah("Al-Hidayah"));
                }
                TitleHidayah titleHidayah = new TitleHidayah(getResources().getString(R.string.prestasi_al_hidayah),alHidayahList);
                titleHidayahs.add(titleHidayah);
                rvHidayah.setLayoutManager(new LinearLayoutManager(FormShowGuruActivity.this));
                hidayahShowAdapter = new HidayahShowAdapter(titleHidayahs);
                rvHidayah.setAdapter(hidayahShowAdapter);
            }

            @Override
            public void onFailure(Call<ResponseShowPrestasi> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });

        apiInterface.getShowPenghubung(token,idPenghubung,"rumah").enqueue(new Callback<ResponseShowPenghubung>() {
            @Override
            public void onResponse(Call<ResponseShowPenghubung> call, Response<ResponseShowPenghubung> response) {
                Log.d(TAG, "onResponse: "+response);
                if (!response.isSuccessful() || response.body().getData().isEmpty()) {
                    Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ids are stored before loadAspekRumah is called. Starting the template
                // request here rather than in onCreate ensures its callback always finds them.
                subAspekIdCheckedRumahList = response.body().getData().get(0).getSubAspekIdList();
                catatanRumah.setText(response.body().getData().get(0).getCatatan());
                loadAspekRumah();
            }

            @Override
            public void onFailure(Call<ResponseShowPenghubung> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });

        apiInterface.getShowPenghubung(token,idPenghubung,"sekolah").enqueue(new Callback<ResponseShowPenghubung>() {
            @Override
            public void onResponse(Call<ResponseShowPenghubung> call, Response<ResponseShowPenghubung> response) {
                if (!response.isSuccessful() || response.body().getData().isEmpty()) {
                    Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same order as the home callback: ids first, then the note, then loadAspek.
                subAspekIdCheckedGuruList = response.body().getData().get(0).getSubAspekIdList();
                Log.d(TAG, "onResponse: "+response.body().getData().get(0).getCatatan());
                if (response.body().getData().get(0).getCatatan() == null)
                {
                    catatanSekolah.setText("");
                }
                catatanSekolah.setText(response.body().getData().get(0).getCatatan());
                loadAspek();
            }

            @Override
            public void onFailure(Call<ResponseShowPenghubung> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only shows or hides the error panel. A retry re-runs this check, and once online the screen
     * opens anew so that every request is sent again.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
        } else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline "+"Silahkan Coba Lagi");

            // Each offline check sets a new listener that replaces the old one, so repeated
            // retries never stack listeners.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   checkNetworkStatus();
                   // The panel is GONE only if the nested check just found a connection.
                   // Restarting with getIntent keeps the extras, so the date and id carry over and
                   // all requests are sent again.
                   if (errorConst.getVisibility() == View.GONE) {
                       startActivity(getIntent());
                       finish();
                   }
                }
            });
        }
    }

    /**
     * Fetches the home template and pairs it with subAspekIdCheckedRumahList. It is called only
     * from the home response callback, after those ids are set.
     */
    private void loadAspekRumah() {
        apiInterface.getTemplate(token,"rumah").enqueue(new Callback<ResponseTemplate>() {
            @Override
            public void onResponse(Call<ResponseTemplate> call, Response<ResponseTemplate> response) {
                // Only the status is checked here. An empty template list still yields one group
                // with no aspects.
                if (!response.isSuccessful()) {
                    Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                aspeks = response.body().getData();
                // Every pass overwrites subAspeks, so afterwards it holds only the last aspect's
                // sub-aspects. With three aspects it is the third one's list, and with none it
                // keeps its earlier value.
                for (int i = 0;i < response.body().getData().size();i++)
                {
                    subAspeks = response.body().getData().get(i).getSubAspek();
                }

                // All aspects go into one titled group.
                Aktifitas aktifitas = new Aktifitas(getResources().getString(R.string.rumah),aspeks);
                titlePenghubungRumah.add(aktifitas);
                rvRumah.setLayoutManager(new LinearLayoutManager(FormShowGuruActivity.this));
                // The shared field is replaced, but rvRumah keeps the instance given to it, so a
                // later school adapter does not change this list.
                penghubungShowAdapter = new PenghubungShowAdapter(titlePenghubungRumah);

                // The checked ids go to the adapter before it is attached, so they are in place
                // when the list first binds.
                penghubungShowAdapter.setSubAspekIdCheckedGuruList(subAspekIdCheckedRumahList,subAspeks);
                rvRumah.setAdapter(penghubungShowAdapter);
            }

            @Override
            public void onFailure(Call<ResponseTemplate> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same steps as loadAspekRumah, using the school template, subAspekIdCheckedGuruList and
     * rvSekolah. It is called only from the school response callback.
     */
    private void loadAspek() {
        apiInterface.getTemplate(token,"sekolah").enqueue(new Callback<ResponseTemplate>() {
            @Override
            public void onResponse(Call<ResponseTemplate> call, Response<ResponseTemplate> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                aspeks = response.body().getData();
                for (int i = 0;i < response.body().getData().size();i++)
                {
                    // Here too only the last aspect's sub-aspect list survives the loop.
                    subAspeks = response.body().getData().get(i).getSubAspek();
                }
                Log.d(TAG, "onResponse:subaspeks "+subAspeks);

                Aktifitas aktifitas = new Aktifitas(getResources().getString(R.string.sekolah),aspeks);
                titlePenghubung.add(aktifitas);
                rvSekolah.setLayoutManager(new LinearLayoutManager(FormShowGuruActivity.this));
                // This overwrites the field that loadAspekRumah may have set, and whichever
                // template response arrives later wins. Each RecyclerView still keeps its own
                // adapter.
                penghubungShowAdapter = new PenghubungShowAdapter(titlePenghubung);

                penghubungShowAdapter.setSubAspekIdCheckedGuruList(subAspekIdCheckedGuruList,subAspeks);
                rvSekolah.setAdapter(penghubungShowAdapter);

            }

            @Override
            public void onFailure(Call<ResponseTemplate> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(FormShowGuruActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Returning true makes the inflated menu show in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu,menu);
        return true;
    }

    /**
     * Logout is not done here: it is handed to a dialog fragment shown under the tag "Logout
     * Dialog".
     */
    private void openDialog() {
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.show(getSupportFragmentManager(),"Logout Dialog");
    }

    /**
     * menu1 opens settings, menu2 shows the logout dialog and menu3 opens help. Any other id only
     * reaches the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId())
        {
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
        // super runs for every item, including the three handled above, and its result is what
        // gets returned.
        return super.onOptionsItemSelected(item);
    }
}
