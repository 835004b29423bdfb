/*
 * Drives the murobbi screens by list position rather than by visible text. The row helper waits
 * until a RecyclerView's adapter holds a position, settles the looper, and returns that holder's
 * item view; rowText and clickRow build on it. The add route runs from home through
 * AddEvaluasiActivity (group and date) and SiswaMurobbiActivity to FormPrestasiActivity. There the
 * Tahfidz and Al-Hidayah parts are each opened, filled and confirmed with their own button, and
 * the tests show that save becomes enabled only after both parts are confirmed. The tests also
 * cover editing from history, the read-only view reached through groups and dates, an expired
 * session, a refused save and a retry after being offline.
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
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cnd.android.hidayatullah.guru.activity.AddEvaluasiActivity;
import cnd.android.hidayatullah.guru.activity.FormShowGuruActivity;
import cnd.android.hidayatullah.guru.activity.SelectDateActivity;
import cnd.android.hidayatullah.murobbi.activity.AddDateMurobbiActivity;
import cnd.android.hidayatullah.murobbi.activity.FormPrestasiActivity;
import cnd.android.hidayatullah.murobbi.activity.HistoryMurobbiActivity;
import cnd.android.hidayatullah.murobbi.activity.KelompokMurobbiActivity;
import cnd.android.hidayatullah.murobbi.activity.MainMurobbiActivity;
import cnd.android.hidayatullah.murobbi.activity.SiswaMurobbiActivity;

public class MurobbiJobsTest extends AppTest {

    private static void settle() {
        // Runs the tasks due within 100 ms of simulated main-looper time. Every row lookup, row
        // click, spinner choice and radio click here is followed by this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at the position of a RecyclerView, once its adapter has it. */
    private static View row(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // The position must be below the item count, so position 1 needs at least two items.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // A row that is not laid out yet has no view holder, so settling comes before the lookup.
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity screen, int list, int position, int id) {
        return ((TextView) row(screen, list, position).findViewById(id)).getText().toString();
    }

    /** Clicks the row (a list item, or an expandable group's header) and lets the screen settle. */
    private static void clickRow(Activity screen, int list, int position) {
        row(screen, list, position).performClick();
        settle();
    }

    private static void choose(Activity screen, int spinner, int position) {
        // Spinner positions are zero-based. Position 1 of the group spinner is "Halaqah
        // Al-Ikhlas", as openForm checks.
        select(screen, spinner, position);
        settle();
    }

    private static Object chosen(Activity screen, int spinner) {
        // Returns the item object itself. The assertions compare it with a String through equals,
        // so they pass only when the spinner items are Strings.
        return ((Spinner) screen.findViewById(spinner)).getSelectedItem();
    }

    /** The Tahfidz and Al-Hidayah values that the screen shows. */
    private static void assertPrestasi(Activity screen, String surah, String ayat, String note,
                                       int jenis, String jilid, String page, String hidayahNote) {
        assertEquals(surah, chosen(screen, R.id.spinner_surah));
        assertEquals(ayat, text(screen, R.id.etNoAyat));
        assertEquals(note, text(screen, R.id.etKeteranganTahfidz));
        // jenis is the id of the radio button expected to be checked, either R.id.jilid or
        // R.id.quran.
        assertTrue(((RadioButton) screen.findViewById(jenis)).isChecked());
        assertEquals(jilid, chosen(screen, R.id.spinnerjilid));
        assertEquals(page, text(screen, R.id.etHalaman));
        assertEquals(hidayahNote, text(screen, R.id.etKetHidayah));
    }

    private static MainMurobbiActivity home() {
        return loginAs(ROLE_MUROBBI, MUROBBI, "murobbi123", MainMurobbiActivity.class);
    }

    /** + → group "Halaqah Al-Ikhlas" on 2025-01-15 → its first student → the empty form. */
    private static FormPrestasiActivity openForm(MainMurobbiActivity home) {
        click(home, R.id.fbaddprestasi);
        AddEvaluasiActivity add = next(home, AddEvaluasiActivity.class);
        // Picks the group at position 1, the one the later lists and history expect.
        choose(add, R.id.spinnerKelompok, 1);
        assertEquals("Halaqah Al-Ikhlas", chosen(add, R.id.spinnerKelompok));
        // Month 0 is January, so the form is for 2025-01-15.
        pickDate(add, R.id.cari_tgl, 2025, 0, 15);
        click(add, R.id.btn_lanjut);
        SiswaMurobbiActivity siswa = next(add, SiswaMurobbiActivity.class);
        // Fatimah Azzahra is the first student of the chosen group.
        assertEquals("Fatimah Azzahra", rowText(siswa, R.id.rvsiswamurobbi, 0, R.id.nama_siswa));
        clickRow(siswa, R.id.rvsiswamurobbi, 0);
        FormPrestasiActivity form = next(siswa, FormPrestasiActivity.class);
        // Clicking the first row of each list opens its part, so the part's fields can be filled.
        clickRow(form, R.id.rvTahfidz, 0);
        clickRow(form, R.id.rvHidayah, 0);
        return form;
    }

    private static void fillTahfidz(Activity form, int surah, String ayat, String note) {
        choose(form, R.id.spinner_surah, surah);
        type(form, R.id.etNoAyat, ayat);
        type(form, R.id.etKeteranganTahfidz, note);
        // btnTahfidz confirms the Tahfidz part; it checks the ayat first and then the note, each
        // with its own toast.
        click(form, R.id.btnTahfidz);
    }

    private static void fillHidayah(Activity form, int jenis, int item, String page, String note) {
        // The radio button is clicked and the looper settled before choosing a spinner item,
        // because the spinner's items follow the kind: position 2 is "Jilid 3" under jilid, and
        // position 4 is "Al-Ma'idah" under quran.
        click(form, jenis);
        settle();
        choose(form, R.id.spinnerjilid, item);
        type(form, R.id.etHalaman, page);
        type(form, R.id.etKetHidayah, note);
        click(form, R.id.btnHidayah);
    }

    /** Saves Al-Baqarah 255 "Lancar" and Jilid 3 page 12 "Baik" for Fatimah on 2025-01-15. */
    private static MainMurobbiActivity addPrestasi(MainMurobbiActivity home) {
        FormPrestasiActivity form = openForm(home);
        fillTahfidz(form, 1, "255", "Lancar");
        fillHidayah(form, R.id.jilid, 2, "12", "Baik");
        click(form, R.id.btnSubmitPrestasi);
        return next(form, MainMurobbiActivity.class);
    }

    private static FormPrestasiActivity openHistoryEntry(MainMurobbiActivity home) {
        // The card_prestasi card is the one that opens the murobbi history.
        click(home, R.id.card_prestasi);
        HistoryMurobbiActivity history = next(home, HistoryMurobbiActivity.class);
        assertEquals("Fatimah Azzahra", rowText(history, R.id.rv_history_murobbi, 0, R.id.nama_history));
        assertEquals("2025-01-15", rowText(history, R.id.rv_history_murobbi, 0, R.id.tanggal_history));
        clickRow(history, R.id.rv_history_murobbi, 0);
        FormPrestasiActivity form = next(history, FormPrestasiActivity.class);
        clickRow(form, R.id.rvTahfidz, 0);
        clickRow(form, R.id.rvHidayah, 0);
        return form;
    }

    @Test
    public void addsPrestasiForAStudentOfAGroup() {
        addPrestasi(home());
        // The toast is the only sign of success checked here; addPrestasi has already followed the
        // form back to the home screen.
        assertEquals("Berhasil Menambah Buku Prestasi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formChecksEachFieldAndEnablesSaveOnceBothReport() {
        FormPrestasiActivity form = openForm(home());
        Button save = form.findViewById(R.id.btnSubmitPrestasi);
        // Save starts disabled with black text.
        assertFalse(save.isEnabled());
        assertEquals(form.getColor(R.color.black), save.getCurrentTextColor());
        click(form, R.id.btnTahfidz);
        // The Tahfidz checks run in order: ayat number first, then its note.
        assertEquals("Nomor ayat wajib diisi", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etNoAyat, "5");
        click(form, R.id.btnTahfidz);
        assertEquals("Keterangan Tahfidz wajib diisi", ShadowToast.getTextOfLatestToast());
        click(form, R.id.btnHidayah);
        // The Al-Hidayah checks run in order: kind, then ayat or page number, then note.
        assertEquals("Jenis wajib dipilih", ShadowToast.getTextOfLatestToast());
        click(form, R.id.quran);
        click(form, R.id.btnHidayah);
        assertEquals("No Ayat atau Halaman wajib diisi", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etHalaman, "7");
        click(form, R.id.btnHidayah);
        assertEquals("Keterangan wajib diisi", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isEnabled());
        type(form, R.id.etKeteranganTahfidz, "Lancar");
        click(form, R.id.btnTahfidz);
        // Confirming Tahfidz alone does not enable save.
        assertFalse(save.isEnabled());
        type(form, R.id.etKetHidayah, "Baik");
        click(form, R.id.btnHidayah);
        assertTrue(save.isEnabled());
        // Once both parts are confirmed, save is enabled and its text turns white.
        assertEquals(form.getColor(R.color.white), save.getCurrentTextColor());
    }

    @Test
    public void aYearWithoutGroupSaysSorryAndLeadsHome() {
        // YEAR_OLD has no group for this murobbi, so the add screen cannot offer one.
        MainMurobbiActivity home = next(typeLogin(ROLE_MUROBBI, YEAR_OLD, MUROBBI, "murobbi123"),
                MainMurobbiActivity.class);
        click(home, R.id.fbaddprestasi);
        AddEvaluasiActivity add = next(home, AddEvaluasiActivity.class);
        waitFor(() -> text(add, R.id.error_title).equals("Maaf..."));
        // Lanjut is hidden, and the retry button reads "KEMBALI" and leads back home.
        assertEquals(View.GONE, add.findViewById(R.id.btn_lanjut).getVisibility());
        assertEquals("KEMBALI", text(add, R.id.btn_retry));
        click(add, R.id.btn_retry);
        next(add, MainMurobbiActivity.class);
    }

    @Test
    public void historyOpensTheSavedPrestasiAndKeepsAChange() {
        MainMurobbiActivity home = addPrestasi(home());
        FormPrestasiActivity form = openHistoryEntry(home);
        // A form opened from history labels its save button "UBAH".
        assertEquals("UBAH", text(form, R.id.btnSubmitPrestasi));
        assertPrestasi(form, "Al-Baqarah", "255", "Lancar", R.id.jilid, "Jilid 3", "12", "Baik");

        fillTahfidz(form, 2, "256", "Ulang");
        // Switching to quran changes the spinner's items, so position 4 is "Al-Ma'idah" here,
        // against "Jilid 3" at position 2 under jilid.
        fillHidayah(form, R.id.quran, 4, "7", "Tartil");
        click(form, R.id.btnSubmitPrestasi);
        home = next(form, MainMurobbiActivity.class);
        assertEquals("Berhasil Mengubah Buku Prestasi", ShadowToast.getTextOfLatestToast());

        form = openHistoryEntry(home);
        // The second opening shows the changed values, so the edit was saved over the same entry.
        assertPrestasi(form, "Ali 'Imran", "256", "Ulang", R.id.quran, "Al-Ma'idah", "7", "Tartil");
    }

    @Test
    public void groupsLeadToAStudentsDatesAndItsPrestasi() {
        MainMurobbiActivity home = addPrestasi(home());
        click(home, R.id.card_show_murobbi);
        KelompokMurobbiActivity groups = next(home, KelompokMurobbiActivity.class);
        // The group is again at position 1 in the group list.
        assertEquals("Halaqah Al-Ikhlas", rowText(groups, R.id.rvKelompok, 1, R.id.nama_kelompok));
        clickRow(groups, R.id.rvKelompok, 1);
        SiswaMurobbiActivity siswa = next(groups, SiswaMurobbiActivity.class);
        assertEquals("Fatimah Azzahra", rowText(siswa, R.id.rvsiswamurobbi, 0, R.id.nama_siswa));
        clickRow(siswa, R.id.rvsiswamurobbi, 0);
        SelectDateActivity dates = next(siswa, SelectDateActivity.class);
        assertEquals("2025-01-15", rowText(dates, R.id.rvDate, 0, R.id.tanggal_history));
        clickRow(dates, R.id.rvDate, 0);
        FormShowGuruActivity show = next(dates, FormShowGuruActivity.class);
        // On this path the show screen hides the school and home lists and shows only the prestasi
        // parts.
        assertEquals(View.GONE, show.findViewById(R.id.rvSekolah).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.rvRumah).getVisibility());
        clickRow(show, R.id.rvTahfidzGuru, 0);
        clickRow(show, R.id.rvHidayahGuru, 0);
        assertPrestasi(show, "Al-Baqarah", "255", "Lancar", R.id.jilid, "Jilid 3", "12", "Baik");
    }

    @Test
    public void dateStepHandsTheDateAndTheAddCodeToTheStudentList() {
        home();
        AddDateMurobbiActivity step = start(AddDateMurobbiActivity.class);
        // Month 1 is February, so the date passed on reads "2025-2-3", unpadded.
        pickDate(step, R.id.cari_tgl_murobbi, 2025, 1, 3);
        click(step, R.id.btn_lanjut_murobbi);
        // Peeking reads the intent without taking it off Robolectric's queue, so next can still
        // follow it.
        Intent intent = shadowOf(step).peekNextStartedActivity();
        next(step, SiswaMurobbiActivity.class);
        assertEquals("2025-2-3", intent.getStringExtra("EXTRA_DATE"));
        assertEquals(200, intent.getIntExtra("EXTRA_CODESHOW", 0));
        // It hands on no group, so the list that opens has no students.
        waitFor(() -> "Data Siswa Kosong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void screensLoadedWithAnExpiredSessionSaySoAndStayOpen() {
        home();
        // Expires the stored session before the screens load.
        expireSession();
        AddEvaluasiActivity add = start(AddEvaluasiActivity.class, new Intent().putExtra("EXTRA_CODE", 200));
        // The add screen with EXTRA_CODE 200 reports the failed load with its status code.
        toast("Gagal memuat data (401)");
        click(add, R.id.btn_lanjut);
        // With no group loaded, Lanjut refuses with a toast and starts nothing.
        assertEquals("Kelompok wajib dipilih", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        // The remaining screens are each started with the extras they load from, and each is
        // expected to report the expired session.
        assertExpiredSessionReported(new Object[][] {
                {HistoryMurobbiActivity.class, new Intent()},
                {SiswaMurobbiActivity.class, new Intent().putExtra("EXTRA_MUROBBIID", 2)},
                {KelompokMurobbiActivity.class, new Intent()},
                {FormPrestasiActivity.class, new Intent().putExtra("EXTRA_INTENT", 201).putExtra("EXTRA_PRESTASI", 1)}});
    }

    @Test
    public void aRefusedSaveKeepsTheFormAndItsInput() {
        FormPrestasiActivity form = openForm(home());
        fillTahfidz(form, 1, "255", "Lancar");
        fillHidayah(form, R.id.jilid, 2, "12", "Baik");
        // The refused first save keeps the filled form, the retry returns home, and the saved
        // entry is then opened from history for the edit.
        form = openHistoryEntry(submitAfterARefusal(form, R.id.btnSubmitPrestasi, MainMurobbiActivity.class));
        fillTahfidz(form, 2, "256", "Ulang");
        fillHidayah(form, R.id.quran, 4, "7", "Tartil");
        // The edit save is also refused once, then retried.
        submitAfterARefusal(form, R.id.btnSubmitPrestasi, MainMurobbiActivity.class);
        assertEquals("Berhasil Mengubah Buku Prestasi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryOnceOnlineLoadsWhatTheOfflineScreenMissed() {
        MainMurobbiActivity home = home();
        NetworkInfo network = goOffline();
        // History and the group list are started while offline and so miss their data.
        HistoryMurobbiActivity history = start(HistoryMurobbiActivity.class);
        toast("History Kosong");
        KelompokMurobbiActivity groups = start(KelompokMurobbiActivity.class);
        goOnline(network);
        // Back online, an entry is added through the UI, so history has a row to show on retry.
        addPrestasi(home);

        click(history, R.id.btn_retry);
        // History reloads in place after its retry.
        assertEquals("Fatimah Azzahra", rowText(history, R.id.rv_history_murobbi, 0, R.id.nama_history));
        click(groups, R.id.btn_retry);
        // The group list's retry starts a fresh KelompokMurobbiActivity, and the group is read
        // from that new screen.
        assertEquals("Halaqah Al-Ikhlas", rowText(next(groups, KelompokMurobbiActivity.class), R.id.rvKelompok, 1, R.id.nama_kelompok));
    }
}
