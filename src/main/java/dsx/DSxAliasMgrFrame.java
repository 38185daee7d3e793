/*
 * Presents and edits a table of alias entries (alias name, IP address, stream) kept in step with a
 * DSx device through DSxTCmdProcessor commands. The constructor downloads the device's list into a
 * DSxAliasTableModel-backed JTable, then builds icon-only buttons whose listeners clear, delete,
 * import, export, download or upload rows. Uploading first clears every alias on the device, then
 * sends each complete row one at a time and refreshes the Settings frame's alias combo boxes. The
 * model's dirty flag connects editing to closing: when it is set, closing the window offers to
 * upload before the frame is hidden. Row 0 and column 0 of the table are treated as headings, so
 * every loop over data starts at index 1.
 */
package dsx;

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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/*===================================================================*/
/*  Alias Manager frame object class.                                */
/*===================================================================*/
public class DSxAliasMgrFrame extends JFrame
{
  static final long serialVersionUID = 1L;
  /**
   * Lets the anonymous listeners and dialogs reach the frame, because inside an anonymous class
   * "this" refers to the listener object, not the frame.
   */
  DSxAliasMgrFrame meDSxAliasMgrFrame = this;

  // References to the command processor and the Settings frame
  private DSxTCmdProcessor pCmdProcessor;
  /**
   * Used only after an upload, to have the Settings frame rebuild its alias combo boxes from the
   * new list.
   */
  private DSxSettingsFrame pDSxSettingsFrame;
	
  JButton btnClose = new JButton("Close");
  JButton btnClear = new JButton("Clear");
  JButton btnDelete = new JButton("Delete");
  JButton btnExport = new JButton("Export...");
  JButton btnImport = new JButton("Import...");
  JButton btnDownload = new JButton("Download list from DSx");
  JButton btnUpload = new JButton("Upload to DSx");
  /**
   * Data cells are rows 1 and up and columns 1 to 3. Row 0 and column 0 are painted as headings by
   * DSxCellRenderer and are skipped by every loop in this class.
   */
  JTable tblAlias;
  JFileChooser fileChooser;

  /**
   * Passed to ResourceManager.GetResource to locate the logo and button images.
   */
  private Class localClassPath = null;
  /**
   * Holds the dirty flag. Downloads clear it, uploads set it to whether an invalid row was found,
   * and closing the window checks it.
   */
  private DSxAliasTableModel tmDsxAlias = null;

  /**
   * Table column indexes for the three alias fields; column 0 is left for the heading column.
   */
  private static final int COL_NO_ALIAS = 1;
  private static final int COL_NO_IP = 2;
  private static final int COL_NO_STREAM = 3;
  private static final String SPACE = " ";
  private static final String COLON = ": ";
  private static final Dimension DIM_WINDOW_SIZE = new Dimension(430, 650);
  private static final Dimension DIM_SCROLL_SIZE = new Dimension(420, 650);
  private static final Point PNT_WINDOW_LOCATION = new Point(400, 280);
  private static final Insets INSETS_NONE = new Insets(0, 0, 0, 0);

  // Resource identifiers
  private static final String LOGO_ICON             = "images/logo_icon.gif";
  private static final String CLOSE_ICON            = "images/button_close_unp.gif";
  private static final String CLOSE_PRESSED_ICON    = "images/button_close_prs.gif";
  private static final String CLEAR_ICON            = "images/button_clear_unp.gif";
  private static final String CLEAR_PRESSED_ICON    = "images/button_clear_prs.gif";
  private static final String DELETE_ICON           = "images/button_delete_unp.gif";
  private static final String DELETE_PRESSED_ICON   = "images/button_delete_prs.gif";
  private static final String EXPORT_ICON           = "images/button_export_unp.gif";
  private static final String EXPORT_PRESSED_ICON   = "images/button_export_prs.gif";
  private static final String IMPORT_ICON           = "images/button_import_unp.gif";
  private static final String IMPORT_PRESSED_ICON   = "images/button_import_prs.gif";
  private static final String DOWNLOAD_ICON         = "images/button_download_unp.gif";
  private static final String DOWNLOAD_PRESSED_ICON = "images/button_download_prs.gif";
  private static final String UPLOAD_ICON           = "images/button_upload_unp.gif";
  private static final String UPLOAD_PRESSED_ICON   = "images/button_upload_prs.gif";

  private static final String BTN_TEXT_CLOSE        = "Close";
  private static final String BTN_TEXT_IMPORT       = "Import...";
  private static final String BTN_TEXT_EXPORT       = "Export...";
  private static final String BTN_TEXT_CLEAR        = "Clear";
  private static final String BTN_TEXT_DELETE       = "Delete";
  private static final String BTN_TEXT_UPLOAD       = "Upload to DSx";
  private static final String BTN_TEXT_DOWNLOAD     = "Download list from DSx";

  private static final String LABEL_TEXT_ALIASES    = "Aliases:";

