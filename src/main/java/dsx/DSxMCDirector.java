/*
 * Coordinates a multi-channel DSx session. The constructor loads the channel list, waits for a
 * selected channel and wires one shared command processor into the status, volume and block
 * managers. It then builds the settings, terminal, explorer and network-monitor windows, checks
 * that every unit reports the same model, and opens the player window. createPlayer rebuilds that
 * window whenever actionPerformed toggles between normal mode (one control panel) and simultaneous
 * mode (recorder and player panels stacked); panels are created lazily and kept across toggles,
 * and CurrentChannelChanged pushes a new base path into whichever exist. Two validity checks query
 * all channels in one multi-channel call and show the results in read-only tables.
 */
package dsx;

import com.rgb.cmdproc.ChannelTableEventListener;
import com.rgb.cmdproc.ResourceManager;
import com.rgb.cmdproc.TCmdProcessor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Acts as the external button listener for the control panels it registers and as the
 * channel-table listener, so both mode toggles and channel changes arrive here.
 */
class DSxMCDirector implements ActionListener, ChannelTableEventListener {

    private static final boolean fShowDebugTerminal       = true;

    private static final String GOFORM_PATH             = "/goform/DGyGoForm/DGyGoForm";
    public  static final String CHANNEL_FILE            = "dsxnet.txt";
    private static final String MSG_NO_CONECTED_CHANNELS = "Could not connect to any channels.";
    private static final String MSG_DSX                 = "DSx ";
    private static final String MSG_SETTING_UP_NETWORK  = "Setting up DSx network...";
    private static final String MSG_INIT_NETWORK_MONITOR = "Initializing network monitor...";
    private static final String MSG_NORMAL_MODE         = "Normal Mode.";
    private static final String MSG_SIMULT_MODE         = "Simultaneous Mode.";
    private static final String MSG_INIT_CONTROL_PANEL  = "Initializing control panel...";
    private static final String MSG_SWEITCHING_TO_SIMULT_MODE = "Switching to simultaneous mode...";
    private static final String MSG_DOES_NOT_SUPPORT_SIMULT = " does not support simultaneous mode";
    private static final String MSG_SWITCH_TO_STD       = "Switching to standard mode...";
    private static final String MSG_IP_UNKNOWN          = "IP address unknown";

    private static final String MSG_CANT_CONNECT        = "Unknown -- Not Connected";
    private static final String TITLE_ERROR_CANNOT_PROCEED = " Cannot Proceed ";
    private static final String TITLE_MCM               = " DSx Multi Channel Manager";
    private static final String TITLE_DEBUG_TERMINAL    = " MCM Debug Terminal";
    private static final String TITLE_CANNOT_SWICTH_TO_SIMULT = " Can not switch to simultaneous mode";
    private static final String TITLE_VALIDITY_CHECK_RESULTS = " Network Map Validity Check Results ";
    private static final String TITLE_ENCODE_VALIDITY_CHECK_RESULTS = " Encode Validity Check Results ";

    private static final String COL_CHANNEL             = "Channel";
    private static final String COL_IP                  = "IP Address";
    private static final String COL_DEVICE              = "Device Type";
    private static final String COL_REC_TO_DISK         = "Rec To Disk";
    private static final String COL_AUTONAME            = "Autoname";
    private static final String COL_CWD                 = "Directory";
    /**
     * Column indexes shared by the five-element row arrays built in allMCMUnitsReadyToEncode, the
     * encode table model and its renderer; being compile-time constants they can also serve as
     * switch case labels.
     */
    private static final int POS_COL_REC_TO_DISK = 2;
	private static final int POS_COL_AUTONAME = 3;
	private static final int POS_COL_CWD = 4;

    private static final String LBL_DIFFERENT_DEVICES_FOUND   = "ERROR!  Different Device models found in network.";
    private static final String LBL_ALL_DEVICES_SAME          = "All Device models found in network are the same.";

	/**
	 * The mode and status offsets add up to an index into mcStatIcons and the STATUS order:
	 * ENCODE_OFFSET 3 plus PAUSE_OFFSET 2 gives 5, the encode-pause icon, and DECODE_OFFSET 0 plus
	 * RUN_OFFSET 1 gives 1, decode-play.
	 */
	public static final int DECODE_OFFSET = 0;
	public static final int ENCODE_OFFSET = 3;
	public static final int STOP_OFFSET = 0;
	public static final int RUN_OFFSET = 1;
	public static final int PAUSE_OFFSET = 2;
	
	
	
