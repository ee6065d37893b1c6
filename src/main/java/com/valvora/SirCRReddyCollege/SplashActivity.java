package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;

/**
 * The launcher: loads the institution's configuration into Common, then opens the screen that a
 * home-screen shortcut asks for (extra "SHORTCUT", see DashboardTabs.createShorcut) or the dashboard.
 */
public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Splash_Activity_Data(this);
		String shortcut = getIntent().getStringExtra("SHORTCUT");
		Class<?> next = DashboardTabs.class;
		if ("BookActivity".equals(shortcut)) {
			next = MainActivity.class;
		} else if ("MessageActivity".equals(shortcut)) {
			next = MessageFragmentMain.class;
		} else if ("VideoActivity".equals(shortcut)) {
			next = VideoCampus.class;
		}
		startActivity(new Intent(this, next));
		finish();
	}
}
