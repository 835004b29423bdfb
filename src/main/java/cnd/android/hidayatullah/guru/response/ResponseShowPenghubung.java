package cnd.android.hidayatullah.guru.response;

/**
 * One part (sekolah or rumah) of a saved book for the read-only screen: the same JSON as the edit
 * answer. The app reads only the first element of "data".
 */
public class ResponseShowPenghubung extends ResponseEdit {
}
