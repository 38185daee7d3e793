package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

public class DSxSettingsFrame
	extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent
{
	private DSxSimTerminal cmdTerminal;
	private DSxELogTerminal eLogTerminal;
	private String[] tzString = new String[25];
	private DSxControlPanelEventListener[] pEventReporters;
	private DSxAliasMgrFrame aliasMgrFrame;
	private DSxCmdManager pCmdManager;
	private DSxTCmdProcessor pCmdProcessor;
	private DSxMultiChannelProcessor pMCProcessor = null;
	private boolean fMCMEnabled;

	private final static String[] VALUES_STREAM_NAMES = {"stream1", "channel1",
			"<custom...>"};

	public JRadioButton rbtnQuadModeDecTab = new JRadioButton("Quad Mode \u2014 Four-Channel", false);
	JComboBox[] comboStreamInAlias = new JComboBox[4];
	JTextField[] txtStreamInIP = new JTextField[4];
	JComboBox[] comboStreamInName = new JComboBox[4];
	JTextField[] txtStreamOutIP = new JTextField[4];
	JRadioButton[] rbtnInEnableAudio = new JRadioButton[4];
	JComboBox[] comboStreamOutName = new JComboBox[4];
	JLabel lblEncodeError = new JLabel();
	JComboBox comboTimeZone = new JComboBox();
	public JSpinner spinnerBitRate = new JSpinner();
	DSxExtTimingParmsPanel inputExtTimingPanel;
	DSxTimingListPanel inputTimingListPanel;
	DSxExtTimingParmsPanel outputExtTimingPanel;
	DSxTimingListPanel outputTimingListPanel;
	JPanel sysInfoPanel;
	JPanel btnTermPanel;
	JPanel btnELogPanel;

	//Time Zone Support
	private void initTimeZoneBoxValues() {
		// Offsets -12 to 12 map to indexes 0 to 24, filling all 25 tzString slots. The combo index
		// equals the tzString index. Labels read e.g. "GMT-5 hours", "GMT", "GMT+1 hour".
		for (int i = -12; i <= 12; i++) {
			String stemp = "GMT";
			tzString[i + 12] = String.valueOf(i);
			if (i > 0) {
				stemp += "+";
			}
			;
			if (i != 0){
				stemp += String.valueOf(i) + " hour";
				if (i < -1 || i > 1)
					stemp += "s";
			}
			;
			comboTimeZone.addItem(stemp);
		}
		;
	}
	;


	private JPanel buildDSxInformationTab() {
		JPanel infoPanel = new JPanel(new GridBagLayout());
		sysInfoPanel = getPanelWithSysInfo();
		btnTermPanel = getPanelWithTerminalBtn();
		btnELogPanel = getPanelWithELogBtn();
		infoPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), " System Info "));
		DSxUtils.addComponent(infoPanel, sysInfoPanel, 0, 0, 0, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(infoPanel, btnTermPanel, 1, 1, 0, 0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(infoPanel, btnELogPanel, 0, 1, 0, 0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent(infoPanel, buildDSxFillerPanel(180), 0, 2, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH);
		return infoPanel;
	}

	public JPanel getPanelWithSysInfo() {
		JPanel infoAreaPanel = new JPanel(new GridBagLayout());
		int i, k;
		try {
			String modelString = null;
			boolean fRecordCapable = false;
			// Each response line is expected as "key:value". Only the text up to the next ':' is
			// shown as the value.
			String rStr = pCmdProcessor.cmdExecute(417, null);
			String[] sysInfoBuf = pCmdProcessor.getRespBufNLR(
					1, rStr);
			String keyNameStr;
			String tkn;
			k = 0;
			for (i = 0; i < sysInfoBuf.length; i++) {
				StringTokenizer stkn = new StringTokenizer(sysInfoBuf[i], ":");
				keyNameStr = stkn.nextToken()
						.replace(DSxConst.CHAR_TAB, DSxConst.CHAR_SPACE)
						.trim();
				// modelString comes from an earlier TYPE row. For other models this row ends the
				// loop, so later device rows are dropped. The IP and version rows are still added.
				if (keyNameStr.equalsIgnoreCase("Simult Stream & Record")) {
					if (modelString.equalsIgnoreCase("DSx-300")
							|| modelString.equalsIgnoreCase("DSx-264")
							|| fRecordCapable) {
						keyNameStr = "Concurrent Stream & Record";
					} else
						break;
				}
				if (keyNameStr.equalsIgnoreCase("Rec to USB & Remote Disk"))
					keyNameStr = "Record to USB & Remote Disk";
				// These rows are not shown. k is not advanced, so no empty grid row is left.
				if (keyNameStr.equalsIgnoreCase("Streaming")
						|| keyNameStr.equalsIgnoreCase("Simult Stream & Replay")
						|| keyNameStr.equalsIgnoreCase("Secure Disk")
						|| keyNameStr.equalsIgnoreCase("4-channel SD Video")
						|| keyNameStr.equalsIgnoreCase("Option Board")) {
					stkn.nextToken();
					continue;
				}
				// Each shown row uses grid row k: label in column 0, value in column 1 with all
				// the horizontal weight.
				infoAreaPanel.add(new JLabel(keyNameStr + ":"),
						new GridBagConstraints(0, k, 1, 1, 0, 0,
								GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(5, 10,
								0, 0), 0, 0));
				tkn = stkn.nextToken()
						.replace(DSxConst.CHAR_TAB, DSxConst.CHAR_SPACE)
						.trim();
				JLabel vaLabel = new JLabel(tkn, SwingConstants.RIGHT);
				vaLabel.setForeground(DSxConst.FGND_LABEL_COLOR);
				infoAreaPanel.add(vaLabel, new GridBagConstraints(1, k, 1, 1, 1, 0,
						GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 10), 0, 0));
				// Only the first TYPE row sets the model.
				if (DSxUtils.isNull(modelString) && keyNameStr.equalsIgnoreCase("TYPE"))
					modelString = tkn;
				k++;
			}
			;
			infoAreaPanel.add(new JLabel("IP Address:"), new GridBagConstraints(0,
					k, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 0), 0,
					0));
			JLabel lab1 = new JLabel(pCmdManager.getIPAddr(), SwingConstants.RIGHT);
			lab1.setForeground(DSxConst.FGND_LABEL_COLOR);
			infoAreaPanel.add(lab1, new GridBagConstraints(1, k, 1, 1, 1, 0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(20, 20, 0, 10), 0, 0));
			k++;
			String version = null;
			String prodVersionLabel = null;
			if (fMCMEnabled) {
				version = "MCM 2.0.0.0";
				prodVersionLabel = "MCM_Version:";
			} else {
				version = "2.3.1.0";
				prodVersionLabel = "WCP_Version:";
			}
			infoAreaPanel.add(new JLabel(prodVersionLabel),
					new GridBagConstraints(0, k, 1, 1, 0, 0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 10,
							0, 0), 0, 0));
			lab1 = new JLabel(version, SwingConstants.RIGHT);
			lab1.setForeground(DSxConst.FGND_LABEL_COLOR);
			infoAreaPanel.add(lab1, new GridBagConstraints(1, k, 1, 1, 1, 0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 10), 0, 0));
			k++;

			//Java Version
			infoAreaPanel.add(new JLabel("JVM Version:"), new GridBagConstraints(
					0, k, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 0), 0, 0));
			lab1 = new JLabel(System.getProperty("java.version"),
					SwingConstants.RIGHT);
			lab1.setForeground(DSxConst.FGND_LABEL_COLOR);
			infoAreaPanel.add(lab1, new GridBagConstraints(1, k++, 1, 1, 1, 0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 5, 10), 0, 0));
			if (fMCMEnabled) {
				infoAreaPanel.add(buildDSxFillerPanel(130),
						new GridBagConstraints(1, k++, 1, 1, 1, 0,
								GridBagConstraints.EAST,
								GridBagConstraints.BOTH, new Insets(5, 0, 5,
								10), 0, 0));
			}
		} catch (Exception e) {
			System.out.println("Error initializing sysinfo panel: "
					+ e.getMessage());
		}
		;
		return infoAreaPanel;
	}

	private JPanel getPanelWithTerminalBtn() {
		JButton termBtn = new JButton("Terminal");
		termBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// In MCM mode the terminal's log checkbox is turned on each time before it is
				// shown.
				if (fMCMEnabled) {
					cmdTerminal.setLogCheckBoxSelected(true);
				}
				cmdTerminal.setVisible(true);
				// Restores the window if it was minimized.
				cmdTerminal
						.setExtendedState(JFrame.NORMAL);
			}
		});
		termBtn.setActionCommand("_termbtn_");
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(termBtn);
		return btnPanel;
	}

	private JPanel getPanelWithELogBtn() {
		JButton elogBtn = new JButton("Error Log");
		elogBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eLogTerminal.setVisible(true);
				eLogTerminal
						.setExtendedState(JFrame.NORMAL);
				// The log is fetched after the window is shown, on every click.
				eLogTerminal.getErrorLog();
			}
		});
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		btnPanel.add(elogBtn);
		return btnPanel;
	}

	private void jbInit() throws Exception {
		// The timing parameter panels must exist before the list panels that take them. Each is
		// then linked back to its list panel.
		outputExtTimingPanel = new DSxExtTimingParmsPanel(
				pCmdManager, DSxExtTimingParmsPanel.TYPE.OUTPUT,
				fMCMEnabled);
		inputExtTimingPanel = new DSxExtTimingParmsPanel(
				pCmdManager, DSxExtTimingParmsPanel.TYPE.INPUT,
				fMCMEnabled);
		outputTimingListPanel = new DSxTimingListPanel("outplist",
				outputExtTimingPanel, false);
		inputTimingListPanel = new DSxTimingListPanel("inplist",
				inputExtTimingPanel, false);
		outputExtTimingPanel.registerParentTimingListPanel(outputTimingListPanel);
		inputExtTimingPanel.registerParentTimingListPanel(inputTimingListPanel);
		// Setup encoder bit rate spinner
		BitRateSpinnerModel brsm = new BitRateSpinnerModel(6, 0.2, 10.0, 0.1);
		spinnerBitRate.setModel(brsm);
		int i;
		Dimension fldDim = new Dimension(100, 25);
		// The loop length comes from txtStreamInIP, so every per-stream array must have the same
		// length (4).
		for (i = 0; i < txtStreamInIP.length; i++) {
			comboStreamInAlias[i] = new JComboBox();
			comboStreamInAlias[i].setEditable(false);
			comboStreamInAlias[i].setMinimumSize(fldDim);
			comboStreamInAlias[i].setMaximumSize(fldDim);
			comboStreamInAlias[i].setPreferredSize(fldDim);
			comboStreamInAlias[i].setBackground(Color.WHITE);
			// The alias choice is not editable. In quad mode the model limits which aliases can be
			// selected.
			comboStreamInAlias[i].setModel(new AliasComboBoxModel());
			comboStreamInName[i] = new JComboBox(VALUES_STREAM_NAMES);
			comboStreamInName[i].setEditable(true);
			comboStreamInName[i].setMinimumSize(fldDim);
			comboStreamInName[i].setMaximumSize(fldDim);
			comboStreamInName[i].setPreferredSize(fldDim);
			comboStreamInName[i].setBackground(Color.WHITE);
			txtStreamInIP[i] = new JTextField("");
			txtStreamInIP[i].setMinimumSize(fldDim);
			txtStreamInIP[i].setMaximumSize(fldDim);
			txtStreamInIP[i].setPreferredSize(fldDim);
			comboStreamOutName[i] = new JComboBox(VALUES_STREAM_NAMES);
			comboStreamOutName[i].setEditable(true);
			comboStreamOutName[i].setMinimumSize(fldDim);
			comboStreamOutName[i].setMaximumSize(fldDim);
			comboStreamOutName[i].setPreferredSize(fldDim);
			txtStreamOutIP[i] = new JTextField("");
			txtStreamOutIP[i].setMinimumSize(fldDim);
			txtStreamOutIP[i].setMaximumSize(fldDim);
			txtStreamOutIP[i].setPreferredSize(fldDim);
			rbtnInEnableAudio[i] = new JRadioButton();
		}
		;
		// Default enabling audio for stream #1.
		rbtnInEnableAudio[0].setSelected(true);
		// Setup encoder error label
		Font encErrorFont = new Font("Serif", Font.BOLD, 12);
		lblEncodeError.setFont(encErrorFont);
		lblEncodeError.setForeground(Color.RED);
		lblEncodeError
				.setText("Encode settings selections will not produce any results.");
	}

	public void registerPanelEventLstrs(DSxControlPanelEventListener[] evr) {
		pEventReporters = evr;
	}

	public void registerDSxMultiChannelProcessor(
			DSxMultiChannelProcessor mcmProcessor) {
		pMCProcessor = mcmProcessor;
	}

	// Support class for wrapping boolean values.
	class RgbBoolean {
		private boolean lclBool = false;

		/**
		 * Any other string prints a stack trace and leaves the value false. A null string throws
		 * NullPointerException.
		 */
		public RgbBoolean(String initialValue) {
			if (initialValue.equalsIgnoreCase("true")) {
				setValue(true);
			} else if (initialValue.equalsIgnoreCase("false")) {
				setValue(false);
			} else {
				Exception e = new Exception(
						"RgbBoolean(String) must be passed true or false");
				e.printStackTrace();
			}
			;
		}

		public RgbBoolean(boolean initialValue) {
			setValue(initialValue);
		}

		public void setValue(boolean bValue) {
			lclBool = bValue;
		}

		public boolean isTrue() {
			return lclBool;
		}
	}

	class AliasCellRenderer extends JLabel implements ListCellRenderer {
		public AliasCellRenderer() {
			setOpaque(true);
		}

		;

		public Component getListCellRendererComponent(JList list, Object value,
		                                              int index, boolean isSelected, boolean cellHasFocus) {
			String aliasName = value.toString();
			Color foreground = Color.BLACK;
			// In quad mode, aliases that are not multicast addresses are shown gray. "Off" and
			// "Manual Entry" always stay black.
			if (!(aliasName.equalsIgnoreCase("Off")
					|| aliasName.equalsIgnoreCase("Manual Entry"))
					&& rbtnQuadModeDecTab.isSelected()
					&& !aliasMgrFrame.isAliasMCAddress(aliasName)) {
				foreground = Color.GRAY;
			}
			;
			setText(value.toString());
			setForeground(foreground);
			return this;
		}
	}

	class AliasComboBoxModel extends DefaultComboBoxModel {
		public void setSelectedItem(Object anObject) {
			// In quad mode only "Off", "Manual Entry" or a multicast alias is accepted. Any other
			// item is ignored and the selection stays unchanged. Null always goes to the base
			// model.
			if (anObject != null
					&& rbtnQuadModeDecTab.isSelected()) {
				String item = (String) anObject;
				if (item.equalsIgnoreCase("Manual Entry")
						|| item.equalsIgnoreCase("Off")
						|| aliasMgrFrame.isAliasMCAddress((String) anObject)) {
					super.setSelectedItem(anObject);
				}
			} else {
				super.setSelectedItem(anObject);
			}
			;
		}
		;
	}

	/**
	 * Spinner model for the encoder bit rate, range 0.2 to 10.0. Its up/down steps ignore the base
	 * step: 0.1 while the integer part is below 2, 0.5 from there up.
	 */
	class BitRateSpinnerModel extends SpinnerNumberModel {
		public BitRateSpinnerModel(double value, double min, double max,
		                           double step) {
			super(value, min, max, step);
		}

		/**
		 * Step size depends on the integer part of the current value. Example: 1.9 gives 2.0 with
		 * step 0.1, and 2.0 gives 2.5 with step 0.5.
		 */
		public Object getNextValue() {
			String bitRate = getValue().toString();
			int dotPos = bitRate.indexOf(".");
			// A value whose text has no decimal point, e.g. "6", is treated as "6.0" so the
			// substring and parse calls work.
			if (dotPos == -1) {
				dotPos = bitRate.length();
				bitRate += ".0";
			}
			;
			int intPart = Integer.parseInt(bitRate.substring(0, dotPos));
			Double step = 0.1;
			if (intPart > 1) {
				step = 0.5;
			}
			;
			Double result = Double.parseDouble(bitRate) + step;
			// Clamped so the spinner never passes the maximum of 10.0.
			if (result >= 10.0) {
				result = 10.0;
			}
			;
			return result;
		}

		/**
		 * Going down from the 2.x range, 2.1 to 2.5 snap to 2.0 instead of stepping by 0.5. 2.0
		 * and 2.6 to 2.9 step by 0.1, e.g. 2.0 gives 1.9 and 2.7 gives 2.6. Above 2 the step is
		 * 0.5, e.g. 3.5 gives 3.0.
		 */
		public Object getPreviousValue() {
			String bitRate = getValue().toString();
			int dotPos = bitRate.indexOf(".");
			if (dotPos == -1) {
				dotPos = bitRate.length();
				bitRate += ".0";
			}
			;
			int intPart = Integer.parseInt(bitRate.substring(0, dotPos));
			// Only the first digit after the decimal point is read.
			int remainingPart = Integer.parseInt(bitRate.substring(dotPos + 1,
					dotPos + 2));
			Double step = 0.5;
			if (intPart < 2) {
				step = 0.1;
			} else if (intPart == 2) {
				if (remainingPart < 6 && remainingPart > 0) {
					return 2.0;
				} else {
					step = 0.1;
				}
				;
			}
			;
			Double result = Double.parseDouble(bitRate) - step;
			// Clamped so the spinner never goes below the minimum of 0.2.
			if (result <= 0.2) {
				result = 0.2;
			}
			;
			return result;
		}
	}
}
