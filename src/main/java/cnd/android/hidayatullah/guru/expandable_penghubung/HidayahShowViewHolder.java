/*
 * Shows one saved AlHidayah record as a read-only child row of an expandable list. The constructor
 * looks up the views, hides the button and disables every input, so the widgets only display
 * values. bind() picks the jilid list or the surah list from the record's jenis, fills the spinner
 * and selects the stored jilid value, then fills the two text fields. A radio listener registered
 * in bind() rebuilds the spinner list whenever the checked button changes.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.murobbi.item.AlHidayah;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HidayahShowViewHolder extends ChildViewHolder {
    String TAG = "formviewholder";

    RadioGroup radioGroup;
    Spinner spinner;
    Context context;
    TextView tvInfoSpinner, tvInfoDetail;
    EditText etKeterangan, etHalaman;
    Button btnhidayah;
    RadioButton radioButton;
    String spinnerName, selected, keterangan, halaman, jenis;
    Resources res;

    public HidayahShowViewHolder(View itemView) {
        super(itemView);

        radioGroup = itemView.findViewById(R.id.radio);
        spinner = itemView.findViewById(R.id.spinnerjilid);
        context = itemView.getContext();
        tvInfoSpinner = itemView.findViewById(R.id.tvSpinner);
        tvInfoDetail = itemView.findViewById(R.id.tvhalnoayat);
        etKeterangan = itemView.findViewById(R.id.etKetHidayah);
        etHalaman = itemView.findViewById(R.id.etHalaman);
        btnhidayah = itemView.findViewById(R.id.btnHidayah);
        // The button stays hidden for every record, because this row only displays data.
        btnhidayah.setVisibility(View.GONE);
        // Read-only view: disable all inputs
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            // Only the radio buttons are disabled, not the group, so radioGroup.check() in bind()
            // can still mark one.
            radioGroup.getChildAt(i).setEnabled(false);
        }
        spinner.setEnabled(false);
        etHalaman.setEnabled(false);
        etKeterangan.setEnabled(false);
    }

    public void bind(final AlHidayah bukuHidayah) {
        Log.d(TAG, "bind: " + bukuHidayah);
        // jenis chooses the branch below: exactly "jilid" gives the jilid list, and any other
        // non-null value gives the surah list. When it is null, the radio group and spinner keep
        // whatever they already show.
        selected = bukuHidayah.getJenis();
        spinnerName = bukuHidayah.getJilid();
        Log.d(TAG, "bind: " + selected);
        if (selected != null) {
            if (selected.equals("jilid")) {
                // On a recycled holder, check() can fire the listener attached by an earlier bind,
                // and that listener swaps the spinner adapter. The adapter and selection set
                // further down run after it, so they win.
                radioGroup.check(R.id.jilid);
                List<String> listjilid = new ArrayList<>();
                String[] arrayjilid = context.getResources().getStringArray(R.array.jilid);

                for (int i = 0; i < arrayjilid.length; i++) {
                    listjilid.add(arrayjilid[i]);
                }
                tvInfoSpinner.setText("No Jilid");
                tvInfoDetail.setText("Halaman");
                ArrayAdapter<String> adapterjilid = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, listjilid);

                adapterjilid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapterjilid);

                // getPosition() looks up the stored jilid text by equality in the freshly built
                // list. For example, a value at index 2 of R.array.jilid selects the third row.
                spinner.setSelection(adapterjilid.getPosition(spinnerName));
            } else {
                radioGroup.check(R.id.quran);
                List<String> listquran = new ArrayList<>();
                String[] arrayquran = context.getResources().getStringArray(R.array.daftar_surah);
                for (int j = 0; j < arrayquran.length; j++) {
                    listquran.add(arrayquran[j]);
                }
                tvInfoSpinner.setText("Nama Surah");
                tvInfoDetail.setText("Nomor Ayat");
                ArrayAdapter<String> adapterquran = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, listquran);
                adapterquran.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapterquran);

                // The stored value is matched against the surah names from R.array.daftar_surah in
                // the same way as the jilid branch.
                spinner.setSelection(adapterquran.getPosition(spinnerName));
            }
        }

        // The listener sets a new adapter but never calls setSelection, so after a switch the
        // spinner shows the first entry of the new list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.jilid) {
                    List<String> listjilid = new ArrayList<>();
                    String[] arrayjilid = context.getResources().getStringArray(R.array.jilid);
                    for (int j = 0; j < arrayjilid.length; j++) {
                        listjilid.add(arrayjilid[j]);
                    }
                    ArrayAdapter<String> adapterjilid = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item, listjilid);
                    tvInfoSpinner.setText("No Jilid");
                    tvInfoDetail.setText("Halaman");
                    adapterjilid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapterjilid);
                } else if (checkedId == R.id.quran) {
                    List<String> listquran = new ArrayList<>();
                    String[] arrayquran = context.getResources().getStringArray(R.array.daftar_surah);

                    for (int i1 = 0; i1 < arrayquran.length; i1++) {
                        listquran.add(arrayquran[i1]);
                    }
                    ArrayAdapter<String> adapterquran = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item, listquran);
                    tvInfoSpinner.setText("Nama Surah");
                    tvInfoDetail.setText("Nomor Ayat");
                    adapterquran.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapterquran);
                }

            }
        });
        // getNo() fills the field labelled either as a page or as a verse number, depending on the
        // branch taken above.
        etHalaman.setText(bukuHidayah.getNo());
        etKeterangan.setText(bukuHidayah.getKeterangan());
    }

}
