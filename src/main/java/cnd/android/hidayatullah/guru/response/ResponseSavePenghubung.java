package cnd.android.hidayatullah.guru.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to saving a book part. The app only waits for it and reads nothing from it.
 */
public class ResponseSavePenghubung {

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
