package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Properties;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * Settings window. It receives image control, Swing change and file explorer events through the
 * three interfaces it implements.
 */
public class DSxSettingsFrame
    extends JFrame
    implements DSxImageControlListener, ChangeListener, CFileExplorerEvent {

  /**
   * Wrapper for a boolean value that is set with setValue and read with isTrue.
   * The String constructor accepts "true" or "false" (case ignored) and reports
   * any other value with a stack trace, leaving the value false.
   */
  class RgbBoolean {
    /**
     * False until set. An unrecognised string passed to the String constructor leaves it false.
     */
    private boolean lclBool = false;
    /**
     * initialValue must not be null. equalsIgnoreCase is called on it directly, so a null argument
     * throws NullPointerException before either comparison runs.
     */
    public RgbBoolean(String initialValue) {
      if(initialValue.equalsIgnoreCase("true"))
      { setValue(true); }
      else if(initialValue.equalsIgnoreCase("false"))
      { setValue(false); }
      else
      {
        // The exception is built only to print its stack trace and is never thrown. Construction
        // still succeeds and the value stays at its false default.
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

  /**
   * This is a compile-time constant false, so code guarded by it never runs. Turning it on means
   * editing this line and rebuilding.
   */
  public static final boolean fDebug = false;

  private DSxSimTerminal cmdTerminal;

  private DSxELogTerminal eLogTerminal;
  public JLabel debugSizeLabel = new JLabel();
  public int frameWidth = 0;
  public int frameHeight = 0;

  private Properties tabProperties = new Properties();
  /**
   * WRAP_TAB_LAYOUT puts tabs that don't fit into extra rows rather than into a single scrolling
   * strip.
   */
  private static final int TAB_POLICY = JTabbedPane.WRAP_TAB_LAYOUT;

  /**
   * Initial frame size of 545 x 605, against 648 x 648 for the Linux pair below.
   */
  private static final int X_WINDOWS_SIZE = 545;
  private static final int Y_WINDOWS_SIZE = 605;

  private static final int X_LINUX_SIZE = 648;
  private static final int Y_LINUX_SIZE = 648;

  /**
   * Dimension and Insets expose public mutable fields, so static final fixes only the reference.
   * Setting width or height on this shared instance changes it for every component that uses it.
   */
  private static final Dimension STD_LABEL_DIM = new Dimension(50, 15);

  /**
   * The start value 15 lies inside the 5 to 30 range. With a step of 1 that range holds 26
   * settings.
   */
  public static final int GOP_SETTING_START = 15;

  public static final int GOP_SETTING_MIN = 5;
  public static final int GOP_SETTING_MAX = 30;
  public static final int GOP_SETTING_STEP = 1;
  /**
   * Tab positions are numbered 0 to 6. They are non-final instance fields, so any code holding the
   * frame can change them; keep them distinct.
   */
  public int tab_index_OPERATION = 0;
  public int tab_index_CONFIGURATION = 1;
  public int tab_index_ENCODE = 2;
  public int tab_index_DECODE = 3;
  public int tab_index_INPUT = 4;
  public int tab_index_OUTPUT = 5;
  public int tab_index_INFORMATION = 6;

  private static final int NUM_ALIAS_ENTRIES = 4;

  /**
   * Unlike STD_LABEL_DIM, this Dimension belongs to each frame instance, so changing it affects
   * only this frame.
   */
  private Dimension labelDim = new Dimension(150, 10);

  DSxSettingsFrame meDSxSettingsFrame;

  DSxImageFrame frameImageControls;

  DSxInteractiveFrame frameInteractiveControls;

  private int tzIndex = 0;
  /**
   * Fixed at 25 entries, indices 0 to 24; tzIndex starts at the first.
   */
  private String [] tzString = new String[25];
  private boolean fTimeZoneUpdated = false;
  private int selectionIdx = 0;
  private IDInfoStruct pIdInfo;
  private JTabbedPane settingsTabPane;

  private String strStreamMode = null;

  private String strEventMarkServerIpAddress = "0.0.0.0";
  private String strEventMarkServerPort = "";
  private String strEncodeStreamIpAddress= "0.0.0.0";
  private String strIpAddress = "0.0.0.0";
  private String strSubnetMask = "0.0.0.0";
  private String strGateway = "0.0.0.0";
  private String strHost = "localhost";

  private boolean fUpdateClock = false;
  private boolean fUpdateOutTimingAllowed = false;
  private boolean fDTLstMask= false;
    private boolean fDateTimeSpinnerLocked = false;
    private boolean fCDTxtFieldLocked = false;
    private boolean fNFSTxtFieldLocked = false;
  private boolean fCopyMCMUsePrimary = false;

  private boolean fInitTabs = false;

  /** Set to true when in lock mode, false otherwise. */
  private boolean fLockModeEnabled = false;

  private DSxControlPanelEventListener[] pEventReporters;

  private Integer maxRFR = new Integer(30);

  /**
   * -999 can never equal a non-negative index, so the first comparison against any real selection
   * always finds a difference.
   */
  private int audioChannelSelected = -999;
  private DSxAliasMgrFrame aliasMgrFrame;
  private String[][] aliasTable;

  /**
   * Same -999 starting value as audioChannelSelected. No real timing index can match it until one
   * has been stored.
   */
  private int previousOutputTimingIndex = -999;
  private int previousInputTimingIndex = -999;

  private String lastNonStreamINSRC = "";

  /**
   * Hashtable rejects null keys and null values with NullPointerException, so every entry stored
   * here needs a non-null key and value.
   */
  private Hashtable htControlCommand = new Hashtable();
  private DSxFSGCommandManager fsgCmdManager;

  private DSxControlPanel mainControlPanel;
  private DSxCmdManager pCmdManager;
  private DSxTCmdProcessor pCmdProcessor;

  /**
   * Starts null, and fMCMEnabled below takes the boolean default of false.
   */
  private DSxMultiChannelProcessor pMCProcessor = null;
  private boolean fMCMEnabled;
  /**
   * Starts true through the boolean constructor, which takes no string and so never reports a
   * stack trace.
   */
  private RgbBoolean enableUpdates = new RgbBoolean(true);
  private static final boolean IS_MULTICAST = true;
  /**
   * Defined as the negation of IS_MULTICAST so the two flags can never both be true.
   */
  private static final boolean IS_UNICAST = !IS_MULTICAST;

  private Dimension dimensionFrame = new Dimension(1,1);

  public enum MODE_TYPE {ENCODER, DECODER, SIMULT, QUAD, UNDEFINED};
  /**
   * Starts as ENCODER rather than UNDEFINED.
   */
  private MODE_TYPE modeType = MODE_TYPE.ENCODER;

  /**
   * Three slots, all starting as "<empty>". LBL_EMPTY_SLOT is declared further down, but it is a
   * static constant, so it is already set when this instance field is initialised.
   */
  private String ntsItemList[] = {
      LBL_EMPTY_SLOT, LBL_EMPTY_SLOT, LBL_EMPTY_SLOT};

  private enum NTS_MSG_TYPE {OFF, NTS};

  private enum STREAM_MODE_TYPE {IN, OUT};

  private enum CMD_TYPE {QUERY, SET};

  private static int[] CMD_ARG = {2,1};

  /**
   * These Insets are shared by every layout that uses them, so changing top, left, bottom or right
   * on one changes them all. LMARGIN leaves 20 pixels on the left and RMARGIN 20 on the right.
   */
  private static final Insets INSETS_LMARGIN = new Insets(2, 20, 2, 2);
  private static final Insets INSETS_RMARGIN = new Insets(2, 2, 2, 20);
  private static final Insets INSETS_TOP = new Insets(10, 2, 2, 2);
  private static final Insets INSETS_PANEL = new Insets(0, 0, 0, 0);
  private static final Insets INSETS_STD_BTN = new Insets(2, 3, 2, 3);
  /**
   * Shared instances like the Insets above: resizing one control through these objects resizes
   * every control that holds them.
   */
  private static final Dimension STD_BTN_DIMENSION = new Dimension(75, 21);
  private static final Dimension STD_CTRL_DIMENSION = new Dimension(175, 21);

  /**
   * Same text as LBL_ZERO_IP and the starting value of the address fields, but public, so it can
   * be read from outside this class.
   */
  public static final String DUMMY_IP_ADDR = "0.0.0.0";
  public static final String DUMMY_STREAM_NAME = "stream1";
  private static final String DUMMY_HOST = "localhost";

  private static final String TEXT_SPACE_SPACE = "  ";
  private static final String TEXT_WINDOWS = "WINDOWS";
  private static final String TEXT_PROPERTY_OS_NAME = "os.name";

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
  /**
   * The limits 5 and 30 are written into the text. They must be kept in step with GOP_SETTING_MIN
   * and GOP_SETTING_MAX by hand.
   */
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

  private static final int OSD_TITLE_MAX_LENGTH = 16;
  /**
   * The 16 in this text repeats OSD_TITLE_MAX_LENGTH, so change both together.
   */
  private static final String MSG_OSD_TITLE_TRUNCATED = "On Screen Display Title has been truncated to the maximum 16 characters";

  private static final int MIN_NET_WRK_TRAFFIC_VALUE = 1;
  private static final int MAX_NET_WRK_TRAFFIC_VALUE = 15;
  /**
   * Built from the two bounds, giving "1 to 15". The prompt and error text below follow any change
   * to MIN_NET_WRK_TRAFFIC_VALUE or MAX_NET_WRK_TRAFFIC_VALUE.
   */
  private static final String VALID_NETWORK_TRAFFIC_PARM = MIN_NET_WRK_TRAFFIC_VALUE + " to " + MAX_NET_WRK_TRAFFIC_VALUE;
  /**
   * With the current bounds this reads "Enter the number of seconds the network is to be monitored
   * (1 to 15):".
   */
  private static final String MSG_ENTER_MONITOR_PERIOD = "Enter the number of seconds the network is to be monitored (" +
      VALID_NETWORK_TRAFFIC_PARM + "):";
  /**
   * With the current bounds the range reads "1 to 15". The last line tells the user that an empty
   * entry cancels.
   */
  private static final String MSG_ONLY_INT_NETWORK_TRAFFIC_PARM = "Invalid Entry.\n" +
      "Please enter and Integer value from " + VALID_NETWORK_TRAFFIC_PARM + "\n\n" +
      "Leave blank to CANCEL";


  private static final String PARM_USB = "USB";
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

}
