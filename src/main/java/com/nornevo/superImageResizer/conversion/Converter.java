package com.nornevo.superImageResizer.conversion;

import com.nornevo.superImageResizer.ui.dialog.ImageFilter;
import com.nornevo.superImageResizer.ui.dialog.ProgressDialog;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * Converts the files of a source folder into a destination folder or a zip file, as the
 * parameters say.
 */
public class Converter {
	private final ConversionParameters parameters;
	private final ImageFilter images = new ImageFilter();
	/**
	 * Loaded by check; left null, the watermark is skipped without notice.
	 */
	private BufferedImage watermark;
	private BufferedImage thumbnailWatermark;
	/**
	 * Set from the Swing thread by cancel and read by the worker thread between files.
	 */
	private volatile boolean cancelled;
	private final List<String> errors = new ArrayList<>();

	public Converter(ConversionParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * Returns why the conversion cannot start, or null when it can; reads the watermark images.
	 */
	public String check() {
		ConversionParameters p = this.parameters;
		if (!p.getSrcDir().isDirectory()) {
			return "The source must be an existing folder.";
		}
		if ((p.isResize() && Converter.isEmpty(p.getDimension()))
				|| (p.isThumbnail() && Converter.isEmpty(p.getThumbnailDimension()))) {
			return "The width and the height must be greater than 0.";
		}
		// Read only when enabled, so the file of a disabled watermark never blocks a run.
		this.watermark = p.isWatermark() ? Converter.read(p.getWatermarkFile()) : null;
		this.thumbnailWatermark = p.isThumbnail() && p.isThumbnailWatermark()
				? Converter.read(p.getThumbnailWatermarkFile()) : null;
		if ((p.isWatermark() && this.watermark == null)
				|| (p.isThumbnail() && p.isThumbnailWatermark() && this.thumbnailWatermark == null)) {
			return "The watermark must be a readable image file.";
		}
		return null;
	}

	/**
	 * Returns the warning to confirm before the conversion starts, or null when there is none: output
	 * into the source folder or over an existing zip file (only one of the two can apply).
	 */
	public String getWarnings() {
		ConversionParameters p = this.parameters;
		if (p.isZip()) {
			return p.getZipFile().exists()
					? "The zip file \"" + p.getZipFile().getPath() + "\" already exists and will be replaced." : null;
		}
		// Both paths are made absolute and normalized, so a destination such as source/../source
		// still matches.
		return Converter.path(p.getDestDir()).equals(Converter.path(p.getSrcDir()))
				? "The destination folder is the source folder: the original images will be replaced." : null;
	}

	/**
	 * Stops the conversion after the file in hand.
	 */
	public void cancel() {
		this.cancelled = true;
	}

	/**
	 * Converts every file, reporting the progress and the errors to the dialog on the Swing thread.
	 * Must run after check, outside the Swing thread.
	 */
	public void run(ProgressDialog dialog) {
		ConversionParameters p = this.parameters;
		Path source = p.getSrcDir().toPath();
		// Depth 1 reaches only the files directly in the source; the source folder itself is
		// walked too but dropped as not a regular file. A null zip resource is allowed and is not
		// closed.
		try (Stream<Path> walk = Files.walk(source, p.isProcessSubdirectories() ? Integer.MAX_VALUE : 1);
				ZipOutputStream zip = p.isZip() ? new ZipOutputStream(new FileOutputStream(p.getZipFile())) : null) {
			// Sorted so files are numbered and written in the same order on every run.
			List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			Converter.report(() -> dialog.treeCreated(files.size()));
			// Cancelling stops between files; the file in hand is finished and the zip is still
			// closed.
			for (int i = 0; i < files.size() && !this.cancelled; i++) {
				int number = i + 1;
				// Zip entry names need '/' separators, whatever the platform.
				String name = source.relativize(files.get(i)).toString().replace(File.separatorChar, '/');
				Converter.report(() -> dialog.processing(number));
				try {
					this.convert(files.get(i), name, zip);
				} catch (IOException | RuntimeException e) {
					this.error(dialog, name + ": " + e.getMessage());
				}
			}
		} catch (IOException | RuntimeException e) {
			this.error(dialog, e.toString());
		}
	}

	/**
	 * Returns the errors of the run, one a line, or null when there were none.
	 */
	public String getErrors() {
		return this.errors.isEmpty() ? null : String.join("\n", this.errors);
	}

	private void error(ProgressDialog dialog, String message) {
		this.errors.add(message);
		Converter.report(() -> dialog.error(message));
	}

	/**
	 * Writes one file: an image converted, with its thumbnail, or any other file copied.
	 */
	private void convert(Path file, String name, ZipOutputStream zip) throws IOException {
		ConversionParameters p = this.parameters;
		if (!this.images.accept(file.toFile())) {
			if (p.isCopyOtherFiles()) {
				this.store(name, Files.readAllBytes(file), zip);
			}
			return;
		}
		// ImageFilter accepts only names with a dot, so the suffix is the text after the last one.
		String suffix = name.substring(name.lastIndexOf('.') + 1);
		BufferedImage image = ImageIO.read(file.toFile());
		if (image == null) {
			throw new IOException("not a readable image");
		}
		// Read once, when either the main image or the thumbnail rotates; 1 means upright.
		int orientation = p.isRotate() || (p.isThumbnail() && p.isThumbnailRotate())
				? ImageEditor.getOrientation(file.toFile()) : 1;
		this.store(name, ImageEditor.write(this.transform(image, orientation, false), suffix, p.getQuality()), zip);
		if (p.isThumbnail()) {
			// sub/b.png gives sub/b_thumb.png.
			String thumbnail = name.substring(0, name.length() - suffix.length() - 1) + "_thumb." + suffix;
			// Both transforms start from the same unmodified image, as each works on its own copy.
			this.store(thumbnail, ImageEditor.write(this.transform(image, orientation, true), suffix,
					p.getThumbnailQuality()), zip);
		}
	}

	/**
	 * Applies the main image's settings, or the thumbnail's, to a copy of the image.
	 */
	private BufferedImage transform(BufferedImage image, int orientation, boolean thumbnail) {
		ConversionParameters p = this.parameters;
		// Border and watermark draw in place, so the caller's image must not be touched.
		image = ImageEditor.copy(image);
		// Rotating before resizing makes the target size apply to the upright image.
		if (thumbnail ? p.isThumbnailRotate() : p.isRotate()) {
			image = ImageEditor.rotate(image, orientation);
		}
		if (thumbnail) {
			image = ImageEditor.resize(image, p.getThumbnailDimension(), p.isThumbnailKeepAspectRatio(),
					p.isThumbnailCrop(), p.getThumbnailFillColor());
		} else if (p.isResize()) {
			image = ImageEditor.resize(image, p.getDimension(), p.isKeepAspectRatio(), p.isCrop(), p.getFillColor());
		}
		// After resizing, so the thickness is in output pixels; the watermark comes last and lies
		// over the border.
		if (thumbnail ? p.isThumbnailBorder() : p.isBorder()) {
			ImageEditor.addBorder(image, thumbnail ? p.getThumbnailBorderThickness() : p.getBorderThickness(),
					thumbnail ? p.getThumbnailBorderColor() : p.getBorderColor());
		}
		BufferedImage mark = thumbnail ? this.thumbnailWatermark : this.watermark;
		if (mark != null) {
			ImageEditor.addWatermark(image, mark,
					thumbnail ? p.getThumbnailWatermarkPosition() : p.getWatermarkPosition(),
					thumbnail ? p.getThumbnailWatermarkMargins() : p.getWatermarkMargins());
		}
		return image;
	}

	/**
	 * Writes the data under its relative name, into the zip file or the destination folder.
	 */
	private void store(String name, byte[] data, ZipOutputStream zip) throws IOException {
		if (zip != null) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(data);
			zip.closeEntry();
		} else {
			Path target = this.parameters.getDestDir().toPath().resolve(name);
			// Subfolders of the source are created in the destination; existing files are
			// replaced.
			Files.createDirectories(target.getParent());
			Files.write(target, data);
		}
	}

	private static void report(Runnable update) {
		try {
			// Waits for the dialog update; invokeAndWait cannot be called on the Swing thread
			// itself.
			SwingUtilities.invokeAndWait(update);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean isEmpty(Dimension size) {
		return size.width < 1 || size.height < 1;
	}

	private static BufferedImage read(File file) {
		try {
			// Also null when ImageIO knows no reader for the file's format.
			return file != null && file.isFile() ? ImageIO.read(file) : null;
		} catch (IOException e) {
			return null;
		}
	}

	private static Path path(File file) {
		return file.toPath().toAbsolutePath().normalize();
	}
}
