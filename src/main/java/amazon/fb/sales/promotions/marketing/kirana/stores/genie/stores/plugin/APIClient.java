package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;

import com.facebook.FacebookSdk;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance on the server address R.string.baseURL, reading replies with
 * Gson. The application context comes from the Facebook SDK, which the application class starts.
 */
public class APIClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(FacebookSdk.getApplicationContext().getString(R.string.baseURL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
