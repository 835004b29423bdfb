/*
 * Gson target for an API reply whose "data" array maps to SiswaMurobbi items and whose "message"
 * is kept as text. Either field stays null when its key is absent from the reply.
 */
package cnd.android.hidayatullah.murobbi.response;

import cnd.android.hidayatullah.murobbi.item.SiswaMurobbi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSiswaMurobbi {

    @SerializedName("data")
    List<SiswaMurobbi> murobbiList;

    @SerializedName("message")
    String message;

    public List<SiswaMurobbi> getMurobbiList() {
        return murobbiList;
    }

    public void setMurobbiList(List<SiswaMurobbi> murobbiList) {
        this.murobbiList = murobbiList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
