/*
 * Shows the logged-in user's history list for the stored year id in a RecyclerView. onCreate first
 * attaches an adapter over the empty list. loadHistory then reads the token, user id and year id
 * from AppPreference and fetches getMurobbiHistory; a non-empty reply gets a new adapter, and an
 * empty one only a toast. checkNetworkStatus shows an offline panel whose retry button fetches
 * again.
 */
package cnd.android.hidayatullah.murobbi.activity;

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
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.murobbi.adapter.HistoryMurobbiAdapter;
import cnd.android.hidayatullah.murobbi.item.HistoryMurobbi;
import cnd.android.hidayatullah.murobbi.response.ResponseMurobbiHistory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryMurobbiActivity extends AppCompatActivity {



    private RecyclerView rvHistory;
    private AppPreference appPreference;
    private List<HistoryMurobbi> historylist=new ArrayList<>();
    private ApiInterface apiInterface;
    private String TAG = "HistorMurobbiyActivity";


    private Button btnReload;
    private ConstraintLayout errorConst;
    private TextView errorTitle,errorMassage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_murobbi);

        //initializing views
        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);
        // This only toggles the panel. onCreate still calls loadHistory afterwards, so an offline
        // start also sends the request and ends with a failure toast.
        checkNetworkStatus();

        appPreference = new AppPreference(this);

        Toolbar toolbar = findViewById(R.id.include4);
        rvHistory=findViewById(R.id.rv_history_murobbi);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Tells RecyclerView that adapter changes never alter the size of the view itself, so item
        // changes do not re-measure it.
        rvHistory.setHasFixedSize(true);

        setSupportActionBar(toolbar);

        HistoryMurobbiAdapter adapter = new HistoryMurobbiAdapter(historylist, this);
        adapter.notifyDataSetChanged();

        // Attaches an adapter over the still-empty list so the view has one before the reply.
        // loadHistory later swaps in a new adapter.
        showRecyclerView();
        loadHistory();

    }

    private void loadHistory(){

        String token = appPreference.getToken();
        int user = appPreference.getUserId();
        // The year id is stored as a string. Integer.parseInt throws NumberFormatException if it
        // is null or not a whole number, which stops loadHistory before any request is made.
        int tahun = Integer.parseInt(appPreference.getTahunId());

        apiInterface.getMurobbiHistory(token,tahun,user).enqueue(new Callback<ResponseMurobbiHistory>() {
            @Override
            public void onResponse(Call<ResponseMurobbiHistory> call, Response<ResponseMurobbiHistory> response) {
                // An error status only toasts the code, and the empty adapter from
                // showRecyclerView stays in place.
                if (!response.isSuccessful()) {
                    Toast.makeText(HistoryMurobbiActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field is replaced by the server's list rather than filled, so the adapter
                // made in onCreate still holds the old empty list. A new adapter is needed to show
                // the rows.
                historylist = response.body().getHistoryMurobbis();
                // An empty reply shows a toast and keeps the existing empty adapter.
                if (historylist.size() == 0 ){
                    Toast.makeText(HistoryMurobbiActivity.this, "History Kosong", Toast.LENGTH_SHORT).show();
                } else {

                    rvHistory.setLayoutManager(new LinearLayoutManager(HistoryMurobbiActivity.this));
                    HistoryMurobbiAdapter adapter = new HistoryMurobbiAdapter(historylist, HistoryMurobbiActivity.this);
                    rvHistory.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseMurobbiHistory> call, Throwable t) {
                // On failure the error is logged and told, and the list stays empty.
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(HistoryMurobbiActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showRecyclerView(){
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        HistoryMurobbiAdapter adapter = new HistoryMurobbiAdapter(historylist, this);
        rvHistory.setAdapter(adapter);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // menu1 opens settings, menu2 the logout dialog and menu3 help. The superclass result is
        // returned for every item.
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

    /**
     * Runs once in onCreate. Retry checks connectivity again, toggles the error panel and calls
     * loadHistory.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo counts as offline, the same as a disconnected network.
        if (info != null && info.isConnected()) {
            errorConst.setVisibility(View.GONE);
        } else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");

            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The re-check runs first so the panel hides once online. loadHistory runs
                    // either way, so a retry while still offline ends in the failure toast.
                    checkNetworkStatus();
                    loadHistory();
                }
            });

        }
    }


}
