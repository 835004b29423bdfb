/*
 * Starts the launcher login screen and checks its role list, the years it loads, and how choosing
 * the parent role relabels the identifier field.
 */
package cnd.android.hidayatullah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;

import cnd.android.hidayatullah.guru.activity.LoginGuruActivity;

public class LoginTest extends AppTest {

    /**
     * Each item becomes a string through String.valueOf, so the check compares each item's
     * toString.
     */
    private static String[] items(Spinner spinner) {
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(spinner.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void launcherOffersTheThreeRolesAndTheSeededYears() {
        LoginGuruActivity login = start(LoginGuruActivity.class);
        assertArrayEquals(new String[] {"Guru", "Orang Tua", "Murobbi"},
                items(login.findViewById(R.id.spinnerRole)));
        Spinner years = login.findViewById(R.id.spinnerthn);
        // The years arrive after the screen starts, so the test waits for both seeded entries.
        waitFor(() -> years.getCount() == 2);
        assertArrayEquals(new String[] {"2023/2024 - Tidak Aktif", "2024/2025 - Aktif"}, items(years));
        select(login, R.id.spinnerRole, ROLE_ORTU);
        // Choosing ROLE_ORTU relabels the login field to NIS.
        assertEquals("NIS", text(login, R.id.tvEmail));
    }
}
