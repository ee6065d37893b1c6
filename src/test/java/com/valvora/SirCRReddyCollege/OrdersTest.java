package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** J20: My Orders from the side menu lists the user's paid orders; an order shows its books at what was paid. */
public class OrdersTest extends JobTest {

    @Test
    public void paidOrderIsListedWithItsBooks() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        CheckoutTest.menu(dashboard, 1, 1);
        OrderSummary orders = follow(dashboard, OrderSummary.class);
        ListView list = orders.findViewById(R.id.lvOrders);
        await(() -> shows(list, "ORD1001"));
        int at = 0;
        while (!shows(list.getChildAt(at), "ORD1001")) at++;
        assertTrue(shows(list.getChildAt(at), "(1 item)") && shows(list.getChildAt(at), "2024-11-05"));
        list.performItemClick(list.getChildAt(at), at, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && shows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Data Structures Made Simple"));
        assertTrue(shows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Rs. 300"));
    }

    @Test
    public void bookRedeemedWithAFullCouponIsAnOrderOfNothingPaid() {
        DashboardTabs dashboard = signIn(HOD, HOD_PASSWORD);
        StoreBookDetail d = BookStoreTest.openBook(BookStoreTest.openStore(dashboard), "Programming in C");
        ((EditText) d.findViewById(R.id.bd_coupon_code_edit)).setText("CRRFREE");
        d.findViewById(R.id.bd_coupon_apply).performClick();
        await(() -> BookStoreTest.toast().equals("Successfully added to My Books"));
        CheckoutTest.menu(dashboard, 1, 1);
        OrderSummary orders = follow(dashboard, OrderSummary.class);
        ListView list = orders.findViewById(R.id.lvOrders);
        await(() -> shows(list, "(1 item)"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && shows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Programming in C"));
        assertTrue(shows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Rs. 0"));
    }
}
