/*
 * Home screen for a logged-in murobbi. It shows the saved name and role from AppPreference and
 * offers three entries. The card_show_murobbi card opens KelompokMurobbiActivity, the
 * card_prestasi card opens HistoryMurobbiActivity, and the floating button opens
 * AddEvaluasiActivity with EXTRA_CODE set to 200. While offline the three entries are hidden and
 * the error panel with a retry button is shown instead. Back opens an exit dialog, and the options
 * menu leads to settings, help or logout.
 */
package cnd.android.hidayatullah.murobbi.activity;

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
import cnd.android.hidayatullah.guru.preference.AppPreference;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainMurobbiActivity extends AppCompatActivity implements View.OnClickListener{

    CardView cvShow, cvPrestasi;
    private TextView name, role;
    private AppPreference appPreference;
    Toolbar toolbar;
    FloatingActionButton fbadd;

    //business for network indicator
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage;
    private Button btnReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppPreference needs only the context, so it can be created before super.onCreate. It is
        // first read when the name and role are filled in.
        appPreference = new AppPreference(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_murobbi);

        //business for network indicator
        errorConst = findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        cvShow = findViewById(R.id.card_show_murobbi);
        name = findViewById(R.id.tv_nama);
        role = findViewById(R.id.tv_role);

        // Name and role are the values stored at login.
        name.setText(appPreference.getNama());
        role.setText(appPreference.getRole());

        toolbar = findViewById(R.id.toolbar);
        fbadd = findViewById(R.id.fbaddprestasi);
        cvPrestasi = findViewById(R.id.card_prestasi);

        // The check runs before the click listeners are set. Offline, it hides the very views
        // those listeners belong to, so none of them can be tapped.
        checkNetworkStatus();
        setSupportActionBar(toolbar);
        fbadd.setOnClickListener(this);
        cvPrestasi.setOnClickListener(this);
        cvShow.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.show(getSupportFragmentManager(), "Exit Dialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    private void openDialog() {
        LogoutDialog dialog = new LogoutDialog();
        dialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.card_show_murobbi:
                Intent i = new Intent(this, KelompokMurobbiActivity.class);
                startActivity(i);
                break;
            case R.id.fbaddprestasi:
                Intent i1 = new Intent(MainMurobbiActivity.this, AddEvaluasiActivity.class);
                // The floating button passes EXTRA_CODE with the value 200 to AddEvaluasiActivity.
                i1.putExtra("EXTRA_CODE", 200);
                startActivity(i1);
                break;
            case R.id.card_prestasi:
                Intent i2 = new Intent(MainMurobbiActivity.this, HistoryMurobbiActivity.class);
                startActivity(i2);
                break;
        }
    }

    private void checkNetworkStatus(){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Being online restores all three entries, so a retry after reconnecting brings them back
        // without restarting the screen.
        if (networkInfo != null && networkInfo.isConnected()){
            errorConst.setVisibility(View.GONE);
            fbadd.show();
            cvShow.setVisibility(View.VISIBLE);
            cvPrestasi.setVisibility(View.VISIBLE);
        }else {
            // hide() and show() on the floating button change its visibility with the library's
            // animation.
            fbadd.hide();
            cvPrestasi.setVisibility(View.GONE);
            cvShow.setVisibility(View.GONE);
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // The listener is replaced on each offline result. Retry keeps rechecking and toggling
            // the entries until a connection is found.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                }
            });
        }
    }
}
