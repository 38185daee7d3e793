package dsx;

import com.rgb.cmdmngr.CmdManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class DSxCmdManager
{
	private DSxTCmdProcessor pCmdProcessor;
	private ClipCache clipCacheCmdMgr;
	
	/** HashMap of firmware commands available */
	private HashMap<Integer, Boolean> hmFwCmdsAvail = new HashMap<Integer, Boolean>();  
	
	/** Set the value, then read it back */
    public static final int CMODE_FULL = 1;
    /** Read only */
    public static final int CMODE_GETONLY = 2;
    
    /*
     * Codes for data/parity bit gpio command.
     */
	public static final int CDGY_PARITY_OFF = 16;
	public static final int CDGY_PARITY_POS = 17;
	public static final int CDGY_PARITY_NEG = 18;
    
	/**
	 * Marks an unset or failed integer result (-1) throughout this class.
	 */
	private static final int INITIAL_VALUE = -1;
	
    private static final String VM_PARM_MODEL 				= "model";
    public static final String TIMER_STR_PLAY 				="SYNCPLAY";
    public static final String TIMER_STR_RECORD 			="SYNCREC";
    
    public static final int TIMING_LIST_SIZE = 160;
    /**
     * Row count in getDiskTimeInfo. It equals the number of DISK_TYPE values, so every enum
     * position has a row.
     */
    public static final int TOTAL_DISKS = 5;
    
    // DSx descriptions, must be in lower case
    private static final String TYPE_CLIP_DESC = "_clip";
    private static final String TYPE_FILE_DESC = "_file";
    
    // General Options
    public static final String OPT_YES = "YES";
    public static final String OPT_NO = "NO";
    public static final String OPT_TRUE = "TRUE";
    public static final String OPT_FALSE = "FALSE";
    
	public static final String DIRNAME_SEPARATOR = "^";

	public static final String FIXED_DISK_SFX = "F";
	public static final String REM_DISK_SFX   = "R";
    
    private static final String MSG_CLIP_CRPT = "Clip corrupted";
    private static final String MSG_SUBST_CRPT = "???";
    
    private static final String REGEX_TIME_FORMAT = "\\d\\d\\x3A\\d\\d\\x3A\\d\\d";
    private static final String REGEX_DATE_FORMAT = "\\d\\d\\d\\d\\x2F\\d\\d\\x2F\\d\\d";
    
    // Property names
    private static final String PTY_STREAMING = "Streaming";
    private static final String PTY_SERIAL_NUM = "SERIAL_NUMBER";
    private static final String PTY_FW_VERSION = "FIRMWARE_VERSION";
    private static final String PTY_AUX_CODEC = "AUX CODEC";
    private static final String PTY_SIMULTANEOUS_MODE = "Simultaneous Mode";
    private static final String PTY_TYPE = "TYPE";
    private static final String PTY_IRIG = "IRIG";
    private static final String PTY_COMPOSITE_VIDEO = "Composite Video";
    private static final String PTY_RECORD_BACKUP = "Record Backup";
    private static final String PTY_HIGH_DEF_VIDEO = "High Def Video";
    
    // IP address types
    private static final String PARM_DYNAMIC = "DYNAMIC";
    private static final String PARM_STATIC = "STATIC";
    
    private static final String MULTICAST_AUDIO_STR = "Multicast Audio Port:";
    private static final String MULTICAST_VIDEO_STR = "Multicast Video Port:";
    
    // sysinfo keys
    private static final String IDSTR_TYPE = "TYPE";
    private static final String IDSTR_MFG_DATE = "MFG_DATE";
    private static final String IDSTR_SERIAL_NUMBER = "SERIAL_NUMBER";
    private static final String IDSTR_PCB_VERSION = "PCB_VERSION";
    private static final String IDSTR_FIRMWARE_VERSION = "FIRMWARE_VERSION";
    private static final String IDSTR_FPGA_VERSION = "FPGA_VERSION";
    private static final String IDSTR_WCP_VERSION = "WCP_VERSION";
    private static final String IDSTR_SIMULT_RECORD_STREAM = "SIMULT STREAM & RECORD";
    private static final String IDSTR_SIMULT_REPLAY_STREAM = "SIMULT STREAM & REPLAY";
    private static final String IDSTR_HD_VIDEO = "HD VIDEO";
    private static final String IDSTR_GRPAHICS = "GRAPHICS";
    private static final String IDSTR_4CHANNEL_SD = "4-CHANNEL SD VIDEO";
    private static final String IDSTR_REC_USB_REMOTE = "REC TO USB & REMOTE DISK";
    private static final String IDSTR_IRIG = "IRIG";
    private static final String IDSTR_SECURE_DISK = "SECURE DISK";
    
    private static final String STR_OFF = "OFF";
    private static final String STR_ON = "ON";
    private static final String STR_STEREO = "STEREO";
    private static final String STR_RECORD = "RECORD";
    private static final String STR_RECPAUSE = "RECPAUSE";
    private static final String STR_PLAY = "PLAY";
    private static final String STR_PLAYPAUSE = "PLAYPAUSE";
    private static final String STR_STOP = "STOP";
    private static final String STR_SENDSTREAM = "SENDSTREAM";
    private static final String STR_RECEIVESTREAM = "RECEIVESTREAM";
    private static final String STR_PORTS_ESTAB = "port established";
    private static final String STR_NOT = "NOT";
    private static final String STR_BASIC = "BASIC";
    private static final String STR_ENCODER = "Encoder";
    private static final String STR_DECODER = "Decoder";
    private static final String STR_SIMULTANEOUS = "Simult";
    private static final String STR_QUAD = "Quad";
    private static final String STR_CODEC_ALREADY_PLAYING = "Codec is already Playing (Decoding).\n";
    private static final String STR_CODEC_IS_PLAYING = "CODEC is playing (decoding).";
    private static final String STR_CODEC_RESUMES_PLAYING = "CODEC is resuming playing (decoding).";
    private static final String STR_CODEC_IN_PAUSE = "CODEC is in pause.";
    private static final String STR_CODEC_RESUME_ENCODING = "CODEC is resuming recording (encoding).";
    private static final String STR_CODEC_IS_RECORDING = "CODEC is recording";
    private static final String STR_ZERO = "0";
    private static final String STR_200 = "200";
    private static final String STR_201 = "201";
    
	public enum EXIST_TYPE{NO, YES, ERROR};
	
	// General connection strings
	private static final Character TAB = '\t';
	private static final Character SPACE = ' ';
	
	// Command options
	private static final String CMD_OPTN_DASH_F = "-f";
	private static final String CMD_OPTN_DASH_N = "-n";
	private static final String CMD_OPTN_ALL = "-ALL";
	private static final String CMD_OPTN_DASH_CAP_N = "-N";
	private static final String CMD_OPTN_DASH_CAP_P = "-P";
	private static final String CMD_OPTN_DASH_CAP_I = "-I";
	private static final String CMD_OPTN_DASH_CAP_R = "-R";
	private static final String CMD_OPTN_ACTIVE = "ACTIVE";
	
	// Messages and dialog titles
	private static final String ERR_MSG_COMMAND_FAILED = " Command failed";
	private static final String ERR_MSG_CANNOT_PARSE_SYSINFO = "Error: Can not parse DSx sysinfo command";
	private static final String MSG_FS_ERROR = "File System Error. Please power cycle DSx.\n\nPossible cause removing mounted USB device.";
	private static final String TITLE_REBOOT_REQUIRED = " Reboot Required ";
	private static final String TITLE_EMARK_SEEK_ERROR = " Error Seeking to Event Mark ";
	private static final String TITLE_PREV_MARK_ERROR = " Previous Event Mark Error ";
	private static final String TITLE_NEXT_MARK_ERROR = " Next Event Mark Error ";
    
    /** Brightness, contrast, saturation and hue command ids, indexed by control number - 1 */
    private final int cmdIdArray[];

    // these are the strings for the pulldowns - keep them in this order!
    private static final String[] ARRAY_STR_ONOFF 		= {"OFF", "ON"};
    private static final String[] ARRAY_STR_AUDIO_MODE 	= {"OFF", "STEREO"};
    /**
     * Index-paired with ARRAY_VALUE_MSTATUS, so reordering one needs the same change in the other.
     * SENDSTREAM and RECEIVESTREAM both map to 7.
     */
    private static final String[] ARRAY_STR_MSTATUS = {"RECORD",	
													   "RECPAUSE", 
													   "PLAY", 
													   "PLAYPAUSE",
													   "STOP",
													   "SENDSTREAM",
													   "RECEIVESTREAM"};
    
    // these are the values that the pulldowns get converted to
    // for the values of ARRAY_STR_MSTATUS
    private static final int[] ARRAY_VALUE_MSTATUS = {3, 8, 1, 2, 0, 7, 7};
    
    /** Flag for quad channel product */
    private boolean fMCMEnabled 					= false;
    // extended m-status info
    private String strMStreamInfo = null;

	//=============================================================================
	/**
	 * The name of the specific disk.
	 */
	public static enum DISK_TYPE {NFS, USB1, USB2, USB3, USB4};
	
	/**
	 * Row of NFS in getDiskTimeInfo. It must match NFS's position in DISK_TYPE.
	 */
	public static int DISK_INDEX_NFS = 0;
	
	// Model designators found in the sysinfo type
	private static final String MODEL_D_DISIGNATOR = "264D";
	private static final String MODEL_MW_DISIGNATOR = "264MW";
	private static final String MODEL_300_DISIGNATOR = "300";
	
	private static final String ERR_MSG_INVALID_DATE = "Invalid date/time.  Year must be >= 2000.";
	private static final String ERR_TITLE_INVALID_DATE = "Cannot Set Date/Time";
    
    //=============================================================================
	// CONSTRUCTORS
	//=============================================================================

	//=============================================================================
	/**
	 * CONSTRUCTOR
	 */
	public DSxCmdManager(DSxTCmdProcessor pCmdPr, boolean fMCMEnabled)
	{
		// BRI, CONT, SAT, HUE
		cmdIdArray = new int[] {1, 2, 3, 4};
		
		pCmdProcessor = pCmdPr;    	
		this.fMCMEnabled = fMCMEnabled;
		
		// init the clip cache
		clipCacheCmdMgr = new ClipCache();
    }

	// ================================================
	//        GET DSx CMD PROCESSOR
	// ================================================
	public DSxTCmdProcessor getCmdProcessor()
	{
		return pCmdProcessor;
	}

	// ================================================
	//        ISMCMENABLED
	// ================================================
    public boolean isMCMEnabled()
    {
    	return this.fMCMEnabled;
    }
	
	/**
	 * GETDISKTIME
	 * 
	 * Gets the disk time information from the volume info
	 * of the remote Linux Server.
	 * 
	 * Each disk row holds two sets of three time values;
	 * unset entries are -1.
	 */
	public int[][] getDiskTimeInfo(String[] respBuf)
	{
		// get disk info
		final int NO_OF_ENTRIES = 6;
		// Rows follow DISK_TYPE order, so row 0 is NFS. Each row holds two time triples. Every
		// slot starts at INITIAL_VALUE (-1), so a disk that never reports keeps -1 throughout.
		int[][] diskTimeInfo = new int[TOTAL_DISKS][NO_OF_ENTRIES];
		String pathName = null;
		String diskName = null;
		int j;
		
		for (j = 0; j < TOTAL_DISKS; j++)
		{
			for (int i = 0; i < NO_OF_ENTRIES; i++)
			{
				diskTimeInfo[j][i] = INITIAL_VALUE;
			}
		}

		// Retry a few times until the volume info is ready.
		if (respBuf == null)
		{
			// With no buffer passed in, the volume info is fetched up to three times, stopping
			// early once line 0 starts with "Filesystems". After three misses the last result is
			// used as is, even if null.
			int cnt = 0;
			
			do
			{
				respBuf = VolInfoManager.getVolInfo();	
			}
			while(++cnt < 3 && (respBuf == null || respBuf[0].startsWith("Filesystems") == false));
		}

		// The drive map is cleared first, so afterwards it holds only the volumes named in this
		// response.
		DSxDriveMap.getInst().clear();

		if(respBuf != null && respBuf.length > 1)
		{
			// Line 0 is the header.
			for (int i=1; i < respBuf.length; i++)
			{
				// Lines under "/data" are not entries of this table and are skipped.
				if(respBuf[i].startsWith("/data") == false)
				{
					StringTokenizer stkn = new StringTokenizer(respBuf[i]);
					
					if(stkn.countTokens() >= 3)
					{
						int diskIndex = INITIAL_VALUE;
						
						// first token will have the pathname as found on the Linux server.
						pathName = stkn.nextToken();
						
						if(pathName.startsWith("/media"))
						{
							// next token will have the [DISK_NAME]
							diskName = stkn.nextToken(); // ex: "[USB1]"
							
							// A missing or purely numeric second token means the line is not in
							// the "[NAME]" form. The user is told to power cycle and the line is
							// dropped.
							if(DSxUtils.isNull(diskName) || isInteger(diskName))
							{
								JOptionPane.showMessageDialog(null, MSG_FS_ERROR, TITLE_REBOOT_REQUIRED, JOptionPane.ERROR_MESSAGE);
								continue;
							}
							
							String diskNameOnly = diskName;
							if(diskName.startsWith("["))
							{
								// This drops the first and last characters, e.g. "[USB1]" becomes
								// "USB1" for the enum lookup.
								diskNameOnly = diskName.substring(1, diskName.length()-1);
							}
									
							// When no DISK_TYPE name matches, this loop leaves diskIndex at the
							// enum count, 5. That equals TOTAL_DISKS, so the bounds check further
							// down drops the disk's time values, and the -1 branch never reports
							// it.
							for (diskIndex = 0; diskIndex < DISK_TYPE.values().length; diskIndex++)
							{
								if(diskNameOnly.equals(DISK_TYPE.values()[diskIndex].name()))
								{
									break;
								}
							}
						}
						
						// The NFS mount line carries no bracketed name token, so it is given
						// "[NFS]" and row DISK_INDEX_NFS here.
						if(pathName.startsWith("/mnt/mp1"))
						{
							diskName = "[NFS]";
							diskIndex = DISK_INDEX_NFS; // Assign NFS.
						}
						
						if(diskIndex != INITIAL_VALUE)
						{
							DSxDriveMap.getInst().put(diskName, pathName);
						}
						
						if(pathName.startsWith("[Iron Key"))
						{
						}
						
						// Only a path that is neither under "/media" nor under "/mnt/mp1" still
						// holds -1 here. It is reported by a stack trace and no time values are
						// read from it.
						if(diskIndex == INITIAL_VALUE)
						{
							Exception e = new Exception("Unrecognized disk:" + respBuf[i]);
							e.printStackTrace();
						}
						else
						{
							// skip the next two tokens, they are not used.
							stkn.nextToken();
							stkn.nextToken();
							// Next tokens hold ':' separated time values.
							j = 0;
							// j restarts at 0 for each disk line. k walks three time tokens, and k
							// == 1 is skipped, so k == 0 fills slots 0-2 and k == 2 fills slots
							// 3-5. For example "01:30:00" stores 1, 30 and 0.
							for (int k = 0; k < 3; k++)
							{
								String[] parseBuf = stkn.nextToken().split(":");
								
								if(k == 1)
								{
									// the second time token is not stored.
									continue;
								}
								
								if(diskIndex >= diskTimeInfo.length)
								{
									// no slot for this disk.
									continue;
								}
								
								try
								{
									diskTimeInfo[diskIndex][j++] = Integer.parseInt(parseBuf[0]);
									diskTimeInfo[diskIndex][j++] = Integer.parseInt(parseBuf[1]);
									diskTimeInfo[diskIndex][j++] = Integer.parseInt(parseBuf[2]);
								}
								catch(NumberFormatException e)
								{
									// A malformed time value ends parsing of this line. Slots
									// already filled keep their numbers and the rest stay -1.
									break;
								}
							}
						}
					}
				}
			}
		}

		return(diskTimeInfo);
	}
	
	//=============================================================================
	/**
	 * ISINTEGER
	 * Returns true if the given string parses as an integer.
	 * @param str
	 * @return fIsInteger
	 */
	private boolean isInteger(String str) 
	{
	       boolean fIsInteger = false;
	       try 
	       {
	            // Any failure, including null, gives false: "[USB1]" is false, "12" is true.
	            new Integer(str);
	            fIsInteger = true;
	       } 
	       catch (Exception e) 
	       {
	    	   fIsInteger = false;
	       }
	       
	      return fIsInteger;
	}
	
	/*
	 * GetStreamconnectStatus
	 * 
	 * checks connections status of remote streams.
	 * 
	 * Not implemented, always returns false.
	 * 
	 */
	public boolean getStreamConnectStatus()
	{
		return(false);
	}
	
	/*
	 * GetStreamIpAndName
	 * 
	 * returns the Remote IP/StreamName or Status.
	 * 
	 */
	public String getStreamIpAndName(int cmdIP, int cmdName, int streamNo)
	{
		String streamId = Integer.toString(streamNo);
		String retIP = generalCmdExecute(cmdIP, streamId);
		
		if(DSxUtils.isNull(retIP))
		{
			return("");
		}
		
		String retStream = generalCmdExecute(cmdName, streamId);
		
		if(retIP.startsWith("0.0.0.0") && retStream.startsWith("stream1"))
		{
			return("Off");
		}
		
		return(retIP + "/" + retStream);
	}
	
	/**
	 * Get the extended m-status stream info.
	 * @return
	 */
	public String getExtendedMStreamInfo()
	{
		return(this.strMStreamInfo);
	}
	
	/**
	 * Change the current directory to the given path on the remote.
	 * DSx server handles the error.
	 * 
	 * Path can be either relative or absolute. Refer to DSx documentation.
	 * 
	 * @param spath
	 */
	public void CD(String spath)
	{
	   pCmdProcessor.cmdExecute(212, setTrueRemotePath(spath));	// CD
	}
	
	/**
	 * Find the actual location of a given disk.
	 * 
	 * @param spath
	 * @return
	 */
	public static String setTrueRemotePath(String spath)
	{
		// Maps a user-facing volume path to the device path. "[NFS]/clips" gives "/mnt/mp1/clips".
		// "[USB1]/clips" loses its brackets to become "USB1/clips", then "[USB1]" is looked up in
		// the drive map and "/clips" is appended. Input rejected by DSxUtils.isNull comes back
		// unchanged.
		if(DSxUtils.isNull(spath))
		{
			return(spath);
		}
		
		int charPos = -1;
		
		if(spath.startsWith("[NFS]"))
		{
			spath = spath.replace("[NFS]", "/mnt/mp1");
			return(spath);
		}
		
		if(spath.startsWith(DISK_TYPE.NFS.name())) // default
		{
			return(spath.replace(DISK_TYPE.NFS.name(),"/mnt/mp1"));
		}
		
		// Strip "[" and "]", if any
		if(spath.startsWith("["))
		{
			spath = spath.substring(1, spath.length());
		}
		
		// Only the first "]" is removed; the leading "[" was already dropped above.
		charPos = spath.indexOf("]");
		if(charPos != -1)
		{
			spath = spath.substring(0, charPos) + spath.substring(charPos+1, spath.length());
		}
		
		if(spath.startsWith("USB") || spath.startsWith(DISK_TYPE.NFS.name()))
		{
			// find the end of the volume name.
			charPos = spath.indexOf("/");
			
			// A bare volume such as "USB2" has no "/", so the whole string is the volume and
			// nothing is appended after it.
			if(charPos == -1)
			{
				charPos = spath.length(); // the end of string
			}
			
			String volume = "[" + spath.substring(0, charPos) + "]";
			
			volume = DSxDriveMap.getInternalPath(volume);
			spath = volume + spath.substring(charPos, spath.length());
		}
					
		return(spath);
	}

	/**
	 * Return the file name from the given String
	 * @return filename
	 */
	public static String getFileName(String spath)
	{
		if(spath == null || spath.length() == 0)
		{
			return(spath);
		}
		
		int lastDirSeperator = spath.lastIndexOf('/');
		
		// A single leading slash, as in "/clip", returns the whole string. With no slash at all,
		// lastIndexOf gives -1 and the substring below also returns the whole string.
		if(lastDirSeperator == 0)
		{
			return(spath);
		}
		
		if(lastDirSeperator >= spath.length())
		{
			return("");
		}
		
		return(spath.substring(lastDirSeperator+1, spath.length()));
	}
	
	/**
	 * Gets the path from the full name.
	 * 
	 * @param spath
	 * @return
	 */
	public static String getPathOnly(String spath)
	{
		if(spath == null || spath.length() == 0)
		{
			return(spath);
		}
		
		int lastDirSeperator = spath.lastIndexOf('/');
		
		// No slash, or only a leading one, gives null: "clip" and "/clip" both return null, while
		// "a/b/clip" returns "a/b".
		if(lastDirSeperator <= 0)
		{
			return(null);
		}
		
		return(spath.substring(0, lastDirSeperator));
	}
	/**
	 * GET LINK COUNT
	 * Get the number of entries in the list 
	 * that start with "/".
	 * 
	 * @param slist
	 * @return
	 */
	protected int getLinkCount(String[] slist)
	{
		int cnt = 0;
		if(slist != null)
		{
			// A null list counts as 0.
			for(int i = 0; i < slist.length; i++)
			{
				if(slist[i].startsWith("/"))
				{
					cnt++;
				}
			}
		}
		
		return(cnt);
	}
	
    /**
     * SETRECORDBACKUPMODE
     * 
     * Set Record Backup Mode
     * 
     * @param smode  CMODE
     * @param flag mode.  flag.
     */
	public boolean setRecordBackupMode(int smode, boolean flag)
	{
		String rStr = null;
		String[] parsebuf;
		boolean retv = false;
		
		switch(smode)
		{
			// CMODE_FULL has no break on purpose. It sends the new value, then falls into
			// CMODE_GETONLY, so the reply parsed below is always the read-back and never the reply
			// to the set. Any other mode sends nothing and leaves rStr null, so the method returns
			// its default.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(254, CmdManager.GetCBWord(flag));
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(254, null);
                break;
				
			default:
				break;
		}
		
		
		/* For set, don't verify the returned string is what you expected, 
		 * ie ON or OFF. Return the value, rather than the string.
		 */
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		// Only a one-token reply of exactly "ON" gives true. "OFF", no reply or extra tokens give
		// false.
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			retv = 
				parsebuf[0].equals(ARRAY_STR_ONOFF[1])?
					true : false;
		}

		return(retv);
	}

    /**
     * SETRECORDLOOP
     * 
     * Set Record Loop, ie loops as recording, until stop is pressed
     * 
     * @param smode  CMODE
     * @param flag mode.  flag.
     * @return flag mode.  flag.
     */
	public boolean setRecordLoop(int smode, boolean flag)
	{
		String rStr = null;
		String[] parsebuf;
		boolean retv = false;
		
		switch(smode)
		{
			// Same set-then-read-back fall-through as setRecordBackupMode.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(422, CmdManager.GetCBWord(flag));	// RECLOOP
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(422, null);
                break;
				
			default:
				break;
		}
		
		
		/* For set, don't verify the returned string is what you expected, 
		 * ie ON or OFF. Return the value, rather than the string.
		 */
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			retv = 
				parsebuf[0].equals(ARRAY_STR_ONOFF[1])?
					true : false;
		}

		return(retv);
	}
	
    /**
     * SETPLAYLOOP
     * 
     * Set Play Loop, ie loops as playing, until stop is pressed
     * 
     * @param smode  CMODE
     * @param flag mode.  flag.
     * @return flag mode.  flag.
     */
	public boolean setPlayLoop(int smode, boolean flag)
	{
		String rStr = null;
		String[] parsebuf;
		boolean retv = false;
		
		switch(smode)
		{
			// Same set-then-read-back fall-through as setRecordBackupMode.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(423, CmdManager.GetCBWord(flag));	// PLAYLOOP
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(423, null);
                break;
				
			default:
				break;
		}
		
		
		/* For set, don't verify the returned string is what you expected, 
		 * ie ON or OFF. Return the value, rather than the string.
		 */
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			retv = 
				parsebuf[0].equals(ARRAY_STR_ONOFF[1])?
					true : false;
		}

		return(retv);
	}

    /**
     * Next Mark
     * 
     * Seek to the next mark from the current timecode
     * 
     */
	public void nextMark()
	{
		String resp = pCmdProcessor.cmdExecute(229, null);	// NEXTMARK
		
		resp = DSxUtils.removeHtmlFromMsg(resp);
		
		// Once HTML is removed, any remaining text is an error message. Only an empty reply leads
		// to a clock refresh.
		if(!DSxUtils.isNull(resp))
		{
			JOptionPane.showMessageDialog(null, resp, TITLE_NEXT_MARK_ERROR, JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			sleepAndUpdateClock();
		}
	}

    /**
     * Previous Mark
     * 
     * Seek to the previous mark from the current timecode
     * 
     */
	public void prevMark()
	{
		String resp = pCmdProcessor.cmdExecute(230, null);	// PREVMARK
		
		resp = DSxUtils.removeHtmlFromMsg(resp);
		
		if(!DSxUtils.isNull(resp))
		{
			JOptionPane.showMessageDialog(null, resp, TITLE_PREV_MARK_ERROR, JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			sleepAndUpdateClock();
		}
	}
	
    //=============================================================================
	/**
	 * SEEKTOMARK
     * Seek to a specified mark
     *
     * @param markID, the markID to seek to, must not be null.
     * @return boolean, true is success
	 */
	public boolean seekToMark(String markID)
	{
		// markID is sent as the whole argument; on success the clock is refreshed the same way as
		// for next and previous mark.
		String resp = pCmdProcessor.cmdExecute(227, markID);	// STMARK
		resp = DSxUtils.removeHtmlFromMsg(resp);
		
		if(!DSxUtils.isNull(resp))
		{
			JOptionPane.showMessageDialog(null, resp, TITLE_EMARK_SEEK_ERROR, JOptionPane.ERROR_MESSAGE);
			return(false);
		}
		
		sleepAndUpdateClock();
		
		return(true);
	}
	
	/*
	 * sleepAndUpdateClock
	 * 
	 * Sleep for a given period of time, then update the clock
	 * 
	 */
	public void sleepAndUpdateClock()
	{
		try
		{
			// The 1.5 s pause gives the device time to finish the seek before TCQ is read. An
			// interrupt only shortens the wait.
			Thread.sleep(1500L);
		}
		catch (InterruptedException ex)
		{}
		
		int[] tcq = getClipCurrentTimeCode();
		// The clock is reloaded from the new timecode and left stopped. A null timecode is passed
		// on unchecked.
		WallClock.initClock(tcq);
		WallClock.setClockState(WallClock.STATE.STOP);		
	}
	
	// ================================================
	// DELETEMARK
	//
	public void deleteMark(String[] markIDs)
	{
		Properties lclPropBuf = new Properties();
		// All DMARK commands go in one batch and one execute. markIDs must not be null; an empty
		// array still executes an empty batch.
		for(int i = 0; i < markIDs.length; i++)
		{
			pCmdProcessor.addTCommand(226, markIDs[i], lclPropBuf);	// DMARK
		}
		pCmdProcessor.cmdExecute(lclPropBuf);
	}
	
	// ================================================
	// EDITMARK
	//
	public void editMark(String markID, String newName)
	{
		pCmdProcessor.cmdExecute(225, markID + " " + newName);	// EMARK
	}
	
	// ================================================
	// CREATEMARK
	//
	public String createMark(String sarg)
	{
		String rStr = pCmdProcessor.cmdExecute(228, sarg);	// MARK
		return(pCmdProcessor.getRespLine(1, rStr));
	}	
	
	/**
	 * DECODE COMMAND
	 * Decode a clip
	 * 
	 * @param String - typically the clipName
	 */
	public String decodeCommand(String sarg)
	{
		String rStr = pCmdProcessor.cmdExecute(200, sarg);	// DEC
		return(pCmdProcessor.getRespLine(1, rStr));
	}
	
	/**
	 * ENC COMMAND
	 * Encode a clip
	 * 
	 * @param String - typically the clipName
	 */
	public String encodeCommand(String sarg)
	{
		String rStr = pCmdProcessor.cmdExecute(201, sarg);	// ENC
		return(pCmdProcessor.getRespLine(1, rStr));
	}
	
	/**
	 * STOP COMMAND
	 * Stop a clip playing
	 */
	public String stopCommand()
	{
		String rStr = pCmdProcessor.cmdExecute(202, null);	// STOP
		return(pCmdProcessor.getRespLine(1, rStr));
	}
	
	// ================================================
	// GETMARKLIST
	//
	public MarkListStructure getMarkList()
	{
		String rStr;
		String respbuf[];
		boolean fNamePresent = false;
		
		// Update the mark table
		MarkListStructure mls = null;
		// -ALL lists every mark. The result is null when no lines come back, and otherwise a
		// structure, even if only the header arrived.
		rStr = pCmdProcessor.cmdExecute(224, CMD_OPTN_ALL);	// LMARK
		respbuf = pCmdProcessor.getRespBufNLR(1, rStr);
		if((respbuf != null) && (respbuf.length >= 1))
		{
			// Process the marklist
			mls = new MarkListStructure();
			String mnumber = null;
			String mtstampLocal = null;
			String mname = null;
			
			for(int i = 1; i < respbuf.length; i++)	// line 0 is the header
			{
				fNamePresent = false;
				mname = "";
				
				StringTokenizer stkn = new StringTokenizer(respbuf[i]);
				
				// A line with fewer than two tokens adds a "?" placeholder and ends parsing at
				// once; later lines are not read.
				if (stkn.countTokens() < 2)
				{
					mls.addMark("?", "?", "?");
					return mls;
				}
				else if (stkn.countTokens() > 2)
				{
					fNamePresent = true;
				}
				
				mnumber = stkn.nextToken();
				if (mnumber.startsWith("#"))
				{
					// A number beginning with "#" loses its first and last characters.
					mnumber = mnumber.substring(1,mnumber.length()-1);
				}
	
				if (fNamePresent)
				{
					mname=stkn.nextToken();
				}
				
				mtstampLocal = stkn.nextToken();
				
				mls.addMark(mnumber, mtstampLocal, mname);
			}
		}
		
		return(mls);
	}

	/**
	 * deleteTimingListEntry
	 * 
	 * Delete a timing from the user tables.
	 * 
	 * @param enumber
	 */
	public String deleteTimingListEntry(int enumber)
	{
		String rStr = pCmdProcessor.cmdExecute(602, String.valueOf(enumber));	// TiMingDELeteQuiet
		String[] respbuf = pCmdProcessor.getRespBufNLR(1, rStr);
		
		if(respbuf.length == 0)
		{
			return(null);
		}
		
		return(respbuf[0]);
	}
	
	/**
	 * loadTimingInput
	 * 
	 * Load an input timing from the user tables.
	 * @param enumber
	 */
	public String loadTimingInput(int enumber)
	{
		String rStr = pCmdProcessor.cmdExecute(6, String.valueOf(enumber));	// INLOAD
		String[] respbuf = pCmdProcessor.getRespBufNLR(1, rStr);
		
		if(respbuf.length == 0)
		{
			return(null);
		}
		return(respbuf[0]);
	}
	
	/**
	 * Load an output timing from the user tables.
	 * @param enumber
	 */
	public String loadTimingOutput(int enumber)
	{
		String rStr = pCmdProcessor.cmdExecute(403, String.valueOf(enumber));	// OPTMLOAD
		String[] respbuf = pCmdProcessor.getRespBufNLR(1, rStr);
		
		if(respbuf.length == 0)
		{
			return(null);
		}
		return(respbuf[0]);
	}

	/**
	 * This command shows the current video input timing information
	 * @return Timing string or null
	 */
	public String getCurrentTiming()
	{
		String rStr  = pCmdProcessor.cmdExecute(10, null);	// INTM
		String[] resp = pCmdProcessor.getRespBufNLR(1, rStr);
		
		// Line 1 of the reply is returned. A single-line reply gives null.
		if(resp != null && resp.length > 1)
		{
			return(resp[1]);
		}
		return(null);
	}
	
	/**
	 * Gets the Timing List.
	 */
	public String[] getTimingList()
	{
		String rStr = pCmdProcessor.cmdExecute(5, null);	// TMLIST
		return(pCmdProcessor.getRespBufNLR(1, rStr));
	}
	
    /**
     * Set Input Timing Adjust Position
     */	
    public void setIntrAdjPos(String sarg)
    {
		pCmdProcessor.cmdExecute(20, sarg);
    }	
    
    /**
     * Set Input Timing Adjust Phase
     */	
    public void setIntrAdjPhase(String sarg)
    {
    	pCmdProcessor.cmdExecute(22, sarg);
    }
    
    /**
     * Set Input Timing Adjust Modulus
     */	
    public void setIntrAdjModulus(String sarg)
    {
    	pCmdProcessor.cmdExecute(21, sarg);
    }
    
    /**
     * SETCLOCK
     * 
     * Sets the local system clock.
     * 
     * return fOK true if set was successful.  Must check extra status msg.
     */
    public boolean setClock(String clck_str)
    {
    	String errStr = pCmdProcessor.cmdExecuteRemoveHTML(414, clck_str);	// RTCSET
    	
    	// A successful set reports the current local time; anything else is an error.
    	if(!DSxUtils.isNull(errStr))
    	{
	    	// An empty reply counts as success. Otherwise the reply must contain "Current local
	    	// time", and any other text is shown as the year rule error.
	    	if(!errStr.contains("Current local time"))
	    	{
	    		JOptionPane.showMessageDialog(null, ERR_MSG_INVALID_DATE, ERR_TITLE_INVALID_DATE, JOptionPane.ERROR_MESSAGE);
	    		return(false);
    		}
    	}
    	
    	return(true);
    }
    
    // ==================================
    // 		STREAM COMMANDS
    // ==================================
    private boolean isUnicast(String mode)
    {
    	// The match ignores case and accepts both the plain and the RTSP unicast names.
    	return(mode.equalsIgnoreCase("UNICAST")
    		|| mode.equalsIgnoreCase("UNICAST_RTSP"));
    }
    
    public String setStreamMode(String streamMode)
    {
    	String msg = pCmdProcessor.cmdExecuteRemoveHTML(1734, streamMode);	// streammode
    	
    	// check for legit response
    	if(!DSxUtils.isNull(msg))
    	{
    		// Null means accepted. Any returned string is the device reply, passed up as the error
    		// text.
    		if(msg.equalsIgnoreCase(streamMode) == false 
    				&& (isUnicast(streamMode) == false 
    				 || isUnicast(msg) == false))
    		{
    			// problem setting mode.  Return message.
    			return(msg);
    		}
    	}
    	
    	return(null);
    }
    
    /**
     * Set the stream type, i.e., unicast, and its target.
     */
	public String setEncodeStreamOptions(String streamMode, String IPAddress, String streamName, String port) 
	{
    	String msg = setStreamMode(streamMode);
    	
    	// msg is non-null only when setStreamMode rejected the mode, so this test returns that
    	// message.
    	if(!DSxUtils.isNull(msg) 
    			&& (msg.equalsIgnoreCase(streamMode) == false
    				 || (streamMode.equalsIgnoreCase("UNICAST") 
    					 && msg.equals("UNICAST_RTSP") == false))) 
    	{
    		// problem setting mode.  Return message.
    		return(msg);
		}
    	
    	// set mode is ok, now set target IP and Stream name
    	if(isUnicast(streamMode))
    	{
	    	// Set Remote Stream Out name.
	    	msg = pCmdProcessor.cmdExecuteRemoveHTML(1721, streamName);	// streamoutname
	    	
	    	if(!DSxUtils.isNull(msg))
	    	{
	    		// stream out name not set correctly!
		    	if(msg.equalsIgnoreCase(streamName) == false)
		    	{
		    		return(msg);
		    	}
	    	}
    	}
    	else if(streamMode.equalsIgnoreCase("MULTICAST_UDP"))
    	{
    		// Set Remote IP Address.
        	msg = pCmdProcessor.cmdExecuteRemoveHTML(1735, IPAddress);	// mcastaddr
        	
        	if(!DSxUtils.isNull(msg))
        	{
        		// Remote IP addr not set correctly!
  		    	if(msg.equalsIgnoreCase(IPAddress) == false)
  		    	{
  		    		return(msg);
  		    	}
        	}
    	
	    	// Set the multicast port.
	    	msg = pCmdProcessor.cmdExecuteRemoveHTML(1746, port);	// MULTICASTPORT
	    	
	    	// Any reply to MULTICASTPORT is treated as a rejected port.
	    	if(!DSxUtils.isNull(msg))
	    	{
	    		return "Invalid Multicast Port#.  Must be 1024 - 65535";
	    	}
    	}
    	else	// other mode, set both IP and stream name.
    	{
    		// Set Remote IP Address.
        	msg = pCmdProcessor.cmdExecuteRemoveHTML(1735, IPAddress);	// mcastaddr
        	
        	if(!DSxUtils.isNull(msg))
        	{
        		// Remote IP addr not set correctly!
  		    	if(msg.equalsIgnoreCase(IPAddress) == false)
  		    	{
  		    		return(msg);
  		    	}
        	}
    		
        	// Set Remote Stream Out name.
        	msg = pCmdProcessor.cmdExecuteRemoveHTML(1721, streamName);	// streamoutname
	    	
	    	if(!DSxUtils.isNull(msg))
	    	{
	    		// stream out name not set correctly!
		    	if(msg.equalsIgnoreCase(streamName) == false)
		    	{
		    		return(msg);
		    	}
	    	}
    	}
    	return(null);
    }
	
    // ==================================
    // 		TIME FUNCTIONS
    // ==================================
	public String getClockStr()
	{
		String[] respbuf;
		String rStr;
		// Logging is off around CTIME so routine clock reads stay out of the terminal log.
		enableLogPipe(false);
		rStr  = pCmdProcessor.cmdExecute(234, "raw");	// CTIME
		enableLogPipe(true);
		
		respbuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((respbuf != null) && (respbuf.length >= 1) )
		{
			return(respbuf[0]);
		}	
		
		return(null);
	}
	
	public int[] getClock()
	{
		int[] ClipTC = new int[6];
		String rStr;
		String[] respbuf;

		// Logging is turned back on before parsing, and the parse itself sends nothing.
		enableLogPipe(false);
		
		rStr  = pCmdProcessor.cmdExecute(234, "raw");	// CTIME
		
		respbuf = pCmdProcessor.getRespBuf(1, rStr);
		
		enableLogPipe(true);
		
		return(getClockResults(respbuf));
	}
	
	/**
	 * Parses a 14 char YYYYMMDDHHmmss string into six values.
	 */
	public int[] getClockResults(String[] respBuf)
	{
		int[] clipTC = new int[6];
		
		// Only an exact 14-character line is parsed, as YYYYMMDDHHmmss into year, month, day,
		// hour, minute and second. Anything else, or a non-numeric field, returns null.
		if((respBuf != null) && (respBuf.length > 0) && (respBuf[0].length() == 14))
		{
			try
			{
				clipTC[0] = Integer.parseInt(respBuf[0].substring(0, 4));
				clipTC[1] = Integer.parseInt(respBuf[0].substring(4, 6));
				clipTC[2] = Integer.parseInt(respBuf[0].substring(6, 8));
				clipTC[3] = Integer.parseInt(respBuf[0].substring(8, 10));
				clipTC[4] = Integer.parseInt(respBuf[0].substring(10, 12));
				clipTC[5] = Integer.parseInt(respBuf[0].substring(12, 14));
			}
			catch(NumberFormatException e)
			{
				return(null);
			}	
		}
		else
		{
			clipTC = null;
		}
		
		return(clipTC);
	}
	
	/**
	 * EnableLogPipe
	 * 
	 * Temporarily disabled the log pipe,
	 * so it does not print out unneeded
	 * messages.
	 * 
	 * @param fEnable
	 */
	public void enableLogPipe(boolean fEnable)
	{
		// The log pipe, when set, must be a DSxSimTerminal. With no pipe the call does nothing.
		if(getCmdProcessor().getLogPipe() != null)
		{
			((DSxSimTerminal)getCmdProcessor().getLogPipe()).SetLogPipeEnabled(fEnable);
		}
	}
	
	/**
	 * UMOUNTNFS
	 * 
	 * Sends the unmount command.
	 */
	public void umountNFS()
	{
		String rStr = pCmdProcessor.cmdExecute(223, "raw");	// UMOUNT
		pCmdProcessor.getRespBuf(1, rStr);
	}

	// ================================================
	// 		REAL TIME SEEK
	//
	// 	Seeks to the given real time position.
	//
	// Return null for ok, otherwise the error line.
	// ================================================
	public String realTimeSeek(String timespot)
	{
		String rStr = pCmdProcessor.cmdExecute(235, timespot);	// RTS
		String respline = pCmdProcessor.getRespLine(1, rStr);
		
		// Same rule as setPlaySpeed: null or a reply of at most one character means the seek
		// succeeded.
		if(respline != null)
		{
			if(respline.length() > 1)
			{
				// there is an error.
				return(respline);
			}
		}
		
		return(null);
	}
	
    /*
     * DOESCLIPEXIST
     *
     * Checks the clip list of the current directory for the clip name.
     */
	public boolean doesClipExist(String fullClipName)
	{
		if(DSxUtils.isNull(fullClipName))
		{
			return(false);
		}
		
		// The MCM primary-channel flag is forced on only for LSCLIP. It is put back right after,
		// so the caller's setting is unchanged.
		boolean fCopyMCMPrimaryChannelOnly = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
		
		MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "DSxCmdManager.doesClipExist()");
		
		// get the list of clips in this directory.
		String response = pCmdProcessor.cmdExecute(218, null);	// LSCLIP
		
		MachineStatusStruct.setMCMUsePrimaryChannelOnly(fCopyMCMPrimaryChannelOnly, "DSxCmdManager.doesClipExist()");
		
		if(DSxUtils.isNull(response))
		{
			return(false);
		}
		
		// convert to uppercase for easier comparison
		response = response.toUpperCase();
		
		// split the path and clip name
		String[] pathClipName = DSxUtils.extractPathAndClipName(fullClipName.toUpperCase());
		// check existence
		String clip = pathClipName[1];
		// The match is a case-insensitive test on the listing's entries: the name itself, or an
		// MCM clip "NAME#a_b_c_d". A clip name does not count as found inside a longer name.
		StringTokenizer entries = new StringTokenizer(response);
		while(entries.hasMoreTokens())
		{
			String entry = entries.nextToken();
			if(entry.equals(clip) || entry.startsWith(clip + "#"))
			{
				return(true);
			}
		}
		
		return(false);
	}

    // ==================================
    // 		TIME FUNCTIONS
    // ==================================
	public int[] getClipCurrentTimeCode()
	{
		String rStr = pCmdProcessor.cmdExecute(233, null);	// TCQ
		String[] respbuf = pCmdProcessor.getRespBuf(1, rStr);
		
		return(getClipCurrentTimeCodeResults(respbuf));
	}

	/**
	 * Each TCQ is 14 char string, with no return 
	 * Format = YYYYMMDDHHmmss 
	 * 
	 * @param respbuf
	 * @return
	 */
	public int[] getClipCurrentTimeCodeResults(String[] respbuf)
	{
		int[] ClipTC;

		ClipTC = new int[6];
		
		// Here the line must be exactly 14 characters. getTimeCodeArray alone accepts longer
		// strings and reads only their first 14.
		if((respbuf != null) && (respbuf.length > 0) && (respbuf[0].length() == 14))
		{
			ClipTC = getTimeCodeArray(respbuf[0]);
		}
		else
		{
			ClipTC = null;
		}
		
		return(ClipTC);
	}
	
	/**
	 * Gets the Time Code in Integer Array format
	 * 
	 * @param respbuf
	 * @return
	 */
	public int[] getTimeCodeArray(String respbuf)
	{
		int[] ClipTC;
			
		ClipTC = new int[6];
		
		// Anything of 14 or more characters is parsed from its first 14; shorter input or a
		// non-numeric field returns null.
		if(!DSxUtils.isNull(respbuf) && (respbuf.length() >= 14))
		{
			try
			{
				ClipTC[0] = 		Integer.parseInt(respbuf.substring(0, 4));
				ClipTC[1] = 		Integer.parseInt(respbuf.substring(4, 6));
				ClipTC[2] = 		Integer.parseInt(respbuf.substring(6, 8));
				ClipTC[3] = 		Integer.parseInt(respbuf.substring(8, 10));
				ClipTC[4] = 		Integer.parseInt(respbuf.substring(10, 12));
				ClipTC[5] = 		Integer.parseInt(respbuf.substring(12, 14));
			}
			catch(NumberFormatException e)
			{
				return(null);
			}	
		}
		else
		{
			ClipTC = null;
		}
		
		return(ClipTC);
	}
	
    // ==================================
    // 		GETPARAMS
    // ==================================
    public int setFrameRate(int smode, int frate)
    {
		String rStr = null;
		String[] parsebuf;
		int retv = INITIAL_VALUE;
		
		switch(smode)
		{
			// Same fall-through. No reply or a non-numeric reply gives -1.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(19, String.valueOf(frate));	// ENCFR
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(19, null);
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length > 0))
		{
			try
			{
				retv = Integer.parseInt(parsebuf[0]);
			}
			catch(NumberFormatException e)
			{
				retv = INITIAL_VALUE;
			}
		}
		
		return(retv);
    }
    
	/**
	 * SET GOP (Group of Pictures)
	 * 
	 * Set GOP structure M and N.
	 * @param setting
	 * @return
	 */
	public String setGOP(String setting)
	{
        String rStr = pCmdProcessor.cmdExecute(1712, setting);	// GOPSTRUCT
        String[] parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
        
        if((parsebuf != null) && (parsebuf.length >= 1))
        {
        	return(parsebuf[0]);
        }
        
        return(null);
	}
    
    /**
     * Enables or disables the serial port echo.
     * 
     */
    public int serialPortEcho(int smode, int arg)
    {
		String rStr = null;
		String[] parsebuf;
		int retv = 0;	// ON = 1, OFF = 0
		
		switch(smode)
		{
			case CMODE_FULL:
				// arg indexes ARRAY_STR_ONOFF, so only 0 (OFF) and 1 (ON) are valid.
				pCmdProcessor.cmdExecute(413, ARRAY_STR_ONOFF[arg]);	// ECHO
				
			case CMODE_GETONLY:
				rStr  = pCmdProcessor.cmdExecute(413, null);
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		// The result is 1 only when the first reply token is "ON".
		if((parsebuf != null) && (parsebuf[0].equals(ARRAY_STR_ONOFF[1])))
		{
			retv = 1;
		}

		return(retv);
    }
        
    
    public String executeCommand(int command, int smode, String strArg)
    {
		String[] parsebuf;
		String rStr = null;
		
		switch(smode)
		{
			// Same set-then-read-back fall-through as setRecordBackupMode. The first token of the
			// read-back is returned, or null.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(command, strArg);
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(command, null);
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length > 0))
		{
			return(parsebuf[0]);
		}

		return(null);
    }
    
    public String[] executeCommandNLR(int command, int smode, String strArg)
    {
		String[] parsebuf;
		String rStr = null;
		
		switch(smode)
		{
			// Same fall-through. Every line of the read-back is returned, or null when there is
			// none.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(command, strArg);
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(command, null);
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length > 0))
		{
			return(parsebuf);
		}

		return(null);
    }

    public boolean executeCommand(int command, int smode, boolean bArg)
    {
		String rStr = null;
		String[] parsebuf;
		boolean retv = false;	// assume the worst
		int state;
		
		// false sends "OFF" and true sends "ON". The read-back gives true only for "ON".
		if(bArg == false)
		{
			state = 0;
		}
		else
		{
			state = 1;
		}
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(command, ARRAY_STR_ONOFF[state]);
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(command, null);
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if(parsebuf != null)
		{
			retv = parsebuf[0].equals(ARRAY_STR_ONOFF[1]) ? true : false;
		}

		return(retv);
    }
    
    /*
     * ==================================
     * setReqQuality
     * Set encoder bitrate, e.g. "4100 CBR"
     * Return
     * The first token of the bitrate response, or null
     * ==================================
     */
	public String setReqQuality(int smode, String sarg)
	{
		String rStr = null;
        String restp = null;
        
		String[] scparse = new String[4];
		    			    					
		switch(smode)
		{
			// Full mode sets and then reads back; the read-back falls into default too. The result
			// is the first space-separated token, e.g. "4100 CBR" gives "4100". Any other mode
			// returns scparse[0], which is still null.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(18, sarg);	// ENCBR
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(18, null);
				restp = pCmdProcessor.sResponseParser(1, rStr);
		
				// With no parsable reply, null is returned before any split.
				if(restp == null)
				{
					return(null);
				}		    			
 
				scparse = restp.split(" ");
			
			default:
				break;
				
		}
		    	    
		 return(scparse[0]);
	}
	
	public void setPlaySpeed(double pspeed)
	{
		// A speed of 0 sends no command.
		if (pspeed != 0)
		{
			String rStr = pCmdProcessor.cmdExecute(206, String.valueOf(pspeed));	// PLAYSPD
			String respline = pCmdProcessor.getRespLine(1, rStr);
			
			if(respline != null)
			{
				// A reply longer than one character is shown as a warning. An empty or
				// single-character reply counts as success.
				if (respline.length() > 1)
					JOptionPane.showMessageDialog(null, respline, ERR_MSG_COMMAND_FAILED, JOptionPane.WARNING_MESSAGE);
			}
		}
	}
	
	public void setPlaySpeed(String speed)
	{
		String rStr = pCmdProcessor.cmdExecute(206, speed);	// PLAYSPD
		String respline = pCmdProcessor.getRespLine(1, rStr);
		
		if(respline != null)
		{
			if(respline.length() > 1)
			{
				JOptionPane.showMessageDialog(null, respline, ERR_MSG_COMMAND_FAILED, JOptionPane.WARNING_MESSAGE);
			}
		}
	}
	
	/**
	 * Generalized to accomodate several similar commands pf the form "cmd x" and "cmd(NULL)"
	 * 
	 * @param cmdId
	 * @param sArg
	 * @return
	 */
	public String generalCmdExecute(int cmdId, String sArg)
	{
		String rStr = pCmdProcessor.cmdExecute(cmdId, sArg);
		String retmsg = pCmdProcessor.getRespLine(1, rStr);
		
		// Callers get "" rather than null when there is no response line.
		if(retmsg == null)
		{
			retmsg = "";
		}

		return retmsg;
	}

	/**
	 * playerPlays with file name and speed
	 * @param fileName
	 * @param pspeed
	 * 
	 * @return returns "" if ok, otherwise the response.  Plays in either case
	 */
	public String playerPLAY(String fileName, double pspeed)
	{
		// The speed is set before DEC, and a speed of 0 leaves the current speed. Any non-empty
		// reply is returned, including the normal playing message, and play goes ahead either way.
		setPlaySpeed(pspeed);
		
		String rStr = pCmdProcessor.cmdExecute(200, setTrueRemotePath(fileName));	// DEC
		String retmsg = pCmdProcessor.getRespLine(1, rStr);
		
		if(retmsg == null)
		{
			retmsg = "";
		}
		
		return(retmsg);
	}

	public String playerPLAY(String strArgs)
	{
		String rStr = pCmdProcessor.cmdExecute(200, strArgs);	// DEC
		String retmsg = pCmdProcessor.getRespLine(1, rStr);
		
		// An empty reply, one starting with the resuming message, or one exactly equal to the
		// playing message counts as success and gives "".
		if(retmsg == null || retmsg.length() ==0 
				|| retmsg.startsWith("CODEC is resuming playing (decoding).") 
				|| retmsg.equals("CODEC is playing (decoding)."))
		{
			retmsg = "";
		}
		
		return(retmsg);
	}

	/**
	 * Play a clip, specifying a clipname, play args and speed.
	 * Returns "" if success.
	 * 
	 * The important thing to note is the current directory is set
	 * to the same as the clip.
	 * 
	 * @param clipname
	 * @param cmdArgs
	 * @param speed
	 * @return
	 */
	public String playerPLAY(String clipname, String cmdArgs, DSxConst.PLAY_SPEED_TYPE speed)
	{
		// The speed goes to PLAYSPD as its enum name before playing.
		setPlaySpeed(speed.name());
		
		String pwd = getCurrentPath();
		String clipPath = getPathOnly(clipname);
		
		// CD is sent only when the clip directory differs from the current one. DEC below is given
		// the bare file name, which resolves against the current directory. getPathOnly gives null
		// for a name with no directory part.
		if(!pwd.equals(clipPath))
		{
			// CD into the play directory
			CD(clipPath);
		}
		
		// Remove trailing spaces from cmdArgs, as they will
		// not filter but cause it to fail.
		String playArgs = getFileName(clipname);
		if(!DSxUtils.isNull(cmdArgs))
		{
			cmdArgs = cmdArgs.trim();
			playArgs = playArgs + " " + cmdArgs;
		}
		// Now play.
		String rStr = pCmdProcessor.cmdExecute(200, playArgs);	// DEC
		String retmsg = pCmdProcessor.getRespLine(1, rStr);
		
		// Here both playing messages match by prefix.
		if(retmsg == null || retmsg.length() ==0 
				|| retmsg.startsWith("CODEC is resuming playing (decoding).") 
				|| retmsg.startsWith("CODEC is playing (decoding)."))
		{
			retmsg = "";
		}
		
		return(retmsg);		
	}
	
	public void cdToClipPath(String clipPath)
	{
		String pwd = getCurrentPath();
		
		// CD is skipped when the device is already in that directory.
		if(!pwd.equals(clipPath))
		{
			// CD into the play directory
			CD(clipPath);
		}
	}
	
	public String playerRECORD(String fileName)
	{
		String rStr = pCmdProcessor.cmdExecute(201, fileName);	// ENC
		String retmsg = pCmdProcessor.getRespLine(1, rStr);
		
		// An empty reply, or one starting with either recording message, means success and gives
		// "".
		if(retmsg == null || retmsg.length() ==0 
				|| retmsg.startsWith("CODEC is recording") 
				|| retmsg.startsWith("CODEC is resuming recording (encoding)."))
		{
			retmsg = "";
		}
		
		return(retmsg);
	}
	
	public String playerPAUSE(String sarg)
	{
		String rStr = pCmdProcessor.cmdExecute(203, sarg);	// PAUSE
		String retmsg = pCmdProcessor.getRespLine(1, rStr);
		
		// An empty reply, or the pause message, means success and gives "".
		if(retmsg == null || retmsg.length() ==0 || retmsg.startsWith("CODEC is in pause."))
		{
			retmsg = "";
		}
		
		return(retmsg);
	}
	
	public void playerSTOP(String sarg) 
	{
		pCmdProcessor.cmdExecute(202, sarg);	// STOP

		// The STOP command is asynchronous, check player status until 
		// it is in the STOP state or until timeout
		for (int i = 0; i < 80; i++) // 80*.3sec=24sec
	    {
			DSxUtils.threadDelay(300);
			// After 24 s the method returns silently even if the status never reached 0. The
			// caller cannot tell a timeout from a completed stop.
			if (MachineStatusStruct.getStatus() == 0)	// stopped
				break; 		
	    }
	}
	
	public void systemReboot()
	{
		pCmdProcessor.cmdExecute(603, null);	// SYSRSET
	}
	
	public int setSyncUpdatePeriod(int smode, int mvalue)
	{
		int retv = INITIAL_VALUE;		
		String rStr = null;
        String[] parsebuf;
		
		switch(smode)
		{
			// Same fall-through. Only a single numeric token is taken; anything else gives -1.
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(240, String.valueOf(mvalue));	// rtcsyncper
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(240, null);
                break;
				
			default:
				break;
		}
			
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			try
			{
				retv = Integer.parseInt(parsebuf[0]);
			}
			catch(Exception e)
			{
				// leave retv unset
			}
		}

	    return(retv);
	}
	
	
    /**
     * sysInf
     */
	public void getIDInfo(IDInfoStruct infs)
	{
		// Note must use NLR version here since multiple lines with CR
		String rStr = pCmdProcessor.cmdExecute(417, null);	// sysinfo
		String[] sysinfobuf = pCmdProcessor.getRespBufNLR(1, rStr);
		
		getIDInfo(sysinfobuf, infs);		
	}
	
	public void getIDInfo(String[] sysinfobuf, IDInfoStruct infs)
	{
		Properties sysinfoprop = new Properties();
		
		try
		{
			for(int i = 0; i < sysinfobuf.length; i++)
			{
				// Each line is split at ":" into key and value, and only the text up to the next
				// ":" is kept as the value. Keys are upper-cased; values keep their case. A line
				// without both a key and a value is skipped.
				StringTokenizer stkn = new StringTokenizer(sysinfobuf[i], ":");
				if(stkn.countTokens() < 2)
				{
					continue;
				}
				sysinfoprop.put(stkn.nextToken().replace(TAB, SPACE).trim().toUpperCase(),
								stkn.nextToken().replace(TAB, SPACE).trim()
							 );
			}
			
			infs.model = sysinfoprop.getProperty(IDSTR_TYPE);
			// the model can be overridden by the "model" system property.
			String modelProperty = System.getProperty(VM_PARM_MODEL);
			if(!DSxUtils.isNull(modelProperty))
			{
				infs.model = modelProperty;
			}
			
			infs.mfgDate 			= sysinfoprop.getProperty(IDSTR_MFG_DATE);
			infs.serialNumber 		= sysinfoprop.getProperty(IDSTR_SERIAL_NUMBER);
			infs.pcbVersion 		= sysinfoprop.getProperty(IDSTR_PCB_VERSION);
			infs.firmwareVersion 	= sysinfoprop.getProperty(IDSTR_FIRMWARE_VERSION);
			infs.fpgaVersion 		= sysinfoprop.getProperty(IDSTR_FPGA_VERSION);
			infs.fSimultStreamRecord= getBoolProperty(sysinfoprop, IDSTR_SIMULT_RECORD_STREAM);
			infs.fSimultStreamReplay= getBoolProperty(sysinfoprop, IDSTR_SIMULT_REPLAY_STREAM);
			infs.fHDVideo			= getBoolProperty(sysinfoprop, IDSTR_HD_VIDEO);
			infs.fGraphics			= getBoolProperty(sysinfoprop, IDSTR_GRPAHICS);
			infs.f4ChannelSDVideo	= getBoolProperty(sysinfoprop, IDSTR_4CHANNEL_SD);
			infs.fRecUSBRemoteDisk	= getBoolProperty(sysinfoprop, IDSTR_REC_USB_REMOTE);
			infs.fSecure			= getBoolProperty(sysinfoprop, IDSTR_SECURE_DISK);    		    		    		
			infs.fIRIG				= getBoolProperty(sysinfoprop, IDSTR_IRIG);
		}
		catch(Exception e)
		{
			System.out.println(ERR_MSG_CANNOT_PARSE_SYSINFO);
		}

		// The WCP version is fixed by fMCMEnabled and is not read from sysinfo.
		if(fMCMEnabled)
		{
			// This is a QUAD channel unit..
			infs.wcpVersion = "MCM 2.0.0.0";
			infs.fIsMCMEnabled = true;
		}
		else
		{
			infs.wcpVersion = "2.3.1.0";
		}
		
		// Get the MAC address
		String rStr = pCmdProcessor.cmdExecute(416, null);	// MACADDR
		String[]parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length >= 1))
		{
			infs.macAddress = parsebuf[0].toUpperCase();
		}
		
		// This is a read-only fetch. Index 0 is the host name and index 1 the IP address, each ""
		// when missing.
		String[] networkSettings = setNetworkParamters(CMODE_GETONLY, null);
		infs.hostName  = networkSettings[0];
		infs.ipAddress = networkSettings[1];
		
		// Identify and set different models
		if(infs.model != null && ((infs.model.indexOf(MODEL_D_DISIGNATOR) > 0) 
				|| (infs.model.indexOf(MODEL_MW_DISIGNATOR) > 0)))
		{
			infs.fIsModelD = true;
			infs.fIsModel300 = false;
			infs.fIsModel264 = false;
		}		
		else if(infs.model != null && (infs.model.indexOf(MODEL_300_DISIGNATOR) > 0))
		{
			infs.fIsModelD = false;
			infs.fIsModel300 = true;
			infs.fIsModel264 = false;
		}
		else
		{
			infs.fIsModelD = false;
			infs.fIsModel300 = false;
			infs.fIsModel264 = true;
		}
		
	}

	//=============================================================================
	// loadAvailFwCmds
	//=============================================================================
	
	/**
	 * Checks whether the firmware supports the encoder frame rate command.
	 */
	public void loadAvailFwCmds()
	{
		// use the raw encoder frame rate command
		String rStr  = pCmdProcessor.directCmdExecute("encfr");
		
		try
		{
			// Only command 19 is probed. Raw "encfr" must reply with a number as its first
			// space-separated token for ENCFR to be marked available; every other outcome records
			// false.
			if(DSxUtils.isNull(rStr))
			{
				hmFwCmdsAvail.put(19, new Boolean(false));	// ENCFR
				return;
			}
			
			String[] resp = rStr.split(" ");
			
			if(DSxUtils.isNull(resp) || DSxUtils.isNull(resp[0]))
			{
				hmFwCmdsAvail.put(19, new Boolean(false));
				return;
			}
			
			// the first token must be a number.
			Integer.parseInt(resp[0]);

			// if the number is legit, then set encoder frame rate available
			hmFwCmdsAvail.put(19, new Boolean(true));
		}
		catch (NumberFormatException e)
		{
			hmFwCmdsAvail.put(19, new Boolean(false));
		}
	}
	
	
	// ===================================================
	//			ISFWCMDAVAIL
	// ===================================================
	/**
	 * Is the given firmware command available. Uses the hashmap
	 * that contains all firmware commands available.
	 * 
	 * @param key, the command code.
	 * @return boolean, true command available; otherwise false
	 */
	public boolean isFwCmdAvail(int key)
	{
		// A key that was never probed gives false.
		if(hmFwCmdsAvail.containsKey(key) && hmFwCmdsAvail.get(key) == true)
		{
			return(true);
		}
		
		return(false);
	}
	
	/**
	 * Get the current directory or path.  
	 * 
	 */
	public String getCurrentPath()
	{
		String resstr = null;
		String rStr  = pCmdProcessor.cmdExecute(219, null);	// PWD
        String[] parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length >= 1))
		{
			resstr = parsebuf[0];
		}

		// The path is filtered to the user-facing form; getInternalPath returns it raw.
		String curPath = remotePathFilter(resstr);
		
		return(curPath);
	}
	
	/**
	 * Get the current path as reported by the remote, unfiltered.
	 * 
	 * @return
	 */
	public String getInternalPath()
	{
		String resstr = null;
		String rStr  = pCmdProcessor.cmdExecute(219, null);	// PWD
        String[] parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length >= 1))
		{
			resstr = parsebuf[0];
		}

		return(resstr);
	}
	
	/**
	 * Filter the pathname from the remote: a leading "/mnt/mp1"
	 * is replaced with "NFS", "/media" paths are translated to volumes.
	 * 
	 * @param spath
	 * @return
	 */
	public String remotePathFilter(String spath)
	{

		// This is the reverse of setTrueRemotePath for NFS: "/mnt/mp1/clips" becomes "NFS/clips".
		// The pattern holds no regex metacharacters, so replaceFirst acts as a plain prefix swap.
		if((spath != null) && spath.startsWith("/mnt/mp1"))
		{
			return(spath.replaceFirst("/mnt/mp1", "NFS"));  
		}
		else if ((spath != null) && spath.startsWith("/media"))
		{
			return(DSxDriveMap.translatePathToVolume(spath,true, fMCMEnabled));
		}
		
		return(spath);
	}
	
	/**
	 * Step one frame, as defined by the direction.
	 * A negative value steps back.
	 * 
	 */
	public void frameStep(int direction)
	{
		int cmd = 207;	// framenext
		
		// Zero or positive steps forward; only a negative value steps back.
		if(direction < 0)
		{
			cmd = 208;	// frameprev
		}

		pCmdProcessor.cmdExecute(cmd, null);
	}
		
	/**
	 * Move to the next clip and return the name of that clip.
	 * @return String - null if there is an error or the name of the clip.
	 * 
	 */
	public String nextClip()
	{
		String rStr = pCmdProcessor.cmdExecute(204, null);	// NCLIP
        String parsebuf = pCmdProcessor.getRespLine(1, rStr);
        // An empty reply is returned as null.
        if(!DSxUtils.isNull(parsebuf))
        {
        	return(parsebuf);
        }
        
        return(null);
	}
	
	/**
	 * Move to the previous clip and return the name of that clip.
	 * @return String - null if there is an error or the name of the clip.
	 * 
	 */
	public String previousClip()
	{
		String rStr = pCmdProcessor.cmdExecute(205, null);	// PCLIP
        String parsebuf = pCmdProcessor.getRespLine(1, rStr);
        if(!DSxUtils.isNull(parsebuf))
        {
        	return(parsebuf);
        }
        
        return(null);
	}
	
	//=============================================================================
	// AUDIO COMMANDS
	//=============================================================================

	/**
	 * @return true if phantom power is on.
	 */
	public boolean setAudioPhantom(int smode, boolean phnflag)
	{
				
		String rStr = null;
        String[] parsebuf;
		boolean retv = false;
		// false sends "OFF". The result is true only for a single "ON" token in the read-back.
		String svalue= ARRAY_STR_ONOFF[0];
		
		if(phnflag == true)
			svalue = ARRAY_STR_ONOFF[1];
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(31, svalue);	// AUDPHANT
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(31, null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			if(parsebuf[0].equals(ARRAY_STR_ONOFF[1]) == true)
			{
				retv = true;
			}
		}

        return(retv);
	}
	
	/**
	 * @return null = error, otherwise the value as set.
	 */
	public String setAudioSource(int smode, String svalue)
	{
				
		String rStr = null;
        String[] parsebuf;
		String retv = null;
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(29, svalue);	// AUDSRC
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(29, null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			retv = parsebuf[0];
		}

        return(retv);
	}
	
	public String setAudioSampleRate(int smode, String svalue)
	{		
		String rStr = null;
        String[] parsebuf;
		String retv = null;
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(30, svalue);	// AUDFREQ
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(30, null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		// the response is the rate followed by its unit
		if((parsebuf != null) && (parsebuf.length == 2))
		{
			retv = parsebuf[0];
		}

        return(retv);

	}
	//=============================================================================
	// GPIO COMMANDS
	//=============================================================================
	public int setGPIOBaudRate(int smode, int vind)
	{
		return(vind);
	}
	
	public int setGPIODataBits(int smode, int vind)
	{
		return(vind);
	}
	
	public int setGPIOStopBits(int smode, int vind)
	{
		return(vind);
	}

	public int setGPIOParity(int smode, int vind)
	{
		return(vind);
	}
	
    /**
     * SETIMAGE
     * 
     * Set Image
     * 
     * @param smode  CMODE
     * @param cntr_nmb  control number, 1 = brightness, 2 = contrast, 3 = saturation, 4 = hue.
     * @param nval  Set Value.
     * @return return value.
     */
	public int setImage(int smode, int cntr_nmb, int nval)
	{
		String rStr = null;
        String[] parsebuf;
		int retv = 0;
	
		switch(smode)
		{
			case CMODE_FULL:
				// cntr_nmb must be 1 to 4, since it indexes cmdIdArray at cntr_nmb - 1; 0 or 5
				// throws.
				pCmdProcessor.cmdExecute(cmdIdArray[cntr_nmb -1], String.valueOf(nval));
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(cmdIdArray[cntr_nmb -1], null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		// An unparsable reply gives 0.
		if((parsebuf != null) && (parsebuf.length != 0))
		{
			try
			{
				retv = Integer.parseInt(parsebuf[0]);
			}
			catch(NumberFormatException e)
			{
				// leave retv = 0
			}	
		}
		
		return(retv);
	}
	
	public String[] setNetworkParamters(int smode, String [] snparam)
	{
		// This is a multi-line command, so need to compile the return
		// arrays.
		String rStr = null;
        String[] parsebuf;
		String rets[] = new String[4];
		final int NUMBER_NETWK_PARAMS = 4;
		Properties lclPropBuf = new Properties();
		
		// HOSTNAME, IPADDR, IPSNET, IPGW
		switch(smode)
		{
			case CMODE_FULL:
				
				// The order is fixed as host name, IP, subnet, gateway. Replies are read back by
				// the same position i+1, and snparam needs four entries in full mode.
				pCmdProcessor.addTCommand(408, snparam[0], lclPropBuf);				
				pCmdProcessor.addTCommand(409, snparam[1], lclPropBuf);
				pCmdProcessor.addTCommand(410, snparam[2], lclPropBuf);
				pCmdProcessor.addTCommand(411, snparam[3], lclPropBuf);
				pCmdProcessor.cmdExecute(lclPropBuf);
				
			case CMODE_GETONLY:		
				pCmdProcessor.addTCommand(408, null, lclPropBuf);				
				pCmdProcessor.addTCommand(409, null, lclPropBuf);
				pCmdProcessor.addTCommand(410, null, lclPropBuf);
				pCmdProcessor.addTCommand(411, null, lclPropBuf);
				rStr = pCmdProcessor.cmdExecute(lclPropBuf);
                break;
				
			default:
				break;
		}
		
		for(int i = 0; i < NUMBER_NETWK_PARAMS; i++)
		{
			parsebuf = pCmdProcessor.getRespBuf(i+1, rStr);
			// A missing reply or a multi-token reply gives "" for that slot.
			if((parsebuf != null) && (parsebuf.length == 1))
			{
				rets[i] = parsebuf[0];
			}
			else
			{
				rets[i] = "";
			}
		}
		
		return(rets);
	}
	
	/**
	 * Gets the IP Address
	 * 
	 * @return IP Address as a String
	 */
	public String getIPAddr()
	{
		String rStr = pCmdProcessor.cmdExecute(409, null);	// IPADDR
		String[] parsebuf = pCmdProcessor.getRespBuf(1, rStr);

		if((parsebuf != null) && (parsebuf.length == 1))
		{
			return(parsebuf[0]);
		}
		
		return(null);
	}
	
	/**
	 * getDiskUsageLevel
	 * 
	 * Gets the usage level.
	 * 
	 * @return the level, or -1 on error
	 */
	public int getDiskUsageLevel()
	{
		int usageLevel = -1;
		
		String rStr = pCmdProcessor.cmdExecute(1749, null);	// DISKUL
		String[] parsebuf = pCmdProcessor.getRespBuf(1, rStr);

		if((parsebuf != null) && (parsebuf.length > 0))
		{
			try
			{
				usageLevel =  Integer.parseInt(parsebuf[0]);
			}
			catch(Exception e)
			{
				usageLevel = -1;
			}
		}
		
		return(usageLevel);
	}
	
    /**
     * Set IP Address type to static or dynamic
     * 
     * Value is either "DYNAMIC" or "STATIC"
     * 
     * Return is the IP addr type as a string, or null if there is no response.
     */
public String setIPAddrType(int smode, String addrType)
{
		
	String rStr = null;
    String[] parsebuf;
		
	switch(smode)
	{
		case CMODE_FULL:
			pCmdProcessor.cmdExecute(1727, addrType);	// ipat
			
		case CMODE_GETONLY:
			rStr = pCmdProcessor.cmdExecute(1727, null);
            break;
			
		default:
			break;
	}		
	
	parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
	
	if((parsebuf != null) && (parsebuf.length >= 1))
	{
		// Any reply not starting with DYNAMIC, ignoring case, is reported as STATIC.
		if(parsebuf[0].toUpperCase().startsWith(PARM_DYNAMIC))
		{
			return(PARM_DYNAMIC);
		}
		
		return(PARM_STATIC);
	}

	return(null);
}
	
	/**
	 * @return null  = error\invalid input.  
	 * Else returns the timing attributes, see setTiming.
	 */
	public String[] setInputTiming(int smode, String sarg)
	{   	    	
		return(setTiming(smode, 10, sarg));	// INTM
	}

	/**
	 * @return null  = error\invalid input.  
	 * Else returns the timing attributes, see setTiming.
	 */
	public String[] setOutputTiming(int smode, String sarg) 
	{    	    	
		return(setTiming(smode, 405, sarg));	// OPTM
	}

	/**
	 * saveUserTiming - saves a custom timing to the
	 * users timing table.
	 * 
	 * @param entryNo entry number
	 * @param entryName Name of the format
	 * @param timing Timing string as returned by a call to format the output timing.
	 * @return
	 */
	public String saveUserTiming(int entryNo, String entryName, String timing)
	{
		String args = new Integer(entryNo).toString() + " " + entryName + " " + timing;
		String[] parms = setTiming(CMODE_FULL, 1733, args);	// tmlistload
		
		// Only a single-line reply is passed back to the caller.
		if(parms == null || parms.length != 1)
		{
			return(null);
		}
		
		return(parms[0]);
	}

	/**
	 * queryOutputTiming.  Returns a string describing
	 * the current output timing settings.
	 * 
	 * @return
	 */
	public String queryOutputTiming()
	{
		return(generalCmdExecute(1724, null));	// output
	}
	
	/**
	 * setTiming - General timing function for setting all timings.
	 * @param smode CMODE_XXX for full SET or GET ONLY
	 * @param CmndId cmd id
	 * @param sarg arguments, in standard TIMING STRING format
	 * @return null  = error\invalid input.  For a set with a single line
	 * response, that line. Else returns a string 
	 * array with the 15 timing attributes.  
	 */
	public String[] setTiming(int smode, int CmndId, String sarg) 
	{
		String rStr = null;
        String[] parsebuf;
		String[] rets = null;
		
		switch(smode)
		{
			case CMODE_FULL:
				// In full mode a one-line reply to the set is returned at once. Only otherwise
				// does control fall through to read the timing back.
				rStr = pCmdProcessor.cmdExecute(CmndId, sarg);
				parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
				
				if((parsebuf != null) && (parsebuf.length == 1))
				{
					return(new String[] {parsebuf[0]});
				}
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(CmndId, null);
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
		
		// A read-back must be exactly two lines. The second line, after trimSpaces, must split
		// into exactly 15 values, or null is returned.
		if((parsebuf != null) && (parsebuf.length == 2))
		{		
			// The second line holds the space separated timing attributes.
			rets = DSxUtils.trimSpaces(parsebuf[1]).split(" ");
			// Number of elements should agree or there is a command transmission error.
			if((rets != null) && (rets.length != 15))
			{
				rets = null;
			}
		}

		return(rets);
	}
	
	/**
	 * Set the position of the title on-screen.
	 * 
	 * @param smode
	 * @param position
	 * @return
	 */
	public String setOSDTitlePosition(int smode, String position)
	{
		String rStr = null;
        String[] parsebuf;
		
		switch(smode)
		{
			case CMODE_FULL:
				// The position is upper-cased before sending, so it must be non-null in full mode.
				pCmdProcessor.cmdExecute(1707, position.toUpperCase());	// OSDPOS
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(1707, null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			return(parsebuf[0]);
		}
		return(null);
	}
	
	/**
	 * SetTimeZone
	 * 
	 * Set the time zone
	 *  
	 * @param smode 
	 * @param tzstr 
	 * @return
	 */
	public String setTimeZone(int smode, String tzstr)
	{
		String rStr = null;
        String[] parsebuf;
        
		switch(smode)
		{
			case CMODE_FULL:
				// The set goes through the TimeZone command, but the read-back uses TZ.
				pCmdProcessor.cmdExecute(604, tzstr);	// TimeZone
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(236, null);	// TZ
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			return(parsebuf[0]);
		}
		return(null);
	}
	
// ifcrEnable - this value should be re-sampled upon recall to get actual value
// Value of 1 = On
// Value of 0 = Off
// Value of -1= Don't change
	public int[] setIFRCParameters(int smode, int ifrcParams[])
	{
		int[] retv = new int[] { INITIAL_VALUE, INITIAL_VALUE, INITIAL_VALUE , INITIAL_VALUE};
        String rStr;
        String[] resp;
        Properties lclPropBuf = new Properties();
        final int[] cmdids = new int[] {1200, 1201, 1202, 1203};
      
		try
		{
			switch(smode)
			{
				case CMODE_FULL:

					// The first entry indexes ARRAY_STR_ONOFF, so it must be 0, 1 or -1; the
					// others are sent as numbers. ifrcParams may hold at most four entries, one
					// per cmdids slot.
					if(ifrcParams[0] != INITIAL_VALUE)
					{
						pCmdProcessor.addTCommand(cmdids[0], ARRAY_STR_ONOFF[ifrcParams[0]], lclPropBuf);
					}
					
					for(int i = 1; i < ifrcParams.length; i++)
					{
						if(ifrcParams[i] != INITIAL_VALUE)
						{
							pCmdProcessor.addTCommand(cmdids[i], String.valueOf(ifrcParams[i]), lclPropBuf);
						}
					}
					pCmdProcessor.cmdExecute(lclPropBuf);
					lclPropBuf.clear();
					
				// Full mode falls through here, so all four values are read back in one batch
				// after any set.
				case CMODE_GETONLY:
					for(int i = 0; i < cmdids.length; i++) 
					{
						pCmdProcessor.addTCommand(cmdids[i], null, lclPropBuf);
					}

					rStr = pCmdProcessor.cmdExecute(lclPropBuf);
					
			        resp = pCmdProcessor.getRespBuf(1, rStr);
			        
			        // The first reply is matched against "ON" ignoring case. Any other text counts
			        // as disabled.
			        if(resp[0].equalsIgnoreCase(ARRAY_STR_ONOFF[1]) == true)
			        {
			        	retv[0] = 1;	// enabled
			        }
			        else
			        {
			        	retv[0] = 0;	// disabled
			        }
			        
			        for(int i = 1; i < 4; i++)
			        {
				        // The remaining three values are lines 2 to 4 of the same batch response.
				        resp = pCmdProcessor.getRespBuf(i+1, rStr);
				        
			        	retv[i] = Integer.parseInt(resp[0].trim());
			        }
	                break;
				
				default:
					break;
			}
					        
		}
		catch(Exception e)
		{
			// Any failure prints a trace and returns what was filled so far, with -1 in the other
			// slots.
			e.printStackTrace();
			return(retv);
		}
        
		return(retv);
	}
	
    /**
     * Set the Test pattern
     * 
     * A null passed returns the current test pattern. 
     * 
     * Returns the test pattern string, or null if there is an error.
     * 
     * @param smode
     * @param TPStr
     * @return
     */
	public String setTestPattern(int smode, String TPStr)
	{
		String rStr = null;
        String[] parsebuf;
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(419, TPStr);	// TP
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(419, null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length == 1))
		{
			return(parsebuf[0]);
		}
		
		return(null);
	}

	/**
	 * setSyncIRIGMode
	 *  
	 * Set IRIG Sync mode.
	 */
	public String setSyncIRIGMode(int smode, String IRIGMStr)
	{
		String rStr = null;
        String[] parsebuf;
        
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(238, IRIGMStr);	// IRIGSTD
			
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(238, null);
                break;
				
			default:
				break;
		}	
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length >= 1))
		{
			return(parsebuf[0]);
		}
        
		return(null);
	}
	
	/**
	 * NTP IP Address set commands
	 * @param smode
	 * @param NTSIPStr 3-element array
	 * @return 3 element return
	 * 	retv[0] = IP1, retv[1] = IP2, retv[2] = IP3
	 */
	public String[] setNTSIPAddress(int smode, String[] NTSIPStr)
	{
		String[] retv = null;
		String rStr = null;
		String[] parsebuf;
		String sarg = new String();
		
		if(NTSIPStr != null)
		{
			// Non-null entries are joined, each followed by a space, e.g. {"a", "b", null} gives
			// "a b ".
			for(int i = 0; i < NTSIPStr.length; i++)
			{
				if(NTSIPStr[i] != null)
				{
					sarg = sarg + NTSIPStr[i] + " ";
				}
			}
		}
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(239, sarg);	// NTSIP
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(239, null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if(parsebuf != null)
		{
			// The result is always three long: extra tokens are dropped and missing ones stay
			// null.
			retv = new String[3];
			
			for(int i = 0; i < parsebuf.length; i++)
			{
				if(i < retv.length)
				{
					retv[i] = parsebuf[i];
				}
			}
		}
		
		return(retv);
	}

	
	/**
	 * setClockSync
	 * 
	 * Set the clock sync source
	 * 
	 */
	public String setClockSync(int smode, String SyncStr)
	{
		String rStr = null;
        String[] parsebuf;
        
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(237, SyncStr);	// RTCSYNC
			
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(237, null);
                break;
				
			default:
				break;
		}	
		
		parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
		if((parsebuf != null) && (parsebuf.length >= 1))
		{
			return(parsebuf[0]);
		}
        
		return(null);
	}

	/**
	 * set Flags
	 *
	 * If the returned flags can not be parsed, the flags are reset to 0.
	 */
	public int setFlags(int smode, int flags)
	{
		String rStr = null;
		int retv = 0;	// assume the flags are off	
        String[] parsebuf;
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(415, String.valueOf(flags));	// FLAGS
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(415, null);
                break;
				
			default:
				break;
		}	
		 		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if((parsebuf != null) && (parsebuf.length >= 1))
		{
			try
			{
				retv = Integer.parseInt(parsebuf[0]);
			}
			catch(Exception e)
			{
				// An unparsable flags reply writes 0 back to the device, not only to the return
				// value.
				pCmdProcessor.cmdExecute(415, "0");
				retv = 0;	// assume the flags are off	
			}
		}
		return(retv);
	}

	/**
	 * Set Machine Mode  (Encoder, Decoder, Simult, Quad)
	 * 
	 * Input is a CMODE
	 * Return is converted to the short form:
	 * 
	 * "[ENC | DEC | SIM | QUAD] "
	 * 
	 * @return null if error, otherwise the converted mode, or the trimmed response if unknown
	 */
	public String setMachineMode(int smode, String sarg)
	{
		String rStr = null;
		String[] parsebuf;
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(447, sarg);	// mmode
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(447, null); 
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
		if((parsebuf != null) && (parsebuf.length > 0))
		{
			// Convert values to the short format
			parsebuf[0] = parsebuf[0].trim();
			
			if(parsebuf[0].equalsIgnoreCase(STR_ENCODER))
			{
				return("ENC");
			}
			if(parsebuf[0].equalsIgnoreCase(STR_DECODER))
			{
				return("DEC");
			}
			if(parsebuf[0].equalsIgnoreCase(STR_SIMULTANEOUS))
			{
				return("SIM");
			}
			if(parsebuf[0].equalsIgnoreCase(STR_QUAD))
			{
				return("QUAD");
			}
			else
			{
				return(parsebuf[0]);
			}
		}
		return(null);
	}
	
	/**
	 * Set the Output Format.
	 * 
	 */
	public String setOutputFormat(int smode, String sarg)
	{
		String rStr = null;
        String[] parsebuf;
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(401, sarg);	// OPTFMT
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(401, null);
                break;
				
			default:
				break;
		}		
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length > 0))
		{
			return(parsebuf[0]);
		}
        
		return(null);
	}

	/**
	 * Returns the value set, or null is failure.
	 * 
	 * @param smode
	 * @param refstr
	 * @return
	 */
	public String setInputType(int smode, String refstr)
	{
		
		String rStr = null;
        String[] parsebuf;
		
		switch(smode)
		{
			case CMODE_FULL:
				pCmdProcessor.cmdExecute(11, refstr);	// INSRC
				
			case CMODE_GETONLY:
				rStr = pCmdProcessor.cmdExecute(11, null);
                break;
				
			default:
				break;
		}
		
		parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if((parsebuf != null) && (parsebuf.length > 0))
		{
			return(parsebuf[0]);
		}
        
		return(null);
	}
	
	//---------------------------------------------------------------------------------------------------------------------------------
	// Get Clip Timestamp 
	//---------------------------------------------------------------------------------------------------------------------------------
	/**
	 * This method gets the clip timestamp information
	 * 
	 * @param sClip  the name of the clip.
	 * @return returns int[2][6] array of DateTime values, index [0][] = startTime, [1][] = endTime. 
	 *         Each startTime/endTime array values are in order by year,month,day,hour,min,sec all as ints,  
	 *         null if the clip name is empty.
	 */
	public int[][] getClipTimeStamp(String sClip)
	{
		int[][] retTSBuf = new int[2][6];
		
		if(DSxUtils.isNull(sClip))
		{
			return((int[][])null);
		}
		
	    Properties lclCmdProp = new Properties();
	    
		// Turn off allowing the thread monitors to comm with remote while
		// this operation is happening.
	    MachineStatusStruct.setOKToPoll(false, "DSxCmdMgr.getClipTimeStamp");	    
	    
	    // LSCLIP and mydata go in one batch, so both replies arrive in the same response: line 1
	    // is the listing and line 2 the mydata stamps.
	    pCmdProcessor.addTCommand(218, sClip, lclCmdProp);	// LSCLIP
	    pCmdProcessor.addTCommand(1739, null, lclCmdProp);	// mydata
		
	    String lsclipStr = pCmdProcessor.cmdExecute(lclCmdProp);

	    // The listing is used only when mydata returns nothing. Its entries 6, 7 and 8 must then
	    // be the date, time and duration.
	    String[] clipList = pCmdProcessor.getRespBuf(1, lsclipStr);

	    String myDataStr = pCmdProcessor.getRespLine(2, lsclipStr);
	        
	    // Re-enable polling
	    MachineStatusStruct.setOKToPoll(true, "DSxCmdMgr.getClipTimeStamp");
     		    
	    // if we get back valid time stamps, then they will be
	    // in the myDataStr.
	    if (!DSxUtils.isNull(myDataStr)) 
	    {	
	        // A mydata line holds the start and end stamps as its first two space-separated
	        // tokens. A token shorter than 14 characters makes that row null.
	        String[] myDataTSStr = myDataStr.split(" ");
	        retTSBuf[0] = getTimeCodeArray(myDataTSStr[0]);
	        retTSBuf[1] = getTimeCodeArray(myDataTSStr[1]);
	    } 
	    else 
	    {	
	      // otherwise parse the timestamp from the clip list.
	      retTSBuf = parseTimeStamp(clipList,6);	      
	    }

	    return(retTSBuf);
	}
	
	/**
	 * This method parses out the timestamp and duration from a clip listing
	 * 
	 * @param clipInfo   the clip listing.
	 * @param offSet   index of the date entry; the time and duration follow it.
	 * 
	 * @return return int[2][6] array of DateTime values, index [0][] = startTime, [1][] = endTime. 
	 *         each array values are in order year,month,day,hour,min,sec as ints.
	 */
	public int[][] parseTimeStamp(String[] clipInfo, int offSet)
	{
		// Expects clipInfo[offSet] as "YYYY/MM/DD", the next entry as "HH:mm:ss" and the one after
		// as the duration "H:mm:ss". Malformed entries throw NumberFormatException or
		// ArrayIndexOutOfBoundsException, and nothing here catches them.
		int[][] clipTS = new int[2][6];   
		String[] respbuf;
		
		respbuf = clipInfo[offSet].split("/");	// this splits up the date - year, month, day.
		
		for (int idx=0;idx < 3;idx++)
		{
			clipTS[0][idx] = Integer.parseInt(respbuf[idx]);  // year, month, day in int
		}
		
		// next element of array is hr, min, sec, use to create start time
		respbuf = clipInfo[offSet+1].split(":");
		
		for (int idx=0;idx < 3;idx++)
		{
			clipTS[0][idx+3] = Integer.parseInt(respbuf[idx]);  // hr, min, sec in int
		}

		// last element is the clip duration, use this to get the end time
		// NOTE: need to convert string times into seconds   
		respbuf = clipInfo[offSet+2].split(":");
		// Converts the duration to seconds, e.g. "01:30:15" is 3600 + 1800 + 15 = 5415.
		long clsec = Integer.parseInt(respbuf[0])*3600 + Integer.parseInt(respbuf[1])*60 + Integer.parseInt(respbuf[2]);
		// GregorianCalendar months are zero-based, hence the -1. The calendar uses the default
		// time zone.
		GregorianCalendar startCld  = new GregorianCalendar(clipTS[0][0],(clipTS[0][1]-1),clipTS[0][2],clipTS[0][3],clipTS[0][4],clipTS[0][5]);
		// Adding whole seconds to the epoch value lets the calendar carry across midnight, month
		// and year ends when the end time is read back.
		clsec = clsec + startCld.getTimeInMillis()/1000L;  
		startCld.setTime(new Date(clsec*1000L));
		
	    clipTS[1][0] = startCld.get(Calendar.YEAR);  // year in int
	    clipTS[1][1] = startCld.get(Calendar.MONTH)+1;  // month in int (calendar months start at 0)
	    clipTS[1][2] = startCld.get(Calendar.DAY_OF_MONTH);  // date in int
	    clipTS[1][3] = startCld.get(Calendar.HOUR_OF_DAY);  // HOUR_OF_DAY is 24 hours; HOUR is 12 hours
	    clipTS[1][4] = startCld.get(Calendar.MINUTE);  // minute in int
	    clipTS[1][5] = startCld.get(Calendar.SECOND);  // second in int
	    
	    return(clipTS);  // return the parsed data
	}

	//---------------------------------------------------------------------------------------------------------------------------------------
	// findClipIgnoreCase - for case sensitivity when the input name differs from the clip created on dsx
	//
	// Return null if not found, else the clip name with its path, if any.
	//---------------------------------------------------------------------------------------------------------------------------------------
	public String findClipIgnoreCase(String clipName, ClipCache clipCache)
	{
		// The current directory changes as a side effect and is not restored.
		String[] pathAndClip = DSxUtils.extractPathAndClipName(clipName);
		// cd to the clip's location so the cache gets that directory's listing
		CD(pathAndClip[0]);
	    // load up cache
		clipCache.loadCache(pathAndClip[0], this);
		
		// On a hit the result is "path/clip", or the bare clip when there is no path. The clip
		// part is the name as the unit lists it.
		String realName = clipCache.getClipNameIgnoreCase(pathAndClip[1]);
		if(realName != null)
		{
			// if no path, create clip name by itself, otherwise add path to clip name
			if (!DSxUtils.isNull(pathAndClip[0]))
			{
				clipName = pathAndClip[0] + "/";
			}
			else
			{
				clipName = "";
			}
			clipName = clipName + realName;
		}
		else  // can't find the clip
			clipName = null;  // param that indicated not found
		
		return(clipName);
	}

	//------------------------------------
	// extractClipName
	//
	// returns name of clip only.
	//------------------------------------
	public String extractClipName(String clipName) 
	{
		// remove everything up to the last '/' and from the last '.' on
		// e.g., "/media/ARRI_0001.MXF.MXF" is stripped to "ARRI_0001.MXF";
		
		String clipNameOnly = clipName;
		
		int startPos = clipName.lastIndexOf("/".charAt(0)) + 1;
		int endPos = clipName.lastIndexOf(DSxConst.CHAR_DOT.charValue());
		// With no "." the whole text after the last "/" is kept.
		if (endPos == -1)
			endPos = clipName.length();
		
		// avoid index out of range exception
		if (startPos > endPos || (startPos == 0 && endPos == clipName.length()))
			return clipNameOnly;
		
		clipNameOnly = clipName.substring(startPos, endPos);
		
		return clipNameOnly;
	}
	
	//=============================================================================
	/**
	 * CREATEDSXCMDVECTOR
	 * 
	 * Creates a hash table that maps the DSx command ids
	 * to the command strings.
	 */
	 public static Hashtable<Integer, String> createDsxCmdVector()
     {
    	// Keys are the ids passed to cmdExecute throughout this class. Several names end in a
    	// space and are stored exactly as written.
    	HashTableWrapper cmdVector = new HashTableWrapper();  
     	
		cmdVector.add(200, 		"DEC");
		cmdVector.add(206, 		"PLAYSPD");
		cmdVector.add(201, 		"ENC");
		cmdVector.add(202, 		"STOP");
		cmdVector.add(203, 		"PAUSE");
		cmdVector.add(204, 		"NCLIP ");
		cmdVector.add(205, 		"PCLIP ");
		cmdVector.add(211, 		"CCLIP ");
		cmdVector.add(1, 		"BRI");
		cmdVector.add(2, 		"CONT");
		cmdVector.add(3, 		"SAT");
		cmdVector.add(4, 		"HUE");
		cmdVector.add(18, 		"ENCBR");
		cmdVector.add(19, 		"ENCFR");
		cmdVector.add(218, 		"LSCLIP");
		cmdVector.add(217, 		"VOLINFO");
		cmdVector.add(28, 		"AUDMD ");
		cmdVector.add(30, 		"AUDFREQ ");
		cmdVector.add(29, 		"AUDSRC ");
		cmdVector.add(1716, 	"AUDMUTE");
		cmdVector.add(31, 		"AUDPHANT ");
		cmdVector.add(233, 		"TCQ");
		cmdVector.add(234, 		"CTIME");
		cmdVector.add(209, 		"DELCLIP");
		cmdVector.add(210, 		"MSTAT");
		cmdVector.add(243, 		"SSTAT ");
		cmdVector.add(11, 		"INSRC");
		cmdVector.add(10, 		"INTM");
		cmdVector.add(5, 		"TMLIST");
		cmdVector.add(6, 		"INLOAD");
		cmdVector.add(8, 		"INSAVE");
		cmdVector.add(7, 		"INNAME");
		cmdVector.add(401, 		"OPTFMT"); 
		cmdVector.add(402, 		"OM"); 
		cmdVector.add(408, 		"HOSTNAME"); 
		cmdVector.add(409, 		"IPADDR"); 
		cmdVector.add(410, 		"IPSNET"); 
		cmdVector.add(411, 		"IPGW"); 
		cmdVector.add(412, 		"BAUD");
		cmdVector.add(413, 		"ECHO");
		cmdVector.add(414, 		"RTCSET");
		cmdVector.add(20, 		"INputADJust ");  
		cmdVector.add(21, 		"MODulusADJust ");
		cmdVector.add(22, 		"PHaseADJust ");
		cmdVector.add(600, 		"INputSAVEQuiet ");
		cmdVector.add(601, 		"OutPutTiMingSAVEQuiet ");
		cmdVector.add(602, 		"TiMingDELeteQuiet ");
		cmdVector.add(403, 		"OPTMLOAD");
		cmdVector.add(404, 		"OPTMNAME");
		cmdVector.add(405, 		"OPTM");  
		cmdVector.add(212, 		"CD");
		cmdVector.add(213, 		"DELDIR");
		cmdVector.add(214, 		"MKDIR");
		cmdVector.add(215, 		"RENCLIP");
		cmdVector.add(216, 		"CPCLIP");
		cmdVector.add(415, 		"FLAGS ");  
		cmdVector.add(224, 		"LMARK");
		cmdVector.add(225, 		"EMARK");
		cmdVector.add(226, 		"DMARK");
		cmdVector.add(227, 		"STMARK");
		cmdVector.add(228, 		"MARK");
		cmdVector.add(229, 		"NEXTMARK");
		cmdVector.add(230, 		"PREVMARK");
		cmdVector.add(1708, 	"MARKMODE");
		cmdVector.add(1709, 	"SERVERIP");
		cmdVector.add(1710, 	"SERVERPORT");		
		cmdVector.add(235, "RTS ");
		cmdVector.add(417, "sysinfo ");
		cmdVector.add(416, "MACADDR ");
		cmdVector.add(219, "PWD");
		cmdVector.add(220, "PROTECTCLIP ");
		cmdVector.add(221, "UNPROTECTCLIP ");
		cmdVector.add(418, "GAMMA ");
		cmdVector.add(419, "TP ");
		cmdVector.add(237, "RTCSYNC ");
		cmdVector.add(238, "IRIGSTD ");
		cmdVector.add(239, "NTSIP ");
		cmdVector.add(420, "BUZZFUNC ");
		cmdVector.add(421, "BUZZERRESET ");
		cmdVector.add(422, "RECLOOP ");
		cmdVector.add(423, "PLAYLOOP ");
		cmdVector.add(603, "SYSRSET ");
		cmdVector.add(236, "TZ ");
		cmdVector.add(604, "TimeZone ");
		cmdVector.add(605, "IPADD ");
		cmdVector.add(606, "IPSNET ");
		cmdVector.add(607, "IPGWay ");
		cmdVector.add(222, "MOUNT ");
		cmdVector.add(223, "UMOUNT ");
		cmdVector.add(240, "rtcsyncper ");  
		cmdVector.add(241, "SENDSTREAM ");  
		cmdVector.add(242, "STOPSEND ");  
		cmdVector.add(207, "framenext ");
		cmdVector.add(208, "frameprev ");
		cmdVector.add(244, "syncplay ");
		cmdVector.add(245, "syncrec ");
		cmdVector.add(246, "syncstat ");
		cmdVector.add(247, "syncstop ");
		cmdVector.add(254, "RECBACKUP ");
		cmdVector.add(12, "inf ");

		//============ Stream commands
		cmdVector.add(1000, "streamin");
		cmdVector.add(1001, "streamout");
		cmdVector.add(1002, "streaminstop");
		cmdVector.add(1003, "streamoutstop");
		cmdVector.add(1004, "sfstat");
		cmdVector.add(1005, "streaminaddr");
		cmdVector.add(1006, "streamoutaddr");
		cmdVector.add(1720, "streaminaddr");
		cmdVector.add(1722, "streamoutaddr");
		cmdVector.add(1719, "streaminname");
		cmdVector.add(1721, "streamoutname");
		cmdVector.add(1007, "streaminport");
		cmdVector.add(1008, "streamoutport");
		
		cmdVector.add(447, "mmode");
		cmdVector.add(1704, "ENCPROF");
		cmdVector.add(1711, "RECFMT");
		cmdVector.add(1705, "OSDTC");
		cmdVector.add(1706, "OSDLAB");
		cmdVector.add(1707, "OSDPOS");
		cmdVector.add(1712, "GOPSTRUCT");
		cmdVector.add(1714, "SHUTDOWN");
		cmdVector.add(1717, "AUTONAME");
		cmdVector.add(1715, "REBUT");
		cmdVector.add(1718, "inas");
		cmdVector.add(1723, "ppf");
		cmdVector.add(1724, "output");
		cmdVector.add(1725, "strminaudchn");
		cmdVector.add(1726, "nwtf");
		cmdVector.add(1727, "ipat");
		cmdVector.add(1728, "slist");
		cmdVector.add(1729, "slista");
		cmdVector.add(1730, "slistclear");
		cmdVector.add(1731, "slistd");
		cmdVector.add(1732, "slistinl");
		cmdVector.add(1733, "tmlistload");
		cmdVector.add(1734, "streammode");
		cmdVector.add(1735, "mcastaddr");
		cmdVector.add(1736, "mcastap");
		cmdVector.add(1737, "mcastvp");
		cmdVector.add(1738, "ctimeh");
		cmdVector.add(1739, "mydata");
		cmdVector.add(1740, "OSDSIZE");
		cmdVector.add(1741, "GOPLEN");
		cmdVector.add(1742, "MCTTL");
		cmdVector.add(1743, "PLAYTESTCLIP");
		cmdVector.add(1744, "BYPASS");
		cmdVector.add(1745, "DISKTHRESHOLD");
		cmdVector.add(1746, "MULTICASTPORT");  
		cmdVector.add(1747, "TCZS");  
		cmdVector.add(1748, "ERRORLOG");  
		cmdVector.add(1749, "DISKUL");  
		cmdVector.add(1200, "IFRC");
		cmdVector.add(1201, "IFRCMINFPS");
		cmdVector.add(1202, "IFRCSENS");
		cmdVector.add(1203, "IFRCTHR");
		
		return(cmdVector);
     }
	 
	 /** 
	  * getBoolProperty
	  * 
	  * Helper function to convert a Yes/NO type parameter 
	  * into an actual boolean value.
	  * 
	  * If a String has a length > 0, then the parameter
	  * is examined if it is "YES" or "TRUE".  If so, 
	  * true is returned, with 'false' being the default.
	  * 
	  * @param properties - the properties list held by a sysinfo call
	  * @param key - IDSTR_xxx key of the expected entry
	  * @return boolean - true if found, otherwise false
	  */
	 private boolean getBoolProperty(Properties properties, String key)
	 {
		boolean returnValue = false;
		String value =  properties.getProperty(key);
		if(value != null && value.length() > 0)
		{
			// YES and TRUE match ignoring case. A missing or empty value is false.
			value = value.toUpperCase();
			if(value.equals(OPT_YES) || value.equals(OPT_TRUE))
			{
				returnValue = true;
			}
		}
		
		return returnValue;
	 }
}
