/*
 * Turns one child row of an expandable list into an Al Hidayah entry form. A radio group picks the
 * type, and the pick loads either a jilid list or a surah list into the spinner. Two text fields
 * take a page or verse number and a note. The constructor looks up the views once. bind() then
 * attaches listeners: one refills the spinner on a radio change, one remembers the latest spinner
 * choice, and one checks the inputs in a fixed order on the button press before handing all four
 * strings to the callback. The spinner is filled only when the jilid or quran button gets checked.
 */
package cnd.android.hidayatullah.murobbi.expandable_prestasi;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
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

public class FormHidayahViewHolder extends ChildViewHolder {
    Context context;
    Button btnhidayah;
    RadioButton radioButton;
    String jenis;
    /**
     * Latest spinner item text. The spinner listener writes it and the button listener reads it,
     * so this field is the only link between the two.
     */
    String spinnerName;
    RadioGroup radioGroup;
    Spinner spinner;
    TextView tvInfoSpinner;
    TextView tvInfoDetail;
    EditText etKeterangan;
    EditText etHalaman;
    String halaman;
    String keterangan;
    Resources res;
    String TAG = "formviewholder";

    /**
     * Views are looked up once per holder and reused across every later bind of a recycled row.
     */
    public FormHidayahViewHolder(View itemView) {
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
     * Each set...Listener call replaces the listener a previous bind attached, so binding a
     * recycled holder again does not stack listeners.
     */
    public void bind(AlHidayah alHidayah, final OnItemClickCallback onItemClickCallback) {

        radioButton = itemView.findViewById(R.id.quran);
        // Checking a different button rebuilds the spinner's adapter and relabels the two captions
        // above the spinner and the number field.
        radioGroup.setOnCheckedChangeListener(new CustomRadioListener(context, spinner, tvInfoSpinner, tvInfoDetail));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerName = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnhidayah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are read at press time rather than on edit, so the form holds
                // whatever text is in the boxes at that moment.
                halaman = etHalaman.getText().toString();
                keterangan = etKeterangan.getText().toString();

                // Returns -1 when no button is checked, and findViewById(-1) returns null, which
                // the first branch reports.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();

                radioButton = itemView.findViewById(radioButtonId);

                // Checks stop at the first failure and show one toast, and only the last branch
                // calls back. For example, a type chosen, halaman "12" and an empty keterangan
                // give "Keterangan wajib diisi" and no callback. TextUtils.isEmpty treats a string
                // of spaces as filled.
                if (radioButton == null) {
                    Toast.makeText(context.getApplicationContext(), "Jenis wajib dipilih", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(halaman)){
                    Toast.makeText(context.getApplicationContext(), "No Ayat atau Halaman wajib diisi", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(keterangan)){
                    Toast.makeText(context.getApplicationContext(), "Keterangan wajib diisi", Toast.LENGTH_SHORT).show();
                }else{

                    // The type sent is the checked button's visible label, not its view id.
                    jenis = radioButton.getText().toString();
                    onItemClickCallback.onItemHidayahClicked(jenis, spinnerName, halaman, keterangan);

                    // The success toast appears only after the callback returns.
                    Toast.makeText(context.getApplicationContext(), "Berhasil Simpan Prestasi Al Hidayah", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Fills the spinner with the jilid or surah list depending on the checked radio button
    private class CustomRadioListener implements RadioGroup.OnCheckedChangeListener{

        private Context context;
        private Spinner spinner;
        private TextView spinnerForm, formDetail;
        /**
         * Replaced by a new adapter on each radio change, so the spinner never keeps items from
         * the other list.
         */
        ArrayAdapter<String> dataAdapter;

        public CustomRadioListener(Context context, Spinner spinner, TextView spinnerForm, TextView formDetail) {
            this.context = context;
            this.spinner = spinner;
            this.spinnerForm = spinnerForm;
            this.formDetail = formDetail;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            // Reads the group's checked id, which here equals the i argument.
            int id = radioGroup.getCheckedRadioButtonId();

            // Any other checked id matches no case, so the spinner and the captions stay as they
            // were.
            switch(id){
                case R.id.jilid:

                    List<String> jilidList = new ArrayList<>();
                    // The resource array is copied into an ArrayList because the adapter is built
                    // from a List.
                    String[] jilid = context.getResources().getStringArray(R.array.jilid);
                    for (int j = 0; j < jilid.length; j++) {
                        jilidList.add(jilid[j]);
                    }

                    fillSpinner(jilidList, "No Jilid", "Halaman");
                    break;

                case R.id.quran:

                    List<String> surahList = new ArrayList<>();
                    String[] surahAyat = context.getResources().getStringArray(R.array.daftar_surah);
                    for (int l = 0; l < surahAyat.length; l++) {
                        surahList.add(surahAyat[l]);
                    }
                    fillSpinner(surahList, "Nama Surah", "Nomor Ayat");
                    break;

            }
        }

        /**
         * Sets both captions and then installs a fresh adapter. For quran this gives "Nama Surah"
         * and "Nomor Ayat" over the surah array.
         */
        private void fillSpinner(List<String> stringList, String spinnerLabel, String detailLabel){

            spinnerForm.setText(spinnerLabel);
            formDetail.setText(detailLabel);

            dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, stringList);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(dataAdapter);

        }

    }

}
