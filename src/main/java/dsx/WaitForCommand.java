/*
 * Runs a device command and then waits until the device shows that the command took effect. It
 * does this by comparing fresh "mstat" and "elog" replies against snapshots taken just before the
 * command. waitForCommand suspends status polling, takes both snapshots and sends the command,
 * either to all channels or by command id. It may then sleep for a fixed time, and after that
 * polls every five seconds until the status changes, a new log entry appears or ten attempts pass.
 * isQuadModeComplete and wasNewErrorLogged replace the shared snapshots as new replies arrive. The
 * outcome is mapped to a value passed to CPStateManager.changeStatus, and then polling is turned
 * back on.
 */
package dsx;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

// This class deals with waiting for the command to finish executing
class WaitForCommand
{
	/**
	 * Snapshots of the last elog and mstat replies, taken at the start of waitForCommand. They are
	 * replaced whenever a different reply arrives, so each new log entry is reported once.
	 */
	String oldELogMsg = null;
    String oldMstatus = null;
    /**
     * Set only by createUI; used as the owner of the error dialogs shown by waitForCommand.
     */
    JWindow parent;
    
    /**
     * Counts unchanged mstat replies in quad mode after a status change has been seen. The value
     * -999 means no change has been seen yet, and it is reset to that at the start of each
     * monitoring pass.
     */
    private int quadMstatCounter    = 0;
    /**
     * In quad mode, the second unchanged reply after a change ends the wait.
     */
    private int MAX_MSTAT_CHECKS    = 2;
    /**
     * With COMMAND_DELAY between polls, ten unchanged replies take about 45 seconds, because no
     * sleep follows the last attempt.
     */
    private int MAX_ATTEMPTS        = 10;

    private static final String TITLE_OPERATION_ERR     = " Operation Error ";
    private static final String TITLE_OPERATION_WARNING = " Operation Warning ";
    private static final String TITLE_INTERNAL_ERROR    = "Internal Error ";

    private static final String MSG_COULD_NOT_COMPLETE_OPERATION = "Could not complete last command.";
    private static final String WARNING_PLAYLOOP    = "CODEC is playing with Playloop ON";
    private static final String WARNING_DIGITAL_AUDIO   = "Digital audio";

    private static final int COMMAND_DELAY  = 5000;
    private static final String CMD_MSTAT	= "mstat";
    private static final String CMD_TCQ 	= "tcq";
    private static final String TXT_CODEC	= "CODEC";

    private DisplayPanel frontDisplay   = null;
    private DSxCmdManager pCmdManager  	= null;
    private MCMNameCustomizer pNameCustomizer = null;
    private DSxSettingsFrame stg_frame	= null;
    private ImgPanel mainBkgndPanel     = null;

    public WaitForCommand(DisplayPanel frntDisp, DSxCmdManager cmdMgr, MCMNameCustomizer nmeCustomizer,
            DSxSettingsFrame setFrame, ImgPanel imgPanel)
	{
			frontDisplay  = frntDisp;
			pCmdManager   = cmdMgr;
            pNameCustomizer = nmeCustomizer;
            stg_frame     = setFrame;
            mainBkgndPanel = imgPanel;
	}	

