package dsx;

import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeListener;

/**
 * Settings frame. Among other things it handles the stream and audio channel panels:
 * building the stream input layout, reading and writing stream addresses and names,
 * the alias lists, and audio channel selection.
 */
public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent
{
	private enum STREAM_MODE_TYPE  	{ IN, OUT };

	/**
	 * addStreamListeners treats the last entry as the custom slot, so "<custom...>" must stay
	 * last.
	 */
	private static final String [] VALUES_STREAM_NAMES = { "stream1", "channel1", "<custom...>"  };	// default values must be 1st.

	DSxSettingsFrame  meDSxSettingsFrame;

	private boolean fInitTabs = false;
	/**
	 * -999 means not read yet. selectStreamInAudioChannel clamps it to 1.
	 */
	private int audioChannelSelected = -999;

	// Connections with outer parent-
	private DSxAliasMgrFrame  aliasMgrFrame;

	private String[][] aliasTable;

	private DSxCmdManager  pCmdManager;
	private DSxTCmdProcessor  pCmdProcessor;

	/**
	 * Every listener here returns at once while this is false.
	 */
	private RgbBoolean enableUpdates = new RgbBoolean(true);

	public static enum MODE_TYPE { ENCODER, DECODER, SIMULT, QUAD, UNDEFINED };
	private MODE_TYPE modeType = MODE_TYPE.ENCODER;

	public JRadioButton rbtnQuadModeDecTab = new JRadioButton("Quad Mode — Four-Channel", false);

	JComboBox  comboStreamInAlias[] = new JComboBox[4];
	JTextField  txtStreamInIP[] = new JTextField[4], txtStreamOutIP[] = new JTextField[4];
	JComboBox  comboStreamInName[] = new JComboBox[4], comboStreamOutName[] = new JComboBox[4];
	JRadioButton rbtnInEnableAudio[] = new JRadioButton[4];
	JLabel lblStreamIpAddr = new JLabel( "IP Address" );
	JLabel lblStreamName = new JLabel( "Str Name / MCPort #" );
	JLabel lblAudio = new JLabel( "Audio" );
	JLabel lblStreamOne = new JLabel(" Stream 1. ");
	JLabel lblStreamTwo = new JLabel(" Stream 2. ");
	JLabel lblStreamThree = new JLabel(" Stream 3. ");
	JLabel lblStreamFour = new JLabel(" Stream 4. ");


	/**
	 * Left here as reference
	 */
	private void updateStreamStatus()
	{
		getStreamFieldValues( STREAM_MODE_TYPE.IN );
		getStreamInAudioChannel();		// call after getStreamFieldValues()
		streamBtnApplyAction(comboStreamInName, txtStreamInIP, STREAM_MODE_TYPE.IN );
	}

	/**
	 * Get aliases from engine and store into string array.
	 */
	private void getAliases()
	{
		String rStr = pCmdProcessor.cmdExecute( 1728, null );

		String[] respBuf = pCmdProcessor.getRespBuf( 1, rStr );

		// With no response, aliasTable keeps whatever it held before.
		if(respBuf!=null && respBuf.length >= 1){
			// The first five response entries are skipped. The rest come in groups of four: column
			// 1 is the display name, 2 the IP address and 3 the stream name. For example, 13
			// entries give (13 - 5) / 4 = 2 aliases and a table of 4 rows.
			int rows = (respBuf.length - 5) / 4;
			if(rows<0)	{
				rows = 0;
			}

			// Rows 0 and 1 are fixed. The alias combos and their listener depend on index 0
			// meaning manual entry and index 1 meaning off.
			aliasTable = new String[rows + 2][4];

			// set "manual" as first entry:
			aliasTable[0][0] = "";
			aliasTable[0][1] = "Manual Entry";
			aliasTable[0][2] = "0.0.0.0";
			aliasTable[0][3] = "stream1";

			// set "off" as next entry:
			aliasTable[1][0] = "";
			aliasTable[1][1] = "Off";
			aliasTable[1][2] = "";
			aliasTable[1][3] = "";

			if(rows<=0)	{
				return;
			}

			int col = 0, row = 2;
			for(int idx = 5;idx<respBuf.length;idx++){
				aliasTable[row][col++] = respBuf[idx];
				if(col>=4){
					col = 0;
					row++;
				}
			}
		}
	}

	/**
	 * return the index of the given alias
	 *
	 * @param ipAddr
	 * @param streamName
	 * @return
	 */
	private int getAliasIndex(String ipAddr, String streamName){
		int aliasIdx=0;
		if (aliasTable==null || aliasTable.length==0){
			return 0;
		}

		if (ipAddr.equals("0.0.0.0") && (streamName.equals("stream1") || DSxUtils.isNull(streamName)) ){
			return 1;
		}

		for (int idx=0; idx< aliasTable.length; idx++){
			if (aliasTable[idx][2].equals(ipAddr) && aliasTable[idx][3].equals(streamName)){
				aliasIdx=idx;
				break;
			}
		}
		// A pair with no matching alias falls back to 0, Manual Entry.
		return aliasIdx;
	}

	/**
	 * Reloads the alias table. Then, for each of the four input combos, it rebuilds the list and
	 * selects the alias matching the current IP field and name combo.
	 */
	public void setAliasComboBoxes()
	{
		getAliases();
		for (int comboAliasIdx=0;comboAliasIdx<comboStreamInAlias.length; comboAliasIdx++){

			// remove all
			comboStreamInAlias[comboAliasIdx].removeAllItems();

			// add aliases from the table
			if (aliasTable!=null){
				for (int idx=0; idx< aliasTable.length; idx++){
					comboStreamInAlias[comboAliasIdx].addItem(aliasTable[idx][1]);
				}

				int aliasIndex = getAliasIndex(txtStreamInIP[comboAliasIdx].getText(), (String)comboStreamInName[comboAliasIdx].getSelectedItem());
				comboStreamInAlias[comboAliasIdx].setSelectedIndex(aliasIndex);
			}

		}
	}

	// Get stream names and IP addresses:
	// Updates the stream name combos and IP fields
	// And updates the alias combos
	private void getStreamFieldValues( STREAM_MODE_TYPE streamMode )
	{
		int cmdName = 1719;
		int cmdIP = 1720;
		JComboBox  comboName[] = comboStreamInName;
		JComboBox  comboAlias[] = comboStreamInAlias;
		JTextField  jtfIP[] = txtStreamInIP;

		if ( streamMode == STREAM_MODE_TYPE.OUT )
		{
			cmdName = 1721;
			cmdIP = 1722;

			comboName = comboStreamOutName;
			jtfIP = txtStreamOutIP;
		}

		boolean fUDP = false;

		// The UDP check overrides the query commands in both IN and OUT modes.
		String retStr = pCmdManager.generalCmdExecute( 1734, null );
		if ( retStr.toUpperCase().contains( "UDP" ) )
		{	// Multicast UDP transmission: query the multicast address and port instead
			cmdIP = 1735;
			cmdName = 1746;
			fUDP = true;
		}

		for ( int idx = 0;idx < comboName.length; idx++ )
		{
			String lclStream = null;
			String lclIP = queryStreamValue( cmdIP, idx + 1 ).trim();
			// In quad mode a multicast address is shown as unset.
			if ( rbtnQuadModeDecTab.isSelected() && (DSxUtils.isMCAddress( lclIP ) ))
				lclIP = "0.0.0.0";

			if ( fUDP && idx > 0 )
			{
				lclIP = "0.0.0.0";		// multicast UDP mode only uses the first stream
			}

			if ( lclIP.equals( "0.0.0.0" ) )	// ignore stream unless valid address
			{
				jtfIP[idx].setText( "" );
				lclStream = "";
			}
			else
			{
				jtfIP[idx].setText( lclIP );

				lclStream = queryStreamValue( cmdName, idx + 1 ).trim();
			}
			comboName[idx].setSelectedItem( lclStream );
			int selIdx=getAliasIndex(lclIP, lclStream);
			comboAlias[idx].setSelectedIndex(selIdx);
		}
	}

	private String queryStreamValue( int cmd, int index )
	{
		String arg = null;
		// 1735 and 1746 address the single multicast stream, so they take no stream number. Other
		// commands get the 1-based index.
		if ( cmd != 1735 && cmd != 1746 )
		{
			arg = Integer.toString( index );
		}

		String retStr = pCmdManager.generalCmdExecute( cmd, arg );
		// An empty reply becomes "", so callers can trim() it.
		if ( DSxUtils.isNull( retStr ) )
			return "";

		return retStr;
	}


	private void streamBtnApplyAction( JComboBox[] streamName, JTextField[] streamIP, STREAM_MODE_TYPE streamMode )
	{
		// No confirmation is asked during tab initialisation. On cancel the fields are reloaded
		// from the engine, so unapplied edits disappear.
		if ( !fInitTabs && !userConfirmStopOK( "Before changing streams or audio selection, " ) )
		{	// User Canceled:
			getAliases();
			getStreamFieldValues( streamMode );		// get current values, don't update engine
			return;
		}

		// The wait cursor is set only after the cancel path, and every later return resets it.
		setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

		int streamNameCmd = 1719;
		int streamIPCmd = 1720;
		int  upperLimit = 1;

		if ( streamMode == STREAM_MODE_TYPE.OUT)
		{
			streamNameCmd = 1721;
			streamIPCmd = 1722;
		}

		// Outside quad mode only the first row is applied. Rows 2 to 4 are not sent.
		if (modeType==MODE_TYPE.QUAD) {
			upperLimit = 4;
		}

		String strArg="";
		String strName="";
		String strIP="";

		// check stream validity
		for (int idx = 0;idx <  upperLimit; idx++ ){
			strName = streamName[idx].getSelectedItem().toString();
			strIP = streamIP[idx].getText();

			// check for invalid multicast stream
			if (upperLimit==1 && DSxUtils.isMCAddress( strIP ) && DSxUtils.isNull(DSxUtils.mcastPortParser( strName )) ){
				JOptionPane.showMessageDialog( meDSxSettingsFrame, "Invalid Multicast Port #. Must be integer between 1024 - 65535 ", " Invalid Multicast Stream ", JOptionPane.ERROR_MESSAGE );
				setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
				return;
			}

			// update MachineStatusStruct
			if (DSxUtils.isNull(strIP) || strIP.equals("0.0.0.0")){
				strIP="0.0.0.0";
				strName="stream1";
				MachineStatusStruct.setStreams(idx, "Off");
			}else{
				MachineStatusStruct.setStreams(idx, strIP+"/"+strName);
			}

			// The transmission mode follows the first stream:
			if (idx==0){
				if ( DSxUtils.ipMCastAddressParser(strIP)!=null ){
					sendSetCommand(1734, "MULTICAST_UDP");

				}else{
					sendSetCommand(1734, "UNICAST");
				}
			}

			// Multicast streams use the index-free commands: the name field is sent as the port,
			// then the address.
			if ( DSxUtils.ipMCastAddressParser(strIP)!=null ){
				sendSetCommand(1746, strName);
				sendSetCommand(1735, strIP);
			}
			else{
				strArg = (idx + 1) + " " + strName;
				sendSetCommand( streamNameCmd, strArg );
				strArg = (idx + 1) + " " + strIP;
				sendSetCommand( streamIPCmd, strArg );
			}
		}

		// Single-stream mode always uses audio channel 1:
		if (upperLimit==1 ){
			audioChannelSelected=upperLimit;
		}

		// The channel is clamped to 1 to 4 and confirmed by the engine inside this call.
		selectStreamInAudioChannel( rbtnInEnableAudio, audioChannelSelected );
		setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
	}


	/**
	 * If the user attempts to edit anything on the Encode or Decode tab, make sure that encoding or decoding is stopped before allowing this.
	 *
	 * @return true (= OK to proceed), or false (= don't edit anything) based on user input.
	 */
	private boolean userConfirmStopOK( String action )
	{
		return userConfirmStopOK( null, action );
	}
	private boolean userConfirmStopOK( Component parent, String action )
	{
		// Status 0 means nothing is running, so no prompt is shown.
		if ( MachineStatusStruct.updateGetStatus() == 0 )
			return true;

		if ( parent == null )
			parent = meDSxSettingsFrame;

		String prompt = action + " ";
		if ( MachineStatusStruct.getCurrentMode().equals( "ENC" ) )
			prompt += "encoding must be stopped.\nClick [OK] to stop encoding now.\nClick [Cancel] to ignore changes.";
		else
			prompt += "decoding must be stopped.\nClick [OK] to stop decoding now.\nClick [Cancel] to ignore changes.";

		if ( JOptionPane.showConfirmDialog( meDSxSettingsFrame, prompt, " Decode must be stopped ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE )
					== JOptionPane.OK_OPTION )
		{
			// OK sends "stop" and proceeds without re-reading the status.
			pCmdProcessor.directCmdExecute( "stop" );
			return true;
		}

		return false;
	}

	private void addAliasComboListeners( JComboBox[] aliasNames )
	{
		for (int idx=0; idx<aliasNames.length; idx++){

			JComboBox comboAlias = aliasNames[idx];
			final int compIdx=idx;

			comboAlias.setRenderer(new AliasCellRenderer());

			comboAlias.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent event) {

					if (!enableUpdates.isTrue()){
						return;
					}

					int selIdx = comboAlias.getSelectedIndex();
					// Combo indices equal aliasTable rows, because setAliasComboBoxes adds the
					// items in table order.
					if (selIdx==0) {
						// manual entry: clear and allow editing
						comboStreamInName[compIdx].setSelectedIndex(2);
						comboStreamInName[compIdx].setEnabled(true);
						comboStreamInName[compIdx].setEditable(true);

						txtStreamInIP[compIdx].setText("");
						txtStreamInIP[compIdx].setEnabled(true);
						txtStreamInIP[compIdx].setEditable(true);

					}else if(selIdx==1){
						// set all to "off";
						comboStreamInName[compIdx].setSelectedItem("");
						comboStreamInName[compIdx].setEnabled(false);
						comboStreamInName[compIdx].setEditable(false);

						txtStreamInIP[compIdx].setText("");
						txtStreamInIP[compIdx].setEnabled(false);
						txtStreamInIP[compIdx].setEditable(false);

					}else if(selIdx>1) {
						// set em all to the given alias:
						comboStreamInName[compIdx].setSelectedItem(aliasTable[selIdx][3]);
						comboStreamInName[compIdx].setEnabled(false);

						txtStreamInIP[compIdx].setText(aliasTable[selIdx][2]);
						txtStreamInIP[compIdx].setEnabled(false);
					}
				}
			});


		}
	}

	private void addIPFieldListeners( JTextField[] streamIP )
	{
		for ( int idx = 0; idx < streamIP.length; idx++ )
		{
			final int compIdx=idx;

			JTextField txtFieldIP = streamIP[idx];
			txtFieldIP.addFocusListener(new FocusListener(){

				@Override
				public void focusGained(FocusEvent event) {}

				@Override
				public void focusLost(FocusEvent event) {
					String text = txtFieldIP.getText();
					if ( DSxUtils.isNull( text ) )
					{
						txtFieldIP.setText( "0.0.0.0" );
					}
					else if ( DSxUtils.ipMCastAddressParser(text)!=null && rbtnQuadModeDecTab.isSelected()) {
						JOptionPane.showMessageDialog( meDSxSettingsFrame, "Multicast address not allowed in Quad mode.  (224.0.0.0 - 239.255.255.255)", " Parsing Error ", JOptionPane.WARNING_MESSAGE );
						txtFieldIP.setText( "0.0.0.0" );
					}
					else if (DSxUtils.ipAddressParser( text )==null) {
						JOptionPane.showMessageDialog( meDSxSettingsFrame, "Invalid IP address", " Parsing Error ", JOptionPane.WARNING_MESSAGE );
						txtFieldIP.setText( "0.0.0.0" );
					}
				}});

		}
	}

	private void addStreamListeners( JComboBox[] streamName )
	{
		for ( int idx = 0; idx < streamName.length; idx++ )
		{
			JComboBox comboStream = streamName[idx];

			comboStream.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {

					if (!enableUpdates.isTrue()){
						return;
					}

					// "comboBoxEdited" is the action command JComboBox sends when the user commits
					// text in its editor. Plain selections are ignored here.
					if ( e.getActionCommand().equals("comboBoxEdited") )
					{
						String editStr = (String)comboStream.getEditor().getItem();
						if ( DSxUtils.isNull( editStr ) )
							editStr = "stream1";

						for ( int i = 0; i < DSxSettingsFrame.VALUES_STREAM_NAMES.length - 1; i++ )
						{	// Exclude "<custom...>" from this comparison. It will be last if used.
							if ( editStr.equals( VALUES_STREAM_NAMES[i] ) )
							{
								comboStream.setSelectedIndex( i );
								return;
							}
						}
						// Unknown text first selects the custom slot, then setSelectedItem puts
						// the typed text into the editable combo.
						comboStream.setSelectedIndex( DSxSettingsFrame.VALUES_STREAM_NAMES.length - 1 );
						comboStream.setSelectedItem( editStr );
					}
				}
			});
		}
	}

	private void addStreamAudioSelectListeners( JRadioButton[] rbtnArray )
	{
		for ( int idx = 0; idx < rbtnArray.length; idx++ )
		{
			final int rbtnIndex = idx;
			rbtnArray[idx].addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							if (!enableUpdates.isTrue())	return;

							// Channels are 1-based: button index 0 is channel 1. The value is only
							// stored here and is sent when Apply runs.
							audioChannelSelected = rbtnIndex + 1;
						}
					});
		}
	}

	/**
	 * Select one of the Audio Stream Selection radio buttons.
	 *
	 * @param rbtnArray	Array of JRadioButtons to choose from.
	 * @param channel Preferred input channel specification. Out-of-range numbers are limited to valid set.
	 */
	private void selectStreamInAudioChannel( JRadioButton[] rbtnArray, int channel )
	{
		// Validate channel argument:
		if ( channel < 1 )		channel = 1;
		// For example, channel 0 becomes 1 and 9 becomes 4.
		if ( channel > 4 )		channel = 4;

		int cmd = -999;
		try
		{
			// If no command can be derived, nothing is sent and the selection stays as it was.
			cmd = getCommandFromHtControlCommand( rbtnArray[channel - 1] );
		}
		catch ( Exception ex )
		{
			return;
		}
		String resp = pCmdManager.executeCommand( cmd, 1, new Integer( channel ).toString() );

		int newChannel = 1;
		// An empty or non-numeric reply falls back to channel 1.
		if ( ! DSxUtils.isNull( resp ) )
		{
			try
			{
				newChannel = new Integer( resp );
			}
			catch ( NumberFormatException e )
			{
				newChannel = 1;
			}
		}
		rbtnArray[newChannel - 1].setSelected( true );
	}

	// Query hardware for current input channel selection:
	private void  getStreamInAudioChannel()
	{
		int channel = 1;
		String resp = sendQuery( 1725 );
		try
		{
			channel = new Integer( resp );
		}
		catch ( Exception e )
		{
			channel = 1;
		}
		// A reply of 0 or below selects channel 1.
		if ( channel < 1 )
			channel = 1;
		audioChannelSelected = channel;
		rbtnInEnableAudio[channel-1].setSelected( true );
	}

	class AliasCellRenderer extends JLabel implements ListCellRenderer   {

	    /**
	     * One JLabel is reused for every cell. Opaque lets its background be painted.
	     */
	    public AliasCellRenderer() {
	        setOpaque(true);
	    }

	    @Override
		public Component getListCellRendererComponent(
	    	JList list, Object value, int index,
	        boolean isSelected, boolean cellHasFocus)
        {
	    	String aliasName = value.toString();
			Color foreground = Color.BLACK;

			// In quad mode, grey out aliases that are not multicast addresses
			if(!aliasName.equalsIgnoreCase("Off") && !aliasName.equalsIgnoreCase("Manual Entry") && rbtnQuadModeDecTab.isSelected()){
				if(!aliasMgrFrame.isAliasMCAddress(aliasName)){
					foreground = Color.GRAY;
				}
			}

	        setText(value.toString());
	        setForeground(foreground);

	        return this;
	    }

	}


		/**
		 * Encapsulate commonalities of building a stream panel.
		 *
		 * @return a JPanel of the stream panel
		 */
	public JPanel  buildDSxXXXXStreamPanel( String brdrTitle, JComboBox[] streamAlias, JComboBox[] streamName, JTextField[] streamIP, JRadioButton[] rbtnAudio, JButton btnAlias, JButton btnApply, STREAM_MODE_TYPE streamMode )
	{
		// All arrays must hold at least four entries. Listeners are added on every call, so
		// building twice with the same arrays makes each handler fire twice. The header and row
		// labels are fields, and a Swing component has one parent, so a second panel takes them
		// from the first.
		JPanel  streamInPanel = createStdPanel( brdrTitle );

		setSizes( streamInPanel, 1, 160 );		// define layout size

		addAliasComboListeners(streamAlias);

		addIPFieldListeners( streamIP );

		addStreamListeners( streamName );

		addStreamAudioSelectListeners( rbtnAudio );

		// provide custom callback for button:
		btnApply.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (!enableUpdates.isTrue())	return;

						streamBtnApplyAction( streamName, streamIP, streamMode );
					}
				});

		btnAlias.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (!enableUpdates.isTrue())	return;

						// The alias manager is refreshed before it is shown.
						aliasMgrFrame.downloadFromDSx();
						aliasMgrFrame.setVisible(true);
						aliasMgrFrame.setExtendedState( Frame.NORMAL );
					}
				});

		// Add audio radiobuttons to render a single selection group:
		ButtonGroup modeBtnGrp = new ButtonGroup();
		// The group makes the four audio buttons mutually exclusive.
		for ( int idx = 0; idx < rbtnAudio.length; idx++ )
		   modeBtnGrp.add( rbtnAudio[idx] );

		// Layout UI elements:
		DSxUtils.addComponent( streamInPanel, btnAlias, 1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, lblStreamIpAddr, 2, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, lblStreamName, 3, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, lblAudio, 4, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE );

		Insets rbtnInset = new Insets( 2, 18, 2, 2 );

		DSxUtils.addComponent( streamInPanel, lblStreamOne, 0, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[0], 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[0], 2, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[0], 3, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[0], 4, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, lblStreamTwo, 0, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[1], 1, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[1], 2, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[1], 3, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[1], 4, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, lblStreamThree, 0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[2], 1, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[2], 2, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[2], 3, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[2], 4, 3, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, lblStreamFour, 0, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent( streamInPanel, streamAlias[3], 1, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamIP[3], 2, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, streamName[3], 3, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );
		DSxUtils.addComponent( streamInPanel, rbtnAudio[3], 4, 4, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, rbtnInset );

		DSxUtils.addComponent( streamInPanel, btnApply, 1, 5, 3, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL );

		return streamInPanel;
	}
}
