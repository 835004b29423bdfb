/*
 * Parent login screen. onCreate first opens the home screen for the stored role if a user is
 * already logged in, then fills the academic-year spinner from the server. The login button
 * validates input and turns the chosen spinner position into a year id. It then sends the
 * credentials with role "orangtua" and, on success, stores the token and student data in
 * AppPreference before opening HomeOrtuActivity and finishing. The two text links switch to the
 * teacher or murobbi login screens and finish this one.
 */
package cnd.android.hidayatullah.ortu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.activity.LoginGuruActivity;
import cnd.android.hidayatullah.guru.activity.MainActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.TahunAjaran;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseTahunAjaran;
import cnd.android.hidayatullah.murobbi.activity.LoginMurobbiActivity;
import cnd.android.hidayatullah.murobbi.activity.MainMurobbiActivity;
import cnd.android.hidayatullah.ortu.response.ResponseLoginOrtu;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginOrtuActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvGuru, et_nis, et_pass,tvMurobbi;
    private String role;
    /**
     * Set by the first failed year request, so onFailure re-checks the network at most once for
     * the life of this activity.
     */
    private boolean yearRetried;
    Button btnlog;
    private ApiInterface apiInterface;
    Spinner spinner;
    private TextView errorTitle, errorMassage;
    /**
     * Replaced by each successful year response; its indexes match spinner positions, and onClick
     * relies on that.
     */
    private ArrayList<TahunAjaran>tahunAjaran = new ArrayList<>();
    private AppPreference appPreference;
    private Button btnReload;
    private ConstraintLayout errorConst;
    final String FIELD_REQUIRED = "Field tidak boleh kosong";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ortu);

        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);

        appPreference = new AppPreference(this);
        // Fixed to the parent role here and set again just before the login request.
        role = "orangtua";
        tvGuru = findViewById(R.id.logGuru);
        tvMurobbi = findViewById(R.id.logMurobbi);
        btnlog = findViewById(R.id.btn_loginOrtu);
        spinner = findViewById(R.id.spinnerthn);
        et_nis = findViewById(R.id.et_username_ortu);
        et_pass = findViewById(R.id.et_pasword_ortu);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        // Already logged in: open the home screen for the stored role
        if (appPreference.getIsUserLogin() && appPreference.getRole().equals("guru")) {
            Intent intent = new Intent(LoginOrtuActivity.this, MainActivity.class);
            startActivity(intent);
        }

        if (appPreference.getIsUserLogin() && appPreference.getRole().equals("orangtua")) {
            Intent intent = new Intent(LoginOrtuActivity.this, HomeOrtuActivity.class);
            startActivity(intent);
        }

        // None of these checks returns or finishes, so after a redirect onCreate still goes on to
        // the year loading below.
        if (appPreference.getIsUserLogin() && appPreference.getRole().equals("murobbi")) {
            Intent intent = new Intent(LoginOrtuActivity.this, MainMurobbiActivity.class);
            startActivity(intent);
        }

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // When online, checkNetworkStatus already calls loadTahunAjaran, and the next line calls
        // it too; the last success to arrive sets the spinner adapter.
        checkNetworkStatus();
        loadTahunAjaran();

        tvMurobbi.setOnClickListener(this);
        tvGuru.setOnClickListener(this);
        btnlog.setOnClickListener(this);

    }

    /**
     * Fetches the year list and shows each entry in the spinner as its year and status joined by "
     * - ".
     */
    private void loadTahunAjaran() {
        {
            apiInterface.getTahunAjaran().enqueue(new Callback<ResponseTahunAjaran>() {
                @Override
                public void onResponse(Call<ResponseTahunAjaran> call, Response<ResponseTahunAjaran> response) {
                    // A failed reply shows the HTTP code and leaves tahunAjaran and the spinner
                    // unchanged.
                    if (!response.isSuccessful()) {
                        Toast.makeText(LoginOrtuActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tahunAjaran = response.body().getData();
                    ArrayList<String>items = new ArrayList<>();
                    // Entries are added in list order, so spinner position i is tahunAjaran index
                    // i.
                    for (int i=0;i<tahunAjaran.size();i++) {
                        TahunAjaran item = tahunAjaran.get(i);
                        items.add(item.getTahun() + " - "+item.getStatus());
                    }
                    ArrayAdapter adapter = new ArrayAdapter(LoginOrtuActivity.this,android.R.layout.simple_spinner_item,items);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                }

                @Override
                public void onFailure(Call<ResponseTahunAjaran> call, Throwable t) {
                    Log.d("FAIL", "onFailure: " + t);
                    // The first failure re-checks the connection. If the device is still online
                    // this sends one more request.
                    if (!yearRetried) {
                        // The flag is set before checkNetworkStatus, so if the request that the
                        // check sends also fails, no further check follows.
                        yearRetried = true;
                        checkNetworkStatus();
                    }
                }
            });
        }
    }

    /**
     * Online: hides the panel and loads the years. Offline: shows the panel with a retry button
     * that re-runs this check, which loads the years once a connection is back.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
            loadTahunAjaran();

        } else {
            // Offline: show the error panel with a retry button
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_loginOrtu:
                String nis = et_nis.getText().toString();
                String pass = et_pass.getText().toString();
                // Without a loaded year list there is no year to send.
                if (tahunAjaran.isEmpty()) {
                    Toast.makeText(this, "Tahun ajaran wajib dipilih", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ArrayAdapter reports an item's position as its id, so the cast yields the
                // spinner position; for example, the third entry gives 2 and then
                // tahunAjaran.get(2).getId().
                int position = (int) spinner.getSelectedItemId();
                int tahun_id = tahunAjaran.get(position).getId();


                // NIS is checked before the password, so only one field shows FIELD_REQUIRED at a
                // time; both checks run after the year lookup.
                if (TextUtils.isEmpty(nis)) {
                    et_nis.setError(FIELD_REQUIRED);
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    et_pass.setError(FIELD_REQUIRED);
                    return;
                }

                role = "orangtua";
                apiInterface.loginOrtu(nis, pass, tahun_id, role).enqueue(new Callback<ResponseLoginOrtu>() {
                    @Override
                    public void onResponse(Call<ResponseLoginOrtu> call, Response<ResponseLoginOrtu> response) {
                        // 404 is treated as bad credentials and any other error status as a failed
                        // login. A success is read as the login body.
                        if (response.code() == 404) {
                            Toast.makeText(getApplicationContext(), "nis atau password salah", Toast.LENGTH_SHORT).show();
                        } else if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Gagal login (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        } else {
                            // The token is stored with the "Bearer " prefix (for example "abc"
                            // becomes "Bearer abc"), so later requests such as the history load
                            // pass it on unchanged.
                            String token = "Bearer " + response.body().getSuccess().getToken();
                            int siswaId = response.body().getData().getSiswaId();
                            // The year id is stored as the String the response returns, not as the
                            // int tahun_id that was sent.
                            String tahunId = response.body().getData().getTahunId();
                            int userId = response.body().getData().getUserId();
                            // All preferences are written before HomeOrtuActivity starts, because
                            // its onCreate reads the name and role and its show card reads the
                            // student id.
                            appPreference.setSiswaId(siswaId);
                            appPreference.setIsUserLogin(true);
                            appPreference.setToken(token);
                            appPreference.setTahunId(tahunId);
                            appPreference.setUserId(userId);
                            appPreference.setRole(role);
                            appPreference.setNama(response.body().getData().getNama());
                            Intent intent = new Intent(LoginOrtuActivity.this, HomeOrtuActivity.class);
                            Toast.makeText(getApplicationContext(), "Berhasil Login", Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                            // finish removes the login screen from the back stack once the home
                            // screen is opened.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLoginOrtu> call, Throwable t) {
                        Log.d("LoginOrtuActivity", "onFailure: " + t);
                        // The toast shows the throwable's toString, which is its class name plus
                        // any message.
                        Toast.makeText(LoginOrtuActivity.this, "" + t, Toast.LENGTH_SHORT).show();

                    }
                });

                break;
            case R.id.logGuru:
                // Switching to another login screen finishes this one, so Back from there does not
                // return here.
                Intent intent = new Intent(LoginOrtuActivity.this, LoginGuruActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.logMurobbi:
                Intent intent1 = new Intent(LoginOrtuActivity.this, LoginMurobbiActivity.class);
                startActivity(intent1);
                finish();
                break;


        }
    }


}
