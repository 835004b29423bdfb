package cnd.android.hidayatullah.guru.response;

/**
 * Answer to saving a book part. The app only waits for it and reads nothing from it.
 */
public class ResponseSavePenghubung {
}
