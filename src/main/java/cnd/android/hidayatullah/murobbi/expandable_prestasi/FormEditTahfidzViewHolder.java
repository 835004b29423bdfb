/*
 * An editable child row of an expandable list for one Tahfidz entry: a surah spinner, an
 * ayah-number field and a note. bind fills the spinner from the daftar_surah array, preselects the
 * entry's stored surah and pre-fills both text fields. It then keeps nama in step with spinner
 * picks and, when the button is pressed, validates the two text fields before calling
 * onItemTahfidzClicked. The values live in fields shared between bind and its listeners, so each
 * bind resets them.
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

public class FormEditTahfidzViewHolder extends ChildViewHolder {

    private Spinner spinnerSurah;
    private TextView tvNo,tvket;
    private Button btnTahfidz;
    /**
     * nama is seeded in bind and changed by spinner picks. no and keteranganTahfidz are read only
     * when the button is pressed.
     */
    private String nama, no, keteranganTahfidz;
    private Context context;

    public FormEditTahfidzViewHolder(View itemView) {
        super(itemView);
        spinnerSurah = itemView.findViewById(R.id.spinner_surah);
        tvNo = itemView.findViewById(R.id.etNoAyat);
        tvket = itemView.findViewById(R.id.etKeteranganTahfidz);
        btnTahfidz = itemView.findViewById(R.id.btnTahfidz);
        context = itemView.getContext();
    }

    public void bind(Tahfidz tahfidz, final OnItemClickCallback onItemClickCallback) {
        // The surah name is taken from the entry's getJilid value and used to preselect the
        // spinner.
        nama = tahfidz.getJilid();

        List<String> daftarSurah = new ArrayList<>();
        String[] ds = context.getResources().getStringArray(R.array.daftar_surah);
        for (int i = 0; i < ds.length; i++) {
            daftarSurah.add(ds[i]);
        }

        ArrayAdapter<String> daftarsurah = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, daftarSurah);
        daftarsurah.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSurah.setAdapter(daftarsurah);
        // getPosition matches nama to a surah by equals, so the stored name must be written
        // exactly as it appears in daftar_surah.
        spinnerSurah.setSelection(daftarsurah.getPosition(nama));

        tvNo.setText(tahfidz.getNo());
        tvket.setText(tahfidz.getKeterangan());

        spinnerSurah.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Records the picked surah's text so the button sends what is on screen.
                nama = arg0.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        btnTahfidz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no = tvNo.getText().toString();
                keteranganTahfidz = tvket.getText().toString();


                // Only the two text fields are checked. The surah always has a value, either the
                // one from bind or the last one picked.
                if (TextUtils.isEmpty(no)) {
                    Toast.makeText(context.getApplicationContext(),
                            "Nomor ayat wajib diisi", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(keteranganTahfidz)) {
                    Toast.makeText(context.getApplicationContext(),
                            "Keterangan Tahfidz wajib diisi", Toast.LENGTH_SHORT).show();

                } else {

                    // The success toast is shown before the callback runs, unlike the Al Hidayah
                    // form, so it appears even if the callback then throws.
                    Toast.makeText(context.getApplicationContext(),
                            "Berhasil Tambah Prestasi Tahfidz", Toast.LENGTH_SHORT).show();

                    onItemClickCallback.onItemTahfidzClicked(nama, no, keteranganTahfidz);
                }
            }
        });
    }
}
