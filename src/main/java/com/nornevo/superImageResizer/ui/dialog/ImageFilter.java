/*
 * Accepts folders and files whose last suffix, lower-cased, is one ImageIO can read; Converter
 * uses it to tell images from files to copy.
 */
package com.nornevo.superImageResizer.ui.dialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the image files that ImageIO can read.
 */
public class ImageFilter extends FileFilter {
	private final List<String> suffixes = Arrays.asList(ImageIO.getReaderFileSuffixes());

	public boolean accept(File f) {
		String name = f.getName();
		// A name without a dot is never an image.
		return f.isDirectory()
				|| name.contains(".") && this.suffixes.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
	}

	public String getDescription() {
		return "Images";
	}
}
