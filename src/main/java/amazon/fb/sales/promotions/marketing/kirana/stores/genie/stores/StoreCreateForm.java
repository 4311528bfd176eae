/*
 * Collects details for a new store at coordinates handed in by the launching intent, checks them
 * and submits them to the backend through Retrofit. onCreate parses the coordinates, builds the
 * API interface and reverse-geocodes the point into address fields that are later sent with the
 * request. The pick-list dialogs and time-picker listeners write their choices into the form's
 * text views, and createStore reads everything back from those views rather than from fields. On
 * submit, each field's label is recolored red or black, and only when no check fails is the
 * request sent with the user id and login key from shared preferences. A success moves to Home on
 * a fresh task.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIClient;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin.APIInterface;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreCreateForm extends AppCompatActivity{
    /**
     * Store coordinates, overwritten in onCreate from the intent and sent unchanged with the
     * create request.
     */
    double lat = 0.0;
    double lon = 0.0;
    Geocoder geocoder;
    /**
     * Result of the last geocoder lookup; only its first entry is read.
     */
    List<Address> addresses;
    /**
     * Address parts filled by getLocation. They stay null when the lookup throws and are sent to
     * the server as they are.
     */
    public String s_address;
    public String s_city;
    public String s_country;
    public String s_postalCode,s_sublocality;



    APIInterface apiInterface;

    Calendar myCalendar = Calendar.getInstance();

    String businesstype = null;
    /**
     * Rows of the business-type dialog. The tapped position is looked up in this same array, so
     * the adapter and the lookup must keep using one array.
     */
    String[] businessTypes =  {"Aquarium","Baby Care","Bakery","Bar","Beauty Salon","Boutique","Cafe","Car & Bike Service","Cinema",
                                    "Construction","Cosmetics","Dental Clinic","Electrical","Fashion","Fertilizers","Footwear","Florist",
                                    "Fruits & Vegetables","Furniture","Gifts & Toys","Gym","Handlooms","Hardware","Helmet Store","Home Appliances"
                                    ,"Hotel & Lodge","Interior Designs","Jewellery","Juice","Laundry","Meat Shop","Men's Fashion"
                                    ,"Mobiles","Opticals","Pest Control","Pets","Pharmacy","Plastic","Print & Xerox","Provision Store"
                                    ,"Restaurants","Stationary","Supermarket","Tailor","Tattoo","Tiles & Marbles","Tyres"
                                    ,"Watches","Water Suppliers","Women's Fashion","Other"};

    /**
     * Rows of the buying-frequency dialog; the label text itself, such as "2 Months", is what
     * createStore submits.
     */
    String[] subcCateTypes =  {"7 Days","15 Days","30 Days","45 Days","2 Months","3 Months","4 Months","5 Months","6 Months"
                                    ,"7 Months","8 Months","9 Months","10 Months"
                                    ,"11 Months","12 Months"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_create_form);

        Utils.darkenStatusBar(StoreCreateForm.this, R.color.statusBar);



        Intent rintent = getIntent();
        // Both extras must be decimal strings. A missing extra makes parseDouble throw
        // NullPointerException, and non-numeric text makes it throw NumberFormatException, either
        // of which ends onCreate.
        lat = Double.parseDouble(rintent.getStringExtra("lat"));
        lon = Double.parseDouble(rintent.getStringExtra("lon"));

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Must run after lat and lon are parsed, or the lookup would use 0.0, 0.0. The geocoder
        // call runs synchronously on the UI thread.
        getLocation();

        // Monday to Saturday start checked; Sunday keeps whatever state the layout gives it.
        CheckBox mon_c = (CheckBox) findViewById(R.id.mon_white_tv);
        mon_c.setChecked(true);
        CheckBox tue_c = (CheckBox) findViewById(R.id.tue_white_tv);
        tue_c.setChecked(true);
        CheckBox wed_c = (CheckBox) findViewById(R.id.wed_white_tv);
        wed_c.setChecked(true);
        CheckBox thu_c = (CheckBox) findViewById(R.id.thu_white_tv);
        thu_c.setChecked(true);
        CheckBox fri_c = (CheckBox) findViewById(R.id.fri_white_tv);
        fri_c.setChecked(true);
        CheckBox sat_c = (CheckBox) findViewById(R.id.sat_white_tv);
        sat_c.setChecked(true);

    }

    /**
     * Lists businessTypes in a dialog. A tap replaces the form's placeholder text with the chosen
     * label in black, which is what lets createStore's "Select" check pass, and then closes the
     * dialog.
     */
    public void showinfBusinessTypesList(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.business_dialog);
        TextView header_title = (TextView)dialog.findViewById(R.id.header_titie);
        header_title.setText(getResources().getString(R.string.businesstype));

        ListView listView = (ListView)dialog.findViewById(R.id.busness_listview);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.business_list_item, businessTypes);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field, but the value submitted is read back from the text view below.
                businesstype = businessTypes[position];
                TextView businesstypetv = (TextView)findViewById(R.id.businesstype_textview);
                businesstypetv.setTextColor(getResources().getColor(R.color.black));
                businesstypetv.setText(businessTypes[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Works like the business-type picker over subcCateTypes. Only the text view changes, so
     * createStore takes the frequency from that view's text.
     */
    public void showinfSubcCatTypesList(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.business_dialog);
        TextView header_title = (TextView)dialog.findViewById(R.id.header_titie);
        header_title.setText("Select Frequency Of Buying");

        ListView listView = (ListView)dialog.findViewById(R.id.busness_listview);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.business_list_item, subcCateTypes);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView businesstypetv = (TextView)findViewById(R.id.subc_category_tv);
                businesstypetv.setTextColor(getResources().getColor(R.color.black));
                businesstypetv.setText(subcCateTypes[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void backToSetLocation(View view) {
        onBackPressed();
    }

    public void createStoreBtn(View view) {
        createStore();
    }
    public String msg = "", result = "";

    public void createStore() {
        // Index 0 to 6 is Sunday to Saturday, holding the day's letter or "No". Tuesday and
        // Thursday both give "T" and Sunday and Saturday both give "S", so the Yes/No flags sent
        // alongside are what tell those days apart.
        String[] wdays = {"No","No","No","No","No","No","No"};

        String sunY = "No", monY = "No", tueY = "No", wedY = "No", thuY = "No", friY = "No", satY = "No";

        CheckBox sun_c = (CheckBox) findViewById(R.id.sun_white_tv);
        CheckBox mon_c = (CheckBox) findViewById(R.id.mon_white_tv);
        CheckBox tue_c = (CheckBox) findViewById(R.id.tue_white_tv);
        CheckBox wed_c = (CheckBox) findViewById(R.id.wed_white_tv);
        CheckBox thu_c = (CheckBox) findViewById(R.id.thu_white_tv);
        CheckBox fri_c = (CheckBox) findViewById(R.id.fri_white_tv);
        CheckBox sat_c = (CheckBox) findViewById(R.id.sat_white_tv);

        if(sun_c.isChecked()){
            sunY = "Yes";
            wdays[0] = "S";
        }
        if(mon_c.isChecked()){
            monY = "Yes";
            wdays[1] = "M";
        }
        if(tue_c.isChecked()){
            tueY = "Yes";
            wdays[2] = "T";
        }
        if(wed_c.isChecked()){
            wedY = "Yes";
            wdays[3] = "W";
        }
        if(thu_c.isChecked()){
            thuY = "Yes";
            wdays[4] = "T";
        }
        if(fri_c.isChecked()){
            friY = "Yes";
            wdays[5] = "F";
        }
        if(sat_c.isChecked()){
            satY = "Yes";
            wdays[6] = "S";
        }

        // Comma-separated day letters of the checked working days
        String workingdays = "";
        // Example: Mon, Wed and Fri checked gives "M,W,F". With none checked the string stays "",
        // which fails the working-days check below.
        for(int i = 0; i<7; i++){
            if(!wdays[i].equals("No")){
                if(workingdays.equals("")){
                    workingdays = wdays[i];
                }else{
                    workingdays = workingdays+","+wdays[i];
                }
            }
        }

        TextView wktvfrom = (TextView)findViewById(R.id.workinghoursfrom);
        TextView wktvto = (TextView)findViewById(R.id.workinghoursto);
        // Joins the two labels exactly as displayed, for example "09:00 AM - 06:00 PM". Whatever
        // text the views hold goes through, since this value is not checked.
        String workinghours = wktvfrom.getText().toString()+" - "+wktvto.getText().toString();

        EditText businessname = (EditText)findViewById(R.id.business_name);
        EditText flatdoorno = (EditText)findViewById(R.id.flat_door_no);
        TextView businesstype = (TextView)findViewById(R.id.businesstype_textview);
        TextView subcCat_tv = (TextView)findViewById(R.id.subc_category_tv);
        EditText aboutus = (EditText)findViewById(R.id.about);
        EditText contactno = (EditText)findViewById(R.id.contact);
        EditText whatsappno = (EditText)findViewById(R.id.whatsapp);
        EditText email = (EditText)findViewById(R.id.email);

        String s_businessname = businessname.getText().toString().trim();
        String s_flatdoorno = flatdoorno.getText().toString().trim();
        String s_businesstype = businesstype.getText().toString().trim();
        String s_subcCatType = subcCat_tv.getText().toString().trim();
        String s_aboutus = aboutus.getText().toString().trim();
        String s_contactno = contactno.getText().toString().trim();
        String s_whatsapp = whatsappno.getText().toString().trim();
        String s_email = email.getText().toString().trim();

        // Every check runs even after one fails, so all labels are recolored in a single pass
        // before the one error dialog.
        int error = 0;
        if(s_businessname.length() == 0){
            error = 1;
            TextView rv = (TextView)findViewById(R.id.business_name_textt);
            rv.setTextColor(getResources().getColor(R.color.red));
        }else{
            TextView rv = (TextView)findViewById(R.id.business_name_textt);
            rv.setTextColor(getResources().getColor(R.color.black));
        }
        // "Select" must match the layout's initial text exactly. Only choosing an item in the
        // dialog replaces it.
        if(s_businesstype.equals("Select")){
            error = 1;
            TextView rv = (TextView)findViewById(R.id.category_text);
            rv.setTextColor(getResources().getColor(R.color.red));
        }else{
            TextView rv = (TextView)findViewById(R.id.category_text);
            rv.setTextColor(getResources().getColor(R.color.black));
        }
        if(s_subcCatType.equals("Select")){
            error = 1;
            TextView rv = (TextView)findViewById(R.id.subc_category);
            rv.setTextColor(getResources().getColor(R.color.red));
        }else{
            TextView rv = (TextView)findViewById(R.id.subc_category);
            rv.setTextColor(getResources().getColor(R.color.black));
        }
        if(workingdays.equals("")){
            error = 1;
            TextView rv = (TextView)findViewById(R.id.working_days_text);
            rv.setTextColor(getResources().getColor(R.color.red));
        }else{
            TextView rv = (TextView)findViewById(R.id.working_days_text);
            rv.setTextColor(getResources().getColor(R.color.black));
        }
        // Email, contact and WhatsApp are optional and checked only when non-empty. An emptied
        // field keeps whatever label color an earlier attempt gave it.
        if(!s_email.equals("")){
            if(!Utils.isEmailValid(s_email)){
                error = 1;
                TextView rv = (TextView)findViewById(R.id.email_text);
                rv.setTextColor(getResources().getColor(R.color.red));
            }else{
                TextView rv = (TextView)findViewById(R.id.email_text);
                rv.setTextColor(getResources().getColor(R.color.black));
            }
        }

        if(!s_contactno.equals("")){
            if(!Utils.isMobileValid(s_contactno)){
                error = 1;
                TextView rv = (TextView)findViewById(R.id.contact_text);
                rv.setTextColor(getResources().getColor(R.color.red));

            }else{
                TextView rv = (TextView)findViewById(R.id.contact_text);
                rv.setTextColor(getResources().getColor(R.color.black));
            }
        }
        if(!s_whatsapp.equals("")){
            if(!Utils.isMobileValid(s_whatsapp)){
                error = 1;
                TextView rv = (TextView)findViewById(R.id.whatsapp_text);
                rv.setTextColor(getResources().getColor(R.color.red));

            }else{
                TextView rv = (TextView)findViewById(R.id.whatsapp_text);
                rv.setTextColor(getResources().getColor(R.color.black));
            }
        }

        if(error == 1){
            Utils.errorDialog(StoreCreateForm.this, "Red colored fields are mandatory");
        }else{
            // Both values come back null if they were never stored, and null is passed on to the
            // request.
            SharedPreferences sp = getSharedPreferences("user_details", MODE_PRIVATE);
            final String sp_id = sp.getString("user_id", null);
            String loginkey = sp.getString("login_key", null);

            Log.i("user_id", "createStore: "+sp_id);

            // Stays up until one of the callbacks below dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Creating Store... Please wait");
            progressDialog.show();

            // Arguments are positional, so their order must match the store_create declaration.
            // The address parts come from getLocation and the seven per-day flags are Sunday to
            // Saturday.
            Call<AppResponseData> call = apiInterface.store_create("app",
                            sp_id,
                            s_businessname,
                            s_flatdoorno,
                            s_businesstype,
                            s_aboutus,
                            workingdays,
                            workinghours,
                            s_contactno,
                            s_whatsapp,
                            s_email,
                            lat,
                            lon,
                            s_address,
                            s_city,
                            s_postalCode,
                            s_country,
                            loginkey,
                            sunY,monY,tueY,wedY,thuY,friY,satY,
                            s_sublocality,
                            s_subcCatType);
            // Runs asynchronously. Retrofit on Android delivers these callbacks on the main
            // thread, which is why they can touch dialogs and start activities.
            call.enqueue(new Callback<AppResponseData>() {
                @Override
                public void onResponse(Call<AppResponseData> call, Response<AppResponseData> response) {
                    AppResponseData appResponseData = response.body();

                    progressDialog.dismiss();

                    // A null body, as on a non-2xx response, only dismisses the progress dialog
                    // with no message to the user.
                    if (appResponseData != null) {
                        // The comparison ignores case. Any other result value counts as success.
                        if (appResponseData.getResult().toLowerCase().equals("failed")) {
                            Toast.makeText(getApplicationContext(), appResponseData.getMsg(), Toast.LENGTH_SHORT).show();
                            // Passes the server's message to the shared helper after showing it,
                            // so session or block responses can be handled there.
                            Utils.CheckBlockedOrLoginSession(getApplicationContext(), appResponseData.getMsg());
                        }else {
                            SharedPreferences sp = getSharedPreferences("user_details", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Marks that the user now has a store and writes back the same user id
                            // that was sent.
                            editor.putString("noofstores", "1");
                            editor.putString("user_id",sp_id);
                            editor.commit();
                            Intent intent = new Intent(StoreCreateForm.this, Home.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back
                            // from Home cannot return to this form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppResponseData> call, Throwable t) {
                    progressDialog.dismiss();
                    Utils.errorDialog(getApplicationContext(),"Unable to handle your request");
                    call.cancel();
                }
            });
        }
    }

    /**
     * Asks for up to two matches but uses only the first. An empty list makes get(0) throw
     * IndexOutOfBoundsException, and a failed lookup throws IOException. Both land in the catch,
     * leaving the address fields null on the first run.
     */
    public void getLocation(){

        try {
            geocoder = new Geocoder(this, Locale.getDefault());
            addresses = geocoder.getFromLocation(lat, lon, 2);

            s_address = addresses.get(0).getAddressLine(0);
            s_city = addresses.get(0).getLocality();
            s_country = addresses.get(0).getCountryName();
            s_postalCode = addresses.get(0).getPostalCode();
            s_sublocality = addresses.get(0).getSubLocality();


        }catch(Exception e){
            Toast.makeText(StoreCreateForm.this,"Unable to read location",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the 24-hour time, zero-padded with a space between the parts, into the from view. For
     * example, 9:05 gives "09 05".
     */
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        TextView tv = (TextView)findViewById(R.id.workinghoursfrom);
        tv.setText(String.format("%02d", hourOfDay)+" "+String.format("%02d",minute));
    }

    private TimePicker timePicker;

    /**
     * Turns a 24-hour pick into the "hh:mm AM/PM" text that fromHoursClick parses back. Traces: 0
     * becomes 12 AM, 11 stays 11 AM, 12 becomes 0 and then 12 PM, and 13 becomes 01 PM. Both
     * listeners also write the same shared myCalendar.
     */
    final TimePickerDialog.OnTimeSetListener timeSetListenerFrom = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            TextView tv = (TextView)findViewById(R.id.workinghoursfrom);
            // myCalendar is shared with the to-listener, so it holds whichever time was set last.
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);

            String AM_PM = " AM";
            if(hourOfDay == 0) {
                hourOfDay = 12;
            }else if(hourOfDay > 11) {
                hourOfDay = hourOfDay - 12;
                AM_PM = " PM";
                if(hourOfDay == 0) {
                    hourOfDay = 12;
                }
            }
            tv.setText(String.format("%02d", hourOfDay)+":"+String.format("%02d",minute)+AM_PM);
        }
    };

    /**
     * Same conversion as the from-listener, writing to the to view. For example, 18:30 gives
     * "06:30 PM".
     */
    final TimePickerDialog.OnTimeSetListener timeSetListenerTo = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            TextView tv = (TextView)findViewById(R.id.workinghoursto);
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);

            String AM_PM = " AM";
            if(hourOfDay == 0) {
                hourOfDay = 12;
            }else if(hourOfDay > 11) {
                hourOfDay = hourOfDay - 12;
                AM_PM = " PM";
                if(hourOfDay == 0) {
                    hourOfDay = 12;
                }
            }
            tv.setText(String.format("%02d", hourOfDay)+":"+String.format("%02d",minute)+AM_PM);
        }
    };


    /**
     * Reads the from view as "hh:mm AM/PM": characters 0-2 are the hour, 3-5 the minute, and the
     * last two the suffix. For example, "01:30 PM" gives 13:30 and "12:15 AM" gives 0:15. Text in
     * any other layout throws in substring or parseInt, and the exception message is toasted
     * instead of opening the picker.
     */
    public void fromHoursClick(View view) {
        TextView fromtv = (TextView)findViewById(R.id.workinghoursfrom);
        TextView totv = (TextView)findViewById(R.id.workinghoursto);
        try {
            String fromWD = fromtv.getText().toString();
            String fam_pm = fromWD.substring(fromWD.length()-2);
            int fh = Integer.parseInt(fromWD.substring(0,2));
            int fm = Integer.parseInt(fromWD.substring(3,5));

            if(fam_pm.equals("PM")){
                if(fh != 12)
                    fh = fh + 12;
            }
            if(fam_pm.equals("AM")){
                if(fh == 12)
                    fh = 0;
            }

            // Highlights the from label and resets the to label, marking which end is being
            // edited.
            fromtv.setTextColor(getResources().getColor(R.color.statusBar));
            totv.setTextColor(getResources().getColor(R.color.black));
            // Opens the picker at the parsed 24-hour time. The false argument makes it show an
            // AM/PM selector.
            TimePickerDialog tpdfrom = new TimePickerDialog(this, timeSetListenerFrom, fh, fm, false);
            tpdfrom.show();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors fromHoursClick for the to view, with the same fixed "hh:mm AM/PM" layout and the
     * same toast when parsing fails.
     */
    public void toHoursClick(View view) {
        TextView fromtv = (TextView)findViewById(R.id.workinghoursfrom);
        TextView totv = (TextView)findViewById(R.id.workinghoursto);
        try {
            String toWD = totv.getText().toString();
            String tam_pm = toWD.substring(toWD.length()-2);
            int th = Integer.parseInt(toWD.substring(0,2));
            int tm = Integer.parseInt(toWD.substring(3,5));

            if(tam_pm.equals("PM")){
                if(th != 12)
                    th = th + 12;
            }
            if(tam_pm.equals("AM")){
                if(th == 12)
                    th = 0;
            }

            // Reverses fromHoursClick's highlighting, so the to label stands out.
            fromtv.setTextColor(getResources().getColor(R.color.black));
            totv.setTextColor(getResources().getColor(R.color.statusBar));

            TimePickerDialog tpdfrom = new TimePickerDialog(this, timeSetListenerTo, th, tm, false);
            tpdfrom.show();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires timePicker to be set before the call. Each change writes to the from view without
     * zero padding or a space, so 13:05 shows "1:5PM" and midnight shows "0:0AM". That text does
     * not match the layout fromHoursClick parses.
     */
    void setStartingTime(){
        timePicker.setIs24HourView(false);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                String AM_PM="AM";
                if( hour>11) {
                    hour=hour-12;
                    AM_PM="PM";
                }
                TextView tv = (TextView)findViewById(R.id.workinghoursfrom);

                tv.setText(hour + ":" + minute + AM_PM);
            }
        });
    }

    /**
     * Same as setStartingTime but writes to the to view. For example, 18:00 shows "6:0PM".
     */
    void setEndingTime(){
        timePicker.setIs24HourView(false);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                String AM_PM="AM";
                if( hour>11) {
                    hour=hour-12;
                    AM_PM="PM";
                }
                TextView tv = (TextView)findViewById(R.id.workinghoursto);
                tv.setText(hour + ":" + minute + AM_PM);
            }
        });
    }
}
