/*
 * Asks the user to confirm logout in an alert dialog. On confirmation it resets the stored session
 * values and restarts at the login screen, while the other button only closes the dialog.
 */
package cnd.android.hidayatullah;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import cnd.android.hidayatullah.guru.activity.LoginGuruActivity;
import cnd.android.hidayatullah.guru.preference.AppPreference;

public class LogoutDialog extends AppCompatDialogFragment {
    public AppPreference appPreference;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        appPreference = new AppPreference(getActivity());

        builder
                .setTitle("Peringatan")
                .setMessage("Apakah Anda Yakin Ingin Logout ?")
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Session fields go back to false, empty strings and zero; the empty role
                        // then counts as neither "guru" nor "orangtua" until a new login sets it.
                        appPreference.setIsUserLogin(false);
                        appPreference.setToken("");
                        appPreference.setUserId(0);
                        appPreference.setTahunId("");
                        appPreference.setRole("");
                        appPreference.setPegawaiId(0);
                        appPreference.setSiswaId(0);
                        Intent i = new Intent(getActivity(), LoginGuruActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the whole task, so Back from
                        // the login screen cannot return to screens of the ended session;
                        // finishing the host activity closes it as well.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        getActivity().finish();

                    }
                })
                .setNegativeButton("Kembali", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        return builder.create();
    }
}
