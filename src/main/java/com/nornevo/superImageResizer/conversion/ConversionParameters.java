/*
 * Holds every setting of a conversion in one serializable bean. SuperImageResizer saves the whole
 * object with Java serialization into the configuration file and reads it back at start. It falls
 * back to a new instance with these defaults when that file is missing or cannot be read. The main
 * window fills and reads it through setParameters and getParameters, and Converter reads it
 * through the getters; the thumbnail fields mirror the main image's and are used only while
 * thumbnail is on.
 */
package com.nornevo.superImageResizer.conversion;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.Serializable;

/**
 * Every setting of a conversion, as shown in the main window. The defaults are those of a first
 * start; the watermark files stay null until one is chosen.
 */
public class ConversionParameters implements Serializable {
	/**
	 * A saved configuration is read back only while this value and the serialized fields stay
	 * compatible; otherwise loadConfig catches the failure and the user gets these defaults again.
	 */
	private static final long serialVersionUID = 5307221880446380431L;

	private File srcDir = new File(System.getProperty("user.home"));
	private File destDir = new File(System.getProperty("user.home"), "resized");
	/**
	 * Used instead of destDir when zip is on: every output becomes an entry of this one file, and
	 * its existence is the only warning checked.
	 */
	private File zipFile = new File(System.getProperty("user.home"), "resized.zip");
	private boolean zip = false;
	/**
	 * When true the source folder is walked to any depth; when false only the files directly
	 * inside it are converted.
	 */
	private boolean processSubdirectories = true;
	/**
	 * Files whose suffix ImageIO cannot read are copied byte for byte when true and skipped when
	 * false.
	 */
	private boolean copyOtherFiles = true;
	private boolean thumbnail = false;
	/**
	 * Only the main image depends on this flag; a thumbnail, when on, is always resized to
	 * thumbnailDimension.
	 */
	private boolean resize = false;
	/**
	 * Checked for a width and a height of at least 1 only while resize is on.
	 */
	private Dimension dimension = new Dimension(800, 600);
	private boolean keepAspectRatio = true;
	/**
	 * Matters only with keepAspectRatio: true keeps the scaled image's own size, false pads it to
	 * the full dimension with fillColor. For a 400 x 200 image into 100 x 100, crop gives 100 x
	 * 50, no crop gives 100 x 100 with the image drawn from y 25.
	 */
	private boolean crop = true;
	private Color fillColor = Color.WHITE;
	/**
	 * From 0 to 100, divided by 100 for the JPEG writer; other formats ignore it.
	 */
	private int quality = 80;
	/**
	 * Turns images upright from their EXIF orientation 3, 6 or 8; any other orientation leaves the
	 * image as read.
	 */
	private boolean rotate = true;
	private boolean border = false;
	/**
	 * Painted inside the image's edges, so the image keeps its size.
	 */
	private int borderThickness = 1;
	private Color borderColor = Color.BLACK;
	private boolean watermark = false;
	/**
	 * Read as an image by Converter.check while watermark is on; a null or unreadable file stops
	 * the conversion with an error.
	 */
	private File watermarkFile;
	/**
	 * Cells 0 to 8 row by row: position % 3 is the column and position / 3 the row. With 8, a 10 x
	 * 10 mark in a 100 x 80 image with margins 5 x 7 lands at x 85, y 63.
	 */
	private int watermarkPosition = 8;
	/**
	 * Width is the horizontal margin and height the vertical one; a centred column or row ignores
	 * it.
	 */
	private Dimension watermarkMargins = new Dimension(10, 10);
	/**
	 * Also checked for at least 1 x 1 while thumbnail is on. A 400 x 200 image scales by min(0.4,
	 * 0.6) = 0.4 to 160 x 80 with this default.
	 */
	private Dimension thumbnailDimension = new Dimension(160, 120);
	private boolean thumbnailKeepAspectRatio = true;
	private boolean thumbnailCrop = true;
	private Color thumbnailFillColor = Color.WHITE;
	private int thumbnailQuality = 80;
	private boolean thumbnailRotate = true;
	private boolean thumbnailBorder = false;
	private int thumbnailBorderThickness = 1;
	private Color thumbnailBorderColor = Color.BLACK;
	private boolean thumbnailWatermark = false;
	private File thumbnailWatermarkFile;
	private int thumbnailWatermarkPosition = 8;
	private Dimension thumbnailWatermarkMargins = new Dimension(5, 5);

	public File getSrcDir() {
		return this.srcDir;
	}

	public void setSrcDir(File srcDir) {
		this.srcDir = srcDir;
	}

	public File getDestDir() {
		return this.destDir;
	}

	public void setDestDir(File destDir) {
		this.destDir = destDir;
	}

	public File getZipFile() {
		return this.zipFile;
	}

	public void setZipFile(File zipFile) {
		this.zipFile = zipFile;
	}

	public boolean isZip() {
		return this.zip;
	}

	public void setZip(boolean zip) {
		this.zip = zip;
	}

	public boolean isProcessSubdirectories() {
		return this.processSubdirectories;
	}

	public void setProcessSubdirectories(boolean processSubdirectories) {
		this.processSubdirectories = processSubdirectories;
	}

	public boolean isCopyOtherFiles() {
		return this.copyOtherFiles;
	}

