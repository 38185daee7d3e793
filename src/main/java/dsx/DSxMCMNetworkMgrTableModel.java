/*
 * Holds a two-column table of channel names and IP addresses in its own String array, overriding
 * the DefaultTableModel accessors so the grid reads and writes that array directly. The model
 * listens to its own events: every cell write through setValueAt fires a cell update that
 * tableChanged validates. Bad names, invalid IP addresses and duplicates of another row are
 * rejected or trimmed, and the corrected value is written back. addNewRow(String[]) fills rows in
 * order, tracking the last filled row in nextAvailableRow and growing the array one row at a time.
 * clearTable and deleteSelectedRow blank cells without removing rows, and a dirty flag records
 * edits for callers.
 */
package dsx;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DSxMCMNetworkMgrTableModel extends DefaultTableModel implements TableModelListener {
    
    private static final int ENTRY_COL_WIDTH = 100;
    private static final String DOT = " ";
    private static final String TAB = "\\\\x09";
    private static final String SPACE = " ";
    private static final String COLON = ": ";
    private static final int MAX_IDENTIFIER_LENGTH = 30;

    private static final String COL_NAME_CHANNEL = "Channel";
    private static final String COL_NAME_IP = "IP Address";
    private static final String[] COL_NAMES = { COL_NAME_CHANNEL, COL_NAME_IP };
    private static final int COL_NUM_CHANNEL = 0;
    private static final int COL_NUM_IP = 1;
    
    private static final String TITLE_INPUT_ERRROR = " Data Error ";
    private static final String MSG_ROW = "Row ";
    private static final String MSG_INVALID_IP_ADDRESS = "Invalid IP Address: ";
    private static final String MSG_INVALID_NAME = "Invalid Channel Name: ";
    private static final String ERR_TOO_LONG = "Entry exceeds 30 characters. ";
    private static final String ERR_CONTAINS_SPACES = "Entry contains spaces. ";
    private static final String MSG_DUPLICATE_IP = "Duplicate IP address.  Entry matches IP address in row ";
    private static final String MSG_DUPLICATE_NAME = "Duplicate channel name.  Entry matches channel name in row ";

    /**
     * Starts with one blank row, which the first addNewRow(String[]) call fills without growing
     * the array.
     */
    private String[][] networkTableData = { { "", "" } };
    private boolean fDirtyData = false;

    /**
     * Index of the last row filled by addNewRow(String[]); -1 means none, so the next fill goes to
     * row 0.
     */
    private int nextAvailableRow;
    
    /**
     * Registering itself as listener is what routes every cell update into tableChanged for
     * validation.
     */
    public DSxMCMNetworkMgrTableModel() {
        super();
        this.addTableModelListener(this);
        nextAvailableRow = -1;
    }

    private void initTableValues(){
        String value="";
        int rowsNeeded=1;
        /* Initialize Sources / Values Table Data*/
        networkTableData = new String[rowsNeeded][COL_NAMES.length];
    }

    /**
     * Silently ignores data whose length is not the two columns. Example: after construction
     * nextAvailableRow goes from -1 to 0 and row 0 is filled in place. On the next call it becomes
     * 1, which equals the length 1, so addNewRow() first grows the array to two rows. Values go
     * straight into the array, bypassing setValueAt, so they are neither validated nor marked
     * dirty.
     */
    public void addNewRow(String[] data){
        if (data.length != getColumnCount()) {
            return;
        }
        nextAvailableRow++;
        if (nextAvailableRow == networkTableData.length) {
            addNewRow();
        }
        // fill row with values
        for (int colIdx = 0; colIdx < getColumnCount(); colIdx++) {
            networkTableData[nextAvailableRow][colIdx] = data[colIdx];
        }
    }

    /**
     * Copies every row into an array one row longer and blanks the new last row.
     * fireTableDataChanged then reports a whole-table change, whose event has no single column, so
     * tableChanged skips it.
     */
    public void addNewRow() {
        String[][] oldData = networkTableData;
        int rows = getRowCount();
        networkTableData = new String[rows+1][getColumnCount()];
        for (int rowIdx = 0; rowIdx < rows; rowIdx++) {
            for (int colIdx = 0; colIdx < getColumnCount(); colIdx++) {
                networkTableData[rowIdx][colIdx] = oldData[rowIdx][colIdx];
            }
        }
        for (int colIdx = 0; colIdx < getColumnCount(); colIdx++) {
            networkTableData[rows][colIdx] = "";
        }
        this.fireTableDataChanged();
    }

    /**
     * Blanks the row instead of removing it, so the row count and nextAvailableRow stay the same;
     * out-of-range rows are ignored. Each cell is written through setValueAt and so passes through
     * tableChanged.
     */
    public void deleteSelectedRow(int row) {
        if ((row >= 0) && (row <= this.getRowCount() - 1)) {
            for (int colIdx = 0; colIdx < getColumnCount(); colIdx++) {
                setValueAt("", row, colIdx);
            } // end_for
            this.setDirtyData(true);
            this.fireTableDataChanged();
        }
    }

    /**
     * Keeps every row but empties it, then resets nextAvailableRow so that later
     * addNewRow(String[]) calls overwrite from row 0.
     */
    public void clearTable() {
        int rows = getRowCount();
        for (int rowIdx = 0; rowIdx < rows; rowIdx++) {
            for (int colIdx = 0; colIdx < getColumnCount(); colIdx++) {
                networkTableData[rowIdx][colIdx] = "";
            } // end_for
        } // end_for
        this.fireTableDataChanged();
        nextAvailableRow = -1;
        setDirtyData(true);
    }

    @Override
    public String getColumnName(int col) {
        return (String) COL_NAMES[col];
    }
    
    /**
     * networkTableData is assigned only after the superclass constructor returns, so any call made
     * during that constructor sees null and gets 0 rows.
     */
    @Override
    public int getRowCount() {
        if (networkTableData == null)
            return 0;
        return networkTableData.length;
    }
    
    @Override
    public int getColumnCount() {
        return COL_NAMES.length;
    }
    
    @Override
    public Object getValueAt(int row, int col) {
        return (String)networkTableData[row][col];
    }

    @Override
    public boolean isCellEditable(int row, int col){
        return true;
    }

    /**
     * Every write, including the corrections tableChanged makes, marks the model dirty and fires a
     * cell update, so this method re-enters tableChanged.
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        networkTableData[row][col] = (String) value;
        setDirtyData(true);
        fireTableCellUpdated(row, col);
    }

    public boolean isDataDirty(){
        return fDirtyData;
    }

    public void setDirtyData(boolean fDirty){
        fDirtyData = fDirty;
    }

    /**
     * Validates one edited cell. Whole-table events carry a negative column and are skipped, as
     * are values DSxUtils.isNull reports as null. On bad data it shows an error dialog and writes
     * the corrected value back through setValueAt, which runs this method again on that corrected
     * value.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        String response;
        String[] responses;
        int row = e.getFirstRow();
        int column = e.getColumn();
        if (column < 0) {
            return;
        }
        TableModel model = (DSxMCMNetworkMgrTableModel) e.getSource();
        String columnName = model.getColumnName(column);
        Object cellData = model.getValueAt(row, column);
        String cellValue = (String)cellData;
        if(DSxUtils.isNull(cellValue)) return;
        String message = MSG_ROW + (row+1) + COLON;
        boolean fBadData = false;

        if (columnName.equals(COL_NAME_IP)){
            // ip address parse
            response = DSxUtils.ipAddressParser(cellValue);
            if(DSxUtils.isNull(response)){
                message += MSG_INVALID_IP_ADDRESS + cellValue;
                cellData = "";
                fBadData = true;
            }else{
                // check for duplicate IP address
                for(int idx=0;idx<networkTableData.length;idx++){
                    if(idx!=row){
                        if(response.equals(networkTableData[idx][COL_NUM_IP])){
                            message += MSG_DUPLICATE_IP + (idx+1);
                            cellData = "";
                            fBadData=true;
                        }
                    }
                }
            }
        }else if (columnName.equals(COL_NAME_CHANNEL)){ // channel name
            responses = identifierParser(cellValue);
            if(!DSxUtils.isNull(responses[0])){
                message += responses[0];
                cellData = responses[1];
                fBadData=true;
            }else{
                // check for duplicate channel name
                for(int idx=0;idx<networkTableData.length;idx++){
                    if(idx!=row){
                        if(cellValue.equals(networkTableData[idx][COL_NUM_CHANNEL])){
                            message += MSG_DUPLICATE_NAME + (idx+1);
                            cellData = "";
                            fBadData=true;
                        }
                    }
                }
            }
        }
        if(fBadData){
            JOptionPane.showMessageDialog(null, message, TITLE_INPUT_ERRROR, JOptionPane.ERROR_MESSAGE);
            setValueAt(cellData, row, column);
        }
    } // end_tableChanged

    /**
     * Returns {error message, corrected value}, and a null message means the value is accepted
     * unchanged. Both checks run, and the space check overwrites the length result. Example: "ch
     * 1" gives the message "Entry contains spaces. ch 1" and the corrected value "ch"; a
     * 35-character name without spaces is cut to its first 30 characters.
     */
    public static String[] identifierParser(String value) {
        String[] retStrValues = { null, null };
        if (DSxUtils.isNull(value)) {
            retStrValues[1] = "";
            return retStrValues;
        }
        if (value.length() > MAX_IDENTIFIER_LENGTH) {
            retStrValues[0] = ERR_TOO_LONG + value;
            retStrValues[1] = value.substring(0,MAX_IDENTIFIER_LENGTH);
        }
        if (value.indexOf(SPACE) >= 0) {
            retStrValues[0] = ERR_CONTAINS_SPACES + value;
            retStrValues[1] = value.substring(0, value.indexOf(SPACE));
        }
        
        return retStrValues;
    } // end_identifierParser
} // end_DSxMCMNetworkMgrTableModel
