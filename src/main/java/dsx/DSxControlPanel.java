/*
 * Runs the front transport panel of a DSx unit. It lays out the display, slider and illuminated
 * buttons over background images, turns button presses into device commands through DSxCmdManager,
 * and mirrors device state back into the widgets. Transport presses go to the inner
 * FButtonEventProcessor, which reads the current status, turns polling off with
 * MachineStatusStruct.setOKToPoll, sends the command (often behind a WaitForCommand window), and
 * then calls statusChangeManager and setupPolling to redraw lights, counters and slider. A
 * background NCTaskHandler thread polls the unit with block commands every sleepTime milliseconds
 * and feeds status, volume, input-timing and streaming results into the same methods.
 * MachineStatusStruct is the state both paths share, so polling is switched off around each
 * command sequence to keep the two from interleaving. The constructor's steps must stay in their
 * order, because later steps read idInfo, stg_frame and the slider that earlier steps create.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;
import com.rgb.cmdproc.SimTerminal;
import com.rgb.fexplorer.CFileExplorerEvent;
import com.rgb.fexplorer.FolderTreeStructure;
import com.rgb.gmodules.CJSlider;
import com.rgb.gmodules.CSliderEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**********************************************************************************************
 Front control panel of the DSx
 **********************************************************************************************/
public class DSxControlPanel implements ActionListener, CSliderEventListener, CFileExplorerEvent, KeyListener, DSxControlPanelEventListener {
  public static final Class<DSxControlPanel> BLCLASS = DSxControlPanel.class;
  public static final String F_IMAGES = "images/";
  /**
   * Read from a settings flag in jbInit. It picks which of the two play/record image sets and
   * action names are used: BTN_PLAY/BTN_REC when true, BTN_PLAY_PREROLL/BTN_REC_PREROLL when
   * false. Every later restyle and light call branches on it the same way.
   */
  public static boolean isPreRollDisabled = false;

  public static enum RESP_TYPE {

    RESP, RESPNLR, RESPLINE;
  };
  /**
   * True exactly when the constructor receives a network monitor frame. It switches on the
   * multi-unit paths: primary-channel toggling, name customizing, input-timing alarms and the
   * network and simulation-mode buttons.
   */
  public boolean fMCMEnabled = false;
  public static final String WCP_VERSION = "2.3.1.0";
  public static final String MCM_VERSION = "MCM 2.0.0.0";
  /**
   * Set only by registerSimTerminal. The poll loop, VolInfoWorker and updateFieldsCWDandNFS call
   * it without a null check, so it must be registered before polling is enabled.
   */
  private SimTerminal cmdTerminal;
  private ClipCache clipCacheCntrlPnl;
  /**
   * Last play status read by the button handlers or by the poll thread. Both threads write it, and
   * each handler refreshes it from MachineStatusStruct.updateGetStatus before testing it.
   */
  private int PLStatus = 0;
  /**
   * Play-status codes as returned by MachineStatusStruct; no code 6 is defined. Passing
   * PLSTATUS_UNKNOWN to statusChangeManager, setupPolling or updateFromMSTAT makes them query the
   * device first instead of trusting the argument.
   */
  public final static int PLSTATUS_POLLING = -1;
  public final static int PLSTATUS_STOP = 0;
  public final static int PLSTATUS_PLAYBACK = 1;
  public final static int PLSTATUS_PLAY_PAUSE = 2;
  public final static int PLSTATUS_RECORD = 3;
  public final static int PLSTATUS_FF = 4;
  public final static int PLSTATUS_REW = 5;
  public final static int PLSTATUS_UNKNOWN = 7;
  public final static int PLSTATUS_RECORD_PAUSE = 8;
  public final static int PLSTATUS_SF = 9;
  public final static int PLSTATUS_SREW = 10;
  public final static int PLSTATUS_MSTREAM_IN = 11;
  public final static int PLSTATUS_RECORD_PREVIEW = 12;
  /**
   * Upper bound on the channels loaded by loadStreamInChannels when the machine is not in single
   * decode mode.
   */
  private static final int NUMBER_OF_CHANNELS = 4;
  private static final String ERR_MSG_LOST_INPUT = "Input signal lost!\n\nClick OK when input has been restored.\n";
  private static final String MSG_CODEC_ALREADY_RECORDING = "Codec is already Recording (Encodeing).";
  private static final String MSG_NOT_ENCODER_MODE = "DSx needs to be in Encode mode.\n\nDo you want to change to Encode mode now?";
  private static final String MSG_NOT_DECODER_MODE = "DSx needs to be in Decode mode.\n\nPlease set the mode to Decode, or Quad.";
  private static final String MSG_NO_MORE_CLIPS = "No more clips found";
  private static final String MSG_ILLEGAL_CLIP_NAME = "Illegal characters in the clip name";
  private static final String MSG_EXISTS_OVERWRITE_OK = " Already exists. Overwrite?";
  private static final String MSG_EXISTS_OVERWRITE_DSX_OK = " Already exists. (Non MultiChannelManager)" + "\n\nDo you wish to overwrite using only the Primary Unit?";
  private static final String MSG_MCM_CLIP_EXISTS = " Exists as part of a MultiChannelManager clip name.\n\nPlease choose another clip name.";
  private static final String MSG_DSX_CLIP_EXISTS = " Exists as part of a DSx clip name.\n\nPlease choose another clip name.";
  private static final String MSG_NO_CLIP_SPECIFIED_RECORD_ANYWAY = "No clip name specified, but Input tab has \"Record to Disk\" set.\n\nDo you wish to Encode without recording?";
  private static final String MSG_WAIT_FOR_DECODE = "Preparing System for Decode...  ";
  private static final String MSG_WAIT_FOR_ENCODE = "Preparing System for Encode... ";
  private static final String MSG_WAIT_FOR_NCLIP = "Preparing for Decode of Next Clip...  ";
  private static final String MSG_WAIT_FOR_PCLIP = "Preparing for Decode of Previous Clip...  ";
  private static final String MSG_STOP_OPERATION = "Halting Current Operation... ";
  private static final String MSG_PAUSE_NOT_ALLOWED = "PAUSE not allowed while encoding.";
  /**
   * Single-letter streaming markers that the poll loop puts on the display while a unicast or a
   * multicast encode stream is running.
   */
  private static final String MSG_UNICAST = "U";
  private static final String MSG_MULTICAST = "M";
  private static final String TITLE_INVALID_NAME_DISK = " Invalid Volume for Encoding ";
  private static final String TITLE_NO_CLIP_NAME = " No Clip Name Specified ";
  private static final String TITLE_ERROR_NO_INPUT = "No Input Signal";
  private static final String TITLE_WRONG_MODE = "DSx Is In Wrong Mode. ";
  private static final String TITLE_ENTER_CLIP_NAME = " Enter optional clip name. ";
  private static final String TITLE_PAUSE_PLAYBACK = " Pause Playback ";
  private static final String TITLE_PAUSE_RECORD = " Pause Record ";
  private static final String TITLE_PREVIOUS_CLIP = " Previous Clip ";
  private static final String TITLE_NEXT_CLIP = " Next Clip ";
  private static final String TITLE_INVALID_NAME = " Invalid name ";
  private static final String TITLE_RECORD_CLIP = " Record Clip ";
  private static final String TITLE_RECORD = " Record ";
  private static final String TITLE_PLAY_CLIP = " Play clip";
  private static final String TITLE_RTSEEK = " Realtime seek";
  private static final String TITLE_NCTASK = "NCTask";
  //Labels for Wait with STOP button
  private static final String TITLE_DECODE_CLIP = " Decode Clip ";
  private static final String TITLE_DECODE_STREAM = " Decode Stream ";
  private static final String TITLE_ENCODE_OPERATION = " Encode Operation ";
  private static final String TITLE_STOP_OPERATION = " Stop Operation ";
  private static final String LBL_CHANGING_MODES = "DSx is changing operation mode, please wait...";
  private static final String VALUE_ENC_NO_RECORD = "Encode Without Recording";
  private static final String VALUE_CANCEL = "Cancel";
  private static final String VALUE_STREAM = "STREAM";
  private static final String VALUE_UNDEFINED = "Undefined";
  /**
   * Argument prefixes concatenated into the decode and encode command strings, each ending in a
   * space. For example, preview plus stream out plus pre-roll gives "-v -n -p " ahead of the clip
   * name.
   */
  public static final String VALUE_PRE_ROLL_ARG = "-p ";
  public static final String VALUE_ENC_PREVIEW = "-v ";
  public static final String VALUE_ENC_STREAM_OUT = "-n ";
  private final String AUTO_NAME_STR = "<auto>";
  /**
   * Slider inhibition value. PLAY_UpdateClipInfo reloads the clip's start and end only while it is
   * 0. SliderValueChanged sets it to -1 during a knob drag and to 2 after a release seek, and a
   * stop or a clip change resets it to 0.
   */
  private int SKnobSemaphore = 0;
  /**
   * Number of 500 ms flash-timer ticks left before the event-mark label is hidden. actionPerformed
   * counts it down.
   */
  private int DisplayMarkCounter = 0;
  public static final int DEFAULT_SLEEP_TIME = 1009;
  /**
   * Poll period of the NCTask thread. It is volatile because the UI thread rewrites it through
   * setPollSleepTime while the poll thread reads it before each sleep.
   */
  private volatile int sleepTime = DEFAULT_SLEEP_TIME;   // milliseconds
  //counters and indexes for NC & VOLINFO pollings
  private int VOLINFO_POLL_COUNT = 25;
  private String MSG_POLLING_STARTED = "Polling started.";
  private Timer pollingTimer = null;
  private int pollCount = 0;
  /**
   * Paired by index with FAST_PLAY_FACTOR_LIST. Index 0 gives factor -32 with 64 ms, and index 6
   * gives factor 2 with 500 ms. Both arrays have eleven entries, so any index used must stay
   * within 0..10.
   */
  private static final int[] FAST_PLAY_SLEEP_TIME = new int[]{64, 64, 125, 250, 500, 1009, 500, 250, 125, 64, 64};
  private static final int[] FAST_PLAY_FACTOR_LIST = new int[]{-32, -16, -8, -4, -2, -1, 2, 4, 8, 16, 32};
  /**
   * Eight slow-play factors, reverse speeds first and forward speeds after. SF_DEF_INDEX 4 selects
   * 0.8 and SREW_DEF_INDEX 3 selects -0.8.
   */
  private static final double[] SLOW_PLAY_FACTOR_LIST = new double[]{-0.1, -0.3, -0.5, -0.8, 0.8, 0.5, 0.3, 0.1};
  // Default fast forward index 
  private final static int FF_DEF_INDEX = 6;
  // Default fast reverse index 
  private final static int REW_DEF_INDEX = 5;
  // Default slow forward index  
  private final static int SF_DEF_INDEX = 4;
  // Default slow reverse index  
  private final static int SREW_DEF_INDEX = 3;
  // Definitions for AB Section
  private static final int AB_STOP = 0;
  /**
   * States of the A-B section feature; abSectionStatus starts at AB_STOP.
   */
  private static final int AB_RUN = 1;
  private static final int AB_POINT_A = 2;
  private static final int AB_POINT_B = 3;
  private int abSectionStatus = AB_STOP;
  // variables to hold timecode values
  private long timeCodeA;
  private long TimeCodeB;
  //counters for fast play mode
  private int fastPlayAdvInd = 0;
  private int slowPlayAdvInd = 0;
  //UI AND MISC VARS
  private Class blClass;
  private String imgFolder;
  private boolean fClipResolved = false;
  private boolean fTagClipResolved = false;
  /**
   * While true, actionPerformed and FButtonEventProcessor.actionPerformed ignore button events.
   * FButtonEventProcessor.run sets it around its mode query.
   */
  private boolean fModeChgInProgress = false;
  private ImgPanel mainBckgContainer;
  private ImgPanel extdBckgContainer;
  public DisplayPanel frontDisplay;
  /**
   * Created lazily by the poll loop once multicast encode streaming is seen, positioned by
   * parentBoundsChanged, and hidden and dropped by statusChangeManager on stop.
   */
  MStreamInfoMonitor multicastInfoMonitor = null;
  private ActionListener extBtnActListener = null;
  public CJSlider frontDSlider;
  private static final String PATH_DATA = "/data";
  private Timer changingModeTimer;
  private int changingModeCounter = 25;
  public static final String BTN_SMLMODE = "_smlmode_actstr_";
  public static final String BTN_OPTIONS = "fbutton_options";
  public static final String BTN_NETWORK = "fbutton_network";
  public static final String BTN_PLAY = "fbutton_play";
  public static final String BTN_PLAY_PREROLL = "fbutton_play_preroll";
  public static final String BTN_NEXT = "fbutton_next";
  public static final String BTN_PREV = "fbutton_prev";
  public static final String BTN_STOP = "fbutton_stop";
  public static final String BTN_REC = "fbutton_rec";
  public static final String BTN_REC_PREROLL = "fbutton_rec_preroll";
  public static final String BTN_REW = "fbutton_rew";
  public static final String BTN_FF = "fbutton_ff";
  public static final String BTN_PAUSE = "fbutton_pause";
  public static final String BTN_MPREV = "fbutton_em_prev";
  public static final String BTN_MARK = "fbutton_em_mark";
  public static final String BTN_MNEXT = "fbutton_em_next";
  public static final String BTN_MLIST = "fbutton_em_all";
  public static final String BTN_SP_BACK = "sp_back";
  public static final String BTN_SP_FRWD = "sp_forward";
  public static final String BTN_FR_BACK = "fr_back";
  public static final String BTN_FR_FRWD = "fr_forward";
  public static final String BTN_AB_SECTION = "ab_section";
  public static final String BTN_STREAM_UNICAST = "strm_uni";
  public static final String BTN_STREAM_DIRECT = "strm_directinp";
  // masks for applicable polling cmds
  private int pollingCmdSum = 268697614;
  private int volinfoCmdSum = 524288;
  private JButton prevClipFButton = new JButton();
  private JButton nextClipFButton = new JButton();
  private JButton playFButton = new JButton();
  private JButton stopFButton = new JButton();
  private JButton recFButton = new JButton();
  private JButton pauseFButton = new JButton();
  private JButton rewFButton = new JButton();
  private JButton forwardFButton = new JButton();
  private JButton spFrwdButton = new JButton();
  private JButton spBackButton = new JButton();
  private JButton frameFrwdButton = new JButton();
  private JButton frameBackButton = new JButton();
  /**
   * Position in this array is the illumination index. Each button's setFButtonStyle call must pass
   * the same index: rew 0, play 1, pause 2, rec 3, ff 4, slow forward 5, slow back 6, stop 7.
   * Otherwise setFButtonMode swaps in another button's images.
   */
  private final JButton[] illumButtonGroup = new JButton[]{rewFButton, playFButton, pauseFButton, recFButton, forwardFButton, spFrwdButton, spBackButton, stopFButton};
  /**
   * Parallel to illumButtonGroup. Each slot holds whichever image set is not currently on the
   * button, so swapping with the button's icons toggles between lit and unlit.
   */
  private ImageIcon[] illumUnpressedImage;
  private ImageIcon[] illumPressedImage;
  /**
   * Per button, 0 when the normal images are showing and 1 when the lit images are showing.
   * illumFlashStatus marks the buttons the flash timer should toggle.
   */
  private int[] illumButtonMode;
  private boolean[] illumFlashStatus;
  /**
   * Both timers deliver to this object's actionPerformed. Their events carry no action command, so
   * actionPerformed tells them apart by source. The flash timer starts in the constructor; the
   * mode-change timer is one-shot and started by machineModeToChange.
   */
  private Timer btnFlashTimer = new Timer(500, this);
  private Timer modeChgTimer = new Timer(50, this);
  /**
   * Mode string requested by machineModeToChange. The mode-change timer applies it when it fires.
   */
  private String transOperMode;
  private FButtonEventProcessor frontButtonEventProc = new FButtonEventProcessor();
  /**
   * Action name that FButtonEventProcessor.eventHandler dispatches on. Callers must set it just
   * before calling eventHandler.
   */
  private String fbtnActionStr;
  /**
   * Values for setFButtonMode. BMODE_NEXT (2) also marks the button as flashing, which is why
   * callers passing 2 make play, pause or record blink.
   */
  public static final int BMODE_NORMAL = 0;
  public static final int BMODE_ILLUM = 1;
  public static final int BMODE_NEXT = 2;
  private JButton prevMButton = new JButton();
  private JButton setMButton = new JButton();
  private JButton nextMButton = new JButton();
  private JButton allMButton = new JButton();
  private JButton networkButton = new JButton();
  private JButton optionsButton = new JButton();
  private JButton simModeButton = new JButton();
  private JPanel fbtnsPanel = new JPanel();
  private JPanel mbtnsPanel = new JPanel();
  private JPanel extPlaybackBtnsPanel = new JPanel();
  private JLabel lblChangingMode = new JLabel("");
  private JLabel lblChangingModeCounter = new JLabel("");
  SpringLayout spl = new SpringLayout();
  //File explorer classes
  DSxCmdManager pCmdManager;
  DSxFSGCommandManager pFSGManager;
  NCTaskHandler ncStatusMonitor;
  IDInfoStruct idInfo;
  JWindow modeChgMsgWin;
  MCMNameCustomizer pNameCustomizer;
  public DSxEventMarkingFrame mark_frame;
  private DSxCFileExplorer file_explorer = null;
  public DSxBrowserContainer explorer_frame = null;
  private DSxSettingsFrame stg_frame;
  private boolean fUnicastStreaming = false;
  private boolean fMulticastStreaming = false;
  private DSxControlPanelEventListener pEventReporter;
  private DSxNetworkMonitorFrame pNetworkMonitor;
  /**
   * One of the PMODE_* values. It picks the background image, which buttons are added, their
   * spacing and their placement.
   */
  private int PanelMode;
  public static final int PMODE_FULL = 0;
  public static final int PMODE_RECORDER = 1;
  public static final int PMODE_PLAYER = 2;
  private int countDownCounter = 30;
  private Timer countDownTimer;
  String inUseClipName = "";

