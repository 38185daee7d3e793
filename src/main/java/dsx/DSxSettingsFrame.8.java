package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import com.rgb.gmodules.RgbUtils;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.regex.Pattern;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent {
	private enum CMD_TYPE
	{
		QUERY,
		SET
	};

	// GUI variables
	DSxSettingsFrame meDSxSettingsFrame;

	private IDInfoStruct pIdInfo;

	private String strIpAddress = "0.0.0.0";
	private String strSubnetMask = "0.0.0.0";
	private String strGateway = "0.0.0.0";
	private String strHost = "localhost";

	private DSxFSGCommandManager fsgCmdManager;
	private DSxControlPanel mainControlPanel;
	private DSxCmdManager pCmdManager;
	private DSxTCmdProcessor pCmdProcessor;

	private boolean fMCMEnabled;

	private RgbBoolean enableUpdates = new RgbBoolean(true);

	JRadioButton rbtnNetworkStatic = new JRadioButton("Use the following Static IP Address Scheme:");
	JRadioButton rbtnNetworkDynamic = new JRadioButton("Obtain IP Address Dynamically.");
	final JButton btnNetworkApply = createStdButton("Apply");
	final JButton btnNetworkCancel = createStdButton("Cancel");

	JLabel lblNtwrkHostName = DSxUtils.createStdLabel("Host Name:", labelDim, SwingConstants.TRAILING);
	JLabel lblNtwrkIPAddr = new JLabel("IP Address:");
	JLabel lblNtwrkSubnet = new JLabel("Subnet Mask:");
	JLabel lblNtwrkGateway = new JLabel("Default Gateway:");

	JTextField txtFldMountPath = new JTextField();

	JTextField txtFldCWD = new JTextField();
	JButton btnNFSMount = createStdButton("Mount", -99, new Dimension(100, 21));

	JTextField txtFldHostName = new JTextField(strHost);
	JTextField txtFldDfltGtway = new JTextField(strGateway);
	JTextField txtFldIPAddr = new JTextField(strIpAddress);
	JTextField txtFldSubnetMask = new JTextField(strSubnetMask);


	// NFS mount/umount
	public void handleNFSMountUmount() {
		// While enableUpdates is false, handlers return at once and send nothing to the device.
		if ( enableUpdates.isTrue() == false) {
			return;
		}

		String rStr = null;
		String[] respArray = null;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String btnText = btnNFSMount.getText();
		// The button label is the mount state: "NFS Mount" means mount, any other label means
		// unmount. The labels set below must keep matching this text.
		if ( btnText.equals("NFS Mount") ) {
			rStr = pCmdProcessor.cmdExecute(222, txtFldMountPath.getText().trim()); 
			respArray = pCmdProcessor.getRespBufNLR(1, rStr);
			// A null or empty reply, or a blank first line, counts as success. Any text in the
			// first line is the firmware's error message.
			if ( respArray != null && respArray.length != 0 && DSxUtils.isNull(respArray[0].trim()) == false) {
				JOptionPane.showMessageDialog(meDSxSettingsFrame, respArray[0].trim(), "Mount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
			} else {
				txtFldMountPath.setEnabled(false);
				btnNFSMount.setText("Unmount");
				mainControlPanel.getDisplayPanel().setCurrentDisk("[NFS]");
				updateMountStatus(true);
			}
		} else {
			// NFS unmount - CD to /data first and then umount NFS
			fsgCmdManager.CD("/data");
            
			rStr = pCmdProcessor.cmdExecute(223, "NFS"); 
			respArray = pCmdProcessor.getRespBufNLR(1, rStr);
			if ( respArray != null && respArray.length != 0 && DSxUtils.isNull(respArray[0].trim()) == false) {
				JOptionPane.showMessageDialog(meDSxSettingsFrame, respArray[0].trim(), "Umount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
			} else {
				txtFldMountPath.setEnabled(true);
				btnNFSMount.setText("NFS Mount");
				mainControlPanel.getDisplayPanel().setCurrentDisk(null);
				updateMountStatus(true); 
			}
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// CWD panel and disk stats

	public void updateCWDText(String path) {
		String txtPath = path;
		// An unmounted path shows the prompt text, and null is passed as the current disk.
		if ( ! DSxDriveMap.isMounted(path) ) {
			txtPath = "Please mount USB or NFS volume.";
			path = null;
		}
		txtFldCWD.setText(txtPath);
		mainControlPanel.getDisplayPanel().setCurrentDisk(path);
	}

	public void updateCWDTextFromFirmware() {

		// -1 from getCurrentDisk means no volume is selected, so the firmware is not asked for a
		// directory.
		if ( mainControlPanel.getDisplayPanel().getCurrentDisk() == -1 ) {
			updateCWDText("Please mount USB or NFS volume.");
			setDiskUsage("0");
			return;
		}

		String path = pCmdManager.executeCommand(219, 2, null);
		// A null reply becomes "" so the slash checks and translation below always get a string.
		if ( RgbUtils.isNull(path) ) {
			path = "";
		}
		// Taken from the firmware reply before translation, so a trailing slash that translation
		// drops can be added back below.
		boolean fPathEndsWithDir = path.endsWith("/");

		path = DSxDriveMap.translatePathToVolume(path, false, fMCMEnabled);
		
		// a bare volume root drops its trailing slash, any other directory keeps one
		if ( fPathEndsWithDir &&
				((path.startsWith("[USB") && path.length() == "[USB".length() + 3) || 
					(path.startsWith("[NFS]") && path.length() == "[NFS]".length() + 1))) {
			// Worked lengths: "[USB" is 4 characters, so a USB root is 7 after translation;
			// "[NFS]" is 5, so an NFS root is 6, such as "[NFS]/". Only these exact lengths lose
			// their last character.
			path = DSxUtils.removeLastChar(path);
		} else if ( fPathEndsWithDir && path.endsWith("/") == false ) {
			path += "/";
		}
		mainControlPanel.getDisplayPanel().setCurrentDisk(path);
		updateDiskStats();
	}

	public void handleCDRequest() {

		String path = txtFldCWD.getText();

		if ( ! DSxDriveMap.isMounted(path) ) {
            String msg = path +" is not mounted.";
			JOptionPane.showMessageDialog(null, msg, " Change Directory Failed ", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Paths shorter than 3 characters are ignored without a message.
		if ( DSxUtils.isNull(path) || path.length() < 3 ) {
			return;
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			path.endsWith("/");
			path = DSxDriveMap.translateVolumeToPath(path);
			String resp = pCmdManager.getCmdProcessor().directCmdExecute("CD " + path);
			// Success is an empty reply or one that starts with the requested path; any other
			// reply is shown as the error. Disk stats are refreshed either way.
			if ( DSxUtils.isNull(resp) == false && resp.startsWith(path) == false ) {
				JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Change Directory Failed ", JOptionPane.ERROR_MESSAGE);
			} else {
				resp = "Current Directory set to: " + path;
				JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Change Directory Succeeded ", JOptionPane.INFORMATION_MESSAGE);
			    // Converted back to volume form (true flag) so the file tree can select it.
			    path = DSxDriveMap.translatePathToVolume(path, true, fMCMEnabled);
				mainControlPanel.getClipBrowser().getFileExplorer().SetTreePathTo(path);
			}
			updateDiskStats();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private void setDSxChannelCommanderUnmounted(DSxChannelCommander cmdr) {
		// Only a channel that is present, connected and enabled gets the unmounted indicator.
		if ( cmdr != null && cmdr.isChannelConnected() && cmdr.isChannelEnabled()) {
			cmdr.setNFSIndicatorUnmounted();
		}
	}


	// Right hand side of the config panel

	private JPanel buildDSxConfigRHS() {
		JPanel rhsPanel = new JPanel(new GridBagLayout());
		addPanel(rhsPanel, buildDSxConfigTimeSyncPanel(), 0, 0, 1, 1, GridBagConstraints.NORTH);
		addPanel(rhsPanel, buildDSxConfigClock(), 0, 1, 1, 1, GridBagConstraints.CENTER);
		addPanel(rhsPanel, buildDSxConfigTCZSPanel(), 0, 2, 1, 1, GridBagConstraints.CENTER);
		return rhsPanel;
	}


	// Left hand side of the config panel

	private JPanel buildDSxConfigLHS() {
		JPanel lhsPanel = new JPanel(new GridBagLayout());
		int row = 0;

		int fillerPanelHeight = 70;

		DSxUtils.addComponent(lhsPanel, buildDSxConfigNetwork(), 0, row++, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
		// Model D has no TTL panel.
		if ( pIdInfo.fIsModelD == false ) {
            DSxUtils.addComponent(lhsPanel, buildDSxConfigTTLPanel(), 0, row++, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
			fillerPanelHeight = 13;
		}
		DSxUtils.addComponent(lhsPanel, buildDSxConfigSerialPortPanel(), 0, row++, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(lhsPanel, buildDSxConfigSystemReset(), 0, row++, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		return lhsPanel;
	}

	private JPanel buildDSxConfigNetwork() {
		JPanel ntwrkSettingsPanel = createStdPanel(" Network Settings ");
		int height = 235;
		// Model D uses a taller network panel (275 instead of 235).
		if ( pIdInfo.fIsModelD ) {
			height = 275;
		}
		setSizes(ntwrkSettingsPanel, 2, height);

		txtFldHostName.setEnabled(true);
		
		// The group makes Dynamic and Static mutually exclusive.
		ButtonGroup ipAddrGroup = new ButtonGroup();
		ipAddrGroup.add(rbtnNetworkDynamic);
		ipAddrGroup.add(rbtnNetworkStatic);

		rbtnNetworkDynamic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				// The panel is updated first, then the device is told the new type.
				handleIPAddrTypeChange("DYNAMIC");
				pCmdManager.setIPAddrType(1, "DYNAMIC");
			}
		});
		rbtnNetworkStatic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				handleIPAddrTypeChange("STATIC");
				pCmdManager.setIPAddrType(1, "STATIC");
			}
		});

		txtFldHostName.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldHostName);

		txtFldHostName.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}

			@Override
			public void focusLost(FocusEvent e) {
				final String hostName = txtFldHostName.getText();
				// Host name rule: 2 to 48 characters, a letter first, a letter or digit last, and
				// letters, digits, '-' or '_' between. "a" and "cam-" fail, "a1" and "cam-01"
				// pass. A bad entry goes back to the last applied name.
				if ( DSxUtils.isNull(hostName) == true || hostName.length() > 48 ||
					Pattern.matches("^[a-zA-Z]+([a-zA-Z0-9-_])*([a-zA-Z0-9])+$", hostName) == false ) {
					JOptionPane.showMessageDialog(null, "Illegal host name", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldHostName.setText(strHost);
				}
			}
		});
		txtFldIPAddr.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldIPAddr);
		txtFldIPAddr.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}
			@Override
			public void focusLost(FocusEvent e) {
				// An address that does not parse goes back to the last stored value. The subnet
				// and gateway fields below follow the same rule.
				if(DSxUtils.ipAddressParser(txtFldIPAddr.getText()) == null) {
					JOptionPane.showMessageDialog(meDSxSettingsFrame, "Invalid IP address", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldIPAddr.setText(strIpAddress);
				}
			}
		});
		txtFldSubnetMask.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldSubnetMask);
		txtFldSubnetMask.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}
			@Override
			public void focusLost(FocusEvent e) {
				if(DSxUtils.ipAddressParser(txtFldSubnetMask.getText()) == null) {
					JOptionPane.showMessageDialog(null, "Invalid subnet mask", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldSubnetMask.setText(strSubnetMask);
				}
			}
		});
		txtFldDfltGtway.setHorizontalAlignment(JTextField.RIGHT);
		setStdControlSize(txtFldDfltGtway);
		txtFldDfltGtway.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				btnNetworkApply.setEnabled(true);
			}
			@Override
			public void focusLost(FocusEvent e) {
				if(DSxUtils.ipAddressParser(txtFldDfltGtway.getText()) == null) {
					JOptionPane.showMessageDialog(null, "Invalid default gateway", " Parsing Error ", JOptionPane.WARNING_MESSAGE);
					txtFldDfltGtway.setText(strGateway);
				}
			}
		});
		btnNetworkCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				// Cancel restores the text fields to the last stored values; the radio buttons are
				// left as they are.
				txtFldHostName.setText(strHost);
				txtFldIPAddr.setText(strIpAddress);
				txtFldSubnetMask.setText(strSubnetMask);
				txtFldDfltGtway.setText(strGateway);
			}
		});
		btnNetworkApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if ( enableUpdates.isTrue() == false) {
					return;
				}
				// Read from the device before anything is applied. It decides whether a reboot is
				// needed and is what the radio buttons go back to if the reboot is declined.
				String addrType = DSxSettingsFrame.this.sendQuery(1727);
				boolean fRebootRequired = false;
				
				if ( rbtnNetworkStatic.isSelected() ) {
					// Static with all three address fields unchanged sends only the host name and
					// needs no reboot.
					if ( txtFldIPAddr.getText().equals(strIpAddress) &&
							txtFldDfltGtway.getText().equals(strGateway) &&
							txtFldSubnetMask.getText().equals(strSubnetMask) ) {
						// Only the host name is getting changed while the network settings are static.

						DSxSettingsFrame.this.sendCommandFromTextField(txtFldHostName, CMD_TYPE.SET);
	            		strHost = txtFldHostName.getText();
	            		mainControlPanel.updateTitle(strHost, null);
	            		fRebootRequired = false;
					} else {
						// static network settings changed - a reboot is needed to restart the network
						String[] parambuf = {
								txtFldHostName.getText(),
								txtFldIPAddr.getText(),
								txtFldSubnetMask.getText(),
								txtFldDfltGtway.getText()
							};
						parambuf = pCmdManager.setNetworkParamters(1, parambuf);
	            		strHost = txtFldHostName.getText();

						fRebootRequired = true;
					}
				} else {
					DSxSettingsFrame.this.sendCommandFromTextField(txtFldHostName, CMD_TYPE.SET);
            		strHost = txtFldHostName.getText();
            		mainControlPanel.updateTitle(strHost, null);
					// Switching to dynamic needs a reboot only when the device currently reports
					// STATIC; sending the host name alone never does.
					fRebootRequired = addrType.equalsIgnoreCase("STATIC");
				} 

				if ( fRebootRequired ) {
					boolean fOkToReboot = systemRebootDialog();
					if ( ! fOkToReboot ) {
						// Reboot declined: the radio buttons and field states go back to the type
						// the device reported, not the one the user picked.
						rbtnNetworkDynamic.setSelected(addrType.equalsIgnoreCase("DYNAMIC"));
						rbtnNetworkStatic.setSelected(addrType.equalsIgnoreCase("STATIC"));
						handleIPAddrTypeChange(addrType);
					}
				}
			}
		});

		// Grid layout: rows 0 and 1 hold the radio buttons across 3 columns. Rows 2 to 5 hold a
		// label in column 0 and its field in columns 1 and 2. Row 6 holds Apply and Cancel.
		DSxUtils.addComponent(ntwrkSettingsPanel, rbtnNetworkDynamic, 0, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(ntwrkSettingsPanel, rbtnNetworkStatic, 0, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkHostName, 0, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldHostName, 1, 2, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkIPAddr, 0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldIPAddr, 1, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkSubnet, 0, 4, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldSubnetMask, 1, 4, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, lblNtwrkGateway, 0, 5, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, txtFldDfltGtway, 1, 5, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

		DSxUtils.addComponent(ntwrkSettingsPanel, btnNetworkApply, 1, 6, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		DSxUtils.addComponent(ntwrkSettingsPanel, btnNetworkCancel, 2, 6, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		return ntwrkSettingsPanel;
	}


}
