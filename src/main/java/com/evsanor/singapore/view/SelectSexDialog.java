package com.evsanor.singapore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import com.evsanor.singapore.R;

/**
 * Asks for the gender: back(1) for 男, back(2) for 女, back(0) when confirmed with nothing
 * picked (the dialog then stays open).
 */
public class SelectSexDialog extends Dialog {

	public interface OnMyDialogListener {
		public void back(int sex);
	}

	private OnMyDialogListener listener;

	public SelectSexDialog(Context context, OnMyDialogListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_sex);
		final RadioGroup rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		Button bt_sex_ok = (Button) findViewById(R.id.bt_sex_ok);
		bt_sex_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int sex = 0;
				if (rg_sex.getCheckedRadioButtonId() == R.id.rb_sex_man) {
					sex = 1;
				} else if (rg_sex.getCheckedRadioButtonId() == R.id.rb_sex_woman) {
					sex = 2;
				}
				listener.back(sex);
				if (sex != 0) {
					dismiss();
				}
			}
		});
	}
}
