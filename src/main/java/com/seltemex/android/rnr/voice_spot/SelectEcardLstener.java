package com.seltemex.android.rnr.voice_spot;

import com.seltemex.android.rnr.model.Bean.UserResponse;

/**
 * Notified with the e-card the user has selected.
 */

public interface SelectEcardLstener {
    /**
     * Called after the adapter has marked this card as the only selected one.
     */
    void selectedEcard(UserResponse.Ecards ecard);
}
