/*
 * Checks that the Help screen, opened from the drawer, shows the support email and remarks the
 * backend is seeded with. The email appears inside the screen's fixed contact sentence.
 */
package com.seltemex.android.rnr;

import android.view.View;
import android.widget.TextView;

import com.seltemex.android.rnr.ui.Help_Content_Fragment;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The company's support contact, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends EngageSteps {

    @Test
    public void helpShowsTheSupportContact() {
        // Both values are set before sign-in, so the answer the screen loads carries them.
        backend.db().feed.helpEmail = "care@acme.example";
        backend.db().feed.helpRemarks = "Points questions go to the HR desk.";
        HomeActivity home = signIn(BEN, BEN_PASSWORD);
        openDrawerRow(home, "Help");
        View help = shown(home, Help_Content_Fragment.class).getView();
        TextView remarks = (TextView) help.findViewById(R.id.remarks);
        // The remarks arrive after the screen is shown, so an empty field means the answer is not
        // in yet; checking help_content earlier could find it unfilled.
        waitFor("the help text", () -> remarks.getText().length() > 0);
        assertEquals("If you have any queries please contact us at care@acme.example or call us +91 80 4000 0000 \n"
                + " Monday to Friday, 9:00 to 18:00", ((TextView) help.findViewById(R.id.help_content)).getText().toString());
        assertEquals("Points questions go to the HR desk.", remarks.getText().toString());
    }
}
