/*
 * Android activity that, on creation, shows the activity_main layout and does nothing else.
 */
package com.mitanor.authentication;

import android.app.Activity;
import android.os.Bundle;

import coil.gif.R;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass onCreate call before setting content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
