/*
 * Starts one of three entry flows after the user picks a date and, for the murobbi role, a group.
 * The EXTRA_CODE of the launching intent decides the target: 100 opens ListSiswaActivity, 200
 * opens SiswaMurobbiActivity with the chosen group's id, and 300 opens
 * FormPenghubungRumahActivity. Each flow gets the date as a "year-month-day" string. onCreate
 * shows today's date, checks connectivity and, for the murobbi role, fetches the groups into
 * getKelompokList and the spinner in the same order. The date fields and the group list are state
 * shared by onCreate, the network callback and the click handler, and the options menu leads to
 * settings, logout and help.
 */
package cnd.android.hidayatullah.guru.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cnd.android.hidayatullah.HelpActivity;
import cnd.android.hidayatullah.LogoutDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.SettingActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.murobbi.activity.MainMurobbiActivity;
import cnd.android.hidayatullah.murobbi.activity.SiswaMurobbiActivity;
import cnd.android.hidayatullah.murobbi.item.GetKelompok;
import cnd.android.hidayatullah.murobbi.response.ResponseKelompok;
import cnd.android.hidayatullah.ortu.activity.FormPenghubungRumahActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEvaluasiActivity extends AppCompatActivity implements View.OnClickListener {
    TextView cari_tgl;
    Button btn_lanjut;
    String date;
    DatePickerDialog.OnDateSetListener dateSetListener;
    DatePickerDialog dialog;
    /**
     * These hold the last chosen date with a 1-based month, so the picker reopens on the current
     * choice.
     */
    int temp_year,temp_month,temp_day;
    /**
     * This is the flow code from EXTRA_CODE. It is 0 when the extra is absent, and then Lanjut
     * does nothing.
     */
    private int code;
    private AppPreference appPreference;
    private ApiInterface apiInterface;
    Toolbar toolbar;
    TextView tvPilKelompok;
    Spinner spinnerKel;
    private long selected;
    private GetKelompok getKelompok;
    /**
     * The list starts empty so the code-200 check works before or without a group response. Each
     * successful response replaces it rather than appending to it.
     */
    private List<GetKelompok> getKelompokList = new ArrayList<>();
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_evaluasi);
        Intent i = getIntent();
        code = i.getIntExtra("EXTRA_CODE",0);

        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        appPreference  = new AppPreference(this);

        toolbar  = findViewById(R.id.include);
        cari_tgl = findViewById(R.id.cari_tgl);
        btn_lanjut = findViewById(R.id.btn_lanjut);
        tvPilKelompok = findViewById(R.id.tvPilKelompok);
        spinnerKel     = findViewById(R.id.spinnerKelompok);
        // The check runs only after the error views and btn_lanjut are found, since it sets their
        // visibility and text.
        checkNetworkStatus();
        setSupportActionBar(toolbar);

        Calendar calendar = Calendar.getInstance();
        temp_year = calendar.get(Calendar.YEAR);
        temp_month = calendar.get(Calendar.MONTH);
        temp_day = calendar.get(Calendar.DATE);
        // Calendar months count from 0, so March is 2 here and becomes 3. The parts are not
        // zero-padded, so March 5 gives a date ending in "-3-5".
        temp_month += 1;
        date = temp_year + "-" + temp_month + "-" + temp_day;
        cari_tgl.setText(date);

        // Only the murobbi role shows and fills the group chooser; for other roles the views keep
        // the state the layout gives them.
        if (appPreference.getRole().equals("murobbi")) {

            String token = appPreference.getToken();
            String thnId = appPreference.getTahunId();
            int pegawaiId = appPreference.getPegawaiId();
            tvPilKelompok.setVisibility(View.VISIBLE);
            spinnerKel.setVisibility(View.VISIBLE);
            apiInterface.getKelompok(token,thnId,pegawaiId)
                .enqueue(new Callback<ResponseKelompok>() {
                    @Override
                    public void onResponse(Call<ResponseKelompok> call, Response<ResponseKelompok> response) {
                        if (!response.isSuccessful()) {
                            Toast.makeText(AddEvaluasiActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<String> rombel = new ArrayList<>();

                        // The response list becomes the shared list that onClick indexes, so its
                        // order must match the spinner labels built below.
                        getKelompokList = response.body().getData();
                        // With no group, the error panel replaces Lanjut, and its button is
                        // rebound to go back to MainMurobbiActivity instead of retrying.
                        if(getKelompokList.size() == 0 ) {
                            errorConst.setVisibility(View.VISIBLE);
                            btn_lanjut.setVisibility(View.GONE);
                            errorTitle.setText("Maaf...");
                            errorMassage.setText("Anda Belum Terdaftar Pada Kelompok Manapun Anda Tidak Dapat Mengisi Buku Prestasi");
                            btnReload.setText("KEMBALI");
                            btnReload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(AddEvaluasiActivity.this,MainMurobbiActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                        }else {
                            // One label per group, its rombel, is added in list order, so label
                            // position equals list index.
                            for (int i = 0; i < getKelompokList.size(); i++) {
                                getKelompok = getKelompokList.get(i);
                                rombel.add(getKelompok.getRombel());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(AddEvaluasiActivity.this, android.R.layout.simple_spinner_item, rombel);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerKel.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseKelompok> call, Throwable t) {
                        // Failure is logged and told. The spinner stays without items and the list
                        // keeps its previous contents.
                        Log.d("AddEvaluasiActivity", "onFailure: "+t);
                        Toast.makeText(AddEvaluasiActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    }
                });
        }
        cari_tgl.setOnClickListener(this);
        btn_lanjut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lanjut:
                // Codes other than 100, 200 and 300 match no branch, so the click starts nothing.
                if (code == 100) {
                    Intent intent = new Intent(this, ListSiswaActivity.class);
                    intent.putExtra("EXTRA_DATE", date);
                    intent.putExtra("EXTRA_CODE",code);
                    startActivity(intent);
                } else if(code == 200) {

                    // Without a loaded group there is nothing to pick.
                    if (getKelompokList.isEmpty()) {
                        Toast.makeText(this, "Kelompok wajib dipilih", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // ArrayAdapter reports an item's position as its id, so the selected id is an
                    // index into getKelompokList. Picking the second label gives 1 and so the
                    // second group's id.
                    selected = spinnerKel.getSelectedItemId();
                    id = getKelompokList.get((int) selected).getId();

                    Intent intent = new Intent(this, SiswaMurobbiActivity.class);
                    intent.putExtra("EXTRA_DATE", date);
                    Log.d("add", "onClick: "+id);
                    intent.putExtra("EXTRA_MUROBBIID", id);
                    intent.putExtra("EXTRA_CODESHOW", code);
                    startActivity(intent);
                }else if(code == 300) {
                    Intent intent = new Intent(this, FormPenghubungRumahActivity.class);
                    intent.putExtra("EXTRA_DATE", date);
                    startActivity(intent);
                }
                break;

            case R.id.cari_tgl:
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker also gives a zero-based month. It is raised to 1-based both
                        // for the text and for temp_month.
                        month += 1;
                        date = year + "-" + (month) + "-" + dayOfMonth;
                        cari_tgl.setText(date);

                        temp_year = year;
                        temp_day = dayOfMonth;
                        temp_month = month;
                    }
                };
                // temp_month is stored 1-based, so one is subtracted before the picker gets it.
                dialog = new DatePickerDialog(AddEvaluasiActivity.this, dateSetListener, temp_year, temp_month - 1, temp_day);
                dialog.show();
                break;
        }
    }

    // option menu option
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu1 :
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.menu2 :
                openDialog();
                break;
            case R.id.menu3:
                Intent i = new Intent(this, HelpActivity.class);
                startActivity(i);
                break;
        }

        // Items handled above still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    // memanggil fragment dialog
    private void openDialog() {
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.show(getSupportFragmentManager(),"Logout Dialog");
    }

    /**
     * Each call decides once from the active network info, and a null info counts as offline.
     * Online hides the error panel and shows Lanjut, while offline does the reverse and fills in
     * the offline message.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo  != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
            btn_lanjut.setVisibility(View.VISIBLE);
        } else {
            errorConst.setVisibility(View.VISIBLE);
            btn_lanjut.setVisibility(View.GONE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // Retry reruns this check. On success the panel is hidden and Lanjut comes back; a
            // murobbi's screen opens anew so that the group request from onCreate is resent.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                    if (errorConst.getVisibility() == View.GONE && appPreference.getRole().equals("murobbi")) {
                        // Restarting with the same intent keeps EXTRA_CODE, so the new screen runs
                        // the same flow.
                        startActivity(getIntent());
                        finish();
                    }
                }
            });
        }
    }
}
