package dsx;

import com.rgb.cmdproc.MultiChannelProcessor;
import com.rgb.fexplorer.FileSystemGateway;
import com.rgb.fexplorer.FolderTreeStructure;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class DSxFSGCommandManager implements FileSystemGateway
{
	private static final String REGEX_TIME_FORMAT="\\d\\d\\x3A\\d\\d\\x3A\\d\\d";
	private static final String REGEX_DATE_FORMAT="\\d\\d\\d\\d\\x2F\\d\\d\\x2F\\d\\d";;
	private static final String LBL_MB = " MB";

	private DSxTCmdProcessor pCmdProcessor;
	public final static String DIRNAME_SEPARATOR = "^";
	public final static String FIXED_DISK_SFX = "F";
	public final static String REM_DISK_SFX = "R";
	private boolean fShowClips;
	public final static int DISK_NODES_ONLY = 0;
	public final static int STREAMING_NODES_ONLY = 1;
	public final static int ALL_NODES = 2;
	public final static String ROOT_NAME_DSX = "#DSx";
	private int NodeFilter;
	private boolean fMCMEnabled = false;

	public DSxFSGCommandManager(DSxTCmdProcessor pcmdpr, boolean fIsMCMEnabled) {
		pCmdProcessor = pcmdpr;
		fShowClips = true;
		NodeFilter = DISK_NODES_ONLY;
		fMCMEnabled = fIsMCMEnabled;
	}	

	public void registerTCmdProc(DSxTCmdProcessor pTCmd)
	{
		pCmdProcessor = pTCmd;
	}
	
	public void setNodeFilter(int newfilter)
	{
		// Expected to be DISK_NODES_ONLY, STREAMING_NODES_ONLY or ALL_NODES. Any other value makes
		// GetDiskInfo return "".
		NodeFilter = newfilter;
	}
	
	public void SetClipProtected(String clipname, boolean fProtect)
	{
		int pmode;
		
		// 220 protects the clip and 221 removes the protection.
		if (fProtect)
			pmode = 220;
		else
			pmode = 221;
		
		pCmdProcessor.cmdExecute(pmode, setTrueRemotePath(clipname));
	}
	
	/**
	 * Disables the multichannel processor after switching the command processor
	 * to the full path of the selected channel.
	 * 
	 * @param mcflag 		True if MCM is currently enabled; nothing is done otherwise.
	 */
	private void disableMCProcessor(boolean mcflag)
	{
		if (mcflag) 
		{
			MultiChannelProcessor pMCProcessor = pCmdProcessor.GetMCProcessor();
			if (pMCProcessor != null)
			{
				String bpath = pMCProcessor.GetSelChannelAttributes()[2];
				if (bpath != null)
				{
					// The full path is switched to the selected channel's path before MCM is
					// turned off. If that path is null, MCM stays on.
					pCmdProcessor.SetFullPath(bpath, -1);
					pCmdProcessor.SetMCEnabled(false);
				}
			}
		}
	}
	
	public String CreateFolder(String foldername)
	{
		String resp;
		
		if (foldername != null)
		{			
			// MCM is disabled for NFS paths and restored afterwards.
			boolean mcflag = pCmdProcessor.IsMCEnabled();
			if (foldername.startsWith("[NFS]") || foldername.startsWith("NFS"))
				disableMCProcessor(mcflag);

			// An empty parsed response means success and is returned as null. Any other text is
			// returned as the error message.
			String rStr = pCmdProcessor.cmdExecute(214, setTrueRemotePath(foldername));
			resp = pCmdProcessor.sResponseParser(1, rStr);
			// The MCM flag is restored to its value on entry, whether or not it was turned off.
			pCmdProcessor.SetMCEnabled(mcflag);
		
			if (resp != null && resp.equals("") == true)
				resp = null;
		}
		
		else
			resp = "Folder name is not specified";
		
		return resp;
	}

	public String RemoveFolder(String foldername)
	{
		String resp;
		
		if (foldername != null)
		{
			// MCM is disabled for remote and NFS paths and restored afterwards.
			boolean mcflag = pCmdProcessor.IsMCEnabled();
			if (foldername.startsWith("/remote") || foldername.startsWith("NFS"))
				disableMCProcessor(mcflag);
			
			// Strip a trailing '/'
			foldername = setTrueRemotePath(foldername);
			// The slash is stripped after translation, and cmdExecute receives the path translated
			// a second time.
			if (foldername.endsWith("/"))		
				foldername = foldername.substring(0,  foldername.length()-1);

			String rStr = pCmdProcessor.cmdExecute(213, setTrueRemotePath(foldername));
			resp = pCmdProcessor.sResponseParser(1, rStr);
			pCmdProcessor.SetMCEnabled(mcflag);
			
			if (resp != null && resp.equals("") == true)
				resp = null;
		}
		
		else
			resp = "Folder name is not specified";
		
		return resp;
	}
	
	public String RemoveClip(String clipname)
	{
		String resp;
		boolean isEnabledMCM;
		
		if (clipname != null)
		{
			// MCM is switched off only for clips with no '#' entry in the listing. It is switched
			// back on only if it was on before.
			isEnabledMCM = pCmdProcessor.IsMCEnabled();
			// Disable the multichannel processor if the clipname is not a MCM clip. 
			if (!isMCMClipPresent(clipname) && isEnabledMCM)
				pCmdProcessor.SetMCEnabled(false);
			
			String rStr = pCmdProcessor.cmdExecute(209, setTrueRemotePath(clipname));
			resp = pCmdProcessor.sResponseParser(1, rStr);
			if (isEnabledMCM)
				pCmdProcessor.SetMCEnabled(true);
			
			if (resp != null && resp.equals("") == true)
				resp = null;
		}
		
		else
			resp = "Clip name is not specified";
		
		return resp;
	}
	
	public boolean MoveClip(String oldName, String newName)
	{
		String rStr;
		String resp;
		
		if (oldName != null && newName != null)
		{
			rStr = pCmdProcessor.cmdExecute(215, setTrueRemotePath(oldName) + " " 
					+ setTrueRemotePath(newName));
			resp = pCmdProcessor.sResponseParser(1, rStr);
			// The move counts as successful only on an empty response. A null response counts as
			// failure.
			if (resp != null && resp.equals("") == true)
				return true;
			else
				return false;
		}
		
		return false;
	}

	public boolean CopyClip(String pathFrom, String pathTo)
	{
		String rStr;
		String resp;
		String convertedPathFrom;
		String convertedPathTo;
		
		if (pathFrom != null && pathTo != null)
		{
			convertedPathFrom = setTrueRemotePath(pathFrom);
			convertedPathTo = setTrueRemotePath(pathTo);
			
			rStr = pCmdProcessor.cmdExecute(216, 
						convertedPathFrom + " " + convertedPathTo);
			resp = pCmdProcessor.getRespLine(1, rStr);
			// The copy counts as successful only on an empty response line.
			if (resp != null && resp.equals("") == true)
				return true;
			
			else
				return false;
		}
		
		else
			return false;
	}
	
	// Get the current working directory.
	public String getWorkingDirectory()
	{
		String resstr = null;
		
		String rStr = pCmdProcessor.cmdExecute(219, null);
		String [] parsebuf = pCmdProcessor.getRespBuf(1, rStr);
		if (parsebuf != null && parsebuf.length >= 1)
			resstr = parsebuf[0];
			
		return resstr;
	}

	// If the current directory is under /mnt/mp1, change to /data before unmounting
	// and return to the previous directory afterwards.
	public boolean UnmountNetworkDrive()
	{
		String currentDir = getWorkingDirectory();
		// When the working directory is inside /mnt/mp1, it is moved to /data so it does not sit
		// inside the mount being removed. Otherwise currentDir is cleared, so no return CD is
		// made.
		if (!DSxUtils.isNull(currentDir) && currentDir.contains("/mnt/mp1"))
			CD("/data");
		else
			currentDir = null;
		
		String rStr = pCmdProcessor.cmdExecute(223, "NFS");
		String [] respbuf = pCmdProcessor.getRespBuf(1, rStr);
		
		if (!DSxUtils.isNull(currentDir))
			CD(currentDir);
		GetNetDriveInfo();	// the tree is rebuilt from the VOLINFO cache, so refresh it

		// Returns true only when the unmount response has no lines.
		return respbuf != null && respbuf.length == 0;
	}
	
	// On exit:		true if the response is empty.
	public boolean MountNetworkDrive(String sarg)
	{
		String rStr = pCmdProcessor.cmdExecute(222, sarg );
		String [] respbuf = pCmdProcessor.getRespBuf(1, rStr);
		GetNetDriveInfo();
		return respbuf != null && respbuf.length == 0;
	}
	
	// On exit:		Network drive parameters
	public String GetNetDriveInfo()
	{
		String[] respbuf;
		int idx;
		String retv = null;
		String rStr = pCmdProcessor.cmdExecute(217, null);
		respbuf = pCmdProcessor.getRespBufNLR(1, rStr);
		if (respbuf != null)
			VolInfoManager.updateVolInfo(respbuf);
		if (respbuf != null && respbuf.length > 1)
		{ 
			// Returns the line just before the first line containing /mnt/mp1, so line 0 can be
			// returned but is never matched itself. The result is null with no match or with fewer
			// than two lines.
			for(idx=1; idx<respbuf.length; idx++)
				if (respbuf[idx].contains("/mnt/mp1"))
				{
					retv = respbuf[idx-1];
					break;
				}
		}
		return retv;
	}
	
	/**
	 * Returns a semicolon delimited string list of drive info of the form:
	 *     name;available MB;capacity MB;
	 * If the streaming node is active the following is appended:
	 *     /streamin;0;0;/streamout;0;0 
	 *     
	 * @return 			Semicolon delimited drive list.
	 */
	public String GetDiskInfo()
	{ 
		String retString = "";
		
		String [] respbufArray;
		String rStr = null;
		if (NodeFilter == ALL_NODES || NodeFilter == DISK_NODES_ONLY)
		{
			respbufArray = VolInfoManager.getVolInfo();
			
			if (respbufArray != null && respbufArray.length > 0)
			{
				// Line 0 is skipped. Each further line is read as name, capacity, available, and
				// /media lines carry the volume name as an extra second token.
				for (int idx = 1; idx < respbufArray.length; idx++)
				{	
					String dtgDebug = respbufArray[idx];
					StringTokenizer stkn = new StringTokenizer(respbufArray[idx]);
					int fieldcnt = stkn.countTokens();
					
					if (fieldcnt >= 3)
					{
						String name = stkn.nextToken();
						// Exclude the "/data" partition.
						if (name != null && name.startsWith("/data") == false)
						{
							if (name.startsWith("/media"))
							{
								// /media lines are left out entirely while MCM is enabled.
								if (fMCMEnabled == true)
								{
									continue;  // Don't display this node.
								}
								else
								{
									// "/media/usb0 VOL 1000 400" becomes "VOL~/media/usb0;400
									// MB;1000 MB;".
									String trueVolumeName = stkn.nextToken();
									name = trueVolumeName + "~" + name;
								}
							}

							if (name != null && name.startsWith("/mnt/mp1"))
							{
								// NFS mount lines become "[NFS]~/mnt/mp1...", so the tree shows
								// "[NFS]" as the drive name.
								name = "[" + DSxCmdManager.DISK_TYPE.NFS.name() + "]" + "~" + name; 
							}
							
							String capacity = stkn.nextToken();
							String available = stkn.nextToken();
							// Available is written before capacity, the reverse of the input
							// order.
							retString += name + ";" + available + LBL_MB + ";" + capacity + LBL_MB + ";";
						}
					}
				}
			}
		}
		
		// Streaming nodes.
		if (NodeFilter == ALL_NODES || NodeFilter == STREAMING_NODES_ONLY)
		{
			rStr = pCmdProcessor.cmdExecute(1004, null);
			respbufArray = pCmdProcessor.getRespBufNLR(1, rStr);
			// The streaming entries are appended only when the first response line starts with
			// "STREAM" in any case. They end without a trailing ';'.
			if (respbufArray != null && respbufArray.length >= 1 
					&& respbufArray[0].toUpperCase().startsWith("STREAM"))
				retString += "/streamin;0;0;" + "/streamout;0;0";
		}
		
		return retString;
	}

	public boolean IsShowClips()
	{
		return fShowClips;
	}
	
	/**
	 * Returns two flags taken from the long listing of <code>fullclipname</code>:
	 *     return_value[0] is true if the second to last field is "D"
	 *     return_value[1] is true if the last field is "H"
	 *     
	 * @param fullclipname	
	 * 						Full pathname of the file.
	 * @return  			Array of the two flags.
	 */
	public boolean[] getClipAttributes(String fullclipname)
	{
		boolean[] retv = new boolean[2];
		
		String rStr = pCmdProcessor.cmdExecute(218, 
				"-L " + setTrueRemotePath(fullclipname));
		String[] respbuf = pCmdProcessor.getRespBuf(1, rStr);
		if (respbuf != null && respbuf.length >= 2)
		{
			retv[0] = respbuf[respbuf.length-2].equalsIgnoreCase("D");
			retv[1] = respbuf[respbuf.length-1].equalsIgnoreCase("H");
		}
		
		return retv;
	}
	
	public void SetShowClips(boolean fmode)
	{
		fShowClips = fmode;
	}
	
	public void SetStreamProperties(String NodeType, int rowindex, String NodeName, 
									String NodeAddress, String NodePort)
	{
		int taddr, tport;
		
		// Any type other than "_strm_in" sets the output node.
		if (NodeType.equals("_strm_in"))
		{
			taddr = 1005;
			tport = 1007;
		}
		else
		{
			taddr = 1006;
			tport = 1008;
		}
		
		Properties lclPropBuf = new Properties();
		
		// A null address or port is left out, and all queued commands go in one execution.
		if (NodeAddress != null)
			pCmdProcessor.addTCommand(taddr, NodeAddress, lclPropBuf);
		
		if (NodePort != null)
			pCmdProcessor.addTCommand(tport, NodePort, lclPropBuf);

		pCmdProcessor.cmdExecute(lclPropBuf);
	}
	
	/**
	 * Returns a String array where a single entry for a clip is of the form:
	 * 
	 * 		_clip;<name>;<field> <field>;<field>;...;<field>[;<encryption_flag>]
	 *      
	 * Entries with an unexpected number of fields are returned as:
	 * 
	 * 		_crpt;<first field>;
	 *      
	 * If <code>fDoCD</code> is true, a CD command is issued to make <code>spath</code>
	 * the current working directory, otherwise <code>spath</code> is prepended to
	 * <code>filename</code> in the listing command.  
	 * <p>
	 * If <code>spath</code> starts with "/streamin" or "/streamout" a single entry of the form
	 * <p>
	 * 		StreamingNode1;<address>;<port>
	 * <p>
	 * is returned.
	 * 
	 * @param spath 	Path name of directory  
	 * @param filename	Filename to match.
	 * @param fDoCD		Do an explicit CD command.
	 * @return 			The entries, or null if there are none. 
	 */
	public String[] GetClipList(String spath, String filename, boolean fDoCD)
	{ 
		StringBuilder sparam = new StringBuilder(); 
		sparam.append("-l ");    
		   
		ArrayList<String> entryList = null;
		String fnpath = null;									// full absolute path
		String snpath = null;									// short relative path
		boolean fCorrupted = false;								// true if wrong # of fields in a Tcommand response entry
		String rStr = null;

		int lasti = -1;
		StringTokenizer stkn;
		String tcname;
		String[] cliplist;
		
		// -------------------------------------------1-------------------------------------
		if (spath != null)
		{
			// An empty path gives null without running any listing.
			if (spath.length() == 0)
				return null;
			
			// Streaming node: return its address and port.
			if (spath.startsWith("/streamin") || 
					spath.startsWith("/streamout"))
			{
				int tcmd = 1005;
				int tport = 1007;
				if (spath.startsWith("/streamout"))
				{
					tcmd = 1006;
					tport = 1008;
				}
				
				Properties lclPropBuf = new Properties();
				
				pCmdProcessor.addTCommand(tcmd, null, lclPropBuf);
				pCmdProcessor.addTCommand(tport, null, lclPropBuf);
				
				rStr = pCmdProcessor.cmdExecute(lclPropBuf);
				
				try
				{
					// Any exception while reading the responses, such as an empty response array,
					// makes this branch return null.
					stkn = new StringTokenizer(pCmdProcessor.getRespBufNLR(1, rStr)[0], ".");
					String stemp = "";
					while (stkn.hasMoreTokens())
						stemp += "_" + stkn.nextToken();
					
					stemp = stemp.substring(1);		// Remove leading '_'
					stemp = "StreamingNode1";
					
					return new String[] {stemp + 
						";" + pCmdProcessor.getRespBufNLR(1, rStr)[0] +
						";" + pCmdProcessor.getRespBufNLR(2, rStr)[0]};
				}
				catch(Exception e)
				{
					return null;
				}
			}

			if (fDoCD)
				CD(spath);
			else
				sparam.append(setTrueRemotePath(spath)).append(" ");
			
			// snpath is the directory part of spath, up to and including its last '/'.
			lasti = spath.lastIndexOf('/');
			if (lasti != -1)
				snpath = setTrueRemotePath(spath.substring(0, lasti+1)); 
		}

		// -------------------------------------------2-------------------------------------
		if (filename != null)
		{
			filename = setTrueRemotePath(filename);
			sparam.append(filename);
			lasti = filename.lastIndexOf('/');
			if (lasti != -1)
				fnpath = filename.substring(0, lasti+1);
		}
		
		// Retry up to three times while the listing contains corrupted entries.
		int k = 3;
	
		
		// fCorrupted is reset on each pass, and the listing runs at most three times. Each pass
		// with a non-empty response replaces entryList, so the last such pass decides the result.
		do
		{
			boolean fSaveMCMUsePrimaryOnly = false;
			if (fMCMEnabled == true)
			{
			    // The primary-channel-only flag is forced on just for this listing and is put back
			    // to its prior value right after.
			    fSaveMCMUsePrimaryOnly = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
			    MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "DSxFSGCommandManager.GetClipList()");
		    }
	
			rStr = pCmdProcessor.cmdExecute(218, sparam.toString());
		    cliplist = pCmdProcessor.getRespBufNLR(1, rStr);
		    
		    if (fMCMEnabled == true)
		    {
			    MachineStatusStruct.setMCMUsePrimaryChannelOnly(fSaveMCMUsePrimaryOnly, "DSxFSGCommandManager.GetClipList()");
		    }
	
			if (cliplist != null && cliplist.length > 0)
			{
				entryList = new ArrayList<String>();
				Hashtable<String, String> htClipNames = new Hashtable<String, String>();   // For excluding duplicate names (mostly diff channels)
				String sentry;
				int tokenCnt;
				String name;
				// The first line of the response is skipped.
				fCorrupted = false;
				// cliplist[0] is skipped by reading cliplist[i+1], so a one-line response yields
				// no entries.
				for(int i=0; i<cliplist.length-1; i++)
				{
					stkn = new StringTokenizer(cliplist[i+1]);
					tokenCnt = stkn.countTokens();
					// Only lines of exactly 9 tokens or of at least 14 are accepted. Nine tokens
					// are read below: the name, two tokens joined into one field, five single
					// fields, and tcname. Lines of 1 to 8 or 10 to 13 tokens count as corrupted.
					if (tokenCnt == 9 || tokenCnt > 13)
					{
						name = stkn.nextToken();
						
			            // With MCM on, a name holding '#' is kept only if it contains the suffix
			            // formatted from the machine IP, and it is then cut at the first '#'. With
			            // no IP known, every such name is dropped.
			            if (fMCMEnabled == true && DSxUtils.isNull(name) == false && name.length() > 0 && name.contains("#"))
			            {
			                // MCM clip - if this is not the correct camera IP, filter out.
			                if (DSxUtils.isNull(MachineStatusStruct.getIpAddress()) || 
			                            name.contains(DSxUtils.formatMCMSuffix(MachineStatusStruct.getIpAddress())) == false)
			                {
			                    continue;
			                }
			                
			                else
			                    name = name.split("#")[0];
			            }
						
						if (DSxUtils.isNull(name) == false)
						{
						// The first occurrence of a name wins. A later line with the same name,
						// such as the same clip on another channel once its '#' suffix is cut, is
						// dropped without marking the listing as corrupted.
						if (htClipNames.containsKey(name) == false)
						{
							htClipNames.put(name, "");
							sentry = "_clip" + ";" + name;
	
							// Remaining fields, separated by ';'
							sentry += ";" + stkn.nextToken() + " " + 
									stkn.nextToken() + ";";
							
							sentry += stkn.nextToken() + ";";
							
							sentry += stkn.nextToken() + ";";
							
							sentry += stkn.nextToken() + ";";
							
							sentry += stkn.nextToken() + ";";
							
							sentry += stkn.nextToken() + ";";
							
							tcname = stkn.nextToken();
							sentry += tcname;
							
							// Check encryption status
							if (tokenCnt > 13)
							{
								// Skip three fields; the next one is the encryption flag.
								stkn.nextToken();
								stkn.nextToken();
								stkn.nextToken();
								tcname =  stkn.nextToken();
								
								// A flag of "0" or "00" becomes an empty field, so the entry still
								// gains a trailing ';' in that case.
								if (DSxUtils.isNull(tcname) || tcname.equals("00") || tcname.equals("0"))
									tcname = "";   // not an encrypted clip
								
								sentry += ";" + tcname;
							}
								
							entryList.add(sentry);
						}
						}
					}
					else
					{
						// Unexpected number of fields: mark the listing as corrupted.
						fCorrupted = true;
						// A corrupted line still appears as "_crpt;<first token>;".
						if (tokenCnt >= 1)
							entryList.add("_crpt" + ";" + stkn.nextToken()+";");
					}
				}
			}
			
			k--;
		} while (fCorrupted && k>0);

		if (entryList != null && entryList.size() > 0)
		{
			String[] returnEntries = new String[entryList.size()];
			entryList.toArray(returnEntries);
			return returnEntries;
		}
		else
			return null;
	}

	private boolean isMCMClipPresent(String clipName)
	{
		if (DSxUtils.isNull(clipName) == true)
			return false;
		
		boolean fMCMWasEnabled = fMCMEnabled;
		
		// Need to disable MCM long enough to get the clip list
		if (fMCMWasEnabled == true)
			pCmdProcessor.SetMCEnabled(false);
		
		// Whether MCM is turned off here depends on the fMCMEnabled field, not on the processor's
		// current state.
		String response = getCommandProcessor().cmdExecute(218, null);
		
		// Re-enable MCM.
		if (fMCMWasEnabled == true)
			pCmdProcessor.SetMCEnabled(true);
		
		if (DSxUtils.isNull(response) == true)
			return false;
		
		// Make clip name upper case for use in contains.
		clipName = clipName.toUpperCase();
		
		String[] pathAndClip = DSxUtils.extractPathAndClipName(clipName);
		if (DSxUtils.isNull(pathAndClip) == true || pathAndClip.length < 2 || DSxUtils.isNull(pathAndClip[1]) == true)
			return false;
		
		clipName = pathAndClip[1];
		// Make response upper case for contains
		response = response.toUpperCase();
		// The match ignores case, needs the clip name followed directly by '#', and ignores the
		// path part.
		return response.contains(clipName + "#");
	}
	
	public void CD(String spath)
	{
		// Only paths not starting with '/' are translated, so "/remote..." passes through
		// unchanged.
		if (spath.startsWith("/") == false)
			spath = setTrueRemotePath(spath);
		pCmdProcessor.cmdExecute(212, spath);
	}
	
	/**
	 * Change the passed pathname if it starts with "/remote" to "/mnt/mp1".
	 * Otherwise the volume name is translated to its path.
	 * 
	 * @param spath		Incoming pathname
	 * @return			Translated pathname
	 */
	public String setTrueRemotePath(String spath)
	{
		// Only the first occurrence is replaced: "/remote/a" becomes "/mnt/mp1/a".
		if (spath.startsWith("/remote"))
    		return spath.replaceFirst("/remote",  "/mnt/mp1");
    	else
    		return DSxDriveMap.translateVolumeToPath(spath);
	}
	
	/**
	 * Method returns a semicolon delimited string of the directory names
	 * in the current working directory, without their trailing '/'. 
	 * 
	 * @return 			semicolon delimited string list of directories in the current working directory.
	 */
	private String getSubDirectories()
	{
		String dirList = "";
		String[] elements = null;

		String rStr = pCmdProcessor.cmdExecute(218, "-f");
		elements = pCmdProcessor.getRespBuf(1, rStr);
		
		if (elements != null && elements.length > 0)
		{
			int idx;
			int len;
			for(idx=0; idx<elements.length; idx++)
			{
				String name = elements[idx]; 
				if (name.endsWith("/") == true)
				{
					len = name.length();
					// "clips/" adds "clips;". The result is "" when there are no directories.
					dirList += name.substring(0, len - 1) + ";";
				}
			}
		}

		return dirList;
	}
	
	public DSxTCmdProcessor getCommandProcessor()
	{
		return pCmdProcessor;
	}
	
	/**
	 * Builds a tree with the DSx root as parent of every drive returned by GetDiskInfo.
	 * 
	 * @return 			FolderTreeStructure with one pair per drive, or null if there are no drives. 
	 */
	public FolderTreeStructure GetFolderTree()
	{
		FolderTreeStructure fts;
		int ftsize;
		String parentChildList;
		int i;
		String node;
		String driveName = "";
		String drivePath = "";
		
		// Initialize contants
		ftsize = 0;
		parentChildList = "";
		
		// Disk information: name;available;capacity; per drive
		String diskInfo = GetDiskInfo();
		// GetDiskInfo returns "" when nothing matches the node filter, and then no tree is built.
		if (diskInfo.equals("")==true)
			return null;
		String[] deviceBuf = diskInfo.split(";");
		
		// The name may be [driveName]~[actual path], the following code separates them
		for (i = 0; i < deviceBuf.length; i += 3)
		{
			node = deviceBuf[i];
			driveName = "";
			drivePath = "";
			
			if(node.indexOf("~")>=0)
			{
				driveName = node.split("~",2)[0];
				drivePath = node.split("~",2)[1];
				// The part before the first '~' is recorded in DSxDriveMap against the path after
				// it.
				DSxDriveMap.getInst().put(driveName, drivePath);
			}
			else
			{
				driveName = node;
			}

			parentChildList += ROOT_NAME_DSX + ";" + driveName + ";";
		}
		
		// Each pair takes two separators
		ftsize = characterCount(parentChildList, ";") / 2;

		// Allocate the FolderTreeStructure of [size] and add each pair that was allocated above.
		fts = new FolderTreeStructure(ftsize);
		String[] set;
		// "#DSx;A;#DSx;B;" has four ';', so ftsize is 2. Each pass splits off one parent and child
		// and keeps the rest in set[2].
		for (int idx = 0; idx < ftsize; idx++) {
			
			set = parentChildList.split(";",3);
			fts.AddTreePair(set[0], set[1], idx);
			
			parentChildList = set[2];
		}
		return fts;
	}
	
	/**
	 * Replaces a leading "/mnt/mp1" with "[NFS]".
	 * 
	 * @param spath		Incoming pathname
	 * @return			Translated pathname if the string spath starts with "/mnt/mp1".
	 */
	public String remotePathFilter(String spath)
	{
		// "/mnt/mp1/clips" becomes "[NFS]/clips".
		if (spath.startsWith("/mnt/mp1"))
			return spath.replaceFirst("/mnt/mp1", "[NFS]");
		else
			return spath;
	}
	
	/**
	 * Adds a parent/child pair to <code>ftsbuf</code> for every directory entry
	 * (ending with '/') in <code>slist</code>, starting at index <code>sndx</code>.
	 * The caller must have allocated enough entries in <code>ftsbuf</code>.
	 * 
	 * @param ftsbuf	Tree to fill
	 * @param sndx		Starting index value for an entry in the array to be filled.
	 * @param slist		Incoming files and directories
	 * @return			Index following the last pair added.
	 */
	protected int buildNodePairs(FolderTreeStructure ftsbuf, int sndx, String[] slist)
	{
		if (slist == null )
			return sndx;
		
		int i;
		for(i=0; i<slist.length; i++)
		{
			// Replace the "/mnt/mp1" prefix
			slist[i] = remotePathFilter(slist[i]);

			String curElement = slist[i];
			if (curElement.endsWith("/")==true)
			{
				// split drops the trailing empty string, so "/a/b/c/d/" gives "", a, b, c, d. The
				// parent is b and the child is c, the two segments before the last one.
				String[] splbuf = slist[i].split("/");
				if (splbuf == null || splbuf.length < 3) continue;
				
				// Parent of the entry.
				String prntstr = splbuf[splbuf.length-3];   

				// The entry itself.
				String chdtstr = splbuf[splbuf.length-2];
				boolean fDoCap = true;
				
				// Top-level /remov keeps its plain name.
				if(prntstr.equals(("/remov").substring(1)) && (splbuf.length-1==3))
				{
					prntstr = "/remov";
					fDoCap = false;
				}
				
				// Top-level /remote keeps its plain name.
				if(prntstr.equals(("/remote").substring(1)) && (splbuf.length-1==3))
				{
					prntstr = "/remote";
					fDoCap = false;
				}
				
				// Top-level /streamin keeps its plain name.
				if(prntstr.equals(("/streamin").substring(1)) && (splbuf.length-1==3))
				{
					prntstr = "/streamin";
					fDoCap = false;
				}
				
				// Top-level /streamout keeps its plain name.
				if(prntstr.equals(("/streamout").substring(1)) && (splbuf.length-1==3))
				{
					prntstr = "/streamout";
					fDoCap = false;
				}
				
				if (fDoCap)
				{
					// Tag the parent with the hash of its path so it can be placed in the tree.
					String stemp = "";
					int j;
					// The parent's tag hashes the segments before it, joined without separators.
					// That is the same string the child tag below builds for the same directory,
					// so names match across pairs. For "/a/b/c/d/" the parent is "b^" plus the
					// hash of "a", and the child is "c^" plus the hash of "ab".
					for(j=1; j<splbuf.length-3; j++)
						stemp += splbuf[j];
					
					prntstr += "^" + String.valueOf(stemp.hashCode());
				}
				
				// Tag the child with the hash of its parent path.
				String stemp = "";
				int j;
				for(j=1; j<splbuf.length-2; j++)
					stemp += splbuf[j];
				chdtstr += "^" + String.valueOf(stemp.hashCode());
				
				// Each accepted entry takes one slot. getDirectoryLinkCount gives an upper bound
				// for sizing, since entries with fewer than three split elements are skipped here.
				ftsbuf.AddTreePair(prntstr, chdtstr, sndx);
				sndx++;
			}
		}
		return sndx;
	}
	
	/**
	 * Returns the number of entries in <code>slist</code> that end with '/'.
	 * 
	 * @param slist		Array of names from a listing.
	 * @return			Number of directory entries.  
	 */
	protected int getDirectoryLinkCount(String[] slist)
	{
		int cnt = 0;
		
		if (slist != null)
		{
			int i;
			for(i=0; i<slist.length; i++)
			{
				if (slist[i].endsWith("/")==true)
					cnt++;
			}
		}
		return cnt;
	}

	/**
	 * This routine returns the number of occurances of character string "lookingFor" 
	 * by searching "str".  Counting stops at a match at the start of the remaining string.
	 * 
	 * @param str			String containing substring "lookingFor"
	 * @param lookingFor	Substring whose count we're looking for.  Must not be a null.
	 * @return				Number of occurrences of "lookingFor".  
	 */
	protected int characterCount(String str, String lookingFor)
	{
		int returnCount = 0;
		boolean fKeepLooking = true;
		
		while (fKeepLooking == true)
		{
			fKeepLooking = false;
			// The test is indexOf > 0, so a match at index 0 ends the count. "a;b;" gives 2 and
			// ";a;" gives 0.
			if (str.indexOf(lookingFor) > 0)
			{
				// Remove string through lookingFor string
				str = str.split(lookingFor, 2)[1];
				returnCount++;
				fKeepLooking = true;
			}
		}
		
		return returnCount;
	}
}
