package cnd.android.hidayatullah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cnd.android.hidayatullah.guru.activity.LoginGuruActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import stubs.BackendStub;

/**
 * Base of the app's tests: each test gets a fresh backend stand-in (stubs/) on a free port of
 * 127.0.0.1, with ApiClient's base-URL setting pointed at it, and walks the screens through the
 * intents that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String GURU = "guru@hidayatullah.sch.id";
    public static final String MUROBBI = "murobbi@hidayatullah.sch.id";
    public static final String NIS = "2024001";
    /** Spinner positions of list_role and of the seeded years. */
    public static final int ROLE_GURU = 0, ROLE_ORTU = 1, ROLE_MUROBBI = 2, YEAR_OLD = 0, YEAR_ACTIVE = 1;

    protected BackendStub backend;

    @Before
    public void startBackend() {
        backend = BackendStub.start("127.0.0.1", 0, Paths.get("stubs/seed.json"));
        ApiClient.BASE_URL = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where Retrofit posts its callbacks, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClassName("cnd.android.hidayatullah", screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that `from` has opened, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a spinner's item once the spinner has it, as a user would. */
    public static void select(Activity screen, int id, int position) {
        Spinner spinner = screen.findViewById(id);
        waitFor(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date in the picker that the field opens (month counted from 0, as the picker does). */
    public static void pickDate(Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Logs in on the launcher with the given role, year and credentials; returns the login screen. */
    public static LoginGuruActivity typeLogin(int role, int year, String user, String password) {
        LoginGuruActivity login = start(LoginGuruActivity.class);
        select(login, R.id.spinnerRole, role);
        select(login, R.id.spinnerthn, year);
        type(login, R.id.et_username_guru, user);
        type(login, R.id.et_pasword_guru, password);
        click(login, R.id.btn_loginGuru);
        return login;
    }

    /** Logs in in the active year and starts the role's home screen. */
    public static <T extends Activity> T loginAs(int role, String user, String password, Class<T> home) {
        return next(typeLogin(role, YEAR_ACTIVE, user, password), home);
    }
}
