package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.socialsharing.SocialAccountStatus;

/**
 * Reply of /user/socialAccounts as the config refresh stores it. It is the same answer the social
 * accounts screen reads, so it keeps the same connected flags, and they survive the round trip
 * through the preferences.
 */
public class SocialAccounts extends SocialAccountStatus {

}
