package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

/**
 * This class represents the Settings UI popup frame.
 * It provides a means of controlling various parameters and general settings of the device by changing
 * device settings through the command manager.
 */
public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent {
    /**
     * Used as the parent for error dialogs.
     */
    DSxSettingsFrame meDSxSettingsFrame;

    private boolean fDateTimeSpinnerLocked = false;
    private boolean fCDTxtFieldLocked = false;
    private boolean fNFSTxtFieldLocked = false;
    private Hashtable htControlCommand = new Hashtable();
    private DSxFSGCommandManager fsgCmdManager;
    private DSxControlPanel mainControlPanel;
    private DSxCmdManager pCmdManager;
    private DSxTCmdProcessor pCmdProcessor;
    private boolean fMCMEnabled;

    public enum MODE_TYPE {ENCODER, DECODER, SIMULT, QUAD, UNDEFINED};
    private MODE_TYPE modeType = MODE_TYPE.ENCODER;

    /**
     * The order of these constants matters, because each ordinal is used as an index into CMD_ARG.
     * Reordering them would turn queries into sets and sets into queries.
     */
    private enum CMD_TYPE {QUERY, SET};
    //Command mode argument per CMD_TYPE: 2 = query, 1 = set
    private static int[] CMD_ARG = {2, 1};

    private static final String[] VALUES_TITLE_POSITIONS = new String[]{"OFF", "LowerRight", "LowerLeft", "UpperRight", "UpperLeft"};
    private static final String[] VALUES_TITLE_SIZE = new String[]{"Large", "Medium", "Small"};

    JComboBox outputModeBox = new JComboBox(VALUES_OUTPUT_MODE);
    JRadioButton rbtnEncoderMode = new JRadioButton("Encode (Record / Stream Out)", false);
    JRadioButton rbtnDecoderMode = new JRadioButton("Decode (Play File / Stream In)", false);
    JRadioButton rbtnSimultaneousMode = new JRadioButton("Simultaneous Record & Replay Mode", false);
    JRadioButton rbtnQuadMode = new JRadioButton("Quad Mode — Four-Channel", false);
    JCheckBox chkBoxDisablePreRoll = new JCheckBox("Disable Encode and Decode Pre-Roll Cueing.");

    public JRadioButton rbtnQuadModeDecTab = new JRadioButton("Quad Mode — Four-Channel", false);

    public boolean isQuadMode() {
        return modeType == MODE_TYPE.QUAD;
    }

    public boolean isPreRollDisabled() {
        return chkBoxDisablePreRoll.isSelected();
    }
    /**
     * The checkbox, the static flag on DSxControlPanel and state flag 512 are all updated before
     * the panel is notified with status 7.
     */
    public void setPreRollDisabled(boolean fDisable) {
        chkBoxDisablePreRoll.setSelected(fDisable);
        DSxControlPanel.isPreRollDisabled = fDisable;
        this.setStateFlag(512, fDisable);
        if(mainControlPanel != null) mainControlPanel.statusChangeManager(7);
    }


    JComboBox[] comboStreamInAlias = new JComboBox[4];
    JTextField[] txtStreamInIP = new JTextField[4];
    JComboBox[] comboStreamInName = new JComboBox[4];

    JButton btnUsb1Unmount = new JButton("Unmount");
    JButton btnUsb2Unmount = new JButton("Unmount");
    JButton btnUsb3Unmount = new JButton("Unmount");
    JButton btnUsb4Unmount = new JButton("Unmount");

    JLabel lblUsb1Status = new JLabel("Unmounted");
    JLabel lblUsb2Status = new JLabel("Unmounted");
    JLabel lblUsb3Status = new JLabel("Unmounted");
    JLabel lblUsb4Status = new JLabel("Unmounted");

    JButton[] arrayUsbUnmount = new JButton[]{btnUsb1Unmount, btnUsb2Unmount, btnUsb3Unmount, btnUsb4Unmount};
    JLabel[] arrayUsbStaus = new JLabel[]{lblUsb1Status, lblUsb2Status, lblUsb3Status, lblUsb4Status};

    JTextField txtFldMountPath = new JTextField();
    JTextField txtFldCWD = new JTextField();
    JButton btnNFSMount = createStdButton("Mount", -99, new Dimension(100, 21));
    JButton btnNFSForceRemount = createStdButton("Force Remount", -99, new Dimension(100, 21));
    JTextField txtFldDfltGtway = new JTextField(strGateway);
    JTextField txtFldIPAddr = new JTextField(strIpAddress);
    JTextField txtFldSubnetMask = new JTextField(strSubnetMask);
    DSxComboBox comboDecodeSource = new DSxComboBox(VALUES_DECODE_SOURCE);
    JCheckBox chkBoxEnablePlayLoop = new JCheckBox("Enable Playback Loop");
    JComboBox comboInputSignalType = new JComboBox(VALUES_SIGNAL_TYPE);


    public String getDecodeSource() {
        return (String) comboDecodeSource.getSelectedItem();
    }

    public boolean isDecodeSourceStream() {
        boolean fDecSrcStream = ((String) comboDecodeSource.getSelectedItem()).equalsIgnoreCase("Stream");
        return fDecSrcStream;
    }

    /**
     * Looping counts only when the decode source is "File", whatever the checkbox shows.
     */
    public boolean isPlayLoopEnabled() {
        boolean fPlayLoop = ((String) comboDecodeSource.getSelectedItem()).equalsIgnoreCase("File");
        fPlayLoop = fPlayLoop & chkBoxEnablePlayLoop.isSelected();
        return fPlayLoop;
    }

    public boolean isDateTimeSpinnerLocked() {
        return fDateTimeSpinnerLocked;
    }

    /**
     * Locking only sets the flag. Unlocking resyncs the spinners from the device clock before the
     * clock is made active again.
     */
    public void setDateTimeSpinnerLocked(boolean fLocked) {
        fDateTimeSpinnerLocked = fLocked;

        if(!fLocked) {
            //Check for date change. This can happen if the current date is past midnight then locked
            WallClock.forceTimeCheck();
            // The clock is verified before getClockStr is read, so the spinners show the checked
            // time.
            WallClock.updateTimeVerify(-1, pCmdManager);
            String currTime = pCmdManager.getClockStr();
            this.setDateTimeSpinners(DSxUtils.convertDateStringToDateCounter(currTime));
            WallClock.setClockState(WallClock.STATE.ACTIVE);
        }
    }

    public boolean isNFSTxtFieldLocked() {
        return fNFSTxtFieldLocked;
    }

    public void setNFSTxtFieldLocked(boolean fLocked) {
        fNFSTxtFieldLocked = fLocked;
    }

    public boolean isCDTxtFieldLocked() {
        return fCDTxtFieldLocked;
    }

    public void setCDTxtFieldLocked(boolean fLocked) {
        fCDTxtFieldLocked = fLocked;
    }


    public String getDestinationPath() {
        return txtFldMountPath.getText();
    }

    public String getInputSource() {
        return (String) comboInputSignalType.getSelectedItem();
    }

    public void ImageAdjusted(final int spinnerId, final int spinnerValue) {
        pCmdManager.setImage(1, spinnerId, spinnerValue);
    }


    public String setOutputVideoMode(String refstr) {
        String rets = (String) outputModeBox.getSelectedItem();
        if(refstr == null) {
            return rets;
        }
        // Only the first action listener is detached while the selection changes, so that listener
        // does not resend the mode. If there are no listeners, nothing changes and the current
        // selection is returned.
        ActionListener[] actlist = outputModeBox.getActionListeners();
        if(!(actlist.length == 0)) {
            outputModeBox.removeActionListener(actlist[0]);
            // The combo items are matched in upper case, but the method returns refstr exactly as
            // it was passed.
            outputModeBox.setSelectedItem(refstr.toUpperCase());
            rets = refstr;
            this.setLockedModeEnabled(rets.equalsIgnoreCase("Playback"));
            outputModeBox.addActionListener(actlist[0]);
        }
        return rets;
    }



    /**
     * Drops the first and last characters, so sarg must be at least two characters long.
     */
    private String removeFirstLast(String sarg) {
        String retStr = sarg.substring(1, sarg.length() - 1);
        return retStr;
    }

    private void umountUSBDrive(String driveName) {

        if(driveName == null || driveName.length() == 0) {
            return;
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // A name such as "[USB1]" becomes "USB1" before it is sent.
        if(driveName.startsWith("[")) {
            driveName = removeFirstLast(driveName);
        }

        // The device directory is changed to /data before the unmount command is sent.
        fsgCmdManager.CD("/data");
        String resp = sendCommand(223, driveName);
        // Only a reply containing "ERROR", in any case, counts as a failure. A null or empty reply
        // is treated as success.
        if(!DSxUtils.isNull(resp) && (resp.toUpperCase()).indexOf("ERROR") > -1) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, "Umount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // True forces a fresh volume query from the device rather than the saved volume info.
        this.updateMountStatus(true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * fForceVolInfo when false will only update ui-state data with saved data instead
     * of fetching from device.
     * @param fForceVolInfo
     */
    public void updateMountStatus(boolean fForceVolInfo) {

        String pathNFS = "";
        // Slots 0 to 3 are USB1 to USB4 and slot 4 is NFS. Every slot starts as unmounted and is
        // cleared only when its volume is found in the response.
        boolean[] drivesUnmounted = new boolean[]{true, true, true, true, true};
        final int COUNT_USB_DRIVES = 4;
        final int NFS_DRIVE_INDEX = 4;

        String[] respArray = null;
        Set startingVolSet = DSxDriveMap.getMountedDrives();
        if(fForceVolInfo) {
            String rStr = pCmdProcessor.cmdExecute(217, null);
            respArray = pCmdProcessor.getRespBufNLR(1, rStr);
            VolInfoManager.updateVolInfo(respArray);
        } else {
            //Use this information to refresh the UI
            respArray = VolInfoManager.getVolInfo();
        }

        // An empty response returns before the drive map is cleared, so the map and the labels
        // keep their previous state.
        if(respArray == null || respArray.length == 0) {
            return;
        }
        // The map is rebuilt from scratch. NFS is added back only after the loop, and only if it
        // was found.
        DSxDriveMap.getInst().clear();
        // Line 0 of the response is always skipped, and so are lines starting with /data.
        for(int idx = 1; idx < respArray.length; idx++) {

            String volumeName = "";
            String path = "";
            String resp = respArray[idx];

            if(DSxUtils.isNull(resp) || resp.startsWith("/data")) {
                continue;
            }

            StringTokenizer tokenizer = new StringTokenizer(resp);
            //A line with fewer than three tokens holds the NFS path
            if(tokenizer.countTokens() < 3) {

                pathNFS = tokenizer.nextToken();

            } else {
                volumeName = tokenizer.nextToken();

                //The first token may be a path followed by the volume name
                if(volumeName.startsWith("/")) {
                    //It is the path for NFS. check the startWith("/mnt/mp1") so path is "[NFS]" not /mnt/mp1
                    if(volumeName.startsWith("/mnt/mp1")) {
                        // A path under /mnt/mp1 is reported as "[NFS]", and path stays empty for
                        // it.
                        volumeName = "[NFS]";
                    } else {
                        path = volumeName;
                        volumeName = tokenizer.nextToken();
                    }
                }
                if(volumeName.equals("[USB1]")) {
                    lblUsb1Status.setText(path);
                    btnUsb1Unmount.setEnabled(true);
                    drivesUnmounted[0] = false;
                }
                else if(volumeName.equals("[USB2]")) {
                    lblUsb2Status.setText(path);
                    btnUsb2Unmount.setEnabled(true);
                    drivesUnmounted[1] = false;
                }
                else if(volumeName.equals("[USB3]")) {
                    lblUsb3Status.setText(path);
                    btnUsb3Unmount.setEnabled(true);
                    drivesUnmounted[2] = false;
                }
                else if(volumeName.equals("[USB4]")) {
                    lblUsb4Status.setText(path);
                    btnUsb4Unmount.setEnabled(true);
                    drivesUnmounted[3] = false;
                }
                else if(volumeName.equals("[NFS]")) {
                    drivesUnmounted[NFS_DRIVE_INDEX] = false;
                }

                //update the DSxDriveMap
                if(!DSxUtils.isNull(path)) {
                    //No need to add NFS to map here
                    if(!volumeName.equals("[NFS]") && !DSxDriveMap.translateVolumeToPath(volumeName).equals(path)) {
                        DSxDriveMap.getInst().put(volumeName, path);
                        //Re-issue the current directory when it is outside this volume
                        String cdPath = this.txtFldCWD.getText();
                        // The current directory is re-sent only when it is set and does not start
                        // with this volume name.
                        if(!DSxUtils.isNull(cdPath) && !cdPath.startsWith(volumeName)) {
                            pCmdManager.CD(cdPath);
                        }
                    }
                }

            }

        }//end for

        // Only the four USB slots are reset here. The NFS slot is handled below.
        for(int idx = 0; idx < COUNT_USB_DRIVES; idx++) {
            if(drivesUnmounted[idx]) {
                arrayUsbStaus[idx].setText("Unmounted");
                arrayUsbUnmount[idx].setEnabled(false);
            }
        }


        //Set button and path depending on NFS path is found
        if(drivesUnmounted[NFS_DRIVE_INDEX]) {
            btnNFSMount.setText("NFS Mount");
            txtFldMountPath.setEnabled(true);
            txtFldMountPath.setText("");
            // When fMCMEnabled is set, Force Remount stays enabled even with NFS unmounted.
            if(!fMCMEnabled) {
                btnNFSForceRemount.setEnabled(false);
            }
        } else {
            btnNFSMount.setText("Unmount NFS");
            txtFldMountPath.setEnabled(false);
            txtFldMountPath.setText(pathNFS);
            btnNFSForceRemount.setEnabled(true);
            //add to the drive map
            DSxDriveMap.getInst().put("[NFS]", "/mnt/mp1");
        }


        updateDiskStats();
        if(mainControlPanel != null) {
            mainControlPanel.DiskInfoChanged();

            Set currVolSet = DSxDriveMap.getMountedDrives();
            // The clip browser is told only when a drive that was mounted at the start is now
            // gone. Newly added drives alone do not trigger it.
            if(null != startingVolSet && null != currVolSet && !currVolSet.containsAll(startingVolSet)) {
                mainControlPanel.notifyClipBrowser();
            }
        }


    }


    /**
     * Returns the command mapped to the control, and throws if the control was never registered,
     * so -999 is never returned. Stored values must be Integer, or the cast fails.
     */
    private int getCommandFromHtControlCommand(Object control) throws Exception {

        int retCmd = -999;

        if(!htControlCommand.containsKey(control)) {
            Exception e = new Exception("Control not found in htControlCommand table");
            System.out.println(e.getMessage());
            e.printStackTrace();
            throw e;
        }

        retCmd = ((Integer) htControlCommand.get(control)).intValue();
        return retCmd;
    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromComboBox(JComboBox comp, CMD_TYPE cmdType) {

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        String cmdParm = (String) comp.getSelectedItem();

        if(cmdParm == null || cmdParm.length() == 0) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(comp);
        } catch(Exception e) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return (String) comp.getSelectedItem();
        }

        int cmdMode = CMD_ARG[cmdType.ordinal()];

        // A query sends no parameter, so a null reply to a query also returns null.
        if(cmdMode == 2) {
            cmdParm = null;
        } else {
            cmdParm = cmdParm.trim().toUpperCase();
        }
        String respStr = pCmdManager.executeCommand(command, cmdMode, cmdParm);

        // When the device gives no reply, the caller gets back the parameter that was sent.
        if(respStr == null) {
            respStr = cmdParm;
        } else {
            //Must remove action listeners so event's not fired off when combo changed based on query response
            ActionListener[] actlist = DSxUtils.removeActionListeners(comp);
            if(actlist.length != 0) {

                for(int i = 0; i < comp.getItemCount(); i++) {
                    if(respStr.equalsIgnoreCase((String) comp.getItemAt(i))) {
                        comp.setSelectedIndex(i);
                        break;
                    }
                }
                DSxUtils.restoreActionListeners(comp, actlist);
            }
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        return respStr;
    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromComboBox(JComboBox comp, CMD_TYPE cmdType, String[] respValues) {

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // An out-of-range selection, such as -1 when nothing is selected, is logged and falls back
        // to index 0.
        int selIdx = comp.getSelectedIndex();
        if(selIdx < 0 || selIdx >= respValues.length) {
            Exception e = new Exception("Invalid selection index = " + selIdx + " found in sendCommandFromComboBox(combo, " + cmdType.name() + "respValues");
            e.printStackTrace();
            selIdx = 0;
        }
        // The value sent comes from respValues, not from the displayed text, so respValues must
        // line up with the combo items. For example, selecting item 2 sends respValues[2].
        String cmdParm = respValues[selIdx];

        if(cmdParm == null || cmdParm.length() == 0) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(comp);
        } catch(Exception e) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return (String) comp.getSelectedItem();
        }

        String respStr = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], cmdParm.toUpperCase());

        if(respStr == null) {
            respStr = cmdParm;
        } else {
            //Must remove action listeners so event's not fired off when combo changed based on query response
            ActionListener[] actlist = DSxUtils.removeActionListeners(comp);
            if(actlist != null && actlist.length > 0) {
                for(int i = 0; i < comp.getItemCount(); i++) {
                    if(respStr.equalsIgnoreCase(respValues[i])) {
                        comp.setSelectedIndex(i);
                        break;
                    }
                }
                DSxUtils.restoreActionListeners(comp, actlist);
            }
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        return respStr;

    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromSpinner(JSpinner spinner, CMD_TYPE cmdType) {


        // The spinner model must hold String values, or this cast fails.
        String cmdParm = (String) spinner.getValue();

        if(cmdParm == null || cmdParm.length() == 0) {
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(spinner);
        } catch(Exception e) {
            return (String) spinner.getValue();
        }

        String respStr = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], cmdParm.toUpperCase());

        if(respStr == null) {
            respStr = cmdParm;
        }

        return respStr;

    }

    /**
     * Returned string is the command changed object value.
     * If the object is valid for control command, that command is executed through
     * the command manager.
     */
    private String sendCommandFromTextField(JTextField txtField, CMD_TYPE cmdType) {

        String respStr = null;
        String cmdParm = txtField.getText();

        if(cmdParm == null || cmdParm.length() == 0) {
            return null;
        }

        int command = -999;
        try {
            command = getCommandFromHtControlCommand(txtField);
        } catch(Exception e) {
            respStr = null;
        }

        respStr = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], cmdParm);

        // An empty reply keeps the user's text. Otherwise the field is overwritten with the
        // device's reply.
        if(DSxUtils.isNull(respStr)) {
            respStr = cmdParm;
        } else {
            txtField.setText(respStr);
        }

        return respStr;

    }

    private void sendCommandFromCheckBox(JCheckBox chkBox, CMD_TYPE cmdType, String[] values) {

        int command = -999;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {

            command = getCommandFromHtControlCommand(chkBox);

            int selected = 0;
            if(chkBox.isSelected()) selected = 1;

            // values[0] is sent when the box is unchecked and values[1] when it is checked. The
            // box ends up checked only if the reply equals values[1], ignoring case.
            String resp = pCmdManager.executeCommand(command, CMD_ARG[cmdType.ordinal()], values[selected]);
            chkBox.setSelected((resp.toUpperCase()).equals(values[1].toUpperCase()));

        } catch(Exception e) {
        } finally {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }

    private void sendCommandFromCheckBox(JCheckBox chkBox, CMD_TYPE cmdType, String[] srcValues, String[] respValues) {

        int command = -999;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {

            command = getCommandFromHtControlCommand(chkBox);

            int selected = 0;
            if(chkBox.isSelected()) selected = 1;

            // Only the first reply line is compared, after trimming.
            String[] respArray = pCmdManager.executeCommandNLR(command, CMD_ARG[cmdType.ordinal()], srcValues[selected]);
            String resp = respArray[0].trim();
            chkBox.setSelected((resp.toUpperCase()).equals(respValues[1].toUpperCase()));

        } catch(Exception e) {
        } finally {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }

    private String sendSetCommand(int command, String sArg) {
        return pCmdManager.executeCommand(command, 1, sArg);
    }

    /**
     * Runs through the command processor and returns only the first reply line, or null when there
     * are no lines.
     */
    private String sendCommand(int command, String sArg) {
        String rStr = pCmdProcessor.cmdExecute(command, sArg);
        String[] parsebuf = pCmdProcessor.getRespBufNLR(1, rStr);
        if(parsebuf != null && parsebuf.length > 0) {
            return parsebuf[0];
        }
        return null;
    }

    /**
     * The combo is changed only when a current selection exists and differs from newText.
     */
    private void changeComboIfNotSet(JComboBox combo, String newText) {
        String oldValue = (String) combo.getSelectedItem();
        if(!DSxUtils.isNull(oldValue) && !oldValue.equals(newText)) {
            combo.setSelectedItem(newText);
        }
    }

    /**
     * Sends query command for component and returns string response.
     * @param comp
     * @return String resp
     */
    private String sendQuery(JComponent comp) {
        // An unregistered control yields "" instead of an exception.
        try {
            int command = getCommandFromHtControlCommand(comp);
            return sendQuery(command);
        } catch(Exception ex) {
            return "";
        }
    }

    /**
     * Sends generic query for a 'command' without an argument.
     * @param command
     * @return String response
     */
    private String sendQuery(int command) {
        return sendQuery(command, null);
    }

    /**
     * Sends generic query for a 'command' and an argument.
     * @param command
     * @param arg
     * @return String response
     */
    private String sendQuery(int command, String arg) {
        String resp = pCmdManager.generalCmdExecute(command, arg);
        return resp.trim();
    }

    /**
     * Returns true only for "on" in any case. Null and every other value give false.
     */
    private boolean isOnOrOff(String strValue) {
        return !DSxUtils.isNull(strValue) && strValue.equalsIgnoreCase("on");
    }

    /**
     * Sends set command for component and returns string response.
     * @param comp
     * @return String resp
     */
    private String sendSetCommand(JComponent comp, String sArg) {
        String retString = null;
        try {
            int command = getCommandFromHtControlCommand(comp);
            return sendSetCommand(command, sArg);
        } catch(Exception ex) {
            return "";
        }
    }

    /**
     * A null or empty mode is queried from the device with argument 2, the query mode. Matching is
     * case-sensitive, so "enc" is rejected and only logged.
     */
    public void setModeRadioButtonsFromQuery(String mode) {

        if(DSxUtils.isNull(mode)) {
            mode = pCmdManager.setMachineMode(2, null);
        }
        if(DSxUtils.isNull(mode)) {
            mode = "Invalid Mode";
        }

        // ENC and DEC do not call enableStreamFields; only SIM and QUAD do.
        if(mode.equals("ENC")) {
            rbtnEncoderMode.setSelected(true);
            modeType = MODE_TYPE.ENCODER;
        } else if(mode.equals("DEC")) {
            rbtnDecoderMode.setSelected(true);
            modeType = MODE_TYPE.DECODER;
        } else if(mode.equals("SIM")) {
            rbtnSimultaneousMode.setSelected(true);
            this.modeType = MODE_TYPE.SIMULT;
            this.enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, MODE_TYPE.SIMULT);
        } else if(mode.equals("QUAD")) {

            // On models other than D, QUAD selects the Decode button on this tab. The decoder-tab
            // Quad button is selected either way.
            if(!isModelD()) {
                rbtnDecoderMode.setSelected(true);
            }else{
                rbtnQuadMode.setSelected(true);
            }

            rbtnQuadModeDecTab.setSelected(true);
            this.modeType = MODE_TYPE.QUAD;
            this.enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, MODE_TYPE.QUAD);
        } else {
            Exception e = new Exception("Invalid mode: >" + mode + "<");
            e.printStackTrace();
        }

    }

    /**
     * The selected index indexes VALUES_TITLE_POSITIONS, so the combo items must follow that
     * order, with index 0 being "OFF".
     */
    private String sendTitlingPositionCommand(JComboBox comboBox) {
        int command = ((Integer) htControlCommand.get(comboBox)).intValue();
        int posIndex = comboBox.getSelectedIndex();
        String retStr = sendSetCommand(command, VALUES_TITLE_POSITIONS[posIndex]);
        return retStr;
    }

    /**
     * The selected index indexes VALUES_TITLE_SIZE, so the combo items must follow the order
     * Large, Medium, Small.
     */
    private String sendTitlingSizeCommand(JComboBox comboBox) {
        int command = ((Integer) htControlCommand.get(comboBox)).intValue();
        int posIndex = comboBox.getSelectedIndex();
        String retStr = sendSetCommand(command, VALUES_TITLE_SIZE[posIndex]);
        return retStr;
    }

    /**
     * A null type is queried with command 1727. Only a value starting with "DYNAMIC" disables the
     * three fields, and anything else is treated as static.
     */
    private void handleIPAddrTypeChange(String ipAddrType) {

        boolean fIsStatic = true;
        if(DSxUtils.isNull(ipAddrType)) {
            ipAddrType = sendQuery(1727);
        }
        if(ipAddrType.toUpperCase().startsWith("DYNAMIC")) {
            fIsStatic = false;
        }

        txtFldIPAddr.setEnabled(fIsStatic);
        txtFldSubnetMask.setEnabled(fIsStatic);
        txtFldDfltGtway.setEnabled(fIsStatic);
    }


}
