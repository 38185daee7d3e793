/*
 * Builds one titled timer panel, for record or play, with an enable box, a clip name field and
 * date and time spinners. The owner reads it through GetPanelData and fills it through
 * SetPanelData, both using a compact date-time text form. The Select button lazily opens a clip
 * explorer window of a type chosen by the panel type. Results come back either as an action with
 * command "_destselct_" or through ClipPathChanged, and both write the choice into the clip name
 * field. The enable box reports to an outside listener, which tells panels apart by their action
 * command.
 */
package dsx;

import com.rgb.fexplorer.BrowserContainer;
import com.rgb.fexplorer.CFileExplorerEvent;
import com.rgb.fexplorer.CTreeContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.border.TitledBorder;

/**
 * The <code>TimerPanel</code> class defines panel for the DSx record/play
 * timers.
 */

class TimerPanel extends JPanel implements ActionListener,CFileExplorerEvent{
	static final long serialVersionUID=1L;
	JButton TimerSelectBtn=new JButton("Select");
	JPanel SpinnerInnerPanel=new JPanel();
	JSpinner TimerTimeSpinner=new JSpinner(new SpinnerDateModel());
	JSpinner TimerDateSpinner=new JSpinner(new SpinnerDateModel());
	JTextField TimerClipNameBox=new JTextField();
	JCheckBox TimerEnabledChkBox=new JCheckBox("Enabled");

	JFrame ExplorerFrame=null; // Opt frame of DSx explorer interface
	/**
	 * This is the enable box's action command; the outside listener can match it to tell timer
	 * panel events from others.
	 */
	public final static String TMR_PANEL_CHKBOX_ACTSTR="_tmrpchckbx_";
	public final static String TIMER_REC_PANEL_NAME=" Record Timer ";
	/**
	 * The panel type is compared against TIMER_REC_PANEL_NAME when the Select button is pressed.
	 * Any other value gets the play browser.
	 */
	public final static String TIMER_PLAY_PANEL_NAME=" Play Timer ";

	// Panel type information, also used as the border title
	private String PanelType;

	/**
	 * This command manager is created by the panel itself and is used only by the explorer opened
	 * from the Select button.
	 */
	DSxFSGCommandManager pFSG;

	/**
	 * Constructor to create a timer panel.
	 * @param PanelType panel type, either play or record
	 * @param chkboxlistener listener for timer enabled/disabled check box
	 */

