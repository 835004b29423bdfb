package cnd.android.hidayatullah.ortu.response;

import cnd.android.hidayatullah.guru.item.Token;
import cnd.android.hidayatullah.ortu.item.LoginData;

import com.google.gson.annotations.SerializedName;

/**
 * Parent login response. "data" carries the account and the student id, and "success" holds the
 * Token object, as in ResponseLogin; absent keys leave fields null.
 */
public class ResponseLoginOrtu {
    @SerializedName("data")
    LoginData data;
    @SerializedName("success")
    Token success;

    public LoginData getData() {
        return data;
    }

    public Token getSuccess() {
        return success;
    }
}
