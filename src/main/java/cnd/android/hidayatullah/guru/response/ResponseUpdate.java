package cnd.android.hidayatullah.guru.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to updating a book part. The app only waits for it and reads nothing from it.
 */
public class ResponseUpdate {

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
