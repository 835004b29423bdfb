/*
 * Signs in one of three roles, teacher, parent or mentor, as chosen in a role spinner, and saves
 * the session so later screens can call the server. At creation the role list comes from a string
 * array, a saved session skips straight to that role's home screen, and the school-year list is
 * fetched to fill a second spinner. Pressing login checks that a year list exists and that both
 * fields are filled. It then sends the credentials, with the chosen year's id, to one of two login
 * endpoints depending on role. A successful reply stores the bearer token, year id, user id, name
 * and role-specific ids in AppPreference and opens the matching home screen.
 */
package cnd.android.hidayatullah.guru.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cnd.android.hidayatullah.ExitDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.TahunAjaran;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseLogin;
import cnd.android.hidayatullah.guru.response.ResponseTahunAjaran;
import cnd.android.hidayatullah.murobbi.activity.MainMurobbiActivity;
import cnd.android.hidayatullah.ortu.activity.HomeOrtuActivity;
import cnd.android.hidayatullah.ortu.response.ResponseLoginOrtu;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginGuruActivity extends AppCompatActivity implements View.OnClickListener {

    private ApiInterface apiInterface;
    Spinner spinnerRole;
    EditText et_email, et_pass;
    Button btnlog;
    TextView tvEmail;
    /**
     * Holds the year objects in the same order as the labels in the year spinner, so a spinner
     * position indexes into it; it stays empty until a year reply succeeds.
     */
    private ArrayList<TahunAjaran> tahunAjaran = new ArrayList<>();
    private ArrayList<String> arrRole = new ArrayList<>();

    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    private AppPreference appPreference;
    Spinner spinner;
    final String FIELD_REQUIRED = "Field tidak boleh kosong";
    /**
     * Set only by the role spinner's listener, to "guru", "orangtua" or "murobbi"; the same string
     * is sent to the server and saved as the session role.
     */
    private String role;
    ProgressBar pbLoad;

    private long backPressedTime;
    /**
     * Set on the first failed year request and never cleared, so the automatic retry in
     * loadTahunAjaran happens at most once per activity instance; the offline panel's retry button
     * is not limited by it.
     */
    private boolean yearRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guru);

        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);

        appPreference = new AppPreference(this);

        tvEmail = findViewById(R.id.tvEmail);
        btnlog = findViewById(R.id.btn_loginGuru);
        spinner = findViewById(R.id.spinnerthn);
        et_email = findViewById(R.id.et_username_guru);
        et_pass = findViewById(R.id.et_pasword_guru);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);
        spinnerRole = findViewById(R.id.spinnerRole);
        pbLoad = findViewById(R.id.pbLoading);
        pbLoad.setVisibility(View.INVISIBLE);

        // The resource array is copied into arrRole for the adapter. Positions 0, 1 and anything
        // above map to roles in selectedItemRole, so the array's order must match that mapping.
        String[] roles = getResources().getStringArray(R.array.list_role);
        for (int i = 0; i< roles.length;i++){
            arrRole.add(roles[i] );
        }
        ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, arrRole);
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRole.setAdapter(roleAdapter);
        selectedItemRole();


        // A saved login is routed by its stored role, and an unknown role leaves the user on this
        // screen. finish() does not return from onCreate, so the API client setup, the network
        // check and the year request below still run in every case.
        if (appPreference.getIsUserLogin()) {
            if (appPreference.getRole().equals("guru")){
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (appPreference.getRole().equals("orangtua")){
                startActivity(new Intent(this, HomeOrtuActivity.class));
                finish();
            } else if (appPreference.getRole().equals("murobbi")){
                startActivity(new Intent(this, MainMurobbiActivity.class));
                finish();
            }
        }
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // When online, checkNetworkStatus already requests the year list and the next line
        // requests it again. Each successful reply rebuilds the year spinner, so the later one
        // simply replaces the earlier one.
        checkNetworkStatus();
        loadTahunAjaran();

        btnlog.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by an exit confirmation dialog; super is not called, so back alone does
        // not close the activity.
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.show(getSupportFragmentManager(),"Exit Dialog");
    }

    private void selectedItemRole() {
        spinnerRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is teacher, 1 is parent and every other position is mentor. Parents
                // log in with a student number, so the field switches to numeric input; the other
                // two roles use an email.
                if (position == 0){
                    role = "guru";
                    tvEmail.setText("EMAIL");
                    et_email.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_email.setHint("guru@email.com");

                }else if (position == 1){
                    role = "orangtua";
                    tvEmail.setText("NIS");
                    et_email.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_email.setHint("1234xxx");
                }else {
                    role = "murobbi";
                    tvEmail.setText("EMAIL");
                    et_email.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_email.setHint("murobbi@email.com");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
    }

    private void loadTahunAjaran(){
        apiInterface.getTahunAjaran()
                .enqueue(new Callback<ResponseTahunAjaran>() {
                    @Override
                    public void onResponse(Call<ResponseTahunAjaran> call, Response<ResponseTahunAjaran> response) {
                        // A non-2xx reply shows the code and leaves the year list and spinner
                        // unchanged; if no earlier reply succeeded, login then stops at the
                        // empty-list check.
                        if (!response.isSuccessful()) {
                            Toast.makeText(LoginGuruActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tahunAjaran = response.body().getData();

                        ArrayList<String> arrInputTahun = new ArrayList<>();
                        for (int i = 0; i<tahunAjaran.size();i++){
                            TahunAjaran data = tahunAjaran.get(i);

                            String status;
                            // Only the exact status "0" counts as inactive, and any other value,
                            // such as "1", is labelled active. A year whose tahun is T and whose
                            // status is "0" appears as "T - Tidak Aktif".
                            if (data.getStatus().equals("0")){
                                status = "Tidak Aktif";
                            }else {
                                status = "Aktif";
                            }

                            arrInputTahun.add(data.getTahun() + " - " + status);
                        }
                        ArrayAdapter<String> tahunAdapter = new ArrayAdapter<>(LoginGuruActivity.this,
                                android.R.layout.simple_spinner_item, arrInputTahun);
                        tahunAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(tahunAdapter);

                    }

                    @Override
                    public void onFailure(Call<ResponseTahunAjaran> call, Throwable t) {
                        Log.d("FAIL", "onFailure: " + t);
                        // On the first failure the network check runs again. If the device is
                        // still connected, that check requests the year list once more; otherwise
                        // the offline panel is shown.
                        if (!yearRetried) {
                            yearRetried = true;
                            checkNetworkStatus();
                        }
                    }
                });
    }

    /**
     * When online, hides the error panel and requests the year list. When offline, shows the
     * offline message and wires the retry button to run this check again, which fetches the years
     * once the device is connected.
     */
    private void checkNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo nf = cm.getActiveNetworkInfo();

        if (nf != null && nf.isConnected()){
            errorConst.setVisibility(View.GONE);
            loadTahunAjaran();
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

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_loginGuru) {

            // The button is hidden and the progress bar shown before validation, so every early
            // return below restores both, and each network callback does the same on reply or
            // failure.
            pbLoad.setVisibility(View.VISIBLE);
            btnlog.setVisibility(View.GONE);
            String username = et_email.getText().toString();
            String password = et_pass.getText().toString();


            // Without a loaded year list there is no year to send.
            if (tahunAjaran.isEmpty()) {
                Toast.makeText(this, "Tahun ajaran wajib dipilih", Toast.LENGTH_SHORT).show();
                pbLoad.setVisibility(View.INVISIBLE);
                btnlog.setVisibility(View.VISIBLE);
                return;
            }
            // ArrayAdapter reports an item's position as its id, so this is the index of the
            // chosen label. Because the labels were added in the order of tahunAjaran, the same
            // index picks that year's id.
            int filterTahun = (int) spinner.getSelectedItemId();
            int tahun_id = tahunAjaran.get(filterTahun).getId();

            // Checks run in the order year, username, password, and only the first missing one is
            // flagged.
            if (TextUtils.isEmpty(username)) {
                et_email.setError(FIELD_REQUIRED);
                pbLoad.setVisibility(View.INVISIBLE);
                btnlog.setVisibility(View.VISIBLE);
                return;
            }
            if (TextUtils.isEmpty(password)){
                et_pass.setError(FIELD_REQUIRED);
                pbLoad.setVisibility(View.INVISIBLE);
                btnlog.setVisibility(View.VISIBLE);
                return;
            }
            // The two role checks are separate ifs, but role holds one value, so at most one login
            // request is sent; teacher and mentor share one endpoint and reply type.
            if (role.equals("guru") || role.equals("murobbi")){
                // The password field is cleared before the request, so the user must type it again
                // after any failure.
                et_pass.setText("");
                apiInterface.login(username, password, tahun_id, role).enqueue(new Callback<ResponseLogin>() {
                    @Override
                    public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                        pbLoad.setVisibility(View.INVISIBLE);
                        btnlog.setVisibility(View.VISIBLE);
                        // A 404 is treated as wrong credentials and any other error code as a
                        // failed login. A success goes on to read the body.
                        if (response.code() == 404){
                            Toast.makeText(getApplicationContext(), "email atau password salah", Toast.LENGTH_SHORT).show();
                        } else if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Gagal login (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        } else {
                            // The token is stored with its "Bearer " prefix, ready to send as is;
                            // ListSiswaActivity passes it straight to getSiswa along with the
                            // stored year id and staff id.
                            String token = "Bearer " +response.body().getSuccess().getToken();
                            String emails = response.body().getLogin().getEmail();
                            String tahun = response.body().getLogin().getTahun_id();
                            int userId = response.body().getLogin().getUser_id();
                            int pegawaiId = response.body().getLogin().getPegawaiId();
                            String nama = response.body().getLogin().getNama();

                            appPreference.setEmail(emails);
                            appPreference.setIsUserLogin(true);
                            appPreference.setToken(token);
                            // The year id saved is the string the server returned, not the
                            // spinner's choice; ListSiswaActivity later parses it with
                            // Integer.parseInt.
                            appPreference.setTahunId(tahun);
                            appPreference.setUserId(userId);
                            appPreference.setRole(role);
                            appPreference.setPegawaiId(pegawaiId);
                            appPreference.setNama(nama);
                            Toast.makeText(LoginGuruActivity.this, "rolenya adalah "+ role, Toast.LENGTH_SHORT).show();

                            // role was already checked to be "guru" or "murobbi", so the else
                            // branch opens the mentor home. finish() takes the login screen off
                            // the back stack.
                            if (role.equals("guru")) {
                                Intent intent = new Intent(LoginGuruActivity.this, MainActivity.class);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), "Berhasil Login", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Intent intent = new Intent(LoginGuruActivity.this, MainMurobbiActivity.class);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), "Berhasil Login", Toast.LENGTH_SHORT).show();
                                finish();
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLogin> call, Throwable t) {
                        pbLoad.setVisibility(View.INVISIBLE);
                        btnlog.setVisibility(View.VISIBLE);
                        // Shows the Throwable's toString, which gives its class name and message.
                        Toast.makeText(LoginGuruActivity.this, ""+t, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Parents use loginOrtu with the student number in place of an email, so here a 404
            // means a wrong student number or password.
            if (role.equals("orangtua")) {
                et_pass.setText("");
                apiInterface.loginOrtu(username, password, tahun_id,role).enqueue(new Callback<ResponseLoginOrtu>() {
                    @Override
                    public void onResponse(Call<ResponseLoginOrtu> call, Response<ResponseLoginOrtu> response) {
                        pbLoad.setVisibility(View.INVISIBLE);
                        btnlog.setVisibility(View.VISIBLE);
                        if (response.code() == 404){
                            Toast.makeText(getApplicationContext(), "nis atau password salah", Toast.LENGTH_SHORT).show();
                        } else if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Gagal login (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        }else {
                            // The parent session stores the student id instead of an email and
                            // staff id; the token gets the same "Bearer " prefix as in the staff
                            // branch.
                            String token = "Bearer " +response.body().getSuccess().getToken();
                            int siswaId = response.body().getData().getSiswaId();
                            String tahun = response.body().getData().getTahunId();
                            int userId = response.body().getData().getUserId();
                            String nama = response.body().getData().getNama();

                            appPreference.setSiswaId(siswaId);
                            appPreference.setIsUserLogin(true);
                            appPreference.setToken(token);
                            appPreference.setTahunId(tahun);
                            appPreference.setUserId(userId);
                            appPreference.setRole(role);
                            appPreference.setNama(nama);

                            Intent intent = new Intent(LoginGuruActivity.this, HomeOrtuActivity.class);
                            Toast.makeText(getApplicationContext(), "Berhasil Login", Toast.LENGTH_SHORT).show();
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLoginOrtu> call, Throwable t) {
                        pbLoad.setVisibility(View.INVISIBLE);
                        btnlog.setVisibility(View.VISIBLE);
                        Toast.makeText(LoginGuruActivity.this, ""+t, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
