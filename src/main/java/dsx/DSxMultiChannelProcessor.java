/*
 * Reads a channel configuration file of name=IP lines, creates one DSxChannelCommander per
 * accepted line in a shared list, and sends commands to those channels. MCCmdExecute gives each
 * channel a Properties command, taken either from a per-channel array or copied from one shared
 * object, and may rewrite clip names or an NFS mount path for each channel. It then gathers the
 * responses, logs them to the LogPipe and returns either the selected channel's reply or all
 * replies. The run method is meant for its own thread: it periodically resets channels that stay
 * locked. The command lock and the selected channel name are shared state, and SetupMCProcessor
 * must fill the list before selection or commands can find any channel.
 */
package dsx;

import com.rgb.cmdproc.LogPipe;
import com.rgb.cmdproc.MultiChannelProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class DSxMultiChannelProcessor extends MultiChannelProcessor implements Runnable
{
	/**
	 * Channels in configuration-file order; duplicate-row messages and the Properties[] indexing
	 * in MCCmdExecute both rely on this order, and most methods iterate a toArray snapshot of it.
	 */
	ArrayList<DSxChannelCommander> ChannelBuffer = new ArrayList<DSxChannelCommander>(30);
	/**
	 * Matched by name equality; it stays null until ChooseSelectedChannel or SetSelChannel
	 * succeeds.
	 */
	private String SelChannelName = null;
	/**
	 * True while MCCmdExecute is running a command; its finally block clears it.
	 */
	private boolean fCmdLock = false;
	private boolean fReportInputLost = false;
	private boolean fUseSelectedChannelOnly = false;
	private LogPipe pTerminal;
	private Thread LockMonitor;
	private DSxMCDirector mcDirector;
	private String[] nfsPathCache = null;

	// Checks for blocked channels once per this amount of milli-seconds
	private static final int LOCK_MONITOR_SLEEP = 18000;

	// Standard URI scheme to be prepended
	// to the IP addresses read in from
	// the configuration file.
	private static final String URI_SCHEME = "http://";

	// Commands for which the multi-channel clip name
	// formatting applies
	private static final String SPCL_HANDLE_CMDS = ".ENC.DEC.DELCLIP.CPCLIP.RENCLIP.LSCLIP.";
	private static final String CMD_ENC = "ENC ";
	private static final String CMD_DEC = "DEC ";
	private static final String CMD_DELCLIP = "DELCLIP ";
	private static final String CMD_COPYCLIP = "CPCLIP ";
	private static final String CMD_RENCLIP = "RENCLIP ";
	private static final String CMD_LSCLIP = "LSCLIP ";

	// Error messages
	private static final String MSG_NO_DSXNET_FILE = "Cannot find the file:  dsxnet.txt.\n(It needs to be in the "
			+ "same directory as this executable.)";
	private static final String MSG_INVALID_IP_ADDR = "Channel cannot be created: Invalid IP address: ";
	private static final String MSG_INVALID_CHANNEL_NAME = "Channel cannot be created: Invalid Channel Name: ";
	private static final String MSG_CANNOT_CREATE_CHANNEL = "Cannot create a channel: ";
	private static final String MSG_DUPLICATE_IP = "Duplicate IP Addresses found in rows ";
	private static final String MSG_DUPLICATE_NAME = "Duplicate channel names found in rows ";
	private static final String TITLE_INVALID_IP = " Invalid IP Address ";
	private static final String TITLE_INVALID_CHANNEL_NAME = " Invalid Channel Name ";
	private static final String TITLE_CHANNEL_CREATION_ERROR = " Error Creating Channel ";
	private static final String TITLE_FATAL_ERROR = " Fatal Error ";

	/**
	 * Kept static so resetConfiguration can re-run setup with the same form path.
	 */
	public static String lclGoFormPath;

	public DSxMultiChannelProcessor(DSxMCDirector theDirector)
	{
		mcDirector = theDirector;
	}

	/**
	 * For each channel in turn, it stops both threads and spins until both have ended, so a caller
	 * can safely replace the list afterwards.
	 */
	public void haltChannels()
	{
		for (DSxChannelCommander channel : ChannelBuffer)
		{
			channel.stopCurrentAndStatusThreads();
			while (channel.getChannelThread().isAlive() || channel.getStatusThread().isAlive()) {}
		}
	}

	@Override
	public void SetInputSignalReportEnabled(boolean flag)
	{
		fReportInputLost = flag;
	}

	/**
	 * Only replaces the list; the old commanders' threads are not stopped here, which haltChannels
	 * does.
	 */
	public void deleteChannel()
	{
		ChannelBuffer = new ArrayList<DSxChannelCommander>(30);
	}

	public void initChannelBuffer()
	{
		ChannelBuffer = new ArrayList<DSxChannelCommander>(30);
	}

	@Override
	public void SetLogPipe(LogPipe term)
	{
		pTerminal = term;
	}

	@Override
	public boolean SetupMCProcessor(String sfile, String goformpath)
	{
		// Saved before parsing, so it is set even when the file cannot be read.
		lclGoFormPath = goformpath;

		String channelName = null;
		String ipAddr = null;
		String message = null;
		boolean fChannelsCreated = false;
		String[] channelDesc = null;
		Properties rdProperties = new Properties();

		File channelFile = new File(sfile);
		try (BufferedReader bufReader = new BufferedReader(new FileReader(channelFile)))
		{

			String input = "";

			while ((input = bufReader.readLine()) != null)
			{
				input = input.trim();

				// Comment lines are skipped; a blank line splits to [""], whose length of 1 fails
				// the two-part check below.
				if (!input.startsWith("#"))
				{
					channelDesc = input.split("=");

					if ((channelDesc != null) && (channelDesc.length == 2))
					{
						channelName = channelDesc[0];
						ipAddr = channelDesc[1];

						if (DSxUtils.isNull(DSxUtils.ipAddressParser(ipAddr)))
						{
							message = MSG_INVALID_IP_ADDR + channelName + "=" + ipAddr;
							JOptionPane.showMessageDialog(null, message, TITLE_INVALID_IP, JOptionPane.WARNING_MESSAGE);
						}
						else if (!DSxUtils.isNull(channelName) && !(channelName.contains(" ")))
						{
							message = createChannel(channelName, URI_SCHEME + ipAddr + goformpath);

							if (!DSxUtils.isNull(message))
							{
								JOptionPane.showMessageDialog(null, message, TITLE_CHANNEL_CREATION_ERROR,
										JOptionPane.WARNING_MESSAGE);
							}
						}
						else
						{
							message = MSG_INVALID_CHANNEL_NAME + channelName;
							JOptionPane.showMessageDialog(null, message, TITLE_INVALID_CHANNEL_NAME,
									JOptionPane.WARNING_MESSAGE);
						}

					} // end if
				} // end if
			} // end while

			// Reached once the whole file is read, even if every line was rejected; false comes
			// only from an exception.
			fChannelsCreated = true;
		}
		catch (IOException e1)
		{
			// Any IOException, not only a missing file, produces the missing-dsxnet.txt message.
			JOptionPane.showMessageDialog(null, MSG_NO_DSXNET_FILE, TITLE_FATAL_ERROR, JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null, MSG_CANNOT_CREATE_CHANNEL + e.getMessage(), TITLE_FATAL_ERROR,
					JOptionPane.ERROR_MESSAGE);
		}

		return fChannelsCreated;
	}

	/**
	 * Returns null when reporting is off or every connected channel has valid input timing;
	 * otherwise it returns the names of connected channels whose timing is invalid. Disconnected
	 * channels are ignored.
	 */
	@Override
	public String[] CheckInputTiming()
	{
		if (!fReportInputLost)
		{
			return null;
		}

		ArrayList<String> invlist = null;
		DSxChannelCommander[] chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

		for (int i = 0; i < chanlist.length; i++)
		{
			// Check the input on this channel only if it is connected
			if (chanlist[i].isChannelConnected())
			{
				if (!chanlist[i].isInputTimingValid())
				{
					if (invlist == null)
					{
						invlist = new ArrayList<String>();
					}

					invlist.add(chanlist[i].getChannelName());
				}
			}
		}

		if (invlist == null)
		{
			return null;
		}
		else
		{
			return invlist.toArray(new String[invlist.size()]);
		}
	}

	public void checkStatusThreads()
	{
		DSxChannelCommander[] chnlList = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

		int idx;
		for (idx = 0; idx < chnlList.length; idx++)
		{
			if (chnlList[idx] != null)
			{
				if (chnlList[idx].isChannelDead())
				{
				}
			}
		}
	}

	/**
	 * Picks the first connected channel in list order; when none is connected, the previous
	 * selection stays and the result is false.
	 */
	@Override
	public boolean ChooseSelectedChannel()
	{
		DSxChannelCommander[] chanlist;
		boolean retv = false;

		chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

		for (int i = 0; i < chanlist.length; i++)
		{
			if (chanlist[i].isChannelConnected())
			{
				SelChannelName = chanlist[i].getChannelName();
				retv = true;
				break;
			}
		}
		return retv;
	}

	/**
	 * Rejects a URL or name already present. Rows are numbered among accepted channels: an
	 * existing index plus one against the list length plus one, so a third channel reusing the
	 * first's URL reports "rows 1 and 3". Each entry's URL is compared before its name.
	 */
	public String createChannel(String channelName, String sURL)
	{
		String returnMsg = null;
		boolean fhasit = false;
		int i;

		DSxChannelCommander[] chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

		for (i = 0; i < chanlist.length; i++)
		{
			if (chanlist[i].getChannelBasePath().equals(sURL))
			{
				returnMsg = MSG_DUPLICATE_IP + (i + 1) + " and " + (chanlist.length + 1);

				break;
			}
			else if (chanlist[i].getChannelName().equals(channelName))
			{
				returnMsg = MSG_DUPLICATE_NAME + (i + 1) + " and " + (chanlist.length + 1);

				break;
			}
		}

		if (DSxUtils.isNull(returnMsg))
		{
			DSxChannelCommander chncmdr = new DSxChannelCommander(channelName, sURL, pTerminal);
			ChannelBuffer.add(chncmdr);
			// Republishes the channel count after every successful add.
			MachineStatusStruct.setNumberOfChannels(ChannelBuffer.size());
		}

		return returnMsg;
	}

	/**
	 * Each pass checks a snapshot for locked channels, then sleeps LOCK_MONITOR_SLEEP. An
	 * interrupt ends the loop, either through the interrupted() check or through the
	 * InterruptedException thrown by a sleep.
	 */
	@Override
	public void run()
	{
		try
		{
			while (!Thread.interrupted())
			{
				DSxChannelCommander[] chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

				for (int i = 0; i < chanlist.length; i++)
				{
					// If a channel is locked, poll it for about
					// 200 milliseconds to see whether it unlocks
					// itself. If it doesn't, treat it as blocked
					// and reset it.
					if (chanlist[i].isChannelLocked())
					{
						boolean fIndeedLocked = true;
						// 40 polls at 5 ms each give a grace period of about 200 ms before a
						// reset.
						for (int j = 0; j < 40; j++)
						{
							Thread.sleep(5);

							if (!chanlist[i].isChannelLocked())
							{
								fIndeedLocked = false;
								break;
							}
						}

						if (fIndeedLocked)
						{
							if (chanlist[i].channelReset())
							{
								System.out.println("Blocked channel detected: " + chanlist[i].getChannelName()
										+ " Reloaded.");
							}
							else
							{
								System.out.println("Fatal error: Cannot reload a blocked channel"
										+ chanlist[i].getChannelName());
							}
						}
					}
				}

				Thread.sleep(LOCK_MONITOR_SLEEP);
			}

		}
		catch (InterruptedException e)
		{

		}
	}

	@Override
	public boolean GetLock()
	{
		return fCmdLock;
	}

	@Override
	public void SetLock(boolean flag)
	{
		fCmdLock = flag;
	}

	public DSxChannelCommander[] GetDSxChannelList()
	{
		return ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);
	}

	/**
	 * One row per channel: name, URL, then "1" or "0" for connected and for enabled. An empty list
	 * gives a zero-length array, not null.
	 */
	@Override
	public String[][] GetAllChannelsAttributes()
	{
		String[][] retv = null;

		DSxChannelCommander[] chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);
		retv = new String[chanlist.length][4];

		for (int i = 0; i < chanlist.length; i++)
		{
			retv[i][0] = chanlist[i].getChannelName();
			retv[i][1] = chanlist[i].getChannelURL();

			if (chanlist[i].isChannelConnected())
				retv[i][2] = "1";
			else
				retv[i][2] = "0";

			if (chanlist[i].isChannelEnabled())
				retv[i][3] = "1";
			else
				retv[i][3] = "0";
		}

		return retv;
	}

	/**
	 * Asks each channel to cache its own NFS mount path, which checkNameCustomizationNeeded later
	 * reads for MOUNT *NFS* commands.
	 */
	public void cacheNFSMountPaths()
	{
		DSxChannelCommander[] cmdList = GetDSxChannelList();

		nfsPathCache = new String[cmdList.length];

		int idx;
		for (idx = 0; idx < cmdList.length; idx++)
		{
			cmdList[idx].cacheNFSMountPath();
		}
	}

	/**
	 * Returns name, URL and base path of the selected channel; all three stay null when no channel
	 * has the selected name.
	 */
	@Override
	public String[] GetSelChannelAttributes()
	{
		String[] retv = new String[3];

		DSxChannelCommander[] chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

		for (int i = 0; i < chanlist.length; i++)
		{
			if (chanlist[i].getChannelName().equals(SelChannelName))
			{
				retv[0] = chanlist[i].getChannelName();
				retv[1] = chanlist[i].getChannelURL();
				retv[2] = chanlist[i].getChannelBasePath();
				break;
			}
		}

		return retv;
	}

	public DSxChannelCommander getSelectedChannelManager()
	{
		DSxChannelCommander[] chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

		for (int i = 0; i < chanlist.length; i++)
		{
			if (chanlist[i].getChannelName().equals(SelChannelName))
			{
				return chanlist[i];
			}
		}

		return null;
	}

	/**
	 * Compares the argument for exact equality with each channel's getChannelURL value; it returns
	 * null when DSxUtils.isNull holds for the argument or nothing matches.
	 */
	public DSxChannelCommander getSpecificChannelManager(String ipAddr)
	{
		if (DSxUtils.isNull(ipAddr))
		{
			return null;
		}

		DSxChannelCommander[] chanlist = GetDSxChannelList();

		int idx;
		for (idx = 0; idx < chanlist.length; idx++)
		{
			if (chanlist[idx].getChannelURL().equals(ipAddr))
			{
				return chanlist[idx];
			}
		}

		return null;
	}

	/**
	 * Same lookup as getSpecificChannelManager, but it returns the connection state, or false when
	 * no channel matches.
	 */
	public boolean getSpecificChannelManagerConnected(String ipAddr)
	{
		if (DSxUtils.isNull(ipAddr))
		{
			return false;
		}

		DSxChannelCommander[] chanlist = GetDSxChannelList();

		int idx;
		for (idx = 0; idx < chanlist.length; idx++)
		{
			if (chanlist[idx].getChannelURL().equals(ipAddr))
			{
				return chanlist[idx].isChannelConnected();
			}
		}

		return false;
	}

	public int getNumberOfChannels()
	{
		return ChannelBuffer.size();
	}

	public int getChannelCount()
	{
		return ChannelBuffer.size();
	}


	public DSxMCDirector getMCDirector()
	{
		return mcDirector;
	}

	/**
	 * Accepts only a name already in the list; otherwise the selection stays unchanged and it
	 * returns false.
	 */
	@Override
	public boolean SetSelChannel(String channame)
	{
		boolean retv = false;

		DSxChannelCommander[] chanlist = ChannelBuffer.toArray(new DSxChannelCommander[ChannelBuffer.size()]);

		for (int i = 0; i < chanlist.length; i++)
		{
			if (chanlist[i].getChannelName().equals(channame))
			{
				SelChannelName = channame;
				retv = true;
				break;
			}
		}
		return retv;
	}

	public boolean isUseSelectedChannelOnly()
	{
		return fUseSelectedChannelOnly;
	}

	/**
	 * cmdprop is either a Properties[] whose element i goes to channel i, so it needs at least as
	 * many elements as channels used, or one Properties sent to every channel. Array input returns
	 * the String[] of responses; single input returns the selected channel's reply, or else the
	 * first channel's.
	 */
	@Override
	public synchronized Object MCCmdExecute(Object cmdprop)
	{	
		String stemp = null;
		String retv = null;

		// Wait until any command in progress releases the lock. The method is synchronized, so
		// two callers never pass this check together.
		while (GetLock()) {
			try	{
			  Thread.sleep(1);
			} catch (InterruptedException e) {
			  // Restores the interrupt status and keeps waiting for the lock.
			  Thread.currentThread().interrupt();
			}
		}
		// Taken before the try, so the finally block releases the lock only when this call set it.
		SetLock(true);
		try
		{

		DSxChannelCommander[] chanlist = null;

		// In primary-only mode, the only target is the selected channel's commander.
		if (MachineStatusStruct.isMCMUsePrimaryChannelOnly())
		{
			chanlist = new DSxChannelCommander[1];
			chanlist[0] = getSelectedChannelManager();
		}
		else
		{
			int size = ChannelBuffer.size();
			chanlist = ChannelBuffer.toArray(new DSxChannelCommander[size]);
		}

		String[] retstrbuf;
		boolean[] CmdSent = new boolean[chanlist.length];
		retstrbuf = new String[chanlist.length];

		Properties saveCmdProp = null;

		for (int i = 0; i < chanlist.length; i++)
		{
			if (cmdprop instanceof Properties[])
			{
				Properties prop = ((Properties[])cmdprop)[i];
			
				checkNameCustomizationNeeded(((Properties[])cmdprop)[i], chanlist[i].getChannelURL());
			
				CmdSent[i] = chanlist[i].setBufferToSend(((Properties[])cmdprop)[i]);
			}
			else
			{
				// Each channel gets its own customized copy of the command
				saveCmdProp = (Properties)((Properties)cmdprop).clone();
				
				// This call edits cmdprop in place. The clone taken before it is put back into
				// cmdprop after sending, so each channel starts from the unmodified command and
				// not from one already suffixed for the previous channel. It also means the
				// logging below prints the original command.
				checkNameCustomizationNeeded((Properties)cmdprop, chanlist[i].getChannelURL());
				
				CmdSent[i] = chanlist[i].setBufferToSend((Properties)cmdprop);
				cmdprop = saveCmdProp;
			}
		}

		// Responses are read only after every channel has been given its command.
		for (int i = 0; i < chanlist.length; i++)
		{
			if (CmdSent[i])
			{
				stemp = chanlist[i].getResponse();
				retstrbuf[i] = stemp;

				if (pTerminal != null)
				{
					Properties lclChanProp = null;

					if (cmdprop instanceof Properties[])
					{
						lclChanProp = ((Properties[])cmdprop)[i];
					}
					else
					{
						lclChanProp = (Properties)cmdprop;
					}

					String msg = lclChanProp.toString();

					if (pTerminal.IsLogPipeEnabled() &&
							MachineStatusStruct.isSendToTerminal())
					{
						pTerminal.AddLogText("\nChannel: " + chanlist[i].getChannelURL() + ":");

						if (stemp == null)
						{
							pTerminal.AddLogLine(" Invalid response (null)");
						}
						else
						{
							pTerminal.AddLogLine(lclChanProp.toString());

							// Only the fields between the first and the last are logged: "a;b;c;d"
							// logs "1: b" and "2: c". Repeated newlines are collapsed, trailing
							// ones are stripped, and an empty field shows as "<null>".
							String[] parsebuf = stemp.split(";");

							if ((parsebuf != null) && (parsebuf.length > 1))
							{
								for (int resp = 1; resp < parsebuf.length - 1; resp++)
								{
									String tempResp = parsebuf[resp];
									
									if (!DSxUtils.isNull(tempResp))
									{
										if (tempResp.contains("\n\n"))
										{
											tempResp = DSxUtils.collapseAdjacentSubstrings(tempResp, "\n");
										}
										
										while (!DSxUtils.isNull(tempResp) && tempResp.endsWith("\n"))
										{
											tempResp = tempResp.substring(0, tempResp.length() - 1);
										}
									}
									
									if (DSxUtils.isNull(tempResp))
									{
										tempResp = "<null>";
									}
									
									pTerminal.AddLogLine(resp + ": " + tempResp);
								}
							}
						}
					}
				}

				if (chanlist[i].getChannelName().equals(SelChannelName))
				{
					retv = stemp;
				}
			}
		}

		// The input type, not the channel count, decides the return type.
		if (cmdprop instanceof Properties[])
		{
			return retstrbuf;
		}
		else if (!DSxUtils.isNull(retv))
		{
			return retv;
		}
		else
		{
			// When the selected channel gave no usable reply, the first channel's reply is the
			// fallback.
			return (retstrbuf.length > 0) ? retstrbuf[0] : null;
		}
		}
		finally
		{
			SetLock(false);
		}
	}

	/**
	 * Rewrites SREQ1 in place for one channel and does nothing when normal clip names are
	 * configured. For a clip command, matched case-insensitively, each later non-switch argument
	 * without "#" gets the channel's formatMCMSuffix, so "ENC clip1 -x" becomes "ENC clip1<suffix>
	 * -x". "MOUNT *NFS*" becomes "MOUNT <cached path>". Any other command is left as it is.
	 */
	private void checkNameCustomizationNeeded(Properties cmdprop, String channelURL)
	{
		if (MachineStatusStruct.isMCMUseNormalClipName())
		{
			return;
		}

		String newCommand = "";
		
		// SREQ1 must be present and hold a String.
		String command = (String)cmdprop.get("SREQ1");
		String[] cmdArgs = command.split(" ");

		if ((cmdArgs != null) && (cmdArgs.length > 0) && !DSxUtils.isNull(cmdArgs[0]) &&
				SPCL_HANDLE_CMDS.contains("." + cmdArgs[0].toUpperCase() + "."))
		{
			StringTokenizer stkn = new StringTokenizer(command);

			while (stkn.hasMoreTokens())
			{
				String token = stkn.nextToken();
				
				// newCommand is empty only for the first token, so the command word itself is
				// never altered.
				if (!DSxUtils.isNull(newCommand))
				{
					// Leave switches ("-" prefixed args) unchanged
					if (!token.startsWith("-"))
					{
						boolean fIsMCMClipName = token.contains("#");
						boolean fUseNormalClipName = MachineStatusStruct.isMCMUseNormalClipName();
						
						if (fIsMCMClipName && fUseNormalClipName)
						{
							String[] parts = token.split("#");
							token = parts[0];
						}
						
						// Arguments that already carry "#" are left as they are; the others get
						// the channel-specific suffix.
						if (!fIsMCMClipName && !fUseNormalClipName)
						{
							token = token + DSxUtils.formatMCMSuffix(channelURL);
						}
					}
				}
				
				newCommand += token + " ";
			}
		}
		else if (command.toUpperCase().startsWith("MOUNT "))
		{
			// After spaces are trimmed, the second word must be exactly "*NFS*". The result keeps
			// only the first word and the path, and no cached path leaves SREQ1 unchanged.
			command = DSxUtils.trimSpaces(command);
			String[] cmdParts = command.split(" ");
			
			if ((cmdParts != null) && cmdParts.length > 1 && !DSxUtils.isNull(cmdParts[1]) &&
					cmdParts[1].equals("*NFS*"))
			{
				String nfsPath = getSpecificChannelManager(channelURL).getCachedNFSMountPath();
				
				if (!DSxUtils.isNull(nfsPath))
				{
					newCommand = cmdParts[0] + " " + nfsPath;
				}
			}
		}

		// We now have a new command.
		// If it's not null, then set the new command
		// back into the same SREQ1 element.
		if (!DSxUtils.isNull(newCommand))
		{
			// trim removes the trailing space that the token joining adds.
			cmdprop.setProperty("SREQ1", newCommand.trim());
		}
	}
}
