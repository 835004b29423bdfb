/*
 * Lets the user pick a date, shown as year-month-day, and passes it on to SiswaMurobbiActivity.
 * onCreate binds the views, checks connectivity and seeds the date from today. Tapping the date
 * opens a DatePickerDialog at the last chosen day. The continue button starts the next screen with
 * the date and a show code as extras. The options menu's logout entry resets the stored session
 * and returns to the login screen. While offline, the continue button is hidden and an error panel
 * with a retry button is shown.
 */
package cnd.android.hidayatullah.murobbi.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.activity.LoginGuruActivity;
import cnd.android.hidayatullah.guru.preference.AppPreference;

import java.util.Calendar;

public class AddDateMurobbiActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView cari_tgl;
    /**
     * These three fields hold the last chosen date; the month stays zero-based so it can be passed
     * straight back to DatePickerDialog.
     */
    int temp_day;
    int temp_month;
    int temp_year;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * The date text is not zero-padded: picker month 2 and day 7 end the text in "-3-7".
     */
    String date;
    Button btn_lanjut;
    private AppPreference appPreference;
    private ConstraintLayout errorConst;
    private Button btnReload;
    private TextView errorTitle, errorMassage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_date_murobbi);

        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        appPreference = new AppPreference(this);

        toolbar = findViewById(R.id.include);
        cari_tgl=findViewById(R.id.cari_tgl_murobbi);
        btn_lanjut=findViewById(R.id.btn_lanjut_murobbi);

        // Must run after btn_lanjut is found on the line above, because the check toggles that
        // button's visibility.
        checkNetworkStatus();

        setSupportActionBar(toolbar);

        // Seeding from the current date means the continue button works even if the user never
        // opens the picker.
        Calendar calendar=Calendar.getInstance();
        temp_year=calendar.get(Calendar.YEAR);
        temp_month=calendar.get(Calendar.MONTH);
        temp_day=calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based; the displayed date uses 1-12
        date=temp_year+"-"+(temp_month+1)+"-"+temp_day;
        cari_tgl.setText(date);
        cari_tgl.setOnClickListener(this);
        btn_lanjut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cari_tgl_murobbi:
                // A new listener is built on every tap; it overwrites the date text and the three
                // stored fields.
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker reports a zero-based month, so one is added for the text, as
                        // in onCreate.
                        month=month+1;
                        date=year+"-"+month+"-"+dayOfMonth;
                        cari_tgl.setText(date);
                        temp_year=year;
                        temp_day=dayOfMonth;
                        // Undoes the +1 so the next dialog reopens on the month that was just
                        // chosen.
                        temp_month=month-1;
                    }
                };
                DatePickerDialog dialog=new DatePickerDialog(this,dateSetListener,temp_year,temp_month,temp_day);
                dialog.show();
                break;

            case R.id.btn_lanjut_murobbi:
                Intent intent = new Intent(this,SiswaMurobbiActivity.class);
                // The receiving screen gets the same year-month-day string shown here, with 200
                // under EXTRA_CODESHOW.
                intent.putExtra("EXTRA_DATE", date);
                intent.putExtra("EXTRA_CODESHOW", 200);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout writes back the getters' defaults (false, "" and 0), so later reads look as if
        // nothing was stored; email, siswa id and name are not touched.
        if (item.getItemId() == R.id.menu2) {
            appPreference.setIsUserLogin(false);
            appPreference.setToken("");
            appPreference.setUserId(0);
            appPreference.setTahunId("");
            appPreference.setRole("");
            appPreference.setPegawaiId(0);
            Intent intent = new Intent(this, LoginGuruActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so pressing Back from the login screen does not
            // return here.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so null and disconnected
     * both lead to the offline branch.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
            btn_lanjut.setVisibility(View.VISIBLE);
        } else {
            errorConst.setVisibility(View.VISIBLE);
            btn_lanjut.setVisibility(View.GONE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // Retry simply reruns this check. Once a connection is found, the panel is hidden and
            // the continue button reappears; while still offline, a fresh listener replaces the
            // old one.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkNetworkStatus();
                }
            });
        }
    }
}
