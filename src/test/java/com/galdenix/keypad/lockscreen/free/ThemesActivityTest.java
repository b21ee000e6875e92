/*
 * Follows the wallpaper path: the Settings entry opens ThemesActivity, and choosing gallery
 * position 2 and applying stores 2 and closes that screen. A lock screen opened afterwards then
 * uses background3, the third drawable, behind its main layout.
 */
package com.galdenix.keypad.lockscreen.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {

	@Test
	public void appliedWallpaperIsTheLockScreenBackground() {
		Settings settings = App.launch();
		App.click(settings, "wallPaperActivity");
		ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class,
				App.nextStartedActivity()).setup().get();
		((Gallery) themes.findViewById(R.id.gallery)).setSelection(2);
		themes.findViewById(R.id.btnTheme).performClick();

		assertTrue(themes.isFinishing());
		// Default -1 makes a missing key fail instead of passing as 0.
		assertEquals(2, themes.getSharedPreferences("Share", 0).getInt("SELECTED_BACKGROUND", -1));
		LockScreenActivity lock = App.openLockScreen();
		assertEquals(R.drawable.background3,
				shadowOf(lock.findViewById(R.id.main_layout).getBackground()).getCreatedFromResId());
	}
}
