/*
 * Binds the shared note list in DataSource to list rows and keeps each note's system alarm in step
 * with it. Building an adapter reloads the notes from storage. It then sets alarms for live notes
 * whose alarm is on and cancels those of notes switched off. deleteNote cancels, removes, saves
 * and reschedules, in that order. getView shows a title, a detail line from DateTime, and sound
 * and lock icons, and opens the activity's context menu from the more icon.
 */
package com.fenrolin.note;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolin.R;
import com.fenrolin.listener.OnItemNoteListener;

public class NoteListAdapter extends BaseAdapter {

	public DateTime dateTime;
	public LayoutInflater inflater;
	public Context context;
	public AlarmManager alarmManager;

	public int outdatedColor, activeColor;

	public OnItemNoteListener listener;

	public NoteListAdapter(Context context, OnItemNoteListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		// The class lock keeps two adapters built at once from interleaving the set-context and
		// load steps. Storing the application context keeps the static field from referencing a
		// short-lived activity.
		synchronized (DataSource.class) {
			if (DataSource.context == null)
				DataSource.context = context.getApplicationContext();
			DataSource.load();
		}
		inflater = LayoutInflater.from(context);
		dateTime = new DateTime(context);

		outdatedColor = this.context.getResources().getColor(R.color.alarm_title_outdated);
		activeColor = this.context.getResources().getColor(R.color.alarm_title_active);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Runs last because it needs alarmManager and the freshly loaded notes.
		scheduleAllAlarms();
	}

	// Đặt báo thức cho các ghi chú chưa hết hạn
	public final void scheduleAllAlarms() {
		for (int i = 0; i < DataSource.notes.size(); ++i) {
			Note note = DataSource.getNote(i);
			// Expired notes with the alarm on are left alone: nothing is set or cancelled for
			// them.
			if (!note.isExpired() && note.alarmOn) {
				Intent intentToFire = new Intent(context, AlarmReceiver.class); // tạo
																				// intent
																				// để
																				// mở
																				// nhận
																				// receiver
				note.saveToIntent(intentToFire);

				// The note id, cut to int, is the request code, so each note maps to one pending
				// alarm, and FLAG_UPDATE_CURRENT swaps in the new extras.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
						(int) note.id, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT); // tạo
																							// pendingIntent
																							// chạy
																							// được
																							// ở
																							// nhiều
																							// thời
																							// điểm
																							// khác
																							// nhau
				alarmManager.set(AlarmManager.RTC_WAKEUP, note.date, pendingIntent); // alarm
																						// manager
																						// được
																						// gán
																						// thời
																						// điểm
																						// kết
																						// thúc
			} else if (!note.alarmOn) { // an alarm turned off drops the one set before
				// Pending intents match by component and request code, not extras, so this bare
				// intent finds the alarm that was set with the note's extras.
				alarmManager.cancel(PendingIntent.getBroadcast(context, (int) note.id,
						new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
			}
		}
		notifyDataSetChanged();
	}

	// Phương thức xoá Alarm
	public void deleteNote(int position) {
		// position must be within DataSource.notes or getNote throws. The alarm is cancelled
		// first, while the note's id is still at hand.
		Note note = DataSource.getNote(position);
		Intent intentToDelete = new Intent(context, AlarmReceiver.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) note.id,
				intentToDelete, PendingIntent.FLAG_UPDATE_CURRENT); // cancel
																	// pending
																	// intent
																	// tránh
																	// trùng
		alarmManager.cancel(pendingIntent); // hủy bỏ alarm

		DataSource.notes.remove(position);
		DataSource.save();
		scheduleAllAlarms();
	}

	// Cac override
	@Override
	public int getCount() {
		return DataSource.notes.size();
	}

	@Override
	public Object getItem(int position) {
		return DataSource.getNote(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id points to another note after a delete.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Note note = DataSource.getNote(position);
		ViewHolder holder;
		if (convertView == null) {
			// Only a fresh row pays for inflation and lookups; recycled rows get their holder back
			// from the tag.
			convertView = inflater.inflate(R.layout.note_list_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.item_titleNote);
			holder.detailsView = (TextView) convertView.findViewById(R.id.item_details);
			holder.soundIcon = (ImageView) convertView.findViewById(R.id.imsoundnote);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.imageViewLock);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.imageViewMore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String titleMain = note.titleMain;
		String title = note.title;
		String password = note.password;

		// A titleMain longer than one character wins and is capitalised, e.g. "shopping" shows as
		// "Shopping".
		if (titleMain != null && titleMain.length() > 1) {
			title = titleMain;
			title = title.substring(0, 1).toUpperCase() + title.substring(1);
		} else {
			if (title != null && title.length() > 0) {
				// With a password, the body is cut to a capitalised first character plus at most
				// two more and "...": "secret" shows "Sec...", and "a" shows "A...".
				if (password != null && password.length() > 0) {
					if (title.length() == 1) {
						title = title.substring(0, 1).toUpperCase() + title.substring(1, 1) + "...";
					} else {
						if (title.length() == 2) {
							title = title.substring(0, 1).toUpperCase() + title.substring(1, 2)
									+ "...";
						} else {
							if (title.length() > 2) {
								title = title.substring(0, 1).toUpperCase() + title.substring(1, 3)
										+ "...";
							} else {
								title = title.substring(0, 1).toUpperCase() + title.substring(1);
							}
						}

					}
				} else {
					title = title;
				}
			} else {
				// With no body text, the row falls back to titleMain, which here may be null or a
				// single character.
				title = titleMain;
			}
		}

		holder.titleView.setText(title);
		holder.detailsView.setText(dateTime.getDetailText(note));
		if (note.alarmOn)
			holder.soundIcon.setImageResource(R.drawable.ic_enable_sound);
		else
			holder.soundIcon.setImageResource(R.drawable.ic_mute);
		// The colour is set on every bind because a recycled row keeps its last colour.
		if (note.isExpired()) {
			holder.titleView.setTextColor(outdatedColor);
		} else {
			holder.titleView.setTextColor(activeColor);
		}
		if (password != null && password.length() > 0) {
			holder.lockIcon.setVisibility(View.VISIBLE);
		} else {
			holder.lockIcon.setVisibility(View.GONE);
		}
		holder.moreIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener must be a NoteListActivity or this cast throws. Registering only
				// around openContextMenu lets the tap open the menu without leaving a long-press
				// menu on the row.
				Activity activity = (NoteListActivity) listener;
				activity.registerForContextMenu(view);
				activity.openContextMenu(view);
				activity.unregisterForContextMenu(view);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's five views and is stored as the row tag, so lookups happen once per inflated
	 * row.
	 */
	public static class ViewHolder {
		public TextView titleView;
		public TextView detailsView;
		public ImageView soundIcon;
		public ImageView lockIcon;
		public ImageView moreIcon;
	}

}
