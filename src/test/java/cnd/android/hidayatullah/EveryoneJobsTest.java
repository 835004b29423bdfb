/*
 * Drives the three login screens and the home screens end to end against the seeded backend that
 * AppTest starts for each test, checking what each role sees and what the stored session holds
 * afterwards. Each screen after the first is built from the intent the previous one fired, through
 * next, while waitFor runs the main looper until Retrofit callbacks and toasts arrive. Tests that
 * log in more than once clear the stored login flag in between, because a stored session makes the
 * launcher forward straight to a home screen. The last tests swap in serveOnly's server, which
 * answers with one fixed status, and count its requests to check the year-list and login error
 * paths.
 */
package cnd.android.hidayatullah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cnd.android.hidayatullah.guru.activity.FormTambahActivity;
import cnd.android.hidayatullah.guru.activity.LoginGuruActivity;
import cnd.android.hidayatullah.guru.activity.MainActivity;
import cnd.android.hidayatullah.murobbi.activity.LoginMurobbiActivity;
import cnd.android.hidayatullah.murobbi.activity.MainMurobbiActivity;
import cnd.android.hidayatullah.ortu.activity.HomeOrtuActivity;
import cnd.android.hidayatullah.ortu.activity.LoginOrtuActivity;

public class EveryoneJobsTest extends AppTest {

