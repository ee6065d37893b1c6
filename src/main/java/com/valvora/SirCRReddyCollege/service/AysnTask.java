/*
 * Wraps a Context so that its inner task can register a device id with LektzService on a
 * background thread.
 */
package com.valvora.SirCRReddyCollege.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.valvora.SirCRReddyCollege.net.LektzService;

public class AysnTask {
    Context mContext;

    public AysnTask(Context mContext) {
        this.mContext = mContext;
    }


    //User registration
    @SuppressLint("StaticFieldLeak")
    public class GcmAsyncTaskUser extends AsyncTask<Void, Void, Void> {
        private String deviceId;

        /**
         * The context argument is not stored; the service is built from the enclosing AysnTask's
         * mContext, so the task must be created through an AysnTask instance.
         */
        public GcmAsyncTaskUser(Context context, String id) {
            deviceId = id;
        }

        @Override
        protected Void doInBackground(Void... params) {

            LektzService lektzService = new LektzService(mContext);
            lektzService.userDeviceRegistration(deviceId);

            return null;
        }

    }
}
