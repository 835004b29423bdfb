/*
 * Stores the signed-in user's session in the app's default SharedPreferences: login flag, token,
 * email, user, siswa and pegawai ids, school-year id, role and name. Each setter opens an editor,
 * puts one value under a fixed key constant and calls apply. The value is readable from memory at
 * once, while the disk write finishes in the background. Each getter reads under the same key, so
 * a getter and its setter must use the same constant. The default preferences are shared across
 * the app, so any instance sees values written through another.
 */
package cnd.android.hidayatullah.guru.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreference {

    /**
     * Keys are public so other code can read or write the same entries directly.
     */
    public static final String EMAIL = "EMAIL";
    private SharedPreferences sharedPreferences;
    public static final String IS_USER_LOGIN = "IS_USER_LOGIN";
    public static final String USER_ID = "USER_ID";
    public static final String TOKEN = "TOKEN";
    public static final String TAHUN_ID = "TAHUN_ID";
    public static final String ROLE = "ROLE";
    public static final String SISWA_ID = "SISWA_ID";
    public static final String PEGAWAI_ID = "PEGAWAI_ID";
    public static final String NAMA = "NAMA";

    /**
     * Any Context works; only its app's default preference file is used.
     */
    public AppPreference(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The same edit, put, apply sequence is repeated in every setter below.
     */
    public void setEmail(String email) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EMAIL, email);
        editor.apply();
    }

    public String getEmail() {
       // Returns "" when never stored; the other getters likewise fall back to false for the login
       // flag and 0 for int ids.
       return sharedPreferences.getString(EMAIL, "");
    }

    /**
     * The argument is unboxed for putBoolean, so passing null throws a NullPointerException.
     */
    public void setIsUserLogin(Boolean isUserLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_USER_LOGIN, isUserLogin);
        editor.apply();
    }

    public Boolean getIsUserLogin() {
      return   sharedPreferences.getBoolean(IS_USER_LOGIN, false);
    }

    /**
     * Logout stores "" here, which getToken cannot tell apart from a token that was never set.
     */
    public void setToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOKEN, token);
        editor.apply();
    }

    public String getToken() {
        return   sharedPreferences.getString(TOKEN, "");
    }

    /**
     * Storing 0 looks the same as never storing, because 0 is the getter's default; the logout
     * code relies on this to clear the id.
     */
    public void setUserId(int userId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(USER_ID, userId);
        editor.apply();
    }

    public int getUserId() {
        return   sharedPreferences.getInt(USER_ID, 0);
    }

    /**
     * The school-year id is kept as a string, as the login reply delivers it.
     */
    public void setTahunId(String tahunId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAHUN_ID, tahunId);
        editor.apply();
    }

    public String getTahunId() {
        return   sharedPreferences.getString(TAHUN_ID, "");
    }

    public void setRole(String role) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ROLE, role);
        editor.apply();
    }

    public String getRole() {
        return   sharedPreferences.getString(ROLE, "");
    }

    /**
     * Uses the same int scheme as the user id, with 0 returned when missing.
     */
    public void setSiswaId(int siswaId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SISWA_ID, siswaId);
        editor.apply();
    }

    public int getSiswaId() {
        return   sharedPreferences.getInt(SISWA_ID, 0);
    }

    public void setPegawaiId(int pegawaiId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PEGAWAI_ID, pegawaiId);
        editor.apply();
    }

    public int getPegawaiId() {
        return   sharedPreferences.getInt(PEGAWAI_ID, 0);
    }

    public void setNama(String nama) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NAMA, nama);
        editor.apply();
    }

    public String getNama() {
        return   sharedPreferences.getString(NAMA, "");
    }
}
