/*
 * Gson model of the login reply: "data" becomes the Login account record, "success" a Token and
 * "message" the server's text. Any key absent from the JSON leaves its field null.
 */
package cnd.android.hidayatullah.guru.response;

import cnd.android.hidayatullah.guru.item.Login;
import cnd.android.hidayatullah.guru.item.Token;

import com.google.gson.annotations.SerializedName;

public class ResponseLogin {

    @SerializedName("data")
    Login login;
    @SerializedName("success")
    Token success;
    @SerializedName("message")
    String message;

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public Token getSuccess() {
        return success;
    }

    public void setSuccess(Token success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
