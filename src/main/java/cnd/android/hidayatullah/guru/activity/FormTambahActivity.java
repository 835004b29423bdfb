/*
 * Loads the list of aspects, each with its sub-aspects, from the server, lets the user check
 * sub-aspects and write a note, then sends them either as a new entry or as an update of an
 * existing one. The EXTRA_INTENT extra picks the mode: 100, the default, adds and 101 edits.
 * Shared state runs through arrayId, the checked sub-aspect ids as strings. The adapter check
 * callbacks and the edit prefill both feed it through setData, and onClick validates it and turns
 * it into JSON. In edit mode the stored entry is fetched before the aspect list, so its checked
 * ids, note and idSiswa are in place when the edit adapter is built. A successful submit returns
 * to MainActivity in a cleared task.
 */
package cnd.android.hidayatullah.guru.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import cnd.android.hidayatullah.guru.expandable_penghubung.EditPenghubungAdapter;
import cnd.android.hidayatullah.guru.expandable_penghubung.PenghubungAdapter;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.Aspek;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekId;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseAspek;
import cnd.android.hidayatullah.guru.response.ResponseEdit;
import cnd.android.hidayatullah.guru.response.ResponseSavePenghubung;
import cnd.android.hidayatullah.guru.response.ResponseUpdate;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both modes share one layout and one submit button, and extraIntent decides which request onClick
 * sends. An EXTRA_INTENT other than 100 or 101 loads no list, and submit then does nothing.
 */
