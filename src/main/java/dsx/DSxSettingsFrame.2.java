package dsx;

import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Dimension;
import java.util.Date;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 * Single settings window holding the controls for every tab listed in the TAB_TITLE constants. It
 * also listens for image-control, change and file-explorer events.
 */
public class DSxSettingsFrame extends JFrame 
    implements DSxImageControlListener, ChangeListener, CFileExplorerEvent {
  
  private Dimension labelDim = new Dimension(150, 10);
  
  private String strIpAddress = "0.0.0.0"; //dummy value
  private String strSubnetMask = "0.0.0.0"; //dummy value
  private String strGateway = "0.0.0.0"; //dummy value
  private String strHost = "localhost"; //dummy value
   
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
  /**
   * This label and the one for the decode-tab button contain a non-ASCII dash. The source file
   * must be compiled with an encoding that includes that character.
   */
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
   * Three placeholder entries for the network time server list.
   */
  private static final String[] VALUES_NTS_LIST = { "<empty>", "<empty>", "<empty>" };
  private static final String[] VALUES_ENCODING_PROFILE = { "High", "Main", "Baseline" };
  private static final String VALUE_ANALOG = "Analog";
  private static final String VALUE_DIGITAL = "Digital";
  private static final String VALUE_DVI_I = "Digital (DVI-I)";
  private static final String VALUE_MUTE = "Mute";
  private static final String[] VALUES_AUDIO_TYPE = { 
    VALUE_ANALOG,
    VALUE_DIGITAL
  };
  /**
   * The digital list offers three of the five analog rates. Only the last entry in each list
   * carries the "kHz" suffix.
   */
  private static final String[] VALUES_SAMPLE_RATE_DIGITAL = { "32", "44.1",
      "48kHz" };
  private static final String[] VALUES_SAMPLE_RATE_ANALOG = { "8", "16", "32",
      "44.1", "48kHz" };
  private static final String VALUE_NFS = "NFS";
  private static final String[] VALUES_SIGNAL_TYPE = { "RGB", "DVI", "Stream" };
  /**
   * Must equal the position of "Stream" in VALUES_SIGNAL_TYPE, which is currently 2. Reordering
   * that list without updating this makes it point at the wrong signal type.
   */
  private static final int INPUT_SIGNAL_STREAM_INDEX = 2;
  /**
   * Sample rates in Hz, written as strings for the combo boxes.
   */
  private static final String[] VALUES_AUDIO_FREQUENCY = { "8000", "11025", "16000", "22050", "32000", "44100", "48000" };
  private static final String VALUE_HD = "HD";
  private static final String VALUE_GRAPHICS = "Graphics";
  private static final String VALUE_SD = "SD";
  private static final String[] VALUES_AUTO_SYNC = { "On", "Off" }; //these must go with cmds
  /**
   * Command counterpart of VALUES_AUTO_SYNC by index: "On" sends "Auto" and "Off" sends "Lock".
   */
  private static final String[] VALUES_AUTO_SYNC_CMD = { "Auto", "Lock" };
  private static final String[] VALUES_ENABLE_DISABLE = { "Enable", "Disable" };
  private static final String[] VALUES_PREVIEW_SOURCE = {"DVI/RGB Input",
      "Network Stream"};
  private static final String[] VALUES_OUTPUT_MODE = { "Freerun", "Playback" };
  private static final String[] VALUES_GOP_STRUCTURE = { "IP", "IBP", "IBBP" };
  /**
   * Index into VALUES_GOP_STRUCTURE; 0 selects "IP".
   */
  private static final int INITIAL_GOP_STRUCTURE_INDEX = 0;
  /**
   * Six table headers; the embedded "\n" splits each header into two parts.
   */
  private static final String[] INPUT_TIMING_COLUMNS = {"Mode","Signal\nPresent","Horizontal\nPixels","Vertical\nPixels","Aspect\nRatio","Sync\nType"};
  private static final String VALUE_OFF = "OFF";
  private static final String VALUE_ON = "ON";
  private static final String VALUE_BYPASS = "BYPASS";
  private static final String VALUE_BARS = "BARS";
  private static final String[] VALUES_TEST_PATTERN = { VALUE_OFF, VALUE_BARS, "RAMP", "GRID" };
  /**
   * Reduced pattern list that reuses the first two constants of VALUES_TEST_PATTERN, so OFF and
   * BARS keep indices 0 and 1 in both lists.
   */
  private static final String[] VALUES_TEST_PATTERN_264D = { VALUE_OFF, VALUE_BARS };
  private static final String[] VALUES_SPINNER_SYNC_PERIOD = { "30 min.", "60 min.", "1.5 hrs", "2.0 hrs", "2.5 hrs", "3.0 hrs", "3.5 hrs", "4.0 hrs", "5.0 hrs", "6.0 hrs", "7.0 hrs", "8.0 hrs", "9.0 hrs", "10.0 hrs", "12.0 hrs", "14.0 hrs", "16.0 hrs", "18.0 hrs", "20.0 hrs", "24.0 hrs" };
  /**
   * Parallel to VALUES_SPINNER_SYNC_PERIOD: entry i is that label's period in minutes, so both
   * arrays must keep the same length (20) and order. For example, index 2, "1.5 hrs", maps to 90.
   */
  private static final int[] VALUES_SYNC_PERIOD_MATCH = { 30, 60, 90, 120, 150, 180, 210, 240, 300, 360, 420, 480, 540, 600, 720, 840, 960, 1080, 1200, 1440 };
    
  private static final String[] VALUES_ENCODING_FORMAT = { "TS", "QBOX" }; 
  private static final String VALUE_FILE = "File";
  public static final String VALUE_STREAM = "Stream";
  private static final String[] VALUES_DECODE_SOURCE = { VALUE_FILE, VALUE_STREAM };
  /**
   * Index 0 turns titling off; the other four entries are corner positions.
   */
  private static final String[] VALUES_TITLE_POSITIONS = { VALUE_OFF, "LowerRight", "LowerLeft", "UpperRight", "UpperLeft" };  //these are cmds
  private static final String[] VALUES_TITLE_SIZE = { "Large", "Medium", "Small" };
  /**
   * Index 0 is OFF and index 1 is ON, matching VALUES_AUDIO_MUTE_RESP by position.
   */
  private static final String[] VALUES_OFF_ON = { VALUE_OFF, VALUE_ON };
  private static final String[] VALUES_MACHINE_MODE = { "ENC", "DEC", "SIM", "QUAD"};
  private static final String VALUE_MUTE_OFF = "AUDIO MUTE IS OFF.";
  private static final String VALUE_MUTE_ON = "AUDIO MUTE IS ON.";
  
  // set to off or on for finding index in combo list
  private static final String[] VALUES_AUDIO_MUTE_RESP = { VALUE_MUTE_OFF, VALUE_MUTE_ON };  
  
  
  private static final String VALUE_STREAM1 = "stream1";
  private static final String VALUE_CHANNEL1 = "channel1";
  private static final String VALUE_CUSTOM = "<custom...>";
  
  private static final String[] VALUES_STREAM_NAMES = { VALUE_STREAM1, VALUE_CHANNEL1, VALUE_CUSTOM };
  /**
   * Must equal the position of VALUE_CUSTOM in VALUES_STREAM_NAMES, which is currently the last of
   * three entries.
   */
  private static final int CUSTOM_STREAM_NAME_INDEX = 2;
  
  private static final String[] VALUES_BAUD = { "9600", "19200", "38400", "57600", "115200" };
  
  // used by encoder fields
  private static final int VALUE_MULTICAST_PORT_MIN = 512;
  /**
   * Highest 16-bit port number; VALUE_DEFAULT_MULTICAST_PORT, 57000, lies inside the 512 to 65535
   * range.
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
    
  private static final String[] VALUES_FRAME_RATE = {"5", "10", "15", "20", "24", "30"};
  /**
   * Both frame-rate caps are entries of VALUES_FRAME_RATE, as is DEFAULT_FRAME_RATE. Keep them in
   * that list so a lookup by value still finds them.
   */
  private static final String VALUE_MAX_FRAME_RATE_HIRES = "30";
  private static final String VALUE_MAX_FRAME_RATE_LORES = "24";
  
  public static final String ALIAS_ITEM_MANUAL_ENTRY = "Manual Entry";
  /**
   * The manual-entry item is expected at position 0 of the alias list.
   */
  public static final int INDEX_ALIAS_MANUAL = 0;
  public static final String ALIAS_ITEM_OFF = "Off";
  
  /**
   * Column positions of the alias table, 0 to 3; keep them in step with the table's column order.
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
  private static final int WAIT_FOR_INIT = 5000;
  /**
   * Default bit rate; the same figure as DEFAULT_BIT_RATE.
   */
  private static final double VALUE_BITRATE_VALUE = 6.0;
  /**
   * A range of 0.2 to 10.0 in steps of 0.1 gives 99 selectable values. The step is not exact in
   * binary floating point, so stepped values can drift slightly from round tenths.
   */
  private static final double VALUE_BITRATE_MIN = 0.2;
  private static final double VALUE_BITRATE_MAX = 10.0;
  private static final double VALUE_BITRATE_STEP = 0.1;
  private static final double VALUE_BITRATE_2 = 2.0;
  
  
  /**
   * The entries match the LBL_FREERUN and LBL_PLAYBACK texts.
   */
  JComboBox outputModeBox = new JComboBox(VALUES_OUTPUT_MODE); //cmd
  
  // operating mode panel elements
  ButtonGroup btnGroupMode = new ButtonGroup();
  JRadioButton rbtnEncoderMode = new JRadioButton(LBL_RBTN_ENCODER, false);
  JRadioButton rbtnDecoderMode = new JRadioButton(LBL_RBTN_DECODER, false);
  JRadioButton rbtnSimultaneousMode = new JRadioButton(LBL_RBTN_SIMULTANEOUS_MODE, false);
  JRadioButton rbtnQuadMode = new JRadioButton(LBL_RBTN_QUAD_MODE, false);
  JCheckBox chkBoxDisablePreRoll = new JCheckBox(LBL_DISABLE_PREROLL);


  JRadioButton rbtnDecoderModeDecTab = new JRadioButton(LBL_RBTN_DECODE_DEC_TAB, false); 
  /**
   * Uses the same label text as rbtnQuadMode but is a separate button that is not in btnGroupMode.
   */
  public JRadioButton rbtnQuadModeDecTab = new JRadioButton(LBL_RBTN_QUAD_MODE, false); 
 
  // input stream alias elements
  JComboBox[] comboStreamInAlias = new JComboBox[4];
  /**
   * Four slots each, one per stream row (Stream 1 to 4). Each slot is null until a component is
   * created for it.
   */
  JTextField[] txtStreamInIP = new JTextField[4];
  JComboBox[] comboStreamInName = new JComboBox[4];  
  JTextField[] txtStreamOutIP = new JTextField[4];
  JRadioButton[] rbtnInEnableAudio = new JRadioButton[4];
  JComboBox[] comboStreamOutName = new JComboBox[4];
  JButton btnStreamInAliasUpload = new JButton("Alias Manager...");
  JButton btnStreamInApply = new JButton("Apply");
  JLabel lblStreamIpAddr = new JLabel("IP Address");
  JLabel lblStreamName = new JLabel("Str Name / MCPort #");
  JLabel lblAudio = new JLabel("Audio");
  JLabel lblStreamOne = new JLabel(" Stream 1. ");
  JLabel lblStreamTwo = new JLabel(" Stream 2. ");
  JLabel lblStreamThree = new JLabel(" Stream 3. ");
  JLabel lblStreamFour = new JLabel(" Stream 4. ");
  
  JLabel lblEncodeError = new JLabel();
  
  // clock display elements
  JComboBox comboTimeZone = new JComboBox();
  /**
   * The no-argument SpinnerDateModel starts at the current date and time and has no bounds. The
   * date and time spinners each hold their own model.
   */
  JSpinner spinnerDate = new JSpinner(new SpinnerDateModel());
  JSpinner spinnerTime = new JSpinner(new SpinnerDateModel());
  /**
   * Stays null until a time value is stored.
   */
  Date dateValTimeSpinner = null;
  /**
   * Starts at 6 and is limited to 1 to 255, the range of the 8-bit IP time-to-live field.
   */
  JSpinner spinnerTTL = new JSpinner(new SpinnerNumberModel(6,1,255,1));
  /**
   * Percentage threshold: starts at 75 and is limited to 0 to 100.
   */
  JSpinner spinnerDiskThresh = new JSpinner(new SpinnerNumberModel(75, 0, 100, 1));
  JLabel lblDiskUsage = new JLabel("??%");
  JButton btnClockApply = new JButton("Apply");
  JCheckBox chkBoxEcho = new JCheckBox("Echo On");
  JComboBox comboBaud = new JComboBox(VALUES_BAUD);
  JRadioButton rbtnNTSOff = new JRadioButton("Off", true);
  JRadioButton rbtnNTS = new JRadioButton("Network Time Server", false);
  JToggleButton btnNtsEdit = new JToggleButton("Edit");
  JComboBox comboNtsList = new JComboBox();
  JButton btnSystemReset = new JButton("System Reset...");
  
  //file management
  JButton btnTimeSyncRefresh = new JButton("Refresh");
  
  JButton btnUsbMount = new JButton("USB Mount");
  JButton btnUsb1Unmount = new JButton("Unmount");
  JButton btnUsb2Unmount = new JButton("Unmount");
  JButton btnUsb3Unmount = new JButton("Unmount");
  JButton btnUsb4Unmount = new JButton("Unmount");
  
  JLabel lblUsb1Status = new JLabel("Unmounted");
  JLabel lblUsb2Status = new JLabel("Unmounted");
  JLabel lblUsb3Status = new JLabel("Unmounted");
  JLabel lblUsb4Status = new JLabel("Unmounted");
  
  /**
   * Field initializers run in declaration order, so these arrays pick up the unmount buttons and
   * status labels only because those fields are declared above. Moving the arrays higher would
   * fill them with nulls.
   */
  JButton[] arrayUsbUnmount = { btnUsb1Unmount, btnUsb2Unmount, btnUsb3Unmount, btnUsb4Unmount };
  JLabel[] arrayUsbStaus = { lblUsb1Status, lblUsb2Status, lblUsb3Status, lblUsb4Status };
  
  //network
  JRadioButton rbtnNetworkStatic = new JRadioButton(LBL_RBTN_STATIC_IP);
  JRadioButton rbtnNetworkDynamic = new JRadioButton(LBL_RBTN_DYNAMIC_IP);
  JRadioButton rbtnTCZSLocal = new JRadioButton(LBL_RBTN_LOCAL);
  JRadioButton rbtnTCZSGmt = new JRadioButton(LBL_RBTN_GMT); 
  final JButton btnNetworkApply = createStdButton("Apply");
  final JButton btnNetworkCancel = createStdButton("Cancel");
  /**
   * labelDim is declared earlier in the class, so it is already set when this label is built. If
   * this label were declared above it, it would receive null instead.
   */
  JLabel lblNtwrkHostName = DSxUtils.createStdLabel("Host Name:", labelDim, SwingConstants.TRAILING);
  JLabel lblNtwrkIPAddr = new JLabel("IP Address:");
  JLabel lblNtwrkSubnet = new JLabel("Subnet Mask:");
  JLabel lblNtwrkGateway = new JLabel("Default Gateway:");
  /**
   * The spinner holds the label strings. A label's index in VALUES_SPINNER_SYNC_PERIOD gives its
   * minutes in VALUES_SYNC_PERIOD_MATCH.
   */
  JSpinner spinnerSyncPeriod = new JSpinner(new SpinnerListModel(VALUES_SPINNER_SYNC_PERIOD));

  // Encoder settings data
  // elements
  JComboBox comboEncodingProfile = new JComboBox(VALUES_ENCODING_PROFILE);
  JComboBox comboEncodingFormat = new JComboBox(VALUES_ENCODING_FORMAT);
  JComboBox comboGOPStructure = new JComboBox(VALUES_GOP_STRUCTURE);
  /**
   * GOP length starts at 15 and steps by 1 between 5 and 30.
   */
  JSpinner spinnerGOPLength = new JSpinner(new SpinnerNumberModel(15, 5, 30, 1));
  JCheckBox chkBoxOptimizeGOP = new JCheckBox("Auto Select GOP");
  JCheckBox chkBoxAutoName = new JCheckBox("Use Clip Auto Naming");
  JCheckBox chkBoxRecord = new JCheckBox("Record To Disk");
  JCheckBox chkBoxEncodeStreamOut = new JCheckBox("Encode Stream Out");
  JCheckBox chkBoxEncodePreview = new JCheckBox("Encode Preview");
  JRadioButton rbtnEncodeUnicast = new JRadioButton(VALUE_UNICAST);
  JRadioButton rbtnEncodeMulticast = new JRadioButton(VALUE_MULTICAST);
  JComboBox comboMulticastType = new JComboBox(VALUES_MULTICAST_PROTOCOLS);
  JButton btnEncodeStreamApply = new JButton("Apply");
  JTextField txtFldEncodeStreamIP = new JTextField();
  JTextField txtFldEncodeStreamName = new JTextField();
  JTextField txtFldEncodeMultiCastPort = new JTextField();
  
  // titling
  JComboBox comboTitlingPosition = new JComboBox(VALUES_TITLE_POSITIONS);
  JComboBox comboTitlingSize = new JComboBox(VALUES_TITLE_SIZE);
  JTextField txtFldTitle = new JTextField("Place your message here.");
  
  // audio settings
  JComboBox comboAudioType = new JComboBox(VALUES_AUDIO_TYPE);
  
  /**
   * The no-argument JSpinner uses an unbounded integer SpinnerNumberModel starting at 0. The
   * bit-rate limits below take effect only if a SpinnerNumberModel built from them replaces that
   * model.
   */
  public JSpinner spinnerBitRate = new JSpinner();
  JComboBox comboFrameRate = new JComboBox(VALUES_FRAME_RATE);
  String strMaxFrameRate = VALUE_MAX_FRAME_RATE_HIRES; // varies with video type, e.g. 30
  /**
   * "0" is below every entry of VALUES_FRAME_RATE.
   */
  String strMinFrameRate = "0";
  
  //nfs
  JTextField txtFldMountPath = new JTextField();
  JTextField txtFldCWD = new JTextField();
  JButton btnNFSMount =  createStdButton("Mount", -99, new Dimension(100, 21));
  JButton btnNFSForceRemount = createStdButton("Force Remount", -99, new Dimension(100, 21));
  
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
  String prevDecodeSource = "";
  
  JRadioButton rbtnViewRecording = new JRadioButton("View Recording");
  JCheckBox chkBoxEnablePlayLoop = new JCheckBox("Enable Playback Loop"); //cmd
  JButton btnClipBrowser = createStdButton("Clip Browser...", -99, new Dimension(100, 21));
  JLabel lblDecodeFileName = new JLabel("  ");
  JLabel lblFileDecodeTab = new JLabel("File:");
  
  // Input settings data
  // element
  JComboBox comboInputSignalType = new JComboBox(VALUES_SIGNAL_TYPE); //cmd
  
  JComboBox comboInputAutoSync = new JComboBox(VALUES_AUTO_SYNC);
  JButton btnImageAdjust = new JButton("Image Adjustment...");
  JButton btnModulusPhaseAdjust = new JButton("Modulus / Phase Adjustment...");
  JCheckBox chkBoxByPass = new JCheckBox(LBL_ENABLE_BYPASS, false);
  
  DSxExtTimingParmsPanel inputExtTimingPanel;
  DSxTimingListPanel inputTimingListPanel;
  
  JComboBox comboOutputAudioFrequency = new JComboBox(VALUES_AUDIO_FREQUENCY);
  JComboBox comboInputAudioFrequency = new JComboBox(VALUES_AUDIO_FREQUENCY);
  
  // other elements
  JComboBox comboTestPattern = null;
  
  }
