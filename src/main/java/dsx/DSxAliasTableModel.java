/*
 * Holds a 31 by 4 table of alias entries in which row 0 repeats the column names and column 0
 * holds row numbers. The model listens to its own change events to check each edit: IP cells go
 * through DSxUtils, alias cells through identifierParser, and stream cells through
 * multicastPortParser when the row's IP is multicast, otherwise through identifierParser. A
 * rejected edit shows an error dialog and writes a corrected value back with setValueAt. That call
 * fires another event, so the corrected value is checked again. Every write marks the data dirty.
 */
package dsx;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DSxAliasTableModel
	extends AbstractTableModel
	implements TableModelListener
{

    /**
     * Includes header row 0, leaving rows 1 to 30 for entries.
     */
    private static final int ALIAS_ROWS					= 31;
    private static final int ALIAS_COLS					= 4;
    private static final int ENTRY_COL_WIDTH			= 100;
    private static final String DOT						= " ";
    private static final String TAB						= "\\\\x09";
    private static final String SPACE				= " ";
    private static final String COLON				= ": ";
    private static final int MAX_IDENTIFIER_LENGTH  = 30;
    private static final String COL_NAME_ENTRY		= "#";
    private static final String COL_NAME_ALIAS		= "Alias";
    private static final String COL_NAME_IP			= "IP Address";
    private static final String COL_NAME_STREAM		= "Str Name / MCast Port #";
    
    private static final String[] ALIAS_COL_NAMES	=
    {
    	COL_NAME_ENTRY,
    	COL_NAME_ALIAS,
    	COL_NAME_IP,
    	COL_NAME_STREAM
    };

    /**
     * These indexes match the order of ALIAS_COL_NAMES.
     */
    private static final int COL_NUM_ENTRY			= 0;
    private static final int COL_NUM_ALIAS			= 1;
    private static final int COL_NUM_IP				= 2;
    private static final int COL_NUM_STREAM			= 3;
    
    private static final String TITLE_INPUT_ERRROR	= " Data Error ";
    private static final String MSG_ROW				= "Row ";
    private static final String MSG_INVALID_IP_ADDRESS = "Invalid IP Address: ";
    private static final String MSG_INVALID_STREAM_NAME = "Invalid Stream Name: ";
    private static final String MSG_INVALID_ALIAS_NAME = "Invalid Alias: ";
    private static final String ERR_TOO_LONG			= "Entry exceeds " + MAX_IDENTIFIER_LENGTH + " characters. ";
    private static final String ERR_CONTAINS_SPACES		= "Entry contains spaces. ";
    private static final String ERR_INVALID_MCPORT		= "Invalid Multicast Port #. Must be integer between 1024 - 65535 ";

	private String[][] aliasRowData;
	private boolean fDirtyData;

    public DSxAliasTableModel()
    {
        super();

		// Registering with itself means every fireTableCellUpdated from setValueAt reaches
		// tableChanged.
		addTableModelListener(this); 				// add itself to listen to changes
		aliasRowData = new String[ALIAS_ROWS][ALIAS_COLS];

		initAliasTableValues();
    }
    
    private void initAliasTableValues()
    {
    	String value = "";
    	
    	for (int colIdx=0; colIdx<ALIAS_COL_NAMES.length; colIdx++)
    	{
    		// Row 0 holds the header names as data, so getRowCount counts it.
    		aliasRowData[0][colIdx] = ALIAS_COL_NAMES[colIdx];
    	}
    	
    	for (int rowIdx=1; rowIdx<ALIAS_ROWS; rowIdx++)
    	{
    		for (int colIdx=0; colIdx<ALIAS_COLS; colIdx++)
    		{
    			if (colIdx == 0)
    			{
    				// Row 5, for example, gets "5 ".
    				value = String.valueOf(rowIdx) + " ";
    			}
    			else
    			{
    				value = "";
    			}
    			
    			aliasRowData[rowIdx][colIdx] = value;
    		}
    	}
    }

	public String getColumnName(int col)
	{
		return ALIAS_COL_NAMES[col];
	}


    public int getRowCount() { return aliasRowData.length; }

    public int getColumnCount() { return ALIAS_COL_NAMES.length; }

    public Object getValueAt(int row, int col) {
    	
        return aliasRowData[row][col];
    }

    public boolean isCellEditable(int row, int col)
    {
    	// Blocks edits to the header row and the row-number column.
    	return !(row == 0 || col == 0);
    }

    public void setValueAt(Object value, int row, int col)
    {
        // Any value that is not a String fails this cast.
        aliasRowData[row][col] = (String)value;
        
        // Set before the event fires, and cleared only when a caller passes false to setDirtyData.
        setDirtyData(true);
        
        fireTableCellUpdated(row, col);
    }

    public boolean isDataDirty()
    {
        return fDirtyData;
    }

    public void setDirtyData(boolean fDirtyData)
    {
        this.fDirtyData = fDirtyData;
    }
    
	public void tableChanged(TableModelEvent e)
	{

		int row = e.getFirstRow();
		int column = e.getColumn();
        TableModel model = (DSxAliasTableModel)e.getSource();
        String columnName = model.getColumnName(column);
        String[] responses = null;
        Object cellData = model.getValueAt(row, column);
        String cellValue = (String) cellData;
        // Cells that DSxUtils.isNull flags skip validation; this also ends the check when a
        // correction cleared the cell.
        if (DSxUtils.isNull(cellValue))
        {
        	return;
        }
        String message = MSG_ROW + row + COLON;
        boolean fBadData = false;

        //
        // Validate data entered into table.
        //
        
        if (columnName.equals(COL_NAME_IP))
        {
            String response =
                DSxUtils.ipAddressParser((String) cellData);       // validate the IP address

			// A null result from the parser means the address is invalid, and the cell is cleared.
			if (DSxUtils.isNull(response))
			{
				message += MSG_INVALID_IP_ADDRESS + cellValue;
				cellData = "";
				fBadData = true;
			}
        }
        else if (columnName.equals(COL_NAME_ALIAS))
        {
			responses = identifierParser(cellValue);

			if (!DSxUtils.isNull(responses[0]))
			{
				message += responses[0];
				cellData = responses[1];
				fBadData = true;
			}
        }
        else if (columnName.equals(COL_NAME_STREAM))
        {
        	// The meaning of the stream cell depends on the IP in the same row: a multicast
        	// address makes it a port number, anything else makes it a stream name.
        	String ipAddr = (String) model.getValueAt(row, COL_NUM_IP);
        	if (!DSxUtils.isNull(DSxUtils.ipMCastAddressParser(ipAddr)))
        	{
				responses = multicastPortParser(cellValue);
				
				if (!DSxUtils.isNull(responses[0]))
				{
					message += responses[0];
					cellData = responses[1];
					fBadData = true;
				}
        	}
        	else
        	{
				responses = identifierParser(cellValue);
				
				if (!DSxUtils.isNull(responses[0]))
				{
					message += responses[0];
					cellData = responses[1];
					fBadData = true;
				}
        	}
        }
        
        if (fBadData)
        {
        	// Runs after the modal dialog closes; the correction triggers tableChanged again,
        	// which checks the new value.
        	JOptionPane.showMessageDialog(null, message, TITLE_INPUT_ERRROR, JOptionPane.ERROR_MESSAGE);
        	setValueAt(cellData, row, column);
        }
	}
	
	/**
	 * Returns {error, corrected value}, both null when the value is valid, and {null, ""} for null
	 * input. The space check runs last, so it overrides the length result. Example: "my alias"
	 * gives the spaces message and "my"; a valid 35-character value gives the too-long message and
	 * its first 30 characters.
	 */
	public static String[] identifierParser(String value)
	{
		String[] retStrValues = {null, null};
		
		if (DSxUtils.isNull(value))
		{
			retStrValues[1] = "";
			return retStrValues;
		}

		if (value.length() > MAX_IDENTIFIER_LENGTH)
		{
			retStrValues[0] = ERR_TOO_LONG + value;
			retStrValues[1] = value.substring(0, MAX_IDENTIFIER_LENGTH);
		}

		if (value.indexOf(SPACE) >= 0)
		{
			retStrValues[0] = ERR_CONTAINS_SPACES + value;
			retStrValues[1] = value.substring(0, value.indexOf(SPACE));
		}

		return retStrValues;
	}
	
	/**
	 * Returns {null, null} for integers from 1024 to 65535. Out-of-range or non-numeric input,
	 * including null, returns the error and "" to clear the cell. For example, "80" is rejected
	 * and "5000" passes.
	 */
	public static String[] multicastPortParser(String value)
	{
		String[] retStrValues = {null, null};
		
		try
		{
			int port = Integer.parseInt(value);
			if (port < 1024 || port > 65535)
			{
				retStrValues[0] = ERR_INVALID_MCPORT;
				retStrValues[1] = "";
			}
		}
		catch (Exception e)
		{
			retStrValues[0] = ERR_INVALID_MCPORT;
			retStrValues[1] = "";
		}
		
		return retStrValues;
	}
	

}
