/*
 * Shows the user's social sharing accounts in a list and keeps their connected state current.
 * onCreate builds a fixed list of LinkedIn, Twitter and, when the user configuration allows it,
 * Yammer entries. It binds the list to a SocialAccountsListAdapter, then asks
 * SocialAccountsPresenter for the server-side status and marks each entry from the reply. The
 * adapter and this activity share the same socialAccounts list, so status changes made here only
 * need a notifyDataSetChanged to show. When the connect screen started from a row returns OK with
 * an account id, that entry is marked connected.
 */
package com.seltemex.android.rnr.socialsharing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.api.UserActions;

import java.util.ArrayList;

public class SocialAccountsActivity extends AppCompatActivity {
    /**
     * Shared by reference with the adapter. The order is LinkedIn, Twitter, then Yammer, and
     * changeAccountStatus depends on these positions.
     */
    ArrayList<SocialAccount> socialAccounts = new ArrayList<>();
    private RecyclerView socialAccountsRecycleView;
    private SocialAccountsListAdapter socialAccountsListAdapter;
    private SocialAccountsPresenter socialAccountsPresenter;
    private boolean isYammerEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_accounts);
        socialAccountsPresenter = new SocialAccountsPresenter(this);
        // Must be set before prepareAccountList, which reads it to decide whether the Yammer entry
        // is added.
        isYammerEnabled = isYammerEnabled(this);
        setlayoutRef();
        prepareAccountList();
        // Shows the list at once with default statuses until the server replies; setlayoutRef must
        // run first so the RecyclerView exists.
        fillAccountsWithStatus();
        socialAccountsPresenter.getSocialAccounts(new SocialAccountStatusResponse() {
            @Override
            public void success(SocialAccountStatus socialAccountStatus) {
                // A null status leaves the defaults on screen.
                if (socialAccountStatus != null)
                    changeAccountStatus(socialAccountStatus);
            }

            @Override
            public void failed(VolleyError errorMessage) {
                Methods.onServerError(errorMessage, SocialAccountsActivity.this);
            }
        });
    }

    /**
     * A missing user configuration counts as disabled.
     */
    public static boolean isYammerEnabled(Activity context) {
        UserConfig userConfig = UserActions.getUserConfiguration(context);
        return userConfig != null && userConfig.isAllowYammerShare();
    }

    public static boolean isWhatsupEnabled(Activity context) {
        UserConfig userConfig = UserActions.getUserConfiguration(context);
        return userConfig != null && userConfig.isAllowWhatsapp() != null ? userConfig.isAllowWhatsapp() : true;
    }


    private void setlayoutRef() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        new ColorFromAPI().setStatusBarColor(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Social Accounts");
        socialAccountsRecycleView = (RecyclerView) findViewById(R.id.social_accounts_list);
        socialAccountsRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void changeAccountStatus(SocialAccountStatus socialAccountStatus) {
        // The indexes match the insertion order in prepareAccountList; index 2 exists only when
        // Yammer was added, hence the same flag check below.
        socialAccounts.get(0).setAccountStatus(socialAccountStatus.isLinkedin());
        socialAccounts.get(1).setAccountStatus(socialAccountStatus.isTwitter());
        if (isYammerEnabled) {
            socialAccounts.get(2).setAccountStatus(socialAccountStatus.isYammer());
        }
        fillAccountsWithStatus();
    }

    private void prepareAccountList() {
        SocialAccount socialAccountTwitter = new SocialAccount();
        // Ids 2, 3 and 4 pick the row icon in the adapter and are matched against the id returned
        // from the connect screen.
        socialAccountTwitter.setId(2);
        socialAccountTwitter.setAccountName(getString(R.string.twitter));
        socialAccountTwitter.setAccountStatus(false);

        SocialAccount socialAccountLinkedIn = new SocialAccount();
        socialAccountLinkedIn.setId(3);
        socialAccountLinkedIn.setAccountName(getString(R.string.linkedin));

        SocialAccount socialAccountYammer = new SocialAccount();
        socialAccountYammer.setId(4);
        socialAccountYammer.setAccountName(getString(R.string.yammer));

        socialAccounts.add(socialAccountLinkedIn);
        socialAccounts.add(socialAccountTwitter);
        if (isYammerEnabled) {
            socialAccounts.add(socialAccountYammer);
        }
    }

    /**
     * Creates and attaches the adapter on the first call and only refreshes it afterwards, so the
     * RecyclerView is bound once.
     */
    private void fillAccountsWithStatus() {
        if (socialAccountsListAdapter == null) {
            socialAccountsListAdapter = new SocialAccountsListAdapter(this, socialAccounts);
            socialAccountsRecycleView.setAdapter(socialAccountsListAdapter);
        } else {
            socialAccountsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The adapter puts this id on the intent when it launches the connect screen; -1 means
            // the extra is absent, so nothing changes.
            int socialId = data.getIntExtra("social_accout_id", -1);
            if (socialId != -1) {
                updateSocialAccountConnectStatus(socialId);
            }
        }
    }

    private void updateSocialAccountConnectStatus(int socialId) {
        // Marks every entry with a matching id as connected; the prepared ids are distinct, so at
        // most one entry changes.
        for (SocialAccount socialAccount : socialAccounts) {
            if (socialAccount.getId() == socialId) {
                socialAccount.setAccountStatus(true);
                fillAccountsWithStatus();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar up arrow, is handled as a back press.
        super.onBackPressed();
        return true;
    }
}