    /**
     * Startup progress window; it is read-only and hidden at the end of the constructor, while the
     * control panels keep writing lines to it.
     */
    DSxSimTerminal logTerm;

    /**
     * False for normal mode, true for simultaneous mode; createPlayer reads it to decide which
     * panels make up the player window.
     */
    boolean fSimulMode;

    /**
     * Six status icons loaded in the same order as the STATUS constants and handed to the network
     * monitor.
     */
    ImageIcon mcStatIcons[];

    DSxNetworkMonitorFrame  pNetworkMonitor;
    DSxMultiChannelProcessor pMCProcessor;
    DSxControlPanel     pDSxControlPanel;
    /**
     * Created only once simultaneous mode is entered and kept afterwards, so after a toggle the
     * panels of both modes may exist at once.
     */
    DSxControlPanel     recorderControlPanel;
    DSxControlPanel     playerControlPanel;
    PlayerContainer    mcDSxPlayer;
    DSxCmdManager pCmdManager;
    DSxFSGCommandManager fsg_cmng;
    DSxSettingsFrame    stg_frame;
    DSxBrowserContainer explorer_frame;

    public enum STATUS {
        DECODESTOP, DECODEPLAY, DECODEPAUSE, ENCODESTOP, ENCODERECORD, ENCODEPAUSE
    }
    
    /**
     * Filled by allMCMUnitsReadyToEncode and kept as fields because EncodeErrorCellRenderer reads
     * vctrEncError.size() to tell error rows, which are placed first, from the rest.
     */
    Vector<String[]> vctrEncError = new Vector<>();
    Vector<String[]> vctrEncNoError = new Vector<>();

