/*
 * Tests the conversion end to end, by driving the main window through the Swing helpers and
 * answering its dialogs, and piece by piece through Converter and ImageEditor. Source images are
 * written in a single solid color, so sizes and pixel colors can be checked exactly after
 * conversion. Each test works in its own temporary folder, and Swing.closeAll runs after every
 * test. Window tests let the conversion run on its background thread and wait for its dialogs,
 * while direct runs call Converter.run on the test thread.
 */
package com.nornevo.superImageResizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nornevo.superImageResizer.conversion.ConversionParameters;
import com.nornevo.superImageResizer.conversion.Converter;
import com.nornevo.superImageResizer.conversion.ImageEditor;
import com.nornevo.superImageResizer.ui.MainW;
import com.nornevo.superImageResizer.ui.dialog.ProgressDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The conversion behind the Convert button: a whole run through the window, then its rules.
 */
public class ConversionTest {
	/**
	 * Compared with getRGB; pure colors come back exactly from in-memory images and PNG files, so
	 * pixel checks stay off JPEG output.
	 */
	private static final int RED = Color.RED.getRGB();
	private static final int BLUE = Color.BLUE.getRGB();
	private static final int WHITE = Color.WHITE.getRGB();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void close() {
		Swing.closeAll();
	}

	/**
	 * With resize off a.jpg keeps 400 x 200, and its thumbnail scales by min(160/400, 120/200) =
	 * 0.4 to 160 x 80. c.jpg carries orientation 6, so it turns to 200 x 400 and its thumbnail
	 * scales by min(160/200, 120/400) = 0.3 to 60 x 120; b.png scales by 0.4 to 120 x 120.
	 * broken.jpg passes the suffix filter but cannot be read, so it is reported and not written.
	 */
	@Test
	public void convertsAFolderAndThenIntoAZipThroughTheWindow() throws Exception {
		File source = this.folder.newFolder("source");
		ConversionTest.image(new File(source, "a.jpg"), 400, 200, Color.RED);
		ConversionTest.image(new File(source, "sub/b.png"), 300, 300, Color.BLUE);
		ConversionTest.orient(ConversionTest.image(new File(source, "c.jpg"), 400, 200, Color.GREEN), 6);
		Files.write(new File(source, "notes.txt").toPath(), "hello".getBytes());
		Files.write(new File(source, "broken.jpg").toPath(), "not a picture".getBytes());
		File out = new File(this.folder.getRoot(), "out");
		ConversionParameters p = ConversionTest.parameters(source, out);
		p.setThumbnail(true);

		MainW window = Swing.start(this.folder.newFolder("home"));
		// True because broken.jpg makes the run end with an error dialog.
		this.convert(window, p, true);
		ConversionTest.assertSize(new File(out, "a.jpg"), 400, 200);
		ConversionTest.assertSize(new File(out, "a_thumb.jpg"), 160, 80);
		ConversionTest.assertSize(new File(out, "c.jpg"), 200, 400);
		ConversionTest.assertSize(new File(out, "c_thumb.jpg"), 60, 120);
		ConversionTest.assertSize(new File(out, "sub/b.png"), 300, 300);
		ConversionTest.assertSize(new File(out, "sub/b_thumb.png"), 120, 120);
		assertEquals("hello", new String(Files.readAllBytes(new File(out, "notes.txt").toPath())));
		assertFalse(new File(out, "broken.jpg").exists());

		File zip = new File(this.folder.getRoot(), "out.zip");
		// Zip mode on the same source: destDir is ignored, entry names keep the '/' subfolder
		// path, and broken.jpg is again left out.
		p.setZip(true);
		p.setZipFile(zip);
		this.convert(window, p, true);
		assertEquals(new TreeSet<>(Arrays.asList("a.jpg", "a_thumb.jpg", "c.jpg", "c_thumb.jpg", "notes.txt",
				"sub/b.png", "sub/b_thumb.png")), ConversionTest.entries(zip));
	}

