/*
 * Opens Google Maps directions to the coordinates in Commons.latitude and Commons.longitude, then
 * closes; it sets no layout of its own.
 */
package com.valvora.SirCRReddyCollege;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valvora.SirCRReddyCollege.util.Commons;

public class MapActivity extends AppCompatActivity {

    double lat, lng;
    private String latitude;
    private String longitude;
    private String mResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callmapactivity();
    }



    private void callmapactivity() {

        // Both values must be non-null. If either is empty, a toast is shown and this activity
        // closes.
        if (!Commons.latitude.isEmpty() && !Commons.longitude.isEmpty()) {
            String values = "http://maps.google.com/maps?daddr=" + Commons.latitude + "," + Commons.longitude + " (" + "Where the location is at" + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(values));
            // Pinned to the Google Maps app; when that app is absent, any app that can show
            // the link is used instead, and the activity still finishes.
            intent.setPackage("com.google.android.apps.maps");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                intent.setPackage(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Sorry..location is currently unavailable.!!", Toast.LENGTH_LONG).show();
                }
            }
            finish();
        } else {
            Toast.makeText(this, "Sorry..location is currently unavailable.!!", Toast.LENGTH_LONG).show();
            finish();
        }

    }
}
