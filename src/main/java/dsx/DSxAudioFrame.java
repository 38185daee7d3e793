/*
 * Shows a small, initially hidden Swing window for choosing an audio source (line or microphone,
 * with optional phantom power) and one of three sample rates, and relays each user choice to the
 * command manager. Every control reports to one shared actionPerformed, which calls the manager
 * with action code 1 and feeds the returned value back into cguiSetSampleRate or
 * cgui_SetAudioSource. The controls therefore show what the manager returns rather than only the
 * raw click. initAudioControls makes the same calls with code 2 to fill the controls from current
 * values.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class DSxAudioFrame extends JFrame implements ActionListener{
    /**
     * The manager is called on every user choice and by initAudioControls, so it must be non-null
     * before either runs.
     */
    private DSxCmdManager pCmdManager;

	static final long serialVersionUID = 1L;
	JPanel audioDialogPanel = new JPanel();
    JPanel closeBtnPanel = new JPanel();

	JPanel panel_Audio_Source = new JPanel();
	TitledBorder titledBorderSource;
	JPanel panel_AudioSampleRate = new JPanel();
	TitledBorder titledBorderSampleRate;

	JRadioButton rbtn_AudioLine = new JRadioButton();
	JRadioButton rbtn_AudioMic = new JRadioButton();
	/**
	 * The index order must match rbtn_AudioSR11, 22 and 44: the labels are built from these
	 * entries, and cguiSetSampleRate maps a returned string back to a button by comparing against
	 * them.
	 */
	final static String SAMPLE_RATE_VALUE[] = {"11.025", "22.05", "44.1"};
	/**
	 * cgui_SetAudioSource upper-cases the returned mode before comparing with "LINE", so a reply
	 * of "line" still counts as the line source.
	 */
	final static String AUDIO_SRC_VALUE[] = {"LINE", "MIC"};

	ButtonGroup btnGrp_AudioSource = new ButtonGroup();
	ButtonGroup btnGrp_AudioSampleRate = new ButtonGroup();

	JCheckBox chkBx_AudioPhantom = new JCheckBox();
	JRadioButton rbtn_AudioSR11 = new JRadioButton();
	JRadioButton rbtn_AudioSR22 = new JRadioButton();
	JRadioButton rbtn_AudioSR44 = new JRadioButton();
    JButton btn_Close = new JButton();

	GridBagLayout gridBagLayoutAudioSource = new GridBagLayout();
	GridBagLayout gridBagLayoutAudioSampleRate = new GridBagLayout();
	GridBagLayout gridBagLayoutAudioDialog = new GridBagLayout();

    private static final String AUDIO_SETTINGS=" Audio Settings";
	private static final String GIF_LOGO_ICON="images/logo_icon.gif";
	private static final String GIF_BTN_CLOSE_ICON="images/button_close_unp.gif";
	private static final String GIF_BTN_CLOSE_PRESSED_ICON="images/button_close_prs.gif";
	private static final String NAME_BTN_CLOSE="CloseButton";
	private static final String TITLE_SOURCE=" Source ";
	private static final String TITLE_SAMPLE_RATE=" Sample Rate ";
	private static final String RBTN_AUDIO_LINE="Line";
	private static final String RBTN_MICROPHONE="Microphone";
	private static final String RBTN_SUPPLY_PHTM_POWER="Supply Phantom Power";
	private static final String VOICE_KHZ=" kHz (Voice)";
	private static final String RADIO_KHZ=" kHz (Radio)";
	private static final String CD_KHZ=" kHz (CD)";


    /**
     * Any exception while loading images or building the layout is only printed, so the frame can
     * still be returned half-built.
     */
    public DSxAudioFrame(Class ClassPath, DSxCmdManager pcmd) {
        pCmdManager=pcmd;

        setTitle(AUDIO_SETTINGS);
		setSize(420,220);
		setLocation(100,480);
		setResizable(false);
        try {
           setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(ClassPath,GIF_LOGO_ICON)));
           this.setVisible(false);
           this.btn_Close.setMargin(new Insets(0, 0, 0, 0));
           this.btn_Close.setFocusable(false);
           this.btn_Close.setContentAreaFilled(false);
           this.btn_Close.setIcon(new ImageIcon (ResourceManager.GetResource(ClassPath, GIF_BTN_CLOSE_ICON)));
           this.btn_Close.setPressedIcon(new ImageIcon (ResourceManager.GetResource(ClassPath, GIF_BTN_CLOSE_PRESSED_ICON)));
           // Replaces the default border with an empty one of the button's current inset size, so
           // only the icon is drawn while the spacing stays the same.
           this.btn_Close.setBorder(new EmptyBorder(this.btn_Close.getInsets()));
           this.btn_Close.setName(NAME_BTN_CLOSE);
           // With empty text the button's action command is empty, which is what makes
           // actionPerformed fall back to the component name "CloseButton".
           this.btn_Close.setText("");
           btn_Close.addActionListener(this);

           jbInit();
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * The titled borders are created before they are set on the panels. The button groups keep
     * only one source and one sample rate selected at a time.
     */
    private void jbInit() throws Exception {
		this.titledBorderSource    = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),TITLE_SOURCE);
		this.titledBorderSampleRate = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),TITLE_SAMPLE_RATE);
        audioDialogPanel.setLayout(gridBagLayoutAudioDialog);
        closeBtnPanel.setMinimumSize(new Dimension(360, 40));
        closeBtnPanel.setPreferredSize(new Dimension(360, 40));

        panel_Audio_Source.setBorder(titledBorderSource);
        panel_Audio_Source.setLayout(gridBagLayoutAudioSource);
		panel_AudioSampleRate.setBorder(titledBorderSampleRate);
		panel_AudioSampleRate.setLayout(gridBagLayoutAudioSampleRate);

		rbtn_AudioLine.setText(RBTN_AUDIO_LINE);
		rbtn_AudioMic.setText(RBTN_MICROPHONE);
		chkBx_AudioPhantom.setText(RBTN_SUPPLY_PHTM_POWER);

		btnGrp_AudioSource.add(rbtn_AudioLine);
		btnGrp_AudioSource.add(rbtn_AudioMic);
		rbtn_AudioLine.addActionListener(this);
		rbtn_AudioMic.addActionListener(this);
		chkBx_AudioPhantom.addActionListener(this);

		rbtn_AudioSR11.addActionListener(this);
		rbtn_AudioSR22.addActionListener(this);
		rbtn_AudioSR44.addActionListener(this);
		rbtn_AudioSR11.setText(SAMPLE_RATE_VALUE[0]+VOICE_KHZ);
		rbtn_AudioSR22.setText(SAMPLE_RATE_VALUE[1]+RADIO_KHZ);
		rbtn_AudioSR44.setText(SAMPLE_RATE_VALUE[2]+CD_KHZ);
		btnGrp_AudioSampleRate.add(rbtn_AudioSR11);
		btnGrp_AudioSampleRate.add(rbtn_AudioSR22);
		btnGrp_AudioSampleRate.add(rbtn_AudioSR44);

        getContentPane().add(audioDialogPanel,   BorderLayout.CENTER);
		// The sample-rate panel sits in grid column 1 and the source panel in column 0. Both have
		// weight 1.0, so they share the extra width of the dialog.
		audioDialogPanel.add(panel_AudioSampleRate,  new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 8, 3), 0, 1));
		panel_AudioSampleRate.add(rbtn_AudioSR11,         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 17, 0, 11), 0, 0));
	    panel_AudioSampleRate.add(rbtn_AudioSR22,         new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 17, 0, 17), 0, 0));
	    panel_AudioSampleRate.add(rbtn_AudioSR44,         new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 17, 5, 37), 0, 0));
		audioDialogPanel.add(panel_Audio_Source,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 4, 8, 0), 0, 1));
		panel_Audio_Source.add(rbtn_AudioLine,        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 16, 0, 117), 0, 0));
	    panel_Audio_Source.add(rbtn_AudioMic,         new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 16, 0, 81), 0, 0));
	    panel_Audio_Source.add(chkBx_AudioPhantom,     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 33, 5, 8), 0, 0));
        getContentPane().add(closeBtnPanel,   BorderLayout.SOUTH);
        closeBtnPanel.add(btn_Close, null);
	}

	// command manager action codes: 1 = set, 2 = get
	public void actionPerformed(ActionEvent event) {
		// For radio buttons and the check box, the action command is their label text, so each
		// branch below matches on getText().
		String command = event.getActionCommand();
		// Only the close button has empty text here. The cast assumes any source with an empty
		// command is a JButton.
		if(command.equals(""))
			command=((JButton)event.getSource()).getName();
            		// Selecting "44.1 kHz (CD)" sends "44.1" with code 1, and the reply decides
            		// which button ends up selected.
            		if (command.equals(rbtn_AudioSR11.getText())) {
	    			cguiSetSampleRate(pCmdManager.setAudioSampleRate(1, SAMPLE_RATE_VALUE[0]));
	            return;
	    	}
	    	if (command.equals(rbtn_AudioSR22.getText())) {
	    			cguiSetSampleRate(pCmdManager.setAudioSampleRate(1, SAMPLE_RATE_VALUE[1]));
	            return;
	    	}
	    	if (command.equals(rbtn_AudioSR44.getText())) {
	    			cguiSetSampleRate(pCmdManager.setAudioSampleRate(1, SAMPLE_RATE_VALUE[2]));
	            return;
	    	}
	    	if (command.equals(rbtn_AudioLine.getText())) {
	    		// The line branch acts only once Line is selected, and passes false for phantom
	    		// power because that value is ignored for the line source.
	    		if (this.rbtn_AudioLine.isSelected())
	    			cgui_SetAudioSource(pCmdManager.setAudioSource(1, AUDIO_SRC_VALUE[0]), false);
	            return;
	    	}
	    	// A phantom-power click is sent only while Microphone is selected. Arguments run left
	    	// to right, so the source is set before phantom power.
	    	if ((command.equals(rbtn_AudioMic.getText())) || (command.equals(chkBx_AudioPhantom.getText()))) {
	    		if (this.rbtn_AudioMic.isSelected())
	    			cgui_SetAudioSource(pCmdManager.setAudioSource(1, AUDIO_SRC_VALUE[1]), pCmdManager.setAudioPhantom(1, chkBx_AudioPhantom.isSelected()));
	    		return;
	    	}
	    	if (command.equals(this.btn_Close.getName())) {
		    	this.setVisible(false);
		    	return;
	    	}
	}

	public void cguiSetSampleRate(String srate) {	// change radio button's value for audio sample rate
		// A null reply leaves the current selection unchanged. Any non-null value other than
		// "11.025" or "22.05", even an unknown one, selects the 44.1 kHz button.
		if (srate != null) {
	    	if (srate.equals(SAMPLE_RATE_VALUE[0]))
	    		this.rbtn_AudioSR11.setSelected(true);
			else if (srate.equals(SAMPLE_RATE_VALUE[1]))
	        		this.rbtn_AudioSR22.setSelected(true);
	    	else
	        		this.rbtn_AudioSR44.setSelected(true);
		}
	}

	public void initAudioControls(){		// initialize audio controls by getting current values from the command manager
	    cguiSetSampleRate(pCmdManager.setAudioSampleRate(2, null));
	    // The source query passes "LINE" alongside code 2. Source is read before phantom power
	    // because Java evaluates arguments left to right.
	    cgui_SetAudioSource(pCmdManager.setAudioSource(2, AUDIO_SRC_VALUE[0]), pCmdManager.setAudioPhantom(2, false));
	}

	/**
	 * Any non-null mode other than LINE, including unknown strings, selects Microphone and enables
	 * the phantom check box with phf. LINE disables the check box without changing whether it is
	 * ticked. null changes nothing.
	 */
	public void cgui_SetAudioSource(String smode, boolean phf) {
		if (smode != null) {
	    	if (smode.toUpperCase().equals(AUDIO_SRC_VALUE[0])) {
		    	this.rbtn_AudioLine.setSelected(true);
		    	this.chkBx_AudioPhantom.setEnabled(false);
	    	}
	    	else {
		    	this.rbtn_AudioMic.setSelected(true);
		    	this.chkBx_AudioPhantom.setEnabled(true);
		    	this.chkBx_AudioPhantom.setSelected(phf);
	    	}
		}
	}
}
