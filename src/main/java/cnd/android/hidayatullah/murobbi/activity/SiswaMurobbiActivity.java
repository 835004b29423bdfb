/*
 * Lists the students of one murobbi. The murobbi id, a date and a display code arrive as intent
 * extras. The id is sent with the saved token to getSiswaMurobbi, and the date and code go
 * unchanged into each SiswaMurobbiAdapter built here. A linear list with an adapter over the empty
 * listSiswa is set up first. A successful, non-empty reply swaps in a new adapter over the
 * returned list. The connectivity check reloads the list when online and otherwise shows the
 * offline panel with a retry.
 */
package cnd.android.hidayatullah.murobbi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import cnd.android.hidayatullah.murobbi.adapter.SiswaMurobbiAdapter;
import cnd.android.hidayatullah.murobbi.item.SiswaMurobbi;
import cnd.android.hidayatullah.murobbi.response.ResponseSiswaMurobbi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SiswaMurobbiActivity extends AppCompatActivity {

    private AppPreference appPreference;
    private RecyclerView rvSiswa;
    ApiInterface apiInterface;
    /**
     * Starts empty, so showRecyclerList can attach an adapter before any reply arrives. The
     * reply's list replaces it.
     */
    private List<SiswaMurobbi> listSiswa = new ArrayList<>();

    private SiswaMurobbiAdapter siswaAdapter;

    /**
     * Both values come from the intent and are passed to the adapter as they are.
     */
    private String tanggal;
    private int codeShow;

    //business for network indicator
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siswa_murobbi);

        //business for network indicator
        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        appPreference = new AppPreference(this);
        rvSiswa = findViewById(R.id.rvsiswamurobbi);
        // getStringExtra returns null when EXTRA_DATE is absent, and that null reaches the
        // adapter.
        tanggal = getIntent().getStringExtra("EXTRA_DATE");

        Toolbar toolbar = findViewById(R.id.include3);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Defaults to 0 when EXTRA_CODESHOW is absent.
        codeShow = getIntent().getIntExtra("EXTRA_CODESHOW", 0);


        setSupportActionBar(toolbar);
        // The layout manager and an empty adapter are set before any request. The list therefore
        // already has a layout manager when a reply's adapter is attached.
        showRecyclerList();
        loadData();
        checkNetworkStatus();

    }

    private void loadData() {
        String token = appPreference.getToken();
        Integer.parseInt(appPreference.getTahunId());
        // Defaults to 0 when EXTRA_MUROBBIID is absent, and that 0 is still sent.
        int idmurobbi = getIntent().getIntExtra("EXTRA_MUROBBIID", 0);

        apiInterface.getSiswaMurobbi(token, idmurobbi)
                .enqueue(new Callback<ResponseSiswaMurobbi>() {
                    @Override
                    public void onResponse(Call<ResponseSiswaMurobbi> call, Response<ResponseSiswaMurobbi> response) {
                        // A non-2xx reply keeps whatever adapter the list already shows.
                        if (!response.isSuccessful()) {
                            Toast.makeText(SiswaMurobbiActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        listSiswa = response.body().getMurobbiList();
                        // An empty reply only shows a toast. The adapter over the earlier empty
                        // list stays, so no rows appear.
                        if (listSiswa.size() == 0){
                            Toast.makeText(SiswaMurobbiActivity.this, "Data Siswa Kosong",
                                    Toast.LENGTH_SHORT).show();
                        }else {
                            // Each non-empty reply builds a new adapter over the returned list,
                            // with the same date and code as before.
                            siswaAdapter = new SiswaMurobbiAdapter(listSiswa, SiswaMurobbiActivity.this, tanggal, codeShow);
                            rvSiswa.setAdapter(siswaAdapter);
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseSiswaMurobbi> call, Throwable t) {
                        Log.d("FailSiswa", "onFailure: "+t);
                        Toast.makeText(SiswaMurobbiActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showRecyclerList() {
        rvSiswa.setLayoutManager(new LinearLayoutManager(this));
        // This local variable hides the field of the same name, so the field stays null until a
        // non-empty reply arrives.
        SiswaMurobbiAdapter siswaAdapter = new SiswaMurobbiAdapter(listSiswa, this, tanggal, codeShow);
        rvSiswa.setAdapter(siswaAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu1 opens settings, menu2 the logout dialog and menu3 help. Other ids go to the
        // superclass.
        switch (item.getItemId()){
            case R.id.menu1:
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.menu2:
                openDialog();
                break;
            case  R.id.menu3:
                Intent intent2 = new Intent(this, HelpActivity.class);
                startActivity(intent2);
        }
        return super.onOptionsItemSelected(item);
    }

    private void openDialog() {
        LogoutDialog dialog = new LogoutDialog();
        dialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    private void checkNetworkStatus(){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null with no network, which counts as offline here.
        if (networkInfo != null && networkInfo.isConnected()){
            errorConst.setVisibility(View.GONE);
            // A successful check here also reloads the student list.
            loadData();
        }else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // The listener is replaced on each offline result. Retry repeats the check, and loads
            // the list once a connection is found.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                }
            });
        }
    }
}
