/*
 * Buys store books end to end: a book's Buy now fills the cart, Checkout leads to the payment
 * step, and either a web gateway or the wallet settles the order. In the gateway case, the test
 * fetches the gateway URL over HTTP and hands its redirect target to the WebView's client by hand.
 * The result screen must then show the failure panel, and the book must stay a trial. Other tests
 * cover cart coupons and removing an item, reaching the cart through the side-menu helper.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.valvora.SirCRReddyCollege.BookStoreTest.openBook;
import static com.valvora.SirCRReddyCollege.BookStoreTest.openStore;
import static com.valvora.SirCRReddyCollege.BookStoreTest.toast;
import static com.valvora.SirCRReddyCollege.PublisherCatalogueTest.ANITHA;
import static com.valvora.SirCRReddyCollege.PublisherCatalogueTest.ANITHA_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book bought through the cart, the checkout and the payment gateway (which answers unpaid), or with the wallet. */
public class CheckoutTest extends JobTest {

    /** A child of the dashboard's side menu (its own drawer; its pages hold lists with the same ids). */
    static void menu(DashboardTabs dashboard, int group, int child) {
        // The content view's first child is taken as the drawer layout, and that layout's second
        // child as the expandable side menu. Any change in the dashboard's child order breaks this
        // lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        ExpandableListView menu = (ExpandableListView) root.getChildAt(1);
        menu.expandGroup(group);
        // expandGroup comes first so the child is in the flat list at all. For example, with group
        // 0 collapsed, group 1's header is flat position 1 and its child 1 is flat position 3.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private static String total(CartActivity cart) {
        return ((TextView) cart.findViewById(R.id.tvTotalPayment)).getText().toString();
    }

    /** The book's page "Buy now": the cart, once it lists the book. */
    private static CartActivity buy(StoreBookDetail detail, String name) {
        detail.findViewById(R.id.bd_buynow).performClick();
        CartActivity cart = follow(detail, CartActivity.class);
        // Waits for the book's name in the cart list, so the returned cart already holds the line.
        await(() -> shows(cart.findViewById(R.id.lvCart), name));
        return cart;
    }

    /** Cart "Checkout" and the checkout's "proceed": the payment step. */
    private static PaymentAction checkout(CartActivity cart, String payable) {
        cart.findViewById(R.id.btnCheckout).performClick();
        CheckoutActivity checkout = follow(cart, CheckoutActivity.class);
        // The checkout's payable text must equal the given amount before proceeding. In the wallet
        // test this is the undiscounted 30, even though the cart showed 0.
        await(() -> ((TextView) checkout.findViewById(R.id.total_payment_value)).getText().toString().equals(payable));
        checkout.findViewById(R.id.proceed_pay).performClick();
        return follow(checkout, PaymentAction.class);
    }

    @Test
    public void gatewayPaymentComesBackUnpaidAndTheBookStaysLocked() throws Exception {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        BookStore store = openStore(dashboard);
        CartActivity cart = buy(openBook(store, "Classical Mechanics"), "Classical Mechanics");
        await(() -> total(cart).equals("Total: Rs. 198"));
        Paymentpage page = follow(checkout(cart, "198"), Paymentpage.class);
        WebView web = page.findViewById(R.id.webview01);
        String gateway = shadowOf(web).getLastLoadedUrl();
        // The gateway URL carries the cart's amount 198 and an order reference that starts with
        // ORD.
        assertTrue(gateway.startsWith("https://www.shop.example/ccavenue/index.php?amount=198&reference_no=ORD"));
        // The WebView's part: load the gateway page, follow its redirect back to the app's return address.
        HttpURLConnection http = (HttpURLConnection) new URL(gateway.replace(" ", "%20")).openConnection();
        http.setInstanceFollowRedirects(false);
        // Redirects are not followed, so the 302 response and its Location header stay readable
        // for handing to the client.
        assertEquals(302, http.getResponseCode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageStarted with the gateway, then onPageFinished with the redirect target, stands in
        // for the WebView reaching the return page; this is what moves the app on to the thanks
        // screen.
        client.onPageStarted(web, gateway, null);
        client.onPageFinished(web, http.getHeaderField("Location"));
        Paymentthanks thanks = follow(page, Paymentthanks.class);
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.user_pay_fail_details).getVisibility());
        assertEquals(View.GONE, thanks.findViewById(R.id.user_pay_success_details).getVisibility());

