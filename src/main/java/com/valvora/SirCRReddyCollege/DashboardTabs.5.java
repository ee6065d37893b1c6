package com.valvora.SirCRReddyCollege;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import chiplibrary.ChipsView;
import chiplibrary.Contact;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface{
	/**
	 * These static fields hold values shared across instances of this screen. The specialisation
	 * strings carry the last value built by the popup.
	 */
	public static String id = "";
	public static String specialisation_string = "";
	public static String specialisation_string_new = "", university_school = "", specialisation_val = "";
	private Dialog dialog;
	private Handler handler;
	private ChipsView mChipsView;

	/**
	 * POP Up method
	 */
	public void Connection_popup(){

        // The popup is offered only to a user with a stored username and password. Without both,
        // nothing is shown.
        if (!AELUtil.getPreference(DashboardTabs.this, "Username", "").equals("") && !AELUtil.getPreference(DashboardTabs.this, "user_password", "").equals("")){
            try {

                specialisation_val = AELUtil.getPreference(getApplicationContext(), "specialization", "");
                university_school = AELUtil.getPreference(getApplicationContext(), "university_school", "");
				String user_city = AELUtil.getPreference(getApplicationContext(), "user_city", "");
				// show the popup only while a profile detail is missing
                if (specialisation_val.equalsIgnoreCase("") || university_school.equalsIgnoreCase("") || user_city.equalsIgnoreCase("")) {
                    // Create custom dialog object
                    final Dialog dialog = new Dialog(DashboardTabs.this);
                    // The dialog can only be closed through its own close, skip, and next buttons.
                    // Back presses and taps outside it do nothing.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.connection_popup);
                    // Set dialog title
                    dialog.setTitle(getResources().getString(R.string.app_name));

                    // size the dialog window
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // The current window attributes are copied first so that only the width and
                    // height change. The dialog then spans the full screen width and is as tall as
                    // its content.
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(lp);

                    final RelativeLayout specialisation_layout = (RelativeLayout) dialog.findViewById(R.id.specialisation_layout);
                    final RelativeLayout location_layout = (RelativeLayout) dialog.findViewById(R.id.location_layout);
                    final RelativeLayout inst_layout = (RelativeLayout) dialog.findViewById(R.id.inst_layout);

                    final EditText etaddspecialisations = (EditText) dialog.findViewById(R.id.etaddspecialisations);
                    final EditText etaddlocation = (EditText) dialog.findViewById(R.id.etaddlocation);
                    final EditText etaddinst = (EditText) dialog.findViewById(R.id.etaddinst);
                    final ImageView add_specialisation = (ImageView) dialog.findViewById(R.id.add_specialisation);
                    final ImageView specialisationclose = (ImageView) dialog.findViewById(R.id.specialisationclose);
                    final ImageView locationclose = (ImageView) dialog.findViewById(R.id.locationclose);
                    final ImageView instclose = (ImageView) dialog.findViewById(R.id.instclose);
                    final TextView specialisationnext = (TextView) dialog.findViewById(R.id.specialisationnext);
                    final TextView locationskip = (TextView) dialog.findViewById(R.id.locationskip);
                    final TextView locationnext = (TextView) dialog.findViewById(R.id.locationnext);
                    final TextView instskip = (TextView) dialog.findViewById(R.id.instskip);
                    final TextView instnext = (TextView) dialog.findViewById(R.id.instnext);

                    // The first missing field decides which single step is shown. Specialisation
                    // comes first, then institution, then location. The button reads "NEXT" when
                    // another field will still be missing afterwards, and "OK" when this is the
                    // last one.
                    if (specialisation_val.equalsIgnoreCase("") && (university_school.equalsIgnoreCase("") || user_city.equalsIgnoreCase(""))) {

                        specialisation_layout.setVisibility(View.VISIBLE);
                        dialog.setTitle(getResources().getString(R.string.spec));
                        location_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        specialisationnext.setText("NEXT");
                        specialisationnext.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        specialisationnext.setText("OK");
                        specialisationnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("NEXT");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("OK");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("NEXT");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("NEXT");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("OK");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);

                    } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);
                    }
                    // Skipping the location step dismisses the dialog without saving the city.
                    locationskip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    // The handler is created on the thread that calls this method, so the posted
                    // runnable runs on that same thread.
                    handler = new Handler();
                    // the chips view is set up once the dialog has been laid out
                    Runnable getContactsRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mChipsView = (ChipsView) dialog.findViewById(R.id.cv_contacts);
                            mChipsView.getEditText().setCursorVisible(false);
                            mChipsView.setSelected(true);
                            chipLibrarySetup();
                        }
                    };
                    // The chips view is looked up and configured after a one-second delay, once
                    // the dialog has been shown. Until this runs, mChipsView is still unset, so
                    // add_specialisation must not be tapped before then.
                    handler.postDelayed(getContactsRunnable, 1000);


                    // Each close button cancels the dialog without saving anything from the
                    // current step.
                    specialisationclose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    locationclose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    instclose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });

                    // Skipping the institution step closes the whole dialog, so a missing city is
                    // not asked for until the next time this method runs.
                    instskip.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    // The city is stored locally and sent to the server only when the device is
                    // online. Offline, the dialog stays open and a toast is shown instead.
                    locationnext.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (Common.isOnline(getApplicationContext())) {
                                dialog.cancel();
                                // An empty text box is stored as an empty city, so the popup will
                                // appear again the next time this method runs.
                                AELUtil.setPreference(DashboardTabs.this, "user_city", etaddlocation.getText().toString());
                                // The server field for the city is named "city". The local
                                // preference key is "user_city".
                                new SavePopUpDetails("city", etaddlocation.getText().toString()).execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    add_specialisation.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // The name list is emptied before each add so that it holds only the
                            // newest entry, which is read back at index 0. The duplicate list is
                            // never cleared here, so it keeps every entry and is the one the NEXT
                            // button joins.
                            if (!Commons.studentsNameCheckboxlist.isEmpty()) {
                                Commons.studentsNameCheckboxlist.clear();
                            }
                            Commons.studentsNameCheckboxlist.add(etaddspecialisations.getText().toString());
                            Commons.studentsDupNameCheckboxlist.add(etaddspecialisations.getText().toString());
                            mChipsView.setVisibility(View.VISIBLE);
                            // Every chip uses the same avatar, a drawable resource in this package
                            // addressed by an android.resource URI.
                            Uri sampleAvatar = Uri.parse("android.resource://" + getPackageName() + "/drawable/students_user");
                            // The chip's contact carries the typed text as its only non-null
                            // field. onChipDeleted reads this same value back to find the entry to
                            // remove.
                            final Contact contact = new Contact(null, null, null, Commons.studentsNameCheckboxlist.get(0), sampleAvatar);
                            mChipsView.addChip(Commons.studentsNameCheckboxlist.get(0), sampleAvatar, contact, false);
                            Commons.contactlist.add(contact);
                            // The box is cleared after each add so that the next name starts
                            // empty. This also means the NEXT button falls through to joining the
                            // chips.
                            etaddspecialisations.setText("");
                            etaddspecialisations.performClick();
                            etaddspecialisations.requestFocus();

                        }

                    });

                    specialisationnext.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if (Common.isOnline(getApplicationContext())) {


                                // Text still in the box is saved on its own. Any chips added
                                // earlier are ignored in that case.
                                if (!etaddspecialisations.getText().toString().equalsIgnoreCase("")) {
                                    specialisation_string_new = etaddspecialisations.getText().toString();
                                    AELUtil.setPreference(DashboardTabs.this, "specialization", specialisation_string_new);
                                    new SavePopUpDetails("specialization", specialisation_string_new).execute();
                                } else {

                                    // With the text box empty, the saved value is built from every
                                    // chip entered so far, in order, joined by commas. For
                                    // example, chips "Physics" and "Maths" give "Physics,Maths". A
                                    // single chip gives just that name, and no chips leave the
                                    // value from the previous press or the empty default.
                                    for (int i = 0; i < Commons.studentsDupNameCheckboxlist.size(); i++) {
                                        if (i == 0) {
                                            specialisation_string = Commons.studentsDupNameCheckboxlist.get(i);
                                            specialisation_string_new = specialisation_string;
                                        } else {
                                            specialisation_string_new += "," + Commons.studentsDupNameCheckboxlist.get(i);
                                            // The trim applies only to the ends of the joined
                                            // string. Spaces inside a chip name next to a comma
                                            // are kept.
                                            specialisation_string_new = specialisation_string_new.trim();
                                        }

                                    }
                                    AELUtil.setPreference(DashboardTabs.this, "specialization", specialisation_string_new);
                                    new SavePopUpDetails("specialization", specialisation_string_new).execute();
                                }
                                // The three preferences are read again after the save so that the
                                // next visible step reflects what has just been stored. The
                                // network save started above runs in the background, but the
                                // preference is written first, so this read already sees the new
                                // specialisation.
                                specialisation_val = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "specialization", "");
								university_school = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "university_school", "");
								String user_city = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "user_city", "");

								if (specialisation_val.equalsIgnoreCase("") && (university_school.equalsIgnoreCase("") || user_city.equalsIgnoreCase(""))) {

                                    specialisation_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    specialisationnext.setVisibility(View.VISIBLE);
                                    specialisationnext.setText("NEXT");
                                } else if (specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    specialisationnext.setVisibility(View.VISIBLE);
                                    specialisationnext.setText("OK");
                                } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");
                                } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("OK");
                                } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");

                                } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");
                                } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("OK");
                                } else if (!specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    location_layout.setVisibility(View.VISIBLE);
                                    locationnext.setVisibility(View.VISIBLE);
                                    locationskip.setVisibility(View.VISIBLE);
                                    locationnext.setText("OK");

                                }
                                // This second check runs after the chain above and wins whenever
                                // it matches. It moves straight to the institution step when the
                                // institution is missing, or to the location step when only the
                                // city is missing. It closes the dialog only when both are already
                                // filled.
                                if (university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.GONE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");


                                } else if (university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.GONE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("OK");


                                } else if (user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.VISIBLE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    locationnext.setVisibility(View.VISIBLE);
                                    locationskip.setVisibility(View.VISIBLE);
                                    locationnext.setText("OK");
                                } else
                                    dialog.cancel();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });

                    instnext.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (Common.isOnline(getApplicationContext())) {

                                // The server field for the institution is "collegeName", while the
                                // local preference key is "university_school". The institution is
                                // saved even when the box is empty.
                                AELUtil.setPreference(DashboardTabs.this, "university_school", etaddinst.getText().toString());
                                new SavePopUpDetails("collegeName", etaddinst.getText().toString()).execute();
                                specialisation_layout.setVisibility(View.GONE);
                                inst_layout.setVisibility(View.GONE);
                                location_layout.setVisibility(View.VISIBLE);
                                locationnext.setText("OK");
                                locationnext.setVisibility(View.VISIBLE);
                                locationskip.setVisibility(View.VISIBLE);
								// After the institution is saved, the location step is shown when
								// the city is still missing. Otherwise the dialog closes, because
								// every detail is then filled.
								String user_city = AELUtil.getPreference(getApplicationContext(), "user_city", "");
								if (user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.VISIBLE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                } else
                                    dialog.cancel();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


	/***
	 * Chip library Contacts
	 */
	private void chipLibrarySetup() {

		mChipsView.setChipsValidator(new ChipsView.ChipValidator() {
			@Override
			public boolean isValid(Contact contact) {
				// A chip whose display name equals this exact literal is rejected. Every other
				// chip is accepted.
				if (contact.getDisplayName().equals("asd@qwe.de")) {
					return false;
				}
				return true;
			}

		});

		mChipsView.getEditText().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// The added and text-changed callbacks only log or do nothing. Deleting a chip is the only
		// event that changes saved state.
		mChipsView.setChipsListener(new ChipsView.ChipsListener() {

			@Override
			public void onChipAdded(ChipsView.Chip chip) {
				for (ChipsView.Chip chip1 : mChipsView.getChips()) {
					Log.d("ChipList", "chip: " + chip1.toString());
					Log.d("thecheckedlistisview", "" + Commons.studentsIdCheckboxlist);
				}
				for (String boys: Commons.studentsNameCheckboxlist){
					Log.d("studentsNameCheckbox", boys);
				}
			}

			@Override
			public void onChipDeleted(ChipsView.Chip chip) {
				Log.d("deletedchipis", "" + chip.getContact().getEmailAddress().toString());
				// Chips are created with the typed name in the position that getEmailAddress
				// reads, so removing that string takes the deleted chip's entry out of the list
				// that is later joined and saved.
				Commons.studentsDupNameCheckboxlist.remove(chip.getContact().getEmailAddress().toString());
				for (String boys: Commons.studentsNameCheckboxlist){
					Log.d("studentsNameCheckbox", boys);
				}
			}

			@Override
			public void onTextChanged(CharSequence text) {
			}

			@Override
			public boolean onInputNotRecognized(String text) {
				return false;
			}
		});

	}


}
