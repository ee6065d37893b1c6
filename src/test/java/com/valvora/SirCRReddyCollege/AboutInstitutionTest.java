/*
 * Tests the About screen reached from the dashboard's institution tile. openAbout clicks the tile,
 * follows to AboutUs, checks its title and web content, then returns it. A visitor sees no footer.
 * A signed-in member's footer offers the exit action; after confirmation it opens category
 * selection and clears the stored institution preferences, which stay cleared after a fresh
 * sign-in.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;

import static com.valvora.SirCRReddyCollege.LogoutTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's "About institution" tile; a member can leave the institution from it. */
public class AboutInstitutionTest extends JobTest {

    static AboutUs openAbout(DashboardTabs dashboard) {
        dashboard.findViewById(R.id.abt_instituion).performClick();
        AboutUs about = follow(dashboard, AboutUs.class);
        assertEquals(Common.APP_SHORT_NAME, ((TextView) about.findViewById(R.id.about_title)).getText().toString());
        assertTrue(shadowOf((WebView) about.findViewById(R.id.about_values)).getLastLoadData().data.contains(Common.ABT_INSTITUTION));
        return about;
    }

    @Test
    public void visitorReadsAboutWithoutJoinOrExit() {
        AboutUs about = openAbout(launch());
        assertEquals(View.GONE, about.findViewById(R.id.rlFooter).getVisibility());
    }

    @Test
    public void memberLeavesTheInstitution() {
        AboutUs about = openAbout(signIn("suma.student@crreddy.example", "Suma@1234"));
        TextView exit = about.findViewById(R.id.join_change_inst);
        assertTrue(exit.isShown());
        // Exact match, including the two spaces after "Exit".
        assertEquals("Exit  Sir C.R.Reddy College", exit.getText().toString());
        exit.performClick();
        confirm();
        started(about, JoinInstSelectCategory.class);
        // InstId is already empty right after the exit, before any new sign-in.
        assertEquals("", pref("InstId"));
        // Signing in again checks that the cleared join state persists rather than being restored.
        signIn("suma.student@crreddy.example", "Suma@1234");
        assertEquals("Not Joined", pref("instJoinStatus"));
        assertEquals("", pref("InstitutionIds"));
    }
}
