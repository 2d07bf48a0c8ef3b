/*
 * Turns a typed place name into one address through the platform Geocoder and saves it as the drop
 * location. A blank field gets an error. Otherwise search looks up at most one match, writes its
 * first address line and its coordinates to preferences file "8" under searcheddatadrop, latdrop
 * and longdrop, and closes the screen. When there is no match or the lookup fails, it shows
 * "Location not found" and the screen stays open.
 */
package ith.disha.driver.ACTIVITY;

import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ith.disha.driver.CONSTANTS.DIC1;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.R;

import java.util.List;
import java.util.Locale;

/**
 * Finds a place by its name and stores its address, latitude and longitude where BLF1 reads the
 * drop location.
 */
public class SearchLocationActivity1 extends AppCompatActivity {
    EditText searchText;
    Button searchButton;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        preferences = getApplicationContext().getSharedPreferences("8", MODE_PRIVATE);
        searchText = findViewById(R.id.search_text);
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchText.getText().toString().trim().length() == 0) {
                    searchText.setError("Enter a location");
                } else {
                    search(searchText.getText().toString().trim());
                }
            }
        });
    }

    private void search(String name) {
        try {
            // The lookup runs synchronously on the main thread. It can throw, for example when no
            // geocoding backend is available, and the catch turns that into the same not-found
            // toast.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(name, 1);
            if (addresses == null || addresses.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Location not found", Toast.LENGTH_LONG).show();
                return;
            }
            Address address = addresses.get(0);
            // Falls back to the typed name when the match has no first address line.
            String addressLine = address.getAddressLine(0) != null ? address.getAddressLine(0) : name;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("searcheddatadrop", addressLine);
            // Coordinates are stored as text from String.valueOf, so a latitude of 28.6315 is
            // stored as "28.6315".
            editor.putString("latdrop", String.valueOf(address.getLatitude()));
            editor.putString("longdrop", String.valueOf(address.getLongitude()));
            // commit writes synchronously, so the three values are saved before finish is called.
            editor.commit();
            Toast.makeText(getApplicationContext(), addressLine, Toast.LENGTH_LONG).show();
            finish();
        } catch (final Exception e) {
            Toast.makeText(getApplicationContext(), "Location not found", Toast.LENGTH_LONG).show();
            if (new NetworkConnection().getConnection(this)) {
                new DIC1(this, e.toString(), "SearchLocationActivity1,search").sendData();
            }
        }
    }
}
