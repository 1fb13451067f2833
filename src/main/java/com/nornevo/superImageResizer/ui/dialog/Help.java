/*
 * Shows a modal help dialog that renders the help.html resource in a read-only, scrollable editor
 * pane with a Close button beneath it. The page is looked up on the classpath through the
 * SuperImageResizer class, and showHelp builds and shows a new dialog on each call.
 */
package com.nornevo.superImageResizer.ui.dialog;

import com.nornevo.superImageResizer.SuperImageResizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Help dialog.
 * 
 */
public class Help extends JDialog {
    private static final long serialVersionUID = 868482930114158687L;

    private Help(SuperImageResizer core) {
        super( core.getMainWindow(), true );
        try {
            setTitle( "Super Image Resizer Help" );
            // The leading slash resolves the name from the classpath root, and a missing resource
            // makes the URL null.
            URL help = SuperImageResizer.class.getResource( "/help.html" );
            JEditorPane editor = new JEditorPane( help );
            JScrollPane scrollPane = new JScrollPane( editor );
            editor.setEditable( false );
            add( scrollPane );
            setBackground( Color.WHITE );

            JButton close = new JButton( "Close" );
            close.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent event ) {
                    dispose();
                }
            } );
            add( close, BorderLayout.SOUTH );

            // Uses a fixed size instead of pack, centred over the main window.
            setSize( 800, 600 );
            setLocationRelativeTo( core.getMainWindow() );
            setDefaultCloseOperation( DISPOSE_ON_CLOSE );

        } catch (Exception e) {
            // The help page could not be loaded; the dialog stays incomplete.
        }
    }

    /**
     * Displays the help dialog.
     * 
     * @param core
     *            The core instance.
     */
    public static void showHelp( SuperImageResizer core ) {
        Help help = new Help( core );
        // Returns only once the modal dialog is closed.
        help.setVisible( true );
    }
}
