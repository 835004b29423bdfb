/*
 * Form for a "rumah" penghubung entry, opened either to add a new entry or to edit a stored one,
 * as chosen by the EXTRA_INTENT extra. In both modes the sub-aspects are fetched into listAspek
 * and shown through an adapter whose tick callbacks go to setData, which keeps the ticked ids in
 * arrayId. Edit mode first loads the stored entry, seeds arrayId and the note from it, and only
 * then fetches the aspects. Submitting requires a non-empty arrayId and note, sends arrayId as
 * JSON to save or update, and on success returns to HomeOrtuActivity.
 */
package cnd.android.hidayatullah.ortu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cnd.android.hidayatullah.HelpActivity;
import cnd.android.hidayatullah.LogoutDialog;
import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.SettingActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.Aspek;
import cnd.android.hidayatullah.guru.item.EditPenghubungGuru;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekId;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseAspek;
import cnd.android.hidayatullah.guru.response.ResponseEdit;
import cnd.android.hidayatullah.guru.response.ResponseSavePenghubung;
import cnd.android.hidayatullah.guru.response.ResponseUpdate;
import cnd.android.hidayatullah.ortu.expandable_rumah.PenghubungEditRumahAdapter;
import cnd.android.hidayatullah.ortu.expandable_rumah.PenghubungRumahAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormPenghubungRumahActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Aspect groups from the API. Every adapter built here shares this one list, and both load
     * methods append to it.
     */
    private List<Aspek> listAspek = new ArrayList<>();
    Button btnTanggal;
    /**
     * 300 means add and 301 means edit. Any other value loads nothing and leaves the submit button
     * doing nothing.
     */
    private int extraIntent;
    private int idSiswa;
    private ApiInterface apiInterface;
    private Gson gson;
    private AppPreference appPreference;
    /**
     * Objects sent as JSON; filled from arrayId only at submit time.
     */
    private List<SubAspekId> subAspekIds = new ArrayList<>();
    private RecyclerView rvPenghubung;
    private Button btnSubmit;
    private String TAG = "FormTambahActivity";
    private ConstraintLayout errorConst;
    private TextView errorTitle, errorMassage, tvcatatan;
    private Button btnReload;
    final String FIELD_REQUIRED = "Wajib diisi";
    /**
     * Ids stored with the entry being edited. This is set before loadEditAspek runs, so its
     * adapter can show those rows ticked.
     */
    List<SubAspekIdCheckedGuru> subAspekIdCheckedOrtu;
    PenghubungEditRumahAdapter penghubungEditRumahAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_penghubung_rumah);
        appPreference = new AppPreference(this);
        gson = new Gson();
        //error page
        errorConst = findViewById(R.id.error);
        // Hidden at start; checkNetworkStatus below shows it when offline.
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);

        Intent intent = getIntent();
        // Without this extra the form opens in add mode.
        extraIntent = intent.getIntExtra("EXTRA_INTENT", 300);

        // Can run before the other views are found because it touches only the error views looked
        // up above. Loading still goes ahead when offline, and the failed calls report through
        // their onFailure.
        checkNetworkStatus();
        String tanggal =getIntent().getStringExtra("EXTRA_DATE");
        btnTanggal = findViewById(R.id.tanggal_ortu);
        // Add mode shows EXTRA_DATE; edit mode overwrites it with EXTRA_TANGGAL below.
        btnTanggal.setText(tanggal);
        Toolbar toolbar = findViewById(R.id.include2);
        rvPenghubung = findViewById(R.id.rvpenghubung_ortu);
        btnSubmit = findViewById(R.id.buttonsubmit_ortu);
        tvcatatan = findViewById(R.id.tvcatatan_ortu);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        setSupportActionBar(toolbar);

        if (extraIntent == 300){
            Log.d(TAG, "onCreate:  true");
            //300 berarti tambah, 301 berarti ubah
            rvPenghubung.setLayoutManager(new LinearLayoutManager(this));

            // Attaches an adapter over the still-empty list so the RecyclerView has one until
            // loadAspek replaces it with a filled one.
            final PenghubungRumahAdapter adapter = new PenghubungRumahAdapter(listAspek);
            rvPenghubung.setAdapter(adapter);
            loadAspek();
        } else if (extraIntent == 301){
            btnTanggal.setText(getIntent().getStringExtra("EXTRA_TANGGAL"));
            String token = appPreference.getToken();
            // Falls back to 0 if the extra is missing, and that value is sent to the server as is.
            int idPenghubung = getIntent().getIntExtra("EXTRA_PENGHUBUNG", 0);

            rvPenghubung.setLayoutManager(new LinearLayoutManager(this));

            apiInterface.editProccess(token,idPenghubung,"rumah").enqueue(new Callback<ResponseEdit>() {
                @Override
                public void onResponse(Call<ResponseEdit> call, Response<ResponseEdit> response) {
                    // isSuccessful is checked first, so the body is read only on a 2xx reply; an
                    // empty data list also counts as a failure. Only the first data item is used
                    // below.
                    if (!response.isSuccessful() || response.body().getData().isEmpty()) {
                        Toast.makeText(FormPenghubungRumahActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Seeds arrayId with the stored ids before any tick arrives, so an unchanged
                    // entry can be resubmitted. For stored ids 3 and 8, arrayId becomes ["3",
                    // "8"].
                    for (int i=0; i<response.body().getData().get(0).getSubAspekIdList().size();i++){
                        int aspekCheckId = response.body().getData().get(0).getSubAspekIdList().get(i).getId();
                        setData(aspekCheckId,true);
                }
                    subAspekIdCheckedOrtu = response.body().getData().get(0).getSubAspekIdList();
                    Log.d(TAG, "onselesai "+subAspekIdCheckedOrtu);
                    idSiswa = response.body().getData().get(0).getSiswaid();
                    tvcatatan.setText(response.body().getData().get(0).getCatatan());
                    // Called last, after subAspekIdCheckedOrtu is set, because the edit adapter
                    // takes that list.
                    loadEditAspek();
                    Toast.makeText(getApplicationContext(), "berhasil ambil data", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ResponseEdit> call, Throwable t) {
                    // A failed edit load only logs and shows no toast, so the form stays empty
                    // with no message.
                    Log.d(TAG, "onFailure: "+t);
                }
            });


        }

        btnSubmit.setOnClickListener(this);
    }

    /**
     * Fetches the "rumah" aspects and appends each name with its sub-aspects to listAspek. It then
     * replaces the placeholder adapter with one over the filled list and routes its ticks to
     * setData.
     */
    private void loadAspek(){
        String token = appPreference.getToken();
        apiInterface.getAspek(token,"rumah").enqueue(new Callback<ResponseAspek>() {
            @Override
            public void onResponse(Call<ResponseAspek> call, Response<ResponseAspek> response) {
                // On a non-2xx reply the placeholder adapter stays empty.
                if (!response.isSuccessful()) {
                    Toast.makeText(FormPenghubungRumahActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i=0; i<response.body().getAspeks().size();i++){


                    String aspek = response.body().getAspeks().get(i).getAspek();
                    List <SubAspek> subAspeks = response.body().getAspeks().get(i).getSubAspeks();


                    listAspek.add(new Aspek(aspek,subAspeks));
                }
                final PenghubungRumahAdapter adapter = new PenghubungRumahAdapter(listAspek);
                rvPenghubung.setAdapter(adapter);
                adapter.setOnItemClickCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(int id, Boolean isChecked) {
                        setData(id,isChecked);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseAspek> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(FormPenghubungRumahActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does the same fetch as loadAspek, but the adapter also gets the stored ticked ids so those
     * rows start checked. Ticks still go through setData, which already holds those ids.
     */
    private void loadEditAspek(){
        String token = appPreference.getToken();
        apiInterface.getAspek(token,"rumah").enqueue(new Callback<ResponseAspek>() {
            @Override
            public void onResponse(Call<ResponseAspek> call, Response<ResponseAspek> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(FormPenghubungRumahActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i=0; i<response.body().getAspeks().size();i++){

                    String aspek = response.body().getAspeks().get(i).getAspek();
                    List <SubAspek> subAspeks = response.body().getAspeks().get(i).getSubAspeks();

                    listAspek.add(new Aspek(aspek,subAspeks));
                }
                penghubungEditRumahAdapter = new PenghubungEditRumahAdapter(listAspek);
                penghubungEditRumahAdapter.setList(subAspekIdCheckedOrtu);
                rvPenghubung.setAdapter(penghubungEditRumahAdapter);
                penghubungEditRumahAdapter.setOnItemClickCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(int id, Boolean isChecked) {
                        setData(id,isChecked);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseAspek> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t);
                Toast.makeText(FormPenghubungRumahActivity.this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Ticked sub-aspect ids as strings, kept in tick order without duplicates; this is the only
     * source of what submit sends.
     */
    private List<String> arrayId = new ArrayList<>();
    /**
     * Ticking 5 then 7 gives ["5", "7"]; ticking 5 again changes nothing; unticking 5 leaves
     * ["7"].
     */
    private void setData(int subAspekId,Boolean isChecked){
        if (isChecked){
            String id = Integer.toString(subAspekId);
            if (!arrayId.contains(id)){
                arrayId.add(id);
            }
            Log.d(TAG, "setData: "+arrayId);
        }
        else {
            String id = Integer.toString(subAspekId);
            // Unticking expects the id to be present: indexOf gives its position and remove(int)
            // drops that slot. For an absent id indexOf gives -1, and remove(-1) throws
            // IndexOutOfBoundsException.
            int index = arrayId.indexOf(id);
            arrayId.remove(index);
            Log.d(TAG, "setData: "+arrayId);
        }
    }


    /**
     * Adds the option menu whose settings, logout and help entries are handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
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
            default:
                break;
        }
        // The result comes from the superclass, even for the three items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the logout dialog as a fragment under this tag.
     */
    private void openDialog() {
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    /**
     * Only shows or hides the error panel. Retry calls this again, so the panel hides once a
     * connection is back, and then opens the form anew so that its data is loaded again.
     */
    private void checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so null counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            errorConst.setVisibility(View.GONE);
        } else {
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // Set on each offline check, replacing any earlier listener on the button.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetworkStatus();
                    if (errorConst.getVisibility() == View.GONE) {
                        // Restarts with the same Intent so the mode, date and entry id carry over,
                        // then finishes this copy.
                        startActivity(getIntent());
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        if (v.getId() == R.id.buttonsubmit_ortu){
            if (extraIntent == 300){
                //ketika aspek harus diisi
                String catatan = tvcatatan.getText().toString();
                // The aspect check comes before the note check, so only the first failing rule is
                // reported.
                if (arrayId.size() == 0){
                    Toast.makeText(getApplicationContext(),"Aspek Harus diisi",Toast.LENGTH_SHORT).show();
                }
                //ketika keterangan harus diisi
                else if (TextUtils.isEmpty(catatan)){
                    Toast.makeText(getApplicationContext(),FIELD_REQUIRED,Toast.LENGTH_SHORT).show();
                }
                else {
                    //mengubah array ke object; rebuilt on every tap, so a second tap after a
                    // failed request does not send entries twice
                    subAspekIds.clear();
                    for (int i=0;i<arrayId.size();i++){
                        String id = arrayId.get(i);
                        SubAspekId subAspekId = new SubAspekId(id);
                        subAspekIds.add(subAspekId);
                    }
                    // The student and user ids come from saved preferences, not from the form.
                    int siswa = appPreference.getSiswaId();
                    int userId = appPreference.getUserId();
                    String token = appPreference.getToken();
                    // The same EXTRA_DATE that was shown on the date button at start.
                    String tanggal =getIntent().getStringExtra("EXTRA_DATE");
                    String ket = tvcatatan.getText().toString();
                    // One JSON object per ticked id, in arrayId order, sent together as a single
                    // string field.
                    String arrayKirim = gson.toJson(subAspekIds);
                    apiInterface.savePenghubung(token,siswa,arrayKirim,tanggal,"rumah",ket,userId).enqueue(new Callback<ResponseSavePenghubung>() {
                        @Override
                        public void onResponse(Call<ResponseSavePenghubung> call, Response<ResponseSavePenghubung> response) {
                            // A refused save keeps the form and its input.
                            if (!response.isSuccessful()) {
                                Toast.makeText(FormPenghubungRumahActivity.this, "Gagal menyimpan (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(FormPenghubungRumahActivity.this, HomeOrtuActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the task, so Back from the home
                            // screen does not return to this form.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            Toast.makeText(getApplicationContext(), "Berhasil Menambah Buku Penghubung", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<ResponseSavePenghubung> call, Throwable t) {
                            Log.d(TAG, "onFailure: "+t);
                            Toast.makeText(FormPenghubungRumahActivity.this, "Gagal menyimpan", Toast.LENGTH_SHORT).show();
                        }
                    });


                }

            } else if (extraIntent == 301){
                String ketUpdate = tvcatatan.getText().toString();

                if (arrayId.size() == 0){
                    Toast.makeText(getApplicationContext(),"Aspek Harus diisi",Toast.LENGTH_SHORT).show();
                }
                //ketika keterangan harus diisi
                else if (TextUtils.isEmpty(ketUpdate)){
                    Toast.makeText(getApplicationContext(),FIELD_REQUIRED,Toast.LENGTH_SHORT).show();
                }
                else {

                    //memcopy array ke object baru yang model nya SubAspekId
                    subAspekIds.clear();
                    for (int i = 0; i < arrayId.size(); i++) {
                        String id = arrayId.get(i);
                        Log.d(TAG, "onClickT: "+id);
                        SubAspekId subAspekId = new SubAspekId(id);
                        subAspekIds.add(subAspekId);
                    }
                    Log.d(TAG, "onClickS: "+subAspekIds);
                    // The same entry id that was used to load the data in onCreate.
                    int idPenghubung = getIntent().getIntExtra("EXTRA_PENGHUBUNG", 0);
                    int userId = appPreference.getUserId();
                    String token = appPreference.getToken();
                    // Edit mode resends the date from EXTRA_TANGGAL, the one shown on the button.
                    String tanggal =getIntent().getStringExtra("EXTRA_TANGGAL");
                    String arrayKirim = gson.toJson(subAspekIds);
                    // The student id comes from preferences here too.
                    int siswaId = appPreference.getSiswaId();
                    Log.d(TAG, "onClickJ: "+arrayKirim);
                    // Unlike the save call, the update also carries the entry id ahead of the
                    // student id.
                    apiInterface.updateProccess(token, idPenghubung,siswaId, arrayKirim,tanggal, "rumah", ketUpdate,userId).enqueue(new Callback<ResponseUpdate>() {
                        @Override
                        public void onResponse(Call<ResponseUpdate> call, Response<ResponseUpdate> response) {
                            Log.d(TAG, "onResponse: "+response);
                            // A refused update keeps the form open so the input can be sent again.
                            if (!response.isSuccessful()) {
                                Toast.makeText(FormPenghubungRumahActivity.this, "Gagal menyimpan (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent in = new Intent(FormPenghubungRumahActivity.this, HomeOrtuActivity.class);
                            // The same task reset as after a save.
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            finish();
                            Toast.makeText(getApplicationContext(), "Berhasil Mengubah Buku Penghubung", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<ResponseUpdate> call, Throwable t) {
                            Log.d(TAG, "onFailure: "+t);
                            Toast.makeText(FormPenghubungRumahActivity.this, "Gagal menyimpan", Toast.LENGTH_SHORT).show();

                        }
                    });

                }
            }
        }
    }
}
