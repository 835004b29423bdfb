package cnd.android.hidayatullah.guru.item;

import com.google.gson.annotations.SerializedName;

/**
 * The login's "success" object. It carries only the token; callers add the "Bearer " prefix.
 */
public class Token {

    @SerializedName("token")
    String token;

    public String getToken() {
        return token;
    }

}
