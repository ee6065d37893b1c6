package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {

    public static String msg_response;
    public static String msg_count = "0", event_count, book_count = "0", etestCount = "0";
    public static String ResultString;
    public static String msg_display = "";
    private ProgressDialog progressDialog;
    private MenuAdapter menu_adapter;
    private RoundedImageView menu_profile_image;
    public static CategoryBean bean;
    private ArrayList<MyClassStudentsBean> myClassStudentsBeanArrayList = new ArrayList<>();

    @Override
    public void withparam(String classname, String filename) {

    }

    public static String mResponse = "";

    public static String selectedImagePath = "";
    public static File source;
    public static Uri selectedImageUri;
    public static String stream;

    /**
     * ShortcutManager exists only from API 25, so callers must check the version before calling
     * this.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void createShorcut() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        // for book activity
        Intent in = new Intent(getApplicationContext(), SplashActivity.class);

        in.setAction(Intent.ACTION_MAIN);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SplashActivity reads the "SHORTCUT" extra; the value is also the shortcut id, so both
        // must change together.
        in.putExtra("SHORTCUT", "BookActivity");
        ShortcutInfo info = new ShortcutInfo.Builder(this, "BookActivity")
                .setIntents(new Intent[]{
                            new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, DashboardTabs.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    in
                })
                .setLongLabel("Book Activity")
                .setShortLabel("Book Activity")
                .setDisabledMessage("MyBook Activity Disable")
                .setIcon(Icon.createWithResource(this, R.drawable.dash_books))
                .build();

        // for message activity
        Intent in1 = new Intent(getApplicationContext(), SplashActivity.class);

        in1.setAction(Intent.ACTION_VIEW);
        // This adds the flag to the book intent again, not to in1, so the message intent carries
        // no FLAG_ACTIVITY_NEW_TASK of its own.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in1.putExtra("SHORTCUT", "MessageActivity");
        ShortcutInfo info1 = new ShortcutInfo.Builder(this, "MessageActivity")
                .setIntents(new Intent[]{
                            new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, DashboardTabs.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    in1
                })
                .setLongLabel("Message Activity")
                .setShortLabel("Message Activity")
                .setDisabledMessage("Message Activity Disable")
                .setIcon(Icon.createWithResource(this, R.drawable.dash_messages))
                .build();

        // for video activity
        Intent in2 = new Intent(getApplicationContext(), SplashActivity.class);

        in2.setAction(Intent.ACTION_VIEW);
        // As above, this targets the book intent; in2 is left without FLAG_ACTIVITY_NEW_TASK.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in2.putExtra("SHORTCUT", "VideoActivity");
        ShortcutInfo info2 = new ShortcutInfo.Builder(this, "VideoActivity")
                .setIntents(new Intent[]{
                            new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, DashboardTabs.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    in2
                })
                .setLongLabel("Video Activity")
                .setShortLabel("Video Activity")
                .setDisabledMessage("Video Activity Disable")
                .setIcon(Icon.createWithResource(this, R.drawable.drawer_videos))
                .build();

        // setDynamicShortcuts replaces every dynamic shortcut the app has published, so this list
        // of three is the complete set afterwards.
        shortcutManager.setDynamicShortcuts(Arrays.asList(info, info1, info2));
    }

    /**
     * Maps an EXIF orientation tag to clockwise degrees; mirrored or undefined tags give 0,
     * meaning no rotation.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }


    //For updating the Contact Details
    @SuppressLint("StaticFieldLeak")
    private class SavePopUpDetails extends AsyncTask<Void, Void, Void> {
        String ContactType = "";
        String Value = "";

        public SavePopUpDetails(String contacttype, String value) {
            ContactType = contacttype;
            Value = value;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                LektzService Lservice = new LektzService(DashboardTabs.this.getApplicationContext());
                String response = Lservice.UpdateConactDetails(ContactType, Value);
                JSONObject JResult = new JSONObject(response);
                String obj = JResult.getString("output"); // Get json from the service
                JSONObject JObtResult = new JSONObject(obj);
                JSONObject JObtValue = new JSONObject(JObtResult.getString("Result"));
                // msg_display is static and is not reset on failure, so a message from an earlier
                // update can still be read here.
                msg_display = JObtValue.getString("ErrorMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The preference is stored only when the server returns this exact message, ignoring
            // case; any other reply, or a failed request that leaves the previous msg_display,
            // keeps the old value.
            if (ContactType.equalsIgnoreCase("specialization") && msg_display.equalsIgnoreCase("Details updated successfully")) {
                AELUtil.setPreference(DashboardTabs.this, "specialization", Value);
            }

            if (ContactType.equalsIgnoreCase("city") && msg_display.equalsIgnoreCase("Details updated successfully")) {
                AELUtil.setPreference(DashboardTabs.this, "user_city", Value);
            }

            if (ContactType.equalsIgnoreCase("collegeName") && msg_display.equalsIgnoreCase("Details updated successfully")) {
                AELUtil.setPreference(DashboardTabs.this, "university_school", Value);
            }
        }
    }


    /**
     * Keeps the fragment list and title list in step by index; getPageTitle ignores the titles and
     * always returns null.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class FetchStudents extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (!Common.stud_classcount.isEmpty()) {
                    // The shared list is cleared on the background thread before the request, so
                    // readers see it empty until onPostExecute hands over the new list.
                    Common.stud_classcount.clear();
                }
                LektzService Lservice = new LektzService(DashboardTabs.this);
                String unionId = Common.UNIV_COLL_ID;
                mResponse = Lservice.studentClassList(unionId, "", "list");

                JSONObject jsObject = new JSONObject(mResponse);

                String output = jsObject.getString("output"); // Get json from the service
                JSONObject JObtResult = new JSONObject(output);
                String Resultdata = JObtResult.getString("Result");
                JSONObject jresultObject = new JSONObject(Resultdata);

                if (!myClassStudentsBeanArrayList.isEmpty()) {
                    myClassStudentsBeanArrayList.clear();
                }
                // Any status other than "success" leaves the list empty; a parse error partway
                // through keeps the classes already added and already written to the database.
                if (jresultObject.getString("status").equalsIgnoreCase("success")) {
                    JSONArray jClassArray = new JSONArray(jresultObject.getString("classList"));
                    for (int i = 0; i < jClassArray.length(); i++) {
                        JSONObject classobject = jClassArray.getJSONObject(i);
                        String id = classobject.getString("id");
                        String className = classobject.getString("name");
                        String depName = classobject.getString("departmentName");
                        String status = classobject.getString("status");

                        MyClassStudentsBean myClassStudentsBean = new MyClassStudentsBean(className, depName,
                                "", id, status);

                        myClassStudentsBeanArrayList.add(myClassStudentsBean);
                        ReaderDB.addMyClassStudentsData(DashboardTabs.this.getApplicationContext(), myClassStudentsBean);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The shared field now refers to this activity's own list rather than a copy, so a
            // later run that clears this list also empties Common.stud_classcount.
            Common.stud_classcount = myClassStudentsBeanArrayList;
        }
    }


    // For retrieving the count of books, messages and e-tests
    @SuppressLint("StaticFieldLeak")
    public class NotificationsRetrieve extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                LektzService Lservice = new LektzService(DashboardTabs.this);
                msg_response = Lservice.fetchnotifications(); //Fetching the json from the service
                JSONObject JObt = new JSONObject(msg_response);

                String Value = JObt.getString("output"); // Get json from the service

                JSONObject JObtValues = new JSONObject(Value);
                JSONObject JObj = JObtValues.getJSONObject("Result");
                ResultString = JObj.toString();
                book_count = JObj.getString("bookCount");
                msg_count = JObj.getString("msgCount");
                event_count = JObj.getString("eventCount");
                etestCount = JObj.getString("etestCount");
                AELUtil.setPreference(DashboardTabs.this, "book_count", book_count);
                AELUtil.setPreference(DashboardTabs.this, "msg_count", msg_count);
                AELUtil.setPreference(DashboardTabs.this, "etestCount", etestCount);

                // A count above zero sets the "new" flag and keeps the count; zero or a negative
                // value sets it to "0". A non-numeric value throws, and the remaining counts are
                // skipped.
                if (Integer.parseInt(book_count) > 0) {
                    Commons.new_books_available = true;
                    Commons.book_count = book_count;
                } else {
                    Commons.new_books_available = false;
                    Commons.book_count = "0";
                }

                if (Integer.parseInt(msg_count) > 0) {
                    Commons.new_msgs_available = true;
                    Commons.msg_count = msg_count;
                } else {
                    Commons.new_msgs_available = false;
                    Commons.msg_count = "0";
                }

                if (Integer.parseInt(etestCount) > 0) {
                    Commons.new_etest_available = true;
                    Commons.etest_count = etestCount;
                } else {
                    Commons.new_etest_available = false;
                    Commons.etest_count = "0";
                }


            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // ResultString stays null until one fetch succeeds, so a first-run failure stores null
            // here.
            AELUtil.setPreference(DashboardTabs.this, "jsonResult", ResultString);
            // This runs the same checks again on the main thread, so the flag and count can never
            // disagree, for example a true flag with a "0" count. parseInt throws here if the
            // server sent a non-numeric count, since onPostExecute has no catch.
            if (Commons.new_msgs_available && Integer.parseInt(msg_count) > 0) {
                Commons.msg_count = msg_count;
            } else {
                Commons.msg_count = "0";
                Commons.new_msgs_available = false;
            }
            if (Commons.new_books_available && Integer.parseInt(book_count) > 0) {
                Commons.book_count = book_count;
            } else {
                Commons.book_count = "0";
                Commons.new_books_available = false;
            }
            if (Commons.new_etest_available && Integer.parseInt(etestCount) > 0) {
                Commons.etest_count = etestCount;
            } else {
                Commons.etest_count = "0";
                Commons.new_etest_available = false;
            }
            classnameset();
        }
    }

    // Uploads the profile details

    @SuppressLint("StaticFieldLeak")
    public class SyncProfileAsyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject json;
        ProgressDialog sync_dialog;

        public SyncProfileAsyncTask(JSONObject json) {
            this.json = json;
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService Lservice = new LektzService(DashboardTabs.this);
            Lservice.userProfileUpdate(json.toString()); //Upload profile details
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Dismisses the activity's shared progressDialog, not sync_dialog, which this task
                // never assigns.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                menu_adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                menu_adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Reads the picked image, turns it upright using its EXIF rotation, re-encodes it as JPEG at
     * quality 50 into the app's storage as profile_image.jpg, then reloads the menu avatar.
     */
    public class picture_sync extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... unused) {
            // A content URI needs a MediaStore lookup of the DATA column to get a file path; a
            // failed lookup keeps the previous selectedImagePath.
            boolean isContentUri = selectedImageUri.toString().contains("content://");
            try {
                if (isContentUri) {
                    source = new File(selectedImageUri.toString());
                    selectedImagePath = selectedImageUri.toString();

                    Cursor cursor = getContentResolver().query(selectedImageUri,
                            new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    cursor.moveToFirst();
                    selectedImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    cursor.close();
                } else {
                    Cursor cursor = getContentResolver().query(selectedImageUri,
                            new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    cursor.moveToFirst();
                    selectedImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                }
            } catch (Exception e) {
            }
            try {
                if (!(new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this)).exists())) {
                    new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this)).mkdirs();
                }

                // The check repeats the directory test, so the file is created here only when
                // mkdirs above has failed.
                if (!(new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this)).exists())) {
                    new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this), "profile_image.jpg").createNewFile();
                }
                // Re-encode the picked image, upright, as the local profile image
                File f = new File(selectedImagePath);
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int rotationInPreviewCallback = getImageRotation(f);

                // Rotating only when needed avoids creating another full-size bitmap; for example
                // EXIF ORIENTATION_ROTATE_90 gives 90 degrees.
                if (rotationInPreviewCallback != 0) {
                    bitmap = getBitmapRotatedByDegree(bitmap, rotationInPreviewCallback);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                byte[] bitmapdata = bos.toByteArray();
                // Overwrites the image in place, so the cached copy has to be invalidated before
                // it is reloaded.
                BufferedOutputStream btmpOut = new BufferedOutputStream(new FileOutputStream(new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this), "profile_image.jpg")));
                btmpOut.write(bitmapdata);
                btmpOut.flush();
                btmpOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void text) {
            super.onPostExecute(text);

            final Handler handler = new Handler();
            // Waits 800 ms before the reload; NO_CACHE on both memory and network makes Picasso
            // read the new file instead of a stale bitmap.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The file path joins storage path and file name with no separator, so
                        // getStoragePathWithinApp must end with a slash for this to match the file
                        // written above.
                        Picasso.with(DashboardTabs.this)
                                .invalidate("file://" + AELUtil.getStoragePathWithinApp(DashboardTabs.this) + "profile_image.jpg");
                        Picasso.with(DashboardTabs.this)
                                .load("file://" + AELUtil.getStoragePathWithinApp(DashboardTabs.this) + "profile_image.jpg")
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .error(R.drawable.store_profile_icon)
                                .into(menu_profile_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 800);
        }

    }

}
