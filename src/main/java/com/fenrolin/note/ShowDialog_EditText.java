/*
 * Asks for a note password in a dialog and stores the answer in Prefs. Opening the dialog clears
 * the stored value first. Yes saves the typed text, no saves an empty string, and the
 * lost-password link opens a ShowDialog_ResetPass. Every click then closes this dialog.
 */
package com.fenrolin.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrolin.R;
import com.fenrolin.constanst.ConstantsKt;
import com.fenrolin.prefs.Prefs;

public class ShowDialog_EditText extends Dialog implements View.OnClickListener {

	public Button noButton, yesButton;
	public TextView lostPasswordLink;
	public EditText inputField;
	public Prefs prefs;

	public Activity activity;

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_yes) {
			prefs.setPasswordNote(inputField.getText().toString());
		} else if (id == R.id.btn_no) {
			prefs.setPasswordNote("");
			dismiss();
		} else if (id == R.id.txtLostpassword) {
			Dialog dialog = new ShowDialog_ResetPass(activity);
			// Both branches make the window background transparent. On older versions a failure is
			// only logged, so the reset dialog still shows.
			if (ConstantsKt.isKitKatOrLater())
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			else {
				try {
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dialog.show();
		}
		// Runs for every click, including after the reset dialog opens, so this dialog always
		// closes.
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showdialog_input_edittext);
		inputField = (EditText) findViewById(R.id.edittext_dialog);
		lostPasswordLink = (TextView) findViewById(R.id.txtLostpassword);
		// activity is set by the constructor, which runs before onCreate, so Prefs gets a usable
		// context.
		prefs = new Prefs(activity);
		// Because the value is cleared here, closing the dialog without a button leaves the
		// password empty.
		prefs.setPasswordNote("");
		yesButton = (Button) findViewById(R.id.btn_yes);
		noButton = (Button) findViewById(R.id.btn_no);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		lostPasswordLink.setOnClickListener(this);
	}

	public ShowDialog_EditText(Activity context) {
		super(context);
		this.activity = context;
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}
}