  private static final String MSG_OK_TO_CLEAR           = "Click OK to clear the Aliases in BOTH\nthe DSx and the table shown.";
  private static final String MSG_OK_TO_OVERWRITE       = " exists. Click OK to overwrite.";
  private static final String MSG_ENTER_DELETE_ROW      = "Enter row to be cleared (1 - 30):";
  private static final String MSG_BAD_ROW_NUMBER        = "Row number must be between 1 and 30.\n\nLeave blank to cancel entry deletion.";
  private static final String MSG_DATA_NOT_UPLOADED     = "Do you wish to upload changes to the DSx?";
  private static final String MSG_INVALID_ROW_DATA      = ": Invalid row found.\n\n(This row was not uploaded.)";

  private static final String TITLE_INVALID_ENTRY       = " Invalid Row Number ";
  private static final String TITLE_INPUT_REQUIRED      = " Input Required ";
  private static final String TITLE_ALIAS_MANAGER       = " Alias Manager ";
  private static final String TITLE_CONFIRMATION        = " Confirmation Required ";
  private static final String TITLE_IMPORT_ERROR        = " File Import Error ";
  private static final String TITLE_EXPORT_ERROR        = " File Export Error ";
  private static final String TITLE_UPLOAD_ERROR        = " Upload Error ";
  private static final String TITLE_UPLOAD_WARNING      = " Upload Warning ";
  private static final String TITLE_CHANGES_NOT_SAVED   = " Changes Not Saved ";
  
  private static final Color HEADER_COLOR               = Color.LIGHT_GRAY;
  private static final Color EDITABLE_CELL_COLOR        = Color.WHITE;

  /**
   * An IP cell holding this value still counts as blank when AliasRow.isEmpty decides whether a
   * skipped row deserves a warning.
   */
  private static final String VALUE_DEFAULT_IP          = "0.0.0.0";
  private static final String VALUE_ROW                 = "Row ";

  private static final String VALUE_UPLOAD              = "Upload";
  private static final String VALUE_DISCARD             = "Discard";  
  /**
   * Order matters: warnUserToUploadChanges treats option index 0 as Upload, so this entry must
   * stay first.
   */
  private static final String[] VALUES_UPLOAD_DISCARD = {VALUE_UPLOAD, VALUE_DISCARD};

  
  /*-------------------------------------------------------------------*/
  /*  Alias Manager frame object class constructor.                    */
  /*-------------------------------------------------------------------*/
  public DSxAliasMgrFrame ( Class classParm, DSxTCmdProcessor tcproc, DSxSettingsFrame dsxSetFrame )
  {
    // Set the Command Processor reference
    pCmdProcessor = tcproc;
                    		
    // Set the Settings frame reference
    pDSxSettingsFrame = dsxSetFrame;
    setTitle(TITLE_ALIAS_MANAGER);
    setSize(DIM_WINDOW_SIZE);
    setLocation(PNT_WINDOW_LOCATION);
    localClassPath = classParm;
    // One chooser serves both import and export, so a JFileChooser opened a second time starts in
    // the directory used last.
    fileChooser    = new JFileChooser();
              		
    this.setIconImage( Toolkit.getDefaultToolkit().createImage(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, LOGO_ICON)) );

    // Make sure the frame is not visible until we're ready to display it
    this.setVisible(false);

    // Set up the table model
    tmDsxAlias = new DSxAliasTableModel();

    // Get the table model into the table
    tblAlias = new JTable(tmDsxAlias);
    // Without AUTO_RESIZE_OFF the table would stretch its columns to fit and ignore the preferred
    // widths set below.
    tblAlias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tblAlias.setRowSelectionAllowed(false);
    // Commits a cell edit when the table loses focus. The buttons are made non-focusable in
    // jbinit, so clicking them does not trigger this, and the file and upload actions call
    // stopCellEditing themselves.
    tblAlias.putClientProperty("terminateEditOnFocusLost", true);
    
    // Attempt to download data from the DSx. If the
    // download fails, retry once after sending the clear
    // aliases command.
   	downloadFromDSx();
    
   	// Format the table.
   	for (int colIdx = 0; colIdx < tblAlias.getColumnCount(); colIdx++)
    {
      // Column 0 gets a narrow width of 10 and the three data columns get 100 each.
      TableColumn tcol = tblAlias.getColumnModel().getColumn(colIdx);
      // Each column gets its own renderer instance, but they all colour cells the same way, by row
      // and column index.
      tcol.setCellRenderer(new DSxCellRenderer());
      if (colIdx == 0)
      {
        tcol.setPreferredWidth(10);
      }
      else
      {
        tcol.setPreferredWidth(100);
      }
    }       

    // Try to build and group the frame objects
    try
    {
      // jbinit must run first so the buttons already have their icons when the panel lays them
      // out. If either step throws, the stack trace is printed and the frame is left without its
      // panel.
      jbinit();
      getContentPane().add( buidAliasMgrPanel(), BorderLayout.CENTER );          			
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Only windowClosing does any work. No default close operation is set, so JFrame's default of
    // hiding the window applies after the upload prompt.
    this.addWindowListener(new WindowListener()
    {
      public void windowClosing(WindowEvent e)
      {
        warnUserToUploadChanges();
      }

      public void windowOpened(WindowEvent e)      {}
      public void windowClosed(WindowEvent e)      {}
      public void windowIconified(WindowEvent e)   {}
      public void windowDeiconified(WindowEvent e) {}
      public void windowActivated(WindowEvent e)   {}
      public void windowDeactivated(WindowEvent e) {}   
    });
  }
  
