package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Settings frame for the DSx. Every user handler except the bypass checkbox returns at once while
 * enableUpdates is false, so control changes made in that state send nothing to the machine.
 */
public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent
{
	/**
	 * Used as the parent of dialogs and as the size source in setSizes(JPanel, ...), so it must be
	 * set before any build method runs.
	 */
	DSxSettingsFrame meDSxSettingsFrame;
	
	DSxImageFrame frameImageControls;
	
	DSxInteractiveFrame frameInteractiveControls;

   private IDInfoStruct pIdInfo;

	private DSxControlPanel mainControlPanel;
	private DSxCmdManager pCmdManager;
	private DSxTCmdProcessor pCmdProcessor;

	private RgbBoolean enableUpdates = new RgbBoolean(true);

	private enum CMD_TYPE { QUERY, SET }

	private static final Insets INSETS_PANEL = new Insets(0, 0, 0, 0);
	private static final Insets INSETS_STD_BTN = new Insets(2, 3, 2, 3);

	private static final Dimension STD_BTN_DIMENSION = new Dimension(75, 21);
	private static final Dimension STD_CTRL_DIMENSION = new Dimension(175, 21);
	
	private static final String[] VALUES_AUTO_SYNC_CMD = { "Auto", "Lock" };

	private static final String[] INPUT_TIMING_COLUMNS = {"Mode", "Signal\nPresent", "Horizontal\nPixels", "Vertical\nPixels", "Aspect\nRatio", "Sync\nType"};
	private static final String[] VALUES_TEST_PATTERN = {"OFF", "BARS", "RAMP", "GRID"};
	private static final String[] VALUES_TEST_PATTERN_264D = {"OFF", "BARS"};
	private static final String[] VALUES_OFF_ON =  {"OFF", "ON"};

	String prevDecodeSource = "";

	JComboBox comboInputSignalType = new JComboBox(VALUES_SIGNAL_TYPE);

	JComboBox comboInputAutoSync = new JComboBox(VALUES_AUTO_SYNC);

	JButton btnImageAdjust = new JButton("Image Adjustment...");

	JButton btnModulusPhaseAdjust = new JButton("Modulus / Phase Adjustment...");

	JCheckBox chkBoxByPass = new JCheckBox("Enable DVI Out Bypass Mode", false);

	/**
	 * Dereferenced by the signal-type handler and buildDSxInputTimingPanel(), so it must be
	 * created before either runs.
	 */
	DSxExtTimingParmsPanel inputExtTimingPanel;

	JComboBox comboOutputAudioFrequency = new JComboBox(VALUES_AUDIO_FREQUENCY);

	/**
	 * Stays null until buildDSxOutputModePanel(), because its items depend on fIsModelD.
	 */
	JComboBox comboTestPattern = null;
	JCheckBox chkBoxAudioMode = new JCheckBox("Enable Audio");
	JCheckBox chkBoxAudioMute = new JCheckBox("Audio Mute");

	DSxExtTimingParmsPanel outputExtTimingPanel;

	DSxTimingListPanel outputTimingListPanel;
		
	JButton btnPlayTestClip = new JButton("Play Test Clip");	

	private JPanel buildDSxInputSignalPanel()
	{
		JPanel signalPanel = new JPanel(new GridBagLayout());
		// Model D has no bypass checkbox row (see below), so its panel is shorter.
		int panelHeight = 80;
		if (pIdInfo.fIsModelD)
		{
			panelHeight = 65;
		}
		setSizes(signalPanel, 2, panelHeight);

		comboInputSignalType.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				String insrcChangingTo = comboInputSignalType.getSelectedItem().toString();
				// -------------------------------------------
				// Change the Signal Source - With Status Check
				// -------------------------------------------
				String resp = pCmdProcessor.directCmdExecute("insrc " + insrcChangingTo);
				// A non-null reply that differs from the requested source, ignoring case, is taken
				// as an error message. It is shown, and the combo is set back to the source the
				// machine reports.
				if (DSxUtils.isNull(resp) == false && insrcChangingTo.equalsIgnoreCase(resp) == false)
				{
					comboInputAutoSync.requestFocus();
					JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Cannot Change Input Source ", JOptionPane.ERROR_MESSAGE);
					// Reset back to what is now set in the machine
					String rStr = pCmdProcessor.cmdExecute(11, null);
					String[] response = pCmdProcessor.getRespBuf(1, rStr);
					// setSelectedItem fires this listener again, this time with the value the
					// machine reported.
					comboInputSignalType.setSelectedItem(response[0]);
					return;
				}
				String insrc = (String)comboInputSignalType.getSelectedItem();
				setLastKnownINSRCAndImageButtons();
				// Auto-sync is enabled only for RGB or DVI. The external timing panel is enabled
				// only for RGB, after its timing list is reset.
				boolean isRGB = insrc.equals("RGB");
				boolean isRGB_DVI = (isRGB || insrc.equals("DVI"));
				comboInputAutoSync.setEnabled(isRGB_DVI);
				inputExtTimingPanel.resetParentTimingList();
				inputExtTimingPanel.setPanelEnabled(isRGB);
			}
		});
		comboInputAutoSync.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				sendCommandFromComboBox(comboInputAutoSync, CMD_TYPE.SET, VALUES_AUTO_SYNC_CMD);
			}
		});
		Dimension btnDim = new Dimension(200, 22);
		btnImageAdjust.setMinimumSize(btnDim);
		btnImageAdjust.setMaximumSize(btnDim);
		btnImageAdjust.setPreferredSize(btnDim);
		btnImageAdjust.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				frameImageControls.setVisible(true);
				// Brings the frame back if it was iconified, not only hidden.
				frameImageControls.setExtendedState(NORMAL);
			}
		});
		btnModulusPhaseAdjust.setMinimumSize(btnDim);
		btnModulusPhaseAdjust.setMaximumSize(btnDim);
		btnModulusPhaseAdjust.setPreferredSize(btnDim);
		btnModulusPhaseAdjust.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				frameInteractiveControls.setVisible(true);
				frameInteractiveControls.setExtendedState(NORMAL);
			}
		});
		chkBoxByPass.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String bypassMsg = "";
				// The display's bypass label follows the box: BYPASS when selected, empty
				// otherwise.
				sendCommandFromCheckBox(chkBoxByPass, CMD_TYPE.SET, VALUES_OFF_ON);
 				if (chkBoxByPass.isSelected())
				{
					bypassMsg = "BYPASS";
				}
				mainControlPanel.getDisplayPanel().setBypassStatusMessage(bypassMsg);
			}
		});
		// ------------------------------------------
		// Layout the elements onto the panel ...
		// ------------------------------------------
		Dimension labelDim = new Dimension(150, 12);
		Dimension comboDim = new Dimension(150, 22);
		DSxUtils.addComponent(signalPanel, DSxUtils.createStdLabel("Signal Type:", labelDim, SwingConstants.TRAILING), 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, createStdComponent(comboInputSignalType, comboDim), 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(signalPanel, DSxUtils.createStdLabel("Auto-Sync:", labelDim, SwingConstants.TRAILING), 2, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, createStdComponent(comboInputAutoSync, comboDim), 3, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, btnImageAdjust, 0, 1, 2, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(signalPanel, btnModulusPhaseAdjust, 2, 1, 2, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		// Bypass mode is offered only when the model is not D.
		if (pIdInfo.fIsModelD == false)
		{
			DSxUtils.addComponent(signalPanel, chkBoxByPass, 0, 2, 4, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 60, 2, 2));
		}
		return signalPanel;
	} // buildDSxInputSignalPanel()

	private JPanel buildDSxInputVideoStatusPanel()
	{
		JPanel inputStatusPanel = createStdPanel(" Video Input Status ");
		TableModel statusDataModel = new AbstractTableModel()
		{
			public int getColumnCount() { return INPUT_TIMING_COLUMNS.length; }
			// Row 0 repeats the column titles. Row 1 shows each column index padded with two
			// spaces. Any other row would give null.
			public int getRowCount() { return 2; }
			public Object getValueAt(int row, int col)
			{
				String retVal = null;
				if (row == 0)
				{
					retVal = INPUT_TIMING_COLUMNS[col];
				}
				else if (row == 1)
				{
					retVal = "  " + String.valueOf(col);
				}
				return retVal;
			}
        };
		JTable tableStatus = new JTable(statusDataModel);
		tableStatus.setBorder(new LineBorder(new Color(142, 142, 142), 1));
		JButton btnRefresh = new JButton("Refresh");
		btnRefresh.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}
			}
		});
		DSxUtils.addComponent(inputStatusPanel, tableStatus, 0, 0, 1, 1);
        DSxUtils.addComponent(inputStatusPanel, btnRefresh, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		return inputStatusPanel;
	} // buildDSxInputVideoStatusPanel()

	private JPanel buildDSxInputTimingPanel()
	{
		JPanel timingInputPanel = createStdPanel(" Video Input Timing ");
		inputExtTimingPanel.setBorder(null);
		DSxUtils.addComponent(timingInputPanel, inputExtTimingPanel, 0, 4, 10, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DSxConst.INSETS_DEFAULT);
		return timingInputPanel;
	} // buildDSxInputTimingPanel()
	
	private JPanel buildDSxOutputTab()
	{
		JPanel outputTab = new JPanel(new GridBagLayout());
		outputTimingListPanel.SetPanelEnabled(true);
		if (pIdInfo.fIsModelD)
		{
			// Model D cannot save or delete output timings, so those buttons are taken out of the
			// list panel.
			outputTimingListPanel.remove(outputTimingListPanel.getSaveButton());
			outputTimingListPanel.remove(outputTimingListPanel.getDeleteButton());
		}
		int gridy = 0;
		DSxUtils.addComponent(outputTab, buildDSxOutputModePanel(), 0, gridy++, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(outputTab, buildDSxOutputAudioPanel(), 0, gridy++, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(outputTab, outputTimingListPanel, 0, gridy++, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(outputTab, buildDSxOutputTimingPanel(), 0, gridy++, 8, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		// GridBagLayout gives an empty row no height, so this skip only moves the filler's row
		// index.
		if (pIdInfo.fIsModelD == false)
		{
			gridy++;
		}
		int fillerPaneSize = 90;
		DSxUtils.addComponent(outputTab, buildDSxFillerPanel(fillerPaneSize), 0, gridy++, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		return outputTab;
	} // buildDSxOutputTab()

	private JPanel buildDSxOutputModePanel()
	{
		JPanel modePanel = createStdPanel(" Test Settings ");
		String[] dropDownValues = VALUES_TEST_PATTERN;
		// Model D offers only OFF and BARS.
		if (pIdInfo.fIsModelD)
		{
			dropDownValues = VALUES_TEST_PATTERN_264D;
		}
		comboTestPattern = new JComboBox(dropDownValues);
		comboTestPattern.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				// Polling is off only while the command is sent. It is then restored to its
				// earlier state, not forced on, so a caller that had polling off keeps it off.
				boolean fPollingState = MachineStatusStruct.isOKToPoll();
				MachineStatusStruct.setOKToPoll(false);
				sendCommandFromComboBox(comboTestPattern, CMD_TYPE.SET);
				MachineStatusStruct.setOKToPoll(fPollingState);
			}
		});		
		btnPlayTestClip.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Get the current Status of the Machine
				MachineStatusStruct.updateGetStatus();
				if (MachineStatusStruct.isModeDecode() && MachineStatusStruct.isIdle())
				{
					boolean fMSSfdebug = MachineStatusStruct.fdebug;
					WaitForCommand waitForTestClip = new WaitForCommand(mainControlPanel.getDisplayPanel(), pCmdManager, null, meDSxSettingsFrame, mainControlPanel.getImagePanel());
					JWindow statusWindow = waitForTestClip.createUI(" Play Test Clip ", "Please wait while Test Clip loads and plays.");
					statusWindow.setVisible(true);
					statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// This handler and the wait below run on the event thread, so the window is
					// painted here by hand. Otherwise it would not show until the handler returns.
					statusWindow.getContentPane().paintAll(statusWindow.getGraphics());
					waitForTestClip.waitForCommand(null, 1743);
					waitForTestClip.wasNewErrorLogged();
					statusWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					statusWindow.setVisible(false);
					mainControlPanel.getMainControlPanel().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// The decode source is recorded as File before the stop event and the
					// decode-source refresh below.
					prevDecodeSource = "File";
					mainControlPanel.doStopEvent();
					mainControlPanel.getDisplayPanel().setBlankClipName();
					handleDecodeSourceChange();
				}
				else
				{
					JOptionPane.showMessageDialog(meDSxSettingsFrame, "DSx must be in DECODE mode and must be IDLE or STOPPED\nin order to play the test clip.", " Unable To Play Test Clip ", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		JLabel lblTestPattern = DSxUtils.createStdLabel("Test Pattern:", new Dimension(65, 15), SwingConstants.LEADING);
		Insets insetsPanel = new Insets(5, 2, 10, 2);
		DSxUtils.addComponent(modePanel , lblTestPattern, 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, insetsPanel);
		DSxUtils.addComponent(modePanel, comboTestPattern, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsPanel);
		DSxUtils.addComponent(modePanel, btnPlayTestClip, 2, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsPanel);
		return modePanel;
	} // buildDSxOutputModePanel()
	
	private JPanel buildDSxOutputAudioPanel()
	{
		JPanel audioPanel = createStdPanel(" Audio Output Settings ");
		
		if (pIdInfo.fIsModelD)
		{
			chkBoxAudioMode.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (enableUpdates.isTrue() == false)
					{
						return;
					}

					// The audio mode is sent only after the user confirms the stop.
					if (userConfirmStopOK("Before changing the Audio Mode, "))
					{
						sendCommandFromCheckBox(chkBoxAudioMode, CMD_TYPE.SET, VALUES_OFF_ON);
						checkOutputAudioMode();
					}
					else // undo user change
					{
						// If declined, the box is set back from the machine's current state.
						// setSelected fires no ActionEvent, so this handler is not entered again.
						chkBoxAudioMode.setSelected(isOnOrOff(sendQuery(28)));
					}
				}
			});
		}
		chkBoxAudioMute.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				sendCommandFromCheckBox(chkBoxAudioMute, CMD_TYPE.SET, VALUES_OFF_ON);
			}
		});
		comboOutputAudioFrequency.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enableUpdates.isTrue() == false)
				{
					return;
				}

				sendCommandFromComboBox(comboOutputAudioFrequency, CMD_TYPE.SET);
			}
		});
		
		int gridx = 0;
		if (pIdInfo.fIsModelD)
		{
			DSxUtils.addComponent(audioPanel, chkBoxAudioMode, gridx++, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		}
		// Without the audio-mode checkbox, Mute is right-aligned and Frequency is pushed 130
		// pixels in to take up the freed space.
		int alignment = GridBagConstraints.WEST;
		if (pIdInfo.fIsModelD == false)
		{
			alignment = GridBagConstraints.EAST;
		}
		DSxUtils.addComponent(audioPanel, chkBoxAudioMute, gridx++, 0, 1, 1, alignment, GridBagConstraints.NONE);
		int leftInset = 2;
		if (pIdInfo.fIsModelD == false)
		{
			leftInset = 130;
		}
		DSxUtils.addComponent(audioPanel, new JLabel("Frequency:"), gridx++, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, leftInset, 2, 2));
		DSxUtils.addComponent(audioPanel, comboOutputAudioFrequency, gridx++, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		return audioPanel;
	} // buildDSxOutputAudioPanel()
	
	private JPanel buildDSxOutputTimingPanel()
	{
		JPanel timingOutputPanel = createStdPanel(" Video Output Timing ");
		outputExtTimingPanel.setBorder(null);
		if (pIdInfo.fIsModelD)
		{
			outputExtTimingPanel.removeEditBox();
		}
		DSxUtils.addComponent(timingOutputPanel, outputExtTimingPanel, 0, 4, 10, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, DSxConst.INSETS_DEFAULT);
		return timingOutputPanel;
	} // buildDSxOutputTimingPanel()
	
	
	/**
	 * A vertical strut of the given height reserves blank space at the bottom of the tab.
	 */
	private JPanel buildDSxFillerPanel(int height)
	{
		JPanel fillerPanel = new JPanel(new GridBagLayout());
		Box emptyBox = Box.createVerticalBox();
		DSxUtils.addComponent(emptyBox, Box.createVerticalStrut(height), 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(fillerPanel, emptyBox, 1, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.BOTH);
		return fillerPanel;
	}

	/**
	 * Places the panel with no weight, no fill and zero insets, so it keeps its preferred size.
	 */
	private void addPanel(Container container, JPanel panel, int gridx, int gridy, int gridwidth, int gridheight, int anchor)
	{
		GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, 0.0, 0.0, anchor, GridBagConstraints.NONE, INSETS_PANEL, 0, 0);
		container.add(panel, gbc);
	} // end addPanel()

	private JButton createStdButton(String btnText, int alignment)
	{
		return createStdButton(btnText, alignment, STD_BTN_DIMENSION);
	} // end createStdButton()

	private JButton createStdButton(String btnText)
	{
		return createStdButton(btnText, SwingConstants.CENTER, STD_BTN_DIMENSION);
	} // end createStdButton()

	/**
	 * A null dimension also falls back to STD_BTN_DIMENSION.
	 */
	private JButton createStdButton(String btnText, int alignment, Dimension btnDimension)
	{
		// -99 requests the standard alignment
		if (alignment == -99)
		{
			alignment = SwingConstants.CENTER;
		}
		if (btnDimension == null)
		{
			btnDimension = STD_BTN_DIMENSION;
		}
		JButton stdButton = new JButton(btnText);
		stdButton.setMaximumSize(btnDimension);
		stdButton.setMinimumSize(btnDimension);
		stdButton.setPreferredSize(btnDimension);
		stdButton.setMargin(INSETS_STD_BTN);
		stdButton.setMinimumSize(btnDimension);
		stdButton.setHorizontalAlignment(alignment);
		return stdButton;
	} // end createStdButton()

	private void setStdControlSize(JComponent comp)
	{
		setControlSize(comp, STD_CTRL_DIMENSION);
	} // setStdControlSize()

	/**
	 * Min, max and preferred are set equal so layouts neither stretch nor shrink the component.
	 */
	private void setControlSize(JComponent comp, Dimension dim)
	{
		comp.setMaximumSize(dim);
		comp.setMinimumSize(dim);
		comp.setPreferredSize(dim);
	} // setControlSize()

	/**
	 * initialIndex must be from -1 to values.length - 1, or JComboBox throws
	 * IllegalArgumentException. No listener is attached yet, so selecting here sends nothing.
	 */
	private JComboBox createStdComboBox(String[] values, int initialIndex)
	{
		JComboBox stdComboBox = new JComboBox(values);
		stdComboBox.setSelectedIndex(initialIndex);
		return stdComboBox;
	} // end of createStdComboBox()

	private JComponent createStdComponent(JComponent component, Dimension dim)
	{
		component.setMaximumSize(dim);
		component.setMinimumSize(dim);
		component.setPreferredSize(dim);
		return component;
	}

	/**
	 * When DSxUtils.isNull rejects the title, a plain etched border with the same colours is used
	 * instead.
	 */
	private JPanel createStdPanel(String title)
	{
		JPanel lclPanel = new JPanel(new GridBagLayout());
		if (DSxUtils.isNull(title) == false)
		{
			lclPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), title));
		}
		else
		{
			lclPanel.setBorder(new EtchedBorder(Color.white, new Color(148, 145, 140)));
		}
		return lclPanel;
	} // end createStdPanel()
	
	/**
	 * Sizes the panel from the frame's current size, so the frame must already be sized. Width is
	 * frame width / columns, less 10 per column when columns > 1. For example, width 800 with 2
	 * columns gives 400 - 20 = 380. Height is capped at the frame height. Columns of 0 throws
	 * ArithmeticException, and an unsized frame can give a width of 0 or less.
	 */
	private void setSizes(JPanel panel, int columns, int height)
	{
		int width = meDSxSettingsFrame.getWidth() / columns;
		if (columns > 1)
		{
			width -= (10 * columns);
		}
		if (height > meDSxSettingsFrame.getHeight())
		{
			height = meDSxSettingsFrame.getHeight();
		}
		Dimension pnlDim = new Dimension(width, height);
		panel.setPreferredSize(pnlDim);
		panel.setMaximumSize(pnlDim);
		panel.setMinimumSize(pnlDim);
	} // setSizes(JPanel panel)

	/**
	 * Fixes the component at exactly x by y.
	 */
	private void setSizes(JComponent field, int x, int y)
	{
		Dimension fieldDim = new Dimension(x, y);
		field.setPreferredSize(fieldDim);
		field.setMaximumSize(fieldDim);
		field.setMinimumSize(fieldDim);
	}

	private void labelSetSizes(JLabel label, Dimension dim)
	{
		label.setPreferredSize(dim);
		label.setMaximumSize(dim);
		label.setMinimumSize(dim);
	} // labelSetSizes()


}