  /**
   * The order of steps matters. idInfo is filled before isModelD is read, stg_frame is stored
   * before jbInit reads its flags, jbInit creates the slider before initParams uses it, and
   * NCTaskHandler is built last, because its constructor immediately runs setupPolling and
   * statusChangeManager against the finished widgets.
   */
  public DSxControlPanel(int pmode, DSxNetworkMonitorFrame pNetworkMonitor, Class clss, String imgfldr, DSxCmdManager dsx_cmdmng, DSxFSGCommandManager dsxfsg_cmdmng,
          DSxSettingsFrame stg_frame, DSxBrowserContainer explorer_frame, DSxControlPanelEventListener pEventReporter) {
    PanelMode = pmode;
    this.pNetworkMonitor = pNetworkMonitor;
    fMCMEnabled = pNetworkMonitor != null;
    blClass = clss;
    imgFolder = imgfldr;
    idInfo = new IDInfoStruct();
    pCmdManager = dsx_cmdmng;
    pFSGManager = dsxfsg_cmdmng;
    if (!fMCMEnabled) {
      // Without multi-unit mode every node type is shown in the file tree; the unit itself reports
      // which of them exist.
      pFSGManager.setNodeFilter(DSxFSGCommandManager.ALL_NODES);	// the device tells whether it has stream nodes
    }
    // Fills idInfo from the unit. isModelD reads idInfo, so this must come before the background
    // choice below.
    pCmdManager.getIDInfo(idInfo);
    String stemp = "fpanel_bckg.gif";
    // Player and recorder backgrounds take priority, the model D image applies only in full mode,
    // and the tablet flag overrides all of them.
    if (PanelMode == PMODE_PLAYER) {
      stemp = "fpanel_bckg_play.gif";
    } else if (PanelMode == PMODE_RECORDER) {
      stemp = "fpanel_bckg_rec.gif";
    } else if (isModelD()) {
      stemp = "fpanel_bckg_MW.gif";
    }

    if (MachineStatusStruct.isTabletWCP) {
      stemp = "fpanel_Split.gif";
    }

    mainBckgContainer = new ImgPanel(stemp);
    this.pEventReporter = pEventReporter;
    this.explorer_frame = explorer_frame;
    // explorer_frame is dereferenced here and stg_frame a few lines below, so both must be
    // non-null even though later code tests stg_frame for null.
    file_explorer = explorer_frame.getFileExplorer();
    stemp = "extd_panel_bckg_split.gif";
    extdBckgContainer = new ImgPanel(stemp);
    stemp = "indipanelDSx.gif";
    if (isModelD()) {
      stemp = "indipanel_MW.gif";
    }
    frontDisplay = new DisplayPanel(blClass, imgFolder, stemp);
    frontDisplay.setIsModelMW(isModelD());
    this.stg_frame = stg_frame;
    this.stg_frame.registerControlPanel(this);
    WallClock.registerControlPanel(this);
    try {
      // Builds the widgets, then switches to the system look and feel and refreshes both panels
      // and the settings frame. Any exception is printed and construction continues with whatever
      // was built.
      jbInit();
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(mainBckgContainer);
      SwingUtilities.updateComponentTreeUI(extdBckgContainer);
      if (stg_frame != null) {
        stg_frame.updateLookandFeel();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    clipCacheCntrlPnl = new ClipCache();
    // Needs frontDSlider and mark-list support from jbInit, and fills the explorer and settings
    // controls before polling begins.
    initParams();
    if (stg_frame != null) {
      // Places the settings frame from the screen size, with height driving x and width driving y.
      // A 1920x1080 screen gives x = 54 + 520 = 574 and y = 384 - 200 = 184.
      int x = (DSx.screenSize.height / 20) + 500 + 20;
      int y = (DSx.screenSize.width / 5) - 200;
      stg_frame.setLocation(x, y);
    }
    btnFlashTimer.start();
    // Starts the polling thread in a disabled state and runs the first setupPolling and
    // statusChangeManager synchronously on this thread.
    ncStatusMonitor = new NCTaskHandler();
    // Borderless "changing modes" window owned by the settings frame. machineModeToChange shows it
    // and the mode-change timer hides it.
    modeChgMsgWin = new JWindow(stg_frame);
    Box pnl = Box.createHorizontalBox();
    pnl.add(Box.createHorizontalGlue());
    pnl.add(new JLabel(LBL_CHANGING_MODES));
    pnl.add(Box.createHorizontalGlue());
    pnl.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder(Color.WHITE, new Color(142, 142, 142))));
    modeChgMsgWin.getContentPane().add(pnl, BorderLayout.CENTER);
    modeChgMsgWin.setSize(350, 90);
    if (fMCMEnabled) {
      pNameCustomizer = new MCMNameCustomizer(pNetworkMonitor.GetMCProcessor(), pCmdManager);
    } else {
      pNameCustomizer = null;
    }
    // The call with 2 and null returns the current mode string. A model D unit found in any mode
    // other than DEC or QUAD is put into DEC with the 1 form of the call, and the resulting mode
    // is shown on the display.
    String mode = pCmdManager.setMachineMode(2, null);
    if (isModelD() && !mode.equals("DEC") && !mode.equals("QUAD")) {
      mode = pCmdManager.setMachineMode(1, "DEC");
    }

    //init state
    CPStateManager.init(this);
    setDisplayOperMode(mode);
  }

  /**
   * Acts only when the slider's enabled state equals the request: hideSlider(true) hides an
   * enabled slider and hideSlider(false) shows a disabled one. Other calls return without change.
   */
  public void hideSlider(boolean fHide) {

    if (frontDSlider.isSliderEnabled() != fHide) {
      return;
    }
    frontDSlider.hideSlider(fHide);
  }

  /**
   * Loads stream address and name for channel 1 only in DEC mode, otherwise for channels 1 to 4.
   * Slot idx in MachineStatusStruct receives channel idx+1.
   */
  public void loadStreamInChannels(String mMode) {
    int upperLimit = NUMBER_OF_CHANNELS;
    if (mMode.equals("DEC")) {
      upperLimit = 1;
    }

    for (int idx = 0; idx < upperLimit; idx++) {
      MachineStatusStruct.setStreams(idx, pCmdManager.getStreamIpAndName(1720, 1719, idx + 1));
    }
  }