	/**
	 * Neither a failed check nor a cancelled warning may touch the files: a.png is compared byte
	 * for byte at the end, though a 10 x 10 resize would have changed it.
	 */
	@Test
	public void checksBeforeStartStopThroughTheWindow() throws Exception {
		File source = this.folder.newFolder("source");
		File a = ConversionTest.image(new File(source, "a.png"), 40, 20, Color.RED);
		byte[] original = Files.readAllBytes(a.toPath());
		MainW window = Swing.start(this.folder.newFolder("home"));
		SwingUtilities.invokeAndWait(() -> {
			window.setParameters(ConversionTest.parameters(source, source));
			// Emptying the first text field found leaves an unusable source, as the error asserted
			// next shows.
			Swing.find(window, JTextField.class, f -> true).setText("");
		});
		Swing.click(window, "Convert");
		JDialog error = Swing.dialog("Error!");
		assertEquals("The source must be an existing folder.", Swing.message(error));
		Swing.answer(error, "OK");

		// A destination equal to the source brings the replace warning instead of the plain
		// confirmation.
		ConversionParameters p = ConversionTest.parameters(source, source);
		p.setResize(true);
		p.setDimension(new Dimension(10, 10));
		SwingUtilities.invokeAndWait(() -> window.setParameters(p));
		Swing.click(window, "Convert");
		JDialog warning = Swing.dialog("Warning!");
		assertTrue(Swing.message(warning).contains("original images will be replaced"));
		Swing.answer(warning, "Cancel");
		SwingUtilities.invokeAndWait(() -> window.dispose());
		assertArrayEquals(original, Files.readAllBytes(a.toPath()));
	}

	/**
	 * Each check uses a new Converter, since check also loads the watermark images into the one it
	 * runs on.
	 */
	@Test
	public void checksAndWarnings() throws Exception {
		File source = this.folder.newFolder("source");
		ConversionParameters p = ConversionTest.parameters(source, new File(this.folder.getRoot(), "out"));
		assertNull(new Converter(p).check());
		assertNull(new Converter(p).getWarnings());

		p.setSrcDir(new File(source, "missing"));
		assertEquals("The source must be an existing folder.", new Converter(p).check());
		p.setSrcDir(source);
		p.setDimension(new Dimension(0, 10));
		// A 0 x 10 size passes while resize is off, because check tests each size only for the
		// feature turned on.
		assertNull("the size is not used while resize is off", new Converter(p).check());
		p.setResize(true);
		assertTrue(new Converter(p).check().contains("greater than 0"));
		p.setResize(false);
		p.setThumbnail(true);
		p.setThumbnailDimension(new Dimension(10, 0));
		assertTrue(new Converter(p).check().contains("greater than 0"));
		p.setThumbnailDimension(new Dimension(10, 10));
		p.setThumbnailWatermark(true);
		// A text file is not an image, so reading it as a watermark yields nothing and check
		// fails.
		p.setThumbnailWatermarkFile(this.folder.newFile("notes.txt"));
		assertTrue(new Converter(p).check().contains("watermark"));
		p.setThumbnailWatermarkFile(ConversionTest.image(new File(source, "mark.png"), 4, 4, Color.RED));
		assertNull(new Converter(p).check());
		// The main watermark is now on with no file chosen, which check also rejects.
		p.setWatermark(true);
		assertTrue(new Converter(p).check().contains("watermark"));

		// source/../source normalizes to source itself, so the two paths compare equal.
		p.setDestDir(new File(source, "../source"));
		assertTrue(new Converter(p).getWarnings().contains("original images will be replaced"));
		// In zip mode only the zip warning can apply, and newFile has just created old.zip.
		p.setZip(true);
		p.setZipFile(this.folder.newFile("old.zip"));
		assertTrue(new Converter(p).getWarnings().contains("already exists"));
	}

