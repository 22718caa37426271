/*
 * Callback through which VoiceUsersAdapter passes on the user picked by a long press.
 */
package com.seltemex.android.rnr.voice_appreciation;

import com.seltemex.android.rnr.model.Bean.User;

public interface UserSelection {
    public void setUser(User user);
}
