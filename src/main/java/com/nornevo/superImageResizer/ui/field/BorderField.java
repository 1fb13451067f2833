/*
 * Builds a border option: a bold checkbox turns a border on or off, and below it sit a width field
 * and a color selector. Clicks on the checkbox and calls to setBorder both go through
 * setEnabled(), which copies the checkbox state onto the labels and inputs. Callers read the
 * choice back with isBorder, getBorderWidth and getColor. The inputs start out enabled while the
 * checkbox is cleared, so they only follow the checkbox after setBorder or a click.
 */
package com.nornevo.superImageResizer.ui.field;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A form field allowing to select a border.
 */
public class BorderField extends JPanel {
	private static final long serialVersionUID = -2279278267608492950L;
	
	private Separator separator;
	private JCheckBox checkbox;
	private JLabel widthLabel;
	private JLabel colorLabel;
	private IntegerField borderWidth;
	private ColorSelector color;
	
	public BorderField() {
		separator	= new Separator();
		
		checkbox	= new JCheckBox();
		
		widthLabel 	= new JLabel();
		colorLabel	= new JLabel();
		
		borderWidth	= new IntegerField();
		color		= new ColorSelector();
	
		// Keeps the inputs in step with the checkbox when the user clicks it; programmatic changes
		// go through setBorder instead.
		checkbox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				setEnabled();
			}
		});
		
		Font f = checkbox.getFont().deriveFont(Font.BOLD);
		checkbox.setFont(f);
		
		setLayout(new GridBagLayout());
		
		// GridBagLayout copies the constraints on each add, so one object is reused: row 0 is the
		// checkbox, row 1 the separator across three columns, rows 2 and 3 the width and color
		// inputs.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets=new Insets(3, 3, 3, 3);
		constraints.gridwidth=1;
		constraints.fill=GridBagConstraints.NONE;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.gridy=0;
		constraints.gridx=0;
		constraints.gridwidth=2;
		add(checkbox, constraints);
		
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.gridy=1;
		constraints.gridx=0;
		// Hands the panel's spare width to the separator's columns so the line stretches across
		// the panel.
		constraints.weightx=1;
		constraints.gridwidth=3;
		add(separator, constraints);
		
		constraints.fill=GridBagConstraints.NONE;
		constraints.gridy++;
		constraints.gridx=0;
		// Resets the stretch so the inputs below keep their natural sizes.
		constraints.weightx=0;
		constraints.gridwidth=1;		
		// A 25-pixel strut in column 0 indents the labels and inputs under the checkbox.
		add(Box.createHorizontalStrut(25), constraints);
		
		constraints.gridx=1;
		add(widthLabel, constraints);
				
		constraints.gridx=2;
		add(borderWidth, constraints);

		constraints.gridy++;
		constraints.gridx=1;
		add(colorLabel, constraints);
		constraints.gridx=2;
		add(color, constraints);
		
		// Fixes the width field at 70 pixels wide while keeping its natural height.
		borderWidth.setPreferredSize(new Dimension(70, borderWidth.getPreferredSize().height));
	}
	
	/**
	 * The last two texts go to the color selector: the sample text and the button text, which also
	 * titles the color chooser.
	 */
	public void setLabels(String checkboxText, String thicknessLabelText, String colorLabelText, String colorSampleLabelText, String colorSelectionText) {
		checkbox.setText(checkboxText);
		widthLabel.setText(thicknessLabelText);
		colorLabel.setText(colorLabelText);
		color.setText(colorSampleLabelText, colorSelectionText);		
	}
	
	public boolean isBorder() {
		return checkbox.isSelected();
	}
	
	public void setBorder(boolean border) {
		checkbox.setSelected(border);
		setEnabled();
	}
	
	public int getBorderWidth() {
		return borderWidth.getInteger();
	}
	
	/**
	 * Stays null until setColor is called or a color is picked in the chooser.
	 */
	public Color getColor() {
		return color.getColor();
	}
	
	public void setBorderWidth(int borderWidth) {
		this.borderWidth.setInteger(borderWidth);
	}
	
	/**
	 * This no-argument overload is separate from setEnabled(boolean); it leaves the checkbox
	 * untouched so the user can always click it again.
	 */
	public void setEnabled() {
		widthLabel.setEnabled(checkbox.isSelected());
		colorLabel.setEnabled(checkbox.isSelected());
		borderWidth.setEnabled(checkbox.isSelected());
		color.setEnabled(checkbox.isSelected());
	}

	public void setColor(Color color) {
		this.color.setColor(color);
	}
}
