/*
 * Robolectric tests of the parent's screens. Each test logs in as the parent, moves through the
 * add screen, date picker, home form, history list and read-only view by clicking views, and
 * checks both the screen and, in some tests, what the backend stored, by calling ApiInterface
 * directly. The helpers lay each RecyclerView out at a fixed size so every row gets a view holder,
 * open its expandable groups, and find checkboxes by their text with a recursive walk of the
 * views. Other tests cover a save refused once, an expired session, offline screens retried
 * online, and ticks kept when rows are reused.
 */
package cnd.android.hidayatullah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cnd.android.hidayatullah.guru.activity.AddEvaluasiActivity;
import cnd.android.hidayatullah.guru.activity.FormShowGuruActivity;
import cnd.android.hidayatullah.guru.activity.SelectDateActivity;
import cnd.android.hidayatullah.guru.api.ApiClient;
import cnd.android.hidayatullah.guru.api.ApiInterface;
import cnd.android.hidayatullah.guru.item.EditPenghubungGuru;
import cnd.android.hidayatullah.guru.item.GetDate;
import cnd.android.hidayatullah.guru.preference.AppPreference;
import cnd.android.hidayatullah.guru.response.ResponseLogin;
import cnd.android.hidayatullah.ortu.activity.FormPenghubungRumahActivity;
import cnd.android.hidayatullah.ortu.activity.HistoryRumahActivity;
import cnd.android.hidayatullah.ortu.activity.HomeOrtuActivity;

public class OrtuJobsTest extends AppTest {

    /**
     * Texts of the four sub-aspect rows of the home list, in the order the tests expect them;
     * boxes() keys each checkbox on exactly these texts.
     */
    private static final String SHALAT = "Shalat lima waktu", QURAN = "Membaca Al-Qur'an",
            RAPI = "Merapikan tempat tidur", BANTU = "Membantu orang tua";

    private static HomeOrtuActivity home() {
        return loginAs(ROLE_ORTU, NIS, "ortu123", HomeOrtuActivity.class);
    }

