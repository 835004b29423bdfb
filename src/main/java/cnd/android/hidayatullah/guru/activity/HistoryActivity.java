/*
 * Lists the history records for the stored pegawai id in the period given by the stored tahun id.
 * onCreate runs the offline check, gives the RecyclerView an adapter over an empty list, and then
 * calls loadHistory. That request sends the token, the pegawai id and the parsed tahun id. A
 * non-empty reply replaces the list and attaches a new adapter, while an empty one only shows a
 * toast. The options menu matches the one on the add/edit form.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.HelpActivity;
import cnd.android.hidayatullah.LogoutDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.SettingActivity;
import cnd.android.hidayatullah.guru.adapter.HistoryAdapter;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.History;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseHistory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryActivity extends AppCompatActivity {

    private ApiInterface apiInterface;
    private AppPreference appPreference;
    RecyclerView rvHistory;
    /**
     * Starts empty and is replaced, not filled, by the fetched list in loadHistory.
     */
    private List<History> historylist = new ArrayList<>();
    private String TAG = "HistoryActivity";
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        errorConst =  findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        // Runs before appPreference is set on the next line. The retry listener it may install
        // only runs after onCreate, by which time appPreference exists for loadHistory.
        checkNetworkStatus();
        appPreference = new AppPreference(this);
        Toolbar toolbar = findViewById(R.id.include4);
        rvHistory = findViewById(R.id.rv_history);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Tells the RecyclerView that changes to its items do not change its own size.
        rvHistory.setHasFixedSize(true);
        setSupportActionBar(toolbar);
        HistoryAdapter adapter = new HistoryAdapter(historylist, this);
        adapter.notifyDataSetChanged();
        // Gives the list an adapter at once, before the request below returns.
        showRecyclerView();
        loadHistory();
    }

    private void loadHistory() {
        String token = appPreference.getToken();
        int pegawaiId =  appPreference.getPegawaiId();
        // The tahun id is stored as text and must be a decimal integer: "12" gives 12, while any
        // other text makes Integer.parseInt throw NumberFormatException.
        int semesterId = Integer.parseInt(appPreference.getTahunId());

        apiInterface.gethistory(token, semesterId, pegawaiId, "sekolah").enqueue(new Callback<ResponseHistory>() {
            @Override
            public void onResponse(Call<ResponseHistory> call, Response<ResponseHistory> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(HistoryActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // historylist now points at the fetched list, while the adapter from
                // showRecyclerView still holds the old empty one, so a new adapter is attached
                // below.
                historylist = response.body().getData();
                // An empty reply keeps the empty adapter and shows only a toast.
                if (historylist.size() == 0) {
                    Toast.makeText(HistoryActivity.this, "History Kosong", Toast.LENGTH_SHORT).show();
                }else{
            rvHistory.setLayoutManager(new LinearLayoutManager(HistoryActivity.this));
            HistoryAdapter adapter = new HistoryAdapter(historylist, HistoryActivity.this);
            rvHistory.setAdapter(adapter);
                }

                  }

            @Override
            public void onFailure(Call<ResponseHistory> call, Throwable t) {
              Log.d(TAG, "onFailure: " + t);
              Toast.makeText(HistoryActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Attaches an adapter over the current contents of historylist, which is empty when called
     * from onCreate.
     */
    private void showRecyclerView() {

        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        HistoryAdapter adapter = new HistoryAdapter(historylist, this);
        rvHistory.setAdapter(adapter);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

        // Settings, logout and help are handled as on the add/edit form, and the superclass result
        // is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    private void openDialog() {

        LogoutDialog dialog=new LogoutDialog();
        dialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    /**
     * Same offline check as on the add/edit form. Retry repeats this check and loadHistory.
     */
    private void checkNetworkStatus() {

        //check network status if offline set ui
        ConnectivityManager cm = (ConnectivityManager) HistoryActivity.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            errorConst.setVisibility(View.GONE);
        }else{
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reload runs whatever the new check finds. If the device is still
                    // offline, the request ends in onFailure, which shows a toast.
                    checkNetworkStatus();
                    loadHistory();
                }
            });
        }
    }
}
