/*
 * Provides a window for editing a table of channel names and IP addresses and for saving it to, or
 * loading it from, a text file of name=ip lines. Buttons and the window-close event call the
 * import, export, validate, add, delete and clear routines, and all of these act on one shared
 * table model. Import reads a file, removes spaces, skips lines starting with '#', checks each
 * line with parseLine, and fills the table. Export writes header lines and then every complete
 * row, and then points the parent frame at the file. A dirty flag in the model decides whether
 * closing the window offers to save first.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class DSxMCMNetworkMgrFrame extends JFrame 
{
	static final long serialVersionUID = 1L;

	/**
	 * Kept so that code inside the anonymous listener classes can pass the frame as a dialog
	 * parent, because `this` there refers to the listener.
	 */
	DSxMCMNetworkMgrFrame meDSxMCMNetworkMgrFrame = this;

	private DSxTCmdProcessor pCmdProcessor;
	private DSxMultiChannelProcessor pMCProc;

	JButton btnClose = new JButton( BTN_TEXT_CLOSE );
	JButton btnAdd = new JButton( BTN_TEXT_ADD );
	JButton btnExport = new JButton( BTN_TEXT_EXPORT );
	JButton btnImport = new JButton( BTN_TEXT_IMPORT );
	JButton btnClear = new JButton( BTN_TEXT_CLEAR );
	JButton btnValidate = new JButton( BTN_TEXT_VALIDATE );
	JButton btnDelete = new JButton( BTN_TEXT_DELETE );
	JTable tblNetwork;

	DSxMCMNetworkMgrTableModel tmDsxMCMNetMgr;
	JFileChooser fileChooser;

	/**
	 * Told to reload its configuration after every export, and again after validation.
	 */
	DSxNetworkMonitorFrame parentFrame;
	
	/**
	 * Passed to ResourceManager.GetResource so the logo and button images can be found.
	 */
	private Class localClassPath = null; 

	private static final Dimension DIM_WINDOW_SIZE = new Dimension( 400, 500 );
	private static final Dimension DIM_SCROLL_SIZE = new Dimension( 390, 650 );

	private static final Point PNT_WINDOW_LOCATION = new Point( 400, 280 );

	private static final Insets INSETS_NONE = new Insets( 0, 0, 0, 0 );

	private static final int COL_NO_NAME = 0;
	private static final int COL_NO_IP = 1;

	/**
	 * Number of '='-separated tokens that parseLine requires: a name and an IP.
	 */
	private static final int NUM_FIELDS = 2;

	private static final String LOGO_ICON = "images/logo_icon.gif";
	private static final String CLOSE_ICON = "images/button_close_unp.gif";
	private static final String CLOSE_PRESSED_ICON = "images/button_close_prs.gif";
	private static final String ADD_ICON = "images/button_add_unp.gif";
	private static final String ADD_PRESSED_ICON = "images/button_add_prs.gif";
	private static final String EXPORT_ICON = "images/button_export_unp.gif";
	private static final String EXPORT_PRESSED_ICON = "images/button_export_prs.gif";
	private static final String IMPORT_ICON = "images/button_import_unp.gif";
	private static final String IMPORT_PRESSED_ICON = "images/button_import_prs.gif";
	private static final String CLEAR_ALL_ICON = "images/button_clear_unp.gif";
	private static final String CLEAR_ALL_PRESSED_ICON = "images/button_clear_prs.gif";
	private static final String VALIDATE_ICON = "images/button_validate_unp.gif";
	private static final String VALIDATE_PRESSED_ICON = "images/button_validate_prs.gif";

	private static final String DELETE_ICON = "images/button_delete_unp.gif";
	private static final String DELETE_PRESSED_ICON = "images/button_delete_prs.gif";

	private static final String BTN_TEXT_CLOSE = "Close";
	private static final String BTN_TEXT_IMPORT = "Import dsxnet.txt...";
	private static final String BTN_TEXT_EXPORT = "Update dsxnet.txt...";
	private static final String BTN_TEXT_ADD = "Add Entry";
	private static final String BTN_TEXT_CLEAR = "Clear All Entries";
	private static final String BTN_TEXT_VALIDATE = "Validate Entries";
	private static final String BTN_TEXT_DELETE = "Delete Selected Entry";

	private static final String MSG_OK_TO_OVERWRITE = "dsxnet.txt exists. Click OK to overwrite.";
	private static final String MSG_DATA_NOT_UPLOADED = "Do you wish to save changes to the dsxnet.txt file?";
	private static final String MSG_INVALID_CHANNEL_NAME = "Invalid channel name found: ";
	private static final String MSG_INVALID_IP = "Invalid IP Address: ";
	private static final String MSG_WARNING_INVALID_ROW = " is not of the form <Name>=<IP>\n\nChannel not added";
	private static final String MSG_NO_ROW_SELECTED = "Please select the row to be cleared.";
	private static final String MSG_RESTART_REQUIRED = "DSx Multi Channel Manager must be restarted in order to utilize changes to dsxnet.txt.";


	private static final String TITLE_SELECT_ROW = "No Row Selected.";
	private static final String TITLE_INVALID_ENTRY= " Invalid Row Number ";
	private static final String TITLE_INPUT_REQUIRED = " Input Required ";
	private static final String TITLE_NETWORK_MANAGER = " Manage Network ";
	private static final String TITLE_CONFIRMATION = " Confirmation Required ";
	private static final String TITLE_IMPORT_ERROR = " File Import Error ";
	private static final String TITLE_EXPORT_ERROR = " File Export Error ";
	private static final String TITLE_EXPORT_WARNING = " File Export Warning ";
	private static final String TITLE_CHANGES_NOT_SAVED = " Changes Not Saved ";
	private static final String TITILE_RESTART_REQUIRED = " Restart Required. ";

	/**
	 * Relative path, so the file is created in the process working directory and deleted again
	 * once validation has finished.
	 */
	private static final String VALUE_TEMP_FILE_NAME = "TempExportFile###.txt";
	private static final Color HEADER_COLOR = Color.LIGHT_GRAY;
	private static final Color EDITABLE_CELL_COLOR = Color.WHITE;
	private static final String VALUE_DEFAULT_IP = "0.0.0.0";
	private static final String VALUE_ROW = "Row ";
	private static final String VALUE_EXPORT = "Export";
	private static final String VALUE_DISCARD = "Discard";
	/**
	 * The order matters: showOptionDialog returns the index of the chosen option, so Export (index
	 * 0) equals YES_OPTION and Discard (index 1) does not.
	 */
	private static final String[] VALUES_EXPORT_DISCARD = { VALUE_EXPORT, VALUE_DISCARD };
	/**
	 * This is the value JTable.getSelectedRow returns when no row is selected, whether or not the
	 * table is empty.
	 */
	private static final int VALUE_ROW_EMPTY_TABLE = -1;

	private static final String COL_NAME_CHANNEL = "Name";
	private static final String COL_NAME_IP = "IP";
	private static final String [] COL_NAMES = { COL_NAME_CHANNEL, COL_NAME_IP };

	private static final int COL_NUM_CHANNEL = 0;
	private static final int COL_NUM_IP = 1;
	
	/**
	* Constructor for DSxMCMNetworkMgrFrame.
	* @param classParm Class used to locate the image resources
	* @param pMproc the multi channel processor
	* @param parent the network monitor frame that owns this frame
	*/
	public DSxMCMNetworkMgrFrame( Class classParm, DSxMultiChannelProcessor pMproc, DSxNetworkMonitorFrame parent )
	{
		// The processor is stored first because isNetworkTableValid later asks its director to
		// check the units.
		pMCProc = pMproc;
		setTitle( TITLE_NETWORK_MANAGER );
		setSize( DIM_WINDOW_SIZE );
		setLocation( PNT_WINDOW_LOCATION );
		
		//Store passed locals
		localClassPath = classParm;
		
		fileChooser = new JFileChooser();

		// Images are looked up through the class given to the constructor, not through this class.
		setIconImage( Toolkit.getDefaultToolkit().createImage( ResourceManager.GetResource(localClassPath, LOGO_ICON ) ) );
		// The frame is built hidden, so the caller decides when to show it.
		setVisible( false );
		// The model and the table must exist before jbinit and buildNetworkMgrPanel run, because
		// the panel wraps tblNetwork in a scroll pane.
		tmDsxMCMNetMgr = new DSxMCMNetworkMgrTableModel(); 
		tblNetwork = new JTable( tmDsxMCMNetMgr );
		//Allow table to grow vertically.
		tblNetwork.setFillsViewportHeight( true );
		tblNetwork.setRowSelectionAllowed( true );
		// Commits a cell edit when the table loses focus. The buttons are made non-focusable in
		// jbinit, so clicking them does not take focus away; for that reason import and export
		// also call stopCellEditing themselves.
		tblNetwork.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE );

		try 
		{
			// If building the panel fails, the stack trace is printed and the frame is still
			// created, with whatever had been added before the failure.
			jbinit();
			getContentPane().add( buildNetworkMgrPanel(), BorderLayout.CENTER );
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}
		
		addWindowListener( new WindowListener() {
			public void windowClosing( WindowEvent e ) {
				// The save prompt runs before the window goes away. JFrame's default close
				// operation hides the frame and does not dispose it, so this frame can be shown
				// again later.
				warnUserToExportChanges();
			}
			public void windowOpened( WindowEvent e ) {}
			public void windowClosed( WindowEvent e ) {}
			public void windowIconified( WindowEvent e ) {}
			public void windowDeiconified( WindowEvent e ) {}
			public void windowActivated( WindowEvent e ) {}
			public void windowDeactivated( WindowEvent e ) {}
		} );
		
		parentFrame = parent;
		// Cleared last, so that nothing done during setup counts as an unsaved change.
		tmDsxMCMNetMgr.setDirtyData( false );
	}



	/**
	* If the table holds unsaved changes, offer to export them before closing.
	*/
	public void warnUserToExportChanges()
	{
		if( tmDsxMCMNetMgr.isDataDirty() )
		{
			// Shown only when the model reports unsaved edits. Picking Discard or closing the
			// dialog (which returns CLOSED_OPTION, -1) leaves the table and the dirty flag
			// unchanged.
			int n = JOptionPane.showOptionDialog( meDSxMCMNetworkMgrFrame, MSG_DATA_NOT_UPLOADED, 
													TITLE_CHANGES_NOT_SAVED, 
													JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
													null, VALUES_EXPORT_DISCARD, VALUE_EXPORT );
			
			if( n == JOptionPane.YES_OPTION ) 
			{
				setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
				// Saves to the default dsxnet.txt. The user is still asked to confirm if the file
				// already exists.
				exportFile( null, false );				
				setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );				
			}
		}
	
	}


	/**
	* Set up the icons and appearance of the buttons.
	*/
	private void jbinit() 
	{
		// Every button below is set up the same way so that it shows only an image. The margin is
		// removed, the background is not painted, the border becomes an empty border the size of
		// the current insets, and the text is cleared so no label appears next to the icon.
		btnClose.setMargin( INSETS_NONE );
		btnClose.setFocusable( false );
		btnClose.setContentAreaFilled( false );
		btnClose.setIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, CLOSE_ICON)));
		btnClose.setPressedIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, 
				CLOSE_PRESSED_ICON)));
		btnClose.setBorder(new EmptyBorder(btnClose.getInsets()));
		btnClose.setText("");
		
		btnAdd.setMargin( INSETS_NONE );
		btnAdd.setFocusable( false );
		btnAdd.setContentAreaFilled( false );
		btnAdd.setIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, ADD_ICON)));
		btnAdd.setPressedIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, 
				ADD_PRESSED_ICON)));
		btnAdd.setBorder(new EmptyBorder(btnAdd.getInsets()));
		btnAdd.setText("");

		btnExport.setMargin( INSETS_NONE );
		btnExport.setFocusable( false );
		btnExport.setContentAreaFilled( false );
		btnExport.setIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, EXPORT_ICON)));
		btnExport.setPressedIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, 
				EXPORT_PRESSED_ICON)));
		btnExport.setBorder(new EmptyBorder(btnExport.getInsets()));
		btnExport.setText("");

		btnImport.setMargin( INSETS_NONE );
		btnImport.setFocusable( false );
		btnImport.setContentAreaFilled( false );
		btnImport.setIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, IMPORT_ICON)));
		btnImport.setPressedIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, 
				IMPORT_PRESSED_ICON)));
		btnImport.setBorder(new EmptyBorder(btnImport.getInsets()));
		btnImport.setText("");

		btnClear.setMargin( INSETS_NONE );
		btnClear.setFocusable( false );
		btnClear.setContentAreaFilled( false );
		btnClear.setIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, CLEAR_ALL_ICON)));
		btnClear.setPressedIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, 
				CLEAR_ALL_PRESSED_ICON)));
		btnClear.setBorder(new EmptyBorder(btnClear.getInsets()));
		btnClear.setText("");

		btnValidate.setMargin( INSETS_NONE );
		btnValidate.setFocusable( false );
		btnValidate.setContentAreaFilled( false );
		btnValidate.setIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, VALIDATE_ICON)));
		btnValidate.setPressedIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, 
				VALIDATE_PRESSED_ICON)));
		btnValidate.setBorder(new EmptyBorder(btnValidate.getInsets()));
		btnValidate.setText("");

		btnDelete.setMargin( INSETS_NONE );
		btnDelete.setFocusable( false );
		btnDelete.setContentAreaFilled( false );
		btnDelete.setIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, DELETE_ICON)));
		btnDelete.setPressedIcon(new ImageIcon(ResourceManager.GetResource(localClassPath, 
				DELETE_PRESSED_ICON)));
		btnDelete.setBorder(new EmptyBorder(btnDelete.getInsets()));
		btnDelete.setText("");


	}   //end jbInit


	/**
	* Build the Network Manager panel.    
	* @return the panel holding the buttons and the network table
	*/
	private JPanel buildNetworkMgrPanel() 
	{
		// A GridBagLayout is used. Row 1 holds Add, Delete and Validate. Row 3 holds the table.
		// Row 41 holds Import and Export, and row 42 holds Clear and Close.
		JPanel aliasMgrPanel = new JPanel( new GridBagLayout() );

		btnAdd.addActionListener( new ActionListener() 
		{
			public void actionPerformed( ActionEvent e )
			{
				addEntry();
			}
		 } );

		btnImport.addActionListener( new ActionListener() 
		{
			public void actionPerformed( ActionEvent e )
			{
				// Always reloads the fixed file dsxnet.txt, so the file chooser in importFile is
				// not used from this button.
				importFile( "dsxnet.txt" );
			}
		 } );

		btnExport.addActionListener( new ActionListener() 
		{
			public void actionPerformed( ActionEvent e )
			{
				exportFile( null, false );
			}
		 } );


		btnClose.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				closeDialog();
			}
		 } );

		btnClear.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				clearNetworkTable();
			}
		 } );

		btnValidate.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Validation reports its result through the director. The boolean it returns is
				// not used here.
				isNetworkTableValid();
			}
		 } );

		btnDelete.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				deleteEntry();
			}
		 } );


		//Add the button panel
		int gridy = 1;
		// The table spans all three button columns and 35 grid rows. This is why the lower buttons
		// start at grid row 41.
		final int COLUMN_WIDTH = 3;
		final int GAP_WIDTH = 35;

		addComponent( aliasMgrPanel, btnAdd, 0, gridy, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		addComponent( aliasMgrPanel, btnDelete, 1, gridy, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		addComponent( aliasMgrPanel, btnValidate, 2, gridy, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );

		//Add the table
		JScrollPane scrollPane = new JScrollPane( tblNetwork );
		// A fixed 200x200 size for minimum, maximum and preferred keeps the table area from
		// resizing with the frame. Extra space goes to the 0.5 weights used by addComponent.
		Dimension dimScroll = new Dimension( 200, 200 );
		scrollPane.setMaximumSize( dimScroll );
		scrollPane.setMinimumSize( dimScroll );
		scrollPane.setPreferredSize( dimScroll );
		
		gridy = 3;
		addComponent( aliasMgrPanel, scrollPane, 0, gridy, COLUMN_WIDTH, GAP_WIDTH, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );

		gridy = 41;
		
		//Add the button panel
		addComponent( aliasMgrPanel, btnImport, 0, gridy, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		addComponent( aliasMgrPanel, btnExport, 1, gridy, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );

		gridy++;		
		addComponent( aliasMgrPanel, btnClear, 0, gridy, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		addComponent( aliasMgrPanel, btnClose, 1, gridy, 3, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );

		return( aliasMgrPanel );
		
	}   //end buildNetworkMgrPanel


	/**
	* Remove all entries in the table model. 
	*/
	private void clearNetworkTable()
	{
		// The model changes itself, so any dirty-flag update depends on the model, not on this
		// frame.
		tmDsxMCMNetMgr.clearTable();
	}	//end clearNetworkTable

	/**
	* Ask the director to verify that all units are the same model
	* @return true if all units are the same model
	*/
	private boolean isNetworkTableValid()
	{
		// Shows the hourglass while the export and the director check run on the event thread.
		Cursor hourGlass = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		setCursor( hourGlass );
		
		//Write the table to a temporary file
		exportFile( VALUE_TEMP_FILE_NAME, true );
		
		// The check runs after the export, so the parent has already loaded the temporary file
		// built from the table rows as they are now, saved or not.
		boolean fIsValid = pMCProc.getMCDirector().checkAllUnitsSameModel( false );
		// Points the parent back at the saved dsxnet.txt before the temporary file is deleted.
		parentFrame.resetConfiguration( "dsxnet.txt" );
		File file = new File( VALUE_TEMP_FILE_NAME );
		file.delete();
		
		setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		return fIsValid;
	}	//end isNetworkTableValid

	/**
	 * Adds a row to tblNetwork. 
	 * @param input String of the form name=ip
	 */
	private void addRowToTable( String input )
	{
		String [] newRowValues = input.split( "=" );
		tmDsxMCMNetMgr.addNewRow( newRowValues );
		
	};


	private void addEntry()
	{
		//Add a new row.
		tmDsxMCMNetMgr.addNewRow();
		
	}

	/**
	 * Deletes the selected row, or tells the user that no row is selected.
	 */
	private void deleteEntry()
	{
		// This is a view index, and it is passed straight to the model.
		int row = tblNetwork.getSelectedRow();
		if( row == VALUE_ROW_EMPTY_TABLE )
		{
			JOptionPane.showMessageDialog( null, MSG_NO_ROW_SELECTED,
					TITLE_SELECT_ROW, JOptionPane.ERROR_MESSAGE );
		}
		else 
			tmDsxMCMNetMgr.deleteSelectedRow( row );
	};



	/**
	* Replace the table contents with the entries read from a file. 
	* @param filename name of the file to read; if empty the user picks one
	*/
	public void importFile( String filename )
	{
		// Commits any cell still being edited before the table is cleared and refilled.
		stopCellEditing();
		
		File file = null;
		BufferedReader bufReader = null;
		try
		{
			// An empty name lets the user pick a file. Cancelling the chooser returns before the
			// table is touched.
			if( DSxUtils.isNull( filename ) )
			{
				//Allow user to select filename.
				int returnVal = fileChooser.showOpenDialog( meDSxMCMNetworkMgrFrame );
				if( returnVal != JFileChooser.APPROVE_OPTION) 
					return;
				
				file = fileChooser.getSelectedFile();
				
			}		
			else
				file = new File( filename );


			// The file is opened before the table is cleared. A missing file therefore raises
			// FileNotFoundException and leaves the current rows in place.
			bufReader = new BufferedReader( new FileReader( file ) );	

			//clear any old data.
			clearNetworkTable();
			// Cleared before the rows are added. Any dirty state after the import comes from the
			// model's own handling of addNewRow.
			tmDsxMCMNetMgr.setDirtyData( false );
			
			//Read the old data.
			String input = "";

			do
			{
				// readLine returns null at end of file, and the loop condition then stops. Lines
				// that DSxUtils.isNull rejects are skipped without changing the table.
				input = bufReader.readLine();
				if( !DSxUtils.isNull( input ) )
				{
					try {
						//get rid of any spaces in the line
						input = DSxUtils.removeSpaces( input );
						//ignore commented lines
						if( !input.startsWith( "#" ) )
						{
							input = parseLine( input );

							if( !DSxUtils.isNull( input ) )
								addRowToTable( input );
							
						}
					
					}	//end inner try
					catch( Exception ex ) 
					{
						// A bad line shows its own error dialog, and the loop goes on with the
						// next line. One bad entry does not stop the import.
						JOptionPane.showMessageDialog( meDSxMCMNetworkMgrFrame, ex.getMessage(), TITLE_IMPORT_ERROR, 
																JOptionPane.ERROR_MESSAGE );					
					}
				}	//end if		
			} while( input != null );	//end do

		} //end outer try
		catch( FileNotFoundException fnfEx )
		{
			// Shown when the file cannot be opened. Other failures are only printed to the
			// console.
			JOptionPane.showMessageDialog( meDSxMCMNetworkMgrFrame, fnfEx.getMessage(), TITLE_IMPORT_ERROR, 
													JOptionPane.ERROR_MESSAGE );					
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
		finally
		{
			// The reader is closed whether the loop ended normally or failed partway through.
			if( bufReader != null )
				try { bufReader.close(); } catch( IOException ioEx ) {}
		}
		
	}	//end importFile

	
	/**
	* Validate a line of the form name=ip. 
	* @param line the line to parse
	* @return the cleaned up line, or null if the line holds no tokens
	* @throws Exception if the line is not a valid entry
	*/
	public String parseLine( String line ) throws Exception
	{

		//Check for '=' delimiter
		StringTokenizer stkn = new StringTokenizer( line, "=" );
		// Builds the returned line from the checked name and the IP returned by
		// DSxUtils.ipAddressParser.
		String token = null;
		String errMsg = null;
		String retVal = "";		
		
		//Make sure we have tokens left.
		if( !stkn.hasMoreTokens() )
			return( null );
		
		//Check for the wrong number of tokens.
		int tokenCount = stkn.countTokens();
		if( tokenCount != NUM_FIELDS )
			errMsg  = "?" + line + MSG_WARNING_INVALID_ROW;
		else 
		{
		
			//Get the channel name.
			if( stkn.hasMoreTokens() )
			{
				token = stkn.nextToken();
				// The name may contain only ASCII letters, digits and underscores. "cam_1" passes,
				// but "cam-1" fails with MSG_INVALID_CHANNEL_NAME.
				if( Pattern.matches( "[a-z_A-Z0-9]+", token ) )
					retVal += token + "=";
				else
					errMsg = MSG_INVALID_CHANNEL_NAME + token;
			}
		}
		
		//Get the ip address
		if( DSxUtils.isNull( errMsg ) )
		{
			if( stkn.hasMoreTokens() )
			{
				token = stkn.nextToken();
				String ipToken = DSxUtils.ipAddressParser( token );
				if( !DSxUtils.isNull( ipToken ) )
					retVal += ipToken;
				else
					errMsg = MSG_INVALID_IP + token;
			}
		}
			
		//Check for any errors
		if( !DSxUtils.isNull( errMsg ) )
		{
			// The message thrown here is the text importFile shows in its per-line error dialog.
			throw new Exception( errMsg );
		}
			
		
		//Return the cleaned up channel line.

		return( retVal );
		
	}	//end parseLine
	
	
	/**
	* Write the entries found in tblNetwork to a file. 
	* @param channelFileName the file name to use; defaults to dsxnet.txt
	* @param fOverwriteOK true to overwrite an existing file without asking
	*/
	private void exportFile( String channelFileName, boolean fOverwriteOK )
	{
		// Holds the name first, and then "name=ip" once the IP is found.
		String fileLine = "";
		
		// Commits a pending cell edit, so text still being typed into a cell is included in the
		// file.
		stopCellEditing();
		
		BufferedWriter bufWriter = null;
		try
		{
			File file = null;
			
			if( DSxUtils.isNull( channelFileName ) )
			{

				//No filename given. Default to dsxnet.txt
				channelFileName = "dsxnet.txt";
			}

			//Open the file.
			file = new File( channelFileName );
			// Asks for confirmation only when the caller did not allow overwriting and the file
			// already exists. Cancelling returns before anything is written, so the dirty flag
			// stays set.
			if( !fOverwriteOK && file.exists() )
			{
				//Get the user to confirm the overwrite.
				int response = JOptionPane.showConfirmDialog( meDSxMCMNetworkMgrFrame, MSG_OK_TO_OVERWRITE, TITLE_CONFIRMATION, 
																		JOptionPane.OK_CANCEL_OPTION );
				if( response != JOptionPane.OK_OPTION )
					return;
			}
			
			
			//Write to the file selected.
			bufWriter = new BufferedWriter( new FileWriter( file, false ) );	

			// Header lines are written before any row. A failure inside writeHeader is swallowed
			// there, and the rows are still written.
			writeHeader( bufWriter );
			//Write the table 
			for( int rowIdx = 0; rowIdx < tblNetwork.getRowCount(); rowIdx++ )
			{
				// Rows with no name, or with a name but no IP, are left out without a warning. For
				// example, a newly added row with an empty name is not written.
				fileLine = (String) tblNetwork.getValueAt( rowIdx, COL_NUM_CHANNEL );
				if( !DSxUtils.isNull( fileLine ) )
				{
					String ipLine = (String) tblNetwork.getValueAt( rowIdx, COL_NUM_IP );
					if( !DSxUtils.isNull( ipLine ) )
					{
						fileLine += "=" + ipLine;
						bufWriter.write( fileLine );
						bufWriter.newLine();
					}
				}
					
			}
				
			// Closed before the parent reads the file, so all buffered lines are on disk. The
			// second close in finally then has no effect.
			bufWriter.close();		

			//Reset the configuration in the parent.
			parentFrame.resetConfiguration( channelFileName );
			
			// The temporary validation file is not a saved configuration, so it neither needs
			// a restart nor counts as saving the table.
			if( !VALUE_TEMP_FILE_NAME.equals( channelFileName ) )
			{
				//Restart required after this point..		
				JOptionPane.showMessageDialog( null, MSG_RESTART_REQUIRED, 
						TITILE_RESTART_REQUIRED, JOptionPane.WARNING_MESSAGE );

				//Reset dirty bit.
				tmDsxMCMNetMgr.setDirtyData( false );
			}
				
			
		}
		catch( IOException ioEx )
		{
			// The user sees the I/O error message. The dirty flag stays set because the step that
			// clears it was not reached.
			JOptionPane.showMessageDialog( meDSxMCMNetworkMgrFrame, ioEx.getMessage(), TITLE_EXPORT_ERROR, 
																JOptionPane.ERROR_MESSAGE );
			
		}

		catch( Exception ex ) 
		{
			ex.printStackTrace();
		}
		finally
		{
			if( bufWriter != null )
				try { bufWriter.close(); } catch( IOException ioEx ) {}
		}
		
	}	//end exportFile


	
	private void  writeHeader( BufferedWriter bwriter )
	{
		// idx moves forward only after a line and its newline are both written. The first
		// IOException ends the loop, so later header lines are dropped.
		int idx = 0;
		while( idx < DSxConst.MCM_EXPORT_HEADER.length )
		{
			try
			{
				bwriter.write( DSxConst.MCM_EXPORT_HEADER[ idx ] );
				bwriter.newLine();
				idx++;
			} catch (IOException e1)
			{
				break;
			}
			
		}
		
	}	//end writeHeader
	
	
	/**
	* Response method for button press. 
	* @param event ActionEvent passed in
	*/
	public void actionPerformed( ActionEvent event ) 
	{
		// Icon-only buttons have their text cleared. Their action command is then empty, and the
		// component name is used to tell them apart.
		String jst = event.getActionCommand();
		//If it is empty due to an icon then extract it differently
		if( jst.equals( "" ) )
			jst = ((JButton) event.getSource()).getName();

		// On a match this hides the frame directly, without the unsaved-changes prompt that
		// closeDialog shows.
		if( jst.equals( btnClose.getName() ) )
		{
			//Close the dialog box		
			setVisible( false );
			return;
		}

	}	//end actionPerformed

	
	/**
	* Notify the table that it should quit editing. 
	*/
	private void stopCellEditing()
	{
		// getCellEditor returns null when no cell is being edited. Only an edit in progress needs
		// to be committed.
		TableCellEditor editor = tblNetwork.getCellEditor();
		if( editor != null )
			editor.stopCellEditing();
	}

	
	// ------------------------------------- Utility Methods -----------------------------

	private void addComponent( Container container, Component component, 
							   int gridx, int gridy, 
							   int gridwidth, int gridheight, 
							   int anchor, int fill )
	{
		// Uses the same 0.5 weights as the other overloads, with no insets, so spare space is
		// shared evenly among the cells.
		addComponent( container, component, gridx, gridy, gridwidth, 
				      gridheight, anchor, fill, INSETS_NONE );
	}

	
	private void addComponent( Container container, Component component, 
								int gridx, int gridy, 
								int gridwidth, int gridheight, 
								int anchor, int fill, Insets insets )
	{
		// Both weights are 0.5 and no internal padding is added, so every component gets an equal
		// share of the extra width and height.
		GridBagConstraints gbc = new GridBagConstraints( gridx, gridy, gridwidth, gridheight, .5, .5, 
													 	anchor, fill, insets, 0, 0 );
		container.add( component, gbc );
		
	}	//end addComponent

	
	private void addComponent( Container container, Component component, 
							   int gridx, int gridy, 
							   int gridwidth, int gridheight, 
							   int anchor, int fill, Insets insets, int xpad, int ypad )
	{
		GridBagConstraints gbc = new GridBagConstraints( gridx, gridy, gridwidth, gridheight, .5, .5, 
												 		anchor, fill, insets, xpad, ypad );
		container.add( component, gbc );
		
	}	//end addComponent

	
	private void closeDialog()
	{
		// The prompt comes before the frame is hidden, so an export runs while the window is still
		// on screen.
		warnUserToExportChanges();
		setVisible(false);
	}


	//Renders network table cells as black text on the editable cell color.
	class DSxNetworkTblCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Every cell gets a white background and black text, even when it is selected, so
		 * selection does not change the cell colors.
		 */
		public Component getTableCellRendererComponent( JTable table, Object obj, 
														boolean isSelected, boolean hasFocus,
														int row, int column )
		{
			Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
			
			cell.setBackground( EDITABLE_CELL_COLOR );
			cell.setForeground( Color.BLACK );
			
			return( cell );
		}
			
	}


	/**
	 * Holds one name/IP pair taken from a table row, along with the column numbers and messages
	 * used when checking rows.
	 */
	class ChannelRow
	{

		String name;
		String ip;

		//Parsing column values and error messages
		private static final int COL_ENTRY = 1;
		private static final int COL_ALIAS = 2;
		private static final int COL_IP = 3;
		private static final int NUM_FIELDS = 4;
		private static final String EXCEPTION_MSG_BAD_ROW = ": Invalid ENTRY number. Must be between 1 and 30";
		private static final String MSG_TOO_MANY_TOKENS = ": More than 4 elements found.";
		private static final String MSG_TOO_FEW_TOKENS = ": Incomplete line.";
		private static final String WARNING_ROW = "WARNING: Row ";
		
		public ChannelRow()
		{
			// A row built with this constructor starts with empty strings, not nulls.
			name = "";
			ip = "";
		}

		public ChannelRow( String theName, String theIP )
		{
			name = theName;
			ip = theIP;
		}


		
		/*
		 * Each row consists of: 
		 * ALIAS, IP
		 * 
		 */

		public ChannelRow( JTable networkTbl, int rowNum )
		{
			
			
		}

	
		/**
		 * Reads columns COL_ENTRY up to NUM_FIELDS - 1 of the given table row. It returns false as
		 * soon as a value fails DSxUtils.isNull, and otherwise passes matching columns to the
		 * setters through the switch.
		 */
		private boolean isValidRow( int rowNum )
		{
			//Ensure that channel name and IP exist in each row.
			
			for( int colIdx = COL_ENTRY; colIdx < NUM_FIELDS; colIdx++ )
			{
				String value = (String) tblNetwork.getValueAt( rowNum, colIdx );
				if( DSxUtils.isNull( value ) )
					return false;
				else
				{
					switch( colIdx )
					{
						case COL_NO_NAME:
						{
							setName( value );
							break;
						}
						
						case COL_NO_IP:
						{
							setIp( value );
							break;
						}
						
						default:
						break;
					}
				}
			}
			
			return( true );
			
		}	//end isValidRow
		
		public boolean isEmpty()
		{
			String ip = getIp();
			return( DSxUtils.isNull( getName() ) && (DSxUtils.isNull( ip ) || ip.equals( VALUE_DEFAULT_IP ) ) );
		}


		public String getName()
		{
			return( name );
		}

		public void setName( String newAlias )
		{
			name = newAlias;
		}
		
		public String getIp()
		{
			return( ip );
		}

		public void setIp( String newIP )
		{
			ip = newIP;
		}

	}	//end ChannelRow
	
	
}	//end DSxMCMNetworkMgrFrame
