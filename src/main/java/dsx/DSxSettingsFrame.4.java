package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Cursor;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent
{

	private DSxSimTerminal cmdTerminal;
	private DSxELogTerminal eLogTerminal;
	
	public int tab_index_DECODE = 3;
	public int tab_index_INPUT = 4;
	public int tab_index_OUTPUT = 5;
	public int tab_index_INFORMATION = 6;

	/////////////////////////////////////////////////////////////////////////////////////////////
	// constants
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	// value arrays for output
	private static final String[] VALUES_OFF_ON = { "OFF", "ON" };
	private static final String[] VALUES_AUTO_SYNC_CMD = { "Auto", "Lock" };
	/**
	 * Must stay in ascending order and line up index for index with VALUES_SPINNER_SYNC_PERIOD;
	 * the round-up searches stop at the first entry that is not smaller than the value.
	 */
	private static final int[] VALUES_SYNC_PERIOD_MATCH = { 30,60,90,120,150,180,210,240,300,360,420,480,540,600,720,840,960,1080,1200,1440 };

	/////////////////////////////////////////////////////////////////////////////////////////////
	// panel widgets
	/////////////////////////////////////////////////////////////////////////////////////////////
	private String[] tzString = new String[25];
	JTextField txtFldCWD = new JTextField();
	
	private IDInfoStruct pIdInfo;
	
	private JTabbedPane settingsTabPane;
	private boolean fInitTabs = false;
	private String lastNonStreamINSRC = "";

	private DSxControlPanel mainControlPanel;

	/////////////////////////////////////////////////////
	// for executing dsx_io commands 
	/////////////////////////////////////////////////////
	private DSxCmdManager pCmdManager;

	// user interface parameters 
	private boolean fMCMEnabled;

	/////////////////////////////////////////////////////
	// the command id's and qualifiers 
	/////////////////////////////////////////////////////
	private enum CMD_TYPE { QUERY, SET };

	private RgbBoolean enableUpdates = new RgbBoolean( true );

	private String ntsItemList[] = {"<empty>", "<empty>", "<empty>"};

	JRadioButton rbtnDecoderMode = new JRadioButton("Decode (Play File / Stream In)", false);
	JRadioButton rbtnQuadMode = new JRadioButton("Quad Mode \u2014 Four-Channel", false);
	JCheckBox chkBoxDisablePreRoll = new JCheckBox("Disable Encode and Decode Pre-Roll Cueing.");

	//These are used only in the Decoding tab and are used to keep the 'Full Screen - Single Channel' and 'Decode (Play File)' in sync  
	JRadioButton rbtnDecoderModeDecTab = new JRadioButton("Full Screen \u2014 Single-Channel", false);
	public JRadioButton rbtnQuadModeDecTab = new JRadioButton("Quad Mode \u2014 Four-Channel", false);

	/////////////////////////////////////////////////////
	// Clock Configuration panel //////////
	/////////////////////////////////////////////////////
	JComboBox comboTimeZone = new JComboBox();

	/////////////////////////////////////////////////////
	// RECORDER tab 
	/////////////////////////////////////////////////////
	JSpinner spinnerDiskThresh = new JSpinner( new SpinnerNumberModel( 75, 0, 100, 1) );
	JLabel lblDiskUsage = new JLabel( "??%" );

	JRadioButton rbtnNTSOff = new JRadioButton("Off",true);
	JRadioButton rbtnNTS = new JRadioButton("Network Time Server",false);
	JComboBox comboNtsList = new JComboBox();
	JButton btnTimeSyncRefresh = new JButton( "Refresh" );
	
	JRadioButton rbtnTCZSLocal = new JRadioButton("Local");
	JRadioButton rbtnTCZSGmt = new JRadioButton("GMT");

	JSpinner spinnerSyncPeriod = new JSpinner( new SpinnerListModel(VALUES_SPINNER_SYNC_PERIOD) );
			
	/////////////////////////////////////////////////////
	// RECORDING CONFIGURATION panel 
	/////////////////////////////////////////////////////
	JCheckBox chkBoxAutoName = new JCheckBox("Use Clip Auto Naming");
	JCheckBox chkBoxRecord = new JCheckBox("Record To Disk" );
	
	/////////////////////////////////////////////////////
	// ENCODE ONLY pane 
	/////////////////////////////////////////////////////
	JCheckBox chkBoxEncodeStreamOut = new JCheckBox("Encode Stream Out");
	JCheckBox chkBoxEncodePreview = new JCheckBox("Encode Preview");
	JRadioButton rbtnEncodeUnicast = new JRadioButton("Unicast");
	JRadioButton rbtnEncodeMulticast= new JRadioButton("Multicast");
	JComboBox comboMulticastType = new JComboBox( VALUES_MULTICAST_PROTOCOLS );
	JComboBox comboAudioType = new JComboBox( VALUES_AUDIO_TYPE );

	/////////////////////////////////////////////////////
	// DECODE pane 
	/////////////////////////////////////////////////////
	JRadioButton rbtnViewRecording = new JRadioButton("View Recording");

	/////////////////////////////////////////////////////
	// INPUT tab 
	/////////////////////////////////////////////////////
	JComboBox comboInputSignalType = new JComboBox( VALUES_SIGNAL_TYPE );
	JComboBox comboInputAutoSync = new JComboBox(VALUES_AUTO_SYNC);
	JButton btnImageAdjust = new JButton( "Image Adjustment..." );
	JButton btnModulusPhaseAdjust = new JButton( "Modulus / Phase Adjustment..." );
	JCheckBox chkBoxByPass = new JCheckBox("Enable DVI Out Bypass Mode", false);
	DSxExtTimingParmsPanel inputExtTimingPanel;
	JComboBox comboInputAudioFrequency = new JComboBox( VALUES_AUDIO_FREQUENCY );

	/////////////////////////////////////////////////////
	// OUTPUT (TEST PATTERN) panel 
	/////////////////////////////////////////////////////
	JComboBox comboTestPattern = null;
	JCheckBox chkBoxAudioMode = new JCheckBox("Enable Audio");
	DSxExtTimingParmsPanel outputExtTimingPanel;
	private void updateEncodingRecordControls()
	{
		boolean fRecordToDisk = false;
		boolean fAutoName = false;

		// Recording counts as on only when flag 128 is set and the remote disk is present.
		// Otherwise auto-name is disabled and pre-roll is forced off.
		fRecordToDisk = getStateFlag( 128 ) && pIdInfo.fRecUSBRemoteDisk;
		if( !fRecordToDisk )
		{
			fAutoName = false;
			sendCommandFromCheckBox( chkBoxAutoName, CMD_TYPE.SET, VALUES_OFF_ON );
			chkBoxDisablePreRoll.setSelected(true);
		}
		else
		{
			fAutoName = pCmdManager.executeCommand( 1717, 2, false );
		}
		chkBoxRecord.setSelected( fRecordToDisk );

		chkBoxAutoName.setEnabled( fRecordToDisk );
		chkBoxAutoName.setSelected( fAutoName );
	}
	
	private void initTabControlsDecode()
	{
		// An index of -1 means the tab is absent, and nothing is initialised.
		if( tab_index_DECODE == -1 )
			return;
		
		// Polling is paused so a poll reply cannot overwrite controls halfway through the queries.
		enablePollingUpdates( false );
		String modeStr = MachineStatusStruct.getCurrentMode();
		
		// For model D only polling is toggled; the decode controls are left alone.
		if (!pIdInfo.fIsModelD)
		{
			if (modeStr.equalsIgnoreCase("QUAD"))
				rbtnQuadModeDecTab.setSelected(rbtnQuadMode.isSelected());	
			else
				rbtnDecoderModeDecTab.setSelected(rbtnDecoderMode.isSelected());

			// Suppresses change-driven commands while the controls are set from queried values.
			enableUpdates.setValue(false);
			ensureINSRCandDecodeSourceMatch();
			getDecodePreviewValue();
			setAliasComboBoxes();
			// treat the stream status update as part of tab initialisation
			boolean fSaveInitStatus = fInitTabs;
			fInitTabs = true;

			updateStreamStatus();

			fInitTabs = fSaveInitStatus;
			updateDecodePanelControls();
			enableUpdates.setValue(true);
		}
		enablePollingUpdates( true );	
	}
	
	private void initTabControlsInput()
	{
		if( tab_index_INPUT == -1 )
			return;
		
		enablePollingUpdates( false );

		sendCommandFromComboBox( comboInputSignalType, CMD_TYPE.QUERY );
		setLastKnownINSRCAndImageButtons();
		sendCommandFromComboBox( comboInputAutoSync, CMD_TYPE.QUERY, VALUES_AUTO_SYNC_CMD );
		inputExtTimingPanel.resetParentTimingList();

		sendCommandFromComboBox( comboInputAudioFrequency, CMD_TYPE.QUERY );
		sendCommandFromComboBox( comboAudioType, CMD_TYPE.QUERY );
		enablePollingUpdates( true );
	}

	private void initTabControlsOutput()
	{
		if( tab_index_OUTPUT == -1 )
			return;
		
		enablePollingUpdates( false );

		// The choices must be loaded before the query so that the queried value can be selected.
		setComboTestPatternChoices();
		sendCommandFromComboBox( comboTestPattern, CMD_TYPE.QUERY );
	
		loadOutputTiming( pCmdManager, 2, null, null );

		checkInputAudioMode();

		// The output timing is shown read-only.
		outputExtTimingPanel.setEditable( false );
		outputExtTimingPanel.resetParentTimingList();

		enablePollingUpdates( true );
	}

	private void setLastKnownINSRCAndImageButtons()
	{		
		// Remembers the last source that was not "Stream". The image buttons are enabled only for
		// RGB.
		String insrc = (String) comboInputSignalType.getSelectedItem();
		if(!DSxUtils.isNull(insrc))
		{
			if( !insrc.equalsIgnoreCase("Stream") )
			{
				lastNonStreamINSRC = insrc;
			}
		}
		
		btnImageAdjust.setEnabled( insrc.equalsIgnoreCase( "RGB" ) );
		btnModulusPhaseAdjust.setEnabled( insrc.equalsIgnoreCase( "RGB" ) );
	}
	
	private void initTabControlsInformation()
	{
		if( tab_index_INFORMATION == -1 )
			return;
		
		enablePollingUpdates( false );

		// The information tab is rebuilt only with MCM enabled.
		if( fMCMEnabled )
		   settingsTabPane.setComponentAt( tab_index_INFORMATION, buildDSxInformationTab() );

		enablePollingUpdates( true );
	}
	private void parseNTSResponse()
	{
		String[] ntsipAddrs = pCmdManager.executeCommandNLR( 237, 2, null );
		// Two or more entries from query 237 mean a time server is in use.
		if( ntsipAddrs != null && ntsipAddrs.length >= 2 )		
		{
			// time server is in use
			rbtnNTS.setSelected( true );
			btnTimeSyncRefresh.setEnabled( true );
			spinnerSyncPeriod.setEnabled( true );
		}
		else
		{
			// no time server, local time only
			rbtnNTSOff.setSelected( true );
			btnTimeSyncRefresh.setEnabled( false );
			spinnerSyncPeriod.setEnabled( false );
		}

		comboNtsList.removeAllItems();
		
		ntsipAddrs = pCmdManager.executeCommandNLR( 239, 2, null );
		int ipCount = ntsipAddrs.length;		
		
		// Always fills exactly three entries, padding with "<empty>". Addresses past the third are
		// ignored, and an address that does not parse stays "<empty>".
		for( int idx = 0; idx < 3; idx++ )
		{			
			ntsItemList[idx] = "<empty>";
			if( idx < ipCount )
			{
				String ipAddr = DSxUtils.ipAddressParser( ntsipAddrs[idx] );
				if( !DSxUtils.isNull( ipAddr )  )
				{
					ntsItemList[idx] = ipAddr;
				}
			}
			
			comboNtsList.addItem( ntsItemList[idx] );
		}
		
		String dsxMin = sendCommandFromSpinner(spinnerSyncPeriod, CMD_TYPE.QUERY); 
		spinnerSyncPeriod.setValue( getSyncPeriodValue( dsxMin ) );
		
	}

	
	/**
	 * Rounds the minutes up to the nearest allowed period and returns the spinner entry at the
	 * same index. For example, 100 becomes 120 at index 3, and 5000 is capped at 1440. Because of
	 * the bound check, retIdx is never left at -1. Input that is not numeric throws
	 * NumberFormatException.
	 */
	private String getSyncPeriodValue( String minutes )
	{
		int curMin = new Integer(minutes);		
		int retIdx = -1;
		
		if( curMin <= VALUES_SYNC_PERIOD_MATCH[VALUES_SYNC_PERIOD_MATCH.length - 1] )
		{
			for( int idx = 0; idx < VALUES_SYNC_PERIOD_MATCH.length; idx++ )
			{
				if( curMin <= VALUES_SYNC_PERIOD_MATCH[idx] )
				{
					retIdx = idx;
					break;
				}
			}
		}
		else
		{
			retIdx = VALUES_SYNC_PERIOD_MATCH.length - 1;
		}
		
		return VALUES_SPINNER_SYNC_PERIOD[retIdx];
	}
	
	private void getNetworkSettings()
	{
		String[] netSettings = pCmdManager.setNetworkParamters( 2, null );
		
		setNetworkSettingsFields(netSettings);
	}
	
	private void checkInputAudioMode()
	{
		// The audio type and frequency controls are usable only while query 28 reports audio on.
		boolean fAudioMode = isOnOrOff( sendQuery( 28 ) );

		chkBoxAudioMode.setSelected( fAudioMode );
		comboAudioType.setEnabled( fAudioMode );
		comboInputAudioFrequency.setEnabled( fAudioMode );
	}
	private void checkOutputAudioMode()
	{
		boolean fAudioMode = isOnOrOff( sendQuery( 28 ) );

		chkBoxAudioMode.setSelected( fAudioMode );
		comboAudioType.setEnabled( fAudioMode );
		comboInputAudioFrequency.setEnabled( fAudioMode );
	}
	
	private int convertTimeZoneToIndex( String timeZone )
	{
		timeZone = timeZone.trim();
		int retVal = -1;
		try			
		{
			// Drops a leading '+' so that offsets -12 to +12 map to indexes 0 to 24. For example,
			// "+5" gives 17 and "-12" gives 0. An empty or non-numeric value gives -1. The value
			// must not be null, because trim runs outside the try.
			if( timeZone.charAt(0) == '+' )
				timeZone = timeZone.substring(1);

			retVal = new Integer( timeZone );
			retVal += 12;
		}
		catch( Exception e )
		{
			System.out.println("convertTimeZoneToIndex(" + timeZone + ") had an Exception:" + e.getMessage());
			e.printStackTrace();
			retVal = -1;
		}
		
		return retVal;		
	}
	
	protected void setTimeZone(String tzstr)
	{
		if(tzstr != null)
		{
			for( int i = 0; i < tzString.length; i++ )
			{
				String stemp = tzString[i];
					// Entries from index 12 on are compared with a '+' prefix, so the device
					// string must carry it. When nothing matches, the selection is kept.
					if( i >= 12 )
						stemp = "+" + stemp;
	
					if (tzstr.equals(stemp))
						comboTimeZone.setSelectedIndex( i );
			}
		}
	}
	
	
	/**
	 * Rounds up the same way, so 200 becomes 210. Above 1440 the spinner is left unchanged and 0
	 * is returned.
	 */
	protected int setSyncUpdatePeriod( int nvalue )
	{
		int retv = 0;
		
		for( int i = 0; i < VALUES_SYNC_PERIOD_MATCH.length; i++ )
		{
			int diff = nvalue - VALUES_SYNC_PERIOD_MATCH[i];
			if(diff <= 0)
			{
				spinnerSyncPeriod.setValue( VALUES_SPINNER_SYNC_PERIOD[i] );
				retv = VALUES_SYNC_PERIOD_MATCH[i];
				break;
			}
		}
		
		return retv;
	}
	
	public void setBypass( String byPassOnOff )
	{
		// Only "ON" in any case enables bypass. The value must not be null.
		boolean isByPassEnabled = byPassOnOff.toUpperCase().equals( "ON" );
		
		chkBoxByPass.setSelected( isByPassEnabled );	
		
		if(isByPassEnabled)
		{
			 mainControlPanel.getDisplayPanel().setBypassStatusMessage("BYPASS");
		}	 
		else
		{
			mainControlPanel.getDisplayPanel().setBypassStatusMessage("");
		}
			
	}
	
	public void setTCZS( String tczsBuf )
	{
		// Anything other than "GMT" in any case selects Local.
		boolean isTczsGmt = tczsBuf.toUpperCase().equals( "GMT" );
		if( isTczsGmt )
			rbtnTCZSGmt.setSelected( true );
		else
			rbtnTCZSLocal.setSelected( true );
	}
	
	protected void setClockSync(String CtrStr)
	{
		if(CtrStr != null)
		{
			CtrStr = CtrStr.toUpperCase();
			// Any value other than OFF, in any case, enables the time server controls.
			if( !CtrStr.equals("Off".toUpperCase()) )
			{
				rbtnNTS.setSelected( true );
				btnTimeSyncRefresh.setEnabled( true );
				spinnerSyncPeriod.setEnabled( true );
			}
			else
			{
				rbtnNTSOff.setSelected( true );
				btnTimeSyncRefresh.setEnabled( false );
				spinnerSyncPeriod.setEnabled( false );
			}
		}
	}

	
	protected void setNTSIPAddress( String[] IPStr )
	{
		comboNtsList.removeAllItems();
		
		if(IPStr != null)
		{
			// Only as many items as IPStr holds are added. More than three entries overrun
			// ntsItemList, and a null array leaves the list empty.
			for( int i = 0; i < IPStr.length; i++ )
			{
				ntsItemList[i] = "<empty>";
				if( IPStr[i] != null )
				{
					String stemp = DSxUtils.ipAddressParser(IPStr[i]);
					if(stemp != null)
						ntsItemList[i] = stemp;
				}
				
				comboNtsList.addItem( ntsItemList[i] );
			}
		}
	}
	
	public void setCmdTerminal( DSxSimTerminal termWindow )
	{
		cmdTerminal = termWindow;
	}
	
	public DSxSimTerminal getCmdTerminal()
	{
		return cmdTerminal;
	}
		
	public void setELogTerminal( DSxELogTerminal termWindow )
	{
		eLogTerminal = termWindow;
	}
	
	public void setDiskUsage( String usage )
	{
		// An empty value shows "No Disk". Otherwise " %" is appended, so "42" shows as "42 %".
		if( DSxUtils.isNull( usage ) )
			usage = "No Disk";
		else
			usage = usage + " %";
		
		lblDiskUsage.setText( usage );
	}
	
	public void setDiskThreshold( String usage )
	{
		Integer threshold = 0;
		
		// An empty value leaves the spinner unchanged. A non-numeric value sets it to 0.
		if(DSxUtils.isNull( usage ))
			return;
		
		try
		{
			threshold = Integer.parseInt( usage );
		}
		catch( Exception e)
		{
			threshold = 0;
		}
		
		spinnerDiskThresh.setValue( threshold );		
	}
	
	public void updateCDStats( String pwdBuf, String diskThreshBuf, String diskUsageBuf )
	{		
		String savePWD = pwdBuf;
		
		// When the directory is not mounted, the device changes to the first mounted volume. The
		// message text is shown instead when no volume is mounted.
		if( !DSxDriveMap.isMounted( pwdBuf ) )
		{
			if( DSxDriveMap.getMountedDriveCount() < 1 )
			{
				diskUsageBuf = "";
				pwdBuf = "Please mount USB or NFS volume.";				
			}
			else
			{
				pwdBuf = DSxDriveMap.getFirstMountedPath();
				if( DSxUtils.isNull(pwdBuf ) )
					pwdBuf = "Please mount USB or NFS volume.";	
				else
					pCmdManager.CD( DSxDriveMap.translateVolumeToPath( pwdBuf ) );
			}
		}
		
		setDiskUsage( diskUsageBuf );
		setDiskThreshold( diskThreshBuf );

		pwdBuf = DSxDriveMap.translatePathToVolume( pwdBuf, false, fMCMEnabled );
		// A trailing '/' is removed before display.
		if(!DSxUtils.isNull( pwdBuf ) && pwdBuf.endsWith( "/" ))
			pwdBuf = DSxUtils.removeLastChar( pwdBuf );
		
		updateCWDText( pwdBuf );
	}
	
	
	public void updateDiskStats()
	{
		int blkcmdDiskStats = 11534336;
		Properties propDiskStats = new Properties();
		
		String diskUsageBuf;
		String diskThreshBuf;
		String pwdBuf;
		boolean isMCMUsePrimaryChannel = false;
		
		// Disk stats are read on the primary channel only. The caller's MCM setting is restored
		// afterwards.
		if( fMCMEnabled )
		{
			isMCMUsePrimaryChannel = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
			MachineStatusStruct.setMCMUsePrimaryChannelOnly( true, "DSxSettingsFrame.updateDiskStats()" );					
		}
		BlockCmdManager.execute( blkcmdDiskStats, propDiskStats );
		if( fMCMEnabled )
		{			
			MachineStatusStruct.setMCMUsePrimaryChannelOnly( isMCMUsePrimaryChannel, "DSxSettingsFrame.updateDiskStats()" );					
		}

		diskUsageBuf = BlockCmdManager.getPropertyByCmdType( BlockCmdManager.BLKCMD_TYPE.DISKUL, propDiskStats );
		diskThreshBuf =  BlockCmdManager.getPropertyByCmdType( BlockCmdManager.BLKCMD_TYPE.DISKTHRESHOLD, propDiskStats );
		pwdBuf = BlockCmdManager.getPropertyByCmdType( BlockCmdManager.BLKCMD_TYPE.PWD, propDiskStats );		
		
		if( DSxDriveMap.getMountedDriveCount() < 1 )
		{
			diskUsageBuf = "";
			// With no volume mounted, the device directory is moved to /data/ unless it is already
			// under it (compared without case).
			if( !DSxUtils.isNull( pwdBuf ) && !pwdBuf.toUpperCase().startsWith( "/DATA" ) )
				pCmdManager.CD( "/data/" );
			pwdBuf = "Please mount USB or NFS volume.";				
		}
		else if( !DSxDriveMap.isMounted( pwdBuf ) )
		{
			pwdBuf = DSxDriveMap.getFirstMountedPath();
			txtFldCWD.setText(pwdBuf);
			handleCDRequest();			
		}		
		
		setDiskUsage( diskUsageBuf );
		setDiskThreshold( diskThreshBuf );
		
		pwdBuf = DSxDriveMap.translatePathToVolume( pwdBuf, false, fMCMEnabled );
		if(!DSxUtils.isNull( pwdBuf ) && pwdBuf.endsWith( "/" ))
			pwdBuf = DSxUtils.removeLastChar( pwdBuf );

		updateCWDText( pwdBuf );
	}
	
	public int getDiskUsage()
	{
		int usage = pCmdManager.getDiskUsageLevel();
		
		return usage;
	}		
	
	// flags 
	
			
	public int getFlags()
	{
		return pCmdManager.setFlags( 2, 0 );
	}
	
	/**
	 * Reads the flags, changes them and writes them back. A change made by anything else between
	 * the read and the write is overwritten. Here, mode 2 reads and mode 1 writes.
	 */
	public void setStateFlag(int bitname, boolean sflag)
	{         
		int stateFlags = getFlags();
		
		if( sflag == true )            
			stateFlags |= bitname;
		else          
			stateFlags &= ~bitname;
		
		pCmdManager.setFlags( 1, stateFlags );
	}

	public boolean getStateFlag( int bitname )
	{
		int stateFlags = getFlags();
		return ( stateFlags & bitname ) != 0;	
	}
	
	/**
	 * True when any bit of bitname is clear in the flags. For example, bitname 0x30 with flags
	 * 0x10 gives 0x20, which is true.
	 */
	public boolean getStateFlagInverted( int bitname )
	{
		int stateFlags = getFlags();
		return ( bitname ^ ( stateFlags & bitname ) ) != 0;	
	}

	
		
	// ENCODE
	public boolean isEncodePreview()
	{
		return chkBoxEncodePreview.isSelected();
	}

	public void setEncodePreview(boolean fPreview)
	{
		chkBoxEncodePreview.setSelected( fPreview );
		// Flag 16 is kept inverted: it is set when preview is off.
		setStateFlag( 16, !chkBoxEncodePreview.isSelected() );
	}
	
	public boolean isEncodeRecord()
	{
		return chkBoxRecord.isSelected();
	}

	public boolean isEncodeStreamOut()
	{
		return chkBoxEncodeStreamOut.isSelected();
	}
	
	public void setEncodeStreamParameters( boolean fStreaming, boolean fMulticast, boolean fRTSP )
	{
		// Applies only in lock mode; otherwise the controls are left unchanged.
		if( !isLockModeEnabled() )
			return;

		// Keeps the control changes below from sending commands back.
		enableUpdates.setValue( false );
		
		setStateFlag( 32, fStreaming );
		chkBoxEncodeStreamOut.setSelected( fStreaming );	
		
		rbtnEncodeUnicast.setSelected( !fMulticast );
		rbtnEncodeMulticast.setSelected( fMulticast );	
		if( fStreaming && fMulticast )
		{
			// Multicast type index 0 is used without RTSP and index 1 with RTSP.
			int selectedIndex = 0;
			if( fRTSP )
				selectedIndex++;
			
			comboMulticastType.setSelectedIndex( selectedIndex );
		}
		
		enableUpdates.setValue( true );
	}
	
	public boolean isEncodeStreamOutMulticast()
	{
		return chkBoxEncodeStreamOut.isSelected() && rbtnEncodeMulticast.isSelected();
	}

	public boolean isEncodeAutoName()
	{
		return chkBoxAutoName.isSelected(); 
	}	
	
	public boolean isEncodingRecordSet()
	{
		return chkBoxRecord.isSelected();
	}
	
	public void setEncondingRecordToDisk(boolean fRecord)
	{
	    chkBoxRecord.setSelected( fRecord );
	    // A wait cursor is shown while the flag is written and the record controls and
	    // configuration are refreshed.
	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The flag must be written before updateEncodingRecordControls, which reads flag 128 back
		// to decide the record and auto-name state.
		setStateFlag( 128, fRecord );
		updateEncodingRecordControls();
	    checkEncodeConfiguration();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	    
	}	
	
	public void setEncodingAutoName(boolean fAutoName)
	{
		// Pushes the new auto-name state to the device.
		chkBoxAutoName.setSelected( fAutoName );
		sendCommandFromCheckBox( chkBoxAutoName, CMD_TYPE.SET, VALUES_OFF_ON );
	}

	
	// DECODE 
		
	public boolean isDecodePreview()		
	{
		return rbtnViewRecording.isSelected();
	}
	
	public boolean isDecodeStreamOut()
	{
		return false;
	}
}
