/*
 * Paints a line along the top edge across the full width in the current color, instead of normal
 * panel painting.
 */
package com.nornevo.superImageResizer.ui.field;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A one-pixel colored line.
 */
public class Separator extends JPanel {
	private static final long serialVersionUID = 6913150759204584764L;

	public void paint(Graphics g) {
		g.drawLine(0, 0, getWidth(), 0);
	}
}
