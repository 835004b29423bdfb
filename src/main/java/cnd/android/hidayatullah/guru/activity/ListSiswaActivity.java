/*
 * Shows a teacher's students in a scrollable list, fetched from the server with the token, year id
 * and staff id saved at login. onCreate reads an integer code and a date string from the launching
 * intent, attaches an adapter over an empty list, then runs the network check. When the device is
 * online, that check requests the list, and onCreate requests it once more. Each successful reply
 * replaces the list and installs a new SiswaAdapter built with the same date and code. When
 * offline, an error panel is shown whose retry button repeats the check, and the toolbar menu
 * opens settings, a logout dialog or help.
 */
package cnd.android.hidayatullah.guru.activity;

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
import cnd.android.hidayatullah.guru.adapter.SiswaAdapter;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.Siswa;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseSiswaKelas;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListSiswaActivity extends AppCompatActivity {

    private AppPreference appPreference;
    ApiInterface apiInterface;
    SiswaAdapter siswaAdapter;

    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    private RecyclerView rvSiswa;
    private String tanggal;
    /**
     * Starts empty so the adapter attached before any reply has nothing to draw; onResponse swaps
     * in the server's list rather than filling this one.
     */
    private List<Siswa> listSiswa = new ArrayList<>();
    /**
     * Passed unchanged to every SiswaAdapter; it comes from EXTRA_CODE with a default of 0, and
     * MainActivity's list card sends 102.
     */
    private int code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_siswa);

        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        code = getIntent().getIntExtra("EXTRA_CODE", 0);
        appPreference = new AppPreference(this);

        rvSiswa = findViewById(R.id.rvsiswa);

        // EXTRA_DATE is read with no default, so it is null when the launcher sends none, as
        // MainActivity's list card does; the adapter receives it as is.
        tanggal = getIntent().getStringExtra("EXTRA_DATE");

        Toolbar toolbar = findViewById(R.id.include3);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        setSupportActionBar(toolbar);
        siswaAdapter = new SiswaAdapter(listSiswa,this, tanggal, code);

        // Network callbacks from enqueue run on the main thread after onCreate returns, so the
        // layout manager set in showRecyclerList is in place before any reply arrives, even though
        // a request may already have started.
        checkNetworkStatus();
        showRecyclerList();
        loadData();
    }

    /**
     * Builds the request from values stored at login. The token already carries its "Bearer "
     * prefix, and the year id is kept as a string and parsed here, so a non-numeric stored value
     * throws NumberFormatException.
     */
    private void loadData(){

        String token = appPreference.getToken();
        int tahunId = Integer.parseInt(appPreference.getTahunId());
        int pegawaiId = appPreference.getPegawaiId();
        apiInterface.getSiswa(token, tahunId, pegawaiId)
                .enqueue(new Callback<ResponseSiswaKelas>() {
                    @Override
                    public void onResponse(Call<ResponseSiswaKelas> call, Response<ResponseSiswaKelas> response) {
                        // A non-2xx reply shows its status code and leaves the current list on
                        // screen.
                        if (!response.isSuccessful()) {
                            Toast.makeText(ListSiswaActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The reply's list becomes the backing list and a fresh adapter is set,
                        // rather than the old adapter being notified.
                        listSiswa = response.body().getData();
                        siswaAdapter = new SiswaAdapter(listSiswa,ListSiswaActivity.this, tanggal, code);
                        rvSiswa.setAdapter(siswaAdapter);
                    }

                    @Override
                    public void onFailure(Call<ResponseSiswaKelas> call, Throwable t) {
                        // A failure is logged and told. The list keeps what it showed before, which
                        // is empty on the first load.
                        Log.d("FailSiswa", "onFailure: " + t);
                        Toast.makeText(ListSiswaActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sets a vertical linear layout and attaches an adapter over the current, still empty list, so
     * the view has an adapter before data arrives.
     */
    private void showRecyclerList(){
        rvSiswa.setLayoutManager(new LinearLayoutManager(this));
        SiswaAdapter siswaAdapter = new SiswaAdapter(listSiswa, this, tanggal, code);
        rvSiswa.setAdapter(siswaAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each handled item still falls through to the superclass, so the value returned is
        // whatever AppCompatActivity reports rather than a fixed true.
        switch (item.getItemId()){
            case R.id.menu1:
                Intent sett = new Intent(this, SettingActivity.class);
                startActivity(sett);
                break;
            case R.id.menu2:
                openDialog();
                break;
            case R.id.menu3:
                Intent help = new Intent(this, HelpActivity.class);
                startActivity(help);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void openDialog() {
        LogoutDialog inputDialog = new LogoutDialog();
        inputDialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    /**
     * Connected means an active network exists and reports isConnected; in that case the error
     * panel is hidden and the list is requested. Otherwise the panel shows an offline message and
     * the retry button runs this check again, which reloads once the device is back online.
     */
    private void checkNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo nf = cm.getActiveNetworkInfo();

        if (nf != null && nf.isConnected()){
            errorConst.setVisibility(View.GONE);
            loadData();

        }else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                }
            });
        }
    }
}
