package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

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
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent {
	
        DSxSettingsFrame        meDSxSettingsFrame;
        private String[] tzString = new String[25];
        /**
         * The last NTS slot selected, used as the target of the next edit.
         */
        private int 		selectionIdx = 0;
        private IDInfoStruct 	pIdInfo;
        private DSxCmdManager   pCmdManager;
        private DSxTCmdProcessor pCmdProcessor;
        private RgbBoolean      enableUpdates = new RgbBoolean(true);

        private enum NTS_MSG_TYPE {
            OFF,
            NTS
        };    

        private enum CMD_TYPE {
            QUERY,
            SET,
        };

        /* Panel components */
	JLabel lblEncodeError = new JLabel();
	JComboBox comboTimeZone = new JComboBox();
	
	JRadioButton rbtnNTSOff = new JRadioButton("Off", true);
	JRadioButton rbtnNTS 		= new JRadioButton("Network Time Server", false);
	
	JToggleButton btnNtsEdit = new JToggleButton("Edit");
	JComboBox comboNtsList 	= new JComboBox();
	JButton btnTimeSyncRefresh = new JButton("Refresh"); 
	JSpinner spinnerSyncPeriod = new JSpinner(new SpinnerListModel(DSxSettingsFrame.VALUES_SPINNER_SYNC_PERIOD));
    /**
     * "<empty>" is the placeholder that the listeners compare against to tell an unused slot. The
     * array length sets the number of NTS slots.
     */
    private static final String[] VALUES_NTS_LIST = { "<empty>", "<empty>", "<empty>"};
    /**
     * Working copy of the NTS slots. The combo is rebuilt from it after every accepted edit.
     */
    private String[] ntsItemList = {"<empty>", "<empty>", "<empty>"};
    /**
     * Parallel to VALUES_SPINNER_SYNC_PERIOD by index, so both arrays must keep the same length
     * (20) and order.
     */
    private static final int[] VALUES_SYNC_PERIOD_MATCH = { 30,  60,  90, 120, 150, 180, 210, 240, 
                300, 360, 420, 480, 540, 600, 720, 840, 960,1080,1200,1440 };
	
	JComboBox comboEncodingProfile = new JComboBox( DSxSettingsFrame.VALUES_ENCODING_PROFILE );
	JComboBox comboEncodingFormat = new JComboBox( DSxSettingsFrame.VALUES_ENCODING_FORMAT );

	JComboBox comboGOPStructure = new JComboBox( DSxSettingsFrame.VALUES_GOP_STRUCTURE );
	/**
	 * GOP length starts at 15, with a range of 5 to 30 in steps of 1.
	 */
	JSpinner	spinnerGOPLength = new JSpinner( new SpinnerNumberModel(15, 5, 30, 1) );
	JCheckBox	chkBoxOptimizeGOP = new JCheckBox( "Auto Select GOP" );
	JCheckBox	chkBoxAutoName = new JCheckBox("Use Clip Auto Naming");
	JCheckBox	chkBoxRecord = new JCheckBox("Record To Disk");
	JCheckBox	chkBoxEncodePreview = new JCheckBox("Encode Preview");


        private JPanel buildDSxConfigTimeSyncPanel () {
                JPanel timeSyncPanel = createStdPanel( " Time Code Synchronization " );
                setSizes( timeSyncPanel, 2, 205 );

                rbtnNTSOff.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Every action listener here returns early while enableUpdates is false,
                        // so no command is sent then.
                        if (!enableUpdates.isTrue())
                            return;

                        if (rbtnNTSOff.isSelected()) {
                            btnTimeSyncRefresh.setEnabled(false);
                            setClockSync(pCmdManager.setClockSync(1, NTS_MSG_TYPE.OFF.name()));
                        }
                    }
                });

                rbtnNTS.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (!enableUpdates.isTrue())
                            return;
                        String item;
                        int idx = 0;
                        NTS_MSG_TYPE ntsMsgType = NTS_MSG_TYPE.NTS;

                        if (rbtnNTS.isSelected()) {
                            // Looks for at least one slot that is not the "<empty>" placeholder.
                            for (idx = 0; idx < comboNtsList.getItemCount(); idx++) {
                                item = (String)comboNtsList.getItemAt(idx);
                                if (!item.equals("<empty>"))
                                    break;;
                            }
                            // With no address configured, OFF is sent instead of NTS, and the
                            // Refresh button and sync period spinner stay as they were.
                            if (idx >= comboNtsList.getItemCount()) {
                                JOptionPane.showMessageDialog(meDSxSettingsFrame,
                                        "You must add at least one IP address to\n" +
                                        "the NTS List before selecting this option.",
                                        " NTS List is Empty ", 1);
                                ntsMsgType = NTS_MSG_TYPE.OFF;
                            }
                            else {
                                btnTimeSyncRefresh.setEnabled(true);
                                spinnerSyncPeriod.setEnabled(true);
                            }

                            setClockSync(pCmdManager.setClockSync(1, ntsMsgType.name()));
                        }
                    }
                } );

                // Makes Off and Network Time Server mutually exclusive.
                ButtonGroup btnGrpTimeSync = new ButtonGroup();
                btnGrpTimeSync.add(rbtnNTSOff);
                btnGrpTimeSync.add(rbtnNTS);

                btnNtsEdit.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (!enableUpdates.isTrue())
                            return;

                        // The cast relies on the combo's editor component being a JTextField.
                        JTextField lbt_field = (JTextField)comboNtsList.getEditor().getEditorComponent();
                        
                        if (btnNtsEdit.isSelected()) {
                            comboNtsList.setEditable(true); 
                            lbt_field.requestFocus();
                        }
                        else {
                            comboNtsList.setEditable(false);
                            // Moves focus off the combo once editing is switched off.
                            meDSxSettingsFrame.transferFocus();
                        } 
                    }
                });
	
                // This replaces the combo created with the field, so only listeners added from
                // here on are attached to the list that gets shown. The Edit listener above reads
                // the field when it fires, so it works on this replacement.
                comboNtsList = createStdComboBox(VALUES_NTS_LIST, 0);
                comboNtsList.addActionListener(new ActionListener()
                {   public void actionPerformed(ActionEvent e)
                    {
                        if (!enableUpdates.isTrue())
                            return;

                        if (e.getActionCommand().equals( "comboBoxEdited" )) {
                            String editstr = (String)comboNtsList.getEditor().getItem();
                            // An empty edit is accepted and clears the slot. Any other text must
                            // parse as an IP address, or the warning is shown and the editor keeps
                            // focus.
                            if ((editstr.length() != 0) && (DSxUtils.ipAddressParser(editstr) == null)) {
                                /* If editstring is not empty and not valid IP adddress */
                                String cmdError = "Invalid IP address";
                                JOptionPane.showMessageDialog(meDSxSettingsFrame, cmdError, " Parsing Error ",
                                        JOptionPane.WARNING_MESSAGE);
                                JTextField lbt_field = (JTextField)comboNtsList.getEditor().getEditorComponent();
                                lbt_field.requestFocus();
                            }
                            else {
                                int i;

                                if (editstr.length() == 0) //Current item is to be cleared
                                    editstr = "<empty>";

                                // A selected index of -1 is treated as slot 0, so an edit with no
                                // selection overwrites the first entry.
                                if (selectionIdx == -1)
                                    selectionIdx = 0;
                                // ntsItemList has the same length as the combo, so selectionIdx,
                                // taken from getSelectedIndex, is always a valid slot.
                                ntsItemList[selectionIdx] = editstr;

                                comboNtsList.removeAllItems();
                                for (i = 0; i < ntsItemList.length; i++) {
                                    comboNtsList.addItem(ntsItemList[i]);
                                }

                                comboNtsList.setSelectedIndex(selectionIdx);
                                btnNtsEdit.setSelected(false);
                                comboNtsList.setEditable(false);

                                String[] tempbuf = new String[ntsItemList.length];
                                boolean fEmpty = true;
                                
                                for (i = 0; i < ntsItemList.length; i++) {
                                    if (ntsItemList[i].equals( "<empty>" )) {
                                        tempbuf[i] = "";
                                    }
                                    else {
                                        tempbuf[i] = ntsItemList[i];
                                        fEmpty = false;
                                    }
                                }
                                if (fEmpty) {
                                    tempbuf[0] = "0.0.0.0";
                                    rbtnNTSOff.setSelected( true );
                                    btnTimeSyncRefresh.setEnabled(false);
                                    spinnerSyncPeriod.setEnabled(false);
                                }
                                setNTSIPAddress(pCmdManager.setNTSIPAddress(1, tempbuf));

                                comboNtsList.setSelectedIndex(selectionIdx);
                            }
                        }
                        else if (comboNtsList.getSelectedIndex() != -1) {
                            selectionIdx = comboNtsList.getSelectedIndex();
                        }
                            
                    }
                });
                // The period can only be changed after NTS is chosen with at least one address.
                spinnerSyncPeriod.setEnabled(false);

                // Unlike the action listeners, this one has no enableUpdates check, so any value
                // change, including one made from code, sends the period.
                spinnerSyncPeriod.addChangeListener(new ChangeListener() {
                    public void stateChanged( ChangeEvent e)
                    {
                        String stemp = (String)spinnerSyncPeriod.getValue();
                        int i;
                        // A label is sent as the VALUES_SYNC_PERIOD_MATCH entry at the same index.
                        // If no label matches, nothing is sent.
                        for (i = 0; i < DSxSettingsFrame.VALUES_SPINNER_SYNC_PERIOD.length; i++) {
                            if (stemp.equals( DSxSettingsFrame.VALUES_SPINNER_SYNC_PERIOD[i] )) {
                                setSyncUpdatePeriod(pCmdManager.setSyncUpdatePeriod(1, DSxSettingsFrame.VALUES_SYNC_PERIOD_MATCH[i]));
                                break;
                            }
                        }
                    }
                });

                btnTimeSyncRefresh.addActionListener(new ActionListener()
                {   public void actionPerformed(ActionEvent e) {
                        if (!enableUpdates.isTrue())
                            return;

                        // Sends OFF and then NTS in that order, so the device ends in NTS mode.
                        // Both replies are ignored.
                        String rStr = pCmdProcessor.cmdExecute( 237, "OFF" );
                        rStr = pCmdProcessor.cmdExecute( 237, "NTS" );
                    }
                });
                btnTimeSyncRefresh.setEnabled(false);

                JButton btnSyncToPC = createStdButton( "Sync to PC", -99 );
                btnSyncToPC.setFocusable( false );
                btnSyncToPC.addActionListener( new ActionListener() {
                    public void actionPerformed(ActionEvent e) 
                    {
                        if (!enableUpdates.isTrue())
                            return;
				
                        GregorianCalendar  clnd = new GregorianCalendar();
                        TimeZone dtz = clnd.getTimeZone();
                        // The offset is taken at the current instant, so it includes daylight
                        // saving time. Integer division drops fractional hours: a +5:30 zone gives
                        // 19800000 / 3600000 = 5, and -3:30 gives -3.
                        int offhr = dtz.getOffset(clnd.getTimeInMillis())/3600000;
                        String offsh = String.valueOf( offhr );
                        for (int i = 0; i < tzString.length; i++) {
                            // tzString is indexed like comboTimeZone's items. The selection
                            // changes only when a match differs from the current one. With no
                            // match the time zone is left as it was.
                            if (offsh.equals( tzString[i] ) && (comboTimeZone.getSelectedIndex() != i)) {
                                comboTimeZone.setSelectedIndex(i);
                                break;
                            }
                        }
                        setDateTimeSpinners( new Date( System.currentTimeMillis()) );
                        updateDSxClock();
                    }
                });

                DSxUtils.addComponent(timeSyncPanel, rbtnNTSOff, 1, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, btnTimeSyncRefresh, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, rbtnNTS, 1, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, btnSyncToPC, 0, 2, 3, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);

                DSxUtils.addComponent(timeSyncPanel, new JSeparator(), 0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
                DSxUtils.addComponent(timeSyncPanel, new JLabel( "NTS List:" ), 1, 3, 1, 1, GridBagConstraints.CENTER, 0);
                DSxUtils.addComponent(timeSyncPanel, new JSeparator(), 2, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
                
                DSxUtils.addComponent(timeSyncPanel, btnNtsEdit, 0, 4, 1, 1, GridBagConstraints.EAST, 0);
                DSxUtils.addComponent(timeSyncPanel, comboNtsList, 1, 4, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

                DSxUtils.addComponent(timeSyncPanel, new JLabel("Update Period:"), 0, 5, 1, 1, GridBagConstraints.EAST, 0);
                DSxUtils.addComponent(timeSyncPanel, spinnerSyncPeriod, 1, 5, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 5, 2));


                return timeSyncPanel;
        }

        private JPanel buildDSxEncodeTab() {
		JPanel encodeTab = new JPanel( new GridBagLayout() );
		
		DSxUtils.addComponent(encodeTab, buildDSxEncodeOptionsPanel(), 0, 0, 3, 1);

		DSxUtils.addComponent(encodeTab, buildDSxEncodeOnScreenDisplayPanel(), 0, 3, 2, 1);

		DSxUtils.addComponent(encodeTab, buildDSxEncodeFrameRatePanel(), 0, 4, 1, 1 );
		
		if(isEncodePreview() || isEncodeStreamOut()|| isEncodingRecordSet()) 
		{
		}
		
		DSxUtils.addComponent(encodeTab, buildDSxFillerPanel(60), 0, 6, 2, 1);
		return encodeTab;
	}

	private JPanel buildDsxEncodeProfilePanel() {

		JPanel profilePanel = new JPanel(new GridBagLayout());


		comboEncodingProfile.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
		{

			if (!enableUpdates.isTrue())
				return;
			sendCommandFromComboBox(comboEncodingProfile,CMD_TYPE.SET);
		}
		});

		setSizes( comboEncodingFormat, 55, 21 );
		comboEncodingFormat.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{

				if (!enableUpdates.isTrue())
					return;
				sendCommandFromComboBox( comboEncodingFormat, CMD_TYPE.SET);
			}
		});
		

		comboGOPStructure.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				if (!enableUpdates.isTrue())
					return;
				sendCommandFromComboBox(comboGOPStructure, CMD_TYPE.SET);
			}
		});


		chkBoxOptimizeGOP.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (!enableUpdates.isTrue())
					return;
				boolean fIsSelected = chkBoxOptimizeGOP.isSelected();
				// Flag 256 follows the checkbox. The GOP structure choice is locked while it is
				// set.
				setStateFlag( 256, fIsSelected );
				comboGOPStructure.setEnabled( !fIsSelected );
			}
		});
		
		// There is no enableUpdates check here either. Each value change sends the length as text,
		// such as "15".
		spinnerGOPLength.addChangeListener(new ChangeListener() 
		{
			public void stateChanged( ChangeEvent e) 
			{  
				String gopLength =  spinnerGOPLength.getValue().toString();
				sendSetCommand( 1741, gopLength );
			}
		});

		// encoding profile panel
		DSxUtils.addComponent(profilePanel, new JLabel( "Encoding Profile:" ), 0, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(profilePanel, comboEncodingProfile, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		DSxUtils.addComponent(profilePanel, new JLabel( "Encoding Format:" ), 2, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(profilePanel, comboEncodingFormat, 3, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

		DSxUtils.addComponent(profilePanel, new JLabel( "GOP Length:" ), 4, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(profilePanel, spinnerGOPLength, 5, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		// GOP structure panel
		JPanel pnlGOPStruct = new JPanel( new GridBagLayout() );
		pnlGOPStruct.setBorder( new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) ), "" ) );
		
		DSxUtils.addComponent(pnlGOPStruct, new JLabel( "GOP Structure:" ), 0, 0, 1, 1, GridBagConstraints.EAST, 0 );
		DSxUtils.addComponent(pnlGOPStruct, comboGOPStructure, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		DSxUtils.addComponent(pnlGOPStruct, chkBoxOptimizeGOP, 2, 0, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 40, 2, 0 ) );
		DSxUtils.addComponent(profilePanel, pnlGOPStruct, 0, 1, 6, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 10, 10 ) );
		return profilePanel;
	}

	private JPanel buildDSxEncodeOptionsPanel() {

		JPanel gopAutoNamePanel = createStdPanel( " Encoding Settings " );
		
		// add listeners for check box clicks
		chkBoxAutoName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				if (!enableUpdates.isTrue())
					return;
				setEncodingAutoName( chkBoxAutoName.isSelected() );
			
			}
		} );

		// Without fRecUSBRemoteDisk, both recording boxes are cleared and locked. These
		// setSelected calls fire no ActionEvent, so no record or auto-name command is sent.
		if(pIdInfo.fRecUSBRemoteDisk) {
			chkBoxRecord.setEnabled( true );
			chkBoxAutoName.setEnabled( true );
		}
		else {
			chkBoxRecord.setSelected( false );
			chkBoxRecord.setEnabled( false );
			chkBoxAutoName.setSelected( false );
			chkBoxAutoName.setEnabled( false );
		}



		chkBoxRecord.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!enableUpdates.isTrue())
					return;
				setEncondingRecordToDisk( chkBoxRecord.isSelected() );
			}
		} );

		chkBoxEncodePreview.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				if (!enableUpdates.isTrue())
					return;
				// Flag 16 is set when the preview box is cleared and is reset when the box is
				// ticked.
				setStateFlag( 16, !chkBoxEncodePreview.isSelected() );
				checkEncodeConfiguration();
			}
		} );

		JPanel chkBoxPanel = new JPanel( new GridBagLayout() );
		DSxUtils.addComponent(chkBoxPanel, chkBoxEncodePreview, 0, 0, 1, 1, GridBagConstraints.WEST, 0, new Insets( 2, 15, 2, 2 ) );
		DSxUtils.addComponent(chkBoxPanel, chkBoxRecord, 1, 0, 1, 1, GridBagConstraints.WEST, 0 );
		DSxUtils.addComponent(chkBoxPanel, chkBoxAutoName, 2, 0, 1, 1, GridBagConstraints.WEST, 0, new Insets( 0, 15, 2, 0 ) );

		DSxUtils.addComponent(gopAutoNamePanel, buildDsxEncodeProfilePanel(), 0, 0, 2, 1 );
		DSxUtils.addComponent(gopAutoNamePanel, chkBoxPanel, 0, 1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 2, 10, 2 ) );
		
		DSxUtils.addComponent(gopAutoNamePanel, buildDSxEncodeStreamOptionsPanel(), 0, 2, 4, 3 );
		DSxUtils.addComponent(gopAutoNamePanel, lblEncodeError, 1, 6, 1, 1, GridBagConstraints.CENTER, 0 );
		return gopAutoNamePanel;
	}

}