    /**
     * The steps run in a fixed order: each later window is built from the command manager,
     * settings frame or processor made before it, and the primary-channel-only flag is set true
     * early and cleared only after the player exists.
     */
    DSxMCDirector() {
        
        logTerm = new DSxSimTerminal(DSx.BLCLASS, "images/", TITLE_MCM, null);
        logTerm.SetLogPipeEnabled(true);
        logTerm.SetLogCheckBoxVisible(false);
        logTerm.SetClearButtonVisible(false);
        logTerm.SetReadOnly(true);
        logTerm.setSize(400,250);
        logTerm.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        DSx.centerFrame(logTerm, null);
        logTerm.setVisible(true);

        logTerm.AddLogLine("DSx MCM 2.0.0.0");
        logTerm.AddLogLine(MSG_SETTING_UP_NETWORK);

        pMCProcessor = new DSxMultiChannelProcessor(this);
        // A failed setup from the channel file ends the program before any other window is built.
        if (!pMCProcessor.SetupMCProcessor(CHANNEL_FILE, GOFORM_PATH)) {
                System.exit(1);
        }

        // Each failed ChooseSelectedChannel is followed by a 200 ms wait and a check of attmps
        // before its decrement; the check sees 10 down to 0, so eleven failed calls end with
        // attmps at -1 after about 2.2 s. Any success leaves attmps at 0 or more.
        int attmps = 10;
        while (!pMCProcessor.ChooseSelectedChannel()) {
                DSxUtils.threadDelay(200);
                if (attmps-- <= 0)
                        break;
        }
        // Only the give-up path leaves attmps below zero, so this exits only when no channel could
        // be selected.
        if (attmps < 0) {
                JOptionPane.showMessageDialog(null,MSG_NO_CONECTED_CHANNELS,TITLE_ERROR_CANNOT_PROCEED,JOptionPane.ERROR_MESSAGE);
                System.exit(1);
        }

        mcStatIcons = new ImageIcon[6];
        mcStatIcons[0] = new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/mcstat_decodestop.gif"));
        mcStatIcons[1] = new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/mcstat_decodeplay.gif"));
        mcStatIcons[2] = new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/mcstat_decodepause.gif"));
        mcStatIcons[3] = new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/mcstat_encodestop.gif"));
        mcStatIcons[4] = new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/mcstat_encoderecord.gif"));
        mcStatIcons[5] = new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/mcstat_encodepause.gif"));

		DSxTCmdProcessor baseCmdProc = new DSxTCmdProcessor(DSxCmdManager.createDsxCmdVector(),500);
		MachineStatusStruct.registerTCmdProcessor(baseCmdProc);
		VolInfoManager.registerTCmdProcessor(baseCmdProc);    
		baseCmdProc.SetConnectTimeout(120000);
		baseCmdProc.SetMCProcessor(pMCProcessor);
		baseCmdProc.SetMCEnabled(true);
		// The third attribute of the selected channel is used as the path here and as the base
		// path of each control panel built in createPlayer.
		baseCmdProc.SetFullPath(pMCProcessor.GetSelChannelAttributes()[2],-1);
		VolInfoManager.registerTCmdProcessor(baseCmdProc);
		BlockCmdManager.registerTCmdProcessor(baseCmdProc);

		MachineStatusStruct.getSystemProperties(); 
		// Held true while the rest of startup runs; checkAllUnitsSameModel saves and lifts it for
		// its own all-channel query, and it is set false once the player is built.
		MachineStatusStruct.setMCMUsePrimaryChannelOnly(true,"DSxMCDirector() CTOR");
		pCmdManager = new DSxCmdManager(baseCmdProc,true);

		stg_frame = new DSxSettingsFrame(pCmdManager,true);
		DSxELogTerminal eLogTerminal = new DSxELogTerminal(DSx.BLCLASS,"images/"," DSx Terminal", baseCmdProc);
		eLogTerminal.setLocation(50, 50);
		eLogTerminal.setTitle("Error Log");
		Dimension dimCmdTerm = new Dimension(DSx.screenSize.width/3,DSx.screenSize.height/2);
		eLogTerminal.setSize(dimCmdTerm);
		stg_frame.setELogTerminal(eLogTerminal);

		// Receives the multi-channel processor's log output and is also handed to the settings
		// frame as its command terminal.
		DSxSimTerminal dbgTerminal = new DSxSimTerminal(DSx.BLCLASS,"images/",TITLE_DEBUG_TERMINAL,null);
		dbgTerminal.SetLogPipeEnabled(true);
		pMCProcessor.SetLogPipe(dbgTerminal);
		pCmdManager.getCmdProcessor().SetConnectTimeout(120000);
		dbgTerminal.setLogCheckBoxSelected(true);

		dbgTerminal.setSize(700,1150);
		dbgTerminal.setVisible(true);
	 	stg_frame.setCmdTerminal(dbgTerminal);
		
		fsg_cmng = new DSxFSGCommandManager(baseCmdProc,true);
		// All three panels start null so that createPlayer builds only the ones the current mode
		// needs.
		playerControlPanel = null;
		recorderControlPanel = null;
		pDSxControlPanel = null;

        // At startup the result dialog appears only on a model mismatch; the returned flag is
        // ignored here, but the check also sets fMCMPreventOperation.
        checkAllUnitsSameModel(true);
        
         
        explorer_frame = new DSxBrowserContainer(DSx.BLCLASS,"images/",new DSxCFileExplorer(null,fsg_cmng,DSx.BLCLASS,"images/",null),true);
        explorer_frame.setLocation(20,20);


		stg_frame.registerDSxMultiChannelProcessor(pMCProcessor);

		logTerm.AddLogLine(MSG_INIT_NETWORK_MONITOR);

		// The monitor needs the icons and this director, so it comes after both; createPlayer in
		// turn passes the monitor to every panel it builds.
		pNetworkMonitor = new DSxNetworkMonitorFrame(DSx.BLCLASS, "images/", pMCProcessor, this,mcStatIcons);
		pNetworkMonitor.registerDSxSettingsFrame(stg_frame);
		fSimulMode = false;

		createPlayer();

		MachineStatusStruct.setMCMUsePrimaryChannelOnly(false,"DSxMCDirector() CTOR");
		logTerm.setVisible(false);
	}
    
