package cnd.android.hidayatullah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cnd.android.hidayatullah.guru.activity.LoginGuruActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.preference.AppPreference;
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
    private final List<HttpServer> failing = new ArrayList<>();

    @Before
    public void startBackend() {
        backend = BackendStub.start("127.0.0.1", 0, Paths.get("stubs/seed.json"));
        ApiClient.BASE_URL = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
        failing.forEach(server -> server.stop(0));
    }

    /**
     * Points the app at a failing server on 127.0.0.1 that answers every request with this status
     * and body, but the year list, which it takes from the stand-in when `years` is set. Returns the
     * count of the requests it gets.
     */
    protected AtomicInteger serveOnly(int code, String body, boolean years) {
        AtomicInteger hits = new AtomicInteger();
        String standIn = backend.baseUrl();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                hits.incrementAndGet();
                boolean year = years && exchange.getRequestURI().getPath().equals("/tahun");
                byte[] out = year ? new URL(standIn + "tahun").openStream().readAllBytes()
                        : body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(year ? 200 : code, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            });
            server.start();
            failing.add(server);
            ApiClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return hits;
    }

    /** The stored session, as the app's screens read it. */
    public static AppPreference session() {
        return new AppPreference(RuntimeEnvironment.getApplication());
    }

    /** Stores a token that the backend never handed out, as after an expired session; returns the old one. */
    public static String expireSession() {
        String token = session().getToken();
        session().setToken("Bearer kedaluwarsa");
        return token;
    }

    /**
     * Opens each screen ({class, intent}) with an expired session: each says that it could not
     * load and stays open.
     */
    @SuppressWarnings("unchecked")
    public static void assertExpiredSessionReported(Object[][] screens) {
        expireSession();
        for (Object[] screen : screens) {
            ShadowToast.reset();
            Activity shown = start((Class<? extends Activity>) screen[0], (Intent) screen[1]);
            toast("Gagal memuat data (401)");
            assertFalse(shown.isFinishing());
        }
    }

    /**
     * Submits the form with an expired session, which must keep the form, then with the session
     * back; returns the screen that the saved form opens.
     */
    public static <T extends Activity> T submitAfterARefusal(Activity form, int submit, Class<T> home) {
        String token = expireSession();
        click(form, submit);
        toast("Gagal menyimpan (401)");
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).peekNextStartedActivity());
        session().setToken(token);
        click(form, submit);
        return next(form, home);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Takes the network down; returns the network that goOnline brings back. */
    public static NetworkInfo goOffline() {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return network;
    }

    public static void goOnline(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    /** Waits until the latest toast says this. */
    public static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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

    /** Lets the app run for that many milliseconds. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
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

    /**
     * Picks a year on a login screen once both of its year lists have come: the screen asks for the
     * list twice, and each answer sets the spinner anew, which resets an earlier pick.
     */
    public static void selectYear(Activity login, int position) {
        waitFor(() -> ((Spinner) login.findViewById(R.id.spinnerthn)).getCount() > position);
        pause(300);
        select(login, R.id.spinnerthn, position);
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
        selectYear(login, year);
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
