package com.pridebex.agent.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The agent's own pay page: shows the game's order (its desc and account extras). */
public class ChargeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView order = new TextView(this);
		order.setText(getIntent().getStringExtra("desc") + "\n"
				+ getIntent().getStringExtra("account"));
		setContentView(order);
	}
}
