/*
 * Binds one SubAspek as a checkbox row in an expandable list where some sub-aspects arrive already
 * checked. bind first sets the label and the box state from the SubAspek. It then checks the box
 * if the sub-aspect's id appears in the given SubAspekIdCheckedGuru list, and reports each match
 * to the callback at once. Last, it installs an ItemClickListener that, on a tap, copies the box's
 * new state into the SubAspek and reports the id and state. The constructor and bind both register
 * onClick on the checkbox, and onClick forwards to that listener.
 */
package cnd.android.hidayatullah.ortu.expandable_rumah;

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

public class FormEditRumahViewHolder extends ChildViewHolder implements View.OnClickListener {

    public OnItemClickCallback onItemClickCallback;
    private String TAG = "FormViewHolder";
    private Boolean isChecked = false;
    private ItemClickListener itemClickListener;
    private CheckBox checkBox;
    private int id;

    public FormEditRumahViewHolder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.checkBox);

        checkBox.setOnClickListener(this);
    }

    public void bind(final SubAspek subAspek, List<SubAspekIdCheckedGuru> subAspekIdChecked, OnItemClickCallback onItemClickCallback) {
        checkBox.setText(subAspek.getNamaSubAspek());
        // Reset on every bind so a value left from a sub-aspect this recycled holder showed
        // earlier does not carry over.
        isChecked = false;
        // Holders are recycled, so the box starts from this sub-aspect's own state.
        checkBox.setChecked(subAspek.isChecked());

        // Example: for a sub-aspect with id 7 and a list holding ids 3 and 7, only the second
        // entry matches, so the box is checked and the callback gets (7, true); a list holding 7
        // twice would report it twice.
        for (int i = 0; i < subAspekIdChecked.size(); i++) {
            if (subAspekIdChecked.get(i).getId() == subAspek.getId()) {
                checkBox.setChecked(true);
                id = subAspekIdChecked.get(i).getId();
                isChecked = true;
                // Runs on every bind, for example when the row scrolls back into view, so the
                // callback can receive the same (id, true) more than once.
                onItemClickCallback.onItemClicked(id, isChecked);
            }
        }

        checkBox.setOnClickListener(this);

        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The tapped view is the checkbox, and a CompoundButton has already toggled its
                // state before its click listener runs, so isChecked() here is the new state.
                checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    id = subAspek.getId();
                    isChecked = true;
                } else if (!checkBox.isChecked()) {
                    id = subAspek.getId();
                    isChecked = false;
                }
                Log.d(TAG, "onItemClick: " + String.valueOf(isChecked));
                // Stored on the SubAspek so that the next bind of this item starts from the user's
                // choice.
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
