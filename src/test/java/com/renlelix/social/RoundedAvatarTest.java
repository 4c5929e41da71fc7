/*
 * Checks that the poster's picture on the first Facebook row is drawn clipped to a round shape:
 * the view is drawn into a bitmap of its own size, its centre has to match the loaded picture and
 * its corners have to be transparent.
 */
package com.renlelix.social;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import com.renlelix.news.AppRun;
import com.renlelix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The poster's picture on the Facebook page is drawn round. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedAvatarTest {

	@Test
	public void postersPictureIsDrawnRound() throws Exception {
		ListView page = SocialPages.openFacebook();
		View avatar = SocialPages.row(page, 0).findViewById(R.id.profile_image);
		AppRun.waitFor("the poster's picture", () -> ((android.widget.ImageView) avatar).getDrawable() instanceof BitmapDrawable);
		Bitmap picture = ((BitmapDrawable) ((android.widget.ImageView) avatar).getDrawable()).getBitmap();
		// ARGB_8888 keeps the alpha channel, so pixels that the clipping leaves undrawn stay
		// transparent.
		Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
		avatar.draw(new Canvas(drawn));
		// The centre of the drawn view has to carry the colour of the picture's own corner pixel.
		assertEquals(picture.getPixel(0, 0), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
		assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 0));
		// Both opposite corners are checked, since a round clip leaves every corner undrawn.
		assertEquals(Color.TRANSPARENT, drawn.getPixel(drawn.getWidth() - 1, drawn.getHeight() - 1));
	}
}
