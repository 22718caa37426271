/*
 * Inflates the store access layout on creation and has no other behaviour or state.
 */
package com.seltemex.android.rnr.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seltemex.android.rnr.R;

public class StoreAccessActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_access);
    }
}
