/*
 * Holds shared constants for the DSx application: layout aliases, timeouts, validation regexes,
 * delimiters, message text, state flag bits, volume names and paths, play speed tables and machine
 * mode codes. Every member but playSpeedTimeFactor_Normal is static final.
 */
package dsx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Constants shared across the DSx application.
 *
 */
public class DSxConst {
	/* common */
	public final static int BOGUS_ALIGNMENT = -99;
	
	/* main class etc. gbc constants */
    public final static int gbcWEST = GridBagConstraints.WEST;   
    /**
     * Copies of GridBagConstraints values, so layout code can refer to them through this class.
     */
    public final static int gbcEAST = GridBagConstraints.EAST; 
    public final static int gbcNORTH = GridBagConstraints.NORTH;           
    public final static int gbcSOUTH = GridBagConstraints.SOUTH;     
    public final static int gbcHORIZ = GridBagConstraints.HORIZONTAL;
    public final static int gbcVERT = GridBagConstraints.VERTICAL;    
    public final static int gbcCENTER = GridBagConstraints.CENTER;  
    public final static int gbcNONE = GridBagConstraints.NONE;   
    public final static int gbcBOTH = GridBagConstraints.BOTH;    
    public final static int gbcREMAINDER = GridBagConstraints.REMAINDER;
    
    // some swing layout stuff
    public final static int swingLEADING = SwingConstants.LEADING;
    public final static int swingTRAILING = SwingConstants.TRAILING;
    public final static int swingLEFT = SwingConstants.LEFT;
    public final static int swingRIGHT = SwingConstants.RIGHT;
    public final static int swingCENTER = SwingConstants.CENTER;   
    public final static int swingWEST = SwingConstants.WEST;
    
    /**
     * MCM_DEFAULT_TIMEOUT is twice WCP_DEFAULT_TIMEOUT.
     */
    public final static int WCP_DEFAULT_TIMEOUT = 60000;
    public final static int MCM_DEFAULT_TIMEOUT = 120000;
    public final static int EMARK_REPOSITION_SLEEP_TIME = 1500;
    
    /**
     * Needs a leading letter and a final letter or digit, so at least two characters: "a1"
     * matches, while "a" and "1dsx" do not.
     */
    public final static String REGEX_HOSTNAME = "^[a-zA-Z]+([a-zA-Z0-9-_])*([a-zA-Z0-9])+$";
    /**
     * Starts with a letter, followed by letters, digits, '-', '_', '^' or whitespace; '^' is
     * literal here because it is not first in the class. "Channel 1" matches, "1Channel" does not.
     */
    public final static String REGEX_IDENTIFIER ="^([a-zA-Z]([a-zA-Z0-9\\-\\_^\\s])*)$";
    /**
     * A letter first, then letters, digits, '.', '-' or a backslash; DEFAULT_STREAM "stream1"
     * matches.
     */
    public final static String REGEX_STREAM ="^([a-zA-Z]([a-zA-Z0-9\\.\\-\\\\])*)$";
    
    public final static String DEFAULT_IP = "0.0.0.0";
    public final static String DEFAULT_STREAM = "stream1";
    
    public final static String DELM_DIR = "/";
    public final static String DELM_COLON = ":";
    public final static String DELM_COMMA = ",";
    public final static String DELM_SCOLON = ";";
    public final static String DELM_QMARK = "?";
    public final static String DELM_SPACE = " ";
    public final static Character CHAR_SPACE = ' ';
    public final static String DELM_OPEN_VOL = "[";
    public final static String DELM_CLOSE_VOL = "]";
    public final static String DELM_TILDE = "~";
    public final static String DELM_POUND = "#";
    public final static String DELM_EQUAL = "=";
    public final static String DELM_DASH = "-";
    /**
     * DELM_MCM_SEPERATOR and DELM_POUND are both "#".
     */
    public final static String DELM_MCM_SEPERATOR = "#";
    public final static String DELM_NEWLINE = "\n";
    public final static String DELM_TAB = "\t";
    public final static String DELM_DOT = ".";
    public final static String DELM_UNDER = "_";
    public final static Character CHAR_TAB = '\t';
    public final static Character CHAR_NEW_LINE = '\n';
    public final static Character CHAR_DOT = '.';
    public final static Character CHAR_UNDER = '_';
    public final static Character CHAR_TILDE = '~';
    
