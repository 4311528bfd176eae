/*
 * Gets the owner's location and hands it to StoreCreateForm. openStoreCreateForm is reached either
 * directly when ACCESS_FINE_LOCATION is already held, or from onRequestPermissionsResult after the
 * permission is granted.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Shown to a signed-in owner who has no store yet. Its button takes the device's last known
 * location (asking the location permission first) and opens StoreCreateForm with it as the
 * string extras "lat" and "lon"; StoreCreateForm's back returns here.
 */
public class CreateStoreGuide extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own permission request.
     */
    private static final int REQUEST_LOCATION = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store_guide);
        Utils.darkenStatusBar(this, R.color.statusBar);
    }

    public void setStoreLocation(View view) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            openStoreCreateForm();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // An empty grantResults array, as after an interrupted prompt, counts as a denial and
            // shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openStoreCreateForm();
            } else {
                Toast.makeText(getApplicationContext(), "Location permission is needed to create your store", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * GPS is tried first, then the network provider; without any fix the form is not opened.
     */
    @SuppressWarnings("MissingPermission")
    public void openStoreCreateForm() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation returns a cached fix without requesting a new one. It is null when
        // the provider has none, which is why the fallback and the null check follow.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            Toast.makeText(getApplicationContext(), "Unable to get your location. Please turn on location and try again", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(CreateStoreGuide.this, StoreCreateForm.class);
            // The coordinates travel as strings, so 12.97 becomes "12.97". StoreCreateForm must
            // read them as string extras.
            intent.putExtra("lat", String.valueOf(location.getLatitude()));
            intent.putExtra("lon", String.valueOf(location.getLongitude()));
            startActivity(intent);
        }
    }
}
