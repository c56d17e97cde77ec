package com.pridebex.agent.example;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the agent under Robolectric, the Android host here: the application from the manifest,
 * then the example activity. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("init reported: " + game.initResult);
		System.out.println("showing dialog: "
				+ shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