    public final static String EXPORT_HEADER = "; Alias definitions from DSx at ";
    public final static String P_STRING = "p";
    
    public final static String TITLE_DIFFERENT_MODELS_EXIST = "Different DSx Models exist in the network.";
    public final static String LBL_USE_NETWORK_MONITOR = "Please use the Network Manager screen to adjust network accordingly.";

    public final static String TITLE_ENCODING_CANNOT_PROCEED = "Encoding Cannot Proceed.";
    public final static String LBL_ENCODING_PROBLEM1 = " unit(s) will record to /data and could potentially render the DSx unusable.";
    public final static String LBL_ENCODING_PROBLEM2 = "Ensure either Record To Disk and Autonaming is turned off,"
    						+ "or that an NFS is mounted.";
    public final static String LBL_NO_ENCODING_PROBLEM = "Validity check passed.   No units are set to record to /data";
    public final static String LBL_NFS_PATH_EXAMPLE = "Example: 192.168.1.123:/usr/dsx";
    
    /**
     * Every line starts with "#", the same character as DELM_MCM_SEPERATOR.
     */
    public final static String [] MCM_EXPORT_HEADER = {"# *** DSx network configuration file ***", "#   Specify names and IP addresses of all DSx units", 
	       											"#   on the DSx network in this file: dsxnet.txt", "#   Make sure all units are powered and connected before running the application",
	       											"#   This file must reside in the same folder with MCDSx.exe", 
	       											"#   Empty lines are not allowed in this file",
	       											"#   Spaces in the names are not allowed", 
	       											"#   Syntax: \"Name=IPAddress\", example: Channel1=192.168.1.200"};
    
    public final static String PLAYLOOP_MSG = "CODEC is playing with Playloop ON & Audio OFF.";

	/** state flag bits */
    public final static int STATE_AUTONAME_BIT = 1;
    /**
     * The bits are distinct powers of two, so a state word can hold several at once by OR and test
     * each by AND; 64 is not assigned. Example: STATE_AUTONAME_BIT | STATE_RECORD_TO_DISK gives
     * 129, and 129 & STATE_EXTPANEL_BIT is 0.
     */
    public final static int STATE_EXTPANEL_BIT = 2;
    public final static int STATE_DECODE_STREAM = 4;
    public final static int STATE_DECODE_PREVIEW = 8;
    public final static int STATE_ENCODE_PREVIEW = 16;
    public final static int STATE_ENCODE_STREAM = 32;
    public final static int STATE_RECORD_TO_DISK = 128;
    public final static int STATE_OPTIMIZE_GOP = 256;
    public final static int STATE_DISABLE_PREROLL = 512;
    
    /* DSx Plugin Generic                                      */
    public final static Insets INSETS_DEFAULT = new Insets (2, 2, 2, 2);
    public final static Dimension STD_LABEL_DIM = new Dimension(50, 15);
    public final static Color FGND_LABEL_COLOR = new Color (0, 0, 164);
    public final static int BOGUS_VALUE = -999;

	/* Source Types */
	public final static String UNICAST_STR = "UNICAST";
	public final static String UNICAST_RTSP_STR = "UNICAST_RTSP";	
	public final static String MULTICAST_STR = "MULTICAST";
	public final static String MULTICAST_RTSP_STR = "MULTICAST_RTSP";
	public final static String MULTICAST_UDP_STR = "MULTICAST_UDP";
	
    // media collateral
	public final static String CIRCUMFLEX_STR = "^";
	public final static String SPACE_SPACE_STR = "  ";
	public final static String SPACED_DASH_STR =  " - ";
	/**
	 * ONLY_STR is " - Only." and ENABLED_UNITS_STR is " - Enabled Units.".
	 */
	public final static String ONLY_STR = SPACED_DASH_STR + "Only.";
	public final static String ENABLED_UNITS_STR = SPACED_DASH_STR + "Enabled" + " Units.";
	/**
	 * Same text as the "---" the channel commander checks for in the input timing part of a status
	 * reply.
	 */
	public final static String DASHES_STR = "---";
	public final static String NFS_STARS_STR = "*NFS*";
    
