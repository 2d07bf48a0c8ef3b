/*
 * Screen showing the location layout with one button. Tapping it opens SearchLocationActivity1 and
 * finishes this activity, so pressing Back on the search screen does not return here. The button
 * is its only control and this navigation is its only behaviour.
 */
package ith.disha.driver.ACTIVITY;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ith.disha.driver.R;

public class Loctaion extends AppCompatActivity {
    Button btn_click;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        btn_click= findViewById(R.id.btn_click);

        btn_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Loctaion.this, SearchLocationActivity1.class);
                startActivity(i);
                finish();


            }
        });



    }


}
