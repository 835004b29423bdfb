package cnd.android.hidayatullah.murobbi.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to saving or updating prestasi. The app only waits for it and reads nothing from it.
 */
public class ResponseSavePrestasi {

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