    /**
     * Rebuilds the player window for the current fSimulMode: the old window is disposed, missing
     * panels are created, the right panel set is enabled, and a new PlayerContainer is displayed
     * and centered.
     */
    private void createPlayer() {
	    if (!fSimulMode) {
	    	logTerm.AddLogLine(MSG_NORMAL_MODE);
	    }
	    else {
		    logTerm.AddLogLine(MSG_SIMULT_MODE);
		}
	    logTerm.AddLogLine(MSG_INIT_CONTROL_PANEL);
	    if (mcDSxPlayer != null) {
            mcDSxPlayer.dispose();
        }
	    if (!fSimulMode) {
            // Normal mode builds one panel with first argument 0; it forwards its external button
            // actions to actionPerformed and becomes the settings frame's only panel listener.
            if (pDSxControlPanel == null) {
                pDSxControlPanel = new DSxControlPanel(0, pNetworkMonitor,
									DSx.BLCLASS, "images/", pCmdManager, fsg_cmng, stg_frame,explorer_frame,null);
                pDSxControlPanel.setNCBasePath(pMCProcessor.GetSelChannelAttributes()[2]);
				pDSxControlPanel.registerExternalBtnActionListener(this);
				pDSxControlPanel.registerSimTerminal(logTerm);
			}
            pDSxControlPanel.validateExpEventListener();
			stg_frame.registerPanelEventLstrs(new DSxControlPanelEventListener[]{pDSxControlPanel});
			pDSxControlPanel.setNCTaskEnabled(true);
                // Panels of the other mode stay alive but have their task turned off, so only the
                // displayed set runs.
                if (playerControlPanel != null) {
                    playerControlPanel.setNCTaskEnabled(false);
                }
                if (recorderControlPanel != null) {
                    recorderControlPanel.setNCTaskEnabled(false);
                }
            mcDSxPlayer = new PlayerContainer(pDSxControlPanel, pDSxControlPanel.getMainControlPanel(), pDSxControlPanel.getExtendedControlPanel());
        }
        else {
            // Simultaneous mode builds the recorder panel (first argument 1) and player panel (2)
            // once; only the player panel forwards its external buttons here and is registered
            // with the settings frame.
            if (recorderControlPanel == null) {
                recorderControlPanel = new DSxControlPanel(1, pNetworkMonitor,
									DSx.BLCLASS, "images/", pCmdManager, fsg_cmng, stg_frame,explorer_frame,null);
                recorderControlPanel.setNCBasePath(pMCProcessor.GetSelChannelAttributes()[2]);
                recorderControlPanel.registerSimTerminal(logTerm);
			}
            if (playerControlPanel == null) {
                playerControlPanel = new DSxControlPanel(2, pNetworkMonitor,
									DSx.BLCLASS, "images/", pCmdManager, fsg_cmng, stg_frame,explorer_frame,null);
                playerControlPanel.setNCBasePath(pMCProcessor.GetSelChannelAttributes()[2]);
	
				playerControlPanel.registerExternalBtnActionListener(this);
				playerControlPanel.registerSimTerminal(logTerm);
			}
            playerControlPanel.validateExpEventListener();
			stg_frame.registerPanelEventLstrs(new DSxControlPanelEventListener[]{playerControlPanel});
            // The normal-mode panel, if built earlier, is turned off while both simultaneous
            // panels run.
            if (pDSxControlPanel != null) {
                pDSxControlPanel.setNCTaskEnabled(false);
            }
			playerControlPanel.setNCTaskEnabled(true);
			recorderControlPanel.setNCTaskEnabled(true);
            //create the player UI here
            Box compcont = Box.createVerticalBox();
            // Recorder controls stack above player controls, while the extended controls come from
            // the player panel only.
            compcont.add(recorderControlPanel.getMainControlPanel());
            compcont.add(playerControlPanel.getMainControlPanel());
            mcDSxPlayer = new PlayerContainer(recorderControlPanel, compcont, playerControlPanel.getExtendedControlPanel());
        }

        mcDSxPlayer.setTitle(TITLE_MCM);
        // Closing the player window ends the whole program.
        mcDSxPlayer.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        mcDSxPlayer.ValidateAndDisplay();
        DSx.centerFrame(mcDSxPlayer, null);
    }

    public DSxCFileExplorer getCFileExplorer() {
    	return explorer_frame.getFileExplorer();
    }
    
    public DSxNetworkMonitorFrame getNetworkMonitorFrame() {
    	return pNetworkMonitor;
    }
    
	/**
	 * Handles the two action commands sent by the registered panels; any other command is ignored.
	 */
	public void actionPerformed(ActionEvent event) {
		String jst = event.getActionCommand();

		if (jst.equals("fbutton_network")) {
			pNetworkMonitor.setVisible(true);
			// Restores the monitor if it was minimized, as well as showing it.
			pNetworkMonitor.setExtendedState(Frame.NORMAL);
		}
        else if (jst.equals("_smlmode_actstr_")) {
            // Eligibility is checked only when entering simultaneous mode; leaving it is never
            // refused.
            String sMsg = fSimulMode ? null : findUnitsEligibleForSimulMode();
            if (sMsg != null) {
                JOptionPane.showMessageDialog(null, sMsg + MSG_DOES_NOT_SUPPORT_SIMULT, TITLE_CANNOT_SWICTH_TO_SIMULT, JOptionPane.ERROR_MESSAGE);
                return;
            }
            logTerm.AddLogLine(fSimulMode ? MSG_SWITCH_TO_STD : MSG_SWEITCHING_TO_SIMULT_MODE);
            // The flag must flip before createPlayer, which reads it to pick the panels.
            fSimulMode = !fSimulMode;
            createPlayer();
        }
	}

