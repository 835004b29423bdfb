/*
 * An editable child row of an expandable list for one AlHidayah entry. A radio group switches
 * between a jilid mode and a Quran mode. The spinner lists either the jilid or the daftar_surah
 * string array, and two fields hold the page or ayah number and a note. bind pre-fills the row
 * from the entry and then wires three listeners: a radio change rebuilds the spinner, a spinner
 * pick updates spinnerName, and the button validates the inputs and passes jenis, spinnerName,
 * halaman and keterangan to onItemHidayahClicked. These values live in fields shared between bind
 * and the listeners, so they reflect the last bind plus any edits made since.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.murobbi.item.AlHidayah;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FormEditHidayahViewHolder extends ChildViewHolder {

    RadioGroup radioGroup;
    Spinner spinner;
    EditText etKeterangan,etHalaman;
    Button btnhidayah;
    Context context;
    TextView tvInfoSpinner,tvInfoDetail;
    String TAG = "formviewholder";
    /**
     * spinnerName is seeded from the entry's jilid in bind and overwritten by each spinner pick.
     * jenis, halaman and keterangan are filled only when the button is pressed.
     */
    String jenis, spinnerName, halaman, keterangan;
    RadioButton radioButton;
    Resources res;


    public FormEditHidayahViewHolder(View itemView) {
        super(itemView);
        radioGroup = itemView.findViewById(R.id.radio);
        spinner = itemView.findViewById(R.id.spinnerjilid);
        context = itemView.getContext();
        tvInfoSpinner = itemView.findViewById(R.id.tvSpinner);
        tvInfoDetail = itemView.findViewById(R.id.tvhalnoayat);
        etKeterangan = itemView.findViewById(R.id.etKetHidayah);
        etHalaman = itemView.findViewById(R.id.etHalaman);
        btnhidayah = itemView.findViewById(R.id.btnHidayah);
    }

    /**
     * Call this each time the row shows an entry, because it replaces every listener and the
     * spinner adapter.
     */
    public void bind(AlHidayah hidayah, final OnItemClickCallback onItemClickCallback) {
        int rbView;
        // getJenis must not return null, because equals is called on it directly.
        String jenissp = hidayah.getJenis();
        spinnerName = hidayah.getJilid();

        Log.d(TAG, "bind: "+jenissp);

        // Only the exact text "jilid" selects jilid mode. Any other value, including a different
        // capitalisation, falls through to Quran mode.
        if(jenissp.equals("jilid")) {
            rbView = R.id.jilid;
            // The radio button is checked before this bind attaches its own radio listener further
            // down, so the pre-fill does not run this bind's rebuild. The adapter set just after
            // is the one that stays.
            radioGroup.check(rbView);

            String jilid[];
            List<String> jilidList = new ArrayList<>();
            // The array is copied into a List because the ArrayAdapter is built from that list.
            jilid = context.getResources().getStringArray(R.array.jilid);
            for (int i = 0; i < jilid.length; i++) {
                jilidList.add(jilid[i]);
            }

            tvInfoSpinner.setText("No Jilid");
            tvInfoDetail.setText("Halaman");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, jilidList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            // ArrayAdapter.getPosition matches spinnerName against the entries using equals, so
            // the stored value must be spelled exactly like an entry in the array.
            spinner.setSelection(dataAdapter.getPosition(spinnerName));


        }else {
            rbView = R.id.quran;
            radioGroup.check(rbView);

            String daftarSurah[];
            List<String> ds = new ArrayList<>();
            daftarSurah = context.getResources().getStringArray(R.array.daftar_surah);
            for (int i = 0; i < daftarSurah.length; i++) {
                ds.add(daftarSurah[i]);
            }

            tvInfoSpinner.setText("Nama Surah");
            tvInfoDetail.setText("Nomor Ayat");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, ds);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            spinner.setSelection(dataAdapter.getPosition(spinnerName));

        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked ID, which here matches checkedId. Each case rebuilds
                // the adapter and relabels the two captions just as the pre-fill does.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.jilid:
                        List<String> jilidList = new ArrayList<>();
                        String[] jilid = context.getResources().getStringArray(R.array.jilid);
                        for (int i = 0; i < jilid.length; i++) {
                            jilidList.add(jilid[i]);
                        }
                        tvInfoSpinner.setText("No Jilid");
                        tvInfoDetail.setText("Halaman");

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, jilidList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // No setSelection follows, so the spinner starts again from its default
                        // position in the new list instead of keeping the entry's stored value.
                        spinner.setAdapter(dataAdapter);
                        break;

                    case R.id.quran:
                        List<String> daftarSurah = new ArrayList<>();
                        String[] ds = context.getResources().getStringArray(R.array.daftar_surah);
                        for (int i = 0; i < ds.length; i++) {
                            daftarSurah.add(ds[i]);
                        }
                        tvInfoSpinner.setText("Nama Surah");
                        tvInfoDetail.setText("Nomor Ayat");

                        ArrayAdapter<String> daftarsurah = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, daftarSurah);
                        daftarsurah.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(daftarsurah);
                        break;
                }
            }
        });

        // etHalaman holds a page number in jilid mode and an ayah number in Quran mode, as the
        // tvInfoDetail caption says.
        etHalaman.setText(hidayah.getNo());
        etKeterangan.setText(hidayah.getKeterangan());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Keeps the visible choice so that the button sends what the user picked rather
                // than the value pre-filled from the entry.
                spinnerName = arg0.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        btnhidayah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                halaman = etHalaman.getText().toString();
                keterangan = etKeterangan.getText().toString();

                // getCheckedRadioButtonId returns -1 when nothing is checked, and
                // View.findViewById returns null for that ID, which leads to the first error
                // branch.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                radioButton = itemView.findViewById(radioButtonId);

                // The checks run in this order: type, then number, then note. Only the first one
                // that fails shows its toast, and nothing is sent.
                if (radioButton == null) {
                    Toast.makeText(context.getApplicationContext(),
                            "Jenis wajib dipilih", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(halaman)) {
                    Toast.makeText(context.getApplicationContext(),
                            "No Ayat atau Halaman wajib diisi", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(keterangan)) {
                    Toast.makeText(context.getApplicationContext(),
                            "Keterangan wajib diisi", Toast.LENGTH_SHORT).show();

                } else {
                    // jenis is taken from the radio button's displayed label, not the "jilid"
                    // literal that bind compares against, so the value sent depends on the
                    // layout's text.
                    jenis = radioButton.getText().toString();



                    // The callback runs before the success toast, so the toast appears only if the
                    // callback returns normally.
                    onItemClickCallback.onItemHidayahClicked(jenis,spinnerName,halaman,keterangan);
                    Toast.makeText(context.getApplicationContext(),
                            "Berhasil Simpan Prestasi Al Hidayah", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
