/*
 * Binds one checkbox row of the edit form for a sub-aspect and reports its checked state to the
 * OnItemClickCallback. bind first ticks the box when the sub-aspect's id is in the saved list, and
 * reports that id as checked straight away. It then installs a listener that copies later user
 * clicks onto the SubAspek and reports the new state. Clicks reach that listener only through
 * onClick, so bind must run before the row is clicked.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.SubAspek;
import cnd.android.hidayatullah.guru.item.SubAspekIdCheckedGuru;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.List;

public class EditFormViewHolder extends ChildViewHolder implements View.OnClickListener {

    private String TAG = "FormViewHolder";
    public OnItemClickCallback onItemClickCallback;
    private ItemClickListener itemClickListener;
    private CheckBox checkBox;

    private Boolean isChecked = false;
    private int id;


    public EditFormViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(this);
    }

    public void bind(final SubAspek subAspek, List<SubAspekIdCheckedGuru> checked, final OnItemClickCallback onItemClickCallback){
        checkBox.setText(subAspek.getNamaSubAspek());
        // Holders are recycled, so the flag and the box are reset to this sub-aspect's own state
        // before the saved list is checked again.
        isChecked = false;
        checkBox.setChecked(subAspek.isChecked());

        // Each saved entry that matches this id ticks the box and is reported at once. A rebind
        // therefore reports the same id again, and duplicates in the list report it once per copy.
        for (int i = 0; i < checked.size(); i++) {
            if(checked.get(i).getId() == subAspek.getId()){
                checkBox.setChecked(true);
                id = checked.get(i).getId();
                isChecked = true;
                onItemClickCallback.onItemClicked(id, isChecked);
            }
        }
        checkBox.setOnClickListener(this);

        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // v is this row's checkbox, the only view registered with this holder. The click
                // has already toggled it, so isChecked() gives the new state.
                checkBox = (CheckBox) v;



                if (checkBox.isChecked()) {
                    id = subAspek.getId();
                    isChecked = true;
                } else if (!checkBox.isChecked()){
                    id = subAspek.getId();
                    isChecked = false;
                }

                Log.d(TAG, "onItemClick: " + String.valueOf(isChecked));
                // Storing the state on the SubAspek lets a recycled holder restore it on the next
                // bind.
                subAspek.setChecked(isChecked);

                onItemClickCallback.onItemClicked(id, isChecked);
            }
        });


    }



    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        itemClickListener.onItemClick(view, getLayoutPosition());
    }
}
