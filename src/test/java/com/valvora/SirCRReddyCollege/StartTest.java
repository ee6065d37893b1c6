/*
 * Launches the app and checks two things: the institution id loaded from the configuration is "1",
 * and the dashboard has its view pager.
 */
package com.valvora.SirCRReddyCollege;

import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher loads the institution's configuration and opens the dashboard. */
public class StartTest extends JobTest {

    @Test
    public void launcherOpensDashboardWithTheCollegeConfiguration() {
        DashboardTabs dashboard = launch();
        // Common.UNIV_COLL_ID is a static value filled in while the configuration loads at launch.
        assertEquals("1", Common.UNIV_COLL_ID);
        assertTrue(dashboard.findViewById(R.id.viewpager) != null);
    }
}
