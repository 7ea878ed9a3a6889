/*
 * Android activity that, on creation, shows the same activity_main layout as MainActivity.
 */
package com.mitanor.authentication;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import coil.gif.R;

public class TestActiity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The state bundle is null on a fresh start and is passed to the superclass unchanged.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