	/**
	 * Builds a 300x100 status window owned by the root frame. At scale 1.0 it is placed 75 px
	 * right of and 125 px below the frame's corner. At other scales it is placed at a quarter of
	 * the frame's width and half its height plus 25; for a 1200x800 frame at (0,0) that gives
	 * (300,425). With no JFrame root, the window has no owner and sits at (20*scale, 20*scale).
	 */
	public JWindow createUI(String title, String message)
	{
		int X_WIN_SIZE = 300;
		int Y_WIN_SIZE = 100;
		Component rcmp = SwingUtilities.getRoot(frontDisplay);
		Point wspos = new Point((int)(20*DSx.scaleFactor), (int)(20*DSx.scaleFactor));
		JWindow dlgWindow;
		
		if(rcmp instanceof JFrame)
		{
			dlgWindow = new JWindow((JFrame)rcmp);
            if( DSx.scaleFactor == 1.0 )
            {
                wspos.setLocation((75 + rcmp.getX()), ((100 + rcmp.getY()) + 25));
            }
            else
            {
                wspos.setLocation((rcmp.getWidth()/4 + rcmp.getX()), (rcmp.getHeight()/2 + rcmp.getY() + 25));
            }
		}
		else
			dlgWindow = new JWindow();

		parent = dlgWindow;

		JPanel statPanel = new JPanel(new GridBagLayout());
		statPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
                new TitledBorder(title)));
		DSxUtils.addComponent(statPanel, new JLabel(message),
							0, 0, 1, 1,GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL);
		dlgWindow.setContentPane(statPanel);
		dlgWindow.setSize(300, 100);
		dlgWindow.setLocation(wspos);

		return dlgWindow;
	}

	/**
	 * Polling is suspended for the whole call and turned back on at each return, including the
	 * early returns on clip errors.
	 */
	public void waitForCommand(String args, int cmdId)
	{
        boolean fPlayingTestClip = false;
        MachineStatusStruct.setOKToPoll(false, "WaitForCommand.waitForCommand() turn off polling !!!!!");
        oldMstatus = pCmdManager.getCmdProcessor().directCmdExecute(CMD_MSTAT);
        oldELogMsg = pCmdManager.getCmdProcessor().directCmdExecute("elog");
        
        // -1 means no initial sleep; only cases 200, 204, 205 and 1743 set a delay.
        int statusMonitorDelay = -1;
        MachineStatusStruct.setLastCommandFailed(false);
        boolean fIsQuadMode     = false;
        boolean fDoStatusMonitor = true;
        String[] reply = null;
		// On the all-channels path no case below runs, so the delay stays -1 and quad mode stays
		// off.
		if(pNameCustomizer != null && (!MachineStatusStruct.isMCMUsePrimaryChannelOnly()))
		{
            reply = pNameCustomizer.allChannelCmdExecute(args, cmdId);
		}
		else
		{
            reply = new String[1];
			switch(cmdId)
            {
            case 200:
                reply[0] = pCmdManager.decodeCommand(args);
                if(stg_frame != null)
                    fIsQuadMode = stg_frame.isQuadMode();
                statusMonitorDelay = 8000;  // 8 secs
                break;
            case 201:
                reply[0] = pCmdManager.encodeCommand(args);
                break;
            case 202:
                reply[0] = pCmdManager.stopCommand();
                DSxUtils.threadDelay(2*1000);
                break;
            case 204:
                reply[0] = pCmdManager.nextClip();
                // Any non-empty reply is treated as an error: it is shown, and the method returns
                // without monitoring or a status change.
                if (!DSxUtils.isNull(reply[0]))
                {
                    JOptionPane.showMessageDialog(parent,     reply[0], TITLE_OPERATION_ERR, 
                        JOptionPane.ERROR_MESSAGE);
                    MachineStatusStruct.setOKToPoll(true, "WaitForCommand.waitForCommand() turn ON polling ~~~~~");
                    return;
                }
                statusMonitorDelay = 17*1000;	// 17 seconds + DELAY
                break;
            case 205:
                reply[0] = pCmdManager.previousClip();
                if (!DSxUtils.isNull(reply[0]))
                {
                    JOptionPane.showMessageDialog(parent,     reply[0], TITLE_OPERATION_ERR, 
                        JOptionPane.ERROR_MESSAGE);
                    MachineStatusStruct.setOKToPoll(true, "WaitForCommand.waitForCommand() turn ON polling ~~~~~");
                    return;
                }
                statusMonitorDelay = 17*1000;	// 17 secs + DELAY
                break;
            // The monitoring loop excludes id 1743, so after the 23 s sleep control goes straight
            // to the result switch, which has no case for it.
            case 1743:
                reply[0] = pCmdManager.executeCommand(1743, 2, null);
                fPlayingTestClip = true;
                statusMonitorDelay = 23*1000;	// 23 secs + DELAY
                break;
            default:
                break;
            }
		}
        // The primary-channel flag is forced on while monitoring and this saved value is restored
        // at the end.
        boolean fPrimaryMCMChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
        boolean fWasNewErrorLogged = false;
		if(fDoStatusMonitor)
        {
            MachineStatusStruct.setMCMUsePrimaryChannelOnly(true, "WaitForCommand.waitForCommand()");

            quadMstatCounter = -999;
            int localControlCounter = 0;
            // From here fDoStatusMonitor means "stop polling": false keeps the loop running.
            fDoStatusMonitor = false;

            String mStatus;
            if(statusMonitorDelay > 0)
            {
                try 
                { 
                    Thread.sleep(statusMonitorDelay); 
                } 
                    catch (InterruptedException e) 
                { 
                }
            }

            // First let the command delay wait, then poll mstat and the error log
            // until the status changes, an error is logged or the attempts run out.
            while(!fDoStatusMonitor && (cmdId != 1743))
            { 
                try 
                {
                    mStatus = pCmdManager.getCmdProcessor().directCmdExecute("mstat");
                    if(fIsQuadMode)
                    {
                        // The attempt limit only counts while no status change has been seen
                        // (counter still -999). Once a change is seen, isQuadModeComplete alone
                        // decides when the wait ends.
                        fDoStatusMonitor = isQuadModeComplete(mStatus);
                        if(!fDoStatusMonitor && quadMstatCounter == -999 && ++localControlCounter >= MAX_ATTEMPTS)
                        {
                            fDoStatusMonitor = true;
                            JOptionPane.showMessageDialog(parent, MSG_COULD_NOT_COMPLETE_OPERATION,
                                    TITLE_INTERNAL_ERROR, JOptionPane.ERROR_MESSAGE);
                            MachineStatusStruct.setLastCommandFailed(true);
                            // Rewriting cmdId to 202 makes the result switch report state 0 after
                            // a timeout.
                            cmdId = 202;
                        }
                    }
                    else
                    {
                        // Any non-null mstat that differs from the snapshot ends the wait. An
                        // unchanged reply ends it only if a new log entry appeared; otherwise it
                        // counts as a failed attempt.
                        fWasNewErrorLogged = wasNewErrorLogged();
                        if ((DSxUtils.isNull(mStatus)) || (mStatus.equals(oldMstatus)))
                        {
                            if(fWasNewErrorLogged)
                                fDoStatusMonitor = true;
                            else
                            {
                                localControlCounter++;
                                if(localControlCounter >= MAX_ATTEMPTS)
                                {
                                    fDoStatusMonitor = true;
                                    JOptionPane.showMessageDialog(parent, MSG_COULD_NOT_COMPLETE_OPERATION,
                                            TITLE_INTERNAL_ERROR, JOptionPane.ERROR_MESSAGE);
                                    MachineStatusStruct.setLastCommandFailed(true);
                                    cmdId = 202;
                                }
                             }
                        }
                        else
                            fDoStatusMonitor = true;
                    } 

                    // No sleep follows the attempt that ends the loop.
                    if(fDoStatusMonitor == false)
                        Thread.sleep(COMMAND_DELAY);
                } 
                    catch (InterruptedException e) 
                { 
                    // An interrupt ends monitoring and keeps whatever result has been gathered so
                    // far.
                    fDoStatusMonitor = true;		// end the loop
                }
            }
        }
        else
        {
            cmdId = 202;
        }
		switch(cmdId)
		{
		case 200: 
            // was the last command successful?  error message was written to
            // elog if not successful.
            int newStatus = 2;

            // Decode gives 0 when an error was logged, 1 for a Stream source, disabled pre-roll or
            // model D, and 2 otherwise.
            if(fWasNewErrorLogged)
                newStatus = 0;
            else if(stg_frame != null && (stg_frame.getDecodeSource().equalsIgnoreCase("Stream")||
                stg_frame.isPreRollDisabled()||stg_frame.isModelD()))
                newStatus = 1;

            CPStateManager.changeStatus(newStatus);
			break;
		case 201:
            // Encode gives 0 on a logged error, 8 when the arguments contain "-p " with its
            // trailing space (so "-p 5" qualifies but a final "-p" does not), and 3 otherwise.
            if(fWasNewErrorLogged)
                CPStateManager.changeStatus(0);
            else if (!DSxUtils.isNull(args) && args.contains("-p "))
                CPStateManager.changeStatus(8);
            else
                CPStateManager.changeStatus(3);
			break;
		case 202:
            CPStateManager.changeStatus(0);
			break;
		case 204:
		case 205:
            CPStateManager.changeStatus(2);
			frontDisplay.SetPStatus(7, false);
			break;
		default: 	
            break;
		}

        // Restores the channel flag saved before monitoring, then resumes polling.
        MachineStatusStruct.setMCMUsePrimaryChannelOnly(fPrimaryMCMChannel, "DSxControlPanel.waitForCommand()");
        MachineStatusStruct.setOKToPoll(true, "WaitForCommand.waitForCommand() turn ON polling ~~~~~");
	}

    /**
     * An unchanged or null reply before any change only reports whether a new error was logged.
     * After a change, each unchanged reply raises the counter, and a logged error or a count of
     * two ends the wait. A differing reply becomes the new snapshot and resets the count. So the
     * sequence changed, same, same returns false, false, true.
     */
    private boolean isQuadModeComplete(String mStatus)
    {
        boolean fComplete = false;
        if(DSxUtils.isNull(mStatus) || mStatus.equals(oldMstatus))
        {
            if(quadMstatCounter == -999)
                return wasNewErrorLogged();

            quadMstatCounter++;
            if(wasNewErrorLogged())
                fComplete = true;
            else
            if(quadMstatCounter >= MAX_MSTAT_CHECKS)
                fComplete = true;
        }
        else
        {
            oldMstatus = mStatus;
            quadMstatCounter = 0;
        }
        return fComplete;
    }
    
    /**
     * Compares the latest elog reply with the snapshot. A new non-null entry becomes the snapshot
     * and is shown to the user. The result comes from displayMessageToUser, so a warning shown in
     * a dialog returns false.
     */
    public boolean wasNewErrorLogged()
    {
        String curELogEntry = pCmdManager.getCmdProcessor().directCmdExecute("elog");
        if ((!DSxUtils.isNull(curELogEntry)) && (!curELogEntry.equals(oldELogMsg)))
        {
            oldELogMsg = curELogEntry;
            return displayMessageToUser(curELogEntry);
        }
        return false;
    }
    
    /**
     * Messages containing the playloop or digital audio text count as warnings. When a background
     * panel exists, a warning is cut to start at "CODEC", if present, and shown on the panel, and
     * the method returns true. Every other message gets a dialog and returns true only if it is
     * not a warning.
     */
    public boolean displayMessageToUser(String msg)
    {
        String title    = TITLE_OPERATION_ERR;
        int msgType     = JOptionPane.ERROR_MESSAGE;

        boolean fIsWarning = (msg.contains(WARNING_PLAYLOOP) ||
                msg.contains(WARNING_DIGITAL_AUDIO));

        if(mainBkgndPanel!=null && fIsWarning)
        {
            int posCodec = msg.indexOf(TXT_CODEC);
            if(posCodec > -1)
            {
                msg = msg.substring(posCodec, msg.length());
            }
            mainBkgndPanel.setWarningMsg(msg);
            return true;
        }

        JOptionPane.showMessageDialog(null, msg, title, msgType);
        return !fIsWarning;
    }
}
