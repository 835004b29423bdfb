// A small working replacement for the school's REST backend (buku penghubung), for runs and tests;
// NOT the real one. This file holds its in-memory state, seeded from stubs/seed.json, and the
// operations behind every endpoint; BackendStub.java serves them over HTTP.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class StubData {

    /** An answer other than 200: its HTTP code and an Indonesian message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    // ---- seed model: field names are the keys of seed.json ----
    static final class Year { int id; String tahun; String status; }
    static final class Staff { String role, email, password, nama; int pegawai_id, user_id; }
    static final class Parent { String nis, password, nama; int user_id, siswa_id; }
    static final class Student { int id; String nis, nama; }
    static final class Kelas { int tahun_ajaran_id, pegawai_id; String kelas; List<Integer> siswa; }
    static final class Kelompok { int id, tahun_ajaran_id, pegawai_id; String rombel; List<Integer> siswa; }
    static final class Aspect { int id; String aspek; List<Sub> subaspek; }
    static final class Sub { int id; String nama_subaspek; }
    static final class Seed {
        List<Year> tahun_ajaran; List<Staff> pegawai; List<Parent> orangtua; List<Student> siswa;
        List<Kelas> kelas; List<Kelompok> kelompok; Map<String, List<Aspect>> template;
    }

    // ---- runtime state ----
    record Session(String role, int userId, int pegawaiId, int year) {}
    /** Who wrote a part and when. */
    static class Stamp { int createdBy; Integer updatedBy; String createdAt, updatedAt; }
    /** The school or home part of a book: checked sub-aspect ids and a note. */
    static final class Part extends Stamp { List<Integer> checked; String catatan; }
    /** The murobbi's part: one tahfidz and one al-hidayah record. */
    static final class Prestasi extends Stamp {
        int tahfidzId, hidayahId;
        String surahTahfidz, nomorTahfidz, ketTahfidz, jenis, surahTahsin, nomorTahsin, ketTahsin;
    }
    /** One student on one date. */
    static final class Book {
        int id, siswaId, year; String tanggal;
        final Map<String, Part> parts = new HashMap<>();   // "sekolah" / "rumah"
        Prestasi prestasi;
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Seed seed;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    private int nextBookId = 1, nextRecordId = 1;

    StubData(Path seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
    }

    // ---- accounts ----

    synchronized List<Year> years() { return seed.tahun_ajaran; }

    synchronized Map<String, Object> login(Map<String, String> f) {
        String role = f.getOrDefault("role", ""), password = f.getOrDefault("password", "");
        int year = BackendStub.num(f.get("tahun_ajaran_id"), "tahun_ajaran_id");
        if (seed.tahun_ajaran.stream().noneMatch(y -> y.id == year)) throw new Fail(404, "Tahun ajaran tidak ditemukan");
        String token = newToken();
        if (role.equals("orangtua")) {
            Parent p = seed.orangtua.stream()
                    .filter(o -> o.nis.equals(f.get("nis")) && o.password.equals(password)).findFirst()
                    .orElseThrow(() -> new Fail(404, "NIS atau password salah"));
            sessions.put(token, new Session(role, p.user_id, 0, year));
            return map("message", "Login berhasil", "success", map("token", token),
                    "data", map("nama", p.nama, "nis", p.nis, "user_id", p.user_id, "role", role,
                            "tahun_ajaran_id", String.valueOf(year), "detail_kelas_siswa_id", p.siswa_id));
        }
        Staff s = seed.pegawai.stream()
                .filter(p -> p.role.equals(role) && p.email.equalsIgnoreCase(f.getOrDefault("email", ""))
                        && p.password.equals(password)).findFirst()
                .orElseThrow(() -> new Fail(404, "Email atau password salah"));
        sessions.put(token, new Session(role, s.user_id, s.pegawai_id, year));
        return map("message", "Login berhasil", "success", map("token", token),
                "data", map("email", s.email, "pegawai_id", s.pegawai_id, "user_id", s.user_id, "role", role,
                        "tahun_ajaran_id", String.valueOf(year), "nama", s.nama));
    }

    /** The session of an "Authorization: Bearer <token>" header, or 401. */
    synchronized Session session(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        Session s = sessions.get(token);
        if (s == null) throw new Fail(401, "Token tidak valid, silakan login kembali");
        return s;
    }

    synchronized Map<String, Object> changePassword(Session s, int userId, String newPass) {
        if (s.userId() != userId) throw new Fail(403, "Tidak boleh mengubah password pengguna lain");
        if (newPass == null || newPass.isEmpty()) throw new Fail(422, "Password baru wajib diisi");
        Optional<Staff> staff = seed.pegawai.stream().filter(p -> p.user_id == userId).findFirst();
        Optional<Parent> parent = seed.orangtua.stream().filter(p -> p.user_id == userId).findFirst();
        if (staff.isPresent()) staff.get().password = newPass;
        else if (parent.isPresent()) parent.get().password = newPass;
        else throw new Fail(404, "Pengguna tidak ditemukan");
        return map("message", "Password berhasil diubah");
    }

    // ---- school data ----

    synchronized List<Aspect> template(String aktifitas) {
        List<Aspect> t = seed.template.get(aktifitas);
        if (t == null) throw new Fail(404, "Template tidak ditemukan");
        return t;
    }

    synchronized List<Map<String, Object>> kelasSiswa(int year, int pegawaiId) {
        return seed.kelas.stream().filter(k -> k.tahun_ajaran_id == year && k.pegawai_id == pegawaiId)
                .flatMap(k -> k.siswa.stream()).map(id -> siswaItem(student(id), year)).collect(Collectors.toList());
    }

    synchronized List<Map<String, Object>> kelompok(int year, int pegawaiId) {
        return seed.kelompok.stream().filter(k -> k.tahun_ajaran_id == year && k.pegawai_id == pegawaiId)
                .map(k -> map("id", k.id, "rombel", k.rombel, "tahun_ajaran_id", k.tahun_ajaran_id))
                .collect(Collectors.toList());
    }

    synchronized List<Map<String, Object>> siswaKelompok(int kelompokId) {
        return seed.kelompok.stream().filter(g -> g.id == kelompokId)
                .flatMap(k -> k.siswa.stream().map(id -> siswaItem(student(id), k.tahun_ajaran_id)))
                .collect(Collectors.toList());
    }

    // ---- books: school and home parts ----

    synchronized Map<String, Object> savePart(Session s, int siswaId, Map<String, String> f) {
        String akt = aktifitas(f.get("aktifitas"));
        List<Integer> checked = checkedIds(f.get("array_data"), akt);
        student(siswaId);
        Book b = bookFor(siswaId, date(f.get("tanggal")), s.year());
        Part p = new Part();
        p.checked = checked; p.catatan = f.get("catatan");
        p.createdBy = f.containsKey("created_by") ? BackendStub.num(f.get("created_by"), "created_by") : s.userId();
        p.createdAt = now();
        b.parts.put(akt, p);
        return map("message", "Buku penghubung berhasil disimpan");
    }

    synchronized Map<String, Object> updatePart(Session s, int bookId, int siswaId, String akt, Map<String, String> f) {
        Book b = book(bookId);
        if (b.siswaId != siswaId) throw new Fail(404, "Buku penghubung siswa ini tidak ditemukan");
        akt = aktifitas(f.getOrDefault("aktifitas", akt));
        List<Integer> checked = checkedIds(f.get("array_data"), akt);
        Part p = b.parts.get(akt);
        if (p == null) { p = new Part(); p.createdBy = s.userId(); p.createdAt = now(); b.parts.put(akt, p); }
        p.checked = checked; p.catatan = f.get("catatan");
        p.updatedBy = f.containsKey("updated_by") ? BackendStub.num(f.get("updated_by"), "updated_by") : s.userId();
        p.updatedAt = now();
        return map("message", "Buku penghubung berhasil diubah");
    }

    /** edit and show: data is always one element, empty when the part is not written yet. */
    synchronized List<Map<String, Object>> partView(int bookId, String aktifitas) {
        String akt = aktifitas(aktifitas);
        Book b = book(bookId);
        Part p = b.parts.get(akt);
        List<Map<String, Object>> checked = p == null ? List.of() : p.checked.stream()
                .map(id -> map("detail_template_id", id, "nama_subaspek", subName(akt, id))).collect(Collectors.toList());
        return List.of(map("buku_penghubung_id", b.id, "detail_kelas_siswa_id", b.siswaId, "tanggal", b.tanggal,
                "aktifitas", akt, "catatan", p == null ? null : p.catatan, "subaspek_checked", checked));
    }

    // ---- books: prestasi ----

    synchronized Map<String, Object> savePrestasi(Session s, int siswaId, Map<String, String> f) {
        student(siswaId);
        Book b = bookFor(siswaId, date(f.get("tanggal")), s.year());
        Prestasi p = new Prestasi();
        p.tahfidzId = nextRecordId++; p.hidayahId = nextRecordId++;
        p.createdBy = f.containsKey("created_by") ? BackendStub.num(f.get("created_by"), "created_by") : s.userId();
        p.createdAt = now();
        fillPrestasi(p, f);
        b.prestasi = p;
        return map("message", "Buku prestasi berhasil disimpan");
    }

    synchronized Map<String, Object> updatePrestasi(Session s, int bookId, Map<String, String> f) {
        Book b = book(bookId);
        if (b.prestasi == null) throw new Fail(404, "Prestasi belum ada pada buku ini");
        fillPrestasi(b.prestasi, f);
        b.prestasi.updatedBy = f.containsKey("updated_by") ? BackendStub.num(f.get("updated_by"), "updated_by") : s.userId();
        b.prestasi.updatedAt = now();
        return map("message", "Buku prestasi berhasil diubah");
    }

    private static void fillPrestasi(Prestasi p, Map<String, String> f) {
        p.surahTahfidz = f.get("surah_tahfidz"); p.nomorTahfidz = f.get("nomor_tahfidz"); p.ketTahfidz = f.get("keterangan_tahfidz");
        p.jenis = f.get("jenis"); p.surahTahsin = f.get("surah_tahsin"); p.nomorTahsin = f.get("nomor_tahsin");
        p.ketTahsin = f.get("keterangan_tahsin");
    }

    /** show and edit: one element with the tahfidz and al-hidayah lists (empty when not written yet). */
    synchronized List<Map<String, Object>> prestasiView(int bookId) {
        Book b = book(bookId);
        Prestasi p = b.prestasi;
        List<Map<String, Object>> tahfidz = new ArrayList<>(), hidayah = new ArrayList<>();
        if (p != null) {
            tahfidz.add(record(p, b, p.tahfidzId, "tahfidz", null, p.surahTahfidz, p.nomorTahfidz, p.ketTahfidz));
            hidayah.add(record(p, b, p.hidayahId, "al-hidayah", p.jenis, p.surahTahsin, p.nomorTahsin, p.ketTahsin));
        }
        return List.of(map("buku_penghubung_id", b.id, "detail_kelas_siswa_id", b.siswaId, "tanggal", b.tanggal,
                "tahfidz", tahfidz, "al-hidayah", hidayah));
    }

    private static Map<String, Object> record(Prestasi p, Book b, int id, String kind, String jenis,
                                              String jilid, String nomor, String keterangan) {
        Map<String, Object> m = map("id", id, "buku_penghubung_id", b.id, "jenis_prestasi", kind,
                "jilid", jilid, "nomor", nomor, "keterangan", keterangan,
                "created_by", p.createdBy, "created_at", p.createdAt);
        if (jenis != null) m.put("jenis", jenis);
        if (p.updatedBy != null) { m.put("updated_by", p.updatedBy); m.put("updated_at", p.updatedAt); }
        return m;
    }

    // ---- lists ----

    /** buku/history/{siswa_id}: every book of the student. */
    synchronized List<Map<String, Object>> datesOf(int siswaId) {
        student(siswaId);
        return sorted(b -> b.siswaId == siswaId).stream()
                .map(b -> map("penghubung_id", b.id, "tanggal", b.tanggal)).collect(Collectors.toList());
    }

    /** buku/siswa/history: the student's books that have the given part. */
    synchronized List<Map<String, Object>> siswaHistory(int siswaId, String aktifitas) {
        return sorted(b -> b.siswaId == siswaId && has(b, aktifitas)).stream()
                .map(b -> map("penghubung_id", b.id, "tanggal", b.tanggal)).collect(Collectors.toList());
    }

    /** buku/history/penghubung: books of that year whose given part the pegawai wrote or changed. */
    synchronized List<Map<String, Object>> historyPenghubung(int year, int pegawaiId, String aktifitas) {
        Set<Integer> users = seed.pegawai.stream().filter(p -> p.pegawai_id == pegawaiId).map(p -> p.user_id)
                .collect(Collectors.toSet());
        return historyItems(b -> b.year == year && byAny(b.parts.get(aktifitas), users));
    }

    /** buku/history/prestasi: books of that year whose prestasi the user wrote or changed. */
    synchronized List<Map<String, Object>> historyPrestasi(int year, int userId) {
        return historyItems(b -> b.year == year && byAny(b.prestasi, Set.of(userId)));
    }

    private List<Map<String, Object>> historyItems(java.util.function.Predicate<Book> which) {
        return sorted(which).stream().map(b -> {
            Student st = student(b.siswaId);
            return map("id", b.id, "penghubung_id", b.id, "detail_kelas_siswa_id", st.id, "nama", st.nama,
                    "nis", st.nis, "kelas", kelasOf(st.id, b.year), "tanggal", b.tanggal);
        }).collect(Collectors.toList());
    }

    // ---- helpers ----

    private List<Book> sorted(java.util.function.Predicate<Book> which) {   // newest date first
        return books.values().stream().filter(which)
                .sorted(Comparator.comparing((Book b) -> b.tanggal).reversed().thenComparing(b -> -b.id))
                .collect(Collectors.toList());
    }

    private static boolean has(Book b, String aktifitas) {
        return "prestasi".equals(aktifitas) ? b.prestasi != null : b.parts.containsKey(aktifitas);
    }

    private static boolean byAny(Stamp s, Set<Integer> users) {
        return s != null && (users.contains(s.createdBy) || (s.updatedBy != null && users.contains(s.updatedBy)));
    }

    private Book bookFor(int siswaId, String tanggal, int year) {
        for (Book b : books.values()) if (b.siswaId == siswaId && b.tanggal.equals(tanggal)) return b;
        Book b = new Book();
        b.id = nextBookId++; b.siswaId = siswaId; b.tanggal = tanggal; b.year = year;
        books.put(b.id, b);
        return b;
    }

    private Book book(int id) {
        Book b = books.get(id);
        if (b == null) throw new Fail(404, "Buku penghubung tidak ditemukan");
        return b;
    }

    private Student student(int id) {
        return seed.siswa.stream().filter(s -> s.id == id).findFirst()
                .orElseThrow(() -> new Fail(404, "Siswa tidak ditemukan"));
    }

    /** The student's class in that year (else in any year). */
    private String kelasOf(int siswaId, int year) {
        return seed.kelas.stream().filter(k -> k.siswa.contains(siswaId))
                .sorted(Comparator.comparing(k -> k.tahun_ajaran_id != year)).map(k -> k.kelas).findFirst().orElse(null);
    }

    private Map<String, Object> siswaItem(Student s, int year) {
        return map("id", s.id, "detail_kelas_siswa_id", s.id, "nama", s.nama, "nis", s.nis, "kelas", kelasOf(s.id, year));
    }

    private String subName(String akt, int id) {
        return seed.template.get(akt).stream().flatMap(a -> a.subaspek.stream()).filter(x -> x.id == id)
                .map(x -> x.nama_subaspek).findFirst().orElse(null);
    }

    private static String aktifitas(String a) {
        if (!"sekolah".equals(a) && !"rumah".equals(a)) throw new Fail(422, "Aktifitas harus sekolah atau rumah");
        return a;
    }

    /** array_data is JSON text such as [{"detail_template_id":"3"}]; every id must be a sub-aspect of that template. */
    private List<Integer> checkedIds(String arrayData, String akt) {
        List<Integer> ids = new ArrayList<>();
        try {
            for (JsonElement e : new Gson().fromJson(arrayData == null ? "" : arrayData, JsonArray.class))
                ids.add(e.getAsJsonObject().get("detail_template_id").getAsInt());
        } catch (RuntimeException e) {
            throw new Fail(422, "array_data tidak valid");
        }
        for (int id : ids) if (subName(akt, id) == null) throw new Fail(422, "Sub aspek " + id + " bukan bagian template " + akt);
        return ids;
    }

    /** A date like 2024-5-3 is stored as 2024-05-03, so one student and day is one book whatever the padding. */
    private static String date(String t) {
        Matcher m = DATE.matcher(t == null ? "" : t.trim());
        if (!m.matches()) throw new Fail(422, "Tanggal wajib diisi (format yyyy-mm-dd)");
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    private static String now() { return LocalDateTime.now().format(STAMP); }

    private static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
