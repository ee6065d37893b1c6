/*
 * Static helpers for an Android app: per-user storage paths on external storage, reading and
 * writing one private SharedPreferences file, alerts, toasts and dialogs, screen metrics, file
 * deletion, image download, and turning chapter files into HTML ready for a web view. Each
 * storage-path helper builds its path from the stored "Username" preference, so that preference
 * decides which user folder the paths point at. getHTMLContent reads the "aelid" preference to
 * decide whether a chapter must be decrypted before its markup is rewritten. Several helpers cast
 * the Context to Activity and need one. Many methods catch and print exceptions and return a
 * default instead of throwing.
 */
package com.valvora.SirCRReddyCollege.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.external.DecryptionProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AELUtil {
    /**
     * Any exception from building or starting the intent is printed and swallowed, so the caller
     * gets no sign that the launch failed.
     */
    public static void startIntent(Context context,Class c) {
        try {
            Intent i=new Intent(context, c);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gates every log overload below; while it is false, none of them writes to Logcat.
     */
    private static boolean SHOW_LOG = false;

    /**
     * The context must be an Activity because the width comes from its window's default display;
     * any other context fails the cast with ClassCastException.
     */
    public static int getDeviceWidth(Context c){

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)c).getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public static boolean isServerActive() {
        try {
            URL url = new URL("https://www.learning-portal.example/app/webroot/api/index.php?wsdl");
            url.openConnection();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same Activity requirement as getDeviceWidth; returns the display height in pixels.
     */
    public static int getDeviceHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the screen's horizontal physical dpi over the 160 dpi baseline and rounds,
        // e.g. 10 dp on a screen reporting xdpi 320 gives 10 × 2.0 = 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * The OK button has no listener, so tapping it only closes the dialog.
     */
    public static void showAlert(Context context, String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(context.getResources().getString(R.string.ok), null);
        builder.show();
    }

    public static void showAlert(Context context, String alertTitle, String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(context.getResources().getString(R.string.ok), null);
        builder.show();
    }
    /**
     * Only builds the path string and creates nothing on disk. With no stored Username the user
     * segment is empty and the subfolder follows BASEPATH directly.
     */
    public static String getStoragePathMsgAttachmntsDownloads(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/downloads/";
        return result;
    }

    public static String getStoragePathMsgAttachmntsReport(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/Attendance_reports/";
        return result;
    }
    public static String getStoragePathConnect(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/connect/";
        return result;
    }

    /**
     * Yes finishes the given context cast to an Activity, so it must be one; No has no listener
     * and only closes the dialog.
     */
    public static void QuitAlert(final Context context, String alertTitle, String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(alertMessage);
        builder.setTitle(alertTitle).setPositiveButton(context.getApplicationContext().getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity)context).finish();
                    }
                });
        builder.setNegativeButton(context.getApplicationContext().getResources().getString(R.string.no), null);
        builder.show();
    }

    /**
     * Every preference helper here opens this same private file named by Common.APP_NAME, so
     * values stored by setPreference are what getPreference and getSharedPrefrenceValue read back;
     * a missing key returns the given default.
     */
    public static SharedPreferences getSharedPrefrenceInstance(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Reads the same file and key as getPreference(Context, String, String).
     */
    public static String getSharedPrefrenceValue(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static int getSharedPrefrenceValue(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }
    public static String getPreference(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static int getPreference(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static float getPreference(Context context, String key, float defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defaultValue);
    }

    public static boolean getPreference(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(Common.APP_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }
    public static String getStoragePathDownloads(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/downloads/";
        return result;
    }
    /**
     * Resolves to the same downloads folder as getStoragePathDownloads and
     * getStoragePathMsgAttachmntsDownloads.
     */
    public static String getStoragePathNoticeBoard(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/downloads/";
        return result;
    }
    public static String getStoragePathRecommend(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/recommend/";
        return result;
    }
    public static String getStoragePathconnections(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/connections/";
        return result;
    }

    /**
     * commit writes to disk before returning, so a read straight after sees the new value.
     */
    public static void setPreference(Context context, String key, String value) {
        getSharedPrefrenceInstance(context).edit().putString(key, value).commit();
    }

    public static void setPreference(Context context, String key, int value) {
        getSharedPrefrenceInstance(context).edit().putInt(key, value).commit();
    }

    public static void setPreference(Context context, String key, float value) {
        getSharedPrefrenceInstance(context).edit().putFloat(key, value).commit();
    }

    public static void setPreference(Context context, String key, boolean value) {
        getSharedPrefrenceInstance(context).edit().putBoolean(key, value).commit();
    }

    public static String getStoragePathWithinApp(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/";
        return result;
    }
    public static String getStoragePathAssessment(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/assessment/";
        return result;
    }
    /**
     * Returns the same per-user root folder as getStoragePathWithinApp.
     */
    public static String getforhightemp(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/";
        return result;
    }
    public static String getStoragePathLanguage(Context context)
    {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH + getSharedPrefrenceInstance(context).getString("Username", "") + "/language/";
        return result;
    }

    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();
    }

    /**
     * Expects a file name with an extension: the text before the last dot names the folder under
     * the per-user root plus Common.STANDARDPATH, so "Intro.epub" targets folder "Intro". A name
     * without a dot makes lastIndexOf return -1 and substring throw.
     */
    public static void deleteBooks(Context context, String deleteBookName) {
        String oldBookFolder = getStoragePathWithinApp(context)
                + Common.STANDARDPATH
                + deleteBookName.substring(0, deleteBookName.lastIndexOf("."));
        // Appending the current time in milliseconds gives a temporary name such as "Intro"
        // followed by those digits.
        String newBookFolder = getStoragePathWithinApp(context)
                + Common.STANDARDPATH
                + deleteBookName.substring(0, deleteBookName.lastIndexOf("."))
                + System.currentTimeMillis();

        // Rename first so the old folder name is free again right away
        File oldFolder = new File(oldBookFolder.toString());
        File newFolder = new File(newBookFolder.toString());
        oldFolder.renameTo(newFolder);
        // Deletion runs on the renamed folder, children first, because File.delete removes a
        // directory only once it is empty.
        deleteFilesRecursive(newFolder);
    }

    /**
     * Depth-first: each directory's entries are deleted before the directory itself.
     */
    private static void deleteFilesRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (File file : files) {
                deleteFilesRecursive(file);
            }
        }
        fileOrDirectory.delete();
    }


    /**
     * First tries a direct delete, which succeeds for files and empty directories; for a non-empty
     * directory it fails, so the entries are removed recursively and the delete is tried again. A
     * path that is neither a file nor a directory, such as a missing one, is left alone.
     */
    public static void deleteAll(File rootFolder_or_filetodelete) {

        if (rootFolder_or_filetodelete.isFile()) {
            rootFolder_or_filetodelete.delete();
        } else if (rootFolder_or_filetodelete.isDirectory()) {
            boolean is_delete_sucess = rootFolder_or_filetodelete.delete();
            if (!is_delete_sucess) {
                File[] list_root = rootFolder_or_filetodelete.listFiles();
                // listFiles returns null on an I/O error, and then the directory is left in place.
                if (list_root != null) {
                    for (int i = 0; i < list_root.length; i++)
                        deleteAll(list_root[i]);
                    rootFolder_or_filetodelete.delete();
                }
            }
        }

    }



    /**
     * Uses the window token of the currently focused view, so the activity must have a focused
     * view; otherwise getCurrentFocus returns null and the call throws.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Collects every view tagged "tick" inside the list and shows the R.id.ivSelectIcon image only
     * on the view whose index in that collection equals selectedChildPosition, hiding it on the
     * rest. Each tagged view must contain that image view.
     */
    public static void setChildCheck(ExpandableListView expandableListView, int selectedGroupPosition, int selectedChildPosition) {

        ArrayList<View> groupView = getViewsByTag(expandableListView, "tick");

        for (int i = 0; i < groupView.size(); i++) {

            ImageView imageView = (ImageView) groupView.get(i).findViewById(R.id.ivSelectIcon);

            if (i == selectedChildPosition) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static String encodeURL(String url) {

        String encodedURL = null;

        try {
            URL downloadURL = new URL(url);
            encodedURL = url.replace(downloadURL.getPath(), "");
            encodedURL = encodedURL + URLEncoder.encode(downloadURL.getPath(), "UTF-8");
            encodedURL = encodedURL.replace("%2F", "/").replace("+", "%20");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the URL cannot be parsed, the input comes back unchanged.
        return (encodedURL == null ? url : encodedURL);
    }

    /**
     * Find Views By the tag Name
     */
    private static ArrayList<View> getViewsByTag(ViewGroup viewGroup, String tag) {

        ArrayList<View> childList = new ArrayList<View>();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            // Matches inside a child group are added before the child itself, so results come
            // depth-first, with children before their parent.
            if (child instanceof ViewGroup) {
                childList.addAll(getViewsByTag((ViewGroup) child, tag));
            }

            final Object childTag = child.getTag();

            // equals is called on the view's tag, so views with a null tag or any other tag are
            // skipped.
            if (childTag != null && childTag.equals(tag)) {
                childList.add(child);
            }
        }

        return childList;
    }

    /**
     * Returns the text of the HtmlPrefs.js asset read through ReadFile.getFileContent, or an empty
     * string if opening the asset throws IOException.
     */
    public static String getJavaScript(Context context) {
        String javaScript = "";

        ReadFile rf = new ReadFile();
        try {
            javaScript = rf.getFileContent(context.getResources()
                    .getAssets().open("HtmlPrefs.js"));

        } catch (IOException e2) {
            e2.printStackTrace();
        }

        return javaScript;
    }

    /**
     * Downloads an image and decodes it; returns null on failure.
     */
    public static Bitmap getBitmapFromURL(String url) {

        // Does network I/O on the calling thread. Android rejects this on the main thread with
        // NetworkOnMainThreadException, which is not an IOException and is not caught here.
        HttpURLConnection url_connection = null;
        InputStream input = null;
        try {

            // No timeouts are set; decodeStream returns null for data it cannot decode.
            url_connection = (HttpURLConnection) new URL(url).openConnection();
            url_connection.setDoInput(true);
            url_connection.connect();
            input = url_connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is disconnected, and both run whether
            // decoding returned or an IOException was caught.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (url_connection != null) {
                url_connection.disconnect();
            }
        }

        return null;
    }

    /**
     * Returns 0 for portrait and 1 for any other orientation, and also 1 when context is null.
     */
    public static int getOrientation(Context context) {
        if (context != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return 0;
            }
            return 1;
        }
        return 1;
    }


    /**
     * Debug level logs
     */


    public static void log(Class klass, Object message) {

        // Only String messages are logged. The class name is cut to its simple part, so
        // com.valvora.x.Foo gives a line like "[Foo] message".
        if (SHOW_LOG && message instanceof String) {
            String className = klass.getName();
            className = className.substring(className.lastIndexOf(".") + 1, className.length());
            Log.i("AELOG", "[" + className + "] " + message);
        }
    }

    public static void log(String message) {
        if (SHOW_LOG)
            Log.i("AELOG", message);
    }

    /**
     * Concatenating with an empty string turns a null message into "null" instead of throwing.
     */
    public static void log(Object message) {
        if (SHOW_LOG)
            Log.i("AELOG", message + "");
    }

    public static void log(int message) {
        if (SHOW_LOG)
            Log.i("AELOG", message + "");
    }

    public static void log(long message) {
        if (SHOW_LOG)
            Log.i("AELOG", message + "");
    }

    public static void log(double message) {
        if (SHOW_LOG)
            Log.i("AELOG", message + "");
    }

    public static void log(boolean message) {
        if (SHOW_LOG)
            Log.i("AELOG", message + "");
    }


    /**
     * Reads a chapter (decrypting it when an aelid is stored) and prepares its
     * markup for the reader: video tags become clickable posters, audio tags
     * become play icons on older devices, and the scripts are added to the head.
     */

    public static String getHTMLContent(Context context, File chapterPath) {
        BufferedReader rd;
        String htmlContent = new String();
        try {
            StringBuilder sb = new StringBuilder();
            String line = new String();
            String videString=new String();
            String matchedVideo = new String();
             // A non-empty aelid preference marks chapters as stored encrypted; the key passed to
             // the decryptor is that aelid with a fixed suffix appended.
             if (AELUtil.getPreference(context, "aelid", "").length() > 0) {
             DecryptionProcess newd = new DecryptionProcess();
             sb.append( newd.DecryptionProcessEpub(
                     context, new FileInputStream(chapterPath), AELUtil
                             .getPreference(context, "aelid", "")
                             + "KEY_SUFFIX_PLACEHOLDER"));


             } else {
            // Plain chapters are read with the platform default charset. readLine strips line
            // endings, so each line gets "\n" added back.
            rd = new BufferedReader(new InputStreamReader(new FileInputStream(chapterPath)));
            while((line=rd.readLine())!=null){
                sb.append(line+"\n");
            }
            rd.close();
             }


            htmlContent = sb.toString();

            // Matches either a whole <video>…</video> element or a self-closing video tag; DOTALL
            // lets an element span lines, and the lazy quantifier stops at the first closing tag.
            Pattern pattern = Pattern.compile("(<video.*?</video>)|(<video.*? [^/]+/>)", Pattern.DOTALL);
            Matcher vid = pattern.matcher(sb.toString());

            while (vid.find()) {
                matchedVideo = vid.group();
                Pattern pattern1 = Pattern.compile("(<video.*?>)");
                Matcher vidpost = pattern1.matcher(matchedVideo.toString());

                // The video tag is shown as its poster image
                while (vidpost.find()) {
                    // The opening tag becomes an image of its poster, e.g. <video poster="p.jpg"
                    // controls="controls"> becomes <img poster=…>, then src="p.jpg", then gets "
                    // />" for ">", and then the controls attribute is removed.
                    videString = vidpost.group()
                            .replaceAll("<video", "<img")
                            .replaceAll("poster=", "src=")
                            .replaceAll(">", " />")
                            .replaceAll("controls=\"controls\"", "");
                }
                Pattern pattern2 = Pattern.compile("(<source.*?>)");
                Matcher source = pattern2.matcher(matchedVideo.toString());

                while (source.find()) {
                    // Each src inside each <source> tag puts an onclick on the image that opens
                    // the video player with that path, with .ogg swapped for .mp4, so src="v.ogg"
                    // gives startAELVideoPlayer('v.mp4').
                    Pattern pattern3 = Pattern.compile("src=\"(.*?)\"");
                    Matcher vidsource = pattern3.matcher(source.group());

                    while (vidsource.find()) {
                        videString = videString
                                .replaceAll(
                                        "<img",
                                        "<img onclick=\"window.interface.startAELVideoPlayer('"
                                                + vidsource
                                                .group()
                                                .replaceAll("src=\"", "")
                                                .replaceAll("\"", "").replace(".ogg",".mp4")
                                                + "')\"");
                    }
                }

            }

            htmlContent=htmlContent.replaceAll(matchedVideo, videString);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure so far the method returns early with whatever htmlContent holds and
            // skips the audio and head steps; a failure while reading leaves it empty.
            return htmlContent;
        }

			            /*audio support start*/
             if (Common.CURRENT_API_LEVEL < 19) {
                 try {
                String matchedAudio = new String();
                // Audio rewriting runs only below API level 19. Each matched <audio> element that
                // has a <source> tag is replaced by the audio92.png asset image, whose onclick
                // plays the file through window.interface.playLocalAduio.
                Pattern pattern1 = Pattern.compile("(<audio.*?</audio>)|(<audio.*? [^/]+/>)", Pattern.DOTALL);

                Matcher audiod = pattern1.matcher(htmlContent);

                while (audiod.find()) {
                    matchedAudio = audiod.group();

                    if (matchedAudio.contains("<source")) {

                        // Matches only self-closing source tags with src before type, an .mp3 path
                        // and type audio/mp3 or audio/mpeg; group 1 is the path, e.g. <source
                        // src="a.mp3" type="audio/mpeg"/> yields a.mp3.
                        Pattern pattern2 = Pattern.compile("<source\\s+src=\"([^\"]*\\.mp3)\"\\s+type=\"audio/(?:mp3|mpeg)\"\\s*/>");
                        Matcher source = pattern2.matcher(matchedAudio);

                        while (source.find()) {
                            htmlContent = htmlContent.replaceAll(matchedAudio,
                                    "<img src=\"file:///android_asset/audio92.png\" onclick=\"window.interface.playLocalAduio('"
                                            + source.group(1) + "')\" />");
                        }

                    }

                }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }

            }
			/*audio support end */

        try {
                String cssTag = "";

                // Below API level 19 a viewport meta tag that fixes the scale at 0.1 is placed
                // right after <head>; otherwise the tag is kept as it is.
                if (Common.CURRENT_API_LEVEL < 19) {
                    cssTag = "<head><meta content=\"width=device-width;  initial-scale=0.1; maximum-scale=0.1; minimum-scale=0.1; user-scalable=no;\" name=\"viewport\" />";
                } else {
                    cssTag = "<head>";
                }

                // With read-aloud on, jQuery and fixlayael.js are also added to the head.
                if (Common.containReadAloud) {
                    cssTag = cssTag + "<script src=\"file:///android_asset/jquery-3.4.1.min.js\"></script> <script src=\"file:///android_asset/fixlayael.js\"></script>";

                }

                // MathJax is added only when the chapter contains a closing </math> tag, $$ or a
                // backtick. Every page then gets jQuery, HighlightedString.js and
                // android.selection.js. Only a literal <head> tag matches, so a head tag with
                // attributes gets no scripts.
                htmlContent = htmlContent.replaceAll("<head>", (htmlContent.contains("</math>") || htmlContent.contains("$$") || htmlContent.contains("`") ? cssTag + Common.MATHJAX_SCRIPT : cssTag)
                        + "<script src='file:///android_asset/jquery-3.4.1.min.js'></script>"
                        + "<script src='file:///android_asset/HighlightedString.js'></script>"
                        + "<script src='file:///android_asset/android.selection.js'></script>");

        } catch (Exception e) {
            e.printStackTrace();
        }


        return htmlContent;
    }





    /**
     * Shows a short toast and cancels it after 500 ms. new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one, such as the main thread.
     */
    public static void showToast(final Context context, final String message) {
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);

    }

    /**
     * Alert dialog that shows a given view; tapping the view, tapping outside or pressing back
     * closes it.
     */
    public static class AELCustomDialog extends AlertDialog {

        public AELCustomDialog(Context context, View view) {
            super(context);
            setView(view);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    public static class AELCustomDialogWithTheme extends AlertDialog {

        public AELCustomDialogWithTheme(Context context, View view) {
            // Same behaviour as AELCustomDialog, but built with the AppThemeFixedlayout style.
            super(context, R.style.AppThemeFixedlayout);
            setView(view);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }



    /**
     * Collects the names of the font files in the lektz-fonts folder.
     */
    public static void userFonts() {

        try {
            // The list is replaced on each call, so it reflects what the lektz-fonts folder at the
            // root of external storage holds now; subfolders are skipped. An exception leaves the
            // list with the names gathered so far.
            Common.lektzFonts = new ArrayList<String>();
            File fontPath = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "lektz-fonts");
            if (!fontPath.exists()) {
                fontPath.mkdirs();
            }

            for (File file : fontPath.listFiles()) {
                if (!file.isDirectory())
                    Common.lektzFonts.add(file.getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the MathJax archive from the assets to external storage and unzips it.
     */
    public static void copyMathMLFromAssets(Context context) {
        // The archive is copied into the new folder as mathjax.zip, and its path is then handed to
        // Unzipper.
        File mathPath = new File(Environment
                .getExternalStorageDirectory() + "/mathjax");
        // Runs only while the mathjax folder is missing; a failed copy removes the folder so a
        // later run tries again.
        if (!mathPath.exists()) {

            mathPath.mkdir();
            try {
                InputStream in = context.getAssets().open("mathjax.zip");
                // Nested try/finally blocks close the output and then the input, even when the
                // copy throws.
                try {
                    OutputStream out = new FileOutputStream(Environment
                            .getExternalStorageDirectory()
                            .toString()
                            + "/mathjax/"
                            + "mathjax.zip");
                    try {
                        copyFile(in, out);
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                new Unzipper(Environment
                        .getExternalStorageDirectory()
                        .toString()
                        + "/mathjax" + "/mathjax.zip");

            } catch (IOException e) {
                deleteAll(mathPath);
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies in 1 KB chunks until read returns -1. Both streams are left open, so the caller
     * closes them.
     */
    private static void copyFile(InputStream in, OutputStream out)
            throws IOException {

        byte[] buffer = new byte[1024];

        int read;

        while ((read = in.read(buffer)) != -1) {

            out.write(buffer, 0, read);

        }

    }
    public static String getStoragePathAptitude(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString()
                + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH
                + getSharedPrefrenceInstance(context).getString(
                "Username", "") + "/aptitude/";
        return result;
    }
    public static String getStoragePathEtest(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString()
                + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH
                + getSharedPrefrenceInstance(context).getString(
                "Username", "") + "/etest/";
        return result;
    }
    public static String getStoragePathEtestFaculty(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString()
                + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH
                + getSharedPrefrenceInstance(context).getString(
                "Username", "") + "/etestFaculty/";
        return result;
    }
    /**
     * Uses the folder name "attendence", separate from the "Attendance_reports" folder of
     * getStoragePathMsgAttachmntsReport.
     */
    public static String getStoragePathAttendence(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString()
                + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH
                + getSharedPrefrenceInstance(context).getString(
                "Username", "") + "/attendence/";
        return result;
    }
    /**
     * HOD attendance data goes in its own "attendencehod" folder next to "attendence".
     */
    public static String getStoragePathAttendenceHod(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString()
                + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH
                + getSharedPrefrenceInstance(context).getString(
                "Username", "") + "/attendencehod/";
        return result;
    }
    public static String getStoragePathtimetablefac(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString()
                + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH
                + getSharedPrefrenceInstance(context).getString(
                "Username", "") + "/timetablefac/";
        return result;
    }
    public static String getStoragePathtimetablestud(Context context) {
        String result = "";
        result = Environment.getExternalStorageDirectory().toString()
                + "/Android/data/" + Common.PACKAGE_NAME + "/"
                + Common.BASEPATH
                + getSharedPrefrenceInstance(context).getString(
                "Username", "") + "/timetablestud/";
        return result;
    }

}
