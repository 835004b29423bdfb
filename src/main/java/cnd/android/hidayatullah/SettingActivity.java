/*
 * Lets a logged-in user change the password. onCreate finds the two fields and the save button and
 * builds the API interface. The click handler checks the input locally, then sends the stored
 * token, the user id and the new password to updatePassGuru. On success the server's message is
 * shown and MainActivity opens in place of this screen; a refused or failed request only shows a
 * toast and keeps the form.
 */
package cnd.android.hidayatullah;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cnd.android.hidayatullah.guru.activity.MainActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseUpdatePass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etPass,etConfirm;
    Button btnSave;
    private ApiInterface apiInterface;
    private AppPreference appPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        appPreference = new AppPreference(this);
        etPass = findViewById(R.id.editTextPass);
        etConfirm = findViewById(R.id.ETConfirm);
        btnSave = findViewById(R.id.btnSavePass);

        // The interface is created once here and reused for every save click.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Toolbar toolbar = findViewById(R.id.emptyToolbar);
        setSupportActionBar(toolbar);
        // action bar
        getSupportActionBar().setTitle("Ubah Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the save button is bound to this listener, and the id check keeps any other view
        // from sending a request.
        if(v.getId() == R.id.btnSavePass) {
            String token = appPreference.getToken();
            int idUser = appPreference.getUserId();

            String newPass = etPass.getText().toString();
            String confirmpass = etConfirm.getText().toString();

            // Match is checked before length, so "abc" against "abd" reports a mismatch rather
            // than the length rule. Matching "abc12" (five characters) is rejected as too short,
            // while six or more characters are sent.
            if (newPass.equals(confirmpass)) {
                if(newPass.length() >= 6) {
                    apiInterface.updatePassGuru(token,idUser,newPass)
                            .enqueue(new Callback<ResponseUpdatePass>() {
                                @Override
                                public void onResponse(Call<ResponseUpdatePass> call, Response<ResponseUpdatePass> response) {
                                    // A refused change has no body; the form stays for another try.
                                    if (!response.isSuccessful()) {
                                        Toast.makeText(SettingActivity.this, "Gagal mengubah password (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The empty-string prefix turns the message into text even
                                    // when it is null, which then shows as "null".
                                    Toast.makeText(SettingActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                    // Finishing after starting MainActivity takes the settings
                                    // screen off the back stack.
                                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onFailure(Call<ResponseUpdatePass> call, Throwable t) {
                                    // The user sees the throwable's toString, which is its class
                                    // name and message.
                                    Toast.makeText(SettingActivity.this, "" + t, Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    Toast.makeText(this, "Password Minimal 6 digit", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Password Tidak Cocok", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
