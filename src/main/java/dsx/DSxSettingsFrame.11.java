package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>
 * Allows the user to change various settings on a DSx encoder.
 * </p>
 */

public class DSxSettingsFrame extends JFrame  implements  DSxImageControlListener, ChangeListener, CFileExplorerEvent  {
	/**
	 * Parent component for the dialogs raised from this frame's listeners.
	 */
	DSxSettingsFrame meDSxSettingsFrame;
	/**
	 * Last stream mode sent to the encoder. While null, enableEncodeStreamControls asks the
	 * encoder for the mode with query 1734.
	 */
	private String strStreamMode = null;
	private String strEncodeStreamIpAddress = "0.0.0.0";		// The cached Encode Stream IP Address
	private DSxCmdManager pCmdManager;

	private RgbBoolean enableUpdates = new RgbBoolean(true);	// Checked by each control listener; while false, control state changes send no commands
	
	private enum CMD_TYPE {
		QUERY,
		SET;
	};
	/**
	 * Ordered so that index 0 is OFF and index 1 is ON.
	 */
	private static final String[] VALUES_OFF_ON = {"OFF", "ON"};

	JLabel		lblEncodeError 			= new JLabel();
	
	JCheckBox	chkBoxRecord 			= new JCheckBox("Record To Disk");
	JCheckBox	chkBoxEncodeStreamOut 	= new JCheckBox("Encode Stream Out");
	JCheckBox	chkBoxEncodePreview		= new JCheckBox("Encode Preview");
	
	JRadioButton rbtnEncodeUnicast					= new JRadioButton("Unicast");
	JRadioButton rbtnEncodeMulticast				= new JRadioButton("Multicast");
	JComboBox	comboMulticastType					= new JComboBox(VALUES_MULTICAST_PROTOCOLS);
	JButton 	btnEncodeStreamApply 				= new JButton("Apply");  
		
	JTextField	txtFldEncodeStreamIP				= new JTextField();
	JTextField	txtFldEncodeStreamName				= new JTextField();
	JTextField	txtFldEncodeMultiCastPort			= new JTextField();
		
	JComboBox	comboTitlingPosition = new JComboBox(VALUES_TITLE_POSITIONS);
	JComboBox	comboTitlingSize 	 = new JComboBox(VALUES_TITLE_SIZE);
	JTextField	txtFldTitle 		 = new JTextField("Place your message here.");

	JComboBox	comboAudioType 			   = new JComboBox(VALUES_AUDIO_TYPE);
	public JSpinner spinnerBitRate	   		   = new JSpinner();
	JComboBox	comboFrameRate 				= new JComboBox(VALUES_FRAME_RATE);
	/**
	 * Upper limit for the frame-rate combo, and the value used when the selection is out of range.
	 * It must parse as an int.
	 */
	String		strMaxFrameRate             = "30";
	JTextField  txtFldIPAddr = new JTextField(strIpAddress);
	JButton 	btnLabelApply     	 = new JButton("Update Title");
	
	
	JComboBox	comboInputAudioFrequency 	= new JComboBox(VALUES_AUDIO_FREQUENCY);
	JCheckBox	chkBoxAudioMode 			= new JCheckBox("Enable Audio");
	
	
	
	/**
	 * buildDSxEncodeStreamOptionsPanel - the Panel for controlling and configuring encode to stream functions
	 * @return the JPanel for managing the Encode Stream Options
	 */
	private JPanel buildDSxEncodeStreamOptionsPanel( ) {
		JPanel encStreamOptnPanel = createStdPanel(" Encode Stream Options ");
		
		chkBoxEncodeStreamOut.addActionListener(  new ActionListener() {
			// Encode Stream Out
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return; 
				// Flag 32 is the same flag that the protocol and unicast/multicast listeners read
				// to rebuild the stream controls.
				setStateFlag( 32, chkBoxEncodeStreamOut.isSelected() );	// record whether an encode stream is active
				enableEncodeStreamControls(chkBoxEncodeStreamOut.isSelected()); 				// enable / disable the encode output based on the check box state
				checkEncodeConfiguration();
			}
		});
		
