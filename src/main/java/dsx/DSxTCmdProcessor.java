/*
 * Turns numeric command IDs into command strings, packs them into a Properties buffer under keys
 * "SREQ1", "SREQ2" and so on, and posts that buffer over an HTTP client, or hands it to a
 * multi-channel processor when multi-channel mode is on. doPost waits the transaction delay,
 * posts, copies the request values to the terminal log and sets the connected flag from whether
 * any reply came back. SetFullPath must run before posting, because doPost posts nothing while the
 * HTTP client is null. Replies are ';'-separated, and the parsing helpers pick out one segment or
 * split it into whitespace- or newline-separated tokens. The inherited capitalized entry points
 * print a stack trace and return null or false.
 */
package dsx;

import com.rgb.cmdproc.LogPipe;
import com.rgb.cmdproc.TCmdProcessor;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

// System specific TCmdProcessor adapter
public class DSxTCmdProcessor extends TCmdProcessor
{
	/**
	 * Milliseconds doPost sleeps before each post; the constructor passes it to the base class
	 * through SetCommDelayMls.
	 */
	private static long DEFAULT_TRANSACTION_DELAY = 50; // mls
	/**
	 * Prefix that getRespBufNLR puts in front of replies that lack it.
	 */
	private static final String HTML_TAG_DATA = "<html>\n;";
	/**
	 * Static, so it is shared by every instance; it counts posts only while command display is on
	 * and is printed only in the debug output for connection failures.
	 */
	private static int doPostCount = 0;
	
	/**
	 * Used by cmdExecute and directCmdExecute when fMCEnabled is set; assigned by SetMCProcessor.
	 */
	protected DSxMultiChannelProcessor pMCProc = null;
	/**
	 * Created or re-pointed by SetFullPath; while it is null, doPost returns null.
	 */
	protected DSxWCPHttpClient pHttpClient = null;
	
	// Ctor()
	public DSxTCmdProcessor(Hashtable<Integer, String> pCmdVector) 
	{
		// Default limit of 500 characters, which addTCommand checks against each formatted
		// command.
		this(pCmdVector, 500);
	}
	
	// Ctor()
	public DSxTCmdProcessor(Hashtable<Integer, String> pCmdVector, int CmdMaxBufLen) 
	{
		super(pCmdVector, CmdMaxBufLen);

		SetCommDelayMls(DEFAULT_TRANSACTION_DELAY);
		
		// When this system property is set, it replaces the inherited debug flag: "TRUE" in any
		// case gives true, and any other value gives false.
		String enableDbgStr = System.getProperty("fEnableDbgMsg");
		if (!DSxUtils.isNull(enableDbgStr))
		{
			fEnableDbgMsg = enableDbgStr.equalsIgnoreCase("true");
		}
	}

	@Override
	public String doPost(Properties CmdProp) 
	{
		// Stays null when there is no HTTP client, so fConnected ends up false.
		String retv = null;
		
		String stemp;
		long startm;
		
		if (pHttpClient != null)
		{
			if (DSx.fShowCommands)
			{
				// Traces the thread id and every key=value pair in the buffer's enumeration order,
				// for example "*** 12 Command: SREQ1=A; SREQ2=B".
				stemp = "*** " + Thread.currentThread().getId() + " Command: ";
				for (Enumeration<Object> senum = CmdProp.keys(); senum.hasMoreElements();)
				{
			    	String name = (String)senum.nextElement();
			    	stemp += name + '=' + CmdProp.getProperty(name);
			    	if (senum.hasMoreElements()) stemp += "; ";
			    }
				System.out.println(stemp);
				if (stemp.toUpperCase().contains("STREAMMODE UNICAST")) {
					int debug = 1;
				}
				startm = System.nanoTime();
			}
			
			// The pause applies to every post; an interrupted sleep is ignored and the post still
			// goes ahead.
			try 
			{
				// Delay between consecutive requests
				if (CmdTrnsDelay > 0)
				{
					Thread.sleep(CmdTrnsDelay);
				}
			} catch (Exception e) {}
	
			if (DSx.fShowCommands)
			{
				doPostCount++;
			}
			retv = pHttpClient.DoPostCmd(CmdProp);
			// Only the values, which are the command strings, go to the terminal log; the SREQ
			// keys are not logged.
			if (pTerminal != null && pTerminal.IsLogPipeEnabled() && MachineStatusStruct.isSendToTerminal())
			{
				for (Enumeration<Object> senum = CmdProp.keys(); senum.hasMoreElements();)
				{
			    	String name = (String)senum.nextElement();
			    	pTerminal.AddLogLine(CmdProp.getProperty(name));
			    }
			}
		}
		// Any reply that is not null, even an empty one, counts as connected.
		fConnected = (retv != null);

		return retv;
	}

