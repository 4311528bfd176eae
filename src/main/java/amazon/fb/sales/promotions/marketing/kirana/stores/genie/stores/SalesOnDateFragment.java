/*
 * Shows detailed sales for a chosen date range. On creation it reads the same stored credentials
 * and requests figures with both dates empty. It fills the sale count, revenue, average, minimum
 * and maximum, plus a payment-mode list and a sale-item list; each list's section is hidden when
 * the server omits it. The filter icon opens a range calendar whose callback formats the dates and
 * requests again with the flag "No". The second filter control sets the header to "All Sales" and
 * requests with "Yes". Every request goes through getSalesFromFilter, and each response replaces
 * the views' content.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.SalesTotalAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.SalesTransactionsAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.SaleItems;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.paymentModes;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.slybeaver.slycalendarview.SlyCalendarDialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.facebook.accountkit.internal.AccountKitController.getApplicationContext;

public class SalesOnDateFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout back_layout;
    /**
     * Both credentials are read in onCreateView and sent with every sales_view_new request; each
     * is null if it was never stored.
     */
    private String storedUserId;
    private String loginKey;
    private TextView saleson_date_tv;
    private RecyclerView total_rv;
    private RecyclerView transactions_rv;
    APIInterface apiInterface;
    private ArrayList<String> saleItems;
    /**
     * Lists from the latest response: replaced wholesale each time, or null when the server
     * omitted them.
     */
    private ArrayList<SaleItems> saleItemsArrayList;
    private ArrayList<paymentModes> paymentModesList;
    private ImageView filter_img;
    TextView filter_img2,salesheader;

    RelativeLayout modes,all_trans;
    TextView total_sales, total_revenue, avg_sale_value, min_sale_value, max_sale_value;

    /**
     * Receives the calendar selection. secondDate is null when a single day was picked, so the end
     * date is sent empty and the header names one day.
     */
    SlyCalendarDialog.Callback callback = new SlyCalendarDialog.Callback() {
        @Override
        public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes) {
            Date fdate = firstDate.getTime();
            // yyyy-MM-dd pads with zeros, so month index 2 with day 5 becomes year-03-05, unlike
            // the unpadded form SalesFragmet builds.
            String firstDateStr = new SimpleDateFormat("yyyy-MM-dd").format(fdate);
            String secondDateStr = "";
            if (secondDate != null) {
                Date lastDate = secondDate.getTime();
                secondDateStr = new SimpleDateFormat("yyyy-MM-dd").format(lastDate);
            }

            if (secondDateStr != "") {
                salesheader.setText(firstDateStr+" - "+secondDateStr+" sales");
            } else {
                salesheader.setText(firstDateStr+"'s sales");
            }

            // Sends the same "No" flag as the initial load, unlike the "Yes" used for All Sales.
            getSalesFromFilter("No", firstDateStr, secondDateStr);

        }

        @Override
        public void onCancelled() {
        }
    };
    private String selectedDate;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.sales_on_date, container, false);

        // Credentials must be set before the request at the end of this method, and the service is
        // created right after for the same reason.
        SharedPreferences sp = this.getContext().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        storedUserId = sp.getString("user_id", null);
        loginKey = sp.getString("login_key", null);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        this.saleItems = new ArrayList<>();
        this.saleItems.add("dsfasf");
        this.saleItems.add("dsfasf");
        this.saleItems.add("dsfasf");


        back_layout = (RelativeLayout) inflate.findViewById(R.id.back_layout);
        this.saleson_date_tv = (TextView) inflate.findViewById(R.id.saleson_date_tv);
        this.total_rv = (RecyclerView) inflate.findViewById(R.id.total_rv);
        this.transactions_rv = (RecyclerView) inflate.findViewById(R.id.transactions_rv);
        this.filter_img = (ImageView) inflate.findViewById(R.id.filter_img);
        this.filter_img2 = (TextView) inflate.findViewById(R.id.filter_img2);
        this.salesheader = (TextView) inflate.findViewById(R.id.salesheader);
        this.modes = (RelativeLayout) inflate.findViewById(R.id.modes);
        this.all_trans = (RelativeLayout) inflate.findViewById(R.id.all_trans);


        this.total_sales = (TextView) inflate.findViewById(R.id.total_sales);
        this.total_revenue = (TextView) inflate.findViewById(R.id.total_revenue);
        this.avg_sale_value = (TextView) inflate.findViewById(R.id.avg_sale_value);
        this.min_sale_value = (TextView) inflate.findViewById(R.id.min_sale_value);
        this.max_sale_value = (TextView) inflate.findViewById(R.id.max_sale_value);

        back_layout.setOnClickListener(this);
        filter_img.setOnClickListener(this);
        filter_img2.setOnClickListener(this);
        totalSales();
        transactions();

        // Initial load uses flag "No" with both dates empty; the header keeps its layout text
        // until a filter is used.
        getSalesFromFilter("No", "", "");

        return inflate;
    }

    void transactions() {
    }

    void totalSales() {
    }

    public void getSalesFromFilter(String selectAll, String startDate, String endDate) {

        Log.i("anjifilter", "getSalesFromFilter: " + startDate);
        Utils.logEvent(getApplicationContext(), "Sales Viewed Filter", startDate, "", "0", "0", "0", "0", "0", "0", "0");
        // sales_view_new takes the arguments in this method's own order: start, end and flag, then
        // the fixed "app" string and the credentials.
        apiInterface.sales_view_new(startDate, endDate, selectAll, "app", storedUserId, loginKey).enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                AppResponseData res = response.body();
                if (res != null) {
                    // Same rule as in SalesFragmet: "failed" in any case shows the message, and
                    // getResult() must not be null.
                    if (res.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(), res.getMsg(), Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(), res.getMsg());
                    } else {
                        total_revenue.setText(res.getTotal_revenue() == null ? "Rs. 0" : "Rs. " + formatNumber(res.getTotal_revenue()));
                        // The count is shown as sent, with no prefix or number formatting; the
                        // amounts go through formatNumber.
                        total_sales.setText(res.getTotal_sales() == null ? "0" : res.getTotal_sales());
                        avg_sale_value.setText(res.getAvg_val() == null ? "Rs. 0" : "Rs. " + formatNumber(res.getAvg_val()));
                        min_sale_value.setText(res.getMin_val() == null ? "Rs. 0" : "Rs. " + formatNumber(res.getMin_val()));

                        max_sale_value.setText(res.getMax_val() == null ? "Rs. 0" : "Rs. " + formatNumber(res.getMax_val()));

                        paymentModesList = res.getPaymentModes();

                        // A null list hides its whole section, while an empty non-null list keeps
                        // the section visible with no rows.
                        if (paymentModesList != null) {
                            modes.setVisibility(VISIBLE);
                            // A fresh adapter and layout manager replace the previous ones on
                            // every response.
                            SalesTotalAdapter adapter
                                    = new SalesTotalAdapter(paymentModesList, FacebookSdk.getApplicationContext());
                            total_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            total_rv.setAdapter(adapter);
                        } else {
                            modes.setVisibility(GONE);
                        }

                        saleItemsArrayList = res.getSaleItems();

                        // The transaction list follows the same rule and gets a new adapter and
                        // layout manager on every response.
                        if (saleItemsArrayList != null) {
                            all_trans.setVisibility(VISIBLE);
                            SalesTransactionsAdapter adapter
                                    = new SalesTransactionsAdapter(saleItemsArrayList, FacebookSdk.getApplicationContext());
                            transactions_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            transactions_rv.setAdapter(adapter);
                        } else {
                            all_trans.setVisibility(GONE);
                        }



                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // On failure the views keep their previous values and only the error dialog
                // appears.
                Utils.errorDialog(getApplicationContext(), "Unable to handle your request");
                call.cancel();
            }
        });

    }

    /**
     * Same formatting as in SalesFragmet: grouping and two decimals in the default locale, so
     * "999.5" gives "999.50". Non-numeric input throws NumberFormatException.
     */
    public String formatNumber(String number) {
        double val = Double.parseDouble(number);
        return String.format("%,.2f", val);
    }

    @Override
    public void onClick(View v) {

        // These are separate ifs rather than else-ifs, but a click view matches at most one of the
        // three fields.
        if (v == back_layout) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // Resets the header before requesting, so it reads "All Sales" even if the request later
        // fails.
        if (v == filter_img2) {
            salesheader.setText("All Sales");
            getSalesFromFilter("Yes", "", "");
        }

        if (v == filter_img) {
            // setSingle(false) allows a range as well as one day; the result arrives in callback,
            // and cancelling does nothing.
            new SlyCalendarDialog()
                    .setSingle(false)
                    .setCallback(callback)
                    .show(getActivity().getSupportFragmentManager(), "TAG_SLYCALENDAR");
        }
    }
}
