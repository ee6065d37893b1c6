/*
 * Shows the server's cart and lets the user change it, each change running as one CartTask on a
 * background thread. A task sends its change when it has one, then reloads the cart and copies the
 * totals into static fields of Common that other screens read. Its onPostExecute then replaces the
 * rows and the summary. The items list is shared by the adapter and every task: a task reads it
 * for book ids when it is built and replaces it when it finishes. onResume starts a load each time
 * the screen comes to the front.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's cart (LektzService.viewcart): remove an item (deletecart), apply a coupon to the cart's
 * books (checkout_couponCode) or remove it (remove_coupon), choose to pay with the wallet
 * (walletApply; PaymentAction reads the choice from Common.wallect_check_status), and go on to
 * CheckoutActivity. Every change is followed by a fresh viewcart, so the totals are the server's.
 */
public class CartActivity extends AppCompatActivity {
    /**
     * Action codes for CartTask; LOAD sends no change and only reloads.
     */
    private static final int LOAD = 0, REMOVE = 1, APPLY_COUPON = 2, REMOVE_COUPON = 3, WALLET = 4;
    private ListView lvCart;
    private TextView tvEmptyCart, tvTotalPrice, tvGst, tvTotalPayment;
    private View llCartSummary;
    private EditText etCoupon;
    private CheckBox cbWallet;
    /**
     * Rows of the last successful reload, one JSONObject per cart entry; CartAdapter reads it and
     * CartTask replaces it whole rather than editing it in place.
     */
    private ArrayList<JSONObject> items = new ArrayList<>();
    private CartAdapter adapter;
    /**
     * The stored UserId preference as text; it is "0" when none is stored, since 0 is the default
     * passed.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Cart");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCart = (ListView) findViewById(R.id.lvCart);
        tvEmptyCart = (TextView) findViewById(R.id.tvEmptyCart);
        llCartSummary = findViewById(R.id.llCartSummary);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvGst = (TextView) findViewById(R.id.tvGst);
        tvTotalPayment = (TextView) findViewById(R.id.tvTotalPayment);
        etCoupon = (EditText) findViewById(R.id.etCoupon);
        cbWallet = (CheckBox) findViewById(R.id.cbWallet);
        userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
        adapter = new CartAdapter();
        lvCart.setAdapter(adapter);
        // Starts with the wallet not chosen, matching the unchecked box; only a successful WALLET
        // task changes it.
        Common.wallect_check_status = "no";
        findViewById(R.id.btnApplyCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCoupon.getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(CartActivity.this, "Enter a coupon code", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty code never reaches the server, and the code is sent trimmed.
                    run(APPLY_COUPON, code);
                }
            }
        });
        // The listener field is already set at this point, because field initializers run when the
        // activity object is built, before onCreate.
        cbWallet.setOnCheckedChangeListener(walletListener);
        ((Button) findViewById(R.id.btnCheckout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CartActivity.this, CheckoutActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also refreshes the cart when the user comes back
        // from CheckoutActivity.
        run(LOAD, null);
    }

    /**
     * Kept in a field so that onPostExecute can detach and reattach this same listener when it
     * reverts the box.
     */
    private final CompoundButton.OnCheckedChangeListener walletListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Sends the new state as the text "true" or "false"; onPostExecute uses that same text
            // to revert the box or to store the choice.
            run(WALLET, isChecked ? "true" : "false");
        }
    };

    /**
     * When offline, no task is made and the screen keeps its current rows.
     */
    private void run(int action, String arg) {
        if (Common.isOnline(this)) {
            new CartTask(action, arg).execute();
        } else {
            Toast.makeText(this, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
        }
    }

    /** Result object of a reply ({"output":{"Result":{…}}}). */
    private static JSONObject result(String response) throws Exception {
        // Each level is read as a string and parsed again; a missing key or a null reply throws,
        // and every caller catches it.
        return new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
    }

    private class CartTask extends AsyncTask<Void, Void, String> {
        private final int action;
        private final String arg;
        /**
         * Comma-joined ids of the rows shown when the task was made; for example, rows with ids 12
         * and 40 give "12,40". Only the coupon request sends it.
         */
        private final StringBuilder bookIds = new StringBuilder();
        private ProgressDialog mProgressDialog;
        private ArrayList<JSONObject> cart;
        /**
         * totals stays null unless the reload reported success; walletReply is set only by a
         * successful WALLET change.
         */
        private JSONObject totals, walletReply;

        CartTask(int action, String arg) {
            this.action = action;
            this.arg = arg;
            // Built in the constructor, on the UI thread, so it reads the items of the moment the
            // task was created.
            for (JSONObject item : items) {
                bookIds.append(bookIds.length() > 0 ? "," : "").append(item.optString("id"));
            }
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(CartActivity.this);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            // The dialog cannot be cancelled, so the user cannot start another change until this
            // task ends.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        /** Runs the change, then reloads the cart; returns the server's message when the change failed. */
        @Override
        protected String doInBackground(Void... params) {
            LektzService service = new LektzService(CartActivity.this);
            String message = null;
            try {
                String reply = null;
                // reply stays null for LOAD; the action check below keeps result() from parsing
                // it.
                if (action == REMOVE) reply = service.deletecart(arg);
                else if (action == APPLY_COUPON) reply = LektzService.checkout_couponCode(userId, arg, bookIds.toString());
                else if (action == REMOVE_COUPON) reply = service.remove_coupon(arg);
                else if (action == WALLET) reply = LektzService.walletApply(userId, Common.total_payment, arg);
                if (action != LOAD) {
                    JSONObject res = result(reply);
                    if (res.getString("status").equalsIgnoreCase("success")) {
                        if (action == WALLET) walletReply = res;
                    } else {
                        // Prefers ErrorMessage, then Message, then a fixed text; a failed change
                        // still goes on to the reload.
                        message = res.optString("ErrorMessage", res.optString("Message", "Please try again"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A network or parse failure of the change is reported the same way, and the
                // reload still runs.
                message = "Please try again";
            }
            try {
                // The reload runs after the change, so the rows and totals show what the server
                // holds after it.
                JSONObject res = result(service.viewcart());
                // cart is set empty before the status check, so a reply that is not a success
                // shows an empty cart rather than the old rows.
                cart = new ArrayList<>();
                if (res.getString("status").equalsIgnoreCase("success")) {
                    totals = res;
                    // These four Common fields are overwritten on each successful reload; the next
                    // WALLET request sends the total_payment stored here.
                    Common.total_price = res.getString("total_price");
                    Common.total_payment = res.getString("total_payment");
                    Common.total_gst = res.getString("total_gst");
                    Common.wallet_bal = res.getString("walletAmt");
                    JSONArray jarray = new JSONArray(res.getString("CartInfo"));
                    for (int i = 0; i < jarray.length(); i++) {
                        cart.add(jarray.getJSONObject(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null cart, as opposed to an empty one, tells onPostExecute to keep the rows
                // already on screen.
                cart = null;
            }
            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (message != null) {
                Toast.makeText(CartActivity.this, message, Toast.LENGTH_SHORT).show();
                // A failed wallet change puts the box back to its earlier state. The listener is
                // removed first so the revert does not start another WALLET task, then put back.
                if (action == WALLET) {
                    cbWallet.setOnCheckedChangeListener(null);
                    cbWallet.setChecked(!arg.equals("true"));
                    cbWallet.setOnCheckedChangeListener(walletListener);
                }
            } else if (action == WALLET) {
                // Stored only on success; for example, arg "true" gives "yes", which PaymentAction
                // reads.
                Common.wallect_check_status = arg.equals("true") ? "yes" : "no";
            } else if (action == APPLY_COUPON) {
                // The coupon field is cleared only after a successful apply; on failure the typed
                // code stays for editing.
                etCoupon.setText("");
            }
            // The change's own outcome has already been shown above, so a failed reload still
            // reports it before this message.
            if (cart == null) {
                Toast.makeText(CartActivity.this, "Could not load the cart. Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            items = cart;
            adapter.notifyDataSetChanged();
            // An empty list shows the empty text and hides the summary; a list with rows does the
            // reverse.
            tvEmptyCart.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            llCartSummary.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            if (totals != null) {
                cbWallet.setText("Use wallet balance (Rs. " + Common.wallet_bal + ")");
                tvTotalPrice.setText("Price: Rs. " + Common.total_price);
                tvGst.setText("GST: Rs. " + Common.total_gst);
                String payable = Common.total_payment;
                // The wallet-adjusted total comes only from this task's own wallet reply; a plain
                // reload shows the cart's total_payment even while the box is checked.
                if (cbWallet.isChecked() && walletReply != null)
                    payable = walletReply.optString("total_payment", payable);
                tvTotalPayment.setText("Total: Rs. " + payable);
            }
        }
    }

    private class CartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is passed in, and every value
            // and listener below is set again for the current item.
            if (view == null)
                view = LayoutInflater.from(CartActivity.this).inflate(R.layout.cart, parent, false);
            final JSONObject item = items.get(position);
            ((TextView) view.findViewById(R.id.subject_name)).setText(item.optString("name"));
            ((TextView) view.findViewById(R.id.Subject_code)).setText(item.optString("content_code"));
            ((TextView) view.findViewById(R.id.price_value)).setText("Rs. " + item.optString("sellingPrice", item.optString("price")));
            Picasso.with(CartActivity.this).load(item.optString("image")).placeholder(R.drawable.epub_icon)
                    .error(R.drawable.epub_icon).into((ImageView) view.findViewById(R.id.ivFileIcon));
            TextView coupon = (TextView) view.findViewById(R.id.coupon_status);
            final String couponCode = item.optString("couponCode");
            // The badge shows only when couponCode is non-empty; tapping it removes that coupon by
            // the row's couponId.
            coupon.setVisibility(couponCode.isEmpty() ? View.GONE : View.VISIBLE);
            coupon.setText("Coupon " + couponCode + " applied (tap to remove)");
            coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    run(REMOVE_COUPON, item.optString("couponId"));
                }
            });
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal asks first, and only the positive button sends the row's id.
                    new AlertDialog.Builder(CartActivity.this)
                            .setMessage("Remove '" + item.optString("name") + "' from the cart?")
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    run(REMOVE, item.optString("id"));
                                }
                            })
                            .setNegativeButton(getString(R.string.no), null)
                            .show();
                }
            });
            return view;
        }
    }
}
