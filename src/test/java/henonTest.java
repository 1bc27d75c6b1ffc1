/*
 * JUnit tests that drive a henon component off-screen: they paint it into a BufferedImage, send it
 * synthetic mouse presses, and fire its button's action. Each test then checks the fields the
 * component exposes, such as zoom, step, origin, labels and text fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class henonTest {
	/**
	 * The size is set first so that paint uses the image's dimensions.
	 */
	private static BufferedImage paint(henon h, int w, int hgt) {
		BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
		h.setSize(w, hgt);
		h.paint(img.getGraphics());
		return img;
	}

	private static void press(henon h, int x, int y) {
		// Only the first registered mouse listener gets the press.
		h.getMouseListeners()[0].mousePressed(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	private static int[] pixels(BufferedImage img) {
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	@Test
	public void everyPaintDrawsThePicture() {
		henon h = new henon();
		BufferedImage first = paint(h, 200, 200);

		assertEquals(Color.black.getRGB(), first.getRGB(100, 100));
		int[] c = h.TCouleur[0];
		assertEquals(new Color(c[0], c[1], c[2]).getRGB(), first.getRGB(0, 0));
		// A second paint at the same size must give identical pixels.
		assertArrayEquals(pixels(first), pixels(paint(h, 200, 200)));
	}

	@Test
	public void nouveauTraceTakesTheFieldsAndResetsTheView() {
		henon h = new henon();
		paint(h, 200, 200);
		press(h, 150, 50);
		h.tfa.setText("1.2");
		// The value "abc" does not parse, so bH is expected to keep 0.3 and the field text to be
		// reset.
		h.tfb.setText("abc");

		h.b.getActionListeners()[0].actionPerformed(new ActionEvent(h.b, ActionEvent.ACTION_PERFORMED, ""));

		assertEquals(1.2, h.aH, 0.0);
		assertEquals(0.3, h.bH, 0.0);
		assertEquals("0.3", h.tfb.getText());
		assertEquals(1.0, h.Zoom, 0.0);
		assertEquals("x 1", h.mult.getText());
		assertEquals(0.0, h.xo, 0.0);
	}

	@Test
	public void clickRecentresAndZoomsByTwo() {
		henon h = new henon();
		paint(h, 200, 200);
		double pas = h.pas;

		press(h, 150, 50);

		assertEquals(2.0, h.Zoom, 0.0);
		assertEquals("x 2", h.mult.getText());
		assertEquals(pas / 2, h.pas, 1e-15);
		// On a 200x200 view, (150,50) lies 50 px right of and 50 px above the centre (100,100), so
		// xo is 50*pas and yo is -50*pas, using the pas from before the click.
		assertEquals(pas * 50, h.xo, 1e-12);
		assertEquals(pas * -50, h.yo, 1e-12);

		// A press at the exact centre still doubles the zoom, so the label goes from x 2 to x 4.
		press(h, 100, 100);
		assertEquals("x 4", h.mult.getText());
	}

	@Test
	public void resizeStartsANewView() {
		henon h = new henon();
		paint(h, 200, 200);
		press(h, 150, 50);

		paint(h, 300, 200);

		assertEquals(1.0, h.Zoom, 0.0);
		assertEquals("x 1", h.mult.getText());
		// At a width of 300 the step is expected to be 4/300, which spans 4 units across the
		// width.
		assertEquals(4.0 / 300, h.pas, 1e-15);
	}
}
