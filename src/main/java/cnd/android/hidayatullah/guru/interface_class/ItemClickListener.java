/*
 * Callback that reports a clicked row's view and its list position.
 */
package cnd.android.hidayatullah.guru.interface_class;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
