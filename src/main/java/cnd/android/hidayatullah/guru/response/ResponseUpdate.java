package cnd.android.hidayatullah.guru.response;

/**
 * Answer to updating a book part. The app only waits for it and reads nothing from it.
 */
public class ResponseUpdate {
}
