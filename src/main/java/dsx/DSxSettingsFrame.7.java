package dsx;
import com.rgb.fexplorer.CFileExplorerEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Settings window for one DSx unit. Most UI listeners do nothing while enableUpdates is false, so
 * code can change controls without sending device commands.
 */
public class DSxSettingsFrame extends JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent
{
   private static final Dimension STD_LABEL_DIM = new Dimension(50, 15);
   /** This is the index (number) of the Encoder tab. Set and used by some tab processing methods */
   public int tab_index_ENCODE=2;
   /** This is the index (number) of the Decoder tab. Set and used by some tab processing methods */
   public int tab_index_DECODE=3;

   DSxSettingsFrame meDSxSettingsFrame;

   /** This variable will contain the serial number and other static "ID" data
    * on the DSx currently selected as the primary channel. */
   private IDInfoStruct pIdInfo;

   /** This variable will contain reference to the settings frame tab pane */
   private JTabbedPane settingsTabPane;

   /** This variable will contain a reference to DSxControlPanel instance created
    * by the top level control panel */
   private DSxControlPanel mainControlPanel;

   /** A direct reference to the DSxTCmdProcessor associated with the
    * current channel only. */
   private DSxTCmdProcessor pCmdProcessor;

   /** A reference to the multi-channel commander processor instance */
   private DSxMultiChannelProcessor pMCProcessor = null;

   /** 
    * A flag that gets set if multi-channel mode is enabled for this DSx unit. A 
    * flag is kept to allow easy and efficient monitoring of the current state.
    */
   private boolean fMCMEnabled;

   /** 
    * This variable is used as a flag to disable certain are of the program so 
    * that the user does not accidentally cause a configuration error with the 
    * system (which can now happen easily in multi-channel mode). This is done 
    * but disabling listeners or reacting to UI components based on the value of this variable.
    * This allows the control panel to easily enable certain controls if this
    * variable indicates its safe to do so.
    */
   private RgbBoolean enableUpdates = new RgbBoolean(true);

   /**
    * UNDEFINED has no mmode string; changeModeCommand sends it as "mmode " with an empty argument.
    */
   public enum MODE_TYPE {ENCODER,DECODER,SIMULT,QUAD,UNDEFINED};
   /** The current operational type. by default we assume encoder mode */
   private MODE_TYPE modeType = MODE_TYPE.ENCODER;

   private static final Insets INSETS_LMARGIN = new Insets(2,20,2,2);

   /**
    * Order matters: outside encoder mode only the first two entries, OFF and BARS, are offered.
    */
   private static final String[] VALUES_TEST_PATTERN = {"OFF", "BARS", "RAMP", "GRID"};

   // Controls and panels primarily associated with Operations Mode panel.
   ButtonGroup    btnGroupMode = new ButtonGroup();
   JRadioButton   rbtnEncoderMode = new JRadioButton("Encode (Record / Stream Out)", false);
   JRadioButton   rbtnDecoderMode = new JRadioButton("Decode (Play File / Stream In)", false);
   JRadioButton   rbtnSimultaneousMode = new JRadioButton("Simultaneous Record & Replay Mode", false);
   JRadioButton   rbtnQuadMode = new JRadioButton("Quad Mode — Four-Channel", false);
   JCheckBox      chkBoxDisablePreRoll = new JCheckBox("Disable Encode and Decode Pre-Roll Cueing.");
   JComboBox[]    comboStreamInAlias = new JComboBox[4];
   JTextField[]   txtStreamInIP = new JTextField[4];
   JComboBox[]    comboStreamInName = new JComboBox[4];
   /**
    * Threshold in percent, from 0 to 100 in steps of 1, starting at 75.
    */
   JSpinner       spinnerDiskThresh = new JSpinner(new SpinnerNumberModel(75, 0, 100, 1));
   JLabel         lblDiskUsage = new JLabel("??%");
   JButton        btnUsbMount = new JButton("USB Mount");
   JButton        btnUsb1Unmount = new JButton("Unmount");
   JButton        btnUsb2Unmount = new JButton("Unmount");
   JButton        btnUsb3Unmount = new JButton("Unmount");
   JButton        btnUsb4Unmount = new JButton("Unmount");
   JLabel         lblUsb1Status = new JLabel("Unmounted");
   JLabel         lblUsb2Status = new JLabel("Unmounted");
   JLabel         lblUsb3Status = new JLabel("Unmounted");
   JLabel         lblUsb4Status = new JLabel("Unmounted");
   JTextField     txtFldMountPath = new JTextField();
   JTextField     txtFldCWD = new JTextField();
   JButton        btnNFSMount = createStdButton("Mount", -99,
                                                new Dimension(100,21));
   JButton        btnNFSForceRemount = createStdButton("Force Remount", -99,
                                                       new Dimension(100,21));
   JComboBox      comboInputSignalType = new JComboBox(VALUES_SIGNAL_TYPE);
   JComboBox      comboTestPattern = null;

