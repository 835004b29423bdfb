/*
 * Drives the guru's screens under Robolectric the way a user would: it logs in, finds views by
 * their visible text, taps them, and follows each started activity with the inherited next helper.
 * The finding helpers walk the visible view tree only after idling the main looper, so every check
 * sees the state left by pending UI work. Route helpers chain these steps into the add form, the
 * history and a student's dates, and each step needs the screen before it to have loaded. Backend
 * checks skip the UI and use the app's own ApiInterface through call, which fails the test on an
 * unsuccessful response or an IO error.
 */
package cnd.android.hidayatullah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cnd.android.hidayatullah.guru.activity.AddEvaluasiActivity;
import cnd.android.hidayatullah.guru.activity.FormShowGuruActivity;
import cnd.android.hidayatullah.guru.activity.FormTambahActivity;
import cnd.android.hidayatullah.guru.activity.HistoryActivity;
import cnd.android.hidayatullah.guru.activity.ListSiswaActivity;
import cnd.android.hidayatullah.guru.activity.MainActivity;
import cnd.android.hidayatullah.guru.activity.SelectDateActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.GetDate;
import cnd.android.hidayatullah.guru.item.SubAspekId;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseLogin;
import cnd.android.hidayatullah.ortu.response.ResponseLoginOrtu;

import retrofit2.Call;
import retrofit2.Response;

