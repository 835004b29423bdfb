/*
 * Shows the murobbi's groups in a two-column grid. On creation it reads the saved token, employee
 * id and year id from AppPreference and sends one getKelompok request. A successful reply's list
 * is handed, with this activity, to a KelompokAdapter. The connectivity check runs first but only
 * shows or hides the offline panel. The options menu opens settings, help or the logout dialog,
 * the same as on the other murobbi screens.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.HelpActivity;
import cnd.android.hidayatullah.LogoutDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.SettingActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.murobbi.adapter.KelompokAdapter;
import cnd.android.hidayatullah.murobbi.item.GetKelompok;
import cnd.android.hidayatullah.murobbi.response.ResponseKelompok;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KelompokMurobbiActivity extends AppCompatActivity{

    /**
     * Log tag, used when the group request fails.
     */
    String TAG = "KelompokMurobbiActivity";

    /**
     * Holds the session values written at login. It must be created before onCreate reads the
     * token and ids from it.
     */
    private AppPreference appPreference;
    //recyclerview
    private RecyclerView rvKelompok;
    KelompokAdapter kelompokAdapter;
    private List<GetKelompok> kelompokList;

    private ApiInterface apiInterface;

    //business for network indicator
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kelompok_murobbi);

        appPreference = new AppPreference(this);
        //business for network indicator
        errorConst = findViewById(R.id.error);
        // The panel starts hidden. checkNetworkStatus shows it only when there is no active
        // connected network.
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        // Here the check only toggles the error panel; its retry, once online, opens the screen
        // anew. The request below is sent whether or not a network is found.
        checkNetworkStatus();
        Toolbar toolbar1 = findViewById(R.id.include4);
        setSupportActionBar(toolbar1);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        rvKelompok = findViewById(R.id.rvKelompok);

        // The three values come from the saved login session. The year id is kept as a string and
        // is sent as a string.
        String token = appPreference.getToken();
        int idguru = appPreference.getPegawaiId();
        String tahunId = appPreference.getTahunId();


        // The argument order (token, year id, employee id) must match the getKelompok declaration
        // in ApiInterface.
        Call<ResponseKelompok> call = apiInterface.getKelompok(token,tahunId,idguru);
        call.enqueue(new Callback<ResponseKelompok>() {
            @Override
            public void onResponse(Call<ResponseKelompok> call, Response<ResponseKelompok> response) {
                // Any non-2xx code ends here and puts the code in the toast, so a 401 shows "Gagal
                // memuat data (401)". The grid then never gets a layout manager or an adapter.
                if (!response.isSuccessful()) {
                    Toast.makeText(KelompokMurobbiActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body is read only after the success check above.
                kelompokList = response.body().getData();

                // The layout manager and adapter are built only on a successful reply. Each new
                // screen instance builds its own.
                rvKelompok.setLayoutManager(new GridLayoutManager(KelompokMurobbiActivity.this, 2));
                kelompokAdapter = new KelompokAdapter();
                kelompokAdapter.setKelompok(kelompokList, KelompokMurobbiActivity.this);
                rvKelompok.setAdapter(kelompokAdapter);
            }

            @Override
            public void onFailure(Call<ResponseKelompok> call, Throwable t) {
                // A failure is logged and told. The grid stays empty until the screen opens anew.
                Log.d(TAG, "onFailure: " + t);
                Toast.makeText(KelompokMurobbiActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu1 opens settings, menu2 the logout dialog and menu3 help. Any other id goes straight
        // to the superclass.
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

    /**
     * The logout dialog is a fragment, shown through the support fragment manager under a fixed
     * tag.
     */
    private void openDialog() {
        LogoutDialog dialog = new LogoutDialog();
        dialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    private void checkNetworkStatus(){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network. The check below treats that
        // the same as a network that is not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()){
            errorConst.setVisibility(View.GONE);
        }else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // Retry re-runs the check. Once online the screen opens anew to resend the group request.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                    // The panel's visibility is the result of the recheck: GONE means the check
                    // just found a connection.
                    if (errorConst.getVisibility() == View.GONE) {
                        // Restarting with getIntent() reuses the extras this screen was opened
                        // with. finish() removes the old instance, so Back does not return to it.
                        startActivity(getIntent());
                        finish();
                    }
                }
            });
        }
    }
}
