/*
 * Shows one store book's details, price and table of contents, and lets the user read it, take a
 * trial, buy it, or redeem a coupon for it. onCreate copies the book's attributes from the
 * launching intent into static fields and starts BookDetailsAsync to fetch the book's server-side
 * state. It then binds views and click handlers, and the fetch result later decides which buttons
 * and sections are visible. Click handlers start AsyncTask subclasses: AddtoLibraryAsync adds the
 * book to the user's library and stores it locally, addtocart posts it to the cart,
 * CouponcodeAsync checks a coupon, and SyncAsyncTask rebuilds the local library tables from the
 * server. The static msg field carries the coupon result from CouponcodeAsync to SyncAsyncTask,
 * and the text on the price view doubles as the input that decides whether buying counts as free.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreBookDetail extends AppCompatActivity {
    /**
     * Book attributes from the launching intent. They are static, so one copy is shared by every
     * instance of this activity and by the inner tasks. Each launch overwrites the mandatory ones,
     * while optional extras that are absent keep whatever value a previous launch left.
     */
    public static String Bookid = "";
    public static String Bookname = "";
    public static String Bookcategory = "";
    public static String Bookimage = "";
    public static String Bookauthor = "";
    public static String Subjectcode = "";
    public static String Bookexpiry = "";
    public static String Book_university = "";
    public static String Book_desc = "";
    public static String Book_imp_ques = "";
    public static String userId;
    /**
     * Last message returned by CouponcodeAsync. SyncAsyncTask's onPostExecute compares it with the
     * redemption-success text to hide the purchase area. It starts empty and is never cleared
     * between coupon attempts.
     */
    public static String msg = "";
    public static String discount_percentage = "";
    public static String discount_total = "";
    public static String Cart_status = "";
    public static String discount_price = "";
    public static String price_amount;
    public static String coupon_code_status;
    /**
     * Coupon text the user typed, trimmed, refreshed on each Apply tap.
     */
    public static String code;
    /**
     * List price from the optional "price" extra. A value of exactly "0" hides the purchase area
     * in initUI and takes part in the FREE and no-discount checks.
     */
    public static String price_value = "";
    public static String Book_toc = "";
    public static String Error_Message;
    /**
     * Compared with "Syllabus" and "Important Questions" to choose between BookActivity and
     * PublisherBookActivity.
     */
    public static String book_read_type = "";
    BookBean bookbean;
    Button b_buynow, b_trial;
    TextView t_book_name;
    TextView t_desc_static_text, t_sub_code, t_topics, t_cat_name, t_univ_name, t_desc, book_ext_type, bd_type;
    ImageView i_book_image;
    EditText e_coupon_code;
    LinearLayout coupon_layout, buy_books_layout;
    RelativeLayout get_books_layout;
    TextView original_price, t_topics_static_text, price, discount_perc, t_publisher_name;
    View t_separate_line;
    Button b_coupon_apply, b_purchase_read;
    /**
     * Starts true and is only ever cleared, when SyncAsyncTask is cancelled.
     */
    private boolean cancel_status = true;
    /**
     * Filled from the InstId and role_user preferences inside SyncAsyncTask's background work and
     * passed to the library request.
     */
    private String inst_id = "";
    private String role_user = "";
    private String value;
    private String msg_response;
    /**
     * Shown as "Published by ..." and compared, ignoring case, with a fixed publisher name to pick
     * the reader activity.
     */
    public static String publisher_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Installs ExceptionHandler as the process-wide handler for uncaught exceptions. A
            // failure to install it is only printed, so the screen still opens.
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.book_detail_new);
        // The UserId preference defaults to 0 when absent, and every handler treats a value above
        // 0 as signed in, so "0" here stands for a signed-out user.
        userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

        // getExtras() is used without a check, so this activity must be started with an extras
        // bundle. A missing mandatory key stores null in its field.
        Bookid = getIntent().getExtras().getString("book_id");
        Bookname = getIntent().getExtras().getString("book_name");
        Bookauthor = getIntent().getExtras().getString("book_author");
        Subjectcode = getIntent().getExtras().getString("subject_code");
        Bookimage = getIntent().getExtras().getString("book_image");
        Bookexpiry = getIntent().getExtras().getString("book_expiry");
        Bookcategory = getIntent().getExtras().getString("book_category");
        Book_university = getIntent().getExtras().getString("book_university");
        Book_desc = getIntent().getExtras().getString("book_desc");
        Book_imp_ques = getIntent().getExtras().getString("book_imp_ques");


        // These keys are optional. When one is missing its static field is not reset, so it holds
        // "" on first use and otherwise the previous book's value.
        if (getIntent().getExtras().containsKey("publisher_name"))
            publisher_name = getIntent().getExtras().getString("publisher_name");

        if (getIntent().getExtras().containsKey("price"))
            price_value = getIntent().getExtras().getString("price");

        if (getIntent().getExtras().containsKey("discount_price"))
            discount_price = getIntent().getExtras().getString("discount_price");

        if (getIntent().getExtras().containsKey("discount_total"))
            discount_total = getIntent().getExtras().getString("discount_total");

        if (getIntent().getExtras().containsKey("discount_percentage"))
            discount_percentage = getIntent().getExtras().getString("discount_percentage");

        if (getIntent().getExtras().containsKey("book_read_type"))
            book_read_type = getIntent().getExtras().getString("book_read_type");

        // execute() runs onPreExecute at once on this thread, which shows the dialog.
        // onPostExecute is delivered through the main thread's queue, so it can only run after
        // onCreate returns and initUI has bound every view it touches.
        if (Common.isOnline(getApplicationContext())) {
            BookDetailsAsync books = new BookDetailsAsync(Bookid);
            books.execute();
        } else {
            // Offline, no fetch happens, so the buttons and sections keep their layout defaults
            // plus the price display set by initUI.
            AELUtil.showAlert(getApplicationContext(), "No internet available");
        }

        initUI();
        uiActions();
        System.out.println("debugggg");
    }

    /**
     * Binds views and fills them from the static fields. It must run before uiActions, which
     * attaches listeners to the buttons bound here.
     */
    public void initUI() {

        t_book_name = (TextView) findViewById(R.id.bd_book_name);
        t_sub_code = (TextView) findViewById(R.id.bd_sud_code);
        t_cat_name = (TextView) findViewById(R.id.bd_category_name);
        t_univ_name = (TextView) findViewById(R.id.bd_univer_name);
        t_publisher_name = (TextView) findViewById(R.id.t_publisher_name);
        t_desc = (TextView) findViewById(R.id.bd_desc);
        book_ext_type = (TextView) findViewById(R.id.bd_book_type);
        t_desc_static_text = (TextView) findViewById(R.id.bd_desc_text);
        t_topics = (TextView) findViewById(R.id.bd_topics);
        t_topics_static_text = (TextView) findViewById(R.id.bd_topics_text);
        t_separate_line = findViewById(R.id.book_detail_line);
        original_price = (TextView) findViewById(R.id.original_price);
        price = (TextView) findViewById(R.id.bd_book_amount);
        discount_perc = (TextView) findViewById(R.id.discount_book_perce);
        b_trial = (Button) findViewById(R.id.db_trial);
        b_buynow = (Button) findViewById(R.id.bd_buynow);
        i_book_image = (ImageView) findViewById(R.id.bd_book_image);
        b_coupon_apply = (Button) findViewById(R.id.bd_coupon_apply);
        e_coupon_code = (EditText) findViewById(R.id.bd_coupon_code_edit);
        coupon_layout = (LinearLayout) findViewById(R.id.bd_coupcode_layout);
        buy_books_layout = (LinearLayout) findViewById(R.id.get_books_buy_layout);
        b_purchase_read = (Button) findViewById(R.id.purchase_read_books);
        get_books_layout = (RelativeLayout) findViewById(R.id.get_books_layout);

        ImageView backIV = (ImageView) findViewById(R.id.ivBack);
        TextView titleTV = (TextView) findViewById(R.id.tvTitle);
        ImageView searchIV = (ImageView) findViewById(R.id.search);

        searchIV.setVisibility(View.GONE);
        titleTV.setText("Book Detail");

        // A list price of exactly "0" hides the whole purchase and coupon area, whatever the
        // discount fields say.
        if (price_value.equalsIgnoreCase("0")) {
            get_books_layout.setVisibility(View.GONE);
        } else {
            get_books_layout.setVisibility(View.VISIBLE);
        }

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        t_book_name.setText(Bookname);
        t_sub_code.setText(Subjectcode);
        t_univ_name.setText(Book_university);
        t_cat_name.setText(Bookcategory);
        t_publisher_name.setText("Published by " + publisher_name);
        book_ext_type.setText("epub3");

        // Picasso loads the cover asynchronously from the Bookimage URL into the image view.
        Picasso.with(getApplicationContext()).load(Bookimage).into(i_book_image);
        // Outline with a 5px corner radius and a 2px stroke, used as the badge behind the discount
        // text.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(5);
        gd.setStroke(2, 0xFF66B1ED);
        discount_perc.setBackgroundDrawable(gd);
        original_price.setText("Rs. " + price_value);
        // The strike-through flag is ORed into the existing flags, so any other paint flags on the
        // view are kept.
        original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Badge text is the percentage when the flat discount is "0", otherwise the flat amount.
        // For example, discount_price "0" with discount_percentage "20" gives "20% off", while
        // discount_price "50" gives "Rs. 50 off".
        if (discount_price.equals("0")) {
            discount_perc.setText(discount_percentage + "% off");
        } else {
            discount_perc.setText("Rs. " + discount_price + " off");
        }

        // Displayed price is discount_total when it is non-zero, else the list price. With price
        // "500" and total "400" the view reads "Rs.400" and the struck original reads "Rs. 500".
        // The buy and coupon handlers parse this exact "Rs." form with no space.
        if (discount_total.equals("0")) {
            price.setText("Rs." + price_value);
        } else {
            price.setText("Rs." + discount_total);
        }

        // The three overrides run in order, so a later one can replace an earlier one. Here, when
        // the list price, the flat discount and the total are all "0", the price reads "FREE" and
        // the badge and original price are hidden.
        if (discount_total.equals("0") && price_value.equals("0") && discount_price.equals("0")) {
            price.setText("FREE");
            discount_perc.setVisibility(View.GONE);
            original_price.setVisibility(View.GONE);
        }
        // A paid book with no discount of any kind shows only its plain price, with no badge and
        // no struck-through original.
        if (discount_total.equals("0") && discount_price.equals("0") && discount_percentage.equals("0") && !price_value.equals("0")) {
            price.setText("Rs." + price_value);
            discount_perc.setVisibility(View.GONE);
            original_price.setVisibility(View.GONE);
        }
        // A 100% discount forces "Rs.0" even when discount_total is non-zero. The buy handler then
        // treats the book as free and adds it straight to the library instead of sending it to the
        // cart.
        if (discount_percentage.equals("100") && !price_value.equals("0")) {
            price.setText("Rs." + "0");
        }

    }

    /**
     * Attaches the click listeners. Each one reads the UserId preference at click time, so signing
     * in on the login screen and returning takes effect without recreating this activity.
     */
    public void uiActions() {
        b_trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) > 0) {
                    // The trial button's label is the state switch. "Expired" does nothing, "Read
                    // Book" (set by BookDetailsAsync for purchased content) opens a reader,
                    // "Trial" adds the book to the library, and any other label does nothing.
                    if (b_trial.getText().toString().equalsIgnoreCase("Expired")) {

                    } else {
                        if (b_trial.getText().toString().equalsIgnoreCase("Read Book")) {

                            Intent myIntent;
                            // Only publisher "valvora" books that are neither Syllabus nor
                            // Important Questions open in BookActivity. Everything else opens in
                            // PublisherBookActivity.
                            if (publisher_name.equalsIgnoreCase("valvora") && !book_read_type.equals("Syllabus") && !book_read_type.equals("Important Questions")) {
                                myIntent = new Intent(StoreBookDetail.this, BookActivity.class);
                            } else {
                                myIntent = new Intent(StoreBookDetail.this, PublisherBookActivity.class);
                            }

                            // The subject code, important-question URL and collection id go into
                            // preferences under the same keys that the cart and purchased-read
                            // paths write.
                            Common.need_book_sync = true;
                            myIntent.putExtra("col_id", "" + Bookid);
                            myIntent.putExtra("book_name", "" + Bookname);
                            AELUtil.setPreference(getApplicationContext(), "subjcode", Subjectcode);
                            AELUtil.setPreference(getApplicationContext(), "ImpQuesURL", Book_imp_ques);
                            AELUtil.setPreference(getApplicationContext(), "collId", Bookid);
                            startActivity(myIntent);
                        } else if (b_trial.getText().toString().equalsIgnoreCase("Trial")) {
                            if (Common.isOnline(getApplicationContext())) {
                                // The bean passed in is the static CategoryActivity.bookBeant, not
                                // one built from this activity's fields, and AddtoLibraryAsync
                                // dereferences it.
                                AddtoLibraryAsync mAddto = new AddtoLibraryAsync(getApplicationContext(), Bookid, CategoryActivity.bookBeant);
                                mAddto.execute();
                            } else {
                                AELUtil.showAlert(getApplicationContext(), "No internet available");
                            }
                        }
                    }
                } else {
                    // Signed-out users are sent to login with store_select set to "finish". The
                    // coupon path sets "Profile" instead.
                    Common.store_select = "finish";
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        b_buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) > 0) {

                    // Free detection reads the displayed price text, so initUI's formatting
                    // decides it. "Rs.0" (100% off) and "FREE" (all zero) both take the direct-add
                    // branch.
                    if (price.getText().toString().equals("Rs.0") || price.getText().toString().equals("FREE") || price.getText().toString().equals("Rs. 0")) {
                        if (Common.isOnline(getApplicationContext())) {
                            AddtoLibraryAsync mAddto = new AddtoLibraryAsync(getApplicationContext(), Bookid, CategoryActivity.bookBeant);
                            // Both tasks use AsyncTask.execute, which by default runs tasks one at
                            // a time on a shared serial executor. The library add's background
                            // work therefore finishes before the sync's begins.
                            mAddto.execute();
                            SyncAsyncTask sync = new SyncAsyncTask();
                            sync.execute();
                        } else {
                            AELUtil.showAlert(getApplicationContext(), "No internet available");
                        }
                    } else {
                        // The cart screen starts at once without waiting for the cart request. The
                        // task's toast appears whenever its response arrives.
                        addtocart ke = new addtocart();
                        ke.execute();
                        Intent myIntent = new Intent(StoreBookDetail.this, CartActivity.class);
                        myIntent.putExtra("col_id", "" + Bookid);
                        myIntent.putExtra("book_name", "" + Bookname);
                        AELUtil.setPreference(getApplicationContext(), "subjcode", Subjectcode);
                        AELUtil.setPreference(getApplicationContext(), "ImpQuesURL", Book_imp_ques);
                        AELUtil.setPreference(getApplicationContext(), "collId", Bookid);
                        startActivity(myIntent);
                    }
                } else {
                    Common.store_select = "finish";
                    Intent gotoProf = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(gotoProf);
                }
            }
        });

        // Both branches set Common.store_bookid and put identical extras and preferences. They
        // differ only in the target activity, chosen by the same publisher and read-type rule as
        // the trial button.
        b_purchase_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent retuBackMobile;

                if (publisher_name.equalsIgnoreCase("valvora") && !book_read_type.equals("Syllabus") && !book_read_type.equals("Important Questions")) {
                    retuBackMobile = new Intent(StoreBookDetail.this, BookActivity.class);
                    Common.store_bookid = Bookid;
                    retuBackMobile.putExtra("is_personal", "Personal");
                    retuBackMobile.putExtra("col_id", "" + Bookid);
                    retuBackMobile.putExtra("cat_count", "");
                    retuBackMobile.putExtra("book_name", "" + Bookname);
                    AELUtil.setPreference(getApplicationContext(), "subjcode", Subjectcode);
                    AELUtil.setPreference(getApplicationContext(), "ImpQuesURL", Book_imp_ques);
                    AELUtil.setPreference(getApplicationContext(), "collId", Bookid);
                    startActivity(retuBackMobile);
                } else {
                    retuBackMobile = new Intent(StoreBookDetail.this, PublisherBookActivity.class);
                    Common.store_bookid = Bookid;
                    retuBackMobile.putExtra("is_personal", "Personal");
                    retuBackMobile.putExtra("col_id", "" + Bookid);
                    retuBackMobile.putExtra("cat_count", "");
                    retuBackMobile.putExtra("book_name", "" + Bookname);
                    AELUtil.setPreference(getApplicationContext(), "subjcode", Subjectcode);
                    AELUtil.setPreference(getApplicationContext(), "ImpQuesURL", Book_imp_ques);
                    AELUtil.setPreference(getApplicationContext(), "collId", Bookid);
                    startActivity(retuBackMobile);
                }
            }
        });

        b_coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The amount comes from the displayed price, so the coupon is checked against the
                // discounted figure: "Rs.400" is sent as "400", while a "FREE" label is sent
                // unchanged.
                code = e_coupon_code.getText().toString().trim();
                price_amount = price.getText().toString().trim();

                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Codes need at least three characters after trimming. Shorter input only
                    // shows an alert and sends no request.
                    if (code.length() > 2) {
                        if (Common.isOnline(getApplicationContext())) {
                            String amount = price_amount.replace("Rs.", "");
                            CouponcodeAsync couponAsync = new CouponcodeAsync(Bookid, code, amount);
                            couponAsync.execute();

                        } else {
                            AELUtil.showAlert(StoreBookDetail.this, "No internet available");
                        }
                    } else {
                        AELUtil.showAlert(StoreBookDetail.this, "Enter a Valid Coupon Code");
                    }
                }
            }
        });
    }

    /**
     * Back only finishes this activity, the same as the header back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }



    /**
     * Fetches the server's state for one book and decides button visibility, the description and
     * the topics list. jsonBookInfo stays null on a null response, a non-success status or any
     * parse error, and onPostExecute treats null as nothing to show.
     */
    public class BookDetailsAsync extends AsyncTask<Void, Void, Void> {
        String bookId = "";
        JSONObject jsonBookInfo = null;
        ProgressDialog mDialog;

        public BookDetailsAsync(String bookId) {
            this.bookId = bookId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(StoreBookDetail.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService services = new LektzService(getApplicationContext());
            String result = services.StoreBookDetails(bookId);
            try {
                if (result != null) {
                    final JSONObject object = new JSONObject(result);
                    JSONObject output = object.getJSONObject("output");
                    JSONObject Result = output.getJSONObject("Result");
                    // The status is compared ignoring case, so "Success" and "success" both keep
                    // BookInfo.
                    String sta = Result.getString("status");
                    if (sta.equalsIgnoreCase("success")) {
                        jsonBookInfo = output.getJSONObject("BookInfo");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any view update, so an exception in the parsing below
            // cannot leave it on screen.
            if (mDialog.isShowing())
                mDialog.dismiss();

            if (jsonBookInfo != null) {
                try {
                    // The first match wins. Trial with buyStatus "true" shows only buy; purchased
                    // or library content shows only the trial button, relabelled below when
                    // purchased; buyStatus "false" hides both. Any other combination keeps the
                    // layout's visibility.
                    if (jsonBookInfo.getString("buyStatus").equalsIgnoreCase("true") && jsonBookInfo.getString("Expiry_status").equalsIgnoreCase("Trial")) {
                        b_buynow.setVisibility(View.VISIBLE);
                        b_trial.setVisibility(View.GONE);
                    } else if (jsonBookInfo.getString("Expiry_status").equalsIgnoreCase("Purchased Content") || jsonBookInfo.getString("Expiry_status").equalsIgnoreCase("library")) {
                        b_buynow.setVisibility(View.GONE);
                        b_trial.setVisibility(View.VISIBLE);
                    } else if (jsonBookInfo.getString("buyStatus").equalsIgnoreCase("false")) {
                        b_buynow.setVisibility(View.GONE);
                        b_trial.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Signed-in users get the state that depends on Expiry_status. Signed-out users get
            // the later branch, which ignores it.
            if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) > 0) {
                if (jsonBookInfo != null) {
                    try {
                        t_desc.setText(jsonBookInfo.getString("cntDesc"));

                        // A description that contains "No Description" or is blank hides the text,
                        // its heading and the separator line.
                        if ((jsonBookInfo.getString("cntDesc").contains("No Description")) || jsonBookInfo.getString("cntDesc").trim().equals("")) {
                            t_desc.setVisibility(View.GONE);
                            t_desc_static_text.setVisibility(View.GONE);

                            t_separate_line.setVisibility(View.GONE);
                        } else {
                            t_desc.setText(jsonBookInfo.getString("cntDesc"));
                            t_desc_static_text.setVisibility(View.VISIBLE);

                        }
                        JSONArray tocjsonarray = jsonBookInfo.getJSONArray("tocList");

                        String toc_html = "";

                        // Each TOC entry ends with a level digit; "0" marks a heading
                        for (int i = 0; i < tocjsonarray.length(); i++) {
                            // Each entry is split into its text (all but the last character) and
                            // its level (the last character). "Algebra0" becomes bold heading
                            // "Algebra", and "Linear equations1" becomes an indented line. An
                            // empty entry makes substring throw, which the catch below absorbs,
                            // skipping all remaining updates.
                            String toc_data = tocjsonarray.getString(i).substring(0, tocjsonarray.getString(i).length() - 1);
                            String toc_type = tocjsonarray.getString(i).substring(tocjsonarray.getString(i).length() - 1, tocjsonarray.getString(i).length());
                            if (toc_type.equals("0")) {
                                // The first heading starts with spaces then a break. Later
                                // headings begin with a break, leaving a blank line before every
                                // heading after the first.
                                if (i == 0) {
                                    toc_html += "&nbsp;&nbsp;" + "<br>" +
                                            "<b>" + toc_data + "</b>" + "<br>";
                                } else {
                                    toc_html += "<br>" + "&nbsp;&nbsp;" +
                                            "<b>" + toc_data + "</b>" + "<br>";
                                }
                            } else {
                                toc_html += "&nbsp;&nbsp;&nbsp;&nbsp;" + toc_data + "<br>";
                            }
                        }
                        // The HTML is empty only when tocList has no entries, and then the topics
                        // section and the separator are hidden.
                        if (toc_html.equals("")) {
                            t_topics.setVisibility(View.GONE);
                            t_topics_static_text.setVisibility(View.GONE);
                            t_separate_line.setVisibility(View.GONE);
                        } else {
                            t_topics.setVisibility(View.VISIBLE);
                            t_topics_static_text.setVisibility(View.VISIBLE);
                            // The separator shows only when both the description and the topics
                            // are visible.
                            if((jsonBookInfo.getString("cntDesc").contains("No Description"))|| jsonBookInfo.getString("cntDesc").trim().equals("")){
                                t_separate_line.setVisibility(View.GONE);
                            }else {t_separate_line.setVisibility(View.VISIBLE);}
                            t_topics.setText(Html.fromHtml(toc_html));

                        }
                        // Strips "Rs." from the displayed price: "Rs.400" gives "400", "Rs.0"
                        // gives "0", and "FREE" stays "FREE".
                        String amount = price.getText().toString().replace("Rs.", "");

                        String expiry_status = jsonBookInfo.getString("Expiry_status");

                        // The first match wins, and purchased content is checked first. Because &&
                        // binds tighter than ||, any condition ending in "||
                        // amount.equalsIgnoreCase("FREE")" is true for a FREE price. So a FREE
                        // book that is not purchased always takes the next branch: coupon hidden,
                        // buy enabled, trial disabled.
                        if (expiry_status.equalsIgnoreCase("Purchased Content")) {
                            b_trial.setText("Read Book");
                            coupon_layout.setVisibility(View.GONE);
                            b_purchase_read.setVisibility(View.VISIBLE);
                        } else if (expiry_status.equalsIgnoreCase("Trial") && jsonBookInfo.getString("cntAuthorName").equalsIgnoreCase("valvora") && amount.equalsIgnoreCase("0") || amount.equalsIgnoreCase("FREE")) {
                            coupon_layout.setVisibility(View.GONE);
                            b_buynow.setEnabled(true);
                            b_trial.setEnabled(false);
                            b_purchase_read.setVisibility(View.GONE);
                        } else if (expiry_status.equalsIgnoreCase("Trial") && jsonBookInfo.getString("cntAuthorName").equalsIgnoreCase("valvora") && !amount.equalsIgnoreCase("0") && !amount.equalsIgnoreCase("FREE")) {
                            // A paid Trial book whose cntAuthorName matches the fixed publisher
                            // name shows the coupon field and enables both buy and trial.
                            coupon_layout.setVisibility(View.VISIBLE);
                            b_buynow.setEnabled(true);
                            b_trial.setEnabled(true);
                            b_purchase_read.setVisibility(View.GONE);
                        } else if (expiry_status.equalsIgnoreCase("Trial") && !jsonBookInfo.getString("cntAuthorName").equalsIgnoreCase("valvora") && !amount.equalsIgnoreCase("0") && !amount.equalsIgnoreCase("FREE")) {
                            // Paid Trial books from any other author keep the coupon field but
                            // disable trial, leaving only buy.
                            coupon_layout.setVisibility(View.VISIBLE);
                            b_buynow.setEnabled(true);
                            b_trial.setEnabled(false);
                            b_purchase_read.setVisibility(View.GONE);
                        } else if (expiry_status.equalsIgnoreCase("Trial") && !jsonBookInfo.getString("cntAuthorName").equalsIgnoreCase("valvora") && amount.equalsIgnoreCase("0") || amount.equalsIgnoreCase("FREE")) {
                            coupon_layout.setVisibility(View.VISIBLE);
                            b_buynow.setEnabled(true);
                            b_trial.setEnabled(false);
                            b_purchase_read.setVisibility(View.GONE);
                        } else if (expiry_status.equalsIgnoreCase("Library") && jsonBookInfo.getString("cntAuthorName").equalsIgnoreCase("valvora") && amount.equalsIgnoreCase("0") || amount.equalsIgnoreCase("FREE")) {
                            coupon_layout.setVisibility(View.GONE);
                            b_buynow.setEnabled(true);
                            b_trial.setEnabled(false);
                            b_purchase_read.setVisibility(View.GONE);
                        } else if (expiry_status.equalsIgnoreCase("Library") && jsonBookInfo.getString("cntAuthorName").equalsIgnoreCase("valvora") && !amount.equalsIgnoreCase("0") && !amount.equalsIgnoreCase("FREE")) {
                            // A paid Library book from the matching author gets the same state as
                            // its Trial counterpart: coupon shown, buy and trial enabled.
                            coupon_layout.setVisibility(View.VISIBLE);
                            b_buynow.setEnabled(true);
                            b_trial.setEnabled(true);
                            b_purchase_read.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Signed in but without book info, the description and topics sections are
                    // hidden entirely.
                    t_desc.setVisibility(View.GONE);
                    t_desc_static_text.setVisibility(View.GONE);
                    t_separate_line.setVisibility(View.GONE);
                    t_topics.setVisibility(View.GONE);
                    t_topics_static_text.setVisibility(View.GONE);
                }
            } else {
                // This signed-out path reads jsonBookInfo without a null check. If the fetch
                // failed, the first access throws and the catch leaves the views as initUI set
                // them.
                try {
                    t_desc.setText(jsonBookInfo.getString("cntDesc"));
                    if ((jsonBookInfo.getString("cntDesc").contains("No Description")) || jsonBookInfo.getString("cntDesc").trim().equals("")) {
                        t_desc.setVisibility(View.GONE);
                        t_desc_static_text.setVisibility(View.GONE);

                        t_separate_line.setVisibility(View.GONE);
                    } else {
                        t_desc.setText(jsonBookInfo.getString("cntDesc"));
                        t_desc_static_text.setVisibility(View.VISIBLE);

                    }
                    JSONArray tocjsonarray = jsonBookInfo.getJSONArray("tocList");

                    String toc_html = "";

                    // Each TOC entry ends with a level digit; "0" marks a heading
                    for (int i = 0; i < tocjsonarray.length(); i++) {
                        String toc_data = tocjsonarray.getString(i).substring(0, tocjsonarray.getString(i).length() - 1);
                        String toc_type = tocjsonarray.getString(i).substring(tocjsonarray.getString(i).length() - 1, tocjsonarray.getString(i).length());
                        if (toc_type.equals("0")) {
                            if (i == 0) {
                                toc_html += "&nbsp;&nbsp;" + "<br>" +
                                        "<b>" + toc_data + "</b>" + "<br>";
                            } else {
                                toc_html += "<br>" + "&nbsp;&nbsp;" +
                                        "<b>" + toc_data + "</b>" + "<br>";
                            }
                        } else {
                            toc_html += "&nbsp;&nbsp;&nbsp;&nbsp;" + toc_data + "<br>";
                        }
                    }
                    if (toc_html.equals("")) {
                        t_topics.setVisibility(View.GONE);
                        t_topics_static_text.setVisibility(View.GONE);
                        t_separate_line.setVisibility(View.GONE);
                    } else {
                        t_topics.setVisibility(View.VISIBLE);
                        t_topics_static_text.setVisibility(View.VISIBLE);
                        if((jsonBookInfo.getString("cntDesc").contains("No Description"))|| jsonBookInfo.getString("cntDesc").trim().equals("")){
                            t_separate_line.setVisibility(View.GONE);
                        }else {t_separate_line.setVisibility(View.VISIBLE);}
                        t_topics.setText(Html.fromHtml(toc_html));
                    }
                    // The author tested here is cntAuthorName from the server, not the
                    // publisher_name extra.
                    String amount = price.getText().toString().replace("Rs.", "");
                    String author_name = jsonBookInfo.getString("cntAuthorName");

                    // Same decisions without expiry status, first match wins. By the same
                    // precedence, a FREE price takes this branch whatever the author, and trial is
                    // enabled only for a paid book whose author matches the fixed name.
                    if (author_name.equalsIgnoreCase("valvora") && amount.equalsIgnoreCase("0") || amount.equalsIgnoreCase("FREE")) {
                        coupon_layout.setVisibility(View.GONE);
                        b_buynow.setEnabled(true);
                        b_trial.setEnabled(false);
                        b_purchase_read.setVisibility(View.GONE);
                    } else if (author_name.equalsIgnoreCase("valvora") && !amount.equalsIgnoreCase("0") && !amount.equalsIgnoreCase("FREE")) {
                        coupon_layout.setVisibility(View.VISIBLE);
                        b_buynow.setEnabled(true);
                        b_trial.setEnabled(true);
                        b_purchase_read.setVisibility(View.GONE);
                    } else if (!author_name.equalsIgnoreCase("valvora") && !amount.equalsIgnoreCase("0") && !amount.equalsIgnoreCase("FREE")) {
                        coupon_layout.setVisibility(View.VISIBLE);
                        b_buynow.setEnabled(true);
                        b_trial.setEnabled(false);
                        b_purchase_read.setVisibility(View.GONE);
                    } else if (!author_name.equalsIgnoreCase("valvora") && amount.equalsIgnoreCase("0") || amount.equalsIgnoreCase("FREE")) {
                        coupon_layout.setVisibility(View.VISIBLE);
                        b_buynow.setEnabled(true);
                        b_trial.setEnabled(false);
                        b_purchase_read.setVisibility(View.GONE);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * Replaces the local library with the server's copy. After a success status it wipes the store
     * download info and the user_books and collections_books tables, then reinserts every Library
     * and Personal book with its collection files. It returns the raw response JSON, which
     * onPostExecute ignores.
     */
    class SyncAsyncTask extends AsyncTask<JSONObject, JSONObject, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {

            if (cancel_status) {
                cancel_status = false;
            }
            super.onCancelled();
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsons) {
            JSONObject outputone = null;
            // This preference is written before the request, so it is set even when the sync
            // fails.
            AELUtil.setPreference(getApplicationContext(), "openedforfirsttimeBooks", "True");
            try {

                inst_id = AELUtil.getPreference(getApplicationContext(), "InstId", "");
                role_user = AELUtil.getPreference(getApplicationContext(), "role_user", "");

                LektzService lekservice = new LektzService(StoreBookDetail.this);
                String result = lekservice.bookDetailsServicesApiCall(inst_id, role_user);
                outputone = new JSONObject(result);


                // Cancellation is checked only here, after the network call. Once started, the
                // parsing and database writes below run to completion.
                if (isCancelled())
                    return null;
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String user = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

                // If the request or its parse failed, outputone is null and this throws. The catch
                // at the end absorbs it, nothing is deleted, and null is returned.
                JSONObject outputtwo = new JSONObject(outputone.getString("output"));

                JSONObject resultjson = new JSONObject(outputtwo.getString("Result"));
                    // Local data is cleared only after a success status, so a failed response
                    // keeps the previous library. A failed deletion is printed and insertion
                    // carries on.
                    if (resultjson.getString("status").equalsIgnoreCase("Success")) {

                        try {

                            ReaderDB db = new ReaderDB();
                            StoreDownloadInfo.deleteAllInfo(StoreBookDetail.this);
                            db.deleteTable(StoreBookDetail.this, "user_books");
                            db.deleteTable(StoreBookDetail.this, "collections_books");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Each Library entry becomes a "cloud" BookBean with library type
                        // "Library", keyed by cntId and tagged with the current UserId.
                        String library = outputtwo.getString("Library");
                        JSONObject bookobjpersonal = new JSONObject(library);
                        String book_jarray = bookobjpersonal.getString("BookInfo");
                        JSONArray bj = new JSONArray(book_jarray);

                        for (int i = 0; i < bj.length(); i++) {
                            JSONObject ob = bj.getJSONObject(i);
                            BookBean bookinfo = new BookBean();
                            bookinfo.setUserId(user);
                            bookinfo.setBookId(ob.getString("cntId"));
                            bookinfo.setBookType("cloud");
                            bookinfo.setBookTitle(ob.getString("name"));
                            bookinfo.setBookThumbnailUrl(ob.getString("image_path"));
                            bookinfo.setBookAuthor(ob.getString("inst_name"));
                            bookinfo.setBookDescription(ob.getString("content_name"));
                            bookinfo.setBookLibraryType("Library");

                            bookinfo.setSubjectCode(ob.getString("content_code"));
                            bookinfo.setClass_name(ob.getString("class_name"));
                            bookinfo.setImportQuest(ob.getString("important_question"));
                            if(ob.has("book_differ"))
                                bookinfo.setBook_differ(ob.getString("book_differ"));

                            // The category count comes from the two arrays: both non-empty gives
                            // 3, both empty gives 1, exactly one non-empty gives 2, and a missing
                            // key gives 0. For example, teachCnt [] with content [x] gives 2.
                            if(ob.has("teachCnt") && ob.has("content")){
                                if(ob.getJSONArray("teachCnt").length()>0 && ob.getJSONArray("content").length()>0){
                                    bookinfo.setBook_cat_count(3);
                                }
                                else if(ob.getJSONArray("teachCnt").length()<=0 && ob.getJSONArray("content").length()<=0){
                                    bookinfo.setBook_cat_count(1);
                                }
                                else {
                                    bookinfo.setBook_cat_count(2);
                                }
                            }
                            else {
                                bookinfo.setBook_cat_count(0);}
                            // The book row is inserted before its collections are parsed, so a
                            // malformed collection list still leaves the book in the library. The
                            // inner catch then skips only that book's remaining collection rows.
                            ReaderDB.addBookToLibrary(getApplicationContext(), bookinfo);

                            try{

                            // All three of collection, teachCnt and content must parse as arrays
                            // before any loop runs. If one is missing, no collection row is added
                            // for this book.
                            JSONArray listcollection = new JSONArray(ob.getString("collection"));

                                JSONArray tclistcollection = new JSONArray(ob.getString("teachCnt"));

                                JSONArray contentcollection = new JSONArray(ob.getString("content"));


                                for (int i1 = 0; i1 < listcollection.length(); i1++) {
                                JSONObject ob1 = listcollection.getJSONObject(i1);
                                CollectionBean collectioninfo = new CollectionBean();

                                collectioninfo.setUserId(user);
                                collectioninfo.setCollectionId(ob.getString("cntId"));

                                collectioninfo.setBookID(ob1.getString("id"));
                                collectioninfo.setFileType(ob1.getString("file_type"));
                                collectioninfo.setBookName(ob1.getString("name"));
                                collectioninfo.setSubCode(ob.getString("content_code"));
                                collectioninfo.setBookThumbnailUrl(ob1.getString("file_path"));
                                collectioninfo.setBookDescription(ob1.getString("file_desc"));
                                collectioninfo.setImageThumbnailUrl(ob1.getString("image_path"));
                                // Rows from the three sources are tagged "collection",
                                // "teachcount", or "contentcount" plus the group index, so the
                                // second content group gives "contentcount1". All of them use the
                                // book's cntId as their collection id.
                                collectioninfo.setBookCatTypeName("collection");
                                if(ob.has("cntId")) {

                              collectioninfo.setContentId(ob.getString("cntId"));

                                }

                                 ReaderDB.addCollections(getApplicationContext(), collectioninfo);
                            }

                                for (int i1 = 0; i1 < tclistcollection.length(); i1++) {
                                    JSONObject ob1 = tclistcollection.getJSONObject(i1);
                                    CollectionBean collectioninfo = new CollectionBean();

                                    collectioninfo.setUserId(user);
                                    collectioninfo.setCollectionId(ob.getString("cntId"));

                                    collectioninfo.setBookID(ob1.getString("id"));
                                    collectioninfo.setFileType(ob1.getString("file_type"));
                                    collectioninfo.setBookName(ob1.getString("name"));
                                    collectioninfo.setBookThumbnailUrl(ob1.getString("file_path"));
                                    collectioninfo.setSubCode(ob.getString("content_code"));
                                    collectioninfo.setBookDescription(ob1.getString("file_desc"));
                                    collectioninfo.setImageThumbnailUrl(ob1.getString("image_path"));
                                    collectioninfo.setBookCatTypeName("teachcount");
                                    if(ob.has("cntId")) {

                                        collectioninfo.setContentId(ob.getString("cntId"));

                                    }

                                    ReaderDB.addCollections(getApplicationContext(), collectioninfo);
                                }

                                for (int i2 = 0; i2 < contentcollection.length(); i2++) {
                                    JSONObject contentobv = contentcollection.getJSONObject(i2);
                                    String contentcollection_one = contentobv.getString("collection");
                                    JSONArray metoo = new JSONArray(contentcollection_one);

                                    for (int i3 = 0; i3 < metoo.length(); i3++) {
                                        JSONObject ob2 = metoo.getJSONObject(i3);
                                        CollectionBean collectioninfo = new CollectionBean();

                                        collectioninfo.setUserId(user);
                                        collectioninfo.setCollectionId(ob.getString("cntId"));

                                        collectioninfo.setBookID(ob2.getString("id"));
                                        collectioninfo.setFileType(ob2.getString("file_type"));
                                        collectioninfo.setBookName(ob2.getString("name"));
                                        collectioninfo.setBookThumbnailUrl(ob2.getString("file_path"));
                                        collectioninfo.setSubCode(ob.getString("content_code"));
                                        collectioninfo.setBookDescription(ob2.getString("file_desc"));
                                        collectioninfo.setImageThumbnailUrl(ob2.getString("image_path"));
                                        collectioninfo.setBookCatTypeName("contentcount" + i2);
                                        if(ob.has("cntId")) {

                                            collectioninfo.setContentId(ob.getString("cntId"));

                                        }
                                        ReaderDB.addCollections(getApplicationContext(), collectioninfo);
                                    }
                                }
                            }catch(Exception ew){ew.printStackTrace();}

                        }
                        // Personal books are keyed by "id" rather than cntId, use library type
                        // "Personal", and carry expiry status. This loop has no per-book catch, so
                        // a malformed entry ends the whole parse after the tables were cleared.
                        String personal = outputtwo.getString("Personal");
                        JSONObject personaload = new JSONObject(personal);
                        String personaljson = personaload.getString("BookInfo");
                        Log.i("ding", personaljson);

                        JSONArray booksarray = new JSONArray(personaljson);

                        for (int i = 0; i < booksarray.length(); i++) {
                            JSONObject booksobj = booksarray.getJSONObject(i);
                            BookBean bookinfo = new BookBean();
                            bookinfo.setUserId(user);
                            bookinfo.setBookId(booksobj.getString("id"));
                            bookinfo.setBookType("cloud");
                            bookinfo.setBookTitle(booksobj.getString("name"));
                            bookinfo.setBookThumbnailUrl(booksobj.getString("image_path"));
                            // When the book's own image_path is empty, the thumbnail falls back to
                            // the first collection item's image. With no collection it stays
                            // empty.
                            if (!booksobj.getString("image_path").equalsIgnoreCase("")) {
                                bookinfo.setBookThumbnailUrl(booksobj.getString("image_path"));
                            } else {
                                if (booksobj.has("collection")) {
                                    JSONArray jsonarray_cat = new JSONArray(booksobj.getString("collection"));

                                    if (jsonarray_cat.length() > 0) {

                                        JSONObject obcol_main = jsonarray_cat.getJSONObject(0);

                                        bookinfo.setBookThumbnailUrl(obcol_main.getString("image_path"));
                                    }
                                }
                            }
                            bookinfo.setBookAuthor(booksobj.getString("author_name"));
                            bookinfo.setBookDescription(booksobj.getString("content_desc"));
                            bookinfo.setBookLibraryType("Personal");
                            bookinfo.setSubjectCode(booksobj.getString("content_code"));
                            bookinfo.setExpiryStatus(booksobj.getString("expiry_status"));
                            bookinfo.setImportQuest(booksobj.getString("important_question"));
                            // book_differ is required here, while the Library section reads it
                            // only when present.
                            bookinfo.setBook_differ(booksobj.getString("book_differ"));
                            ReaderDB.addBookToLibrary(getApplicationContext(), bookinfo);
                            if (booksobj.has("collection")) {
                                JSONArray jsonarray = new JSONArray(booksobj.getString("collection"));

                                for (int j = 0; j < jsonarray.length(); j++) {
                                    JSONObject ob = jsonarray.getJSONObject(j);
                                    CollectionBean collectioninfo = new CollectionBean();

                                    collectioninfo.setUserId(user);
                                    collectioninfo.setCollectionId(booksobj.getString("id"));

                                    collectioninfo.setBookID(ob.getString("id"));
                                    collectioninfo.setFileType(ob.getString("file_type"));
                                    collectioninfo.setBookName(ob.getString("name"));
                                    collectioninfo.setBookThumbnailUrl(ob.getString("file_path"));
                                    // A file with no image of its own falls back to the parent
                                    // book's image_path.
                                    if (!ob.getString("image_path").equalsIgnoreCase("")) {
                                        collectioninfo.setImageThumbnailUrl(ob.getString("image_path"));
                                    } else {
                                        collectioninfo.setImageThumbnailUrl(booksobj.getString("image_path"));
                                    }
                                    collectioninfo.setBookCatTypeName("collection");
                                    collectioninfo.setSubCode(booksobj.getString("content_code"));
                                    collectioninfo.setBookDescription(ob.getString("file_desc"));
                                    // contentId is set only when the personal book object carries
                                    // cntId.
                                    if(booksobj.has("cntId")) {

                                        collectioninfo.setContentId(booksobj.getString("cntId"));

                                    }
                                    ReaderDB.addCollections(getApplicationContext(), collectioninfo);
                                }
                            }
                        }

                    }


            }catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return outputone;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(null);
            // Clears the shared sync flags in Common and the book count in Commons.
            Common.books_sync = false;
            Common.welcome_kit_sync = false;
            Commons.book_count = "";
            // After a redeemed coupon the purchase area is hidden. msg still holds the message
            // CouponcodeAsync stored.
            if (msg.equalsIgnoreCase("Coupon Redemption Successful")) {
                get_books_layout.setVisibility(View.GONE);
            }
            // Calls the activity's onResume directly. This class defines none, so the one
            // inherited from AppCompatActivity runs.
            onResume();

        }
    }

    /**
     * Adds book mCntId to the user's library through the service with the "Free" argument. On
     * success it stores the bean, the matching collections and any assessments locally.
     * Collections are matched against bean.getBookId(), not mCntId, so the bean should describe
     * the same book.
     */
    public class AddtoLibraryAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String mCntId = "";
        String status = "";
        BookBean bean = null;
        JSONObject mResult = null;

        public AddtoLibraryAsync(Context ctx, String cntId, BookBean book) {
            mCntId = cntId;
            bean = book;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StoreBookDetail.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Adding book..Please wait");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService lService = new LektzService(StoreBookDetail.this);
            try {
                String result = lService.userAddLibrary(mCntId, "Free");
                JSONObject output = new JSONObject(result);
                mResult = output.getJSONObject("output").getJSONObject("Result");
                // status is assigned before the bean is touched, so onPostExecute reports success
                // even when a later step in this block throws.
                status = mResult.getString("status");
                if (status.equals("success")) {
                    // Expiry status becomes a boolean string: "Expired" in any case gives "true",
                    // anything else gives "false".
                    if (bean.getExpiryStatus().equalsIgnoreCase("Expired"))
                        bean.setExpiryStatus("true");
                    else
                        bean.setExpiryStatus("false");

                    ReaderDB.addstorebooks(getApplicationContext(), bean);
                    String checing = "";
                    // Copies every collection from the category screen's static list whose
                    // collection id equals the bean's book id. TextUtils.equals treats two nulls
                    // as equal. checing only builds a log line of "index-bookId" pairs.
                    for (int i = 0; i < CategoryActivity.mColletionList.size(); i++) {
                        CollectionBean obj = CategoryActivity.mColletionList.get(i);
                        if (TextUtils.equals(obj.getCollectionId(), bean.getBookId())) {
                            Log.i("numbers " + i, bean.getBookId());
                            ReaderDB.addstorecollections(getApplicationContext(), obj);
                            checing += i + "-" + bean.getBookId();
                        }
                    }
                    Log.i("check", checing);

                    try {
                        // Assessment Data

                        JSONArray tests_array;
                        // Assessments live under Result.Personal. A missing array or field throws
                        // a JSONException caught just below, so assessments saved so far remain
                        // and the success status stands.
                        tests_array = mResult.getJSONArray("Personal");
                        AssessmentBean assesment_bean;
                        for (int i = 0; i < tests_array.length(); i++) {
                            assesment_bean = new AssessmentBean();
                            JSONObject assessement_object_main = tests_array.getJSONObject(i);
                            // Each Assessment object is round-tripped through its string form into
                            // a fresh JSONObject.
                            JSONObject assessement_object = new JSONObject(String.valueOf(assessement_object_main.getJSONObject("Assessment")));

                            assesment_bean.set_Assessment_id(assessement_object.getString("assId"));
                            assesment_bean.set_Assessment_duration(assessement_object.getString("duration"));
                            assesment_bean.set_Assessment_no_of_question(assessement_object.getString("totalQuestions"));
                            assesment_bean.set_Total_marks(assessement_object.getString("totalmark"));
                            String assement_path = assessement_object.getString("filePath");
                            // Takes the file name between the last "/" and the last ".", then
                            // appends the assessment id before ".zip". For example,
                            // ".../tests/chapter1.zip" with assId "42" is stored as
                            // ".../tests/chapter142.zip". A path with another extension is left
                            // unchanged by the replace.
                            String real_path = assessement_object.getString("filePath").substring(assessement_object.getString("filePath").lastIndexOf("/") + 1, assessement_object.getString("filePath").lastIndexOf("."));
                            String replace_path = real_path + ".zip";
                            String new_path = real_path + assessement_object.getString("assId") + ".zip";
                            assesment_bean.set_Assessment_path(assement_path.replace(replace_path, new_path));
                            assesment_bean.set_Assessment_name(assessement_object.getString("title"));
                            assesment_bean.set_Course_id(assessement_object.getString("cntId"));
                            // Every newly stored assessment starts with test status "error".
                            assesment_bean.set_Test_status("error");
                            JSONArray toc_jsonArray = assessement_object.getJSONArray("tocList");
                            String toc_string = "";
                            // Entries are joined with a newline after each one, so ["A","B"]
                            // becomes "A\nB\n".
                            for (int j = 0; j < toc_jsonArray.length(); j++) {
                                toc_string = toc_string + toc_jsonArray.getString(j) + "\n";
                            }
                            assesment_bean.set_Toc_list(toc_string);

                            ReaderDB.add_assessment(getApplicationContext(), assesment_bean);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // The sync flag is raised whether or not the add succeeded.
            Common.need_book_sync = true;
            if (status.equals("success")) {
                // On success the buy button is disabled and recoloured so the book cannot be added
                // twice from this screen.
                b_buynow.setEnabled(false);
                b_buynow.setBackgroundColor(getResources().getColor(R.color.app_button_transparent_colour));
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Successfully added to My Books", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // On failure both branches re-enable the trial button and whiten its text.
                // ReaderDB.check_book_status only decides whether the message appears as a toast
                // or an alert.
                if (ReaderDB.check_book_status(getApplicationContext(), Bookid)) {
                    b_trial.setTextColor(getResources().getColor(R.color.white));
                    Toast.makeText(getApplicationContext(),
                            "eBook successfully added to your My Books", Toast.LENGTH_SHORT).show();
                    b_trial.setEnabled(true);
                } else {
                    b_trial.setTextColor(getResources().getColor(R.color.white));
                    AELUtil.showAlert(StoreBookDetail.this,
                            "eBook successfully added to My Books");
                    b_trial.setEnabled(true);
                }
            }
        }
    }

    /**
     * Posts Bookid to the cart in the background and parses the response on the main thread. A
     * null response or any parse error is swallowed, so only a "success" status produces feedback,
     * as a toast.
     */
    public class addtocart extends AsyncTask<Void, Void, Void> {
        ProgressDialog mDialog;
        String mResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(StoreBookDetail.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService service = new LektzService(StoreBookDetail.this);
            mResponse = service.addtocart(Bookid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mDialog.isShowing())
                mDialog.cancel();
            try {
                JSONObject obj = new JSONObject(mResponse);
                JSONObject output = obj.getJSONObject("output");
                JSONObject Result = output.getJSONObject("Result");
                String status = Result.getString("status");
                if (status.equalsIgnoreCase("success")) {
                    Toast.makeText(getApplicationContext(), "eBook Added to your cart successfully", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks a coupon code for one book at a given amount and stores the server's message in the
     * static msg field.
     */
    public class CouponcodeAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog mDialog;
        /**
         * This price is the amount string, and inside this class it hides the activity's price
         * TextView.
         */
        String code = "", book_id = "", price = "";
        JSONObject mResult = null;

        public CouponcodeAsync(String id, String code, String price_) {
            this.code = code;
            book_id = id;
            price = price_;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(StoreBookDetail.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String user = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

            LektzService lekservice = new LektzService(getApplicationContext());
            String result = lekservice.store_coupon_code(book_id, code, price);
            try {

                JSONObject obj = new JSONObject(result);
                JSONObject output = obj.getJSONObject("output");
                mResult = output.getJSONObject("Result");
                String status = mResult.getString("status");
                // msg takes the server's Message whatever the status. If the request or its parse
                // fails, msg keeps its previous value and that earlier message is toasted again.
                if (status.equalsIgnoreCase("success")) {
                    msg = mResult.getString("Message");
                } else {
                    msg = mResult.getString("Message");
                }

            } catch (Exception ew) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mDialog.isShowing()) mDialog.dismiss();
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            // Only the exact success text, ignoring case, triggers the library add and the sync,
            // which run one after the other. The sync's onPostExecute sees the same msg and hides
            // the purchase area.
            if (msg.equalsIgnoreCase("Coupon Redemption Successful")) {
                AddtoLibraryAsync mAddto = new AddtoLibraryAsync(getApplicationContext(), book_id, CategoryActivity.bookBeant);
                mAddto.execute();
                SyncAsyncTask sync = new SyncAsyncTask();
                sync.execute();
            }
        }
    }
}