    // string Numbers
    public final static String ZERO_STR = "0";
    public final static String ONE_STR = "1";
    public final static String TWO_STR = "2";
    public final static String THREE_STR = "3";
    public final static String FOUR_STR = "4";
    public final static String FIVE_STR = "5";
    public final static String SIX_STR = "6";
    
    public final static String MSG_STOPPING_CURRENT_OP = "Stopping current operation..."; 
    public final static String MSG_CLIP_NOT_FOUND = "Clip not found";
    
    
    /* Data Disk Stuff */
	public final static String DATA_VOLUME = "/data";
	public final static String DISK_NAME_USB = "USB";
	public final static String DISK_NAME_NFS = "NFS";
	/**
	 * NFS_DISK_NAME is "[NFS]"; USB_DISK_PREFIX is "[USB" with no closing bracket.
	 */
	public final static String NFS_DISK_NAME = "[" + DISK_NAME_NFS + "]";
	public final static String USB_DISK_PREFIX = "[" + DISK_NAME_USB; // missing the "]" is deliberate here
	public final static String USB_FOLDER_PATH = "/media";
	/**
	 * Both lengths come from their paths: 6 for "/media" and 8 for "/mnt/mp1".
	 */
	public final static int USB_FOLDER_PATH_LEN = USB_FOLDER_PATH.length();
	public final static String NFS_DISK_PATH = "/mnt/mp1"; 
	public final static int NFS_DISK_PATH_LEN = NFS_DISK_PATH.length();
	public final static int  VALUE_DISK_THRESH_DEFAULT=0;
	public final static String VALUE_NO_DISK = "No Disk";
	public final static String MSG_PLEASE_MOUNT_DISK = "Please mount USB or NFS volume.";
	/**
	 * Joins six names with "~", giving "NFS~USB~[NFS]~[USB~/media~/mnt/mp1".
	 */
	public final static String POSSIBLE_VOLUMES = DISK_NAME_NFS + DELM_TILDE + DISK_NAME_USB + DELM_TILDE +
			NFS_DISK_NAME + DELM_TILDE + USB_DISK_PREFIX + DELM_TILDE + USB_FOLDER_PATH + DELM_TILDE + NFS_DISK_PATH;
	
	public enum PLAY_SPEED_TYPE {FastRev, NormalRev, NormalFwd, SlowFwd, FastFwd};
	/**
	 * PLAY_SPEEDS, sleepTimes and PLAY_SPEED_REPLIES each have five entries in the enum's order,
	 * so one ordinal indexes all three. Example: NormalFwd has ordinal 2, sleep 3000 and reply
	 * "NORMAL_FORWARD".
	 */
	public final static String PLAY_SPEEDS[] = new String[]{"FastRev", "NormalRev", "NormalFwd", "SlowFwd", "FastFwd"};
	public final static int sleepTimes[] = new int[] {1000, 1000, 3000, 1000, 1000};
	public final static String PLAY_SPEED_REPLIES[] = new String[] {"FAST_REVERSE", "NORMAL_REVERSE", "NORMAL_FORWARD", 
			"SLOW_FORWARD", "FAST_FORWARD"};
	/**
	 * Not static, unlike every other member, so it is read through an instance.
	 */
	public long playSpeedTimeFactor_Normal = 1000;	
	
	/* HTML Tags */
	public final static String CMD_OPTN_RAW = "raw";
	/**
	 * Both tags contain ';', the separator on which the channel commander splits replies.
	 */
	public final static String HTML_TAG_OPEN = "<html>\n;";
	public final static String HTML_TAG_CLOSE = ";\n";
        public final static String  CMD_MOUNT = "MOUNT ";

	/**
	 * Same key as the first status request ("SREQ1" mapped to "mstat") that the channel commander
	 * sends.
	 */
	public final static String PROP_KEY = "SREQ1";
	
	/* machine mode values */
	public final static String MMODE_ENC = "ENC";
	public final static String MMODE_DEC = "DEC";
	public final static String MMODE_SIMULT = "SIM";
	public final static String MMODE_QUAD = "QUAD";
	public final static String MMODE_INVALID = "Invalid Mode";
	
	public final static int TIMER_COUNT_VERIFY_CLOCK_CYCLES = 53;




}