public class FormTambahActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ApiInterface apiInterface;
    private AppPreference appPreference;
    private RecyclerView rvPenghubung;
    private TextView tvcatatan;
    private Button btnSubmit;
    private TextView errorTitle, errorMassage;
    private Button btnReload;
    /**
     * Aspects from the server, each with its sub-aspects. Both load methods append to this list
     * and hand it to the adapter they create.
     */
    private List<Aspek> listAspek = new ArrayList<>();
    /**
     * Rebuilt from arrayId on each valid submit, just before it is serialized to JSON.
     */
    private List<SubAspekId> subAspekIds = new ArrayList<>();
    /**
     * Mode read from EXTRA_INTENT: 100 adds a new entry and 101 edits an existing one.
     */
    private int extraIntent;
    /**
     * Set only from the edit response and sent by the update call, so it stays 0 until that
     * response has arrived.
     */
    private int idSiswa;
    private String TAG = "FormTambahActivity";
    private EditPenghubungAdapter editPenghubungAdapter;
    /**
     * Sub-aspects already checked on the edited entry. They are passed to EditPenghubungAdapter so
     * it can show them as checked.
     */
    List<SubAspekIdCheckedGuru> subAspekIdCheckedGurus;
    final String FIELD_REQUIRED = "Wajib diisi";
    Button btnTanggal;
    /**
     * Ids of the currently checked sub-aspects, kept as text without duplicates by setData. While
     * it is empty, submit only shows a toast.
     */
    private List<String> arrayId = new ArrayList<>();
    private Gson gson;
    private ConstraintLayout errorConst;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPreference = new AppPreference(this);
        setContentView(R.layout.activity_form_tambah);

        gson = new Gson();
        errorConst =  findViewById(R.id.error);
        errorConst.setVisibility(View.GONE);
        errorTitle = findViewById(R.id.error_title);
        errorMassage = findViewById(R.id.error_message);
        btnReload = findViewById(R.id.btn_retry);


        // A launch without this extra gets 100 and opens the form in add mode.
        extraIntent = getIntent().getIntExtra("EXTRA_INTENT", 100);
        // Runs before the loads below. Those requests are still sent when offline; this check only
        // shows the offline message and a retry button.
        checkNetworkStatus();

        // The date passed in is shown on the button, and the same extra is read again and sent
        // unchanged with save or update.
        String extraDate = getIntent().getStringExtra("EXTRA_TANGGAL");
        btnTanggal = findViewById(R.id.tanggal);
        btnTanggal.setText(extraDate);


        Toolbar toolbar = findViewById(R.id.include2);
        rvPenghubung = findViewById(R.id.rvpenghubung);
        btnSubmit = findViewById(R.id.buttonsubmit);
        tvcatatan = findViewById(R.id.tvcatatan);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        setSupportActionBar(toolbar);
        Log.d(TAG, "onCreate: " + extraIntent);

        // Add mode attaches an adapter over the still empty list at once, and loadAspek later
        // replaces it with one that reports checks.
        if (extraIntent == 100) {
            Log.d(TAG, "onCreate: " + " true");
            rvPenghubung.setLayoutManager(new LinearLayoutManager(this));
            final PenghubungAdapter adapter = new PenghubungAdapter(listAspek);
            rvPenghubung.setAdapter(adapter);
            loadAspek();
        }
        if (extraIntent == 101) {
            String extraToken = appPreference.getToken();
            int idPenghubung = getIntent().getIntExtra("EXTRA_PENGHUBUNG", 0);
            rvPenghubung.setLayoutManager(new LinearLayoutManager(this));
            // Edit mode fetches the stored entry first. The aspect list is loaded only from inside
            // this callback, so the checked list and idSiswa are set before EditPenghubungAdapter
            // is built.
            apiInterface.editProccess(extraToken, idPenghubung, "sekolah").enqueue(new Callback<ResponseEdit>() {
                @Override
                public void onResponse(Call<ResponseEdit> call, Response<ResponseEdit> response) {
                    // The || short-circuits, so the body is read only on a successful response. An
                    // empty data list also stops here, and then no adapter is attached.
                    if (!response.isSuccessful() || response.body().getData().isEmpty()) {
                        Toast.makeText(FormTambahActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Seeds arrayId with the ids already checked, so resubmitting without changes
                    // still passes the empty check. For example, stored ids 4 and 9 give ["4",
                    // "9"].
                    for (int i = 0; i < response.body().getData().get(0).getSubAspekIdList().size(); i++) {
                        int aspekCheckId = response.body().getData().get(0).getSubAspekIdList().get(i).getId();
                        setData(aspekCheckId, true);

                    }
                    subAspekIdCheckedGurus = response.body().getData().get(0).getSubAspekIdList();
                    idSiswa = response.body().getData().get(0).getSiswaid();

                    tvcatatan.setText(response.body().getData().get(0).getCatatan());

                    // Called last, after subAspekIdCheckedGurus, idSiswa and the note are set.
                    loadEditAspek();

                }

                @Override
                public void onFailure(Call<ResponseEdit> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t);
                }
            });
        }
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Fetches every aspect, appends each to listAspek, and attaches a PenghubungAdapter whose
     * check callbacks go to setData.
     */
    private void loadAspek() {
        String extraToken = appPreference.getToken();
        apiInterface.getAspek(extraToken, "sekolah").enqueue(new Callback<ResponseAspek>() {
            @Override
            public void onResponse(Call<ResponseAspek> call, Response<ResponseAspek> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(FormTambahActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < response.body().getAspeks().size(); i++) {
                    String judulAspek = response.body().getAspeks().get(i).getAspek();
                    List<SubAspek> subAspeks = response.body().getAspeks().get(i).getSubAspeks();
                    Aspek aspek = new Aspek(judulAspek, subAspeks);
                    listAspek.add(aspek);
                }
                final PenghubungAdapter adapter = new PenghubungAdapter(listAspek);
                rvPenghubung.setAdapter(adapter);
                // Each check or uncheck in the list updates arrayId through setData.
                adapter.setOnItemClickCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(int id, Boolean checked) {
                        setData(id, checked);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseAspek> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t);
            }
        });
    }

    /**
     * Same request as loadAspek, but builds EditPenghubungAdapter and gives it
     * subAspekIdCheckedGurus, which the edit callback sets just before calling this.
     */
    private void loadEditAspek() {
        String extraToken = appPreference.getToken();

        apiInterface.getAspek(extraToken, "sekolah").enqueue(new Callback<ResponseAspek>() {
            @Override
            public void onResponse(Call<ResponseAspek> call, Response<ResponseAspek> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(FormTambahActivity.this, "Gagal memuat data (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < response.body().getAspeks().size(); i++) {
                    String judulAspek = response.body().getAspeks().get(i).getAspek();
                    List<SubAspek> subAspeks = response.body().getAspeks().get(i).getSubAspeks();
                    Aspek aspek = new Aspek(judulAspek, subAspeks);
                    listAspek.add(aspek);
                }
                editPenghubungAdapter = new EditPenghubungAdapter(listAspek);
                // The checked list is handed over before the adapter is attached to the
                // RecyclerView.
                editPenghubungAdapter.setList(subAspekIdCheckedGurus);
                rvPenghubung.setAdapter(editPenghubungAdapter);
                editPenghubungAdapter.setOnItemClickCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(int id, Boolean status) {
                        setData(id, status);

                    }
                });

            }

            @Override
            public void onFailure(Call<ResponseAspek> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Inflates the same option_menu resource that HistoryActivity uses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);

        return true;
    }

    /**
     * menu1 opens settings, menu2 the logout dialog and menu3 help. Every item, matched or not,
     * returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        }

        return super.onOptionsItemSelected(item);
    }

    private void openDialog() {

        LogoutDialog dialog = new LogoutDialog();
        dialog.show(getSupportFragmentManager(), "Logout Dialog");
    }

    /**
     * Adds the id as text when it is checked, ignoring one already present, and removes its entry
     * when it is unchecked. Example: from ["3"], (7, true) gives ["3", "7"], a second (7, true)
     * leaves it unchanged, and (3, false) gives ["7"].
     */
    private void setData(int id, Boolean status) {
        if (status) {
            String idText = Integer.toString(id);
            if (!arrayId.contains(idText)) {
                arrayId.add(idText);
            }
            Log.d(TAG, "setData: " + arrayId);
        } else {
            String idText = Integer.toString(id);
            int index = arrayId.indexOf(idText);
            arrayId.remove(index);
            Log.d(TAG, "setData: " + arrayId);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled; a click on any other view falls through to nothing.
        switch (view.getId()) {
            case R.id.buttonsubmit:

                // Add path: first requires at least one checked sub-aspect, then a non-empty note,
                // and only then sends.
                if (extraIntent == 100) {
                    String tvCatatan = tvcatatan.getText().toString();

                    if (arrayId.size() == 0) {
                        Toast.makeText(getApplicationContext(), "Aspek Harus diisi", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(tvCatatan)) {
                        Toast.makeText(getApplicationContext(), FIELD_REQUIRED, Toast.LENGTH_SHORT).show();
                    } else {
                        // Cleared first so that a submit retried after a refused save does not
                        // send the same ids twice.
                        subAspekIds.clear();
                        for (int i = 0; i < arrayId.size(); i++) {
                            String id = arrayId.get(i);
                            SubAspekId subAspekId = new SubAspekId(id);
                            subAspekIds.add(subAspekId);
                        }
                        // The student id comes from the launching intent here, whereas the update
                        // path uses idSiswa from the fetched entry.
                        int extraId = getIntent().getIntExtra("EXTRA_SISWAID", 0);
                        int extraIdGuru = appPreference.getUserId();
                        final String extraToken = appPreference.getToken();
                        String extraTanggal = getIntent().getStringExtra("EXTRA_TANGGAL");
                        String catatan = tvcatatan.getText().toString();
                        // All ids go as one JSON string. For example, arrayId ["3", "7"] becomes a
                        // JSON array of two SubAspekId objects.
                        String arrayKirim = gson.toJson(subAspekIds);
                        apiInterface.savePenghubung(extraToken, extraId, arrayKirim, extraTanggal, "sekolah", catatan, extraIdGuru).enqueue(new Callback<ResponseSavePenghubung>() {
                            @Override
                            public void onResponse(Call<ResponseSavePenghubung> call, Response<ResponseSavePenghubung> response) {
                                // A refused save keeps the form and its input; a saved one returns
                                // to MainActivity and closes this form.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(FormTambahActivity.this, "Gagal menyimpan (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(FormTambahActivity.this, MainActivity.class);
                                // With NEW_TASK and CLEAR_TASK, the task holding this form is
                                // cleared before MainActivity starts, so back does not return to
                                // the submitted form.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                Toast.makeText(getApplicationContext(), "Berhasil Menambah Buku Penghubung", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<ResponseSavePenghubung> call, Throwable t) {
                                Log.d(TAG, "onFailure: " + t);
                                Toast.makeText(FormTambahActivity.this, "Gagal menyimpan", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
                // Edit path: same checks and id list as the add path, but the request goes to
                // updateProccess with the entry id from EXTRA_PENGHUBUNG and idSiswa from the
                // fetched entry.
                if (extraIntent == 101) {

                    String tvCatatan = tvcatatan.getText().toString();
                    if (arrayId.size() == 0) {
                        Toast.makeText(getApplicationContext(), "Aspek Harus diisi", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(tvCatatan)) {
                        Toast.makeText(getApplicationContext(), FIELD_REQUIRED, Toast.LENGTH_SHORT).show();
                    } else {
                        subAspekIds.clear();
                        for (int i = 0; i < arrayId.size(); i++) {
                            String id = arrayId.get(i);
                            SubAspekId subAspekId = new SubAspekId(id);
                            subAspekIds.add(subAspekId);
                        }
                        int idPenghubung = getIntent().getIntExtra("EXTRA_PENGHUBUNG", 0);
                        int idGuru = appPreference.getUserId();
                        String token = appPreference.getToken();
                        String tanggalDiedit = getIntent().getStringExtra("EXTRA_TANGGAL");

                        // The note sent below is the text already read for the empty check.
                        String arrayKirim = gson.toJson(subAspekIds);
                        apiInterface.updateProccess(token, idPenghubung, idSiswa, arrayKirim, tanggalDiedit, "sekolah", tvCatatan, idGuru).enqueue(new Callback<ResponseUpdate>() {
                            @Override
                            public void onResponse(Call<ResponseUpdate> call, Response<ResponseUpdate> response) {
                                Log.d(TAG, "onResponse: " + response);
                                // A refused update keeps the form and its input, as the save path
                                // does.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(FormTambahActivity.this, "Gagal menyimpan (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Same cleared-task return to MainActivity as after a save.
                                Intent intent = new Intent(FormTambahActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                Toast.makeText(getApplicationContext(), "Berhasil Mengubah Buku Penghubung", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onFailure(Call<ResponseUpdate> call, Throwable t) {
                                Log.d(TAG, "onFailure: " + t);
                                Toast.makeText(FormTambahActivity.this, "Gagal menyimpan", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }

                break;
        }


    }
    /**
     * Uses the active NetworkInfo. Retry repeats this check, and once online the form opens anew
     * so that its data is loaded again.
     */
    private void checkNetworkStatus() {

        //check network status if offline set ui
        ConnectivityManager cm = (ConnectivityManager) FormTambahActivity.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline, like a network that is not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            errorConst.setVisibility(View.GONE);
        }else{
            errorConst.setVisibility(View.VISIBLE);
            errorTitle.setText("Oops...");
            errorMassage.setText("Anda Sedang Offline Silahkan Coba Lagi");
            // The listener is set again each time the check fails. On retry, only a check that now
            // hides the error layout restarts the form.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkNetworkStatus();
                    if (errorConst.getVisibility() == View.GONE) {
                        // Relaunching with the same intent keeps the mode, entry id and date, and
                        // finish() removes the old instance of the form.
                        startActivity(getIntent());
                        finish();
                    }
                }
            });
        }
    }


}
