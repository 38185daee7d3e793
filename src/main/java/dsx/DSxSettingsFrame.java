/*
 * Builds and runs the tabbed settings window for one DSx unit. The constructor lays out up to
 * seven tabs, fewer on a model D, and maps controls to numeric command ids in htControlCommand.
 * The tab-change listener then reloads each tab from the device through pCmdManager, pCmdProcessor
 * and BlockCmdManager. User actions go from Swing listeners into the sendCommandFrom* helpers or
 * into direct commands, and the device replies are written back into the same controls. The shared
 * enableUpdates flag gates most listeners, so code that fills controls sets it false, changes them
 * and restores it. Mode, stream, flag and mount state is mirrored into MachineStatusStruct,
 * DSxDriveMap and the device state-flag word, and registerControlPanel, registerFSGCommandManager
 * and registerDSxMultiChannelProcessor must run before the handlers that use those references.
 */
package dsx;
import com.rgb.cmdproc.ResourceManager;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Pattern;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JWindow;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Settings window. It receives image control, Swing change and file explorer events through the
 * three interfaces it implements.
 *
 * Single settings window holding the controls for every tab listed in the TAB_TITLE constants. It
 * also listens for image-control, change and file-explorer events.
 *
 * This class represents the Settings UI popup frame.
 * It provides a means of controlling various parameters and general settings of the device by changing
 * device settings through the command manager.
 *
 * Settings window for one DSx unit. Most UI listeners do nothing while enableUpdates is false, so
 * code can change controls without sending device commands.
 *
 * Settings window for one DSx: clock, serial port, TTL, time code zone and system reset panels,
 * each built by its own method.
 *
 * <p>
 * Allows the user to change various settings on a DSx encoder.
 * </p>
 *
 * Settings frame. Among other things it handles the stream and audio channel panels:
 * building the stream input layout, reading and writing stream addresses and names,
 * the alias lists, and audio channel selection.
 *
 * Settings window for the device modes, decode source, stream inputs and input tab. The listeners
 * send changes to the device only while enableUpdates is true.
 *
 * Settings frame for the DSx. Every user handler except the bypass checkbox returns at once while
 * enableUpdates is false, so control changes made in that state send nothing to the machine.
 */
