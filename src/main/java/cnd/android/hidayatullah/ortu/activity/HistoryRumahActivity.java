/*
 * Shows the stored student's home history, fetched from the server with the saved token, the
 * student id and the fixed status "rumah". onCreate checks the connection first, then gives the
 * RecyclerView an adapter over the empty list, then queues the request. On success with a
 * non-empty body, loadHistory replaces the list field and installs a new adapter over it. An empty
 * result or a failed request only shows a toast, and the offline panel's retry button re-runs the
 * check and the load.
 */
package cnd.android.hidayatullah.ortu.activity;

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
import cnd.android.hidayatullah.ortu.adapter.HistoryRumahAdapter;
import cnd.android.hidayatullah.ortu.item.HistoryRumah;
import cnd.android.hidayatullah.ortu.response.ResponseHistoryRumah;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRumahActivity extends AppCompatActivity {
    RecyclerView rvHistory;
    private ApiInterface apiInterface;
    private AppPreference appPreference;
    /**
     * Starts empty so showRecyclerView can bind an adapter before any response arrives;
     * loadHistory later swaps in the response's list instead of filling this one.
     */
    private List<HistoryRumah> historylist = new ArrayList<>();
    private String TAG = "HistoryActivity";
    private TextView errorTitle, errorMassage;
    private ConstraintLayout errorConst;
    private Button btnReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_rumah);

        // The panel starts hidden; checkNetworkStatus is the only method here that shows it.
        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);


        // Must come after the four error views are looked up, because the offline branch writes to
        // them. It runs before apiInterface and appPreference are set, but the retry listener it
        // installs can only fire on a click after onCreate has finished.
        checkNetworkStatus();

        appPreference = new AppPreference(this);
        Toolbar toolbar = findViewById(R.id.include4);
        rvHistory = findViewById(R.id.rv_history_ortu);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        rvHistory.setHasFixedSize(true);
        setSupportActionBar(toolbar);
        HistoryRumahAdapter adapter = new HistoryRumahAdapter(historylist, this);
        adapter.notifyDataSetChanged();
        // Gives the list a layout manager and an adapter over the still-empty list, so the view is
        // bound before loading.
        showRecyclerView();
        // The request is queued whether or not the check above found a connection; a request that
        // cannot be sent ends in onFailure.
        loadHistory();
    }

    /**
     * Reads the token and student id from preferences on every call, so a retry sends the current
     * stored values. On Android, Retrofit delivers these callbacks on the main thread, so they
     * update views directly.
     */
    private void loadHistory() {
        String token = appPreference.getToken();
        int id = appPreference.getSiswaId();
        String status = "rumah";
        apiInterface.getHistoryRumah(token, id, status).enqueue(new Callback<ResponseHistoryRumah>() {
            @Override
            public void onResponse(Call<ResponseHistoryRumah> call, Response<ResponseHistoryRumah> response) {
                // Non-2xx replies show the HTTP code, for example "Gagal memuat data (401)", and
                // leave the list and adapter as they were.
                if (!response.isSuccessful()) {
                    Toast.makeText(HistoryRumahActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replaces the field with the body's list; the adapter set in showRecyclerView
                // keeps pointing at the earlier empty list.
                historylist = response.body().getData();
                // With zero items only a toast appears, and the RecyclerView keeps whatever
                // adapter it already had.
                if (historylist.size() == 0) {
                    Toast.makeText(HistoryRumahActivity.this, "History Kosong", Toast.LENGTH_SHORT).show();
                } else {
                    // Each non-empty success sets a new layout manager and adapter, so a second
                    // load replaces the rows instead of appending to them.
                    rvHistory.setLayoutManager(new LinearLayoutManager(HistoryRumahActivity.this));
                    HistoryRumahAdapter adapter = new HistoryRumahAdapter(historylist, HistoryRumahActivity.this);
                    rvHistory.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseHistoryRumah> call, Throwable t) {
                // The failure is logged and told; the list stays empty.
                Log.d(TAG, "onFailure: " + t);
                Toast.makeText(HistoryRumahActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showRecyclerView() {
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        HistoryRumahAdapter adapter = new HistoryRumahAdapter(historylist, this);
        rvHistory.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

    /**
     * menu1 opens settings, menu2 the logout dialog and menu3 help; after the switch the
     * superclass result is returned for every item, handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu1:
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.menu2:
                openDialog();
                break;
            case R.id.menu3:
                Intent intent3 = new Intent(this, HelpActivity.class);
                startActivity(intent3);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openDialog() {
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so null is treated the
     * same as not connected.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
        } else {
            // Offline: show the error panel with a retry button
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // Each offline check replaces the retry listener. Retrying re-runs this check, which
            // hides the panel once connected, and calls loadHistory again.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                    loadHistory();
                }
            });
        }
    }
}
