/*
 * Reschedules note alarms after boot or a date change by building a NoteListAdapter, whose
 * constructor loads the notes and sets their alarms.
 */
package com.fenrolin.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_DATE_CHANGED)) {
			new NoteListAdapter(context, null);
		}
	}

}