        // After the unpaid result, Buy now stays visible on the book page and the trial button
        // keeps its Trial label, so no purchase was recorded.
        StoreBookDetail again = openBook(store, "Classical Mechanics");
        settle();
        assertTrue(again.findViewById(R.id.bd_buynow).getVisibility() == View.VISIBLE);
        assertEquals("Trial", ((Button) again.findViewById(R.id.db_trial)).getText().toString());
        // Side-menu group 1, child 1 opens the order summary, which must show its no-orders view.
        menu(dashboard, 1, 1);
        OrderSummary orders = follow(dashboard, OrderSummary.class);
        await(() -> orders.findViewById(R.id.tvNoOrders).getVisibility() == View.VISIBLE);
    }

    @Test
    public void walletCoveringTheTotalPaysWithoutTheGateway() {
        BookStore store = openStore(signIn(ANITHA, ANITHA_PASSWORD));
        CartActivity cart = buy(openBook(store, "Physics Practical Record"), "Physics Practical Record");
        await(() -> total(cart).equals("Total: Rs. 30"));
        ((CheckBox) cart.findViewById(R.id.cbWallet)).setChecked(true);
        // Ticking the wallet box lowers the shown total from 30 to 0, since the wallet covers the
        // whole price.
        await(() -> total(cart).equals("Total: Rs. 0"));
        PaymentAction pay = checkout(cart, "30");
        // The wallet path shows a dialog instead of the gateway page. Its go_lib view leads on to
        // MainActivity.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.go_lib) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.go_lib).performClick();
        started(pay, MainActivity.class);
        StoreBookDetail bought = openBook(store, "Physics Practical Record");
        // Once paid, the book page's trial button reads Read Book.
        await(() -> ((Button) bought.findViewById(R.id.db_trial)).getText().toString().equals("Read Book"));
    }

    @Test
    public void cartCouponLowersTheTotalAndAnItemCanBeRemoved() {
        CartActivity cart = buy(openBook(openStore(signIn(HOD, HOD_PASSWORD)), "Engineering Drawing for Civil Engineering"),
                "Engineering Drawing for Civil Engineering");
        await(() -> total(cart).equals("Total: Rs. 350"));
        ((EditText) cart.findViewById(R.id.etCoupon)).setText("SAVE10");
        cart.findViewById(R.id.btnApplyCoupon).performClick();
        // The coupon takes ten percent off: 350 minus 35 gives 315. A coupon line also appears
        // inside the cart list.
        await(() -> total(cart).equals("Total: Rs. 315") && shows(cart.findViewById(R.id.lvCart), "Coupon SAVE10 applied"));
        ListView lines = cart.findViewById(R.id.lvCart);
        lines.getChildAt(0).findViewById(R.id.close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the removal dialog with its positive button empties the cart, because the
        // book was its only line.
        await(() -> cart.findViewById(R.id.tvEmptyCart).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyCouponIsNotSent() {
        DashboardTabs dashboard = signIn(HOD, HOD_PASSWORD);
        // Side-menu group 1, child 0 opens the cart directly, with nothing bought first.
        menu(dashboard, 1, 0);
        CartActivity cart = follow(dashboard, CartActivity.class);
        settle();
        // Apply is tapped with the coupon box empty, so a toast asks for a code and the toast is
        // read at once.
        cart.findViewById(R.id.btnApplyCoupon).performClick();
        assertEquals("Enter a coupon code", toast());
    }

    @Test
    public void unknownCartCouponIsRefused() {
        DashboardTabs dashboard = signIn(HOD, HOD_PASSWORD);
        menu(dashboard, 1, 0);
        CartActivity cart = follow(dashboard, CartActivity.class);
        settle();
        ((EditText) cart.findViewById(R.id.etCoupon)).setText("NOPE99");
        cart.findViewById(R.id.btnApplyCoupon).performClick();
        // An unknown code is refused with a toast. Unlike the empty-code toast, this one is
        // awaited rather than read at once.
        await(() -> toast().equals("Invalid Coupon Code"));
    }
}
