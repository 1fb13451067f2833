/*
 * Listens to a file chooser's selection and paints the chosen image scaled to fit 100 pixels,
 * centred in this component.
 */
package com.nornevo.superImageResizer.ui.dialog;

import com.nornevo.superImageResizer.conversion.ImageEditor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * File chooser accessory showing a small preview of the selected image.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {
	private static final long serialVersionUID = -3546718925437211593L;
	private static final int SIZE = 100;

	private BufferedImage thumbnail;

	public ImagePreview(JFileChooser chooser) {
		this.setPreferredSize(new Dimension(ImagePreview.SIZE + 10, ImagePreview.SIZE + 10));
		// Registered only for selection changes, so each new choice reloads the preview.
		chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
	}

	/**
	 * Loads the newly selected file; anything that is not a readable image shows nothing.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// Cleared first, so a failed load leaves no stale preview behind.
		this.thumbnail = null;
		File file = (File) e.getNewValue();
		try {
			BufferedImage image = file == null || !file.isFile() ? null : ImageIO.read(file);
			if (image != null) {
				// Never enlarges: a 400 x 200 image scales by 0.25 to 100 x 50, while a 50 x 30
				// one keeps its size; each side stays at least 1 pixel.
				double scale = Math.min(1, (double) ImagePreview.SIZE / Math.max(image.getWidth(), image.getHeight()));
				this.thumbnail = ImageEditor.scale(image, Math.max(1, (int) (image.getWidth() * scale)),
						Math.max(1, (int) (image.getHeight() * scale)));
			}
		} catch (IOException ex) {
			// Not an image: no preview.
		}
		this.repaint();
	}

	protected void paintComponent(Graphics g) {
		if (this.thumbnail != null) {
			// Centres the preview; the preferred 110 x 110 size leaves at least 5 pixels around a
			// 100-pixel side.
			g.drawImage(this.thumbnail, (this.getWidth() - this.thumbnail.getWidth()) / 2,
					(this.getHeight() - this.thumbnail.getHeight()) / 2, null);
		}
	}
}
