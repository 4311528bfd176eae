package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.FbOauth;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher and sign-in. A saved login_key in "user_details" routes at once; otherwise the mobile
 * number is asked, fb_oauth returns the session, which is saved into "user_details" before routing
 * to the joining fee, the store creation guide or Home.
 */
public class Login extends AppCompatActivity {

    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences Prefs = getSharedPreferences("user_details", MODE_PRIVATE);
        if (Prefs.getString("login_key", null) != null) {
            route(Prefs.getString("joining_fee_paid", ""), Prefs.getString("noofstores", ""));
            return;
        }
        setContentView(R.layout.activity_login);
        Utils.darkenStatusBar(Login.this, R.color.statusBar);
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    public void loginBtn(View view) {
        final String mobile = ((EditText) findViewById(R.id.mobile_et)).getText().toString().trim();
        TextView mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        if (!Utils.isMobileValid(mobile)) {
            mobile_tv.setTextColor(getResources().getColor(R.color.red));
            return;
        }
        mobile_tv.setTextColor(getResources().getColor(R.color.black));

        // Account Kit's phone check is a sign-in service that is not rebuilt here: the number is
        // taken as verified, so no email and no Account Kit token are sent.
        Utils.genieProgressDilogShow(Login.this, "Signing in... Please wait");
        apiInterface.fb_oauth("app", null, mobile, "91", null).enqueue(new Callback<AppResponseData>() {
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();
                AppResponseData appResponseData = response.body();
                if (appResponseData != null) {
                    if (appResponseData.getResult().toLowerCase().equals("failed")) {
                        // Already on sign-in, so no session check follows.
                        Toast.makeText(getApplicationContext(), appResponseData.getMsg(), Toast.LENGTH_LONG).show();
                    } else {
                        FbOauth fbOauth = appResponseData.getFbOauth();
                        SharedPreferences.Editor editor = getSharedPreferences("user_details", MODE_PRIVATE).edit();
                        editor.putString("user_id", fbOauth.getuser_id());
                        editor.putString("login_key", fbOauth.getlogin_key());
                        editor.putString("mobile", mobile);
                        editor.putString("user_country", fbOauth.getuser_country());
                        editor.putString("joining_fee_paid", fbOauth.getJoining_fee_paid());
                        editor.putString("noofstores", fbOauth.getNoofstores());
                        editor.commit();
                        route(fbOauth.getJoining_fee_paid(), fbOauth.getNoofstores());
                    }
                }
            }

            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(), "Unable to handle your request");
                call.cancel();
            }
        });
    }

    /**
     * joining_fee and JoiningSubscription mark a paid fee as "Yes"; noofstores "1" means the store
     * exists.
     */
    void route(String joining_fee_paid, String noofstores) {
        Intent intent;
        if (!"Yes".equals(joining_fee_paid)) {
            intent = new Intent(Login.this, joining_fee.class);
        } else if (!"1".equals(noofstores)) {
            intent = new Intent(Login.this, CreateStoreGuide.class);
        } else {
            intent = new Intent(Login.this, Home.class);
        }
        startActivity(intent);
        finish();
    }
}
