/*
 * Runs the wallet screen reached from the drawer header and the screens it opens. wallet() signs
 * in, taps the drawer's wallet item, opens MyWallet and returns once the user's own referral code
 * is shown; redeem() types a friend's code and submits it. The tests check the share intent, the
 * dialog for an accepted or refused code, the totals on the transaction history screen and today's
 * totals on the reward details screen.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Wallet from the drawer header: share & earn, a friend's referral code, the transaction history and reward details. */
public class WalletTest extends ProfileArea {

    static MyWallet wallet(String user, String password) {
        DashboardTabs d = signIn(user, password);
        drawer(d).findViewById(R.id.dash_menu_wallet).performClick();
        MyWallet w = open(d, MyWallet.class).get();
        // Returns only once my_ref_code is filled in, so callers can read the code at once.
        await(() -> !text(w, R.id.my_ref_code).isEmpty());
        return w;
    }

    static void redeem(MyWallet w, String code) {
        EditText friend = w.findViewById(R.id.friend_ref);
        friend.setText(code);
        // The code is submitted through the Done editor action on the box, with no button tap.
        friend.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void referralCodeEarnsRewardsShownInHistory() {
        MyWallet w = wallet(PRIYA, PRIYA_PASSWORD);
        assertEquals("PRIYA801", text(w, R.id.my_ref_code));
        w.findViewById(R.id.share_earn).performClick();
        // The tap starts a chooser; the share intent itself sits in the chooser's EXTRA_INTENT,
        // and its text must equal the uShare string.
        Intent share = shadowOf(w).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(w.getString(R.string.uShare), share.getStringExtra(Intent.EXTRA_TEXT));
        redeem(w, "KAVYA803");
        dialog("Referral code applied. You earned 100 points and Rs.20");
        w.findViewById(R.id.trans_histroy).performClick();
        Share_EarnActivity history = open(w, Share_EarnActivity.class).get();
        // After KAVYA803 gives 100 points and Rs.20, the history screen shows 100 and Rs.20, and
        // its list shows the code's entry.
        await(() -> text(history, R.id.valvora_pts_val).equals("100"));
        assertEquals("Rs.20", text(history, R.id.valvora_cash_val));
        assertTrue(shows(history.findViewById(R.id.listview), "Referral code KAVYA803 applied"));
        history.findViewById(R.id.click_here).performClick();
        RewardsDetail detail = open(history, RewardsDetail.class).get();
        // Reward details show today's cash as a bare 20, with no Rs. prefix.
        await(() -> text(detail, R.id.tv_today_reward_points).equals("100"));
        assertEquals("20", text(detail, R.id.tv_today_reward_cash));
    }

    @Test
    public void userWithoutRewardsSeesAnEmptyHistory() {
        MyWallet w = wallet(FACULTY, FACULTY_PASSWORD);
        w.findViewById(R.id.trans_histroy).performClick();
        Share_EarnActivity history = open(w, Share_EarnActivity.class).get();
        await(() -> text(history, R.id.valvora_pts_val).equals("0"));
        assertEquals("Rs.0", text(history, R.id.valvora_cash_val));
        // A user with no rewards gets 0 points and Rs.0, and the history screen still shows the
        // user's own code, here LAKSHMI5.
        assertEquals("LAKSHMI5", text(history, R.id.tv_share_code));
    }

    @Test
    public void unknownReferralCodeIsRefused() {
        MyWallet w = wallet(STUDENT, STUDENT_PASSWORD);
        // The wallet header writes cash as "₹ 40", unlike the "Rs." form on the history screen.
        assertEquals("₹ 40", text(w, R.id.valvora_cash));
        assertEquals("180", text(w, R.id.valvora_points));
        redeem(w, "NOPE123");
        dialog("Invalid referral code");
    }
}
