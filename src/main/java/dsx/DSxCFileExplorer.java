package dsx;

import com.rgb.cmdproc.ResourceManager;
import com.rgb.cmdproc.TCmdProcessor;
import com.rgb.fexplorer.CFileExplorer;
import com.rgb.fexplorer.CFileExplorerEvent;
import com.rgb.fexplorer.FileSystemGateway;
import com.rgb.fexplorer.FolderTreeStructure;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * File system manager display panel for DSx: a folder tree on the left and a table
 * of clips, disks or streams on the right.
 */
public class DSxCFileExplorer extends CFileExplorer implements TreeSelectionListener, ActionListener {
	static final long		serialVersionUID = 1L;
	
	private JScrollPane				tree_scrp, tbl_scrp;
	private JSplitPane				spl_pane;
	private RGBTree					CFileTree;
	private JTable					CFileTable;							// Table (JTable) displays list of clips

	private DefaultMutableTreeNode[] CFTreeModel;						// Original tree model for file system
	private DefaultMutableTreeNode 	CViewTreeRootNode;					// Tree model for file system viewer (copy of CFTreeModel)
	private MouseEventHandler		CFileTableMouseAdapter;
	private ImageIcon				DSxRootIcon;						// Root of the CFileTree
	private ImageIcon				FixedDiskIcon;
	private ImageIcon				RemDiskIcon;
	private ImageIcon				NetDiskIcon;						// network icon
	private ImageIcon				ClipIcon, ClipProtIcon;				// Clip icons (un protected/protected)
	private ImageIcon				FileIcon;
	private ImageIcon				StreamInDiskIcon;
	private ImageIcon				StreamOutDiskIcon;
	private ImageIcon				StreamInFileIcon, StreamOutFileIcon;
	private Icon					ClosedFolderIcon;
	
	private FileSystemGateway	pCmdManager;							// FileSystemGateway is used for executing all the commands to the device
	private DSxTCmdProcessor	pCmdProcessor;
	private FolderTreeStructure	pFTS;									// tree structure representing the device file system
	private DSxFileSystemModel	DSxFmodel;								// FileSystemModel is used with CFileTable JTable component in order to display
																		// file system overview
	private CFileExplorerEvent	ExplorerEventListener;					// CFileExplorer event listener
	private String				myImgFolder;
	private CFileExplorerEvent	myElistn;
	
	private ToolBarAction		TlbNew, TlbCopy, TlbPaste, TlbCut, TlbDelete, TlbLevelUp;
	private JToolBar			CmdToolBar = new JToolBar();		
	
	private Font 				PlainTreeFont, BoldTreeFont;			// bold is used for removable, network, USB and stream drives
	private String				
								CurrentPath,							// current file system path
								ClipName;	
	private boolean				fAutoPlay = false,
								fSelectAutoAction,						// true to request auto play when Select button is pressed
								fMultiSelAllowed,						// true if multiple clips selection allowed
								fMCMNameFilterEnabled;
	private boolean 			fTreeEventAllowed = false;				// used to disallow sending tree path events to CFileExplorerEvent listener
	
	private ArrayList<String>	ClipPathArray = new ArrayList<String>(100);	// Array containing the paths of the listed clips
	private	ArrayList<String>	ClipNameArray = new ArrayList<String>(100);
	private	ArrayList<String>	ClipDateArray = new ArrayList<String>(100);
	private	ArrayList<String>	ClipLengthArray = new ArrayList<String>(100);
	private	ArrayList<String> 	FolderListArray = new ArrayList<String>(100);
	
	private String[]			SelFolders, SelClips;
	private boolean 			fTreeViewOnly;
	
	private boolean fMonitorThreadActive = false;		// used to filter out user commands when callback thread is active
	
	private JCheckBoxMenuItem 	ClipProtectBox = new JCheckBoxMenuItem("Protected");					// Menu item used to change clip protection mode
	private static final String CLIP_PROTECT_ACTION_STR = "_prtctcl_ ", 								// Action string supplied with protection action
								 ACTION_NONE_STR = "_none_";

	private JTextField 			remdrst = new JTextField(); 					// used with NFS mount operation 
	private String 				delResp = "";
	private JMenuItem 			NewFolderMI = new JMenuItem("New Folder"),				// Menu items for File/Edit menu of the CFileTable manager
								FindMI = new JMenuItem("Find"),
								NetDriveMI = new JMenuItem("Network Drive..."),
								CopyMI = new JMenuItem("Copy"),
								PasteMI = new JMenuItem("Paste"),
								DeleteMI = new JMenuItem("Delete"),
								RenameMI = new JMenuItem("Rename");	
	private JMenuBar 			TopMenuBar = new JMenuBar();		
	private JMenu 				FileMenu = new JMenu("File"),
								EditMenu = new JMenu("Edit");
	private static final String CL_ACTION_COMMAND = "_cl1act";

	private int 				ConClipMode;			// clip manipulation, 0-No operation, 1-Copy, 2-Move
	private String 				ConPathName,
								ConClipName;
	
	private JLabel 				PathLabel = new JLabel(" Path: ");				// Manager's path label
	private JTextField			PathBox = new JTextField();		// Manager's path box
	private JButton				SelectBtn = new JButton("Select"); // Manager's Select button
	
	private final 	int[]  		CLIP_COLUMN_WIDTHS = {150, 120, 65, 35, 40, 65, 55, 50, 50},  // preferred widths of the columns for each display mode
								DISK_COLUMN_WIDTHS = {130, 130, 90},
								STREAM_COLUMN_WIDTHS = {230, 60, 60};
	
	public static final int 	CLIPINFO_MODE = 0, 					// DSx File System visualizer modes
								DISKINFO_MODE = 1,
								STREAMINFO_MODE = 2;
	
	private final 	int	 		NAME_COL0 = 0,
								DATE_COL1 = 1,
								LEN_COL2  = 2,
								TYPE_COL3 = 3,
								PROTECT_COL4 = 4,
								RESOLUTION_COL5 = 5,
								AFREQ_COL6 = 6,
								EBR_COL7 = 7,
								EFR_COL8 = 8;
	
	private final 	int			CLIP_NOP = 0,
								CLIP_COPY = 1,
								CLIP_MOVE = 2;

	public static final String 	FIXED_DISK_NAME = "/fixed",
								REM_DISK_NAME = "/remov",
								IRON_KEY_PREFIX = "[Iron Key",
								RGB_PATH = "/rgb",
								STREAM_IN_NAME = "/streamin",
								STREAM_OUT_NAME = "/streamout",
								DSX_ROOT_NAME = "#DSx",
								FLASH_MEMORY_PATH = "/data";

	public static final String	MSG_NEW_FOLDER = " Create New Folder ",		// CFileExplorerUI messages used in various dialog boxes
								MSG_RENAME_CLIP = " Rename clip",
								MSG_COPY_CLIP = " Copy clip",
								MSG_CANNOT_PARSE_PATH = " Cannot parse the path";
	
	private static final String TITLE_DELETE_CLIP = " Delete Clip ",			// CFileExplorerUI messages used in various dialog boxes
								TITLE_UNMOUNT = " Unmount network drive ",
								TITLE_MOUNT   = " Mount network drive ",
								TITLE_ERROR   = " Error ",
								LBL_CANNOT_UNMOUNT ="Cannot unmount network drive",
								LBL_CANNOT_MOUNT = "Cannot mount network drive: ",
								LBL_NFS_MOUNT="Enter address of the network drive to mount, for example:  \"Example: 192.168.1.123:/usr/dsx\"",
								LBL_NFS_IS_MOUNTED = "Network drive is mounted: ",
								LBL_ENTER_FOLDER = "Enter folder name: ",
								LBL_CANNOT_CREATE_FOLDER = "Cannot create folder: ",
								LBL_REASON = "Reason: ",
								LBL_NEW_FOLDER = "NewFolder";
	
	private static final Object[]BUTTON_OPTIONS_UNMOUNT = {"Unmount", "Cancel"};
	private static final Object[]BUTTON_OPTIONS_MOUNT =   { "Mount", "Cancel"};
	
