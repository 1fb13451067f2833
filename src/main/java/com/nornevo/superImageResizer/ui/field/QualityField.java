/*
 * Shows a bold heading, a separator line and an indented JPEG quality slider from 0 to 100. It has
 * ticks every 5, labels at 0, 75 and 100, and snapping so that drags land on multiples of 5.
 * setQuality and getQuality pass the value straight to and from the slider.
 */
package com.nornevo.superImageResizer.ui.field;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A component allowing to select the JPEG quality of images.
 */
public class QualityField extends JPanel {
	private static final long serialVersionUID = -1474309599964555583L;
	
	private Separator separator;
	private JLabel label;
	private JSlider quality;
	
	public QualityField() {
		separator 	= new Separator();
		label		= new JLabel();
		// Both ends are inclusive, and the slider starts at the midpoint, 50.
		quality		= new JSlider(0, 100);
	
		Font f = label.getFont().deriveFont(Font.BOLD);
		label.setFont(f);
		
		// Replaces the numeric labels, so only 0, 75 and 100 are labelled, while the major ticks
		// fall at 0, 25, 50, 75 and 100.
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("Min"));
		labelTable.put(new Integer(75), new JLabel("Normal"));
		labelTable.put(new Integer(100), new JLabel("Max"));
		quality.setLabelTable(labelTable);
		quality.setMajorTickSpacing(25);
		quality.setMinorTickSpacing(5);
		quality.setPaintTicks(true);
		// Snapping applies to user drags, not to setValue, so setQuality(72) keeps 72.
		quality.setSnapToTicks(true);
		quality.setPaintLabels(true);
		
		setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets=new Insets(3, 3, 3, 3);
		constraints.gridwidth=1;
		constraints.fill=GridBagConstraints.NONE;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.gridy=0;
		constraints.gridx=0;
		constraints.gridwidth=2;
		add(label, constraints);
				
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.gridy=1;
		constraints.gridx=0;
		constraints.weightx=1;
		// gridwidth is still 2 from the heading, so the separator spans both columns.
		add(separator, constraints);
		
		constraints.weightx=0;
		constraints.fill=GridBagConstraints.NONE;		
		constraints.gridy++;
		constraints.gridx=0;
		constraints.gridwidth=1;		
		// The strut sits alone in row 2, but it still reserves 25 pixels in column 0, which
		// indents the slider placed in column 1 of row 3.
		add(Box.createHorizontalStrut(25), constraints);

		constraints.gridy++;
		constraints.gridx=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;		
		add(quality, constraints);		
	}
	
	/**
	 * Changes the text displayed by the label.
	 */
	public void setLabel(String labelText) {
		label.setText(labelText);
	}
	
	/**
	 * Changes the JPEG quality.
	 */
	public void setQuality(int quality) {
		// The slider model clamps values outside the range, so 150 becomes 100.
		this.quality.setValue(quality);
	}
	
	/**
	 * Returns the selected JPEG quality.
	 */
	public int getQuality() {
		return quality.getValue();
	}
}
