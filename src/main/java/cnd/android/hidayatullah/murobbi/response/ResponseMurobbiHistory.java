/*
 * Gson target for an API reply: the "data" array becomes a list of HistoryMurobbi items and
 * "message" keeps the reply's text. A reply without a "data" key leaves the list null, so callers
 * see null rather than an empty list.
 */
package cnd.android.hidayatullah.murobbi.response;

import cnd.android.hidayatullah.murobbi.item.HistoryMurobbi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseMurobbiHistory {

    @SerializedName("data")
    List<HistoryMurobbi> historyMurobbis;

    @SerializedName("message")
    String message;

    public List<HistoryMurobbi> getHistoryMurobbis() {
        return historyMurobbis;
    }

    public void setHistoryMurobbis(List<HistoryMurobbi> historyMurobbis) {
        this.historyMurobbis = historyMurobbis;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
