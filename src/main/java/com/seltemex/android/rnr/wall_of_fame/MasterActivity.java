package com.seltemex.android.rnr.wall_of_fame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Base of the wall-of-fame screens and the other rnr search screens (SearchUserViewActivity,
 * SearchGroupActivity, RewardUserActivity). Their adapters take it as the host activity.
 * Each subclass sets its own layout and tool bar after super.onCreate.
 */
public class MasterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows of these screens load pictures through Fresco views (AppImageView), so Fresco has
        // to be ready before a subclass inflates its layout.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
    }
}
