package cnd.android.hidayatullah;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Confirmation dialog shown on Back by the login and home screens. Confirming closes every
 * activity of the app; cancelling only dismisses the dialog.
 */
public class ExitDialog extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder
                .setTitle("Peringatan")
                .setMessage("Apakah Anda Yakin Ingin Keluar dari Aplikasi ?")
                .setPositiveButton("Keluar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this screen and every screen below it in the task,
                        // so the app is left rather than going back to an earlier screen.
                        if (getActivity() != null) {
                            getActivity().finishAffinity();
                        }
                    }
                })
                .setNegativeButton("Kembali", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses the dialog.
                        dialog.cancel();
                    }
                });

        return builder.create();
    }
}
