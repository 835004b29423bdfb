package cnd.android.hidayatullah.guru.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance that every screen uses to create ApiInterface. The server
 * address is the single setting BASE_URL: it is read from the system property "api.base.url" and
 * falls back to this machine. Retrofit needs it to end with "/".
 */
public class ApiClient {

    public static String BASE_URL =
            System.getProperty("api.base.url", "http://127.0.0.1:8080/");

    private static Retrofit retrofit = null;
    private static String builtFor = null;

    public static synchronized Retrofit getClient() {
        // Rebuilt when BASE_URL has been changed since the last build, so a new address takes
        // effect for the next screen that creates ApiInterface.
        if (retrofit == null || !BASE_URL.equals(builtFor)) {
            builtFor = BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
