/*
 * Tests the store's book detail screen. Each test signs in, or launches as a guest, and opens a
 * book through BookStoreTest's static helpers. It then taps buttons and checks which controls are
 * shown, which toast or alert appears and which screen starts. Reopening the same book from the
 * same store shows whether a trial or coupon changed the server's record, not just the open page.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.valvora.SirCRReddyCollege.BookStoreTest.openBook;
import static com.valvora.SirCRReddyCollege.BookStoreTest.openStore;
import static com.valvora.SirCRReddyCollege.BookStoreTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store book's page: read what is bought, take a trial, redeem a coupon; the purchase and expiry checks hold. */
public class BookDetailTest extends JobTest {

    /**
     * Compares with VISIBLE only, so both INVISIBLE and GONE count as not visible.
     */
    private static boolean visible(StoreBookDetail d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Types the code and taps apply without waiting, so callers await the toast or read the alert
     * themselves.
     */
    static void applyCoupon(StoreBookDetail d, String code) {
        ((EditText) d.findViewById(R.id.bd_coupon_code_edit)).setText(code);
        d.findViewById(R.id.bd_coupon_apply).performClick();
    }

    @Test
    public void boughtBookOpensInTheReader() {
        StoreBookDetail d = openBook(openStore(signIn(STUDENT, STUDENT_PASSWORD)), "Data Structures Made Simple");
        // The trial button's label becomes "Read Book" once the detail reply marks the book as
        // bought, so the buy-button check below runs on the loaded state.
        await(() -> ((Button) d.findViewById(R.id.db_trial)).getText().toString().equals("Read Book"));
        assertFalse(visible(d, R.id.bd_buynow));
        d.findViewById(R.id.purchase_read_books).performClick();
        Intent reader = started(d, PublisherBookActivity.class);
        // The reader is started with the book's collection id as the "col_id" string extra.
        assertEquals("7002", reader.getStringExtra("col_id"));
    }

    @Test
    public void expiredPurchaseIsNeitherReadableNorRenewedForFree() {
        BookStore store = openStore(signIn(STUDENT, STUDENT_PASSWORD));
        StoreBookDetail d = openBook(store, "Engineering Drawing for Civil Engineering");
        // Nothing becomes visible for an expired purchase, so there is no condition to await;
        // settle lets the detail reply land before the checks.
        settle();
        assertFalse(visible(d, R.id.purchase_read_books));
        assertTrue(visible(d, R.id.bd_buynow));
        d.findViewById(R.id.db_trial).performClick();
        settle();
        // Reopening reloads the detail from the server, so a copy granted by the trial tap would
        // show here.
        StoreBookDetail again = openBook(store, "Engineering Drawing for Civil Engineering");
        settle();
        assertEquals("Trial", ((Button) again.findViewById(R.id.db_trial)).getText().toString());
        assertFalse(visible(again, R.id.purchase_read_books));
    }

    @Test
    public void trialCopyIsAddedAndTheBookCanThenBeBought() {
        BookStore store = openStore(signIn(FACULTY, FACULTY_PASSWORD));
        StoreBookDetail d = openBook(store, "Digital Logic Design");
        // Before the trial the buy button is hidden; after the trial copy is added, the reopened
        // page shows buy and hides trial.
        await(() -> !visible(d, R.id.bd_buynow));
        d.findViewById(R.id.db_trial).performClick();
        await(() -> toast().equals("Successfully added to My Books"));
        StoreBookDetail again = openBook(store, "Digital Logic Design");
        await(() -> visible(again, R.id.bd_buynow) && !visible(again, R.id.db_trial));
    }

    @Test
    public void fullCouponAddsTheBookToMyBooks() {
        BookStore store = openStore(signIn(STUDENT, STUDENT_PASSWORD));
        StoreBookDetail d = openBook(store, "Programming in C");
        // A coupon covering the whole price adds the book like a purchase, so the reopened page
        // offers "Read Book".
        applyCoupon(d, "CRRFREE");
        await(() -> toast().equals("Successfully added to My Books"));
        StoreBookDetail again = openBook(store, "Programming in C");
        await(() -> ((Button) again.findViewById(R.id.db_trial)).getText().toString().equals("Read Book"));
    }

    @Test
    public void unknownCouponIsRefusedAndTheBookStaysUnbought() {
        StoreBookDetail d = openBook(openStore(signIn(STUDENT, STUDENT_PASSWORD)), "Classical Mechanics");
        applyCoupon(d, "WRONG10");
        await(() -> toast().equals("Invalid Coupon Code"));
        // Settling after the toast lets any later reply run before checking that buying is still
        // offered.
        settle();
        assertTrue(visible(d, R.id.bd_buynow));
    }

    @Test
    public void tooShortCouponIsNotSent() {
        StoreBookDetail d = openBook(openStore(signIn(STUDENT, STUDENT_PASSWORD)), "Classical Mechanics");
        // A two-character code is refused on the device with an alert and no request, so the alert
        // can be read at once.
        applyCoupon(d, "AB");
        assertEquals("Enter a Valid Coupon Code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void guestBuyingIsSentToSignIn() {
        StoreBookDetail d = openBook(openStore(launch()), "Classical Mechanics");
        d.findViewById(R.id.bd_buynow).performClick();
        started(d, LoginActivity.class);
        // Before starting the login screen, the buy tap stores "finish" in the shared static
        // Common.store_select.
        assertEquals("finish", Common.store_select);
    }
}
