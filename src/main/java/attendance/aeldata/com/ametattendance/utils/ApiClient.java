package attendance.aeldata.com.ametattendance.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the attendance service. Its address is the one the server gives through the
 * SOAP call ametStringRequest, which StoreLandingNew stores as the preference "AttendanceURL"
 * before it opens the attendance screens.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static Retrofit getClient() {
        String url = attendanceUrl();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            // replies reach the screens on the main thread, as Retrofit delivers them on Android
            retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    }).build();
        }
        return retrofit;
    }

    // the callers pass no Context, so the preference is read through the running application
    private static String attendanceUrl() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return AELUtil.getPreference(app, "AttendanceURL", "");
        } catch (Exception e) {
            throw new IllegalStateException("No application to read the attendance address from", e);
        }
    }
}