		comboMulticastType.addActionListener(  new ActionListener() {
			// The UDP / RTSP protocol for the local multicast 
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return; 
				// This re-runs the enable logic with the current stream-out state, so the IP, name
				// and port fields match the new protocol.
				enableEncodeStreamControls(getStateFlag( 32 ));				
			}
		});
		
		
		comboMulticastType.addItemListener(  new ItemListener() {		
			@Override
			public void itemStateChanged(ItemEvent e) {
					// A combo fires DESELECTED for the old item as well as SELECTED for the new
					// one. Acting only on SELECTED sends the mode once per change.
					if ( e.getStateChange() == ItemEvent.SELECTED ){
						if ( !enableUpdates.isTrue() ) return; 
						setStreamMode( formatMultiCastMode() );
					}
			}
		});
		
		rbtnEncodeUnicast.addActionListener(  new ActionListener() {
			// Encode Unicast
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return; 
				setStreamMode( "UNICAST" );
				enableEncodeStreamControls(getStateFlag( 32 ));				
			}
		});
		
		
		rbtnEncodeMulticast.addActionListener(  new ActionListener() {
			// Encode Multicast selected 
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return; 
				setStreamMode(  formatMultiCastMode() );			
				enableEncodeStreamControls(getStateFlag( 32 ));

			}
		});
		// The group keeps unicast and multicast mutually exclusive.
		ButtonGroup btnGrpEncStream = new ButtonGroup();
		btnGrpEncStream.add( rbtnEncodeUnicast);
		btnGrpEncStream.add( rbtnEncodeMulticast );

		
		JRadioButton rbtnLocalMC = (JRadioButton) createStdComponent(  rbtnEncodeMulticast, new Dimension( 50, 21 ));
			
		DSxUtils.addComponent(encStreamOptnPanel, chkBoxEncodeStreamOut, 0, 1, 1, 1 );
		DSxUtils.addComponent(encStreamOptnPanel, rbtnEncodeUnicast, 1, 1, 1, 1 );
		DSxUtils.addComponent(encStreamOptnPanel, rbtnLocalMC, 2, 1, 1, 1 );
		DSxUtils.addComponent(encStreamOptnPanel, new JLabel("Protocol:"),  3, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
		DSxUtils.addComponent(encStreamOptnPanel, comboMulticastType, 4, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,60)  );
		
		DSxUtils.addComponent(encStreamOptnPanel, buildDSxEncodeStreamParmsPanel(), 0, 2, 5, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL  );

		
		return encStreamOptnPanel;
	}

	/**
	 * formatMultiCastMode - builds the string which represents the Multicast Protocol Type
	 * @return the string which represents the Multicast Protocol Type, e.g. MULTICAST_UDP or MULTICAST_RTSP
	 */
	private String formatMultiCastMode() {
		// The protocol name gets a prefix, so "UDP" becomes "MULTICAST_UDP".
		String mode = (String) comboMulticastType.getSelectedItem();
		mode = "MULTICAST_" + mode;
		return mode;
	}

	/**
	 * The encoder is told first, then the mode is cached. The cached value wins over query 1734 in
	 * enableEncodeStreamControls.
	 */
	private void setStreamMode( String mode )  {
		pCmdManager.setStreamMode( mode );
		strStreamMode = mode;
	}
	
	private void checkEncodeConfiguration() {
		// The warning shows only when record, preview and stream out are all unchecked.
		lblEncodeError.setVisible( 	 !chkBoxRecord.isSelected() && !chkBoxEncodePreview.isSelected() 
									 && !chkBoxEncodeStreamOut.isSelected() );
	}
	
	private void applyEncodeStreamOptions() {
		String streamMode = getStreamMode();
		String IPAddress  = txtFldEncodeStreamIP.getText();
		String streamName = txtFldEncodeStreamName.getText();
		String mcPort     = txtFldEncodeMultiCastPort.getText();
		
		String msg   = pCmdManager.setEncodeStreamOptions( streamMode, IPAddress, streamName, mcPort );
		// Any message returned by the command manager is shown as an error. No message means the
		// options were accepted.
		if ( !DSxUtils.isNull( msg ) ) {
			JOptionPane.showMessageDialog( meDSxSettingsFrame  ,  msg , " Error Setting Encode Stream Options " ,  JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * The mode is derived from the current radio and combo state, not from the cache. Any protocol
	 * other than UDP (case-insensitive) maps to MULTICAST_RTSP.
	 */
	private String getStreamMode() {
		if ( rbtnEncodeUnicast.isSelected() ) {
			return "UNICAST";
		}
		String protocol = (String) comboMulticastType.getSelectedItem();
		if( protocol.equalsIgnoreCase("UDP")) {
			return  "MULTICAST_UDP";
		} else {
			return "MULTICAST_RTSP";
		}
	}
	

	
	/**
	 * Each mode fixes which fields can be edited. Unicast: the name comes from query 1721 and is
	 * editable; the IP is the encoder's own address and is read-only; there is no port. UDP
	 * multicast: the name is fixed at "stream1"; the IP and port come from queries and are
	 * editable. RTSP multicast: the name and IP are editable; there is no port. Every call sends
	 * these queries again.
	 */
	private void enableEncodeStreamFields() {
		if ( rbtnEncodeUnicast.isSelected() ) {
			txtFldEncodeStreamName.setText( sendQuery( 1721 ) );
			txtFldEncodeStreamName.setEnabled( true );
			txtFldEncodeStreamIP.setText( txtFldIPAddr.getText() );
			txtFldEncodeStreamIP.setEnabled( false  );
			txtFldEncodeMultiCastPort.setText( "" );
			txtFldEncodeMultiCastPort.setEnabled( false );
		} else {
			String protocol = (String) comboMulticastType.getSelectedItem();
			if( protocol.equals("UDP")) {
				txtFldEncodeStreamName.setText("stream1");
				txtFldEncodeStreamName.setEnabled( false );
				
				// Must set it to the actual IP Address as chosen by the user 				
				txtFldEncodeStreamIP.setText(  sendQuery(  1735 ) ) ;
				txtFldEncodeStreamIP.setEnabled( true );
				txtFldEncodeMultiCastPort.setText( sendQuery( 1746 )  );
				txtFldEncodeMultiCastPort.setEnabled( true );
			} else { 
				txtFldEncodeStreamName.setText( sendQuery( 1721 )  );
				txtFldEncodeStreamName.setEnabled( true );
				txtFldEncodeStreamIP.setText(  sendQuery(  1735 ) ) ;
				txtFldEncodeStreamIP.setEnabled( true );
				txtFldEncodeMultiCastPort.setText( "" );
				txtFldEncodeMultiCastPort.setEnabled( false );
			}
		}
		btnEncodeStreamApply.setEnabled( true );
	}
	

	/**
	 * Build a Panel for managing the Encode Stream parameters (IP address, stream name, multicast port)
	 * @return the Encode Stream parameters Panel
	 */
	private JPanel buildDSxEncodeStreamParmsPanel() {
	    JPanel encStreamPanel = new JPanel( new GridBagLayout() );
	    Dimension txtFldDimLong  = new Dimension( 150 , 20);
	    Dimension txtFldDimShort = new Dimension( 75 , 20);
	    JLabel lblEncIP   	 = DSxUtils.createStdLabel( "IP Address" ,   txtFldDimLong, SwingConstants.LEADING  );
	    JLabel lblEncStream  = DSxUtils.createStdLabel( "Stream Name" ,  txtFldDimLong, SwingConstants.LEADING  );
	    // 150x20 fields hold the IP and name; 75x20 holds the port.
	    createStdComponent( txtFldEncodeStreamIP, txtFldDimLong  );
	    
	    // Add a listener to catch parsing errors at the field level
		txtFldEncodeStreamIP.addFocusListener( new FocusListener(){
			@Override
			public void focusGained(FocusEvent e) {}
			@Override
			public void focusLost(FocusEvent e) {
				if( DSxUtils.ipAddressParser ( txtFldEncodeStreamIP.getText() ) == null) {
					JOptionPane.showMessageDialog(meDSxSettingsFrame, "Invalid IP address",  " Parsing Error ",  JOptionPane.WARNING_MESSAGE);
					txtFldEncodeStreamIP.setText( strEncodeStreamIpAddress );
				}					
			}
		});

		// -----------------------------------------------------------------------------------------------------------------------
		// Apply the changes selected in the Encode Stream Pane
		// -----------------------------------------------------------------------------------------------------------------------
		btnEncodeStreamApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!enableUpdates.isTrue()) {
					return;
				}
				applyEncodeStreamOptions();
			}
		});	

		createStdComponent( txtFldEncodeStreamName, txtFldDimLong  );
		   
		JLabel lblAudioPort = DSxUtils.createStdLabel( "Multicast Port" ,  	txtFldDimShort, SwingConstants.LEADING  );        
		createStdComponent( txtFldEncodeMultiCastPort, txtFldDimShort  );
		// The port stays disabled until enableEncodeStreamFields selects UDP multicast.
		txtFldEncodeMultiCastPort.setEnabled( false );
		
	    DSxUtils.addComponent(encStreamPanel, lblEncIP,		 				 0,  0, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, lblEncStream,				     1,  0, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, lblAudioPort,				     2,  0, 1, 1);

	    DSxUtils.addComponent(encStreamPanel, txtFldEncodeStreamIP,			 0,  1, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, txtFldEncodeStreamName,		 1,  1, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, txtFldEncodeMultiCastPort,	 2,  1, 1, 1);
	    DSxUtils.addComponent(encStreamPanel, btnEncodeStreamApply,		   	 3,  1, 1, 1);
		
		return encStreamPanel;
	}
	
	private void enableEncodeStreamControls( boolean fEnable ) {
		// Selecting the check box here keeps it in step when called from code. setSelected fires
		// no ActionEvent, so the stream-out listener does not run again.
		chkBoxEncodeStreamOut.setSelected( fEnable );
		rbtnEncodeUnicast.setEnabled( fEnable  );
		rbtnEncodeMulticast.setEnabled( fEnable );
		comboMulticastType.setEnabled( fEnable );	
		
		if ( fEnable ) {
			// Use the cached Stream Mode, or query it when none is cached
			String mode = strStreamMode;		
			if ( DSxUtils.isNull( mode ) ) {
				// Only used when nothing is cached. After the first setStreamMode, the cached
				// value is used instead.
				mode = sendQuery( 1734 );
			}
			// Upper case is for the selectedItem lookup below. The mode comparisons themselves
			// ignore case.
			mode = mode.toUpperCase();
			
			// Any mode other than UNICAST or UNICAST_RTSP is treated as multicast.
			if ( !mode.equalsIgnoreCase("UNICAST") &&
				 !mode.equalsIgnoreCase("UNICAST_RTSP")) {
					rbtnEncodeMulticast.setSelected( true );
					// If we've selected Multicast, set the protocol type
					comboMulticastType.setEnabled( true);
					// Selecting an item from code fires this combo's action and item listeners.
					// They send nothing only while enableUpdates is false.
					comboMulticastType.setSelectedItem(mode);
			} else {
				rbtnEncodeUnicast.setSelected( true );
				comboMulticastType.setEnabled( false );
			}
			enableEncodeStreamFields();			
		} else {
			txtFldEncodeStreamIP.setEnabled( false );
			txtFldEncodeStreamName.setEnabled( false );
			txtFldEncodeMultiCastPort.setEnabled( false );
			btnEncodeStreamApply.setEnabled( false );
		}
		
	}

	/**
	 * buildDSxEncodeOnScreenDisplayPanel - Builds a Panel which is able to display title and positioning controls
	 * @return the Encode On-Screen Display Panel 
	 */	
	private JPanel buildDSxEncodeOnScreenDisplayPanel() {
	    JPanel titlingPositionPanel = createStdPanel(" On-Screen Display ");
	    setSizes( titlingPositionPanel, 1, 90 );

		// -----------------------------------------------------------------------------------------------------------------------
		// Title Apply Button and Title Position Combo Box Listeners
		// ----------------------------------------------------------------------------------------------------------------------- 
		
		btnLabelApply.addActionListener(  new ActionListener() {
			// Send the Title text
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				// -999 marks "no command resolved yet". If the lookup or the send throws, the
				// field keeps the typed text.
				int command = -999;
				try {
					command = getCommandFromHtControlCommand( txtFldTitle );
					String[] resp =  pCmdManager.executeCommandNLR( command, 1, txtFldTitle.getText() );  
					// The field is replaced with the text the encoder echoes back.
					txtFldTitle.setText( resp[0]);	
				} catch ( Exception ex) {
					
				}
			}
		});

		setControlSize( comboTitlingPosition, new Dimension ( 100, 21 ) );
		comboTitlingPosition.addActionListener(  new ActionListener() {
			// Send the Title Position; the title is editable only when a position is selected
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendTitlingPositionCommand( comboTitlingPosition );
				// Index 0 counts as no title position. The title field and Update Title button are
				// enabled only for other positions. The position command is sent before that
				// check.
				boolean isSelected = comboTitlingPosition.getSelectedIndex() > 0;
				txtFldTitle.setEnabled(   isSelected );
				btnLabelApply.setEnabled( isSelected );	
				if (isSelected) {
					txtFldTitle.requestFocus(); 
				}
			}
		});     

		// ----------------------------------------------------------------------------------------------------------------------- 
		// Title Size Combo Box Listener
		// ----------------------------------------------------------------------------------------------------------------------- 
		
		setControlSize( comboTitlingSize, new Dimension ( 100, 21 ) );
		comboTitlingSize.addActionListener(  new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendTitlingSizeCommand(  comboTitlingSize );
			}
		});     

		txtFldTitle.addFocusListener( new FocusListener(){
			public void focusGained(FocusEvent e) {}
			public void focusLost(FocusEvent e) {
				String osdTitle = txtFldTitle.getText();
				// Titles are cut to 16 characters when the field loses focus. For example, a
				// 20-character title keeps its first 16.
				if ( osdTitle.length() > 16 ) {
					txtFldTitle.setText( osdTitle.substring(0, 16) );					
					JOptionPane.showMessageDialog(null, "On Screen Display Title has been truncated to the maximum 16 characters",  " String Too Long ",  JOptionPane.ERROR_MESSAGE);
				}
			}
		});      
		 	    
	    DSxUtils.addComponent( titlingPositionPanel, new JLabel( "Position:" ),  			  0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE ); 
	    DSxUtils.addComponent( titlingPositionPanel, comboTitlingPosition, 					  1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    DSxUtils.addComponent( titlingPositionPanel, new JLabel("Size:"),   				  0, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE );
	    DSxUtils.addComponent( titlingPositionPanel, comboTitlingSize, 						  1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE );
	    
		JPanel tempPanel = new JPanel( new GridBagLayout() );
	    tempPanel.setBorder(new TitledBorder( 
				            BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),""));
	    setSizes( tempPanel, 2, 60 );
	    DSxUtils.addComponent( tempPanel, new JLabel( "Title:"), 			  1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    DSxUtils.addComponent( tempPanel, btnLabelApply, 				 	  2, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE  );
	    DSxUtils.addComponent( tempPanel, txtFldTitle,					 	  1, 1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	    
	    titlingPositionPanel.add( tempPanel,
	          new GridBagConstraints(1, 0, 1, 2, 
			  1.0,1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			  new Insets(2,140, 2, 2 ), 0, 10) ); 
	    
		return titlingPositionPanel;
	}
	
	
	/**
	 * buildDSxInputAudioPanel - Creates and returns a Panel for managing the Audio settings
	 * @return the Input Audio Panel, for managing and setting the Audio settings 
	 */
	private JPanel buildDSxInputAudioPanel () {
	    JPanel audioPanel = createStdPanel(" Audio Input Settings ");
	    
		// -----------------------------------------------------------------------------------------------------------------------
		// Audio Control Check Box
		// ----------------------------------------------------------------------------------------------------------------------- 
	    
		chkBoxAudioMode.addActionListener(  new ActionListener() {
			// Turn Audio On , Off
			public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;		
				// Audio mode changes need the user's confirmation. On refusal, the click has
				// already toggled the box, so it is reset from the encoder's reported state (query
				// 28).
				if ( userConfirmStopOK( "Before changing the Audio Mode, " ) ) {
					sendCommandFromCheckBox( chkBoxAudioMode, CMD_TYPE.SET, DSxSettingsFrame.VALUES_OFF_ON );
					checkInputAudioMode();
				} else {
					chkBoxAudioMode.setSelected( isOnOrOff(  sendQuery( 28 ) ) );
				}				
			}
		});     
		
		// -----------------------------------------------------------------------------------------------------------------------
		// Audio Type Combo Box
		// ----------------------------------------------------------------------------------------------------------------------- 
		
	    comboAudioType.addActionListener(  new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendCommandFromComboBox(  comboAudioType, CMD_TYPE.SET );
            }
        });
	    
		// -----------------------------------------------------------------------------------------------------------------------
		// Audio Frequency Combo Box
		// ----------------------------------------------------------------------------------------------------------------------- 
		
	    comboInputAudioFrequency.addActionListener(  new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
				if ( !enableUpdates.isTrue() ) return;
				sendCommandFromComboBox(  comboInputAudioFrequency, CMD_TYPE.SET );
            }
        });
 
	    DSxUtils.addComponent( audioPanel, chkBoxAudioMode, 	0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets( 2, 50, 2, 2)  ); 
	    DSxUtils.addComponent( audioPanel, new JLabel( "Type:" ), 1, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE ); 
	    DSxUtils.addComponent( audioPanel, comboAudioType, 		  2, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL  );
	    DSxUtils.addComponent( audioPanel, new JLabel( "Frequency:" ), 3, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE ); 
	    DSxUtils.addComponent( audioPanel, comboInputAudioFrequency, 4, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
	     
	    return audioPanel;
	}
	
 
	/**
	 * buildDSxEncodeFrameRatePanel - Builds and returns the JPanel that controls the Bit Rate and Frame Rate  
	 * @return the JPanel controlling the Bit and Frame Rates
	 */
	private JPanel buildDSxEncodeFrameRatePanel( ) {
	    JPanel frameRatePanel = createStdPanel(" Encode Rates ");
	    
		// This listener does not check enableUpdates, so every value change sends command 18.
		spinnerBitRate.addChangeListener(  new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				String bitRate = spinnerBitRate.getValue().toString();
				bitRate = sendSetCommand( 18,  bitRate  );	
				// The encoder's reply must parse as a double; otherwise parseDouble throws.
				// Writing it back fires this listener again whenever it differs from the spinner's
				// current value.
				Double dblBitRate = Double.parseDouble( bitRate );
				spinnerBitRate.setValue( dblBitRate );
			}
		});   
				
	    comboFrameRate.addActionListener(  new ActionListener() {
            public void actionPerformed( ActionEvent e ) {				
				String strFrameRate = comboFrameRate.getSelectedItem().toString();
            	// The selected item must be an integer string. The valid range is 1 to
            	// strMaxFrameRate. For example, with the default "30", a selection of 60 is reset
            	// to 30 before it is sent.
            	int iFrameRate = Integer.parseInt( strFrameRate );
            	if ( DSxUtils.isNull( strFrameRate ) 
            	     || iFrameRate < 1
            		 || iFrameRate > Integer.parseInt( strMaxFrameRate ) ) {
            		strFrameRate = strMaxFrameRate;
            		// Setting the item fires this listener again, this time with the in-range
            		// value.
            		comboFrameRate.setSelectedItem( strFrameRate );
            	}
            	sendSetCommand( 19,  strFrameRate  );
			}
        }); 
	    
		DSxUtils.addComponent(frameRatePanel, new JLabel( "Bit Rate (Mbps):" ), 			  0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE  ); 
		DSxUtils.addComponent(frameRatePanel, spinnerBitRate,  			  1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE  );
		
		// The frame-rate controls are shown only when the firmware reports command 19. The
		// listener above is attached either way.
		if (pCmdManager.isFwCmdAvail( 19 ) ) {	
		    DSxUtils.addComponent(frameRatePanel, new JLabel( "Frame Rate:" ), 			  2, 0, 1, 1, GridBagConstraints.EAST,  GridBagConstraints.NONE  ); 
		    DSxUtils.addComponent(frameRatePanel, comboFrameRate,  			  3, 0, 1, 1, GridBagConstraints.WEST,  GridBagConstraints.NONE  );		   
		}
		
		return frameRatePanel;
	}

	  
}