	/**
	 * This method creates the new instance of the CFileExplorerUI with supplied device configuration parameters, communication interface
	 * and corresponding CFileExplorerUIEvent object.
	 *  
	 * @param fts
	 * @param pCmdMngr
	 * @param ClassPath
	 * @param ImgFolder
	 * @param elistn
	 */
	public DSxCFileExplorer(FolderTreeStructure fts,  FileSystemGateway pCmdMngr, 
							Class ClassPath, String ImgFolder, CFileExplorerEvent elistn) {
		/* load images */
		this.DSxRootIcon = new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "dgy_root.gif"));
		this.FixedDiskIcon=new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "fixed_disk.gif"));
		RemDiskIcon =      new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "rem_disk.gif"));
		NetDiskIcon =      new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "net_disk.gif"));
		ClipIcon =         new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_clip_icon.gif"));
		ClipProtIcon=      new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_clip_icon_locked.gif"));
		FileIcon =         new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_file_icon.gif"));
		StreamInDiskIcon = new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "streamin_disk.gif"));
		StreamOutDiskIcon= new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "streamout_disk.gif"));
		StreamInFileIcon = new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_streamin_img.gif"));
		StreamOutFileIcon= new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_streamout_img.gif"));
		
		TlbNew = 	 new ToolBarAction("NewFolder", "New folder",
				   		new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_newfolder_img.gif")));
		TlbCopy =	 new ToolBarAction("Copy", "Copy clip to clipboard",
				   		new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_copy_img.gif")));
		TlbPaste =	 new ToolBarAction("Paste", "Paste clip from clipboard",
				   		new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_paste_img.gif")));
		TlbCut =	 new ToolBarAction("Cut", "Cut clip",
				   		new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_cut_img.gif")));
		TlbDelete =	 new ToolBarAction("Delete", "Delete clip or folder",
				   		new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_delete_img.gif")));
		TlbLevelUp = new ToolBarAction("LevelUp", "Level up",
				   		new ImageIcon( ResourceManager.GetResource( ClassPath, ImgFolder + "expl_levelup_img.gif")));

		ClipProtectBox.addActionListener(this);
		ClipProtectBox.setActionCommand(CLIP_PROTECT_ACTION_STR);
	
		/* build and configure File/Edit menu of the CFileTable manager window */
		TopMenuBar.add(this.FileMenu);
		TopMenuBar.add(this.EditMenu);
		TopMenuBar.setBorderPainted(true);
		
		this.ExplorerEventListener = elistn;
		// The clip clipboard starts empty.
		this.ConClipMode = 0;
		this.fSelectAutoAction = false;
		this.fMultiSelAllowed = false;
		this.fMCMNameFilterEnabled = false;
		
		setLayout(new BorderLayout(0, 5)); 
		JPanel TopContainer = new JPanel(new BorderLayout(0, 5));
		add(TopContainer, BorderLayout.NORTH);
		
		// Paste stays disabled until a Cut or Copy stores a clip.
		this.TlbPaste.setEnabled(false);
		// Menu items reuse the toolbar actions' command strings, so both reach the same branch of
		// actionPerformed(String).
		this.NewFolderMI.setActionCommand((String)this.TlbNew.getValue(Action.ACTION_COMMAND_KEY));
		this.CopyMI.setActionCommand((String)this.TlbCopy.getValue(Action.ACTION_COMMAND_KEY));
		this.PasteMI.setActionCommand((String)this.TlbPaste.getValue(Action.ACTION_COMMAND_KEY));
		this.DeleteMI.setActionCommand((String)this.TlbDelete.getValue(Action.ACTION_COMMAND_KEY));
		this.RenameMI.setActionCommand("_cliprnmstr_");
		this.NetDriveMI.setActionCommand("_netdrvmnt_");
		this.FindMI.setActionCommand("_findmnit_");
		
		this.NewFolderMI.addActionListener(this);
		this.FindMI.addActionListener(this);
		this.CopyMI.addActionListener(this);
		this.PasteMI.addActionListener(this);
		this.DeleteMI.addActionListener(this);
		this.RenameMI.addActionListener(this);
		this.NetDriveMI.addActionListener(this);
		
		this.FileMenu.add(this.NewFolderMI);
		this.FileMenu.add(this.FindMI);
		this.FileMenu.addSeparator();
		this.FileMenu.add(this.NetDriveMI);
		
		this.EditMenu.add(this.CopyMI);
		this.PasteMI.setEnabled(false);
		this.EditMenu.add(this.PasteMI);
		this.EditMenu.add(this.DeleteMI);
		this.EditMenu.add(this.RenameMI);
		this.EditMenu.addSeparator();
		this.EditMenu.add(this.ClipProtectBox);

		/* configure Select button */
		this.SelectBtn.setMargin(new Insets(2, 5, 2, 5));
		
		/* build command bar on the top of the CFileTable manager */
		this.CstmTlbButton(this.CmdToolBar.add(this.TlbNew));
		this.CstmTlbButton(this.CmdToolBar.add(this.TlbCut));
		this.CstmTlbButton(this.CmdToolBar.add(this.TlbCopy));
		this.CstmTlbButton(this.CmdToolBar.add(this.TlbPaste));
		this.CstmTlbButton(this.CmdToolBar.add(this.TlbDelete));
		this.CstmTlbButton(this.CmdToolBar.add(this.TlbLevelUp));
		this.CmdToolBar.addSeparator();
		
		this.SelectBtn.addActionListener(this);
		// Unless a name has been set this passes null, and getActionCommand() then returns the
		// button text "Select".
		this.SelectBtn.setActionCommand(this.SelectBtn.getName());
		
		/* configure command bar of the CFileTable */
		this.CmdToolBar.setRollover(true);
		this.CmdToolBar.setFloatable(false);
			
		JPanel tmpnl = new JPanel(new GridBagLayout());  // toolbar an text fields panel
		
		tmpnl.add(this.CmdToolBar,
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 0), 0, 0));
		tmpnl.add(this.PathLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 3, 3, 3), 0, 0));
		tmpnl.add(this.PathBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));
		tmpnl.add(this.SelectBtn, new GridBagConstraints(3, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));

		TopContainer.add(this.TopMenuBar, BorderLayout.NORTH);
		TopContainer.add(tmpnl, BorderLayout.SOUTH);
		
		/* build the initial CFileTable tree and FileDisplayTableModel */
		initTreeAndModel(fts, pCmdMngr);
	}
	
	/* Initialize CFileTable tree and model based on supplied path dir, folders, etc. */
	/*================================================================================*/
	public void initTreeAndModel(FolderTreeStructure fts,  FileSystemGateway pCmdMngr) {
		this.pCmdManager = pCmdMngr;
		// The gateway must be a DSxFSGCommandManager; any other type fails this cast.
		this.pCmdProcessor = ((DSxFSGCommandManager)this.pCmdManager).getCommandProcessor();
		if (fts == null) {
			this.pFTS = this.pCmdManager.GetFolderTree();
			this.fTreeViewOnly = false;
		} else {
			this.pFTS = fts;
			this.fTreeViewOnly = false;
		}
	
		/* configure the table and set its behavior in relation to the tree root */
		TreeSetup(this.pFTS);
		
		/* configure and set the layout of the main frame */
		this.tree_scrp = new JScrollPane(this.CFileTree);
		this.tbl_scrp = new JScrollPane(this.CFileTable);
		
		this.tbl_scrp.getComponent(0).setBackground(Color.WHITE);
		
		/* remove the previous split pane if present and set up the layout */
		if (this.spl_pane != null) {
			// Repeated calls would otherwise add a second split pane.
			remove(this.spl_pane);
		}
		this.spl_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.tree_scrp, this.tbl_scrp);
		this.spl_pane.setDividerLocation(155);
		
		add(this.spl_pane, BorderLayout.CENTER);
	}
	
	/**
	 *  This method builds the set of nodes representing file system folder's tree structure, 
	 *  based on FolderTreeStructure object. It always should be called before calling TreeSetup() method, 
	 *  because the result is used in the constructing the CFileTree.
	 *  
	 * @param fts
	 * @return index of the root node in CFTreeModel
	 */
	/*================================================================================*/
	@Override
	public int BuildTreeStructure(FolderTreeStructure fts) {
		// With no structure the tree holds only the DSx root node, and index 0 is returned.
		if (fts == null) {
			this.CFTreeModel = new DefaultMutableTreeNode[1];
			this.CFTreeModel[0] = new DefaultMutableTreeNode(DSX_ROOT_NAME, true);
			return 0;
		}
		
		this.pFTS = fts;
		String[] ParentNode = fts.GetParentStrBuffer();
		String[] ChildNode =  fts.GetChildStrBuffer();
		int rootind = fts.GetRootIndex();
		int i, j, k, jrt=0;
		int ndsize = ParentNode.length;
		boolean defnode;
		
		// Each (parent, child) pair adds at most two new nodes, so twice the pair count is an
		// upper bound, and unused slots stay null. For pairs (A,B) and (B,C) only A, B and C are
		// created, which leaves j at 3.
		this.CFTreeModel = new DefaultMutableTreeNode[ndsize*2];

		/* use only the entries before the first empty one */
		j=0;
		// Entries from the first null parent onward are ignored, and ChildNode is read only up to
		// the same count.
		for (i=0; i<ndsize; i++) {
			if (ParentNode[i] == null) {
				ndsize = i;
				break;
			}
		}
		
		// A name becomes a node only the first time it appears, as parent or child, in this or an
		// earlier pair. jrt records the node made for the root pair's parent. It stays 0 if that
		// parent had already appeared.
		for (i=0; i<ndsize; i++) {
			defnode = false;
			for (k=0; k<i; k++) {
				if (ParentNode[i].equals(ParentNode[k]) || ParentNode[i].equals(ChildNode[k])) {
					defnode = true;
					break;
				}
			}
			if (!defnode) {
				this.CFTreeModel[j++] = new DefaultMutableTreeNode(ParentNode[i], true);
				if (i == rootind) jrt = (j-1);
			}
			
			defnode = false;
			for (k=0; k<i; k++) {
				if (ChildNode[i].equals(ParentNode[k]) || ChildNode[i].equals(ChildNode[k])) {
					defnode = true;
					break;
				}				
			}
			if (!defnode) {
				this.CFTreeModel[j++] = new DefaultMutableTreeNode(ChildNode[i], true);
			}
		}
		
		/* now build the tree structure */
		for (i=0; i<ndsize; i++) {
			// Every name up to ndsize has a node at the front of the array, so both searches stop
			// before the null slots. add() detaches a node from any earlier parent, so a child
			// listed twice ends up under the last parent named.
			for (k=0; k<this.CFTreeModel.length; k++) {
				if (ParentNode[i].equals(this.CFTreeModel[k].getUserObject())) break;
			}
			for (j=0; j<this.CFTreeModel.length; j++) {
				if (ChildNode[i].equals(this.CFTreeModel[j].getUserObject())) break;
			}
			this.CFTreeModel[k].add(this.CFTreeModel[j]);
		}
		
		return jrt;
	}
	
	/* CFileTree setup based on FolderTreeStructure object */
	/*================================================================================*/
	@Override
	protected void TreeSetup(FolderTreeStructure fts) {
		// BuildTreeStructure must run first because it fills CFTreeModel. That model is then
		// deep-copied, so edits to the visible tree leave CFTreeModel untouched.
		int jrt = BuildTreeStructure(fts);
		/* configure the tree */
		this.CViewTreeRootNode = ModelReplicator(this.CFTreeModel[jrt]);
		this.CFileTree = new RGBTree(new DefaultTreeModel(this.CViewTreeRootNode, true), this);
		this.PlainTreeFont=new Font( CFileTree.getFont().getName(), Font.PLAIN, CFileTree.getFont().getSize());
		this.BoldTreeFont=new Font( CFileTree.getFont().getName(), Font.BOLD, CFileTree.getFont().getSize());
		
		this.CFileTree.setExpandsSelectedPaths(true);
		this.CFileTree.addTreeSelectionListener(this);

		this.CFileTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		/* keep the default closed folder icon for folder rows of the table */
		DefaultTreeCellRenderer rndr = ((DefaultTreeCellRenderer)CFileTree.getCellRenderer());
		// The icon is read from the default renderer before the custom renderer is installed at
		// the end of this method.
		this.ClosedFolderIcon = rndr.getClosedIcon();
		
		/* configure the table model */
		this.DSxFmodel = new DSxFileSystemModel();
		TreePath path = new TreePath((Object)this.CViewTreeRootNode);
	
		this.DSxFmodel.SetDiskInfo(this.pCmdManager.GetDiskInfo().split(";"));
		// The root path yields an empty path string, so only the root's folder rows are loaded and
		// no clips are requested.
		this.DSxFmodel.SetTableData(this.CViewTreeRootNode, this.BuildPathToNode(path));
		// The model and the table must exist before the root is selected further down, because
		// that selection runs valueChanged. CFileTableMouseAdapter is created later and is still
		// null at that point; valueChanged checks for that.
		this.CFileTable = new JTable(this.DSxFmodel);
		
		this.CFileTable.setDefaultEditor(Object.class, new CFileTableCellEditor());
		this.CFileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.CFileTable.setCellSelectionEnabled(true);
		this.CFileTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		this.CFileTable.setShowGrid(false);
		this.CFileTable.setFocusable(false);
		this.CFileTable.setDefaultRenderer(Object.class , new CFileTableCellRenderer());
		this.CFileTable.setIntercellSpacing(new Dimension(0,0));

		ListSelectionModel sm = CFileTable.getSelectionModel();
		// Listen for when the selection changes.
		sm.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Only the final event of a selection gesture is handled.
				if (e.getValueIsAdjusting()) return;
		
				int selrow = CFileTable.getSelectedRow();

				// Only a name-column selection of a non-folder row counts as a clip. CurrentPath
				// ends with '/', so appending the name yields the full clip path.
				if (selrow >= 0 && CFileTable.getSelectedColumn() == 0) {
					String str = (String)DSxFmodel.getValueAt(false, selrow, 0);
					if (!DSxFmodel.IsFolder(str)) {
						ClipName = (String)DSxFmodel.getValueAt(selrow, 0);
						SetPathBox(CurrentPath+ClipName);
					}
				}
			}
		});
		
		this.CFileTable.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		// Typing does not start an edit. Edits start only through editCellAt, from the mouse
		// handler or the Rename command.
		this.CFileTable.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);

		/* set table's cell hight */
		Font font = CFileTable.getFont();
		// The row height is the font size with a floor of 16, plus 3, so 12 gives 19 and 18 gives
		// 21.
		CFileTable.setRowHeight(Math.max (font.getSize(), 16) + 3);

		/* perform table selection by root node */
		this.CFileTree.setSelectionPath(path);
		
		JTableHeader cfh = this.CFileTable.getTableHeader();
		cfh.setDefaultRenderer(new CFileTableHeaderRenderer());
		
		/* handle mouse clicks on the table */
		this.CFileTableMouseAdapter = new MouseEventHandler();
		this.CFileTable.addMouseListener(this.CFileTableMouseAdapter);
		
		/* set custom renderer for the tree */
		CFileTreeCellRenderer dtcRenderer = new CFileTreeCellRenderer();
		this.CFileTree.setCellRenderer(dtcRenderer);	

		repaint();
	}

	/**
	 * Returns pCmdManager, which is communications interface to the device
	 * @return pCmdManager
	 */
	/*================================================================================*/
	@Override
	public FileSystemGateway GetGateWayCmdManager() {
		return this.pCmdManager;
	}

	/**
	 * Set tree view mode on and off. When on, the table data is not loaded.
	 *  
	 * @param flag
	 */
	/*================================================================================*/
	@Override
	public void SetTreeViewOnlyModeEnabled(boolean flag) {
		this.fTreeViewOnly = flag;
	}
	
	/**
	 * Advance the tree path to spath. TextPath separator is '/'
	 *  
	 * @param spath
	 * @return java.lang.String
	 */
	/*================================================================================*/
	@Override
	public String SetTreePathTo(String spath) {
		if (spath == null) return null;
		boolean 	fPRootRead = false; // had root already been read, e.g., ignore next '/'
		String 		smatch;
		DefaultMutableTreeNode mnode = this.CViewTreeRootNode;

		// The first token gets back the path's leading '/', or else the braces of a volume name, and
		// later tokens are matched as they stand, so "/a/b/c" looks for "/a", then "b", then "c", and
		// "NFS/b" looks for "[NFS]", then "b". Each token is searched for in the whole subtree
		// below the previous match, not only among its children. Empty tokens from repeated or
		// trailing '/' are skipped.
		StringTokenizer stkn=new StringTokenizer(spath, "/");
	
		while (stkn.hasMoreTokens()) {
			smatch = stkn.nextToken();
			if (!fPRootRead) {	
				fPRootRead = true; 
				if (spath.startsWith("/")) smatch =  "/" + smatch;
				else if (!smatch.startsWith("[")) smatch = "[" + smatch + "]";
			}
			
			// One unmatched token stops the walk, leaves the selection unchanged and makes the
			// method return null.
			mnode = GetMatchNode(mnode, smatch, false);
			if (mnode == null) break;
		}

		/*=============== path is found ==========*/
		if (mnode != null) {
			TreePath tpath = new TreePath (mnode.getPath());
			if (tpath != null) CFileTree.setSelectionPath(tpath);
			return spath; // conversion was successful
		}
	
		return null; // conversion has failed
	}

	/* make buttons truly "flat", i.e., without borders, rollover handled by parent container */
	/*================================================================================*/
	@Override
	protected void CstmTlbButton(JButton jbtn) {
		jbtn.setMargin(new Insets(0, 0, 0, 0));
		jbtn.setContentAreaFilled(false);
		// The empty border keeps the button's current insets as spacing.
		jbtn.setBorder(new EmptyBorder(jbtn.getInsets()));
	}

	/* Set width of the currently displayed columns */
	/*==================================*/
	@Override
	protected void SetColumnWidth() {
		TableColumnModel columnModel = CFileTable.getColumnModel();
		int colcount = DSxFmodel.getColumnCount();
		int colmode = DSxFmodel.GetClmnMode();
		TableColumn[] columns = new TableColumn[colcount];
		for (int i=0; i<columns.length; i++) {
			columns[i] = columnModel.getColumn(i);
			
			/* set column width based on current display mode (clip, disk, streams) */
			switch (colmode) {
			case CLIPINFO_MODE:
				// Each width array must have at least as many entries as its mode has columns: 9,
				// 3 and 3.
				columns[i].setPreferredWidth(this.CLIP_COLUMN_WIDTHS[i]);
				break;

			case DISKINFO_MODE:
				columns[i].setPreferredWidth(this.DISK_COLUMN_WIDTHS[i]);
				break;

			case STREAMINFO_MODE:
				columns[i].setPreferredWidth(this.STREAM_COLUMN_WIDTHS[i]);
				break;
			default:
			}
		}
	}
	
	/**
	 * Enable or disable notifying the CFileExplorerEvent listener about tree path changes.
	 *  
	 * @param flag
	 */
	/*================================================================================*/
	@Override
	public void SetTreeEventAllowed(boolean flag) {
		this.fTreeEventAllowed=flag;
	}

	/**
	 * Set flag of multiple selection mode
	 * @param fmode
	 */
	/*================================================================================*/
	@Override
	public void SetMultiSelectionAllowed(boolean fmode) {
		this.fMultiSelAllowed = fmode;
		// The flag also decides how GetSelectedItems collects rows.
		if (this.fMultiSelAllowed) {
			this.CFileTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else {
			this.CFileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}

	/**
	 * Set flag for filtering out MCM clip names
	 * 
	 * @param flag
	 */
	/*================================================================================*/
	@Override
	public void SetMCMNameFilterEnabled(boolean flag) {
		this.fMCMNameFilterEnabled = flag;
	}

	/**
	 * Set flag which specifies the behavior of the Select button.
	 * @param fmode
	 */
	/*================================================================================*/
	@Override
	public void SetSelectAutoAction(boolean fmode) {
		this.fSelectAutoAction = fmode;
	}
	
	private boolean isClipSelected() {
		int selrow = CFileTable.getSelectedRow();
		int selcol = CFileTable.getSelectedColumn();
		String valstr = (String)this.DSxFmodel.getValueAt(false, selrow, selcol);
		// check if we are not renaming folder
		DefaultMutableTreeNode value_node = GetMatchNode (this.CViewTreeRootNode, valstr, true);
		boolean fClip = ((!this.DSxFmodel.IsFolder(valstr) || (value_node == null)) && valstr != null);
		return fClip;
	}
	
	@Override
	public void EditSelectedClipName() {
		int selrow = CFileTable.getSelectedRow();
		int selcol = CFileTable.getSelectedColumn();
		String valstr = (String)this.DSxFmodel.getValueAt(false, selrow, selcol);
		// check if we are not renaming folder
		DefaultMutableTreeNode value_node = GetMatchNode (this.CViewTreeRootNode, valstr, true);
		boolean fClip = ((!this.DSxFmodel.IsFolder(valstr) || (value_node == null)) && valstr != null);
		
		if (fClip) {
			CFileTable.editCellAt(selrow, selcol);
		}
	}
	
	/**
	 * Is argument clip dual channel? Not expected to be called here.
	 */
	/*================================================================================*/
	@Override
	public boolean IsClipDualChannel(String clipname) {
		Exception e = new Exception("Unexpected call to IsClipDualChannel()");
		e.printStackTrace();
		return false;
	}
	
	/**
	 * Get the panel of top menu used by this CFileTable (CFileExplorer)
	 */
	/*================================================================================*/
	@Override
	public JMenuBar GetTopMenu() {
		return this.TopMenuBar;
	}

	/**
	 * Get the panel of file system tree structure used by this CFileTable
	 */
	/*================================================================================*/
	@Override
	public JScrollPane GetTreePanel() {
		return this.tree_scrp;
	}

	/**
	 * Get the panel of files list used by this CFileTable
	 */
	/*================================================================================*/
	@Override
	public JScrollPane GetTablePanel() {
		return this.tbl_scrp;
	}

	/**
	 * Get split pane used by this CFileTable
	 */
	/*================================================================================*/
	@Override
	public JSplitPane GetMainPane() {
		return this.spl_pane;
	}
	
	/**
	 * Return the name of the next clip in the order of appearance in the table. 
	 * Return value is null when no such clip is found.
	 * 
	 * @param	String refname, clip name
	 * @return	java.lang.String
	 */
	/*================================================================================*/
	@Override
	public String GetNextClipName(String refname) {
		return this.DSxFmodel.GetSeqClipName(refname, + 1);
	}
	
	/**
	 * Return the name of the previous clip in the order of appearance in the table. 
	 * Return value is null when no such clip is found.
	 * 
	 * @param	String refname, clip name
	 * @return	java.lang.String
	 */
	/*================================================================================*/
	@Override
	public String GetPrevClipName(String refname) {
		return this.DSxFmodel.GetSeqClipName(refname, - 1);
	}
	
	/* Get clip name */
	/*================================================================================*/
	public String GetClipName() {
		return this.ClipName;
	}

	/* Get the current path */
	/*================================================================================*/
	@Override
	public String GetCurrentPath() {
		return this.CurrentPath;
	}
	
	/* Get CFileExplorerEvent listener assigned to this object */
	/*================================================================================*/
	@Override
	public CFileExplorerEvent GetExplorerEventListener() {
		return this.ExplorerEventListener;
	}

	/**
	 * Set CFileExplorerEvent listener, used by this object, in order to notify other 
	 * processes about any events generated here.
	 *  
	 * @param explistener
	 */
	/*================================================================================*/
	@Override
	public void SetExplorerEventListener(CFileExplorerEvent explistener) {
		this.ExplorerEventListener = explistener;
	}
	
	/**
	 * Set actually editable path box
	 * @param boxtext
	 */
	/*================================================================================*/
	@Override
	public void SetPathBox(String boxtext) {
		// Braces are added only when DSxUtils.isNull reports text, and handleSELECT strips them
		// again.
		if (!DSxUtils.isNull(boxtext)) boxtext = DSxUtils.addVolumeBraces(boxtext);
		this.PathBox.setText(boxtext);
	}
	
	/**
	 * Returns true if tree view only mode is enabled
	 */
	/*================================================================================*/
	public boolean isTreeViewOnly() {
		return this.fTreeViewOnly;
	}

	/*===================================================================================================*/
	/*										Action listener part										 */
	/*===================================================================================================*/

	/**
	 * Master listener for all the actions
	 */
	/*================================================================================*/
	@Override
	public void actionPerformed(ActionEvent event) {
		// Ignored while a copy or delete thread runs. The thread clears the flag when it finishes.
		if (!this.fMonitorThreadActive) {
			actionPerformed(event.getActionCommand());
		}
	}
	
	/**
	 * Do the specified (ActionCommand) task
	 * @param jst
	 */
	/*================================================================================*/
	@Override
	public void actionPerformed(String jst) {
		// Polling stays off for the whole command. Every path below turns it back on, either in
		// its own branch or in the last line.
		MachineStatusStruct.setOKToPoll(false, "DSxCFileExplorer.actionPerformed() Turn polling Off!!!!!");
		if (jst.equals(this.SelectBtn.getActionCommand()) || jst.equals(this.CL_ACTION_COMMAND)) { 
			handleSELECT(jst);
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After handleSELECT() ~~~~~");
			return;

		} else if(jst.equals(this.FindMI.getActionCommand())) { /* handle Find operation */
			SearchClip();
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After SearchClip() ~~~~~");
			return;

		} else if(jst.equals(this.NetDriveMI.getActionCommand())){ /* handle Mount/Unmound operation */
			handleNFS();
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After handleNFS() ~~~~~");

		}
		// The Network Drive branch above and this one do not return. Neither command string
		// matches a later check, so both end at the last line.
		if(jst.equals(this.RenameMI.getActionCommand())) {
			EditSelectedClipName();
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After EditSelectedClipName() ~~~~~");
		}
		
		if(jst.equals(CLIP_PROTECT_ACTION_STR)) { /* handle Protect command */
			int selrow = CFileTable.getSelectedRow();
			int selcol = CFileTable.getSelectedColumn();
			String valstr = (String)this.DSxFmodel.getValueAt(false, selrow, selcol);
			DefaultMutableTreeNode value_node = GetMatchNode (this.CViewTreeRootNode, valstr, true);
			// A value counts as a clip when the current node has no folder of that name, or when
			// no tree node has exactly that name.
			boolean fClip = (!this.DSxFmodel.IsFolder(valstr) || (value_node == null));
			if (fClip) {
				// Sends the path of ClipName, from the last table selection, in the current folder.
				// valueChanged(null) reloads the rows so the protection state is shown again.
				this.pCmdManager.SetClipProtected(DSxDriveMap.translateVolumeToPath(this.CurrentPath + this.ClipName), this.ClipProtectBox.isSelected());
				valueChanged(null);
			}
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After clip protection control ~~~~~");
			return;
		}
		
		if (jst.equals(this.TlbLevelUp.getValue(Action.ACTION_COMMAND_KEY))) { /* handle Level Up operation */
			TreePath path = this.CFileTree.getSelectionPath();
			if (path != null) this.CFileTree.setSelectionPath(path.getParentPath());
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After level up ~~~~~");
			return;

		} else if (jst.equals(this.TlbNew.getValue(Action.ACTION_COMMAND_KEY))) { /* handle New Folder operation */
			handleNEW_FOLDER();
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After handleNEW_FOLDER() ~~~~~");
			return;

		} else if (jst.equals(this.TlbCut.getValue(Action.ACTION_COMMAND_KEY))) { /* handle clip cut operation */
			int selrow = this.CFileTable.getSelectedRow();
			if (selrow >= 0 && this.CFileTable.getSelectedColumn() == 0) {
				String str = (String)this.DSxFmodel.getValueAt(false, selrow, 0);
				if (!this.DSxFmodel.IsFolder(str)) {
					// Cut and Copy only record the source folder and name. Nothing is sent to the
					// device until Paste.
					ConClipMode = this.CLIP_MOVE;
					ConPathName = this.CurrentPath;
					ConClipName = (String)this.DSxFmodel.getValueAt(selrow, 0);
					this.PasteMI.setEnabled(true);
					this.TlbPaste.setEnabled(true);
				}
			}
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After cut clip ~~~~~");
			return;

		} else if (jst.equals(this.TlbCopy.getValue(Action.ACTION_COMMAND_KEY))) { /* handle clip's copy to clipboard operations */
			int selrow = this.CFileTable.getSelectedRow();
			if (selrow >= 0 && this.CFileTable.getSelectedColumn() == 0) {
				String str = (String)this.DSxFmodel.getValueAt(false, selrow, 0);
				if (!this.DSxFmodel.IsFolder(str)) {
					ConClipMode = this.CLIP_COPY;
					ConPathName = this.CurrentPath;
					ConClipName = (String)this.DSxFmodel.getValueAt(selrow, 0);
					this.PasteMI.setEnabled(true);
					this.TlbPaste.setEnabled(true);
				}
			}
			MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After copy to clipboard ~~~~~");
			return;

		} else if (jst.equals((String)this.TlbPaste.getValue(Action.ACTION_COMMAND_KEY))) { /* paste supplied clip */
			// With nothing stored, Paste falls through to the final polling call.
			if (this.ConClipMode != this.CLIP_NOP) {
				handlePASTE();
				MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() After handlePASTE() ~~~~~");
				return;

			}
		} else if (jst.equals((String)this.TlbDelete.getValue(Action.ACTION_COMMAND_KEY))) { /* delete command */
			handleDELETE();
		}
		MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.actionPerformed() Turn polling ON~~~~~");
	}
	
	/**
	 * Handle SELECT command issued by the Select button or a table click.
	 * The path box contents are parsed and the listener is notified.
	 *  
	 * @param jst
	 */
	/*=========================================*/
	private void handleSELECT(String jst) {
		// Volume braces added by SetPathBox are removed before parsing.
		String spt = DSxUtils.removeVolumeBraces(this.PathBox.getText());
		try {
			// Text that is not a valid URI is rejected with the parser's reason.
			new URI(spt);
		} catch (URISyntaxException e) {
			JOptionPane.showMessageDialog(this,
				e.getReason(), MSG_CANNOT_PARSE_PATH, JOptionPane.WARNING_MESSAGE);
			return;
 		}
		// The text is split at the last '/', so "/fixed/clips/x" gives folder "/fixed/clips" and
		// clip "x". Text without '/' is rejected.
		int indx = spt.lastIndexOf('/');

		if (indx == -1) {
			JOptionPane.showMessageDialog(this,
					"Invalid path", MSG_CANNOT_PARSE_PATH, JOptionPane.WARNING_MESSAGE);
		} else {
			String cpath = spt.substring(0, indx);
			if (this.ExplorerEventListener != null) {
				// Autoplay is requested only by the Select button with fSelectAutoAction set, and
				// it is reset after the listener is notified.
				if (jst.equals(this.SelectBtn.getActionCommand()) && this.fSelectAutoAction) {
					this.fAutoPlay = true;
				}
				// In single-selection mode the clip path is built from CurrentPath, not from the
				// folder typed in the box.
				this.GetSelectedItems(spt.substring((indx + 1), spt.length()));
				this.ExplorerEventListener.ClipPathChanged(cpath, this.SelClips, this.fAutoPlay);
				this.fAutoPlay = false;
			}
		}
	}

	/**
	 * Handle mounting/unmounting of the network drive
	 */
	/*=========================================*/
	private void handleNFS() {
		JPanel pnl = new JPanel(); /* contains label and text field */
		String netdrvstr = this.pCmdManager.GetNetDriveInfo();
		// A non-null drive info means a drive is mounted, so the dialog offers to unmount it.
		// Otherwise it asks for an address to mount.
		if (netdrvstr != null) {
			JLabel jtf = new JLabel(netdrvstr);
			pnl.add(new JLabel(LBL_NFS_IS_MOUNTED));
			pnl.add(jtf);
			jtf.setForeground(new Color(0, 0, 164));

			// Cancel is the default button here.
			if (JOptionPane.showOptionDialog(this, pnl, TITLE_UNMOUNT,
				JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, this.NetDiskIcon,
				BUTTON_OPTIONS_UNMOUNT, BUTTON_OPTIONS_UNMOUNT[1])==0) { /* unmount */
				// The device directory is changed to RGB_PATH before unmounting.
				this.pCmdManager.CD(RGB_PATH);
				if (!this.pCmdManager.UnmountNetworkDrive()){
					JOptionPane.showMessageDialog(this,
						LBL_CANNOT_UNMOUNT, TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
				} else {
					// The tree is rebuilt from the device after a successful change.
					ResetFolderTree(this.pCmdManager.GetFolderTree());
				}
			}
		} else { /* Mount process */
			pnl.setLayout(new BorderLayout());
			JLabel lbtxt = new JLabel(LBL_NFS_MOUNT);
			pnl.add(lbtxt, BorderLayout.NORTH);
			// The same text field is reused, so the last address entered is shown again.
			pnl.add(this.remdrst, BorderLayout.SOUTH);

			if (JOptionPane.showOptionDialog(this, pnl, LBL_NFS_MOUNT,
				JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, this.NetDiskIcon,
				BUTTON_OPTIONS_MOUNT, BUTTON_OPTIONS_MOUNT[0])==0) { /* mount */
				if (!this.pCmdManager.MountNetworkDrive(this.remdrst.getText())){
					JOptionPane.showMessageDialog(this,
						LBL_CANNOT_MOUNT+this.remdrst.getText(), TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
				} else {
					ResetFolderTree(this.pCmdManager.GetFolderTree());
				}
			}
		}
		// The listener is told that disk info changed even when the dialog was cancelled.
		if (ExplorerEventListener != null) this.ExplorerEventListener.DiskInfoChanged();
	}

	/**
	 * Handle creation of the new folder with a user defined name
	 * inside the currently selected tree node, then refresh the view.
	 */
	/*=========================================*/
	private void handleNEW_FOLDER() {
		String restr;
		DefaultTreeModel dftmodel = (DefaultTreeModel)this.CFileTree.getModel();
		DefaultMutableTreeNode selnode = (DefaultMutableTreeNode)this.CFileTree.getLastSelectedPathComponent();

		// A tree node must be selected. The folder is created under CurrentPath.
		if (selnode != null) { 
			restr = (String)JOptionPane.showInputDialog(this,
								LBL_ENTER_FOLDER, MSG_NEW_FOLDER,
								JOptionPane.QUESTION_MESSAGE, null, null, LBL_NEW_FOLDER);

			if (restr != null){
				String tmpstr = this.pCmdManager.CreateFolder(this.CurrentPath + restr);
				// A non-null reply is the failure reason.
				if (tmpstr != null){
					JOptionPane.showMessageDialog(this,
						LBL_CANNOT_CREATE_FOLDER + restr + DSxConst.CHAR_NEW_LINE + LBL_REASON + tmpstr,
						MSG_NEW_FOLDER, JOptionPane.WARNING_MESSAGE);
				} else {
					DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(restr);
					// The new node goes last among the selected node's children, and the refresh
					// then relists its contents.
					dftmodel.insertNodeInto(newNode, selnode, selnode.getChildCount());
					this.pFTS = this.pCmdManager.GetFolderTree();
					valueChanged(null);
				}
			}
		}
	}

	/**
	 * Handle paste operation by deciding which of the copy/move operation should be performed. 
	 *  When copying into the same folder the copy gets a "Copy_of_" prefix. The copy is
	 *  refused if the device reports that the target already exists.
	 */
	/*=========================================*/
	private void handlePASTE() {
		MachineStatusStruct.setOKToPoll(false, "DSxCFileExplorer.handlePASTE()");

		if (this.ConClipMode == this.CLIP_MOVE) { /* Move */
			// A move clears the stored clip, so it cannot be pasted twice. A copy keeps it, so the
			// same clip can be pasted again.
			this.ConClipMode = this.CLIP_NOP;
			String sFrom = DSxDriveMap.translateVolumeToPath(this.ConPathName + this.ConClipName);
			String sTo = DSxDriveMap.translateVolumeToPath(this.CurrentPath + this.ConClipName);

			if (!this.pCmdManager.MoveClip(sFrom, sTo)){
				JOptionPane.showMessageDialog(this,
					"Cannot move clip: " + this.ConClipName, " Move Clip",
					JOptionPane.WARNING_MESSAGE);
			}
			this.PasteMI.setEnabled(false);
			this.TlbPaste.setEnabled(false);
			valueChanged(null);
		} else { /* Copy */
			String sFrom, sToClip, sTo;
			
			if (this.CurrentPath.equals(this.ConPathName)) {
				sFrom = DSxDriveMap.translateVolumeToPath(this.ConPathName + this.ConClipName);
				// Copying into the source folder renames the target, for example "a" becomes
				// "Copy_of_a".
				sToClip = "Copy_of_" + this.ConClipName;
				sTo = DSxDriveMap.translateVolumeToPath(this.CurrentPath + sToClip);
			}
			else {
				sFrom = DSxDriveMap.translateVolumeToPath(this.ConPathName + this.ConClipName);
				sToClip = this.ConClipName;
				sTo = DSxDriveMap.translateVolumeToPath(this.CurrentPath + sToClip);
			}

			boolean fIsMCMClip = isMCMClip(sFrom);
			String resp;
			String command = "CPCLIP " + sFrom + " " + sTo;
			
			// a non-empty reply means the copy was refused
			resp = this.pCmdProcessor.directCmdExecute(command, !fIsMCMClip);
			
			// A non-empty reply means the device refused the copy, and polling is turned back on
			// before returning.
			if (!DSxUtils.isNull(resp)) {// means clip with same name already exists
				JOptionPane.showMessageDialog(this,
						sToClip + " already exists.", TITLE_ERROR,
						JOptionPane.ERROR_MESSAGE);
				MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.handlePASTE()");
				return;											
			}
			
			// The copy runs on the device. This thread only waits for the target to appear in the
			// device listing, and it blocks user commands meanwhile through fMonitorThreadActive.
			new Thread() {
				@Override
				public void run() {
					DSxCFileExplorer.this.fMonitorThreadActive = true;
					// Create dialog window
					final JWindow StatusWindow;
					Component rcmp = SwingUtilities.getRoot(DSxCFileExplorer.this);	// parent frame or applet

					// Centering uses a 250 by 100 box. A 1000 by 700 frame at (0,0) gives (375,
					// 300). Frames narrower than 250 get an offset of 5 instead.
					Point wspos=new Point( 20, 20);
					if ( rcmp instanceof JFrame ) {
						StatusWindow  = new JWindow( (JFrame)rcmp); // window core
						if ( rcmp.getWidth() < 250) wspos.setLocation( rcmp.getX()+5, rcmp.getY()+5);
						else 						wspos.setLocation( rcmp.getX()+(rcmp.getWidth()-250)/2, 
																	rcmp.getY()+(rcmp.getHeight()-100)/2);
					} else {
						StatusWindow  = new JWindow();
					}
					
					// The window contents are built on the event thread, and the polling below
					// starts without waiting for them.
					try {
						// create dialog
						SwingUtilities.invokeLater( new Runnable() {
							@Override
							public void run() {
								Container swcp=(Container)StatusWindow.getContentPane();
								swcp.setLayout(new GridBagLayout());
								
								JPanel msgpnl=new JPanel( new FlowLayout( FlowLayout.LEFT, 4, 0)),
									   nrthpnl= new JPanel( new FlowLayout( FlowLayout.LEFT, 4, 0)),
									   southpnl = new JPanel( new FlowLayout( FlowLayout.LEFT, 4, 0));
								
								msgpnl.add( new JLabel("Please wait while clip is being copied..."));
								nrthpnl.add( new JLabel("From: "));
								JLabel flfrom=new JLabel( DSxDriveMap.translatePathToVolume(sFrom, false, false)),
									   flto=new JLabel( DSxDriveMap.translatePathToVolume(sTo, false, false));
								flfrom.setForeground( new Color(0, 0, 164));
								flto.setForeground( flfrom.getForeground());
								southpnl.add( new JLabel("To: "));
								nrthpnl.add( flfrom);
								southpnl.add( flto);
								swcp.add( msgpnl,
									new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
										GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 0), 0, 0));
								swcp.add( nrthpnl,
									new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
										GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 0, 0), 0, 0));
								swcp.add( southpnl,
									new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
										GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 0, 0), 0, 0));

								StatusWindow.setSize( 300, 150);
								StatusWindow.setLocation(wspos);
								((JPanel)swcp).setBorder(
									new CompoundBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5),
										new TitledBorder(" Copy clip ")));
								StatusWindow.setVisible(true);
								DSxCFileExplorer.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							}
						});

						String command = "LSCLIP -L " + DSxDriveMap.translateVolumeToPath(sTo);					
						String reply;
						boolean fComplete = false;
						boolean fPrimaryMCMChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
						MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "DSxCFileExplorer.handlePASTE() Internal thread");
						// The loop ends when the listing contains the target name, when the sleep
						// is interrupted, or after 1200 polls (30 minutes), so a copy that the
						// device never finishes does not block user commands for good. A null
						// reply throws into the outer catch, which hides the window.
						int polls = 0;
						while (!fComplete && polls++ < 1200) {
							try {
								Thread.currentThread();
								Thread.sleep(1500);
								reply = DSxCFileExplorer.this.pCmdProcessor.directCmdExecute(command, !fIsMCMClip);
								reply = reply.replace(DSxConst.CHAR_NEW_LINE, DSxConst.CHAR_SPACE);
								reply = DSxUtils.trimSpaces(reply);
								
								if (reply.contains(sToClip)) fComplete = true;
							} catch (InterruptedException e1) {
								fComplete = true;
							}
							// The saved channel setting is restored after each poll. It is forced
							// on only once, before the first poll.
							MachineStatusStruct.setMCMUsePrimaryChannelOnly(fPrimaryMCMChannel, "DSxCFileExplorer.handlePASTE() Internal thread");
						}
	
						// The flag must be cleared before valueChanged, which returns at once
						// while it is set.
						DSxCFileExplorer.this.fMonitorThreadActive = false;
						DSxCFileExplorer.this.valueChanged(null);
						if (DSxCFileExplorer.this.ExplorerEventListener != null) { // update free space and capacity data
							DSxCFileExplorer.this.ExplorerEventListener.DiskCapacityChanged();
						}
						
						StatusWindow.setVisible(false);
						DSxCFileExplorer.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					} catch( Exception e){
						System.out.println("Exception in the copy clip monitoring thread: "+e.getMessage());
						/* something went wrong and we can use mouse anyway */
						DSxCFileExplorer.this.fMonitorThreadActive = false;
						StatusWindow.setVisible(false);
						DSxCFileExplorer.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			}.start();
		}
		
		// Polling is turned back on here, while the copy thread may still be waiting.
		MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.handlePASTE()");
	}
	
	/**
	 * Tell if a clip is an MCM clip
	 * 
	 * @param sFrom 	clip path as passed to the CPCLIP command
	 * @return true if the listing of the clip contains a '#' tag
	 */
	/*==========================================================*/
	public boolean isMCMClip(String sFrom) {
		// The trailing '*' lists every entry whose name starts with the path. Any '#' in the reply
		// marks the clip as MCM, matching the '#' tag handled by the name filter in SetTableData.
		String cmd = "LSClip " + sFrom + "*";
		String resp = this.pCmdProcessor.directCmdExecute(cmd, true);
		
		if (!DSxUtils.isNull(resp) && resp.contains("#")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Handle deletion of previously selected items (clips and folders) 
	 */
	/*=========================================*/
	private void handleDELETE(){
		// Deletion works only in clip mode, as reported by IsShowClips().
		if (!this.pCmdManager.IsShowClips()) {
			JOptionPane.showMessageDialog(this,
				"Individual files can not be deleted.\nPlease switch to clip mode",
				"Delete", JOptionPane.WARNING_MESSAGE);
			return;
		}
		MachineStatusStruct.setOKToPoll(false, "DSxCFileExplorer.handleDELETE()");
		// Fills SelClips and SelFolders. A selected folder also adds every clip and subfolder
		// beneath it.
		GetSelectedItems((String)null);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (SelClips.length > 0 || SelFolders.length > 0) {
			String msg = "Are you sure you want to delete these selected items?";
			for (int fldrIdx = 0; fldrIdx < SelClips.length; ++fldrIdx) {
				msg += "\n    Clip:   " + DSxUtils.addVolumeBraces(SelClips[fldrIdx]);
			}
			for (int fldrIdx = 0; fldrIdx < SelFolders.length; ++fldrIdx) {
				msg += "\n    Folder:     " + DSxUtils.addVolumeBraces(SelFolders[fldrIdx]);
			}
			if (JOptionPane.showConfirmDialog(this, msg, " Delete", JOptionPane.YES_NO_OPTION)==0) {
				new Thread() {
					@Override
					public void run() {
						DSxCFileExplorer.this.fMonitorThreadActive = true;

						final JWindow StatusWindow;
						final JLabel FileNameLabel = new JLabel();
						Component rcmp = SwingUtilities.getRoot(DSxCFileExplorer.this); // parent frame or applet
						Point wspos=new Point( 20, 20);
						if ( rcmp instanceof JFrame ) {
							StatusWindow  = new JWindow( (JFrame)rcmp); // window core
							if ( rcmp.getWidth() < 250) wspos.setLocation( rcmp.getX()+5, rcmp.getY()+5);
							else 						wspos.setLocation( rcmp.getX()+(rcmp.getWidth()-250)/2, 
																		rcmp.getY()+(rcmp.getHeight()-100)/2);
						} else {
							StatusWindow  = new JWindow();
						}
						
						try {
							// create dialog
							SwingUtilities.invokeLater( new Runnable() {
								@Override
								public void run() {
									Container swcp=(Container)StatusWindow.getContentPane();
									swcp.setLayout(new BorderLayout());
									JPanel nrthpnl = new JPanel( new FlowLayout( FlowLayout.LEFT, 5, 10));
									FileNameLabel.setForeground( new Color(0, 0, 164));
									nrthpnl.add(new JLabel("Deleting clip: "));
									nrthpnl.add(FileNameLabel);
									swcp.add( nrthpnl, BorderLayout.NORTH);

									StatusWindow.setSize( 250, 100);
									StatusWindow.setLocation(wspos);
									((JPanel)swcp).setBorder(
										new CompoundBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5),
											new TitledBorder(" Delete Clip ")));
									StatusWindow.setVisible(true);
									DSxCFileExplorer.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								}
							});

							// Clips are deleted one at a time. Folders are removed afterwards in
							// updateDirectory.
							for (int i = 0; i < SelClips.length; ++i) {
								final String clipns = DSxUtils.addVolumeBraces(SelClips[i]);
								FileNameLabel.setText(clipns);
								Container swcp=(Container)StatusWindow.getContentPane();
								swcp.repaint();
								final String stemp = DSxCFileExplorer.this.pCmdManager.RemoveClip(clipns);
									
								// A non-null reply is the failure reason, and the loop moves on to
								// the next clip.
								if (stemp != null) {
									SwingUtilities.invokeLater( new Runnable() {
										@Override
										public void run() {
											JOptionPane.showMessageDialog(DSxCFileExplorer.this,
												"Cannot delete clip : " + clipns + ". " + stemp, " Delete Clip",
												JOptionPane.WARNING_MESSAGE);
											// it is necessary to update status to ON here
											MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.handleDELETE()");

										}
									});
								} else {
									FileNameLabel.setText(clipns);
									String sarg = "-L "+DSxDriveMap.translateVolumeToPath(clipns);
									boolean fComplete = false;
									
									/* poll the clip listing until the deletion is reflected */
									while (!fComplete) {	
										// Polls every 1.5 s until the listing for the deleted path
										// comes back non-null with at most 15 entries. Only then
										// is the listener told that the clip is gone.
										Thread.currentThread();
										Thread.sleep(1500);
										boolean fPrimaryMCMChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
										MachineStatusStruct.setMCMUsePrimaryChannelOnly(true,
												"DSxCFileExplorer.handleDELETE() Internal thread");
										// read the resulted list ONLY from the first MCM channel
										String  rStr=DSxCFileExplorer.this.pCmdProcessor.cmdExecute(218, sarg);

										String[] clipList=DSxCFileExplorer.this.pCmdProcessor.getRespBuf(1,rStr);
										if (clipList!=null && clipList.length<=15) {
											fComplete = true;
											SwingUtilities.invokeLater( new Runnable() {
												@Override
												public void run() {
													if(DSxCFileExplorer.this.ExplorerEventListener != null)
														DSxCFileExplorer.this.ExplorerEventListener.ClipDeleted(clipns);
												}
											});
										}
										MachineStatusStruct.setMCMUsePrimaryChannelOnly(fPrimaryMCMChannel, "DSxCFileExplorer.handleDELETE() Internal thread");
									}
								}
							}
							
							// This runs after every clip, failed or not. updateDirectory also
							// clears fMonitorThreadActive.
							SwingUtilities.invokeLater( new Runnable() {
								@Override
								public void run() {
									/* either everything went OK or error was reported, but we should update the folder structure anyway */
									DSxCFileExplorer.this.updateDirectory();
									StatusWindow.setVisible(false);
									DSxCFileExplorer.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
								}
							});
						} catch( Exception e){
							System.out.println("Exception in the clip delete monitoring thread: "+e.getMessage());
							/* something went wrong and we can use mouse anyway */
							DSxCFileExplorer.this.fMonitorThreadActive = false;
							StatusWindow.setVisible(false);
							DSxCFileExplorer.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					}
				}.start();
			}
		}
		
		MachineStatusStruct.setOKToPoll(true, "DSxCFileExplorer.handleDELETE()");
	}

	/**
	 * Remove selected folders from the tree and execute post delete routines.
	 */
	/*=========================================*/
	private void updateDirectory() {
		TreePath cpath = this.CFileTree.getSelectionPath();
		if (cpath != null) {
			TreePath prpath = cpath.getParentPath();
			String stemp;

			if (this.SelFolders.length > 0) {
				// Sorting puts a folder before its subfolders, for example "/a/" before "/a/b/".
				// Walking the array backwards removes the deeper folder first, so each folder is
				// already empty of subfolders when its turn comes.
				Arrays.sort(this.SelFolders);
				/* move through the sorted array in reverse order */
				for (int i = (this.SelFolders.length-1); i >= 0; --i) {
					stemp = this.pCmdManager.RemoveFolder(this.SelFolders[i]);

					// The first failure stops the loop and rebuilds the whole tree from the
					// device.
					if (stemp != null) {
						JOptionPane.showMessageDialog(this,
							"Cannot delete folder: " + this.SelFolders[i] + ". " + stemp, " Delete Directory",
							JOptionPane.WARNING_MESSAGE);
							ResetFolderTree(this.pCmdManager.GetFolderTree());
						break;
					} else /* check if selected folders are present in the current tree */ {
						if (cpath != null) {
							Enumeration enm = ((DefaultMutableTreeNode)cpath.getLastPathComponent()).breadthFirstEnumeration();
	
							while (enm.hasMoreElements()){
								DefaultMutableTreeNode node = (DefaultMutableTreeNode)enm.nextElement();
								TreePath tpath = new TreePath(node.getPath());
								if (tpath != null) {
									// Only nodes under the current selection are checked. Both
									// sides end with '/' because the final SelFolders entries come
									// from BuildPathToNode.
									if (RemoveCap(BuildPathToNode(tpath)).equals(SelFolders[i])) {
										DefaultTreeModel dftmodel = (DefaultTreeModel)this.CFileTree.getModel();
										dftmodel.removeNodeFromParent(node);
									}
								}
							}
						}
					}
				}

				// notify the listener about the changed disk contents
				if (this.ExplorerEventListener != null) {
					ExplorerEventListener.DiskInfoChanged();
				}
			}
			
			// If the selected node was removed, the parent path taken before the deletions is
			// selected instead.
			TreePath hpth = this.CFileTree.getSelectionPath();
			// Select cached path only when actual selected path does not exists any more
			if  (hpth == null) this.CFileTree.setSelectionPath(prpath);
		}
		
		// The flag is cleared before valueChanged, which would otherwise return at once.
		this.fMonitorThreadActive = false;
		valueChanged(null); /* update file display window */
		if (this.ExplorerEventListener != null) { // update free space and capacity data
			this.ExplorerEventListener.DiskInfoChanged();
		}
	}
	
	/**
	 * Gets list of clip and folder paths to be processed.\n 
	 * Returns 'true' if at least one clip was added to received list of clips to delete/add/etc,
	 * false otherwise.
	 * 
	 * @param String singleclipname
	 * 
	 */
	/*=========================================*/
	@Override
	protected boolean GetSelectedItems(String singleclipname) {
		boolean retv=false;
		ArrayList<String>	ClipArray = new ArrayList<String>();
		ArrayList<String>	FolderArray = new ArrayList<String>();
		int[] selrows;

		// In single-selection mode with a name given, the clip path is CurrentPath plus the name.
		// SelFolders is left unchanged and false is returned.
		if (!this.fMultiSelAllowed) {
			if (singleclipname != null) {
				SelClips = new String[] { CurrentPath + singleclipname };
				return false;
			} else {
				selrows=new int[1];
				selrows[0] = this.CFileTable.getSelectedRow(); 
			}
		} else {
			selrows = this.CFileTable.getSelectedRows(); 
		}
		
		for (int i = 0; i < selrows.length; ++i) {
			// A row counts only when the name column is the selected column.
			if (selrows[i] >= 0 && this.CFileTable.getSelectedColumn() == 0) {
				String str = (String)this.DSxFmodel.getValueAt(false, selrows[i], 0);
				if (!this.DSxFmodel.IsFolder(str)) {
					ClipArray.add(CurrentPath+str);
				} else {
					FolderArray.add(CurrentPath + (String)this.DSxFmodel.getValueAt(selrows[i], 0) + "/");
				}
			} else {
				// With no row and no column selected, the current folder itself becomes the
				// target, if there is one.
				if (i == 0 && selrows[i] == -1 && this.CFileTable.getSelectedColumn() == -1 &&
					CurrentPath != null && CurrentPath.length() > 0) {
					FolderArray.add(this.CurrentPath);
				}
			}
		}

		SelFolders = (String[])FolderArray.toArray(new String[FolderArray.size()]);
		if (SelFolders.length != 0) {
			TreePath cpath = this.CFileTree.getSelectionPath();
			if (cpath != null) {
				/* get path and name arrays of all the clips in the tree (used in the Find Clip mechanism) */
				BuildClipList((DefaultMutableTreeNode)cpath.getLastPathComponent());

				String[] clpath = (String[])this.ClipPathArray.toArray(new String[this.ClipPathArray.size()]);
				String[] clname = (String[])this.ClipNameArray.toArray(new String[this.ClipNameArray.size()]);
				// Each selected folder pulls in every listed clip whose folder path starts with
				// it, and every folder path with that prefix, including its own. The folder names
				// collected above are discarded.
				FolderArray.clear();
				/* update actually selected clip list */
				for (int i = 0; i < SelFolders.length; ++i) {
					for (int j = 0; j<clpath.length; ++j) {
						if (clpath[j].startsWith(SelFolders[i])) {
							ClipArray.add(clpath[j]+clname[j]);
							retv=true;
						}
					}
					for (int k=0; k<FolderListArray.size(); ++k){
						if (FolderListArray.get(k).startsWith(SelFolders[i])) {
							FolderArray.add(FolderListArray.get(k));
						}
					}
				}
			}
		}
		
		SelClips = (String[])ClipArray.toArray(new String[ClipArray.size()]);
		SelFolders = (String[])FolderArray.toArray(new String[FolderArray.size()]);
		
		// Returns true only if folder expansion added at least one clip.
		return retv;
	}
	
	/**
	 * Reset CFileExplorerUI\n according to the newly received FolderTreeStructure object.
	 * @param FolderTreeStructure fts
	 */
	/*=========================================*/
	@Override
	public void ResetFolderTree(FolderTreeStructure fts) {
		int jrt = BuildTreeStructure(fts);
		// The tree is rebuilt from scratch and copied as in TreeSetup. The table is not refreshed
		// here.
		this.CViewTreeRootNode = ModelReplicator(this.CFTreeModel[jrt]);
		this.CFileTree.setModel(new DefaultTreeModel(this.CViewTreeRootNode, true));
	}

	/*=========================================*/
	@Override
	public void SetTreeRootNode(DefaultMutableTreeNode rootnode) {
		if (rootnode != null) {
			this.CViewTreeRootNode = rootnode; /* override current root node */
			this.CFileTree.setModel(new DefaultTreeModel(this.CViewTreeRootNode, true));
			// Row 0 is the root, so the tree shows only its first level.
			this.CFileTree.collapseRow(0);	
			this.CFileTree.setSelectionPath(new TreePath(this.CViewTreeRootNode));
		}
	}

	/*=========================================*/
	@Override
	public DefaultMutableTreeNode GetTreeRootNode() {
		return this.CViewTreeRootNode;
	}
	
	/*=========================================*/
	@Override
	public void SetFolderTreeStructure(FolderTreeStructure fts) {
		this.pFTS = fts;
		ResetFolderTree(this.pFTS);
	}

	/*=========================================*/
	@Override
	public FolderTreeStructure GetFolderTreeStructure(){
		return this.pFTS;
	}

	/**
	 * Returns first node in the subtree whose name matches smatch. When fUseCap is
	 * false, the node names are compared with their cap removed.
	 * @param cnode
	 * @param smatch
	 * @param fUseCap
	 */
	/*=========================================*/
	@Override
	protected DefaultMutableTreeNode GetMatchNode(DefaultMutableTreeNode cnode, String smatch, boolean fUseCap) {
		int i, clen = cnode.getChildCount();
		DefaultMutableTreeNode retnode = null;
		
		// Direct children are compared first, then each child's subtree in order, so a match one
		// level down wins over a deeper one. With fUseCap false, names lose their cap before being
		// compared.
		for (i = 0; i < clen; ++i) {
			if (fUseCap) {
				if (cnode.getChildAt(i).toString().equals(smatch) ) {
					return (DefaultMutableTreeNode)cnode.getChildAt(i);
				}
			} else {
				if (RemoveCap(cnode.getChildAt(i).toString()).equals(smatch) ) {
					return (DefaultMutableTreeNode)cnode.getChildAt(i);
				}
			}
		}
	
		for (i = 0; i < clen; ++i) {
			if (cnode.getChildAt(i).getChildCount() != 0) {
				retnode = GetMatchNode((DefaultMutableTreeNode)cnode.getChildAt(i), smatch, fUseCap);
				if (retnode != null) return retnode;
			}
		}
		
		return retnode;
	}

	/**
	 * Removes non-folder leaves from the current subtree
	 * @param DefaultMutableTreeNode cnode
	 */
	/*=========================================*/
	private void RemoveLeafNodes(DefaultMutableTreeNode cnode) {
		// Names are collected first and removed in a second pass, so removals do not shift the
		// indexes being scanned. Nodes with children are recursed into, and childless nodes that
		// allow children are kept.
		int i, j, clen = cnode.getChildCount();
		String[] irem = new String[clen];
		
		/* scan and select group of nodes for removing */
		for (i = 0; i < clen; ++i) {
			irem[i] = null;
			if (cnode.getChildAt(i).getChildCount() != 0) {
				RemoveLeafNodes((DefaultMutableTreeNode)cnode.getChildAt(i));
			} else {
				if (!cnode.getChildAt(i).getAllowsChildren()) {
					irem[i] = cnode.getChildAt(i).toString(); /* remember name of the node to remove */
				}
			}
		}

		/* remove selected files*/
		for (i = 0; i < clen; ++i) {
			for (j=0; j<cnode.getChildCount(); ++j) {
				if (irem[i] != null && irem[i].equals(cnode.getChildAt(j).toString())) {
					cnode.remove(j);
				}
			}
		}
	}

	/**
	 *  Make a deep copy of a tree structure. Serialization is used in order to
	 *  create exact copy of the original object. Returns null if copying fails.
	 */
	/*=========================================*/
	@Override
	public DefaultMutableTreeNode ModelReplicator(DefaultMutableTreeNode sobj) {
		try {
			// Serializing the node and reading it back yields a deep copy, so the view tree can be
			// edited without changing the source nodes. Any failure returns null.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(sobj);
			out.close();
			ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
			ObjectInputStream in = new ObjectInputStream(bin);
			DefaultMutableTreeNode ret = (DefaultMutableTreeNode) in.readObject();
			return ret;
		} catch (Exception e) {return null;}
	}
	
	/*===================================================================================================*/
	/*									TreeSelectionListener part										 */
	/*===================================================================================================*/
	
	/**
	 * Executed when tree selection changed. Action taken depends on the
	 * type of the selected item\n
	 * 1. Disk item selected - show only disk information about the 
	 *    filesystem items changing the table's column structure\n
	 * 2. any selected path inside the disk - refresh the information 
	 * about its files\n 
	 *    according to the current column structure
	 */
	/*=========================================*/
	@Override
	public void valueChanged(TreeSelectionEvent evnt) {
		// User selections are ignored while a copy or delete thread runs.
		if (this.fMonitorThreadActive) return;

		boolean fUsePrimaryChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
		// The primary-channel setting is forced on for the refresh and restored at the end.
		MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "DSxCFileExplorer.valueChanged()");
		
		TreePath path = this.CFileTree.getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode selnode=(DefaultMutableTreeNode)path.getLastPathComponent();

			if (selnode.isRoot()){ // this is file system root
				// Disk info is reloaded only when the mode actually changes.
				if (this.DSxFmodel.SetClmnMode(DISKINFO_MODE)) {
					this.DSxFmodel.fireTableStructureChanged();
					this.SetColumnWidth();
					this.DSxFmodel.SetDiskInfo(this.pCmdManager.GetDiskInfo().split(";"));
				}
			} else { // something below the file system root
				if (selnode.toString().startsWith(STREAM_IN_NAME) || selnode.toString().startsWith(STREAM_OUT_NAME)) { /* view streams */
					if ( this.DSxFmodel.SetClmnMode(STREAMINFO_MODE)) {
						this.DSxFmodel.fireTableStructureChanged();
						this.SetColumnWidth();
					}
				}
				else {
					/* check that tree is updated according to actual filesystem contents */
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Syncs the node's children with the device before the folder rows are listed.
					checkTheKids(path);
					
					/* view clips and files */
					this.DSxFmodel.SetClmnMode(CLIPINFO_MODE);
					// Clip mode always fires a structure change, which rebuilds the columns, so
					// their widths are set again.
					this.DSxFmodel.fireTableStructureChanged();
					this.SetColumnWidth();
				}
				
			}
			
			// CurrentPath ends with '/' except at the root, where it is empty.
			this.CurrentPath = this.BuildPathToNode(path);
			
			if (this.fTreeEventAllowed) {
				if (this.ExplorerEventListener != null) {
					this.ExplorerEventListener.ClipPathChanged(this.CurrentPath, null, this.fAutoPlay);
				}
			}

			this.ClipName = null;
			this.SetPathBox(this.CurrentPath);

			this.DSxFmodel.SetTableData(selnode, this.CurrentPath); 

			this.DSxFmodel.fireTableDataChanged();
			
			// Forgetting the last clicked row keeps the first click in a new folder from starting
			// a rename.
			if (this.CFileTableMouseAdapter != null) this.CFileTableMouseAdapter.ResetPreviousRow();
			// Clip-only menu entries stay off until a clip is clicked.
			ReduceMenuForFolders();
			
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		MachineStatusStruct.setMCMUsePrimaryChannelOnly(fUsePrimaryChannel, "DSxCFileExplorer.valueChanged()");
	}
	
	/* check that tree is updated according to actual filesystem contents */
	/*================================================================================*/
	public void checkTheKids(TreePath parentalPath) {
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parentalPath.getLastPathComponent();
		String childNames = getChildrenNames(parentNode);
		String path = BuildPathToNode(parentalPath);
		String subDirectories = getSubDirectories(path);
		
		// Both strings are ';'-joined names with a trailing ';', such as "a;b;". Any difference,
		// including order, rebuilds the children in device order.
		if (!DSxUtils.isNull(subDirectories) && childNames !=null) {
			if (!subDirectories.equals(childNames)) {
				// need to update tree for selected parent
				parentNode.removeAllChildren();
				addKids(parentNode, subDirectories);
				this.CFileTree.expandPath(parentalPath);
			}
		}
	}

	private void addKids (DefaultMutableTreeNode parent, String names) {
		String[] kidNodes = names.split(";");
		// The tree's own model inserts the nodes and reports the changed structure.
		DefaultTreeModel treeModel = (DefaultTreeModel)this.CFileTree.getModel();
		for (int kid=0; kid<kidNodes.length; kid++) {
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(kidNodes[kid], true);
			treeModel.insertNodeInto(childNode, parent, parent.getChildCount());
		}
		treeModel.nodeStructureChanged(parent);
	}
	
	/* Returns ';'-separated names of the subfolders of parentDir as listed by the device */
	private String getSubDirectories(String parentDir) {
		String dirList = "";
		String respStr;
		String[] elements = null;
		String name;
		
		parentDir = DSxDriveMap.translateVolumeToPath(parentDir);
		
		if (DSxUtils.isNull(parentDir)) return parentDir;
		
		this.pCmdProcessor.cmdExecute(212, parentDir);
		
		respStr = this.pCmdProcessor.cmdExecute(218, "-f");
		elements = this.pCmdProcessor.getRespBuf(1, respStr);
		
		if (elements != null && elements.length > 0) {
			for (int idx=0; idx<elements.length; idx++) {
				name = elements[idx];
				// Only entries ending in '/' are folders, so "a/", "b/" and "x" give "a;b;".
				if (name.endsWith("/")) {
					dirList += name.substring(0, name.length()-1) + ";";
				}
			}
		}
		return dirList;
	}
	
	@SuppressWarnings("unchecked")
	private String getChildrenNames(DefaultMutableTreeNode parent) {
		String childNames = "";
		for (Enumeration <DefaultMutableTreeNode> kids = parent.children(); kids.hasMoreElements();) {
			DefaultMutableTreeNode kid = kids.nextElement();
			childNames += kid.getUserObject().toString() + ";";
		}
		return childNames;
	}

	/* Returns current path from the unit */
	/*================================================================================*/
	private String getCurrentPath() {
		String respStr = this.pCmdProcessor.cmdExecute(219, null);
		String[] parsebuf = this.pCmdProcessor.getRespBuf(1, respStr);

		// Returns the first line of the reply when there is one, otherwise the raw reply.
		if (parsebuf != null && parsebuf.length >= 1) {
			/* note, here we are making an assumption that all the filesystem commands that return
			 * paths will return it with the first line
			 */
			if (parsebuf != null && parsebuf.length > 0) {
				if (parsebuf[0] != null) {
					respStr = parsebuf[0];
				}
			}
		}
		
		return respStr;
	}
	
	/**
	 * Returns the part of the name before the '^' cap separator.
	 * @param sname
	 * @return java.lang.String
	 */
	/*=========================================*/
	@Override
	protected String RemoveCap(String sname){
		// The pattern \x5E is the '^' cap separator, so "clip^3" gives "clip". Only the text
		// before the first '^' is kept. A name with no '^', or with only a trailing one, is
		// returned unchanged, because split drops trailing empty parts.
		String[] splitbuf = sname.split("\\x5E");
		if (splitbuf!=null && splitbuf.length>=2) return splitbuf[0]; 
		
		return sname;
	}

	 /**
	  * Creates linear arrays of full path and name strings of all clips, inside the provided tree path
	  * object.
	  * 
	  * @param startnode 	Node of the CFileExplorerUI tree
	  */
	 /*=========================================*/
	 @Override
	 public void BuildClipList(DefaultMutableTreeNode startnode) {
		this.ClipPathArray.clear();
		this.ClipNameArray.clear();
		this.ClipDateArray.clear();
		this.ClipLengthArray.clear();
		this.FolderListArray.clear(); /* cleared every time */

		Enumeration FTreeNodes;

		// With no start node the whole tree is scanned, and the table is reset to the root's
		// folder rows.
		if (startnode == null) {
			FTreeNodes = this.CViewTreeRootNode.depthFirstEnumeration();
			this.DSxFmodel.SetTableData(this.CViewTreeRootNode, "");
			this.DSxFmodel.fireTableDataChanged();
		} else {
			FTreeNodes = startnode.depthFirstEnumeration();
		}
		
		// Depth-first enumeration lists a node after its children, so FolderListArray holds deeper
		// folders first. Each folder costs one clip-list request.
		while (FTreeNodes.hasMoreElements()) {
			TreePath tpath = new TreePath(((DefaultMutableTreeNode)FTreeNodes.nextElement()).getPath());
		
			if (tpath != null) {
				String spath = BuildPathToNode(tpath);

				FolderListArray.add(spath); /* add path to the array */
				
				String[] ClipSum = this.pCmdManager.GetClipList(spath, null, true);
				
				if (ClipSum != null) {
					for (int j = 0; j < ClipSum.length; ++j) {
						if (ClipSum[j] != null) {
							String[] srcparse=ClipSum[j].split(";");
							// Entries with fewer than 9 fields are skipped. Fields 1 to 3 are
							// name, start time and length.
							if (srcparse!=null && srcparse.length>=9) {
								ClipPathArray.add(spath);
								ClipNameArray.add(srcparse[1]);
								ClipDateArray.add(srcparse[2]);
								ClipLengthArray.add(srcparse[3]);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reduce menu related to Copy/Rename/Protection managment on folders
	 */
	/*=========================================*/
	@Override
	public void ReduceMenuForFolders() {
		// Disable selected menu items
		this.CopyMI.setEnabled(false);
		this.RenameMI.setEnabled(false);
		// Disable clip protection management
		this.ClipProtectBox.setEnabled(false);
		this.ClipProtectBox.setSelected(false);
		this.TlbCopy.setEnabled(false);
	}

	/**
	 * Restore menu 
	 */
	/*=========================================*/
	@Override
	public void RestoreMenu() {
		// Enable menu items back
		this.CopyMI.setEnabled(true);
		this.RenameMI.setEnabled(true);
		// Enable clip protection management back
		this.ClipProtectBox.setEnabled(true);
		// restore command bar item
		this.TlbCopy.setEnabled(true);
	}

	/**
	 * Gets user input and calls FindClipByName()
	 */
	/*=========================================*/
	@Override
	public void SearchClip(){
		String patrn = (String)JOptionPane.showInputDialog(this, 
									"Enter all or part of the clip name to find",
										" Find Clip", JOptionPane.QUESTION_MESSAGE);
		if (patrn != null) {
			BuildClipList(null);
			String[][] clpbuf = FindClipByName(patrn);
			int optbuflen = 0;
			int i;
			
			// FindClipByName leaves unused slots null, so counting stops at the first null.
			for (i = 0; i < clpbuf[0].length; ++i) {
				if (clpbuf[0][i] != null) {
					optbuflen++;
				} else {
					break;
				}
			}

			String[] cliplist = new String[optbuflen];
			for (i = 0; i < cliplist.length; ++i){
				cliplist[i] = clpbuf[0][i] + clpbuf[1][i];
			}

			JList jclplist = new JList(cliplist);
			JScrollPane listpane = new JScrollPane(jclplist);
			listpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			listpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			if (JOptionPane.showConfirmDialog(this, listpane, " Search results",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, this.ClipIcon)==0) {
				if (optbuflen > 0) {
					int selind = jclplist.getSelectedIndex();
					if (selind >= 0) {
						SetTreePathTo(clpbuf[0][selind]);
						SetPathBox(cliplist[selind]);
						
						if (this.ExplorerEventListener != null) {
							String path = clpbuf[0][selind];
							
							// The listener gets the folder path without its trailing '/'.
							if (DSxUtils.isNull(path) == false) {
								if (path.endsWith("/")) {
									path = path.substring(0, path.length() - 1);
								}
							}
							this.ExplorerEventListener.ClipPathChanged(path, new String[]{cliplist[selind]}, false);
						}
					}
				}
			}
		}
	}

	/**
	 * Finds clips whose names start with the given pattern
	 * @param patrn
	 */
	/*=========================================*/
	@Override
	public String[][] FindClipByName(String patrn) {
		int j = 0;
		String[] clpath = (String[])this.ClipPathArray.toArray(new String[this.ClipPathArray.size()]);
		String[] clname = (String[])this.ClipNameArray.toArray(new String[this.ClipNameArray.size()]);
		String[][] clipbuf = new String[2][clname.length];
		
		for (int i = 0; i < clname.length; ++i) {
			// This is a case-sensitive prefix match. The result arrays are sized for all clips and
			// filled from index 0.
			if (clname[i].startsWith(patrn)) {
				clipbuf[0][j] = clpath[i];
				clipbuf[1][j] = clname[i];
				++j;
			}
		}
		
		return clipbuf;
	}

	/**
	 * Find clip containing timecode, the method includes end time code 
	 * @param timecode
	 */
	/*=========================================*/
	@Override
	public String[] FindClipByDate(long timecode) {
		String[] retv=null;

		String[] clpath = (String[])this.ClipPathArray.toArray(new String[this.ClipPathArray.size()]),
				 clname = (String[])this.ClipNameArray.toArray(new String[this.ClipNameArray.size()]),
				 cldate = (String[])this.ClipDateArray.toArray(new String[this.ClipDateArray.size()]),
				 cllength = (String[])this.ClipLengthArray.toArray(new String[this.ClipLengthArray.size()]);
		int year, month, day, hour, min, sec, lhour, lmin, lsec, i;
		long startcode, endcode;
		GregorianCalendar gcl;

		for (i = 0; i < cldate.length; ++i) {
			StringTokenizer stkn = new StringTokenizer(cldate[i], "/ :"),
							stknl= new StringTokenizer(cllength[i], ":");
			// The start time needs six numbers split on '/', ' ' and ':' (year, month, day, hour,
			// minute, second), and the length needs three (hours, minutes, seconds). Other entries
			// are skipped, as are entries that fail to parse.
			if (stkn.countTokens() != 6 || stknl.countTokens() != 3) continue;

			try{
				year = Integer.parseInt(stkn.nextToken());
				month = Integer.parseInt(stkn.nextToken());
				day = Integer.parseInt(stkn.nextToken());
				hour=Integer.parseInt(stkn.nextToken());
				min = Integer.parseInt(stkn.nextToken());
				sec = Integer.parseInt(stkn.nextToken());

				lhour = Integer.parseInt(stknl.nextToken());
				lmin = Integer.parseInt(stknl.nextToken());
				lsec = Integer.parseInt(stknl.nextToken());
				
				// GregorianCalendar months start at 0, and the time is taken in the local time
				// zone.
				gcl = new GregorianCalendar(year, month-1, day, hour, min, sec);

				startcode = gcl.getTimeInMillis()/1000;
				// Both ends are in seconds and both are inclusive. A length of 01:02:03 adds 3723
				// s to the start.
				endcode = startcode + lhour*3600 + lmin*60 + lsec;
				
				if (timecode >= startcode && timecode <= endcode) {
					retv = new String[2];
					retv[0] = clpath[i];
					retv[1] = clname[i];
				
					return retv;
				}
			} catch (NumberFormatException e) {
				continue;
			}
		}
		
		return retv;
	}
	
	/**
	 * Convert CFileExplorerUI TreePath object to the string in the format
	 * separated with "/" characters and returns it.
	 * @param path
	 */
	/*=========================================*/
	@Override
	public String BuildPathToNode(TreePath path) {
		// TreePath.toString() gives "[root, a, b]". Brackets become spaces, the text is split on
		// commas, the root element is skipped, and each remaining name loses its cap and gains a
		// trailing '/'. For "[#DSx, /fixed, clips^x]" the result is "/fixed/clips/", and the root
		// alone gives "". Node names that contain commas or brackets are split or altered by this
		// parsing.
		String rets = "";
		String tempStr;
		char[] CBuf=path.toString().toCharArray();
		for (int i=0; i<CBuf.length; i++){
			if (CBuf[i]=='[' || CBuf[i]==']') CBuf[i]=' ';
		}
		String[] sparsebuf = (new String(CBuf)).split(",");
		
		for (int i=1; i<sparsebuf.length; i++) {
			tempStr = sparsebuf[i].trim();		
			rets += RemoveCap(tempStr)+"/";
		}
		
		return rets;
	}
	
	/*=======================================================================================*/
	/* Mouse handling of the table: single click selects, double click opens or plays */
	private class MouseEventHandler extends MouseAdapter implements ActionListener {
		private long	PressedTS;
		private long	ClickTime=0;
		DefaultMutableTreeNode value_node;
		private Timer	MultiClickCatcher;
		private int		ClickCount, PreviousRow, PreviousCol;
		
		/*===================================*/
		public MouseEventHandler(){
			super();
			// Clicks that arrive while the 320 ms timer runs are counted together. When it fires,
			// one click selects and two play or open; three or more do nothing.
			MultiClickCatcher=new Timer( 320, this);
			ClickCount=0;
			PreviousRow=PreviousCol=-1;
		}

		public void ResetPreviousRow() {
			this.PreviousRow = -1;
		}
	
		/*===================================*/
		@Override
		public void actionPerformed(ActionEvent event){
			// A Swing Timer repeats by default, so it is stopped before the clicks are processed.
			MultiClickCatcher.stop();
			ClickProcessor();
			ClickCount=0;
		}

		/*===================================*/
		protected boolean IsSelCellEditable(){
			return DSxCFileExplorer.this.CFileTable.isCellEditable(
				DSxCFileExplorer.this.CFileTable.getSelectedRow(),
				DSxCFileExplorer.this.CFileTable.getSelectedColumn());
		}

		/*===================================*/
		public void DoDblClick(){
			if (DSxCFileExplorer.this.CFileTable.getSelectedRow()>=0 &&
				DSxCFileExplorer.this.CFileTable.getSelectedColumn()>=0){
				ClickCount=2;
				ClickProcessor();
				ClickCount=0;
			}
		}

		/*===================================*/
		@Override
		public void mouseClicked(MouseEvent mev) {
			if (IsSelCellEditable()){
				ClickCount++;
				if (!MultiClickCatcher.isRunning()) MultiClickCatcher.start();
			}
		}
		
		/*===================================*/
		protected void ClickProcessor(){
			int selrow = DSxCFileExplorer.this.CFileTable.getSelectedRow();
			int selcol= DSxCFileExplorer.this.CFileTable.getSelectedColumn();
			String valstr = (String)DSxCFileExplorer.this.DSxFmodel.getValueAt(false, selrow, selcol);
			value_node = DSxCFileExplorer.this.GetMatchNode (DSxCFileExplorer.this.DSxFmodel.CurrentNode, valstr, true);
			// A value is a clip if it is not a folder row, or if no node below the current folder
			// has exactly that name.
			boolean fClip = (!DSxCFileExplorer.this.DSxFmodel.IsFolder(valstr) || (value_node == null));

			if (ClickCount==1){
				if (fClip) {
					DSxCFileExplorer.this.RestoreMenu();
	
					// A second single click on the same row starts a rename. In stream mode the
					// same column must also be clicked twice.
					if (this.PreviousRow == selrow && DSxCFileExplorer.this.CFileTable.getSelectedRowCount()==1) {
						if (DSxCFileExplorer.this.DSxFmodel.GetClmnMode() == STREAMINFO_MODE) { /*  Stream Name column edit  */
							if (this.PreviousCol==selcol) {
								DSxCFileExplorer.this.CFileTable.editCellAt( selrow, selcol);
								this.PreviousCol = -1;
								this.PreviousRow = -1;
							} else {
								this.PreviousRow = selrow;
								this.PreviousCol = selcol;
							}
						} else {
							DSxCFileExplorer.this.CFileTable.editCellAt( selrow, selcol);
							this.PreviousRow = -1;
						}
					} else {
						if (DSxCFileExplorer.this.DSxFmodel.GetClmnMode() == STREAMINFO_MODE) { /*  Stream initiated by streamin map node  */
							if (selcol == 0) {
								DSxCFileExplorer.this.fAutoPlay = false;
								// A single click on a clip notifies the listener through
								// handleSELECT without autoplay.
								DSxCFileExplorer.this.actionPerformed(CL_ACTION_COMMAND);
							}
						} else {
							ClipPropertiesUpdate(valstr);
							DSxCFileExplorer.this.fAutoPlay = false;
							DSxCFileExplorer.this.actionPerformed(CL_ACTION_COMMAND);
						}
						this.PreviousRow = selrow;
						this.PreviousCol = selcol;
					}
				} else {
					DSxCFileExplorer.this.ReduceMenuForFolders();
				}
			}
			
			if (ClickCount==2) {
				if (fClip) {
					DSxCFileExplorer.this.RestoreMenu();
					DSxCFileExplorer.this.fAutoPlay = true;
					DSxCFileExplorer.this.actionPerformed(CL_ACTION_COMMAND);
				} else {
					TreePath tpath=DSxCFileExplorer.this.CFileTree.getSelectionPath();
					if (tpath!=null) {
						// A double click on a folder row selects that folder's node beneath the
						// current tree selection.
						TreePath npath = tpath.pathByAddingChild(value_node);
						DSxCFileExplorer.this.CFileTree.setSelectionPath( npath);
					}
				}
			}
		}
		
		/*===================================*/
		@Override
		public void mousePressed(MouseEvent mev){
			if (mev.isPopupTrigger()) {
				ShowClipPopupMenu(mev);
			} else {
				if (IsSelCellEditable()){
					this.PressedTS=mev.getWhen();
				}
			}
		}

		/*===================================*/
		@Override
		public void mouseReleased(MouseEvent mev){
			if (mev.isPopupTrigger()) { 
				ShowClipPopupMenu(mev);
			} else {
				if (IsSelCellEditable()) {
					ClickTime=mev.getWhen()-this.PressedTS;
				}
			}
		}

		/*===================================*/
		protected void ClipPropertiesUpdate(String valstr) {
			DSxCFileExplorer.this.ClipProtectBox.setSelected(DSxCFileExplorer.this.DSxFmodel.GetClipProtectionStatus(valstr));
		}

		/*===================================*/
		protected void ShowClipPopupMenu(MouseEvent mev) {
		}
	}
	/*=======================================================================================*/
	
	
	/**
	 * File display table model used to insert data to CFileTable
	 */
	/*=========================================*/	
	class DSxFileSystemModel extends AbstractTableModel{
		static final long		serialVersionUID = 1L;
		
		/**
		 * Rows are the current node's children followed by its clips, or the streams in stream
		 * mode.
		 */
		DefaultMutableTreeNode CurrentNode;
	
		private int 	RowCount, 					// Number of rows to be displayed
						FileCount,					// Number of files in ClipName
						ColumnCount;				// Number of columns to be displayed
		private String  ClipName[], 				// Clip names
						ClipTime[],
						ClipLength[],
						ClipType[],
						ClipP[],					// Unprotected(N)/ Protected(Y)
						ClipResolution[], 			// Video resolution
						ClipAFreq[], 				// Clip audio frequency
						FileType[],
						ClipEBR[],
						ClipEFR[],
						DiskInfoBuf[],				// Disk information buffer
						StreamNames[],				// list of stream names
						StreamIPs[],				// list of stream IP addresses
						StreamPorts[];				// list of stream ports
		
		private int   ClmnMode;

		private final String[] CLIPINFO_CLMN_NAMES= 
			{" Name", "Start Time ", "Length ", "Type ", "Prot ", "Resolution ","Audio ", "Bt Rate", "Fr Rate"}, // Table 1
			DISKINFO_CLMN_NAMES = {" Disk", "Free Space ", "Capacity "},    		// Table 2
			STREAMINFO_CLMN_NAMES={" Name", "IP Address ", "Port Number "};			// Table 3

		private String pClmNames[];

		private final int COLCOUNT_DISK=3, COLCOUNT_CLIP=9, COLCOUNT_STREAM=3;

		private boolean fRemCap=true;
		
		private static final String
					FATAL_NAMING_ERROR_LABEL="@???",
					MSG_CLIP_CRPT="Clip corrupted",
					MSG_SUBST_CRPT="???";
		
		/**
		 * Constructs FileSystemModel object
		 * 
		 */
		/*---------------------------------*/
		public DSxFileSystemModel(){
			// Starts in clip mode with no rows, until SetTableData fills it.
			super();
			this.pClmNames=CLIPINFO_CLMN_NAMES;
			this.ClmnMode=CLIPINFO_MODE; // Set clip display by default
			this.ColumnCount=pClmNames.length;
			this.RowCount=0;// Empty table by default
		}

		/**
		 * Returns true if the named clip is protected
		 * @param fname
		 */
		/*---------------------------------*/
		public boolean GetClipProtectionStatus(String fname) {
			boolean fRes=false;
			
			if (this.GetClmnMode() == STREAMINFO_MODE) return false;
			
			for (int i = 0; i < this.ClipName.length; ++i) {
				if (this.ClipName[i].equals(fname)) {
					// Only the first matching name counts, and protection is "Y" in either case.
					if (this.ClipP[i].toUpperCase().equals("Y")) fRes=true;
					break;
				}
			}

			return fRes;
		}

		public int GetClmnMode() {
			return this.ClmnMode;
		}

		/**
		 * Switches the column structure; returns false if the mode is unchanged
		 * @param mode
		 */
		/*---------------------------------*/
		public boolean SetClmnMode(int mode) {
			// Returns false when the mode is unchanged, so callers skip the structure change and
			// the width reset.
			if (this.ClmnMode == mode) return false; // column mode hasn't changed
			this.ClmnMode = mode;
			
			switch(this.ClmnMode){
			case CLIPINFO_MODE:
				this.pClmNames=CLIPINFO_CLMN_NAMES;
				this.ColumnCount=COLCOUNT_CLIP;
				break;
				
			case DISKINFO_MODE:
				this.pClmNames=DISKINFO_CLMN_NAMES;
				this.ColumnCount=COLCOUNT_DISK;
				break;
				
			case STREAMINFO_MODE:
				this.pClmNames=STREAMINFO_CLMN_NAMES;
				this.ColumnCount=COLCOUNT_STREAM;
				break;
			}
			
			return true;
		}

		/**
		 * 
		 * @param diskinfo
		 */
		/*---------------------------------*/
		public void SetDiskInfo(String[] diskinfo) {
			this.DiskInfoBuf=diskinfo;
		}
		
		/**
		 * Loads the rows for the given node and path
		 * @param cnode
		 * @param spath
		 */
		/*---------------------------------*/
		public void SetTableData(DefaultMutableTreeNode cnode, String spath) {
			String NodeSum[], ClipSum[], srcparse[]=new String[3];
			int i;
			// In tree-view-only mode the previous rows stay as they were.
			if (DSxCFileExplorer.this.fTreeViewOnly) return;
			this.CurrentNode = cnode;
			// Folder rows come first and clip rows follow, so a row r at or beyond the child count
			// is clip r minus that count. With 3 folders and 2 clips, rows 3 and 4 show
			// ClipName[0] and ClipName[1].
			RowCount = this.CurrentNode.getChildCount();
			// An empty path lists folders only and sends no clip request.
			if (spath.equals("")) return;
			
			/* stream list */
			if (spath.startsWith(STREAM_IN_NAME) || spath.startsWith(STREAM_OUT_NAME)) { // Check if it is a streaming node 
				NodeSum = DSxCFileExplorer.this.pCmdManager.GetClipList(spath, null, false);
				if(NodeSum != null) {
					this.StreamNames = new String[NodeSum.length];
					this.StreamIPs = new String[NodeSum.length];
					this.StreamPorts = new String[NodeSum.length];
					this.FileType = new String[NodeSum.length];
					// In stream mode the row count is the stream count, and folder rows are not
					// used.
					this.RowCount = NodeSum.length;
					for (i = 0; i < NodeSum.length; ++i) {
						StringTokenizer stkn = new StringTokenizer(NodeSum[i], ";");
						
						if (spath.startsWith(STREAM_IN_NAME)) { // in or out ?
							this.FileType[i] = "_strm_in";
						} else if (spath.startsWith(STREAM_OUT_NAME)){
							this.FileType[i] = "_strm_out";
						} else {
							this.FileType[i] = FATAL_NAMING_ERROR_LABEL;
						}
						
						// A stream entry is name;IP;port. Any other token count shows the error
						// label in every column.
						if (stkn.countTokens() == 3) {
							StreamNames[i] = stkn.nextToken();
							StreamIPs[i] = stkn.nextToken();
							StreamPorts[i] = stkn.nextToken();
						} else {
							StreamNames[i] = FATAL_NAMING_ERROR_LABEL;
							StreamIPs[i] = FATAL_NAMING_ERROR_LABEL;
							StreamPorts[i] = FATAL_NAMING_ERROR_LABEL;
							FileType[i] = FATAL_NAMING_ERROR_LABEL;
						}
					}
				}
			} else {
				/* clip list */
				ClipSum = DSxCFileExplorer.this.pCmdManager.GetClipList(spath, null, true);
				int tokenCnt;
				/* need to use ClipName[FileCount] ClipTime[FileCount] ClipLength[FileCount] arrays */
				if (ClipSum != null) {
					FileCount = 0;
					for (i = 0; i < ClipSum.length; ++i){
						if (ClipSum[i] != null) ++FileCount;
					}
					ClipName=new String[FileCount];// Initialize clip arrays
					ClipTime=new String[FileCount];
					ClipLength=new String[FileCount];
					ClipType=new String[FileCount];
					ClipP=new String[FileCount];
					ClipResolution=new String[FileCount];
					ClipAFreq=new String[FileCount];
					FileType=new String[FileCount];
					ClipEBR=new String[FileCount];
					ClipEFR=new String[FileCount];

					// FileCount counts non-null entries, but this loop reads the first FileCount
					// slots, so non-null entries are expected at the front.
					for (i = 0; i < FileCount; ++i) {
						if (ClipSum[i] != null) {
							StringTokenizer stkn = new StringTokenizer(ClipSum[i], ";");
							/* Handle corrupted clip */
							switch ( stkn.countTokens()) {
							// A two-token entry is a corrupted clip only when its type is "_crpt".
							// Otherwise it falls through to default.
							case 2: // Corrupted clip
								if ((FileType[i] = stkn.nextToken()).equals("_crpt")) {
									FileType[i] = "_clip";
									ClipName[i] = stkn.nextToken();

									ClipTime[i] = MSG_CLIP_CRPT;
									ClipLength[i] = MSG_SUBST_CRPT;
									ClipType[i] = MSG_SUBST_CRPT;
									ClipP[i] = MSG_SUBST_CRPT;
									ClipResolution[i] = MSG_SUBST_CRPT;
									ClipAFreq[i] = MSG_SUBST_CRPT;
									ClipEBR[i] = MSG_SUBST_CRPT;
									ClipEFR[i] = MSG_SUBST_CRPT;
									break;
								} // else treat as fatal error
							default: /* when clip entry is incorrect */
								FileType[i] = FATAL_NAMING_ERROR_LABEL;
								ClipName[i] = FATAL_NAMING_ERROR_LABEL;
								ClipTime[i] = FATAL_NAMING_ERROR_LABEL;
								ClipLength[i] = FATAL_NAMING_ERROR_LABEL;
								ClipType[i] = FATAL_NAMING_ERROR_LABEL;
								ClipP[i] = FATAL_NAMING_ERROR_LABEL;
								ClipResolution[i] = FATAL_NAMING_ERROR_LABEL;
								ClipAFreq[i] = FATAL_NAMING_ERROR_LABEL;
								ClipEBR[i] = FATAL_NAMING_ERROR_LABEL;
								ClipEFR[i] = FATAL_NAMING_ERROR_LABEL;
								break;
							// The field order is type, name, start time, length, type code,
							// protection, resolution, audio, bit rate, and, in 10-token entries,
							// frame rate.
							case 9:
							case 10:
								tokenCnt = stkn.countTokens();
								FileType[i] = stkn.nextToken();
								ClipName[i] = stkn.nextToken();
								ClipTime[i] = stkn.nextToken();
								ClipLength[i] = stkn.nextToken();
								ClipType[i] = stkn.nextToken();
								// A leading "0" is dropped, for example "0Y" becomes "Y", which
								// GetClipProtectionStatus compares against.
								if (ClipType[i].startsWith("0")) {
									// remove "0" prefix when present
									ClipType[i]=ClipType[i].substring(1);
								}
								ClipP[i] = stkn.nextToken();
								if (ClipP[i].startsWith("0")) {
									// remove "0" prefix when present
									ClipP[i]=ClipP[i].substring(1);
								}
								ClipResolution[i] = stkn.nextToken();
								ClipAFreq[i] = stkn.nextToken();
								ClipEBR[i] = stkn.nextToken();
								// the frame rate field is absent in 9-token entries
								if (tokenCnt == 9) {
									ClipEFR[i] = "";
								} else {
									ClipEFR[i] = stkn.nextToken();
								}
								break;
							}
						}
					}
					// A '#' tag is kept only if the name ends with the host from GetHost() after
					// DSxConst.CHAR_DOT is replaced by CHAR_UNDER. Matching names lose the tag and
					// other tagged names are dropped. Untagged names stay.
					if (DSxCFileExplorer.this.fMCMNameFilterEnabled){
						/* keep only clips tagged with this host and strip the tag */
						for (i = 0; i < FileCount; ++i) {
							int tagpos = ClipName[i].lastIndexOf("#");
							if (tagpos != -1) {
								String ipAddr = DSxCFileExplorer.this.pCmdProcessor.GetHost().replace(DSxConst.CHAR_DOT, DSxConst.CHAR_UNDER);
								if (ClipName[i].endsWith(ipAddr)) {
									ClipName[i] = ClipName[i].substring(0, tagpos);
								} else {
									ClipName[i] = null;
								}
							}
						}

						/* create ArrayLists of the same sizes */
						ArrayList<String>
							ModNameList=new ArrayList<String>(50),
							ModClipDateList=new ArrayList<String>(50),
							ModClipLengthList=new ArrayList<String>(50),
							ModClipPList=new ArrayList<String>(50),
							ModClipResList=new ArrayList<String>(50),
							ModClipProtList=new ArrayList<String>(50),
							ModClipQualList=new ArrayList<String>(50),
							ModClipBitRateList=new ArrayList<String>(50),
							ModClipFrmRateList=new ArrayList<String>(50);

						/* copy clips into lists */
						for (i = 0; i < FileCount; ++i){
							// Several list names differ from their contents, but each list goes
							// back into the array it came from, so the columns of a row stay
							// aligned.
							if (ClipName[i]!=null) {
								ModNameList.add(ClipName[i]);
								ModClipDateList.add(ClipTime[i]);
								ModClipLengthList.add(ClipLength[i]);
								ModClipPList.add(ClipType[i]);
								ModClipResList.add(ClipP[i]);
								ModClipProtList.add(ClipResolution[i]);
								ModClipQualList.add(ClipAFreq[i]);
								ModClipBitRateList.add(ClipEBR[i]);
								ModClipFrmRateList.add(ClipEFR[i]);
							}
						}
						
						/* move array list data into string arrays */
						this.ClipName=(String[])ModNameList.toArray(new String[ModNameList.size()]);
						this.ClipTime=(String[])ModClipDateList.toArray(new String[ModClipDateList.size()]);
						this.ClipLength=(String[])ModClipLengthList.toArray(new String[ModClipLengthList.size()]);
						this.ClipType=(String[])ModClipPList.toArray(new String[ModClipPList.size()]);
						this.ClipP=(String[])ModClipResList.toArray(new String[ModClipResList.size()]);
						this.ClipResolution=(String[])ModClipProtList.toArray(new String[ModClipProtList.size()]);
						this.ClipAFreq=(String[])ModClipQualList.toArray(new String[ModClipQualList.size()]);
						this.ClipEBR=(String[])ModClipBitRateList.toArray(new String[ModClipBitRateList.size()]);
						this.ClipEFR=(String[])ModClipFrmRateList.toArray(new String[ModClipFrmRateList.size()]);

						FileCount=ClipName.length;
					}
					// Clip rows are added after the folder rows.
					RowCount += FileCount;
				}
			}
		}

		/**
		 * Find the reference name in the arrays of all clips for the display panel and returns the array member
		 * with defined offset relatively. Return value is null when no such clip is found.
		 * 
		 * @param	String refname, reference clip name to find in all the clip arrays present
		 * @param	int index, the offset of the clip to be returned
		 * @return	java.lang.String
		 */
		public String GetSeqClipName(String refname, int index) {
			String retv=null;
			
			// The offset is +1 or -1. The result is null when the name is missing or the neighbor
			// would lie past either end, for example +1 from the last clip.
			for (int i = 0; i<this.ClipName.length; ++i) {
				if (refname.equals(this.ClipName[i])) {
					int seqind=i+index;
					if (seqind >= 0 && seqind < this.ClipName.length)
						retv=this.ClipName[seqind];
					break;
				}
			}
			
			return retv;
		}

		/**
		 *  Method for renaming clips or editing stream properties.
		 *  If an illegal value is entered, a warning is shown.
		 * 
		 * @param newName
		 * @param rowIndex
		 * @param columnIndex
		 */
		@Override
		public void setValueAt(
			Object	newName,
			int		rowIndex,
			int		columnIndex) {
			
			String oldName=(String)getValueAt(rowIndex, columnIndex);
			
			if(!oldName.equals((String)newName)){
				if (GetClmnMode()==STREAMINFO_MODE){
					String 	NodeName=null, NodeAddress=null, NodePort = null;

					switch (columnIndex) {
					case 0:
						if(!Pattern.matches("[a-z_A-Z0-9/]+", (String)newName)){
							JOptionPane.showMessageDialog(DSxCFileExplorer.this,
								"Illegal characters in the multicast node's name", " Edit multicast node",
								JOptionPane.WARNING_MESSAGE);
						} else {
							NodeName=(String)newName; 
						}
						break;
						
					case 1:
						if (DSxUtils.ipAddressParser((String)newName) == null) { // in case of invalid IP address
							JOptionPane.showMessageDialog(DSxCFileExplorer.this,
								"Invalid IP address", " Edit multicast node", JOptionPane.WARNING_MESSAGE);
						} else {
							NodeAddress=(String)newName;
						}
						break;
						
					case 2:
						try{
							/* verify that port is valid */
							Integer.parseInt((String)newName);
							NodePort=(String)newName;
						} catch(Exception e){
							/* invalid port number */
							JOptionPane.showMessageDialog(DSxCFileExplorer.this,
								"Invalid port number", " Edit multicast node", JOptionPane.WARNING_MESSAGE);
						}
						break;
						
					}
					// SetStreamProperties always runs. Only the edited field is passed, and only
					// when it is valid; the other fields are null.
					DSxCFileExplorer.this.pCmdManager.SetStreamProperties(
						this.FileType[rowIndex], rowIndex, NodeName, NodeAddress, NodePort);
					valueChanged(null); /* update the filestructure */
					
				} else {
					// Names may hold only letters, digits, '_' and '/'. The rename is a MoveClip
					// within CurrentPath.
					if(!Pattern.matches("[a-z_A-Z0-9/]+", (String)newName)){
						JOptionPane.showMessageDialog(DSxCFileExplorer.this,
							"Illegal characters in the clip name", MSG_RENAME_CLIP,
								JOptionPane.WARNING_MESSAGE);
					} else {
						if (!DSxCFileExplorer.this.pCmdManager.MoveClip(
							DSxCFileExplorer.this.CurrentPath + oldName,
							DSxCFileExplorer.this.CurrentPath + newName)){
							JOptionPane.showMessageDialog(null,
								"Clip " + oldName + " can not be renamed.", MSG_RENAME_CLIP,
								JOptionPane.WARNING_MESSAGE);
						}
						valueChanged(null); /* update the filestructure */
					}
				}
			}
		}
		
		/**
		 * Returns String with the clip's type name based on its display name
		 * @param fname
		 */
		/*---------------------------------*/
		public String GetFileTypeName(String fname) {
			String rets=null, pNames[];
			
			if (GetClmnMode()==STREAMINFO_MODE) pNames=StreamNames;
			else pNames=ClipName;
			
			for (int i=0; i<pNames.length; ++i){
				if (pNames[i].equals(fname)) {
					rets=FileType[i];
					break;
				}
			}
			
			return rets;
		}
		
		/**
		 * Column count
		 */
		/*---------------------------------*/
		@Override
		public int getColumnCount() {
			return this.ColumnCount;
		}

		/**
		 * Row count
		 */
		/*---------------------------------*/
		@Override
		public int getRowCount() {
			return this.RowCount;
		}
		
		/**
		 * Column name
		 * @param column
		 * @return java.lang.String
		 */
		/*---------------------------------*/
		@Override
		public String getColumnName(int column) {
			return this.pClmNames[column];
		}

		/**
		 * All cells are editable in stream mode, otherwise only the name column
		 * @param row
		 * @param column
		 * @return boolean
		 */
		/*---------------------------------*/
		@Override
		public boolean isCellEditable(int row, int column) {
			// The mouse handler counts clicks only on editable cells, so in clip mode only the
			// name column reacts.
			if (GetClmnMode()==STREAMINFO_MODE) return true;

			return (column==0?true:false);
		}

		/**
		 * If str matches a chid in CurrentNode, and it's Children is NOT allowable
		 * then it's a file, otherwise it's a folder.
		 * 
		 * @param	String str, string which must be checked for affiliation
		 * 						to DefaultMutableTreeNode type
		 * @return	boolean - true if it's a folder, false if it's a file or no match
		 */
		/*---------------------------------*/
		public boolean IsFolder(String str) {
			boolean retv = false;
			
			// Compares against full child names including the cap, so callers pass the raw value
			// from getValueAt(false, ...).
			for (int i = 0; i< this.CurrentNode.getChildCount(); ++i) { 
				if (this.CurrentNode.getChildAt(i).toString().equals(str)) {
		     		retv = this.CurrentNode.getChildAt(i).getAllowsChildren();
		     		break;
				}
			}
			
			return retv;
		}

		/**
		 * Provides possibility to get value without removing cap.
		 * @param fRemCap
		 * @param row
		 * @param column
		 */
		/*---------------------------------*/
		public Object getValueAt(boolean fRemCap, int row, int column) {
			// The flag is consumed by the next column-0 folder-row read, which sets it back to
			// true.
			this.fRemCap = fRemCap;
			return getValueAt(row, column);
		}

		/**
		 * Value cell at
		 * @param	row
		 * @param	column
		 */
		/*=========================*/
		@Override
		public Object getValueAt(int row, int column) {
			String rets=null;

			switch(column)
			{
			case 0:
				if (GetClmnMode()==STREAMINFO_MODE) {
					rets=this.StreamNames[row];
				} else {
					if (row >= this.CurrentNode.getChildCount()){
						int i = (row - this.CurrentNode.getChildCount());
						rets = this.ClipName[i];
					} else {
						if (!fRemCap){
							rets=this.CurrentNode.getChildAt(row).toString();
							fRemCap=true;
						} else {
							rets=DSxCFileExplorer.this.RemoveCap(this.CurrentNode.getChildAt(row).toString());
						}
					}
				}
				break;

			case 1:
				if (GetClmnMode()==STREAMINFO_MODE) {
					rets=this.StreamIPs[row];
					break;
				}
				if (row >= this.CurrentNode.getChildCount()){
					int i = (row - this.CurrentNode.getChildCount());
					rets = ClipTime[i];
				} else {
					String dskname=this.CurrentNode.getChildAt(row).toString();
					rets="";
					// Stream nodes show no disk figures.
					if (!dskname.equals(STREAM_IN_NAME) && !dskname.equals(STREAM_OUT_NAME)){
						try{
							// DiskInfoBuf holds triples of disk name, free space and capacity. A
							// row takes the first triple whose name starts with the node name. A
							// short buffer leaves the cell empty.
							for (int j = 0; j<DiskInfoBuf.length; j+=3){
								if (DiskInfoBuf[j].startsWith(dskname)){
									rets=DiskInfoBuf[j+1];
									break;
								}
							}
						}catch (ArrayIndexOutOfBoundsException e) {
							break;
						}
					}
				}
				break;

			case 2:
				if (GetClmnMode()==STREAMINFO_MODE) {
					rets=this.StreamPorts[row];
					break;
				}
				if (row >= this.CurrentNode.getChildCount()){
					int i = (row - this.CurrentNode.getChildCount());
					rets = this.ClipLength[i];
				} else {
					String dskname = this.CurrentNode.getChildAt(row).toString();
					rets = "";
					if (!dskname.equals(STREAM_IN_NAME) && !dskname.equals(STREAM_OUT_NAME)){
						try{
							for (int j = 0; j<this.DiskInfoBuf.length; j+=3){
								if (this.DiskInfoBuf[j].startsWith(dskname)){
									rets=this.DiskInfoBuf[j+2];
									break;
								}
							}
						}catch (ArrayIndexOutOfBoundsException e) {
							break;
						}
					}
				}
				break;
				
			case 3:
				if (row >= this.CurrentNode.getChildCount()) {
					int i = (row - this.CurrentNode.getChildCount());
					rets = this.ClipType[i];
				} else {
					rets = "";
				}
				break;
				
			case 4:
				if (row >= this.CurrentNode.getChildCount()) {
					int i = (row - this.CurrentNode.getChildCount());
					rets = this.ClipP[i];
				} else {
					rets = "";
				}
				break;
			
			case 5:
				if (row >= this.CurrentNode.getChildCount()) {
					int i = (row - this.CurrentNode.getChildCount());
					rets = this.ClipResolution[i];
				} else {
					rets = "";
				}
				break;

			case 6:
				if (row >= this.CurrentNode.getChildCount()) {
					int i = (row - this.CurrentNode.getChildCount());
					rets = this.ClipAFreq[i];
				} else {
					rets = "";
				}
				break;
				
			case 7:
				if (row >= this.CurrentNode.getChildCount()) {
					int i = (row - this.CurrentNode.getChildCount());
					rets = this.ClipEBR[i];
				} else {
					rets = "";
				}
				break;
				
			case 8:
				if (row >= this.CurrentNode.getChildCount()) {
					int i = (row - this.CurrentNode.getChildCount());
					rets = this.ClipEFR[i];
				} else {
					rets = "";
				}
				break;
			}
			
			return rets;
		}

	} // End Class DSxFileSystemModel

	/**
	 * Text field editor for table cells; editing starts only after several clicks
	 */
	/*=========================================*/
	class CFileTableCellEditor extends DefaultCellEditor {
		static final long		serialVersionUID = 1L;
		
		public CFileTableCellEditor() {
			super(new JTextField());
			// Four clicks are needed before the default editor starts, so edits are normally
			// started through editCellAt.
			super.setClickCountToStart(4);
		}
	}

	/**
	 * Custom cell renderer used in the table object
	 * 
	 * Return
	 * JLabel with folder or disk icon for folder items\n
	 * otherwise a label with a type icon in the name column
	 */
	/*=========================================*/
	class CFileTableCellRenderer extends DefaultTableCellRenderer {
		static final long		serialVersionUID = 1L;
		
		@Override
		public Component getTableCellRendererComponent(
			JTable	table,
			Object	value,
			boolean	isSelected,
			boolean	hasFocus,
			int		row,
			int		column) {

			// The folder test uses the raw name with its cap, and the label shows the name without
			// it.
			if ( DSxCFileExplorer.this.DSxFmodel.IsFolder(
						(String)DSxCFileExplorer.this.DSxFmodel.getValueAt(false, row, column))) {
				value=RemoveCap((String)value);
				Icon rendicon = DSxCFileExplorer.this.ClosedFolderIcon;
				// Names starting with '[' get the fixed-disk icon, and the literal "/mnt/mp1" gets
				// the network icon. Stream nodes drop their leading '/'.
				if (((String)value).startsWith( "[")) rendicon = DSxCFileExplorer.this.FixedDiskIcon;
				if ( "/mnt/mp1".equals( value)) rendicon=DSxCFileExplorer.this.NetDiskIcon;
				if ( STREAM_IN_NAME.equals( value)){
					rendicon=DSxCFileExplorer.this.StreamInDiskIcon;
					value = STREAM_IN_NAME.substring(1);
				}
				if ( STREAM_OUT_NAME.equals( value)) {
					rendicon=DSxCFileExplorer.this.StreamOutDiskIcon;
					value = STREAM_OUT_NAME.substring(1);
				}
				
				JLabel rendlabel = (JLabel)super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);

				rendlabel.setHorizontalAlignment(JLabel.LEFT);
				rendlabel.setIcon(rendicon);

				return rendlabel;
			} else {
				switch(column) {
					case 0:
						setHorizontalAlignment(DefaultTableCellRenderer.LEADING);
						break;
						
					default:
						setHorizontalAlignment(DefaultTableCellRenderer.TRAILING);
						break;
				}
			}
			
			Icon dispicon=null;
			if (column == 0) { /* set appropriate icon */
				String stemp = DSxCFileExplorer.this.DSxFmodel.GetFileTypeName((String)value);
				
				if(stemp.equals("_clip")) {
					if (DSxCFileExplorer.this.DSxFmodel.GetClipProtectionStatus((String)value)) {
						dispicon = DSxCFileExplorer.this.ClipProtIcon;
					} else {
						dispicon = DSxCFileExplorer.this.ClipIcon;
					}
				}
				
				if( stemp.equals("_file")) dispicon = DSxCFileExplorer.this.FileIcon;
				if(stemp.equals("_strm_in")) dispicon=DSxCFileExplorer.this.StreamInFileIcon;
				if(stemp.equals("_strm_out")) dispicon=DSxCFileExplorer.this.StreamOutFileIcon;
				// Rows of unknown type get no icon, trailing alignment and no selection highlight.
				if (dispicon==null){
					setHorizontalAlignment(DefaultTableCellRenderer.TRAILING);
					isSelected=false; // avoid selection painting
				}

				setIcon(dispicon);
			} else {
				setIcon(null);
				// Outside stream mode only the name cell is highlighted in a selected row.
				if (DSxCFileExplorer.this.DSxFmodel.GetClmnMode() != STREAMINFO_MODE) {
					isSelected=false;  // only stream table cells other than the name are painted selected
				}
			}
			return super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);
		}
	}
	
	/**
	 * Table header renderer: first column leading, others trailing aligned
	 */
	/*=========================================*/
	class CFileTableHeaderRenderer extends DefaultTableCellRenderer {
		static final long		serialVersionUID = 1L;
		
		@Override
		public Component getTableCellRendererComponent(
			JTable	table,
			Object	value,
			boolean	isSelected,
			boolean	hasFocus,
			int		row,
			int		column) {
				JLabel agal = new JLabel(value.toString());
				
				agal.setBorder(BorderFactory.createBevelBorder(
					BevelBorder.RAISED, Color.WHITE, 
					new Color(212, 208, 199), new Color(64, 64, 64), Color.GRAY));
				
				if (column==0 ) agal.setHorizontalAlignment(JLabel.LEADING);
				else agal.setHorizontalAlignment(JLabel.TRAILING);
				
				return agal;
			}
	}

	/*=========================================*/
	class ToolBarAction extends AbstractAction {
		static final long		serialVersionUID = 1L;
		
		public ToolBarAction(String btnname, String tooltiptext, Icon icon) {
			super();
			// This command string is what actionPerformed(String) compares against.
			putValue(ACTION_COMMAND_KEY, btnname);
			putValue(SMALL_ICON, icon);
			putValue(SHORT_DESCRIPTION, tooltiptext);
		}
	
		@Override
		public void actionPerformed(ActionEvent event) {
			// Toolbar clicks are routed through actionPerformed(ActionEvent), so they are dropped
			// while a background copy or delete runs.
			DSxCFileExplorer.this.actionPerformed( event);
		}
	}

	/**
	 * This class draws folder and disk names (paths) in certain cases with
	 * bold font, using renderer
	 */
	class CFileTreeCellRenderer extends DefaultTreeCellRenderer {
		static final long		serialVersionUID = 1L;
		
		@Override
		public Component getTreeCellRendererComponent(
			JTree		tree,
			Object		value,
			boolean		selected,
			boolean		expanded,
			boolean		leaf,
			int			row,
			boolean		hasFocus) {
			
			// The cap is removed before the default renderer runs, so tree names are displayed
			// without it.
			String svalue=RemoveCap(value.toString());

			super.getTreeCellRendererComponent(
				tree, svalue, selected, expanded, leaf, row, hasFocus);

			if ( svalue.equals( DSX_ROOT_NAME)) {
				setIcon( DSxCFileExplorer.this.DSxRootIcon);
				// The root shows its name without the leading '#', so "#DSx" becomes "DSx".
				setText(DSX_ROOT_NAME.substring(1));
			}

			boolean bstrm=false;
			
			if ( svalue.equals( STREAM_IN_NAME)) {
				setText(STREAM_IN_NAME.substring(1));
				bstrm=true;
				setIcon(DSxCFileExplorer.this.StreamInDiskIcon);
			} else if ( svalue.equals( STREAM_OUT_NAME)) {
				setText(STREAM_OUT_NAME.substring(1));
				bstrm=true;
				setIcon(DSxCFileExplorer.this.StreamOutDiskIcon);
			}
			
			boolean brmv = svalue.equals(REM_DISK_NAME);
			boolean bntd = svalue.equals("[NFS]");
			boolean busb = svalue.startsWith("[USB");
			if (brmv) setIcon(DSxCFileExplorer.this.RemDiskIcon);
			if (bntd) setIcon(DSxCFileExplorer.this.NetDiskIcon);
			if (busb) setIcon(DSxCFileExplorer.this.RemDiskIcon);
			
			// Removable, NFS, USB and stream nodes are drawn in bold.
			if (brmv|bntd|bstrm|busb) {
				setFont(DSxCFileExplorer.this.BoldTreeFont);	
			} else {
				setFont(DSxCFileExplorer.this.PlainTreeFont);
			}

			return this;
		}
	}
}