  /**
   * Creates the slider and every button and places them with SpringLayout offsets scaled by
   * DSx.scaleFactor. Which buttons exist depends on PanelMode, model D and multi-unit mode.
   */
  private void jbInit() throws Exception {
    //include KeyListener in main panel
    mainBckgContainer.addKeyListener(this);
    mainBckgContainer.setFocusable(true);
    // Track-position slider reporting to this object's SliderValueChanged; the points give its
    // image offsets and track ends.
    frontDSlider = new CJSlider("TrackPosSl", 0, blClass, imgFolder + "slider_bckg.gif",
            imgFolder + "slider_track.gif", imgFolder + "slider_bstatic.gif", null,
            new Point(7, 8), new Point(5, 4), new Point(253, 4), this);
    frontDSlider.registerHideTrackGIF(blClass, imgFolder + "slider_bckg_NoLine.gif");
    // Initializing button objects and adapters
    //var for group operations
    illumUnpressedImage = new ImageIcon[illumButtonGroup.length];
    illumPressedImage = new ImageIcon[illumButtonGroup.length];
    illumButtonMode = new int[illumButtonGroup.length];
    illumFlashStatus = new boolean[illumButtonGroup.length];
    //--SIMUL MODE BUTTON
    String Btn_SimMode_Str;
    // Full mode starts with the simultaneous-mode image, the others with the standard one. The
    // action command is then overridden to BTN_SMLMODE so actionEventHandler sees one name for
    // both images.
    if (PanelMode == PMODE_FULL) {
      Btn_SimMode_Str = "simul_simult";
    } else {
      Btn_SimMode_Str = "simul_stndrd";
    }
    setFButtonStyle(simModeButton, Btn_SimMode_Str, -1);
    simModeButton.setActionCommand(BTN_SMLMODE);
    setFButtonStyle(optionsButton, BTN_OPTIONS, -1);
    setFButtonStyle(networkButton, BTN_NETWORK, -1);
    //prev
    setFButtonStyle(prevClipFButton, BTN_PREV, -1, false);
    prevClipFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handlePCLIPEvent();
      }
    });
    //next
    setFButtonStyle(nextClipFButton, BTN_NEXT, -1, false);
    nextClipFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handleNCLIPEvent();
      }
    });
    //stop
    setFButtonStyle(stopFButton, BTN_STOP, 7, false);
    stopFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handleSTOPevent();
      }
    });
    //---PLAY & REC BUTTON
    isPreRollDisabled = this.stg_frame.getStateFlag(512);
    if (isPreRollDisabled) {
      setFButtonStyle(playFButton, BTN_PLAY, 1, false);
      setFButtonStyle(recFButton, BTN_REC, 3, false);
    } else {
      setFButtonStyle(playFButton, BTN_PLAY_PREROLL, 1, false);
      setFButtonStyle(recFButton, BTN_REC_PREROLL, 3, false);
    }
    playFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handlePLAYevent();
      }
    });
    recFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handleRECORDevent();
      }
    });
    //rew
    setFButtonStyle(rewFButton, BTN_REW, 0, false);
    rewFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handleREW();
      }
    });
    //ff
    setFButtonStyle(forwardFButton, BTN_FF, 4, false);
    forwardFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handleFF();
      }
    });
    //pause
    setFButtonStyle(pauseFButton, BTN_PAUSE, 2, false);
    pauseFButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frontButtonEventProc.handlePAUSEevent();
      }
    });
    //--BTNS W/ CUSTOM AWTLsrs--
    //prev mrk
    setFButtonStyle(prevMButton, BTN_MPREV, -1);
    //set mrk
    setFButtonStyle(setMButton, BTN_MARK, -1);
    //next mrk
    setFButtonStyle(nextMButton, BTN_MNEXT, -1);
    //mrk list
    setFButtonStyle(allMButton, BTN_MLIST, -1);
    // The slow buttons keep the default listener (this), so their presses go through
    // actionEventHandler and eventHandler with fbtnActionStr set to sp_forward or sp_back.
    setFButtonStyle(spFrwdButton, BTN_SP_FRWD, 5);
    setFButtonStyle(spBackButton, BTN_SP_BACK, 6);
    setFButtonStyle(frameFrwdButton, BTN_FR_FRWD, -1);
    setFButtonStyle(frameBackButton, BTN_FR_BACK, -1);
    prevClipFButton.setToolTipText("Previous Clip");
    nextClipFButton.setToolTipText("Next Clip");
    stopFButton.setToolTipText("Stop");
    playFButton.setToolTipText("Play");
    recFButton.setToolTipText("Record");
    rewFButton.setToolTipText("Reverse");
    forwardFButton.setToolTipText("Fast Forward");
    pauseFButton.setToolTipText("Pause");
    spFrwdButton.setToolTipText("Slow Forward");
    spBackButton.setToolTipText("Slow Reverse");
    frameFrwdButton.setToolTipText("Frame Advance");
    frameBackButton.setToolTipText("Previous Frame");
    // Horizontal gap between transport buttons: 0 in full mode, 6 in recorder and player modes.
    int xgap = 0;
    switch (PanelMode) {
      case PMODE_FULL:
        xgap = 0;
        break;
      case PMODE_RECORDER:
        xgap = 6;
        break;
      case PMODE_PLAYER:
        xgap = 6;
        break;
    }
    extPlaybackBtnsPanel.setOpaque(false);
    extPlaybackBtnsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, xgap, 0));
    mbtnsPanel.setOpaque(false);
    fbtnsPanel.setOpaque(false);
    // Sizes are given at scale 1 and truncated after scaling; at scaleFactor 1.5 the panel becomes
    // 412 by 49 pixels.
    fbtnsPanel.setPreferredSize(new Dimension((int) (275.0 * DSx.scaleFactor), (int) (33.0 * DSx.scaleFactor)));
    fbtnsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, xgap, 0));
    switch (PanelMode) {
      case PMODE_FULL:
      case PMODE_PLAYER:
        xgap = 0;
        break;
      case PMODE_RECORDER:
        xgap = 3;
        break;
    }
    // The marker row uses a 3-pixel gap in recorder mode and none otherwise, set by the second
    // switch.
    mbtnsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, xgap, 0));
    //--BUTTON ADDITION--
    if (PanelMode == PMODE_RECORDER) {
      if (!isModelD()) {
        fbtnsPanel.add(recFButton);
        fbtnsPanel.add(pauseFButton);
      }
      fbtnsPanel.add(stopFButton);
    } else {
      if (!isModelD()) {
        fbtnsPanel.add(prevClipFButton);
        fbtnsPanel.add(rewFButton);
      }
      fbtnsPanel.add(playFButton);
      if (!isModelD()) {
        fbtnsPanel.add(pauseFButton);
      }
      fbtnsPanel.add(stopFButton);
      if (PanelMode == PMODE_FULL && !isModelD()) {
        fbtnsPanel.add(recFButton);
      }
      if (!isModelD()) {
        if (PanelMode == PMODE_FULL) {
          fbtnsPanel.add(recFButton);
        }
        fbtnsPanel.add(forwardFButton);
        fbtnsPanel.add(nextClipFButton);
      }
    }
    //extended panel
    if (!isModelD()) {
      extPlaybackBtnsPanel.add(frameBackButton);
      extPlaybackBtnsPanel.add(spBackButton);
      extPlaybackBtnsPanel.add(spFrwdButton);
      extPlaybackBtnsPanel.add(frameFrwdButton);
    }

    // Left offset of the extended button row: 43 by default, 62 for a multi-unit player and 75 for
    // other multi-unit modes.
    int expofs = 43;
    if (fMCMEnabled) {
      if (PanelMode == PMODE_PLAYER) {
        expofs = 62;
      } else {
        expofs = 75;
      }
      // In multi-unit mode the previous and next clip buttons are taken back off the transport
      // row.
      fbtnsPanel.remove(prevClipFButton);
      fbtnsPanel.remove(nextClipFButton);
    }
    // Recorder mode shows only set-mark and mark-list; the other modes add previous and next mark
    // around them.
    if (!isModelD()) {
      if (PanelMode == PMODE_RECORDER) {
        mbtnsPanel.add(setMButton);
        mbtnsPanel.add(allMButton);
      } else {
        mbtnsPanel.add(prevMButton);
        mbtnsPanel.add(setMButton);
        mbtnsPanel.add(nextMButton);
        mbtnsPanel.add(allMButton);
      }
    }
    // Layout of the extended panel
    SpringLayout exspl = new SpringLayout();
    extdBckgContainer.setLayout(exspl);
    extdBckgContainer.add(extPlaybackBtnsPanel, null);
    exspl.putConstraint(SpringLayout.WEST, extPlaybackBtnsPanel, (int) (expofs * DSx.scaleFactor), SpringLayout.WEST, extdBckgContainer);
    exspl.putConstraint(SpringLayout.NORTH, extPlaybackBtnsPanel, (int) (8 * DSx.scaleFactor), SpringLayout.NORTH, extdBckgContainer);
    // Multi-unit mode adds the simulation-mode button to the extended panel and the network button
    // to the main panel; model D also gets options at its own position.
    if (fMCMEnabled) {
      extdBckgContainer.add(simModeButton, null);
      mainBckgContainer.add(networkButton, null);
      exspl.putConstraint(SpringLayout.WEST, simModeButton, (int) (333 * DSx.scaleFactor), SpringLayout.WEST, extdBckgContainer);
      exspl.putConstraint(SpringLayout.NORTH, simModeButton, (int) (10 * DSx.scaleFactor), SpringLayout.NORTH, extdBckgContainer);
      spl.putConstraint(SpringLayout.WEST, networkButton, (int) (290 * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
      spl.putConstraint(SpringLayout.NORTH, networkButton, (int) (205 * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
      if (isModelD()) {
        mainBckgContainer.add(optionsButton, null);
        spl.putConstraint(SpringLayout.WEST, optionsButton, (int) (430 * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
        spl.putConstraint(SpringLayout.NORTH, optionsButton, (int) (100 * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
      }

    }
    // All main-panel constraints below are relative to the panel's west and north edges, in
    // unscaled pixels times scaleFactor.
    mainBckgContainer.setLayout(spl);
    mainBckgContainer.add(frontDisplay, null);
    // The slider is left out in recorder mode and on model D, though its constraints are still
    // registered below.
    if (PanelMode != PMODE_RECORDER && !isModelD()) {
      mainBckgContainer.add(frontDSlider, null);
    }
    //--ADD COMPS TO JPANELS--
    //btns
    mainBckgContainer.add(fbtnsPanel, null);
    mainBckgContainer.add(mbtnsPanel, null);
    //LAYOUT for JPanels~~~~~
    spl.putConstraint(SpringLayout.WEST, frontDisplay, (int) (18 * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
    spl.putConstraint(SpringLayout.NORTH, frontDisplay, (int) (45 * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
    //slider
    spl.putConstraint(SpringLayout.WEST, frontDSlider, (int) (2 * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
    spl.putConstraint(SpringLayout.NORTH, frontDSlider, (int) (137 * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
    //main panels
    int modht = 165;
    if (PanelMode == PMODE_RECORDER) {
      modht = 145;
    }

    int modwd = 288;
    if (PanelMode == PMODE_RECORDER) {
      modwd = 352;
    }

    spl.putConstraint(SpringLayout.WEST, fbtnsPanel, (int) (5 * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
    spl.putConstraint(SpringLayout.NORTH, fbtnsPanel, (int) (modht * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
    spl.putConstraint(SpringLayout.WEST, mbtnsPanel, (int) (modwd * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
    spl.putConstraint(SpringLayout.NORTH, mbtnsPanel, (int) (modht * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
    // Options sits at (330, 175) on a model D without multi-unit mode and at (367, 205) in player
    // or full mode; recorder mode without model D has no options button here.
    if (isModelD() && !fMCMEnabled) {
      mainBckgContainer.add(optionsButton, null);
      spl.putConstraint(SpringLayout.WEST, optionsButton, (int) (330 * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
      spl.putConstraint(SpringLayout.NORTH, optionsButton, (int) (175 * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
    } else if (PanelMode != PMODE_RECORDER) {
      mainBckgContainer.add(optionsButton, null);
      spl.putConstraint(SpringLayout.WEST, optionsButton, (int) (367 * DSx.scaleFactor), SpringLayout.WEST, mainBckgContainer);
      spl.putConstraint(SpringLayout.NORTH, optionsButton, (int) (205 * DSx.scaleFactor), SpringLayout.NORTH, mainBckgContainer);
    }

  }

  /**
   * Sets lights, counters, slider and settings-lock state to match a play status, then refreshes
   * status from the device. Both the button handlers and the poll thread call it, and any
   * exception is printed and swallowed.
   */
  public void statusChangeManager(int newPlStatus) {
    // Format & do PLAYER display in Modes
    try {
      // PLSTATUS_UNKNOWN means "ask the device", so the switch below runs on the real status.
      if (newPlStatus == PLSTATUS_UNKNOWN) {
        newPlStatus = MachineStatusStruct.updateGetStatus();
      }
      // Restyling resets the play and record icons and their illumination slots to unlit (mode 0).
      // The setFButtonMode calls below then start from a known state, and a change of the pre-roll
      // flag takes effect.
      if (isPreRollDisabled) {
        setFButtonStyle(playFButton, BTN_PLAY, 1, false);
        setFButtonStyle(recFButton, BTN_REC, 3, false);
      } else {
        setFButtonStyle(playFButton, BTN_PLAY_PREROLL, 1, false);
        setFButtonStyle(recFButton, BTN_REC_PREROLL, 3, false);
      }
      // Replaces the first listener with a new one that does the same dispatch. Since restyling
      // with false adds none, each button keeps exactly one listener.
      playFButton.removeActionListener(playFButton.getActionListeners()[0]);
      playFButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          frontButtonEventProc.handlePLAYevent();
        }
      });
      recFButton.removeActionListener(recFButton.getActionListeners()[0]);
      recFButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          frontButtonEventProc.handleRECORDevent();
          int dtgdebug = 1;
        }
      });
      int[] curtime;
      switch (newPlStatus) {
        // Stop unlights play, record and pause and lights stop. It also clears streaming flags and
        // the multicast monitor, zeroes both counters, shows the unit clock, disables the slider
        // and clears timestamps and warnings.
        case PLSTATUS_STOP:
          if (isPreRollDisabled) {
            setFButtonMode(BTN_PLAY, 0);
            setFButtonMode(BTN_REC, 0);
          } else {
            setFButtonMode(BTN_PLAY_PREROLL, 0);
            setFButtonMode(BTN_REC_PREROLL, 0);
          }
          setFButtonMode(BTN_PAUSE, 0);
          setFButtonMode(BTN_STOP, 1);
          fUnicastStreaming = false;
          fMulticastStreaming = false;
          frontDisplay.setStreamingStatusMessage(null);
          if (multicastInfoMonitor != null) {
            multicastInfoMonitor.HideMonitor();
          }
          multicastInfoMonitor = null;
          frontDisplay.SetPStatus(15, false);
          frontDisplay.setCounterToZero(1);
          frontDisplay.setCounterToZero(0);
          curtime = pCmdManager.getClock();
          frontDisplay.setCurrentTime(curtime);
          frontDisplay.SetSpeedFactorText(null);
          //Disable front slider on Stop
          frontDSlider.SetSliderEnabled(false);
          // A stop clears any drag or seek inhibition so the next playback can load clip start and
          // end.
          SKnobSemaphore = 0;
          if (!fMCMEnabled) {
            explorer_frame.SetFileSelPanelEnabled(true);
          }
          if (stg_frame != null && stg_frame.isOutputPanelLocked()) {
            stg_frame.setLockedModeEnabled(false);
          }
          // Clears the stored end location and timestamp buffer so the next clip starts without
          // old bounds.
          WallClock.setEndVideoLocation(0);
          MachineStatusStruct.setTSBuf((int[][]) null);
          mainBckgContainer.setWarningMsg(null);
          break;
        // Playback lights play, unlights pause and stop, enables the knob and switches a zero
        // counter mode to 3.
        case PLSTATUS_PLAYBACK: //(clip decode)
          if (isPreRollDisabled) {
            setFButtonMode(BTN_PLAY, 1);
          } else {
            setFButtonMode(BTN_PLAY_PREROLL, 1);
          }
          setFButtonMode(BTN_PAUSE, 0);
          setFButtonMode(BTN_STOP, 0);
          //Enable front slider on Play
          frontDSlider.SetKnobEnabled(true);
          if (frontDisplay.getCounterMode() == 0) {
            frontDisplay.setCounterMode(3);
          }
          //Report msg
          frontDisplay.SetPStatus(0, false);
          frontDisplay.SetSpeedFactorText(null);
          if (stg_frame != null) {
            stg_frame.setLockedModeEnabled(true);
            //if model D then enable the test pattern combo box during play
            if (isModelD()) {
              stg_frame.comboTestPattern.setEnabled(true);
            }
          }
          // Reset "event mark" index if we just start playback (not resume after PAUSE)
          if (PLStatus != PLSTATUS_PLAY_PAUSE && mark_frame != null) {
            mark_frame.resetCurrentMarkIndex();
          }
          // Warn when playing with play loop on
          if (stg_frame != null && stg_frame.isPlayLoopEnabled()) {
            mainBckgContainer.setWarningMsg("CODEC is playing with Playloop ON & Audio OFF.");
          }
          break;
        // Mode 2 is BMODE_NEXT, so play and pause blink while paused, and the wall clock is
        // stopped.
        case PLSTATUS_PLAY_PAUSE:
          if (isPreRollDisabled) {
            setFButtonMode(BTN_PLAY, 2);
          } else {
            setFButtonMode(BTN_PLAY_PREROLL, 2);
          }
          setFButtonMode(BTN_PAUSE, 2);
          setFButtonMode(BTN_STOP, 0);
          //Report msg
          frontDisplay.SetPStatus(10, false);
          //Speed Factor
          frontDisplay.SetSpeedFactorText(null);
          // Enable front slider on Play
          frontDSlider.SetKnobEnabled(true);
          if (stg_frame != null) {
            stg_frame.setLockedModeEnabled(true);
          }
          WallClock.setClockState(WallClock.STATE.STOP);
          break;
        // The status code depends on the encode settings: stream out without record gives 14 and a
        // blank clip name; stream out with record gives 2; neither stream out nor record gives 13;
        // anything else gives 1.
        case PLSTATUS_RECORD:
          //disable front slider control
          frontDSlider.SetKnobEnabled(false);
          if (isPreRollDisabled) {
            setFButtonMode(BTN_REC, 1);
          } else {
            setFButtonMode(BTN_REC_PREROLL, 1);
          }
          setFButtonMode(BTN_PAUSE, 0);
          setFButtonMode(BTN_STOP, 0);
          int counterMode = frontDisplay.getCounterMode();
          if (counterMode == 0) {
            frontDisplay.setLockCounter(false);
            frontDisplay.setCounterMode(3);
          }
          curtime = pCmdManager.getClock();
          //Report msg
          if (stg_frame != null && stg_frame.isEncodeStreamOut()) {
            if (!stg_frame.isEncodingRecordSet()) {
              frontDisplay.SetPStatus(14, false);
              frontDisplay.setClipName("", "");
            } else {
              frontDisplay.SetPStatus(2, false);
            }
          } else if (stg_frame != null && !stg_frame.isEncodeStreamOut() && !stg_frame.isEncodeRecord()) {
            frontDisplay.SetPStatus(13, false);
          } else {
            frontDisplay.SetPStatus(1, false);
          }
          if (stg_frame != null) {
            stg_frame.setLockedModeEnabled(true);
          }
          break;
        // Fast play only stops the wall clock and keeps play lit; updateFFwdRevButtons after the
        // switch lights FF or REW.
        case PLSTATUS_FF:
        case PLSTATUS_REW:
          WallClock.setClockState(WallClock.STATE.STOP);
          if (isPreRollDisabled) {
            setFButtonMode(BTN_PLAY, 1);
          } else {
            setFButtonMode(BTN_PLAY_PREROLL, 1);
          }
          break;
        // Record pause makes record and pause blink. Its status code is 12 with stream out, 13
        // with neither stream out nor record, and 11 otherwise.
        case PLSTATUS_RECORD_PAUSE:
          //disable front slider control
          frontDSlider.SetKnobEnabled(false);
          if (isPreRollDisabled) {
            setFButtonMode(BTN_REC, 2);
          } else {
            setFButtonMode(BTN_REC_PREROLL, 2);
          }
          setFButtonMode(BTN_PAUSE, 2);
          frontDisplay.setLockCounter(false);
          if (stg_frame != null && stg_frame.isEncodeStreamOut()) {
            frontDisplay.SetPStatus(12, false);
          } else if (!stg_frame.isEncodeStreamOut() && !stg_frame.isEncodeRecord()) {
            frontDisplay.SetPStatus(13, false);
          } else {
            frontDisplay.SetPStatus(11, false);
          }
          curtime = pCmdManager.getClock();
          frontDisplay.setCurrentTime(curtime);
          if (stg_frame != null) {
            stg_frame.setLockedModeEnabled(true);
          }
          WallClock.setClockState(WallClock.STATE.STOP);
          break;
      }
      // Runs for every status, including values no case handles, so the FF/REW lights always
      // follow the stored play speed.
      updateFFwdRevButtons();
      MachineStatusStruct.isOKToPoll();
      // The terminal's log pipe is off during the status refresh and turned on again afterwards,
      // whatever its earlier setting was.
      if (cmdTerminal != null) {
        cmdTerminal.SetLogPipeEnabled(false);
      }

      MachineStatusStruct.updateGetStatus();
      if (cmdTerminal != null) {
        cmdTerminal.SetLogPipeEnabled(true);
      }
    } catch (Exception e) {
      System.out.println("Exception in StatusChangeManager: " + e.getMessage());
    }

  }

  /**
   * Starts both modes at 0, so only the button matching a FastFwd or FastRev speed lights, and
   * every other speed unlights both.
   */
  public void updateFFwdRevButtons() {
    int btnFfMode = 0;
    int btnRevMode = 0;
    //now set it
    DSxConst.PLAY_SPEED_TYPE pst = MachineStatusStruct.getPlaySpeed();
    switch (pst) {
      case FastFwd:
        btnFfMode = 1;
        frontDisplay.SetPStatus(3, false);
        break;
      case FastRev:
        btnRevMode = 1;
        frontDisplay.SetPStatus(4, false);
        break;
    }
    setFButtonMode(BTN_FF, btnFfMode);
    setFButtonMode(BTN_REW, btnRevMode);

  }

  /**
   * Places the multicast monitor 20 pixels to the right of the parent window at the same height. A
   * parent at x=100 and 600 wide puts it at x=720.
   */
  public void parentBoundsChanged(int xpos, int ypos, int xsize, int ysize) {
    if (multicastInfoMonitor != null) {
      xpos += xsize + 20;
      multicastInfoMonitor.ShowMonitor(xpos, ypos);
    }
  }

  public void validateExpEventListener() {

    file_explorer.SetExplorerEventListener(this);
  }

  /**
   * Disables the knob, creates the mark list, moves the command manager to its current path,
   * builds the file explorer tree (except in recorder mode or on model D), and loads the settings
   * controls from a fresh status.
   */
  protected void initParams() {
    // Disable the slider knob
    frontDSlider.SetKnobEnabled(false);
    // Create instance of Mark list
    mark_frame = new DSxEventMarkingFrame(blClass, imgFolder, pCmdManager, this);
    SwingUtilities.updateComponentTreeUI(mark_frame);
    // Initialize FileExplorer Components
    String cpath = pCmdManager.getCurrentPath();
    pCmdManager.CD(cpath);
    // Hide file explorer for now
    if (explorer_frame != null && explorer_frame.isVisible()) {
      explorer_frame.setVisible(false);
    }
    // The explorer setup commands run on the primary channel only. The previous primary-only flag
    // is saved first and restored at the end of this block.
    if (PanelMode != PMODE_RECORDER && !isModelD()) {
      boolean fUsePrimaryChannel = false;
      if (fMCMEnabled) {
        fUsePrimaryChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
        MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "DSxControlPanel.initParams()");
      }

      // The FSG manager uses the main command processor and this panel becomes the explorer's
      // event listener before the tree is moved to the current path.
      pFSGManager.registerTCmdProc(pCmdManager.getCmdProcessor());
      file_explorer.initTreeAndModel(null, pFSGManager);
      file_explorer.SetMCMNameFilterEnabled(fMCMEnabled);
      validateExpEventListener();
      file_explorer.SetTreePathTo(cpath);
      //refresh free space counter
      DiskInfoChanged();
      notifyClipBrowser();
      frontDisplay.registerClipExplorer(explorer_frame);
      if (fMCMEnabled) {
        MachineStatusStruct.setMCMUsePrimaryChannelOnly(fUsePrimaryChannel, "DSxControlPanel.initParams()");
      }
    }
    // In multi-unit mode the explorer's file selection panel stays disabled.
    explorer_frame.SetFileSelPanelEnabled(!fMCMEnabled);
    //Init output panel setting from MSS
    if (stg_frame != null) {
      MachineStatusStruct.updateGetStatus();
      stg_frame.initControls();
      stg_frame.registerFSGCommandManager(pFSGManager);
    }
    // Null arguments make updateTitle fall back to idInfo's host name and address.
    updateTitle(null, null);
    mainBckgContainer.repaint();
    frontDisplay.setCurrentTime(pCmdManager.getClock());
    frontDisplay.registerIPAddress(idInfo.ipAddress);
    frontDisplay.registerSlider(frontDSlider);
  }

  /**
   * Reinitialises after the unit or channel changed. It marks status unknown and, if a settings
   * frame exists, points the command processor at the selected channel's path through
   * pNetworkMonitor. It then reloads identity and widgets and redraws from the current status.
   */
  public void restart() {
    PLStatus = PLSTATUS_UNKNOWN;
    if (stg_frame != null) {
      pCmdManager.getCmdProcessor().SetFullPath(pNetworkMonitor.GetMCProcessor().GetSelChannelAttributes()[2], -1);
    }
    pCmdManager.getIDInfo(idInfo);
    // Init all GUI components
    initParams();
    setDisplayOperModeFromMachineStatusStruct();
    statusChangeManager(PLSTATUS_UNKNOWN);
    setupPolling(MachineStatusStruct.getStatus());
    stg_frame.invalidate();
  }

  /**
   * Shows "host  (address)" on the panel, using idInfo values for null or empty arguments, and
   * stores the address in MachineStatusStruct, where PLAY_UpdateClipInfo later reads it for the
   * multi-unit suffix.
   */
  public void updateTitle(String strHostName, String strIPAddr) {
    if (DSxUtils.isNull(strHostName)) {
      strHostName = idInfo.hostName;
    }
    if (DSxUtils.isNull(strIPAddr)) {
      strIPAddr = idInfo.ipAddress;
    }
    mainBckgContainer.registerHostName(strHostName + "  (" + strIPAddr + ")");
    //Initialize MSS var
    MachineStatusStruct.setIpAddress(strIPAddr);
  }

  /**
   * Keeps the UI command processor and the poll thread's processor on the same base path.
   */
  public void setBasePath(String bpath) {
    pCmdManager.getCmdProcessor().SetFullPath(bpath, -1);
    setNCBasePath(bpath);
  }

  public void setNCBasePath(String nctask_bpath) {
    ncStatusMonitor.setBasePath(nctask_bpath);
  }

  public void registerExternalBtnActionListener(ActionListener listener) {
    extBtnActListener = listener;
    networkButton.addActionListener(extBtnActListener);
  }

  public void registerSimTerminal(DSxSimTerminal pSimTerminal) {
    this.cmdTerminal = pSimTerminal;
  }

  /**
   * Matches on the exact button name, unlike setFButtonMode, which matches on a substring.
   */
  protected void setFButtonFlashEnabled(String BtnName, boolean ilm) {
    //use linear search to identify the button
    int i;
    for (i = 0; i < illumButtonGroup.length; i++) {
      if (illumButtonGroup[i].getName().equals(BtnName)) {
        break;
      }
    }
    illumFlashStatus[i] = ilm;
  }

  /**
   * Lights (1), unlights (0) or starts flashing (BMODE_NEXT) the illuminated button whose name
   * contains BtnName. Nothing is redrawn when the button already shows the requested state.
   */
  public void setFButtonMode(String BtnName, int bmode) {
    //use linear search to identify the button
    int i = -1;
    for (i = 0; i < illumButtonGroup.length; i++) {
      // Substring match, so BTN_PLAY finds the play button whether it is named fbutton_play or
      // fbutton_play_preroll, and BTN_REC likewise finds the record button.
      if (illumButtonGroup[i].getName().contains(BtnName)) {
        break;
      }
    }
    //next mode -> flashing
    illumFlashStatus[i] = (bmode == BMODE_NEXT);
    //if flash mode, predict next mode
    if (bmode == BMODE_NEXT) {
      if (illumButtonMode[i] == 0) {
        bmode = 1;
      } else {
        bmode = 0;
      }
    }
    //if next mode = current mode, do not do the swap
    if (illumButtonMode[i] != bmode) {
      //swap images
      ImageIcon tempicn = (ImageIcon) illumButtonGroup[i].getIcon();
      illumButtonGroup[i].setIcon(illumUnpressedImage[i]);
      illumUnpressedImage[i] = tempicn;
      tempicn = (ImageIcon) illumButtonGroup[i].getPressedIcon();
      illumButtonGroup[i].setPressedIcon(illumPressedImage[i]);
      illumPressedImage[i] = tempicn;
      //swap buffer
      illumButtonMode[i] = bmode;
      illumButtonGroup[i].repaint();
    }
  }

  /**
   * Styles a button and also registers this object as its action listener.
   */
  protected void setFButtonStyle(JButton jbtn, String ImgName, int ilmn) {
    setFButtonStyle(jbtn, ImgName, ilmn, true);
  }

  /**
   * Loads ImgName_unp.gif and ImgName_prs.gif, sizes the button to the icon plus 3 pixels of
   * width, and uses ImgName as both action command and component name. setFButtonMode and
   * actionEventHandler identify buttons by those strings.
   */
  protected void setFButtonStyle(JButton jbtn, String ImgName, int ilmn, boolean fAddActnLstnr) {
    jbtn.setMargin(new Insets(0, 0, 0, 0));
    jbtn.setFocusable(false);
    jbtn.setContentAreaFilled(false);
    jbtn.setIcon(new ImageIcon(ResourceManager.GetResource(blClass, imgFolder + ImgName + "_unp.gif")));
    jbtn.setPressedIcon(new ImageIcon(ResourceManager.GetResource(blClass, imgFolder + ImgName + "_prs.gif")));
    jbtn.setBorder(new EmptyBorder(jbtn.getInsets()));
    jbtn.setPreferredSize(new Dimension((jbtn.getIcon().getIconWidth()) + 3, jbtn.getIcon().getIconHeight()));
    jbtn.setMinimumSize(new Dimension((jbtn.getIcon().getIconWidth()) + 3, jbtn.getIcon().getIconHeight()));
    if (fAddActnLstnr) {
      jbtn.addActionListener(this);
    }
    jbtn.setActionCommand(ImgName);
    jbtn.setName(ImgName);
    //if~ ilm group. ind = value of ilmn
    if (ilmn >= 0) {
      illumUnpressedImage[ilmn] = new ImageIcon(ResourceManager.GetResource(blClass, imgFolder + ImgName + "_unp_ilm.gif"));
      illumPressedImage[ilmn] = new ImageIcon(ResourceManager.GetResource(blClass, imgFolder + ImgName + "_prs_ilm.gif"));
      illumButtonMode[ilmn] = 0;
      illumFlashStatus[ilmn] = false;
    }
  }

  /**
   * Checks that the clip named on the display exists through the given manager. If it does, the
   * counter is unlocked and the slider range set to 0..clip total time; otherwise, or for an empty
   * name, the counter is locked and the knob disabled. The result is also kept in fClipResolved.
   */
  public boolean resolveClip(DSxCmdManager cmdMgr) {
    fClipResolved = false;
    String stemp = frontDisplay.getFullClipName();
    if (!DSxUtils.isNull(stemp)) {
      fClipResolved = cmdMgr.doesClipExist(stemp);
      if (fClipResolved) {
        //Enable slider
        frontDisplay.setLockCounter(false);
        frontDSlider.SetMinMaxValue(0, frontDisplay.getClipTotalTime());
        frontDSlider.SetKnobEnabled(true);
      }
    }
    //Lock counter and disable knob if not resolved
    if (!fClipResolved) {
      frontDisplay.setLockCounter(true);
      frontDSlider.SetKnobEnabled(false);
    }
    return fClipResolved;
  }

  /**
   * Runs command 218 on the primary channel only, restoring the previous primary-only flag
   * afterwards. It then checks whether the upper-cased reply contains the displayed clip's
   * upper-cased name followed by "#". A display name ending in Take1 returns true when the reply
   * contains "TAKE1#".
   */
  public boolean isMCMClipPresent() {
    boolean fCopyMCMPrimaryChannelOnly;
    String[] pathClipName;
    String clip;
    String stemp = frontDisplay.getFullClipName();
    if (!DSxUtils.isNull(stemp)) {
      fCopyMCMPrimaryChannelOnly = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
      MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "DSxControlPanel.isMCMClipPresent()");
      String response = pCmdManager.getCmdProcessor().cmdExecute(218, null);
      MachineStatusStruct.setMCMUsePrimaryChannelOnly(fCopyMCMPrimaryChannelOnly, "DSxControlPanel.isMCMClipPresent()");
      if (DSxUtils.isNull(response)) {
        return false;
      } else {
        response = response.toUpperCase();
      }
      pathClipName = DSxUtils.extractPathAndClipName(stemp.toUpperCase());
      clip = pathClipName[1];
      if (response.contains(clip + "#")) {
        return true;
      }
    }
    return false;
  }

  public void ClipDeleted(String clip) {
    frontDisplay.setBlankClipName();
  }

  public void machineModeChanged(String mmodestr) {
  }

  /**
   * Shows the waiting window and defers the blocking mode change to the one-shot 50 ms timer. The
   * window can paint before actionPerformed sends transOperMode to the unit.
   */
  public void machineModeToChange(String mmodestr) {
    transOperMode = mmodestr;
    //Show up Frame & Timer
    modeChgMsgWin.setVisible(true);
    DSx.centerFrame(modeChgMsgWin, stg_frame);
    //start change timer
    modeChgTimer.setRepeats(false);
    modeChgTimer.start();
  }

  public void srcTypeChanged(String srctype) {

  }

  // Action performed for Extended Panel becoming visible
  public void extendedPanelIsVisible() {
  }

  // Action performed for Clip Mode change; updates the live input mode while stopped
  public void ClipModeChanged(boolean IsClipMode) {
    // Only a stopped unit changes input display: the clip is marked unresolved and the display
    // follows the settings frame's input source.
    if (MachineStatusStruct.getStatus() == PLSTATUS_STOP) {
      fClipResolved = false;
      if (stg_frame != null) {
        frontDisplay.setLiveInputMode(stg_frame.getInputSource());
      }
    }
  }

  // Refresh disk info on the display
  public void DiskInfoChanged() {
    frontDisplay.setDiskInfo(pCmdManager.getDiskTimeInfo(null));
  }

  // Update disk capacity on the display
  public void DiskCapacityChanged() {
    frontDisplay.UpdateDiskInfo(pCmdManager.getDiskTimeInfo(null));
  }

  /**
   * Also clears the local clip cache, so the next lookup does not use names from before the
   * change.
   */
  public void notifyClipBrowser() {
    if (explorer_frame != null) {
      explorer_frame.refreshClipsList();
    }

    clipCacheCntrlPnl.reset();
  }

  public void setBlankClipName() {
    frontDisplay.setClipName("", null);
  }

  /**
   * Indexes DSxConst.sleepTimes by enum ordinal, so that array must list one period per
   * PLAY_SPEED_TYPE in declaration order.
   */
  public void setPollSleepTime(DSxConst.PLAY_SPEED_TYPE pst) {
    sleepTime = DSxConst.sleepTimes[pst.ordinal()];
  }

  public boolean isExtPanelEnabled() {
    if (stg_frame != null) {
      return stg_frame.getStateFlag(2);
    } else {
      return false;
    }

  }

  public void setCounterMode(int mode) {
    frontDisplay.setCounterMode(mode);
  }

  public JPanel getMainControlPanel() {
    return mainBckgContainer;
  }

  public void doStopEvent() {
    frontButtonEventProc.handleSTOPevent();
  }

  public void doPlayEvent() {
    frontButtonEventProc.handlePLAYevent();
  }

  public DisplayPanel getDisplayPanel() {
    return frontDisplay;
  }

  public ImgPanel getImagePanel() {
    return mainBckgContainer;
  }

  public DSxSettingsFrame getStgFrame() {
    return stg_frame;
  }

  public MCMNameCustomizer getNameCustomizer() {
    return pNameCustomizer;
  }

  public DSxBrowserContainer getClipBrowser() {
    return explorer_frame;
  }

  /**
   * The poll loop does no polling until this enables it; CPStateManager is told the panel is shown
   * or hidden.
   */
  public void setNCTaskEnabled(boolean flag) {
    CPStateManager.setPanelShown(this, flag);
    if (ncStatusMonitor != null) {
      ncStatusMonitor.setEnabled(flag);
    }
  }

  public JPanel getExtendedControlPanel() {
    return extdBckgContainer;
  }

  public int getKnobSemaphore() {
    return SKnobSemaphore;
  }

  // Key Listener implementation
  public void keyTyped(KeyEvent kev) {
  }

  public void keyReleased(KeyEvent kev) {
  }

  public void keyPressed(KeyEvent kev) {
  }
  
  // invoked when the clip name changes by user navigation

  @Override
  public void ClipPathChanged(String cpath, String[] clipnamebuf, boolean fAutoPlay) {
    // Ignores paths ending in "/", since those name a folder; only a stopped unit takes the new
    // clip name. With fAutoPlay it plays the clip through eventHandler and hides the explorer,
    // then forwards the change to the settings frame as a one-element array.
    int cnfres = 0;
    //if the path was keyed in, then it could be a folder only, so don't auto play that.
    if (cpath.endsWith("/")) {
      if (fAutoPlay) {
        JOptionPane.showMessageDialog(mainBckgContainer, "Clip name is not specified", " Can not parse the path", JOptionPane.WARNING_MESSAGE);
      }
      return;
    }
    if (clipnamebuf != null && clipnamebuf.length >= 1) {
      String newclipname = clipnamebuf[0];
      if (MachineStatusStruct.updateGetStatus() == PLSTATUS_STOP) {
        file_explorer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        //update clip name
        frontDisplay.setClipName(newclipname);
        fClipResolved = false;
        // fbtnActionStr must name the play action matching the current pre-roll setting, because
        // eventHandler compares it with both play names.
        if (fAutoPlay) {
          if (isPreRollDisabled) {
            fbtnActionStr = BTN_PLAY;
          } else {
            fbtnActionStr = BTN_PLAY_PREROLL;
          }
          frontButtonEventProc.eventHandler();
          //auto hide file explorer
          explorer_frame.setVisible(false);
        }
        if (stg_frame != null) {
          String[] clipNames = new String[1];
          clipNames[0] = newclipname;
          stg_frame.ClipPathChanged(cpath, clipNames, fAutoPlay);
        }

        file_explorer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }

  /**
   * Maps the first matching mode test to a string for setDisplayOperMode; if none match, the
   * display is left as it was.
   */
  protected void setDisplayOperModeFromMachineStatusStruct() {
    //Update display with machine mode
    if (MachineStatusStruct.isModeDecode()) {
      setDisplayOperMode("DEC");
    } else if (MachineStatusStruct.isModeEncode()) {
      setDisplayOperMode("ENC");
    } else if (MachineStatusStruct.isModeQuad()) {
      setDisplayOperMode("QUAD");
    } else if (MachineStatusStruct.isModeSimult()) {
      setDisplayOperMode("SIM");
    }
  }

  /**
   * Brings counter, slider and wall clock in line with a play status after a command, and returns
   * the play speed that MachineStatusStruct parses from a fresh query. Stopped shows the unit
   * clock with the slider off; playing states load clip bounds and the current timecode; recording
   * shows the clock, the clip name and the streaming flags.
   */
  public DSxConst.PLAY_SPEED_TYPE setupPolling(int plStatus) {
    String restr;
    if (plStatus == PLSTATUS_UNKNOWN) {
      plStatus = MachineStatusStruct.updateGetStatus();
    }
    DSxConst.PLAY_SPEED_TYPE pst = MachineStatusStruct.processPLAYSPEED(null);
    frontDisplay.setLockCounter(false);
    switch (plStatus) {
      case PLSTATUS_STOP:
        frontDisplay.setCounterValue(2, pCmdManager.getClock());
        frontDisplay.setCounterMode(3);
        frontDSlider.SetSliderEnabled(false);
        frontDSlider.SetSliderValueEx(0);
        break;
      case PLSTATUS_PLAYBACK:
      case PLSTATUS_PLAY_PAUSE:
      case PLSTATUS_FF:
      case PLSTATUS_REW:
        // Of the playing states only pause stops the wall clock; a null timecode from the unit
        // leaves counter and slider untouched.
        if (plStatus == PLSTATUS_PLAY_PAUSE) {
          WallClock.setClockState(WallClock.STATE.STOP);
        }
        PLAY_UpdateClipInfo();
        if (stg_frame != null && stg_frame.isPlayLoopEnabled()) {
          WallClock.setPlayLoopOn(true);
        } else {
          WallClock.setPlayLoopOn(false);
        }
        //Time counter
        int[] tcq = pCmdManager.getClipCurrentTimeCode();
        if (tcq != null) {
          WallClock.initClock(tcq);
          frontDisplay.setCounterValue(2, tcq);
          frontDisplay.setCounterMode(3);
          //Time slider
          frontDSlider.SetSliderValueEx(frontDisplay.getClipCurrentTime());
          frontDSlider.SetSliderEnabled(true);
        }
        break;
      case PLSTATUS_RECORD:
      case PLSTATUS_RECORD_PAUSE:
        frontDSlider.SetSliderEnabled(false);
        frontDisplay.setCounterValue(2, pCmdManager.getClock());
        frontDisplay.setCounterMode(3);
        restr = MachineStatusStruct.getClipName();
        if (!DSxUtils.isNull(restr)) {
          frontDisplay.setClipName(DSxDriveMap.translatePathToVolume(MachineStatusStruct.getClipName(), true, fMCMEnabled));
        }
        //set unicast and multicast status
        if (stg_frame != null && stg_frame.isEncodeStreamOut()) {
          // The streaming flags feed the poll loop's U/M display marker and multicast monitor.
          if (stg_frame.isEncodeStreamOutMulticast()) {
            fUnicastStreaming = false;
            fMulticastStreaming = true;
          } else {
            fUnicastStreaming = true;
            fMulticastStreaming = false;
          }
        }
        break;
    }
    return pst;
  }

  /**
   * Does the same updates as setupPolling, except that it leaves the counter mode alone and
   * returns nothing. It first sets the display mode from MachineStatusStruct.
   */
  public void updateFromMSTAT(int plStatus) {
    String restr;
    if (plStatus == PLSTATUS_UNKNOWN) {
      plStatus = MachineStatusStruct.updateGetStatus();
    }
    setDisplayOperMode(MachineStatusStruct.getCurrentMode());

    switch (plStatus) {
      case PLSTATUS_STOP:
        frontDisplay.setCounterValue(2, pCmdManager.getClock());
        frontDSlider.SetSliderEnabled(false);
        frontDSlider.SetSliderValueEx(0);
        break;
      case PLSTATUS_PLAYBACK:
      case PLSTATUS_PLAY_PAUSE:
      case PLSTATUS_FF:
      case PLSTATUS_REW:
        if (plStatus == PLSTATUS_PLAY_PAUSE) {
          WallClock.setClockState(WallClock.STATE.STOP);
        }
        PLAY_UpdateClipInfo();
        if (stg_frame != null && stg_frame.isPlayLoopEnabled()) {
          WallClock.setPlayLoopOn(true);
        } else {
          WallClock.setPlayLoopOn(false);
        }
        int[] tcq = pCmdManager.getClipCurrentTimeCode();
        if (tcq != null) {
          //Time counter
          WallClock.initClock(tcq);
          frontDisplay.setCounterValue(2, tcq);
          //Time slider
          frontDSlider.SetSliderValueEx(frontDisplay.getClipCurrentTime());
          frontDSlider.SetSliderEnabled(true);
        }
        break;
      case PLSTATUS_RECORD:

      case PLSTATUS_RECORD_PAUSE:
        frontDSlider.SetSliderEnabled(false);

        //Time counter
        frontDisplay.setCounterValue(2, pCmdManager.getClock());
        // update clip name
        restr = MachineStatusStruct.getClipName();
        if (!DSxUtils.isNull(restr)) {
          frontDisplay.setClipName(DSxDriveMap.translatePathToVolume(MachineStatusStruct.getClipName(), true, fMCMEnabled));
        }
        //set unicast and multicast status
        if (stg_frame != null && stg_frame.isEncodeStreamOut()) {
          if (stg_frame.isEncodeStreamOutMulticast()) {
            fUnicastStreaming = false;
            fMulticastStreaming = true;
          } else {
            fUnicastStreaming = true;
            fMulticastStreaming = false;
          }
        }
        break;
    }
  }

  /**
   * Loads the clip's start and end timecodes into the counters, wall clock and slider. The clip
   * name comes from MachineStatusStruct, or from the display when that is empty.
   */
  public void PLAY_UpdateClipInfo() {
    int[][] TSBuf = (int[][]) null;
    //Name/Clock
    String clipname = MachineStatusStruct.getClipName();
    if (DSxUtils.isNull(clipname)) {
      clipname = frontDisplay.getFullClipName();
    } else {
      frontDisplay.setClipName(DSxDriveMap.translatePathToVolume(clipname, true, fMCMEnabled));
    }
    if (!DSxUtils.isNull(clipname)) {
      TSBuf = pCmdManager.getClipTimeStamp(clipname);
      //There could be suffix if it was a MCM clip opened on a DSx station
      if (TSBuf == null && fMCMEnabled) {
        clipname = clipname + DSxUtils.formatMCMSuffix(MachineStatusStruct.getIpAddress());
        TSBuf = pCmdManager.getClipTimeStamp(clipname);
      }
      if (TSBuf != null) {
        MachineStatusStruct.setTSBuf(TSBuf);
      }
      // Reads back from MachineStatusStruct, so timestamps cached earlier are used when both
      // lookups returned null.
      TSBuf = MachineStatusStruct.getStruct().TSBuf;
      //Allow slider update only when sliding is enabled (Inhibition counter==0)
      if (TSBuf != null && SKnobSemaphore == 0) {
        //Confirm start tc 
        int[] timeCodeStart = TSBuf[0];
        frontDisplay.setCounterValue(0, timeCodeStart);
        long msecsStart = DSxUtils.convertTimeCodeToMilliseconds(timeCodeStart);
        WallClock.setStartVideoLocation(msecsStart);
        //Set out (total time) value
        int[] timeCodeEnd = TSBuf[1];
        frontDisplay.setCounterValue(1, timeCodeEnd);
        long msecsEnd = DSxUtils.convertTimeCodeToMilliseconds(timeCodeEnd);
        WallClock.setEndVideoLocation(msecsEnd);
      }
      //Enable slider
      frontDisplay.setLockCounter(false);
      frontDSlider.SetMinMaxValue(0, frontDisplay.getClipTotalTime());
      frontDSlider.SetSliderEnabled(true);
      // During playback of a clip the explorer's file selection is locked outside multi-unit mode;
      // the stop branch of statusChangeManager unlocks it.
      if (!fMCMEnabled) {
        explorer_frame.SetFileSelPanelEnabled(false); //lock
      }
    }

    //Disable slider
    if (DSxUtils.isNull(clipname) || TSBuf == null) {
      frontDisplay.setCounterMode(0);
      frontDisplay.setLockCounter(true);
    }
  }

  /**
   * ENC maps to display mode 1, DEC to 2, SIM to 3 and QUAD to 4. Null, empty or other strings
   * leave the display unchanged.
   */
  public void setDisplayOperMode(String mmodestr) {
    if (DSxUtils.isNull(mmodestr)) {
      return;
    }
    if (mmodestr.equals("ENC")) {
      frontDisplay.setOperMode(1);
      return;
    } else if (mmodestr.equals("DEC")) {
      frontDisplay.setOperMode(2);
      return;
    } else if (mmodestr.equals("QUAD")) {
      frontDisplay.setOperMode(4);
      return;
    } else if (mmodestr.equals("SIM")) {
      frontDisplay.setOperMode(3);
      return;
    }

  }

  /**
   * Stops the poll loop through its running flag; the thread exits after its current cycle and
   * sleep. The panel and explorer references are also dropped.
   */
  public void destroy() {
    mainBckgContainer = null;
    extdBckgContainer = null;
    file_explorer = null;
    explorer_frame = null;
    if (ncStatusMonitor != null) {
      ncStatusMonitor.destroy();
    }

    frontDisplay.destroy();
  }

  /**
   * Events without an action command come from the two timers; button events go to
   * actionEventHandler unless a mode change is in progress.
   */
  public void actionPerformed(ActionEvent event) {
    String jst = event.getActionCommand();
    if (jst == null) {
      //---CHG MODE---
      if (event.getSource().toString().equals(modeChgTimer.toString())) {
        if (stg_frame != null) {
          stg_frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        String mmodestr = pCmdManager.setMachineMode(1, transOperMode);
        if (pEventReporter != null) {
          pEventReporter.machineModeChanged(mmodestr);
        }
        if (stg_frame != null) {
          stg_frame.initControls();
          stg_frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        setDisplayOperMode(mmodestr);
        modeChgMsgWin.setVisible(false);
        return;
      } //---FLASH---
      else if (event.getSource().toString().equals(btnFlashTimer.toString())) {
        // toggle flashing modes of buttons
        int i;
        // Each tick toggles every button marked as flashing.
        for (i = 0; i < illumButtonMode.length; i++) {
          if (illumFlashStatus[i]) {
            setFButtonMode(illumButtonGroup[i].getName(), BMODE_NEXT);
          }
        }
        // Clear "event mark" label
        if (DisplayMarkCounter > 0) {
          DisplayMarkCounter--;
          if (DisplayMarkCounter == 0) {
            frontDisplay.setMarkLabelEnabled(false);
          }
        }
      }
      return;
    } //---BTN STANDARD---
    else if (!fModeChgInProgress) {
      actionEventHandler(jst, event);
    }
  }

  /**
   * Handles presses of buttons registered with this listener. Transport names are routed through
   * fbtnActionStr to eventHandler; stream, frame-step, mark, simulation-mode and options presses
   * are handled here against a freshly queried status.
   */
  public void actionEventHandler(String jst, ActionEvent event) {
    String respStr;
    int dsxStatus = MachineStatusStruct.updateGetStatus();
    if (jst.equals(BTN_STOP) || jst.equals(BTN_NEXT) || jst.equals(BTN_REC) || jst.equals(BTN_REC_PREROLL) || jst.equals(BTN_FF)
            || jst.equals(BTN_REW) || jst.equals(BTN_PAUSE) || jst.equals(BTN_PLAY) || jst.equals(BTN_PLAY_PREROLL) || jst.equals(BTN_PREV)
            || jst.equals(BTN_SP_FRWD) || jst.equals(BTN_SP_BACK) || jst.equals(BTN_AB_SECTION)) {
      fbtnActionStr = jst;
      frontButtonEventProc.eventHandler();
    } else if (jst.equals(BTN_STREAM_UNICAST) && dsxStatus == PLSTATUS_STOP) {
      return;
    } else if (jst.equals(BTN_STREAM_DIRECT) && dsxStatus == PLSTATUS_STOP) {
      fClipResolved = false;
      if (stg_frame != null) {
      }
      return;
    } else if (jst.equals(BTN_FR_FRWD) && dsxStatus == PLSTATUS_PLAY_PAUSE) {
      pCmdManager.frameStep(1);
      frontDisplay.setFramesLabelEnabled(true);
      return;
    } else if (jst.equals(BTN_FR_BACK) && dsxStatus == PLSTATUS_PLAY_PAUSE) {
      pCmdManager.frameStep(-1);
      frontDisplay.setFramesLabelEnabled(true);
      return;
    } //---MARK CMDS---
    else if (jst.equals(BTN_MARK)) {
      // While recording, the unit clock string is both the mark argument and the new list entry;
      // in other states the mark uses a null argument.
      String stmp = null, sarg = null;
      boolean fNewMark = false;
      switch (dsxStatus) {
        case PLSTATUS_STOP:
          break;
        case PLSTATUS_RECORD:
        case PLSTATUS_RECORD_PAUSE:
          stmp = sarg = pCmdManager.getClockStr();
          fNewMark = true;
          break;
      }
      DisplayMarkCounter = 4;
      frontDisplay.setMarkLabelEnabled(true);
      respStr = pCmdManager.createMark(sarg);
      // A reply longer than one character is shown as a warning; otherwise the mark list restarts
      // at its first entry, reloads and comes to the front.
      if (respStr != null && respStr.length() > 1) {
        JOptionPane.showMessageDialog(mainBckgContainer, respStr, " Place mark", JOptionPane.WARNING_MESSAGE);
      } else {
        mark_frame.resetCurrentMarkIndex();
        mark_frame.updateMarkList(stmp, fNewMark);
        //show the mark window
        mark_frame.setVisible(true);
        mark_frame.setExtendedState(JFrame.NORMAL);
      }
      return;
    } 
    else if (jst.equals(BTN_MLIST)) {
      // While recording the list is refreshed with the current clock but not shown; in the playing
      // states it is reloaded and shown; stopped and paused-record presses do nothing.
      if (dsxStatus == PLSTATUS_RECORD) {
        mark_frame.updateMarkList(pCmdManager.getClockStr(), false);
      } else if (dsxStatus == PLSTATUS_PLAYBACK
              || dsxStatus == PLSTATUS_PLAY_PAUSE
              || dsxStatus == PLSTATUS_FF
              || dsxStatus == PLSTATUS_SF
              || dsxStatus == PLSTATUS_REW
              || dsxStatus == PLSTATUS_SREW) {
        mark_frame.updateMarkList(null, false);
        //show the mark window
        mark_frame.setVisible(true);
        mark_frame.setExtendedState(JFrame.NORMAL);
      }
      return;
    } //---GO MARK CMDS--- 	  		
    else if (jst.equals(BTN_MNEXT)) {
      if (dsxStatus == PLSTATUS_PLAYBACK
              || dsxStatus == PLSTATUS_PLAY_PAUSE
              || dsxStatus == PLSTATUS_RECORD
              || dsxStatus == PLSTATUS_FF
              || dsxStatus == PLSTATUS_SF
              || dsxStatus == PLSTATUS_REW
              || dsxStatus == PLSTATUS_SREW) {
        mark_frame.goNextMark();
      }
      return;
    } //---PREV MRK CMD--- 	  		
    else if (jst.equals(BTN_MPREV)) {
      if (dsxStatus == PLSTATUS_PLAYBACK
              || dsxStatus == PLSTATUS_PLAY_PAUSE
              || dsxStatus == PLSTATUS_RECORD
              || dsxStatus == PLSTATUS_FF
              || dsxStatus == PLSTATUS_SF
              || dsxStatus == PLSTATUS_REW
              || dsxStatus == PLSTATUS_SREW) {
        mark_frame.goPrevMark();
      }
      return;
    } //---SIMULTANEOUS MODE---
    else if (jst.equals(BTN_SMLMODE)) {
      // Check machine is in stopped position
      if (dsxStatus != PLSTATUS_STOP) {
        JOptionPane.showMessageDialog(mainBckgContainer, "Can not change mode while not stopped", " Change mode", JOptionPane.WARNING_MESSAGE);
      } else {
        if (stg_frame != null) {
          stg_frame.setVisible(false);
        }
        explorer_frame.setVisible(false);
        // Invoke the external button action event handler
        if (extBtnActListener != null) {
          extBtnActListener.actionPerformed(event);
        }

      }

    }

    // A separate test after the chain, so it is reached by every branch above that does not
    // return. In multi-unit mode it is refused when operation is prevented; otherwise primary-only
    // is cleared and the tab title refreshed before the operation tab opens.
    if (jst.equals(BTN_OPTIONS)) {
      if (fMCMEnabled) {
        if (MachineStatusStruct.getStruct().fMCMPreventOperation) {
          JOptionPane.showMessageDialog(null,
                  "Please use the Network Manager screen to adjust network accordingly.",
                  "Different DSx Models exist in the network.",
                  JOptionPane.ERROR_MESSAGE);
          return;
        } else {
          MachineStatusStruct.setMCMUsePrimaryChannelOnly(false, "DSxControlPanel.actionEventHandler()  Options Button");
          stg_frame.updateTabbedPaneTitle();
        }
      }
      if (stg_frame != null) {
        stg_frame.setVisible(true);
        stg_frame.setExtendedState(JFrame.NORMAL);

        stg_frame.selectTab(stg_frame.tab_index_OPERATION);
      }
    }
  }

  /**
   * Steps the index down, wrapping from 0 to 5, which is the factor -1 entry.
   */
  protected void decFastPlayIndex() {
    if (fastPlayAdvInd == 0) {
      fastPlayAdvInd = 5;
    } else {
      fastPlayAdvInd--;
    }
  }

  // Slider event handler
  public void SliderValueChanged(boolean fKnobMode, String slname, int vnew) {
    // On release (fKnobMode false) a stopped unit first starts playing the displayed clip at speed
    // 1.0, then the unit seeks to the counter's time and pause lights. During a drag (fKnobMode
    // true) only counter and wall clock move, and polling updates of the slider are held off.
    if (!fKnobMode) {
      // Check if state is stop then start playing this file and then seek to specified offset
      String cDateStr, respline, retmsg;
      if (MachineStatusStruct.updateGetStatus() == PLSTATUS_STOP) {
        cDateStr = frontDisplay.getFullClipName();
        // Initiate playback of clip
        retmsg = pCmdManager.playerPLAY(frontDisplay.getFullClipName(), 1.0);
        slowPlayAdvInd = fastPlayAdvInd = 0;
        if (retmsg.length() > 0) {
          JOptionPane.showMessageDialog(mainBckgContainer, retmsg, TITLE_PLAY_CLIP, JOptionPane.WARNING_MESSAGE);
        } else {
          //wait 2 seconds for player to come to a decodable position
          int i;
          // Checks status up to 10 times, 200 ms apart, so it gives up after about 2 seconds and
          // goes on even if playback never began.
          for (i = 0; i < 10; i++) {
            if (MachineStatusStruct.updateGetStatus() == PLSTATUS_PLAYBACK) {
              break;
            }

            DSxUtils.threadDelay(200);
          }
          // While stopped the counter started at the clock: reload the clip's start and end
          SKnobSemaphore = 0;
          // After the bounds reload, the knob value is added to the counter so the seek below
          // targets that offset into the clip.
          PLAY_UpdateClipInfo();
          frontDisplay.addToCounter(vnew);
        }
      }
      // The seek time is the counter's formatted current time. A non-null reply is an error text
      // shown to the user.
      cDateStr = frontDisplay.getClipCurrentTimeFormatted();
      respline = pCmdManager.realTimeSeek(cDateStr);
      WallClock.updateTime(cDateStr, true);
      if (respline != null) {
        JOptionPane.showMessageDialog(mainBckgContainer, respline, TITLE_RTSEEK, JOptionPane.WARNING_MESSAGE);
      } else { //light Pause button
        setFButtonMode(BTN_PAUSE, 1);
      }
      // A nonzero value keeps PLAY_UpdateClipInfo from reloading the bounds until something resets
      // it.
      SKnobSemaphore = 2;
    } else {
      // -1 holds off PLAY_UpdateClipInfo's bounds refresh while the user drags; the wall clock is
      // stopped at the dragged time.
      SKnobSemaphore = -1; //Freezing poll due to drag
      frontDisplay.addToCounter(vnew);
      //WallClock control
      String cDateStr = frontDisplay.getClipCurrentTimeFormatted();
      WallClock.updateTime(cDateStr, true);
      WallClock.setClockState(WallClock.STATE.STOP);
    }
  }

  //INTERNAL CLASSES---------------------
  // NCAUTOCMD status monitoring thread
  class NCTaskHandler implements Runnable {

    /**
     * Poll thread, named by TITLE_NCTASK, started in the constructor and stopped by destroy
     * through fRunning.
     */
    private Thread NCTask;
    private DSxTCmdProcessor nctask_tcmd_proc;
    private DSxCmdManager nctask_dsx_cmng;
    String basePath;
    String tempStr;
    String[] tempStrArray;
    private boolean fRunning;
    private boolean fEnabled;
    private boolean fChangingMode = false;
    int previousStatus = -999;
    /**
     * System property that gives the poll thread its own command processor when set to "true",
     * ignoring case.
     */
    private static final String VM_PARM_HIDEPOLLING = "HidePolling";
    private String[] volInfoArray = null;
    private String[] mstatArray = null;
    private String[] prevMstatArray = null;
    private String tcqBuf = null;
    private String intmBuf = null;
    private String bypassBuf = null;
    private String tczsBuf = null;
    private String ctimeBuf = null;
    /**
     * Replies of the latest block command keyed by command type. VolInfoWorker reads the VOLINFO
     * entry from this same object after a volume cycle.
     */
    private Properties blkCmdResults = new Properties();
    private Properties dbgPollCmdResults = new Properties();
    private Properties dbgPollVolInfoResults = new Properties();
    private long dbgCycleCount = 0;

    /**
     * Uses the shared MachineStatusStruct processor, or a separate one built on the same command
     * vector when HidePolling is set. It points the processor at the panel's base path and starts
     * the thread disabled, then runs the first setupPolling and statusChangeManager on the
     * constructing thread.
     */
    public NCTaskHandler() {
      basePath = pCmdManager.getCmdProcessor().GetFullPath();
      NCTask = new Thread(this, TITLE_NCTASK);
      nctask_tcmd_proc = MachineStatusStruct.getCmdProcessor();
      //set up separate command processor for NC for hide polling support
      String hidePollingProperty = System.getProperty(VM_PARM_HIDEPOLLING);
      if (!DSxUtils.isNull(hidePollingProperty) && hidePollingProperty.equalsIgnoreCase("true")) {
        nctask_tcmd_proc = new DSxTCmdProcessor(pCmdManager.getCmdProcessor().GetCmdVector(), 500);
      }
      nctask_tcmd_proc.SetConnectTimeout(60000);
      nctask_tcmd_proc.SetFullPath(basePath, -1);

      nctask_dsx_cmng = new DSxCmdManager(nctask_tcmd_proc, fMCMEnabled);
      // fRunning keeps the loop alive and fEnabled decides whether a cycle polls; while disabled
      // the thread only sleeps.
      fRunning = true;
      fEnabled = false;
      NCTask.start();
      //Process 1st setup & query cmds immediately
      setupPolling(PLSTATUS_UNKNOWN);
      statusChangeManager(PLSTATUS_UNKNOWN);

      // A positive configured poll interval replaces the default 1009 ms period.
      if (MachineStatusStruct.getPollInterval() > 0) {
        sleepTime = MachineStatusStruct.getPollInterval();
      }
    }

    public void setBasePath(String bpath) {
      basePath = bpath;
      nctask_tcmd_proc.SetFullPath(basePath, -1);
    }

    public void destroy() {
      fRunning = false;
    }

    public void setEnabled(boolean flag) {
      fEnabled = flag;
    }

    /**
     * Each enabled cycle sends one block command with logging off and on the primary channel only.
     * It then dispatches the replies: MSTAT to the status methods, VOLINFO to the volume worker,
     * BYPASS, TCZS and INTM to the settings frame, and streaming flags to the display. Finally it
     * sleeps sleepTime and waits while polling is disallowed.
     */
    public void run() {
      MachineStatusStruct.setDebugStr("1. Before Loop");
      while (!Thread.interrupted() && fRunning) {
        if (fRunning && MachineStatusStruct.isOKToPoll()) {
          try {
            MachineStatusStruct.setDebugStr("  2. After isOKToPoll check");
            if (fEnabled) {
              // In multi-unit mode units whose input timing failed are listed in a modal dialog
              // opened from this thread, so polling pauses until it is closed; ticking the box
              // turns off further input-signal reports.
              if (fMCMEnabled)
              {
                //if all is okay the returned list should be empty
                String[] bdtnames = pNetworkMonitor.GetMCProcessor().CheckInputTiming();
                if (bdtnames != null && !isModelD()) { //model D has no input, therefore model D would always generate an alarm
                  JTextArea msgarea = new JTextArea();
                  msgarea.append("Input signal is lost in these units:\n");
                  for (int i = 0; i < bdtnames.length; i++) {
                    msgarea.append(bdtnames[i] + "\n");
                  }
                  JPanel msgpnl = new JPanel(new BorderLayout());
                  JCheckBox displagainbox = new JCheckBox("Do not show this message again", false);
                  msgpnl.add(msgarea, BorderLayout.CENTER);
                  msgpnl.add(displagainbox, BorderLayout.SOUTH);
                  msgarea.setEditable(false);
                  msgarea.setBackground(mainBckgContainer.getBackground());
                  JOptionPane.showMessageDialog(mainBckgContainer, msgpnl, " Input timing", JOptionPane.WARNING_MESSAGE);
                  if (displagainbox.isSelected()) // disable warning
                  {
                    pNetworkMonitor.ClearAlarmMsgCheckBox();
                    pNetworkMonitor.GetMCProcessor().SetInputSignalReportEnabled(false);
                  }
                }

              }
              PLStatus = MachineStatusStruct.getStatus();
              MachineStatusStruct.setPollingInProgress(true);
              boolean fMCMPrimaryChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
              // The poll runs on the primary channel only; the previous flag is saved here and
              // restored right after the block command.
              MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "DSxControlPanel.NCTaskHandler.run()  Polling Before BlockCmd");
              //disable TCMD logging
              boolean fLogPipeEnabled = cmdTerminal.IsLogPipeEnabled();
              cmdTerminal.SetLogPipeEnabled(false);
              MachineStatusStruct.setDebugStr("   3. Before executing BLOCKCMD");
              //do the volinfo poll less often
              volInfoArray = null;
              mstatArray = null;
              prevMstatArray = null;
              tcqBuf = null;
              intmBuf = null;
              bypassBuf = null;
              tczsBuf = null;
              ctimeBuf = null;
              blkCmdResults.clear();
              pollCount++;
              String pollDebugStr = "NCTaskHandler.run()  Start poll...";
              // The counter rises every enabled cycle, and at 25 with nothing playing the volume
              // block is sent and the counter reset. At the default period that is about every 25
              // seconds; during playback the counter keeps rising and the volume poll comes on the
              // first cycle after playback ends.
              if (pollCount >= VOLINFO_POLL_COUNT && !MachineStatusStruct.isPlaying()) {
                BlockCmdManager.execute(volinfoCmdSum, blkCmdResults);
                pollCount = 0;
                pollDebugStr = pollDebugStr + "  Volinfo Poll";
              } else {
                BlockCmdManager.execute(pollingCmdSum, blkCmdResults);
                pollDebugStr = pollDebugStr + "  Normal Poll";
              }

              pollDebugStr = pollDebugStr + "    pollCount=" + pollCount;
              MachineStatusStruct.setDebugStr(pollDebugStr);

              //unset TCMD Logging
              cmdTerminal.SetLogPipeEnabled(fLogPipeEnabled);
              MachineStatusStruct.setMCMUsePrimaryChannelOnly(fMCMPrimaryChannel, "DSxControlPanel.NCTaskHandler.run()  Polling After BlockCmd");
              MachineStatusStruct.setPollingInProgress(false);
              MachineStatusStruct.setDebugStr("    4. After BlockCmdMgr.execute()   pollCount=" + pollCount);

              // The input-timing reply is taken from its second line; a reply of one line, or an
              // empty second line, leaves intmBuf null.
              tempStr = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.INTM, blkCmdResults);
              if (!DSxUtils.isNull(tempStr)) {
                tempStrArray = tempStr.split("\n");
                if (tempStrArray != null && tempStrArray.length > 1
                        && !DSxUtils.isNull(tempStrArray[1])) {
                  intmBuf = tempStrArray[1];
                } else {
                  intmBuf = null;
                }

              }

              //pull out the resulting MSTAT response from blkCmdResults
              MachineStatusStruct.setDebugStr("     5. Before processing MSTAT   pollCount=" + pollCount);
              // The status reply is split on whitespace and parsed by processMSTAT into a play
              // status and current mode. A change of mode is passed to the settings frame before
              // the lights are redrawn.
              tempStr = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.MSTAT, blkCmdResults);
              if (!DSxUtils.isNull(tempStr)) {
                String prevMMode = MachineStatusStruct.getCurrentMode();
                mstatArray = tempStr.split("\\s");
                if (!Arrays.equals(mstatArray, prevMstatArray)) {
                  int tempStat = MachineStatusStruct.processMSTAT(mstatArray);
                  String curMode = MachineStatusStruct.getCurrentMode();
                  //if mode has changed, then let's update the mode string we show in the GUI as the new requested mode
                  if (!prevMMode.equals(curMode)) {
                    stg_frame.changeModeCommandString(curMode);
                  }
                  // Called from the poll thread, so the lights, counters and settings state it
                  // sets can change while the user interface is in use.
                  statusChangeManager(tempStat);
                  // On stop with a stream source, the settings frame rebuilds its stream list for
                  // decoder or quad display.
                  if (tempStat == PLSTATUS_STOP) {
                    mainBckgContainer.setWarningMsg(null);
                    if (MachineStatusStruct.getStreamSource() == MachineStatusStruct.STREAM_SOURCE.STREAM) {
                      if (curMode.equals("DEC")) {
                        stg_frame.updateStreamsForDisplay(DSxSettingsFrame.MODE_TYPE.DECODER);
                      } else {
                        stg_frame.updateStreamsForDisplay(DSxSettingsFrame.MODE_TYPE.QUAD);
                      }
                    }
                  }
                  if (stg_frame != null) {
                    stg_frame.setModeRadioButtonsFromQuery(curMode);

                    // Encode stream parameters are copied into the settings frame unless this is a
                    // model D in DEC or QUAD mode, and only while lock mode is on.
                    if ((!isModelD() || (!curMode.equalsIgnoreCase("DEC") && !curMode.equalsIgnoreCase("QUAD")))) {
                      if (!DSxUtils.isNull(MachineStatusStruct.getEncStream())
                              && stg_frame.isLockModeEnabled()) {
                        stg_frame.setEncodeStreamParameters(MachineStatusStruct.isEncStreaming(),
                                MachineStatusStruct.isEncMCast(),
                                MachineStatusStruct.isEncProtRTSP());
                      }
                    }
                  }
                  setDisplayOperMode(MachineStatusStruct.getCurrentMode());
                  //keep a copy of the processed MSTAT response
                  prevMstatArray = null;
                  // Keeps a copy of the parsed status reply in prevMstatArray.
                  prevMstatArray = new String[mstatArray.length];
                  System.arraycopy(mstatArray, 0, prevMstatArray, 0, mstatArray.length);

                }
              }
              //process VOLINFO response
              MachineStatusStruct.setDebugStr("      6. Before processing VOLINFO");
              //Update volume info
              if (!DSx.fIgnorePollVolInfo && pollCount == 0) {
                VolInfoWorker viw = new VolInfoWorker();
                viw.doInBackground();
              }

              MachineStatusStruct.setDebugStr("       7. Before processing TCQ");
              // Bypass and timecode replies are forwarded only when present and when a settings
              // frame exists.
              bypassBuf = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.BYPASS, blkCmdResults);
              if (!DSxUtils.isNull(bypassBuf) && stg_frame != null) {
                stg_frame.setBypass(bypassBuf);
              }
              tczsBuf = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.TCZS, blkCmdResults);
              if (!DSxUtils.isNull(tczsBuf) && stg_frame != null) {
                stg_frame.setTCZS(tczsBuf);
              }
              // Skipped on volume cycles (pollCount 0) and on model D; outside multi-unit mode the
              // input-lost dialog appears while recording if the timing reply is missing or
              // contains "---".
              if (!isModelD() && (stg_frame != null) && (pollCount > 0)) {
                // Show error msg box if signal lost while recording
                if (!fMCMEnabled) {
                  if (MachineStatusStruct.getStruct().fRecording && (DSxUtils.isNull(intmBuf) || intmBuf.contains("---"))) {
                    JOptionPane.showMessageDialog(mainBckgContainer, ERR_MSG_LOST_INPUT, TITLE_ERROR_NO_INPUT, JOptionPane.ERROR_MESSAGE);
                  } else {
                    // Otherwise the first two fields are stripped from the timing reply before it
                    // goes to the settings frame.
                    intmBuf = DSxUtils.removeParms(intmBuf, 2);
                    if (!DSxUtils.isNull(intmBuf)) {
                      stg_frame.setInputTiming(intmBuf);
                    }
                  }
                }
                //Streaming status
                if (stg_frame.isEncodeStreamOut()) {
                  if (fUnicastStreaming) {
                    frontDisplay.setStreamingStatusMessage(MSG_UNICAST);
                  }
                  if (fMulticastStreaming) {
                    frontDisplay.setStreamingStatusMessage(MSG_MULTICAST);
                    if (multicastInfoMonitor == null) {
                      Window w = SwingUtilities.getWindowAncestor(mainBckgContainer);
                      multicastInfoMonitor = new MStreamInfoMonitor(w instanceof JFrame ? (JFrame) w : null);
                      multicastInfoMonitor.SetStreamInfo(MachineStatusStruct.PLSTATUS_MSTREAM_OUT, "Source:" + MachineStatusStruct.getEncStream());
                      if (w != null) {
                        parentBoundsChanged(w.getX(), w.getY(), w.getWidth(), w.getHeight());
                      }
                    }
                  }
                } else {
                  frontDisplay.setStreamingStatusMessage(null);
                }
              }
              MachineStatusStruct.setDebugStr("        8. End Poll Cycle");
            }
            //Sleep one cmd-poll cycle then try again
            MachineStatusStruct.setPollingInProgress(false);
            NCTask.sleep(sleepTime);
            // wait until polling is allowed again
            while (!MachineStatusStruct.isOKToPoll()) {
              MachineStatusStruct.setDebugStr("Z");
              NCTask.sleep(200);
            }

          } catch (Exception e) {
            System.out.println("NCTask thread has been interrupted, reason: " + e.getMessage());
            System.out.println("Poll Count = " + pollCount + "   MSS.debugStr=" + MachineStatusStruct.getDebugStr());
            System.out.println("fOKToPoll = " + MachineStatusStruct.isOKToPoll());
            MachineStatusStruct.setDebugStr("-- In exception catch. --");
            MachineStatusStruct.setPollingInProgress(false);
          }
        }
      }
    }
  }

  // Updates volume info, disk info and mount status
  public void updateFieldsCWDandNFS(String[] volInfoArray) {
    // When no array is given, fetches VOLINFO itself with a volume block command and logging off.
    // It then updates the volume manager and disk display, and also mount status and disk stats
    // unless the user is editing the NFS or CD fields. Terminal echo is suspended meanwhile.
    if (DSxUtils.isNull(volInfoArray)) {
      boolean fLogPipeEnabled = cmdTerminal.IsLogPipeEnabled();
      cmdTerminal.SetLogPipeEnabled(false);
      Properties blkCmdResults = new Properties();
      BlockCmdManager.execute(volinfoCmdSum, blkCmdResults);
      cmdTerminal.SetLogPipeEnabled(fLogPipeEnabled);
      String tempStr = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.VOLINFO, blkCmdResults);
      if (!DSxUtils.isNull(tempStr)) {
        volInfoArray = tempStr.split("\n");
      }
    }

    if (!DSxUtils.isNull(volInfoArray)) {
      //1. Initialize Volume information from VOLINFO
      VolInfoManager.updateVolInfo(volInfoArray);
      frontDisplay.UpdateDiskInfo(pCmdManager.getDiskTimeInfo(volInfoArray));
      if (!stg_frame.isNFSTxtFieldLocked() && !stg_frame.isCDTxtFieldLocked()) {
        boolean fSendToTerminal = MachineStatusStruct.isSendToTerminal();
        MachineStatusStruct.setSendToTerminal(false);
        stg_frame.updateMountStatus(false);
        stg_frame.updateDiskStats();

        MachineStatusStruct.setSendToTerminal(fSendToTerminal);
      }

    }
  }

  /**
   * Carries out transport commands. eventHandler dispatches on fbtnActionStr, and each handle
   * method refreshes PLStatus itself, turns polling off for its command sequence, and then updates
   * the display through statusChangeManager and setupPolling.
   */
  class FButtonEventProcessor implements Runnable {

    private int PrePauseState = 0;

    //DELAYS FOR START DECODING
    private static final int DELAY_DECODE_SINGLE = 15;
    private static final int DELAY_DECODE_QUAD = 35;
    private static final int DELAY_DECODE_FILE = 12;
    private static final int DELAY_ENCODE_FILE = 12;
    private static final int DELAY_STOP = 7;
    private static final String MSG_LOAD_SINGLE_STREAM = "Loading single stream...";
    private static final String MSG_LOAD_MULTIPLE_STREAMS = "Loading multiple streams...";
    private static final String MSG_LOAD_CLIP = "Loading clip...";
    private static final String MSG_START_ENCODE = "Starting encode operation...";
    private static final String MSG_PLEASE_WAIT = "Please Wait.";
    private static final String MSG_ENCODE_WONT_DO_ANYTHING = "Please select at least one of the following from the Encode/Record tab:" + "\n - Encode Preview" + "\n - Record to disk" + "\n - Encode Stream Out";
    private static final String TITLE_ERROR_ENCODE_NOOP = " Current Encode Will Not Produce Any Results ";
    private static final String MSG_ENCODE_CANT_RECORD_TO_DATA_VOLUME = "Cannot record to SYSTEM volume." + "\n\nPlease Disable Record to Disk and continue encode or" + "\nMount USB or NFS on Operation Mode tab (cancels encode) or " + "\nCancel Encode";
    private static final String TITLE_ERROR_INVALID_ENCODE_DESTINATION = " Cannot Record to SYSTEM Volume ";
    private static final String OPTION_DISABLE_REC_TO_DISK = "Disable Record to Disk";
    private static final String OPTION_MOUNT_VOLUME = "Mount USB or NFS";
    private static final String OPTION_CANCEL_ENCODE = "Cancel Encode";
    private static final String TITLE_CANNOT_PLAY_CLIP = " Can not play clip ";
    /**
     * GOP strings sent by checkOverrideGOP: IP when streaming, IBBP for files.
     */
    private static final String VALUE_GOP_FILE = "IBBP";
    private static final String VALUE_GOP_STREAM = "IP";

    /**
     * Button events are dropped while fModeChgInProgress is set.
     */
    public void actionPerformed(ActionEvent event) {
      if (!fModeChgInProgress) {
        eventHandler();
      }
    }

    /**
     * Shows the busy status, reads the machine mode into the display, and blocks button events
     * while doing so.
     */
    public void run() {
      fModeChgInProgress = true;
      PLStatus = PLSTATUS_UNKNOWN;
      //Flash busy msg
      frontDisplay.SetPStatus(16, false);
      //Set mode
      String mmodestr = pCmdManager.setMachineMode(2, null);
      setDisplayOperMode(mmodestr);
      fModeChgInProgress = false;
    }

    /**
     * Refuses everything while multi-unit operation is prevented. Otherwise it refreshes PLStatus
     * and runs the handler matching fbtnActionStr, with previous/next clip and slow play limited
     * to the listed states.
     */
    public void eventHandler() {
      if (MachineStatusStruct.getStruct().fMCMPreventOperation) {
        JOptionPane.showMessageDialog(null,
                "Please use the Network Manager screen to adjust network accordingly.",
                "Different DSx Models exist in the network.",
                JOptionPane.ERROR_MESSAGE);
        return;
      }
      PLStatus = MachineStatusStruct.updateGetStatus();  //need updated status for state checks!
      // Play is ignored when already playing; after a play from fast forward or fast reverse, the
      // fast handlers run on their own fresh status.
      if (fbtnActionStr.equals(BTN_PLAY) || fbtnActionStr.equals(BTN_PLAY_PREROLL)) {
        if (PLStatus != PLSTATUS_PLAYBACK) {
          handlePLAYevent();
        }
        if (PLStatus == PLSTATUS_FF) {
          handleFF();
        } else if (PLStatus == PLSTATUS_REW) {
          handleREW();
        }
      } else if (fbtnActionStr.equals(BTN_STOP)) {
        handleSTOPevent();
      } else if (fbtnActionStr.equals(BTN_REC) || fbtnActionStr.equals(BTN_REC_PREROLL)) {
        handleRECORDevent();
      } else if (fbtnActionStr.equals(BTN_PAUSE)) {
        handlePAUSEevent();
      } else if (fbtnActionStr.equals(BTN_NEXT)) {
        if (PLStatus == PLSTATUS_PLAYBACK
                || PLStatus == PLSTATUS_PLAY_PAUSE
                || PLStatus == PLSTATUS_FF
                || PLStatus == PLSTATUS_SF) {
          handleNCLIPEvent();
        }
      } else if (fbtnActionStr.equals(BTN_PREV)) {
        if (PLStatus == PLSTATUS_PLAYBACK
                || PLStatus == PLSTATUS_PLAY_PAUSE
                || PLStatus == PLSTATUS_REW
                || PLStatus == PLSTATUS_SREW) {
          handlePCLIPEvent();
        }
      } else if (fbtnActionStr.equals(BTN_FF)) {
        handleFF();
      } else if (fbtnActionStr.equals(BTN_REW)) {
        handleREW();
      } else if ((fbtnActionStr.equals(BTN_SP_FRWD) || fbtnActionStr.equals(BTN_SP_BACK))
              && (PLStatus == PLSTATUS_PLAYBACK || PLStatus == PLSTATUS_FF || PLStatus == PLSTATUS_REW)) {
        // Slow forward / slow reverse toggle like FF and REW: to the slow speed, pressed again back
        // to NormalFwd.
        DSxConst.PLAY_SPEED_TYPE slow = fbtnActionStr.equals(BTN_SP_FRWD) ? DSxConst.PLAY_SPEED_TYPE.SlowFwd : DSxConst.PLAY_SPEED_TYPE.NormalRev;
        // Pressing slow forward or slow back switches to SlowFwd or NormalRev; pressing the same
        // one again, when that speed is already set, returns to NormalFwd. Polling stays off while
        // speed and lights change.
        MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.eventHandler()");
        setPlaySpeed(MachineStatusStruct.getPlaySpeed() == slow ? DSxConst.PLAY_SPEED_TYPE.NormalFwd : slow);
        statusChangeManager(PLSTATUS_PLAYBACK);
        WallClock.setClockState(WallClock.STATE.ACTIVE);
        MachineStatusStruct.setOKToPoll(true, "DSxControlPanel.eventHandler()");
      }
    }

    /**
     * From fast forward, pause or playback it switches to fast reverse; from fast reverse it
     * returns to normal playback and restarts the wall clock. Stopped and recording states are
     * ignored.
     */
    public void handleREW() {
      PLStatus = MachineStatusStruct.updateGetStatus();  //need updated status for state checks!
      switch (PLStatus) {
        case (PLSTATUS_FF):
        case (PLSTATUS_PLAY_PAUSE):
        case (PLSTATUS_PLAYBACK): //Switch to REW
          MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.handleREW()");
          setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.FastRev); //refreshes ff/rew buttons
          statusChangeManager(PLSTATUS_REW);
          MachineStatusStruct.setOKToPoll(true, "DSxControlPanel.handleREW()");
          break;
        case (PLSTATUS_REW): //Switch back to normal playback
          MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.handleREW()");
          setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.NormalFwd);
          statusChangeManager(PLSTATUS_PLAYBACK);
          WallClock.setClockState(WallClock.STATE.ACTIVE);
          MachineStatusStruct.setOKToPoll(true, "DSxControlPanel.handleREW()");
          break;
        case (PLSTATUS_STOP):
        case (PLSTATUS_RECORD):
        case (PLSTATUS_RECORD_PAUSE):
          return;
      }
    }

    /**
     * Mirror of handleREW: fast reverse, pause or playback go to fast forward, and fast forward
     * returns to normal playback.
     */
    public void handleFF() {
      PLStatus = MachineStatusStruct.updateGetStatus();  //need updated status for state checks!
      switch (PLStatus) {
        case (PLSTATUS_REW):
        case (PLSTATUS_PLAY_PAUSE):
        case (PLSTATUS_PLAYBACK): //Switch to FF
          MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.handleFF()");
          setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.FastFwd); //refreshes ff/rew buttons
          statusChangeManager(PLSTATUS_FF);
          MachineStatusStruct.setOKToPoll(true, "DSxControlPanel.handleFF()");
          break;
        case (PLSTATUS_FF): //Switch back to normal playback
          MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.handleFF()");
          setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.NormalFwd);
          statusChangeManager(PLSTATUS_PLAYBACK);
          WallClock.setClockState(WallClock.STATE.ACTIVE);
          MachineStatusStruct.setOKToPoll(true, "DSxControlPanel.handleFF()");
          break;
        case (PLSTATUS_STOP):
        case (PLSTATUS_RECORD):
        case (PLSTATUS_RECORD_PAUSE):
          return;
      }
    }

    /**
     * Keeps polling off for the whole method and forces normal forward speed. From stop it checks
     * the mode and decodes either the stream input or the displayed clip behind a wait window;
     * from playback it refreshes the display; from pause it resumes; from fast or slow play it
     * returns to normal display.
     */
    public void handlePLAYevent() {
      PLStatus = MachineStatusStruct.updateGetStatus();  //need updated status for state checks!

      String args = "";
      MachineStatusStruct.setOKToPoll(false, "handlePLAYevent() !!!!!!!!!!");
      String title = TITLE_DECODE_CLIP;
      String message = MSG_WAIT_FOR_DECODE;

      setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.NormalFwd);
      if (isPreRollDisabled) {
        setFButtonStyle(playFButton, BTN_PLAY, 1, false);
        setFButtonStyle(recFButton, BTN_REC, 3, false);
      } else {
        setFButtonStyle(playFButton, BTN_PLAY_PREROLL, 1, false);
        setFButtonStyle(recFButton, BTN_REC_PREROLL, 3, false);
      }

      switch (PLStatus) {
        case (PLSTATUS_STOP):
          boolean fDecodingClip = true;
          String clipName = null;

          // Decoding needs DEC or QUAD mode; otherwise the user is told and polling is turned back
          // on before returning.
          String mode = pCmdManager.setMachineMode(2, null);
          if (!mode.equals("DEC") && !mode.equals("QUAD")) {
            JOptionPane.showMessageDialog(frontDisplay, MSG_NOT_DECODER_MODE, TITLE_WRONG_MODE, JOptionPane.WARNING_MESSAGE);
            MachineStatusStruct.setOKToPoll(true, "handlePLAYevent() Wrong mode~~~~~~~~~~");
            return;
          }
          frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          // Model D always decodes its stream input. The input type is switched to STREAM only
          // when the query does not already report it, and QUAD mode changes the message to
          // multiple streams.
          if (isModelD() || (stg_frame.getDecodeSource().equals("Stream"))) {
            fDecodingClip = false;
            String resp = pCmdManager.setInputType(2, null);
            if (DSxUtils.isNull(resp) || !(resp.equalsIgnoreCase("STREAM"))) {
              pCmdManager.setInputType(1, VALUE_STREAM);
            }

            title = TITLE_DECODE_STREAM;
            message = MSG_LOAD_SINGLE_STREAM;
            String currMode = MachineStatusStruct.getCurrentMode();
            if ("QUAD".equals(currMode)) {
              message = MSG_LOAD_MULTIPLE_STREAMS;
            }
            args = "-stream ";
            clipName = null;
          } else {
            // The unit is moved to the clip's folder first, so the argument carries only the
            // clip's name after the option flags.
            String curClipPath = frontDisplay.getClipPath();
            pCmdManager.cdToClipPath(curClipPath);
            if (!resolveClip(pCmdManager)) {
              JOptionPane.showMessageDialog(mainBckgContainer, "Clip not found", TITLE_CANNOT_PLAY_CLIP, JOptionPane.WARNING_MESSAGE);
              MachineStatusStruct.setOKToPoll(true, "handlePLAYevent() No Clip!!!!!!!!!!");
              return;
            }
            // update MSS clip name
            clipName = frontDisplay.getFullClipName();
            MachineStatusStruct.setClipName(clipName);
            String[] clipPath = DSxUtils.extractPathAndClipName(clipName);
            // Flags are added in fixed order. Preview, stream out and pre-roll for a clip ending
            // in Take1 give "-v -n -p Take1".
            if (stg_frame.isDecodePreview()) {
              args += VALUE_ENC_PREVIEW;
            }
            if (stg_frame.isDecodeStreamOut()) {
              args += VALUE_ENC_STREAM_OUT;
            }
            if (stg_frame == null || !stg_frame.isPreRollDisabled()) {
              args += VALUE_PRE_ROLL_ARG;
            }
            args += clipPath[1];
            //Initialize clock and TM
            PLAY_UpdateClipInfo();
          }
          // Decoding goes to all channels, not only the primary one.
          if (fMCMEnabled) {
            MachineStatusStruct.setMCMUsePrimaryChannelOnly(false, "DSxControlPanel.handlePLAYEvent()  NCTashHandler");
          }
          if (isPreRollDisabled) {
            setFButtonMode(BTN_PLAY, 1);
          } else {
            setFButtonMode(BTN_PLAY_PREROLL, 1);
          }
          WaitForCommand waitForDecode = new WaitForCommand(frontDisplay, pCmdManager, pNameCustomizer, stg_frame,
                  mainBckgContainer);
          //Start decoding
          JWindow statusWindow = waitForDecode.createUI(title, message);
          statusWindow.setVisible(true);
          statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          // Painting the window's contents at once lets it appear before waitForCommand blocks
          // this thread.
          statusWindow.getContentPane().paintAll(statusWindow.getGraphics());
          waitForDecode.waitForCommand(args, 200);
          if (stg_frame != null && stg_frame.isPlayLoopEnabled()) {

            mainBckgContainer.setWarningMsg("CODEC is playing with Playloop ON & Audio OFF.");
          }
          // A pre-rolled clip decode is set up as paused, any other decode as playing.
          if (isModelD() || (stg_frame.getDecodeSource()
                  .equals("Stream"))) {
            setupPolling(PLSTATUS_PLAYBACK);
          } else {
            if (stg_frame != null && !stg_frame.isPreRollDisabled()) {               
              setupPolling(PLSTATUS_PLAY_PAUSE);
            } else {
              setupPolling(PLSTATUS_PLAYBACK);
            }
          }
          //kill loading box
          statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          statusWindow.setVisible(false);
          frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          break;
        case (PLSTATUS_PLAYBACK):
          setupPolling(PLSTATUS_PLAYBACK);
          WallClock.setClockState(WallClock.STATE.ACTIVE);
          statusChangeManager(PLSTATUS_PLAYBACK);
          break;
        case (PLSTATUS_PLAY_PAUSE): //Resume playback
          handlePAUSEevent();
          break;
        case (PLSTATUS_FF):
        case (PLSTATUS_REW):
        case (PLSTATUS_SF):
        case (PLSTATUS_SREW):
          statusChangeManager(PLSTATUS_PLAYBACK);
          WallClock.setClockState(WallClock.STATE.ACTIVE);
          fastPlayAdvInd = slowPlayAdvInd = 0;
          break;
      }

      MachineStatusStruct.setOKToPoll(true, "handlePLAYevent() END of method!!!!!!!!!!");
    }

    //Initialize time stamps based on MSS info
    private void initTimeStampsForDecode(String clipName) {
      // Reads the clip's timestamps and gives start and end in milliseconds to the wall clock and
      // MachineStatusStruct; fewer than two entries leaves everything unchanged.
      int[][] tsBuf = pCmdManager.getClipTimeStamp(clipName);
      if (tsBuf == null || tsBuf.length < 2) {
        return;
      } //failsafe
      //Confirm timer
      long msStart = DSxUtils.convertTimeCodeToMilliseconds(tsBuf[0]);
      WallClock.setStartVideoLocation(msStart);
      //Confirm total time
      long msEnd = DSxUtils.convertTimeCodeToMilliseconds(tsBuf[1]);
      WallClock.setEndVideoLocation(msEnd);
      MachineStatusStruct.setTSBuf(tsBuf); //Update timestamp data to MSS
    }

    /**
     * From stop it validates the encode settings, input and mode, works out the target folder and
     * clip name (auto name, a name from the user, or none), checks for clashes, builds the encode
     * arguments and starts the encode behind a wait window. From record it re-lights the buttons,
     * and from record pause it resumes. Polling stays off throughout and is turned back on at
     * every exit.
     */
    public void handleRECORDevent() {
      String clipPath, restr = null;
      boolean fToFile;
      PLStatus = MachineStatusStruct.updateGetStatus();
      MachineStatusStruct.setOKToPoll(false, "handleRECORDevent() Encode Turned Polling OFF.");

      //By default set the path to current clip path; this value is needed for AutoEncode.
      clipPath = frontDisplay.getClipPath();
      String title = TITLE_ENCODE_OPERATION;
      String message = MSG_WAIT_FOR_ENCODE;

      if (isPreRollDisabled) {
        setFButtonStyle(playFButton, BTN_PLAY, 1, false);
        setFButtonStyle(recFButton, BTN_REC, 3, false);
      } else {
        setFButtonStyle(playFButton, BTN_PLAY_PREROLL, 1, false);
        setFButtonStyle(recFButton, BTN_REC_PREROLL, 3, false);
      }

      switch (PLStatus) {
        case (PLSTATUS_STOP):
          // An encode with no preview, no stream out and no record to disk is refused.
          if (stg_frame != null
                  && !stg_frame.isEncodePreview()
                  && !stg_frame.isEncodeStreamOut()
                  && !stg_frame.isEncodingRecordSet()) {
            JOptionPane.showMessageDialog(frontDisplay, MSG_ENCODE_WONT_DO_ANYTHING, TITLE_ERROR_ENCODE_NOOP, JOptionPane.ERROR_MESSAGE);
            MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() No preview, No encode, no streaming~~~~~~~~~~");
            return;
          }

          // A stream input source is switched back to the settings frame's stored input before
          // encoding.
          String resp = pCmdManager.getCmdProcessor().directCmdExecute("insrc");
          if (!DSxUtils.isNull(resp)) {
            resp = resp.toUpperCase();
          }
          if (!DSxUtils.isNull(resp) && resp.contains(VALUE_STREAM)){
            stg_frame.restoreInputSource();
          }

          // Encoding needs ENC mode; the user may accept a switch, made through the settings frame
          // when one exists, or cancel the record.
          String mode = pCmdManager.setMachineMode(2, null);
          if (!mode.equals("ENC")) {
            if (JOptionPane.showConfirmDialog(frontDisplay,
                    MSG_NOT_ENCODER_MODE,
                    TITLE_WRONG_MODE,
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
              mode = "ENC";
              frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              if (stg_frame != null) {
                stg_frame.changeModeCommand(DSxSettingsFrame.MODE_TYPE.ENCODER);
              } else {
                pCmdManager.setMachineMode(1, mode);
              }
              frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } else {
              MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() Wrong mode~~~~~~~~~~");
              return;
            }

          }
          frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          //MCM get source info and check for success before encoding
          if (fMCMEnabled) {
            // In multi-unit mode every unit must report ready before the encode continues.
            if (!DSxMC.getMCDirector().allMCMUnitsReadyToEncode()) {
              frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() MCM units not ready~~~~~~~~~~");
              return;
            }
          }
          //RECORD CLIP!!! (AUTONAME OR INCL IN ENC CMD)
          if (stg_frame != null && stg_frame.isEncodeAutoName()) {
            // The auto name is the unit's clock as yyyyMMddHHmmss, with the month shifted to the
            // Calendar's zero-based month; any failure gives "date_error". The folder is the
            // current path minus its last folder, translated to a volume name and bracketed.
            String cdatestr, curWD;
            try {
              int[] datebuf = pCmdManager.getClock();
              SimpleDateFormat dsfmt = new SimpleDateFormat("yyyyMMddHHmmss");
              cdatestr = dsfmt.format(
                      (new GregorianCalendar(datebuf[0], datebuf[1] - 1, datebuf[2], datebuf[3], datebuf[4], datebuf[5]))
                      .getTime());
            } catch (Exception e) {
              cdatestr = "date_error";
            }
            curWD = DSxUtils.removeEndingDir(pCmdManager.getCurrentPath());//always include starting volume name
            //BRACE AND TRANSLATION OF PATH HANDED TO THE ENCODE METHOD
            curWD = DSxDriveMap.translatePathToVolume(curWD, true, fMCMEnabled);
            curWD = DSxUtils.addVolumeBraces(curWD);
            //SYSVOL AUTORECORD VALIDATION
            String displayedDisk = frontDisplay.getCurrentDiskShown();
            // No disk shown, an unmounted folder or an empty folder leads to the three-way choice
            // below.
            if (DSxUtils.isNull(displayedDisk)
                    || !DSxDriveMap.isMounted(curWD)
                    || DSxUtils.isNull(curWD)) {
              //use JOptionPane to prompt user
              Object[] options = {OPTION_DISABLE_REC_TO_DISK,
                OPTION_MOUNT_VOLUME,
                OPTION_CANCEL_ENCODE
              };
              int selection = JOptionPane.showOptionDialog(frontDisplay,
                      MSG_ENCODE_CANT_RECORD_TO_DATA_VOLUME,
                      TITLE_ERROR_INVALID_ENCODE_DESTINATION,
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.QUESTION_MESSAGE,
                      null,
                      options,
                      options[0]);

              // Choices are indexed 0, 1 and 2, so OK_OPTION is the first (record off, encode
              // continues) and NO_OPTION the second (open the operation tab and stop). The third,
              // or closing the dialog, cancels.
              switch (selection) {
                case JOptionPane.OK_OPTION:
                  //disable record to disk
                  stg_frame.setEncondingRecordToDisk(false);
                  stg_frame.setEncodingAutoName(false);
                  stg_frame.setEncodePreview(true); //preset encode preview when turning off encode record
                  stg_frame.setPreRollDisabled(true);
                  //continue encoding without recording
                  break;
                case JOptionPane.NO_OPTION:
                  //pop options
                  if (stg_frame != null) {
                    stg_frame.setVisible(true);
                    stg_frame.setExtendedState(JFrame.NORMAL);
                    stg_frame.selectTab(stg_frame.tab_index_OPERATION);
                    frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() Mount volume~~~~~~~~~~");
                    return;
                  }
                  break;
                default:
                  frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                  MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() Cancel encode~~~~~~~~~~");
                  return;
              }
              // After record to disk is turned off, folder and name are blanked so no file is
              // written.
              curWD = "";
              cdatestr = "";
            }
            clipPath = curWD;
            restr = cdatestr;
          } else if (stg_frame!=null && stg_frame.isEncodingRecordSet())
          {
            // An index of -1 means no mountable disk is shown, so a named record cannot go
            // anywhere.
            int midx = frontDisplay.getCurrentDisk();
            if (midx == -1) {
              JOptionPane.showMessageDialog(mainBckgContainer, 
                      "Please mount USB or NFS volume.", 
                      TITLE_INVALID_NAME_DISK, 
                      JOptionPane.ERROR_MESSAGE);
              MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() No NFS or USB ~~~~~~~~~~");
              return;
            } else {
              // The dialog tree starts at the bracketed current path, or at the first volume in
              // the tree when the path is empty.
              String startingPath = pCmdManager.getCurrentPath();
              if (!startingPath.startsWith("[")) {
                startingPath = DSxUtils.addVolumeBraces(startingPath);
              }
              FolderTreeStructure fts = file_explorer.GetFolderTreeStructure();
              if ((fts != null) && (DSxUtils.isNull(startingPath))) {
                String[] childNodes = fts.GetChildStrBuffer();
                if ((childNodes != null) && (childNodes.length > 0)) {
                  startingPath = DSxUtils.removeVolumeBraces(childNodes[0]) + "/";
                } else {
                  startingPath = "";
                }

              }
              RecDialogTreeContainer rec_ctcontainer = new RecDialogTreeContainer(fts, pFSGManager, startingPath, -1, blClass, imgFolder);
              // Repeats until a valid name, an accepted empty name or a cancel; the last typed
              // text is offered again each time.
              while (true) {
                restr = (String) JOptionPane.showInputDialog(frontDisplay, rec_ctcontainer, TITLE_ENTER_CLIP_NAME,
                        JOptionPane.PLAIN_MESSAGE, null, null, restr);
                //Check name validity
                clipPath = rec_ctcontainer.GetSelectedPath();
                if (!DSxUtils.isNull(clipPath) && clipPath.endsWith("/")) {
                  clipPath = clipPath.substring(0, clipPath.length() - 1); // strip trailing separator
                }
                // Option 0, encode without recording, is YES_OPTION and leaves with an empty name;
                // option 1, cancel, is NO_OPTION; closing the dialog clears the name and asks
                // again.
                if (DSxUtils.isNull(restr)) {
                  Object[] options =
                  {
                    VALUE_ENC_NO_RECORD, VALUE_CANCEL
                  };
                  int choice = JOptionPane.showOptionDialog(null,
                          MSG_NO_CLIP_SPECIFIED_RECORD_ANYWAY,
                          TITLE_NO_CLIP_NAME,
                          JOptionPane.OK_CANCEL_OPTION,
                          JOptionPane.QUESTION_MESSAGE,
                          null,
                          options,
                          options[0]);

                  if (choice == JOptionPane.YES_OPTION) {
                    break;
                  } else if (choice == JOptionPane.NO_OPTION) {
                    MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() Cancel encoding~~~~~~~~~~");
                    return;
                  } else {
                    restr = "";
                  }
                } else if (Pattern.matches("[a-z_A-Z0-9]+", restr)) {
                  // Names made only of letters, digits and underscores, such as clip_01, end the
                  // loop; clip-01 or a name with a space gets the warning and the dialog again.
                  break;
                } else {
                  JOptionPane.showMessageDialog(mainBckgContainer, MSG_ILLEGAL_CLIP_NAME, TITLE_INVALID_NAME, JOptionPane.WARNING_MESSAGE);
                }
              }
            }
          }
          else {
            // Without record to disk the name is blank and the display shows no clip.
            restr = "";
            frontDisplay.setClipName("");
          }
          fToFile = false;
          // A file target exists only for a non-empty name not starting with /data. The folder is
          // resolved to the unit's internal path with a trailing slash, and a bracketed volume is
          // translated, so resolveClip can test the full name.
          if (!DSxUtils.isNull(restr) && !restr.startsWith(PATH_DATA)) {
            //set current path for update clip path cmd
            pCmdManager.CD(clipPath);
            clipPath = pCmdManager.getInternalPath();
            //ensure path ends with a slash
            if (!clipPath.endsWith("/")) {
              clipPath += "/";
            }
            //ensure volname matches
            if (clipPath.startsWith("[")) {
              clipPath = DSxDriveMap.translateVolumeToPath(clipPath);
            }
            frontDisplay.setClipName(
                    DSxDriveMap.translatePathToVolume(clipPath + restr, false, fMCMEnabled) //place the name in the display
                    );
            fClipResolved = false;
            // An existing name may be overwritten only when its multi-unit listing matches this
            // station. On a plain station a name also listed with "#" is refused; on a multi-unit
            // station a name without that listing is refused; otherwise the user confirms.
            if (resolveClip(pCmdManager)) {
              //clip name exists in selected volume.
              if (clipPath.endsWith("/")) {
                clipPath = DSxUtils.removeLastChar(clipPath);
              }
              String msg = DSxDriveMap.translatePathToVolume(
                      clipPath + "/" + restr, false, fMCMEnabled);
              if (!fMCMEnabled && isMCMClipPresent() || fMCMEnabled && !isMCMClipPresent()) {
                if (fMCMEnabled) {
                  msg += MSG_DSX_CLIP_EXISTS;
                } else {
                  msg += MSG_MCM_CLIP_EXISTS;
                }
                JOptionPane.showMessageDialog(mainBckgContainer, msg, TITLE_RECORD_CLIP, JOptionPane.ERROR_MESSAGE);
                MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() MCM Clip Exists ~~~~~~~~~~");
                return;
              } else {
                msg += MSG_EXISTS_OVERWRITE_OK;
                if (JOptionPane.showConfirmDialog(mainBckgContainer, msg, TITLE_RECORD_CLIP, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                  MachineStatusStruct.setOKToPoll(true, "handleRECORDevent() Do not overwrite~~~~~~~~~~");
                  return;
                }
              }
            }
            fToFile = true;
          }
          //Setting display mode
          frontDisplay.setLockCounter(false);
          // The counter runs in mode 3 during the encode, and the unit is moved to the target
          // folder.
          frontDisplay.setCounterMode(3);
          pCmdManager.cdToClipPath(clipPath);
          // Starts as a single space, replaced when preview is on. Preview, record, pre-roll,
          // folder /vol/a/ and name take1 give "-v -p /vol/a/take1".
          String args = " ";
          if (stg_frame.isEncodePreview()) {
            args = VALUE_ENC_PREVIEW;
          }
          if (stg_frame.isEncodeStreamOut()) {
            args += VALUE_ENC_STREAM_OUT;
            //set unicast and multicast status
            if (stg_frame != null) {
              if (stg_frame.isEncodeStreamOutMulticast()) {
                fMulticastStreaming = true;
                fUnicastStreaming = false;
              } else {
                fMulticastStreaming = false;
                fUnicastStreaming = true;
              }
            }
          }
          // Pre-roll goes in only when there is no settings frame, or when pre-roll is enabled and
          // record to disk is set.
          if (stg_frame == null || !stg_frame.isPreRollDisabled() && stg_frame.isEncodingRecordSet()) {
            args += VALUE_PRE_ROLL_ARG;
          }

          // Folder and name are joined with exactly one "/"; with either empty no target is added.
          if (!DSxUtils.isNull(clipPath) && !DSxUtils.isNull(restr)) {
            //add relative path to fileName
            args += clipPath;
            if (!args.endsWith("/")) {
              args += "/";
            }
            args += restr;
          }

          // The GOP is chosen by whether this encode streams out, before the command is sent.
          checkOverrideGOP(stg_frame.isEncodeStreamOut());
          if (fMCMEnabled) {
            MachineStatusStruct.setMCMUsePrimaryChannelOnly(false, "DSxControlPanel.handleRECORDevent()");
          }
          // Record and pause light and play goes dark before the wait window opens.
          if (isPreRollDisabled) {
            setFButtonMode(BTN_REC, 1);
            setFButtonMode(BTN_PLAY, 0);
          } else {
            setFButtonMode(BTN_REC_PREROLL, 1);
            setFButtonMode(BTN_PLAY_PREROLL, 0);
          }

          setFButtonMode(BTN_PAUSE, 1);
          setFButtonMode(BTN_STOP, 0);
          //REC PROCESS BEGINS!!!
          WaitForCommand waitForEncode = new WaitForCommand(frontDisplay, pCmdManager, pNameCustomizer, stg_frame, mainBckgContainer);
          JWindow statusWindow = waitForEncode.createUI(title, message);
          statusWindow.setVisible(true);
          statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          statusWindow.getContentPane().paintAll(statusWindow.getGraphics());
          waitForEncode.waitForCommand(args, 201);
          //kill loading box
          statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          statusWindow.setVisible(false);
          frontDisplay.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          break;
        // While recording, a press just re-lights record and keeps play dark.
        case (PLSTATUS_RECORD):
          setFButtonMode(BTN_REC, 1);
          setFButtonMode(BTN_PLAY, 0);
          if (!isPreRollDisabled) {
            setFButtonMode(BTN_REC_PREROLL, 1);
          }
          break;
        case (PLSTATUS_RECORD_PAUSE):
          handlePAUSEevent();
          break;
      }
      // Reached by every branch that does not return early, so polling resumes after the command.
      MachineStatusStruct.setOKToPoll(true, "END handleRECORDevent()~~~~~~~~~~");
    }

    /**
     * Only when the settings frame asks for GOP optimizing, the unit and the frame both get IP for
     * streaming or IBBP for files.
     */
    private void checkOverrideGOP(boolean fStreaming) {
      //stream optimize
      if (stg_frame != null && stg_frame.isGOPOptimizingWanted()) {
        String setting = "";
        if (fStreaming) { //Transport Stream
          setting = VALUE_GOP_STREAM;
        } else { //File Stream, or record to disk
          setting = VALUE_GOP_FILE;
        }
        pCmdManager.setGOP(setting);
        stg_frame.setGOPStructure(setting);
      }
    }

    /**
     * Does nothing when already stopped. Otherwise it sends the stop behind a wait window on all
     * channels at normal speed, clears stored timestamps, and outside model D hides the mark list,
     * clears the explorer selection and sets counter mode 3.
     */
    public void handleSTOPevent() {
      PLStatus = MachineStatusStruct.updateGetStatus();
      if (PLStatus == PLSTATUS_STOP) {
        return;
      }
      MachineStatusStruct.setOKToPoll(false, "handleSTOPevent() Turn Polling OFF");
      frontDisplay.SetPStatus(15, false);
      setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.NormalFwd);
      if (fMCMEnabled) {
        MachineStatusStruct.setMCMUsePrimaryChannelOnly(false, "DSxControlPanel.handleSTOPevent()");
      }
      WaitForCommand waitForStop = new WaitForCommand(frontDisplay, pCmdManager, pNameCustomizer, stg_frame, mainBckgContainer);
      JWindow statusWindow = waitForStop.createUI(TITLE_STOP_OPERATION, MSG_STOP_OPERATION);
      statusWindow.setVisible(true);
      statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      statusWindow.getContentPane().paintAll(statusWindow.getGraphics());
      waitForStop.waitForCommand(null, 202);
      //Clean up
      MachineStatusStruct.setTSBuf((int[][]) null);
      statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      statusWindow.setVisible(false);
      // Model D has no mark list or explorer view to reset.
      if (!isModelD()) {
        mark_frame.setVisible(false);
        if (file_explorer != null) {
          file_explorer.valueChanged(null);
        }
        setCounterMode(3);
      }
    }

    /**
     * Toggles pause for playback and recording at normal speed. A playback pause that fails shows
     * the unit's reply; recording without pause is refused; resuming a paused record reloads the
     * wall clock from the unit clock.
     */
    public void handlePAUSEevent() {
      PLStatus = MachineStatusStruct.updateGetStatus();  //need updated status for state checks!
      MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.handlePAUSEevent()");

      setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.NormalFwd);
      String retmsg;
      switch (PLStatus) {
        case (PLSTATUS_PLAYBACK):
          // An empty reply means the pause succeeded.
          retmsg = pCmdManager.playerPAUSE(null);
          if (retmsg.length() > 0) {
            JOptionPane.showMessageDialog(mainBckgContainer, retmsg, TITLE_PAUSE_PLAYBACK,
                    JOptionPane.WARNING_MESSAGE);
          } else {
            statusChangeManager(PLSTATUS_PLAY_PAUSE);
            WallClock.setClockState(WallClock.STATE.STOP);
            MachineStatusStruct.setPaused(true);
            frontDisplay.SetPStatus(7, false);
          }
          break;
        case (PLSTATUS_PLAY_PAUSE):
          // Resuming playback also restarts the wall clock.
          pCmdManager.playerPLAY(null);
          statusChangeManager(PLSTATUS_PLAYBACK);
          WallClock.setClockState(WallClock.STATE.ACTIVE);
          break;
        case (PLSTATUS_RECORD):
          JOptionPane.showMessageDialog(mainBckgContainer, MSG_PAUSE_NOT_ALLOWED, TITLE_PAUSE_RECORD, JOptionPane.WARNING_MESSAGE);
          break;
        case (PLSTATUS_RECORD_PAUSE):
          pCmdManager.playerRECORD(null);
          statusChangeManager(PLSTATUS_RECORD);

          //Reset wall clock
          int[] clockBuf = pCmdManager.getClock();
          // The wall clock restarts from the unit's real-time clock, because a record counts clock
          // time instead of clip time.
          WallClock.initRealTimeClock(clockBuf);
          WallClock.setClockState(WallClock.STATE.ACTIVE);
          break;
      }
      MachineStatusStruct.setOKToPoll(true, "handlePAUSEevent()  end of processing!!!!!");
    }

    /**
     * Works only in playback or pause. On a multi-unit station browsing /remote it stops and plays
     * the explorer's next clip through the name customizer; otherwise the unit moves to its next
     * clip and the clip query reply names it.
     */
    public void handleNCLIPEvent() {
      PLStatus = MachineStatusStruct.updateGetStatus();  //need updated status for state checks!
      int status = PLStatus;
      if ((status != PLSTATUS_PLAYBACK) && (status != PLSTATUS_PLAY_PAUSE)) {
        return;
      }
      String retMsg = null;
      // With no later clip in the explorer a warning is shown and polling is left as it was.
      if (fMCMEnabled && file_explorer.GetCurrentPath().startsWith("/remote")) {
        //Get next clip name from file explorer
        String nextname = file_explorer.GetNextClipName(frontDisplay.getClipName());
        if (nextname == null) {
          JOptionPane.showMessageDialog(mainBckgContainer, MSG_NO_MORE_CLIPS, TITLE_NEXT_CLIP, JOptionPane.WARNING_MESSAGE);
          return;
        }
        MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.handleNCLIPevent()");
        pCmdManager.playerSTOP(null);
        retMsg = pNameCustomizer.customClipNamePlayback(frontDisplay.getClipPath() + "/" + nextname, "-P");
      } else {
        MachineStatusStruct.setOKToPoll(false, "handleNCLIPEvent() Turn Polling OFF");
        setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.NormalFwd);
        WaitForCommand waitForNClip = new WaitForCommand(frontDisplay, pCmdManager, pNameCustomizer, stg_frame, mainBckgContainer);
        //Start decoding
        JWindow statusWindow = waitForNClip.createUI(TITLE_NEXT_CLIP, MSG_WAIT_FOR_NCLIP);
        statusWindow.setVisible(true);
        statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        statusWindow.getContentPane().paintAll(statusWindow.getGraphics());
        waitForNClip.waitForCommand(null, 204);
        //Also update clip from cmd response
        retMsg = pCmdManager.getCmdProcessor().directCmdExecute("cclip");
        conditionClipName(retMsg);
        //kill loading box
        statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        statusWindow.setVisible(false);

      }
      MachineStatusStruct.setOKToPoll(true, "DSxControlPanel.handleNCLIPevent()");
    }

    /**
     * Mirror of handleNCLIPEvent for the previous clip, using the explorer's previous name or the
     * unit's previous-clip command.
     */
    public void handlePCLIPEvent() {
      PLStatus = MachineStatusStruct.updateGetStatus();  //need updated status for state checks!
      int status = PLStatus;
      if ((status != PLSTATUS_PLAYBACK) && (status != PLSTATUS_PLAY_PAUSE)) {
        return;
      }
      String retMsg = null;
      if (fMCMEnabled && file_explorer.GetCurrentPath().startsWith("/remote")) {
        //Get previous clip name from file explorer
        String nextname = file_explorer.GetPrevClipName(frontDisplay.getClipName());
        if (nextname == null) {
          JOptionPane.showMessageDialog(mainBckgContainer, MSG_NO_MORE_CLIPS, TITLE_PREVIOUS_CLIP, JOptionPane.WARNING_MESSAGE);
          return;
        }
        MachineStatusStruct.setOKToPoll(false, "DSxControlPanel.handlePCLIPevent()");
        pCmdManager.playerSTOP(null);
        retMsg = pNameCustomizer.customClipNamePlayback(frontDisplay.getClipPath() + "/" + nextname, "-P");
      } else {
        MachineStatusStruct.setOKToPoll(false, "handlePCLIPEvent() Turn Polling OFF");
        setPlaySpeed(DSxConst.PLAY_SPEED_TYPE.NormalFwd);
        WaitForCommand waitForNClip = new WaitForCommand(frontDisplay, pCmdManager, pNameCustomizer, stg_frame, mainBckgContainer);
        //Start decoding
        JWindow statusWindow = waitForNClip.createUI(TITLE_PREVIOUS_CLIP, MSG_WAIT_FOR_PCLIP);
        statusWindow.setVisible(true);
        statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        statusWindow.getContentPane().paintAll(statusWindow.getGraphics());
        waitForNClip.waitForCommand(null, 205);
        //Also update clip from cmd response
        retMsg = pCmdManager.getCmdProcessor().directCmdExecute("cclip");
        conditionClipName(retMsg);
        //kill loading box
        statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        statusWindow.setVisible(false);
      }
      MachineStatusStruct.setOKToPoll(true, "DSxControlPanel.handlePCLIPevent()");
    }

    /**
     * Takes the third space-separated token of the reply and drops everything from its last
     * CHAR_DOT. A token with no CHAR_DOT, or fewer than three tokens, blanks the display.
     * Otherwise the name goes to display and MachineStatusStruct, and the clip bounds are reloaded
     * with slider inhibition cleared.
     */
    private void conditionClipName(String clipName) {
      //query the new clip name and display it
      String[] pieces = clipName.split(" ");
      if (!DSxUtils.isNull(pieces) && pieces.length > 2) {
        clipName = DSxUtils.trimSpaces(pieces[2]);
      } else {
        clipName = "";
      }
      int pos = clipName.lastIndexOf(DSxConst.CHAR_DOT.charValue());
      if (pos > -1) {
        clipName = clipName.substring(0, pos);
        frontDisplay.setClipName(DSxDriveMap.translatePathToVolume(clipName, false, fMCMEnabled));
        // The new clip's start and end, as Play reads them
        MachineStatusStruct.setClipName(clipName);
        SKnobSemaphore = 0;
        PLAY_UpdateClipInfo();
      } else {
        frontDisplay.setBlankClipName(); //flush the clip
      }
    }

    /**
     * Sends a speed only when it differs from the stored one. The stored speed, poll period and
     * FF/REW lights are updated together, so a repeated request sends nothing.
     */
    private void setPlaySpeed(DSxConst.PLAY_SPEED_TYPE pst) {
      DSxConst.PLAY_SPEED_TYPE currentPST = MachineStatusStruct.getPlaySpeed();
      if (currentPST != pst) {
        pCmdManager.setPlaySpeed(pst.name());
        String[] speed = {pst.name()};
        MachineStatusStruct.processPLAYSPEED(speed);
        setPollSleepTime(pst);
        updateFFwdRevButtons();
      }
    }
  } //end class

  private boolean isModelD() {
    return idInfo.fIsModelD;
  }

  private boolean isModel300() {
    return idInfo.fIsModel300;
  }

  private boolean isModel264() {
    return idInfo.fIsModel264;
  }

  class VolInfoWorker extends SwingWorker<Integer, Integer> {

    /**
     * Reads the VOLINFO reply kept in the poll handler's latest results instead of sending a
     * command. The poll loop calls it directly, so the volume manager, disk display and settings
     * stats are updated on the poll thread. It returns -1 whatever happens.
     */
    @Override
    public Integer doInBackground() {
      String tempStr;
      String[] volInfoArray = null;
      boolean fLogPipeEnabled = cmdTerminal.IsLogPipeEnabled();
      Properties blkCmdResults = ncStatusMonitor.blkCmdResults;
      cmdTerminal.SetLogPipeEnabled(false);
      tempStr = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.VOLINFO, blkCmdResults);
      cmdTerminal.SetLogPipeEnabled(fLogPipeEnabled);
      if (!DSxUtils.isNull(tempStr)) {
        volInfoArray = tempStr.split("\n");
        //1. Initialize Volume information from VOLINFO
        VolInfoManager.updateVolInfo(volInfoArray);
        //2. Update disk info
        frontDisplay.UpdateDiskInfo(pCmdManager.getDiskTimeInfo(volInfoArray));
        //3. Update disk stats
        if (!stg_frame.isNFSTxtFieldLocked() && !stg_frame.isCDTxtFieldLocked()) {
          boolean fSendToTerminal = MachineStatusStruct.isSendToTerminal();
          MachineStatusStruct.setSendToTerminal(false);
          stg_frame.updateMountStatus(false);
          stg_frame.updateDiskStats();
          MachineStatusStruct.setSendToTerminal(fSendToTerminal);
        }
      }
      return -1;
    }
  }
}
