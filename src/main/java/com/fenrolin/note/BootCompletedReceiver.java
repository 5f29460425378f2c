package com.fenrolin.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final String mAction = intent.getAction();
		// Building the adapter reloads the saved notes and schedules every pending alarm again,
		// because alarms do not survive a reboot.
		if (mAction.equals("android.intent.action.BOOT_COMPLETED") || mAction.equals("android.intent.action.DATE_CHANGED")) {
			new NoteListAdapter(context, null);
		}
	}

}
