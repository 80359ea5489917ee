/*
 * Keeps lifecycle flags so that subclasses can call isReadyForTransaction before committing
 * fragment transactions. A flag is set after the super call when entering a state and cleared
 * before it when leaving. stateSaved is cleared only once the activity is both started and focused
 * again.
 */
package com.meldafen.scienceToday.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

// FragmentActivity subclass to handle invalid states from background events
public class FragmentBaseActivity extends FragmentActivity {
	
	protected boolean resumed = false;
	protected boolean started = false;
	protected boolean hasWindowFocus = false;
	protected boolean stateSaved = false;
	
	// Checks whether it is okay to commit a transaction
	protected boolean isReadyForTransaction() {
		// Example: after onSaveInstanceState and then onStart without focus, stateSaved stays true
		// and this returns false until onWindowFocusChanged(true).
		return !this.stateSaved && this.started && this.hasWindowFocus;
	}
	
	@Override
	protected void onPause() {
		this.resumed = false;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		this.stateSaved = true;
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		this.started = true;
		
		if (this.hasWindowFocus && this.started) {
			this.stateSaved = false;
		}
	}
	
	@Override
	protected void onStop() {
		this.started = false;
		super.onStop();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		this.hasWindowFocus = hasFocus;
		
		if (this.hasWindowFocus && this.started) {
			this.stateSaved = false;
		}
		
		super.onWindowFocusChanged(hasFocus);
		
	}
	
}
