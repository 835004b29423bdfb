/*
 * Each bind shows the SubAspek's stored state on the checkbox and installs a listener. On a click,
 * that listener writes the new state back to the SubAspek and passes the id and state to the
 * callback. onClick forwards to that listener, so bind must run before the row is clicked.
 */
package cnd.android.hidayatullah.guru.expandable_penghubung;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import cnd.android.hidayatullah.R;
import cnd.android.hidayatullah.guru.interface_class.ItemClickListener;
import cnd.android.hidayatullah.guru.interface_class.OnItemClickCallback;
import cnd.android.hidayatullah.guru.item.SubAspek;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Checkbox row for the new-entry form. Unlike EditFormViewHolder it ticks no saved ids on bind, so
 * its state comes only from user clicks, kept on the SubAspek.
 */
public class FormViewHolder extends ChildViewHolder implements View.OnClickListener {

    private String TAG = "FormViewHolder";
    public OnItemClickCallback onItemClickCallback;
    private ItemClickListener itemClickListener;
    private CheckBox checkBox;

    private Boolean isChecked = false;
    private int id;


    public FormViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(this);
    }

    public void bind(final SubAspek subAspek, final OnItemClickCallback onItemClickCallback){


        checkBox.setText(subAspek.getNamaSubAspek());
        // Holders are recycled, so the box shows this sub-aspect's own state.
        checkBox.setChecked(subAspek.isChecked());
        checkBox.setOnClickListener(this);



        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // v is this row's checkbox, already toggled by the click, so isChecked() reads the
                // new state; both branches report the same sub-aspect id.
                checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    id = subAspek.getId();
                    isChecked = true;
                } else if (!checkBox.isChecked()){
                    id = subAspek.getId();
                    isChecked = false;
                }
                Log.d(TAG, "onItemClick: " + String.valueOf(isChecked));
                // Saving the state on the SubAspek is what lets a recycled row show it again on
                // its next bind.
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
        // Passes the layout position along, although the listener installed in bind reads only the
        // view.
        itemClickListener.onItemClick(view, getLayoutPosition());
    }
}
