package com.meldafen.scienceToday.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

 /**
  * Applies a data broadcast only if its id matches the activity's pending request.
  */
 class DataReceiver extends BroadcastReceiver {
	final BaseScienceTodayActivity activity;

	DataReceiver(BaseScienceTodayActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void onReceive(Context context, Intent intent) {
	 Log.i("Rowan", "Activity - Data received from broadcast");
	
	 // Get the request id and whether to use it
	 final String requestId = intent.getExtras().getString("id");
	 final boolean success = intent.getExtras().getBoolean("success");
	
	 // Exit if we don't have a valid id
	 if (requestId == null
	 || !requestId.equals(this.activity.requestId)) {
	 return;
	 }
	
	 // Remember that the request has finished
	this.activity.requestInFlight = false;
	
	 // If no results were returned, failure
	 if (!success) {
	 Log.i("Rowan", "Error: data is empty.");
	
	 // Called with true on failure and false on success.
	 this.activity.setNoItemsDialogVisible(true);
	
	
	 } else {
	 
		 // The media pager is reloaded only when the main screen is not showing.
		 if (!this.activity.isMainScreen) {
			// Force reload of the media content
	        this.activity.mediaPagerFragment.refreshPage();
		  }
	 
		 this.activity
			.refreshContentList(this.activity.replaceContent);
	 
		 this.activity.setNoItemsDialogVisible(false);
	 }
}
}
