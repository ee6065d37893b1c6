/*
 * One AsyncTask type serves two requests, chosen by whether its orderId is null. onCreate starts
 * it with null to list the orders; each row tap starts a new task with that row's order id to list
 * the items. onPostExecute sorts the outcomes. A null list means offline, the failed flag means an
 * exception, and otherwise the list goes into the ListView (orders) or into a dialog (items).
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.adapter.OrderSummaryDetailsListViewAdapter;
import com.valvora.SirCRReddyCollege.adapter.OrderSummaryListView;
import com.valvora.SirCRReddyCollege.bean.GroupBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * My orders: the list of LektzService.userOrderSummary (output.Result.OrderSummary[{order_id,
 * txn_date, itemCount}]); tapping an order shows its items from userOrderdetail
 * (output.Result.OrderDetails[{name, content_code, price, image}]).
 */
public class OrderSummary extends AppCompatActivity {
    private ListView lvOrders;
    private TextView tvNoOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Orders");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvOrders = (ListView) findViewById(R.id.lvOrders);
        tvNoOrders = (TextView) findViewById(R.id.tvNoOrders);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects the list adapter's items to be the GroupBeans it was built with
                // in onPostExecute.
                new OrderTask(((GroupBean) parent.getItemAtPosition(position)).getOrder_id()).execute();
            }
        });
        // null selects the order summary request.
        new OrderTask(null).execute();
    }

    /** Loads the orders (orderId null) or the items of one order. */
    private class OrderTask extends AsyncTask<Void, Void, ArrayList<GroupBean>> {
        /**
         * null means the order list; any other value is sent to userOrderdetail.
         */
        private final String orderId;
        private ProgressDialog mProgressDialog;
        /**
         * Set only in the catch. It distinguishes a parse or network failure from a reply that
         * simply has no orders.
         */
        private boolean failed;

        OrderTask(String orderId) {
            this.orderId = orderId;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(OrderSummary.this);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected ArrayList<GroupBean> doInBackground(Void... params) {
            ArrayList<GroupBean> list = new ArrayList<>();
            // Offline returns null rather than an empty list, so onPostExecute can show the
            // connection message. The dialog opened in onPreExecute is still dismissed there.
            if (!Common.isOnline(OrderSummary.this))
                return null;
            try {
                LektzService service = new LektzService(OrderSummary.this);
                String response = orderId == null ? service.userOrderSummary() : service.userOrderdetail(orderId);
                // Each level is a JSON string inside the previous one, hence three parses.
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                if (result.getString("status").equalsIgnoreCase("success")) {
                    // The array key follows the mode: OrderSummary for the list, OrderDetails for
                    // one order.
                    JSONArray array = new JSONArray(result.getString(orderId == null ? "OrderSummary" : "OrderDetails"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        GroupBean bean = new GroupBean();
                        // Both modes use GroupBean. Summary rows fill only the order fields and
                        // detail rows only the item fields; the rest stay unset.
                        if (orderId == null) {
                            bean.setOrder_id(object.getString("order_id"));
                            bean.setTxn_date(object.getString("txn_date"));
                            bean.setItemCount(object.getString("itemCount"));
                        } else {
                            bean.setName(object.getString("name"));
                            bean.setContent_code(object.getString("content_code"));
                            bean.setPrice(object.getString("price"));
                            bean.setImage_path(object.getString("image"));
                        }
                        list.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rows parsed before the exception remain in the list, but the flag keeps them
                // from being shown.
                failed = true;
            }
            // A non-success status also ends here with an empty list. That shows the empty label
            // for the summary, or an empty dialog for an order.
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<GroupBean> list) {
            // Dismissed before any result handling, so every outcome closes it.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (list == null) {
                Toast.makeText(OrderSummary.this, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            } else if (failed) {
                Toast.makeText(OrderSummary.this, "Could not load orders. Please try again", Toast.LENGTH_SHORT).show();
            } else if (orderId == null) {
                lvOrders.setAdapter(new OrderSummaryListView(OrderSummary.this, list));
                // The label tracks each summary load, e.g. zero orders shows it.
                tvNoOrders.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // The items go in a dialog titled with the id, e.g. "Order 42". The null click
                // listener makes its rows display-only.
                new AlertDialog.Builder(OrderSummary.this)
                        .setTitle("Order " + orderId)
                        .setAdapter(new OrderSummaryDetailsListViewAdapter(OrderSummary.this, list), null)
                        .setPositiveButton(getString(R.string.ok), null)
                        .show();
            }
        }
    }
}
