/*
 * Shows a static screen whose version line is filled by formatting the build's version name into a
 * string resource, and closes itself when the back menu item is picked.
 */
package com.dralevel.sinhalasongs;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about screen: the app's name and version, with the same back item as Policy.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.txtVersion)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {
            finish();
            return true;
        }
        // Items other than the back item go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
