/*
 * Checks how resources reach the engine: the texture chosen by locale, -1 for numbers past the
 * lists, model and motion loads, and text and number fonts drawn into bitmaps.
 */
package jp.torletor.mydogmystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ResourceTest extends GameRun {

	/** The texture number that ResourceManager gives the resource, and the engine's line for it. */
	private void assertTextureLoads(int resource) {
		int num = 0;
		// Counts up from 0 to the texture number that ResourceManager maps to this resource.
		while (ResourceManager.getTextureResourceId(num) != resource) {
			num++;
		}
		m_renderer.load2dResourceNDK(num);
		Bitmap art = BitmapFactory.decodeResource(m_activity.getResources(), resource);
		// The 8x8 art reaches the engine as 64 pixels, and its first pixel, in hex, matches the
		// decoded bitmap.
		assertEquals(Arrays.asList(String.format("tex %d 8x8 %08x 64", num, art.getPixel(0, 0))), received("tex"));
	}

	@Test
	public void otherDevicesGetTheEnglishArt() {
		assertTextureLoads(R.drawable.help_05_en);
	}

	@Test
	@Config(qualifiers = "ja")
	public void japaneseDevicesGetTheJapaneseArt() {
		assertTextureLoads(R.drawable.help_05_jp);
	}

	@Test
	public void numbersPastTheListsGiveNoResource() {
		// 68 is past the model list and 375 past the texture list, so both give -1.
		assertEquals(-1, ResourceManager.getModelResource(68));
		assertEquals(-1, ResourceManager.getTextureResourceId(375));
	}

	@Test
	public void modelsAndMotionsReachTheEngine() {
		// loadRoomResource loads model 4 (20 bytes), and model 12 is 28 bytes.
		m_renderer.loadRoomResource();
		m_renderer.load3dModelResourceNDK(12);
		m_renderer.loadMotionResourceNDK(3);
		// Each placeholder model is 16 + n bytes long.
		assertEquals(Arrays.asList("model 4 20", "model 12 28"), received("model"));
		assertEquals(Arrays.asList("motion 1"), received("motion"));
	}

	@Test
	public void textIsDrawnIntoAPowerOfTwoTexture() {
		// A text width of 100 rounds up to a 128-wide texture; the two lines need a height of at
		// least two font heights, rounded up to a power of two.
		m_renderer.Texture2DLoadFont(270, "Pochi\nHachi", 20, 100, 0xffffffff, 2);
		String[] tex = received("tex 270 ").get(0).split(" ");
		String[] size = tex[2].split("x");
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		assertEquals(128, width);
		assertEquals(Integer.highestOneBit(height), height);
		assertTrue(height >= 2 * (int) Font.getHeight());
		assertTrue(Integer.parseInt(tex[4]) > 0);
	}

	@Test
	public void numberFontDrawsEachGlyphInItsOwnCell() {
		Font.setColor(0xffffffff);
		Font.setSize(16);
		// Ten cells laid side by side give a 512-pixel width, and each cell must hold at least one
		// pixel that is not zero.
		Bitmap bmp = Font.getNumFontBitmap(Font.NUM_FONT_WIDTH * Font.NUM_FONT_NUM);
		assertEquals(512, bmp.getWidth());
		for (int i = 0; i < Font.NUM_FONT_NUM; i++) {
			boolean drawn = false;
			for (int x = Font.NUM_FONT_WIDTH * i; x < Font.NUM_FONT_WIDTH * (i + 1); x++) {
				for (int y = 0; y < bmp.getHeight(); y++) {
					drawn |= bmp.getPixel(x, y) != 0;
				}
			}
			assertTrue("glyph " + i, drawn);
		}
	}
}
