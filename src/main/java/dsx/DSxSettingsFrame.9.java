package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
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
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Settings window for one DSx: clock, serial port, TTL, time code zone and system reset panels,
 * each built by its own method.
 */
public class DSxSettingsFrame extends JFrame implements DSxImageControlListener,
														ChangeListener,
														CFileExplorerEvent
{
	DSxSettingsFrame          meDSxSettingsFrame;
	private int             tzIndex = 0;						// Index into comboBox's String[] for current time zone
	private String[]        tzString = new String[ 25 ];
	private boolean         fTimeZoneUpdated = false;
	private IDInfoStruct    pIdInfo;
	private boolean         fUpdateClock = false;
	private boolean         fDateTimeSpinnerLocked = false;
	private DSxControlPanel mainControlPanel;
	private DSxCmdManager   pCmdManager;
	private DSxMultiChannelProcessor pMCProcessor = null;
	private boolean         fMCMEnabled;
    /**
     * When false, the guarded listeners return at once. It is cleared while the code itself
     * changes controls.
     */
    private RgbBoolean      enableUpdates = new RgbBoolean(true);

	//	Kind of command sent to the DSx.
	private enum CMD_TYPE
	{
		QUERY, SET
	};

	// Build up Clock panel
	JComboBox         comboTimeZone = new JComboBox();
	JSpinner          spinnerDate = new JSpinner(new SpinnerDateModel());
	JSpinner          spinnerTime = new JSpinner(new SpinnerDateModel());
	Date			  dateValTimeSpinner = null;				//	Used when updating clock spinners.
	
	/**
	 * Starts at 6 and is limited to 1 through 255, so the value sent is always in that range.
	 */
	JSpinner          spinnerTTL = new JSpinner(new SpinnerNumberModel(6, 1, 255, 1));
	JButton           btnClockApply = new JButton("Apply");
	
	JCheckBox         chkBoxEcho = new JCheckBox("Echo On");
	JComboBox         comboBaud = new JComboBox(VALUES_BAUD);
	JButton           btnSystemReset = new JButton("System Reset...");
	JRadioButton      rbtnTCZSLocal = new JRadioButton("Local");
	JRadioButton      rbtnTCZSGmt = new JRadioButton("GMT");
	JTextField        txtFldIPAddr = new JTextField(strIpAddress);
	JPanel            closeBtnPanel;

	//
	//  Build Clock  panel
	//  -------------------------------------------------------------------------------------------
	private JPanel buildDSxConfigClock()
	{
		//  Build "Clock" panel
		JPanel clockPanel = createStdPanel(" Clock ");
		setSizes(clockPanel, 2, 150);

		initTimeZoneBoxValues();

		setStdControlSize(comboTimeZone);
		comboTimeZone.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				// getSelectedIndex returns -1 when nothing is selected. That value would then be
				// used to index tzString.
				tzIndex = comboTimeZone.getSelectedIndex();
				fTimeZoneUpdated = true;
				btnClockApply.setEnabled(true);
			}
		});
		
		//	Date spinner
		spinnerDate.setBorder(null);
		// The date is shown in the default locale's pattern. The time editor below always uses a
		// 24-hour pattern.
		String ptrn = ((SimpleDateFormat) DateFormat.getDateInstance()).toPattern();
		spinnerDate.setEditor(new JSpinner.DateEditor(spinnerDate, ptrn));
		
		setStdControlSize(spinnerDate);
		spinnerDate.addChangeListener(new ChangeListener()
		{
			@Override
            public void stateChanged(ChangeEvent e)
			{
				dateTimeSpinnerStateChange();
			}
		});
		final JSpinner.DefaultEditor editorDate = (JSpinner.DefaultEditor) spinnerDate.getEditor();
		editorDate.getTextField().addFocusListener(new FocusListener()
		{
			@Override
            public void focusGained(FocusEvent e)
			{
				setDateTimeSpinnerLocked(true);
				// Any value kept from an earlier edit is dropped when editing starts. focusLost
				// stores the editor's value again.
				dateValTimeSpinner = null;
				btnClockApply.setEnabled(true);
			}

			@Override
            public void focusLost(FocusEvent e)
			{
				Object val = editorDate.getTextField().getValue();
				dateValTimeSpinner = (Date) val;
			}
		});
		
		//	Time spinner
		setStdControlSize(spinnerTime);
		spinnerTime.setEditor(new JSpinner.DateEditor(spinnerTime, "HH:mm:ss"));
		spinnerTime.addChangeListener(new ChangeListener()
		{
			@Override
            public void stateChanged(ChangeEvent e)
			{
				dateTimeSpinnerStateChange();
			}
		});
		final JSpinner.DefaultEditor editorTime = (JSpinner.DefaultEditor) spinnerTime.getEditor();
		editorTime.getTextField().addFocusListener(new FocusListener()
		{
			@Override
            public void focusGained(FocusEvent e)
			{
				dateValTimeSpinner = null;
				setDateTimeSpinnerLocked(true);
				btnClockApply.setEnabled(true);
			}

			@Override
            public void focusLost(FocusEvent e)
			{
				dateValTimeSpinner = (Date) editorTime.getTextField().getValue();
			}
		});
		
		JButton btnClockCancel = createStdButton("Cancel");
		btnClockCancel.setMargin(new Insets(2, 5, 2, 5));
		btnClockCancel.setFocusable(false);
		btnClockCancel.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
				cancelClockCommand();
			}
		});
		
		// Replaces the button made by the field initializer. The listeners above read the field
		// only when they fire, so they reach this button.
		btnClockApply = createStdButton("Apply");
		btnClockApply.setEnabled(false);
		// Not focusable, so pressing it leaves focus in the spinner editor.
		btnClockApply.setFocusable(false);
		btnClockApply.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				int status = MachineStatusStruct.getStatus();
				
				//	Clock cannot be set while encoding.
				if ((status == 3) || (status == 8))
				{
					JOptionPane.showMessageDialog(null,
												  "Clock cannot be changed while encoding.",
												  " Clock Cannot Be Changed Now. ",
												  JOptionPane.WARNING_MESSAGE);
					btnClockApply.setEnabled(false);
					
					//	Make sure spinners are set to the correct values.
					int[] datebuf = pCmdManager.getClock();
					datebuf = DSxUtils.convertDateCodeArrayToDateArray(datebuf);
					// Element 4 gets the same one-off month adjustment as in updateDSxClock before
					// the array goes to setDateTimeSpinners.
					datebuf[4] = datebuf[4] - 1;
					// The lock set when a spinner editor gains focus is cleared before the
					// spinners are reset.
					fDateTimeSpinnerLocked = false;
					setDateTimeSpinners(datebuf);
				}
				else
				{
					updateDSxClock();
					btnClockApply.setEnabled(false);
					// Moving focus to the close panel takes it out of the spinner editors, which
					// fires their focusLost handlers.
					closeBtnPanel.requestFocus();
				}
			}
		});
		
		DSxUtils.addComponent(clockPanel, new JLabel("Time Zone:", JLabel.TRAILING), 0, 0, 1, 1);
		DSxUtils.addComponent(clockPanel, comboTimeZone, 1, 0, 2, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, new JLabel("Date:"), 0, 1, 1, 1, GridBagConstraints.EAST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, spinnerDate, 1, 1, 2, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, new JLabel("Time:"), 0, 2, 1, 1, GridBagConstraints.EAST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, spinnerTime, 1, 2, 2, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, btnClockApply, 1, 3, 1, 1, GridBagConstraints.WEST,
							  GridBagConstraints.NONE);
		DSxUtils.addComponent(clockPanel, btnClockCancel, 2, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		return clockPanel;
	}
	
	//	===========================================================================================
	//	   METHOD:	cancelClockCommand
	//
	//	  PURPOSE:	Cancels any changes made to date, time, and/or time zone and set all the spinners
	//				to the current (present) values.
	//
	//	   INPUT:	None.
	//
	//	  OUTPUT:	None.
	//  ===========================================================================================
	public void cancelClockCommand()
	{
		// Disabled first, so Apply stays off once the device's values are restored.
		btnClockApply.setEnabled(false);
		fUpdateClock = true;
		// Listeners guarded by enableUpdates ignore combo changes made here, so restoring the zone
		// does not mark it updated or re-enable Apply.
		enableUpdates.setValue(false);
		setTimeZone(pCmdManager.setTimeZone(2, null));
		// Updates must be re-enabled on every path, or all guarded controls in this frame stay
		// dead.
		enableUpdates.setValue(true);
		fDateTimeSpinnerLocked = false;
		spinnerDate.requestFocus();
	}

	//	=================================================================================
	//  METHOD:	updateDSxClock
	//
	//  PURPOSE:     This method is used to update the clock on the DSx device.  The
	//		date and time must be set first, then the time zone.  If the time zone
	//		table is updated then the DSx must be reset.  The updated date and
	//		time are reset in case of a time zone change.
	//
	//  ARG LIST:    None.
	//
	private void updateDSxClock()
	{
		fUpdateClock = true;

		String newTime = ( (JSpinner.DateEditor) spinnerTime.getEditor() ).getTextField().getText();
		String newDate = ( (JSpinner.DateEditor) spinnerDate.getEditor() ).getTextField().getText();

		// The edited text is committed only when both fields hold text. A ParseException leaves
		// each spinner at its last valid value, and that value is still sent below.
		if ( !DSxUtils.isNull(newTime) && !DSxUtils.isNull(newDate) )
		{
			try
			{
				( (JSpinner.DateEditor) spinnerTime.getEditor() ).commitEdit();
				( (JSpinner.DateEditor) spinnerDate.getEditor() ).commitEdit();
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		// Date and time are sent before the time zone. The spinners are then refreshed from the
		// device, because a zone change can move the clock.
		pCmdManager.setClock(getFormattedDate(spinnerDate, spinnerTime));

		//  If time zone has changed, issue command to DSx, and then reset it
		if ( fTimeZoneUpdated )
		{
			fTimeZoneUpdated = false;

			// tzIndex is the combo's selected index, so the combo entries must stay in the same
			// order as tzString.
			setTimeZone(pCmdManager.setTimeZone(1, tzString[tzIndex]));
			systemRebootDialog();
		}

		//  Update time/date spinners with results from the DSx
		String currTime = pCmdManager.getClockStr();
		int[] currDate = DSxUtils.convertDateStringToDateCounter(currTime);
		// Element 4 is the month, lowered by one because GregorianCalendar counts months from
		// zero: 12 becomes 11, which is December.
		currDate[4] -= 1;
		// The array order is hour, minute, second, day, month, year, read from index 0 up to 5.
		GregorianCalendar gcal = new GregorianCalendar(currDate[5], currDate[4], currDate[3], currDate[0], currDate[1], currDate[2]);
		Date cld = gcal.getTime();

		spinnerTime.setValue(cld);
		spinnerDate.setValue(cld);
		// The wall clock restarts from the device's clock in milliseconds since the epoch, not
		// from the local machine.
		WallClock.initClock(cld.getTime());
		WallClock.setClockState(WallClock.STATE.ACTIVE);
		fDateTimeSpinnerLocked = false;
	}

	// Build up Serial Port panel
	private JPanel buildDSxConfigSerialPortPanel()
	{
		//  Build "Serial Port" panel
		JPanel serialPortPanel = createStdPanel(" Serial Port ");

		int height = 70;
		// Model D units get a taller panel.
		if ( pIdInfo.fIsModelD )
		{
			height = 95;
		}
		setSizes(serialPortPanel, 2, height);

		comboBaud.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				sendCommandFromComboBox(comboBaud, CMD_TYPE.SET);
			}
		});

		chkBoxEcho.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				setSerialPortEcho(chkBoxEcho);
			}
		});
		
		Dimension dimLabelBaud = new Dimension(75, 20);

		DSxUtils.createStdLabel("Baud Rate:", dimLabelBaud, JLabel.TRAILING);

		DSxUtils.addComponent(serialPortPanel, chkBoxEcho, 0, 0, 1, 1, GridBagConstraints.CENTER,
							  GridBagConstraints.NONE);
		return serialPortPanel;
	}
	
	//	Time To Live
	private JPanel buildDSxConfigTTLPanel()
	{
		JPanel pnlTTL = createStdPanel(" Time To Live ");

		int height = 65;
		if ( pIdInfo.fIsModelD )
		{
			height = 70;
		}
		setSizes(pnlTTL, 2, height);

		spinnerTTL.addChangeListener(new ChangeListener()
		{
			@Override
            public void stateChanged(ChangeEvent e)
			{
				// There is no enableUpdates guard here. Every change, including one made from
				// code, sends the value to the device.
				String ttlStr = spinnerTTL.getValue().toString();
				sendSetCommand(1742, ttlStr);
			}
		});
		DSxUtils.addComponent(pnlTTL, new JLabel("MultiCast TTL:"), 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(pnlTTL, spinnerTTL, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		return pnlTTL;
	}

	//
	//  Build System Reset  panel
	//  -------------------------------------------------------------------------------------------
	//
	private JPanel buildDSxConfigSystemReset()
	{
		//  Build "System Reset" panel
		JPanel sysResetPanel = createStdPanel(" System Reset ");
		setSizes(sysResetPanel, 2, 70);

		btnSystemReset.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				String msg = "Are you sure you want to perform a SYSTEM RESET of the DSx?";
				// The wording depends on whether every enabled device is reset or only the primary
				// channel. The branch below uses the same test.
				if ( fMCMEnabled && !MachineStatusStruct.isMCMUsePrimaryChannelOnly())
				{
					msg = "Are you sure you want to perform a SYSTEM RESET of ALL enabled DSx devices?";
				}

				if ( JOptionPane.showConfirmDialog(meDSxSettingsFrame, msg,
						" System Reset ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION )
				{
					//	Reset only the individual channel when only the primary channel is used
					if ( fMCMEnabled && MachineStatusStruct.isMCMUsePrimaryChannelOnly())
					{
						String ipAddr = txtFldIPAddr.getText();
						// If the address is empty, the method returns before polling is turned
						// off, so the polling state is left unchanged.
						if ( DSxUtils.isNull(ipAddr))
						{
							System.out.println("DSxSettingsFrame.buildDSxConfigSystemReset():   txtFldIPAddr.getText() is null....");
							return;
						}
						// Polling stays off from the reset command until the reset dialog returns.
						MachineStatusStruct.setOKToPoll(false, "DSxSettingsFrame...SystemReset button");
						//	Perform resets of DSx but do not exit the application.
						DSxTCmdProcessor pTCmdProcessor = pCmdManager.getCmdProcessor();
						pTCmdProcessor.cmdExecute(1715, null);
						
						DSxChannelCommander chnlCmdr = pMCProcessor.getSpecificChannelManager(ipAddr);
						chnlCmdr.setChannelBeingReset(true);
						chnlCmdr.setChannelConnected(false);
						chnlCmdr.setInputTimingValid(false);
						chnlCmdr.setNFSIndicatorUnmounted();
						chnlCmdr.resetChannelStatusIndicator();
						// Failed-connect messages are turned off while the channel restarts and
						// turned back on after the dialog.
						pTCmdProcessor.SetFailedConnectStatusMessageEnabled(false);

						//update screen so user can see status of channel being reset
						DSxMC.getMCDirector().getNetworkMonitorFrame().notifyChannelPanelUpdated();
						
						new DSxResetDialog(meDSxSettingsFrame, true, "DSx is being reset...", pMCProcessor, ipAddr);
						pTCmdProcessor.SetFailedConnectStatusMessageEnabled(true);
						
						//	Re-enable polling once the reset dialog is done.
						MachineStatusStruct.setOKToPoll(true, "DSxSettingsFrame...SystemReset button");
					}
					else
					{
						//	Reset the DSx and close the application.
						sendCommand(1715, null);
						// The application exits right after the reset command is sent. The confirm
						// text above warns that all enabled devices are reset in this case.
						System.exit(0);
					}
				}
			}
		});
		DSxUtils.addComponent(sysResetPanel, btnSystemReset, 0, 0, 1, 1, GridBagConstraints.CENTER,
							  GridBagConstraints.NONE);
		return sysResetPanel;
	}

	//
	//  Build timecode zone panel (TCZS)
	//  -------------------------------------------------------------------------------------------
	//
	//	Timecode Zone Selection Panel
	private JPanel buildDSxConfigTCZSPanel()
	{
		JPanel pnlTCZS = createStdPanel(" Time Code Zone Select ");
		setSizes(pnlTCZS, (2), 45);

		rbtnTCZSGmt.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				handleTCZS();
			}
		});

		rbtnTCZSLocal.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent e)
			{
                if (!enableUpdates.isTrue())
                {
                    return;
                }
				handleTCZS();
			}
		});

		// The group makes GMT and Local mutually exclusive.
		ButtonGroup grpTCZS = new ButtonGroup();
		grpTCZS.add(rbtnTCZSGmt);
		grpTCZS.add(rbtnTCZSLocal);

		DSxUtils.addComponent(pnlTCZS, rbtnTCZSGmt, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE);
		DSxUtils.addComponent(pnlTCZS, rbtnTCZSLocal, 1, 0, 1, 1, GridBagConstraints.CENTER,
							  GridBagConstraints.NONE);
		return pnlTCZS;
	}

	//
	//	Handle the clicks from the Local and GMT radio buttons
	//
	private void handleTCZS()
	{
		String arg = "Local";
		if ( rbtnTCZSGmt.isSelected() )
		{
			arg = "GMT";
		}
		// The radio buttons follow the device's reply, not the click. Any reply other than GMT, in
		// any letter case, shows Local.
		String resp = pCmdManager.executeCommand(1747, 1, arg);
		if ( resp.toUpperCase().equals("GMT") )
		{
			rbtnTCZSGmt.setSelected(true);
		}
		else
		{
			rbtnTCZSLocal.setSelected(true);
		}
		//	Reinitialize the wall clock from the DSx clock
		int[] newTime = pCmdManager.getClock();
		// A zone change shifts the shown time, so the wall clock is rebuilt from the device clock
		// before marks are re-evaluated.
		WallClock.initRealTimeClock(newTime);
		mainControlPanel.mark_frame.updateMarkList(null, false);	//	So the mark in range and out of range will get set correctly
		mainControlPanel.notifyClipBrowser();
	}

}

// end of class DSxSettingsFrame