@SuppressWarnings("serial")
public class DSxSettingsFrame
    extends JFrame
    implements DSxImageControlListener, ChangeListener, CFileExplorerEvent {

  /**
   * Wrapper for a boolean value that is set with setValue and read with isTrue.
   * The String constructor accepts "true" or "false" (case ignored) and reports
   * any other value with a stack trace, leaving the value false.
   */
	// Support class for wrapping boolean values.
  class RgbBoolean {
    private boolean lclBool = false;
    public RgbBoolean(String initialValue) {
      if(initialValue.equalsIgnoreCase("true"))
      { setValue(true); }
      else if(initialValue.equalsIgnoreCase("false"))
      { setValue(false); }
      else
      {
        // The exception is only created so its stack trace can be printed; it is never thrown, so
        // construction still succeeds with the value left false.
        Exception e = new Exception("RgbBoolean(String) must be passed true or false");
        e.printStackTrace();
      }
    }
    public RgbBoolean(boolean initialValue) {
      setValue(initialValue);
    }
    public void setValue(boolean bValue) {
      lclBool = bValue;
    }
    public boolean isTrue() {
      return lclBool;
    }
  }

  public static final boolean fDebug = false;

  /**
   * Set through setCmdTerminal. The Terminal button on the Information tab shows this window, so
   * it has to be set before that button is pressed.
   */
  private DSxSimTerminal cmdTerminal;

  /**
   * Set through setELogTerminal. The Error Log button shows this window and asks it to fetch the
   * log, so it must be set before that button is used.
   */
  private DSxELogTerminal eLogTerminal;
  /**
   * Its text is refreshed by updateDebugLabel with the current frame size, e.g. "Size: 545, 605"
   * right after the Windows sizing in the constructor, and again on every resize event.
   */
  public JLabel debugSizeLabel = new JLabel();
  /**
   * frameWidth and frameHeight cache the last size read by updateDebugLabel. They are public and
   * are overwritten on every resize event, so they always hold the latest size rather than the
   * initial one.
   */
  public int frameWidth = 0;
  public int frameHeight = 0;

  /**
   * Scratch property set that BlockCmdManager.execute fills in initTabControlsEncode. The values
   * are then read back one command type at a time. The same object is reused on every call, so it
   * holds the results of the most recent block query.
   */
  private Properties tabProperties = new Properties();
  private static final int TAB_POLICY = JTabbedPane.WRAP_TAB_LAYOUT;

  private static final int X_WINDOWS_SIZE = 545;
  private static final int Y_WINDOWS_SIZE = 605;

  private static final int X_LINUX_SIZE = 648;
  private static final int Y_LINUX_SIZE = 648;

  private static final Dimension STD_LABEL_DIM = new Dimension(50, 15);

  /**
   * The GOP_SETTING_* constants give the start value, bounds and step (15, 5..30 and 1). These are
   * the same numbers passed literally to the spinnerGOPLength model and quoted in
   * MSG_INVALID_GOP_SETTING.
   */
  public static final int GOP_SETTING_START = 15;

  public static final int GOP_SETTING_MIN = 5;
  public static final int GOP_SETTING_MAX = 30;
  public static final int GOP_SETTING_STEP = 1;
    //***********************************************************************
    //                    Setting tab panel indexes
    //***********************************************************************
  public int tab_index_OPERATION = 0;
  /**
   * The tab_index_* fields start in the full seven-tab order. initTabControlsAllTabs rewrites them
   * for a model D: the three missing tabs become -1 and Output and Information move to 2 and 3.
   * Each initTabControls* method returns at once when its index is -1.
   */
  public int tab_index_CONFIGURATION = 1;
   /** This is the index (number) of the Encoder tab. Set and used by some tab processing methods */
  public int tab_index_ENCODE = 2;
   /** This is the index (number) of the Decoder tab. Set and used by some tab processing methods */
  public int tab_index_DECODE = 3;
  public int tab_index_INPUT = 4;
  public int tab_index_OUTPUT = 5;
  public int tab_index_INFORMATION = 6;

  private static final int NUM_ALIAS_ENTRIES = 4;

  /**
   * Size passed to createStdLabel for lblNtwrkHostName. It is declared before that field because
   * Java instance initializers run in textual order and cannot read a field declared further down.
   */
  private Dimension labelDim = new Dimension(150, 10);

  /**
   * Alias of this, set first in the constructor body. Anonymous listeners use it as the dialog
   * parent. It is null while field initializers run, so setSizes and other code that reads it can
   * only run after the constructor has started.
   */
  DSxSettingsFrame meDSxSettingsFrame;

  /**
   * Image adjustment window. btnImageAdjust loads its four spinners from setImage queries, with
   * updates off, before showing it.
   */
  DSxImageFrame frameImageControls;

  /**
   * Modulus and phase window. btnModulusPhaseAdjust shows it as it is, without loading any values
   * first.
   */
  DSxInteractiveFrame frameInteractiveControls;

  /**
   * Interframe compression window. The Encode Rates button loads it through setIFRCParameters in
   * get-only mode each time before showing it.
   */
  DSxIFCompFrame frameIFComp;

	// Index into comboBox's String[] for current time zone
  private int tzIndex = 0;
	/////////////////////////////////////////////////////////////////////////////////////////////
	// panel widgets
	/////////////////////////////////////////////////////////////////////////////////////////////
  private String [] tzString = new String[25];
  /**
   * Set by the time zone combo listener and read by updateDSxClock, which only then sends
   * tzString[tzIndex] and offers a reboot. setTimeZone clears it again, so reloading the zone from
   * the device drops a pending change.
   */
  private boolean fTimeZoneUpdated = false;
  /**
   * Last selected slot of comboNtsList (0..2). It is remembered so that a committed edit is
   * written into that slot of ntsItemList. A -1 from the combo is turned back into 0 before use.
   */
  private int selectionIdx = 0;
   /** This variable will contain the serial number and other static "ID" data
    * on the DSx currently selected as the primary channel. */
  private IDInfoStruct pIdInfo;
    //***********************************************************************
    //                    Global members
    //***********************************************************************
   /** This variable will contain reference to the settings frame tab pane */
  private JTabbedPane settingsTabPane;

  /**
   * Stream mode last sent by setStreamMode, e.g. UNICAST or MULTICAST_UDP. While it is null,
   * enableEncodeStreamControls asks the device with command 1734 instead.
   */
  private String strStreamMode = null;

  private String strEventMarkServerIpAddress = "0.0.0.0";
  private String strEventMarkServerPort = "";
	// The cached Encode Stream IP Address
  private String strEncodeStreamIpAddress= "0.0.0.0";
    //***********************************************************************
    //                    Configuration panel
    //***********************************************************************
  //dummy value
  private String strIpAddress = "0.0.0.0";
  //dummy value
  private String strSubnetMask = "0.0.0.0";
  //dummy value
  private String strGateway = "0.0.0.0";
  //dummy value
  private String strHost = "localhost";

  /**
   * True while the Configuration tab is selected (set by the title listener in
   * buildDSxSettingsTabbedPanel) and after a clock apply or cancel. dateTimeSpinnerStateChange
   * clears it when the user edits a spinner. Other classes read it through isClockUpdate.
   */
  private boolean fUpdateClock = false;
  /**
   * False only while the Output tab is selected; the close button forces it back to true.
   * isOutputTimingUpdateAllowed returns false whenever this is false.
   */
  private boolean fUpdateOutTimingAllowed = false;
  /**
   * Raised around programmatic spinner updates so that dateTimeSpinnerStateChange can tell them
   * apart from user edits and leave Apply disabled.
   */
  private boolean fDTLstMask= false;
    /**
     * While true, setDateTimeSpinners(int[]) ignores updates, so clock ticks do not overwrite a
     * date or time being edited. Focus on either spinner editor sets it; apply, cancel and
     * setDateTimeSpinnerLocked(false) clear it.
     */
    private boolean fDateTimeSpinnerLocked = false;
    /**
     * Set while txtFldCWD has focus and cleared when focus leaves. Other classes read it through
     * isCDTxtFieldLocked.
     */
    private boolean fCDTxtFieldLocked = false;
    /**
     * Set while txtFldMountPath has focus and cleared when focus leaves. Other classes read it
     * through isNFSTxtFieldLocked.
     */
    private boolean fNFSTxtFieldLocked = false;
  private boolean fCopyMCMUsePrimary = false;

  /**
   * True while initTabControlsAllTabs runs and around some updateStreamStatus calls. While it is
   * set, streamBtnApplyAction applies stream rows without asking the user to stop encoding or
   * decoding.
   */
  private boolean fInitTabs = false;

  /** Set to true when in lock mode, false otherwise. */
  private boolean fLockModeEnabled = false;

  /**
   * Listeners told about the new mode string in changeModeCommand. It stays null until
   * registerPanelEventLstrs is called, and until then no one is told.
   */
  private DSxControlPanelEventListener[] pEventReporters;

    /**
     * Upper bound applied to the frame rate in loadInputTiming.
     */
    //max input frame rate for current resolution
  private Integer maxRFR = new Integer(30);

  /**
   * Audio stream channel 1..4 chosen by the radio buttons, or -999 until something sets it.
   * selectStreamInAudioChannel clamps any value into 1..4 before sending, so -999 would be sent as
   * channel 1.
   */
  private int audioChannelSelected = -999;
  /**
   * Created in the constructor. The alias combo model and renderer ask it whether an alias is a
   * multicast address, and the Alias Manager button reloads its table from the device and shows
   * it.
   */
  private DSxAliasMgrFrame aliasMgrFrame;
  /**
   * Rows of four columns (entry, alias, IP, stream) built by getAliases. Rows 0 and 1 are the
   * fixed Manual Entry and Off entries, and device aliases follow from row 2. Row order matches
   * the item order in every comboStreamInAlias, so a combo index is also a table row.
   */
  private String[][] aliasTable;

  private int previousOutputTimingIndex = -999;
  private int previousInputTimingIndex = -999;

    /**
     * Empty means no non-stream source has been chosen yet, which makes restoreInputSource prompt.
     */
    //last remembered Input Source value
  private String lastNonStreamINSRC = "";

  /**
   * Maps each control to its command id and is filled once by assignTCmdsToControls. Several
   * controls share an id: every mode radio button and btnGroupMode use 447, the four audio buttons
   * use 1725, and decode source and signal type both use 11.
   */
  private Hashtable htControlCommand = new Hashtable();
  /**
   * Set by registerFSGCommandManager. Every unmount first changes directory to /data through this
   * manager, so it must be registered before any unmount is tried.
   */
  private DSxFSGCommandManager fsgCmdManager;

	// must be assigned a value
	// before use.
   /** This variable will contain a reference to DSxControlPanel instance created
    * by the top level control panel */
  private DSxControlPanel mainControlPanel;
	/////////////////////////////////////////////////////
	// for executing dsx_io commands 
	/////////////////////////////////////////////////////
  private DSxCmdManager pCmdManager;
   /** A direct reference to the DSxTCmdProcessor associated with the
    * current channel only. */
  private DSxTCmdProcessor pCmdProcessor;

   /** A reference to the multi-channel commander processor instance */
  private DSxMultiChannelProcessor pMCProcessor = null;
	// user interface parameters 
   /** 
    * A flag that gets set if multi-channel mode is enabled for this DSx unit. A 
    * flag is kept to allow easy and efficient monitoring of the current state.
    */
  private boolean fMCMEnabled;
	/**
	 * Held false while controls are loaded or rebuilt, and set back to true afterwards. Every
	 * place that sets it false here restores it before returning.
	 */
	// flags setting
	// all changes
	// enabled
   /** 
    * This variable is used as a flag to disable certain are of the program so 
    * that the user does not accidentally cause a configuration error with the 
    * system (which can now happen easily in multi-channel mode). This is done 
    * but disabling listeners or reacting to UI components based on the value of this variable.
    * This allows the control panel to easily enable certain controls if this
    * variable indicates its safe to do so.
    */
    /**
     * When false, the guarded listeners return at once. It is cleared while the code itself
     * changes controls.
     */
	// Checked by each control listener; while false, control state changes send no commands
  private RgbBoolean enableUpdates = new RgbBoolean(true);
  private static final boolean IS_MULTICAST = true;
  private static final boolean IS_UNICAST = !IS_MULTICAST;

  /**
   * Starts at 1 by 1. The constructor resizes it to the platform size before applying it to the
   * frame.
   */
  private Dimension dimensionFrame = new Dimension(1,1);

  /**
   * ENCODER, DECODER, SIMULT and QUAD match the machine modes ENC, DEC, SIM and QUAD. UNDEFINED is
   * only passed to enableStreamFields, where it disables every stream row and button.
   */
  public enum MODE_TYPE {ENCODER, DECODER, SIMULT, QUAD, UNDEFINED};
	// -------- Operation Mode Variables --------
   /** The current operational type. by default we assume encoder mode */
  private MODE_TYPE modeType = MODE_TYPE.ENCODER;

  /**
   * Three NTS server slots shown in comboNtsList, with "<empty>" marking an unused slot. Before
   * sending, empty slots become empty strings, and the array length fixes how many entries are
   * sent.
   */
  private String ntsItemList[] = {
      LBL_EMPTY_SLOT, LBL_EMPTY_SLOT, LBL_EMPTY_SLOT};

  /**
   * The enum names OFF and NTS are sent as is, via name(), as the clock sync argument.
   */
  private enum NTS_MSG_TYPE {OFF, NTS};

  /**
   * Chooses between the stream-in command ids (1719 name, 1720 IP) and the stream-out ids (1721,
   * 1722) in getStreamFieldValues and streamBtnApplyAction.
   */
  private enum STREAM_MODE_TYPE {IN, OUT};

	/////////////////////////////////////////////////////
	// the command id's and qualifiers 
	/////////////////////////////////////////////////////
    /**
     * The order of these constants matters, because each ordinal is used as an index into CMD_ARG.
     * Reordering them would turn queries into sets and sets into queries.
     */
	//	Kind of command sent to the DSx.
  private enum CMD_TYPE {QUERY, SET};

    //Command mode argument per CMD_TYPE: 2 = query, 1 = set
  private static int[] CMD_ARG = {2,1};

  private static final Insets INSETS_LMARGIN = new Insets(2, 20, 2, 2);
  private static final Insets INSETS_RMARGIN = new Insets(2, 2, 2, 20);
  private static final Insets INSETS_TOP = new Insets(10, 2, 2, 2);
  private static final Insets INSETS_PANEL = new Insets(0, 0, 0, 0);
  private static final Insets INSETS_STD_BTN = new Insets(2, 3, 2, 3);
  /**
   * STD_BTN_DIMENSION is the default size used by createStdButton, and STD_CTRL_DIMENSION is what
   * setStdControlSize applies, e.g. to the network text fields and the clock controls.
   */
  private static final Dimension STD_BTN_DIMENSION = new Dimension(75, 21);
  private static final Dimension STD_CTRL_DIMENSION = new Dimension(175, 21);

  public static final String DUMMY_IP_ADDR = "0.0.0.0";
  public static final String DUMMY_STREAM_NAME = "stream1";
  private static final String DUMMY_HOST = "localhost";

  private static final String TEXT_SPACE_SPACE = "  ";
  private static final String TEXT_WINDOWS = "WINDOWS";
  private static final String TEXT_PROPERTY_OS_NAME = "os.name";

  /**
   * Border titles. createStdPanel wraps each title in an etched TitledBorder. The leading and
   * trailing spaces keep the title text off the border line.
   */
  private static final String BRDR_TITLE_NETWORK_SETTINGS = " Network Settings ";
  private static final String BRDR_TITLE_CHANGE_PSWD = " Change Password ";
  private static final String BRDR_TITLE_SERIAL_PORT = " Serial Port ";
  private static final String BRDR_TITLE_TTL = " Time To Live ";
  private static final String BRDR_TITLE_TIME_SYNC = " Time Code Synchronization ";
  private static final String BRDR_TITLE_SYSRESET = " System Reset ";
  private static final String BRDR_TITLE_TCZS =   " Time Code Zone Select ";
  private static final String BRDR_TITLE_ON_SCREEN_DISPLAY = " On-Screen Display ";

  private static final String BRDR_TITLE_ENCODE_RATES = " Encode Rates ";
  private static final String BRDR_TITLE_DESTINATION = " Destination ";
  private static final String BRDR_TITLE_PREVIEW = " Preview ";

  private static final String BRDR_TITLE_DECODE_CHANNELS = " Decode Channels ";
  private static final String BRDR_TITLE_SYNC_PARMS = " Sync Parameters ";
  private static final String BRDR_TITLE_STORAGE_LOCATIONS = " Storage Locations";
  private static final String BRDR_TITLE_EVENT_MARKS = " Event Marks ";
  private static final String BRDR_TITLE_DECODE_STREAMS = " Decode Streams ";

  private static final String BRDR_TITLE_STREAM_IN_SETTINGS = " Stream-In Settings ";
  private static final String BRDR_TITLE_STREAM_OUT_SETTINGS = " Stream-Out Settings ";
  private static final String BRDR_TITLE_MULTICAST_SETTINGS = " Multicast Settings ";
  private static final String BRDR_TITLE_VIDEO_INPUT_STATUS = " Video Input Status ";
  private static final String BRDR_TITLE_MONITORING = " Monitoring ";
  private static final String BRDR_TITLE_DISPLAY = " Display ";
  private static final String BRDR_TITLE_GOP = " GOP ";
  private static final String BRDR_TITLE_CLOCK = " Clock ";
  private static final String BRDR_TITLE_SYS_INFO = " System Info ";

  private static final String BRDR_TITLE_VIDEO_INPUT_TIMING = " Video Input Timing ";
  private static final String BRDR_TITLE_TEST_SETTINGS = " Test Settings ";
  private static final String BRDR_TITLE_PLAY_TEST_CLIP = " Play Test Clip ";
  private static final String BRDR_TITLE_MODE = " Mode ";
  private static final String BRDR_TITLE_INTR_ADJ = " Interactive Adjustment";
  private static final String BRDR_TITLE_VIDEO_OUTPUT_TIMING = " Video Output Timing ";
  private static final String BRDR_TITLE_SYNC_RATE = " Sync Rate ";

  private static final String BRDR_TITLE_CONFIRM_EJECT = "Confirm Device Eject";
  private static final String BRDR_TITLE_CONFIRM_FSCK =  "Confirm Device File System Integrity Check";

  private static final String BRDR_TITLE_INVALID_SETTING = " Invalid Setting";
  private static final String BRDR_TITLE_NTS_LIST_EMPTY = " NTS List is Empty ";

  private static final String BRDR_TITLE_AUDIO_INPUT = " Audio Input Settings ";
  private static final String BRDR_TITLE_AUDIO_OUTPUT = " Audio Output Settings ";
  private static final String BRDR_TITLE_FILE_SETTINGS = " File Replay Settings ";
  private static final String BRDR_TITLE_STREAM_SETTINGS= " Stream Settings ";
  private static final String BRDR_TITLE_ENCODE_STREAM_OPTIONS = " Encode Stream Options ";
  private static final String BRDR_TITLE_ENCODING_SETTINGS   = " Encoding Settings ";
  private static final String BRDR_TITLE_DISK_THRESHOLD   = " Disk Threshold (%)";


  private static final String BTN_TEXT_CANCEL = "Cancel";
  private static final String BTN_TEXT_APPLY = "Apply";
  private static final String BTN_TEXT_UPDATE_TITLE = "Update Title";
  private static final String BTN_TEXT_ALIAS_MANAGER = "Alias Manager...";
  private static final String BTN_TEXT_UPDATE        = "Update";
  private static final String BTN_TEXT_SYNC_TO_PC        = "Sync to PC";
  private static final String BTN_TEXT_EDIT        = "Edit";
  /**
   * handleNFSMountUmount chooses mount or unmount by comparing btnNFSMount's text with "NFS
   * Mount". Any text it sets on the button, and the text updateMountStatus sets, must keep that
   * comparison meaningful.
   */
  private static final String BTN_TEXT_NFS_MOUNT     = "NFS Mount";
  private static final String BTN_TEXT_NFS_UMOUNT    = "Unmount NFS";
  private static final String BTN_TEXT_IMAGE_ADJUST = "Image Adjustment...";
  private static final String BTN_TEXT_INTERACTIVE_ADJUST = "Modulus / Phase Adjustment...";
  private static final String BTN_TEXT_PLAY_TEST_CLIP = "Play Test Clip";
  private static final String BTN_TEXT_REFRESH = "Refresh";
  private static final String BTN_TEXT_CLIP_BROWSER = "Clip Browser...";
  private static final String BTN_TEXT_SYSRESET = "System Reset...";
  private static final String BTN_TEXT_OK = "OK";
  private static final String BTN_TEXT_USB_MOUNT = "USB Mount";
  private static final String BTN_TEXT_MOUNT = "Mount";
  private static final String BTN_TEXT_FORCE_REMOUNT = "Force Remount";
  private static final String BTN_TEXT_APPLY_CD = "Apply CD";
  private static final String BTN_TEXT_UNMOUNT = "Unmount";
  private static final String BTN_TEXT_TRAFFIC = "Traffic...";

  private static final String MSG_PSWD_CHANGED = "Password successfully changed.";
  private static final String MSG_PSWD_MISMATCH = "Passwords do not match.";
  private static final String MSG_OK_TO_POWER_DOWN = "Now it is safe to disconnect power supply from the DSx";
  private static final String MSG_PLEASE_WAIT_TO_POWER_DOWN = "Please wait to power down the DSx.";
  private static final String MSG_SURE_YOU_WANT_SYSRESET = "Are you sure you want to perform a SYSTEM RESET of the DSx?";
  private static final String MSG_MCM_SURE_YOU_WANT_SYSRESET = "Are you sure you want to perform a SYSTEM RESET of ALL enabled DSx devices?";

  private static final String MSG_SYSTEM_NEEDS_RESTART = "The system must be restarted and WCP should be refreshed in your browser for your changes to take effect\n Do you want to restart the unit now?";
  private static final String MSG_ILLEGAL_HOST_NAME = "Illegal host name";
  private static final String MSG_INVALID_PORT = "Invalid Port. Please use integer between 5000 and 65535.";
  private static final String MSG_MCAST_NOT_ALLOWED = "Multicast address not allowed in Quad mode.  (224.0.0.0 - 239.255.255.255)";
  private static final String MSG_INVALID_IP = "Invalid IP address";
  private static final String MSG_INVALID_MASK = "Invalid subnet mask";
  private static final String MSG_INVALID_GATEWAY = "Invalid default gateway";
  private static final String MSG_SURE_YOU_WANT_EJECT = "Are you sure you want to eject ";
  private static final String MSG_SURE_YOU_WANT_FSCHK  = "Are you sure you want to run File System Integrity Check on ";
  private static final String MSG_FSCHK_WARNING = "WARNING: This operation may take several minutes.";
  private static final String MSG_INVALID_GOP_SETTING = "GOP Setting must be between 5 and 30.";
  private static final String MSG_EDIT_NTS_LIST       = "You must add at least one IP address to\n"+
                                                        "the NTS List before selecting this option.";
  private static final String MSG_OSD_LABEL_DEFAULT = "Place your message here.";
  private static final String MSG_CHANGING_MODES_PLEASE_WAIT = "Changing modes.  Please wait.";
  private static final String MSG_CURRENT_DIRECTORY_CHANGED = "Current Directory set to: ";
  private static final String MSG_DECODE_MUST_STOP = "decoding must be stopped.\nClick [OK] to stop decoding now.\nClick [Cancel] to ignore changes.";
  private static final String MSG_ENCODE_MUST_STOP = "encoding must be stopped.\nClick [OK] to stop encoding now.\nClick [Cancel] to ignore changes.";
  private static final String MSG_BEFORE_MODE_CHANGE = "Before changing modes, ";
  private static final String MSG_BEFORE_STREAM_CHANGE = "Before changing streams or audio selection, ";
  private static final String MSG_BEFORE_AUDIO_MODE_CHANGE = "Before changing the Audio Mode, ";
  private static final String MSG_NO_CLOCK_CHANGE   = "Clock cannot be changed while encoding.";
  private static final String MSG_SELECT_INSRC_DECODE = "Input Source must be changed in order to decode a recorded clip.\n\nPlease select the desired input source.";
  private static final String MSG_SELECT_INSRC_ENCODE = "Input Source must be changed in order to encode.\n\nPlease select the desired input source.";
  public static final String MSG_DSX_RESET = "DSx is being reset...";
  private static final String MSG_UNABLE_TO_PLAY_TESTCLIP = "DSx must be in DECODE mode and must be IDLE or STOPPED\nin order to play the test clip.";
  private static final String MSG_LOADING_TEST_CLIP = "Please wait while Test Clip loads and plays.";

  /**
   * The title focus listener truncates to 16 characters using a literal of the same value, and
   * MSG_OSD_TITLE_TRUNCATED quotes 16 as well.
   */
  private static final int OSD_TITLE_MAX_LENGTH = 16;
  private static final String MSG_OSD_TITLE_TRUNCATED = "On Screen Display Title has been truncated to the maximum 16 characters";

  /**
   * The bounds are quoted in the prompt texts below; VALID_NETWORK_TRAFFIC_PARM evaluates to "1 to
   * 15".
   */
  private static final int MIN_NET_WRK_TRAFFIC_VALUE = 1;
  private static final int MAX_NET_WRK_TRAFFIC_VALUE = 15;
  private static final String VALID_NETWORK_TRAFFIC_PARM = MIN_NET_WRK_TRAFFIC_VALUE + " to " + MAX_NET_WRK_TRAFFIC_VALUE;
  private static final String MSG_ENTER_MONITOR_PERIOD = "Enter the number of seconds the network is to be monitored (" +
      VALID_NETWORK_TRAFFIC_PARM + "):";
  private static final String MSG_ONLY_INT_NETWORK_TRAFFIC_PARM = "Invalid Entry.\n" +
      "Please enter and Integer value from " + VALID_NETWORK_TRAFFIC_PARM + "\n\n" +
      "Leave blank to CANCEL";


  private static final String PARM_USB = "USB";
  /**
   * Drive names in the bracketed form used by volume info lines and DSxDriveMap. updateMountStatus
   * matches volume tokens against these, and umountUSBDrive strips the brackets before sending, so
   * "[USB2]" is sent as USB2.
   */
  private static final String DRIVE_USB1 = "[USB1]";
  private static final String DRIVE_USB2 = "[USB2]";
  private static final String DRIVE_USB3 = "[USB3]";
  private static final String DRIVE_USB4 = "[USB4]";
  private static final String DRIVE_NFS  = "[NFS]";

  private static final String PARM_DYNAMIC = "DYNAMIC";
  private static final String PARM_STATIC = "STATIC";
  private static final String SPACE = " ";
  private static final String NEW_LINE = "\n";

  private static final String TITLE_INVALID_DIRECTORY = "Invalid Directory";
  private static final String TITLE_INVALID_ENTRY = "Invalid Entry";
  private static final String TITLE_UMOUNT_FAILED = "Umount Attempt Failed.";
  private static final String TITLE_CD_FAILED  = " Change Directory Failed ";
  private static final String TITLE_CD_SUCCEESS = " Change Directory Succeeded ";
  private static final String TITLE_MOUNT_FAILED = "Mount Attempt Failed.";
  private static final String TITLE_ENTER_NETWORK_PERIOD = " Enter Seconds For Network Monitoring ";
  private static final String TITLE_TRAFFIC_REPORT = "Network Traffic Report ";
  private static final String TITLE_STRING_TOO_LONG = " String Too Long ";
  private static final String TITLE_CANNOT_CHANGE_MODES = " Cannot Change Modes ";
  private static final String TITLE_CANNOT_CHANGE_SOURCE = " Cannot Change Input Source ";
  private static final String TITLE_UNABLE_TO_PLAY_TESTCLIP = " Unable To Play Test Clip ";
  private static final String TITLE_PLAY_TEST_CLIP = " Play Test Clip ";
  private static final String TITLE_NO_CLOCK_CHANGE = " Clock Cannot Be Changed Now. ";
  private static final String ERR_MSG_PARSE = " Parsing Error ";
  private static final String ERR_MSG_INVALID_IP = "Invalid IP address";
  private static final String ERR_MSG_MUST_BE_512_65535 = "Entry must be within 512 and 65535";
  private static final String ERR_MSG_INVALID_ENTRY  = " Error Invalid Entry. ";
  private static final String ERR_MSG_CONTROL_NOT_IN_TABLE = "Control not found in htControlCommand table";
  private static final String ERR_MSG_CANNOT_SET_OUTPUT_TIMING = " Can not set output timing";
  private static final String ERR_MSG_ERROR = "ERROR";
  private static final String ERR_MSG_INVALID_MCPORT = "Invalid Multicast Port #. Must be integer between 1024 - 65535 ";

  private static final String LBL_ECHO = "Echo On";
  private static final String LBL_BAUD = "Baud Rate:";
  private static final String LBL_USB1 = "USB 1:";
  private static final String LBL_USB2 = "USB 2:";
  private static final String LBL_USB3 = "USB 3:";
  private static final String LBL_USB4 = "USB 4:";
  private static final String LBL_IRON_KEY = "Iron Key:";
  private static final String LBL_CD = "Current Working Directory:";
  private static final String LBL_HOST_NAME = "Host Name:";
  private static final String LBL_IP_ADDR = "IP Address:";
  private static final String LBL_SERVER_IP_ADDR = "Server IP Address:";
  private static final String LBL_SUBNET_MASK = "Subnet Mask:";
  private static final String LBL_DFLT_GATEWAY = "Default Gateway:";
  private static final String LBL_NTS_LIST    = "NTS List:";
  private static final String LBL_UPDATE_PERIOD = "Update Period:";
  private static final String LBL_ENCODING_PROFILE = "Encoding Profile:";
  private static final String LBL_FILE = "File:";
  private static final String LBL_USE_CLIP_AUTONAMING    = "Use Clip Auto Naming";
  private static final String LBL_RECORD_TO_DISK         = "Record To Disk";
  private static final String LBL_AUTO_SELECT_GOP        = "Auto Select GOP";
  private static final String LBL_ENCODE_STREAM_OUT      = "Encode Stream Out";
  private static final String LBL_ENCODE_PREVIEW         = "Encode Preview";
  private static final String LBL_DECODE_SOURCE          = "Decode Source:";
  private static final String LBL_VIEW_RECORDING         = "View Recording";
  private static final String LBL_DISPLAY_TITLING        = "Display Title and Time Code";
  private static final String LBL_TITLE = "Title:";
  private static final String LBL_TYPE = "Type:";
  private static final String LBL_BIT_RATE = "Bit Rate (Mbps):";
  private static final String LBL_FRAME_RATE = "Frame Rate:";
  private static final String LBL_NFS_MOUNT_PATH = "NFS Path:";
  private static final String LBL_NFS_INTERNAL_NAME = "(AKA: /mnt/mp1/ )";
  private static final String LBL_SIGNAL_TYPE = "Signal Type:";
  private static final String LBL_AUTO_SYNC = "Auto-Sync:";
  private static final String LBL_SERVER_PORT = "Server Port:";
  private static final String LBL_AUDIO_MUTE       = "Audio Mute";
  private static final String LBL_AUDIO_MODE       = "Enable Audio";
  private static final String LBL_AUDIO_FREQUENCY = "Frequency:";
  private static final String LBL_STREAM_NAME  =  "Stream Name";
  private static final String LBL_STREAM_MCPORT  =  "Str Name / MCPort #";
  private static final String LBL_STREAM_IP_ADDR = "IP Address";
  private static final String LBL_ENABLE_PLAYLOOP = "Enable Playback Loop";
  private static final String LBL_RGB = "RGB";
  private static final String LBL_DVI = "DVI";
  private static final String LBL_STREAM = "Stream";
  private static final String LBL_AUDIO = "Audio";
  private static final String LBL_GOP_STRUCTURE = "GOP Structure:";
  private static final String LBL_MCAST_PROTOCOL = "Protocol:";

  /**
   * Placeholder for an unused NTS slot. The NTS listeners compare items with this exact text, so
   * it has to differ from anything that parses as an address.
   */
  private static final String LBL_EMPTY_SLOT = "<empty>";
  private static final String LBL_ZERO_IP = "0.0.0.0";
  private static final String LBL_DATE = "Date:";
  private static final String LBL_TIME = "Time:";
  private static final String LBL_TIMEZONE = "Time Zone:";

  private static final String LBL_TEST_PATTERN = "Test Pattern:";
  private static final String LBL_WCP_VERSION = "WCP_Version:";
  private static final String LBL_MCM_VERSION = "MCM_Version:";

  private static final String LBL_ENCODING_FORMAT = "Encoding Format:";
  private static final String LBL_TRANSPORT_STREAM = "TS";
  private static final String LBL_QBOX = "QBOX";

  private static final String LBL_YES = "Yes";
  private static final String LBL_NO  = "No";
  private static final String LBL_UNMOUNTED = "Unmounted";

  private static final String LBL_STREAM_ONE   =  " Stream 1. ";
  private static final String LBL_STREAM_TWO   =  " Stream 2. ";
  private static final String LBL_STREAM_THREE =  " Stream 3. ";
  private static final String LBL_STREAM_FOUR  =  " Stream 4. ";
  private static final String LBL_UNICAST      =  "Unicast";
   
  private static final String LBL_MULTICAST = "Multicast";
  private static final String LBL_MCTTL = "MultiCast TTL:";
  private static final String LBL_CANCEL = "Cancel";
  private static final String LBL_POSITION = "Position:";
  private static final String LBL_SIZE = "Size:";
  private static final String LBL_ENABLE_BYPASS = "Enable DVI Out Bypass Mode";
  private static final String LBL_MODEL = "TYPE";
  private static final String LBL_MODEL_300 = "DSx-300";
  private static final String LBL_MODEL_264 = "DSx-264";
  private static final String LBL_STREAMING = "Streaming";
  private static final String LBL_OPTION_BOARD = "Option Board";
  private static final String LBL_SIMULT_STREAM_REPLAY = "Simult Stream & Replay";
  private static final String LBL_SIMULT_STREAM_RECORD = "Simult Stream & Record";
  private static final String LBL_CONCURRENT_STREAM_RECORD = "Concurrent Stream & Record";
  private static final String LBL_REC_USB_REMOTE = "Rec to USB & Remote Disk";
  private static final String LBL_RECORD_USB_REMOTE = "Record to USB & Remote Disk";
  private static final String LBL_4_CHANNEL_SD_VIDEO = "4-channel SD Video";
  private static final String LBL_SECURE_DISK = "Secure Disk";
  private static final String LBL_JVM_VERSION = "JVM Version:";
  private static final String LBL_PLAY_TEST_CLIP = "Play Test";

  private static final String PTY_JAVA_VERS = "java.version";
  
  private static final String ERR_MSG_INIT_SYSINFO = "Error initializing sysinfo panel: ";
  private static final String LBL_RBTN_ENCODER = "Encode (Record / Stream Out)";
  private static final String LBL_RBTN_DECODER = "Decode (Play File / Stream In)";
  private static final String LBL_RBTN_DECODER_MW = "Single-Channel";
  private static final String LBL_RBTN_SIMULTANEOUS_MODE = "Simultaneous Record & Replay Mode"; 
  private static final String LBL_RBTN_QUAD_MODE ="Quad Mode — Four-Channel"; 
  private static final String LBL_RBTN_QUAD_MW ="Quad-SD-Channel";
  private static final String LBL_RBTN_DECODE_DEC_TAB = "Full Screen — Single-Channel"; //decode tab
    
  private static final String LBL_RBTN_OFF = "Off";
  
  private static final String LBL_RBTN_NETWORK_TIME_SERVER = "Network Time Server";
  private static final String LBL_RBTN_DYNAMIC_IP = "Obtain IP Address Dynamically.";
  private static final String LBL_RBTN_STATIC_IP = "Use the following Static IP Address Scheme:";
  private static final String LBL_RBTN_LOCAL = "Local";
  private static final String LBL_RBTN_GMT = "GMT";
  private static final String LBL_RBTN_3WIRE = "3-Wire";
  private static final String LBL_RBTN_4WIRE = "4-Wire";
  private static final String LBL_RBTN_5WIRE = "5-Wire";
  private static final String LBL_RBTN_TRI_LEVEL = "Tri-Level";
  private static final String LBL_RBTN_EVENT_MARK_CODECS = "DSx Codecs";
  private static final String LBL_RBTN_EVENT_MARK_SERVER = "DSx Server";
  private static final String LBL_RBTN_LIVE = "Unprocessed / Live";
  private static final String LBL_RBTN_PROCESSED = "Processed / Encoded";
  private static final String LBL_FREERUN = "Freerun";
  private static final String LBL_PLAYBACK = "Playback";
  private static final String LBL_ENC_MULTICAST_PORT = "Multicast Port";
  private static final String LBL_ENC_VIDEO_PORT = "Video Port";
  private static final String LBL_INVALID_ENC_SETTINGS = "Encode settings selections will not produce any results.";
  private static final String LBL_DISABLE_PREROLL = "Disable Encode and Decode Pre-Roll Cueing.";
  private static final String LBL_GOP_LENGTH = "GOP Length:";
  
  private static final String LBL_DISK_THRESHOLD = "Disk Threshold (%):";
  private static final String LBL_CURRENT_USAGE = "Current Disk Usage Level:";
  
  
  /**
   * The title-change listener compares the selected tab's title with "Configuration" and "Output",
   * so these two titles drive fUpdateClock and fUpdateOutTimingAllowed.
   */
  private static final String TAB_TITLE_OP_MODE = "Operation Mode";
  private static final String TAB_TITLE_CONFIGURATION = "Configuration";
  private static final String TAB_TITLE_ENCODE = "Encode/Record"; 
  private static final String TAB_TITLE_DECODE = "Decode/Replay"; 
  private static final String TAB_TITLE_INPUT = "Input"; 
  private static final String TAB_TITLE_OUTPUT = "Output";
  private static final String TAB_TITLE_INFO = "Information";
  private static final String TITLE_OPTIONS = " Options";
  private static final String TITLE_ERROR_STREAM_OPTIONS=" Error Setting Encode Stream Options ";
  private static final String TITLE_DECODE_MUST_STOP = " Decode must be stopped ";
  private static final String TITLE_NEW_INSRC = " Select Input Source ";
  private static final String TITLE_REESTABLISHING_COMMUNICATIONS = "Re-Establishing Communications...";
  private static final String TEXT_LOGO_ICON_GIF = "logo_icon.gif";
  private static final String TEXT_RESTART_WARNING = "Restart Warning";
  
  /**
   * Initial three placeholder items for comboNtsList. The count matches ntsItemList, which later
   * refills the combo slot by slot.
   */
  private static final String[] VALUES_NTS_LIST = { "<empty>", "<empty>", "<empty>" };
  /**
   * initTabControlsEncode selects the entry equal, ignoring case, to the profile the device
   * reports, so a reply of "main" selects index 1.
   */
  private static final String[] VALUES_ENCODING_PROFILE = { "High", "Main", "Baseline" };
  private static final String VALUE_ANALOG = "Analog";
  private static final String VALUE_DIGITAL = "Digital";
  private static final String VALUE_DVI_I = "Digital (DVI-I)";
  private static final String VALUE_MUTE = "Mute";
  private static final String[] VALUES_AUDIO_TYPE = { 
    VALUE_ANALOG,
    VALUE_DIGITAL
  };
  private static final String[] VALUES_SAMPLE_RATE_DIGITAL = { "32", "44.1",
      "48kHz" };
  private static final String[] VALUES_SAMPLE_RATE_ANALOG = { "8", "16", "32",
      "44.1", "48kHz" };
  private static final String VALUE_NFS = "NFS";
  /**
   * INPUT_SIGNAL_STREAM_INDEX gives the position of "Stream" in this list.
   */
  private static final String[] VALUES_SIGNAL_TYPE = { "RGB", "DVI", "Stream" };
  private static final int INPUT_SIGNAL_STREAM_INDEX = 2;
  private static final String[] VALUES_AUDIO_FREQUENCY = { "8000", "11025", "16000", "22050", "32000", "44100", "48000" };
  private static final String VALUE_HD = "HD";
  private static final String VALUE_GRAPHICS = "Graphics";
  private static final String VALUE_SD = "SD";
  private static final String[] VALUES_AUTO_SYNC = { "On", "Off" }; //these must go with cmds
  /**
   * Sent in place of VALUES_AUTO_SYNC by index: index 0 (On) goes out as Auto and index 1 (Off) as
   * Lock, and the replies Auto and Lock select the matching item. Both arrays must keep the same
   * length and order.
   */
  private static final String[] VALUES_AUTO_SYNC_CMD = { "Auto", "Lock" };
  private static final String[] VALUES_ENABLE_DISABLE = { "Enable", "Disable" };
  private static final String[] VALUES_PREVIEW_SOURCE = {"DVI/RGB Input",
      "Network Stream"};
  private static final String[] VALUES_OUTPUT_MODE = { "Freerun", "Playback" };
  private static final String[] VALUES_GOP_STRUCTURE = { "IP", "IBP", "IBBP" };
  private static final int INITIAL_GOP_STRUCTURE_INDEX = 0;
  /**
   * Header row of the table in buildDSxInputVideoStatusPanel. That table takes its column count
   * from the length of this array.
   */
  private static final String[] INPUT_TIMING_COLUMNS = {"Mode","Signal\nPresent","Horizontal\nPixels","Vertical\nPixels","Aspect\nRatio","Sync\nType"};
  private static final String VALUE_OFF = "OFF";
  private static final String VALUE_ON = "ON";
  private static final String VALUE_BYPASS = "BYPASS";
  private static final String VALUE_BARS = "BARS";
  /**
   * setComboTestPatternChoices offers all four patterns in encoder mode and only the first two
   * otherwise, so OFF and BARS must stay in the first two places.
   */
  private static final String[] VALUES_TEST_PATTERN = { VALUE_OFF, VALUE_BARS, "RAMP", "GRID" };
  private static final String[] VALUES_TEST_PATTERN_264D = { VALUE_OFF, VALUE_BARS };
  /**
   * Each label pairs by index with a minute count in VALUES_SYNC_PERIOD_MATCH, e.g. "1.5 hrs" at
   * index 2 with 90. Both arrays hold 20 entries and must stay aligned.
   */
  private static final String[] VALUES_SPINNER_SYNC_PERIOD = { "30 min.", "60 min.", "1.5 hrs", "2.0 hrs", "2.5 hrs", "3.0 hrs", "3.5 hrs", "4.0 hrs", "5.0 hrs", "6.0 hrs", "7.0 hrs", "8.0 hrs", "9.0 hrs", "10.0 hrs", "12.0 hrs", "14.0 hrs", "16.0 hrs", "18.0 hrs", "20.0 hrs", "24.0 hrs" };
  private static final int[] VALUES_SYNC_PERIOD_MATCH = { 30, 60, 90, 120, 150, 180, 210, 240, 300, 360, 420, 480, 540, 600, 720, 840, 960, 1080, 1200, 1440 };
    
  private static final String[] VALUES_ENCODING_FORMAT = { "TS", "QBOX" }; 
  private static final String VALUE_FILE = "File";
  public static final String VALUE_STREAM = "Stream";
  private static final String[] VALUES_DECODE_SOURCE = { VALUE_FILE, VALUE_STREAM };
  private static final String[] VALUES_TITLE_POSITIONS = { VALUE_OFF, "LowerRight", "LowerLeft", "UpperRight", "UpperLeft" };  //these are cmds
  private static final String[] VALUES_TITLE_SIZE = { "Large", "Medium", "Small" };
	/////////////////////////////////////////////////////////////////////////////////////////////
	// constants
	/////////////////////////////////////////////////////////////////////////////////////////////
	// value arrays for output
  private static final String[] VALUES_OFF_ON = { VALUE_OFF, VALUE_ON };
  private static final String[] VALUES_MACHINE_MODE = { "ENC", "DEC", "SIM", "QUAD"};
  private static final String VALUE_MUTE_OFF = "AUDIO MUTE IS OFF.";
  private static final String VALUE_MUTE_ON = "AUDIO MUTE IS ON.";
  
  // set to off or on for finding index in combo list
  private static final String[] VALUES_AUDIO_MUTE_RESP = { VALUE_MUTE_OFF, VALUE_MUTE_ON };  
  
  
  private static final String VALUE_STREAM1 = "stream1";
  private static final String VALUE_CHANNEL1 = "channel1";
  private static final String VALUE_CUSTOM = "<custom...>";
  
	/**
	 * addStreamListeners treats the last entry as the custom slot, so "<custom...>" must stay
	 * last.
	 */
	// default values must be 1st.
  private static final String[] VALUES_STREAM_NAMES = { VALUE_STREAM1, VALUE_CHANNEL1, VALUE_CUSTOM };
  /**
   * Position of "<custom...>" in VALUES_STREAM_NAMES. The manual-entry branch of the alias
   * listener selects index 2 literally.
   */
  private static final int CUSTOM_STREAM_NAME_INDEX = 2;
  
  private static final String[] VALUES_BAUD = { "9600", "19200", "38400", "57600", "115200" };
  
  // used by encoder fields
  private static final int VALUE_MULTICAST_PORT_MIN = 512;
  /**
   * With the minimum above, these bounds match ERR_MSG_MUST_BE_512_65535.
   */
  private static final int VALUE_MULTICAST_PORT_MAX = 65535;
  private static final String VALUE_UNICAST = "Unicast";
  private static final String VALUE_MULTICAST = "Multicast";
  private static final String VALUE_DEFAULT_MULTICAST_PORT = "57000";
  private static final String VALUE_MC_PROT_UDP = "UDP";
  private static final String VALUE_MC_PROT_RTSP = "RTSP";
  private static final String[] VALUES_MULTICAST_PROTOCOLS = { 
    VALUE_MC_PROT_UDP,
    VALUE_MC_PROT_RTSP 
  };
  private static final String VALUE_GMT = "GMT";
  private static final String VALUE_LOCAL = "Local";
  private static final String VALUE_USAGE_UNKNOWN = "0";
  private static final String VALUE_STREAMMODE_MCUDP = "MULTICAST_UDP";
  private static final String VALUE_STREAMMODE_UNICAST = "UNICAST";
    
  /**
   * setInputTiming removes the last entry, 30, for 1920x1200 and 1600x1200 timings and adds it
   * back for other timings, so 30 must stay last.
   */
  private static final String[] VALUES_FRAME_RATE = {"5", "10", "15", "20", "24", "30"};
  private static final String VALUE_MAX_FRAME_RATE_HIRES = "30";
  private static final String VALUE_MAX_FRAME_RATE_LORES = "24";
  
  /**
   * getAliases puts this text in row 0 and Off in row 1. AliasComboBoxModel and AliasCellRenderer
   * compare items with the same two literals.
   */
  public static final String ALIAS_ITEM_MANUAL_ENTRY = "Manual Entry";
  public static final int INDEX_ALIAS_MANUAL = 0;
  public static final String ALIAS_ITEM_OFF = "Off";
  
  /**
   * Column indexes into each aliasTable row. The code indexes the rows with the literals 1, 2 and
   * 3.
   */
  private static final int ALIAS_COL_ENTRY = 0;
  private static final int ALIAS_COL_ALIAS = 1;
  private static final int ALIAS_COL_IP = 2;
  private static final int ALIAS_COL_STREAM = 3;
  
  private static final String CMD_ARG_EVT_MARK_CODEC = "CODEC";
  private static final String CMD_ARG_EVT_MARK_SERVER = "SERVER";
  private static final String CMD_ARG_STD = "STD";
  private static final String CMD_ARG_SIMULT = "SIMULT";
  
  private static final String CMD_SYSRESET = "REBUT";  
  
  private static final String DEFAULT_FRAME_RATE = "15";
  private static final String DEFAULT_BIT_RATE = "6";
  /**
   * initControls sleeps the same 5000 ms between checks of BlockCmdManager.isInitialized.
   */
  private static final int WAIT_FOR_INIT = 5000;
  /**
   * Bit rate start value, bounds and step. jbInit builds BitRateSpinnerModel with the same numbers
   * (6, 0.2, 10.0 and 0.1) written as literals.
   */
  private static final double VALUE_BITRATE_VALUE = 6.0;
  private static final double VALUE_BITRATE_MIN = 0.2;
  private static final double VALUE_BITRATE_MAX = 10.0;
  private static final double VALUE_BITRATE_STEP = 0.1;
  private static final double VALUE_BITRATE_2 = 2.0;
  
  
  /**
   * Holds Freerun or Playback. setOutputVideoMode changes it with the first action listener
   * detached, and derives lock mode from the chosen value.
   */
  JComboBox outputModeBox = new JComboBox(VALUES_OUTPUT_MODE); //cmd
  
  // operating mode panel elements
  ButtonGroup btnGroupMode = new ButtonGroup();
  /**
   * Mode radio buttons. Each listener calls changeModeCommand only while enableUpdates is true,
   * and when the change fails, changeModeCommand reselects the button matching the mode that
   * MachineStatusStruct reports.
   */
  JRadioButton rbtnEncoderMode = new JRadioButton(LBL_RBTN_ENCODER, false);
  JRadioButton rbtnDecoderMode = new JRadioButton(LBL_RBTN_DECODER, false);
  JRadioButton rbtnSimultaneousMode = new JRadioButton(LBL_RBTN_SIMULTANEOUS_MODE, false);
  JRadioButton rbtnQuadMode = new JRadioButton(LBL_RBTN_QUAD_MODE, false);
  /**
   * Mirrors bit 512 of the device state flags through setPreRollDisabled. initTabControlsOperation
   * loads it from that bit.
   */
  JCheckBox chkBoxDisablePreRoll = new JCheckBox(LBL_DISABLE_PREROLL);


	//These are used only in the Decoding tab and are used to keep the 'Full Screen - Single Channel' and 'Decode (Play File)' in sync  
  JRadioButton rbtnDecoderModeDecTab = new JRadioButton(LBL_RBTN_DECODE_DEC_TAB, false); 
  /**
   * Besides choosing Quad on the Decode tab, its selection steers alias handling: while it is
   * selected, AliasComboBoxModel refuses non-multicast aliases, AliasCellRenderer greys them, and
   * getStreamFieldValues and the IP field listeners reject multicast addresses.
   */
  public JRadioButton rbtnQuadModeDecTab = new JRadioButton(LBL_RBTN_QUAD_MODE, false); 
 
    //***********************************************************************
    //                    Operation panel
    //***********************************************************************
  // input stream alias elements
  JComboBox[] comboStreamInAlias = new JComboBox[4];
  /**
   * Four-slot arrays created in jbInit; index i is stream i+1. Device commands number streams from
   * 1, so the stream helpers send idx + 1.
   */
  JTextField[] txtStreamInIP = new JTextField[4];
  JComboBox[] comboStreamInName = new JComboBox[4];  
  JTextField[] txtStreamOutIP = new JTextField[4];
  /**
   * Holds four nulls until jbInit creates the buttons. They all map to command 1725 and share one
   * ButtonGroup in the stream panel.
   */
  JRadioButton[] rbtnInEnableAudio = new JRadioButton[4];
  JComboBox[] comboStreamOutName = new JComboBox[4];
  JButton btnStreamInAliasUpload = new JButton("Alias Manager...");
  JButton btnStreamInApply = new JButton("Apply");
  /**
   * These column and row labels belong to the single stream panel built per layout pass: the
   * Operation tab builds it on a model D, the Decode tab on other models.
   */
  JLabel lblStreamIpAddr = new JLabel("IP Address");
  JLabel lblStreamName = new JLabel("Str Name / MCPort #");
  JLabel lblAudio = new JLabel("Audio");
  JLabel lblStreamOne = new JLabel(" Stream 1. ");
  JLabel lblStreamTwo = new JLabel(" Stream 2. ");
  JLabel lblStreamThree = new JLabel(" Stream 3. ");
  JLabel lblStreamFour = new JLabel(" Stream 4. ");
  
  /**
   * Made visible by checkEncodeConfiguration when record, preview and stream out are all
   * unchecked. Its text, font and red colour are set in jbInit.
   */
  JLabel lblEncodeError = new JLabel();
  
	// -------- Configuration Tab Variables --------
	/////////////////////////////////////////////////////
	// Clock Configuration panel //////////
	/////////////////////////////////////////////////////
  // clock display elements
  JComboBox comboTimeZone = new JComboBox();
  /**
   * spinnerDate and spinnerTime hold the same Date value. One editor shows only the date part and
   * the other only the time, and getFormattedDate joins the two parts.
   */
  JSpinner spinnerDate = new JSpinner(new SpinnerDateModel());
  JSpinner spinnerTime = new JSpinner(new SpinnerDateModel());
  /**
   * Stays null until a time value is stored.
   */
	//	Used when updating clock spinners.
  Date dateValTimeSpinner = null;
  /**
   * Range 1..255, starting at 6. Its change listener sends every change, including values set by
   * code, as command 1742.
   */
  JSpinner spinnerTTL = new JSpinner(new SpinnerNumberModel(6,1,255,1));
	/////////////////////////////////////////////////////
	// RECORDER tab 
	/////////////////////////////////////////////////////
  JSpinner spinnerDiskThresh = new JSpinner(new SpinnerNumberModel(75, 0, 100, 1));
  /**
   * Also a key in htControlCommand (1749), so sendQuery(lblDiskUsage) reads the usage level
   * through the label's own command id.
   */
  JLabel lblDiskUsage = new JLabel("??%");
  /**
   * buildDSxConfigClock replaces this with a new standard button. Listeners that use btnClockApply
   * read the field when they run, so they reach the replacement.
   */
  JButton btnClockApply = new JButton("Apply");
  JCheckBox chkBoxEcho = new JCheckBox("Echo On");
  JComboBox comboBaud = new JComboBox(VALUES_BAUD);
  /**
   * rbtnNTSOff and rbtnNTS share a ButtonGroup created in buildDSxConfigTimeSyncPanel, so
   * selecting one clears the other.
   */
  JRadioButton rbtnNTSOff = new JRadioButton("Off", true);
  JRadioButton rbtnNTS = new JRadioButton("Network Time Server", false);
  /**
   * While pressed, this toggle makes comboNtsList editable. A committed edit releases it again.
   */
  JToggleButton btnNtsEdit = new JToggleButton("Edit");
  /**
   * buildDSxConfigTimeSyncPanel replaces this with createStdComboBox before adding its listener.
   * The edit toggle reads the field when clicked, so it works on the replacement.
   */
  JComboBox comboNtsList = new JComboBox();
  JButton btnSystemReset = new JButton("System Reset...");
  
  //file management
  JButton btnTimeSyncRefresh = new JButton("Refresh");
  
  /**
   * Laid out only when multi-channel mode is off. It mounts all USB drives at once.
   */
  JButton btnUsbMount = new JButton("USB Mount");
  JButton btnUsb1Unmount = new JButton("Unmount");
  JButton btnUsb2Unmount = new JButton("Unmount");
  JButton btnUsb3Unmount = new JButton("Unmount");
  JButton btnUsb4Unmount = new JButton("Unmount");
  
  /**
   * Show each USB drive's mount path, or "Unmounted". updateMountStatus writes them.
   */
  JLabel lblUsb1Status = new JLabel("Unmounted");
  JLabel lblUsb2Status = new JLabel("Unmounted");
  JLabel lblUsb3Status = new JLabel("Unmounted");
  JLabel lblUsb4Status = new JLabel("Unmounted");
  
  /**
   * Index i of both arrays is drive USB(i+1). updateMountStatus relies on this order and on the
   * same USB1..USB4 order in its drivesUnmounted flags.
   */
  JButton[] arrayUsbUnmount = { btnUsb1Unmount, btnUsb2Unmount, btnUsb3Unmount, btnUsb4Unmount };
  JLabel[] arrayUsbStaus = { lblUsb1Status, lblUsb2Status, lblUsb3Status, lblUsb4Status };
  
  //network
  JRadioButton rbtnNetworkStatic = new JRadioButton(LBL_RBTN_STATIC_IP);
  JRadioButton rbtnNetworkDynamic = new JRadioButton(LBL_RBTN_DYNAMIC_IP);
  JRadioButton rbtnTCZSLocal = new JRadioButton(LBL_RBTN_LOCAL);
  JRadioButton rbtnTCZSGmt = new JRadioButton(LBL_RBTN_GMT); 
  /**
   * Created by a field initializer using only static sizes. Gaining focus on any network field
   * enables it.
   */
  final JButton btnNetworkApply = createStdButton("Apply");
  final JButton btnNetworkCancel = createStdButton("Cancel");
  JLabel lblNtwrkHostName = DSxUtils.createStdLabel("Host Name:", labelDim, SwingConstants.TRAILING);
  JLabel lblNtwrkIPAddr = new JLabel("IP Address:");
  JLabel lblNtwrkSubnet = new JLabel("Subnet Mask:");
  JLabel lblNtwrkGateway = new JLabel("Default Gateway:");
  /**
   * Holds the labels of VALUES_SPINNER_SYNC_PERIOD, so its value is a String;
   * sendCommandFromSpinner and the change listener cast it directly.
   */
  JSpinner spinnerSyncPeriod = new JSpinner(new SpinnerListModel(VALUES_SPINNER_SYNC_PERIOD));

	// -------- Encode Tab Variables --------
  // Encoder settings data
  // elements
  JComboBox comboEncodingProfile = new JComboBox(VALUES_ENCODING_PROFILE);
  JComboBox comboEncodingFormat = new JComboBox(VALUES_ENCODING_FORMAT);
    // ************************
    // Decode Tab
  JComboBox comboGOPStructure = new JComboBox(VALUES_GOP_STRUCTURE);
  /**
   * Range 5..30, starting at 15, step 1. Its change listener sends every value, including ones set
   * by initTabControlsEncode.
   */
  JSpinner spinnerGOPLength = new JSpinner(new SpinnerNumberModel(15, 5, 30, 1));
  /**
   * Mirrors state flag bit 256. While it is checked, the GOP structure combo is disabled.
   */
  JCheckBox chkBoxOptimizeGOP = new JCheckBox("Auto Select GOP");
	/////////////////////////////////////////////////////
	// RECORDING CONFIGURATION panel 
	/////////////////////////////////////////////////////
  JCheckBox chkBoxAutoName = new JCheckBox("Use Clip Auto Naming");
  /**
   * Mirrors state flag bit 128. updateEncodingRecordControls keeps it checked only when the unit
   * reports record-to-USB-and-remote-disk support.
   */
  JCheckBox chkBoxRecord = new JCheckBox("Record To Disk");
	/////////////////////////////////////////////////////
	// ENCODE ONLY pane 
	/////////////////////////////////////////////////////
    //***********************************************************************
    //                    Encode Stream Out panel
    //***********************************************************************
  JCheckBox chkBoxEncodeStreamOut = new JCheckBox("Encode Stream Out");
  /**
   * Stored inverted: checked means bit 16 of the state flags is clear.
   */
  JCheckBox chkBoxEncodePreview = new JCheckBox("Encode Preview");
  JRadioButton rbtnEncodeUnicast = new JRadioButton(VALUE_UNICAST);
  JRadioButton rbtnEncodeMulticast = new JRadioButton(VALUE_MULTICAST);
  JComboBox comboMulticastType = new JComboBox(VALUES_MULTICAST_PROTOCOLS);
  JButton btnEncodeStreamApply = new JButton("Apply");
  /**
   * The three encode stream fields are filled and enabled by enableEncodeStreamFields according to
   * unicast or multicast protocol, and are read by applyEncodeStreamOptions.
   */
  JTextField txtFldEncodeStreamIP = new JTextField();
  JTextField txtFldEncodeStreamName = new JTextField();
  JTextField txtFldEncodeMultiCastPort = new JTextField();
  
  // titling
  JComboBox comboTitlingPosition = new JComboBox(VALUES_TITLE_POSITIONS);
  JComboBox comboTitlingSize = new JComboBox(VALUES_TITLE_SIZE);
  /**
   * Cut to 16 characters when it loses focus. It is editable only while a title position other
   * than OFF is selected.
   */
  JTextField txtFldTitle = new JTextField("Place your message here.");
  
	// -------- Decode Tab Variables --------
  // audio settings
  JComboBox comboAudioType = new JComboBox(VALUES_AUDIO_TYPE);
  
  /**
   * jbInit replaces its default model with BitRateSpinnerModel, so the value is a Double between
   * 0.2 and 10.
   */
  public JSpinner spinnerBitRate = new JSpinner();
  JComboBox comboFrameRate = new JComboBox(VALUES_FRAME_RATE);
  /**
   * Cap applied by the frame rate combo listener. initTabControlsEncode also uses it when the
   * device reports no rate or reports strMinFrameRate.
   */
  String strMaxFrameRate = VALUE_MAX_FRAME_RATE_HIRES; // varies with video type, e.g. 30
  String strMinFrameRate = "0";
  
  //nfs
  JTextField txtFldMountPath = new JTextField();
  /**
   * Current working directory shown as a volume path such as [USB1]/clips. Pressing Enter sends a
   * change directory request.
   */
  JTextField txtFldCWD = new JTextField();
  /**
   * Its label switches between NFS Mount and Unmount NFS, or Unmount right after a successful
   * mount. handleNFSMountUmount picks its action from this text.
   */
  JButton btnNFSMount =  createStdButton("Mount", -99, new Dimension(100, 21));
  JButton btnNFSForceRemount = createStdButton("Force Remount", -99, new Dimension(100, 21));
  
    //***********************************************************************
    //                    Network panel
    //***********************************************************************
  //host manager
  JTextField txtFldHostName = new JTextField(strHost);
  JTextField txtFldDfltGtway = new JTextField(strGateway);
  JTextField txtFldIPAddr = new JTextField(strIpAddress);
  JTextField txtFldSubnetMask = new JTextField(strSubnetMask);
  
  // label configuration
  JButton btnLabelApply = new JButton("Update Title");
  
  // Decoder settings data
  // elements
  DSxComboBox comboDecodeSource = new DSxComboBox(VALUES_DECODE_SOURCE); 
  /**
   * Last decode source acted on. handleDecodeSourceChange ignores a selection equal to it and
   * restores it when the user cancels the stop prompt. It starts empty, so the first real
   * selection always counts.
   */
  String prevDecodeSource = "";
  
	/////////////////////////////////////////////////////
	// DECODE pane 
	/////////////////////////////////////////////////////
  JRadioButton rbtnViewRecording = new JRadioButton("View Recording");
  JCheckBox chkBoxEnablePlayLoop = new JCheckBox("Enable Playback Loop"); //cmd
  JButton btnClipBrowser = createStdButton("Clip Browser...", -99, new Dimension(100, 21));
  /**
   * Set by ClipPathChanged to the first chosen clip name. updateDecodePanelControls resets it to
   * two spaces when the source becomes Stream.
   */
  JLabel lblDecodeFileName = new JLabel("  ");
  JLabel lblFileDecodeTab = new JLabel("File:");
  
	// -------- Input Tab Variables --------
	/////////////////////////////////////////////////////
	// INPUT tab 
	/////////////////////////////////////////////////////
    // Input Tab
    // Input Mode Panel
  // Input settings data
  // element
  JComboBox comboInputSignalType = new JComboBox(VALUES_SIGNAL_TYPE); //cmd
  
  JComboBox comboInputAutoSync = new JComboBox(VALUES_AUTO_SYNC);
  JButton btnImageAdjust = new JButton("Image Adjustment...");
  JButton btnModulusPhaseAdjust = new JButton("Modulus / Phase Adjustment...");
  /**
   * Its listener sends the state without an enableUpdates check and also updates the bypass
   * message on the display panel.
   */
  JCheckBox chkBoxByPass = new JCheckBox(LBL_ENABLE_BYPASS, false);
  
    //***********************************************************************
    //                    Input panel
    //***********************************************************************
  DSxExtTimingParmsPanel inputExtTimingPanel;
    // Input Timing Panel
  DSxTimingListPanel inputTimingListPanel;
  
  /**
   * Both audio frequency combos map to command 30, so the input and output choices reach the same
   * device setting.
   */
  JComboBox comboOutputAudioFrequency = new JComboBox(VALUES_AUDIO_FREQUENCY);
  JComboBox comboInputAudioFrequency = new JComboBox(VALUES_AUDIO_FREQUENCY);
  
  // other elements
  JComboBox comboTestPattern = null;
	// -------- Output Tab Variables --------
	JCheckBox chkBoxAudioMode = new JCheckBox("Enable Audio");
	JCheckBox chkBoxAudioMute = new JCheckBox("Audio Mute");
    //timing panel for external unit
	DSxExtTimingParmsPanel outputExtTimingPanel;
    //timing panel for D-Series unit
	DSxTimingListPanel outputTimingListPanel;
	JButton btnPlayTestClip = new JButton("Play Test Clip");
	// -------- Information Tab Variables --------
	JPanel sysInfoPanel;
	JPanel btnTermPanel;
	JPanel btnELogPanel;
	/**
	 * Holds the close button. The clock Apply handler moves focus here so the spinner editors lose
	 * focus.
	 */
	JPanel closeBtnPanel;
	
	private static final String ACTION_CMD_TERMINAL_BTN = "_termbtn_";
	private static final String BTN_TEXT_TERMINAL = "Terminal";
	private static final String BTN_TEXT_ELOG = "Error Log";
	// ///////////////////////////
	// --------- Methods ---------
	// ///////////////////////////

	/**
	 * construct the frame
	 */
	public DSxSettingsFrame(DSxCmdManager pcmd, boolean fMCMEnabled) {
		// Assigned before anything else, because setSizes and the listeners created during
		// construction use this reference.
		meDSxSettingsFrame = this;
		pCmdManager = pcmd;
		// The processor is fetched once here and kept for the life of the frame. Direct commands
		// such as mmode and insrc go through it.
		pCmdProcessor = pcmd.getCmdProcessor();
		this.fMCMEnabled = fMCMEnabled;
		// Created before the layout is built, because the alias combo model and renderer query it
		// during construction.
		aliasMgrFrame = new DSxAliasMgrFrame(DSx.class, pCmdProcessor, meDSxSettingsFrame);
		// Windows keeps 545 by 605; any other os.name gets 648 by 648. setSizes divides these
		// widths among panel columns, so panel sizes follow the platform.
		dimensionFrame.setSize(545, 605);
				
		if (!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS"))
			dimensionFrame.setSize(648, 648);
		this.setSize(dimensionFrame);
		updateDebugLabel();
		this.setResizable(false);
		this.setIconImage(Toolkit.getDefaultToolkit().createImage(
				ResourceManager.GetResource(DSx.BLCLASS, "images/logo_icon.gif")));

		// The three child windows are created now but are only shown later by their buttons.
		frameImageControls = new DSxImageFrame(DSx.BLCLASS, this);
		frameInteractiveControls = new DSxInteractiveFrame(DSx.BLCLASS, pcmd);
		frameIFComp = new DSxIFCompFrame(DSx.BLCLASS, pcmd);
		// set up accessors for clocks before any control panel registers with the clock
		WallClock.init(pCmdManager);
		WallClock.registerDSxSettingsFrame(meDSxSettingsFrame);
		// Only resize events matter here; each one refreshes the size label and the cached
		// frameWidth and frameHeight.
		addComponentListener(new ComponentListener() {
			public void componentResized(ComponentEvent e) {
				updateDebugLabel();
			}

			public void componentMoved(ComponentEvent e) {

			}

			public void componentShown(ComponentEvent e) {

			}

			public void componentHidden(ComponentEvent e) {

			}
		});
		// Order matters here. Every control used as a key in assignTCmdsToControls must be
		// non-null by then, because Hashtable throws NullPointerException on a null key.
		// rbtnInEnableAudio starts as an array of nulls and comboTestPattern starts as null. Any
		// exception lands in the catch below, which fails the construction with it.
		try {
			jbInit();
			updateLayoutType(); // build the frame's content pane
			assignTCmdsToControls();	// associate commands to control components
			// A model D always starts with pre-roll disabled. This also writes state flag bit 512.
			// mainControlPanel is still null here, so the status notice to the control panel is
			// skipped.
			if(isModelD())
				setPreRollDisabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		this.setTitle(" Options");
	}

	/**
	 * Builds the window title. In multi-channel mode it adds the IP field and whether commands go
	 * to the primary unit only, e.g. " Options - <IP> - Only.". setNetworkSettingsFields calls
	 * this so the title follows the loaded address.
	 */
	public void updateTabbedPaneTitle() {
		String title = " Options";
		if (fMCMEnabled) {
			title += " - " + txtFldIPAddr.getText();
			if (MachineStatusStruct.isMCMUsePrimaryChannelOnly()) 
				title += " - Only.";
			else
				title += " - Enabled Units.";
		}
		meDSxSettingsFrame.setTitle(title);
		repaint();
	}
	
	/**
	 * Must be called before any unmount, because each unmount first changes the working directory
	 * through this manager.
	 */
	public void registerFSGCommandManager(DSxFSGCommandManager dsxFSGCmdMgr) {
		fsgCmdManager = dsxFSGCmdMgr;
	}

	/**
	 * Many handlers use mainControlPanel without a null check, so this must be registered before
	 * the window is shown and used.
	 */
	public void registerControlPanel(DSxControlPanel controlPanel) {
		mainControlPanel = controlPanel;
	}

	/**
	 * Reads the frame size into frameWidth and frameHeight and writes it to the debug label.
	 */
	private void updateDebugLabel() {
		frameWidth = (int) meDSxSettingsFrame.getSize().getWidth();
		frameHeight = (int) meDSxSettingsFrame.getSize().getHeight();
		String panelSize = "Size: " + frameWidth + ", " + frameHeight;
		debugSizeLabel.setText(panelSize);
	}

	// //////////////////////////
	// Control-Command methods //
	// //////////////////////////
	private void assignTCmdsToControls() {
		// Each control maps to one command id that the send* helpers look up. A control missing
		// from this table makes those helpers skip the command and fall back to their own
		// defaults.
		htControlCommand.put(btnGroupMode, new Integer(447));
		htControlCommand.put(chkBoxAudioMute, new Integer(1716));
		htControlCommand.put(chkBoxAudioMode, new Integer(28));
		htControlCommand.put(chkBoxAutoName, new Integer(1717));
		htControlCommand.put(chkBoxByPass, new Integer(1744));
		htControlCommand.put(chkBoxEcho, new Integer(413));
		htControlCommand.put(chkBoxEnablePlayLoop, new Integer(423));
		htControlCommand.put(comboAudioType, new Integer(29));
		htControlCommand.put(comboBaud, new Integer(412));
		htControlCommand.put(comboTitlingPosition, new Integer(1707));
		htControlCommand.put(comboTitlingSize, new Integer(1740));
		htControlCommand.put(comboDecodeSource, new Integer(11));
		htControlCommand.put(comboEncodingFormat, new Integer(1711));
		htControlCommand.put(comboEncodingProfile, new Integer(1704));
		htControlCommand.put(comboGOPStructure, new Integer(1712));
		// Same id as comboDecodeSource, so the decode source is derived from the input source
		// setting, and sendQuery(comboDecodeSource) returns the input source.
		htControlCommand.put(comboInputSignalType, new Integer(11));
		htControlCommand.put(comboInputAutoSync, new Integer(1718));
		// The input and output frequency combos share command 30, so changing either one changes
		// the same device value.
		htControlCommand.put(comboInputAudioFrequency, new Integer(30));
		htControlCommand.put(comboOutputAudioFrequency, new Integer(30));
		htControlCommand.put(comboTestPattern, new Integer(419));
		// A label is a key too, so sendQuery can read the disk usage level for it.
		htControlCommand.put(lblDiskUsage, new Integer(1749));
		htControlCommand.put(rbtnEncoderMode, new Integer(447));
		htControlCommand.put(rbtnDecoderMode, new Integer(447));
		htControlCommand.put(rbtnSimultaneousMode, new Integer(447));
		htControlCommand.put(rbtnInEnableAudio[0], new Integer(1725));
		htControlCommand.put(rbtnInEnableAudio[1], new Integer(1725));
		htControlCommand.put(rbtnInEnableAudio[2], new Integer(1725));
		htControlCommand.put(rbtnInEnableAudio[3], new Integer(1725));
		htControlCommand.put(rbtnEncodeUnicast, new Integer(1734));
		htControlCommand.put(rbtnEncodeMulticast, new Integer(1734));
		htControlCommand.put(chkBoxAutoName, new Integer(1717));		
		// The sync period spinner maps to 240. Its query reply is a minute count that
		// getSyncPeriodValue turns back into a label.
		htControlCommand.put(spinnerSyncPeriod, new Integer(240));
		htControlCommand.put(txtFldEncodeStreamName, new Integer(1721));
		htControlCommand.put(txtFldHostName, new Integer(408));
		htControlCommand.put(txtFldTitle, new Integer(1706));
	}

	// --------------------------

	// ////////////////////////
	// Lay-out build methods //
	// ////////////////////////

	public void updateLookandFeel() {
		// Only this frame and the image adjustment window get the new look and feel; the other
		// child windows keep their old one.
		SwingUtilities.updateComponentTreeUI(this);
		SwingUtilities.updateComponentTreeUI(frameImageControls);
	}

	// called upon file explorers buttons actions (new clip selected or instant
	// replay)
	public void ClipPathChanged(String cpath, String[] clipnamebuf,
			boolean fAutoPlay) {
		// Empty selections are ignored. Otherwise the device changes directory to the clip's path,
		// and only the first clip name is shown, even when several are passed.
		if (clipnamebuf == null || clipnamebuf.length == 0
				|| DSxUtils.isNull(clipnamebuf[0]))
			return;
		pCmdManager.CD(cpath);
		lblDecodeFileName.setText(clipnamebuf[0]);
	}

	/**
	 * This and the following file explorer callbacks are required by CFileExplorerEvent and do
	 * nothing in this window.
	 */
	public void DiskCapacityChanged() {
	}

	public void DiskInfoChanged() {
	}

	public void ClipDeleted(String clip) {
	}

	public void ClipModeChanged(boolean IsClipMode) {
	}

	/**
	 * Rebuilds the whole tab set from the unit's ID info. It reads IDInfoStruct and the available
	 * firmware commands, disables model-specific controls, builds the frame and adds the tabs; a
	 * model D gets only Operation Mode, Configuration, Output and Information. enableUpdates stays
	 * false for the whole build, so listeners attached during construction send nothing, and it is
	 * set true at the end.
	 */
	public void updateLayoutType() {
		pIdInfo = new IDInfoStruct();
		pCmdManager.getIDInfo(pIdInfo);
		// Loaded before any tab is built, because buildDSxEncodeFrameRatePanel calls
		// isFwCmdAvail(19) to decide whether to show the frame rate combo.
		pCmdManager.loadAvailFwCmds();
		// ------ disable events before components are modified
		enableUpdates.setValue(false);
		// ------ disable/enable the components that apply to the present model
		disableControlsFromIDInfo();

        // Cleared so buildDSxSettingsTabbedPanel creates a fresh pane instead of emptying the old
        // one.
        settingsTabPane = null; // begin construction of the panel frame
        
        constructFrame();
        
        // add the requested tabs
        settingsTabPane.addTab("Operation Mode", buildDSxOpModeTab());
        settingsTabPane.addTab("Configuration", buildDSxConfigurationTab());
        // The order tabs are added in must match the tab_index_* values: seven tabs give 0..6,
        // while a model D gives Operation 0, Configuration 1, Output 2 and Information 3.
        if (!pIdInfo.fIsModelD)
            settingsTabPane.addTab("Encode/Record", buildDSxEncodeTab());
        if (!pIdInfo.fIsModelD)
            settingsTabPane.addTab("Decode/Replay", buildDSxDecodeTab());
        if (!pIdInfo.fIsModelD)
            settingsTabPane.addTab("Input", buildDSxInputTab());
        settingsTabPane.addTab("Output", buildDSxOutputTab());
        settingsTabPane.addTab("Information", buildDSxInformationTab());
        // set the title of the frame with the IP address
        
        updateTabbedPaneTitle();
		// Enable events after all components are created and initialized
        enableUpdates.setValue(true);
	}

	/**
	 * Loads input and output timing and then every tab's values, with enableUpdates false so that
	 * filling controls sends nothing back. The calling thread waits in 5 s steps until
	 * BlockCmdManager reports its table is loaded.
	 */
	public void initControls() {
		enableUpdates.setValue(false);	// disable updates while the controls are loaded
		DSxCmdManager pCmdManager = this.pCmdManager;
		// Mode 2 is the query mode, the same value CMD_ARG uses for QUERY; no argument is passed.
		loadInputTiming(pCmdManager, 2, null); // load firmware's input timing list
		DSxCmdManager pCmdManager2 = this.pCmdManager;
        loadOutputTiming(pCmdManager2, 2, null, null); // load output timing list (and supported test pattern list)
        inputExtTimingPanel.resetParentTimingList();
        outputExtTimingPanel.resetParentTimingList();
        
        while (!BlockCmdManager.isInitialized())	// make sure the table of block commands for tabs is loaded before continuing
        	try {
        		// Any interruption is swallowed and the loop simply checks again.
        		Thread.sleep(5000);	
        	}
			catch(Exception ex){}
        
        initTabControlsAllTabs();	// update values on all controls that have query commands associated
			        
        enableUpdates.setValue(true); // reenable updates
	}

	// /////////////
	// Tab Panel //
	// /////////////
	// call this method to select which tab panel is active
	public void selectTab(int tabNo) {
		// Clamps tabNo to the existing tabs before selecting it, e.g. 9 with four tabs selects
		// index 3 and -2 selects 0. The change listener then reloads that tab unless updates are
		// off.
		if (tabNo >= settingsTabPane.getTabCount())
			tabNo = settingsTabPane.getTabCount() - 1;
		if (tabNo < 0)
			tabNo = 0;
		settingsTabPane.setSelectedIndex(tabNo); // selects the requested tab
	}

	/**
	 * Simultaneous mode is offered only when the unit reports simultaneous stream and record, and
	 * a model D can never choose encoder mode.
	 */
	private void disableControlsFromIDInfo() {
		// disable certain controls
		rbtnSimultaneousMode.setEnabled(pIdInfo.fSimultStreamRecord);
		if (pIdInfo.fIsModelD)
			rbtnEncoderMode.setEnabled(false);
	}

	// forces updates for controls using tab property commands
	public void initTabControlsAllTabs() {
		// fInitTabs tells streamBtnApplyAction not to show the stop prompt while the tabs are
		// being loaded.
		fInitTabs = true;	
		// A model D has four tabs, so the missing ones get -1 and Output and Information move up.
		// The per-tab init methods skip every -1 tab.
		if (pIdInfo.fIsModelD) {
			tab_index_OPERATION = 0;
			tab_index_CONFIGURATION = 1;
			tab_index_ENCODE = -1;
			tab_index_DECODE = -1;
			tab_index_INPUT = -1;
			tab_index_OUTPUT = 2;
			tab_index_INFORMATION = 3;
		} else {
			if(fMCMEnabled) {
				// In multi-channel mode the status is refreshed first, so the title shows whether
				// only the primary channel is addressed.
				MachineStatusStruct.updateGetStatus();
				updateTabbedPaneTitle();
			}
			// Enables only the Encode tab or only the Decode tab, depending on the reported
			// machine mode.
			enableEncDecTabs(MachineStatusStruct.getCurrentMode());
		}
		// Tabs load in a fixed order, Operation first and Information last. Input runs before
		// Output and Encode, so the input source is known when they load.
		initTabControlsOperation();
		initTabControlsConfiguration();
		initTabControlsInput();
		initTabControlsOutput();
		initTabControlsEncode();
		initTabControlsDecode();
		initTabControlsInformation();
		fInitTabs = false;	
	}
	
	/**
	 * Empty hook. Each tab loader brackets its work with false and then true calls to it.
	 */
	private void enablePollingUpdates(boolean fEnable) {
	}
	
	/**
	 * Reloads the Operation Mode tab: mode buttons from the device, then either the stream-in rows
	 * (model D) or the pre-roll flag, mount status, working directory, disk threshold and usage.
	 * With no mounted disk it shows the mount prompt, zero usage and a zero threshold, and returns
	 * early.
	 */
	public void initTabControlsOperation() {
		if(tab_index_OPERATION == -1)
			return;
		
		enablePollingUpdates(false);
		// Null makes setModeRadioButtonsFromQuery ask the device for the current mode.
		setModeRadioButtonsFromQuery(null);
		if (pIdInfo.fIsModelD)
		{
			setAliasComboBoxes();
			enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, modeType);
			// fInitTabs is raised so updateStreamStatus applies the stream rows without the stop
			// prompt.
			fInitTabs = true;
			updateStreamStatus();
			fInitTabs = false;
		}
		else {			
			chkBoxDisablePreRoll.setSelected(getStateFlag(512));
			// false reuses the cached volume list instead of asking the device again.
			updateMountStatus(false);
		}
		if (!pIdInfo.fIsModelD) {
			// no volume mounted
			if (mainControlPanel.getDisplayPanel().getCurrentDisk() == -1)
			{
				// -1 means no current disk. The threshold spinner is zeroed with updates off, so
				// its listener does not send 0 to the device.
				updateCWDText("Please mount USB or NFS volume.");
				setDiskUsage("0");
				boolean fUpdates = enableUpdates.isTrue();
				enableUpdates.setValue(false);
				spinnerDiskThresh.setValue(0);
				enableUpdates.setValue(fUpdates);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			updateCWDTextFromFirmware();
			int threshold = 0;
			String resp = "";
			try
			{
				// A reply that is not an integer, e.g. an empty one, is logged and shown as
				// threshold 0.
				resp = this.sendQuery(1745);
				threshold = Integer.parseInt(resp);
			}
			catch (NumberFormatException e)
			{
				System.out.println("initTabControlsConfiguration() received illegal; value for DISKTHREHOLD: " + resp);
				threshold = 0;
			}
			spinnerDiskThresh.setValue(threshold);
			// Uses lblDiskUsage's mapped command. An empty reply becomes "??", which setDiskUsage
			// shows as "?? %".
			String strUsage = sendQuery(lblDiskUsage);
			if (DSxUtils.isNull(strUsage))
				strUsage = "??";
			setDiskUsage(strUsage);
		}
		enablePollingUpdates(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Reloads the network, clock, TTL, serial and NTS settings. Network controls are editable only
	 * outside multi-channel mode or when only the primary channel is addressed, and the dynamic
	 * option is never offered in multi-channel mode.
	 */
	private void initTabControlsConfiguration() {
		if(tab_index_CONFIGURATION == -1) 
			return;
		boolean fEnableNetworkSettings = (fMCMEnabled && MachineStatusStruct.isMCMUsePrimaryChannelOnly())
											|| !fMCMEnabled;
		enablePollingUpdates(false);
		// ---- disable Network setting controls if in MCM mode and modifying enabled units
		rbtnNetworkDynamic.setEnabled(!fMCMEnabled);
		rbtnNetworkStatic.setEnabled(fEnableNetworkSettings);
		lblNtwrkHostName.setEnabled(fEnableNetworkSettings);
		txtFldHostName.setEnabled(fEnableNetworkSettings);
		lblNtwrkIPAddr.setEnabled(fEnableNetworkSettings);
		txtFldIPAddr.setEnabled(fEnableNetworkSettings);
		lblNtwrkSubnet.setEnabled(fEnableNetworkSettings);
		txtFldSubnetMask.setEnabled(fEnableNetworkSettings);
		lblNtwrkGateway.setEnabled(fEnableNetworkSettings);
		txtFldDfltGtway.setEnabled(fEnableNetworkSettings);
		btnNetworkApply.setEnabled(fEnableNetworkSettings);
		btnNetworkCancel.setEnabled(fEnableNetworkSettings);
		getNetworkSettings();
		DSxCmdManager pCmdManager = this.pCmdManager;
		// Mode 2 queries the address type. A non-empty reply that does not start with DYNAMIC
		// selects static; an empty reply selects dynamic.
		String ipAddrType = pCmdManager.setIPAddrType(2, null);
		if (!DSxUtils.isNull(ipAddrType) && !ipAddrType.toUpperCase().startsWith("DYNAMIC"))
			rbtnNetworkStatic.setSelected(true);
		else
			rbtnNetworkDynamic.setSelected(true);
		// Passing the reply along avoids a second query, unless the reply was empty.
		handleIPAddrTypeChange(ipAddrType);
		String resp = sendQuery(236);
		MachineStatusStruct.setTimeZone(resp);
		enableUpdates.setValue(false);
		// convertTimeZoneToIndex maps an offset to combo index offset+12, e.g. "-5" to 7 and "+3"
		// to 15. Updates are off so the combo listener does not mark the zone as changed.
		comboTimeZone.setSelectedIndex(convertTimeZoneToIndex(resp));
		enableUpdates.setValue(true);
		String curTimeStr = pCmdManager.getClockStr();
		int[] dateArray = DSxUtils.convertDateStringToDateCounter(curTimeStr);
		// The month from the clock string is lowered by one because GregorianCalendar counts
		// months from 0.
		dateArray[4] = dateArray[4] - 1;
		setDateTimeSpinners(dateArray);
		if (!pIdInfo.fIsModelD) {
			String ttlStr = sendQuery(1742);
			// Integer.valueOf needs a plain integer reply. Setting the spinner runs its change
			// listener, which has no enableUpdates check and sends the value as command 1742.
			Integer intTTL = Integer.valueOf(ttlStr);
			spinnerTTL.setValue(intTTL);
		}
		// Query mode: the baud combo is set to the reply when it matches one of its items,
		// ignoring case.
		sendCommandFromComboBox(comboBaud, CMD_TYPE.QUERY);
		sendCommandFromCheckBox(chkBoxEcho, CMD_TYPE.QUERY, VALUES_OFF_ON);
		parseNTSResponse();
		enablePollingUpdates(true);
	}
	// ---- Update user interface components on the "Encode" tab
	private void initTabControlsEncode() {
		if(tab_index_ENCODE == -1) 
			return;

		enablePollingUpdates(false);
		boolean fEnabled = false;
		// ---- Get OSD status properties using the consolidated command for multiple requests
		int cmdSum = 28896 | BlockCmdManager.BLKCMD_BIT_ENCPROF;
		BlockCmdManager.execute (cmdSum, tabProperties);
		// ---- Set the edit Titling label controls based on query results
		String title = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.OSDLAB, tabProperties);
		if (!DSxUtils.isNull(title))
			txtFldTitle.setText(title);
		comboTitlingSize.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.OSDSIZE, tabProperties));
		comboTitlingPosition.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.OSDPOS, tabProperties));
		// The title text and its Apply button are enabled only when a position is set and is not
		// OFF.
		String titlingPos = (String)comboTitlingPosition.getSelectedItem();
		fEnabled = !DSxUtils.isNull(titlingPos) && !titlingPos.equalsIgnoreCase("OFF");
		txtFldTitle.setEnabled(fEnabled);
		btnLabelApply.setEnabled(fEnabled);
		String profile = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.ENCPROF, tabProperties);
		// The previous state is saved and restored rather than forced to true, because this method
		// also runs while updates are already off.
		boolean fUpdates = enableUpdates.isTrue();
		enableUpdates.setValue(false);
		for (int i = 0; i < VALUES_ENCODING_PROFILE.length; i++)
			if (VALUES_ENCODING_PROFILE[i].equalsIgnoreCase(profile))
				comboEncodingProfile.setSelectedIndex(i);
		enableUpdates.setValue(fUpdates);
		// ---- Set the GOP controls
		comboGOPStructure.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.GOPSTRUCT, tabProperties));
		boolean fIsSelected = getStateFlag(256);
		chkBoxOptimizeGOP.setSelected(fIsSelected);
		comboGOPStructure.setEnabled(!fIsSelected);
		String gopLen = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.GOPLEN, tabProperties);
		// Integer.valueOf needs the GOP length property to be a plain integer. Setting the spinner
		// runs its listener, which sends the value back.
		spinnerGOPLength.setValue(Integer.valueOf(gopLen));
		// ---- Set edit Encoding Format controls
		comboEncodingFormat.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.RECFMT, tabProperties));
		updateEncodingRecordControls();
		// Preview shows as checked when state bit 16 is clear.
		chkBoxEncodePreview.setSelected( getStateFlagInverted(16));
		// Stream controls are enabled or disabled according to state bit 32.
		enableEncodeStreamControls(getStateFlag(32));
		String rate = sendQuery(18);
		Double dblBitRate = Double.valueOf(rate);
		spinnerBitRate.setValue(dblBitRate);
		rate = sendQuery(19);
		// An empty rate, or the minimum "0", is replaced by strMaxFrameRate, so "0" shows as "30".
		if (DSxUtils.isNull(rate) || rate.equals(strMinFrameRate))
            rate = strMaxFrameRate;
		comboFrameRate.setSelectedItem(rate);
		
		checkEncodeConfiguration();
		enablePollingUpdates(true);
	}
	/////////////////////////////////////////////////////
	// OUTPUT (TEST PATTERN) panel 
	/////////////////////////////////////////////////////
	private void updateEncodingRecordControls()
	{
		boolean fRecordToDisk = false;
		boolean fAutoName = false;

		// Record to disk counts only when state bit 128 is set and the unit supports recording.
		// Otherwise auto naming is forced off on the device and pre-roll is shown disabled, e.g.
		// bit 128 set on a unit without record support still clears auto naming.
		fRecordToDisk = getStateFlag( 128 ) && pIdInfo.fRecUSBRemoteDisk;
		if( !fRecordToDisk )
		{
			fAutoName = false;
			chkBoxAutoName.setSelected( fAutoName );
			sendCommandFromCheckBox( chkBoxAutoName, CMD_TYPE.SET, VALUES_OFF_ON );
			chkBoxDisablePreRoll.setSelected(true);
		}
		else
		{
			// Mode 2 asks the device whether auto naming is on.
			fAutoName = pCmdManager.executeCommand( 1717, 2, false );
		}
		chkBoxRecord.setSelected( fRecordToDisk );

		chkBoxAutoName.setEnabled( fRecordToDisk );
		chkBoxAutoName.setSelected( fAutoName );
	}
	
	private void initTabControlsDecode()
	{
		if( tab_index_DECODE == -1 )
			return;
		
		enablePollingUpdates( false );
		String modeStr = MachineStatusStruct.getCurrentMode();
		
		// In QUAD, the Decode tab's Quad button copies the main Quad button; otherwise its
		// single-channel button copies the main Decoder button.
		if (!pIdInfo.fIsModelD)
		{
			if (modeStr.equalsIgnoreCase("QUAD"))
				rbtnQuadModeDecTab.setSelected(rbtnQuadMode.isSelected());	
			else
				rbtnDecoderModeDecTab.setSelected(rbtnDecoderMode.isSelected());

			// Updates stay off while the decode source, preview flag, aliases and stream rows are
			// refreshed, so none of those changes is sent back.
			enableUpdates.setValue(false);
			ensureINSRCandDecodeSourceMatch();
			getDecodePreviewValue();
			setAliasComboBoxes();
			// treat the stream status update as part of tab initialisation
			boolean fSaveInitStatus = fInitTabs;
			fInitTabs = true;

			updateStreamStatus();

			fInitTabs = fSaveInitStatus;
			updateDecodePanelControls();
			enableUpdates.setValue(true);
		}
		enablePollingUpdates( true );	
	}
	
	private void initTabControlsInput()
	{
		if( tab_index_INPUT == -1 )
			return;
		
		enablePollingUpdates( false );

		// Query mode selects the reply in the combo. setLastKnownINSRCAndImageButtons then
		// remembers it, unless it is Stream.
		sendCommandFromComboBox( comboInputSignalType, CMD_TYPE.QUERY );
		setLastKnownINSRCAndImageButtons();
		// Auto-sync replies are Auto or Lock and select On or Off through VALUES_AUTO_SYNC_CMD.
		sendCommandFromComboBox( comboInputAutoSync, CMD_TYPE.QUERY, VALUES_AUTO_SYNC_CMD );
		inputExtTimingPanel.resetParentTimingList();

		sendCommandFromComboBox( comboInputAudioFrequency, CMD_TYPE.QUERY );
		sendCommandFromComboBox( comboAudioType, CMD_TYPE.QUERY );
		enablePollingUpdates( true );
	}

	private void initTabControlsOutput()
	{
		if( tab_index_OUTPUT == -1 )
			return;
		
		enablePollingUpdates( false );

		// Test pattern items depend on modeType, so they are refilled before the current pattern
		// is queried.
		setComboTestPatternChoices();
		sendCommandFromComboBox( comboTestPattern, CMD_TYPE.QUERY );
	
		loadOutputTiming( pCmdManager, 2, null, null );

		checkInputAudioMode();
		sendCommandFromCheckBox( chkBoxAudioMute, CMD_TYPE.QUERY, VALUES_OFF_ON );
		sendCommandFromComboBox( comboOutputAudioFrequency, CMD_TYPE.QUERY );

		outputExtTimingPanel.setEditable( false );
		outputExtTimingPanel.resetParentTimingList();

		enablePollingUpdates( true );
	}

	private void setLastKnownINSRCAndImageButtons()
	{		
		// Remembers the signal type as lastNonStreamINSRC unless it is Stream, so
		// restoreInputSource can go back to it. The image adjustment buttons are enabled only for
		// RGB.
		String insrc = (String) comboInputSignalType.getSelectedItem();
		if(!DSxUtils.isNull(insrc))
		{
			if( !insrc.equalsIgnoreCase("Stream") )
			{
				lastNonStreamINSRC = insrc;
			}
		}
		
		btnImageAdjust.setEnabled( insrc.equalsIgnoreCase( "RGB" ) );
		btnModulusPhaseAdjust.setEnabled( insrc.equalsIgnoreCase( "RGB" ) );
	}
	
	private void initTabControlsInformation()
	{
		if( tab_index_INFORMATION == -1 )
			return;
		
		enablePollingUpdates( false );

		// In multi-channel mode the tab is rebuilt, so the system info matches the channel
		// addressed now.
		if( fMCMEnabled )
		   settingsTabPane.setComponentAt( tab_index_INFORMATION, buildDSxInformationTab() );

		enablePollingUpdates( true );
	}
	private void parseNTSResponse()
	{
		// A reply of at least two lines to command 237 means a time server is in use.
		String[] ntsipAddrs = pCmdManager.executeCommandNLR( 237, 2, null );
		if( ntsipAddrs != null && ntsipAddrs.length >= 2 )		
		{
			// time server is in use
			rbtnNTS.setSelected( true );
			btnTimeSyncRefresh.setEnabled( true );
			spinnerSyncPeriod.setEnabled( true );
		}
		else
		{
			// no time server, local time only
			rbtnNTSOff.setSelected( true );
			btnTimeSyncRefresh.setEnabled( false );
			spinnerSyncPeriod.setEnabled( false );
		}

		comboNtsList.removeAllItems();
		
		// Always fills exactly three slots. Missing or unparseable addresses become "<empty>", so
		// a two-address reply shows two addresses and one "<empty>".
		ntsipAddrs = pCmdManager.executeCommandNLR( 239, 2, null );
		int ipCount = ( ntsipAddrs == null ) ? 0 : ntsipAddrs.length;		
		
		for( int idx = 0; idx < 3; idx++ )
		{			
			ntsItemList[idx] = "<empty>";
			if( idx < ipCount )
			{
				String ipAddr = DSxUtils.ipAddressParser( ntsipAddrs[idx] );
				if( !DSxUtils.isNull( ipAddr )  )
				{
					ntsItemList[idx] = ipAddr;
				}
			}
			
			comboNtsList.addItem( ntsItemList[idx] );
		}
		
		// The period reply is in minutes and is mapped to the first label at or above that value.
		String dsxMin = sendCommandFromSpinner(spinnerSyncPeriod, CMD_TYPE.QUERY); 
		spinnerSyncPeriod.setValue( getSyncPeriodValue( dsxMin ) );
		
	}

	
	private String getSyncPeriodValue( String minutes )
	{
		int curMin = new Integer(minutes);		
		int retIdx = -1;
		
		// Returns the first label whose minutes are at least the value, e.g. 100 gives "2.0 hrs"
		// (120); anything above 1440 gives "24.0 hrs". A non-numeric reply throws
		// NumberFormatException from new Integer.
		if( curMin <= VALUES_SYNC_PERIOD_MATCH[VALUES_SYNC_PERIOD_MATCH.length - 1] )
		{
			for( int idx = 0; idx < VALUES_SYNC_PERIOD_MATCH.length; idx++ )
			{
				if( curMin <= VALUES_SYNC_PERIOD_MATCH[idx] )
				{
					retIdx = idx;
					break;
				}
			}
		}
		else
		{
			retIdx = VALUES_SYNC_PERIOD_MATCH.length - 1;
		}
		
		return VALUES_SPINNER_SYNC_PERIOD[retIdx];
	}
	
	private void getNetworkSettings()
	{
		// Mode 2 returns host, IP, mask and gateway in that order, which is the order
		// setNetworkSettingsFields expects.
		String[] netSettings = pCmdManager.setNetworkParamters( 2, null );
		
		setNetworkSettingsFields(netSettings);
	}
	
	private void checkInputAudioMode()
	{
		// Only "on", in any case, counts as enabled. Audio type and input frequency are enabled
		// only while it is on.
		boolean fAudioMode = isOnOrOff( sendQuery( 28 ) );

		chkBoxAudioMode.setSelected( fAudioMode );
		comboAudioType.setEnabled( fAudioMode );
		comboInputAudioFrequency.setEnabled( fAudioMode );
	}
	private void checkOutputAudioMode()
	{
		boolean fAudioMode = isOnOrOff( sendQuery( 28 ) );

		chkBoxAudioMode.setSelected( fAudioMode );
		comboOutputAudioFrequency.setEnabled( fAudioMode );
	}
	
	private int convertTimeZoneToIndex( String timeZone )
	{
		// Returns offset+12, so replies from "-12" to "+12" give indexes 0..24. An unparseable
		// reply returns -1, which setSelectedIndex(-1) treats as no selection.
		timeZone = timeZone.trim();
		int retVal = -1;
		try			
		{
			if( timeZone.charAt(0) == '+' )
				timeZone = timeZone.substring(1);

			retVal = new Integer( timeZone );
			retVal += 12;
		}
		catch( Exception e )
		{
			System.out.println("convertTimeZoneToIndex(" + timeZone + ") had an Exception:" + e.getMessage());
			e.printStackTrace();
			retVal = -1;
		}
		
		return retVal;		
	}
	
	protected void setTimeZone(String tzstr)
	{
		if(tzstr != null)
		{
			// tzString holds "-12".."12". Indexes 12 and up are compared with a leading plus, so
			// "+5" selects index 17 and index 12 is compared as "+0".
			for( int i = 0; i < tzString.length; i++ )
			{
				String stemp = tzString[i];
					if( i >= 12 )
						stemp = "+" + stemp;
	
					if (tzstr.equals(stemp))
						comboTimeZone.setSelectedIndex( i );
			}
		}
		// The pending-change flag is cleared because the combo now matches the device.
		fTimeZoneUpdated = false;
	}
	
	
	protected int setSyncUpdatePeriod( int nvalue )
	{
		int retv = 0;
		
		// Selects the first period at or above nvalue and returns its minutes, e.g. 45 selects "60
		// min." and returns 60. Above 1440 nothing is selected and 0 is returned.
		for( int i = 0; i < VALUES_SYNC_PERIOD_MATCH.length; i++ )
		{
			int diff = nvalue - VALUES_SYNC_PERIOD_MATCH[i];
			if(diff <= 0)
			{
				spinnerSyncPeriod.setValue( VALUES_SPINNER_SYNC_PERIOD[i] );
				retv = VALUES_SYNC_PERIOD_MATCH[i];
				break;
			}
		}
		
		return retv;
	}
	
	public void setBypass( String byPassOnOff )
	{
		// Only "ON", in any case, enables bypass, and the display panel then shows BYPASS;
		// anything else clears the message.
		boolean isByPassEnabled = byPassOnOff.toUpperCase().equals( "ON" );
		
		chkBoxByPass.setSelected( isByPassEnabled );	
		
		if(isByPassEnabled)
		{
			 mainControlPanel.getDisplayPanel().setBypassStatusMessage("BYPASS");
		}	 
		else
		{
			mainControlPanel.getDisplayPanel().setBypassStatusMessage("");
		}
			
	}
	
	public void setTCZS( String tczsBuf )
	{
		// Anything other than GMT, in any case, selects Local.
		boolean isTczsGmt = tczsBuf.toUpperCase().equals( "GMT" );
		if( isTczsGmt )
			rbtnTCZSGmt.setSelected( true );
		else
			rbtnTCZSLocal.setSelected( true );
	}
	
	protected void setClockSync(String CtrStr)
	{
		if(CtrStr != null)
		{
			CtrStr = CtrStr.toUpperCase();
			// Anything other than OFF counts as time-server sync. A null reply changes nothing.
			if( !CtrStr.equals("Off".toUpperCase()) )
			{
				rbtnNTS.setSelected( true );
				btnTimeSyncRefresh.setEnabled( true );
				spinnerSyncPeriod.setEnabled( true );
			}
			else
			{
				rbtnNTSOff.setSelected( true );
				btnTimeSyncRefresh.setEnabled( false );
				spinnerSyncPeriod.setEnabled( false );
			}
		}
	}

	
	protected void setNTSIPAddress( String[] IPStr )
	{
		// The combo is emptied first, and a null array leaves it empty. Each entry is written into
		// ntsItemList by index as its parsed address or "<empty>", so the array can hold at most
		// three entries.
		comboNtsList.removeAllItems();
		
		if(IPStr != null)
		{
			for( int i = 0; i < IPStr.length; i++ )
			{
				ntsItemList[i] = "<empty>";
				if( IPStr[i] != null )
				{
					String stemp = DSxUtils.ipAddressParser(IPStr[i]);
					if(stemp != null)
						ntsItemList[i] = stemp;
				}
				
				comboNtsList.addItem( ntsItemList[i] );
			}
		}
	}
	
	public void setCmdTerminal( DSxSimTerminal termWindow )
	{
		cmdTerminal = termWindow;
	}
	
	public DSxSimTerminal getCmdTerminal()
	{
		return cmdTerminal;
	}
		
	public void setELogTerminal( DSxELogTerminal termWindow )
	{
		eLogTerminal = termWindow;
	}
	
	public void setDiskUsage( String usage )
	{
		// Empty usage shows "No Disk"; otherwise a percent sign is added, e.g. "42" shows "42 %".
		if( DSxUtils.isNull( usage ) )
			usage = "No Disk";
		else
			usage = usage + " %";
		
		lblDiskUsage.setText( usage );
	}
	
	public void setDiskThreshold( String usage )
	{
		Integer threshold = 0;
		
		// An empty value leaves the spinner as it is, and a non-numeric one sets it to 0. Setting
		// the spinner runs its listener, which sends the value when updates are on.
		if(DSxUtils.isNull( usage ))
			return;
		
		try
		{
			threshold = Integer.parseInt( usage );
		}
		catch( Exception e)
		{
			threshold = 0;
		}
		
		spinnerDiskThresh.setValue( threshold );		
	}
	
	public void updateCDStats( String pwdBuf, String diskThreshBuf, String diskUsageBuf )
	{		
		String savePWD = pwdBuf;
		
		// When the reported directory is not on a mounted volume, this falls back to the first
		// mounted volume and changes the device directory there. With nothing mounted, the mount
		// prompt is shown instead.
		if( !DSxDriveMap.isMounted( pwdBuf ) )
		{
			if( DSxDriveMap.getMountedDriveCount() < 1 )
			{
				diskUsageBuf = "";
				pwdBuf = "Please mount USB or NFS volume.";				
			}
			else
			{
				pwdBuf = DSxDriveMap.getFirstMountedPath();
				if( DSxUtils.isNull(pwdBuf ) )
					pwdBuf = "Please mount USB or NFS volume.";	
				else
					pCmdManager.CD( DSxDriveMap.translateVolumeToPath( pwdBuf ) );
			}
		}
		
		setDiskUsage( diskUsageBuf );
		setDiskThreshold( diskThreshBuf );

		// The device path is shown as a volume path, and one trailing slash is dropped.
		pwdBuf = DSxDriveMap.translatePathToVolume( pwdBuf, false, fMCMEnabled );
		if(!DSxUtils.isNull( pwdBuf ) && pwdBuf.endsWith( "/" ))
			pwdBuf = DSxUtils.removeLastChar( pwdBuf );
		
		updateCWDText( pwdBuf );
	}
	
	
	public void updateDiskStats()
	{
		// One block command; its reply is read below as usage, threshold and working directory.
		int blkcmdDiskStats = 11534336;
		Properties propDiskStats = new Properties();
		
		String diskUsageBuf;
		String diskThreshBuf;
		String pwdBuf;
		boolean isMCMUsePrimaryChannel = false;
		
		// The block command must reach the primary channel only, so in multi-channel mode that
		// setting is forced on and then restored.
		if( fMCMEnabled )
		{
			isMCMUsePrimaryChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
			MachineStatusStruct.setMCMUsePrimaryChannelOnly( true, "DSxSettingsFrame.updateDiskStats()" );					
		}
		BlockCmdManager.execute( blkcmdDiskStats, propDiskStats );
		if( fMCMEnabled )
		{			
			MachineStatusStruct.setMCMUsePrimaryChannelOnly( isMCMUsePrimaryChannel, "DSxSettingsFrame.updateDiskStats()" );					
		}

		diskUsageBuf = BlockCmdManager.getPropertyByCmdType( BlockCmdManager.BLKCMD_TYPE.DISKUL, propDiskStats );
		diskThreshBuf =  BlockCmdManager.getPropertyByCmdType( BlockCmdManager.BLKCMD_TYPE.DISKTHRESHOLD, propDiskStats );
		pwdBuf = BlockCmdManager.getPropertyByCmdType( BlockCmdManager.BLKCMD_TYPE.PWD, propDiskStats );		
		
		// With no mounted drive, usage is blanked and the device is moved back under /data unless
		// it is already there.
		if( DSxDriveMap.getMountedDriveCount() < 1 )
		{
			diskUsageBuf = "";
			if( !DSxUtils.isNull( pwdBuf ) && !pwdBuf.toUpperCase().startsWith( "/DATA" ) )
				pCmdManager.CD( "/data/" );
			pwdBuf = "Please mount USB or NFS volume.";				
		}
		else if( !DSxDriveMap.isMounted( pwdBuf ) )
		{
			// If the directory is not on a mounted volume, the first mounted path is put in the
			// field and a change directory request is made. That request shows a result dialog and
			// calls updateDiskStats again.
			pwdBuf = DSxDriveMap.getFirstMountedPath();
			txtFldCWD.setText(pwdBuf);
			handleCDRequest();			
		}		
		
		setDiskUsage( diskUsageBuf );
		setDiskThreshold( diskThreshBuf );
		
		pwdBuf = DSxDriveMap.translatePathToVolume( pwdBuf, false, fMCMEnabled );
		if(!DSxUtils.isNull( pwdBuf ) && pwdBuf.endsWith( "/" ))
			pwdBuf = DSxUtils.removeLastChar( pwdBuf );

		updateCWDText( pwdBuf );
	}
	
	public int getDiskUsage()
	{
		int usage = pCmdManager.getDiskUsageLevel();
		
		return usage;
	}		
	
	// flags 
	
			
	public int getFlags()
	{
		// Reads the whole state flag word with mode 2.
		return pCmdManager.setFlags( 2, 0 );
	}
	
	public void setStateFlag(int bitname, boolean sflag)
	{         
		// Read-modify-write of the flag word: flags 40 with bit 16 set become 56, and flags 40
		// with bit 32 cleared become 8.
		int stateFlags = getFlags();
		
		if( sflag == true )            
			stateFlags |= bitname;
		else          
			stateFlags &= ~bitname;
		
		pCmdManager.setFlags( 1, stateFlags );
	}

	public boolean getStateFlag( int bitname )
	{
		int stateFlags = getFlags();
		return ( stateFlags & bitname ) != 0;	
	}
	
	public boolean getStateFlagInverted( int bitname )
	{
		int stateFlags = getFlags();
		// True when the bit is clear: bitname XOR (flags AND bitname) is nonzero only when that
		// bit is 0. For example bit 16 with flags 16 gives 0, so false.
		return ( bitname ^ ( stateFlags & bitname ) ) != 0;	
	}

	
		
	// ENCODE
	public boolean isEncodePreview()
	{
		return chkBoxEncodePreview.isSelected();
	}

	public void setEncodePreview(boolean fPreview)
	{
		chkBoxEncodePreview.setSelected( fPreview );
		// Preview is stored inverted, so checking it clears bit 16.
		setStateFlag( 16, !chkBoxEncodePreview.isSelected() );
	}
	
	public boolean isEncodeRecord()
	{
		return chkBoxRecord.isSelected();
	}

	public boolean isEncodeStreamOut()
	{
		return chkBoxEncodeStreamOut.isSelected();
	}
	
	public void setEncodeStreamParameters( boolean fStreaming, boolean fMulticast, boolean fRTSP )
	{
		// Acts only in lock mode; in any other mode the call is ignored.
		if( !isLockModeEnabled() )
			return;

		enableUpdates.setValue( false );
		
		setStateFlag( 32, fStreaming );
		chkBoxEncodeStreamOut.setSelected( fStreaming );	
		
		rbtnEncodeUnicast.setSelected( !fMulticast );
		rbtnEncodeMulticast.setSelected( fMulticast );	
		// Protocol index 0 is UDP and 1 is RTSP, matching VALUES_MULTICAST_PROTOCOLS.
		if( fStreaming && fMulticast )
		{
			int selectedIndex = 0;
			if( fRTSP )
				selectedIndex++;
			
			comboMulticastType.setSelectedIndex( selectedIndex );
		}
		
		// Leaves enableUpdates true even if it was false on entry.
		enableUpdates.setValue( true );
	}
	
	public boolean isEncodeStreamOutMulticast()
	{
		return chkBoxEncodeStreamOut.isSelected() && rbtnEncodeMulticast.isSelected();
	}

	public boolean isEncodeAutoName()
	{
		return chkBoxAutoName.isSelected(); 
	}	
	
	public boolean isEncodingRecordSet()
	{
		return chkBoxRecord.isSelected();
	}
	
	public void setEncondingRecordToDisk(boolean fRecord)
	{
	    chkBoxRecord.setSelected( fRecord );
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Writes bit 128 before updateEncodingRecordControls, which reads it back and may uncheck
		// the box on a unit without record support.
		setStateFlag( 128, fRecord );
		updateEncodingRecordControls();
	    checkEncodeConfiguration();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	    
	}	
	
	public void setEncodingAutoName(boolean fAutoName)
	{
		chkBoxAutoName.setSelected( fAutoName );
		sendCommandFromCheckBox( chkBoxAutoName, CMD_TYPE.SET, VALUES_OFF_ON );
	}

	
	// DECODE 
		
	public boolean isDecodePreview()		
	{
		return rbtnViewRecording.isSelected();
	}
	
	public boolean isDecodeStreamOut()
	{
		return false;
	}

    public boolean isQuadMode() {
        return modeType == MODE_TYPE.QUAD;
    }

    public boolean isPreRollDisabled() {
        return chkBoxDisablePreRoll.isSelected();
    }
    public void setPreRollDisabled(boolean fDisable) {
        chkBoxDisablePreRoll.setSelected(fDisable);
        // Sets the shared static flag on DSxControlPanel and state bit 512. When a control panel
        // is registered, it is then asked to refresh with statusChangeManager(7).
        DSxControlPanel.isPreRollDisabled = fDisable;
        this.setStateFlag(512, fDisable);
        if(mainControlPanel != null) mainControlPanel.statusChangeManager(7);
    }


    public String getDecodeSource() {
        return (String) comboDecodeSource.getSelectedItem();
    }

    public boolean isDecodeSourceStream() {
        boolean fDecSrcStream = ((String) comboDecodeSource.getSelectedItem()).equalsIgnoreCase("Stream");
        return fDecSrcStream;
    }

    public boolean isPlayLoopEnabled() {
        // Looping counts only when the decode source is File and the checkbox is set.
        boolean fPlayLoop = ((String) comboDecodeSource.getSelectedItem()).equalsIgnoreCase("File");
        fPlayLoop = fPlayLoop & chkBoxEnablePlayLoop.isSelected();
        return fPlayLoop;
    }

    public boolean isDateTimeSpinnerLocked() {
        return fDateTimeSpinnerLocked;
    }

    public void setDateTimeSpinnerLocked(boolean fLocked) {
        fDateTimeSpinnerLocked = fLocked;

        if(!fLocked) {
            //Check for date change. This can happen if the current date is past midnight then locked
            WallClock.forceTimeCheck();
            WallClock.updateTimeVerify(-1, pCmdManager);
            String currTime = pCmdManager.getClockStr();
            int[] dateArray = DSxUtils.convertDateStringToDateCounter(currTime);
            // The month is shifted to the 0-based form that GregorianCalendar expects.
            dateArray[4] = dateArray[4] - 1;
            this.setDateTimeSpinners(dateArray);
            WallClock.setClockState(WallClock.STATE.ACTIVE);
        }
    }

    public boolean isNFSTxtFieldLocked() {
        return fNFSTxtFieldLocked;
    }

    public void setNFSTxtFieldLocked(boolean fLocked) {
        fNFSTxtFieldLocked = fLocked;
    }

    public boolean isCDTxtFieldLocked() {
        return fCDTxtFieldLocked;
    }

    public void setCDTxtFieldLocked(boolean fLocked) {
        fCDTxtFieldLocked = fLocked;
    }


    public String getDestinationPath() {
        return txtFldMountPath.getText();
    }

    public String getInputSource() {
        return (String) comboInputSignalType.getSelectedItem();
    }

    public void ImageAdjusted(final int spinnerId, final int spinnerValue) {
        // Mode 1 sets image parameter spinnerId to spinnerValue. Calls are ignored while updates
        // are off, e.g. while btnImageAdjust loads the spinners.
        if(!enableUpdates.isTrue()) return;
        pCmdManager.setImage(1, spinnerId, spinnerValue);
    }


    public String setOutputVideoMode(String refstr) {
        // A null argument only reports the current item. Otherwise the first action listener is
        // detached while the item is set to the upper-cased value, lock mode is enabled exactly
        // when the value is Playback, and the listener is reattached. With no listeners, nothing
        // changes and the current item is returned.
        String rets = (String) outputModeBox.getSelectedItem();
        if(refstr == null) {
            return rets;
        }
        ActionListener[] actlist = outputModeBox.getActionListeners();
        if(!(actlist.length == 0)) {
            outputModeBox.removeActionListener(actlist[0]);
            outputModeBox.setSelectedItem(refstr.toUpperCase());
            rets = refstr;
            this.setLockedModeEnabled(rets.equalsIgnoreCase("Playback"));
            outputModeBox.addActionListener(actlist[0]);
        }
        return rets;
    }



    private String removeFirstLast(String sarg) {
        // Drops the first and last characters, e.g. "[USB2]" becomes "USB2".
        String retStr = sarg.substring(1, sarg.length() - 1);
        return retStr;
    }

    private void umountUSBDrive(String driveName) {

        // A null or empty name is ignored.
        if(driveName == null || driveName.length() == 0) {
            return;
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if(driveName.startsWith("[")) {
            driveName = removeFirstLast(driveName);
        }

        // Moves the working directory to /data before unmounting.
        fsgCmdManager.CD("/data");
        // A reply containing ERROR, in any case, is shown to the user, and the mount status is not
        // refreshed.
        String resp = sendCommand(223, driveName);
        if(!DSxUtils.isNull(resp) && (resp.toUpperCase()).indexOf("ERROR") > -1) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, "Umount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
            return;
        }

        this.updateMountStatus(true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * fForceVolInfo when false will only update ui-state data with saved data instead
     * of fetching from device.
     * @param fForceVolInfo
     */
    public void updateMountStatus(boolean fForceVolInfo) {

        String pathNFS = "";
        // Five slots: USB1..USB4 at 0..3 and NFS at 4. Each starts true and is cleared when its
        // volume appears in the reply.
        boolean[] drivesUnmounted = new boolean[]{true, true, true, true, true};
        final int COUNT_USB_DRIVES = 4;
        final int NFS_DRIVE_INDEX = 4;

        String[] respArray = null;
        // Kept to compare with the drive set after the update, so the clip browser is told when a
        // volume has gone.
        Set startingVolSet = DSxDriveMap.getMountedDrives();
        if(fForceVolInfo) {
            String rStr = pCmdProcessor.cmdExecute(217, null);
            respArray = pCmdProcessor.getRespBufNLR(1, rStr);
            VolInfoManager.updateVolInfo(respArray);
        } else {
            //Use this information to refresh the UI
            respArray = VolInfoManager.getVolInfo();
        }

        // With no volume info, nothing is changed and the drive map keeps its old contents.
        if(respArray == null || respArray.length == 0) {
            return;
        }
        // The drive map is rebuilt from scratch from this reply.
        DSxDriveMap.getInst().clear();
        for(int idx = 1; idx < respArray.length; idx++) {

            String volumeName = "";
            String path = "";
            String resp = respArray[idx];

            if(DSxUtils.isNull(resp) || resp.startsWith("/data")) {
                continue;
            }

            StringTokenizer tokenizer = new StringTokenizer(resp);
            //A line with fewer than three tokens holds the NFS path
            if(tokenizer.countTokens() < 3) {

                pathNFS = tokenizer.nextToken();

            } else {
                // When the first token is a path and the second a volume name, e.g. "<path> [USB1]
                // ...", the path is kept and the volume is [USB1]. A first token starting with
                // /mnt/mp1 is taken as the NFS volume itself.
                volumeName = tokenizer.nextToken();

                //The first token may be a path followed by the volume name
                if(volumeName.startsWith("/")) {
                    //It is the path for NFS. check the startWith("/mnt/mp1") so path is "[NFS]" not /mnt/mp1
                    if(volumeName.startsWith("/mnt/mp1")) {
                        volumeName = "[NFS]";
                    } else {
                        path = volumeName;
                        volumeName = tokenizer.nextToken();
                    }
                }
                // Only the four USB names and [NFS] are recognized; any other volume name marks
                // nothing as mounted.
                if(volumeName.equals("[USB1]")) {
                    lblUsb1Status.setText(path);
                    btnUsb1Unmount.setEnabled(true);
                    drivesUnmounted[0] = false;
                }
                else if(volumeName.equals("[USB2]")) {
                    lblUsb2Status.setText(path);
                    btnUsb2Unmount.setEnabled(true);
                    drivesUnmounted[1] = false;
                }
                else if(volumeName.equals("[USB3]")) {
                    lblUsb3Status.setText(path);
                    btnUsb3Unmount.setEnabled(true);
                    drivesUnmounted[2] = false;
                }
                else if(volumeName.equals("[USB4]")) {
                    lblUsb4Status.setText(path);
                    btnUsb4Unmount.setEnabled(true);
                    drivesUnmounted[3] = false;
                }
                else if(volumeName.equals("[NFS]")) {
                    drivesUnmounted[NFS_DRIVE_INDEX] = false;
                }

                //update the DSxDriveMap
                if(!DSxUtils.isNull(path)) {
                    //No need to add NFS to map here
                    if(!volumeName.equals("[NFS]") && !DSxDriveMap.translateVolumeToPath(volumeName).equals(path)) {
                        DSxDriveMap.getInst().put(volumeName, path);
                        //Re-issue the current directory when it is outside this volume
                        String cdPath = this.txtFldCWD.getText();
                        if(!DSxUtils.isNull(cdPath) && !cdPath.startsWith(volumeName)) {
                            pCmdManager.CD(cdPath);
                        }
                    }
                }

            }

        }//end for

        // USB slots not seen in the reply show Unmounted and have their unmount button disabled.
        for(int idx = 0; idx < COUNT_USB_DRIVES; idx++) {
            if(drivesUnmounted[idx]) {
                arrayUsbStaus[idx].setText("Unmounted");
                arrayUsbUnmount[idx].setEnabled(false);
            }
        }


        //Set button and path depending on NFS path is found
        if(drivesUnmounted[NFS_DRIVE_INDEX]) {
            btnNFSMount.setText("NFS Mount");
            txtFldMountPath.setEnabled(true);
            txtFldMountPath.setText("");
            // In multi-channel mode the force-remount button stays enabled even when no NFS volume
            // is mounted.
            if(!fMCMEnabled) {
                btnNFSForceRemount.setEnabled(false);
            }
        } else {
            btnNFSMount.setText("Unmount NFS");
            txtFldMountPath.setEnabled(false);
            txtFldMountPath.setText(pathNFS);
            btnNFSForceRemount.setEnabled(true);
            //add to the drive map
            DSxDriveMap.getInst().put("[NFS]", "/mnt/mp1");
        }


        // Disk figures are refreshed before the control panel is told. The clip browser is
        // notified only when a volume present at the start is now gone.
        updateDiskStats();
        if(mainControlPanel != null) {
            mainControlPanel.DiskInfoChanged();

            Set currVolSet = DSxDriveMap.getMountedDrives();
            if(null != startingVolSet && null != currVolSet && !currVolSet.containsAll(startingVolSet)) {
                mainControlPanel.notifyClipBrowser();
            }
        }


    }


    private int getCommandFromHtControlCommand(Object control) throws Exception {

        // Returns the mapped id or throws. Every caller catches the exception and falls back to
        // its own default, so an unmapped control never sends a command.
        int retCmd = -999;

        if(!htControlCommand.containsKey(control)) {
            Exception e = new Exception("Control not found in htControlCommand table");
            System.out.println(e.getMessage());
            e.printStackTrace();
            throw e;
        }

        retCmd = ((Integer) htControlCommand.get(control)).intValue();
        return retCmd;
    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromComboBox(JComboBox comp, CMD_TYPE cmdType) {

        // Shows the wait cursor; every return path below resets it.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        String cmdParm = (String) comp.getSelectedItem();

        // An empty selection returns null without sending anything.
        if(cmdParm == null || cmdParm.length() == 0) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(comp);
        } catch(Exception e) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // An unmapped combo returns its current item without sending it.
            return (String) comp.getSelectedItem();
        }

        // QUERY maps to mode 2 and sends no argument; SET maps to mode 1 and sends the trimmed,
        // upper-cased item, so "Digital" is sent as "DIGITAL".
        int cmdMode = CMD_ARG[cmdType.ordinal()];

        if(cmdMode == 2) {
            cmdParm = null;
        } else {
            cmdParm = cmdParm.trim().toUpperCase();
        }
        String respStr = pCmdManager.executeCommand(command, cmdMode, cmdParm);

        // With no reply, the sent argument is returned, which is null for a query.
        if(respStr == null) {
            respStr = cmdParm;
        } else {
            //Must remove action listeners so event's not fired off when combo changed based on query response
            ActionListener[] actlist = DSxUtils.removeActionListeners(comp);
            if(actlist.length != 0) {

                for(int i = 0; i < comp.getItemCount(); i++) {
                    if(respStr.equalsIgnoreCase((String) comp.getItemAt(i))) {
                        comp.setSelectedIndex(i);
                        break;
                    }
                }
                DSxUtils.restoreActionListeners(comp, actlist);
            }
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        return respStr;
    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromComboBox(JComboBox comp, CMD_TYPE cmdType, String[] respValues) {

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Sends the respValues entry at the selected index instead of the item text, so Auto-Sync
        // "Off" at index 1 sends "LOCK". An out-of-range index prints a trace and uses 0.
        int selIdx = comp.getSelectedIndex();
        if(selIdx < 0 || selIdx >= respValues.length) {
            Exception e = new Exception("Invalid selection index = " + selIdx + " found in sendCommandFromComboBox(combo, " + cmdType.name() + "respValues");
            e.printStackTrace();
            selIdx = 0;
        }
        String cmdParm = respValues[selIdx];

        if(cmdParm == null || cmdParm.length() == 0) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(comp);
        } catch(Exception e) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return (String) comp.getSelectedItem();
        }

        String respStr = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], cmdParm.toUpperCase());

        if(respStr == null) {
            respStr = cmdParm;
        } else {
            //Must remove action listeners so event's not fired off when combo changed based on query response
            ActionListener[] actlist = DSxUtils.removeActionListeners(comp);
            if(actlist != null && actlist.length > 0) {
                for(int i = 0; i < comp.getItemCount(); i++) {
                    // The reply is matched against respValues, so a reply of Lock selects item
                    // Off.
                    if(respStr.equalsIgnoreCase(respValues[i])) {
                        comp.setSelectedIndex(i);
                        break;
                    }
                }
                DSxUtils.restoreActionListeners(comp, actlist);
            }
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        return respStr;

    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromSpinner(JSpinner spinner, CMD_TYPE cmdType) {


        // The spinner value must be a String, as in spinnerSyncPeriod. It is upper-cased and sent
        // in both modes, so "60 min." goes out as "60 MIN."; with no reply the sent text is
        // returned.
        String cmdParm = (String) spinner.getValue();

        if(cmdParm == null || cmdParm.length() == 0) {
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(spinner);
        } catch(Exception e) {
            return (String) spinner.getValue();
        }

        String respStr = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], cmdParm.toUpperCase());

        if(respStr == null) {
            respStr = cmdParm;
        }

        return respStr;

    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromTextField(JTextField txtField, CMD_TYPE cmdType) {

        String respStr = null;
        // An empty field returns null. The text is sent unchanged; a non-empty reply replaces the
        // field text, and an empty reply returns the sent text.
        String cmdParm = txtField.getText();

        if(cmdParm == null || cmdParm.length() == 0) {
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(txtField);
        } catch(Exception e) {
            respStr = null;
        }

        respStr = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], cmdParm);

        if(DSxUtils.isNull(respStr)) {
            respStr = cmdParm;
        } else {
            txtField.setText(respStr);
        }

        return respStr;

    }

    private void sendCommandFromCheckBox(JCheckBox chkBox, CMD_TYPE cmdType, String[] values) {

        int command = -999;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Any failure, such as an unmapped box or a null reply, leaves the box as it was, and the
        // cursor is reset in all cases.
        try {

            command = getCommandFromHtControlCommand(chkBox);

            // Sends values[1] when checked and values[0] otherwise, then checks the box only if
            // the reply equals values[1] ignoring case. With OFF/ON, a reply of "on" checks it.
            int selected = 0;
            if(chkBox.isSelected()) selected = 1;

            String resp = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], values[selected]);
            chkBox.setSelected((resp.toUpperCase()).equals(values[1].toUpperCase()));

        } catch(Exception e) {
        } finally {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }

    private void sendCommandFromCheckBox(JCheckBox chkBox, CMD_TYPE cmdType, String[] srcValues, String[] respValues) {

        int command = -999;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {

            command = getCommandFromHtControlCommand(chkBox);

            int selected = 0;
            if(chkBox.isSelected()) selected = 1;

            // Sends srcValues by the same rule, and compares the first trimmed reply line with
            // respValues[1].
            String[] respArray = pCmdManager.executeCommandNLR(command, CMD_ARG[cmdType.ordinal()], srcValues[selected]);
            String resp = respArray[0].trim();
            chkBox.setSelected((resp.toUpperCase()).equals(respValues[1].toUpperCase()));

        } catch(Exception e) {
        } finally {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }

    private String sendSetCommand(int command, String sArg) {
        // Mode 1 sets the command with the argument and returns the reply.
        return pCmdManager.executeCommand(command, 1, sArg);
    }

    private String sendCommand(int command, String sArg) {
        // Runs the command through the channel processor and returns the first reply line, or null
        // when there is none.
        String rStr = pCmdProcessor.cmdExecute(command, sArg);
        String[] parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
        if(parsebuf != null && parsebuf.length > 0) {
            return parsebuf[0];
        }
        return null;
    }

    private void changeComboIfNotSet(JComboBox combo, String newText) {
        // Changes the selection only when the combo has a current item that differs from newText;
        // with no selection, nothing happens.
        String oldValue = (String) combo.getSelectedItem();
        if(!DSxUtils.isNull(oldValue) && !oldValue.equals(newText)) {
            combo.setSelectedItem(newText);
        }
    }

    /**
     * Sends query command for component and returns string response.
     * @param comp
     * @return String resp
     */
    private String sendQuery(JComponent comp) {
        try {
            // An unmapped component gives an empty string rather than an exception.
            int command = getCommandFromHtControlCommand(comp);
            return sendQuery(command);
        } catch(Exception ex) {
            return "";
        }
    }

    /**
     * Sends generic query for a 'command' without an argument.
     * @param command
     * @return String response
     */
    private String sendQuery(int command) {
        return sendQuery(command, null);
    }

    /**
     * Sends generic query for a 'command' and an argument.
     * @param command
     * @param arg
     * @return String response
     */
    private String sendQuery(int command, String arg) {
        // Returns the reply of generalCmdExecute with surrounding whitespace removed.
        String resp = pCmdManager.generalCmdExecute(command, arg);
        return resp.trim();
    }

    private boolean isOnOrOff(String strValue) {
        // True only for "on" in any case; null, empty or "off" give false.
        return !DSxUtils.isNull(strValue) && strValue.equalsIgnoreCase("on");
    }

    /**
     * Sends set command for component and returns string response.
     * @param comp
     * @return String resp
     */
    private String sendSetCommand(JComponent comp, String sArg) {
        String retString = null;
        try {
            // Same lookup as sendQuery(JComponent), but sends in set mode. An unmapped component
            // gives an empty string.
            int command = getCommandFromHtControlCommand(comp);
            return sendSetCommand(command, sArg);
        } catch(Exception ex) {
            return "";
        }
    }

    public void setModeRadioButtonsFromQuery(String mode) {

        // A null or empty mode is queried from the device. If it is still empty it becomes
        // "Invalid Mode", which ends in the trace below.
        if(DSxUtils.isNull(mode)) {
            mode = pCmdManager.setMachineMode(2, null);
        }
        if(DSxUtils.isNull(mode)) {
            mode = "Invalid Mode";
        }

        // Replies are matched exactly and case-sensitively against ENC, DEC, SIM and QUAD, and
        // each sets both a radio button and modeType.
        if(mode.equals("ENC")) {
            rbtnEncoderMode.setSelected(true);
            modeType = MODE_TYPE.ENCODER;
        } else if(mode.equals("DEC")) {
            rbtnDecoderMode.setSelected(true);
            modeType = MODE_TYPE.DECODER;
        } else if(mode.equals("SIM")) {
            rbtnSimultaneousMode.setSelected(true);
            this.modeType = MODE_TYPE.SIMULT;
            this.enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, MODE_TYPE.SIMULT);
        } else if(mode.equals("QUAD")) {

            // Only a model D has a Quad button in the Mode panel, so on other models Quad shows as
            // Decode there; the Decode tab's Quad button is selected either way.
            if(!isModelD()) {
                rbtnDecoderMode.setSelected(true);
            }else{
                rbtnQuadMode.setSelected(true);
            }

            rbtnQuadModeDecTab.setSelected(true);
            this.modeType = MODE_TYPE.QUAD;
            this.enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, MODE_TYPE.QUAD);
        } else {
            Exception e = new Exception("Invalid mode: >" + mode + "<");
            e.printStackTrace();
        }

    }

    private String sendTitlingPositionCommand(JComboBox comboBox) {
        // Sends the VALUES_TITLE_POSITIONS entry at the selected index, so the combo items must
        // match that array in order, e.g. index 0 sends OFF.
        int command = ((Integer) htControlCommand.get(comboBox)).intValue();
        int posIndex = comboBox.getSelectedIndex();
        String retStr = sendSetCommand(command, VALUES_TITLE_POSITIONS[posIndex]);
        return retStr;
    }

    private String sendTitlingSizeCommand(JComboBox comboBox) {
        // Sends the VALUES_TITLE_SIZE entry at the selected index, e.g. index 1 sends Medium.
        int command = ((Integer) htControlCommand.get(comboBox)).intValue();
        int posIndex = comboBox.getSelectedIndex();
        String retStr = sendSetCommand(command, VALUES_TITLE_SIZE[posIndex]);
        return retStr;
    }

    private void handleIPAddrTypeChange(String ipAddrType) {

        boolean fIsStatic = true;
        // A null type is queried from the device. Only a reply starting with DYNAMIC disables the
        // address fields; STATIC or anything else leaves them editable.
        if(DSxUtils.isNull(ipAddrType)) {
            ipAddrType = sendQuery(1727);
        }
        if(ipAddrType.toUpperCase().startsWith("DYNAMIC")) {
            fIsStatic = false;
        }

        txtFldIPAddr.setEnabled(fIsStatic);
        txtFldSubnetMask.setEnabled(fIsStatic);
        txtFldDfltGtway.setEnabled(fIsStatic);
    }
    //***********************************************************************
    //                    Output tab panel
    //***********************************************************************

    private void setSerialPortEcho(JCheckBox cbxEcho)
    {
        // Sends 1 for checked and 0 for unchecked, then checks the box only when the device
        // returns 1.
        int st = 0;
        if( cbxEcho.isSelected())
            st = 1;

        st = pCmdManager.serialPortEcho(1, st);

        if( st == 1)
            cbxEcho.setSelected(true);
        else
            cbxEcho.setSelected(false);

    }

    /*Sets the date and time spinners from the given date buffer
    */
    public void setDateTimeSpinners(int[] datebuf) 
    {
        // datebuf holds hour, minute, second, day, month and year at indexes 0..5, with the month
        // already 0-based. Arrays of any other length are ignored.
        if( this.fDateTimeSpinnerLocked)
        {
            return;
        }
        if( datebuf != null && datebuf.length == 6)
        {
            // fDTLstMask keeps dateTimeSpinnerStateChange from enabling Apply for these
            // programmatic sets.
            fDTLstMask = true;
            Date cld = new GregorianCalendar(datebuf[5],datebuf[4],datebuf[3],datebuf[0],datebuf[1],datebuf[2]).getTime();
            spinnerTime.setValue(cld);
            spinnerDate.setValue(cld);
            fDTLstMask = false;
        }
    }

    public void setDateTimeSpinners(Date newdate) 
    {
        // Unlike the array version, this sets the spinners even while fDateTimeSpinnerLocked is
        // true.
        fDTLstMask = true;
        spinnerTime.setValue(newdate);
        spinnerDate.setValue(newdate);
        fDTLstMask = false;
    }
    /*Adds one second to the time spinner value
     */
    public void addSecToDateTimeSpinners() 
    {
        // Advances the time spinner by 1000 ms. The Date is changed in place and then set again.
        Date sTime = (Date)spinnerTime.getValue();
        long millis = sTime.getTime();
        millis += 1000;
        sTime.setTime(millis);
        spinnerTime.setValue(sTime);
    }

    private void dateTimeSpinnerStateChange()
    {
        // A user edit enables Apply and clears fUpdateClock, which isClockUpdate then reports as
        // false.
        if( !fDTLstMask)
        {
            btnClockApply.setEnabled(true);
            fUpdateClock = false;
        }
    }

    public static String getFormattedDate( JSpinner datespnr, JSpinner timespnr)
    {
        //formats the date in the clock command line format
        SimpleDateFormat tsfmt = new SimpleDateFormat( "HHmmss"); 
        // Produces yyyyMMddHHmmss, with the date part from the date spinner and the time part from
        // the time spinner; a time of 9:05:07 gives a string ending in 090507.
        SimpleDateFormat dsfmt = new SimpleDateFormat( "yyyyMMdd"); 
        String rets = dsfmt.format( (Date)datespnr.getValue()) + tsfmt.format((Date)timespnr.getValue());  
        return rets;
    }

    public int[] getSpinnerDateTime( JSpinner datespnr, JSpinner timespnr)
    {
        int[] retv = new int[6];
        // Formats both spinners as "yyyy:MM:dd:HH:mm:ss" and splits on colons into year, month,
        // day, hour, minute, second, with the month 1-based. A token that is not a number returns
        // null.
        SimpleDateFormat tsfmt = new SimpleDateFormat( "HH:mm:ss"); 
        SimpleDateFormat dsfmt = new SimpleDateFormat( "yyyy:MM:dd:"); 
        String parst =  dsfmt.format( (Date)datespnr.getValue()) + tsfmt.format((Date)timespnr.getValue());  
        StringTokenizer stkn = new StringTokenizer( parst, ":");
        int i = 0;
        while( stkn.hasMoreTokens())
        {
            if( i < retv.length)
            {
                try
                {
                    retv[i++] = Integer.parseInt( stkn.nextToken());
                }
                catch( NumberFormatException e)
                {
                    return null;
                }
            }
        }
        return retv;
    }

    /**
     * Enables/disables locked mode
     * @param fLocked
     */
    public void setLockedModeEnabled( boolean fLocked)
    {
        // Lock mode disables output timing, the test pattern and stream-out editing. Leaving lock
        // mode re-enables the stream controls and sets the stream-out box from state bit 32.
        fLockModeEnabled = fLocked;
        outputTimingListPanel.SetPanelEnabled( !fLockModeEnabled);
        outputExtTimingPanel.setPanelEnabled(!fLockModeEnabled);
        comboTestPattern.setEnabled(!fLockModeEnabled);
        chkBoxEncodeStreamOut.setEnabled(!fLockModeEnabled);
        if( !fLockModeEnabled)
        {
            enableEncodeStreamControls(!fLockModeEnabled);
            chkBoxEncodeStreamOut.setSelected(getStateFlag(32));
        }

        if( fLockModeEnabled)
        {
            rbtnEncodeMulticast.setEnabled(!fLockModeEnabled);
            rbtnEncodeUnicast.setEnabled(!fLockModeEnabled);
            comboMulticastType.setEnabled(!fLockModeEnabled);
            txtFldEncodeStreamIP.setEnabled(!fLockModeEnabled);
            txtFldEncodeStreamName.setEnabled(!fLockModeEnabled);
            txtFldEncodeMultiCastPort.setEnabled(!fLockModeEnabled);
            btnEncodeStreamApply.setEnabled(!fLockModeEnabled);
        }
        else  enableEncodeStreamControls(getStateFlag(32));
    }

    public boolean isLockModeEnabled()
    {
        return fLockModeEnabled;
    }

    public boolean isOutputPanelLocked(){ return !outputTimingListPanel.IsPanelEnabled();}

    public boolean isModelD() {return pIdInfo.fIsModelD;}

    public boolean isOutputTimingUpdateAllowed() 
    {
        // Allowed only when not on the Output tab. Then a model D needs machine status 0, and
        // other models need the output timing edit box unchecked.
        if(fUpdateOutTimingAllowed)
        {
            if( pIdInfo.fIsModelD) return 0 == MachineStatusStruct.getStatus(); 
            else return !outputExtTimingPanel.isEditBoxChecked();
        }
        return false;
    }

    public boolean isClockUpdate() {return fUpdateClock;}

    @Override  public void stateChanged(ChangeEvent e) 
    {
        // Only reports that it was called by printing a stack trace. The tab and control listeners
        // in this class are separate anonymous objects.
        Exception ex = new Exception( "state changed was called!");        
        ex.printStackTrace();
    }

    protected void loadOutputTiming( DSxCmdManager pCmdMgr, int smode, String sarg, String curTiming)
    {
        // With no timing text passed in, the device is queried.
        if( DSxUtils.isNull( curTiming)) 
            curTiming = pCmdMgr.queryOutputTiming();
        int timingIdxCount = outputTimingListPanel.getTimingsCount();
        // A timing list with one entry or none keeps its selection.
        if( timingIdxCount <= 1) 
            return;

        // Skips two reply lines; the third starts with the current timing number. A third line "12
        // ..." selects the entry for timing 12, or entry 0 when 12 is not in the list.
        StringTokenizer stkn = new StringTokenizer( curTiming, "\n");
        stkn.nextToken(); //output status
        stkn.nextToken(); //test pattern status
        //extract current timing number and set it in the timing list
        stkn = new StringTokenizer( stkn.nextToken(), " ");
        int curTimingNum = (new Integer( stkn.nextToken().trim())).intValue();

        int wantedTimingIdx = outputTimingListPanel.getTimingEntryIndex( curTimingNum);
        if( wantedTimingIdx < 0) wantedTimingIdx = 0;//timing entry was not found

        int selectedTimingIdx = outputTimingListPanel.getSelectedTiming();
        if( selectedTimingIdx == -1) 
            selectedTimingIdx = 0;

        outputTimingListPanel.setSelectedEntry( wantedTimingIdx);

        return;
    }


    /**
     * Sets input timing
     * @param pCmdManager
     * @param smode
     * @param sarg
     */
    protected void loadInputTiming( DSxCmdManager pCmdManager, int smode,String sarg) 
    {
        String[] ParamBuf;

        ParamBuf = pCmdManager.setInputTiming(smode,sarg);

        // Timing fields are written only while the edit box is unchecked. A one-line reply is an
        // error text shown as a warning, and a null reply zeroes the fields.
        if (inputExtTimingPanel.isEditBoxChecked() == false) 
        {
            if (ParamBuf != null) 
            {
                if (ParamBuf.length == 1) 
                {
                    JOptionPane.showMessageDialog(this, ParamBuf[0], " Can not set input timing", JOptionPane.WARNING_MESSAGE);
                    inputExtTimingPanel.setZeroTimingValues();
                    return;
                }
                inputExtTimingPanel.setTimingValues(ParamBuf);
            }
            else inputExtTimingPanel.setZeroTimingValues();
        }
        boolean flag = enableUpdates.isTrue();
        enableUpdates.setValue( false);
        // Mode 2 with -1 reads the frame rate. A nonzero rate above maxRFR, e.g. 60 with maxRFR
        // 30, is clamped to the cap and written back. Updates are paused around this and then
        // restored to their previous state.
        int i = pCmdManager.setFrameRate(2, -1);

        if(i != 0) 
        {
            if((i>maxRFR.intValue()) ||  (i == 0))
            {
                i = maxRFR.intValue();
                pCmdManager.setFrameRate(1, i);
            }
        }
        enableUpdates.setValue( flag);
    }


    public void setInputTiming( String timing)
    {
        if( !DSxUtils.isNull( timing))
        {
            // The timing text is split on single spaces, and tokens 3 and 7 are read as hact and
            // vact. A 1920x1200 or 1600x1200 timing removes the last frame rate, 30; any other
            // timing adds it back when it is missing.
            String[] timingParms = timing.split( " ");
            if( !DSxUtils.isNull( timingParms) && timingParms.length > 7)
            {
                String hact = timingParms[3];
                String vact = timingParms[7];
                boolean fHiRes = true;
                if( !DSxUtils.isNull( vact) && vact.equals( "1200")) 
                    if( !DSxUtils.isNull(hact)&& (hact.equals("1920")||hact.equals("1600"))) 
                        fHiRes = false;

                int frameRateCount = comboFrameRate.getItemCount();
                if( fHiRes && frameRateCount != VALUES_FRAME_RATE.length)
                    comboFrameRate.addItem("30");
                else if( !fHiRes && frameRateCount != VALUES_FRAME_RATE.length -1)
                    comboFrameRate.removeItemAt(VALUES_FRAME_RATE.length -1);
            }
        }
        // The edit panel is updated only while its edit box is unchecked, so values being edited
        // by hand are kept.
        if (!inputExtTimingPanel.isEditBoxChecked())
            inputExtTimingPanel.setTimingValues(timing);

    }

    protected void setNetworkSettingsFields( String []parambuf) 
    {
        // parambuf must hold host, IP, mask and gateway at indexes 0..3. Each value also becomes
        // the restore value used by that field's validator and by Cancel.
        txtFldHostName.setText(parambuf[0]);
        strHost = parambuf[0];
        txtFldIPAddr.setText(parambuf[1]);
        strIpAddress = parambuf[1];
        updateTabbedPaneTitle();

        txtFldSubnetMask.setText(parambuf[2]);
        strSubnetMask = parambuf[2];
        
        txtFldDfltGtway.setText(parambuf[3]);
        strGateway = parambuf[3];
    }

    public void setEventsEnabled( boolean flag)
    {
        // Lets other classes pause or resume every listener that checks enableUpdates.
        enableUpdates.setValue( flag);
    }

    public boolean isSystemRebootOK()
    {
        // A YES_NO dialog: Yes returns true because YES_OPTION and OK_OPTION are both 0.
        int ret = JOptionPane.showConfirmDialog( this,"The system must be restarted and WCP should be refreshed in your browser for your changes to take effect\n Do you want to restart the unit now?","Restart Warning", JOptionPane.YES_NO_OPTION);
        return (ret == JOptionPane.OK_OPTION);
    }

    public boolean systemRebootDialog()
    {
        if( isSystemRebootOK())
        {
            // On Yes it sends the reset command and exits the application, so when this method
            // returns, the value is always false.
            pCmdProcessor.cmdExecute(1715, null);
            System.exit( 0);
        }
        return false;
    }


    //***********************************************************************
    //                    constructFrame
    //***********************************************************************
    private void constructFrame()
    {
        // Builds the pane, adds the tab-change loader, and puts the tabs above the close button
        // panel.
        JPanel backgroundPanel = new JPanel(new BorderLayout(0,5));
        settingsTabPane = buildDSxSettingsTabbedPanel();
        settingsTabPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged( ChangeEvent e)
            {
                // Selecting a tab reloads its values, except while updates are off, e.g. during
                // updateLayoutType while tabs are being added.
                if( !enableUpdates.isTrue()) return;
                boolean fMCMPrimaryChannelInUse= false;
                JTabbedPane jtPane = (JTabbedPane) e.getSource();
                int newPane = jtPane.getSelectedIndex();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The comparison uses the tab_index_* fields, so on a model D the renumbered index
                // 2 routes to initTabControlsOutput.
                if( newPane == tab_index_OPERATION) 
                {
                    initTabControlsOperation();
                }
                else if (newPane == tab_index_CONFIGURATION)
                {
                    initTabControlsConfiguration();
                }
                else if( newPane == tab_index_ENCODE)
                {
                    initTabControlsEncode();
                }
                else if( newPane == tab_index_DECODE)
                {
                    initTabControlsDecode();
                }
                else if( newPane == tab_index_INPUT)
                {
                    initTabControlsInput();
                }
                else if( newPane == tab_index_OUTPUT)
                {
                    initTabControlsOutput();
                }
                else if( newPane == tab_index_INFORMATION)
                {
                    initTabControlsInformation();
                }
                else
                {
                    Exception ex = new Exception( "Unknown tab number:"+newPane);
                    ex.printStackTrace();
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
        backgroundPanel.add( settingsTabPane, BorderLayout.CENTER);
        backgroundPanel.add(  buildCloseBtnPanel(), BorderLayout.SOUTH);
        getContentPane().add(backgroundPanel, BorderLayout.CENTER);
    }

    //***********************************************************************
    //                    Setting panel frame creation block
    //***********************************************************************
    private JTabbedPane buildDSxSettingsTabbedPanel()
    {
        // Creates the pane on first use. A later call empties the existing pane and adds another
        // title listener to it.
        if( settingsTabPane == null)
        {
            settingsTabPane = new JTabbedPane();
            settingsTabPane.setTabLayoutPolicy( JTabbedPane.WRAP_TAB_LAYOUT);
        }
        else settingsTabPane.removeAll();//remove tab panels

        settingsTabPane.setFont(new Font("SansSerif", Font.PLAIN, 11));
        settingsTabPane.addChangeListener(new ChangeListener(){
            @Override  public void stateChanged(ChangeEvent e)
            {
                // -1 means no tab is selected, which happens while the pane is empty.
                int jtn = ((JTabbedPane) e.getSource()).getSelectedIndex();
                if( jtn == -1) return;
                String jts = ((JTabbedPane) e.getSource()).getTitleAt(jtn);
                fUpdateClock = jts.equals( "Configuration");
                fUpdateOutTimingAllowed = !jts.equals( "Output");
            }
        });

        return settingsTabPane;

    }// end buildDSxSettingsTabbedPanel

    private JPanel buildCloseBtnPanel()
    {
        closeBtnPanel = new JPanel();
        JButton lclCloseButton = new JButton();
        lclCloseButton.setMargin(new Insets(0,0,0,0));
        lclCloseButton.setFocusable(false);
        lclCloseButton.setContentAreaFilled(false);
        lclCloseButton.setIcon(new ImageIcon( ResourceManager.GetResource(DSx.BLCLASS,  "images/button_close_unp.gif")));
        lclCloseButton.setPressedIcon(new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/button_close_prs.gif")));
        lclCloseButton.setBorder(new EmptyBorder(lclCloseButton.getInsets()));

        final JFrame parent = this;
        lclCloseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closing hides the window rather than disposing it and allows output timing
                // updates again. In multi-channel mode, when a multi-channel processor is
                // registered, it switches back to addressing all enabled units.
                meDSxSettingsFrame.fUpdateOutTimingAllowed = true;
                parent.setVisible(false);
                if( fMCMEnabled && pMCProcessor != null) 
                    MachineStatusStruct.setMCMUsePrimaryChannelOnly( false, "DSxSettingsFrame  CLOSE button handler");
            } });
        closeBtnPanel.add(lclCloseButton,null);
        return closeBtnPanel;
    }

    private JPanel buildDSxConfigurationTab( )
    {
        JPanel configTabPanel = new JPanel(new GridBagLayout());

        JPanel tempPanel = new JPanel(new GridBagLayout() );

        // Two equal-weight columns side by side: network, TTL, serial port and reset on the left,
        // and time sync, clock and time code zone on the right.
        GridBagConstraints gbc = new GridBagConstraints(
            0,0,1,1, 1.0,1.0, GridBagConstraints.NORTH, 
            GridBagConstraints.BOTH, INSETS_PANEL, 0, 0);

        tempPanel.add( buildDSxConfigLHS(), gbc);
        gbc.gridx = 1;
        tempPanel.add( buildDSxConfigRHS(), gbc);
        DSxUtils.addComponent ( configTabPanel, tempPanel, 0, 0, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, 0, -150);
        DSxUtils.addComponent ( configTabPanel, buildDSxFillerPanel( 0), 0, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        return configTabPanel;
    }

    private JPanel buildDSxOpModeTab()
    {
        // A model D shows the stream-in panel under the mode panel; other models show the storage
        // panel there instead.
        JPanel opModeTab = new JPanel( new GridBagLayout());
        JPanel topPanel = new JPanel( new GridBagLayout());
        DSxUtils.addComponent ( topPanel, buildDSxOpModePanel(), 0, 0, 1, 1);
        DSxUtils.addComponent ( opModeTab, topPanel, 0, 0, 2, 1);

        //the operation panel has to be different for the external unit

        if( pIdInfo.fIsModelD)
        {
            JPanel streamPanel = buildDSxXXXXStreamPanel( " Stream-In Settings ", comboStreamInAlias, 
             comboStreamInName, txtStreamInIP, rbtnInEnableAudio,btnStreamInAliasUpload, btnStreamInApply, STREAM_MODE_TYPE.IN); 
            DSxUtils.addComponent ( opModeTab, streamPanel, 0, 1, 2, 1);
            DSxUtils.addComponent ( opModeTab, buildDSxFillerPanel( 250), 0, 2, 2, 1);
        }
        else
        {
            DSxUtils.addComponent ( opModeTab, buildDSxOpModeMountPanel(), 0, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE);
            DSxUtils.addComponent ( opModeTab, buildDSxFillerPanel( 180), 0, 2, 2, 1);
        }

        return opModeTab;
    }
   // Controls and panels primarily associated with Operations Mode panel.

   /** 
    * This method builds the encoder / decoder opics box.
    * 
    * @return a created panel containing the operational mode controls panel
    */
   private JPanel buildDSxOpModePanel()
   {
      JPanel opModePanel = createStdPanel(" Mode ");

      // Each mode button asks for its mode through changeModeCommand, which restores the button
      // selection when the change fails.
      rbtnEncoderMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.ENCODER);
         }
      });
      // On a model D, the decoder and quad buttons get the channel wording.
      if(pIdInfo.fIsModelD) {
         rbtnDecoderMode.setText("Single-Channel");
         rbtnQuadMode.setText("Quad-SD-Channel");
      }
      rbtnDecoderMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.DECODER);
         }
      });
      rbtnSimultaneousMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.SIMULT);
         }
      });
      rbtnQuadMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.QUAD);
         }
      });

      btnGroupMode.add(rbtnEncoderMode);
      btnGroupMode.add(rbtnDecoderMode);
      btnGroupMode.add(rbtnSimultaneousMode);
      btnGroupMode.add(rbtnQuadMode);

      // Pre-roll goes through setPreRollDisabled so the state flag and the control panel follow
      // the box.
      chkBoxDisablePreRoll.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if(!enableUpdates.isTrue()){ return; }
            setPreRollDisabled(chkBoxDisablePreRoll.isSelected());
         }
      });

      // If this is an SD card based DSx, then we dont need to have the simultaneous mode or encoding mode
      // since it doest allow those to be used at this time
      if(pIdInfo.fIsModelD){
         // DecodeMode, Blank, Blank
         DSxUtils.addComponent(opModePanel, rbtnDecoderMode, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
         // Blank, Blank, Quad Mode (omit encode mode, and sim mode)
         DSxUtils.addComponent(opModePanel, rbtnQuadMode, 2, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
      }else{
         // Layout for other models: encoder, decoder and simultaneous buttons down the left, with
         // the pre-roll box beside decoder. The Quad button is not placed.
         setSizes(opModePanel,2,135);
         DSxUtils.addComponent(opModePanel, rbtnEncoderMode, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
         DSxUtils.addComponent(opModePanel, rbtnDecoderMode, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
         DSxUtils.addComponent(opModePanel, chkBoxDisablePreRoll,  1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent(opModePanel, rbtnSimultaneousMode, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
      }

      return opModePanel;

   }

   public void changeModeCommandString(String curMode) {
      // ENC and DEC map to their modes; any other string is sent as QUAD.
      if(curMode.equals("ENC"))
         changeModeCommand(MODE_TYPE.ENCODER);
      else if(curMode.equals("DEC"))
         changeModeCommand(MODE_TYPE.DECODER);
      else
         changeModeCommand(MODE_TYPE.QUAD);


   }
   /** 
    * 
    * changeModeCommand will call the DSx mmode command when a radio button 
    * is clicked for any mode change.
    * 
    */
   public void changeModeCommand(MODE_TYPE dsxMode)
   {
      // switch to the waiting cursor
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // get the string for the direct command for the mmode command. 
      // The valid options are enc, dec, sim, and quad.
      String curMode="";
      // Maps the enum to the mmode argument. UNDEFINED leaves it empty, so only "mmode " is sent.
      switch(dsxMode)
      {
         case DECODER:
            curMode = "DEC";
            break;
         case ENCODER:
            curMode = "ENC";
            break;
         case SIMULT:
            curMode = "SIM";
            break;
         case QUAD:
            curMode = "QUAD";
            break;
         default: break;
      }
      // execute the direct command to execute the mode change.
      String resp = pCmdProcessor.directCmdExecute("mmode " + curMode);
      // If the response from the command is a null, the command succeded.
      // Otherwise, it failed and and the response will contain the pertinent errors.      
      if(DSxUtils.isNull(resp)){
         // check state of internal variables
         if(curMode == "DEC" || curMode == "ENC")
         {
            // After a switch to DEC the test pattern shows BARS, and after ENC it shows OFF. Only
            // the combo changes, because updates are off.
            enableUpdates.setValue(false);
            if(curMode == "DEC")
               comboTestPattern.setSelectedItem("BARS");
            else
               comboTestPattern.setSelectedItem("OFF");
            enableUpdates.setValue(true);
         }

         // we changed mode, so set the clip name to blank
         modeType = dsxMode;
         // In this order, the control panel, the registered listeners, stream rows, audio state,
         // aliases, stream status, enabled tabs and test pattern list are refreshed for the new
         // mode.
         mainControlPanel.setDisplayOperMode(curMode);
         mainControlPanel.setBlankClipName();
         if (pEventReporters != null)
            for (DSxControlPanelEventListener evr : pEventReporters)
               evr.machineModeChanged(curMode);

         // set the correct state of the controls based on the current mode
         enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, modeType);
         // set the state of the audio mode combo box based on the current mode
         checkInputAudioMode();
         // set the alias combo boxes as necessary and change the state of the combo boxes accordingly
         setAliasComboBoxes();
         // update the stream stuff accordingly
         updateStreamStatus();
         enableEncDecTabs(modeType); //this will enable or disable encoder/decoder settings tabs
         // Refilled after modeType changes, so encoder mode gets all four patterns.
         setComboTestPatternChoices(); // this will refill the test pattern choices depending on the current mode
         // Now that the mode has been changed, we need to update the material list panel with the appropriate streams.
         if(modeType != MODE_TYPE.ENCODER)
            updateStreamsForDisplay(modeType);
      }else{
         // there has been an error changing the mode of the machine, so inform the user via popup
         JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Cannot Change Modes ", JOptionPane.ERROR_MESSAGE);
         // and set the radio buttons accordingly 
         String currentMode = MachineStatusStruct.getCurrentMode();
         // On failure, the radio button for the mode MachineStatusStruct reports is selected
         // again, and modeType keeps its old value.
         if( currentMode.equals("DEC"))
            rbtnDecoderMode.setSelected(true);
         if( currentMode.equals("ENC"))
            rbtnEncoderMode.setSelected(true);
         if( currentMode.equals("QUAD"))
            rbtnQuadMode.setSelected(true);
         if( currentMode.equals("SIM"))
            rbtnSimultaneousMode.setSelected(true);
      }
      // switch back to the default cursor
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * This method will setup the entries of the test pattern combo box; all of them in ENCODE mode,
    * only the first two otherwise.
    */
   private void setComboTestPatternChoices() {
      // Items are replaced with updates off, so the combo's listener does not send the first item
      // as a new pattern.
      comboTestPattern.removeAllItems();
      boolean fUpdateState = enableUpdates.isTrue();
      enableUpdates.setValue(false);
      int upperLimit = VALUES_TEST_PATTERN.length;
      if( modeType != MODE_TYPE.ENCODER)
         upperLimit = 2;  // warning this is hard coded!
      for(int valueIdx = 0; valueIdx < upperLimit; valueIdx++) {
         comboTestPattern.addItem(VALUES_TEST_PATTERN[valueIdx]);
      }
      enableUpdates.setValue(fUpdateState);
   }

   /**
    * This method will set the correct input signal type when the combo box changes
    */
   private void toggleInsrc() {
      // Never sends Stream; RGB or DVI is sent directly with insrc.
      String insrcFrom = (String)comboInputSignalType.getSelectedItem();
      if(DSxUtils.isNull(insrcFrom) || insrcFrom.equalsIgnoreCase("Stream")) return; // we should not be setting "stream"
      pCmdProcessor.directCmdExecute("insrc "+insrcFrom);
   }

   /**
    * This method blanks the clip name shown on the main control panel, if there is one.
    */
   private void removeClipName() {
      if(mainControlPanel!=null)
         mainControlPanel.setBlankClipName();
   }

   /**
    * This method indicates whether the selected options, advanced, encoder, decoder, etc.. is allowed
    * for the given current operation mode. If the selected value is not allowed for the given mode 
    * the option will be disabled.
    */
   private void enableEncDecTabs(String mode) {
      // Converts the status mode string to MODE_TYPE. Any other string prints a trace and changes
      // nothing.
      if(mode.equals("DEC"))
         enableEncDecTabs(MODE_TYPE.DECODER);
      else if(mode.equals("QUAD"))
         enableEncDecTabs(MODE_TYPE.QUAD);
      else if(mode.equals("ENC"))
         enableEncDecTabs(MODE_TYPE.ENCODER);
      else if(mode.equals("SIM"))
         enableEncDecTabs(MODE_TYPE.SIMULT);
      else{
         Exception e = new Exception("enableEncDecTabs(String) called with invalid mode = " + mode);
         e.printStackTrace();
      }
   }
   private void enableEncDecTabs(MODE_TYPE mode) {

      // a model D does not switch the encoder/decoder tabs, so return immediately
      if( pIdInfo.fIsModelD )
         return;

      if( mode == MODE_TYPE.DECODER || mode == MODE_TYPE.QUAD){
         // in this state, only the decode tab should be enabled
         settingsTabPane.setEnabledAt(this.tab_index_ENCODE, false);
         settingsTabPane.setEnabledAt(this.tab_index_DECODE, true);
      }
      if( mode == MODE_TYPE.ENCODER ){
         // in this state, only the encode tab should be enabled
         settingsTabPane.setEnabledAt(this.tab_index_ENCODE, true);
         settingsTabPane.setEnabledAt(this.tab_index_DECODE, false);
      }
      if( mode == MODE_TYPE.SIMULT ){
         // nothing is changed for simultaneous mode; this is here for completeness
      }
   }

   /** 
    * This method will update the streams shown for the given mode and the displayed operating mode
    */
   public void updateStreamsForDisplay(MODE_TYPE mode){
      // Quad publishes four streams and every other mode publishes one. A used slot becomes
      // "ip/name", e.g. "<ip>/stream1", or "Off" when the name is OFF or empty; unused slots are
      // set to an empty string.
      int upperLimit = 1;
      if (mode == MODE_TYPE.QUAD ){ upperLimit = 4; }
      // update the items as necessary...
      for(int idx = 0; idx < 4; idx++){
         if(idx < upperLimit){
            String strName  = comboStreamInName[idx].getSelectedItem().toString();
            if(strName.equalsIgnoreCase("OFF") || DSxUtils.isNull(strName)){ 
               // set the string to off
               MachineStatusStruct.setStreams(idx, "Off"); 
               continue; 
            }
            String strIP    = txtStreamInIP[idx].getText();
            MachineStatusStruct.setStreams(idx, strIP + "/" + strName);
         }else{
            // set the string to be empty for the streams not used in this mode
            MachineStatusStruct.setStreams(idx, "");
         }
      }
      mainControlPanel.setDisplayOperMode(mode.name());
   }

   /** 
    * This method builds the default USB panel for the settings frame tab
    * Includes the USB mount button, the USB 1 - 4 status labels and their respective unmount buttons,
    * and the NFS mount, working directory and disk threshold controls.
    */
   private JPanel buildDSxOpModeMountPanel()
   {
      JPanel usbPanel = createStdPanel(" Storage Locations");
      setSizes(usbPanel,1,250);

      btnUsbMount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Mounts every USB drive with the USB argument. A reply containing ERROR is shown, and
            // the mount status is refreshed in either case.
            String resp = sendSetCommand(222, "USB");
            if(resp!=null && resp.length() > 0 && resp.indexOf("ERROR") > -1){
               // inform the user of the error message
               JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, "Mount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
            }
            updateMountStatus(true);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      });
      btnUsb1Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB1]");
         }
      });
      btnUsb2Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB2]");
         }
      });
      btnUsb3Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB3]");
         }
      });
      btnUsb4Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB4]");
         }
      });


      // Pressing Enter in the NFS path runs the same toggle as the mount button.
      txtFldMountPath.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            handleNFSMountUmount();
         }
      });
      txtFldMountPath.addFocusListener(new FocusListener(){
         public void focusGained(FocusEvent e){
            setNFSTxtFieldLocked(true);
         }
         public void focusLost(FocusEvent e){
            setNFSTxtFieldLocked(false);
         }
      });

      // handle a click to either mount or unmount
      btnNFSMount.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            handleNFSMountUmount();
         }
      });
      // Force remount: in multi-channel mode it first caches the last mount paths. It then moves
      // to /data, unmounts NFS, marks connected enabled channels unmounted, and mounts all NFS
      // paths again with *NFS*. The replies are read and not checked.
      btnNFSForceRemount.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String rStr = null;
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if( fMCMEnabled ) // make sure we use the last path that was used to do a mount
               pMCProcessor.cacheNFSMountPaths(); 
            rStr = pCmdProcessor.cmdExecute(212,"/data");                             // just send it to the working directory not doing anything with it.
            String[] respArray = pCmdProcessor.getRespBufNLR(1,rStr);        // don't really care what the response is, just no wait
            rStr = pCmdProcessor.cmdExecute(223, "NFS");                      // unmount all the NFS paths
            respArray = pCmdProcessor.getRespBufNLR(1,rStr);        // don't really care what the response is, just no wait
            if( fMCMEnabled ){
               // With primary-only addressing, the selected channel is marked first, and then
               // every channel in the list is marked.
               if(MachineStatusStruct.isMCMUsePrimaryChannelOnly()){
                  DSxChannelCommander cmdr = pMCProcessor.getSelectedChannelManager();
                  setDSxChannelCommanderUnmounted(cmdr);
               }
               for(DSxChannelCommander cmdr : pMCProcessor.GetDSxChannelList() ){
                  setDSxChannelCommanderUnmounted(cmdr);
               }
            }
         // mount all the NFS paths
            rStr = pCmdProcessor.cmdExecute(222,"*NFS*");
            respArray = pCmdProcessor.getRespBufNLR(1,rStr);        // don't really care what the response is, just no wait
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      });

      txtFldCWD.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            handleCDRequest();
         }
      });
      txtFldCWD.addFocusListener(new FocusListener(){
         public void focusGained(FocusEvent e){
            setCDTxtFieldLocked(true);
         }
         public void focusLost(FocusEvent e){
            setCDTxtFieldLocked(false);
         }
      });

      spinnerDiskThresh.addChangeListener(new ChangeListener(){
         public void stateChanged(ChangeEvent e){
            // While updates are enabled, every value change, including each spinner step, sends
            // command 1745 with the new percentage.
            if(!enableUpdates.isTrue()){ return; }
            String diskThresh = spinnerDiskThresh.getValue().toString();
            DSxSettingsFrame.this.sendSetCommand(1745, diskThresh);
         }
      });

      // The USB controls are laid out only when multi-channel mode is off; the NFS and directory
      // rows are always present.
      if( !fMCMEnabled ){
         DSxUtils.addComponent( usbPanel, btnUsbMount, 0,0,6,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent( usbPanel, new JLabel("USB 1:"), 0,1,1,1,GridBagConstraints.EAST, GridBagConstraints.NONE);   
         DSxUtils.addComponent( usbPanel, lblUsb1Status,        1,1,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb1Unmount,       2,1,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent( usbPanel, new JLabel("USB 3:"), 3,1,1,1,GridBagConstraints.EAST, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, lblUsb3Status,        4,1,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb3Unmount,       5,1,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent( usbPanel, new JLabel("USB 2:"), 0,2,1,1,GridBagConstraints.EAST,GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, lblUsb2Status,        1,2,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb2Unmount,       2,2,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent( usbPanel, new JLabel("USB 4:"), 3,2,1,1,GridBagConstraints.EAST, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, lblUsb4Status,        4,2,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb4Unmount,       5,2,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      }

      JPanel mountPanel =  new JPanel(new GridBagLayout());
      DSxUtils.addComponent( mountPanel, DSxUtils.createStdLabel("NFS Path:",DSxConst.STD_LABEL_DIM,4),
            0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      DSxUtils.addComponent( mountPanel, txtFldMountPath,       1, 0, 4, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 300, 0);
      DSxUtils.addComponent( mountPanel, btnNFSMount,           5, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2));
      DSxUtils.addComponent( mountPanel, new JLabel("Example: 192.168.1.123:/usr/dsx"),
                              1, 1, 4, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,150, 0);
      DSxUtils.addComponent( mountPanel, btnNFSForceRemount,    5, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2));

      JPanel pnlCD = new JPanel(new GridBagLayout());
      DSxUtils.addComponent( pnlCD, new JSeparator(), 0, 0, 4, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,2,5,2));
      DSxUtils.addComponent( pnlCD, new JLabel("Current Working Directory:"),
            0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      DSxUtils.addComponent( pnlCD, txtFldCWD, 1, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 300, 0);
      DSxUtils.addComponent( pnlCD, new JLabel("Disk Threshold (%):"),
            0, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
      DSxUtils.addComponent( pnlCD, spinnerDiskThresh, 1, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      DSxUtils.addComponent( pnlCD, new JLabel("Current Disk Usage Level:"),
            2, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
      DSxUtils.addComponent( pnlCD, lblDiskUsage, 3, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);


      DSxUtils.addComponent( usbPanel, mountPanel,  0, 4, 6, 1);
      DSxUtils.addComponent( usbPanel, pnlCD,       0, 5, 6, 1);

      return usbPanel;
   }
	// GUI variables


	// NFS mount/umount
	public void handleNFSMountUmount() {
		// Does nothing while updates are off, and this also covers the Enter key in the path
		// field.
		if ( enableUpdates.isTrue() == false) {
			return;
		}

		String rStr = null;
		String[] respArray = null;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String btnText = btnNFSMount.getText();
		// The button text decides the action: "NFS Mount" mounts the path in the field, and any
		// other text unmounts. A non-empty first reply line is treated as an error message.
		if ( btnText.equals("NFS Mount") ) {
			rStr = pCmdProcessor.cmdExecute(222, txtFldMountPath.getText().trim()); 
			respArray = pCmdProcessor.getRespBufNLR(1, rStr);
			if ( respArray != null && respArray.length != 0 && DSxUtils.isNull(respArray[0].trim()) == false) {
				JOptionPane.showMessageDialog(meDSxSettingsFrame, respArray[0].trim(), "Mount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
			} else {
				txtFldMountPath.setEnabled(false);
				btnNFSMount.setText("Unmount");
				mainControlPanel.getDisplayPanel().setCurrentDisk("[NFS]");
				updateMountStatus(true);
			}
		} else {
			// NFS unmount - CD to /data first and then umount NFS
			fsgCmdManager.CD("/data");
            
			rStr = pCmdProcessor.cmdExecute(223, "NFS"); 
			respArray = pCmdProcessor.getRespBufNLR(1, rStr);
			if ( respArray != null && respArray.length != 0 && DSxUtils.isNull(respArray[0].trim()) == false) {
				JOptionPane.showMessageDialog(meDSxSettingsFrame, respArray[0].trim(), "Umount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
			} else {
				txtFldMountPath.setEnabled(true);
				btnNFSMount.setText("NFS Mount");
				// Setting the display panel's current disk to null marks no volume as current.
				mainControlPanel.getDisplayPanel().setCurrentDisk(null);
				updateMountStatus(true); 
			}
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// CWD panel and disk stats

	public void updateCWDText(String path) {
		String txtPath = path;
		// A path outside the mounted volumes is replaced by the mount prompt, and the display
		// panel gets null as its current disk.
		if ( ! DSxDriveMap.isMounted(path) ) {
			txtPath = "Please mount USB or NFS volume.";
			path = null;
		}
		txtFldCWD.setText(txtPath);
		mainControlPanel.getDisplayPanel().setCurrentDisk(path);
	}

	public void updateCWDTextFromFirmware() {

		if ( mainControlPanel.getDisplayPanel().getCurrentDisk() == -1 ) {
			updateCWDText("Please mount USB or NFS volume.");
			setDiskUsage("0");
			return;
		}

		// Mode 2 queries the working directory; a null reply becomes empty.
		String path = pCmdManager.executeCommand(219, 2, null);
		if ( DSxUtils.isNull(path) ) {
			path = "";
		}
		boolean fPathEndsWithDir = path.endsWith("/");

		path = DSxDriveMap.translatePathToVolume(path, false, fMCMEnabled);
		
		// a bare volume root drops its trailing slash, any other directory keeps one
		if ( fPathEndsWithDir &&
				((path.startsWith("[USB") && path.length() == "[USB".length() + 3) || 
					(path.startsWith("[NFS]") && path.length() == "[NFS]".length() + 1))) {
			// e.g. a translated "[USB1]/" has length 7 ("[USB" plus 3) and becomes "[USB1]", and
			// "[NFS]/" becomes "[NFS]".
			path = DSxUtils.removeLastChar(path);
		} else if ( fPathEndsWithDir && path.endsWith("/") == false ) {
			// If translation dropped the slash of a directory path, it is added back.
			path += "/";
		}
		mainControlPanel.getDisplayPanel().setCurrentDisk(path);
		updateDiskStats();
	}

	public void handleCDRequest() {

		String path = txtFldCWD.getText();

		// Paths not on a mounted volume are refused with a dialog. Paths shorter than three
		// characters are then ignored without a message.
		if ( ! DSxDriveMap.isMounted(path) ) {
            String msg = path +" is not mounted.";
			JOptionPane.showMessageDialog(null, msg, " Change Directory Failed ", JOptionPane.ERROR_MESSAGE);
			return;
		}

		if ( DSxUtils.isNull(path) || path.length() < 3 ) {
			return;
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			path.endsWith("/");
			// The volume path is turned into a device path before the CD command is sent.
			path = DSxDriveMap.translateVolumeToPath(path);
			String resp = pCmdManager.getCmdProcessor().directCmdExecute("CD " + path);
			// A reply that does not start with the requested path is an error. An empty reply, or
			// one echoing the path, counts as success, and the clip browser tree is moved to that
			// path.
			if ( DSxUtils.isNull(resp) == false && resp.startsWith(path) == false ) {
				JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Change Directory Failed ", JOptionPane.ERROR_MESSAGE);
			} else {
				resp = "Current Directory set to: " + path;
				JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Change Directory Succeeded ", JOptionPane.INFORMATION_MESSAGE);
			    path = DSxDriveMap.translatePathToVolume(path, true, fMCMEnabled);
				mainControlPanel.getClipBrowser().getFileExplorer().SetTreePathTo(path);
			}
			updateDiskStats();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private void setDSxChannelCommanderUnmounted(DSxChannelCommander cmdr) {
		// Only connected, enabled channels are marked; null is ignored.
		if ( cmdr != null && cmdr.isChannelConnected() && cmdr.isChannelEnabled()) {
			cmdr.setNFSIndicatorUnmounted();
		}
	}


	// Right hand side of the config panel

	private JPanel buildDSxConfigRHS() {
		JPanel rhsPanel = new JPanel(new GridBagLayout());
		addPanel(rhsPanel, buildDSxConfigTimeSyncPanel(), 0, 0, 1, 1, GridBagConstraints.NORTH);
		addPanel(rhsPanel, buildDSxConfigClock(), 0, 1, 1, 1, GridBagConstraints.CENTER);
		addPanel(rhsPanel, buildDSxConfigTCZSPanel(), 0, 2, 1, 1, GridBagConstraints.CENTER);
		return rhsPanel;
	}


	// Left hand side of the config panel

	private JPanel buildDSxConfigLHS() {
		JPanel lhsPanel = new JPanel(new GridBagLayout());
		int row = 0;

		int fillerPanelHeight = 70;

		DSxUtils.addComponent(lhsPanel, buildDSxConfigNetwork(), 0, row++, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
		// The TTL panel appears only on models other than D.
		if ( pIdInfo.fIsModelD == false ) {
            DSxUtils.addComponent(lhsPanel, buildDSxConfigTTLPanel(), 0, row++, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
			fillerPanelHeight = 13;
		}
		DSxUtils.addComponent(lhsPanel, buildDSxConfigSerialPortPanel(), 0, row++, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(lhsPanel, buildDSxConfigSystemReset(), 0, row++, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		return lhsPanel;
	}

	private JPanel buildDSxConfigNetwork() {
		JPanel ntwrkSettingsPanel = createStdPanel(" Network Settings ");
		// The panel is 275 high on a model D instead of 235.
		int height = 235;
		if ( pIdInfo.fIsModelD ) {
			height = 275;
		}
		setSizes(ntwrkSettingsPanel, 2, height);

		txtFldHostName.setEnabled(true);
		
		ButtonGroup ipAddrGroup = new ButtonGroup();
		ipAddrGroup.add(rbtnNetworkDynamic);
		ipAddrGroup.add(rbtnNetworkStatic);

		// Switching to dynamic disables the address fields and sends DYNAMIC at once; the static
		// button sends STATIC the same way.
		rbtnNetworkDynamic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				handleIPAddrTypeChange("DYNAMIC");
				pCmdManager.setIPAddrType(1, "DYNAMIC");
			}
		});
		rbtnNetworkStatic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				handleIPAddrTypeChange("STATIC");
				pCmdManager.setIPAddrType(1, "STATIC");
			}
		});

		txtFldHostName.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldHostName);

		txtFldHostName.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}

			@Override
			public void focusLost(FocusEvent e) {
				// A host name must have 2..48 characters, start with a letter, end with a letter
				// or digit, and use only letters, digits, - and _ in between. dsx-01 passes, while
				// 1dsx, dsx- and a single letter fail. An illegal name is replaced by the last
				// accepted one.
				final String hostName = txtFldHostName.getText();
				if ( DSxUtils.isNull(hostName) == true || hostName.length() > 48 ||
					Pattern.matches("^[a-zA-Z]+([a-zA-Z0-9-_])*([a-zA-Z0-9])+$", hostName) == false ) {
					JOptionPane.showMessageDialog(null, "Illegal host name", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldHostName.setText(strHost);
				}
			}
		});
		txtFldIPAddr.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldIPAddr);
		txtFldIPAddr.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}
			@Override
			public void focusLost(FocusEvent e) {
				// Text that does not parse as an address reverts to the last value read from the
				// device.
				if(DSxUtils.ipAddressParser(txtFldIPAddr.getText()) == null) {
					JOptionPane.showMessageDialog(meDSxSettingsFrame, "Invalid IP address", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldIPAddr.setText(strIpAddress);
				}
			}
		});
		txtFldSubnetMask.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldSubnetMask);
		txtFldSubnetMask.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}
			@Override
			public void focusLost(FocusEvent e) {
				if(DSxUtils.ipAddressParser(txtFldSubnetMask.getText()) == null) {
					JOptionPane.showMessageDialog(null, "Invalid subnet mask", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldSubnetMask.setText(strSubnetMask);
				}
			}
		});
		txtFldDfltGtway.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldDfltGtway);
		txtFldDfltGtway.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}
			@Override
			public void focusLost(FocusEvent e) {
				if(DSxUtils.ipAddressParser(txtFldDfltGtway.getText()) == null) {
					JOptionPane.showMessageDialog(null, "Invalid default gateway", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldDfltGtway.setText(strGateway);
				}
			}
		});
		btnNetworkCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				// Cancel restores the last values read from or applied to the device.
				txtFldHostName.setText(strHost);
				txtFldIPAddr.setText(strIpAddress);
				txtFldSubnetMask.setText(strSubnetMask);
				txtFldDfltGtway.setText(strGateway);
			}
		});
		btnNetworkApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				// The stored address type is read before anything is applied, so the radio buttons
				// can be put back if the reboot is declined.
				String addrType = DSxSettingsFrame.this.sendQuery(1727);
				boolean fRebootRequired = false;
				
				if ( rbtnNetworkStatic.isSelected() ) {
					// With static addressing and the IP, gateway and mask unchanged, only the host
					// name is sent and no reboot is needed. Any changed address field sends all
					// four values and asks for a reboot.
					if ( txtFldIPAddr.getText().equals(strIpAddress) &&
							txtFldDfltGtway.getText().equals(strGateway) &&
							txtFldSubnetMask.getText().equals(strSubnetMask) ) {
						// Only the host name is getting changed while the network settings are static.

						DSxSettingsFrame.this.sendCommandFromTextField(txtFldHostName, CMD_TYPE.SET);
	            		strHost = txtFldHostName.getText();
	            		mainControlPanel.updateTitle(strHost, null);
	            		fRebootRequired = false;
					} else {
						// static network settings changed - a reboot is needed to restart the network
						String[] parambuf = {
								txtFldHostName.getText(),
								txtFldIPAddr.getText(),
								txtFldSubnetMask.getText(),
								txtFldDfltGtway.getText()
							};
						parambuf = pCmdManager.setNetworkParamters(1, parambuf);
	            		strHost = txtFldHostName.getText();

						fRebootRequired = true;
					}
				} else {
					// With dynamic selected, the host name is sent, and a reboot is asked for only
					// when the stored type was STATIC, i.e. when switching from static to dynamic.
					DSxSettingsFrame.this.sendCommandFromTextField(txtFldHostName, CMD_TYPE.SET);
            		strHost = txtFldHostName.getText();
            		mainControlPanel.updateTitle(strHost, null);
					fRebootRequired = addrType.equalsIgnoreCase("STATIC");
				} 

				if ( fRebootRequired ) {
					// A declined reboot puts the radio buttons and field states back to the stored
					// type; the values already sent are not taken back.
					boolean fOkToReboot = systemRebootDialog();
					if ( ! fOkToReboot ) {
						rbtnNetworkDynamic.setSelected(addrType.equalsIgnoreCase("DYNAMIC"));
						rbtnNetworkStatic.setSelected(addrType.equalsIgnoreCase("STATIC"));
						handleIPAddrTypeChange(addrType);
					}
				}
			}
		});

		DSxUtils.addComponent(ntwrkSettingsPanel, rbtnNetworkDynamic, 0, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(ntwrkSettingsPanel, rbtnNetworkStatic, 0, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkHostName, 0, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldHostName, 1, 2, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkIPAddr, 0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldIPAddr, 1, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkSubnet, 0, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldSubnetMask, 1, 4, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkGateway, 0, 5, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldDfltGtway, 1, 5, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, btnNetworkApply, 1, 6, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, btnNetworkCancel, 2, 6, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		return ntwrkSettingsPanel;
	}
	// Build up Clock panel

	//
	//  Build Clock  panel
	//  -------------------------------------------------------------------------------------------
	private JPanel buildDSxConfigClock()
	{
		//  Build "Clock" panel
		JPanel clockPanel = createStdPanel(" Clock ");
		setSizes(clockPanel, 2, 150);

		// Fills the zone combo with 25 entries, where index i means offset i-12, e.g. index 7
		// shows "GMT-5 hours".
		initTimeZoneBoxValues();

		setStdControlSize(comboTimeZone);
		comboTimeZone.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				// Only records the choice and enables Apply; updateDSxClock sends the zone.
				tzIndex = comboTimeZone.getSelectedIndex();
				fTimeZoneUpdated = true;
				btnClockApply.setEnabled(true);
			}
		});
		
		//	Date spinner
		spinnerDate.setBorder(null);
		// The date editor uses the date pattern of the default locale.
		String ptrn = ((SimpleDateFormat) DateFormat.getDateInstance()).toPattern();
		spinnerDate.setEditor(new JSpinner.DateEditor(spinnerDate, ptrn));
		
		setStdControlSize(spinnerDate);
		spinnerDate.addChangeListener(new ChangeListener()
		{
			@Override
            public void stateChanged(ChangeEvent e)
			{
				dateTimeSpinnerStateChange();
			}
		});
		final JSpinner.DefaultEditor editorDate = (JSpinner.DefaultEditor) spinnerDate.getEditor();
		editorDate.getTextField().addFocusListener(new FocusListener()
		{
			@Override
            public void focusGained(FocusEvent e)
			{
				// Editing either spinner locks it against clock updates until Apply or Cancel.
				setDateTimeSpinnerLocked(true);
				dateValTimeSpinner = null;
				btnClockApply.setEnabled(true);
			}

			@Override
            public void focusLost(FocusEvent e)
			{
				Object val = editorDate.getTextField().getValue();
				dateValTimeSpinner = (Date) val;
			}
		});
		
		//	Time spinner
		setStdControlSize(spinnerTime);
		spinnerTime.setEditor(new JSpinner.DateEditor(spinnerTime, "HH:mm:ss"));
		spinnerTime.addChangeListener(new ChangeListener()
		{
			@Override
            public void stateChanged(ChangeEvent e)
			{
				dateTimeSpinnerStateChange();
			}
		});
		final JSpinner.DefaultEditor editorTime = (JSpinner.DefaultEditor) spinnerTime.getEditor();
		editorTime.getTextField().addFocusListener(new FocusListener()
		{
			@Override
            public void focusGained(FocusEvent e)
			{
				dateValTimeSpinner = null;
				setDateTimeSpinnerLocked(true);
				btnClockApply.setEnabled(true);
			}

			@Override
            public void focusLost(FocusEvent e)
			{
				dateValTimeSpinner = (Date) editorTime.getTextField().getValue();
			}
		});
		
		JButton btnClockCancel = createStdButton("Cancel");
		btnClockCancel.setMargin(new Insets(2, 5, 2, 5));
		btnClockCancel.setFocusable(false);
		btnClockCancel.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
				cancelClockCommand();
			}
		});
		
		btnClockApply = createStdButton("Apply");
		btnClockApply.setEnabled(false);
		btnClockApply.setFocusable(false);
		btnClockApply.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				// Status 3 or 8 blocks the change. The spinners are reset to the device clock with
				// the lock lifted, so they show the real time again.
				int status = MachineStatusStruct.getStatus();
				
				//	Clock cannot be set while encoding.
				if ((status == 3) || (status == 8))
				{
					JOptionPane.showMessageDialog(null,
												  "Clock cannot be changed while encoding.",
												  " Clock Cannot Be Changed Now. ",
												  JOptionPane.WARNING_MESSAGE);
					btnClockApply.setEnabled(false);
					
					//	Make sure spinners are set to the correct values.
					int[] datebuf = pCmdManager.getClock();
					datebuf = DSxUtils.convertDateCodeArrayToDateArray(datebuf);
					datebuf[4] = datebuf[4] - 1;
					fDateTimeSpinnerLocked = false;
					setDateTimeSpinners(datebuf);
				}
				else
				{
					updateDSxClock();
					btnClockApply.setEnabled(false);
					// Focus moves to the close panel so the spinner editors lose focus.
					closeBtnPanel.requestFocus();
				}
			}
		});
		
		DSxUtils.addComponent(clockPanel, new JLabel("Time Zone:", JLabel.TRAILING), 0, 0, 1, 1);
		DSxUtils.addComponent(clockPanel, comboTimeZone, 1, 0, 2, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, new JLabel("Date:"), 0, 1, 1, 1, GridBagConstraints.EAST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, spinnerDate, 1, 1, 2, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, new JLabel("Time:"), 0, 2, 1, 1, GridBagConstraints.EAST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, spinnerTime, 1, 2, 2, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, btnClockApply, 1, 3, 1, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, btnClockCancel, 2, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		return clockPanel;
	}
	
	//	===========================================================================================
	//	   METHOD:	cancelClockCommand
	//
	//	  PURPOSE:	Cancels any changes made to date, time, and/or time zone and set all the spinners
	//				to the current (present) values.
	//
	//	   INPUT:	None.
	//
	//	  OUTPUT:	None.
	//  ===========================================================================================
	public void cancelClockCommand()
	{
		btnClockApply.setEnabled(false);
		// Re-reads the zone with updates off so the combo listener does not mark it changed, then
		// unlocks the spinners so clock updates resume.
		fUpdateClock = true;
		enableUpdates.setValue(false);
		setTimeZone(pCmdManager.setTimeZone(2, null));
		enableUpdates.setValue(true);
		fDateTimeSpinnerLocked = false;
		spinnerDate.requestFocus();
	}

	//	=================================================================================
	//  METHOD:	updateDSxClock
	//
	//  PURPOSE:     This method is used to update the clock on the DSx device.  The
	//		date and time must be set first, then the time zone.  If the time zone
	//		table is updated then the DSx must be reset.  The updated date and
	//		time are reset in case of a time zone change.
	//
	//  ARG LIST:    None.
	//
	private void updateDSxClock()
	{
		fUpdateClock = true;

		String newTime = ( (JSpinner.DateEditor) spinnerTime.getEditor() ).getTextField().getText();
		String newDate = ( (JSpinner.DateEditor) spinnerDate.getEditor() ).getTextField().getText();

		// Uncommitted editor text is committed first, so the spinner values include the last
		// typing. A parse failure keeps the previous value.
		if ( !DSxUtils.isNull(newTime) && !DSxUtils.isNull(newDate) )
		{
			try
			{
				( (JSpinner.DateEditor) spinnerTime.getEditor() ).commitEdit();
				( (JSpinner.DateEditor) spinnerDate.getEditor() ).commitEdit();
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		// The date and time are always sent before any zone change.
		pCmdManager.setClock(getFormattedDate(spinnerDate, spinnerTime));

		//  If time zone has changed, issue command to DSx, and then reset it
		if ( fTimeZoneUpdated )
		{
			fTimeZoneUpdated = false;

			// Sends the offset string, e.g. "-5" for index 7, and offers a reboot; answering Yes
			// exits the application.
			setTimeZone(pCmdManager.setTimeZone(1, tzString[tzIndex]));
			systemRebootDialog();
		}

		//  Update time/date spinners with results from the DSx
		String currTime = pCmdManager.getClockStr();
		int[] currDate = DSxUtils.convertDateStringToDateCounter(currTime);
		currDate[4] -= 1;
		GregorianCalendar gcal = new GregorianCalendar(currDate[5], currDate[4], currDate[3], currDate[0], currDate[1], currDate[2]);
		Date cld = gcal.getTime();

		spinnerTime.setValue(cld);
		spinnerDate.setValue(cld);
		// The wall clock restarts from the time the device reports and is marked active.
		WallClock.initClock(cld.getTime());
		WallClock.setClockState(WallClock.STATE.ACTIVE);
		fDateTimeSpinnerLocked = false;
	}

	// Build up Serial Port panel
	private JPanel buildDSxConfigSerialPortPanel()
	{
		//  Build "Serial Port" panel
		JPanel serialPortPanel = createStdPanel(" Serial Port ");

		int height = 70;
		if ( pIdInfo.fIsModelD )
		{
			height = 95;
		}
		setSizes(serialPortPanel, 2, height);

		comboBaud.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				// Sends the chosen baud rate and selects the device's reply.
				sendCommandFromComboBox(comboBaud, CMD_TYPE.SET);
			}
		});

		chkBoxEcho.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				setSerialPortEcho(chkBoxEcho);
			}
		});
		
		Dimension dimLabelBaud = new Dimension(75, 20);

		DSxUtils.addComponent(serialPortPanel, DSxUtils.createStdLabel("Baud Rate:", dimLabelBaud, JLabel.TRAILING),
							  0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(serialPortPanel, comboBaud, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(serialPortPanel, chkBoxEcho, 0, 1, 2, 1, GridBagConstraints.CENTER,
							  GridBagConstraints.NONE);
		return serialPortPanel;
	}
	
	//	Time To Live
	private JPanel buildDSxConfigTTLPanel()
	{
		JPanel pnlTTL = createStdPanel(" Time To Live ");

		int height = 65;
		if ( pIdInfo.fIsModelD )
		{
			height = 70;
		}
		setSizes(pnlTTL, 2, height);

		spinnerTTL.addChangeListener(new ChangeListener()
		{
			@Override
            public void stateChanged(ChangeEvent e)
			{
				// Sends every change, including the value set by initTabControlsConfiguration.
				String ttlStr = spinnerTTL.getValue().toString();
				sendSetCommand(1742, ttlStr);
			}
		});
		DSxUtils.addComponent(pnlTTL, new JLabel("MultiCast TTL:"), 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(pnlTTL, spinnerTTL, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		return pnlTTL;
	}

	//
	//  Build System Reset  panel
	//  -------------------------------------------------------------------------------------------
	//
	private JPanel buildDSxConfigSystemReset()
	{
		//  Build "System Reset" panel
		JPanel sysResetPanel = createStdPanel(" System Reset ");
		setSizes(sysResetPanel, 2, 70);

		btnSystemReset.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				String msg = "Are you sure you want to perform a SYSTEM RESET of the DSx?";
				// In multi-channel mode with all units addressed, the prompt asks about ALL
				// enabled devices.
				if ( fMCMEnabled && !MachineStatusStruct.isMCMUsePrimaryChannelOnly())
				{
					msg = "Are you sure you want to perform a SYSTEM RESET of ALL enabled DSx devices?";
				}

				if ( JOptionPane.showConfirmDialog(meDSxSettingsFrame, msg,
						" System Reset ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION )
				{
					//	Reset only the individual channel when only the primary channel is used
					if ( fMCMEnabled && MachineStatusStruct.isMCMUsePrimaryChannelOnly())
					{
						String ipAddr = txtFldIPAddr.getText();
						if ( DSxUtils.isNull(ipAddr))
						{
							System.out.println("DSxSettingsFrame.buildDSxConfigSystemReset():   txtFldIPAddr.getText() is null....");
							return;
						}
						// Primary-only reset: polling stops, the reset command goes to this
						// channel, the channel commander is marked as resetting and disconnected,
						// and a reset dialog is shown before polling resumes. The application
						// keeps running.
						MachineStatusStruct.setOKToPoll(false, "DSxSettingsFrame...SystemReset button");
						//	Perform resets of DSx but do not exit the application.
						DSxTCmdProcessor pTCmdProcessor = pCmdManager.getCmdProcessor();
						pTCmdProcessor.cmdExecute(1715, null);
						
						// This branch needs pMCProcessor to have been registered.
						DSxChannelCommander chnlCmdr = pMCProcessor.getSpecificChannelManager(ipAddr);
						chnlCmdr.setChannelBeingReset(true);
						chnlCmdr.setChannelConnected(false);
						chnlCmdr.setInputTimingValid(false);
						chnlCmdr.setNFSIndicatorUnmounted();
						chnlCmdr.resetChannelStatusIndicator();
						pTCmdProcessor.SetFailedConnectStatusMessageEnabled(false);

						//update screen so user can see status of channel being reset
						DSxMC.getMCDirector().getNetworkMonitorFrame().notifyChannelPanelUpdated();
						
						new DSxResetDialog(meDSxSettingsFrame, true, "DSx is being reset...", pMCProcessor, ipAddr);
						pTCmdProcessor.SetFailedConnectStatusMessageEnabled(true);
						
						//	Re-enable polling once the reset dialog is done.
						MachineStatusStruct.setOKToPoll(true, "DSxSettingsFrame...SystemReset button");
					}
					else
					{
						//	Reset the DSx and close the application.
						sendCommand(1715, null);
						// In every other case the reset command is sent and the application exits.
						System.exit(0);
					}
				}
			}
		});
		DSxUtils.addComponent(sysResetPanel, btnSystemReset, 0, 0, 1, 1, GridBagConstraints.CENTER,
							  GridBagConstraints.NONE);
		return sysResetPanel;
	}

	//
	//  Build timecode zone panel (TCZS)
	//  -------------------------------------------------------------------------------------------
	//
	//	Timecode Zone Selection Panel
	private JPanel buildDSxConfigTCZSPanel()
	{
		JPanel pnlTCZS = createStdPanel(" Time Code Zone Select ");
		setSizes(pnlTCZS, (2), 45);

		rbtnTCZSGmt.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				handleTCZS();
			}
		});

		rbtnTCZSLocal.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				handleTCZS();
			}
		});

		ButtonGroup grpTCZS = new ButtonGroup();
		grpTCZS.add(rbtnTCZSGmt);
		grpTCZS.add(rbtnTCZSLocal);

		DSxUtils.addComponent(pnlTCZS, rbtnTCZSGmt, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE);
		DSxUtils.addComponent(pnlTCZS, rbtnTCZSLocal, 1, 0, 1, 1, GridBagConstraints.CENTER,
							  GridBagConstraints.NONE);
		return pnlTCZS;
	}

	//
	//	Handle the clicks from the Local and GMT radio buttons
	//
	private void handleTCZS()
	{
		// Sends Local or GMT, then selects the button matching the reply; anything other than GMT
		// shows Local.
		String arg = "Local";
		if ( rbtnTCZSGmt.isSelected() )
		{
			arg = "GMT";
		}
		String resp = pCmdManager.executeCommand(1747, 1, arg);
		if ( resp.toUpperCase().equals("GMT") )
		{
			rbtnTCZSGmt.setSelected(true);
		}
		else
		{
			rbtnTCZSLocal.setSelected(true);
		}
		//	Reinitialize the wall clock from the DSx clock
		int[] newTime = pCmdManager.getClock();
		WallClock.initRealTimeClock(newTime);
		mainControlPanel.mark_frame.updateMarkList(null, false);	//	So the mark in range and out of range will get set correctly
		mainControlPanel.notifyClipBrowser();
	}
        /* Panel components */


        private JPanel buildDSxConfigTimeSyncPanel () {
                JPanel timeSyncPanel = createStdPanel( " Time Code Synchronization " );
                setSizes( timeSyncPanel, 2, 205 );

                rbtnNTSOff.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        if (!enableUpdates.isTrue())
                            return;

                        // Selecting Off disables Refresh and sends OFF; setClockSync applies the
                        // reply.
                        if (rbtnNTSOff.isSelected()) {
                            btnTimeSyncRefresh.setEnabled(false);
                            setClockSync(pCmdManager.setClockSync(1, NTS_MSG_TYPE.OFF.name()));
                        }
                    }
                });

                rbtnNTS.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (!enableUpdates.isTrue())
                            return;
                        String item;
                        int idx = 0;
                        NTS_MSG_TYPE ntsMsgType = NTS_MSG_TYPE.NTS;

                        // NTS needs at least one slot that is not "<empty>". Without one, a dialog
                        // is shown and OFF is sent instead, so setClockSync selects Off again.
                        if (rbtnNTS.isSelected()) {
                            for (idx = 0; idx < comboNtsList.getItemCount(); idx++) {
                                item = (String)comboNtsList.getItemAt(idx);
                                if (!item.equals("<empty>"))
                                    break;;
                            }
                            if (idx >= comboNtsList.getItemCount()) {
                                JOptionPane.showMessageDialog(meDSxSettingsFrame,
                                        "You must add at least one IP address to\n" +
                                        "the NTS List before selecting this option.",
                                        " NTS List is Empty ", 1);
                                ntsMsgType = NTS_MSG_TYPE.OFF;
                            }
                            else {
                                btnTimeSyncRefresh.setEnabled(true);
                                spinnerSyncPeriod.setEnabled(true);
                            }

                            setClockSync(pCmdManager.setClockSync(1, ntsMsgType.name()));
                        }
                    }
                } );

                ButtonGroup btnGrpTimeSync = new ButtonGroup();
                btnGrpTimeSync.add(rbtnNTSOff);
                btnGrpTimeSync.add(rbtnNTS);

                btnNtsEdit.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (!enableUpdates.isTrue())
                            return;

                        // Pressing the toggle makes the NTS combo editable and focuses its editor;
                        // releasing it makes the combo read-only.
                        JTextField lbt_field = (JTextField)comboNtsList.getEditor().getEditorComponent();
                        
                        if (btnNtsEdit.isSelected()) {
                            comboNtsList.setEditable(true); 
                            lbt_field.requestFocus();
                        }
                        else {
                            comboNtsList.setEditable(false);
                            meDSxSettingsFrame.transferFocus();
                        } 
                    }
                });
	
                comboNtsList = createStdComboBox(VALUES_NTS_LIST, 0);
                comboNtsList.addActionListener(new ActionListener()
                {   public void actionPerformed(ActionEvent e)
                    {
                        if (!enableUpdates.isTrue())
                            return;

                        // comboBoxEdited fires when an edit is committed; any other event only
                        // records the selected slot.
                        if (e.getActionCommand().equals( "comboBoxEdited" )) {
                            String editstr = (String)comboNtsList.getEditor().getItem();
                            // An empty edit clears the slot. Text that is not an address shows a
                            // warning and keeps the editor focused.
                            if ((editstr.length() != 0) && (DSxUtils.ipAddressParser(editstr) == null)) {
                                /* If editstring is not empty and not valid IP adddress */
                                String cmdError = "Invalid IP address";
                                JOptionPane.showMessageDialog(meDSxSettingsFrame, cmdError, " Parsing Error ",
                                        JOptionPane.WARNING_MESSAGE);
                                JTextField lbt_field = (JTextField)comboNtsList.getEditor().getEditorComponent();
                                lbt_field.requestFocus();
                            }
                            else {
                                int i;

                                if (editstr.length() == 0) //Current item is to be cleared
                                    editstr = "<empty>";

                                if (selectionIdx == -1)
                                    selectionIdx = 0;
                                // The edit replaces only the remembered slot, so editing slot 1
                                // leaves slots 0 and 2 unchanged.
                                ntsItemList[selectionIdx] = editstr;

                                comboNtsList.removeAllItems();
                                for (i = 0; i < ntsItemList.length; i++) {
                                    comboNtsList.addItem(ntsItemList[i]);
                                }

                                comboNtsList.setSelectedIndex(selectionIdx);
                                btnNtsEdit.setSelected(false);
                                comboNtsList.setEditable(false);

                                String[] tempbuf = new String[ntsItemList.length];
                                boolean fEmpty = true;
                                
                                for (i = 0; i < ntsItemList.length; i++) {
                                    if (ntsItemList[i].equals( "<empty>" )) {
                                        tempbuf[i] = "";
                                    }
                                    else {
                                        tempbuf[i] = ntsItemList[i];
                                        fEmpty = false;
                                    }
                                }
                                if (fEmpty) {
                                    tempbuf[0] = "0.0.0.0";
                                    rbtnNTSOff.setSelected( true );
                                    btnTimeSyncRefresh.setEnabled(false);
                                    spinnerSyncPeriod.setEnabled(false);
                                }
                                // The reply is parsed back into the combo, and then the edited
                                // slot is selected again.
                                setNTSIPAddress(pCmdManager.setNTSIPAddress(1, tempbuf));

                                comboNtsList.setSelectedIndex(selectionIdx);
                            }
                        }
                        else if (comboNtsList.getSelectedIndex() != -1) {
                            selectionIdx = comboNtsList.getSelectedIndex();
                        }
                            
                    }
                });
                spinnerSyncPeriod.setEnabled(false);

                spinnerSyncPeriod.addChangeListener(new ChangeListener() {
                    public void stateChanged( ChangeEvent e)
                    {
                        // Finds the label's index and sends the matching minute count, e.g. "2.5
                        // hrs" sends 150. The reply selects the first period at or above it.
                        String stemp = (String)spinnerSyncPeriod.getValue();
                        int i;
                        for (i = 0; i < DSxSettingsFrame.VALUES_SPINNER_SYNC_PERIOD.length; i++) {
                            if (stemp.equals( DSxSettingsFrame.VALUES_SPINNER_SYNC_PERIOD[i] )) {
                                setSyncUpdatePeriod(pCmdManager.setSyncUpdatePeriod(1, DSxSettingsFrame.VALUES_SYNC_PERIOD_MATCH[i]));
                                break;
                            }
                        }
                    }
                });

                btnTimeSyncRefresh.addActionListener(new ActionListener()
                {   public void actionPerformed(ActionEvent e) {
                        if (!enableUpdates.isTrue())
                            return;

                        // Refresh sends OFF and then NTS to restart time-server sync; the replies
                        // are not checked.
                        String rStr = pCmdProcessor.cmdExecute( 237, "OFF" );
                        rStr = pCmdProcessor.cmdExecute( 237, "NTS" );
                    }
                });
                btnTimeSyncRefresh.setEnabled(false);

                JButton btnSyncToPC = createStdButton( "Sync to PC", -99 );
                btnSyncToPC.setFocusable( false );
                btnSyncToPC.addActionListener( new ActionListener() {
                    public void actionPerformed(ActionEvent e) 
                    {
                        if (!enableUpdates.isTrue())
                            return;
				
                        // Uses the PC's current UTC offset in whole hours, e.g. -18000000 ms gives
                        // "-5" and selects index 7. A changed zone is marked for sending, then the
                        // PC time is copied into the spinners and applied.
                        GregorianCalendar  clnd = new GregorianCalendar();
                        TimeZone dtz = clnd.getTimeZone();
                        int offhr = dtz.getOffset(clnd.getTimeInMillis())/3600000;
                        String offsh = String.valueOf( offhr );
                        for (int i = 0; i < tzString.length; i++) {
                            if (offsh.equals( tzString[i] ) && (comboTimeZone.getSelectedIndex() != i)) {
                                comboTimeZone.setSelectedIndex(i);
                                break;
                            }
                        }
                        setDateTimeSpinners( new Date( System.currentTimeMillis()) );
                        updateDSxClock();
                    }
                });

                DSxUtils.addComponent(timeSyncPanel, rbtnNTSOff, 1, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, btnTimeSyncRefresh, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, rbtnNTS, 1, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, btnSyncToPC, 0, 2, 3, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);

                DSxUtils.addComponent(timeSyncPanel, new JSeparator(), 0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, new JLabel( "NTS List:" ), 1, 3, 1, 1, GridBagConstraints.CENTER, 0);
                DSxUtils.addComponent(timeSyncPanel, new JSeparator(), 2, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
                
                DSxUtils.addComponent(timeSyncPanel, btnNtsEdit, 0, 4, 1, 1, GridBagConstraints.EAST, 0);
                DSxUtils.addComponent(timeSyncPanel, comboNtsList, 1, 4, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

                DSxUtils.addComponent(timeSyncPanel, new JLabel("Update Period:"), 0, 5, 1, 1, GridBagConstraints.EAST, 0);
                DSxUtils.addComponent(timeSyncPanel, spinnerSyncPeriod, 1, 5, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 5, 2));


                return timeSyncPanel;
        }

        private JPanel buildDSxEncodeTab() {
		JPanel encodeTab = new JPanel( new GridBagLayout() );
		
		// The options panel (profile, checkboxes, stream options), the on-screen display panel and
		// the rates panel are stacked, with a filler below.
		DSxUtils.addComponent(encodeTab, buildDSxEncodeOptionsPanel(), 0, 0, 3, 1);

		DSxUtils.addComponent(encodeTab, buildDSxEncodeOnScreenDisplayPanel(), 0, 3, 2, 1);

		DSxUtils.addComponent(encodeTab, buildDSxEncodeFrameRatePanel(), 0, 4, 1, 1 );
		
		if(isEncodePreview() || isEncodeStreamOut()|| isEncodingRecordSet()) 
		{
		}
		
		DSxUtils.addComponent(encodeTab, buildDSxFillerPanel(60), 0, 6, 2, 1);
		return encodeTab;
	}

	private JPanel buildDsxEncodeProfilePanel() {

		JPanel profilePanel = new JPanel(new GridBagLayout());


		comboEncodingProfile.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
		{

			if (!enableUpdates.isTrue())
				return;
			// Sends the upper-cased profile name, e.g. HIGH.
			sendCommandFromComboBox(comboEncodingProfile,CMD_TYPE.SET);
		}
		});

		// The format combo is fixed at 55 by 21.
		setSizes( comboEncodingFormat, 55, 21 );
		comboEncodingFormat.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{

				if (!enableUpdates.isTrue())
					return;
				sendCommandFromComboBox( comboEncodingFormat, CMD_TYPE.SET);
			}
		});
		

		comboGOPStructure.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				if (!enableUpdates.isTrue())
					return;
				sendCommandFromComboBox(comboGOPStructure, CMD_TYPE.SET);
			}
		});


		chkBoxOptimizeGOP.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (!enableUpdates.isTrue())
					return;
				// Auto GOP writes bit 256 and disables the manual structure choice.
				boolean fIsSelected = chkBoxOptimizeGOP.isSelected();
				setStateFlag( 256, fIsSelected );
				comboGOPStructure.setEnabled( !fIsSelected );
			}
		});
		
		spinnerGOPLength.addChangeListener(new ChangeListener() 
		{
			public void stateChanged( ChangeEvent e) 
			{  
				// Sends every change, including values set by initTabControlsEncode.
				String gopLength =  spinnerGOPLength.getValue().toString();
				sendSetCommand( 1741, gopLength );
			}
		});

		// encoding profile panel
		DSxUtils.addComponent(profilePanel, new JLabel( "Encoding Profile:" ), 0, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(profilePanel, comboEncodingProfile, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		DSxUtils.addComponent(profilePanel, new JLabel( "Encoding Format:" ), 2, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(profilePanel, comboEncodingFormat, 3, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

		DSxUtils.addComponent(profilePanel, new JLabel( "GOP Length:" ), 4, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(profilePanel, spinnerGOPLength, 5, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		// GOP structure panel
		JPanel pnlGOPStruct = new JPanel( new GridBagLayout() );
		pnlGOPStruct.setBorder( new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) ), "" ) );
		
		DSxUtils.addComponent(pnlGOPStruct, new JLabel( "GOP Structure:" ), 0, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(pnlGOPStruct, comboGOPStructure, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		DSxUtils.addComponent(pnlGOPStruct, chkBoxOptimizeGOP, 2, 0, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 40, 2, 0 ) );
		DSxUtils.addComponent(profilePanel, pnlGOPStruct, 0, 1, 6, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 10, 10 ) );
		return profilePanel;
	}

	private JPanel buildDSxEncodeOptionsPanel() {

		JPanel gopAutoNamePanel = createStdPanel( " Encoding Settings " );
		
		// add listeners for check box clicks
		chkBoxAutoName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				if (!enableUpdates.isTrue())
					return;
				setEncodingAutoName( chkBoxAutoName.isSelected() );
			
			}
		} );

		// Without record support, both record and auto name are cleared and disabled.
		if(pIdInfo.fRecUSBRemoteDisk) {
			chkBoxRecord.setEnabled( true );
			chkBoxAutoName.setEnabled( true );
		}
		else {
			chkBoxRecord.setSelected( false );
			chkBoxRecord.setEnabled( false );
			chkBoxAutoName.setSelected( false );
			chkBoxAutoName.setEnabled( false );
		}



		chkBoxRecord.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!enableUpdates.isTrue())
					return;
				setEncondingRecordToDisk( chkBoxRecord.isSelected() );
			}
		} );

		chkBoxEncodePreview.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				if (!enableUpdates.isTrue())
					return;
				// Preview writes bit 16 inverted, and then the warning label is refreshed.
				setStateFlag( 16, !chkBoxEncodePreview.isSelected() );
				checkEncodeConfiguration();
			}
		} );

		JPanel chkBoxPanel = new JPanel( new GridBagLayout() );
		DSxUtils.addComponent(chkBoxPanel, chkBoxEncodePreview, 0, 0, 1, 1, GridBagConstraints.WEST, 0, new Insets( 2, 15, 2, 2 ) );
		DSxUtils.addComponent(chkBoxPanel, chkBoxRecord, 1, 0, 1, 1, GridBagConstraints.WEST, 0 );
		DSxUtils.addComponent(chkBoxPanel, chkBoxAutoName, 2, 0, 1, 1, GridBagConstraints.WEST, 0, new Insets( 0, 15, 2, 0 ) );

		DSxUtils.addComponent(gopAutoNamePanel, buildDsxEncodeProfilePanel(), 0, 0, 2, 1 );
		DSxUtils.addComponent(gopAutoNamePanel, chkBoxPanel, 0, 1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 2, 10, 2 ) );
		
		DSxUtils.addComponent(gopAutoNamePanel, buildDSxEncodeStreamOptionsPanel(), 0, 2, 4, 3 );
		DSxUtils.addComponent(gopAutoNamePanel, lblEncodeError, 1, 6, 1, 1, GridBagConstraints.CENTER, 0 );
		return gopAutoNamePanel;
	}
	
	
	
	/**
	 * buildDSxEncodeStreamOptionsPanel - the Panel for controlling and configuring encode to stream functions
	 * @return the JPanel for managing the Encode Stream Options
	 */
	private JPanel buildDSxEncodeStreamOptionsPanel( ) {
		JPanel encStreamOptnPanel = createStdPanel(" Encode Stream Options ");
		
		chkBoxEncodeStreamOut.addActionListener(  new ActionListener() {
			// Encode Stream Out
			public void actionPerformed( ActionEvent e ) {
				// Writes bit 32, enables or disables the stream controls, and refreshes the
				// warning label.
				if ( !enableUpdates.isTrue() ) return; 
				setStateFlag( 32, chkBoxEncodeStreamOut.isSelected() );	// record whether an encode stream is active
				enableEncodeStreamControls(chkBoxEncodeStreamOut.isSelected()); 				// enable / disable the encode output based on the check box state
				checkEncodeConfiguration();
			}
		});
		
		comboMulticastType.addActionListener(  new ActionListener() {
			// The UDP / RTSP protocol for the local multicast 
			public void actionPerformed( ActionEvent e ) {
				// The action listener only refreshes field states; the item listener below sends
				// the mode.
				if ( !enableUpdates.isTrue() ) return; 
				enableEncodeStreamControls(getStateFlag( 32 ));				
			}
		});
		
		
		// Fires when a protocol is selected and sends MULTICAST_ plus the protocol, e.g.
		// MULTICAST_RTSP.
		comboMulticastType.addItemListener(  new ItemListener() {		
			@Override
			public void itemStateChanged(ItemEvent e) {
					if ( e.getStateChange() == ItemEvent.SELECTED ){
						if ( !enableUpdates.isTrue() ) return; 
						setStreamMode( formatMultiCastMode() );
					}
			}
		});
		
		rbtnEncodeUnicast.addActionListener(  new ActionListener() {
			// Encode Unicast
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return; 
				setStreamMode( "UNICAST" );
				enableEncodeStreamControls(getStateFlag( 32 ));				
			}
		});
		
		
		rbtnEncodeMulticast.addActionListener(  new ActionListener() {
			// Encode Multicast selected 
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return; 
				setStreamMode(  formatMultiCastMode() );			
				enableEncodeStreamControls(getStateFlag( 32 ));

			}
		});
		ButtonGroup btnGrpEncStream = new ButtonGroup();
		btnGrpEncStream.add( rbtnEncodeUnicast);
		btnGrpEncStream.add( rbtnEncodeMulticast );

		
		// createStdComponent returns the same button after sizing it to 50 by 21, so rbtnLocalMC
		// is rbtnEncodeMulticast.
		JRadioButton rbtnLocalMC = (JRadioButton) createStdComponent(  rbtnEncodeMulticast, new Dimension( 50, 21 ));
			
		DSxUtils.addComponent(encStreamOptnPanel, chkBoxEncodeStreamOut, 0, 1, 1, 1 );
		DSxUtils.addComponent(encStreamOptnPanel, rbtnEncodeUnicast, 1, 1, 1, 1 );
		DSxUtils.addComponent(encStreamOptnPanel, rbtnLocalMC, 2, 1, 1, 1 );
		DSxUtils.addComponent(encStreamOptnPanel, new JLabel("Protocol:"),  3, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent(encStreamOptnPanel, comboMulticastType, 4, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,60)  );
		
		DSxUtils.addComponent(encStreamOptnPanel, buildDSxEncodeStreamParmsPanel(), 0, 2, 5, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL  );

		
		return encStreamOptnPanel;
	}

	/**
	 * formatMultiCastMode - builds the string which represents the Multicast Protocol Type
	 * @return the string which represents the Multicast Protocol Type, e.g. MULTICAST_UDP or MULTICAST_RTSP
	 */
	private String formatMultiCastMode() {
		String mode = (String) comboMulticastType.getSelectedItem();
		mode = "MULTICAST_" + mode;
		return mode;
	}

	private void setStreamMode( String mode )  {
		// Sends the mode and caches it in strStreamMode, so later refreshes do not need to query
		// it.
		pCmdManager.setStreamMode( mode );
		strStreamMode = mode;
	}
	
	private void checkEncodeConfiguration() {
		// The warning shows only when record, preview and stream out are all unchecked.
		lblEncodeError.setVisible( 	 !chkBoxRecord.isSelected() && !chkBoxEncodePreview.isSelected() 
									 && !chkBoxEncodeStreamOut.isSelected() );
	}
	
	private void applyEncodeStreamOptions() {
		String streamMode = getStreamMode();
		String IPAddress  = txtFldEncodeStreamIP.getText();
		String streamName = txtFldEncodeStreamName.getText();
		String mcPort     = txtFldEncodeMultiCastPort.getText();
		
		// A non-empty reply is an error message shown to the user; an empty reply means success.
		String msg   = pCmdManager.setEncodeStreamOptions( streamMode, IPAddress, streamName, mcPort );
		if ( !DSxUtils.isNull( msg ) ) {
			JOptionPane.showMessageDialog( meDSxSettingsFrame  ,  msg , " Error Setting Encode Stream Options " ,  JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private String getStreamMode() {
		// Returns UNICAST when unicast is selected. Otherwise UDP gives MULTICAST_UDP, and any
		// other protocol gives MULTICAST_RTSP.
		if ( rbtnEncodeUnicast.isSelected() ) {
			return "UNICAST";
		}
		String protocol = (String) comboMulticastType.getSelectedItem();
		if( protocol.equalsIgnoreCase("UDP")) {
			return  "MULTICAST_UDP";
		} else {
			return "MULTICAST_RTSP";
		}
	}
	

	
	private void enableEncodeStreamFields() {
		// Unicast: name from the device, IP fixed to the unit's own address, no port. Multicast
		// UDP: name fixed to stream1, IP and port from the device. RTSP: name and IP from the
		// device, no port. Apply is always enabled afterwards.
		if ( rbtnEncodeUnicast.isSelected() ) {
			txtFldEncodeStreamName.setText( sendQuery( 1721 ) );
			txtFldEncodeStreamName.setEnabled( true );
			txtFldEncodeStreamIP.setText( txtFldIPAddr.getText() );
			txtFldEncodeStreamIP.setEnabled( false  );
			txtFldEncodeMultiCastPort.setText( "" );
			txtFldEncodeMultiCastPort.setEnabled( false );
		} else {
			String protocol = (String) comboMulticastType.getSelectedItem();
			if( protocol.equals("UDP")) {
				txtFldEncodeStreamName.setText("stream1");
				txtFldEncodeStreamName.setEnabled( false );
				
				// Must set it to the actual IP Address as chosen by the user 				
				txtFldEncodeStreamIP.setText(  sendQuery(  1735 ) ) ;
				txtFldEncodeStreamIP.setEnabled( true );
				txtFldEncodeMultiCastPort.setText( sendQuery( 1746 )  );
				txtFldEncodeMultiCastPort.setEnabled( true );
			} else { 
				txtFldEncodeStreamName.setText( sendQuery( 1721 )  );
				txtFldEncodeStreamName.setEnabled( true );
				txtFldEncodeStreamIP.setText(  sendQuery(  1735 ) ) ;
				txtFldEncodeStreamIP.setEnabled( true );
				txtFldEncodeMultiCastPort.setText( "" );
				txtFldEncodeMultiCastPort.setEnabled( false );
			}
		}
		btnEncodeStreamApply.setEnabled( true );
	}
	

	/**
	 * Build a Panel for managing the Encode Stream parameters (IP address, stream name, multicast port)
	 * @return the Encode Stream parameters Panel
	 */
	private JPanel buildDSxEncodeStreamParmsPanel() {
	    JPanel encStreamPanel = new JPanel( new GridBagLayout() );
	    Dimension txtFldDimLong  = new Dimension( 150 , 20);
	    Dimension txtFldDimShort = new Dimension( 75 , 20);
	    JLabel lblEncIP   	 = DSxUtils.createStdLabel( "IP Address" ,   txtFldDimLong, SwingConstants.LEADING  );
	    JLabel lblEncStream  = DSxUtils.createStdLabel( "Stream Name" ,  txtFldDimLong, SwingConstants.LEADING  );
	    createStdComponent( txtFldEncodeStreamIP, txtFldDimLong  );
	    
	    // Add a listener to catch parsing errors at the field level
		txtFldEncodeStreamIP.addFocusListener( new FocusListener(){
			@Override
			public void focusGained(FocusEvent e) {}
			@Override
			public void focusLost(FocusEvent e) {
				// An address that does not parse reverts to strEncodeStreamIpAddress.
				if( DSxUtils.ipAddressParser ( txtFldEncodeStreamIP.getText() ) == null) {
					JOptionPane.showMessageDialog(meDSxSettingsFrame, "Invalid IP address",  " Parsing Error ",  JOptionPane.WARNING_MESSAGE);
					txtFldEncodeStreamIP.setText( strEncodeStreamIpAddress );
				}					
			}
		});

		// -----------------------------------------------------------------------------------------------------------------------
		// Apply the changes selected in the Encode Stream Pane
		// -----------------------------------------------------------------------------------------------------------------------
		btnEncodeStreamApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!enableUpdates.isTrue()) {
					return;
				}
				applyEncodeStreamOptions();
			}
		});	

		createStdComponent( txtFldEncodeStreamName, txtFldDimLong  );
		   
		JLabel lblAudioPort = DSxUtils.createStdLabel( "Multicast Port" ,  	txtFldDimShort, SwingConstants.LEADING  );        
		createStdComponent( txtFldEncodeMultiCastPort, txtFldDimShort  );
		// The port starts disabled until multicast UDP is chosen.
		txtFldEncodeMultiCastPort.setEnabled( false );
		
	    DSxUtils.addComponent(encStreamPanel, lblEncIP,		 				 0,  0, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, lblEncStream,				     1,  0, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, lblAudioPort,				     2,  0, 1, 1);

	    DSxUtils.addComponent(encStreamPanel, txtFldEncodeStreamIP,			 0,  1, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, txtFldEncodeStreamName,		 1,  1, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, txtFldEncodeMultiCastPort,	 2,  1, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, btnEncodeStreamApply,		   	 3,  1, 1, 1);
		
		return encStreamPanel;
	}
	
	private void enableEncodeStreamControls( boolean fEnable ) {
		// Also sets the stream-out box to fEnable, so calling with the flag value keeps the box in
		// step.
		chkBoxEncodeStreamOut.setSelected( fEnable );
		rbtnEncodeUnicast.setEnabled( fEnable  );
		rbtnEncodeMulticast.setEnabled( fEnable );
		comboMulticastType.setEnabled( fEnable );	
		
		if ( fEnable ) {
			// Use the cached Stream Mode, or query it when none is cached
			String mode = strStreamMode;		
			// A cached or queried "MULTICAST_UDP" selects Multicast with protocol UDP, while
			// "UNICAST" or "UNICAST_RTSP" selects Unicast.
			if ( DSxUtils.isNull( mode ) ) {
				mode = sendQuery( 1734 );
			}
			mode = mode.toUpperCase();
			
			if ( !mode.equalsIgnoreCase("UNICAST") &&
				 !mode.equalsIgnoreCase("UNICAST_RTSP")) {
					rbtnEncodeMulticast.setSelected( true );
					// If we've selected Multicast, set the protocol type
					comboMulticastType.setEnabled( true);
					boolean fUpdates = enableUpdates.isTrue();
					enableUpdates.setValue( false );
					comboMulticastType.setSelectedItem( mode.startsWith( "MULTICAST_" ) ? mode.substring( "MULTICAST_".length() ) : mode );
					enableUpdates.setValue( fUpdates );
			} else {
				rbtnEncodeUnicast.setSelected( true );
				comboMulticastType.setEnabled( false );
			}
			enableEncodeStreamFields();			
		} else {
			txtFldEncodeStreamIP.setEnabled( false );
			txtFldEncodeStreamName.setEnabled( false );
			txtFldEncodeMultiCastPort.setEnabled( false );
			btnEncodeStreamApply.setEnabled( false );
		}
		
	}

	/**
	 * buildDSxEncodeOnScreenDisplayPanel - Builds a Panel which is able to display title and positioning controls
	 * @return the Encode On-Screen Display Panel 
	 */	
	private JPanel buildDSxEncodeOnScreenDisplayPanel() {
	    JPanel titlingPositionPanel = createStdPanel(" On-Screen Display ");
	    setSizes( titlingPositionPanel, 1, 90 );

		// -----------------------------------------------------------------------------------------------------------------------
		// Title Apply Button and Title Position Combo Box Listeners
		// ----------------------------------------------------------------------------------------------------------------------- 
		
		btnLabelApply.addActionListener(  new ActionListener() {
			// Send the Title text
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				int command = -999;
				try {
					// Sends the title text and shows the first reply line; any failure is ignored.
					command = getCommandFromHtControlCommand( txtFldTitle );
					String[] resp =  pCmdManager.executeCommandNLR( command, 1, txtFldTitle.getText() );  
					txtFldTitle.setText( resp[0]);	
				} catch ( Exception ex) {
					
				}
			}
		});

		setControlSize( comboTitlingPosition, new Dimension ( 100, 21 ) );
		comboTitlingPosition.addActionListener(  new ActionListener() {
			// Send the Title Position; the title is editable only when a position is selected
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendTitlingPositionCommand( comboTitlingPosition );
				boolean isSelected = comboTitlingPosition.getSelectedIndex() > 0;
				txtFldTitle.setEnabled(   isSelected );
				btnLabelApply.setEnabled( isSelected );	
				if (isSelected) {
					txtFldTitle.requestFocus(); 
				}
			}
		});     

		// ----------------------------------------------------------------------------------------------------------------------- 
		// Title Size Combo Box Listener
		// ----------------------------------------------------------------------------------------------------------------------- 
		
		setControlSize( comboTitlingSize, new Dimension ( 100, 21 ) );
		comboTitlingSize.addActionListener(  new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendTitlingSizeCommand(  comboTitlingSize );
			}
		});     

		txtFldTitle.addFocusListener( new FocusListener(){
			public void focusGained(FocusEvent e) {}
			public void focusLost(FocusEvent e) {
				String osdTitle = txtFldTitle.getText();
				// A longer title is cut to its first 16 characters before the warning appears.
				if ( osdTitle.length() > 16 ) {
					txtFldTitle.setText( osdTitle.substring(0, 16) );					
					JOptionPane.showMessageDialog(null, "On Screen Display Title has been truncated to the maximum 16 characters",  " String Too Long ",  JOptionPane.ERROR_MESSAGE);
				}
			}
		});      
		 	    
	    DSxUtils.addComponent( titlingPositionPanel, new JLabel( "Position:" ),  			  0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE ); 
	    DSxUtils.addComponent( titlingPositionPanel, comboTitlingPosition, 					  1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    DSxUtils.addComponent( titlingPositionPanel, new JLabel("Size:"),   				  0, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
	    DSxUtils.addComponent( titlingPositionPanel, comboTitlingSize, 						  1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    
		JPanel tempPanel = new JPanel( new GridBagLayout() );
	    tempPanel.setBorder(new TitledBorder( 
				            BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),""));
	    setSizes( tempPanel, 2, 60 );
	    DSxUtils.addComponent( tempPanel, new JLabel( "Title:"), 			  1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    DSxUtils.addComponent( tempPanel, btnLabelApply, 				 	  2, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE  );
	    DSxUtils.addComponent( tempPanel, txtFldTitle,					 	  1, 1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    
	    titlingPositionPanel.add( tempPanel,
	          new GridBagConstraints(1, 0, 1, 2, 
			  1.0,1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			  new Insets(2,140, 2, 2 ), 0, 10) ); 
	    
		return titlingPositionPanel;
	}
	
	
	/**
	 * buildDSxInputAudioPanel - Creates and returns a Panel for managing the Audio settings
	 * @return the Input Audio Panel, for managing and setting the Audio settings 
	 */
	private JPanel buildDSxInputAudioPanel () {
	    JPanel audioPanel = createStdPanel(" Audio Input Settings ");
	    
		// -----------------------------------------------------------------------------------------------------------------------
		// Audio Control Check Box
		// ----------------------------------------------------------------------------------------------------------------------- 
	    
		chkBoxAudioMode.addActionListener(  new ActionListener() {
			// Turn Audio On , Off
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;		
				// Asks the user to stop encoding or decoding first. On cancel, the box is reset to
				// the device's audio state.
				if ( userConfirmStopOK( "Before changing the Audio Mode, " ) ) {
					sendCommandFromCheckBox( chkBoxAudioMode, CMD_TYPE.SET, DSxSettingsFrame.VALUES_OFF_ON );
					checkInputAudioMode();
				} else {
					chkBoxAudioMode.setSelected( isOnOrOff(  sendQuery( 28 ) ) );
				}				
			}
		});     
		
		// -----------------------------------------------------------------------------------------------------------------------
		// Audio Type Combo Box
		// ----------------------------------------------------------------------------------------------------------------------- 
		
	    comboAudioType.addActionListener(  new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendCommandFromComboBox(  comboAudioType, CMD_TYPE.SET );
            }
        });
	    
		// -----------------------------------------------------------------------------------------------------------------------
		// Audio Frequency Combo Box
		// ----------------------------------------------------------------------------------------------------------------------- 
		
	    comboInputAudioFrequency.addActionListener(  new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendCommandFromComboBox(  comboInputAudioFrequency, CMD_TYPE.SET );
            }
        });
 
	    DSxUtils.addComponent( audioPanel, chkBoxAudioMode, 	0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets( 2, 50, 2, 2)  ); 
	    DSxUtils.addComponent( audioPanel, new JLabel( "Type:" ), 1, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE ); 
	    DSxUtils.addComponent( audioPanel, comboAudioType, 		  2, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL  );
	    DSxUtils.addComponent( audioPanel, new JLabel( "Frequency:" ), 3, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE ); 
	    DSxUtils.addComponent( audioPanel, comboInputAudioFrequency, 4, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	     
	    return audioPanel;
	}
	
 
	/**
	 * buildDSxEncodeFrameRatePanel - Builds and returns the JPanel that controls the Bit Rate and Frame Rate  
	 * @return the JPanel controlling the Bit and Frame Rates
	 */
	private JPanel buildDSxEncodeFrameRatePanel( ) {
	    JPanel frameRatePanel = createStdPanel(" Encode Rates ");
	    
		spinnerBitRate.addChangeListener(  new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Sends the value and then shows the device's reply as the new value, so the reply
				// must parse as a number.
				String bitRate = spinnerBitRate.getValue().toString();
				bitRate = sendSetCommand( 18,  bitRate  );	
				Double dblBitRate = Double.parseDouble( bitRate );
				spinnerBitRate.setValue( dblBitRate );
			}
		});   
				
	    comboFrameRate.addActionListener(  new ActionListener() {
            public void actionPerformed( ActionEvent e ) {				
				// A value below 1 or above strMaxFrameRate is replaced by strMaxFrameRate, both in
				// the combo and in what is sent.
				String strFrameRate = comboFrameRate.getSelectedItem().toString();
            	int iFrameRate = Integer.parseInt( strFrameRate );
            	if ( DSxUtils.isNull( strFrameRate ) 
            	     || iFrameRate < 1
            		 || iFrameRate > Integer.parseInt( strMaxFrameRate ) ) {
            		strFrameRate = strMaxFrameRate;
            		comboFrameRate.setSelectedItem( strFrameRate );
            	}
            	sendSetCommand( 19,  strFrameRate  );
			}
        }); 
	    
		DSxUtils.addComponent(frameRatePanel, new JLabel( "Bit Rate (Mbps):" ), 			  0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE  ); 
		DSxUtils.addComponent(frameRatePanel, spinnerBitRate,  			  1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE  );
		
		// The frame rate row appears only when the firmware lists command 19.
		if (pCmdManager.isFwCmdAvail( 19 ) ) {	
		    DSxUtils.addComponent(frameRatePanel, new JLabel( "Frame Rate:" ), 			  2, 0, 1, 1, GridBagConstraints.EAST,  GridBagConstraints.NONE  ); 
		    DSxUtils.addComponent(frameRatePanel, comboFrameRate,  			  3, 0, 1, 1, GridBagConstraints.WEST,  GridBagConstraints.NONE  );		   
		}
		JButton btnIFComp = new JButton("Interframe Compression...");
		btnIFComp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The interframe compression window is loaded in get-only mode each time it opens.
				frameIFComp.SetCompParams(pCmdManager.setIFRCParameters(DSxCmdManager.CMODE_GETONLY, null));
				frameIFComp.setVisible(true);
			}
		});
		DSxUtils.addComponent(frameRatePanel, btnIFComp, 0, 1, 4, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE);
		
		return frameRatePanel;
	}
	// Connections with outer parent-


	/**
	 * Left here as reference
	 */
	private void updateStreamStatus()
	{
		// Reads the stream rows and the audio channel, then applies them again through the same
		// path as the Apply button.
		getStreamFieldValues( STREAM_MODE_TYPE.IN );
		getStreamInAudioChannel();		// call after getStreamFieldValues()
		streamBtnApplyAction(comboStreamInName, txtStreamInIP, STREAM_MODE_TYPE.IN );
	}

	/**
	 * Get aliases from engine and store into string array.
	 */
	private void getAliases()
	{
		// Reads the alias list. The first five reply entries are skipped, and the rest are taken
		// four at a time as entry, alias, IP and stream.
		String rStr = pCmdProcessor.cmdExecute( 1728, null );

		String[] respBuf = pCmdProcessor.getRespBuf( 1, rStr );

		if(respBuf!=null && respBuf.length >= 1){
			// For example, 13 reply entries give (13-5)/4 = 2 alias rows, so the table has 4 rows
			// including Manual Entry and Off.
			int rows = (respBuf.length - 5) / 4;
			if(rows<0)	{
				rows = 0;
			}

			aliasTable = new String[rows + 2][4];

			// set "manual" as first entry:
			aliasTable[0][0] = "";
			aliasTable[0][1] = "Manual Entry";
			aliasTable[0][2] = "0.0.0.0";
			aliasTable[0][3] = "stream1";

			// set "off" as next entry:
			aliasTable[1][0] = "";
			aliasTable[1][1] = "Off";
			aliasTable[1][2] = "";
			aliasTable[1][3] = "";

			// With no aliases, the table holds only Manual Entry and Off.
			if(rows<=0)	{
				return;
			}

			int col = 0, row = 2;
			for(int idx = 5;idx<respBuf.length;idx++){
				aliasTable[row][col++] = respBuf[idx];
				if(col>=4){
					col = 0;
					row++;
				}
			}
		}
	}

	/**
	 * return the index of the given alias
	 *
	 * @param ipAddr
	 * @param streamName
	 * @return
	 */
	private int getAliasIndex(String ipAddr, String streamName){
		int aliasIdx=0;
		// Returns 0 (Manual Entry) when there is no table or no row matches.
		if (aliasTable==null || aliasTable.length==0){
			return 0;
		}

		if (ipAddr.equals("0.0.0.0") && (streamName.equals("stream1") || DSxUtils.isNull(streamName)) ){
			return 1;
		}

		for (int idx=0; idx< aliasTable.length; idx++){
			// IP and stream columns are compared exactly and the first match wins, so an empty IP
			// with an empty name also matches the Off row.
			if (aliasTable[idx][2].equals(ipAddr) && aliasTable[idx][3].equals(streamName)){
				aliasIdx=idx;
				break;
			}
		}
		return aliasIdx;
	}

	public void setAliasComboBoxes()
	{
		// Reloads the alias table, refills each alias combo in table order, and selects the row
		// that matches that stream's IP and name.
		getAliases();
		for (int comboAliasIdx=0;comboAliasIdx<comboStreamInAlias.length; comboAliasIdx++){

			// remove all
			comboStreamInAlias[comboAliasIdx].removeAllItems();

			// add aliases from the table
			if (aliasTable!=null){
				for (int idx=0; idx< aliasTable.length; idx++){
					comboStreamInAlias[comboAliasIdx].addItem(aliasTable[idx][1]);
				}

				int aliasIndex = getAliasIndex(txtStreamInIP[comboAliasIdx].getText(), (String)comboStreamInName[comboAliasIdx].getSelectedItem());
				comboStreamInAlias[comboAliasIdx].setSelectedIndex(aliasIndex);
			}

		}
	}

	// Get stream names and IP addresses:
	// Updates the stream name combos and IP fields
	// And updates the alias combos
	private void getStreamFieldValues( STREAM_MODE_TYPE streamMode )
	{
		int cmdName = 1719;
		int cmdIP = 1720;
		JComboBox  comboName[] = comboStreamInName;
		JComboBox  comboAlias[] = comboStreamInAlias;
		JTextField  jtfIP[] = txtStreamInIP;

		if ( streamMode == STREAM_MODE_TYPE.OUT )
		{
			cmdName = 1721;
			cmdIP = 1722;

			comboName = comboStreamOutName;
			jtfIP = txtStreamOutIP;
		}

		boolean fUDP = false;

		// In multicast UDP mode, the IP and name columns are read with the multicast address and
		// port queries.
		String retStr = pCmdManager.generalCmdExecute( 1734, null );
		if ( retStr.toUpperCase().contains( "UDP" ) )
		{	// Multicast UDP transmission: query the multicast address and port instead
			cmdIP = 1735;
			cmdName = 1746;
			fUDP = true;
		}

		for ( int idx = 0;idx < comboName.length; idx++ )
		{
			String lclStream = null;
			// Stream numbers sent to the device are 1-based.
			String lclIP = queryStreamValue( cmdIP, idx + 1 ).trim();
			// In Quad decode, a multicast address is treated as unset.
			if ( rbtnQuadModeDecTab.isSelected() && (DSxUtils.isMCAddress( lclIP ) ))
				lclIP = "0.0.0.0";

			if ( fUDP && idx > 0 )
			{
				lclIP = "0.0.0.0";		// multicast UDP mode only uses the first stream
			}

			if ( lclIP.equals( "0.0.0.0" ) )	// ignore stream unless valid address
			{
				jtfIP[idx].setText( "" );
				lclStream = "";
			}
			else
			{
				jtfIP[idx].setText( lclIP );

				lclStream = queryStreamValue( cmdName, idx + 1 ).trim();
			}
			comboName[idx].setSelectedItem( lclStream );
			int selIdx=getAliasIndex(lclIP, lclStream);
			comboAlias[idx].setSelectedIndex(selIdx);
		}
	}

	private String queryStreamValue( int cmd, int index )
	{
		String arg = null;
		// The multicast address and port commands take no stream number; the others get the
		// 1-based index.
		if ( cmd != 1735 && cmd != 1746 )
		{
			arg = Integer.toString( index );
		}

		String retStr = pCmdManager.generalCmdExecute( cmd, arg );
		if ( DSxUtils.isNull( retStr ) )
			return "";

		return retStr;
	}


	private void streamBtnApplyAction( JComboBox[] streamName, JTextField[] streamIP, STREAM_MODE_TYPE streamMode )
	{
		// Outside tab initialization, a running encode or decode must be stopped first. On cancel,
		// the rows are reloaded from the device instead of being sent.
		if ( !fInitTabs && !userConfirmStopOK( "Before changing streams or audio selection, " ) )
		{	// User Canceled:
			getAliases();
			getStreamFieldValues( streamMode );		// get current values, don't update engine
			return;
		}

		setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

		int streamNameCmd = 1719;
		int streamIPCmd = 1720;
		int  upperLimit = 1;

		if ( streamMode == STREAM_MODE_TYPE.OUT)
		{
			streamNameCmd = 1721;
			streamIPCmd = 1722;
		}

		// Quad applies four rows; every other mode applies only row 0.
		if (modeType==MODE_TYPE.QUAD) {
			upperLimit = 4;
		}

		String strArg="";
		String strName="";
		String strIP="";

		// check stream validity
		for (int idx = 0;idx <  upperLimit; idx++ ){
			strName = streamName[idx].getSelectedItem().toString();
			strIP = streamIP[idx].getText();

			// check for invalid multicast stream
			if (upperLimit==1 && DSxUtils.isMCAddress( strIP ) && DSxUtils.isNull(DSxUtils.mcastPortParser( strName )) ){
				// In single-stream mode a multicast IP needs a valid port in the name field, or
				// nothing is sent.
				JOptionPane.showMessageDialog( meDSxSettingsFrame, "Invalid Multicast Port #. Must be integer between 1024 - 65535 ", " Invalid Multicast Stream ", JOptionPane.ERROR_MESSAGE );
				setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
				return;
			}

			// update MachineStatusStruct
			if (DSxUtils.isNull(strIP) || strIP.equals("0.0.0.0")){
				strIP="0.0.0.0";
				strName="stream1";
				MachineStatusStruct.setStreams(idx, "Off");
			}else{
				MachineStatusStruct.setStreams(idx, strIP+"/"+strName);
			}

			// The transmission mode follows the first stream:
			if (idx==0){
				if ( DSxUtils.ipMCastAddressParser(strIP)!=null ){
					sendSetCommand(1734, "MULTICAST_UDP");

				}else{
					sendSetCommand(1734, "UNICAST");
				}
			}

			// Multicast rows send the port and address. Other rows send "n name" and "n ip", e.g.
			// "2 stream1" for row 1.
			if ( DSxUtils.ipMCastAddressParser(strIP)!=null ){
				sendSetCommand(1746, strName);
				sendSetCommand(1735, strIP);
			}
			else{
				strArg = (idx + 1) + " " + strName;
				sendSetCommand( streamNameCmd, strArg );
				strArg = (idx + 1) + " " + strIP;
				sendSetCommand( streamIPCmd, strArg );
			}
		}

		// Single-stream mode always uses audio channel 1:
		if (upperLimit==1 ){
			audioChannelSelected=upperLimit;
		}

		// Sends the chosen audio channel, clamped to 1..4.
		selectStreamInAudioChannel( rbtnInEnableAudio, audioChannelSelected );
		setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
	}


	/**
	 * If the user attempts to edit anything on the Encode or Decode tab, make sure that encoding or decoding is stopped before allowing this.
	 *
	 * @return true (= OK to proceed), or false (= don't edit anything) based on user input.
	 */
	private boolean userConfirmStopOK( String action )
	{
		return userConfirmStopOK( null, action );
	}
	private boolean userConfirmStopOK( Component parent, String action )
	{
		// Machine status 0 needs no prompt.
		if ( MachineStatusStruct.updateGetStatus() == 0 )
			return true;

		if ( parent == null )
			parent = meDSxSettingsFrame;

		String prompt = action + " ";
		// The prompt names encoding when the mode is ENC and decoding otherwise. OK sends stop and
		// returns true.
		if ( MachineStatusStruct.getCurrentMode().equals( "ENC" ) )
			prompt += "encoding must be stopped.\nClick [OK] to stop encoding now.\nClick [Cancel] to ignore changes.";
		else
			prompt += "decoding must be stopped.\nClick [OK] to stop decoding now.\nClick [Cancel] to ignore changes.";

		if ( JOptionPane.showConfirmDialog( meDSxSettingsFrame, prompt, " Decode must be stopped ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE )
					== JOptionPane.OK_OPTION )
		{
			pCmdProcessor.directCmdExecute( "stop" );
			return true;
		}

		return false;
	}

	private void addAliasComboListeners( JComboBox[] aliasNames )
	{
		for (int idx=0; idx<aliasNames.length; idx++){

			JComboBox comboAlias = aliasNames[idx];
			final int compIdx=idx;

			// The renderer greys non-multicast aliases in Quad decode.
			comboAlias.setRenderer(new AliasCellRenderer());

			comboAlias.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent event) {

					if (!enableUpdates.isTrue()){
						return;
					}

					int selIdx = comboAlias.getSelectedIndex();
					// Row 0 (Manual Entry) sets the name to the custom item, clears the IP and
					// makes both editable. Row 1 (Off) clears and disables both. Any other row
					// copies name and IP from aliasTable and locks them.
					if (selIdx==0) {
						// manual entry: clear and allow editing
						comboStreamInName[compIdx].setSelectedIndex(2);
						comboStreamInName[compIdx].setEnabled(true);
						comboStreamInName[compIdx].setEditable(true);

						txtStreamInIP[compIdx].setText("");
						txtStreamInIP[compIdx].setEnabled(true);
						txtStreamInIP[compIdx].setEditable(true);

					}else if(selIdx==1){
						// set all to "off";
						comboStreamInName[compIdx].setSelectedItem("");
						comboStreamInName[compIdx].setEnabled(false);
						comboStreamInName[compIdx].setEditable(false);

						txtStreamInIP[compIdx].setText("");
						txtStreamInIP[compIdx].setEnabled(false);
						txtStreamInIP[compIdx].setEditable(false);

					}else if(selIdx>1) {
						// set em all to the given alias:
						comboStreamInName[compIdx].setSelectedItem(aliasTable[selIdx][3]);
						comboStreamInName[compIdx].setEnabled(false);

						txtStreamInIP[compIdx].setText(aliasTable[selIdx][2]);
						txtStreamInIP[compIdx].setEnabled(false);
					}
				}
			});


		}
	}

	private void addIPFieldListeners( JTextField[] streamIP )
	{
		for ( int idx = 0; idx < streamIP.length; idx++ )
		{
			final int compIdx=idx;

			JTextField txtFieldIP = streamIP[idx];
			txtFieldIP.addFocusListener(new FocusListener(){

				@Override
				public void focusGained(FocusEvent event) {}

				@Override
				public void focusLost(FocusEvent event) {
					// On focus loss, an empty field becomes 0.0.0.0. A multicast address in Quad
					// decode, or text that is not an address, is rejected with a warning and also
					// replaced by 0.0.0.0.
					String text = txtFieldIP.getText();
					if ( DSxUtils.isNull( text ) )
					{
						txtFieldIP.setText( "0.0.0.0" );
					}
					else if ( DSxUtils.ipMCastAddressParser(text)!=null && rbtnQuadModeDecTab.isSelected()) {
						JOptionPane.showMessageDialog( meDSxSettingsFrame, "Multicast address not allowed in Quad mode.  (224.0.0.0 - 239.255.255.255)", " Parsing Error ", JOptionPane.WARNING_MESSAGE );
						txtFieldIP.setText( "0.0.0.0" );
					}
					else if (DSxUtils.ipAddressParser( text )==null) {
						JOptionPane.showMessageDialog( meDSxSettingsFrame, "Invalid IP address", " Parsing Error ", JOptionPane.WARNING_MESSAGE );
						txtFieldIP.setText( "0.0.0.0" );
					}
				}});

		}
	}

	private void addStreamListeners( JComboBox[] streamName )
	{
		for ( int idx = 0; idx < streamName.length; idx++ )
		{
			JComboBox comboStream = streamName[idx];

			comboStream.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {

					if (!enableUpdates.isTrue()){
						return;
					}

					if ( e.getActionCommand().equals("comboBoxEdited") )
					{
						// A committed edit matching stream1 or channel1 selects that item.
						// Anything else selects the custom slot and then shows the typed text,
						// e.g. "live2". An empty edit becomes stream1.
						String editStr = (String)comboStream.getEditor().getItem();
						if ( DSxUtils.isNull( editStr ) )
							editStr = "stream1";

						for ( int i = 0; i < DSxSettingsFrame.VALUES_STREAM_NAMES.length - 1; i++ )
						{	// Exclude "<custom...>" from this comparison. It will be last if used.
							if ( editStr.equals( VALUES_STREAM_NAMES[i] ) )
							{
								comboStream.setSelectedIndex( i );
								return;
							}
						}
						comboStream.setSelectedIndex( DSxSettingsFrame.VALUES_STREAM_NAMES.length - 1 );
						comboStream.setSelectedItem( editStr );
					}
				}
			});
		}
	}

	private void addStreamAudioSelectListeners( JRadioButton[] rbtnArray )
	{
		for ( int idx = 0; idx < rbtnArray.length; idx++ )
		{
			final int rbtnIndex = idx;
			rbtnArray[idx].addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							if (!enableUpdates.isTrue())	return;

							// Only records the 1-based channel; it is sent when Apply is pressed.
							audioChannelSelected = rbtnIndex + 1;
						}
					});
		}
	}

	/**
	 * Select one of the Audio Stream Selection radio buttons.
	 *
	 * @param rbtnArray	Array of JRadioButtons to choose from.
	 * @param channel Preferred input channel specification. Out-of-range numbers are limited to valid set.
	 */
	private void selectStreamInAudioChannel( JRadioButton[] rbtnArray, int channel )
	{
		// Validate channel argument:
		if ( channel < 1 )		channel = 1;
		// Out-of-range channels are clamped, e.g. 0 becomes 1 and 7 becomes 4.
		if ( channel > 4 )		channel = 4;

		int cmd = -999;
		try
		{
			cmd = getCommandFromHtControlCommand( rbtnArray[channel - 1] );
		}
		catch ( Exception ex )
		{
			return;
		}
		// Sent in set mode with the channel number. The reply selects the button, falling back to
		// channel 1 when it is empty or not a number.
		String resp = pCmdManager.executeCommand( cmd, 1, new Integer( channel ).toString() );

		int newChannel = 1;
		if ( ! DSxUtils.isNull( resp ) )
		{
			try
			{
				newChannel = new Integer( resp );
			}
			catch ( NumberFormatException e )
			{
				newChannel = 1;
			}
		}
		rbtnArray[newChannel - 1].setSelected( true );
	}

	// Query hardware for current input channel selection:
	private void  getStreamInAudioChannel()
	{
		int channel = 1;
		// Queries the channel. Non-numeric replies and values below 1 become 1, so "0" selects
		// button 1.
		String resp = sendQuery( 1725 );
		try
		{
			channel = new Integer( resp );
		}
		catch ( Exception e )
		{
			channel = 1;
		}
		if ( channel < 1 )
			channel = 1;
		audioChannelSelected = channel;
		rbtnInEnableAudio[channel-1].setSelected( true );
	}

	/**
	 * Draws alias combo items as plain labels. While the Quad decode button is selected, aliases
	 * other than Off and Manual Entry that the alias manager does not report as multicast are
	 * drawn grey. A null item is drawn blank.
	 */
	class AliasCellRenderer extends JLabel implements ListCellRenderer   {

	    public AliasCellRenderer() {
	        setOpaque(true);
	    }

	    @Override
		public Component getListCellRendererComponent(
	    	JList list, Object value, int index,
	        boolean isSelected, boolean cellHasFocus)
        {
	    	if (value == null) {
	    		setText("");
	    		return this;
	    	}
	    	String aliasName = value.toString();
			Color foreground = Color.BLACK;

			// In quad mode, grey out aliases that are not multicast addresses
			if(!aliasName.equalsIgnoreCase("Off") && !aliasName.equalsIgnoreCase("Manual Entry") && rbtnQuadModeDecTab.isSelected()){
				if(!aliasMgrFrame.isAliasMCAddress(aliasName)){
					foreground = Color.GRAY;
				}
			}

	        setText(value.toString());
	        setForeground(foreground);

	        return this;
	    }

	}


		/**
		 * Encapsulate commonalities of building a stream panel.
		 *
		 * @return a JPanel of the stream panel
		 */
	public JPanel  buildDSxXXXXStreamPanel( String brdrTitle, JComboBox[] streamAlias, JComboBox[] streamName, JTextField[] streamIP, JRadioButton[] rbtnAudio, JButton btnAlias, JButton btnApply, STREAM_MODE_TYPE streamMode )
	{
		JPanel  streamInPanel = createStdPanel( brdrTitle );

		setSizes( streamInPanel, 1, 160 );		// define layout size

		// Attaches the alias, IP, name and audio listeners to the passed stream arrays before
		// laying them out.
		addAliasComboListeners(streamAlias);

		addIPFieldListeners( streamIP );

		addStreamListeners( streamName );

		addStreamAudioSelectListeners( rbtnAudio );

		// provide custom callback for button:
		btnApply.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (!enableUpdates.isTrue())	return;

						streamBtnApplyAction( streamName, streamIP, streamMode );
					}
				});

		btnAlias.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (!enableUpdates.isTrue())	return;

						// The alias manager reloads its table from the device every time it opens.
						aliasMgrFrame.downloadFromDSx();
						aliasMgrFrame.setVisible(true);
						aliasMgrFrame.setExtendedState( Frame.NORMAL );
					}
				});

		// Add audio radiobuttons to render a single selection group:
		ButtonGroup modeBtnGrp = new ButtonGroup();
		// The audio buttons share one group, so only one stream carries audio.
		for ( int idx = 0; idx < rbtnAudio.length; idx++ )
		   modeBtnGrp.add( rbtnAudio[idx] );

		// Layout UI elements:
		DSxUtils.addComponent( streamInPanel, btnAlias, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, lblStreamIpAddr, 2, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, lblStreamName, 3, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, lblAudio, 4, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );

		Insets rbtnInset = new Insets( 2, 18, 2, 2 );

		// Rows 1..4 hold the stream label, alias, IP, name and audio button; Apply spans the row
		// below them.
		DSxUtils.addComponent( streamInPanel, lblStreamOne, 0, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[0], 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[0], 2, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[0], 3, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[0], 4, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, lblStreamTwo, 0, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[1], 1, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[1], 2, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[1], 3, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[1], 4, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, lblStreamThree, 0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[2], 1, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[2], 2, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[2], 3, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[2], 4, 3, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, lblStreamFour, 0, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[3], 1, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[3], 2, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[3], 3, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[3], 4, 4, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, btnApply, 1, 5, 3, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );

		return streamInPanel;
	}
    // Input Audio Panel

    private void updateDecodePanelControls()
    {
        // Reads the device's input source (the decode source combo shares its command) to compare
        // with the chosen decode source.
        String inSrc = sendQuery(comboDecodeSource);
        String source = (String) comboDecodeSource.getSelectedItem();

        if (DSxUtils.isNull(source))
            return;

        // Keep the input source in step with the selected decode source
        if (!inSrc.equalsIgnoreCase(source))
        {
            if (source.equalsIgnoreCase("File"))
                restoreInputSource();
            else
                comboInputSignalType.setSelectedItem("Stream");
        }

        // Anything not "Stream" is treated as "File"
        if (!source.equalsIgnoreCase("Stream"))
            source = "File";

        boolean fIsStream = source.equalsIgnoreCase("Stream");

        if (mainControlPanel != null)
            mainControlPanel.hideSlider(fIsStream);

        if (source.equalsIgnoreCase("Stream"))
        {
            // Stream: counter mode 0, stream rows enabled for the current mode, Decode tab channel
            // buttons following modeType, file controls disabled and the clip name cleared.
            MachineStatusStruct.setStreamSource(MachineStatusStruct.STREAM_SOURCE.STREAM);

            if (mainControlPanel != null)
                mainControlPanel.setCounterMode(0);

            changeComboIfNotSet(comboDecodeSource, "Stream");
            rbtnViewRecording.setEnabled(false);
            enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, modeType);

            rbtnDecoderModeDecTab.setEnabled(true);
            rbtnQuadModeDecTab.setEnabled(true);

            switch (modeType)
            {
                case DECODER:
                    rbtnDecoderModeDecTab.setSelected(true);
                    break;
                case QUAD:
                    rbtnQuadModeDecTab.setSelected(true);
                    break;
                default:
                    rbtnDecoderModeDecTab.setSelected(false);
                    rbtnQuadModeDecTab.setSelected(false);
                    break;
            }

            enableFileDesignationPanel(false);
            comboOutputAudioFrequency.setEnabled(true);
            lblDecodeFileName.setText("  ");
            mainControlPanel.setBlankClipName();
        }
        else
        {
            changeComboIfNotSet(comboDecodeSource, "File");
            // File: counter mode 3, channel buttons and stream rows disabled, file controls
            // enabled.
            MachineStatusStruct.setStreamSource(MachineStatusStruct.STREAM_SOURCE.FILE);

            if (mainControlPanel != null)
                mainControlPanel.setCounterMode(3);

            rbtnViewRecording.setEnabled(true);
            rbtnDecoderModeDecTab.setEnabled(false);
            rbtnQuadModeDecTab.setEnabled(false);
            enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, MODE_TYPE.UNDEFINED);
            enableFileDesignationPanel(true);

            // File replay runs single-channel
            if (modeType.name().equals("QUAD"))
                pCmdManager.setMachineMode(1, "DEC");

            comboOutputAudioFrequency.setEnabled(false);
        }
    }

    private void enableFileDesignationPanel(boolean fEnable)
    {
        // The loop box is refreshed from the device before the file controls are enabled or
        // disabled.
        sendCommandFromCheckBox(chkBoxEnablePlayLoop, CMD_TYPE.QUERY, VALUES_OFF_ON);
        chkBoxEnablePlayLoop.setEnabled(fEnable);
        btnClipBrowser.setEnabled(fEnable);
        lblFileDecodeTab.setEnabled(fEnable);
    }

    private void enableStreamFields(JComboBox[] streamAlias, JComboBox[] streamName, JTextField[] streamIP, MODE_TYPE mode)
    {
        // upperLimit is the last enabled row index: 0 for encoder, decoder and undefined, and 4
        // for simultaneous and Quad, which enables all four rows. Decoder also forces audio
        // channel 1.
        int upperLimit = -1;
        boolean fEnableButtons = true;

        if (mode == MODE_TYPE.ENCODER)
        {
            upperLimit = 0;
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.DECODER)
        {
            upperLimit = 0;
            audioChannelSelected = 1;
            selectStreamInAudioChannel(rbtnInEnableAudio, audioChannelSelected);
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.SIMULT)
        {
            upperLimit = 4;
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.QUAD)
        {
            upperLimit = 4;
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.UNDEFINED)
        {
            upperLimit = 0;
            fEnableButtons = false;
        }

        btnStreamInAliasUpload.setEnabled(fEnableButtons);
        btnStreamInApply.setEnabled(fEnableButtons);
        lblStreamIpAddr.setEnabled(fEnableButtons);
        lblAudio.setEnabled(fEnableButtons);
        lblStreamName.setEnabled(fEnableButtons);

        lblStreamOne.setEnabled(fEnableButtons);
        lblStreamTwo.setEnabled(fEnableButtons);
        lblStreamThree.setEnabled(fEnableButtons);
        lblStreamFour.setEnabled(fEnableButtons);

        if (upperLimit > -1)
        {
            for (int idx = 0; idx < streamName.length; idx++)
            {
                boolean fEnable = (idx <= upperLimit) ? true : false;

                // Ignore above, if UNDEFINED
                if (mode == MODE_TYPE.UNDEFINED)
                {
                    fEnable = false;
                }

                rbtnInEnableAudio[idx].setEnabled(fEnable);
                streamAlias[idx].setEnabled(fEnable);

                // A row with an alias other than Manual Entry keeps its IP and name locked.
                if (fEnable && streamAlias[idx].getSelectedIndex() > 0)
                {
                    fEnable = false;
                }

                streamName[idx].setEnabled(fEnable);
                streamIP[idx].setEnabled(fEnable);
            }
        }
    }

    private JPanel buildDSxDecodeTab()
    {
        // Decode tab: the source selector first, then the channel mode and stream rows in a Stream
        // Settings panel, then the file replay settings.
        JPanel decodeStreamPanel = new JPanel(new GridBagLayout());
        JPanel tempPanel;

        tempPanel = createStdPanel(" Stream Settings ");
        JPanel streamInPanel = buildDSxXXXXStreamPanel(" Decode Streams ", 
                                                       comboStreamInAlias, 
                                                       comboStreamInName, 
                                                       txtStreamInIP, 
                                                       rbtnInEnableAudio, 
                                                       btnStreamInAliasUpload,
                                                       btnStreamInApply, 
                                                       STREAM_MODE_TYPE.IN);

        DSxUtils.addComponent(tempPanel, buildDSxDecodeDisplayModePanel(), 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(tempPanel, streamInPanel, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        DSxUtils.addComponent(decodeStreamPanel, buildDSxDecodeOptionsPanel(), 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(decodeStreamPanel, tempPanel, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(decodeStreamPanel, buildDSxDecodeFileDesignationPanel(), 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(decodeStreamPanel, buildDSxFillerPanel(120), 0, 3, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);

        return decodeStreamPanel;
    }

    private JPanel buildDSxDecodeOptionsPanel()
    {
        JPanel decodeOptionsPanel = new JPanel(new GridBagLayout());

        comboDecodeSource.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                handleDecodeSourceChange();
            }
        });

        JPanel tempPanel = new JPanel(new GridBagLayout());
        DSxUtils.addComponent(tempPanel, DSxUtils.createStdLabel("Decode Source:"), 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, 50, 0);
        DSxUtils.addComponent(tempPanel, comboDecodeSource, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 100));

        DSxUtils.addComponent(decodeOptionsPanel, tempPanel, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 50, 0);

        return decodeOptionsPanel;
    }

    /**
     * Handles a new decode source. It is ignored while updates or the combo's own events are off,
     * or when the value equals prevDecodeSource. A running machine must be stopped first, or the
     * selection is reverted. File switches to single decoder mode and restores the last non-stream
     * input source; Stream sets the input source to Stream and disables pre-roll.
     */
    public void handleDecodeSourceChange()
    {
        if (!enableUpdates.isTrue())
            return;

        if (!comboDecodeSource.isEventsEnabled())
            return;
        
        String latestValue = comboDecodeSource.getSelectedItem().toString();

        // Don't do anything if value hasn't 
        // really changed.
        if (prevDecodeSource.equals(latestValue))
            return;

        // If not stopped, prompt for STOPping.
        MachineStatusStruct.updateGetStatus();

        if (MachineStatusStruct.getStatus() != 0)
        {
            meDSxSettingsFrame.requestFocus();
            if (!userConfirmStopOK(comboDecodeSource, "Before changing modes, "))
            {
                // User must have picked CANCEL, so don't change anything.
                comboDecodeSource.setSelectedItem(prevDecodeSource);
                return;
            }

            // User picked OK.
            // First STOP all decode channels before changing mode and timing source.
            mainControlPanel.doStopEvent();
            mainControlPanel.getDisplayPanel().setBlankClipName();
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Save latest value.
        prevDecodeSource = latestValue;

        // prevDecodeSource is updated before this call, so a nested change event for the same
        // value returns early.
        updateDecodePanelControls();

        // Only test for "stream" below, since this value is unique.
        // Anything not STREAM acts as "FILE"
        boolean fStreamMode = (prevDecodeSource.equals("Stream")) ? true : false;

        // Mode is only changed for file replay, not for stream mode.
        if (!fStreamMode && modeType != MODE_TYPE.DECODER)
        {
            changeModeCommand(MODE_TYPE.DECODER);
        }

        // Input Source
        MachineStatusStruct.STREAM_SOURCE stSrcVal = MachineStatusStruct.STREAM_SOURCE.STREAM;

        if (!fStreamMode)
        {
            stSrcVal = MachineStatusStruct.STREAM_SOURCE.FILE;

            // Change Input Source
            restoreInputSource();
        }
        else
        {
            // Change Input Source
            comboInputSignalType.setSelectedItem("Stream");
            chkBoxDisablePreRoll.setSelected(true);
            setPreRollDisabled(chkBoxDisablePreRoll.isSelected());
        }

        MachineStatusStruct.setStreamSource(stSrcVal);

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public boolean restoreInputSource()
    {
        // With no remembered source, the user is asked to choose RGB or DVI. The method always
        // returns true.
        if (DSxUtils.isNull(lastNonStreamINSRC))
        {
            String newINSRC = promptForNewInputSource();
            if (!DSxUtils.isNull(newINSRC) && !newINSRC.equalsIgnoreCase("Cancel"))
                lastNonStreamINSRC = newINSRC;
            else
                lastNonStreamINSRC = "DVI";
        }

        comboInputSignalType.setSelectedItem(lastNonStreamINSRC);
        return true;
    }

    public String promptForNewInputSource()
    {
        String message = "Input Source must be changed in order to decode a recorded clip.\n\nPlease select the desired input source.";

        // The wording names encoding in encoder mode and decoding otherwise. Closing the dialog
        // counts as DVI, the default option.
        if (modeType == MODE_TYPE.ENCODER)
            message = "Input Source must be changed in order to encode.\n\nPlease select the desired input source.";

        Object[] options =
        { "RGB", "DVI" };

        int selection = JOptionPane.showOptionDialog(null, message, " Select Input Source ",
                                                     JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                                     options, options[1]);

        // In case dialog was closed with the X
        if (selection == -1)
            selection = 1;

        String curSetting = (String) options[selection];

        return curSetting;
    }
    
    private void getDecodePreviewValue()
    {
        // View Recording mirrors state bit 8.
        boolean fDecodePreview = getStateFlag(8);
        rbtnViewRecording.setSelected(fDecodePreview);
    }

    private void ensureINSRCandDecodeSourceMatch()
    {
        // An input source of Stream selects the Stream decode source and disables pre-roll; any
        // other non-empty source selects File.
        String inSrc = sendQuery(comboDecodeSource);

        if (!DSxUtils.isNull(inSrc))
        {
            if (inSrc.equalsIgnoreCase("Stream"))
            {
                comboDecodeSource.setSelectedItem("Stream");
                chkBoxDisablePreRoll.setSelected(true);
                setPreRollDisabled(chkBoxDisablePreRoll.isSelected());
            }
            else
            {
                comboDecodeSource.setSelectedItem("File");
            }
        }
    }

    public boolean isGOPOptimizingWanted()
    {
        return chkBoxOptimizeGOP.isSelected();
    }

    public void setGOPStructure(String struct)
    {
        comboGOPStructure.setSelectedItem(struct);
    }

    // BEGIN: Decode Display Mode Panel
    private JPanel buildDSxDecodeDisplayModePanel()
    {
        JPanel dispModePanel = createStdPanel(" Decode Channels ");

        // These two buttons duplicate the main Decoder and Quad buttons on the Decode tab.
        rbtnDecoderModeDecTab.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                changeModeCommand(MODE_TYPE.DECODER);
            }
        });

        rbtnQuadModeDecTab.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                changeModeCommand(MODE_TYPE.QUAD);
            }
        });

        ButtonGroup btnGrpDispMode = new ButtonGroup();
        btnGrpDispMode.add(rbtnDecoderModeDecTab);
        btnGrpDispMode.add(rbtnQuadModeDecTab);

        DSxUtils.addComponent(dispModePanel, rbtnDecoderModeDecTab, 0, 0, 1, 1);
        DSxUtils.addComponent(dispModePanel, rbtnQuadModeDecTab, 1, 0, 1, 1);

        return dispModePanel;
    }

    // BEGIN: Decode File Designation Panel
    private JPanel buildDSxDecodeFileDesignationPanel()
    {
        JPanel fileDsgPanel = new JPanel(new GridBagLayout());
        fileDsgPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                 new Color(148, 145, 140)),
                                                " File Replay Settings "));

        chkBoxEnablePlayLoop.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                sendCommandFromCheckBox(chkBoxEnablePlayLoop, CMD_TYPE.SET, VALUES_OFF_ON);
            }
        });

        
        // View Recording starts selected and is the only button in its group.
        rbtnViewRecording.setSelected(true);
        ButtonGroup decRadioBtns = new ButtonGroup();
        decRadioBtns.add(rbtnViewRecording);

        rbtnViewRecording.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                // Writes bit 8 from the button.
                setStateFlag(8, rbtnViewRecording.isSelected());
            }
        });

        btnClipBrowser.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                // The clip browser is notified and then shown at a fixed screen position.
                DSxBrowserContainer clipBrowser = mainControlPanel.getClipBrowser();
                mainControlPanel.notifyClipBrowser();
                clipBrowser.setLocation(50, 20);
                clipBrowser.setVisible(true);
            }
        });

        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.X_AXIS));
        listPane.add(btnClipBrowser);

        listPane.add(Box.createRigidArea(new Dimension(10, 0)));
        listPane.add(lblFileDecodeTab);

        listPane.add(Box.createRigidArea(new Dimension(10, 0)));
        listPane.add(lblDecodeFileName);

        DSxUtils.addComponent(fileDsgPanel, chkBoxEnablePlayLoop, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 2, 2));
        DSxUtils.addComponent(fileDsgPanel, rbtnViewRecording, 3, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
        DSxUtils.addComponent(fileDsgPanel, listPane, 0, 1, 4, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        return fileDsgPanel;
    }

    // BEGIN: Input Tab
    private JPanel buildDSxInputTab()
    {
        // The signal panel, audio input, timing list and timing parameters are stacked from top to
        // bottom.
        JPanel inputTab = new JPanel(new GridBagLayout());
        JPanel tempPanel;

        // First
        tempPanel = new JPanel(new GridBagLayout());

        DSxUtils.addComponent(tempPanel, buildDSxInputSignalPanel(), 0, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, -100, 0);

        DSxUtils.addComponent(inputTab, tempPanel, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        // Second
        DSxUtils.addComponent(inputTab, buildDSxInputAudioPanel(), 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        // Third
        DSxUtils.addComponent(inputTab, inputTimingListPanel, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        // Fourth
        DSxUtils.addComponent(inputTab, buildDSxInputTimingPanel(), 0, 3, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        return inputTab;
    }

	private JPanel buildDSxInputSignalPanel()
	{
		JPanel signalPanel = new JPanel(new GridBagLayout());
		int panelHeight = 80;
		if (pIdInfo.fIsModelD)
		{
			panelHeight = 65;
		}
		setSizes(signalPanel, 2, panelHeight);

		comboInputSignalType.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				String insrcChangingTo = comboInputSignalType.getSelectedItem().toString();
				// -------------------------------------------
				// Change the Signal Source - With Status Check
				// -------------------------------------------
				String resp = pCmdProcessor.directCmdExecute("insrc " + insrcChangingTo);
				if (DSxUtils.isNull(resp) == false && insrcChangingTo.equalsIgnoreCase(resp) == false)
				{
					comboInputAutoSync.requestFocus();
					JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Cannot Change Input Source ", JOptionPane.ERROR_MESSAGE);
					// Reset back to what is now set in the machine
					String rStr = pCmdProcessor.cmdExecute(11, null);
					String[] response = pCmdProcessor.getRespBuf(1, rStr);
					comboInputSignalType.setSelectedItem(response[0]);
					return;
				}
				String insrc = (String)comboInputSignalType.getSelectedItem();
				setLastKnownINSRCAndImageButtons();
				// Auto-sync applies to RGB and DVI, and the timing parameter panel is editable
				// only for RGB.
				boolean isRGB = insrc.equals("RGB");
				boolean isRGB_DVI = (isRGB || insrc.equals("DVI"));
				comboInputAutoSync.setEnabled(isRGB_DVI);
				inputExtTimingPanel.resetParentTimingList();
				inputExtTimingPanel.setPanelEnabled(isRGB);
			}
		});
		comboInputAutoSync.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				sendCommandFromComboBox(comboInputAutoSync, CMD_TYPE.SET, VALUES_AUTO_SYNC_CMD);
			}
		});
		Dimension btnDim = new Dimension(200, 22);
		btnImageAdjust.setMinimumSize(btnDim);
		btnImageAdjust.setMaximumSize(btnDim);
		btnImageAdjust.setPreferredSize(btnDim);
		btnImageAdjust.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				// The four image parameters are read with updates off, so loading the spinners
				// does not send them back through ImageAdjusted.
				enableUpdates.setValue(false);
				frameImageControls.SetSpinners(pCmdManager.setImage(2, 1, 0), pCmdManager.setImage(2, 2, 0),
						pCmdManager.setImage(2, 3, 0), pCmdManager.setImage(2, 4, 0));
				enableUpdates.setValue(true);
				frameImageControls.setVisible(true);
				frameImageControls.setExtendedState(NORMAL);
			}
		});
		btnModulusPhaseAdjust.setMinimumSize(btnDim);
		btnModulusPhaseAdjust.setMaximumSize(btnDim);
		btnModulusPhaseAdjust.setPreferredSize(btnDim);
		btnModulusPhaseAdjust.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				frameInteractiveControls.setVisible(true);
				frameInteractiveControls.setExtendedState(NORMAL);
			}
		});
		chkBoxByPass.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String bypassMsg = "";
				// Bypass sends its state without an enableUpdates check and shows BYPASS on the
				// display when checked.
				sendCommandFromCheckBox(chkBoxByPass, CMD_TYPE.SET, VALUES_OFF_ON);
 				if (chkBoxByPass.isSelected())
				{
					bypassMsg = "BYPASS";
				}
				mainControlPanel.getDisplayPanel().setBypassStatusMessage(bypassMsg);
			}
		});
		// ------------------------------------------
		// Layout the elements onto the panel ...
		// ------------------------------------------
		Dimension labelDim = new Dimension(150, 12);
		Dimension comboDim = new Dimension(150, 22);
		DSxUtils.addComponent(signalPanel, DSxUtils.createStdLabel("Signal Type:", labelDim, SwingConstants.TRAILING), 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, createStdComponent(comboInputSignalType, comboDim), 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(signalPanel, DSxUtils.createStdLabel("Auto-Sync:", labelDim, SwingConstants.TRAILING), 2, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, createStdComponent(comboInputAutoSync, comboDim), 3, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, btnImageAdjust, 0, 1, 2, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, btnModulusPhaseAdjust, 2, 1, 2, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		// The bypass box appears only on models other than D.
		if (pIdInfo.fIsModelD == false)
		{
			DSxUtils.addComponent(signalPanel, chkBoxByPass, 0, 2, 4, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 60, 2, 2));
		}
		return signalPanel;
	} // buildDSxInputSignalPanel()

	private JPanel buildDSxInputVideoStatusPanel()
	{
		JPanel inputStatusPanel = createStdPanel(" Video Input Status ");
		// A fixed two-row table: row 0 holds the column titles and row 1 the column numbers, e.g.
		// column 2 shows "  2".
		TableModel statusDataModel = new AbstractTableModel()
		{
			public int getColumnCount() { return INPUT_TIMING_COLUMNS.length; }
			public int getRowCount() { return 2; }
			public Object getValueAt(int row, int col)
			{
				String retVal = null;
				if (row == 0)
				{
					retVal = INPUT_TIMING_COLUMNS[col];
				}
				else if (row == 1)
				{
					retVal = "  " + String.valueOf(col);
				}
				return retVal;
			}
        };
		JTable tableStatus = new JTable(statusDataModel);
		tableStatus.setBorder(new LineBorder(new Color(142, 142, 142), 1));
		JButton btnRefresh = new JButton("Refresh");
		btnRefresh.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}
			}
		});
		DSxUtils.addComponent(inputStatusPanel, tableStatus, 0, 0, 1, 1);
        DSxUtils.addComponent(inputStatusPanel, btnRefresh, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		return inputStatusPanel;
	} // buildDSxInputVideoStatusPanel()

	private JPanel buildDSxInputTimingPanel()
	{
		JPanel timingInputPanel = createStdPanel(" Video Input Timing ");
		inputExtTimingPanel.setBorder(null);
		DSxUtils.addComponent(timingInputPanel, inputExtTimingPanel, 0, 4, 10, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DSxConst.INSETS_DEFAULT);
		return timingInputPanel;
	} // buildDSxInputTimingPanel()
	
	private JPanel buildDSxOutputTab()
	{
		JPanel outputTab = new JPanel(new GridBagLayout());
		outputTimingListPanel.SetPanelEnabled(true);
		if (pIdInfo.fIsModelD)
		{
			// On a model D, the output timing list loses its save and delete buttons.
			outputTimingListPanel.remove(outputTimingListPanel.getSaveButton());
			outputTimingListPanel.remove(outputTimingListPanel.getDeleteButton());
		}
		int gridy = 0;
		DSxUtils.addComponent(outputTab, buildDSxOutputModePanel(), 0, gridy++, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(outputTab, buildDSxOutputAudioPanel(), 0, gridy++, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(outputTab, outputTimingListPanel, 0, gridy++, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(outputTab, buildDSxOutputTimingPanel(), 0, gridy++, 8, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		// Models other than D leave one empty grid row before the filler.
		if (pIdInfo.fIsModelD == false)
		{
			gridy++;
		}
		int fillerPaneSize = 90;
		DSxUtils.addComponent(outputTab, buildDSxFillerPanel(fillerPaneSize), 0, gridy++, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		return outputTab;
	} // buildDSxOutputTab()

	private JPanel buildDSxOutputModePanel()
	{
		JPanel modePanel = createStdPanel(" Test Settings ");
		String[] dropDownValues = VALUES_TEST_PATTERN;
		if (pIdInfo.fIsModelD)
		{
			dropDownValues = VALUES_TEST_PATTERN_264D;
		}
		// A model D gets only OFF and BARS as test patterns.
		comboTestPattern = new JComboBox(dropDownValues);
		comboTestPattern.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				// Polling is paused while the pattern is sent, then restored to whether it was
				// allowed or already running.
				boolean fPollingState = MachineStatusStruct.isOKToPoll() || MachineStatusStruct.isPollingInProgress();
				MachineStatusStruct.setOKToPoll(false);
				sendCommandFromComboBox(comboTestPattern, CMD_TYPE.SET);
				MachineStatusStruct.setOKToPoll(fPollingState);
			}
		});		
		btnPlayTestClip.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Get the current Status of the Machine
				MachineStatusStruct.updateGetStatus();
				// The test clip plays only in decode mode while idle. The wait runs until command
				// 1743 finishes, then decoding stops. prevDecodeSource is set to File, so
				// handleDecodeSourceChange acts only when Stream is selected.
				if (MachineStatusStruct.isModeDecode() && MachineStatusStruct.isIdle())
				{
					boolean fMSSfdebug = MachineStatusStruct.fdebug;
					WaitForCommand waitForTestClip = new WaitForCommand(mainControlPanel.getDisplayPanel(), pCmdManager, null, meDSxSettingsFrame, mainControlPanel.getImagePanel());
					JWindow statusWindow = waitForTestClip.createUI(" Play Test Clip ", "Please wait while Test Clip loads and plays.");
					statusWindow.setVisible(true);
					statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Paints the status window at once, because the wait that follows runs on this
					// same thread.
					statusWindow.getContentPane().paintAll(statusWindow.getGraphics());
					waitForTestClip.waitForCommand(null, 1743);
					waitForTestClip.wasNewErrorLogged();
					statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					statusWindow.setVisible(false);
					mainControlPanel.getMainControlPanel().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					prevDecodeSource = "File";
					mainControlPanel.doStopEvent();
					mainControlPanel.getDisplayPanel().setBlankClipName();
					handleDecodeSourceChange();
				}
				else
				{
					JOptionPane.showMessageDialog(meDSxSettingsFrame, "DSx must be in DECODE mode and must be IDLE or STOPPED\nin order to play the test clip.", " Unable To Play Test Clip ", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		JLabel lblTestPattern = DSxUtils.createStdLabel("Test Pattern:", new Dimension(65, 15), SwingConstants.LEADING);
		Insets insetsPanel = new Insets(5, 2, 10, 2);
		DSxUtils.addComponent(modePanel , lblTestPattern, 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, insetsPanel);
		DSxUtils.addComponent(modePanel, comboTestPattern, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsPanel);
		DSxUtils.addComponent(modePanel, btnPlayTestClip, 2, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsPanel);
		return modePanel;
	} // buildDSxOutputModePanel()
	
	private JPanel buildDSxOutputAudioPanel()
	{
		JPanel audioPanel = createStdPanel(" Audio Output Settings ");
		
		if (pIdInfo.fIsModelD)
		{
			// On a model D the Output tab carries the audio enable box, with the same stop prompt
			// as the Input tab version.
			chkBoxAudioMode.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (enableUpdates.isTrue() == false)
					{
						return;
					}

					if (userConfirmStopOK("Before changing the Audio Mode, "))
					{
						sendCommandFromCheckBox(chkBoxAudioMode, CMD_TYPE.SET, VALUES_OFF_ON);
						checkOutputAudioMode();
					}
					else // undo user change
					{
						chkBoxAudioMode.setSelected(isOnOrOff(sendQuery(28)));
					}
				}
			});
		}
		chkBoxAudioMute.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				sendCommandFromCheckBox(chkBoxAudioMute, CMD_TYPE.SET, VALUES_OFF_ON);
			}
		});
		comboOutputAudioFrequency.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				sendCommandFromComboBox(comboOutputAudioFrequency, CMD_TYPE.SET);
			}
		});
		
		int gridx = 0;
		if (pIdInfo.fIsModelD)
		{
			DSxUtils.addComponent(audioPanel, chkBoxAudioMode, gridx++, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		}
		int alignment = GridBagConstraints.WEST;
		if (pIdInfo.fIsModelD == false)
		{
			alignment = GridBagConstraints.EAST;
		}
		DSxUtils.addComponent(audioPanel, chkBoxAudioMute, gridx++, 0, 1, 1, alignment, GridBagConstraints.NONE);
		int leftInset = 2;
		if (pIdInfo.fIsModelD == false)
		{
			leftInset = 130;
		}
		DSxUtils.addComponent(audioPanel, new JLabel("Frequency:"), gridx++, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, leftInset, 2, 2));
		DSxUtils.addComponent(audioPanel, comboOutputAudioFrequency, gridx++, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		return audioPanel;
	} // buildDSxOutputAudioPanel()
	
	private JPanel buildDSxOutputTimingPanel()
	{
		JPanel timingOutputPanel = createStdPanel(" Video Output Timing ");
		outputExtTimingPanel.setBorder(null);
		if (pIdInfo.fIsModelD)
		{
			// A model D has no timing edit box.
			outputExtTimingPanel.removeEditBox();
		}
		DSxUtils.addComponent(timingOutputPanel, outputExtTimingPanel, 0, 4, 10, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DSxConst.INSETS_DEFAULT);
		return timingOutputPanel;
	} // buildDSxOutputTimingPanel()
	
	
	private JPanel buildDSxFillerPanel(int height)
	{
		// A vertical strut of the given height pads the layout.
		JPanel fillerPanel = new JPanel(new GridBagLayout());
		Box emptyBox = Box.createVerticalBox();
		DSxUtils.addComponent(emptyBox, Box.createVerticalStrut(height), 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(fillerPanel, emptyBox, 1, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.BOTH);
		return fillerPanel;
	}

	private void addPanel(Container container, JPanel panel, int gridx, int gridy, int gridwidth, int gridheight, int anchor)
	{
		// Places the panel with no stretching and no weight.
		GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, 0.0, 0.0, anchor, GridBagConstraints.NONE, INSETS_PANEL, 0, 0);
		container.add(panel, gbc);
	} // end addPanel()

	private JButton createStdButton(String btnText, int alignment)
	{
		return createStdButton(btnText, alignment, STD_BTN_DIMENSION);
	} // end createStdButton()

	private JButton createStdButton(String btnText)
	{
		return createStdButton(btnText, SwingConstants.CENTER, STD_BTN_DIMENSION);
	} // end createStdButton()

	private JButton createStdButton(String btnText, int alignment, Dimension btnDimension)
	{
		// -99 requests the standard alignment
		if (alignment == -99)
		{
			alignment = SwingConstants.CENTER;
		}
		// A null size falls back to 75 by 21.
		if (btnDimension == null)
		{
			btnDimension = STD_BTN_DIMENSION;
		}
		JButton stdButton = new JButton(btnText);
		stdButton.setMaximumSize(btnDimension);
		stdButton.setMinimumSize(btnDimension);
		stdButton.setPreferredSize(btnDimension);
		stdButton.setMargin(INSETS_STD_BTN);
		stdButton.setMinimumSize(btnDimension);
		stdButton.setHorizontalAlignment(alignment);
		return stdButton;
	} // end createStdButton()

	private void setStdControlSize(JComponent comp)
	{
		setControlSize(comp, STD_CTRL_DIMENSION);
	} // setStdControlSize()

	private void setControlSize(JComponent comp, Dimension dim)
	{
		comp.setMaximumSize(dim);
		comp.setMinimumSize(dim);
		comp.setPreferredSize(dim);
	} // setControlSize()

	private JComboBox createStdComboBox(String[] values, int initialIndex)
	{
		JComboBox stdComboBox = new JComboBox(values);
		stdComboBox.setSelectedIndex(initialIndex);
		return stdComboBox;
	} // end of createStdComboBox()

	private JComponent createStdComponent(JComponent component, Dimension dim)
	{
		component.setMaximumSize(dim);
		component.setMinimumSize(dim);
		component.setPreferredSize(dim);
		return component;
	}

	private JPanel createStdPanel(String title)
	{
		JPanel lclPanel = new JPanel(new GridBagLayout());
		if (DSxUtils.isNull(title) == false)
		{
			lclPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), title));
		}
		else
		{
			lclPanel.setBorder(new EtchedBorder(Color.white, new Color(148, 145, 140)));
		}
		return lclPanel;
	} // end createStdPanel()
	
	private void setSizes(JPanel panel, int columns, int height)
	{
		// Width is the frame width divided by the column count, less 10 per column when there are
		// several, e.g. 545 with 2 columns gives 272 - 20 = 252. The height is capped at the frame
		// height.
		int width = meDSxSettingsFrame.getWidth() / columns;
		if (columns > 1)
		{
			width -= (10 * columns);
		}
		if (height > meDSxSettingsFrame.getHeight())
		{
			height = meDSxSettingsFrame.getHeight();
		}
		Dimension pnlDim = new Dimension(width, height);
		panel.setPreferredSize(pnlDim);
		panel.setMaximumSize(pnlDim);
		panel.setMinimumSize(pnlDim);
	} // setSizes(JPanel panel)

	private void setSizes(JComponent field, int x, int y)
	{
		Dimension fieldDim = new Dimension(x, y);
		field.setPreferredSize(fieldDim);
		field.setMaximumSize(fieldDim);
		field.setMinimumSize(fieldDim);
	}

	private void labelSetSizes(JLabel label, Dimension dim)
	{
		label.setPreferredSize(dim);
		label.setMaximumSize(dim);
		label.setMinimumSize(dim);
	} // labelSetSizes()

	//Time Zone Support
	private void initTimeZoneBoxValues() {
		// Index i+12 stores the bare offset in tzString and the label in the combo, e.g. -1 gives
		// "-1" and "GMT-1 hour", 0 gives "GMT", and 3 gives "GMT+3 hours".
		for (int i = -12; i <= 12; i++) {
			String stemp = "GMT";
			tzString[i + 12] = String.valueOf(i);
			if (i > 0) {
				stemp += "+";
			}
			;
			if (i != 0){
				stemp += String.valueOf(i) + " hour";
				if (i < -1 || i > 1)
					stemp += "s";
			}
			;
			comboTimeZone.addItem(stemp);
		}
		;
	}
	;


	private JPanel buildDSxInformationTab() {
		JPanel infoPanel = new JPanel(new GridBagLayout());
		// The system info, terminal and error log panels are rebuilt on each call, replacing the
		// fields.
		sysInfoPanel = getPanelWithSysInfo();
		btnTermPanel = getPanelWithTerminalBtn();
		btnELogPanel = getPanelWithELogBtn();
		infoPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), " System Info "));
		DSxUtils.addComponent(infoPanel, sysInfoPanel, 0, 0, 0, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(infoPanel, btnTermPanel, 1, 1, 0, 0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(infoPanel, btnELogPanel, 0, 1, 0, 0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(infoPanel, buildDSxFillerPanel(180), 0, 2, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH);
		return infoPanel;
	}

	public JPanel getPanelWithSysInfo() {
		JPanel infoAreaPanel = new JPanel(new GridBagLayout());
		int i, k;
		try {
			String modelString = null;
			boolean fRecordCapable = pIdInfo.fRecUSBRemoteDisk;
			// Each reply line is "key: value". Keys are tidied, some optional features are hidden,
			// and the rest become label pairs, followed by the IP address, program version and JVM
			// version.
			String rStr = pCmdProcessor.cmdExecute(417, null);
			String[] sysInfoBuf = pCmdProcessor.getRespBufNLR(
					1, rStr);
			String keyNameStr;
			String tkn;
			k = 0;
			for (i = 0; i < sysInfoBuf.length; i++) {
				StringTokenizer stkn = new StringTokenizer(sysInfoBuf[i], ":");
				keyNameStr = stkn.nextToken()
						.replace(DSxConst.CHAR_TAB, DSxConst.CHAR_SPACE)
						.trim();
				// The Simult Stream & Record key is renamed when the TYPE seen so far is DSx-300
				// or DSx-264, or when the unit can record. Otherwise the listing stops at this
				// line.
				if (keyNameStr.equalsIgnoreCase("Simult Stream & Record")) {
					if (modelString.equalsIgnoreCase("DSx-300")
							|| modelString.equalsIgnoreCase("DSx-264")
							|| fRecordCapable) {
						keyNameStr = "Concurrent Stream & Record";
					} else
						break;
				}
				if (keyNameStr.equalsIgnoreCase("Rec to USB & Remote Disk"))
					keyNameStr = "Record to USB & Remote Disk";
				// These feature keys are skipped together with their values.
				if (keyNameStr.equalsIgnoreCase("Streaming")
						|| keyNameStr.equalsIgnoreCase("Simult Stream & Replay")
						|| keyNameStr.equalsIgnoreCase("Secure Disk")
						|| keyNameStr.equalsIgnoreCase("4-channel SD Video")
						|| keyNameStr.equalsIgnoreCase("Option Board")) {
					stkn.nextToken();
					continue;
				}
				infoAreaPanel.add(new JLabel(keyNameStr + ":"),
						new GridBagConstraints(0, k, 1, 1, 0, 0,
								GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(5, 10,
								0, 0), 0, 0));
				tkn = stkn.nextToken()
						.replace(DSxConst.CHAR_TAB, DSxConst.CHAR_SPACE)
						.trim();
				JLabel vaLabel = new JLabel(tkn, SwingConstants.RIGHT);
				vaLabel.setForeground(DSxConst.FGND_LABEL_COLOR);
				infoAreaPanel.add(vaLabel, new GridBagConstraints(1, k, 1, 1, 1, 0,
						GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 10), 0, 0));
				// The first TYPE value is remembered for the check above, so TYPE has to come
				// before that key in the reply.
				if (DSxUtils.isNull(modelString) && keyNameStr.equalsIgnoreCase("TYPE"))
					modelString = tkn;
				k++;
			}
			;
			infoAreaPanel.add(new JLabel("IP Address:"), new GridBagConstraints(0,
					k, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 0), 0,
					0));
			JLabel lab1 = new JLabel(pCmdManager.getIPAddr(), SwingConstants.RIGHT);
			lab1.setForeground(DSxConst.FGND_LABEL_COLOR);
			infoAreaPanel.add(lab1, new GridBagConstraints(1, k, 1, 1, 1, 0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(20, 20, 0, 10), 0, 0));
			k++;
			String version = null;
			String prodVersionLabel = null;
			if (fMCMEnabled) {
				version = "MCM 2.0.0.0";
				prodVersionLabel = "MCM_Version:";
			} else {
				version = "2.3.1.0";
				prodVersionLabel = "WCP_Version:";
			}
			infoAreaPanel.add(new JLabel(prodVersionLabel),
					new GridBagConstraints(0, k, 1, 1, 0, 0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 10,
							0, 0), 0, 0));
			lab1 = new JLabel(version, SwingConstants.RIGHT);
			lab1.setForeground(DSxConst.FGND_LABEL_COLOR);
			infoAreaPanel.add(lab1, new GridBagConstraints(1, k, 1, 1, 1, 0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 10), 0, 0));
			k++;

			//Java Version
			infoAreaPanel.add(new JLabel("JVM Version:"), new GridBagConstraints(
					0, k, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 0), 0, 0));
			lab1 = new JLabel(System.getProperty("java.version"),
					SwingConstants.RIGHT);
			lab1.setForeground(DSxConst.FGND_LABEL_COLOR);
			infoAreaPanel.add(lab1, new GridBagConstraints(1, k++, 1, 1, 1, 0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 5, 10), 0, 0));
			if (fMCMEnabled) {
				infoAreaPanel.add(buildDSxFillerPanel(130),
						new GridBagConstraints(1, k++, 1, 1, 1, 0,
								GridBagConstraints.EAST,
								GridBagConstraints.BOTH, new Insets(5, 0, 5,
								10), 0, 0));
			}
		} catch (Exception e) {
			// Any failure prints a message, and the rows built so far are returned.
			System.out.println("Error initializing sysinfo panel: "
					+ e.getMessage());
		}
		;
		return infoAreaPanel;
	}

	private JPanel getPanelWithTerminalBtn() {
		JButton termBtn = new JButton("Terminal");
		termBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// In multi-channel mode the terminal opens with logging checked.
				if (fMCMEnabled) {
					cmdTerminal.setLogCheckBoxSelected(true);
				}
				cmdTerminal.setVisible(true);
				cmdTerminal
						.setExtendedState(JFrame.NORMAL);
			}
		});
		termBtn.setActionCommand("_termbtn_");
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(termBtn);
		return btnPanel;
	}

	private JPanel getPanelWithELogBtn() {
		JButton elogBtn = new JButton("Error Log");
		elogBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eLogTerminal.setVisible(true);
				eLogTerminal
						.setExtendedState(JFrame.NORMAL);
				// The error log is fetched every time the window opens.
				eLogTerminal.getErrorLog();
			}
		});
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		btnPanel.add(elogBtn);
		return btnPanel;
	}

	private void jbInit() throws Exception {
		// Creates the timing panels and links each parameter panel to its list panel. It also sets
		// the bit rate model and creates the four stream rows, so it must run before
		// assignTCmdsToControls and the tab builders.
		outputExtTimingPanel = new DSxExtTimingParmsPanel(
				pCmdManager, DSxExtTimingParmsPanel.TYPE.OUTPUT,
				fMCMEnabled);
		inputExtTimingPanel = new DSxExtTimingParmsPanel(
				pCmdManager, DSxExtTimingParmsPanel.TYPE.INPUT,
				fMCMEnabled);
		outputTimingListPanel = new DSxTimingListPanel("outplist",
				outputExtTimingPanel, false);
		inputTimingListPanel = new DSxTimingListPanel("inplist",
				inputExtTimingPanel, false);
		outputExtTimingPanel.registerParentTimingListPanel(outputTimingListPanel);
		inputExtTimingPanel.registerParentTimingListPanel(inputTimingListPanel);
		// Setup encoder bit rate spinner
		BitRateSpinnerModel brsm = new BitRateSpinnerModel(6, 0.2, 10.0, 0.1);
		spinnerBitRate.setModel(brsm);
		int i;
		Dimension fldDim = new Dimension(100, 25);
		// Each of the four slots gets an alias combo using AliasComboBoxModel, editable in and out
		// name combos, IP fields and an audio button, all sized 100 by 25.
		for (i = 0; i < txtStreamInIP.length; i++) {
			comboStreamInAlias[i] = new JComboBox();
			comboStreamInAlias[i].setEditable(false);
			comboStreamInAlias[i].setMinimumSize(fldDim);
			comboStreamInAlias[i].setMaximumSize(fldDim);
			comboStreamInAlias[i].setPreferredSize(fldDim);
			comboStreamInAlias[i].setBackground(Color.WHITE);
			comboStreamInAlias[i].setModel(new AliasComboBoxModel());
			comboStreamInName[i] = new JComboBox(VALUES_STREAM_NAMES);
			comboStreamInName[i].setEditable(true);
			comboStreamInName[i].setMinimumSize(fldDim);
			comboStreamInName[i].setMaximumSize(fldDim);
			comboStreamInName[i].setPreferredSize(fldDim);
			comboStreamInName[i].setBackground(Color.WHITE);
			txtStreamInIP[i] = new JTextField("");
			txtStreamInIP[i].setMinimumSize(fldDim);
			txtStreamInIP[i].setMaximumSize(fldDim);
			txtStreamInIP[i].setPreferredSize(fldDim);
			comboStreamOutName[i] = new JComboBox(VALUES_STREAM_NAMES);
			comboStreamOutName[i].setEditable(true);
			comboStreamOutName[i].setMinimumSize(fldDim);
			comboStreamOutName[i].setMaximumSize(fldDim);
			comboStreamOutName[i].setPreferredSize(fldDim);
			txtStreamOutIP[i] = new JTextField("");
			txtStreamOutIP[i].setMinimumSize(fldDim);
			txtStreamOutIP[i].setMaximumSize(fldDim);
			txtStreamOutIP[i].setPreferredSize(fldDim);
			rbtnInEnableAudio[i] = new JRadioButton();
		}
		;
		// Default enabling audio for stream #1.
		rbtnInEnableAudio[0].setSelected(true);
		// Setup encoder error label
		Font encErrorFont = new Font("Serif", Font.BOLD, 12);
		lblEncodeError.setFont(encErrorFont);
		lblEncodeError.setForeground(Color.RED);
		lblEncodeError
				.setText("Encode settings selections will not produce any results.");
	}

	public void registerPanelEventLstrs(DSxControlPanelEventListener[] evr) {
		pEventReporters = evr;
	}

	public void registerDSxMultiChannelProcessor(
			DSxMultiChannelProcessor mcmProcessor) {
		// Needed before a force remount or a primary-only system reset in multi-channel mode.
		pMCProcessor = mcmProcessor;
	}

	/**
	 * Combo model that, while the Quad decode button is selected, accepts only Manual Entry, Off,
	 * or aliases the alias manager reports as multicast. Any other selection is ignored and the
	 * previous item stays. Outside Quad, every item, and null, is accepted.
	 */
	class AliasComboBoxModel extends DefaultComboBoxModel {
		public void setSelectedItem(Object anObject) {
			if (anObject != null
					&& rbtnQuadModeDecTab.isSelected()) {
				String item = (String) anObject;
				if (item.equalsIgnoreCase("Manual Entry")
						|| item.equalsIgnoreCase("Off")
						|| aliasMgrFrame.isAliasMCAddress((String) anObject)) {
					super.setSelectedItem(anObject);
				}
			} else {
				super.setSelectedItem(anObject);
			}
			;
		}
		;
	}

	/**
	 * Spinner model with a variable step: 0.1 below 2 Mbps and 0.5 from 2 up, with results kept
	 * within 0.2..10.
	 */
	class BitRateSpinnerModel extends SpinnerNumberModel {
		public BitRateSpinnerModel(double value, double min, double max,
		                           double step) {
			super(value, min, max, step);
		}

		/**
		 * The step is 0.1 when the integer part is 0 or 1 and 0.5 from 2 up, e.g. 1.9 gives about
		 * 2.0 and 3.5 gives 4.0. Results of 10 or more become 10.
		 */
		public Object getNextValue() {
			String bitRate = getValue().toString();
			int dotPos = bitRate.indexOf(".");
			if (dotPos == -1) {
				dotPos = bitRate.length();
				bitRate += ".0";
			}
			;
			int intPart = Integer.parseInt(bitRate.substring(0, dotPos));
			Double step = 0.1;
			if (intPart > 1) {
				step = 0.5;
			}
			;
			Double result = Double.parseDouble(bitRate) + step;
			if (result >= 10.0) {
				result = 10.0;
			}
			;
			return result;
		}

		public Object getPreviousValue() {
			String bitRate = getValue().toString();
			int dotPos = bitRate.indexOf(".");
			if (dotPos == -1) {
				dotPos = bitRate.length();
				bitRate += ".0";
			}
			;
			int intPart = Integer.parseInt(bitRate.substring(0, dotPos));
			// Reads the first decimal digit. From 2.1 to 2.5, a step down lands exactly on 2.0.
			int remainingPart = Integer.parseInt(bitRate.substring(dotPos + 1,
					dotPos + 2));
			// Below 2, and at 2.0 or from 2.6 to 2.9, the step is 0.1, e.g. 2.8 gives 2.7. From 3
			// up it is 0.5, e.g. 4.0 gives 3.5. Results are never below 0.2.
			Double step = 0.5;
			if (intPart < 2) {
				step = 0.1;
			} else if (intPart == 2) {
				if (remainingPart < 6 && remainingPart > 0) {
					return 2.0;
				} else {
					step = 0.1;
				}
				;
			}
			;
			Double result = Double.parseDouble(bitRate) - step;
			if (result <= 0.2) {
				result = 0.2;
			}
			;
			return result;
		}
	}

}
