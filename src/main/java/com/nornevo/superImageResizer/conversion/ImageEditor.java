package com.nornevo.superImageResizer.conversion;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * The image operations of a conversion: rotation, resizing, border, watermark and encoding.
 */
public class ImageEditor {

	/**
	 * Returns a copy of the image that can be drawn on, with an alpha channel only if it had one.
	 */
	public static BufferedImage copy(BufferedImage image) {
		// Drawing into a new TYPE_INT_RGB or TYPE_INT_ARGB image turns any source type into one
		// that border and watermark can draw on.
		return ImageEditor.draw(image, image.getWidth(), image.getHeight(), new AffineTransform());
	}

	/**
	 * Reads the EXIF orientation of a file, 1 (upright) when it has none.
	 */
	public static int getOrientation(File file) {
		try {
			Directory exif = ImageMetadataReader.readMetadata(file).getFirstDirectoryOfType(ExifIFD0Directory.class);
			if (exif != null && exif.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
				return exif.getInt(ExifIFD0Directory.TAG_ORIENTATION);
			}
		} catch (ImageProcessingException | IOException | MetadataException e) {
			// No readable metadata: the image is taken as upright.
		}
		return 1;
	}

	/**
	 * Turns the image upright from its EXIF orientation: 3 is turned 180 degrees, 6 90 degrees
	 * clockwise and 8 90 degrees anticlockwise; any other orientation is left as it is.
	 */
	public static BufferedImage rotate(BufferedImage image, int orientation) {
		// EXIF orientations 6, 3 and 8 map to 1, 2 and 3 clockwise quarter turns.
		int quarters = orientation == 6 ? 1 : orientation == 3 ? 2 : orientation == 8 ? 3 : 0;
		if (quarters == 0) {
			return image;
		}
		int width = quarters == 2 ? image.getWidth() : image.getHeight();
		int height = quarters == 2 ? image.getHeight() : image.getWidth();
		// The translation brings the rotated image back into the canvas: a 4 x 2 image under
		// orientation 6 becomes 2 x 4, its top-left pixel landing at (1, 0).
		AffineTransform t = AffineTransform.getTranslateInstance(quarters == 3 ? 0 : width, quarters == 1 ? 0 : height);
		t.quadrantRotate(quarters);
		return ImageEditor.draw(image, width, height, t);
	}

	/**
	 * Resizes the image to the size. Without keeping the aspect ratio it is stretched to exactly
	 * that size; with it, it is scaled to fit inside the size, and the canvas is either the scaled
	 * image (crop) or the whole size filled with the fill color, the image centred.
	 */
	public static BufferedImage resize(BufferedImage image, Dimension size, boolean keepAspectRatio, boolean crop,
			Color fill) {
		int width = size.width;
		int height = size.height;
		if (keepAspectRatio) {
			// Example: 400 x 200 into 100 x 100 gives a scale of 0.25, so 100 x 50.
			double scale = Math.min((double) size.width / image.getWidth(), (double) size.height / image.getHeight());
			// At least 1 pixel, so a very thin image still gives a valid size.
			width = Math.max(1, (int) Math.round(image.getWidth() * scale));
			height = Math.max(1, (int) Math.round(image.getHeight() * scale));
		}
		// Halving first keeps large reductions smooth.
		while (image.getWidth() >= 2 * width && image.getHeight() >= 2 * height) {
			// Both sides must allow halving: 400 x 200 to 100 x 50 is halved to 200 x 100, then
			// 100 x 50, and the final scale keeps that size. Enlargements skip the loop.
			image = ImageEditor.scale(image, image.getWidth() / 2, image.getHeight() / 2);
		}
		BufferedImage scaled = ImageEditor.scale(image, width, height);
		if (!keepAspectRatio || crop) {
			return scaled;
		}
		BufferedImage canvas = new BufferedImage(size.width, size.height, scaled.getType());
		Graphics2D g = canvas.createGraphics();
		g.setColor(fill);
		g.fillRect(0, 0, size.width, size.height);
		// Centred with integer division: 100 x 50 in 100 x 100 starts at row 25, and an odd
		// leftover pixel goes to the right or bottom.
		g.drawImage(scaled, (size.width - width) / 2, (size.height - height) / 2, null);
		g.dispose();
		return canvas;
	}

	/**
	 * Paints a border of the thickness over the edges of the image.
	 */
	public static void addBorder(BufferedImage image, int thickness, Color color) {
		int width = image.getWidth();
		int height = image.getHeight();
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		// Drawn in place; the size does not change, and a thickness over half the width or height
		// fills the image.
		g.fillRect(0, 0, width, thickness);
		g.fillRect(0, height - thickness, width, thickness);
		g.fillRect(0, 0, thickness, height);
		g.fillRect(width - thickness, 0, thickness, height);
		g.dispose();
	}

	/**
	 * Draws the watermark at a position from 0 (top left) to 8 (bottom right), row by row, kept
	 * away from the edges it sits against by the horizontal and vertical margins.
	 */
	public static void addWatermark(BufferedImage image, BufferedImage watermark, int position, Dimension margins) {
		Graphics2D g = image.createGraphics();
		// position % 3 is the column and position / 3 the row; in a 100 x 80 image with a 10 x 10
		// mark and margins 5 x 7, position 4 lands at (45, 35) and 8 at (85, 63).
		g.drawImage(watermark,
				ImageEditor.offset(position % 3, image.getWidth() - watermark.getWidth(), margins.width),
				ImageEditor.offset(position / 3, image.getHeight() - watermark.getHeight(), margins.height), null);
		g.dispose();
	}

	/**
	 * Encodes the image in the format of the file suffix; JPEG images at the quality, from 0 to
	 * 100.
	 */
	public static byte[] write(BufferedImage image, String suffix, int quality) throws IOException {
		Iterator<ImageWriter> writers = ImageIO.getImageWritersBySuffix(suffix);
		if (!writers.hasNext()) {
			throw new IOException("no writer for ." + suffix + " images");
		}
		ImageWriter writer = writers.next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		// Only the JPEG writer gets a quality; other formats use their default parameters.
		if (Arrays.asList(writer.getOriginatingProvider().getFormatNames()).contains("jpeg")) {
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality / 100f);
			if (image.getColorModel().hasAlpha()) {
				// JPEG output is written without alpha: transparent parts are flattened onto
				// white.
				BufferedImage opaque = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics2D g = opaque.createGraphics();
				g.drawImage(image, 0, 0, Color.WHITE, null);
				g.dispose();
				image = opaque;
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream is closed before the bytes are read, so everything the writer buffered
		// reaches them.
		try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
		} finally {
			// Frees the writer even when writing fails.
			writer.dispose();
		}
		return bytes.toByteArray();
	}

	private static int offset(int cell, int space, int margin) {
		return cell == 0 ? margin : cell == 1 ? space / 2 : space - margin;
	}

	/**
	 * Returns the image scaled to exactly that size.
	 */
	public static BufferedImage scale(BufferedImage image, int width, int height) {
		// Ignores the aspect ratio; the caller picks the size.
		return ImageEditor.draw(image, width, height,
				AffineTransform.getScaleInstance((double) width / image.getWidth(), (double) height / image.getHeight()));
	}

	private static BufferedImage draw(BufferedImage image, int width, int height, AffineTransform t) {
		BufferedImage result = new BufferedImage(width, height,
				image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();
		// Bilinear interpolation smooths scaling and rotation; the result has alpha only if the
		// source had.
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, t, null);
		g.dispose();
		return result;
	}
}