   /** 
    * This method builds the encoder / decoder opics box.
    * 
    * @return a created panel containing the operational mode controls panel
    */
   private JPanel buildDSxOpModePanel()
   {
      JPanel opModePanel = createStdPanel(" Mode ");

      rbtnEncoderMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            // Every mode button is guarded, so no mmode command is sent while another update holds
            // enableUpdates false.
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.ENCODER);
         }
      });
      // Model D units relabel the decode and quad buttons. They also get a separate layout, below.
      if(pIdInfo.fIsModelD) {
         rbtnDecoderMode.setText("Single-Channel");
         rbtnQuadMode.setText("Quad-SD-Channel");
      }
      rbtnDecoderMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.DECODER);
         }
      });
      rbtnSimultaneousMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.SIMULT);
         }
      });
      rbtnQuadMode.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            changeModeCommand(MODE_TYPE.QUAD);
         }
      });

      btnGroupMode.add(rbtnEncoderMode);
      btnGroupMode.add(rbtnDecoderMode);
      btnGroupMode.add(rbtnSimultaneousMode);
      btnGroupMode.add(rbtnQuadMode);

      chkBoxDisablePreRoll.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if(!enableUpdates.isTrue()){ return; }
            setPreRollDisabled(chkBoxDisablePreRoll.isSelected());
         }
      });

      // If this is an SD card based DSx, then we dont need to have the simultaneous mode or encoding mode
      // since it doest allow those to be used at this time
      if(pIdInfo.fIsModelD){
         // DecodeMode, Blank, Blank
         DSxUtils.addComponent(opModePanel, rbtnDecoderMode, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
         // Blank, Blank, Quad Mode (omit encode mode, and sim mode)
         DSxUtils.addComponent(opModePanel, rbtnQuadMode, 2, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
      }else{
         // Model D places only the decode and quad buttons, at columns 0 and 2 of row 2. Encode,
         // simultaneous and the pre-roll checkbox are never added there, so they cannot be used on
         // that model.
         setSizes(opModePanel,2,135);
         DSxUtils.addComponent(opModePanel, rbtnEncoderMode, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
         DSxUtils.addComponent(opModePanel, rbtnDecoderMode, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
         DSxUtils.addComponent(opModePanel, chkBoxDisablePreRoll,  1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent(opModePanel, rbtnSimultaneousMode, 0, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INSETS_LMARGIN);
      }

      return opModePanel;

   }

   public void changeModeCommandString(String curMode) {
      // Only "ENC" and "DEC" are matched. Any other string, "SIM" included, selects quad mode, and
      // a null string throws NullPointerException.
      if(curMode.equals("ENC"))
         changeModeCommand(MODE_TYPE.ENCODER);
      else if(curMode.equals("DEC"))
         changeModeCommand(MODE_TYPE.DECODER);
      else
         changeModeCommand(MODE_TYPE.QUAD);


   }
   /** 
    * 
    * changeModeCommand will call the DSx mmode command when a radio button 
    * is clicked for any mode change.
    * 
    */
   public void changeModeCommand(MODE_TYPE dsxMode)
   {
      // switch to the waiting cursor
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // get the string for the direct command for the mmode command. 
      // The valid options are enc, dec, sim, and quad.
      String curMode="";
      // Maps the mode to the mmode argument. UNDEFINED falls through and leaves curMode empty.
      switch(dsxMode)
      {
         case DECODER:
            curMode = "DEC";
            break;
         case ENCODER:
            curMode = "ENC";
            break;
         case SIMULT:
            curMode = "SIM";
            break;
         case QUAD:
            curMode = "QUAD";
            break;
         default: break;
      }
      // execute the direct command to execute the mode change.
      String resp = pCmdProcessor.directCmdExecute("mmode " + curMode);
      // If the response from the command is a null, the command succeded.
      // Otherwise, it failed and and the response will contain the pertinent errors.      
      if(DSxUtils.isNull(resp)){
         // check state of internal variables
         if(curMode == "DEC" || curMode == "ENC")
         {
            // Updates are held off while the test pattern is chosen, so the combo's listener does
            // not send its own command in the middle of a mode change.
            enableUpdates.setValue(false);
            if(curMode == "DEC")
               comboTestPattern.setSelectedItem("BARS");
            else
               comboTestPattern.setSelectedItem("OFF");
            enableUpdates.setValue(true);
         }

         // we changed mode, so set the clip name to blank
         modeType = dsxMode;
         // Everything from here on runs only after the device accepted the mode. modeType is
         // updated first because the calls below read it.
         mainControlPanel.setDisplayOperMode(curMode);
         mainControlPanel.setBlankClipName();

         // set the correct state of the controls based on the current mode
         enableStreamFields(comboStreamInAlias, comboStreamInName, txtStreamInIP, modeType);
         // set the state of the audio mode combo box based on the current mode
         checkInputAudioMode();
         // set the alias combo boxes as necessary and change the state of the combo boxes accordingly
         setAliasComboBoxes();
         // update the stream stuff accordingly
         updateStreamStatus();
         enableEncDecTabs(modeType); //this will enable or disable encoder/decoder settings tabs
         // Refills the pattern list for the new mode. This must follow the modeType assignment,
         // since the number of entries depends on it.
         setComboTestPatternChoices(); // this will refill the test pattern choices depending on the current mode
         // Now that the mode has been changed, we need to update the material list panel with the appropriate streams.
         if(modeType != MODE_TYPE.ENCODER)
            updateStreamsForDisplay(modeType);
      }else{
         // there has been an error changing the mode of the machine, so inform the user via popup
         JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, " Cannot Change Modes ", JOptionPane.ERROR_MESSAGE);
         // and set the radio buttons accordingly 
         String currentMode = MachineStatusStruct.getCurrentMode();
         // On failure the radio buttons are set back to the mode the machine status reports.
         // setSelected fires no ActionEvent, so this does not send another mmode. If the reported
         // mode matches none of the four, the clicked button stays selected.
         if( currentMode.equals("DEC"))
            rbtnDecoderMode.setSelected(true);
         if( currentMode.equals("ENC"))
            rbtnEncoderMode.setSelected(true);
         if( currentMode.equals("QUAD"))
            rbtnQuadMode.setSelected(true);
         if( currentMode.equals("SIM"))
            rbtnSimultaneousMode.setSelected(true);
      }
      // switch back to the default cursor
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * This method will setup the entries of the test pattern combo box; all of them in ENCODE mode,
    * only the first two otherwise.
    */
   private void setComboTestPatternChoices() {
      // Encoder mode gets all four patterns; any other mode gets two. For example, DECODER shows
      // OFF and BARS.
      comboTestPattern.removeAllItems();
      // The previous flag value is restored rather than forced to true, so a caller that already
      // holds updates off keeps them off.
      boolean fUpdateState = enableUpdates.isTrue();
      enableUpdates.setValue(false);
      int upperLimit = VALUES_TEST_PATTERN.length;
      if( modeType != MODE_TYPE.ENCODER)
         upperLimit = 2;  // warning this is hard coded!
      for(int valueIdx = 0; valueIdx < upperLimit; valueIdx++) {
         comboTestPattern.addItem(VALUES_TEST_PATTERN[valueIdx]);
      }
      enableUpdates.setValue(fUpdateState);
   }

   /**
    * This method will set the correct input signal type when the combo box changes
    */
   private void toggleInsrc() {
      String insrcFrom = (String)comboInputSignalType.getSelectedItem();
      // A null selection or "Stream" is never sent as an insrc argument.
      if(DSxUtils.isNull(insrcFrom) || insrcFrom.equalsIgnoreCase("Stream")) return; // we should not be setting "stream"
      pCmdProcessor.directCmdExecute("insrc "+insrcFrom);
   }

   /**
    * This method blanks the clip name shown on the main control panel, if there is one.
    */
   private void removeClipName() {
      // The control panel may not exist yet, so a null reference is skipped.
      if(mainControlPanel!=null)
         mainControlPanel.setBlankClipName();
   }

   /**
    * This method indicates whether the selected options, advanced, encoder, decoder, etc.. is allowed
    * for the given current operation mode. If the selected value is not allowed for the given mode 
    * the option will be disabled.
    */
   private void enableEncDecTabs(String mode) {
      // Maps the status strings DEC, QUAD, ENC and SIM to modes. Any other value only prints a
      // stack trace and leaves the tabs as they were. A null mode throws NullPointerException.
      if(mode.equals("DEC"))
         enableEncDecTabs(MODE_TYPE.DECODER);
      else if(mode.equals("QUAD"))
         enableEncDecTabs(MODE_TYPE.QUAD);
      else if(mode.equals("ENC"))
         enableEncDecTabs(MODE_TYPE.ENCODER);
      else if(mode.equals("SIM"))
         enableEncDecTabs(MODE_TYPE.SIMULT);
      else{
         Exception e = new Exception("enableEncDecTabs(String) called with invalid mode = " + mode);
         e.printStackTrace();
      }
   }
   /**
    * Model D units never toggle these tabs.
    */
   private void enableEncDecTabs(MODE_TYPE mode) {

      // a model D does not switch the encoder/decoder tabs, so return immediately
      if( pIdInfo.fIsModelD )
         return;

      // Decode and quad share one rule: the encoder tab is disabled and the decoder tab enabled.
      // SIMULT and UNDEFINED leave both tabs in their current state.
      if( mode == MODE_TYPE.DECODER || mode == MODE_TYPE.QUAD){
         // in this state, only the decode tab should be enabled
         settingsTabPane.setEnabledAt(this.tab_index_ENCODE, false);
         settingsTabPane.setEnabledAt(this.tab_index_DECODE, true);
      }
      if( mode == MODE_TYPE.ENCODER ){
         // in this state, only the encode tab should be enabled
         settingsTabPane.setEnabledAt(this.tab_index_ENCODE, true);
         settingsTabPane.setEnabledAt(this.tab_index_DECODE, false);
      }
      if( mode == MODE_TYPE.SIMULT ){
         // nothing is changed for simultaneous mode; this is here for completeness
      }
   }

   /** 
    * This method will update the streams shown for the given mode and the displayed operating mode
    */
   public void updateStreamsForDisplay(MODE_TYPE mode){
      // Quad mode uses all four stream slots; every other mode uses only slot 0.
      int upperLimit = 1;
      if (mode == MODE_TYPE.QUAD ){ upperLimit = 4; }
      // update the items as necessary...
      for(int idx = 0; idx < 4; idx++){
         if(idx < upperLimit){
            String strName  = comboStreamInName[idx].getSelectedItem().toString();
            // A stream named OFF is stored as "Off" and its IP field is not read.
            if(strName.equalsIgnoreCase("OFF") || DSxUtils.isNull(strName)){ 
               // set the string to off
               MachineStatusStruct.setStreams(idx, "Off"); 
               continue; 
            }
            String strIP    = txtStreamInIP[idx].getText();
            // Stored as IP, slash, name. For example, an IP field of "host1" and a name "feedA"
            // give "host1/feedA".
            MachineStatusStruct.setStreams(idx, strIP + "/" + strName);
         }else{
            // set the string to be empty for the streams not used in this mode
            MachineStatusStruct.setStreams(idx, "");
         }
      }
      // The display mode is the enum name, e.g. "QUAD", not the short mmode string.
      mainControlPanel.setDisplayOperMode(mode.name());
   }

   /** 
    * This method builds the default USB panel for the settings frame tab
    * Includes the USB mount button, the USB 1 - 4 status labels and their respective unmount buttons,
    * and the NFS mount, working directory and disk threshold controls.
    */
   private JPanel buildDSxOpModeMountPanel()
   {
      JPanel usbPanel = createStdPanel(" Storage Locations");
      setSizes(usbPanel,1,250);

      btnUsbMount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Mounts USB drives with command 222 and argument "USB".
            String resp = sendSetCommand(222, "USB");
            // The reply counts as a failure only if it contains "ERROR"; a null or empty reply is
            // treated as success.
            if(resp!=null && resp.length() > 0 && resp.indexOf("ERROR") > -1){
               // inform the user of the error message
               JOptionPane.showMessageDialog(meDSxSettingsFrame, resp, "Mount Attempt Failed.", JOptionPane.ERROR_MESSAGE);
            }
            // Mount status is refreshed whether or not the mount reported an error.
            updateMountStatus(true);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      });
      btnUsb1Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB1]");
         }
      });
      btnUsb2Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB2]");
         }
      });
      btnUsb3Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB3]");
         }
      });
      btnUsb4Unmount.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            if(!enableUpdates.isTrue()){ return; }
            umountUSBDrive("[USB4]");
         }
      });


      txtFldMountPath.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            handleNFSMountUmount();
         }
      });
      // The path field is locked while it has focus and released when focus leaves.
      txtFldMountPath.addFocusListener(new FocusListener(){
         public void focusGained(FocusEvent e){
            setNFSTxtFieldLocked(true);
         }
         public void focusLost(FocusEvent e){
            setNFSTxtFieldLocked(false);
         }
      });

      // handle a click to either mount or unmount
      btnNFSMount.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            handleNFSMountUmount();
         }
      });
      btnNFSForceRemount.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String rStr = null;
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // In multi-channel mode the mount paths are cached before anything is unmounted, so
            // the remount below can use the last paths that were mounted.
            if( fMCMEnabled ) // make sure we use the last path that was used to do a mount
               pMCProcessor.cacheNFSMountPaths(); 
            // The steps run in a fixed order: change the working directory to /data, unmount every
            // NFS path, then mount "*NFS*". Each reply is read but not checked, so later steps run
            // even if an earlier one fails.
            rStr = pCmdProcessor.cmdExecute(212,"/data");                             // just send it to the working directory not doing anything with it.
            String[] respArray = pCmdProcessor.getRespBufNLR(1,rStr);        // don't really care what the response is, just no wait
            rStr = pCmdProcessor.cmdExecute(223, "NFS");                      // unmount all the NFS paths
            respArray = pCmdProcessor.getRespBufNLR(1,rStr);        // don't really care what the response is, just no wait
            if( fMCMEnabled ){
               // In primary-only mode the selected channel is marked unmounted first. Every listed
               // channel is then marked as well, in either case.
               if(MachineStatusStruct.isMCMUsePrimaryChannelOnly()){
                  DSxChannelCommander cmdr = pMCProcessor.getSelectedChannelManager();
                  setDSxChannelCommanderUnmounted(cmdr);
               }
               for(DSxChannelCommander cmdr : pMCProcessor.GetDSxChannelList() ){
                  setDSxChannelCommanderUnmounted(cmdr);
               }
            }
         // mount all the NFS paths
            rStr = pCmdProcessor.cmdExecute(222,"*NFS*");
            respArray = pCmdProcessor.getRespBufNLR(1,rStr);        // don't really care what the response is, just no wait
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      });

      txtFldCWD.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            handleCDRequest();
         }
      });
      // The directory field is locked while it has focus and released when focus leaves.
      txtFldCWD.addFocusListener(new FocusListener(){
         public void focusGained(FocusEvent e){
            setCDTxtFieldLocked(true);
         }
         public void focusLost(FocusEvent e){
            setCDTxtFieldLocked(false);
         }
      });

      spinnerDiskThresh.addChangeListener(new ChangeListener(){
         public void stateChanged(ChangeEvent e){
            // Every value change, including each spinner step, sends command 1745 with the new
            // percentage.
            String diskThresh = spinnerDiskThresh.getValue().toString();
            DSxSettingsFrame.this.sendSetCommand(1745, diskThresh);
         }
      });

      // USB controls are laid out only when multi-channel mode is off. Their listeners are
      // attached in both cases.
      if( !fMCMEnabled ){
         DSxUtils.addComponent( usbPanel, btnUsbMount, 0,0,6,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent( usbPanel, new JLabel("USB 1:"), 0,1,1,1,GridBagConstraints.EAST, GridBagConstraints.NONE);   
         DSxUtils.addComponent( usbPanel, lblUsb1Status,        1,1,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb1Unmount,       2,1,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         // USB 1 and 3 share row 1, and USB 2 and 4 share row 2.
         DSxUtils.addComponent( usbPanel, new JLabel("USB 3:"), 3,1,1,1,GridBagConstraints.EAST, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, lblUsb3Status,        4,1,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb3Unmount,       5,1,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent( usbPanel, new JLabel("USB 2:"), 0,2,1,1,GridBagConstraints.EAST,GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, lblUsb2Status,        1,2,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb2Unmount,       2,2,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
         DSxUtils.addComponent( usbPanel, new JLabel("USB 4:"), 3,2,1,1,GridBagConstraints.EAST, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, lblUsb4Status,        4,2,1,1,GridBagConstraints.CENTER, GridBagConstraints.NONE);
         DSxUtils.addComponent( usbPanel, btnUsb4Unmount,       5,2,1,1,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      }

      JPanel mountPanel =  new JPanel(new GridBagLayout());
      DSxUtils.addComponent( mountPanel, DSxUtils.createStdLabel("NFS Path:",DSxConst.STD_LABEL_DIM,4),
            0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      DSxUtils.addComponent( mountPanel, txtFldMountPath,       1, 0, 4, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 300, 0);
      DSxUtils.addComponent( mountPanel, btnNFSMount,           5, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2));
      DSxUtils.addComponent( mountPanel, new JLabel("Example: 192.168.1.123:/usr/dsx"),
                              1, 1, 4, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,150, 0);
      DSxUtils.addComponent( mountPanel, btnNFSForceRemount,    5, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,30,2,2));

      JPanel pnlCD = new JPanel(new GridBagLayout());
      DSxUtils.addComponent( pnlCD, new JSeparator(), 0, 0, 4, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,2,5,2));
      DSxUtils.addComponent( pnlCD, new JLabel("Current Working Directory:"),
            0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      DSxUtils.addComponent( pnlCD, txtFldCWD, 1, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 300, 0);
      DSxUtils.addComponent( pnlCD, new JLabel("Disk Threshold (%):"),
            0, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
      DSxUtils.addComponent( pnlCD, spinnerDiskThresh, 1, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      DSxUtils.addComponent( pnlCD, new JLabel("Current Disk Usage Level:"),
            2, 2, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
      DSxUtils.addComponent( pnlCD, lblDiskUsage, 3, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);


      // The storage panel fills rows 0 to 2; row 3 is left empty above the NFS and directory
      // sub-panels.
      DSxUtils.addComponent( usbPanel, mountPanel,  0, 4, 6, 1);
      DSxUtils.addComponent( usbPanel, pnlCD,       0, 5, 6, 1);

      return usbPanel;
   }
}
