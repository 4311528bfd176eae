/*
 * Shows a seller's sales summary. When the view is created, it reads the user id and login key
 * from the "user_details" preferences, builds the API service and requests the unfiltered figures.
 * Two rows of four amounts (today, week, month, total) are filled from the S and O fields of the
 * response. The filter icon opens a date picker, and the chosen day drives a second request whose
 * two amounts appear in a bottom sheet. Each tile opens SalesOnDateFragment over this screen, and
 * the back icon pops the back stack. Both requests rely on the credentials and service set up in
 * onCreateView, so neither may run before it.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.facebook.accountkit.internal.AccountKitController.getApplicationContext;

public class SalesFragmet extends Fragment implements View.OnClickListener {
    APIInterface apiInterface;
    /**
     * Read once in onCreateView and sent with every sales_view request; null when the key was
     * never stored.
     */
    private String storedUserId;
    private String loginKey;
    /**
     * Holds only the most recent filter bottom sheet; each date filter overwrites it.
     */
    BottomSheetDialog dialog;
    private ImageView back_layout;
    private ImageView filter_img;
    private RelativeLayout today_rl,week_rl,month_rl,total_rl,todayusers_rl,weekusers_rl,monthuser_rl,totaluser_rl;
    private TextView s_today_tv,s_week_tv,s_month_tv,s_total_tv,o_today_tv,o_week_tv,o_month_tv,o_total_tv;
    DatePickerDialog datePickerDialog;
    /**
     * Last date chosen in the picker, as year-month-day with a 1-based month and no zero padding.
     */
    private String selectedDate;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.sales_bottom_view, container, false);
        // The service must exist before getSales runs at the end of this method.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The same preference file and keys are read by SalesOnDateFragment, so both screens send
        // the same credentials.
        SharedPreferences sp = this.getContext().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        storedUserId = sp.getString("user_id", null);
        loginKey = sp.getString("login_key", null);

        filter_img=(ImageView)inflate.findViewById(R.id.filter_img);
        back_layout= (ImageView) inflate.findViewById(R.id.back_layout);

        today_rl=(RelativeLayout) inflate.findViewById(R.id.today_rl);
        week_rl=(RelativeLayout) inflate.findViewById(R.id.week_rl);
        month_rl=(RelativeLayout) inflate.findViewById(R.id.month_rl);
        total_rl=(RelativeLayout) inflate.findViewById(R.id.total_rl);
        todayusers_rl=(RelativeLayout) inflate.findViewById(R.id.todayusers_rl);
        weekusers_rl=(RelativeLayout) inflate.findViewById(R.id.weekusers_rl);
        monthuser_rl=(RelativeLayout) inflate.findViewById(R.id.monthuser_rl);
        totaluser_rl=(RelativeLayout) inflate.findViewById(R.id.totaluser_rl);

        s_today_tv=(TextView)inflate.findViewById(R.id.sales_today);
        s_week_tv=(TextView)inflate.findViewById(R.id.sales_week);
        s_month_tv=(TextView)inflate.findViewById(R.id.sales_month);
        s_total_tv=(TextView)inflate.findViewById(R.id.sales_total);

        o_today_tv=(TextView)inflate.findViewById(R.id.usersales_today);
        o_week_tv=(TextView)inflate.findViewById(R.id.usersales_week);
        o_month_tv=(TextView)inflate.findViewById(R.id.usersales_month);
        o_total_tv=(TextView)inflate.findViewById(R.id.usersales_total);

        // All eight tiles, the filter icon and the back icon share onClick, which tells them apart
        // by reference.
        today_rl.setOnClickListener(this);
        week_rl.setOnClickListener(this);
        month_rl.setOnClickListener(this);
        total_rl.setOnClickListener(this);

        todayusers_rl.setOnClickListener(this);
        weekusers_rl.setOnClickListener(this);
        monthuser_rl.setOnClickListener(this);
        totaluser_rl.setOnClickListener(this);
        filter_img.setOnClickListener(this);
        back_layout.setOnClickListener(this);

        // Because of that reordering, sales_view receives an empty day first, then "All", then
        // "0".
        getSales("All","0","");
        return inflate;
    }

    /**
     * The parameter order differs from the request: sales_view receives (day, mode, s_date), so
     * callers pass the day last here.
     */
    void getSales(String mode,String s_date,String day){
        apiInterface.sales_view(day,mode,s_date,"app",storedUserId,loginKey).enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                // Retrofit returns a null body for non-2xx responses, so on an HTTP error the
                // previous values stay on screen and the error dialog is shown.
                AppResponseData res = response.body();
                if(res!=null) {
                    // A result of "failed", in any letter case, shows the server message and
                    // passes it to Utils.CheckBlockedOrLoginSession; any other result is treated
                    // as success. getResult() must be non-null, since toLowerCase on null throws.
                    if (res.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(),res.getMsg(),Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),res.getMsg());
                    }else {
                        // A missing amount shows as "Rs. 0", while a present one goes through
                        // formatNumber, so a server value of "1500" shows as "Rs. 1,500.00".
                        s_today_tv.setText(res.getS_today()==null?"Rs. 0":"Rs. "+formatNumber(res.getS_today()));
                        s_week_tv.setText(res.getS_week()==null?"Rs. 0":"Rs. "+formatNumber(res.getS_week()));
                        s_month_tv.setText(res.getS_month()==null?"Rs. 0":"Rs. "+formatNumber(res.getS_month()));
                        s_total_tv.setText(res.getS_total()==null?"Rs. 0":"Rs. "+formatNumber(res.getS_total()));

                        o_today_tv.setText(res.getO_today()==null?"Rs. 0":"Rs. "+formatNumber(res.getO_today()));
                        o_week_tv.setText(res.getO_week()==null?"Rs. 0":"Rs. "+formatNumber(res.getO_week()));
                        o_month_tv.setText(res.getO_month()==null?"Rs. 0":"Rs. "+formatNumber(res.getO_month()));
                        o_total_tv.setText(res.getO_total()==null?"Rs. 0":"Rs. "+formatNumber(res.getO_total()));
                    }
                }else {
                    Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                // Network or conversion failures land here, and the views keep whatever text they
                // had before.
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });

    }

    /**
     * Parses the string as a double and prints it with digit grouping and two decimals in the
     * default locale; "1234567.5" gives "1,234,567.50" in an English locale. A non-numeric string
     * throws NumberFormatException, and neither caller catches it.
     */
    public String formatNumber(String number){
        double val = Double.parseDouble(number);
        return String.format("%,.2f",val);
    }

    /**
     * Fetches one day's totals and shows them in a bottom sheet. sales_view receives (day, mode,
     * s_date), so the date passed as s_date goes into the third slot.
     */
    public void getSalesFromFilter(String mode,String s_date,String day){

        Log.i("anjifilter", "getSalesFromFilter: "+s_date );
        // The chosen date is recorded with the filter event before the request is sent; the
        // remaining arguments are fixed zeros.
        Utils.logEvent(getApplicationContext(), "Sales Viewed Filter",s_date,"","0","0","0","0","0","0","0");
        // A new sheet layout is inflated on each call, but it is shown only after a non-null,
        // non-failed response.
        View view = getLayoutInflater().inflate(R.layout.sales_filter, null);
        dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(view);
        // The callback captures this final copy, so a later filter that reassigns dialog cannot
        // change which sheet this response shows.
        final BottomSheetDialog sheet = dialog;
        final TextView s_in_store =(TextView)view.findViewById(R.id.instore);
        final TextView s_online =(TextView)view.findViewById(R.id.online);
        final TextView s_txt =(TextView)view.findViewById(R.id.datetv);
        apiInterface.sales_view(day,mode,s_date,"app",storedUserId,loginKey).enqueue(new Callback<AppResponseData>() {
            @Override
            public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                AppResponseData res = response.body();
                if(res!=null)
                {
                    if (res.getResult().toLowerCase().equals("failed")) {
                        Toast.makeText(getApplicationContext(),res.getMsg(),Toast.LENGTH_LONG).show();
                        Utils.CheckBlockedOrLoginSession(getApplicationContext(),res.getMsg());
                    }else {
                        s_in_store.setText(res.getS_today()==null?"Rs. 0":"Rs. "+formatNumber(res.getS_today()));
                        s_online.setText(res.getO_today()==null?"Rs. 0":"Rs. "+formatNumber(res.getO_today()));
                        // The header repeats s_date exactly as timeFilter built it, unpadded.
                        s_txt.setText("Sales as on "+s_date);
                        sheet.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppResponseData> call, Throwable t) {
                Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                call.cancel();
            }
        });

    }

    public void timeFilter() {

        // The picker opens on the current day. Calendar.MONTH is 0-based, which matches what
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {

                // The picker's month is 0-based, so month index 2 with day 5 becomes year-3-5;
                // single-digit parts are not zero-padded.
                selectedDate= (selectedyear + "-" + (selectedmonth+1) + "-" + selectedday);

                // "filter" fills the mode slot, the chosen date goes through s_date, and day stays
                // empty.
                getSalesFromFilter("filter",selectedDate,"");

            }
        }, year, month, day);

        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The tile branches below each push a fresh SalesOnDateFragment, added over
        // R.id.mainview_home rather than replacing it, and put on the back stack so that back
        // returns here.
        if(v==filter_img){
            timeFilter();
        }else if(v==today_rl||v==week_rl||v==month_rl||v==total_rl){
            SalesOnDateFragment salesOnDateFragment = new SalesOnDateFragment();
            getFragmentManager().beginTransaction().add(R.id.mainview_home, salesOnDateFragment).addToBackStack(null).commit();
        }else if(v==todayusers_rl||v==weekusers_rl||v==monthuser_rl||v==totaluser_rl){
            SalesOnDateFragment salesOnDateFragment = new SalesOnDateFragment();
            getFragmentManager().beginTransaction().add(R.id.mainview_home, salesOnDateFragment).addToBackStack(null).commit();
        }else if(v==back_layout){
            // Pops the top entry of the activity's back stack, which removes this screen when it
            // was pushed with addToBackStack.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    void salesDetails(View view){

    }
}