/**
 * What a guru does, each from MainActivity after a guru login. A tall screen shows
 * every row of the lists at once, so no test has to scroll.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class GuruJobsTest extends AppTest {

    /**
     * Paired with the inherited GURU login name, both in guruHome and in the old-year login test.
     */
    static final String GURU_PASSWORD = "guru123";

    // ---- finding and tapping what the screen shows ----

    /** The views of the screen showing exactly this text (RecyclerView rows included). */
    static List<TextView> showing(Activity screen, String text) {
        // Idling first runs posted work such as adapter binds and network callbacks, so the walk
        // sees the screen as it now stands.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> found = new ArrayList<>();
        // The search starts at the window's decor view, so it covers the whole activity layout,
        // including attached RecyclerView rows.
        collect(screen.getWindow().getDecorView(), text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // A view that is not VISIBLE prunes its whole subtree. Text inside a collapsed or hidden
        // parent is therefore never found, which is why aspects must be opened before their boxes
        // are used.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The match is on the whole text, not a part of it, so "Kelas 7" does not match a longer
        // label that contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so matches come back in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Waits until the screen shows the text once, and returns that view. */
    static TextView shown(Activity screen, String text) {
        // Polls until at least one match exists, then fails on two or more instead of picking one,
        // so every label passed here must be unique on the screen.
        waitFor(() -> !showing(screen, text).isEmpty());
        List<TextView> found = showing(screen, text);
        assertEquals("views showing " + text, 1, found.size());
        return found.get(0);
    }

    /** Taps what shows the text: the view itself or the row that holds it, as a finger would. */
    static void tap(Activity screen, String text) {
        View view = shown(screen, text);
        // Climbs until a view with a click listener is found. A student's name TextView inside a
        // RecyclerView row, for example, climbs to the row that handles the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click lets the click's posted effects, such as a started activity or a
        // toggled box, land before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CheckBox box(Activity screen, String text) {
        // The cast only holds when the matched view is a CheckBox, so only box labels belong here.
        return (CheckBox) shown(screen, text);
    }

    // ---- the guru's way there ----

    static MainActivity guruHome() {
        return loginAs(ROLE_GURU, GURU, GURU_PASSWORD, MainActivity.class);
    }

    /** + → AddEvaluasiActivity, the date picked in its picker → Lanjut → ListSiswaActivity. */
    static ListSiswaActivity studentsToAdd(MainActivity home, int year, int month, int day) {
        click(home, R.id.fbadd);
        AddEvaluasiActivity add = next(home, AddEvaluasiActivity.class);
        // Picker months are zero-based, so month 8 is passed as 7.
        pickDate(add, R.id.cari_tgl, year, month - 1, day);
        // The field shows the month and day unpadded, so 2024, 8, 19 reads "2024-8-19".
        assertEquals(year + "-" + month + "-" + day, text(add, R.id.cari_tgl));
        click(add, R.id.btn_lanjut);
        return next(add, ListSiswaActivity.class);
    }

    static FormTambahActivity addForm(MainActivity home, int year, int month, int day, String student) {
        ListSiswaActivity students = studentsToAdd(home, year, month, day);
        // Taps the student's row, which opens the form for that student and date.
        tap(students, student);
        return next(students, FormTambahActivity.class);
    }

    /** Opens every aspect of the form, so that all its boxes show. */
    static void openAspects(FormTambahActivity form) {
        // Each header toggles its aspect, so a second call closes them again; reopenAspects relies
        // on this.
        for (String aspect : new String[] {"Kedisiplinan", "Akhlak", "Kegiatan Belajar"}) {
            tap(form, aspect);
        }
    }

    /** Adds a school entry as a user does it, on 2024-8-19: ticks the boxes, types the note, Submit. */
    static MainActivity addEntry(MainActivity home, String student, String note, String... ticks) {
        // The date is fixed, which is why history and book dates read "2024-08-19" in the tests
        // that use this helper.
        FormTambahActivity form = addForm(home, 2024, 8, 19, student);
        openAspects(form);
        // Each label is tapped once and a tap toggles its box, so a name given twice would leave
        // that box unticked.
        for (String tick : ticks) {
            tap(form, tick);
        }
        type(form, R.id.tvcatatan, note);
        click(form, R.id.buttonsubmit);
        MainActivity back = next(form, MainActivity.class);
        // The form finishing together with MainActivity starting is how this helper confirms the
        // save went through.
        assertTrue(form.isFinishing());
        return back;
    }

    static HistoryActivity history(MainActivity home) {
        // The card_tahfidz card is the one that leads to HistoryActivity here.
        click(home, R.id.card_tahfidz);
        return next(home, HistoryActivity.class);
    }

    /** Show card → ListSiswaActivity → the student → SelectDateActivity. */
    static SelectDateActivity datesOf(MainActivity home, String student) {
        click(home, R.id.card_show);
        ListSiswaActivity students = next(home, ListSiswaActivity.class);
        tap(students, student);
        return next(students, SelectDateActivity.class);
    }

    /**
     * School-part box labels, in the order ticked reports them.
     */
    static final String[] SCHOOL_BOXES = {"Datang tepat waktu", "Berseragam lengkap dan rapi",
            "Bersikap sopan kepada guru", "Rukun dengan teman", "Mengerjakan tugas", "Aktif bertanya di kelas"};
    /**
     * Home-part box labels, read on the Rumah part of the show screen.
     */
    static final String[] HOME_BOXES = {"Shalat lima waktu", "Membaca Al-Qur'an",
            "Merapikan tempat tidur", "Membantu orang tua"};

    /** Which of these boxes the screen shows ticked. */
    static List<String> ticked(Activity screen, String... boxes) {
        // The result follows the order of the boxes argument, not the order of tapping. Ticking
        // "Rukun dengan teman" and then "Datang tepat waktu" gives ["Datang tepat waktu", "Rukun
        // dengan teman"]. Each label must show exactly once, or shown fails.
        List<String> ticked = new ArrayList<>();
        for (String name : boxes) {
            if (box(screen, name).isChecked()) {
                ticked.add(name);
            }
        }
        return ticked;
    }

    // ---- the app's own ApiInterface, for checks on the backend and the other roles' parts ----

    static <T> T call(Call<T> call) {
        try {
            // Runs synchronously on the test thread, so the result is ready before the next
            // assertion.
            Response<T> response = call.execute();
            // A non-2xx status fails the test, with the response's text as the message.
            assertTrue(response.toString(), response.isSuccessful());
            return response.body();
        } catch (IOException e) {
            // An IO failure becomes an AssertionError, so callers need no checked-exception
            // handling and a network failure fails the test.
            throw new AssertionError(e);
        }
    }

    static ApiInterface api() {
        // Builds a fresh service from ApiClient's client on every call.
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** The dates of the student's books, read with the stored guru session. */
    static List<String> bookDates(Activity screen, int siswaId) {
        List<String> dates = new ArrayList<>();
        // Passes the stored token as it is, while the tokens from the other roles' login calls
        // below get "Bearer " put in front.
        for (GetDate date : call(api().getDate(new AppPreference(screen).getToken(), siswaId)).getData()) {
            // The backend returns zero-padded dates: an entry saved for "2024-8-19" comes back as
            // "2024-08-19".
            dates.add(date.getTanggal());
        }
        return dates;
    }

    // ---- adding a school entry ----

    @Test
    public void addButtonSavesASchoolEntryForTheChosenStudentAndDate() {
        MainActivity home = guruHome();
        ListSiswaActivity students = studentsToAdd(home, 2024, 8, 19);
        shown(students, "Aisyah Putri");
        // The add list for this year shows four rows labelled "Kelas 7".
        assertEquals(4, showing(students, "Kelas 7").size());
        tap(students, "Aisyah Putri");
        FormTambahActivity form = next(students, FormTambahActivity.class);
        // The form receives the date string exactly as the picker field showed it.
        assertEquals("2024-8-19", text(form, R.id.tanggal));

        openAspects(form);
        // A new form starts with no school box ticked.
        assertEquals(List.of(), ticked(form, SCHOOL_BOXES));
        tap(form, "Datang tepat waktu");
        tap(form, "Rukun dengan teman");
        type(form, R.id.tvcatatan, "Rajin dan sopan");
        click(form, R.id.buttonsubmit);

        next(form, MainActivity.class);
        assertEquals("Berhasil Menambah Buku Penghubung", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Student id 2 is the one whose book the form just saved, checked through the API rather
        // than the UI.
        assertEquals(List.of("2024-08-19"), bookDates(form, 2));
    }

    @Test
    public void submitWithoutABoxOrANoteSaysSoAndSendsNothing() {
        FormTambahActivity form = addForm(guruHome(), 2024, 8, 19, "Aisyah Putri");
        // Only the Akhlak aspect is opened, and "Rukun dengan teman" is found under it.
        tap(form, "Akhlak");
        type(form, R.id.tvcatatan, "Rajin dan sopan");
        click(form, R.id.buttonsubmit);
        // First refusal: a note but no ticked box.
        assertEquals("Aspek Harus diisi", ShadowToast.getTextOfLatestToast());

        tap(form, "Rukun dengan teman");
        // A tick followed by an untick still counts as no box, so the check looks at the current
        // ticks, not at which boxes were touched.
        tap(form, "Rukun dengan teman");
        click(form, R.id.buttonsubmit);
        assertEquals("Aspek Harus diisi", ShadowToast.getTextOfLatestToast());

        tap(form, "Rukun dengan teman");
        type(form, R.id.tvcatatan, "");
        click(form, R.id.buttonsubmit);
        // With a box ticked but the note cleared, a different message shows, so the box check runs
        // first and the note check second.
        assertEquals("Wajib diisi", ShadowToast.getTextOfLatestToast());

        // None of the three refusals started an activity, closed the form or wrote a book.
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertFalse(form.isFinishing());
        assertEquals(List.of(), bookDates(form, 2));
    }

    @Test
    public void studentListIsTheGuruClassOfTheStoredYear() {
        // Logs in for YEAR_OLD, so the student list comes from that year's class.
        MainActivity home = next(typeLogin(ROLE_GURU, YEAR_OLD, GURU, GURU_PASSWORD), MainActivity.class);
        ListSiswaActivity students = studentsToAdd(home, 2024, 3, 4);
        shown(students, "Aisyah Putri");
        shown(students, "Muhammad Rizki");
        assertEquals(2, showing(students, "Kelas 6").size());
        // A student of the other year's class is absent from this list.
        assertEquals(List.of(), showing(students, "Fatimah Azzahra"));
    }

    // ---- history and edit ----

    @Test
    public void historyListsTheEntryWhoseEditShowsTheNextTime() {
        MainActivity home = addEntry(guruHome(), "Aisyah Putri", "Rajin dan sopan",
                "Datang tepat waktu", "Rukun dengan teman");
        HistoryActivity history = history(home);
        for (String shown : new String[] {"Aisyah Putri", "2024002", "Kelas 7", "2024-08-19"}) {
            shown(history, shown);
        }
        tap(history, "Aisyah Putri");
        FormTambahActivity edit = next(history, FormTambahActivity.class);
        openAspects(edit);
        // The edit form restores the saved ticks and note. Ticks are listed in box order, not in
        // the order they were saved.
        assertEquals(List.of("Datang tepat waktu", "Rukun dengan teman"), ticked(edit, SCHOOL_BOXES));
        assertEquals("Rajin dan sopan", text(edit, R.id.tvcatatan));

        // This tap unticks "Datang tepat waktu", and the next one ticks "Mengerjakan tugas".
        tap(edit, "Datang tepat waktu");
        tap(edit, "Mengerjakan tugas");
        click(edit, R.id.buttonsubmit);
        home = next(edit, MainActivity.class);
        assertEquals("Berhasil Mengubah Buku Penghubung", ShadowToast.getTextOfLatestToast());

        history = history(home);
        tap(history, "Aisyah Putri");
        edit = next(history, FormTambahActivity.class);
        openAspects(edit);
        assertEquals(List.of("Rukun dengan teman", "Mengerjakan tugas"), ticked(edit, SCHOOL_BOXES));
        // The note was not retyped, so the saved note carries over through the edit.
        assertEquals("Rajin dan sopan", text(edit, R.id.tvcatatan));
    }

    @Test
    public void historyWithoutEntriesSaysHistoryKosong() {
        HistoryActivity history = history(guruHome());
        // History loads after the activity starts, so the test waits for the toast instead of
        // asserting at once.
        waitFor(() -> "History Kosong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.rv_history)).getChildCount());
    }

    // ---- the connecting book of a date ----

    @Test
    public void showCardReadsTheSchoolHomeAndPrestasiPartsOfADate() {
        MainActivity home = addEntry(guruHome(), "Muhammad Rizki", "Rajin dan sopan",
                "Datang tepat waktu", "Rukun dengan teman");
        // The stored year id is a string, parsed here for the login calls of the other roles.
        int year = Integer.parseInt(new AppPreference(home).getTahunId());
        ResponseLoginOrtu parent = call(api().loginOrtu(NIS, "ortu123", year, "orangtua"));
        // Writes a home part for the parent's own student through the parent's session, with a
        // single sub-aspect; the Rumah check below expects one box ticked.
        call(api().savePenghubung("Bearer " + parent.getSuccess().getToken(), parent.getData().getSiswaId(),
                new Gson().toJson(List.of(new SubAspekId("8"))), "2024-8-19", "rumah", "Mengaji selepas maghrib",
                parent.getData().getUserId()));
        ResponseLogin murobbi = call(api().login(MUROBBI, "murobbi123", year, "murobbi"));
        // Writes the Tahfidz and Al-Hidayah values that the PRESTASI checks below read back.
        call(api().savePrestasi("Bearer " + murobbi.getSuccess().getToken(), 1, "2024-8-19",
                "Al-Kahf", "10", "Lancar", "jilid", "Jilid 3", "12", "Ulangi halaman 12",
                murobbi.getLogin().getUser_id()));

        SelectDateActivity dates = datesOf(home, "Muhammad Rizki");
        // The date row shows the padded form of the date the entries were saved under.
        tap(dates, "2024-08-19");
        FormShowGuruActivity show = next(dates, FormShowGuruActivity.class);
        assertEquals("2024-08-19", text(show, R.id.tanggal_show));

        tap(show, "Sekolah");
        assertEquals(List.of("Datang tepat waktu", "Rukun dengan teman"), ticked(show, SCHOOL_BOXES));
        assertEquals("Rajin dan sopan", text(show, R.id.showcatatanSekolah));
        tap(show, "Rumah");
        assertEquals(List.of("Membaca Al-Qur'an"), ticked(show, HOME_BOXES));
        assertEquals("Mengaji selepas maghrib", text(show, R.id.showcatatan));

        tap(show, "PRESTASI TAHFIDZ");
        // Both prestasi headers are opened before their fields are read.
        tap(show, "PRESTASI AL HIDAYAH");
        assertEquals("Al-Kahf", ((Spinner) show.findViewById(R.id.spinner_surah)).getSelectedItem());
        assertEquals("10", text(show, R.id.etNoAyat));
        assertEquals("Lancar", text(show, R.id.etKeteranganTahfidz));
        assertTrue(((RadioButton) show.findViewById(R.id.jilid)).isChecked());
        assertEquals("Jilid 3", ((Spinner) show.findViewById(R.id.spinnerjilid)).getSelectedItem());
        assertEquals("12", text(show, R.id.etHalaman));
        assertEquals("Ulangi halaman 12", text(show, R.id.etKetHidayah));

        // Every field of the show screen is disabled, so a guru can read the book but not change
        // it.
        for (int id : new int[] {R.id.showcatatanSekolah, R.id.showcatatan, R.id.spinner_surah, R.id.etNoAyat,
                R.id.etKeteranganTahfidz, R.id.jilid, R.id.spinnerjilid, R.id.etHalaman, R.id.etKetHidayah}) {
            assertFalse(show.findViewById(id).isEnabled());
        }
        // The school boxes are disabled as well.
        for (String name : SCHOOL_BOXES) {
            assertFalse(box(show, name).isEnabled());
        }
    }

    @Test
    public void showCardSaysTidakAdaDataWithoutBooksAndLeavesUnwrittenPartsEmpty() {
        MainActivity home = addEntry(guruHome(), "Aisyah Putri", "Rajin dan sopan", "Mengerjakan tugas");
        // Umar Abdullah has no book, so his date list stays empty with a toast.
        SelectDateActivity dates = datesOf(home, "Umar Abdullah");
        waitFor(() -> "Tidak Ada Data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) dates.findViewById(R.id.rvDate)).getChildCount());

        dates = datesOf(home, "Aisyah Putri");
        tap(dates, "2024-08-19");
        FormShowGuruActivity show = next(dates, FormShowGuruActivity.class);
        tap(show, "Sekolah");
        assertEquals(List.of("Mengerjakan tugas"), ticked(show, SCHOOL_BOXES));
        tap(show, "Rumah");
        // A part nobody wrote shows no ticks and an empty note.
        assertEquals(List.of(), ticked(show, HOME_BOXES));
        assertEquals("", text(show, R.id.showcatatan));
        tap(show, "PRESTASI TAHFIDZ");
        tap(show, "PRESTASI AL HIDAYAH");
        assertEquals("", text(show, R.id.etNoAyat));
        assertEquals("", text(show, R.id.etKeteranganTahfidz));
        // -1 is RadioGroup's value when no button is checked, so no Al-Hidayah kind was restored.
        assertEquals(-1, ((RadioGroup) show.findViewById(R.id.radio)).getCheckedRadioButtonId());
        assertEquals("", text(show, R.id.etHalaman));
        assertEquals("", text(show, R.id.etKetHidayah));
    }

    // ---- what the guru's screens do when the backend refuses or the network was away ----

    @Test
    public void screensLoadedWithAnExpiredSessionSaySoAndStayOpen() {
        // Logs in first so that a stored session exists for the helper to work on.
        guruHome();
        // Each row pairs a screen with the intent it is started with. FormTambahActivity appears
        // twice, once without extras and once with EXTRA_INTENT and EXTRA_PENGHUBUNG, so both of
        // its load paths are checked.
        assertExpiredSessionReported(new Object[][] {
                {ListSiswaActivity.class, new Intent().putExtra("EXTRA_CODE", 100)},
                {HistoryActivity.class, new Intent()},
                {SelectDateActivity.class, new Intent().putExtra("EXTRA_SISWAID", 2)},
                {FormShowGuruActivity.class, new Intent().putExtra("EXTRA_PENGHUBUNG", 1)},
                {FormTambahActivity.class, new Intent()},
                {FormTambahActivity.class, new Intent().putExtra("EXTRA_INTENT", 101).putExtra("EXTRA_PENGHUBUNG", 1)}});
    }

    @Test
    public void aRefusedSaveKeepsTheFormAndItsInput() {
        FormTambahActivity form = addForm(guruHome(), 2024, 8, 19, "Aisyah Putri");
        openAspects(form);
        tap(form, "Rukun dengan teman");
        type(form, R.id.tvcatatan, "Rajin dan sopan");
        // The refused save keeps the form open with its input, and the retry inside the helper
        // reaches MainActivity, whose history then holds the entry to edit.
        HistoryActivity history = history(submitAfterARefusal(form, R.id.buttonsubmit, MainActivity.class));
        tap(history, "Aisyah Putri");
        FormTambahActivity edit = next(history, FormTambahActivity.class);
        openAspects(edit);
        tap(edit, "Mengerjakan tugas");
        // The edit path gets the same refusal-then-retry treatment.
        submitAfterARefusal(edit, R.id.buttonsubmit, MainActivity.class);
        assertEquals("Berhasil Mengubah Buku Penghubung", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryOnceOnlineLoadsWhatTheOfflineScreenMissed() {
        AppPreference session = new AppPreference(guruHome());
        // The returned network info is what goOnline restores later.
        NetworkInfo network = goOffline();
        HistoryActivity history = start(HistoryActivity.class);
        // Each screen started offline shows its empty-state toast.
        toast("History Kosong");
        SelectDateActivity dates = start(SelectDateActivity.class, new Intent().putExtra("EXTRA_SISWAID", 2));
        toast("Tidak Ada Data");
        // The entry is saved straight through the API, with the stored guru token and user id, so
        // the retried screens have something to load.
        call(api().savePenghubung(session.getToken(), 2, "[{\"detail_template_id\":\"1\"}]", "2024-8-19",
                "sekolah", "Rajin dan sopan", session.getUserId()));
        // The show screen is also started before going online, and so misses its data.
        FormShowGuruActivity show = start(FormShowGuruActivity.class, new Intent().putExtra("EXTRA_PENGHUBUNG", 1));

        goOnline(network);
        // History and dates reload in place on retry, because the same activity objects then show
        // the rows.
        click(history, R.id.btn_retry);
        shown(history, "Aisyah Putri");
        click(dates, R.id.btn_retry);
        shown(dates, "2024-08-19");
        click(show, R.id.btn_retry);
        // The show screen's retry instead starts a fresh FormShowGuruActivity and finishes the old
        // one.
        FormShowGuruActivity again = next(show, FormShowGuruActivity.class);
        // The new instance loads asynchronously, so the test waits for the note to appear.
        waitFor(() -> "Rajin dan sopan".equals(text(again, R.id.showcatatanSekolah)));
        assertTrue(show.isFinishing());
    }

    /** Closes every aspect and opens them again, so that their rows are bound anew on reused views. */
    static void reopenAspects(FormTambahActivity form) {
        // Two passes: the first closes the aspects and the second opens them again.
        for (int i = 0; i < 2; i++) {
            openAspects(form);
            // Runs main-looper tasks due within one simulated second after each pass, before the
            // next toggle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void ticksStayWithTheirSubAspectWhenRowsAreReused() {
        FormTambahActivity form = addForm(guruHome(), 2024, 8, 19, "Aisyah Putri");
        openAspects(form);
        tap(form, "Datang tepat waktu");
        // The tick must survive the rebinding both before saving and, below, after the saved entry
        // is reloaded into the edit form.
        reopenAspects(form);
        assertEquals(List.of("Datang tepat waktu"), ticked(form, SCHOOL_BOXES));
        type(form, R.id.tvcatatan, "Rajin dan sopan");
        click(form, R.id.buttonsubmit);

        HistoryActivity history = history(next(form, MainActivity.class));
        tap(history, "Aisyah Putri");
        FormTambahActivity edit = next(history, FormTambahActivity.class);
        openAspects(edit);
        // The aspects are opened once to show the boxes, then closed and reopened so that the
        // saved ticks are bound again on reused rows.
        reopenAspects(edit);
        assertEquals(List.of("Datang tepat waktu"), ticked(edit, SCHOOL_BOXES));
    }
}
