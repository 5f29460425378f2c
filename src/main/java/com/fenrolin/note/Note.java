package com.fenrolin.note;

import android.content.Context;
import android.content.Intent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Note implements Comparable {

	public long id;
	public String title;
	public String titleMain,password;
	public long date;
	public boolean alarmOn;
	public int occurrence;
	public int days;
	public long alarmTime;
	public boolean typeNotification;

	public Note(Context context) {
		id = 0;
		title = "";
		titleMain = "";
		password = "";
		date = System.currentTimeMillis();
		alarmOn = true;
		occurrence = 0;
		// 127 means all seven weekday bits are set.
		days = 127;
		typeNotification=true;
		updateAlarmTime();
	}

		public Note(Context context,long day) {
			id = 0;
			title = "";
			titleMain = "";
			password = "";
			date= day;
			alarmOn = true;
			occurrence = 0;
			days = 127;
			typeNotification=true;
			updateAlarmTime();
		}

	// Phương thức nhập dữ liệu
	public void readFrom(DataInputStream in) throws IOException {
		// The read order must mirror writeTo exactly, because the stream carries no field tags.
		id = in.readLong();
		title = in.readUTF();
		date = in.readLong();
		alarmOn = in.readBoolean();
		occurrence = in.readInt();
		days = in.readInt();
		titleMain = in.readUTF();
		password = in.readUTF();
		typeNotification=in.readBoolean();
		updateAlarmTime();
	}
	// Phương thức ghi dữ liêuh
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeLong(id);
		out.writeUTF(title);
		out.writeLong(date);
		out.writeBoolean(alarmOn);
		out.writeInt(occurrence);
		out.writeInt(days);
		out.writeUTF(titleMain);
		out.writeUTF(password);
		out.writeBoolean(typeNotification);
	}
	/** Chuyển Intent thành alarm */
	public void loadFromIntent(Intent intent) {
		id = intent.getLongExtra("id", 0);
		title = intent.getStringExtra("title");
		date = intent.getLongExtra("date", 0);
		alarmOn = intent.getBooleanExtra("alarm", true);
		// The key spelling "occurence" must stay identical to the one in saveToIntent.
		occurrence = intent.getIntExtra("occurence", 0);
		days = intent.getIntExtra("days", 0);
		titleMain = intent.getStringExtra("titlemain");
		password = intent.getStringExtra("password");
		typeNotification = intent.getBooleanExtra("mTypeNotification", true);
		updateAlarmTime();
	}

	// Chuyển alarm thành Intent
	public void saveToIntent(Intent intent) {
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("date", date);
		intent.putExtra("alarm", alarmOn);
		intent.putExtra("occurence", occurrence);
		intent.putExtra("days", days);
		intent.putExtra("titlemain", titleMain);
		intent.putExtra("password", password);
		intent.putExtra("mTypeNotification", typeNotification);
	}

	// Kiem tra alarm hết hạn hay chưa
	public boolean isExpired() {
		return alarmTime < System.currentTimeMillis(); // Kiểm tra thời gian
														// báo thức của sổ báo
														// thức < giờ hiện tại
														// có bé hơn ko nếu bé
														// hơn thì báo thức hết
														// hạn
	}

	@Override
	public int compareTo(Object another) { // sắp xếp theo thời gian báo thức
		long d = ((Note) another).alarmTime;
		// Notes sort by next firing time, and equal times compare as 0.
		return (this == another) ? 0 : (alarmTime > d) ? 1 : (alarmTime < d) ? -1 : 0;
	}

	// Phương thức cập nhập thời gian alarm
	public void updateAlarmTime() {
		Calendar c, now;
		now = Calendar.getInstance();
		if (occurrence == 1) {
			int d, dd;
			c = Calendar.getInstance();
			c.setTimeInMillis(date);
			// This keeps the note's time of day but moves it to today's date.
			c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
			if (days != 0) // khi alarm lặp lại trong tuần có ngày được gán thứ
							// trong tuần
			{
				// The loop advances one day at a time until the time is in the future and falls on
				// a selected weekday. It ends within eight steps when any of bits 0 to 6 is set.
				while (true) {
					d = c.get(Calendar.DAY_OF_WEEK);
					// This maps Calendar.DAY_OF_WEEK (Sunday=1 to Saturday=7) to a bit index with
					// Monday=0 and Sunday=6.
					dd = (d + 5) % 7;
					if (!(c.getTimeInMillis() > now.getTimeInMillis() && (days & (1 << dd)) > 0)) {
						c.add(Calendar.DATE, 1);
					} else {
						break;
					}
				}
			} else {
				// With no weekday chosen, the alarm is pushed ten years ahead so it does not fire
				// soon.
				c.add(Calendar.YEAR, 10); // trường hợp alarm được đặt ngày mà ko
											// đặt ngày lấy qua một ngày ở đoạn
											// kiểm tra, +thêm 10 năm
			}
			alarmTime = c.getTimeInMillis();
		} else {
			alarmTime = date;
		}
		// Writing the result back keeps date equal to the next firing time, so repeating notes
		// roll forward on every update.
		date = alarmTime; // date ở trên hay alarmTime thì cũng như nhau
	}

}
