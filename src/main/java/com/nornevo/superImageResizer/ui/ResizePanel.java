package com.nornevo.superImageResizer.ui;

import com.nornevo.superImageResizer.ui.field.ColorSelector;
import com.nornevo.superImageResizer.ui.field.DimensionField;
import com.nornevo.superImageResizer.ui.field.Separator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Resize options panel.
 * 
 */
public class ResizePanel extends JPanel implements ActionListener {
    /**
     * The two radio pairs below sit in separate button groups: keepAspectRatio with stretch, and
     * crop with fill. Neither group has a selection until a policy is set or the user clicks one.
     */
    private static final long serialVersionUID = -5287042333755931453L;
    private Separator separator;

    private JRadioButton keepAspectRatio;
    private JRadioButton stretch;
    private JRadioButton crop;
    private JRadioButton fill;
    private ColorSelector fillColor;

    private DimensionField size;
    private JCheckBox checkBox;
    private JLabel label;
    /**
     * Chooses which title is laid out. The other one is still created and gets its text in
     * setLabels.
     */
    private boolean withCheckBox;

    /**
     * Creates a new resize panel.
     * 
     * @param withCheckBox
     *            If the panel has a checkbox as its title (true) or a plain
     *            label as its title (false).
     */
    public ResizePanel( boolean withCheckBox ) {
        // Must be set before layoutGUI runs, since layoutGUI reads it to pick the title.
        // Components are created first, then laid out, then given listeners.
        this.withCheckBox = withCheckBox;
        createGUI();
        layoutGUI();
        bindGUI();
    }

    private void createGUI() {
        checkBox = new JCheckBox();
        Font font = checkBox.getFont().deriveFont( Font.BOLD );
        checkBox.setFont( font );

        label = new JLabel();
        font = label.getFont().deriveFont( Font.BOLD );
        label.setFont( font );

        separator = new Separator();
        size = new DimensionField( true );

        keepAspectRatio = new JRadioButton();
        crop = new JRadioButton();
        fill = new JRadioButton();

        fillColor = new ColorSelector();
        stretch = new JRadioButton();

        ButtonGroup aspectGroup = new ButtonGroup();
        aspectGroup.add( keepAspectRatio );
        aspectGroup.add( stretch );
        ButtonGroup cropGroup = new ButtonGroup();
        cropGroup.add( crop );
        cropGroup.add( fill );
    }

    private void layoutGUI() {
        setLayout( new GridBagLayout() );
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets( 3, 3, 3, 3 );
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;

        int marginOffset = 0;
        constraints.gridy = 0;
        constraints.gridx = 0;
        // The title spans the first two columns.
        constraints.gridwidth = 2;
        if ( withCheckBox ) {
            add( checkBox, constraints );
        } else {
            add( label, constraints );
        }

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridy = 1;
        constraints.gridx = 0;
        // The separator spans four columns and takes all extra width, so the rule stretches across
        // the panel.
        constraints.gridwidth = 4;
        constraints.weightx = 1;
        add( separator, constraints );

        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.NONE;

        constraints.gridy++;
        constraints.gridx = 0;
        constraints.gridwidth = 1;
        // A 25 pixel strut in column 0 indents every option row below it. marginOffset shifts
        // those rows into column 1 onward.
        add( Box.createHorizontalStrut( 25 ), constraints );

        marginOffset = 1;
        constraints.gridy++;
        constraints.gridx = 0 + marginOffset;
        constraints.gridwidth = 2;
        add( size, constraints );
               
        constraints.gridy++;
        constraints.gridx = 0 + marginOffset;
        constraints.gridwidth = 1;
        // keepAspectRatio and crop share this row, fill and its color selector sit under crop, and
        // stretch takes the last row in the first option column.
        add( keepAspectRatio, constraints );
        
        constraints.gridx = 1 + marginOffset;
        add( crop, constraints );
        
        constraints.gridy++;
        add( fill, constraints );
        
        constraints.gridx = 2 + marginOffset;
        add( fillColor, constraints );
        
        constraints.gridy++;
        constraints.gridx = 0 + marginOffset;
        add( stretch, constraints );
    }

    private void bindGUI() {
        keepAspectRatio.addActionListener( this );
        stretch.addActionListener( this );

        crop.addActionListener( this );
        fill.addActionListener( this );

        checkBox.addActionListener( this );
        // Radio buttons keep their default action command, which is their label text. A label
        // equal to "RESIZE" would therefore be routed to enablePanel.
        checkBox.setActionCommand( "RESIZE" );
    }