	/**
	 * Returns null when the ID is not in the table; the error trace is printed only when the whole
	 * table is null.
	 */
	public String getTCommand(int paramID)
	{
		if (pCmdVector != null)
		{
			return (pCmdVector.get(paramID));
		}
		else
		{
			Exception e = new Exception("Command ID:" + paramID + " Not found.");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return (null);
		}
	}

	/**
	 * For example, template "MOUNT" with arg "x" gives "MOUNT x"; an arg rejected by
	 * DSxUtils.isNull leaves the template as it is, and an unknown ID gives null.
	 */
	public String formatCommand(int cmdId, String arg)
	{
		String exeStr = getTCommand(cmdId);

		if (!DSxUtils.isNull(exeStr) && !DSxUtils.isNull(arg)) {
			exeStr += " " + arg;
		}

		return exeStr;
	}

	public void addTCommand(int paramID, String sArg, Properties cmdProp)
	{
		String exestr = formatCommand(paramID, sArg);
		if (exestr == null)
		{
			return;
		}

		// An overlong command is dropped after a warning dialog, and the buffer is left unchanged.
		if (exestr.length() > CmdMaxBufLen) 
		{
			JOptionPane.showMessageDialog(null, "Command buffer overflow. Operation can not be completed", " Internal Error", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Numbering follows the buffer's current size, so a fresh buffer receives SREQ1, then
		// SREQ2, and so on.
		int requestCount = cmdProp.size() + 1;
		// Add command to command buffer
		cmdProp.put("SREQ" + String.valueOf(requestCount), exestr);
	}
	
	public String cmdExecuteRemoveHTML(int cmdID, String arg)
	{
		// Returns null for a reply that DSxUtils.isNull rejects; otherwise returns the reply with
		// its HTML removed.
		String resp = cmdExecute(cmdID, arg);

		if (DSxUtils.isNull(resp)) 
		{
			return null;
		}

		return DSxUtils.removeHtmlFromMsg(resp);
	}

	public String cmdExecute(int cmdID, String arg) 
	{
		Properties tempProp = new Properties();
		// If addTCommand rejects the command, tempProp stays empty and cmdExecute returns null
		// without posting.
		addTCommand(cmdID, arg, tempProp);
		
	    return cmdExecute(tempProp);
	}

	public String cmdExecute(Properties cmdProp) 
	{
		String respStr = null;
		
		// When communication is disabled or the buffer is empty, nothing is sent and null is
		// returned.
		if (fComEnabled && !cmdProp.isEmpty())
		{
			if (fMCEnabled) 
			{
				respStr = (String) pMCProc.MCCmdExecute(cmdProp);
			} 
			else 
			{
				// Only the first request is checked: a MOUNT command containing "*NFS*" is
				// replaced entirely by "MOUNT  " plus the NFS path, and the change is written back
				// into the caller's buffer.
				String command = (String) cmdProp.get("SREQ1");
				if (!DSxUtils.isNull(command) && command.toUpperCase().startsWith("MOUNT ") && command.contains("*NFS*")) 
				{
					command = "MOUNT  " + VolInfoManager.getNfsPath();
					cmdProp.setProperty("SREQ1", command);
				}
				respStr = doPost(cmdProp);
				// The dialog is shown only when fShowCnctFailMsg is set, and it blocks the calling
				// thread until it is dismissed.
				if (!fConnected && fShowCnctFailMsg)
				{
					String msg = "Cannot connect to " + RemoteHostStr;
					if (fEnableDbgMsg)
					{
						Exception e = new Exception(msg);
						System.out.println("doPostCount=" + doPostCount + "  " + e.getMessage());
						e.printStackTrace();
					}
					JOptionPane.showMessageDialog(null, msg, " Connection failed in cmdExecute()", JOptionPane.ERROR_MESSAGE);			
				}
			}
		}
		
		// The inherited request counter is reset after every call, whatever the outcome.
		ReqCmdCount = 0;
		
		return (respStr);
	}
	
	/**
	 * Works like cmdExecute, but always posts directly, skipping the multi-channel processor and
	 * the NFS mount rewrite.
	 */
	public String pollCmdExecute(Properties cmdProp) 
	{
		String respStr = null;
		
		if (fComEnabled && !cmdProp.isEmpty())
		{
			respStr = doPost(cmdProp);
			if (!fConnected && fShowCnctFailMsg)
			{
				String msg = "Cannot connect to " + RemoteHostStr;
				if (fEnableDbgMsg)
				{
					Exception e = new Exception(msg);
					System.out.println("doPostCount=" + doPostCount + "  " + e.getMessage());
					e.printStackTrace();
				}
				JOptionPane.showMessageDialog(null, msg, " Connection failed in pollCmdExecute()", JOptionPane.ERROR_MESSAGE);			
			}
		}
		
		ReqCmdCount = 0;
		
		return (respStr);
	}
	
	public String directCmdExecute(String exestr)
	{
		return directCmdExecute(exestr, false);
	}

	/**
	 * fDSxOnly forces a direct post even in multi-channel mode. The result is the second ';'
	 * segment, so "OK;42" gives "42"; a reply without ';' is returned whole.
	 */
	public String directCmdExecute(String exestr, boolean fDSxOnly)
	{
		Properties exeprp;
		String[] parsebuf;
		String rets = null;
		
		if (exestr != null && exestr.length() > 0) 
		{
			exeprp = new Properties();
			exeprp.put("SREQ1", exestr);
			if (fMCEnabled && !fDSxOnly) 
			{
				rets = (String) pMCProc.MCCmdExecute(exeprp);
			} 
			else 
			{
				rets = doPost(exeprp);
			}
			if (rets != null) 
			{
				parsebuf = rets.split(";");
				if (parsebuf != null && parsebuf.length >= 2) 
				{
					rets = parsebuf[1];
				}
			}
			else if (!fConnected && fShowCnctFailMsg)
			{
				// Reached only when no reply came back.
				String msg = "directCmdExecute():  Cannot connect to " + RemoteHostStr;
				if (fEnableDbgMsg)
				{
					Exception e = new Exception(msg);
					System.out.println("doPostCount=" + doPostCount + "  " + e.getMessage());
					e.printStackTrace();
				}
				JOptionPane.showMessageDialog(null, msg, " Connection failed", JOptionPane.ERROR_MESSAGE);
			}
		}
		return (rets);
	}

	/**
	 * Returns segment index of the ';'-split reply, or null for an empty input or an index past
	 * the end.
	 */
	public String sResponseParser(int index, String sParm)
	{
		String parsebuf[] = null;
		
		if (DSxUtils.isNull(sParm)) 
		{
			return (null);
		}

		parsebuf = sParm.split(";");
		if (parsebuf != null && index < parsebuf.length) 
		{
			return parsebuf[index];
		}
		return null;
	}

	@Override
	public void SetFullPath(String apath, int tcport) 
	{
		URL SBaseURL;
		
		// On a malformed URL the message is printed and the host, path and client stay as they
		// were, but BasePath is still updated.
		try 
		{
			// Parse the requested base path URL to get host and path
			SBaseURL = new URL(apath);
			// Setup the host path string.
			RemoteHostStr = SBaseURL.getHost();
			RemotePathStr = SBaseURL.getPath();
			
			if (pHttpClient == null) 
			{
				pHttpClient = new DSxWCPHttpClient(RemoteHostStr, RemotePathStr, ConTimeout);
			}
			else
			{
				pHttpClient.SetHost(RemoteHostStr);
				pHttpClient.SetPath(RemotePathStr);
			}
			// A port of zero or less keeps the current TCPPort; whichever port results is pushed
			// to the client on every call.
			if (tcport>0) 
			{
				TCPPort=tcport;
			}
			pHttpClient.SetPort(TCPPort);
		} 
		catch (Exception e) 
		{
			System.out.println("Can not set full path: " + e.toString());
		}
		BasePath = apath;
	}
	
	public void SetMCProcessor(DSxMultiChannelProcessor p)
	{
		// Both the local field and the inherited pMCProcessor are set, so subclass and base class
		// code reach the same processor.
		pMCProc = p;
		pMCProcessor = p;
	}
	
	@Override
	// Obsolete. Reports the call and returns nothing; use getRespLine().
	public String GetRespLine(int respind, String pRespStr)
	{
		Exception e = new Exception("GetRespLine() called by DSx  -- should call getRespBufLine()");
		System.out.println(e.getMessage());
		e.printStackTrace();
		return (null);
	}
	
	@Override
	// Obsolete. Reports the call and returns nothing; use getRespBufNLR().
	public String[] GetRespBufNLR(int respind, String pRespStr)
	{
		Exception e = new Exception("GetRespBufNLR() called by DSx  -- should call getRespBufNLR()");
		System.out.println(e.getMessage());
		e.printStackTrace();
		return (null);
	}
	
	@Override
	// Obsolete. Reports the call and returns nothing; use getRespBuf().
	public String[] GetRespBuf(int respind, String pRespStr)
	{
		Exception e = new Exception("GetRespBuf() called by DSx  -- should call getRespBuf()");
		System.out.println(e.getMessage());
		e.printStackTrace();
		return (null);
	}
	
	// Obsolete. Reports the call and returns nothing; use directCmdExecute().
	public String DirectCmdExecute(int cmdID, String arg)
	{
		Exception e = new Exception("DirectCmdExecute() called by DSx  -- should call directCmdExecute()");
		System.out.println(e.getMessage());
		e.printStackTrace();
		return (null);
	}
	
	@Override
	// Obsolete. Reports the call and does nothing; use addTCommand().
	public void AddTCommand(int cmdID, String arg)
	{
		Exception e = new Exception("AddTCommand() called by DSx  -- should call addTCommand()");
		System.out.println(e.getMessage());
		e.printStackTrace();
	}
	
	
	@Override
	// Obsolete. Reports the call and returns false; use cmdExecute().
	public boolean CmdExecute()
	{
		Exception e = new Exception("CmdExecute() called by DSx  -- should call cmdExecute()");
		System.out.println(e.getMessage());
		e.printStackTrace();
		return (false);
	}
	
	/**
	 * Same result as sResponseParser, except that only null input, not DSxUtils.isNull input,
	 * returns early.
	 */
	public String getRespLine(int respind, String pRespStr)
	{
		String rets = null;
		String[] parsebuf;

		if (pRespStr == null) 
		{
			return rets;
		}

		parsebuf = pRespStr.split(";");
		if (parsebuf != null && respind < parsebuf.length) 
		{
			rets = parsebuf[respind];
		}

		return (rets);
	}

	/**
	 * For example, "hdr;a b  c" with index 1 gives ["a","b","c"]. A reply with fewer than two
	 * segments gives null, even for index 0.
	 */
	public String[] getRespBuf(int respind, String pRespStr) 
	{
		String[] parsebuf = null;
		StringTokenizer stkn;
		int i = 0;

		if (pRespStr == null) 
		{
			return parsebuf;
		}

		parsebuf = pRespStr.split(";");
		if (parsebuf != null) 
		{
			if (parsebuf.length >= 2 && respind < parsebuf.length) 
			{
				stkn = new StringTokenizer(parsebuf[respind]);
				parsebuf = new String[stkn.countTokens()];
				// Create new buffer and copy the items to be processed
				while (stkn.hasMoreTokens()) 
				{
					parsebuf[i++] = stkn.nextToken();
				}
			} 
			else 
			{
				parsebuf = null;
			}
		}
		return (parsebuf);
	}

	public String[] getRespBufNLR(int respIdx, String respStr)
	{
		String[] parsebuf = null;
		StringTokenizer stkn;
		int i = 0;

		if (respStr != null)
		{
			if (!DSxUtils.isNull(respStr) && !respStr.startsWith(HTML_TAG_DATA))
			{
				// Replies split on "\n" are expected to carry the HTML header before the leading ';'.
				// Prepend it when missing so the requested index still lines up.
				respStr = HTML_TAG_DATA + respStr;
			}

			// For example, "abc" becomes "<html>\n;abc", so index 1 selects "abc" and yields
			// ["abc"].
			parsebuf = respStr.split(";");
			if (parsebuf != null) 
			{
				if (parsebuf.length >= 2 && respIdx < parsebuf.length) 
				{
					// Splits on newlines only, so spaces inside a line are kept, and
					// StringTokenizer drops empty lines.
					stkn = new StringTokenizer(parsebuf[respIdx], "\n");
					parsebuf = new String[stkn.countTokens()];
					
					// Create new buffer and copy the items to be processed
					while (stkn.hasMoreTokens())
					{
						parsebuf[i++] = stkn.nextToken();
					}
				} 
				else 
				{
					parsebuf = null;
				}
			}
		}
		return parsebuf;
	}
	
	/**
	 * Returns the inherited terminal as a LogPipe, or null if none has been attached.
	 */
	public LogPipe getLogPipe()
	{
		return pTerminal;
	}
}
