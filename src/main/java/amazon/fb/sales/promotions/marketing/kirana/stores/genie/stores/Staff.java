/*
 * Keeps a staff list screen in step with the backend: each resume sends one employee_view request
 * with the saved store and sign-in, then shows either the rows or the empty-list text. The reply's
 * list is stored in staffLists and handed to a new StaffAdapter, and later taps come back through
 * stafUpdate with a position into that same list. A failed reply shows the backend message and may
 * sign the user out.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.StaffAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.StaffList;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the store's staff (employee_view) through StaffAdapter. A row opens Staff_Add_Update in
 * update mode, the add button opens it in add mode. The list is fetched in onResume, so it is
 * current again when an update screen is closed.
 */
public class Staff extends AppCompatActivity {

    APIInterface apiInterface;
    /**
     * Set only by a non-empty reply and never cleared. stafUpdate indexes it with adapter
     * positions, so it must stay the list the current adapter was built on.
     */
    private ArrayList<StaffList> staffLists;
    private RecyclerView staff_recycler;
    private TextView nostaff_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);
        Utils.darkenStatusBar(this, R.color.statusBar);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        staff_recycler = (RecyclerView) findViewById(R.id.staff_recycler);
        nostaff_tv = (TextView) findViewById(R.id.nostaff_tv);
        // Set once here, before onResume's first fetch; each fetch afterwards only swaps the
        // adapter.
        staff_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first open, so the views and the layout manager are
        // ready before any reply arrives.
        getStaffList();
    }

    public void getStaffList() {
        SharedPreferences preferences = getSharedPreferences("user_details", MODE_PRIVATE);
        String user_id = preferences.getString("user_id", null);
        String login_key = preferences.getString("login_key", null);
        // The store id falls back to "0" when no store is saved, while user_id and login_key fall
        // back to null; either value is sent unchanged.
        String store_id = getSharedPreferences("store_details", MODE_PRIVATE).getString("store_id", "0");

        // The dialog is held statically in Utils, so both callbacks below must hide it, or it
        // stays on screen.
        Utils.genieProgressDilogShow(Staff.this, "Fetching staff list... Please wait");
        Call<AppResponseData> call = apiInterface.employee_view("0", store_id, "view", "app", user_id, login_key);
        call.enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                Utils.genieProgressDilogHide();
                // Retrofit gives a null body for a non-2xx reply; then only the dialog is hidden
                // and the screen keeps whatever it showed before.
                AppResponseData data = response.body();
                if (data != null) {
                    // Lower-casing lets "Failed" or "FAILED" match as well.
                    if (data.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
                        // Signs out only on the session-expired or blocked messages; any other
                        // failure just leaves the toast.
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(), data.getMsg());
                    } else if (data.getStaffLists() == null || data.getStaffLists().size() == 0) {
                        staff_recycler.setVisibility(View.GONE);
                        nostaff_tv.setVisibility(View.VISIBLE);
                    } else {
                        staffLists = data.getStaffLists();
                        nostaff_tv.setVisibility(View.GONE);
                        staff_recycler.setVisibility(View.VISIBLE);
                        // A new adapter is built on each reply, on the same list staffLists now
                        // holds, so the positions it reports match that list.
                        staff_recycler.setAdapter(new StaffAdapter(staffLists, Staff.this, Staff.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.genieProgressDilogHide();
                Utils.errorDialog(getApplicationContext(), "Unable to handle your request");
                // The failed call is cancelled before the callback returns.
                call.cancel();
            }
        });
    }

    /**
     * Called by StaffAdapter with the tapped row's position: opens that employee for update.
     */
    public void stafUpdate(int position) {
        // Valid only while the adapter on screen was built from staffLists.
        StaffList staff = staffLists.get(position);
        Intent intent = new Intent(Staff.this, Staff_Add_Update.class);
        // The flag is the string "yes", not a boolean; addStaff sends "no".
        intent.putExtra("isUpdate", "yes");
        // Each row field goes across as a string extra under these keys, which must match the
        // names the form reads.
        intent.putExtra("store_employee_id", staff.getStore_employee_id());
        intent.putExtra("emp_name_str", staff.getName());
        intent.putExtra("emp_mobile_str", staff.getMobile());
        intent.putExtra("emp_title_str", staff.getTitle());
        intent.putExtra("emp_salary_str", staff.getSalary());
        intent.putExtra("is_active_str", staff.getIs_active());
        // This list is not finished, so closing the form returns here and onResume fetches again.
        startActivity(intent);
    }

    /**
     * Opens the add form and closes this list: after an add, Staff_Add_Update opens a fresh list.
     */
    public void addStaff(View view) {
        Intent intent = new Intent(Staff.this, Staff_Add_Update.class);
        // Add mode sends only the flag and no employee fields.
        intent.putExtra("isUpdate", "no");
        startActivity(intent);
        finish();
    }

    /**
     * Home stays open under this screen, so going back to it is closing this one.
     */
    public void backToHome(View view) {
        onBackPressed();
    }
}
