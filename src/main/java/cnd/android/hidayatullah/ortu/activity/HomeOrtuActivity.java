/*
 * Parent home screen: shows the stored name and role and offers three entry points (the add
 * button, the show card and the history card), which onClick routes to other activities.
 * checkNetworkStatus shows those entry points when online, or hides them behind an error panel
 * whose retry button re-runs the check. Back opens an exit dialog, and the options menu opens
 * settings, the logout dialog or help.
 */
package cnd.android.hidayatullah.ortu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cnd.android.hidayatullah.ExitDialog;
import cnd.android.hidayatullah.HelpActivity;
import cnd.android.hidayatullah.LogoutDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.SettingActivity;
import cnd.android.hidayatullah.guru.activity.AddEvaluasiActivity;
import cnd.android.hidayatullah.guru.activity.SelectDateActivity;
import cnd.android.hidayatullah.guru.preference.AppPreference;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HomeOrtuActivity extends AppCompatActivity implements View.OnClickListener {
    CardView cvHistory, cvShow;
    FloatingActionButton fbadd;
    Toolbar toolbar;
    private TextView name, role;
    private TextView errorTitle, errorMassage;
    private Button btnReload;
    private ConstraintLayout errorConst;
    private AppPreference appPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ortu);
        // Must be created before the name and role lookups below, which read from it.
        appPreference = new AppPreference(this);

        errorConst = findViewById(R.id.error);
        // The error panel starts hidden and is shown only by the offline branch of
        // checkNetworkStatus.
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);


        toolbar = findViewById(R.id.toolbar);
        fbadd = findViewById(R.id.fbadd_ortu);
        cvHistory = findViewById(R.id.card_tahfidz_ortu);
        cvShow = findViewById(R.id.card_show_ortu);
        name = findViewById(R.id.tv_nama);
        role = findViewById(R.id.tv_role);
        // Name and role are read only here, so values changed while this activity lives show up
        // only after it is recreated.
        name.setText(appPreference.getNama());
        role.setText(appPreference.getRole());

        // Must follow the lookups of fbadd, cvHistory and cvShow, because this check shows or
        // hides them.
        checkNetworkStatus();

        setSupportActionBar(toolbar);
        // One listener, this activity, serves all three views and tells them apart by view id in
        // onClick.
        fbadd.setOnClickListener(this);
        cvHistory.setOnClickListener(this);
        cvShow.setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

    /**
     * Does not call super, so Back never closes this screen directly; it only shows the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.show(getSupportFragmentManager(), "Exit Dialog");
    }

    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The online branch shows the button and both cards again, undoing the offline branch
        // after a retry that succeeds.
        if (networkInfo != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
            fbadd.show();
            cvShow.setVisibility(View.VISIBLE);
            cvHistory.setVisibility(View.VISIBLE);
        } else {
            // Offline: hide the menu cards and show the error panel with a retry button
            fbadd.hide();
            cvHistory.setVisibility(View.GONE);
            cvShow.setVisibility(View.GONE);
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // Each offline check sets a new listener that replaces the old one. A retry only
            // re-runs the check, because this screen has no data to reload.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu1 opens settings, menu2 the logout dialog and menu3 help, and the superclass result
        // is returned for every item.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbadd_ortu:
                Intent intent = new Intent(HomeOrtuActivity.this, AddEvaluasiActivity.class);
                // AddEvaluasiActivity gets only the fixed EXTRA_CODE value of 300; no student id
                // is sent with it.
                intent.putExtra("EXTRA_CODE", 300);
                startActivity(intent);
                break;
            case R.id.card_show_ortu:
                // The student id saved at login is passed to SelectDateActivity as EXTRA_SISWAID.
                int id = appPreference.getSiswaId();
                Intent intent1 = new Intent(this, SelectDateActivity.class);
                intent1.putExtra("EXTRA_SISWAID",id);
                startActivity(intent1);
                break;
            case R.id.card_tahfidz_ortu:
                // No extras are needed, because HistoryRumahActivity reads the token and student
                // id from preferences itself.
                Intent intent2 = new Intent(HomeOrtuActivity.this, HistoryRumahActivity.class);
                startActivity(intent2);
                break;

        }
    }


}
