/*
 * Robolectric tests of My Orders, opened through CheckoutTest.menu with the same arguments in both
 * tests. One checks a paid order's row and detail. The other redeems a book with a full coupon,
 * then checks it appears as an order at Rs. 0. detail taps an order row and returns the list view
 * of the AlertDialog showing that order's lines.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** My Orders from the side menu lists the user's paid orders; an order shows its books at what was paid. */
public class OrdersTest extends JobTest {

    /** Taps the order at the position; the lines of the detail it shows, once they list the book. */
    static View detail(ListView list, int at, String book) {
        list.performItemClick(list.getChildAt(at), at, 0);
        // The wait requires an AlertDialog whose list already shows the book, so the list returned
        // is filled.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && shows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), book));
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void paidOrderIsListedWithItsBooks() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        CheckoutTest.menu(dashboard, 1, 1);
        OrderSummary orders = follow(dashboard, OrderSummary.class);
        ListView list = orders.findViewById(R.id.lvOrders);
        await(() -> shows(list, "ORD1001"));
        int at = 0;
        while (!shows(list.getChildAt(at), "ORD1001")) at++;
        // The row must show its item count and order date.
        assertTrue(shows(list.getChildAt(at), "(1 item)") && shows(list.getChildAt(at), "2024-11-05"));
        // The detail line shows the price paid for the book.
        assertTrue(shows(detail(list, at, "Data Structures Made Simple"), "Rs. 300"));
    }

    @Test
    public void bookRedeemedWithAFullCouponIsAnOrderOfNothingPaid() {
        DashboardTabs dashboard = signIn(HOD, HOD_PASSWORD);
        StoreBookDetail d = BookStoreTest.openBook(BookStoreTest.openStore(dashboard), "Programming in C");
        BookDetailTest.applyCoupon(d, "CRRFREE");
        // The coupon redeem ends with this toast before the order is looked up.
        await(() -> BookStoreTest.toast().equals("Successfully added to My Books"));
        CheckoutTest.menu(dashboard, 1, 1);
        OrderSummary orders = follow(dashboard, OrderSummary.class);
        ListView list = orders.findViewById(R.id.lvOrders);
        // The redeemed book makes a one-item order, and the detail is read from the first row.
        await(() -> shows(list, "(1 item)"));
        assertTrue(shows(detail(list, 0, "Programming in C"), "Rs. 0"));
    }
}
