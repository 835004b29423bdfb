/*
 * Shows a saved tahfidz entry read-only. The constructor hides the tahfidz button and disables the
 * surah spinner and both text fields, and bind fills them from a Tahfidz. On each bind the spinner
 * is rebuilt from the daftar_surah string array and set to the entry whose text equals the stored
 * jilid value.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.item.Tahfidz;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FormTahfidzShowViewHolder extends ChildViewHolder {

    private TextView tvNo, tvket;
    private Spinner spinnerSurah;

    private String nama, keteranganTahfidz, no;
    private Button btnTahfidz;
    private Context context;



    public FormTahfidzShowViewHolder(View itemView) {
        super(itemView);
        spinnerSurah = itemView.findViewById(R.id.spinner_surah);
        tvNo = itemView.findViewById(R.id.etNoAyat);
        tvket = itemView.findViewById(R.id.etKeteranganTahfidz);
        btnTahfidz = itemView.findViewById(R.id.btnTahfidz);
        context = itemView.getContext();

        btnTahfidz.setVisibility(View.GONE);
        tvNo.setEnabled(false);
        spinnerSurah.setEnabled(false);
        tvket.setEnabled(false);
    }

    public void bind(Tahfidz tahfidz){
        nama = tahfidz.getJilid();

        // A new list and adapter are built on every bind, so a recycled holder never keeps a
        // previous entry's adapter.
        List<String> listSurah = new ArrayList<>();
        String[] daftar_surah = context.getResources().getStringArray(R.array.daftar_surah);
        for (int i = 0; i < daftar_surah.length; i++) {
            listSurah.add(daftar_surah[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,listSurah);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSurah.setAdapter(adapter);

        // getPosition compares entries with equals, so the stored name is selected only if it
        // matches an array entry exactly, including case and spacing.
        spinnerSurah.setSelection(adapter.getPosition(nama));

        tvNo.setText(tahfidz.getNo());
        tvket.setText(tahfidz.getKeterangan());


        // Records the spinner's current selection in nama; with the spinner disabled, the user
        // cannot change it from this row.
        spinnerSurah.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                nama = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
}
