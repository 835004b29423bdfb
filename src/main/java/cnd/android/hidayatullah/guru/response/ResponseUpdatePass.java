package cnd.android.hidayatullah.guru.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a password change; the settings screen shows its message as a toast.
 */
public class ResponseUpdatePass {

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

}
