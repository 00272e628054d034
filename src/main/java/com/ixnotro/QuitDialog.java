package com.ixnotro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * The quit dialog: the yes button leads to more apps, the other one quits.
 */
public class QuitDialog extends Dialog {

	public QuitDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adc_quit_dialog);
	}

	public void setYesClickListner(View.OnClickListener listener) {
		findViewById(R.id.adc_btn_yes).setOnClickListener(listener);
	}

	public void setNoClickListner(View.OnClickListener listener) {
		findViewById(R.id.adc_btn_quit).setOnClickListener(listener);
	}
}
