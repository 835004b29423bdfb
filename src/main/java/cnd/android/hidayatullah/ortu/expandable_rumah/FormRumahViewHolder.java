/*
 * Binds one SubAspek as a checkbox row of an expandable list with no preselected ids. bind shows
 * the sub-aspect's name and stored checked state. It also installs a listener that, when the box
 * is tapped, saves the new state on the SubAspek and passes the sub-aspect's id and state to the
 * OnItemClickCallback given to bind. Taps reach that listener through onClick, which both the
 * constructor and bind register on the checkbox.
 */
package cnd.android.hidayatullah.ortu.expandable_rumah;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.SubAspek;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class FormRumahViewHolder extends ChildViewHolder implements View.OnClickListener {

    public OnItemClickCallback onItemClickCallback;
    private String TAG = "FormViewHolder";
    /**
     * Together with id, overwritten on each tap; these fields only carry the latest tap's values
     * to the callback.
     */
    private Boolean isChecked = false;
    private ItemClickListener itemClickListener;
    private CheckBox checkBox;
    private int id;

    public FormRumahViewHolder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.checkBox);

        checkBox.setOnClickListener(this);
    }

    public void bind(final SubAspek subAspek, OnItemClickCallback onItemClickCallback) {
        checkBox.setText(subAspek.getNamaSubAspek());
        // Holders are recycled, so the box shows this sub-aspect's own state.
        checkBox.setChecked(subAspek.isChecked());

        checkBox.setOnClickListener(this);

        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // A CompoundButton toggles before its click listener runs, so the state read here
                // is the one the user just chose.
                checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    id = subAspek.getId();
                    isChecked = true;
                } else if (!checkBox.isChecked()) {
                    id = subAspek.getId();
                    isChecked = false;
                }
                Log.d(TAG, "onItemClick: " + String.valueOf(isChecked));
                // Saving the state on the item lets a recycled holder show the right state when
                // this item is bound again.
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
        // Requires bind to have run first, since bind is what sets itemClickListener.
        itemClickListener.onItemClick(view, getLayoutPosition());

    }
}
