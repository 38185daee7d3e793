package dsx;

import com.rgb.cmdproc.ResourceManager;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Hashtable;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, 
		ChangeListener, CFileExplorerEvent {
    public JLabel debugSizeLabel = new JLabel();
    public int frameWidth = 0;
    public int frameHeight = 0;
    
	/**
	 * Default indices for the full tab set. initTabControlsAllTabs overwrites them for model D.
	 */
	public int tab_index_OPERATION = 0;
	public int tab_index_CONFIGURATION = 1;
	public int tab_index_ENCODE = 2;
	public int tab_index_DECODE = 3;
	public int tab_index_INPUT = 4;
	public int tab_index_OUTPUT = 5;
	public int tab_index_INFORMATION = 6;
	DSxSettingsFrame meDSxSettingsFrame;
	DSxImageFrame frameImageControls;
	DSxInteractiveFrame frameInteractiveControls;
	private IDInfoStruct pIdInfo;
	private JTabbedPane settingsTabPane;
	private boolean fInitTabs = false;
	private DSxAliasMgrFrame aliasMgrFrame;
	private Hashtable htControlCommand = new Hashtable();
	private DSxFSGCommandManager fsgCmdManager;
	private DSxControlPanel mainControlPanel; // must be assigned a value
												// before use.
	private DSxCmdManager pCmdManager;
	private DSxTCmdProcessor pCmdProcessor;
	private boolean fMCMEnabled;
	/**
	 * Held false while controls are loaded or rebuilt, and set back to true afterwards. Every
	 * place that sets it false here restores it before returning.
	 */
	private RgbBoolean enableUpdates = new RgbBoolean(true); // flags setting
																// all changes
																// enabled
	private Dimension dimensionFrame = new Dimension(1, 1);
	// -------- Operation Mode Variables --------
	private MODE_TYPE modeType = MODE_TYPE.ENCODER;
	ButtonGroup btnGroupMode = new ButtonGroup();
	JRadioButton rbtnEncoderMode = new JRadioButton("Encode (Record / Stream Out)", false);
	JRadioButton rbtnDecoderMode = new JRadioButton("Decode (Play File / Stream In)", false);
	JRadioButton rbtnSimultaneousMode = new JRadioButton("Simultaneous Record & Replay Mode", false);
	JCheckBox chkBoxDisablePreRoll = new JCheckBox(
			"Disable Encode and Decode Pre-Roll Cueing.");
	JComboBox comboStreamInAlias[] = new JComboBox[4];
	JTextField txtStreamInIP[] = new JTextField[4];
	JComboBox comboStreamInName[] = new JComboBox[4];
	JRadioButton rbtnInEnableAudio[] = new JRadioButton[4];
	// -------- Configuration Tab Variables --------
	JComboBox comboTimeZone = new JComboBox();
	JLabel lblDiskUsage = new JLabel("??%");
	JCheckBox chkBoxEcho = new JCheckBox("Echo On");
	JComboBox comboBaud = new JComboBox(VALUES_BAUD);
	JSpinner spinnerSyncPeriod = new JSpinner(new SpinnerListModel(
			VALUES_SPINNER_SYNC_PERIOD));

	// -------- Encode Tab Variables --------
	JComboBox comboEncodingProfile = new JComboBox(VALUES_ENCODING_PROFILE);
	JComboBox comboEncodingFormat = new JComboBox(VALUES_ENCODING_FORMAT);
	JComboBox comboGOPStructure = new JComboBox(VALUES_GOP_STRUCTURE);
	JCheckBox chkBoxAutoName = new JCheckBox("Use Clip Auto Naming");
	JRadioButton rbtnEncodeUnicast = new JRadioButton("Unicast");
	JRadioButton rbtnEncodeMulticast = new JRadioButton("Multicast");
	JTextField txtFldEncodeStreamName = new JTextField();
	JComboBox comboTitlingPosition = new JComboBox(VALUES_TITLE_POSITIONS);
	JComboBox comboTitlingSize = new JComboBox(VALUES_TITLE_SIZE);
	JTextField txtFldTitle = new JTextField("Place your message here.");
	// -------- Decode Tab Variables --------
	JComboBox comboAudioType = new JComboBox(VALUES_AUDIO_TYPE);
	JTextField txtFldHostName = new JTextField(strHost);
	JTextField txtFldIPAddr = new JTextField(strIpAddress);
	DSxComboBox comboDecodeSource = new DSxComboBox(VALUES_DECODE_SOURCE);
	JCheckBox chkBoxEnablePlayLoop = new JCheckBox("Enable Playback Loop");
	JLabel lblDecodeFileName = new JLabel("  ");
	// -------- Input Tab Variables --------
	JComboBox comboInputSignalType = new JComboBox(VALUES_SIGNAL_TYPE);
	JComboBox comboInputAutoSync = new JComboBox(VALUES_AUTO_SYNC);
	JCheckBox chkBoxByPass = new JCheckBox("Enable DVI Out Bypass Mode", false);
	DSxExtTimingParmsPanel inputExtTimingPanel;
	// -------- Output Tab Variables --------
	JComboBox comboOutputAudioFrequency = new JComboBox(
			VALUES_AUDIO_FREQUENCY);
	JComboBox comboInputAudioFrequency = new JComboBox(VALUES_AUDIO_FREQUENCY);
	JComboBox comboTestPattern = null;
	JCheckBox chkBoxAudioMode = new JCheckBox("Enable Audio");
	JCheckBox chkBoxAudioMute = new JCheckBox("Audio Mute");
	DSxExtTimingParmsPanel outputExtTimingPanel;
	DSxTimingListPanel outputTimingListPanel;
	JButton btnPlayTestClip = new JButton("Play Test Clip");
	// -------- Information Tab Variables --------
	JPanel sysInfoPanel;
	JPanel btnTermPanel;
	JPanel btnELogPanel;
	JPanel closeBtnPanel;
	
	private static final String ACTION_CMD_TERMINAL_BTN = "_termbtn_";
	private static final String BTN_TEXT_TERMINAL = "Terminal";
	private static final String BTN_TEXT_ELOG = "Error Log";
	// ///////////////////////////
	// --------- Methods ---------
	// ///////////////////////////

	/**
	 * construct the frame
	 */
	public DSxSettingsFrame(DSxCmdManager pcmd, boolean fMCMEnabled) {
		// Lets anonymous inner classes reach the frame, since this inside them refers to the inner
		// object. It must be set before aliasMgrFrame is built, because that frame receives it.
		meDSxSettingsFrame = this;
		pCmdManager = pcmd;
		pCmdProcessor = pcmd.getCmdProcessor();
		this.fMCMEnabled = fMCMEnabled;
		aliasMgrFrame = new DSxAliasMgrFrame(DSx.class, pCmdProcessor, meDSxSettingsFrame);
		dimensionFrame.setSize(545, 605);
				
		// Non-Windows systems get a larger fixed size, 648 x 648 instead of 545 x 605. The frame
		// is not resizable.
		if (!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS"))
			dimensionFrame.setSize(648, 648);
		this.setSize(dimensionFrame);
		updateDebugLabel();
		this.setResizable(false);
		this.setIconImage(Toolkit.getDefaultToolkit().createImage(
				ResourceManager.GetResource(DSx.BLCLASS, "images/logo_icon.gif")));

		frameImageControls = new DSxImageFrame(DSx.BLCLASS, this);
		frameInteractiveControls = new DSxInteractiveFrame(DSx.BLCLASS, pcmd);
		// set up accessors for clocks
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				WallClock.init(pCmdManager);
				WallClock.registerDSxSettingsFrame(meDSxSettingsFrame);
			}
		});
		addComponentListener(new ComponentListener() {
			public void componentResized(ComponentEvent e) {
				updateDebugLabel();
			}

			public void componentMoved(ComponentEvent e) {

			}

			public void componentShown(ComponentEvent e) {

			}

			public void componentHidden(ComponentEvent e) {

			}
		});
		// Order matters here. Every control used as a key in assignTCmdsToControls must be
		// non-null by then, because Hashtable throws NullPointerException on a null key.
		// rbtnInEnableAudio starts as an array of nulls and comboTestPattern starts as null. Any
		// exception lands in the catch below, which skips the remaining steps, including the model
		// D pre-roll setting.
		try {
			jbInit();
			updateLayoutType(); // build the frame's content pane
			assignTCmdsToControls();	// associate commands to control components
			if(isModelD())
				setPreRollDisabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setTitle(" Options");
	}

	public void updateTabbedPaneTitle() {
		// In MCM mode the title adds the IP field text and whether commands go to the primary
		// channel only or to enabled units.
		String title = " Options";
		if (fMCMEnabled) {
			title += " - " + txtFldIPAddr.getText();
			if (MachineStatusStruct.isMCMUsePrimaryChannelOnly()) 
				title += " - Only.";
			else
				title += " - Enabled Units.";
		}
		meDSxSettingsFrame.setTitle(title);
		repaint();
	}
	
	public void registerFSGCommandManager(DSxFSGCommandManager dsxFSGCmdMgr) {
		fsgCmdManager = dsxFSGCmdMgr;
	}

	public void registerControlPanel(DSxControlPanel controlPanel) {
		mainControlPanel = controlPanel;
	}

	private void updateDebugLabel() {
		frameWidth = (int) meDSxSettingsFrame.getSize().getWidth();
		frameHeight = (int) meDSxSettingsFrame.getSize().getHeight();
		String panelSize = "Size: " + frameWidth + ", " + frameHeight;
		debugSizeLabel.setText(panelSize);
	}

	// //////////////////////////
	// Control-Command methods //
	// //////////////////////////
	private void assignTCmdsToControls() {
		// Maps each control to its command number. Several controls share one number: all mode
		// buttons and their group use 447, decode source and input signal type use 11, both audio
		// frequency combos use 30, all four audio buttons use 1725, and unicast and multicast use
		// 1734.
		htControlCommand.put(btnGroupMode, new Integer(447));
		htControlCommand.put(chkBoxAudioMute, new Integer(1716));
		htControlCommand.put(chkBoxAudioMode, new Integer(28));
		htControlCommand.put(chkBoxAutoName, new Integer(1717));
		htControlCommand.put(chkBoxByPass, new Integer(1744));
		htControlCommand.put(chkBoxEcho, new Integer(413));
		htControlCommand.put(chkBoxEnablePlayLoop, new Integer(423));
		htControlCommand.put(comboAudioType, new Integer(29));
		htControlCommand.put(comboBaud, new Integer(412));
		htControlCommand.put(comboTitlingPosition, new Integer(1707));
		htControlCommand.put(comboTitlingSize, new Integer(1740));
		htControlCommand.put(comboDecodeSource, new Integer(11));
		htControlCommand.put(comboEncodingFormat, new Integer(1711));
		htControlCommand.put(comboEncodingProfile, new Integer(1704));
		htControlCommand.put(comboGOPStructure, new Integer(1712));
		htControlCommand.put(comboInputSignalType, new Integer(11));
		htControlCommand.put(comboInputAutoSync, new Integer(1718));
		htControlCommand.put(comboInputAudioFrequency, new Integer(30));
		htControlCommand.put(comboOutputAudioFrequency, new Integer(30));
		htControlCommand.put(comboTestPattern, new Integer(419));
		htControlCommand.put(lblDiskUsage, new Integer(1749));
		htControlCommand.put(rbtnEncoderMode, new Integer(447));
		htControlCommand.put(rbtnDecoderMode, new Integer(447));
		htControlCommand.put(rbtnSimultaneousMode, new Integer(447));
		htControlCommand.put(rbtnInEnableAudio[0], new Integer(1725));
		htControlCommand.put(rbtnInEnableAudio[1], new Integer(1725));
		htControlCommand.put(rbtnInEnableAudio[2], new Integer(1725));
		htControlCommand.put(rbtnInEnableAudio[3], new Integer(1725));
		htControlCommand.put(rbtnEncodeUnicast, new Integer(1734));
		htControlCommand.put(rbtnEncodeMulticast, new Integer(1734));
		htControlCommand.put(chkBoxAutoName, new Integer(1717));		
		htControlCommand.put(spinnerSyncPeriod, new Integer(240));
		htControlCommand.put(txtFldEncodeStreamName, new Integer(1721));
		htControlCommand.put(txtFldHostName, new Integer(408));
		htControlCommand.put(txtFldTitle, new Integer(1706));
	}

	// --------------------------

	// ////////////////////////
	// Lay-out build methods //
	// ////////////////////////

	public void updateLookandFeel() {
		SwingUtilities.updateComponentTreeUI(this);
		SwingUtilities.updateComponentTreeUI(frameImageControls);
	}

	// called upon file explorers buttons actions (new clip selected or instant
	// replay)
	public void ClipPathChanged(String cpath, String[] clipnamebuf,
			boolean fAutoPlay) {
		// Ignores a missing or empty selection. Only the first clip name is used, after changing
		// to its directory.
		if (clipnamebuf == null || clipnamebuf.length == 0
				|| DSxUtils.isNull(clipnamebuf[0]))
			return;
		pCmdManager.CD(cpath);
		lblDecodeFileName.setText(clipnamebuf[0]);
	}

	public void DiskCapacityChanged() {
	}

	public void DiskInfoChanged() {
	}

	public void ClipDeleted(String clip) {
	}

	public void ClipModeChanged(boolean IsClipMode) {
	}

	public void updateLayoutType() {
		// ID info is read first because the tab set and control enabling depend on fIsModelD.
		pIdInfo = new IDInfoStruct();
		pCmdManager.getIDInfo(pIdInfo);
		pCmdManager.loadAvailFwCmds();
		// ------ disable events before components are modified
		enableUpdates.setValue(false);
		// ------ disable/enable the components that apply to the present model
		disableControlsFromIDInfo();

        // constructFrame must assign settingsTabPane, because the addTab calls below depend on it.
        // The order of addTab calls fixes the tab indices. On model D, Encode, Decode and Input
        // are skipped, so Output becomes 2 and Information 3, matching initTabControlsAllTabs.
        settingsTabPane = null; // begin construction of the panel frame
        
        constructFrame();
        
        // add the requested tabs
        settingsTabPane.addTab("Operation Mode", buildDSxOpModeTab());
        settingsTabPane.addTab("Configuration", buildDSxConfigurationTab());
        if (!pIdInfo.fIsModelD)
            settingsTabPane.addTab("Encode/Record", buildDSxEncodeTab());
        if (!pIdInfo.fIsModelD)
            settingsTabPane.addTab("Decode/Replay", buildDSxDecodeTab());
        if (!pIdInfo.fIsModelD)
            settingsTabPane.addTab("Input", buildDSxInputTab());
        settingsTabPane.addTab("Output", buildDSxOutputTab());
        settingsTabPane.addTab("Information", buildDSxInformationTab());
        // set the title of the frame with the IP address
        
        updateTabbedPaneTitle();
		// Enable events after all components are created and initialized
        enableUpdates.setValue(true);
	}

	public void initControls() {
		enableUpdates.setValue(false);	// disable updates while the controls are loaded
		DSxCmdManager pCmdManager = this.pCmdManager;
		loadInputTiming(pCmdManager, 2, null); // load firmware's input timing list
		DSxCmdManager pCmdManager2 = this.pCmdManager;
        loadOutputTiming(pCmdManager2, 2, null, null); // load output timing list (and supported test pattern list)
        inputExtTimingPanel.resetParentTimingList();
        outputExtTimingPanel.resetParentTimingList();
        
        // Polls every 5 seconds with no timeout, and interruptions are swallowed. The calling
        // thread is held until BlockCmdManager reports it is initialized.
        while (!BlockCmdManager.isInitialized())	// make sure the table of block commands for tabs is loaded before continuing
        	try {
        		Thread.sleep(5000);	
        	}
			catch(Exception ex){}
        
        initTabControlsAllTabs();	// update values on all controls that have query commands associated
			        
        enableUpdates.setValue(true); // reenable updates
	}

	// /////////////
	// Tab Panel //
	// /////////////
	// call this method to select which tab panel is active
	public void selectTab(int tabNo) {
		// Clamps the index into 0 to count-1, so 9 becomes 6 on a seven-tab pane. This relies on
		// at least one tab existing; updateLayoutType always adds Operation Mode.
		if (tabNo >= settingsTabPane.getTabCount())
			tabNo = settingsTabPane.getTabCount() - 1;
		if (tabNo < 0)
			tabNo = 0;
		settingsTabPane.setSelectedIndex(tabNo); // selects the requested tab
	}

	/**
	 * Simultaneous mode is offered only if ID info reports support. Model D cannot select encoder
	 * mode.
	 */
	private void disableControlsFromIDInfo() {
		// disable certain controls
		rbtnSimultaneousMode.setEnabled(pIdInfo.fSimultStreamRecord);
		if (pIdInfo.fIsModelD)
			rbtnEncoderMode.setEnabled(false);
	}

	// forces updates for controls using tab property commands
	public void initTabControlsAllTabs() {
		fInitTabs = true;	
		// The indices must mirror the tabs added in updateLayoutType. A value of -1 marks a tab
		// that was never built, and its initTab method returns at once.
		if (pIdInfo.fIsModelD) {
			tab_index_OPERATION = 0;
			tab_index_CONFIGURATION = 1;
			tab_index_ENCODE = -1;
			tab_index_DECODE = -1;
			tab_index_INPUT = -1;
			tab_index_OUTPUT = 2;
			tab_index_INFORMATION = 3;
		} else {
			if(fMCMEnabled) {
				MachineStatusStruct.updateGetStatus();
				updateTabbedPaneTitle();
			}
			enableEncDecTabs(MachineStatusStruct.getCurrentMode());
		}
		initTabControlsOperation();
		initTabControlsConfiguration();
		initTabControlsInput();
		initTabControlsOutput();
		initTabControlsEncode();
		initTabControlsDecode();
		initTabControlsInformation();
		fInitTabs = false;	
	}
	
	private void enablePollingUpdates(boolean fEnable) {
	}
	
	public void initTabControlsOperation() {
		if(tab_index_OPERATION == -1)
			return;
		
		enablePollingUpdates(false);
		setModeRadioButtonsFromQuery(null);
		if (pIdInfo.fIsModelD)
		{
			setAliasComboBoxes();
			enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, modeType);
			// This clears fInitTabs on exit even when the call comes from initTabControlsAllTabs,
			// so the tab initializers that follow run with the flag false.
			fInitTabs = true;
			updateStreamStatus();
			fInitTabs = false;
		}
		else {			
			chkBoxDisablePreRoll.setSelected(getStateFlag(512));
			updateMountStatus(false);
		}
		if (!pIdInfo.fIsModelD) {
			// no volume mounted
			if (mainControlPanel.getDisplayPanel().getCurrentDisk() == -1)
			{
				updateCWDText("Please mount USB or NFS volume.");
				setDiskUsage("0");
				spinnerDiskThresh.setValue(0);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			updateCWDTextFromFirmware();
			int threshold = 0;
			String resp = "";
			try
			{
				// A non-numeric or null reply makes parseInt throw NumberFormatException, so the
				// threshold falls back to 0.
				resp = this.sendQuery(1745);
				threshold = Integer.parseInt(resp);
			}
			catch (NumberFormatException e)
			{
				System.out.println("initTabControlsConfiguration() received illegal; value for DISKTHREHOLD: " + resp);
				threshold = 0;
			}
			spinnerDiskThresh.setValue(threshold);
			String strUsage = sendQuery(lblDiskUsage);
			// A null or empty usage reply is shown as "??".
			if (DSxUtils.isNull(strUsage))
				strUsage = "??";
			setDiskUsage(strUsage);
		}
		enablePollingUpdates(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	private void initTabControlsConfiguration() {
		if(tab_index_CONFIGURATION == -1) 
			return;
		// Network fields are editable when MCM is off, or when MCM targets the primary channel
		// only. The Dynamic button is editable only when MCM is off.
		boolean fEnableNetworkSettings = (fMCMEnabled && MachineStatusStruct.isMCMUsePrimaryChannelOnly())
											|| !fMCMEnabled;
		enablePollingUpdates(false);
		// ---- disable Network setting controls if in MCM mode and modifying enabled units
		rbtnNetworkDynamic.setEnabled(!fMCMEnabled);
		rbtnNetworkStatic.setEnabled(fEnableNetworkSettings);
		lblNtwrkHostName.setEnabled(fEnableNetworkSettings);
		txtFldHostName.setEnabled(fEnableNetworkSettings);
		lblNtwrkIPAddr.setEnabled(fEnableNetworkSettings);
		txtFldIPAddr.setEnabled(fEnableNetworkSettings);
		lblNtwrkSubnet.setEnabled(fEnableNetworkSettings);
		txtFldSubnetMask.setEnabled(fEnableNetworkSettings);
		lblNtwrkGateway.setEnabled(fEnableNetworkSettings);
		txtFldDfltGtway.setEnabled(fEnableNetworkSettings);
		btnNetworkApply.setEnabled(fEnableNetworkSettings);
		btnNetworkCancel.setEnabled(fEnableNetworkSettings);
		getNetworkSettings();
		DSxCmdManager pCmdManager = this.pCmdManager;
		String ipAddrType = pCmdManager.setIPAddrType(2, null);
		// A reply not starting with DYNAMIC, in any case, selects Static. A null or empty reply
		// selects Dynamic.
		if (!DSxUtils.isNull(ipAddrType) && !ipAddrType.toUpperCase().startsWith("DYNAMIC"))
			rbtnNetworkStatic.setSelected(true);
		else
			rbtnNetworkDynamic.setSelected(true);
		handleIPAddrTypeChange(ipAddrType);
		String resp = sendQuery(236);
		MachineStatusStruct.setTimeZone(resp);
		// Updates are suspended so that selecting the queried time zone is not handled as a user
		// change.
		enableUpdates.setValue(false);
		comboTimeZone.setSelectedIndex(convertTimeZoneToIndex(resp));
		enableUpdates.setValue(true);
		String curTimeStr = pCmdManager.getClockStr();
		int[] dateArray = DSxUtils.convertDateStringToDateCounter(curTimeStr);
		setDateTimeSpinners(dateArray);
		if (!pIdInfo.fIsModelD) {
			String ttlStr = sendQuery(1742);
			// Unlike the disk threshold, a non-numeric or null TTL reply is not caught here, and
			// the NumberFormatException leaves this method.
			Integer intTTL = Integer.valueOf(ttlStr);
			spinnerTTL.setValue(intTTL);
		}
		sendCommandFromCheckBox(chkBoxEcho, CMD_TYPE.QUERY, VALUES_OFF_ON);
		parseNTSResponse();
		enablePollingUpdates(true);
	}
	// ---- Update user interface components on the "Encode" tab
	private void initTabControlsEncode() {
		if(tab_index_ENCODE == -1) 
			return;

		enablePollingUpdates(false);
		boolean fEnabled = false;
		// ---- Get OSD status properties using the consolidated command for multiple requests
		int cmdSum = 28896;
		BlockCmdManager.execute (cmdSum, tabProperties);
		// ---- Set the edit Titling label controls based on query results
		String title = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.OSDLAB, tabProperties);
		if (!DSxUtils.isNull(title))
			txtFldTitle.setText(title);
		comboTitlingSize.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.OSDSIZE, tabProperties));
		comboTitlingPosition.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.OSDPOS, tabProperties));
		String titlingPos = (String)comboTitlingPosition.getSelectedItem();
		// Title text and its apply button are enabled only when a titling position is set and is
		// not OFF.
		fEnabled = !DSxUtils.isNull(titlingPos) && !titlingPos.equalsIgnoreCase("OFF");
		txtFldTitle.setEnabled(fEnabled);
		btnLabelApply.setEnabled(fEnabled);
		// ---- Set the GOP controls
		comboGOPStructure.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.GOPSTRUCT, tabProperties));
		boolean fIsSelected = getStateFlag(256);
		chkBoxOptimizeGOP.setSelected(fIsSelected);
		// When the optimize-GOP flag is set, the GOP structure is left to the unit and its combo
		// is locked.
		comboGOPStructure.setEnabled(!fIsSelected);
		String gopLen = BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.GOPLEN, tabProperties);
		// Integer.valueOf throws on a non-numeric or null GOP length, which ends the Encode tab
		// setup at this point.
		spinnerGOPLength.setValue(Integer.valueOf(gopLen));
		// ---- Set edit Encoding Format controls
		comboEncodingFormat.setSelectedItem(BlockCmdManager.getPropertyByCmdType(BlockCmdManager.BLKCMD_TYPE.RECFMT, tabProperties));
		updateEncodingRecordControls();
		chkBoxEncodePreview.setSelected( getStateFlagInverted(16));
		enableEncodeStreamControls(getStateFlag(32));
		String rate = sendQuery(18);
		// Double.valueOf throws on a non-numeric or null rate reply.
		Double dblBitRate = Double.valueOf(rate);
		spinnerBitRate.setValue(dblBitRate);
		rate = sendQuery(19);
		// A null reply or the minimum rate is shown as the maximum frame rate.
		if (DSxUtils.isNull(rate) || rate.equals(strMinFrameRate))
            rate = strMaxFrameRate;
		comboFrameRate.setSelectedItem(rate);
		
		checkEncodeConfiguration();
		enablePollingUpdates(true);
	}

	
}