	/**
	 * Into 100 x 100, stretching gives exactly that size; keeping the ratio scales 400 x 200 by
	 * 0.25 to 100 x 50. Without crop that strip is drawn from y 25 to 74 on a blue 100 x 100
	 * canvas, so rows 10 and 90 are fill and row 50 is image.
	 */
	@Test
	public void resizePolicies() {
		BufferedImage image = ConversionTest.fill(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), Color.RED);
		ConversionTest.assertSize(ImageEditor.resize(image, new Dimension(100, 100), false, true, Color.BLUE), 100, 100);
		ConversionTest.assertSize(ImageEditor.resize(image, new Dimension(100, 100), true, true, Color.BLUE), 100, 50);
		BufferedImage filled = ImageEditor.resize(image, new Dimension(100, 100), true, false, Color.BLUE);
		ConversionTest.assertSize(filled, 100, 100);
		assertEquals(ConversionTest.BLUE, filled.getRGB(50, 10));
		assertEquals(ConversionTest.RED, filled.getRGB(50, 50));
		assertEquals(ConversionTest.BLUE, filled.getRGB(50, 90));
	}

	/**
	 * A 3-pixel border on 50 x 40 covers columns 0 to 2 and 47 to 49 and rows 0 to 2 and 37 to 39;
	 * (3, 3) and (46, 36) are the first white pixels inside.
	 */
	@Test
	public void borderIsPaintedOverTheEdges() {
		BufferedImage image = ConversionTest.fill(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), Color.WHITE);
		ImageEditor.addBorder(image, 3, Color.RED);
		ConversionTest.assertSize(image, 50, 40);
		for (int[] xy : new int[][] { { 0, 0 }, { 2, 20 }, { 47, 20 }, { 25, 39 }, { 25, 2 } }) {
			assertEquals(ConversionTest.RED, image.getRGB(xy[0], xy[1]));
		}
		assertEquals(ConversionTest.WHITE, image.getRGB(3, 3));
		assertEquals(ConversionTest.WHITE, image.getRGB(46, 36));
	}

	/**
	 * The free space is 90 x 70: position 0 sits at the margins (5, 7), 4 centres at (45, 35), 5
	 * at the right margin 90 - 5 = 85 on the centred row 35, and 8 at (85, 63). The four pixel
	 * checks prove the mark covers exactly 10 x 10 from there.
	 */
	@Test
	public void watermarkPositionsKeepTheirMargins() {
		BufferedImage mark = ConversionTest.fill(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), Color.RED);
		// position, then the watermark's expected top-left corner in a 100 x 80 image, margins 5 x 7
		for (int[] expected : new int[][] { { 0, 5, 7 }, { 4, 45, 35 }, { 8, 85, 63 }, { 5, 85, 35 } }) {
			BufferedImage image = ConversionTest.fill(new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB), Color.WHITE);
			ImageEditor.addWatermark(image, mark, expected[0], new Dimension(5, 7));
			int x = expected[1];
			int y = expected[2];
			assertEquals(ConversionTest.RED, image.getRGB(x, y));
			assertEquals(ConversionTest.RED, image.getRGB(x + 9, y + 9));
			assertEquals(ConversionTest.WHITE, image.getRGB(x - 1, y));
			assertEquals(ConversionTest.WHITE, image.getRGB(x + 10, y + 10));
		}
	}

	/**
	 * plain.jpg has no EXIF data and reads as 1. On a 4 x 2 image with a red top-left pixel, 6
	 * gives 2 x 4 with it at (1, 0), 3 keeps 4 x 2 with it at (3, 1), and 8 gives 2 x 4 with it at
	 * (0, 3); orientation 1 returns the very same object.
	 */
	@Test
	public void rotationFollowsTheExifOrientation() throws Exception {
		File plain = ConversionTest.image(this.folder.newFile("plain.jpg"), 8, 8, Color.RED);
		assertEquals(1, ImageEditor.getOrientation(plain));
		assertEquals(8, ImageEditor.getOrientation(ConversionTest.orient(plain, 8)));

		BufferedImage image = ConversionTest.fill(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), Color.WHITE);
		image.setRGB(0, 0, ConversionTest.RED);
		// orientation, then where the top-left pixel lands
		for (int[] expected : new int[][] { { 6, 1, 0 }, { 3, 3, 1 }, { 8, 0, 3 } }) {
			BufferedImage rotated = ImageEditor.rotate(image, expected[0]);
			ConversionTest.assertSize(rotated, expected[0] == 3 ? 4 : 2, expected[0] == 3 ? 2 : 4);
			assertEquals(ConversionTest.RED, rotated.getRGB(expected[1], expected[2]));
		}
		assertEquals(image, ImageEditor.rotate(image, 1));
	}

	/**
	 * Random noise from a fixed seed barely compresses, so the JPEG size follows the quality; the
	 * ARGB image also goes through the white flattening before JPEG encoding, and the PNG bytes
	 * must be recognized as png.
	 */
	@Test
	public void imagesKeepTheirFormatAndJpegTheQuality() throws Exception {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		new Random(1).ints(64 * 64).forEach(i -> image.setRGB(Math.abs(i % 64), Math.abs(i / 64 % 64), i));
		assertTrue(ImageEditor.write(image, "jpg", 10).length < ImageEditor.write(image, "jpg", 95).length / 2);
		assertEquals("png", ImageIO.getImageReaders(ImageIO.createImageInputStream(
				new java.io.ByteArrayInputStream(ImageEditor.write(image, "png", 10)))).next().getFormatName());
	}

	/**
	 * The 200 x 100 main image stays untouched; the thumbnail scales by 0.25 to 50 x 25, drawn
	 * from y 12 on a blue 50 x 50 canvas, and the 2-pixel white border covers (0, 0).
	 */
	@Test
	public void thumbnailsUseTheirOwnSettings() throws Exception {
		File source = this.folder.newFolder("source");
		ConversionTest.image(new File(source, "x.png"), 200, 100, Color.RED);
		File out = new File(this.folder.getRoot(), "out");
		ConversionParameters p = ConversionTest.parameters(source, out);
		p.setThumbnail(true);
		p.setThumbnailDimension(new Dimension(50, 50));
		p.setThumbnailCrop(false);
		p.setThumbnailFillColor(Color.BLUE);
		p.setThumbnailBorder(true);
		p.setThumbnailBorderThickness(2);
		p.setThumbnailBorderColor(Color.WHITE);
		ConversionTest.run(p);
		BufferedImage main = ConversionTest.assertSize(new File(out, "x.png"), 200, 100);
		assertEquals(ConversionTest.RED, main.getRGB(0, 0));
		BufferedImage thumbnail = ConversionTest.assertSize(new File(out, "x_thumb.png"), 50, 50);
		assertEquals(ConversionTest.WHITE, thumbnail.getRGB(0, 0));
		assertEquals(ConversionTest.BLUE, thumbnail.getRGB(25, 5));
		assertEquals(ConversionTest.RED, thumbnail.getRGB(25, 25));
	}

	/**
	 * A depth-1 walk misses sub/b.png and notes.txt is skipped, so out holds a.png alone, without
	 * even a sub folder.
	 */
	@Test
	public void subfoldersAndOtherFilesCanBeLeftOut() throws Exception {
		File source = this.folder.newFolder("source");
		ConversionTest.image(new File(source, "a.png"), 10, 10, Color.RED);
		ConversionTest.image(new File(source, "sub/b.png"), 10, 10, Color.RED);
		Files.write(new File(source, "notes.txt").toPath(), "hello".getBytes());
		File out = new File(this.folder.getRoot(), "out");
		ConversionParameters p = ConversionTest.parameters(source, out);
		p.setProcessSubdirectories(false);
		p.setCopyOtherFiles(false);
		ConversionTest.run(p);
		assertArrayEquals(new String[] { "a.png" }, out.list());
	}

	/**
	 * Twenty-five large noise JPEGs keep the run busy long enough for the Cancel click to land
	 * before the last file. In zip mode getWarnings looks only at the zip, which does not exist
	 * yet, so the plain confirmation appears. The try block of run closes the zip even when
	 * cancelled, so it can be read and holds fewer than 25 entries.
	 */
	@Test
	public void cancelStopsTheRunAndClosesTheZip() throws Exception {
		File source = this.folder.newFolder("source");
		BufferedImage noise = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
		new Random(2).ints(1600 * 1200).forEach(i -> noise.setRGB(Math.abs(i % 1600), Math.abs(i / 1600 % 1200), i));
		byte[] jpeg = ImageEditor.write(noise, "jpg", 90);
		for (int i = 0; i < 25; i++) {
			Files.write(new File(source, "img" + (100 + i) + ".jpg").toPath(), jpeg);
		}
		File zip = new File(this.folder.getRoot(), "out.zip");
		ConversionParameters p = ConversionTest.parameters(source, source);
		p.setZip(true);
		p.setZipFile(zip);

		MainW window = Swing.start(this.folder.newFolder("home"));
		SwingUtilities.invokeAndWait(() -> window.setParameters(p));
		Swing.click(window, "Convert");
		Swing.answer(Swing.dialog("Are you sure?"), "OK");
		Swing.click(Swing.dialog("Working..."), "Cancel");
		Swing.answer(Swing.dialog("Message"), "OK");
		assertTrue(ConversionTest.entries(zip).size() < 25);
	}

	/**
	 * Starts a conversion from the window and answers its dialogs; a run with errors shows them.
	 */
	private void convert(MainW window, ConversionParameters p, boolean errors) throws Exception {
		SwingUtilities.invokeAndWait(() -> window.setParameters(p));
		Swing.click(window, "Convert");
		Swing.answer(Swing.dialog("Are you sure?"), "OK");
		if (errors) {
			JDialog error = Swing.dialog("Error!");
			assertTrue(Swing.message(error).contains("broken.jpg: not a readable image"));
			Swing.answer(error, "OK");
		}
		Swing.answer(Swing.dialog("Message"), "OK");
	}

	/**
	 * Calls run on the test thread, which Converter.run needs because each progress report waits
	 * on the Swing thread; check must pass first, as it loads any watermarks.
	 */
	private static void run(ConversionParameters p) {
		Converter converter = new Converter(p);
		assertNull(converter.check());
		converter.run(new ProgressDialog(null));
		assertNull(converter.getErrors());
	}

	private static ConversionParameters parameters(File source, File destination) {
		ConversionParameters p = new ConversionParameters();
		p.setSrcDir(source);
		p.setDestDir(destination);
		return p;
	}

	/**
	 * A sorted set lets the names be compared whatever the zip's entry order.
	 */
	private static Set<String> entries(File zip) throws IOException {
		try (ZipFile file = new ZipFile(zip)) {
			Set<String> names = new TreeSet<>();
			file.stream().forEach(e -> names.add(e.getName()));
			return names;
		}
	}

	private static BufferedImage fill(BufferedImage image, Color color) {
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		return image;
	}

	/**
	 * Writes an image of one color, in the format of the file's suffix.
	 */
	private static File image(File file, int width, int height, Color color) throws IOException {
		// Creates missing parent folders such as source/sub.
		file.getParentFile().mkdirs();
		// The suffix serves as the ImageIO format name, so jpg and png both work.
		String suffix = file.getName().substring(file.getName().lastIndexOf('.') + 1);
		ImageIO.write(ConversionTest.fill(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), color), suffix,
				file);
		return file;
	}

	/**
	 * Adds an EXIF segment with that orientation after the start of a JPEG file.
	 */
	private static File orient(File jpeg, int orientation) throws IOException {
		byte[] data = Files.readAllBytes(jpeg.toPath());
		// The buffer grows by the 36 bytes inserted: the file's first two bytes stay in front, and
		// the new segment follows them.
		ByteBuffer exif = ByteBuffer.allocate(data.length + 36).put(data, 0, 2).putShort((short) 0xFFE1)
				.putShort((short) 34).put("Exif\0\0MM".getBytes()).putShort((short) 42).putInt(8).putShort((short) 1)
				.putShort((short) 0x0112).putShort((short) 3).putInt(1).putShort((short) orientation).putShort((short) 0)
				.putInt(0);
		// The rest of the file, from byte 2 on, fills the buffer after the segment.
		Files.write(jpeg.toPath(), exif.put(data, 2, data.length - 2).array());
		return jpeg;
	}

	private static BufferedImage assertSize(File file, int width, int height) throws IOException {
		return ConversionTest.assertSize(ImageIO.read(file), width, height);
	}

	private static BufferedImage assertSize(BufferedImage image, int width, int height) {
		// Comparing "WxH" strings reports both dimensions in one failure message.
		assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
		return image;
	}
}
