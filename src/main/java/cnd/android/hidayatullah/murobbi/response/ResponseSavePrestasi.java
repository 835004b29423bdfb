package cnd.android.hidayatullah.murobbi.response;

/**
 * Answer to saving or updating prestasi. The app only waits for it and reads nothing from it.
 */
public class ResponseSavePrestasi {
}
