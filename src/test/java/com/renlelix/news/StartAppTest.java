/*
 * Launches the app, opens the drawer, waits for a known headline from the server, then prints the
 * screen text and writes a PNG screenshot before asserting on the drawer sections and the
 * headline.
 */
package com.renlelix.news;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: the app from its launcher to the main screen, its text printed and a screenshot written. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherReachesMainScreenWithServerHeadlines() throws Exception {
		MainActivity main = AppRun.launch();
		// false opens the drawer without animation, so its section labels are in the screen text
		// at once.
		main.drawerLayout.openDrawer(main.drawerList, false);
		AppRun.waitFor("the home page's headlines", () -> AppRun.screenText(main.getWindow().getDecorView()).contains("City council approves new river bridge"));
		String text = AppRun.screenText(main.getWindow().getDecorView());
		// Printed and saved before the asserts, so the output exists even when they fail.
		System.out.println("=== screen ===\n" + text + "==============");
		AppRun.screenshot(main, "target/main-screen.png");
		assertTrue("drawer sections", text.contains("NEWS") && text.contains("BUSINESS"));
		assertTrue("a headline from the server", text.contains("City council approves new river bridge"));
	}
}
