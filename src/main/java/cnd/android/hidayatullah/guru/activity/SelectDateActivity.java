/*
 * Shows the dates returned by the date request for the id passed as EXTRA_SISWAID, using the role
 * held in AppPreference. onCreate wires the offline panel and the toolbar, reads the extra and the
 * stored role, builds the API interface, and then calls loadDate. loadDate sends the stored token
 * with siswaId and, when the reply is not empty, puts a fresh DateAdapter on the RecyclerView.
 * siswaId, role and apiInterface must be set before loadDate runs, because both the callback and
 * the adapter read them. The options menu opens settings, a logout dialog or help.
 */
package cnd.android.hidayatullah.guru.activity;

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
import cnd.android.hidayatullah.guru.adapter.DateAdapter;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.GetDate;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseGetDate;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectDateActivity extends AppCompatActivity {
    ApiInterface apiInterface;
    RecyclerView rvdate;
    DateAdapter dateAdapter;
    AppPreference appPreference;
    /**
     * Starts empty so the adapter built in onCreate has a list to hold; loadDate replaces this
     * reference with the response's list rather than filling it.
     */
    List<GetDate> dateList = new ArrayList<>();
    String role;
    int siswaId;
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);

        errorConst =findViewById(R.id.error);
        // The panel starts hidden, and the network check that follows decides whether it shows.
        errorConst.setVisibility(View.GONE);

        errorTitle =findViewById(R.id.error_title);
        errorMassage =findViewById(R.id.error_message);
        btnReload =findViewById(R.id.btn_retry);

        Toolbar toolbar = findViewById(R.id.include5);
        setSupportActionBar(toolbar);
        // Runs before rvdate, siswaId, appPreference and apiInterface are assigned. The retry
        // listener it may attach still finds them set, because no click is delivered until
        // onCreate has returned.
        checkNetworkStatus();

        rvdate = findViewById(R.id.rvDate);
        // Falls back to 0 when the extra is absent, and that 0 is then sent as the id in the
        // request.
        siswaId = getIntent().getIntExtra("EXTRA_SISWAID", 0);
        appPreference = new AppPreference(this);
        role = appPreference.getRole();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        rvdate.setHasFixedSize(true);
        setSupportActionBar(toolbar);
        dateAdapter = new DateAdapter(dateList, siswaId, this, role);
        // Runs whether or not the network check found a connection.
        loadDate();
    }

    /**
     * This shows or hides the offline panel and does nothing else. The retry button re-runs this
     * check and loads the dates again.
     */
    private void checkNetworkStatus() {
        ConnectivityManager conn = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
        } else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");

            // Attached only on the offline branch. A tap first re-runs the check, which hides the
            // panel once connected, and then requests again whatever the check found.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                    loadDate();
                }
            });
        }
    }

    private void loadDate() {
        String token = appPreference.getToken();
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the toasts and view updates below are allowed.
        apiInterface.getDate(token, siswaId).enqueue(new Callback<ResponseGetDate>() {
            @Override
            public void onResponse(Call<ResponseGetDate> call, Response<ResponseGetDate> response) {
                // A non-2xx reply shows its status in a toast, for example "(401)", and leaves
                // whatever the list already showed.
                if (!response.isSuccessful()) {
                    Toast.makeText(SelectDateActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Relies on a successful reply having a body with a non-null data list; the field
                // is replaced with that list.
                dateList = response.body().getData();
                // An empty list only shows a toast and leaves the RecyclerView's current adapter
                // in place.
                if (dateList.size() == 0) {
                    Toast.makeText(SelectDateActivity.this.getApplicationContext(), "Tidak Ada Data",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Each non-empty reply gets a new layout manager and a new adapter, so the
                    // rows match the latest list and the stored role.
                    rvdate.setLayoutManager(new LinearLayoutManager(SelectDateActivity.this));
                    dateAdapter = new DateAdapter(dateList, siswaId, SelectDateActivity.this, role);
                    rvdate.setAdapter(dateAdapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetDate> call, Throwable t) {
                // A failed request is logged and told to the user.
                Log.d("SelectDateActivity", "onFailure: " + t);
                Toast.makeText(SelectDateActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed here do nothing in this method and are left to the superclass call below.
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
        // Each call creates a new dialog and shows it through the support fragment manager under a
        // fixed tag.
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.show(getSupportFragmentManager(), "Logout Dialog");
    }
}
