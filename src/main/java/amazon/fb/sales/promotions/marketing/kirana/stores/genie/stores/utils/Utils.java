package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.Login;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by the screens: status bar colour, the one progress dialog, error messages,
 * event logging, the sign-out on a lost session, the payment capture and input checks.
 */
public class Utils {

    private static final String TAG = "Utils";
    private static ProgressDialog progressDialog;

    public static void darkenStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    /**
     * Sends one event to track_events with the saved store, user and login key. Nothing waits
     * for the answer.
     */
    public static void logEvent(Context context, String action, String comments, String type, String total,
                                String imported, String broadcast_id, String response_code, String amount,
                                String people, String distance) {
        SharedPreferences userDetails = context.getSharedPreferences("user_details", Context.MODE_PRIVATE);
        String user_id = userDetails.getString("user_id", null);
        String login_key = userDetails.getString("login_key", null);
        String store_id = context.getSharedPreferences("store_details", Context.MODE_PRIVATE).getString("store_id", null);

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.track_events("app", action, comments, store_id, user_id, login_key, total, imported,
                broadcast_id, response_code, amount, people, distance, type, null, null, null, "android", null)
                .enqueue(new Callback<AppResponseData>() {
                    @Override
                    public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                    }

                    @Override
                    public void onFailure(Call<AppResponseData> call, Throwable t) {
                        Log.i(TAG, "logEvent: " + t.getMessage());
                    }
                });
    }

    /**
     * Callers pass the application context too, which has no window for a dialog, so the message
     * is shown as a toast.
     */
    public static void errorDialog(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the progress dialog with the message, replacing the one still showing.
     */
    public static void genieProgressDilogShow(Activity activity, String message) {
        genieProgressDilogHide();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void genieProgressDilogHide() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On the backend's session-expired or blocked message, forgets the user and the store and
     * opens sign-in as a new task. Any other message changes nothing.
     */
    public static void CheckBlockedOrLoginSession(Context context, String msg) {
        if ("Session expired. Please login again".equals(msg) || "Your account is blocked".equals(msg)) {
            context.getSharedPreferences("user_details", Context.MODE_PRIVATE).edit().clear().commit();
            context.getSharedPreferences("store_details", Context.MODE_PRIVATE).edit().clear().commit();
            Intent intent = new Intent(context, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Asks the capture address (R.string.razorpayCaptureURL) to capture the payment, the amount
     * given in rupees and sent in paise. The answer is only logged.
     */
    public static void captureRazorpayAmount(String paymentId, String rupees) {
        String url = FacebookSdk.getApplicationContext().getString(R.string.razorpayCaptureURL) + paymentId + "/capture";
        FormBody body = new FormBody.Builder()
                .add("amount", Integer.toString(Integer.parseInt(rupees) * 100))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        APIClient.getClient().callFactory().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i(TAG, "captureRazorpayAmount: " + e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                Log.i(TAG, "captureRazorpayAmount: " + response.code() + " " + response.body().string());
            }
        });
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Exactly ten digits, the length Staff_Add_Update asks for.
     */
    public static boolean isMobileValid(String mobile) {
        return mobile.matches("[0-9]{10}");
    }
}