    /**
     * Checkbox events switch the whole panel on or off. Any radio button event re-evaluates which
     * dependent controls are enabled.
     */
    public void actionPerformed( ActionEvent e ) {
        if ( e.getActionCommand().equals( "RESIZE" ) ) {
            enablePanel();
        }
        else {
            changePolicy();
        }
    }

    /**
     * Sets the field labels.
     * 
     * @param checkBoxText
     *            The field title.
     * @param sizeWidthText
     *            The width text.
     * @param sizeHeightText
     *            The height text.
     * @param fillColorSampleText
     *            The "Sample" text.
     * @param keepAspectRatioText
     *            The keep aspect ratio text.
     * @param stretchText
     *            The stretch text.
     * @param cropText
     *            The crop text.
     * @param fillText
     *            The fill text.
     * @param fillColorSelectionText
     *            The "Select" text.
     */
    public void setLabels( String checkBoxText, String sizeWidthText,
            String sizeHeightText, String fillColorSampleText,
            String keepAspectRatioText, String stretchText, String cropText,
            String fillText, String fillColorSelectionText ) {
        checkBox.setText( checkBoxText );
        label.setText( checkBoxText );
        size.setText( sizeWidthText, sizeHeightText );
        fillColor.setText( fillColorSampleText, fillColorSelectionText );
        keepAspectRatio.setText( keepAspectRatioText );
        stretch.setText( stretchText );
        crop.setText( cropText );
        fill.setText( fillText );
    }

    private void changePolicy() {
        // Crop and fill only apply while the aspect ratio is kept. The color applies only while
        // fill is also chosen.
        crop.setEnabled( keepAspectRatio.isSelected() );
        fill.setEnabled( keepAspectRatio.isSelected() );
        fillColor.setEnabled( keepAspectRatio.isSelected()
                && fill.isSelected() );
    }
    
    /**
     * 
     * @return True if the user wants to keep the original proportions.
     */
    public boolean getKeepAspectRatio() {
        // Also false before any aspect policy has been selected.
        return keepAspectRatio.isSelected();
    }

    /**
     * 
     * @return True if the user wants to crop the resized image.
     */
    public boolean getCrop() {
        // False while neither crop nor fill is selected.
        return crop.isSelected();
    }

    /**
     * 
     * @return The color used to fill the empty spaces.
     */
    public Color getFillColor() {
        return fillColor.getColor();
    }

    /**
     * Sets the fill color.
     * 
     * @param color
     *            The color to set.
     */
    public void setFillColor( Color color ) {
        fillColor.setColor( color );
    }

    /**
     * 
     * @return The new resized image's dimension.
     */
    public Dimension getResizedDimension() {
        return size.getDimension();
    }

    /**
     * Sets the custom new image dimension.
     * 
     * @param resizedDimension
     *            The dimension to set.
     */
    public void setResizedDimension( Dimension resizedDimension ) {
        size.setDimension( resizedDimension );
    }

    /**
     * Sets the keep aspect ratio policy.
     * 
     * @param isKeepAspectRatio
     *            If true, the keep aspect ratio policy will be used.
     */
    public void setKeepAspectRatioPolicy( boolean isKeepAspectRatio ) {
        // setSelected fires no ActionEvent, so changePolicy is called directly to keep the enabled
        // states in step.
        keepAspectRatio.setSelected( isKeepAspectRatio );
        stretch.setSelected( ! isKeepAspectRatio );
        changePolicy();
    }

    /**
     * Sets the crop policy.
     * 
     * @param isCrop
     *            If true, the crop policy will be used.
     */
    public void setCropPolicy( boolean isCrop ) {
        // Programmatic selection does not reach actionPerformed either.
        crop.setSelected( isCrop );
        fill.setSelected( ! isCrop );
        changePolicy();
    }

    /**
     * 
     * @return <code>true</code> if the user chose to enable the resized option.
     */
    public boolean isResize() {
        return checkBox.isSelected();
    }

    /**
     * Sets the resize option.
     * 
     * @param resize
     *            If true, the resize option is set.
     */
    public void setResize( boolean resize ) {
        checkBox.setSelected( resize );
        // setSelected fires no ActionEvent, so the enabled states are refreshed here.
        enablePanel();
    }

    /**
     * Enables or disables the panel.
     */
    public void enablePanel() {
        // Every control first follows the checkbox.
        keepAspectRatio.setEnabled( checkBox.isSelected() );
        stretch.setEnabled( checkBox.isSelected() );
        crop.setEnabled( checkBox.isSelected() );
        fill.setEnabled( checkBox.isSelected() );
        size.setEnabled( checkBox.isSelected() );
        fillColor.setEnabled( checkBox.isSelected() );

        // Without this step crop, fill and the color would stay enabled under the stretch policy.
        if ( checkBox.isSelected() ) {
            changePolicy();
        }
    }
}
