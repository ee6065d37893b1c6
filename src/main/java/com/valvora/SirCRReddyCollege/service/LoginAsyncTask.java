/*
 * Shows a non-cancelable "loading" progress dialog before the task runs and dismisses it once the
 * task finishes; the username and password are only kept in fields.
 */
package com.valvora.SirCRReddyCollege.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
    private String strLoginUName, strLoginPWord, strJSONResponse;
    private Context context;
    public LoginAsyncTask(Context context, String strLoginUName, String strLoginPWord) {
        this.strLoginUName = strLoginUName;
        this.strLoginPWord = strLoginPWord;
        this.context = context;
    }

    ProgressDialog pd;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog needs a context that can host a window, such as an Activity, so the context
        // passed to the constructor must be one.
        pd = ProgressDialog.show(context, "", "loading");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(pd.isShowing()){
            pd.dismiss();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

}
