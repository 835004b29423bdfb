/*
 * Fills a help screen with three title and content pairs, for adding, editing and viewing entries,
 * chosen by the role saved in AppPreference. onCreate sets up a toolbar whose back arrow acts as
 * the Back button, then picks string resources for the titles and a string array for the texts.
 * The "guru" and "orangtua" roles share one set of titles but get separate guide arrays. Every
 * other role value, including an empty one, gets the other titles and the panduanMurobbi array.
 */
package cnd.android.hidayatullah;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cnd.android.hidayatullah.guru.preference.AppPreference;

public class HelpActivity extends AppCompatActivity {
    /**
     * These hold the chosen texts only while onCreate runs; nothing else in the class reads them.
     */
    private String titleAdd, titleEdit, titleDetail;
    private TextView tvTitleAdd, tvTitleEdit, tvTitleDetail;
    private TextView tvContentAdd, tvContentEdit, tvContentDetail;
    private String[] content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbarempty);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bantuan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final AppPreference appPreference = new AppPreference(this);


        tvTitleAdd = findViewById(R.id.TvTitleTambah);
        tvTitleEdit = findViewById(R.id.TvTitleUbah);
        tvTitleDetail = findViewById(R.id.TvTitleDetail);
        tvContentAdd = findViewById(R.id.TvContentTambah);
        tvContentEdit = findViewById(R.id.TvContentUbah);
        tvContentDetail = findViewById(R.id.TvContentDetail);

        // Within this branch the role is one of these two values, so exactly one of the inner
        // branches below fills the content views.
        if(appPreference.getRole().equals("guru") || appPreference.getRole().equals("orangtua")) {
            titleAdd = getResources().getString(R.string.TitleAddPenghubung);
            titleEdit = getResources().getString(R.string.TitleEditPenghubung);
            titleDetail = getResources().getString(R.string.TitleDetailPenghubung);
            Log.d("title penghubung", "onCreate: disini");
            tvTitleAdd.setText(titleAdd);
            tvTitleEdit.setText(titleEdit);
            tvTitleDetail.setText(titleDetail);

            if(appPreference.getRole().equals("guru")) {
                // Each guide array is read by position: index 0 fills the add text, 1 the edit
                // text and 2 the detail text, so it needs at least three items in that order.
                content = getResources().getStringArray(R.array.panduanGuru);
                tvContentAdd.setText(content[0]);
                tvContentEdit.setText(content[1]);
                tvContentDetail.setText(content[2]);
            }else if(appPreference.getRole().equals("orangtua")) {
                content = getResources().getStringArray(R.array.panduanOrtu);
                tvContentAdd.setText(content[0]);
                tvContentEdit.setText(content[1]);
                tvContentDetail.setText(content[2]);
            }

        }else {
            titleAdd = getResources().getString(R.string.TitleAddPrestasi);
            titleEdit = getResources().getString(R.string.TitleEditPrestasi);
            titleDetail = getResources().getString(R.string.TitleDetailPrestasi);

            tvTitleAdd.setText(titleAdd);
            tvTitleEdit.setText(titleEdit);
            tvTitleDetail.setText(titleDetail);

            content = getResources().getStringArray(R.array.panduanMurobbi);
            tvContentAdd.setText(content[0]);
            tvContentEdit.setText(content[1]);
            tvContentDetail.setText(content[2]);
        }
    }


}