	public TimerPanel(String PanelType,ActionListener chkboxlistener,DSxCmdManager pCmdManager){

		this.PanelType=PanelType;
		pFSG=new DSxFSGCommandManager(pCmdManager.getCmdProcessor(),false);

		TimerDateSpinner.setMinimumSize(new Dimension(112,24));
		TimerDateSpinner.setPreferredSize(new Dimension(112,24));
		TimerTimeSpinner.setMinimumSize(new Dimension(112,24));
		TimerTimeSpinner.setPreferredSize(new Dimension(112,24));

		// Retrieving format for date spinner
		String ptrn=((SimpleDateFormat)DateFormat.getDateInstance()).toPattern();
		// The date spinner follows the default locale's date pattern. The cast holds only when
		// that format is a SimpleDateFormat.
		TimerDateSpinner.setEditor(new JSpinner.DateEditor(TimerDateSpinner,ptrn));
		TimerTimeSpinner.setEditor(new JSpinner.DateEditor(TimerTimeSpinner,"HH:mm:ss"));

		SpinnerInnerPanel.setBorder(null);
		SpinnerInnerPanel.setLayout(new GridBagLayout());
		SpinnerInnerPanel.add(new JLabel("Date:"),new GridBagConstraints(0,0,1,1,0,0,
																		 GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(11,24,17,4),0,0));
		SpinnerInnerPanel.add(new JLabel("Time:"),new GridBagConstraints(2,0,1,1,0,0,
																		 GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(11,18,17,0),0,0));
		SpinnerInnerPanel.add(TimerDateSpinner,new GridBagConstraints(1,0,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
																		  new Insets(11,11,11,0),-12,0));
		// The 100-pixel right inset leaves room after the time spinner inside the row.
		SpinnerInnerPanel.add(TimerTimeSpinner,new GridBagConstraints(3,0,1,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
																		  new Insets(11,8,11,100),-12,0));

		setLayout(new GridBagLayout());
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),PanelType));
		add(TimerSelectBtn,new GridBagConstraints(2,1,1,1,0,0,
												  GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(8,21,0,28),0,-1));
		add(SpinnerInnerPanel,new GridBagConstraints(0,2,3,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,6,2,18),0,-2));
		add(TimerClipNameBox,new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(10,0,0,0),245,0));
		add(TimerEnabledChkBox,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,6,0,0),0,0));
		add(new JLabel("Clip Name:"),new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(11,6,0,0),4,0));

		// adding listeners...
		TimerEnabledChkBox.addActionListener(chkboxlistener);
		TimerEnabledChkBox.setActionCommand(TMR_PANEL_CHKBOX_ACTSTR);
		TimerSelectBtn.addActionListener(this);
		// actionPerformed reads this command back through getActionCommand, so changing the text
		// here changes the match there too.
		TimerSelectBtn.setActionCommand("_clpselbtn_"); // Note! This str is used in listener.
	}

	/**
	 * Retrieves panel data when the timer is enabled.
	 * @return string array with the panel info: {PanelType, Clip name, Date/time
	 * stamp} in server syntax, or null if the timer is not enabled.
	 */

	public String[] GetPanelData(){
		// A disabled timer yields null rather than empty fields. An enabled one yields the type,
		// the clip name as typed, and both spinners merged by DSxSettingsFrame.getFormattedDate.
		if (TimerEnabledChkBox.isSelected())
			return new String[] {PanelType, TimerClipNameBox.getText(),
							   DSxSettingsFrame.getFormattedDate(TimerDateSpinner,
				TimerTimeSpinner)};
		else
			return null;
	}

	/**
	 * Sets panel data.
	 * @param clipName clip name.
	 * @param timeStamp date/time stamp in server syntax.
	 */

	public void SetPanelData(String clipName,String timeStamp){
		// A null clip name leaves the panel untouched, and it stays in whatever state
		// SetPanelEnabled left.
		if (clipName != null){
			TimerEnabledChkBox.setSelected(true);
			TimerClipNameBox.setText(clipName);
			// The stamp must be 14 digits: four for the year, then two each for month, day, hour,
			// minute and second.
			SimpleDateFormat dsfmt = new SimpleDateFormat("yyyyMMddHHmmss");
			try{
				// If parsing fails, the exception is swallowed. The box is still checked and the
				// name set, but the spinners keep their earlier values.
				Date tdate = dsfmt.parse(timeStamp);
				TimerTimeSpinner.setValue(tdate);
				TimerDateSpinner.setValue(tdate);
			}catch(Exception e){}
		}
	}

	/**
	 * Sets enabled/disabled panel modes, also cleans panel data.
	 * @param flag true if set to enabled, false if set to disabled.
	 */

	public void SetPanelEnabled(boolean flag){
		// The data is cleared whatever the flag is, so the box is unchecked, the name emptied and
		// both spinners reset to now.
		TimerEnabledChkBox.setSelected(false);
		TimerClipNameBox.setText(null);
		TimerTimeSpinner.setValue(new Date());
		TimerDateSpinner.setValue(new Date());

		TimerEnabledChkBox.setEnabled(flag);
		TimerSelectBtn.setEnabled(flag);
		TimerTimeSpinner.setEnabled(flag);
		TimerDateSpinner.setEnabled(flag);
		TimerClipNameBox.setEnabled(flag);
	}

	public void actionPerformed(ActionEvent event){
		final String jst=event.getActionCommand();
		if(jst.equals(TimerSelectBtn.getActionCommand())){
			// The explorer window is built on the first press only and is then reused, so the
			// panel type chosen at that moment fixes its kind.
			if(ExplorerFrame==null){
				DSxCFileExplorer tmr_cfexplorer = new DSxCFileExplorer(null,pFSG,DSx.BLCLASS,
                    "images/",this);
				// A record timer gets a tree chooser with tree events on, so a destination folder
				// and a typed clip name can be picked. A play timer gets a browser of existing
				// clips.
				if(PanelType.equals(TIMER_REC_PANEL_NAME)){ // for record clip.
					tmr_cfexplorer.SetSelectAutoAction(true);
					tmr_cfexplorer.SetTreeEventAllowed(true);

					//opens in tree-mode with events enabled
                    ExplorerFrame = new CTreeContainer(DSx.BLCLASS, "images/",
						tmr_cfexplorer, new Point(10, 100), this,
						" Select clip destination and enter clip name");
					ExplorerFrame.setSize(400,400);
				}
				else{ // for play clip
					tmr_cfexplorer.SetSelectAutoAction(true);
                    ExplorerFrame = new BrowserContainer(DSx.BLCLASS, "images/",
						tmr_cfexplorer, false);
					ExplorerFrame.setLocation(10,100);
				}
			}
			// Reshows the window and restores it if it was minimized.
			ExplorerFrame.setVisible(true);
			ExplorerFrame.setExtendedState(JFrame.NORMAL);
		}
		if(jst.equals("_destselct_")&&(ExplorerFrame!=null)){
            // A path ending in "/" names only a folder, so the user is warned and the window stays
            // open. Otherwise the full path becomes the clip name.
            final String pathclip = ((CTreeContainer) ExplorerFrame).GetPath();
			if(pathclip.endsWith("/")){
				JOptionPane.showMessageDialog(this,"Clip name is not specified"," Record clip",JOptionPane.WARNING_MESSAGE);
			}
			else{
				TimerClipNameBox.setText(pathclip);
				ExplorerFrame.setVisible(false);
			}
		}
	}

	/**
	 * In tree mode the path is only echoed into the chooser. In browser mode the field changes
	 * only for auto-play with at least one clip, taking the first name.
	 */
	public void ClipPathChanged(String newpath,String[] newclipname,boolean fAutoPlay){
		if(ExplorerFrame instanceof CTreeContainer)
			((CTreeContainer)ExplorerFrame).SetPath(newpath);
		else{ // for the auto-play case.
			if(fAutoPlay)
				if((newclipname!=null)&&(newclipname.length>0)){
					TimerClipNameBox.setText(newclipname[0]);
					ExplorerFrame.setVisible(false);
				}
		}
	}

	public void ClipModeChanged(boolean IsClipMode){}

	public void DiskInfoChanged(){}

	public void DiskCapacityChanged(){}

	public void ClipDeleted(String clip){}
}
