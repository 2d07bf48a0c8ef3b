/*
 * The main screen after log-in: puts BLF1 into the container and starts LWSA1 each time it is
 * created, and reports any exception through DIC1 when a network is connected.
 */
package ith.disha.driver.ACTIVITY;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ith.disha.driver.CONSTANTS.DIC1;
import ith.disha.driver.CONSTANTS.NetworkConnection;
import ith.disha.driver.FRAGMENT.BLF1;
import ith.disha.driver.R;

/**
 * The main screen after log-in: shows the duty list and starts the tracking service.
 */
public class NSA1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsa1);
        try {
            // On re-creation the fragment manager restores BLF1 itself, so the fragment is added
            // only on a first start, which avoids a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new BLF1()).commit();
            }
            // Calling startService on an LWSA1 that is already running only delivers another start
            // command; it does not create a second service.
            startService(new Intent(this, LWSA1.class));
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(NSA1.this)) {
                        new DIC1(NSA1.this, e.toString(), "NSA1,onCreate").sendData();
                    }
                }
            });
        }
    }
}