	public void setCopyOtherFiles(boolean copyOtherFiles) {
		this.copyOtherFiles = copyOtherFiles;
	}

	public boolean isThumbnail() {
		return this.thumbnail;
	}

	public void setThumbnail(boolean thumbnail) {
		this.thumbnail = thumbnail;
	}

	public boolean isResize() {
		return this.resize;
	}

	public void setResize(boolean resize) {
		this.resize = resize;
	}

	public Dimension getDimension() {
		return this.dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public boolean isKeepAspectRatio() {
		return this.keepAspectRatio;
	}

	public void setKeepAspectRatio(boolean keepAspectRatio) {
		this.keepAspectRatio = keepAspectRatio;
	}

	public boolean isCrop() {
		return this.crop;
	}

	public void setCrop(boolean crop) {
		this.crop = crop;
	}

	public Color getFillColor() {
		return this.fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public int getQuality() {
		return this.quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public boolean isRotate() {
		return this.rotate;
	}

	public void setRotate(boolean rotate) {
		this.rotate = rotate;
	}

	public boolean isBorder() {
		return this.border;
	}

	public void setBorder(boolean border) {
		this.border = border;
	}

	public int getBorderThickness() {
		return this.borderThickness;
	}

	public void setBorderThickness(int borderThickness) {
		this.borderThickness = borderThickness;
	}

	public Color getBorderColor() {
		return this.borderColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public boolean isWatermark() {
		return this.watermark;
	}

	public void setWatermark(boolean watermark) {
		this.watermark = watermark;
	}

	public File getWatermarkFile() {
		return this.watermarkFile;
	}

	public void setWatermarkFile(File watermarkFile) {
		this.watermarkFile = watermarkFile;
	}

	public int getWatermarkPosition() {
		return this.watermarkPosition;
	}

	public void setWatermarkPosition(int watermarkPosition) {
		this.watermarkPosition = watermarkPosition;
	}

	public Dimension getWatermarkMargins() {
		return this.watermarkMargins;
	}

	public void setWatermarkMargins(Dimension watermarkMargins) {
		this.watermarkMargins = watermarkMargins;
	}

	public Dimension getThumbnailDimension() {
		return this.thumbnailDimension;
	}

	public void setThumbnailDimension(Dimension thumbnailDimension) {
		this.thumbnailDimension = thumbnailDimension;
	}

	public boolean isThumbnailKeepAspectRatio() {
		return this.thumbnailKeepAspectRatio;
	}

	public void setThumbnailKeepAspectRatio(boolean thumbnailKeepAspectRatio) {
		this.thumbnailKeepAspectRatio = thumbnailKeepAspectRatio;
	}

	public boolean isThumbnailCrop() {
		return this.thumbnailCrop;
	}

	public void setThumbnailCrop(boolean thumbnailCrop) {
		this.thumbnailCrop = thumbnailCrop;
	}

	public Color getThumbnailFillColor() {
		return this.thumbnailFillColor;
	}

	public void setThumbnailFillColor(Color thumbnailFillColor) {
		this.thumbnailFillColor = thumbnailFillColor;
	}

	public int getThumbnailQuality() {
		return this.thumbnailQuality;
	}

	public void setThumbnailQuality(int thumbnailQuality) {
		this.thumbnailQuality = thumbnailQuality;
	}

	public boolean isThumbnailRotate() {
		return this.thumbnailRotate;
	}

	public void setThumbnailRotate(boolean thumbnailRotate) {
		this.thumbnailRotate = thumbnailRotate;
	}

	public boolean isThumbnailBorder() {
		return this.thumbnailBorder;
	}

	public void setThumbnailBorder(boolean thumbnailBorder) {
		this.thumbnailBorder = thumbnailBorder;
	}

	public int getThumbnailBorderThickness() {
		return this.thumbnailBorderThickness;
	}

	public void setThumbnailBorderThickness(int thumbnailBorderThickness) {
		this.thumbnailBorderThickness = thumbnailBorderThickness;
	}

	public Color getThumbnailBorderColor() {
		return this.thumbnailBorderColor;
	}

	public void setThumbnailBorderColor(Color thumbnailBorderColor) {
		this.thumbnailBorderColor = thumbnailBorderColor;
	}

	public boolean isThumbnailWatermark() {
		return this.thumbnailWatermark;
	}

	public void setThumbnailWatermark(boolean thumbnailWatermark) {
		this.thumbnailWatermark = thumbnailWatermark;
	}

	public File getThumbnailWatermarkFile() {
		return this.thumbnailWatermarkFile;
	}

	public void setThumbnailWatermarkFile(File thumbnailWatermarkFile) {
		this.thumbnailWatermarkFile = thumbnailWatermarkFile;
	}

	public int getThumbnailWatermarkPosition() {
		return this.thumbnailWatermarkPosition;
	}

	public void setThumbnailWatermarkPosition(int thumbnailWatermarkPosition) {
		this.thumbnailWatermarkPosition = thumbnailWatermarkPosition;
	}

	public Dimension getThumbnailWatermarkMargins() {
		return this.thumbnailWatermarkMargins;
	}

	public void setThumbnailWatermarkMargins(Dimension thumbnailWatermarkMargins) {
		this.thumbnailWatermarkMargins = thumbnailWatermarkMargins;
	}
}
