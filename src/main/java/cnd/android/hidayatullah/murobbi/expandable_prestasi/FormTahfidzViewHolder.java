/*
 * Turns one child row into a Tahfidz entry form. The spinner always lists the surah array, and two
 * text fields take the verse number and a note. bind() installs the surah adapter and keeps the
 * latest selected surah name in nama. On the button press it checks the verse number, then the
 * note, before calling the callback with all three strings.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.murobbi.item.Tahfidz;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FormTahfidzViewHolder extends ChildViewHolder {

    private Context context;
    /**
     * Written only by the spinner listener and read when the button is pressed.
     */
    private String nama;
    private String no;
    private String keteranganTahfidz;
    private Spinner spinnerSurah;
    private TextView tvNo;
    private TextView tvket;
    private Button btnTahfidz;


    public FormTahfidzViewHolder(View itemView) {
        super(itemView);

        spinnerSurah = itemView.findViewById(R.id.spinner_surah);
        // Despite the TextView type, these ids name the verse-number and note fields whose text is
        // read on save.
        tvNo = itemView.findViewById(R.id.etNoAyat);
        tvket = itemView.findViewById(R.id.etKeteranganTahfidz);
        btnTahfidz = itemView.findViewById(R.id.btnTahfidz);
        context = itemView.getContext();
    }

    public void bind(final Tahfidz tahfidz, final OnItemClickCallback onItemClickCallback){

        List<String> listSurah = new ArrayList<>();

        // Every bind copies the surah array into a new list and a new adapter, so a recycled row
        // gets a freshly built spinner list.
        String[] Surah = context.getResources().getStringArray(R.array.daftar_surah);
        for (int j = 0; j < Surah.length; j++) {
            listSurah.add(Surah[j]);
        }

        ArrayAdapter<String> dataSurahAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, listSurah);

        dataSurahAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerSurah.setAdapter(dataSurahAdapter);

        // Replacing the listener on each bind keeps exactly one selection listener per spinner.
        spinnerSurah.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                nama = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnTahfidz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                no = tvNo.getText().toString();
                keteranganTahfidz = tvket.getText().toString();

                // The first empty field wins and no callback is made. For example, no "" shows
                // "Nomor ayat wajib diisi" even when the note is filled, and a string of spaces
                // counts as filled.
                if (TextUtils.isEmpty(no)){
                    Toast.makeText(context.getApplicationContext(), "Nomor ayat wajib diisi", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(keteranganTahfidz)){
                    Toast.makeText(context.getApplicationContext(), "Keterangan Tahfidz wajib diisi", Toast.LENGTH_SHORT).show();
                }else{
                    // Unlike the Al Hidayah form, this one shows its success toast before the
                    // callback runs.
                    Toast.makeText(context.getApplicationContext(), "Berhasil Tambah Prestasi Tahfidz", Toast.LENGTH_SHORT).show();
                    onItemClickCallback.onItemTahfidzClicked(nama, no, keteranganTahfidz);

                }



            }
        });


    }
}
