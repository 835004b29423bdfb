/*
 * Serves as the teacher's home screen. It shows the name and role saved at login and offers three
 * entries: a floating button to add an evaluation, a card for history and a card for the student
 * list. A network check at creation shows these entries when online and hides them behind an
 * offline panel otherwise. The toolbar menu opens settings, a logout dialog or help, and back
 * opens an exit dialog.
 */
package cnd.android.hidayatullah.guru.activity;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.ExitDialog;
import cnd.android.hidayatullah.HelpActivity;
import cnd.android.hidayatullah.LogoutDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.SettingActivity;
import cnd.android.hidayatullah.guru.preference.AppPreference;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private AppPreference appPreference;
    FloatingActionButton fbadd;
    CardView cv, cshow;
    private TextView name, role;

    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    RecyclerView rvAspek;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppPreference is built before super.onCreate but is only read after setContentView, to
        // fill the name and role labels.
        appPreference = new AppPreference(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);

        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        name = findViewById(R.id.tv_nama);
        role = findViewById(R.id.tv_role);
        name.setText(appPreference.getNama());
        // The role label shows the raw stored string, such as "guru", exactly as the login screen
        // saved it.
        role.setText(appPreference.getRole());

        toolbar = findViewById(R.id.toolbar);
        fbadd = findViewById(R.id.fbadd);
        cv = findViewById(R.id.card_tahfidz);
        cshow = findViewById(R.id.card_show);

        // Runs once at creation; afterwards only the offline panel's retry button repeats it, so
        // losing the connection later does not hide the entries.
        checkNetworkStatus();

        setSupportActionBar(toolbar);

        fbadd.setOnClickListener(this);
        cv.setOnClickListener(this);
        cshow.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu1:
                Intent sett = new Intent(this, SettingActivity.class);
                startActivity(sett);
                break;
            case R.id.menu2:
                openDialog();
                break;
            case R.id.menu3:
                Intent help = new Intent(this, HelpActivity.class);
                startActivity(help);
                break;
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void openDialog() {
        LogoutDialog inputDialog = new LogoutDialog();
        inputDialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    @Override
    public void onBackPressed() {
        // Back opens an exit confirmation instead of closing the screen; super is not called.
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.show(getSupportFragmentManager(), "Exit Dialog");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.fbadd:
                Intent intent = new Intent(this, AddEvaluasiActivity.class);
                // Each launch sends its own EXTRA_CODE, 100 here and 102 for the student list;
                // ListSiswaActivity passes its value to SiswaAdapter unchanged.
                intent.putExtra("EXTRA_CODE",100);
                startActivity(intent);
                break;

            case R.id.card_tahfidz:
                Intent hist = new Intent(this, HistoryActivity.class);
                startActivity(hist);
                break;

            case R.id.card_show:
                Intent showPage = new Intent(this, ListSiswaActivity.class);
                showPage.putExtra("EXTRA_CODE",102);
                startActivity(showPage);
                break;
        }
    }

    /**
     * When online, hides the panel and shows the add button and both cards. When offline, hides
     * them, using the FAB's own hide call, and shows the panel, whose retry button runs this check
     * again and restores the entries once connected.
     */
    private void checkNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo nf = cm.getActiveNetworkInfo();

        if (nf != null && nf.isConnected()){
            errorConst.setVisibility(View.GONE);
            fbadd.show();
            cshow.setVisibility(View.VISIBLE);
            cv.setVisibility(View.VISIBLE);
        }else {
            fbadd.hide();
            cshow.setVisibility(View.GONE);
            cv.setVisibility(View.GONE);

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
}
