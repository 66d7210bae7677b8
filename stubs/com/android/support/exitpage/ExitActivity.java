// Replacement for the exit-page library: asks whether to leave; Exit finishes with 29999, Rate Us with 39999, back with neither.
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExitActivity extends Activity implements View.OnClickListener {
	private Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView question = new TextView(this);
		question.setText("Do you want to exit?");
		layout.addView(question);
		exitButton = new Button(this);
		exitButton.setText("Exit");
		exitButton.setOnClickListener(this);
		layout.addView(exitButton);
		Button rateButton = new Button(this);
		rateButton.setText("Rate Us");
		rateButton.setOnClickListener(this);
		layout.addView(rateButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		setResult(v == exitButton ? 29999 : 39999);
		finish();
	}
}
