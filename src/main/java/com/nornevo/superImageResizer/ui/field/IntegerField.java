package com.nornevo.superImageResizer.ui.field;

import javax.swing.JTextField;

/**
 * A text field holding a whole number.
 */
public class IntegerField extends JTextField {
	private static final long serialVersionUID = 3307470153419127622L;

	/**
	 * Returns the number typed in the field, or 0 when the text is not a number.
	 */
	public int getInteger() {
		try {
			// Surrounding spaces are allowed; empty text and numbers beyond the int range also
			// give 0.
			return Integer.parseInt(this.getText().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Changes the number shown in the field.
	 */
	public void setInteger(int value) {
		this.setText(Integer.toString(value));
	}
}
