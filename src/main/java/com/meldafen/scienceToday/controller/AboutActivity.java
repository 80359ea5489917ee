/*
 * Shows the about screen: wires the email, rate and close buttons to click listeners built around
 * this activity, then fills the version text with the version name from the package manager.
 */
package com.meldafen.scienceToday.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.meldafen.scienceToday.R;

public class AboutActivity extends FragmentBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_about);

		// Set click handlers
		this.findViewById(R.id.act_about_email)
				.setOnClickListener(new EmailClickListener(this));
		this.findViewById(R.id.act_about_rate).setOnClickListener(
				new RateClickListener(this));
		this.findViewById(R.id.act_about_close).setOnClickListener(
				new CloseClickListener(this));

		// Set the version textview
		final TextView versionText = (TextView) this
				.findViewById(R.id.act_about_version);
		// Any failure in the package lookup is caught and dropped, leaving the version text as the
		// layout set it.
		try {
			final String version = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			versionText.setText(version);
		} catch (final Exception e) {

		}
	}
}
