package com.nornevo.superImageResizer;

import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the program's images from the classpath. Both images are blank placeholders.
 */
public class Tools {

	/**
	 * Returns the window icon.
	 */
	public static Image getIcon() {
		return Tools.load("/icon.png");
	}

	/**
	 * Returns the logo shown by the About dialog.
	 */
	public static Icon getLogo() {
		return new ImageIcon(Tools.load("/logo.png"));
	}

	private static Image load(String name) {
		try {
			// Any read failure becomes unchecked, so the icons need no handling where they are
			// used.
			return ImageIO.read(Tools.class.getResource(name));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + name, e);
		}
	}
}
