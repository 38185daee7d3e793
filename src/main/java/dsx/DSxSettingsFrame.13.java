package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

/**
 * Settings window for the device modes, decode source, stream inputs and input tab. The listeners
 * send changes to the device only while enableUpdates is true.
 */
public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent
{

    public enum MODE_TYPE
    {
        ENCODER, DECODER, SIMULT, QUAD, UNDEFINED
    }

    DSxSettingsFrame meDSxSettingsFrame;

    /**
     * -999 means no audio channel has been chosen. A single-channel decoder refresh sets it to 1.
     */
    private int audioChannelSelected = -999;

    private DSxControlPanel mainControlPanel;

    private DSxCmdManager pCmdManager;
    
    private enum STREAM_MODE_TYPE
    {
        IN, OUT;
    }

    private enum CMD_TYPE
    {
        QUERY, SET;
    }

    private static final String[] VALUES_OFF_ON =
    { "OFF", "ON" };
    

    JCheckBox chkBoxDisablePreRoll = new JCheckBox("Disable Encode and Decode Pre-Roll Cueing.");
    JRadioButton rbtnDecoderModeDecTab = new JRadioButton("Full Screen \u2014 Single-Channel", false);
    public JRadioButton rbtnQuadModeDecTab = new JRadioButton("Quad Mode \u2014 Four-Channel", false);
    JComboBox[] comboStreamInAlias = new JComboBox[4];
    JTextField[] txtStreamInIP = new JTextField[4];
    JComboBox[] comboStreamInName = new JComboBox[4];
    JRadioButton[] rbtnInEnableAudio = new JRadioButton[4];
    JButton btnStreamInAliasUpload = new JButton("Alias Manager...");
    JButton btnStreamInApply = new JButton("Apply");
    JLabel lblStreamIpAddr = new JLabel("IP Address");
    JLabel lblStreamName = new JLabel("Str Name / MCPort #");
    JLabel lblAudio = new JLabel("Audio");

    JLabel lblStreamOne = new JLabel(" Stream 1. ");
    JLabel lblStreamTwo = new JLabel(" Stream 2. ");
    JLabel lblStreamThree = new JLabel(" Stream 3. ");
    JLabel lblStreamFour = new JLabel(" Stream 4. ");
    
    /**
     * Starts true. While false, the guarded listeners in this frame send nothing to the device.
     */
    private RgbBoolean enableUpdates = new RgbBoolean(true);    
    
    private MODE_TYPE modeType = MODE_TYPE.ENCODER;

    // ************************
    // Decode Tab
    JComboBox comboGOPStructure = new JComboBox<>(VALUES_GOP_STRUCTURE);
    JCheckBox chkBoxOptimizeGOP = new JCheckBox("Auto Select GOP");
    DSxComboBox comboDecodeSource = new DSxComboBox(VALUES_DECODE_SOURCE);
    String prevDecodeSource = "";
    JRadioButton rbtnViewRecording = new JRadioButton("View Recording");
    JCheckBox chkBoxEnablePlayLoop = new JCheckBox("Enable Playback Loop");
    JButton btnClipBrowser = createStdButton("Clip Browser...", -99, new Dimension(100, 21));
    JLabel lblDecodeFileName = new JLabel("  ");
    JLabel lblFileDecodeTab = new JLabel("File:");

    // Input Tab
    // Input Mode Panel
    JComboBox comboInputSignalType = new JComboBox<>(VALUES_SIGNAL_TYPE);

    // Input Timing Panel
    DSxTimingListPanel inputTimingListPanel;

    // Input Audio Panel
    JComboBox comboOutputAudioFrequency = new JComboBox<>(VALUES_AUDIO_FREQUENCY);

    /**
     * Refreshes the decode tab from the device's input source and the selected decode source. Any
     * source other than "Stream" is handled as "File".
     */
    private void updateDecodePanelControls()
    {
        String inSrc = sendQuery(comboDecodeSource);
        String source = (String) comboDecodeSource.getSelectedItem();

        // With nothing selected, no control is changed.
        if (DSxUtils.isNull(source))
            return;

        // Keep the input source in step with the selected decode source
        if (!inSrc.equalsIgnoreCase(source))
        {
            // Switching to File may open the input source prompt if no non-stream source has been
            // remembered yet.
            if (source.equalsIgnoreCase("File"))
                restoreInputSource();
            else
                comboInputSignalType.setSelectedItem("Stream");
        }

        // Anything not "Stream" is treated as "File"
        if (!source.equalsIgnoreCase("Stream"))
            source = "File";

        boolean fIsStream = source.equalsIgnoreCase("Stream");

        if (mainControlPanel != null)
            mainControlPanel.hideSlider(fIsStream);

        if (source.equalsIgnoreCase("Stream"))
        {
            MachineStatusStruct.setStreamSource(MachineStatusStruct.STREAM_SOURCE.STREAM);

            if (mainControlPanel != null)
                mainControlPanel.setCounterMode(0);

            changeComboIfNotSet(comboDecodeSource, "Stream");
            rbtnViewRecording.setEnabled(false);
            enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, modeType);

            rbtnDecoderModeDecTab.setEnabled(true);
            rbtnQuadModeDecTab.setEnabled(true);

            switch (modeType)
            {
                case DECODER:
                    rbtnDecoderModeDecTab.setSelected(true);
                    break;
                case QUAD:
                    rbtnQuadModeDecTab.setSelected(true);
                    break;
                default:
                    rbtnDecoderModeDecTab.setSelected(false);
                    rbtnQuadModeDecTab.setSelected(false);
                    break;
            }

            enableFileDesignationPanel(false);
            comboOutputAudioFrequency.setEnabled(true);
            lblDecodeFileName.setText("  ");
            mainControlPanel.setBlankClipName();
        }
        else
        {
            changeComboIfNotSet(comboDecodeSource, "File");
            MachineStatusStruct.setStreamSource(MachineStatusStruct.STREAM_SOURCE.FILE);

            if (mainControlPanel != null)
                mainControlPanel.setCounterMode(3);

            rbtnViewRecording.setEnabled(true);
            rbtnDecoderModeDecTab.setEnabled(false);
            rbtnQuadModeDecTab.setEnabled(false);
            // UNDEFINED disables every stream row and the stream buttons while replaying a file.
            enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, MODE_TYPE.UNDEFINED);
            enableFileDesignationPanel(true);

            // File replay runs single-channel
            if (modeType.name().equals("QUAD"))
                pCmdManager.setMachineMode(1, "DEC");

            comboOutputAudioFrequency.setEnabled(false);
        }
    }

    /**
     * The loop setting is read from the device before the checkbox is enabled, so it shows the
     * current state.
     */
    private void enableFileDesignationPanel(boolean fEnable)
    {
        sendCommandFromCheckBox(chkBoxEnablePlayLoop, CMD_TYPE.QUERY, VALUES_OFF_ON);
        chkBoxEnablePlayLoop.setEnabled(fEnable);
        btnClipBrowser.setEnabled(fEnable);
        lblFileDecodeTab.setEnabled(fEnable);
    }

    /**
     * Enables stream rows 0..upperLimit and disables the rest. ENCODER and DECODER give upperLimit
     * 0, so only row 0 is enabled. SIMULT and QUAD give 4, so rows 0..3 are all enabled. UNDEFINED
     * disables every row plus the buttons and labels. A null mode leaves upperLimit at -1, which
     * skips the row loop.
     */
    private void enableStreamFields(JComboBox[] streamAlias, JComboBox[] streamName, JTextField[] streamIP, MODE_TYPE mode)
    {
        int upperLimit = -1;
        boolean fEnableButtons = true;

        if (mode == MODE_TYPE.ENCODER)
        {
            upperLimit = 0;
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.DECODER)
        {
            upperLimit = 0;
            // Single-channel decode always resets the audio selection to channel 1.
            audioChannelSelected = 1;
            selectStreamInAudioChannel(rbtnInEnableAudio, audioChannelSelected);
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.SIMULT)
        {
            upperLimit = 4;
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.QUAD)
        {
            upperLimit = 4;
            fEnableButtons = true;
        }
        else if (mode == MODE_TYPE.UNDEFINED)
        {
            upperLimit = 0;
            fEnableButtons = false;
        }

        btnStreamInAliasUpload.setEnabled(fEnableButtons);
        btnStreamInApply.setEnabled(fEnableButtons);
        lblStreamIpAddr.setEnabled(fEnableButtons);
        lblAudio.setEnabled(fEnableButtons);
        lblStreamName.setEnabled(fEnableButtons);

        lblStreamOne.setEnabled(fEnableButtons);
        lblStreamTwo.setEnabled(fEnableButtons);
        lblStreamThree.setEnabled(fEnableButtons);
        lblStreamFour.setEnabled(fEnableButtons);

        if (upperLimit > -1)
        {
            // The loop length comes from streamName, but the same index is used on the alias, IP
            // and audio arrays. All four arrays must have the same length.
            for (int idx = 0; idx < streamName.length; idx++)
            {
                boolean fEnable = (idx <= upperLimit) ? true : false;

                // Ignore above, if UNDEFINED
                if (mode == MODE_TYPE.UNDEFINED)
                {
                    fEnable = false;
                }

                rbtnInEnableAudio[idx].setEnabled(fEnable);
                streamAlias[idx].setEnabled(fEnable);

                // When a row has an alias chosen (index above 0), the alias supplies the name and
                // IP. Those two fields stay disabled, but the alias combo and audio button stay
                // enabled.
                if (fEnable && streamAlias[idx].getSelectedIndex() > 0)
                {
                    fEnable = false;
                }

                streamName[idx].setEnabled(fEnable);
                streamIP[idx].setEnabled(fEnable);
            }
        }
    }

    private JPanel buildDSxDecodeTab()
    {
        JPanel decodeStreamPanel = new JPanel(new GridBagLayout());
        JPanel tempPanel;

        tempPanel = createStdPanel(" Stream Settings ");
        JPanel streamInPanel = buildDSxXXXXStreamPanel(" Decode Streams ", 
                                                       comboStreamInAlias, 
                                                       comboStreamInName, 
                                                       txtStreamInIP, 
                                                       rbtnInEnableAudio, 
                                                       btnStreamInAliasUpload,
                                                       btnStreamInApply, 
                                                       STREAM_MODE_TYPE.IN);

        DSxUtils.addComponent(tempPanel, buildDSxDecodeDisplayModePanel(), 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(tempPanel, streamInPanel, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        DSxUtils.addComponent(decodeStreamPanel, buildDSxDecodeOptionsPanel(), 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(decodeStreamPanel, tempPanel, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(decodeStreamPanel, buildDSxDecodeFileDesignationPanel(), 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        DSxUtils.addComponent(decodeStreamPanel, buildDSxFillerPanel(120), 0, 3, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH);

        return decodeStreamPanel;
    }

    private JPanel buildDSxDecodeOptionsPanel()
    {
        JPanel decodeOptionsPanel = new JPanel(new GridBagLayout());

        // The listener is added each time this panel is built. Building it more than once would
        // run the handler once per build.
        comboDecodeSource.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                handleDecodeSourceChange();
            }
        });

        JPanel tempPanel = new JPanel(new GridBagLayout());
        DSxUtils.addComponent(tempPanel, DSxUtils.createStdLabel("Decode Source:"), 0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, 50, 0);
        DSxUtils.addComponent(tempPanel, comboDecodeSource, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 100));

        DSxUtils.addComponent(decodeOptionsPanel, tempPanel, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 50, 0);

        return decodeOptionsPanel;
    }

    /**
     * Reacts to a user change of the decode source. It does nothing while updates are suppressed,
     * while the combo's events are off, or when the selection equals the last accepted value.
     */
    public void handleDecodeSourceChange()
    {
        if (!enableUpdates.isTrue())
            return;

        if (!comboDecodeSource.isEventsEnabled())
            return;
        
        String latestValue = comboDecodeSource.getSelectedItem().toString();

        // Don't do anything if value hasn't 
        // really changed.
        if (prevDecodeSource.equals(latestValue))
            return;

        // If not stopped, prompt for STOPping.
        MachineStatusStruct.updateGetStatus();

        // A status other than 0 means the machine is not stopped, so the user must agree to a stop
        // before the source can change.
        if (MachineStatusStruct.getStatus() != 0)
        {
            meDSxSettingsFrame.requestFocus();
            if (!userConfirmStopOK(comboDecodeSource, "Before changing modes, "))
            {
                // User must have picked CANCEL, so don't change anything.
                comboDecodeSource.setSelectedItem(prevDecodeSource);
                return;
            }

            // User picked OK.
            // First STOP all decode channels before changing mode and timing source.
            mainControlPanel.doStopEvent();
            mainControlPanel.getDisplayPanel().setBlankClipName();
        }

        // Every early return happens above this line, so the wait cursor is only set on the path
        // that resets it at the end.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Save latest value.
        prevDecodeSource = latestValue;

        updateDecodePanelControls();

        // Only test for "stream" below, since this value is unique.
        // Anything not STREAM acts as "FILE"
        boolean fStreamMode = (prevDecodeSource.equals("Stream")) ? true : false;

        // Mode is only changed for file replay, not for stream mode.
        if (!fStreamMode && modeType != MODE_TYPE.DECODER)
        {
            // File replay needs DECODER mode. Stream mode keeps whatever mode is already set.
            changeModeCommand(MODE_TYPE.DECODER);
        }

        // Input Source
        MachineStatusStruct.STREAM_SOURCE stSrcVal = MachineStatusStruct.STREAM_SOURCE.STREAM;

        if (!fStreamMode)
        {
            stSrcVal = MachineStatusStruct.STREAM_SOURCE.FILE;

            // Change Input Source
            restoreInputSource();
        }
        else
        {
            // Change Input Source
            comboInputSignalType.setSelectedItem("Stream");
            // Stream decoding always runs with pre-roll cueing disabled. The checkbox is ticked
            // and the setting is sent so the two stay in step.
            chkBoxDisablePreRoll.setSelected(true);
            setPreRollDisabled(chkBoxDisablePreRoll.isSelected());
        }

        MachineStatusStruct.setStreamSource(stSrcVal);

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reapplies the last non-stream input source. The first time, it asks the user, and an empty
     * or "Cancel" answer falls back to "DVI". It always returns true.
     */
    public boolean restoreInputSource()
    {
        if (DSxUtils.isNull(lastNonStreamINSRC))
        {
            String newINSRC = promptForNewInputSource();
            if (!DSxUtils.isNull(newINSRC) && !newINSRC.equalsIgnoreCase("Cancel"))
                lastNonStreamINSRC = newINSRC;
            else
                lastNonStreamINSRC = "DVI";
        }

        comboInputSignalType.setSelectedItem(lastNonStreamINSRC);
        return true;
    }

    /**
     * Empty means no non-stream source has been chosen yet, which makes restoreInputSource prompt.
     */
    private String lastNonStreamINSRC = ""; //last remembered Input Source value

    public String promptForNewInputSource()
    {
        String message = "Input Source must be changed in order to decode a recorded clip.\n\nPlease select the desired input source.";

        if (modeType == MODE_TYPE.ENCODER)
            message = "Input Source must be changed in order to encode.\n\nPlease select the desired input source.";

        Object[] options =
        { "RGB", "DVI" };

        // options[1], "DVI", is the default button. The returned index selects from options, so 0
        // gives "RGB" and 1 gives "DVI".
        int selection = JOptionPane.showOptionDialog(null, message, " Select Input Source ",
                                                     JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                                     options, options[1]);

        // In case dialog was closed with the X
        if (selection == -1)
            selection = 1;

        String curSetting = (String) options[selection];

        return curSetting;
    }
    
    /**
     * Reads state flag 8, the same flag the View Recording button writes, into that button.
     */
    private void getDecodePreviewValue()
    {
        boolean fDecodePreview = getStateFlag(8);
        rbtnViewRecording.setSelected(fDecodePreview);
    }

    /**
     * Sets the decode source combo to match the device's input source. A null reply leaves the
     * combo unchanged. A Stream source also disables pre-roll, as handleDecodeSourceChange does.
     */
    private void ensureINSRCandDecodeSourceMatch()
    {
        String inSrc = sendQuery(comboDecodeSource);

        if (!DSxUtils.isNull(inSrc))
        {
            if (inSrc.equalsIgnoreCase("Stream"))
            {
                comboDecodeSource.setSelectedItem("Stream");
                chkBoxDisablePreRoll.setSelected(true);
                setPreRollDisabled(chkBoxDisablePreRoll.isSelected());
            }
            else
            {
                comboDecodeSource.setSelectedItem("File");
            }
        }
    }

    public boolean isGOPOptimizingWanted()
    {
        return chkBoxOptimizeGOP.isSelected();
    }

    public void setGOPStructure(String struct)
    {
        comboGOPStructure.setSelectedItem(struct);
    }

    // BEGIN: Decode Display Mode Panel
    private JPanel buildDSxDecodeDisplayModePanel()
    {
        JPanel dispModePanel = createStdPanel(" Decode Channels ");

        // Mode changes from these buttons are ignored while enableUpdates is false.
        rbtnDecoderModeDecTab.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                changeModeCommand(MODE_TYPE.DECODER);
            }
        });

        rbtnQuadModeDecTab.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                changeModeCommand(MODE_TYPE.QUAD);
            }
        });

        ButtonGroup btnGrpDispMode = new ButtonGroup();
        btnGrpDispMode.add(rbtnDecoderModeDecTab);
        btnGrpDispMode.add(rbtnQuadModeDecTab);

        DSxUtils.addComponent(dispModePanel, rbtnDecoderModeDecTab, 0, 0, 1, 1);
        DSxUtils.addComponent(dispModePanel, rbtnQuadModeDecTab, 1, 0, 1, 1);

        return dispModePanel;
    }

    // BEGIN: Decode File Designation Panel
    private JPanel buildDSxDecodeFileDesignationPanel()
    {
        JPanel fileDsgPanel = new JPanel(new GridBagLayout());
        fileDsgPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                 new Color(148, 145, 140)),
                                                " File Replay Settings "));

        chkBoxEnablePlayLoop.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                sendCommandFromCheckBox(chkBoxEnablePlayLoop, CMD_TYPE.SET, VALUES_OFF_ON);
            }
        });

        
        rbtnViewRecording.setSelected(true);
        ButtonGroup decRadioBtns = new ButtonGroup();
        decRadioBtns.add(rbtnViewRecording);

        rbtnViewRecording.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                setStateFlag(8, rbtnViewRecording.isSelected());
            }
        });

        btnClipBrowser.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!enableUpdates.isTrue())
                    return;

                // The browser is notified before it is shown, and it always opens at the fixed
                // position (50, 20).
                DSxBrowserContainer clipBrowser = mainControlPanel.getClipBrowser();
                mainControlPanel.notifyClipBrowser();
                clipBrowser.setLocation(50, 20);
                clipBrowser.setVisible(true);
            }
        });

        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.X_AXIS));
        listPane.add(btnClipBrowser);

        listPane.add(Box.createRigidArea(new Dimension(10, 0)));
        listPane.add(lblFileDecodeTab);

        listPane.add(Box.createRigidArea(new Dimension(10, 0)));
        listPane.add(lblDecodeFileName);

        DSxUtils.addComponent(fileDsgPanel, chkBoxEnablePlayLoop, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 2, 2));
        DSxUtils.addComponent(fileDsgPanel, rbtnViewRecording, 3, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
        DSxUtils.addComponent(fileDsgPanel, listPane, 0, 1, 4, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        return fileDsgPanel;
    }

    // BEGIN: Input Tab
    private JPanel buildDSxInputTab()
    {
        JPanel inputTab = new JPanel(new GridBagLayout());
        JPanel tempPanel;

        // First
        tempPanel = new JPanel(new GridBagLayout());

        DSxUtils.addComponent(tempPanel, buildDSxInputSignalPanel(), 0, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, -100, 0);

        DSxUtils.addComponent(inputTab, tempPanel, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        // Second
        DSxUtils.addComponent(inputTab, buildDSxInputAudioPanel(), 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        // Third
        DSxUtils.addComponent(inputTab, inputTimingListPanel, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        // Fourth
        DSxUtils.addComponent(inputTab, buildDSxInputTimingPanel(), 0, 3, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

        return inputTab;
    }
}
