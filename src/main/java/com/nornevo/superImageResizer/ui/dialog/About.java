package com.nornevo.superImageResizer.ui.dialog;

import com.nornevo.superImageResizer.SuperImageResizer;
import com.nornevo.superImageResizer.Tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * About dialog.
 * 
 */
public class About extends JDialog {
    private static final long serialVersionUID = -6396936215320400373L;

    private About(SuperImageResizer core) {
        // Modal with the main window as owner, so input to that window is blocked while this
        // dialog is open.
        super( core.getMainWindow(), true );
        setTitle( "About" );
        
        Box panel = Box.createVerticalBox();
        Box nBox = Box.createHorizontalBox();
        JLabel name = new JLabel();
        nBox.add(name);
        name.setText("<html><h1>Super Image Resizer</h1></html>");
        
        Box lBox = Box.createHorizontalBox();
        JLabel logo = new JLabel();
        lBox.add(logo);
        logo.setIcon(Tools.getLogo());
        
        Box cBox = Box.createHorizontalBox();
        JLabel copyright = new JLabel();
        cBox.add(copyright);
        copyright.setText("\u00a92008 Example Author");
        
        panel.add(nBox);
        panel.add(lBox);
        panel.add(cBox);
        panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        // With no constraint, the box goes to the centre of the content pane's default
        // BorderLayout.
        add(panel);

        JButton close = new JButton( "Close" );
        close.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ) {
                dispose();
            }
        } );
        add( close, BorderLayout.SOUTH );

        pack();
        // Centered on the screen once pack has given the dialog its size.
        setLocationRelativeTo( null );
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );
    }

    /**
     * Displays the about dialog.
     * 
     * @param core
     *            The core instance.
     */
    public static void showAbout( SuperImageResizer core ) {
        About about = new About( core );
        // Because the dialog is modal, this call returns only after the dialog is closed.
        about.setVisible( true );
    }
    
    public static void main( String[] args ) {
        Map< String, String > env = System.getenv();
        for ( String envName : env.keySet() ) {
            // Prints each variable as name=value on its own line.
            System.out.format( "%s=%s%n", envName, env.get( envName ) );
        }
    }
}