    /**
     * Idles the looper first so that the dialog opened by the last click exists, then presses the
     * given button of the newest AlertDialog; the second idle runs whatever the button posts, such
     * as finishing a screen or starting another.
     */
    private static void answer(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachRoleLogsInToItsHomeScreen() {
        MainActivity guru = loginAs(ROLE_GURU, GURU, "guru123", MainActivity.class);
        assertEquals("Ahmad Fauzi", text(guru, R.id.tv_nama));
        assertEquals("guru", text(guru, R.id.tv_role));
        // YEAR_ACTIVE is spinner position 1, and the session stores that year's id as the String
        // "2".
        assertEquals("2", session().getTahunId());
        // Clearing the flag lets the next typeLogin reach the login form instead of being
        // forwarded to the guru home screen.
        session().setIsUserLogin(false);

        MainMurobbiActivity murobbi = loginAs(ROLE_MUROBBI, MUROBBI, "murobbi123", MainMurobbiActivity.class);
        assertEquals("murobbi", text(murobbi, R.id.tv_role));
        session().setIsUserLogin(false);

        HomeOrtuActivity ortu = loginAs(ROLE_ORTU, NIS, "ortu123", HomeOrtuActivity.class);
        assertEquals("Budi Santoso", text(ortu, R.id.tv_nama));
        assertEquals(1, session().getSiswaId());
    }

    @Test
    public void wrongOrEmptyCredentialsStoreNothing() {
        // The first wrong login only needs any toast to appear; the ortu case then waits for its
        // own text, since the guru toast may still be the latest.
        LoginGuruActivity login = typeLogin(ROLE_GURU, YEAR_ACTIVE, GURU, "salah123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("email atau password salah", ShadowToast.getTextOfLatestToast());

        login = typeLogin(ROLE_ORTU, YEAR_ACTIVE, NIS, "salah123");
        waitFor(() -> "nis atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session().getIsUserLogin());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Resetting here lets the later assertNull show that the empty-field errors appear on the
        // fields without any toast.
        ShadowToast.reset();
        login = typeLogin(ROLE_GURU, YEAR_ACTIVE, "", "guru123");
        assertEquals("Field tidak boleh kosong", login.<android.widget.EditText>findViewById(R.id.et_username_guru).getError());
        type(login, R.id.et_username_guru, GURU);
        type(login, R.id.et_pasword_guru, "");
        click(login, R.id.btn_loginGuru);
        assertEquals("Field tidak boleh kosong", login.<android.widget.EditText>findViewById(R.id.et_pasword_guru).getError());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedSessionOpensTheHomeScreenFromTheLauncher() {
        loginAs(ROLE_MUROBBI, MUROBBI, "murobbi123", MainMurobbiActivity.class);
        // The murobbi session is still stored, so a second launch of the launcher forwards to the
        // murobbi home screen rather than showing the form.
        next(start(LoginGuruActivity.class), MainMurobbiActivity.class);
    }

    @Test
    public void logoutClearsTheSessionAndLeavesTheLoginScreenAlone() {
        MainActivity home = loginAs(ROLE_GURU, GURU, "guru123", MainActivity.class);
        // menu2 is logout; after confirming, the login screen must start with
        // FLAG_ACTIVITY_CLEAR_TASK, the home screen must finish, and the login flag and token are
        // cleared.
        shadowOf(home).clickMenuItem(R.id.menu2);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The intent is peeked before next consumes it, so that its flags can still be checked
        // afterwards.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        next(home, LoginGuruActivity.class);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        assertFalse(session().getIsUserLogin());
        assertEquals("", session().getToken());
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeOrtuActivity home = loginAs(ROLE_ORTU, NIS, "ortu123", HomeOrtuActivity.class);
        // Back opens the exit dialog: the negative button only dismisses it and leaves the screen
        // running, while the positive button finishes it.
        home.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void changedPasswordHoldsFromTheNextLogin() {
        MainActivity home = loginAs(ROLE_GURU, GURU, "guru123", MainActivity.class);
        shadowOf(home).clickMenuItem(R.id.menu1);
        SettingActivity setting = next(home, SettingActivity.class);
        // Validation order shown here: a mismatch is reported first, then a password shorter than
        // 6 characters ("rhs1" has 4).
        type(setting, R.id.editTextPass, "rahasia1");
        type(setting, R.id.ETConfirm, "rahasia2");
        click(setting, R.id.btnSavePass);
        assertEquals("Password Tidak Cocok", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.editTextPass, "rhs1");
        type(setting, R.id.ETConfirm, "rhs1");
        click(setting, R.id.btnSavePass);
        assertEquals("Password Minimal 6 digit", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.editTextPass, "rahasia1");
        type(setting, R.id.ETConfirm, "rahasia1");
        // With an expired token the change is refused with 401 and no screen starts; once the old
        // token is restored, the same save returns to MainActivity.
        String token = expireSession();
        click(setting, R.id.btnSavePass);
        toast("Gagal mengubah password (401)");
        assertNull(shadowOf(setting).peekNextStartedActivity());
        session().setToken(token);
        click(setting, R.id.btnSavePass);
        next(setting, MainActivity.class);
        assertEquals("Password berhasil diubah", ShadowToast.getTextOfLatestToast());

        // After the change the old password must fail and the new one must log in.
        session().setIsUserLogin(false);
        typeLogin(ROLE_GURU, YEAR_ACTIVE, GURU, "guru123");
        waitFor(() -> "email atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        loginAs(ROLE_GURU, GURU, "rahasia1", MainActivity.class);
    }

    @Test
    public void helpShowsTheGuideOfTheStoredRole() {
        // The three arrays run in parallel: for role i the screen shows title i and items 0 and 2
        // of guide i; guru and orangtua share the penghubung title.
        String[] roles = {"guru", "orangtua", "murobbi"};
        int[] guides = {R.array.panduanGuru, R.array.panduanOrtu, R.array.panduanMurobbi};
        int[] titles = {R.string.TitleAddPenghubung, R.string.TitleAddPenghubung, R.string.TitleAddPrestasi};
        for (int i = 0; i < roles.length; i++) {
            session().setRole(roles[i]);
            HelpActivity help = start(HelpActivity.class);
            assertEquals(help.getString(titles[i]), text(help, R.id.TvTitleTambah));
            String[] guide = help.getResources().getStringArray(guides[i]);
            assertEquals(guide[0], text(help, R.id.TvContentTambah));
            assertEquals(guide[2], text(help, R.id.TvContentDetail));
        }
    }

    @Test
    public void offlineHomeScreensHideTheirEntriesUntilRetryFindsTheNetwork() {
        loginAs(ROLE_GURU, GURU, "guru123", MainActivity.class);
        // goOffline returns the active network so that goOnline can restore it later.
        NetworkInfo network = goOffline();
        for (Class<? extends Activity> screen : java.util.List.of(
                MainActivity.class, MainMurobbiActivity.class, HomeOrtuActivity.class, FormTambahActivity.class)) {
            Activity home = start(screen);
            assertEquals(View.VISIBLE, home.findViewById(R.id.error).getVisibility());
            assertEquals("Oops...", text(home, R.id.error_title));
        }
        // Offline, MainActivity also hides card_show; after retry with the network back, the error
        // view goes and card_show and fbadd appear.
        MainActivity home = start(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.card_show).getVisibility());
        goOnline(network);
        click(home, R.id.btn_retry);
        assertEquals(View.GONE, home.findViewById(R.id.error).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_show).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fbadd).getVisibility());
    }

    @Test
    public void otherLoginScreensLogInAndLinkToEachOther() {
        // The murobbi login screen is started directly rather than through the launcher's role
        // spinner.
        LoginMurobbiActivity murobbi = start(LoginMurobbiActivity.class);
        selectYear(murobbi, YEAR_ACTIVE);
        type(murobbi, R.id.et_username_murobbi, MUROBBI);
        type(murobbi, R.id.et_pasword_murobbi, "murobbi123");
        click(murobbi, R.id.btn_loginMurobbi);
        assertEquals("Ustadz Hasan Basri", text(next(murobbi, MainMurobbiActivity.class), R.id.tv_nama));
        assertEquals("murobbi", session().getRole());
        session().setIsUserLogin(false);

        click(murobbi, R.id.logOrtu);
        LoginOrtuActivity ortu = next(murobbi, LoginOrtuActivity.class);
        selectYear(ortu, YEAR_ACTIVE);
        type(ortu, R.id.et_username_ortu, NIS);
        type(ortu, R.id.et_pasword_ortu, "ortu123");
        click(ortu, R.id.btn_loginOrtu);
        assertEquals("Budi Santoso", text(next(ortu, HomeOrtuActivity.class), R.id.tv_nama));
        assertEquals(1, session().getSiswaId());

        // Both links are clicked on the ortu screen, since next only starts the new screen and
        // reads its intent from the screen that fired it.
        click(ortu, R.id.logMurobbi);
        next(ortu, LoginMurobbiActivity.class);
        click(ortu, R.id.logGuru);
        next(ortu, LoginGuruActivity.class);
    }

    /** The three login screens with their user, password and login button ids. */
    private static final Object[][] LOGINS = {
            {LoginGuruActivity.class, R.id.et_username_guru, R.id.et_pasword_guru, R.id.btn_loginGuru},
            {LoginMurobbiActivity.class, R.id.et_username_murobbi, R.id.et_pasword_murobbi, R.id.btn_loginMurobbi},
            {LoginOrtuActivity.class, R.id.et_username_ortu, R.id.et_pasword_ortu, R.id.btn_loginOrtu}};

    /**
     * Starts a login screen and fills both fields without picking a year, so callers decide
     * whether a year list is ever chosen.
     */
    @SuppressWarnings("unchecked")
    private static Activity typeOn(Object[] screen, String user, String password) {
        Activity login = start((Class<? extends Activity>) screen[0]);
        type(login, (int) screen[1], user);
        type(login, (int) screen[2], password);
        return login;
    }

    @Test
    public void aYearListAnsweredWithAnErrorIsReportedAndNoLoginIsSent() {
        // Every request, the year list included, gets this 500 answer.
        AtomicInteger hits = serveOnly(500, "{\"message\":\"Kesalahan server\"}", false);
        for (Object[] screen : LOGINS) {
            // The counter is shared by all three screens, so it is zeroed for each one.
            hits.set(0);
            Activity login = typeOn(screen, NIS, "ortu123");
            // Each screen asks for the year list twice; once both have failed, the login click
            // must stop at the missing-year check, and a count still at 2 after the 300 ms pause
            // shows that no login request went out.
            waitFor(() -> hits.get() == 2);
            toast("Gagal memuat data (500)");
            click(login, (int) screen[3]);
            assertEquals("Tahun ajaran wajib dipilih", ShadowToast.getTextOfLatestToast());
            pause(300);
            assertEquals(2, hits.get());
            assertNull(shadowOf(login).getNextStartedActivity());
            ShadowToast.reset();
        }
    }

    @Test
    public void aYearListThatCannotBeReadIsAskedForOnlyOnceMore() {
        // A 200 answer whose body Gson cannot read as JSON.
        AtomicInteger hits = serveOnly(200, "bukan json", false);
        for (Object[] screen : LOGINS) {
            hits.set(0);
            typeOn(screen, NIS, "ortu123");
            // Two requests at the start (the network check and the load), then one retry.
            waitFor(() -> hits.get() >= 3);
            // The pause gives a second retry time to show up; the count must stay at exactly 3.
            pause(500);
            assertEquals(3, hits.get());
        }
    }

    @Test
    public void aLoginAnsweredWithAServerErrorStoresNoSession() {
        // Passing true serves /tahun from the seeded backend, so the years load and only the login
        // itself fails with 500.
        serveOnly(500, "{\"message\":\"Kesalahan server\"}", true);
        for (int role : new int[] {ROLE_GURU, ROLE_ORTU}) {
            LoginGuruActivity login = typeLogin(role, YEAR_ACTIVE, role == ROLE_GURU ? GURU : NIS, "rahasia");
            toast("Gagal login (500)");
            // The login button stays visible, so the form can be submitted again after the
            // failure.
            assertEquals(View.VISIBLE, login.findViewById(R.id.btn_loginGuru).getVisibility());
            assertNull(shadowOf(login).getNextStartedActivity());
            ShadowToast.reset();
        }
        for (Object[] screen : List.of(LOGINS[1], LOGINS[2])) {
            Activity login = typeOn(screen, screen == LOGINS[1] ? MUROBBI : NIS, "rahasia");
            // Here the year is picked after the fields are typed, just before the login click.
            selectYear(login, YEAR_ACTIVE);
            click(login, (int) screen[3]);
            toast("Gagal login (500)");
            assertNull(shadowOf(login).getNextStartedActivity());
            ShadowToast.reset();
        }
        // None of the refused logins, from the launcher or from the other two screens, stored a
        // session.
        assertFalse(session().getIsUserLogin());
    }
}
