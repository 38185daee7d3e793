/*
 * Frame listing event marks in a three-column table (number, time stamp, name) whose rows are
 * reloaded from DSxCmdManager.getMarkList each time setTableData(null) is called. A right-click
 * popup or a double-click on a selected row raises actionPerformed, which sends seek, delete or
 * edit through the command manager; deletes reload the table at once. Renaming goes through the
 * editable Name cell, whose setValueAt sends editMark and reloads. Every action except Close is
 * refused with a warning while the machine status is 3 or 8.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class DSxEventMarkingFrame extends JFrame implements ActionListener
{
	static final long serialVersionUID=1;

	//Column placements
	private final int[] COLUMN_WIDTHS = { 60, 200, 200, 100};
	private final int COLCOUNT = 3;
	/**
	 * These indexes must follow the order of CLIPINFO_CLMN_NAMES and the cases in getValueAt.
	 */
	private final int NUMBER_COL = 0;
	private final int TIMECODE_COL = 1;
	private final int DESC_COL = 2;

	
	private static final String STR_RECORD_MARK = "Record Mark";
	private static final String MSG_COMMAND_NOT_SUPPORTED = "Command not supported in this mode.";
	private static final String MSG_MARK_NUM = "Mark # ";
	private static final String TITLE_WARNING_EMARK = "Event Mark Operation Warning ";
	private static final String TITLE_EVENT_MARK_LIST = " Event Mark List ";
	private static final String COLON = ":";
	
	private ImageIcon typePlayImage ;
	private ImageIcon typeRecImage ;

	/**
	 * Row selected for the last seek; -1 means none and is restored after a delete.
	 */
	private int currentMarkIndex;

	JMenuItem pmi_seek;
	JMenuItem pmi_rename;
	JMenuItem pmi_delete;
	JButton btnClose = new JButton();
	JPanel panelBackground = new JPanel();
	JPanel panelCloseBtn = new JPanel();
	JPopupMenu menuPF = new JPopupMenu(); 

	private DSxCmdManager pCmdManager;
	private JTable tableCMark ;
	private DSxMarkSystemModel dsxMarkModel;
	/**
	 * Rebuilt to hold only the newest mark each time updateMarkList is told a mark is new.
	 */
	private MarkListStructure recModeMarkListStruct;		// the Event marks being caught in record mode 
	private DSxControlPanel mainControlPanel = null;

	public DSxEventMarkingFrame(Class ClassPath, String ImgFolder, DSxCmdManager pcmd, DSxControlPanel ctrlPnl)
	{
		pCmdManager = pcmd;
		currentMarkIndex = -1;
		recModeMarkListStruct = null;

		this.setTitle(TITLE_EVENT_MARK_LIST);
		this.setSize(560, 350);
		this.setLocation(600 ,280);
		this.setResizable(true);
		this.setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(ClassPath, ImgFolder + "logo_icon.gif")));

		typePlayImage = new ImageIcon(ResourceManager.GetResource(ClassPath, ImgFolder+ "em_type_play.gif"));
		typeRecImage = new ImageIcon(ResourceManager.GetResource(ClassPath, ImgFolder+ "em_type_rec.gif"));

		pmi_seek		= new JMenuItem("Seek To");
		pmi_rename		= new JMenuItem("Edit");
		pmi_delete		= new JMenuItem("Delete");

		pmi_seek.setActionCommand("pmi_seek");
		pmi_rename.setActionCommand("pmi_rnm");
		pmi_delete.setActionCommand("pmi_dlt");

		pmi_seek.addActionListener(this);
		pmi_rename.addActionListener(this);
		pmi_delete.addActionListener(this);

		menuPF.add(pmi_seek);
		menuPF.add(pmi_rename);
		menuPF.add(pmi_delete);

		panelBackground.setMinimumSize(new Dimension(250,300));
		panelBackground.setLayout(new BorderLayout());
		dsxMarkModel = new DSxMarkSystemModel();
		// Loading with null asks pCmdManager, so the manager must be assigned before this point,
		// as it is at the top of the constructor.
		dsxMarkModel.setTableData(null);

		tableCMark = new JTable(dsxMarkModel);
		tableCMark.setDefaultRenderer(Object.class, new CMarkTableCellRenderer());
		tableCMark.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableCMark.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tableCMark.setShowGrid(true);
		// Commits a cell edit when the table loses focus, so a rename still reaches setValueAt.
		tableCMark.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		tableCMark.addMouseListener(new MouseEventHandler());
		tableCMark.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		tableCMark.putClientProperty("JTable.autoStartsEdit", Boolean.TRUE);
		tableCMark.getColumn(dsxMarkModel.CLIPINFO_CLMN_NAMES[0]).setMaxWidth(COLUMN_WIDTHS[0]);
		tableCMark.getColumn(dsxMarkModel.CLIPINFO_CLMN_NAMES[0]).setMinWidth(COLUMN_WIDTHS[0]);
		tableCMark.setIntercellSpacing(new Dimension(0,0));

		Font font = tableCMark.getFont();
		// Row height is the font size, at least 16, plus 3: a 12-point font gives 19 pixels, an
		// 18-point font 21.
		tableCMark.setRowHeight(Math.max(font.getSize(), 16) + 3);

		JScrollPane tbl_scrp = new JScrollPane(tableCMark);
		tbl_scrp.getComponent(0).setBackground(Color.WHITE);

		btnClose.setMargin(new Insets(0,0,0,0));
		btnClose.setFocusable(false);
		btnClose.setContentAreaFilled(false);
		btnClose.setIcon(new ImageIcon(ResourceManager.GetResource(ClassPath, ImgFolder + "button_close_unp.gif")));
		btnClose.setPressedIcon(new ImageIcon(ResourceManager.GetResource(ClassPath, ImgFolder + "button_close_prs.gif")));
		btnClose.setBorder(new EmptyBorder(btnClose.getInsets()));
		btnClose.setActionCommand("CloseButton");
		btnClose.addActionListener(this);
		panelCloseBtn.add(btnClose,null);

		panelBackground.add(tbl_scrp, BorderLayout.CENTER);
		panelBackground.add(panelCloseBtn, BorderLayout.SOUTH);

		this.getContentPane().add(panelBackground, BorderLayout.CENTER);

		mainControlPanel = ctrlPnl;

	}


	public void actionPerformed(ActionEvent evnt)
	{
		String jst = evnt.getActionCommand();
		int PLStatus = MachineStatusStruct.getStatus();
		// With status 3 or 8, seek, edit and delete fail their conditions and fall through to the
		// "not supported" warning.
		boolean fEncoding = ( (PLStatus==3) || (PLStatus==8) );

		if(jst.equals(btnClose.getActionCommand())) {
			this.setVisible(false);
		} // end if
		else if(jst.equals(pmi_seek.getActionCommand()) && !fEncoding) {
			// The popup and the double-click only act with a row selected, so this index is at
			// least 0; with no sorter, view and model rows match.
			currentMarkIndex = tableCMark.getSelectedRow();
			if (pCmdManager.seekToMark(dsxMarkModel.markNumber[currentMarkIndex])) 
			{
				tableCMark.repaint();
				//if the seek was successful, the player should go into pause mode
				mainControlPanel.setFButtonMode("fbutton_pause", 1);	
				MachineStatusStruct.setPaused(true);
			}
		} // end else if
		else if(jst.equals(pmi_rename.getActionCommand()) && !fEncoding) {
			int row = tableCMark.getSelectedRow();
			// The last column is Name, the only editable one.
			int col = (tableCMark.getColumnCount()-1);
			boolean fSuccess = tableCMark.editCellAt(row, col);
			if (fSuccess) 
			{
				boolean toggle = false;
				boolean extend = false;
				// toggle and extend false make the edited cell the sole selection.
				tableCMark.changeSelection(row, col, toggle, extend);
			}
		} // end else if
		else if(jst.equals(pmi_delete.getActionCommand()) && !fEncoding) {
			// All selected rows are turned into mark numbers and deleted in one call, then the
			// table is reloaded.
			int[] selrows = tableCMark.getSelectedRows();
			String selrownames[] = new String[selrows.length];

			for(int i=0; i < selrows.length; i++) {
				selrownames[i] = new String(dsxMarkModel.markNumber[selrows[i]]);
			}

			pCmdManager.deleteMark(selrownames);
			resetCurrentMarkIndex();
			dsxMarkModel.setTableData(null);
		} // end else if
		else
		{
			JOptionPane.showMessageDialog(null, MSG_COMMAND_NOT_SUPPORTED, TITLE_WARNING_EMARK, JOptionPane.WARNING_MESSAGE);
		}	// end else
	} // end action performed

	
	public void resetCurrentMarkIndex() {
		currentMarkIndex = -1;
	}

	public void goNextMark() {
		pCmdManager.nextMark();
		// Moving to another mark stops the wall clock and sets control-panel status 7.
		WallClock.setClockState(WallClock.STATE.STOP);
		CPStateManager.changeStatus(7);
	}

	public void goPrevMark() {
		pCmdManager.prevMark();
		WallClock.setClockState(WallClock.STATE.STOP);
		CPStateManager.changeStatus(7);
	}

	public void updateMarkList(String mstamp, boolean fNewMark)
	{
		// Both branches end by reloading the table from the command manager.
		if(fNewMark)
		{
			recModeMarkListStruct = new MarkListStructure();

			recModeMarkListStruct.addMark(null, mstamp, STR_RECORD_MARK);
		}
		dsxMarkModel.setTableData(null);
	}

	/*
	 * Helper method to set preferred column widths
	 */
	protected void setColumnWidth()
	{
		// set column width
		TableColumnModel columnModel = tableCMark.getColumnModel();
		// Gives columns N, Time Stamp and Name preferred widths of 60, 200 and 200.
		TableColumn[] columns = new TableColumn[COLCOUNT];
		for (int i=0; i<columns.length; i++) 
		{
			columns[i] = columnModel.getColumn(i);
			columns[i].setPreferredWidth(COLUMN_WIDTHS[i]);
		}
	}


	class CMarkTableCellRenderer extends DefaultTableCellRenderer
	{
		static final long serialVersionUID = 1;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Column 0 is aligned leading, all other columns trailing.
			int alignment = SwingConstants.TRAILING ;
			if (column == 0)
			{
				alignment = SwingConstants.LEADING;
			}
			setHorizontalAlignment(alignment);
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		} // end getTableCellRendererComponent
	} // end class  CMarkTableCellRenderer 

	private class MouseEventHandler extends MouseAdapter
	{
		public void mouseClicked(MouseEvent mev)
		{
			if (tableCMark.getSelectedRow()!=-1) 
			{
				// A double-click clicks the Seek menu item in code, so it takes the same path,
				// status check included, as the popup.
				if (mev.getClickCount() >= 2) {
					pmi_seek.doClick();
				}
			}
		} // end mouseClicked

		public void mousePressed(MouseEvent mev)
		{
			// The popup trigger is checked on both press and release because platforms differ on
			// which event carries it.
			if(mev.isPopupTrigger()) {
				if (tableCMark.getSelectedRow() != -1 ) menuPF.show(mev.getComponent(), mev.getX(), mev.getY());
			} // end if
		} // end mousePressed

		public void mouseReleased(MouseEvent mev)
		{
			if(mev.isPopupTrigger()) {
				if (tableCMark.getSelectedRow() != -1) menuPF.show(mev.getComponent(), mev.getX(), mev.getY());
			} // end if
		}

	} // end class MouseEventHandler

	class DSxMarkSystemModel extends AbstractTableModel implements TableModelListener
	{
		static final long serialVersionUID = 1;
		/**
		 * Length of markNumber from the last successful load; markNumber, markTime and markDesc
		 * are parallel arrays indexed by row.
		 */
		private int rowCount;
		private int FileCount;
		private String[] markNumber;
		private String[] markTime;
		private String[] markDesc;
		private final int columnCount = COLCOUNT;
		private final String[] CLIPINFO_CLMN_NAMES = { "N","Time Stamp","Name"}; 

		public DSxMarkSystemModel()
		{
			super();
			addTableModelListener(this);
		}// end constructor

		public void setTableData(MarkListStructure pMls)
		{

			// Null means fetch from the manager; if that also gives null, the previous rows stay
			// and no change event is fired.
			if (pMls==null)
			{
				pMls = pCmdManager.getMarkList();
			}
			if (pMls!=null)
			{
				markNumber = pMls.getMarkNumbers();
				markDesc = pMls.getMarkNames();
				markTime = pMls.getMarkTimeStamps();
				rowCount = markNumber.length;
				fireTableDataChanged();
			}
		}

		/**
		 * The model listens to itself, so this runs for each event it fires, including every
		 * fireTableDataChanged from setTableData.
		 */
		public void tableChanged(TableModelEvent e)
		{
			int row = e.getFirstRow();
			int column = e.getColumn();

			Object cellData;
			TableModel model = (DSxMarkSystemModel) e.getSource();
			cellData = model.getValueAt(row, column);

			String cellValue = (String) cellData;
			if (DSxUtils.isNull(cellValue))
			{
				return;
			}
			if (column != DESC_COL )
			{
				cellData ="";
			}
		}

		public int getColumnCount()
		{
			return columnCount;
		}

		public int getRowCount()
		{
			return rowCount;
		}

		public String getColumnName(int column)
		{
			return CLIPINFO_CLMN_NAMES[column];
		}

		public boolean isCellEditable(int row, int column)
		{
			// Only the Name column accepts edits, which routes renames through setValueAt.
			return (column == DESC_COL);
		}
		
		public Object getValueAt(int row, int column) 
		{
			// A column outside the three cases yields null.
			String rets = null;
			switch (column) 
			{
				case NUMBER_COL: 
					rets = markNumber[row];
					break;

				case TIMECODE_COL:
					rets = markTime[row];
					break;

				case DESC_COL:
					rets = markDesc[row];
					break;

			} // end switch
			return rets;
		}

		public void setValueAt(Object newName, int rowIndex, int columnIndex) {

			String newNameStr = (String)newName;
			if ( !DSxUtils.isNull(newNameStr) && newNameStr.contains( " " ) ) 
			{
				// Spaces become underscores, so "goal kick" is sent as "goal_kick".
				newNameStr = newNameStr.replaceAll(" ", "_");
			}
			// The command is sent only when the name differs from the shown one; the reload then
			// shows the name as the manager stored it.
			if (!newNameStr.equals((String) this.getValueAt(rowIndex, columnIndex))  ) {
				pCmdManager.editMark(markNumber[rowIndex], newNameStr);
				setTableData(null);
			}
		}
	}// end class
}
