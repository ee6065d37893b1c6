package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** J20: My Orders from the side menu lists the user's paid orders; an order shows its books. */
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
}