    /** Lays the list out tall enough for all its rows (and the lists nested in them). */
    private static RecyclerView layout(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        // The list is filled only after its data loads, so measuring before the adapter has rows
        // would lay out an empty list.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The width is fixed at 1080 px and the height may grow up to 20000 px, so the list takes
        // the height its rows need. RecyclerView creates view holders only for rows inside its
        // bounds, and findViewHolderForAdapterPosition gives null for any other row.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(20000, MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** Clicks every group row of an expandable list, last first so the positions hold. */
    private static RecyclerView expand(Activity screen, int id) {
        RecyclerView rv = layout(screen, id);
        // Opening a group inserts its child rows after it. For example, with groups at 0 and 1,
        // clicking 1 first adds rows from 2 on and leaves 0 where it was.
        for (int p = rv.getAdapter().getItemCount() - 1; p >= 0; p--) {
            // This needs a view holder at every position, which the layout above provides; a row
            // outside the laid-out area would give null here.
            rv.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
        // Runs the work the clicks posted to the main looper, so the inserted rows exist before
        // the list is laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        return layout(screen, id);
    }

    /** The checkboxes under a view, by their text, in screen order. */
    private static Map<String, CheckBox> boxes(View view, Map<String, CheckBox> into) {
        // On a duplicate text the later box replaces the earlier one in the map but keeps the
        // first one's place in the order.
        if (view instanceof CheckBox) {
            into.put(((CheckBox) view).getText().toString(), (CheckBox) view);
        } else if (view instanceof ViewGroup) {
            // The walk reaches boxes in lists nested inside rows. Depth-first order is screen
            // order for a vertical list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                boxes(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The texts of all boxes under the list, with the ticked ones marked "+". */
    private static List<String> ticks(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // A ticked "Shalat lima waktu" gives "+Shalat lima waktu", and an unticked one gives just
        // its text, so whole lists compare with List.of.
        boxes(rv, new LinkedHashMap<>()).forEach((name, box) -> out.add((box.isChecked() ? "+" : "") + name));
        return out;
    }

    private static void tick(RecyclerView rv, String... names) {
        for (String name : names) {
            // The map is rebuilt for each name, so every lookup sees the views as they are after
            // the previous click. A name with no box gives null, and the click then throws a
            // NullPointerException.
            boxes(rv, new LinkedHashMap<>()).get(name).performClick();
        }
    }

    /** + → date picked in the dialog → Lanjut: the home form. */
    private static FormPenghubungRumahActivity addForm(HomeOrtuActivity home) {
        click(home, R.id.fbadd_ortu);
        AddEvaluasiActivity add = next(home, AddEvaluasiActivity.class);
        // The month argument 2 ends up as March: the form shows "2025-3-5", and the API returns
        // "2025-03-05".
        pickDate(add, R.id.cari_tgl, 2025, 2, 5);
        click(add, R.id.btn_lanjut);
        return next(add, FormPenghubungRumahActivity.class);
    }

    /** Saves a home entry on 2025-3-5 through the screens; returns the home screen it comes back to. */
    private static HomeOrtuActivity addEntry(HomeOrtuActivity home, String note, String... names) {
        FormPenghubungRumahActivity form = addForm(home);
        tick(expand(form, R.id.rvpenghubung_ortu), names);
        type(form, R.id.tvcatatan_ortu, note);
        click(form, R.id.buttonsubmit_ortu);
        // The returned screen is the home screen the form opens, not the one passed in, and later
        // steps click on it.
        return next(form, HomeOrtuActivity.class);
    }

    /** History card → the one listed date → its form. */
    private static FormPenghubungRumahActivity openHistory(HomeOrtuActivity home) {
        click(home, R.id.card_tahfidz_ortu);
        HistoryRumahActivity history = next(home, HistoryRumahActivity.class);
        RecyclerView rv = layout(history, R.id.rv_history_ortu);
        // The caller must have saved exactly one entry in this test, or this check fails.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // With a single row, the activity holds only one view with this id.
        assertEquals("2025-03-05", text(history, R.id.tanggal_history));
        // The click goes to the inner const_history view, not to the row itself.
        row.findViewById(R.id.const_history).performClick();
        return next(history, FormPenghubungRumahActivity.class);
    }

    private static String token(ResponseLogin login) {
        // Builds the Authorization value from the token in a login response, for the direct API
        // calls below.
        return "Bearer " + login.getSuccess().getToken();
    }

    @Test
    public void parentAddsAHomeEntryForTheChild() throws Exception {
        HomeOrtuActivity home = home();
        FormPenghubungRumahActivity form = addForm(home);
        // The form shows the picked date without zero padding.
        assertEquals("2025-3-5", text(form, R.id.tanggal_ortu));
        RecyclerView rv = expand(form, R.id.rvpenghubung_ortu);
        // Before any click, none of the four boxes is ticked.
        assertEquals(List.of(SHALAT, QURAN, RAPI, BANTU), ticks(rv));
        tick(rv, SHALAT, BANTU);
        type(form, R.id.tvcatatan_ortu, "Rajin shalat");
        click(form, R.id.buttonsubmit_ortu);
        next(form, HomeOrtuActivity.class);
        assertEquals("Berhasil Menambah Buku Penghubung", ShadowToast.getTextOfLatestToast());

        // Reuses the token stored at login, so the direct calls act as the same parent.
        String token = new AppPreference(home).getToken();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<GetDate> dates = api.getDate(token, 1).execute().body().getData();
        assertEquals(1, dates.size());
        assertEquals("2025-03-05", dates.get(0).getTanggal());
        // "rumah" selects the home part of the entry.
        EditPenghubungGuru part = api.getShowPenghubung(token, dates.get(0).getPenghubungId(), "rumah")
                .execute().body().getData().get(0);
        // The ticked SHALAT and BANTU come back as sub-aspect ids 7 and 10, in that order.
        assertEquals(7, part.getSubAspekIdList().get(0).getId());
        assertEquals(10, part.getSubAspekIdList().get(1).getId());
        assertEquals("Rajin shalat", part.getCatatan());
    }

    @Test
    public void homeFormNeedsAnAspectAndANoteAndSendsNothingElse() {
        HomeOrtuActivity home = home();
        FormPenghubungRumahActivity form = addForm(home);
        RecyclerView rv = expand(form, R.id.rvpenghubung_ortu);
        type(form, R.id.tvcatatan_ortu, "Rajin shalat");
        // The first submit has a note but no ticked aspect.
        click(form, R.id.buttonsubmit_ortu);
        assertEquals("Aspek Harus diisi", ShadowToast.getTextOfLatestToast());
        tick(rv, QURAN);
        // The second submit has an aspect but an empty note, so each check is seen failing on its
        // own.
        type(form, R.id.tvcatatan_ortu, "");
        click(form, R.id.buttonsubmit_ortu);
        assertEquals("Wajib diisi", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Neither refused submit started another screen, so the form stayed open.
        assertNull(shadowOf(form).peekNextStartedActivity());

        // Nothing was saved: the history and the date list both report empty data. waitFor is
        // needed because those toasts come only after each screen's load finishes.
        click(home, R.id.card_tahfidz_ortu);
        next(home, HistoryRumahActivity.class);
        waitFor(() -> "History Kosong".equals(ShadowToast.getTextOfLatestToast()));
        click(home, R.id.card_show_ortu);
        next(home, SelectDateActivity.class);
        waitFor(() -> "Tidak Ada Data".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void parentOpensAHomeEntryFromHistoryAndChangesIt() {
        HomeOrtuActivity home = addEntry(home(), "Rajin shalat", SHALAT);
        FormPenghubungRumahActivity edit = openHistory(home);
        assertEquals("2025-03-05", text(edit, R.id.tanggal_ortu));
        // The note arrives from the backend after the screen opens, so the test waits for it.
        waitFor(() -> "Rajin shalat".equals(text(edit, R.id.tvcatatan_ortu)));
        RecyclerView rv = expand(edit, R.id.rvpenghubung_ortu);
        assertEquals(List.of("+" + SHALAT, QURAN, RAPI, BANTU), ticks(rv));
        // performClick toggles each box: SHALAT is unticked, and QURAN and RAPI are ticked.
        tick(rv, SHALAT, QURAN, RAPI);
        type(edit, R.id.tvcatatan_ortu, "Mengaji");
        click(edit, R.id.buttonsubmit_ortu);
        home = next(edit, HomeOrtuActivity.class);
        assertEquals("Berhasil Mengubah Buku Penghubung", ShadowToast.getTextOfLatestToast());

        FormPenghubungRumahActivity again = openHistory(home);
        waitFor(() -> "Mengaji".equals(text(again, R.id.tvcatatan_ortu)));
        // The stored ticks are replaced, not added to: SHALAT is no longer ticked after the
        // change.
        assertEquals(List.of(SHALAT, "+" + QURAN, "+" + RAPI, BANTU), ticks(expand(again, R.id.rvpenghubung_ortu)));
    }

    @Test
    public void parentReadsTheGuruAndMurobbiPartsOfTheSameDate() throws Exception {
        HomeOrtuActivity home = addEntry(home(), "Rajin shalat", BANTU);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        ResponseLogin guru = api.login(GURU, "guru123", 2, "guru").execute().body();
        // Saves a school part for the same date with template detail 3. It appears as the third
        // school row, ticked (see the check on rvSekolah).
        api.savePenghubung(token(guru), 1, "[{\"detail_template_id\":\"3\"}]", "2025-03-05", "sekolah",
                "Sopan di kelas", guru.getLogin().getUser_id()).execute();
        ResponseLogin murobbi = api.login(MUROBBI, "murobbi123", 2, "murobbi").execute().body();
        // Saves the murobbi's tahfidz and hidayah values for the same date. The test reads them
        // back below.
        api.savePrestasi(token(murobbi), 1, "2025-03-05", "Al-Baqarah", "12", "Lancar", "jilid", "Jilid 3",
                "7", "Baik", murobbi.getLogin().getUser_id()).execute();

        click(home, R.id.card_show_ortu);
        SelectDateActivity dates = next(home, SelectDateActivity.class);
        RecyclerView rv = layout(dates, R.id.rvDate);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("2025-03-05", text(dates, R.id.tanggal_history));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.const_history).performClick();
        FormShowGuruActivity show = next(dates, FormShowGuruActivity.class);

        assertEquals(List.of(SHALAT, QURAN, RAPI, "+" + BANTU), ticks(expand(show, R.id.rvRumah)));
        assertEquals("Rajin shalat", text(show, R.id.showcatatan));
        assertEquals(List.of("Datang tepat waktu", "Berseragam lengkap dan rapi", "+Bersikap sopan kepada guru",
                "Rukun dengan teman", "Mengerjakan tugas", "Aktif bertanya di kelas"), ticks(expand(show, R.id.rvSekolah)));
        assertEquals("Sopan di kelas", text(show, R.id.showcatatanSekolah));
        // After expand, position 1 is the row just below the first group, which holds the saved
        // fields.
        View tahfidz = expand(show, R.id.rvTahfidzGuru).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Al-Baqarah", ((Spinner) tahfidz.findViewById(R.id.spinner_surah)).getSelectedItem());
        // text() searches the whole screen by id, so it reads the first etNoAyat view found.
        assertEquals("12", text(show, R.id.etNoAyat));
        assertEquals("Lancar", text(show, R.id.etKeteranganTahfidz));
        View hidayah = expand(show, R.id.rvHidayahGuru).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(R.id.jilid, ((RadioGroup) hidayah.findViewById(R.id.radio)).getCheckedRadioButtonId());
        assertEquals("Jilid 3", ((Spinner) hidayah.findViewById(R.id.spinnerjilid)).getSelectedItem());
        assertEquals("7", text(show, R.id.etHalaman));
        assertEquals("Baik", text(show, R.id.etKetHidayah));
    }

    @Test
    public void screensLoadedWithAnExpiredSessionSaySoAndStayOpen() {
        // Logs in first so a session exists. Each pair gives a screen class and the intent to
        // start it with. The third pair starts the form with these extras set, so that load is
        // covered too.
        home();
        assertExpiredSessionReported(new Object[][] {
                {HistoryRumahActivity.class, new Intent()},
                {FormPenghubungRumahActivity.class, new Intent()},
                {FormPenghubungRumahActivity.class, new Intent().putExtra("EXTRA_INTENT", 301).putExtra("EXTRA_PENGHUBUNG", 1)}});
    }

    private static List<Integer> savedIds(Activity screen) throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<Integer> ids = new ArrayList<>();
        // Reads the sub-aspect ids of the home part of penghubung 1 straight from the API, in the
        // order returned.
        for (var id : api.getShowPenghubung(new AppPreference(screen).getToken(), 1, "rumah").execute().body()
                .getData().get(0).getSubAspekIdList()) {
            ids.add(id.getId());
        }
        return ids;
    }

    @Test
    public void aRefusedSaveKeepsTheFormAndTheNextSendsEachAspectOnce() throws Exception {
        FormPenghubungRumahActivity form = addForm(home());
        tick(expand(form, R.id.rvpenghubung_ortu), SHALAT);
        type(form, R.id.tvcatatan_ortu, "Rajin shalat");
        HomeOrtuActivity home = submitAfterARefusal(form, R.id.buttonsubmit_ortu, HomeOrtuActivity.class);
        // The retried save stored SHALAT's id 7 once, not once per attempt.
        assertEquals(List.of(7), savedIds(home));

        FormPenghubungRumahActivity edit = openHistory(home);
        waitFor(() -> "Rajin shalat".equals(text(edit, R.id.tvcatatan_ortu)));
        tick(expand(edit, R.id.rvpenghubung_ortu), QURAN);
        // After the edit, 7 and QURAN's 8 are each stored once.
        assertEquals(List.of(7, 8), savedIds(submitAfterARefusal(edit, R.id.buttonsubmit_ortu, HomeOrtuActivity.class)));
    }

    @Test
    public void retryOnceOnlineLoadsWhatTheOfflineScreenMissed() {
        HomeOrtuActivity home = home();
        // goOffline's result is what goOnline needs to restore the network.
        NetworkInfo network = goOffline();
        HistoryRumahActivity history = start(HistoryRumahActivity.class);
        // The history screen opened offline reports empty data.
        toast("History Kosong");
        FormPenghubungRumahActivity form = start(FormPenghubungRumahActivity.class,
                new Intent().putExtra("EXTRA_DATE", "2025-3-5"));
        goOnline(network);
        // The entry is saved only after both screens have loaded, so neither of them shows it yet.
        addEntry(home, "Rajin shalat", SHALAT);

        click(history, R.id.btn_retry);
        // Retry reloads the history, which now finds the one saved date.
        assertEquals(1, layout(history, R.id.rv_history_ortu).getAdapter().getItemCount());
        click(form, R.id.btn_retry);
        // Retry on the form starts a fresh form screen; it is new-entry, so its list shows no
        // ticks.
        FormPenghubungRumahActivity again = next(form, FormPenghubungRumahActivity.class);
        assertEquals(List.of(SHALAT, QURAN, RAPI, BANTU), ticks(expand(again, R.id.rvpenghubung_ortu)));
    }

    /** Closes every group of the list and opens them again, so that their rows are bound anew on reused views. */
    private static RecyclerView reopen(Activity screen, int id) {
        // This first pass clicks the already open groups, closing them. The one-second idle lets
        // the row changes settle before they open again on reused views.
        expand(screen, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = expand(screen, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return layout(screen, id);
    }

    @Test
    public void ticksStayWithTheirSubAspectWhenRowsAreReused() {
        FormPenghubungRumahActivity form = addForm(home());
        tick(expand(form, R.id.rvpenghubung_ortu), BANTU);
        // The tick on BANTU survives the rows being closed and bound again.
        assertEquals(List.of(SHALAT, QURAN, RAPI, "+" + BANTU), ticks(reopen(form, R.id.rvpenghubung_ortu)));
        type(form, R.id.tvcatatan_ortu, "Rajin");
        click(form, R.id.buttonsubmit_ortu);

        FormPenghubungRumahActivity edit = openHistory(next(form, HomeOrtuActivity.class));
        waitFor(() -> "Rajin".equals(text(edit, R.id.tvcatatan_ortu)));
        expand(edit, R.id.rvpenghubung_ortu);
        // The same holds for ticks loaded from a saved entry.
        assertEquals(List.of(SHALAT, QURAN, RAPI, "+" + BANTU), ticks(reopen(edit, R.id.rvpenghubung_ortu)));
    }
}
