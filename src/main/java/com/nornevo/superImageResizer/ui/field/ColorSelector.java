package com.nornevo.superImageResizer.ui.field;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A component allowing selection of a color with a JColorChooser.
 */
public class ColorSelector extends JPanel {
	private static final long serialVersionUID = -1116733837091284313L;

	private JLabel sample;
	private JButton button;

	private String pickString;

	private Color color;

	public ColorSelector() {
		sample = new JLabel();
		sample.setOpaque(true);

		button = new JButton();

		add(sample);
		add(button);

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				selectColor();
			}
		});
	}

	/**
	 * Changes the selected color.
	 * This method updates the sample.
	 */
	public void setColor(Color color) {
		this.color = color;
		sample.setBackground(color);
		// The text color is the inverse of the background in each channel, so the label stays
		// readable; for example (255, 200, 0) gives (0, 55, 255). A null color throws here.
		sample.setForeground(new Color(-color.getRed() + 255, -color.getGreen() + 255, -color.getBlue() + 255));
	}

	/**
	 * Displays the JColorChooser.
	 */
	private void selectColor() {
		// The dialog opens with the current color and returns null when cancelled, and in that
		// case the selection is kept.
		Color selected = JColorChooser.showDialog(null, pickString, color);
		if (selected != null) {
			setColor(selected);
		}
	}

	/**
	 * Changes the text in the sample and in the button; the button text also titles the chooser.
	 */
	public void setText(String sampleText, String buttonText) {
		pickString = buttonText;
		// The spaces on both sides give the colored sample some padding around its text.
		sample.setText(" " + sampleText + " ");
		button.setText(buttonText);
	}

	/**
	 * Enables or disables the component.
	 */
	public void setEnabled(boolean enabled) {
		sample.setEnabled(enabled);
		button.setEnabled(enabled);
	}
	
	/**
	 * Returns the selected color.
	 */
	public Color getColor() {
		// Stays null until setColor is called.
		return color;
	}
}
