/*
 * Adds a new store employee or edits an existing one, with the mode picked by the "isUpdate"
 * intent extra. onCreate reads the employee values from the launching intent, binds the views and,
 * in edit mode, fills them in. The button handler calls AddUpdateStaffData, which checks the name
 * and mobile fields, reads the user and store ids from shared preferences, and sends one
 * add-or-update request through the Retrofit interface. On success an add opens the Staff screen
 * and closes this one, while an update stays here and shows the server message.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Staff_Add_Update extends AppCompatActivity {

    Button create_update_emp_btn;
    EditText emp_name, emp_mobile, emp_title, emp_salary;
    TextView emp_name_tv, emp_mobile_tv, emp_title_tv, emp_salary_tv;
    /**
     * These hold the launching intent's extras; isUpdate must be present, since it is compared
     * with equals without a null check, and store_employee_id is sent unchanged in both modes.
     */
    String emp_name_str,emp_mobile_str,emp_title_str,emp_salary_str,is_active_str,isUpdate,store_employee_id;
    CheckBox isActive;
    APIInterface apiInterface;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff__add__update);
        Utils.darkenStatusBar(this, R.color.statusBar);
        Intent intent = getIntent();
        emp_name_str = intent.getStringExtra("emp_name_str");
        emp_mobile_str = intent.getStringExtra("emp_mobile_str");
        emp_title_str = intent.getStringExtra("emp_title_str");
        emp_salary_str = intent.getStringExtra("emp_salary_str");
        is_active_str = intent.getStringExtra("is_active_str");
        isUpdate = intent.getStringExtra("isUpdate");
        store_employee_id = intent.getStringExtra("store_employee_id");

        apiInterface = APIClient.getClient().create(APIInterface.class);
        emp_name = (EditText) findViewById(R.id.emp_name);
        emp_mobile = (EditText) findViewById(R.id.emp_mobile);
        emp_title = (EditText) findViewById(R.id.emp_title);
        emp_salary = (EditText) findViewById(R.id.emp_salary);
        emp_name_tv = (TextView) findViewById(R.id.emp_name_tv);
        emp_mobile_tv = (TextView) findViewById(R.id.emp_mobile_tv);
        emp_title_tv = (TextView) findViewById(R.id.emp_title_tv);
        emp_salary_tv = (TextView) findViewById(R.id.emp_salary_tv);
        isActive = (CheckBox) findViewById(R.id.isActive);
        create_update_emp_btn = (Button) findViewById(R.id.create_update_emp_btn);
        // Edit mode needs exactly "yes" (case-sensitive); any other value leaves the fields empty
        // and labels the button ADD.
        if (isUpdate.equals("yes")) {
            emp_name.setText(emp_name_str);
            emp_mobile.setText(emp_mobile_str);
            emp_title.setText(emp_title_str);
            emp_salary.setText(emp_salary_str);
            // Only the exact string "Yes" checks the box, matching the "Yes"/"No" values this
            // screen sends back.
            if (is_active_str.equals("Yes")) {
                isActive.setChecked(true);
            } else {
                isActive.setChecked(false);
            }
            create_update_emp_btn.setText("UPDATE");
        } else {
            create_update_emp_btn.setText("ADD");
        }
    }

    public void backToHome(View v) {
        onBackPressed();
    }

    public void AddUpdateStaffData() {


        SharedPreferences userSP;
        // Missing preference keys default to an empty string, which is sent to the server as is.
        userSP = getSharedPreferences("user_details", Context.MODE_PRIVATE);
        SharedPreferences storeSP;
        storeSP = getSharedPreferences("store_details", Context.MODE_PRIVATE);

        final String app_user_id = userSP.getString("user_id", "");
        final String login_key = userSP.getString("login_key", "");

        final String store_id = storeSP.getString("store_id", "");
        // The dialog is shown before validation, so every path (failed check, response, network
        // failure) must dismiss it.
        final ProgressDialog pd = new ProgressDialog(Staff_Add_Update.this);
        pd.setMessage("Fetching staff list... Please wait");
        pd.show();
        // The request carries "add" or "update" as its mode, derived from the same isUpdate extra.
        String isUpdateStr="add";
        if(isUpdate.equals("yes")){
            isUpdateStr="update";
        }
        String emp_n = emp_name.getText().toString();
        String emp_m = emp_mobile.getText().toString();
        String is_a = "No";
        if (isActive.isChecked()) {
            is_a = "Yes";
        }


        // Name must be non-empty and mobile exactly 10 characters; length counts characters, not
        // digits, so "98765 4321" passes while "987654321" fails.
        if (!(emp_n.length() > 0) || !(emp_m.length() == 10)) {
            pd.dismiss();
            // Each label is set red or black on every attempt, so a field fixed since the last try
            // loses its red colour.
            if (!(emp_n.length() > 0)) {
                emp_name_tv.setTextColor(getResources().getColor(R.color.red));
            } else {
                emp_name_tv.setTextColor(getResources().getColor(R.color.black));
            }
            if (!(emp_m.length() == 10)) {
                emp_mobile_tv.setTextColor(getResources().getColor(R.color.red));
            } else {
                emp_mobile_tv.setTextColor(getResources().getColor(R.color.black));
            }


            Toast.makeText(getApplicationContext(), "Name and valid mobile number required. Please fix red colored fields", Toast.LENGTH_LONG).show();

        } else {
            // Salary and title go unchecked; "app" is a fixed literal sent with the user id and
            // login key.
            Call<AppResponseData> call = apiInterface.employee_add_update(store_employee_id,store_id, emp_n, emp_m, isUpdateStr, is_a, emp_salary.getText().toString(), emp_title.getText().toString(), "app", app_user_id, login_key);
            call.enqueue(new Callback<AppResponseData>() {
                @Override
                public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                    // Retrofit gives a null body for non-2xx replies, in which case only the
                    // dialog is dismissed and nothing is shown.
                    AppResponseData data = response.body();
                    pd.dismiss();
                    if (data != null) {
                        // Result is matched case-insensitively; on "failed" the message is shown
                        // and also handed to Utils.CheckBlockedOrLoginSession.
                        if (data.getResult().toLowerCase().equals("failed")) {
                            Context context = getApplicationContext();
                            Toast.makeText(context, data.getMsg(), Toast.LENGTH_LONG).show();
                            Utils.CheckBlockedOrLoginSession(getApplicationContext(),data.getMsg());
                        } else if (data.getResult().toLowerCase().equals("success")) {
                            if(isUpdate.equals("yes")){
                                Context context = getApplicationContext();
                                Toast.makeText(context, data.getMsg(), Toast.LENGTH_LONG).show();
                            } else {
                                // After an add the Staff screen is opened and this one finished,
                                // so Back does not return to the filled form.
                                Intent intent = new Intent(Staff_Add_Update.this, Staff.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            // Any other result value only shows the server message.
                            Context context = getApplicationContext();
                            Toast.makeText(context, data.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<AppResponseData> call, Throwable t) {
                    // Reached on transport errors, not on server-side failures, which arrive
                    // through onResponse.
                    Log.i("storeupdate1111", "onResponse: error");
                    pd.dismiss();
                    Utils.errorDialog(getApplicationContext(), "Unable to handle your request");
                    call.cancel();
                }
            });
        }

    }

    /**
     * View-taking entry point for the button; it just runs the shared add/update logic.
     */
    public void addUpdateEmployee(View v) {
        AddUpdateStaffData();
    }
}