  /**
   * Does nothing unless the table model reports unsaved edits. Otherwise it asks Upload or
   * Discard. Choosing Discard, or closing the dialog (result -1), leaves the dirty flag set, so
   * the next close will ask again.
   */
  public void warnUserToUploadChanges()
  {
    boolean performUpload = false;
    if ( tmDsxAlias.isDataDirty() )
    {
      int answer = JOptionPane.showOptionDialog(meDSxAliasMgrFrame,
        MSG_DATA_NOT_UPLOADED, TITLE_CHANGES_NOT_SAVED,
        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, 
        VALUES_UPLOAD_DISCARD, VALUES_UPLOAD_DISCARD[0]);
      if (answer == 0) // Zero means UPLOAD
      {
        performUpload = true;
      }
    }
    if ( performUpload )
    {
      this.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
      // uploadToDSx clears the device's aliases again itself, so the device is cleared twice
      // before the rows are sent.
      clearDSxAliases();
      uploadToDSx();
      // Forces the flag off after the upload, overriding the value uploadToDSx set when it met an
      // invalid row.
      tmDsxAlias.setDirtyData(false);
      this.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
    }    	
  }

  /*-------------------------------------------------------------------*/
  /*  Main graphical object build method.                              */
  /*-------------------------------------------------------------------*/
  private void jbinit()
  {
    // Every button gets the same treatment: zero margin, no focus, no filled background, an
    // unpressed and a pressed image, an empty border matching its insets, and no text, so only the
    // image shows.
    btnClose.setMargin(INSETS_NONE);
    btnClose.setFocusable(false);    
    btnClose.setContentAreaFilled(false);
    btnClose.setIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, CLOSE_ICON)));
    btnClose.setPressedIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, CLOSE_PRESSED_ICON)));
    // Replaces the look-and-feel border with an empty one of the same insets, keeping the button's
    // size while hiding its outline.
    btnClose.setBorder(new EmptyBorder(btnClose.getInsets()));
    btnClose.setText("");
     		
    btnClear.setMargin(INSETS_NONE);
    btnClear.setFocusable(false);    
    btnClear.setContentAreaFilled(false);
    btnClear.setIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, CLEAR_ICON)));
    btnClear.setPressedIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, CLEAR_PRESSED_ICON)));
    btnClear.setBorder(new EmptyBorder(btnClear.getInsets()));
    btnClear.setText("");

    btnDelete.setMargin(INSETS_NONE);
    btnDelete.setFocusable(false);    
    btnDelete.setContentAreaFilled(false);
    btnDelete.setIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, DELETE_ICON)));
    btnDelete.setPressedIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, DELETE_PRESSED_ICON)));
    btnDelete.setBorder(new EmptyBorder(btnDelete.getInsets()));
    btnDelete.setText("");

    btnExport.setMargin(INSETS_NONE);
    btnExport.setFocusable(false);    
    btnExport.setContentAreaFilled(false);
    btnExport.setIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, EXPORT_ICON)));
    btnExport.setPressedIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, EXPORT_PRESSED_ICON)));
    btnExport.setBorder(new EmptyBorder(btnExport.getInsets()));
    btnExport.setText("");
     		
    btnImport.setMargin(INSETS_NONE);
    btnImport.setFocusable(false);    
    btnImport.setContentAreaFilled(false);
    btnImport.setIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, IMPORT_ICON)));
    btnImport.setPressedIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, IMPORT_PRESSED_ICON)));
    btnImport.setBorder(new EmptyBorder(btnImport.getInsets()));
    btnImport.setText("");

    btnUpload.setMargin(INSETS_NONE);
    btnUpload.setFocusable(false);    
    btnUpload.setContentAreaFilled(false);
    btnUpload.setIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, UPLOAD_ICON)));
    btnUpload.setPressedIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, UPLOAD_PRESSED_ICON)));
    btnUpload.setBorder(new EmptyBorder(btnUpload.getInsets()));
    btnUpload.setText("");

    btnDownload.setMargin(INSETS_NONE);
    btnDownload.setFocusable(false);    
    btnDownload.setContentAreaFilled(false);
    btnDownload.setIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, DOWNLOAD_ICON)));
    btnDownload.setPressedIcon(new ImageIcon(com.rgb.cmdproc.ResourceManager.GetResource(localClassPath, DOWNLOAD_PRESSED_ICON)));
    btnDownload.setBorder(new EmptyBorder(btnDownload.getInsets()));
    btnDownload.setText("");
  }
                 		

  /*-------------------------------------------------------------------*/
  /*  Builds the Alias Manager panel.                                  */
  /*-------------------------------------------------------------------*/
  private JPanel buidAliasMgrPanel()
  {
    // Registers each button's action listener and places all components on a GridBagLayout grid.
    // Import and Export sit on row 0, Download and Clear on row 1, the table at row 3 spanning 3
    // columns and 35 rows, Upload and Delete on row 40, and Close on row 42 spanning 3 columns.
    JPanel aliasMgrPanel = new JPanel(new GridBagLayout());

    btnClear.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        clearAliasTable();
        // Clearing only empties the table; the device keeps its aliases until an upload is done.
        meDSxAliasMgrFrame.requestFocus();
      }
    });

    btnDelete.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteEntry();
      }
    });

    btnImport.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        importFile();
      }
    });

    btnDownload.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The download runs on the event thread, so the wait cursor stays up for the whole command
        // exchange and is reset once it returns.
        meDSxAliasMgrFrame.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
        downloadFromDSx();
        meDSxAliasMgrFrame.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
      }
    });

    btnUpload.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        meDSxAliasMgrFrame.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
        uploadToDSx();
        meDSxAliasMgrFrame.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
      }
    });

    btnExport.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        exportFile();
      }
    });

    btnClose.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        closeDialog();
      }
    });

    // Add the components using a GridBagLayout
    addComponent( aliasMgrPanel, btnImport, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
    addComponent( aliasMgrPanel, btnExport, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
    addComponent( aliasMgrPanel, btnDownload, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
    addComponent( aliasMgrPanel, btnClear, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
    // The table is added without a JScrollPane, so Swing draws no JTableHeader for it. The gray
    // row 0 painted by DSxCellRenderer is the only heading the user sees.
    addComponent( aliasMgrPanel, tblAlias, 0, 3, 3, 35, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
    addComponent( aliasMgrPanel, btnUpload, 0, 40, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
    addComponent( aliasMgrPanel, btnDelete, 1, 40, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
    addComponent( aliasMgrPanel, btnClose, 0, 42, 3, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );

    return aliasMgrPanel;
  }
  
  /*-------------------------------------------------------------------*/
  /*  Sets all Alias fields to empty strings.                          */
  /*-------------------------------------------------------------------*/
  private void clearAliasTable()
  {
    // Writes empty strings into rows 1 and up, columns 1 and up, leaving the heading row and
    // column untouched.
    for (int rowIdx = 1; rowIdx < tblAlias.getRowCount(); rowIdx++)
    {
      for (int colIdx = 1; colIdx < tblAlias.getColumnCount(); colIdx++)
      {
        tblAlias.setValueAt("", rowIdx, colIdx);
      }
    }
  }
  
  /*-------------------------------------------------------------------*/
  /*  Copies an AliasRow object to 'its' row in the Alias Table.       */
  /*-------------------------------------------------------------------*/
  private void addAliasRowToTable(AliasRow aliasRow)
  {
    // The AliasRow's own row number picks the table row directly, with no offset. Row 3 from a
    // file or from the device lands in table row 3, the same row that deleteEntry calls row 3.
    int row = aliasRow.getRow();
    tblAlias.setValueAt(aliasRow.getAlias(), row, COL_NO_ALIAS);
    tblAlias.setValueAt(aliasRow.getIp(), row, COL_NO_IP);
    tblAlias.setValueAt(aliasRow.getStream(), row, COL_NO_STREAM);
  }

  /*-------------------------------------------------------------------*/
  /*  Checks the Alias Table to see if passed Alias name represents    */
  /*  a Multicast IP Address.                                          */
  /*-------------------------------------------------------------------*/
  public boolean isAliasMCAddress(String alias)
  {
    // A null or empty alias gives false, and so does no match. Only the first row whose alias
    // matches, ignoring case, decides. The result is true exactly when ipMCastAddressParser
    // accepts that row's IP cell (column 2, the same as COL_NO_IP) as a multicast address.
    if (DSxUtils.isNull(alias))
    {
      return false;
    }
    for (int row = 1; row < tblAlias.getRowCount(); row++)
    {
      String aliasFromTable = (String)tblAlias.getValueAt(row, COL_NO_ALIAS);
      if (!DSxUtils.isNull(aliasFromTable) && aliasFromTable.equalsIgnoreCase(alias))
      {
        return !DSxUtils.isNull( DSxUtils.ipMCastAddressParser((String)tblAlias.getValueAt(row, 2)) );
      }
    }    	
    return false;
  }

  /*--------------------------------------------------------------------*/
  /*  This method is called during the creation of the table. It is also*/
  /*  called when the 'Download' button is pressed.                     */
  /*--------------------------------------------------------------------*/
  public void downloadFromDSx()
  {
    downloadFromDSx(true);
  }
  
  /**
   * Loads the device's alias list into the table. Any exception from parsing (a bad row number, or
   * a response too short for its last group) sends the error path either to one retry or to a
   * printed stack trace. Exceptions thrown by cmdExecute itself are outside the try and are not
   * caught here.
   */
  public void downloadFromDSx(boolean fRetryUponException)
  {
    // Request the alias list
    String rStr = pCmdProcessor.cmdExecute(1728, null);
    try
    {
      // Nothing changes in the table unless the response holds more than 4 entries. Entries 0 to 4
      // are skipped and the rest are read as groups of four: row, alias, IP, stream.
      String[] respBuf = pCmdProcessor.getRespBuf(1, rStr);
      if ( respBuf != null && respBuf.length > 4 )
      {
        clearAliasTable();
        // Example: with length 13, groups start at 5 and 9 and read entries up to 12. With length
        // 11, the group at 9 reads index 12, throws, and leaves the table partly filled.
        for(int idx = 5; idx < respBuf.length; idx+=4)
        {
          AliasRow ar = new AliasRow(respBuf[idx], respBuf[idx + 1], respBuf[idx + 2], respBuf[idx + 3]);
          addAliasRowToTable(ar);
        }
        // The dirty flag is cleared only after every group has loaded without an exception.
        tmDsxAlias.setDirtyData(false);
      }
    }
    catch (Exception e)
    {
      if (fRetryUponException)
      {
        // The retry first erases every alias on the device, so a list that failed to parse is
        // discarded on the device as well. The second attempt passes false, so it cannot loop.
        clearDSxAliases();
        downloadFromDSx(false);
      }
      else
      {
        System.out.println("Could not read Alias list from DSX.");
        e.printStackTrace();
      }                			
    }    	
  }

  /*-------------------------------------------------------------------*/
  /*  Sends a command to the DSx to clear all Alias mappings.          */
  /*-------------------------------------------------------------------*/
  private void clearDSxAliases()
  {
    // Called before every upload, so the device ends up holding only the rows sent afterwards.
    pCmdProcessor.cmdExecute(1730, null);
  }

  /*-------------------------------------------------------------------*/
  /*  Asks the user for a row number and then erases that row in the   */
  /*  alias table.                                                     */
  /*-------------------------------------------------------------------*/
  private void deleteEntry()
  {
    // Keeps prompting until a row is cleared or the reply is one that DSxUtils.isNull flags, as a
    // cancelled dialog gives.
    boolean fKeepGoing = true;
    while (fKeepGoing)
    {
      String resp = JOptionPane.showInputDialog(meDSxAliasMgrFrame,
                                                MSG_ENTER_DELETE_ROW,
                                                TITLE_INPUT_REQUIRED,
                                                JOptionPane.QUESTION_MESSAGE);
      if (!DSxUtils.isNull(resp))
      {
        int row;
        try
        {
          row = new Integer(resp);
          // The accepted range comes from the table's row count, not from the 1 to 30 shown in the
          // prompt text.
          if ((row > 0) && (row < tblAlias.getRowCount()))
          {
            for (int colIdx = 1; colIdx < tblAlias.getColumnCount(); colIdx++)
            {
              tblAlias.setValueAt("", row, colIdx);
            }
            return;
          }
        }
        catch(NumberFormatException nfe)
        {
          // Marks a non-numeric reply so that only that case shows the warning. A number out of
          // range, such as 0, leaves row unchanged and re-prompts without any message.
          row = -999;
        }
        if (row == -999)
        {
          JOptionPane.showMessageDialog(meDSxAliasMgrFrame,
                                        MSG_BAD_ROW_NUMBER,
                                        TITLE_INVALID_ENTRY,
                                        JOptionPane.WARNING_MESSAGE);
        }
      }
      else
      {
        fKeepGoing = false;
      }
    }
	}

  /*-------------------------------------------------------------------*/
  /*  Queries the user for a source file and imports its alias rows.   */
  /*-------------------------------------------------------------------*/
  private void importFile()
  {
    // Commits a half-typed cell first, because imported rows are written with setValueAt and an
    // open editor could otherwise hold a stale value.
    stopCellEditing();
    int returnVal = fileChooser.showOpenDialog(meDSxAliasMgrFrame);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      BufferedReader bufReader = null;
      try
      {
        File file = fileChooser.getSelectedFile();
        bufReader = new BufferedReader(new FileReader(file));
        String input = "";

        while ((input = bufReader.readLine()) != null)
        {
          try
          {
            // Lines are trimmed before the check, so an indented ";" line is still skipped. The
            // header lines written by exportFile start with ";" and are ignored on re-import.
            input = input.trim();
            if (!input.startsWith(";"))
            {
              AliasRow aliasRow = new AliasRow();
              // Blank lines return false and are skipped. Rows not named in the file keep their
              // current contents, because the table is not cleared first.
              if ( aliasRow.isValidParseLine(input) )
              {
                addAliasRowToTable(aliasRow);
              }
            }
          }
          catch (Exception ex)
          {
            // A bad line reports its error and reading moves on to the next line, so one bad entry
            // does not stop the import.
            JOptionPane.showMessageDialog(meDSxAliasMgrFrame, ex.getMessage(), TITLE_IMPORT_ERROR, JOptionPane.ERROR_MESSAGE);
          }
        }
      }
      catch (FileNotFoundException fnfEx)
      {
        JOptionPane.showMessageDialog(meDSxAliasMgrFrame, fnfEx.getMessage(), TITLE_IMPORT_ERROR, JOptionPane.ERROR_MESSAGE);
      }
      catch(Exception ex)
      {
        JOptionPane.showMessageDialog(meDSxAliasMgrFrame, ex.getMessage(), TITLE_IMPORT_ERROR, JOptionPane.ERROR_MESSAGE);
        ex.printStackTrace();
      }
      finally
      {
        if (bufReader != null)
        {
          try { bufReader.close(); } catch (IOException ioEx) {}
        }
      }               			
    }    	
  }

  /*-------------------------------------------------------------------*/
  /*  Queries the DSx for its IP Address value.                        */
  /*-------------------------------------------------------------------*/
  private String getIPAddress()
  {
    // Used only in the export header line. A null reply becomes an empty string so the header
    // still writes.
    String resp = pCmdProcessor.directCmdExecute("ipaddr");
    if ( DSxUtils.isNull(resp) )
    {
      resp = "";
    }
    return resp;
  }

  /*-------------------------------------------------------------------*/
  /*  Asks the user for a destination file to export to and then       */
  /*  processes the export operation.                                  */
  /*-------------------------------------------------------------------*/
  private void exportFile()
  {
    String fileLine = "";
    String message;
    int returnVal;

    stopCellEditing();
    returnVal = fileChooser.showSaveDialog(meDSxAliasMgrFrame);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      BufferedWriter bufWriter = null;
      try
      {
        File file = fileChooser.getSelectedFile();
        // Only an explicit Cancel aborts the export. Any other result of the confirm dialog,
        // including closing it, goes on to overwrite the file.
        if (file.exists())
        {
          message = file.getName() + MSG_OK_TO_OVERWRITE;
          int response = JOptionPane.showConfirmDialog(meDSxAliasMgrFrame,
                                                       message,
                                                       TITLE_CONFIRMATION,
                                                       JOptionPane.OK_CANCEL_OPTION);
          if (response == JOptionPane.CANCEL_OPTION)
          {
            return;
          }
        }
        bufWriter = new BufferedWriter(new FileWriter(file, false));
        // Both header lines begin with ";" so importFile skips them.
        fileLine = "; " + "Alias definitions from DSx at " + getIPAddress();
        bufWriter.write(fileLine);
        bufWriter.newLine();
        bufWriter.write(";");
        bufWriter.newLine();
        for (int rowIdx = 1; rowIdx < tblAlias.getRowCount(); rowIdx++)
        {
          AliasRow ar = new AliasRow();
          // getAliasRow returns null unless all three data cells are filled, so incomplete rows
          // are not written.
          if (ar.getAliasRow(rowIdx) != null)
          {
            // Writes "row alias IP stream" separated by single spaces, the four-token form
            // isValidParseLine expects. A value containing a space would split into extra tokens
            // when imported again.
            fileLine = new Integer(ar.getRow()).toString() + SPACE;
            fileLine += ar.getAlias() + SPACE;
            fileLine += ar.getIp() + SPACE;
            fileLine += ar.getStream();
            bufWriter.write(fileLine);
            bufWriter.newLine();
          }
        }
        bufWriter.close();
      }
      catch (IOException ioEx)
      {
        JOptionPane.showMessageDialog(meDSxAliasMgrFrame, ioEx.getMessage(),
                                      TITLE_EXPORT_ERROR, JOptionPane.ERROR_MESSAGE);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        if (bufWriter != null)
        {
          try { bufWriter.close(); } catch (IOException ioEx) {}
        }
      }               			
    }
  }

  /*--------------------------------------------------------------------*/
  /*  Uploads all valid rows of the alias table to the DSx.             */
  /*--------------------------------------------------------------------*/
  private void uploadToDSx()
  {
    // Re-uploads the whole table rather than just the changes. The device is cleared first, then
    // each row from 1 up is sent if complete, and non-blank incomplete rows are reported.
    boolean fInvalidRowFound = false;
    stopCellEditing();
    // Clearing first means rows left blank in the table disappear from the device too, not just
    // the rows that were edited.
    clearDSxAliases();
    try
    {
      for (int rowIdx = 1; rowIdx < tblAlias.getRowCount(); rowIdx++)
      {
        AliasRow ar = new AliasRow();
        // isValidRow fills ar's fields cell by cell as it checks them, and stops at the first
        // blank cell.
        if ( ar.isValidRow(rowIdx) )
        {
          uploadAliasRow(ar);
        }
        else
        {
          // isEmpty sees only the cells isValidRow copied before it stopped. A blank alias copies
          // nothing, so that row counts as empty and is skipped silently. Alias "cam" with a blank
          // IP copies "cam", which produces the warning.
          if ( !ar.isEmpty() )
          {
            fInvalidRowFound = true;
            String message = VALUE_ROW + rowIdx + MSG_INVALID_ROW_DATA;
            JOptionPane.showConfirmDialog(meDSxAliasMgrFrame, message,
                                          TITLE_UPLOAD_WARNING,
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.WARNING_MESSAGE);	
          }
        }
      }
    }
    catch (Exception ex) {}
    // Runs even when an upload error ended the loop early, so the Settings frame reflects whatever
    // rows the device accepted.
    pDSxSettingsFrame.setAliasComboBoxes();
    // Only an invalid non-empty row keeps the data marked dirty. An upload error that stopped the
    // loop does not set the flag.
    tmDsxAlias.setDirtyData(fInvalidRowFound);
  }

  /*--------------------------------------------------------------------*/
  /*  Sends the passed Alias row info to the DSx.                       */
  /*--------------------------------------------------------------------*/
  private void uploadAliasRow(AliasRow aliasRow) throws Exception
  {
    // Sends one entry as "row alias IP stream". A non-blank response line is taken as an error: it
    // is shown to the user and then thrown, which makes uploadToDSx skip every remaining row.
    String args = aliasRow.getRow() + SPACE;
    args += aliasRow.getAlias() + SPACE;
    args += aliasRow.getIp() + SPACE;
    args += aliasRow.getStream() ;

    // Set one alias entry
    String retmsg = pCmdProcessor.cmdExecute(1729, args);
    retmsg = pCmdProcessor.getRespLine(1, retmsg);
    if (!DSxUtils.isNull(retmsg))
    {
      JOptionPane.showMessageDialog(meDSxAliasMgrFrame, retmsg, TITLE_UPLOAD_ERROR, JOptionPane.ERROR_MESSAGE);
      throw new Exception(retmsg);
    }    	
  }

  /*-------------------------------------------------------------------*/
  /*  Action listener method for objects in the Frame.                 */
  /*-------------------------------------------------------------------*/
  public void actionPerformed(ActionEvent event)
  {
   	String jst = event.getActionCommand();
    if (jst.equals(""))
    {
      jst = ((JButton)event.getSource()).getName();
    }
    //----------------------------------------------------
    //  Close button
    //----------------------------------------------------
    if (jst.equals(btnClose.getName()))
    {
      this.setVisible(false);
      return;
    }
  }
  
  /*-------------------------------------------------------------------*/
  /*  If the table is in 'Edit' mode, tells it to stop editing.        */
  /*-------------------------------------------------------------------*/
  private void stopCellEditing()
  {
    // Finishes any open edit so its value reaches the model before the table is read or written.
    TableCellEditor editor = tblAlias.getCellEditor();
    if ( editor != null )
    {
      editor.stopCellEditing();
    }
  }

  /*-------------------------------------------------------------------*/
  /*  Adds a component to the Layout. Special formatting is            */
  /*  set by each parameter.                                           */
  /*-------------------------------------------------------------------*/
  private void addComponent(Container container,Component component,
                            int gridx, int gridy, int gridwidth, int gridheight,
                            int anchor, int fill)
  {
    // Uses no insets. All overloads give every cell weights of 0.5 in both directions, so spare
    // space is shared evenly across columns and rows.
    addComponent( container, component, gridx, gridy, gridwidth, gridheight, anchor, fill, INSETS_NONE );
  }

  /*-------------------------------------------------------------------*/
  /*  Adds a component to the Layout. Special formatting is            */
  /*  set by each parameter.                                           */
  /*-------------------------------------------------------------------*/
  private void addComponent(Container container,Component component,
                            int gridx, int gridy, int gridwidth, int gridheight,
                            int anchor, int fill, Insets insets)
  {
    GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight,
                                                    0.5, 0.5, anchor, fill, insets, 0, 0);
    container.add(component, gbc);
  }

  /*-------------------------------------------------------------------*/
  /*  Adds a component to the Layout. Special formatting is            */
  /*  set by each parameter.                                           */
  /*-------------------------------------------------------------------*/
  private void addComponent(  Container container,Component component,
                              int gridx, int gridy, int gridwidth, int gridheight,
                              int anchor, int fill, Insets insets, int xpad, int ypad )
  {
    GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, 
                                                    0.5, 0.5, anchor, fill, insets,
                                                    xpad, ypad );
    container.add(component, gbc);
  }

  /*------------------------------------------------------------------*/
  /*  Close button has been pressed. Close the window.                */
  /*------------------------------------------------------------------*/
  private void closeDialog()
  {
    // Same prompt as the window-close path, then hides the frame rather than disposing it, so it
    // can be shown again later.
    warnUserToUploadChanges();
    this.setVisible(false);
  }

  /**
   * DefaultTableCellRenderer reuses one component for every cell, so the background is set on
   * every call; otherwise a heading cell's gray would carry over to the next data cell painted.
   */
  class DSxCellRenderer extends DefaultTableCellRenderer
  {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected,
      boolean hasFocus, int row, int column)
    {
      Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
      // Row 0 and column 0 get the heading colour; every other cell is painted white.
      if (row == 0 || column == 0)
      {
        cell.setBackground(HEADER_COLOR);
      }
      else
      {
        cell.setBackground(EDITABLE_CELL_COLOR);
      }  
      return(cell);
    }
  }
  
  /*-------------------------------------------------------------------*/
  /*  Class definitions.                                               */
  /*-------------------------------------------------------------------*/
  class AliasRow
  {
    /**
     * row stays -1 and the strings stay empty until a parse, table read or constructor sets them.
     */
    int row;
    String alias;
    String ip;
    String stream;
    private static final int COL_ENTRY = 1;
    private static final int COL_ALIAS = 2;
    private static final int COL_IP = 3;
    private static final int NUM_FIELDS = 4;
    private static final String EXCEPTION_MSG_BAD_ROW = ": Invalid ENTRY number. Must be between 1 and 30";
    private static final String MSG_TOO_MANY_TOKENS = ": More than 4 elements found.";
    private static final String MSG_TOO_FEW_TOKENS = ": Incomplete line.";
    private static final String WARNING_ROW = "WARNING: Row ";

    public AliasRow()
    {
      row = -1;
      alias = "";
      ip = "";
      stream = "";
    }
    
    public AliasRow(String theRow, String theAlias, String theIP, String theStream)
    {
      // A non-numeric row string throws NumberFormatException. During a download this reaches
      // downloadFromDSx's catch and triggers its retry.
      row = new Integer(theRow);
      alias = theAlias;
      ip = theIP;
      stream = theStream;
    }

    public AliasRow(JTable aliasTbl, int rowNum)
    {

    }

    /**
     * Parses one import line made of whitespace-separated tokens. A bad first token throws. A
     * wrong token count only warns, and the row is still accepted, with missing fields left as
     * empty strings and extra tokens ignored. Example: "3 cam1" warns "Incomplete line." and sets
     * row 3, alias "cam1", IP "", stream "". "3 a b c d" warns and keeps stream "c".
     */
    public boolean isValidParseLine(String line) throws Exception
    {
      boolean isValid = false;
      StringTokenizer stkn = new StringTokenizer(line);
      if ( !stkn.hasMoreTokens() )
      {
        return false;
      }

      int tokenCount = stkn.countTokens();
      String token = null;
      try
      {
        if ( stkn.hasMoreTokens() )
        {
          token = stkn.nextToken();
          row = new Integer(token);
          // Rows outside 1 to 30 are rejected, as is any first token that is not an integer.
          if (( row < 1 ) || ( row > 30 ))
          {
            throw new Exception(row + EXCEPTION_MSG_BAD_ROW);
          }
        }
      }
      catch (Exception ex)
      {
        // This catch also wraps the range exception thrown just above, so every failure reports
        // the raw token text: "x" gives "x: Invalid ENTRY number...".
        throw new Exception(token + EXCEPTION_MSG_BAD_ROW);
      }

      // The count includes the row token, so a complete line has exactly 4 tokens.
      if ( tokenCount != NUM_FIELDS)
      {
        String message = WARNING_ROW + row;
        if ( tokenCount < NUM_FIELDS )
        {
          message += MSG_TOO_FEW_TOKENS;
        }
        else if ( tokenCount > NUM_FIELDS )
        {
          message += MSG_TOO_MANY_TOKENS;
        }
        JOptionPane.showMessageDialog(meDSxAliasMgrFrame,
                           message,
                           TITLE_ALIAS_MANAGER, JOptionPane.WARNING_MESSAGE);
      }
      isValid = true;

      // The remaining tokens fill alias, IP and stream in order, each only if present.
      if ( stkn.hasMoreTokens() )
      {
        alias = stkn.nextToken();
      }

      if ( stkn.hasMoreTokens() )
      {
        ip = stkn.nextToken();
      }

      if ( stkn.hasMoreTokens() )
      {
        stream = stkn.nextToken();
      }
 
      return isValid;
    }

    /**
     * Checks table columns 1 to 3 (NUM_FIELDS minus one) and returns false at the first blank
     * cell. Each cell checked so far is copied into this object before the next is checked.
     */
    private boolean isValidRow(int rowNum)
    {
      for (int colIdx = 1; colIdx < NUM_FIELDS; colIdx++)
      {
        String value = (String)tblAlias.getValueAt(rowNum, colIdx);
        if ( DSxUtils.isNull(value) )
        {
          return false;
        }
        setRow(rowNum);
        // The case labels are simply the column numbers 1, 2 and 3, and these columns hold alias,
        // IP and stream, as the COL_NO_ constants of the frame show.
        switch (colIdx)
        {
          case COL_ENTRY:
          {
            setAlias(value);
            break;
          }
          case COL_ALIAS:
          {
            setIp(value);
            break;
          }
          case COL_IP:
          {
            setStream(value);
            break;
          }
        }
      }
      return true;
    }

    public boolean isEmpty()
    {
      String ip = getIp();
      return ( DSxUtils.isNull(getAlias()) &&
             ( DSxUtils.isNull(ip) || ip.equals(VALUE_DEFAULT_IP) ) && 
               DSxUtils.isNull(getStream()) );
    }

    /**
     * Fills this object from the table row and returns it only when all three cells are filled;
     * otherwise it returns null.
     */
    public AliasRow getAliasRow(int rowNum)
    {
      if ( isValidRow(rowNum) )
      {
        setRow(rowNum);
        setAlias( (String)tblAlias.getValueAt(rowNum, COL_NO_ALIAS) );
        setIp( (String)tblAlias.getValueAt(rowNum, COL_NO_IP) );
        setStream( (String)tblAlias.getValueAt(rowNum, COL_NO_STREAM) );
        return this;
      }
      return null;
    }

    public int getRow()
    {
      return row;
    }
    
    public void setRow(int newRow)
    {
      row = newRow;
    }
    
    public void setRow(String strRow)
    {
      row = new Integer(strRow);
    }
    
    public String getAlias()
    {
      return alias;
    }
    
    public void setAlias(String newAlias)
    {
      alias = newAlias;
    }
    
    public String getIp()
    {
      return ip;
    }
    
    public void setIp(String newIP)
    {
    	ip = newIP;
    }
    
    public String getStream()
    {
    	return stream;
    }
    
    public void setStream(String newStream)
    {
    	stream = newStream;
    }
  }
  
}
