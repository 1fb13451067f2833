/*
 * Pairs two labelled integer fields to edit a width and a height. Horizontal mode puts all four
 * parts in one row using the panel's default flow layout. Otherwise they go into a two-row grid.
 * The width field maps to Dimension.width and the height field to Dimension.height.
 */
package com.nornevo.superImageResizer.ui.field;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A component allowing to enter two dimensions.
 */
public class DimensionField extends JPanel {
	private static final long serialVersionUID = -2279278267608492950L;
	
	private JLabel labelX, labelY;
	private IntegerField width, height;
		
	public DimensionField(boolean horizontal) {
		labelX	= new JLabel();
		labelY 	= new JLabel();
		width	= new IntegerField();
		height	= new IntegerField();
				
		// Order is label, field, label, field, left to right.
		if (horizontal) {
			add(labelX);
			add(width);
			add(labelY);
			add(height);
		} else {
			setLayout(new GridBagLayout());

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets=new Insets(3, 3, 3, 3);
			constraints.gridwidth=1;
			constraints.fill=GridBagConstraints.NONE;			
			constraints.anchor=GridBagConstraints.WEST;
			
			constraints.gridx=0;
			constraints.gridy=0;
			add(labelX, constraints);
			constraints.gridx=1;
			add(width, constraints);
			
			constraints.gridx=0;
			constraints.gridy=1;
			add(labelY, constraints);
			constraints.gridx=1;
			add(height, constraints);
		}
		
		width.setPreferredSize(new Dimension(70, width.getPreferredSize().height));
		// Copies the width field's adjusted size, so both inputs end up the same 70-pixel width.
		height.setPreferredSize(width.getPreferredSize());
	}
	
	/**
	 * Calls super first so the panel's own flag matches its children.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		labelX.setEnabled(enabled);
		labelY.setEnabled(enabled);
		width.setEnabled(enabled);
		height.setEnabled(enabled);
	}
	
	/**
	 * Sets the labels of the two text fields.
	 */
	public void setText(String labelXText, String labelYText) {
		labelX.setText(labelXText);
		labelY.setText(labelYText);
	}
	
	/**
	 * Returns the dimension.
	 */
	public Dimension getDimension() {
		// Builds a new Dimension on each call, so changing the result does not write back to the
		// fields.
		return new Dimension(width.getInteger(), height.getInteger());
	}
	
	/**
	 * Changes the dimension.
	 */
	public void setDimension(Dimension dimension) {
		// A null argument throws a NullPointerException before either field changes.
		width.setInteger(dimension.width);
		height.setInteger(dimension.height);
	}
}
