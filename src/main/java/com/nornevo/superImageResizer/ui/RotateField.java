package com.nornevo.superImageResizer.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Rotate option field.
 * 
 */
public class RotateField extends JPanel {
    private static final long serialVersionUID = -1152594559525198058L;
    private JCheckBox rotate;

    /**
     * Creates a new rotate option field.
     */
    public RotateField() {
        // BorderLayout puts the lone checkbox in the center, so it fills the whole panel.
        super( new BorderLayout() );
        this.rotate = new JCheckBox();
        add(this.rotate);
        // Bold, like the titles in ResizePanel, since the checkbox serves as the field title.
        Font font = this.rotate.getFont().deriveFont( Font.BOLD );
        this.rotate.setFont( font );        
    }

    /**
     * Sets the labels.
     * 
     * @param rotateText
     *            The main label text.
     */
    public void setLabel( String rotateText ) {
        rotate.setText( rotateText );
    }

    /**
     * Sets the rotate option to <code>true</code> or <code>false</code>.
     * 
     * @param rotate
     *            If true, the rotate option will be used.
     */
    public void setRotate( boolean rotate ) {
        this.rotate.setSelected( rotate );
    }

    /**
     * Returns if the rotate option has been selected.
     * 
     * @return <code>true</code> if the user chose to enable the rotate option.
     */
    public boolean isRotate() {
        return this.rotate.isSelected();
    }
}
