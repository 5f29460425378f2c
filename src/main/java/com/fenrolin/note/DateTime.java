package com.fenrolin.note;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenrolin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTime {

	public Context context;
	public SimpleDateFormat dateFormat, timeFormat;
	public boolean use24Hour;
	public boolean weekStartsMonday;

	public String[] dayShortNames;
	public String[] dayNames;

	// Phương thức khởi tạo
	public DateTime(Context context) {
		this.context = context;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		weekStartsMonday = sp.getBoolean("week_starts_pref", false);
		use24Hour = sp.getBoolean("use_24h_pref", true);
		dateFormat = new SimpleDateFormat("dd/MM/yyyy"); // Định dạng ngày
		if (use24Hour) {
			timeFormat = new SimpleDateFormat("H:mm"); // thời gian theo chu kỳ
														// 24h
		} else {
			timeFormat = new SimpleDateFormat("h:mm a"); // thời gian theo chu kỳ
															// 12h
		}

		dayShortNames = new String[7]; // mảng chứa các ngày
		dayNames = new String[7]; // mãng các ngày
		SimpleDateFormat longDayFormat = new SimpleDateFormat("EEEE");
		SimpleDateFormat shortDayFormat = new SimpleDateFormat("E");
		Calendar cl;
		// Months are zero-based here, so these dates are 6 and 5 August 2012, a Monday and a
		// Sunday. The loop fills the names starting from the chosen first weekday.
		if (weekStartsMonday) { // xem thử tuần có bắt đầu từ thứ 2 ko
			cl = new GregorianCalendar(2012, 7, 6); // monday
		} else {
			cl = new GregorianCalendar(2012, 7, 5); // sunday
		}
		for (int i = 0; i < 7; ++i) {
			dayNames[i] = longDayFormat.format(cl.getTime());
			dayShortNames[i] = shortDayFormat.format(cl.getTime());
			cl.add(Calendar.DAY_OF_WEEK, 1); // cộng 1 ngày tiếp tới
		}
	}

	/** Trả kết quả về là Ngày được chọn trong tuần của lưới lịch báo thức */
	public String getRepeatText(Note note) {
		boolean[] days = getSelectedDays(note);
		String s = "";
		// 127 sets all seven weekday bits, which means every day.
		if (note.days == 0) {
			s = context.getResources().getString(R.string.never); // báo thức
																	// ko bao
																	// giờ
																	// reset
		} else if (note.days == 127) {
			s = context.getResources().getString(R.string.everyday); // báo thức
																		// mỗi
																		// ngày
																		// trong
																		// tuần
		} else {
			for (int i = 0; i < 7; ++i) {
				if (days[i]) {
					// This reference comparison only holds while s is still the literal "" it
					// started as. Appending replaces s, so later days get a comma separator.
					s = "" == s ? dayShortNames[i] : s + ", " + dayShortNames[i]; // thêm
																					// ngày
																					// vào
																					// chuỗi
																					// nếu
																					// ko
																					// set
																					// là
																					// ko
																					// bao
																					// giờ
																					// hoặc
																					// mỗi
																					// ngày
																					// của
																					// tuần
				}
			}
		}
		return s;
	}

	// Trả về chuỗi ghi chú theo chi tiết ngày th.minh và tần suất lặp lại của
	// báo thức
	public String getDetailText(Note note) {
		String s = timeFormat.format(new Date(note.date)) + " - ";
		// thời gian tùy theo format ở phía trên
		if (note.occurrence == 0) {
			String dateText = dateFormat.format(new Date(note.date));

			StringBuilder sb = new StringBuilder(s);
			String[] dateParts = dateText.split("/");
			int[] date = new int[3];
			for (int i = 0; i < 3; i++) {
				date[i] = Integer.parseInt(dateParts[i]);
			}
			int d = date[0];
			int m = date[1];
			int y = date[2];

			int dem = 0;
			int weekday;
			int[] dayMonths = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30,
					31, 30, 31 }; // số ngày của từng tháng trong 1 năm
			y--;

			// This counts days before 1 January of year y, taken modulo 7, with one leap day per
			// fourth year. Example for 1/1/2012: y=2011, (2011%7)*365 + 2011/4 = 730 + 502 = 1232,
			// plus d=1 gives 1233, and 1233 % 7 = 1, which is Sunday.
			dem = (y % 7) * 365 + y / 4; // Tính số ngày bắt đầu từ 1/1/0001
			y++;
			if (y % 4 == 0)
				dayMonths[1] = 29; // nếu là năm nhuận thì tháng 2 có 29 ngày
			for (int i = 0; i < m - 1; i++)
			{
				dem += dayMonths[i];
			}
			dem += d;
			// Only the remainder modulo 7 matters. Case 1 is Sunday and case 0 is Saturday.
			weekday = dem % 7; // số ngày (tháng 1/0001 là chúa nhật)
			String thu = "";
			switch (weekday) {
				case 1:
					thu = "Chúa Nhật";
					break;
				case 0:
					thu = "Thứ Bảy";
					break;
				case 2:
					thu = "Thứ Hai";
					break;
				case 3:
					thu = "Thứ Ba";
					break;
				case 4:
					thu = "Thứ Tư";
					break;
				case 5:
					thu = "Thứ Năm";
					break;
				case 6:
					thu = "Thứ Sáu";
					break;
				default:
					thu = " ";
			}
			s = sb.append(thu).append(" - Ngày ").append(dateText).toString();
		} else if (note.occurrence == 1) // trường hợp mỗi tuần
		{ // Hiển thị số ngày trong tuần sẽ được lặp lại mỗi tuần
			s += getRepeatText(note);
		}

		return s;
	}

	/**
	 * Bit 0 of note.days is Monday and bit 6 is Sunday. When Sunday comes first in the display, d
	 * shifts every bit one slot to the right, so Monday lands at index 1 and Sunday wraps to index
	 * 0.
	 */
	public boolean[] getSelectedDays(Note note) {
		int d = !weekStartsMonday ? 1 : 0;
		boolean[] result = new boolean[7];
		int days = note.days;
		for (int i = 0; i < 7; ++i) {
			result[(i + d) % 7] = (days & (1 << i)) > 0;
		}
		return result;
	}

	/** The inverse of getSelectedDays: writes the ticked display slots back into note.days. */
	public void setSelectedDays(Note note, boolean[] selectedDays) {
		int d = !weekStartsMonday ? 1 : 0;
		int days = 0;
		for (int i = 0; i < 7; ++i) {
			if (selectedDays[(i + d) % 7])
				days |= 1 << i;
		}
		note.days = days;
	}
}