        /**
         * Called on a channel change with the new base path. Because panels survive mode toggles,
         * both the normal panel and the simultaneous pair may be updated and restarted in one
         * call.
         */
        public void CurrentChannelChanged(String bpath) {
        if (pDSxControlPanel != null) {
            pDSxControlPanel.setBasePath(bpath);
            pDSxControlPanel.restart();
			// The directory and NFS fields are refreshed only while the settings frame is on
			// screen.
			if (stg_frame != null && stg_frame.isVisible()) {
				pDSxControlPanel.updateFieldsCWDandNFS(null);
			}
        }
        // The pair is updated only when both exist, which holds once simultaneous mode has been
        // entered.
        if (recorderControlPanel != null && playerControlPanel != null) {
            recorderControlPanel.setNCBasePath(bpath);
            playerControlPanel.setNCBasePath(bpath);
            recorderControlPanel.restart();
            playerControlPanel.restart();
        }
    }

    /**
     * Sends command 417 to every channel and counts units whose ID info reports simultaneous
     * record or replay. Returns null when at least one does; otherwise returns the MSG_IP_UNKNOWN
     * text, which actionPerformed puts before the not-supported message.
     */
    public String findUnitsEligibleForSimulMode() {
        String[] respstrbuf = getAllChannelSysinfo();

        int cdcount = 0;
        for (int i=0;i<respstrbuf.length;i++) {
            String[] parsebuf = pCmdManager.getCmdProcessor().getRespBufNLR(1, respstrbuf[i]);
            // Channels whose response cannot be parsed are skipped, not counted.
            if (parsebuf != null) {
                IDInfoStruct pIdInfo = new IDInfoStruct();
                pCmdManager.getIDInfo(parsebuf, pIdInfo);
                if (pIdInfo.fSimultStreamRecord || pIdInfo.fSimultStreamReplay)
                    cdcount++;
            }
        }
        if (cdcount >= 1) {
            return null;
        }
        else {
            return MSG_IP_UNKNOWN;
        }
    }

    /**
     * Queries every channel's model, builds a Channel/IP/Device table, sets fMCMPreventOperation
     * on a mismatch, and returns true when no mismatch was found.
     */
    public boolean checkAllUnitsSameModel(boolean fIsStartup) {
        String[][] chanAttributes = pMCProcessor.GetAllChannelsAttributes();
        String[][] deviceData = new String[chanAttributes.length][3]; // col 0-2:  Channel, IP, DeviceType

        // The primary-only flag is lifted just for the query so that every channel answers, then
        // restored to its prior value.
        boolean saveMCMUsePrimary = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
		MachineStatusStruct.setMCMUsePrimaryChannelOnly(false,"DSxMC.checkAllUnitsSameModel()");
        String[] respstrbuf = getAllChannelSysinfo();
		MachineStatusStruct.setMCMUsePrimaryChannelOnly(saveMCMUsePrimary,"DSxMC.checkAllUnitsSameModel()");

        boolean fDifferentModelFound = false;
        String lastModel="";
        for (int i=0;i<respstrbuf.length;i++) {
            int counter = 0;
            String model = MSG_CANT_CONNECT;
            // Ends as soon as a model is parsed or after five failed parses, each followed by a 2
            // s sleep; a channel whose response never parses costs about 10 s and keeps
            // MSG_CANT_CONNECT as its model.
            do {
                String[] parsebuf = pCmdManager.getCmdProcessor().getRespBufNLR(1, respstrbuf[i]);
                if (parsebuf != null && parsebuf.length > 0) {
                    // the model is the third space-separated token of the first response line
                    model = parsebuf[0].split(" ")[2].trim();
                }
                else {
                    counter++;
                    try {
						Thread.sleep(2000);
					}
					catch (Exception ex) {
					}
                }
            } while (model.equals(MSG_CANT_CONNECT) && counter < 5);
            // col 0-2:  Channel, IP, DeviceType
            deviceData[i][0] = chanAttributes[i][0];
            deviceData[i][1] = chanAttributes[i][1];
            deviceData[i][2] = model;
            // Each model is compared with the first reachable channel's model. A channel reported as
            // MSG_CANT_CONNECT, on either side, never counts as a different model. Once a mismatch
            // is found, later channels are still added to the table but no longer compared.
            if (!fDifferentModelFound) {
                if (DSxUtils.isNull(lastModel) || lastModel.equals(MSG_CANT_CONNECT)) {
                    lastModel = model;
                } else if (!model.equals(lastModel) &&
                        !(model.equals(MSG_CANT_CONNECT)) &&
                        !(lastModel.equals(MSG_CANT_CONNECT))) {
                    fDifferentModelFound = true;
                }
            }
        }
        String message = null;
        int msgType = -1;
        if (fDifferentModelFound) {
            message = LBL_DIFFERENT_DEVICES_FOUND;
            msgType = JOptionPane.ERROR_MESSAGE;
            MachineStatusStruct.getStruct().fMCMPreventOperation = true;
        } else {
            message = LBL_ALL_DEVICES_SAME;
            msgType = JOptionPane.INFORMATION_MESSAGE;
            MachineStatusStruct.getStruct().fMCMPreventOperation = false;
        }
        // Shown on every call made outside startup; at startup only when models differ.
        if (!fIsStartup || (fIsStartup && fDifferentModelFound))
            JOptionPane.showMessageDialog(null, buildDifferentTypesPanel(deviceData, message), TITLE_VALIDITY_CHECK_RESULTS,
                msgType);

        return !fDifferentModelFound;
    }

