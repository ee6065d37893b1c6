/*
 * Runs a welcome-kit dialog fragment whose layout holds two layers, rl_default and
 * rl_options_layer, and three spinners filled from fixed lists. Every button click goes to
 * onClick: accept hides the default layer and shows the options layer, while skip, cancel and an
 * online submit remove the fragment and show the activity's action bar again. Submit hands the
 * selected stream text and a year number to SubmitWelComeAsync. That task shows a progress dialog,
 * calls LektzService.submit_welcome_kit on a worker thread, and on a JSON reply sets
 * Common.welcome_kit_sync and shows a toast.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

 public class WelcomeKitFragment extends DialogFragment implements View.OnClickListener {

     TextView wel_skip;
     Button wel_accept,wel_submit,wel_cancel;
     RelativeLayout rl_default,rl_options_layer;

     Spinner wel_univer,wel_stream,wel_sems;

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Inflate the layout for this fragment
         View view = inflater.inflate(R.layout.welcome_kit, container, false);

         wel_skip = view.findViewById(R.id.wel_skip);
         wel_accept = view.findViewById(R.id.wel_accept);
         wel_submit = view.findViewById(R.id.wel_submit);
         wel_cancel = view.findViewById(R.id.wel_cancel);

         // The spinner fields map to layout ids with other names: wel_univer is
         // R.id.wel_insti_spin, wel_stream is wel_stream_spin and wel_sems is wel_sems_spin.
         wel_univer = view.findViewById(R.id.wel_insti_spin);
         wel_stream = view.findViewById(R.id.wel_stream_spin);
         wel_sems = view.findViewById(R.id.wel_sems_spin);

         rl_default = view.findViewById(R.id.wel_default_layer);
         rl_options_layer = view.findViewById(R.id.wel_options_layer);

         // All four buttons share this fragment as their listener, and onClick tells them apart by
         // view id.
         wel_skip.setOnClickListener(this);
         wel_accept.setOnClickListener(this);
         wel_submit.setOnClickListener(this);
         wel_cancel.setOnClickListener(this);


         // The university list has one entry, so that spinner always shows it, and its choice is
         // not sent on submit.
         List<String> list = new ArrayList<String>();
         list.add("Anna University");


         ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
         dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         wel_univer.setAdapter(dataAdapter);


         // The stream sent on submit is the selected item's text itself, such as "CSE", not its
         // position.
         List<String> list_streams = new ArrayList<String>();
         list_streams.add("MECH");
         list_streams.add("CIVIL");
         list_streams.add("ECE");
         list_streams.add("EEE");
         list_streams.add("CSE");
         list_streams.add("IT");


         ArrayAdapter<String> streamsdataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_streams);
         streamsdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         wel_stream.setAdapter(streamsdataAdapter);


         // The year number sent depends on this order, so inserting or reordering entries changes
         // what is sent.
         List<String> list_sems = new ArrayList<String>();
         list_sems.add("1st Year");
         list_sems.add("2nd Year");
         list_sems.add("3rd Year");
         list_sems.add("4th Year");


         ArrayAdapter<String> semsdataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_sems);
         semsdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         wel_sems.setAdapter(semsdataAdapter);

         wel_univer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }
         });

         wel_stream.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }
         });

         wel_sems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }
         });

         return view;

     }

     @Override
     public void onClick(View v) {

         switch (v.getId()) {

             case R.id.wel_skip:{

                 // commit() only schedules the removal, so the action bar is shown at once, before
                 // the fragment is actually gone.
                 getActivity().getFragmentManager().beginTransaction().remove(WelcomeKitFragment.this).commit();
                 getActivity().getActionBar().show();

                 break;
             }

             case R.id.wel_accept:
             {
                 // INVISIBLE rather than GONE keeps the default layer's space in the layout while
                 // the options layer is shown.
                 rl_default.setVisibility(View.INVISIBLE);
                 rl_options_layer.setVisibility(View.VISIBLE);

                 break;
             }
             case R.id.wel_submit:
             {
                 // When offline, no task starts and the fragment stays open, so the user can retry
                 // or cancel.
                 if (Common.isOnline(getActivity())) {

                     // The year sent is the zero-based spinner position plus one, so "1st Year"
                     // gives "1" and "4th Year" gives "4".
                     new SubmitWelComeAsync(wel_stream.getSelectedItem().toString(),String.valueOf(wel_sems.getSelectedItemPosition()+1)).execute();
                     // The dialog removal runs right after execute(), before the request has
                     // finished or any reply has been read.
                     getActivity().getFragmentManager().beginTransaction().remove(WelcomeKitFragment.this).commit();
                     getActivity().getActionBar().show();

                 } else{
                     AELUtil.showAlert(getActivity(), "Please check your Internet Connection");
                 }

                 break;
             }

             case R.id.wel_cancel:
             {

                 getActivity().getFragmentManager().beginTransaction().remove(WelcomeKitFragment.this).commit();
                 getActivity().getActionBar().show();
                 break;
             }
         }

     }


     /**
      * It is a non-static inner class, so its getActivity() calls reach the enclosing fragment.
      */
     public class SubmitWelComeAsync extends AsyncTask<Void, Void, Void> {

         JSONObject json_response;
         /**
          * This is captured when the task object is built, while the fragment is still attached,
          * and doInBackground and onPostExecute use this copy after the fragment has been removed.
          */
         Activity activity = getActivity();
         String stream,year;
         ProgressDialog sync_dialog;

         /**
          * The first argument is the stream text and the second is the year number as a string,
          * for example ("ECE", "2").
          */
         public SubmitWelComeAsync(String str,String str_4) {

             this.stream=str;
             this.year=str_4;

         }


         @Override
         protected void onPreExecute() {
             super.onPreExecute();

             try {

                 // onPreExecute runs on the calling thread inside execute(), so this getActivity()
                 // call happens before onClick commits the removal.
                 sync_dialog =  new ProgressDialog(getActivity());
                 // The dialog is not cancelable, so it stays until onPostExecute cancels it.
                 sync_dialog.setCancelable(false);
                 sync_dialog.setMessage("Loading....");
                 sync_dialog.show();

             } catch (Exception e) {
                 e.printStackTrace();
             }
         }

         @Override
         protected Void doInBackground(Void... params) {

             try {

                 // This runs on the worker thread, and AsyncTask makes the json_response written
                 // here visible to onPostExecute on the main thread.
                 LektzService service = new LektzService(activity);
                 // A reply that is not valid JSON, or no reply, leaves json_response null.
                 json_response = new JSONObject(service.submit_welcome_kit(stream,year));


             } catch (JSONException e) {
                 e.printStackTrace();
             } catch (Exception e) {
                 e.printStackTrace();
             }

             return null;

         }

         @Override
         protected void onPostExecute(Void result) {

             super.onPostExecute(result);

             try {

                 // If onPreExecute failed to build the dialog, sync_dialog is null and the
                 // resulting exception is caught below, so the flag and the toast are skipped too.
                 if (sync_dialog.isShowing()) {

                     sync_dialog.cancel();
                 }

                 // This flag is set only when a JSON reply was received.
                 if (json_response != null) {
                     // Common.welcome_kit_sync is a shared static flag, and it is set true on any
                     // parseable reply, whatever the reply contains.
                     Common.welcome_kit_sync= true;
                     Toast.makeText(activity,"Welcome Kit Added successfully. Please check your library",Toast.LENGTH_SHORT).show();
                 }

             }catch (Exception e){
                 e.printStackTrace();
             }

         }
     }



 }
