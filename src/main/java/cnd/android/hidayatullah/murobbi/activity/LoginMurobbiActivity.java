/*
 * Logs a murobbi in. It loads the academic years into a spinner. On the login button it checks the
 * inputs and sends the email, password, the chosen year's id and the fixed role "murobbi". A
 * successful reply is stored in AppPreference and leads to MainMurobbiActivity. The year list
 * tahunAjaran and the spinner labels are built in the same order, which lets the spinner's
 * selected id index the list. When offline, a panel appears whose retry runs the check again and
 * reloads the years once online; two text links switch to the parent and teacher login screens.
 */
package cnd.android.hidayatullah.murobbi.activity;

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
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.TahunAjaran;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseLogin;
import cnd.android.hidayatullah.guru.response.ResponseTahunAjaran;
import cnd.android.hidayatullah.ortu.activity.LoginOrtuActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginMurobbiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The email and password fields are held as TextView, which is enough for getText and
     * setError.
     */
    TextView tvOrtu, tvGuru, et_email, et_pass;
    Spinner spinner;
    Button btnlog;

    //appPreference
    private AppPreference appPreference;

    private ApiInterface apiInterface;

    //input tahun ajaran
    private ArrayList<TahunAjaran> tahunAjaran = new ArrayList<>();
    /**
     * Sent with the login request and saved as the session role. The auto-login check in onCreate
     * compares against this same string.
     */
    private String role = "murobbi";
    /**
     * Limits the automatic retry after a failed year request to one per activity instance.
     */
    private boolean yearRetried;

    //business for network indicator
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    //message
    final String FIELD_REQUIRED = "Field tidak boleh kosong";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_murobbi);

        //business for network indicator
        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);

        appPreference = new AppPreference(this);
        tvOrtu = findViewById(R.id.logOrtu);
        tvGuru = findViewById(R.id.logGuru);
        btnlog = findViewById(R.id.btn_loginMurobbi);
        spinner = findViewById(R.id.spinnerthn);
        et_email = findViewById(R.id.et_username_murobbi);
        et_pass = findViewById(R.id.et_pasword_murobbi);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        // A saved murobbi session opens the main screen at once. A session saved under another
        // role leaves the user on this form. getRole must not return null here, because equals is
        // called on it.
        if (appPreference.getIsUserLogin() && appPreference.getRole().equals("murobbi")){
            startActivity(new Intent(this, MainMurobbiActivity.class));
        }

        // The API interface must exist before checkNetworkStatus and loadTahunAjaran, because both
        // send requests through it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        checkNetworkStatus();
        loadTahunAjaran();

        tvGuru.setOnClickListener(this);
        tvOrtu.setOnClickListener(this);
        btnlog.setOnClickListener(this);
    }

    private void loadTahunAjaran(){
        Call<ResponseTahunAjaran> call = apiInterface.getTahunAjaran();
        call.enqueue(new Callback<ResponseTahunAjaran>() {
            @Override
            public void onResponse(Call<ResponseTahunAjaran> call, Response<ResponseTahunAjaran> response) {
                // A non-2xx reply leaves tahunAjaran and the spinner as they were. If no list has
                // loaded yet, login stays blocked by the empty-list guard.
                if (!response.isSuccessful()) {
                    Toast.makeText(LoginMurobbiActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server list replaces the old one. The labels below are built from it index
                // by index, so position n in the spinner is element n here.
                tahunAjaran = response.body().getData();

                List<String> tahunAjarans = new ArrayList<>();

                for (int i = 0; i < tahunAjaran.size(); i++) {
                    TahunAjaran ajaran = tahunAjaran.get(i);
                    // Each label joins the year and its status with " - ".
                    tahunAjarans.add(ajaran.getTahun() + " - " +  ajaran.getStatus());
                }


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(LoginMurobbiActivity.this, android.R.layout.simple_spinner_item, tahunAjarans);
                // The dropdown uses its own row layout, separate from the closed spinner's row.
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

            }

            @Override
            public void onFailure(Call<ResponseTahunAjaran> call, Throwable t) {
                Log.d("FAIL", "onFailure: " + t);
                // The first failure leads to one more request through checkNetworkStatus while
                // the device still reports a connection.
                if (!yearRetried) {
                    yearRetried = true;
                    checkNetworkStatus();
                }
            }
        });
    }

    private void checkNetworkStatus(){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // When online, the panel is hidden and the year list is requested again.
        if (networkInfo != null && networkInfo.isConnected()){
            errorConst.setVisibility(View.GONE);
            loadTahunAjaran();
        }else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // A new listener replaces the old one on each offline result. Retry therefore keeps
            // rechecking until a connection is found.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both role links finish this screen, so Back from the other login screen does not return
        // here.
        switch (v.getId()){
            case R.id.logOrtu:
                startActivity(new Intent(this, LoginOrtuActivity.class));
                finish();
                break;
            case R.id.logGuru:
                startActivity(new Intent(this, LoginGuruActivity.class));
                finish();
                break;
            case R.id.btn_loginMurobbi:
                String email = et_email.getText().toString();
                String pass = et_pass.getText().toString();
                // Without a loaded year list there is no year to send.
                if (tahunAjaran.isEmpty()) {
                    Toast.makeText(this, "Tahun ajaran wajib dipilih", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For an ArrayAdapter the item id equals the position. Picking the third label
                // gives id 2, so tahunAjaran.get(2) is the year that label was built from.
                int id = (int) spinner.getSelectedItemId();
                int tahunId = tahunAjaran.get(id).getId();

                // The fields are checked one at a time after the year guard. An empty email
                // returns before the password is looked at, so only one error shows at once.
                if (TextUtils.isEmpty(email)){
                    et_email.setError(FIELD_REQUIRED);
                    return;
                }

                if (TextUtils.isEmpty(pass)){
                    et_pass.setError(FIELD_REQUIRED);
                    return;
                }


                Log.d("loginmurobbi", "onClick: " + role);

                // The year goes out as the int id of the chosen TahunAjaran, together with the
                // fixed role.
                Call<ResponseLogin> call = apiInterface.login(email, pass,tahunId,role);
                call.enqueue(new Callback<ResponseLogin>() {
                    @Override
                    public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                        // 404 is treated as wrong credentials and any other error code as a
                        // failed login. A success reads the body.
                        if (response.code() == 404){
                            Toast.makeText(getApplicationContext(), "email atau password salah", Toast.LENGTH_SHORT).show();

                        } else if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Gagal login (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        }else {

                            // The token is stored with the "Bearer " prefix, so later screens pass
                            // getToken() straight into their API calls.
                            String token ="Bearer " + response.body().getSuccess().getToken();
                            String email = response.body().getLogin().getEmail();
                            // The year id saved for the session comes from the reply as a string,
                            // not from the spinner. This is the value later screens send.
                            String tahunId = response.body().getLogin().getTahun_id();
                            int userId = response.body().getLogin().getUser_id();
                            int pegawaiId = response.body().getLogin().getPegawaiId();

                            // All session values are written before MainMurobbiActivity starts,
                            // because that screen reads the name and role from AppPreference.
                            appPreference.setEmail(email);
                            appPreference.setIsUserLogin(true);
                            appPreference.setToken(token);
                            appPreference.setTahunId(tahunId);
                            appPreference.setUserId(userId);
                            appPreference.setRole(role);
                            appPreference.setPegawaiId(pegawaiId);
                            appPreference.setNama(response.body().getLogin().getNama());

                            Intent intent = new Intent(LoginMurobbiActivity.this, MainMurobbiActivity.class);
                            Toast.makeText(getApplicationContext(), "Berhasil Login", Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                            // Finishing means Back from the main screen does not reopen the form.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLogin> call, Throwable t) {
                        Log.d("onFailll", "onFailure: "+t);
                        // The toast shows the throwable's own text.
                        Toast.makeText(LoginMurobbiActivity.this, ""+t, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
        }
    }
}