    /**
     * Read-only three-column model over the rows built by checkAllUnitsSameModel; with no data set
     * it reports zero rows.
     */
    class DeviceTableModel extends AbstractTableModel {
        private String[] columnNames = {COL_CHANNEL, COL_IP, COL_DEVICE};
        private Object[][] data = null;

        public void setData(String[][] tableData)
        {
            data = tableData;
        }
        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            if (data == null)
                return 0;
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            data[row][col] = value;
            fireTableCellUpdated(row, col);
        }
    }

    private JScrollPane buildResultsPane(String[][] tableData) {
        DeviceTableModel myTableModel = new DeviceTableModel();
        myTableModel.setData(tableData);

        JTable retTable = new JTable(myTableModel);
        JScrollPane scrollPane = new JScrollPane(retTable);
        retTable.setFillsViewportHeight(true);

        return scrollPane;
    }

    /**
     * A line pointing to the Network Manager screen is added when the message contains ERROR in
     * any case, which holds for LBL_DIFFERENT_DEVICES_FOUND; the table goes on grid row 2 either
     * way.
     */
    private JPanel buildDifferentTypesPanel(String[][] deviceData, String message) {
        JPanel diffPanel = new JPanel(new GridBagLayout());

        DSxUtils.addComponent(diffPanel, new JLabel(message), 0, 0, 1, 1);
        if (message.toUpperCase().contains("ERROR"))
            DSxUtils.addComponent(diffPanel,
                new JLabel("Please use the Network Manager screen to adjust network accordingly."), 0, 1, 1, 1);
        DSxUtils.addComponent(diffPanel, buildResultsPane(deviceData), 0, 2, 1, 1);
        return diffPanel;
    }

    /**
     * Asks every channel, in one multi-channel call, for four command replies, then flags units
     * whose second field does not start with DEC, whose third starts with /DATA, and which have
     * the record-to-disk flag or autoname on. Returns true when none are flagged; otherwise shows
     * the table, flagged rows first, with only a Cancel choice, and returns false.
     */
    public boolean allMCMUnitsReadyToEncode() {
    	// Fresh vectors on each call so the renderer sees only this run's error count.
    	vctrEncError = new Vector<String[]>();
    	vctrEncNoError = new Vector<String[]>();
        String[][] chanAttributes = pMCProcessor.GetAllChannelsAttributes();
        int numChannels = chanAttributes.length;
        Properties[] propbuf = new Properties[numChannels];
        Hashtable cmdVector = pCmdManager.getCmdProcessor().GetCmdVector();
        
        for (int i=0;i<numChannels;i++) {
            // Each channel gets the same four commands, 447, 219, 415 and 1717, combined into one
            // Properties.
            propbuf[i] = TCmdProcessor.BuildTCommand(cmdVector, 447, null);
            TCmdProcessor.AddTCommandToProperties(propbuf[i], cmdVector, 219, null);
            //also need to get rec to disk and fullpath info
            TCmdProcessor.AddTCommandToProperties(propbuf[i], cmdVector, 415, null);
            TCmdProcessor.AddTCommandToProperties(propbuf[i], cmdVector, 1717, null);
        }

        String[] results =
                (String[]) pMCProcessor.MCCmdExecute(propbuf);

        // Loops over the reply count but reads chanAttributes by the same index, so replies and
        // attributes must share channel order and length.
        for (int chnl = 0; chnl < results.length; chnl++) {
        	String[] strResult = new String[5];
        	strResult[0] = chanAttributes[chnl][0];
        	strResult[1] = chanAttributes[chnl][1];
        	strResult[2] = "";
        	strResult[3] = "";
        	strResult[4] = "";
      	
            // A channel with no reply is listed as a no-error row.
            if (DSxUtils.isNull(results[chnl])) {
                addToNoErrorVector(vctrEncNoError, strResult);
                continue;
            }
            // Newlines and spaces are removed before splitting on semicolons. For example, fields
            // 1 to 4 of ENC, /data/clips, any flag value, ON give an error row with Autoname On
            // and Directory /data/clips.
            results[chnl] = DSxUtils.removeSpaces(DSxUtils.removeSubstring(results[chnl],"\n"));
            String[] pieces = results[chnl].split(";");
            boolean isSysVolume = pieces[2].toUpperCase().startsWith("/DATA");
            boolean bDecodeStopped = pieces[1].toUpperCase().startsWith("DEC");
            if (!bDecodeStopped && isSysVolume) {
                //check the flags
                boolean isRecordToDisk = DSxUtils.isFlagSet (pieces[3]	, 128);
                boolean isAutoName = pieces[4].equalsIgnoreCase("ON");
                // Rows with both settings off count as no-error even on /DATA.
                if (!isAutoName && !isRecordToDisk) {
                    addToNoErrorVector(vctrEncNoError, strResult);
                }
                else {
                    if (isRecordToDisk) strResult[POS_COL_REC_TO_DISK] = "On";
                    if (isAutoName) strResult[POS_COL_AUTONAME] = "On";
                    strResult[POS_COL_CWD] = pieces[2];
                    vctrEncError.add(strResult);
                }
            }
            else {
                addToNoErrorVector(vctrEncNoError, strResult);
            }
        }
        //merge the results into a single array and show dialog
        String[][] finalResult = new String[vctrEncError.size() + vctrEncNoError.size()][5];
        int idx = 0;
        for (String[] entry : vctrEncError) {
            finalResult[idx] = entry;
            idx++;
        }
        for (String[] entry : vctrEncNoError) {
            finalResult[idx] = entry;
            idx++;
        }
        int errCount = vctrEncError.size();
        if (errCount < 1)
            return true;
        // Only thing we can do is cancel
        Object[] options = {"Cancel"};
        JOptionPane.showOptionDialog(null, buildEncProblemPanel(finalResult, errCount), TITLE_ENCODE_VALIDITY_CHECK_RESULTS,
            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);

        return false;
    }

    /**
     * Marks both setting columns No; the directory column keeps the empty string set by the
     * caller.
     */
    private void addToNoErrorVector (Vector<String[]> vector, String[] strToAdd) {
		strToAdd[POS_COL_REC_TO_DISK] = "No";
		strToAdd[POS_COL_AUTONAME] = "No";
        vector.add(strToAdd);
    }

    /**
     * One renderer instance serves every cell, so alignment and colors are set on each call.
     * Colors go through setForeground and setBackground before the super call, which uses them for
     * unselected cells, while selected cells take the table's selection colors.
     */
    class EncodeErrorCellRenderer extends DefaultTableCellRenderer {

		static final long serialVersionUID=1L;
                @Override
		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			Component retv =  new JLabel("???");

			switch (column){
				case POS_COL_REC_TO_DISK:	// Rec to Disk
				case POS_COL_AUTONAME:	// Autoname
				case POS_COL_CWD:	// Dir
					// Rows at or past the error count are no-error rows, with a gray background,
					// Rec To Disk right-aligned and the other two left-aligned. Error rows show
					// these three columns centered in red on the table background.
					if (row >= vctrEncError.size()) {
						setBackground(Color.LIGHT_GRAY);
						setForeground(Color.BLACK);
						if (column == POS_COL_REC_TO_DISK)
							setHorizontalAlignment(SwingConstants.RIGHT);
						else
							setHorizontalAlignment(SwingConstants.LEFT);
					}
					else {
						setHorizontalAlignment(SwingConstants.CENTER);
						setForeground(Color.RED);
						setBackground(table.getBackground());
					}
					retv = super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
					break;

				// Channel and IP columns stay left-aligned and black, gray only on no-error rows.
				default:
					setHorizontalAlignment(SwingConstants.LEFT);
					if (row >= vctrEncError.size())
						setBackground(Color.LIGHT_GRAY);
					else
						setBackground(table.getBackground());
					setForeground(Color.BLACK);
					retv = super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			} // switch (column)

			return retv;
		}
	}

	/**
	 * Five-column read-only model whose order matches the POS_COL_ indexes of the rows from
	 * allMCMUnitsReadyToEncode.
	 */
	class EncodingProblemTableModel extends AbstractTableModel {

		private String[] columnNames = {COL_CHANNEL, COL_IP, COL_REC_TO_DISK, COL_AUTONAME, COL_CWD};
		private Object[][] data = null;

		public void setData(String[][] tableData)
		{
		    data = tableData;
		}

                @Override
		public int getColumnCount() {
			return columnNames.length;
		}

                @Override
		public int getRowCount() {
		    if (data == null) return 0;
			return data.length;
		}

                @Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

                @Override
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

                @Override
		public boolean isCellEditable(int row, int col) {
		    return false;
		}

                @Override
		public void setValueAt(Object value, int row, int col) {
			data[row][col] = value;
			fireTableCellUpdated(row, col);
		}
	}

   private JScrollPane buildEncProblemResultsPane(String[][] tableData) {
        EncodingProblemTableModel myTableModel = new EncodingProblemTableModel();
        myTableModel.setData(tableData);

        JTable retTable = new JTable(myTableModel);

        // Registered for Object.class so every column, all holding strings, uses the error
        // renderer.
        retTable.setDefaultRenderer(Object.class,
                                    new EncodeErrorCellRenderer());

        JScrollPane scrollPane = new JScrollPane(retTable);
        retTable.setFillsViewportHeight(true);

        return scrollPane;
    }

    /**
     * Lays out the message lines above the table; for errorCount 2 the first line reads "2 unit(s)
     * will record to /data and could potentially render the DSx unusable."
     */
    private JPanel buildEncProblemPanel(String[][] encDeviceData, int errorCount) {
        JPanel diffPanel = new JPanel(new GridBagLayout());
        int gridy=0;

        if ( errorCount < 1) {
        	DSxUtils.addComponent(diffPanel, new JLabel("Validity check passed.   No units are set to record to /data"), 0, 0, 1, 1,
								  GridBagConstraints.EAST,
								  GridBagConstraints.HORIZONTAL,
								  new Insets(10,2,2,2));
			DSxUtils.addComponent(diffPanel, buildEncProblemResultsPane(encDeviceData), 0, 1, 1, 1);
        }
        else {
			DSxUtils.addComponent(diffPanel, new JLabel( errorCount + " unit(s) will record to /data and could potentially render the DSx unusable."), 0, 1, 1, 1);
            DSxUtils.addComponent(diffPanel, new JLabel("Ensure either Record To Disk and Autonaming is turned off,"	+
			"or that an NFS is mounted." ), 0, 2, 1, 1,
			GridBagConstraints.EAST,
			GridBagConstraints.HORIZONTAL,	
			new Insets(10,2,2,2));
            DSxUtils.addComponent(diffPanel, buildEncProblemResultsPane(encDeviceData), 0, 3, 1, 1);
        }

        return diffPanel;
    }

    /**
     * Builds command 417 once per channel and sends them all in one multi-channel call; both
     * callers read the returned array by index alongside GetAllChannelsAttributes, so the two must
     * be in the same channel order.
     */
    private String[] getAllChannelSysinfo() {
        String[][] ChanAttrb = pMCProcessor.GetAllChannelsAttributes();
        Properties[] propbuf = new Properties[ChanAttrb.length];
        for (int i=0;i<ChanAttrb.length;i++) {
            propbuf[i] = TCmdProcessor.BuildTCommand(pCmdManager.getCmdProcessor().GetCmdVector(), 417, null);
        }
        String[] results =
                (String[]) pMCProcessor.MCCmdExecute(propbuf);
        return results;
    }


}
