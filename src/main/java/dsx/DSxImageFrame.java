/*
 * Provides a window, hidden at first, with a spinner and a CJSlider each for brightness, contrast,
 * saturation and hue, and keeps each pair in step. A spinner change reaches stateChanged, which
 * moves the matching slider and reports the control number (1 to 4) and its value to the
 * DSxImageControlListener. A slider move reaches SliderValueChanged, which sets the matching
 * spinner and so passes through stateChanged too. The spinner names, ImageSpinners and
 * ImageSliders all share one order (brightness, contrast, saturation, hue), and the index lookups
 * depend on it. The constructor creates the sliders before jbInit lays out the window and wires
 * the listeners.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;
import com.rgb.gmodules.CJSlider;
import com.rgb.gmodules.CSliderEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DSxImageFrame extends JFrame 
                  implements ActionListener, ChangeListener, CSliderEventListener
{
    // Create Serial version UID
    static final long serialVersionUID = 1; 
    
    // Define default image control values
    public static final int BRI_DEFAULT_VALUE = 0;
    /**
     * Each default is the middle of its control's range: 128 for the 0..255 contrast and
     * saturation, 0 for the -128..127 brightness and hue.
     */
    public static final int CON_DEFAULT_VALUE = 128;
    public static final int HUE_DEFAULT_VALUE = 0;
    public static final int SAT_DEFAULT_VALUE = 128;

    // Define main variables for Frame
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton btnClose = new JButton();	
    JButton btnDefault = new JButton();	
    JPanel pnlImageControls = new JPanel();
    private static final String BRDR_TITLE_IMAGE_CONTROLS = " Image Controls ";
    TitledBorder titledBrdrImageControls;
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    
    // Spinners
    JSpinner BRISpinner = new JSpinner(new SpinnerNumberModel(BRI_DEFAULT_VALUE, -128, 127, 1));
    /**
     * Each spinner's model range is repeated in the SetMinMaxValue calls in jbInit, so a value
     * that one control accepts is also valid for its paired control.
     */
    JSpinner SATSpinner = new JSpinner(new SpinnerNumberModel(SAT_DEFAULT_VALUE, 0, 255, 1));
    JSpinner HUESpinner = new JSpinner(new SpinnerNumberModel(HUE_DEFAULT_VALUE, -128, 127, 1));
    JSpinner CONSpinner = new JSpinner(new SpinnerNumberModel(CON_DEFAULT_VALUE, 0, 255, 1));
    /**
     * Order is brightness, contrast, saturation, hue, so that spinner name "n" maps to index n-1
     * here and in ImageSliders; for example, CONSpinner is named "2" and sits at index 1.
     */
    private final JSpinner[] ImageSpinners = {BRISpinner, CONSpinner, SATSpinner, HUESpinner};
 
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    
    // Labels
    JLabel BRILabel = new JLabel();
    JLabel CONLabel = new JLabel();
    JLabel SATLabel = new JLabel();
    JLabel HUELabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    // Slider panels
    JPanel SliderPanel = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    
    // CJSlider object instances
    CJSlider BRISlider;
    CJSlider CONSlider;
    CJSlider SATSlider;
    CJSlider HUESlider;
    /**
     * Filled in the constructor in the same order as ImageSpinners; stateChanged indexes both
     * arrays with the same number.
     */
    private CJSlider[] ImageSliders = new CJSlider[4];
    
    // Image control listener
    DSxImageControlListener ImgcListener;
    
    /**
     * Builds the four sliders and fills ImageSliders before calling jbInit, because jbInit sizes
     * the sliders, adds them to the window and pushes the initial spinner values into them.
     * ClassPath is passed on to ResourceManager and CJSlider when they load the images.
     */
    public DSxImageFrame(Class ClassPath, DSxImageControlListener ImgcListener)
    {
	    // Set frame stuff
	    this.setTitle(" Image Adjustment");
	    this.setSize(350, 395);
        this.setLocation(400,280);
        
        // Set image control listener
        this.ImgcListener = ImgcListener;
                
        // Set up CJSlider for CON
        CONSlider = new CJSlider("CON", 1, ClassPath,
                null, "images/img_vslider_track.gif", "images/img_vslider_bstatic.gif",
                null, new Point(8,0), new Point(0,174), new Point(0,3), this);
        
        // Set up CJSlider for BRI
        BRISlider = new CJSlider("BRI", 1, ClassPath,
                null, "images/img_vslider_track.gif", "images/img_vslider_bstatic.gif",
                 null, new Point(8,0), new Point(0,174), new Point(0,3), this);
        
        // Set up CJSlider for SAT
        SATSlider = new CJSlider("SAT", 1, ClassPath,
                null, "images/img_vslider_track.gif", "images/img_vslider_bstatic.gif",
                 null, new Point(8,0), new Point(0,174), new Point(0,3), this);
        
        // Set up CJSlider for HUE
        HUESlider = new CJSlider("HUE", 1, ClassPath,
                null, "images/img_vslider_track.gif", "images/img_vslider_bstatic.gif",
                 null, new Point(8,0), new Point(0,174), new Point(0,3), this);
  
        // Set up slider array
        ImageSliders[0] = BRISlider;
        // The slots must match the spinner names "1" to "4" that are set in jbInit; any reordering
        // here breaks the pairing in stateChanged.
        ImageSliders[1] = CONSlider;
        ImageSliders[2] = SATSlider;
        ImageSliders[3] = HUESlider;
        
        // Set window icon
        this.setIconImage(Toolkit.getDefaultToolkit().createImage(
        		ResourceManager.GetResource(ClassPath, "images/logo_icon.gif")));
        
        // The frame stays hidden after construction; the caller must make it visible, and the
        // close button hides it again rather than disposing of it.
        this.setVisible(false);
       
	    // Set up close button
        btnClose.setMargin(new Insets(0,0,0,0));
        btnClose.setFocusable(false); 
        btnClose.setContentAreaFilled(false); 
        btnClose.setIcon(new ImageIcon(
        		ResourceManager.GetResource(ClassPath, "images/button_close_unp.gif")));
        btnClose.setPressedIcon(new ImageIcon(
        		ResourceManager.GetResource(ClassPath, "images/button_close_prs.gif")));
        // The button text is set to empty below, so its action command is empty too, and
        // actionPerformed falls back to the name "ClsBtn" to tell the two buttons apart.
        btnClose.setBorder(new EmptyBorder(btnClose.getInsets()));
        btnClose.setName("ClsBtn");
        btnClose.addActionListener(this);
        btnClose.setText("");
        
        // Set up default button
        btnDefault.setMargin(new Insets(0,0,0,0));
        btnDefault.setFocusable(false); 
        btnDefault.setContentAreaFilled(false); 
        btnDefault.setIcon(new ImageIcon(
        		ResourceManager.GetResource(ClassPath, "images/button_default_unp.gif")));
        btnDefault.setPressedIcon(new ImageIcon(
        		ResourceManager.GetResource(ClassPath, "images/button_default_prs.gif")));
        btnDefault.setBorder(new EmptyBorder(btnDefault.getInsets()));
        btnDefault.setName("DfltBtn");
        btnDefault.addActionListener(this);
        btnDefault.setText("");
        
        // Build dialog
        try
        {
            // Any exception from the layout is only printed, so construction still completes and
            // the frame may be only partly built.
            jbInit();
        }
        catch(Exception e)
        {
            // After a failure here, listeners or initial slider values that jbInit had not yet
            // reached stay unset.
            e.printStackTrace();
        }   
    }
    
    /**
     * Lays out three rows inside the titled panel: spinners in row 0, sliders in row 1 and labels
     * in row 2. It also sets the slider ranges, wires the spinner listeners and copies the spinner
     * defaults into the sliders.
     */
    private void jbInit() throws Exception
    {
	    // Set text for titled border
	    titledBrdrImageControls = new TitledBorder(
	      		BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140)),
	      		BRDR_TITLE_IMAGE_CONTROLS);
	    
	    // Set up close and default button panel
	    jPanel2.setMinimumSize(new Dimension(350, 40));
	    jPanel2.setPreferredSize(new Dimension(350, 40));
	   	  
	    jPanel1.setLayout(gridBagLayout4);
	    
	    // Set up image controls panel	    
	    pnlImageControls.setBorder(titledBrdrImageControls);
	    pnlImageControls.setMinimumSize(new Dimension(340, 190));
	    pnlImageControls.setPreferredSize(new Dimension(340, 190));
	    pnlImageControls.setLayout(gridBagLayout1);
	    jPanel1.setMinimumSize(new Dimension(351, 190));
	    jPanel1.setPreferredSize(new Dimension(351, 190));
	    
	    // Set up spinners
	    BRISpinner.setMinimumSize(new Dimension(50, 22));
	    BRISpinner.setPreferredSize(new Dimension(50, 22));
	    CONSpinner.setMinimumSize(new Dimension(50, 22));
	    CONSpinner.setPreferredSize(new Dimension(50, 22));
	    SATSpinner.setMinimumSize(new Dimension(50, 22));
	    SATSpinner.setPreferredSize(new Dimension(50, 22));
	    HUESpinner.setMinimumSize(new Dimension(50, 22));
	    HUESpinner.setPreferredSize(new Dimension(50, 22));
	    
	    // Position spinners
	    jPanel3.setLayout(flowLayout1);
	    flowLayout1.setAlignment(FlowLayout.CENTER);
	    flowLayout1.setHgap(10);
	    jPanel3.setBorder(null);
	    
	    // Set spinner labels
	    jPanel4.setLayout(flowLayout2);
	    BRILabel.setText("Brightness");
	    CONLabel.setText("Contrast");
	    SATLabel.setText("  Saturation");
	    HUELabel.setText("   Hue");
	    flowLayout2.setAlignment(FlowLayout.CENTER);
	    flowLayout2.setHgap(10);
	    
	    // Set slider bars
	    SliderPanel.setMinimumSize(new Dimension(250, 200));
	    SliderPanel.setPreferredSize(new Dimension(250, 200));
	    SliderPanel.setLayout(flowLayout3);
	    BRISlider.setPreferredSize(new Dimension(30, 200));
	    BRISlider.setMinimumSize(new Dimension(30, 200));
	    SATSlider.setPreferredSize(new Dimension(30, 200));
	    SATSlider.setMinimumSize(new Dimension(30, 200));
	    CONSlider.setPreferredSize(new Dimension(30, 200));
	    CONSlider.setMinimumSize(new Dimension(30, 200));
	    HUESlider.setPreferredSize(new Dimension(30, 200));
	    HUESlider.setMinimumSize(new Dimension(30, 200));
	    flowLayout3.setHgap(30);
	    flowLayout3.setVgap(0);
    	    
	    // Add sliders to panel
	    SliderPanel.add(BRISlider, null);
	    SliderPanel.add(CONSlider, null);
	    SliderPanel.add(SATSlider, null);
	    SliderPanel.add(HUESlider, null);
	    
	    //Set min & max
	    BRISlider.SetMinMaxValue(-128, 127);
	    // The ranges are set before the initial values are pushed in below, so that every value is
	    // applied within a range matching its spinner.
	    CONSlider.SetMinMaxValue(0, 255);
	    HUESlider.SetMinMaxValue(-128, 127);
	    SATSlider.SetMinMaxValue(0, 255);
	    
	    //Add listeners for spinner
	    BRISpinner.addChangeListener(this);
	    SATSpinner.addChangeListener(this);
	    HUESpinner.addChangeListener(this);
	    CONSpinner.addChangeListener(this);
	    
	    //Set name for spinners
	    BRISpinner.setName("1");
        // These names are parsed as integers in stateChanged, so they must stay numeric and lie
        // between 1 and 4.
        CONSpinner.setName("2");
        SATSpinner.setName("3");
        HUESpinner.setName("4");
        
        //Set default value for slider
	    BRISlider.SetSliderValueEx(GetSpinnerValue(BRISpinner));
	    // The spinners got their defaults from their models at construction, which fires no change
	    // event, so each slider must be given its starting value explicitly.
	    CONSlider.SetSliderValueEx(GetSpinnerValue(CONSpinner));
	    HUESlider.SetSliderValueEx(GetSpinnerValue(HUESpinner));
	    SATSlider.SetSliderValueEx(GetSpinnerValue(SATSpinner));
	    
	    //Add all elements to the frame
	    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
	    // Default is added before Close, so it appears to the left in the centred flow layout.
	    jPanel2.add(btnDefault, null);
	    jPanel2.add(btnClose, null);
	    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
	    // jPanel1 holds only pnlImageControls, which stretches to fill the centre area of the
	    // frame.
	    jPanel1.add(pnlImageControls,
           		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
           		,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 4, 0, 2), 0, -5));
	    jPanel3.add(BRISpinner, null);
	    jPanel3.add(CONSpinner, null);
	    jPanel3.add(SATSpinner, null);
	    jPanel3.add(HUESpinner, null);
	    // Row 1 places the sliders between the spinner row and the label row without stretching
	    // them.
	    pnlImageControls.add(SliderPanel,
	    		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	    		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    // The labels are laid out in a row beneath the sliders; the leading spaces in two of the
	    // label texts shift those labels in this row.
	    pnlImageControls.add(jPanel4,
	    		new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
	    		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 28), 11, 5));
	    jPanel4.add(BRILabel, null);
	    jPanel4.add(CONLabel, null);
	    jPanel4.add(SATLabel, null);
	    jPanel4.add(HUELabel, null);
	    // Row 0 puts the spinners above their sliders, in the same left-to-right order.
	    pnlImageControls.add(jPanel3,
	    		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	    		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 0, 13), -3, 8));
    }
    
    /**
     * Each setValue that changes a value fires stateChanged, so this moves the sliders and
     * notifies the listener once per changed control.
     */
    public void SetSpinners(int BRIsp, int CONsp, int SATsp, int HUEsp)
    {
        // Set spinner values
    	SetSpinners(BRIsp, CONsp);
        SATSpinner.setValue(new Integer(SATsp));	
        HUESpinner.setValue(new Integer(HUEsp));
    }
    
    /**
     * Sets only brightness and contrast, leaving saturation and hue as they are.
     */
    public void SetSpinners(int BRIsp, int CONsp)
    {
        // Set spinner values
        BRISpinner.setValue(new Integer(BRIsp));
        CONSpinner.setValue(new Integer(CONsp));	
    }
    /**
     * Handles a change from any of the four spinners, whether it comes from the user, from
     * SetSpinners, from the Default button or from a slider through SliderValueChanged.
     */
    public void stateChanged(ChangeEvent e)
    {
    	// The source is always a JSpinner, because this listener is only ever registered on the
    	// four spinners.
    	JSpinner jsp = (JSpinner) e.getSource();
    	// Spinner name "3" gives control number 3, which maps to index 2 (saturation) in both
    	// arrays.
    	int spn = Integer.parseInt(jsp.getName());
    	int spv = GetSpinnerValue(ImageSpinners[spn-1]);
    	// Keeps the slider in step with the spinner, including when the user typed or stepped the
    	// value.
    	ImageSliders[spn-1].SetSliderValueEx(spv);
    	// The listener may be null, in which case the two controls still stay in sync but no
    	// change is reported.
    	if (ImgcListener != null)
    		ImgcListener.ImageAdjusted(spn, spv);
    }
    
    //----------------------- ActionListener ---------------------------------------
    public void actionPerformed(ActionEvent event)
    {
        // Check which button was clicked
        String jst = event.getActionCommand();
        if (jst.equals("")) // image buttons have no text, so the action command is empty
        {
        	// Check if it was an image button 
        	jst = ((JButton) event.getSource()).getName(); // getSource returns an object, so we must cast it
        }
        
        // The Close button only hides the frame, so it keeps its state and can be shown again.
        if (jst.equals(btnClose.getName()))
        {
        	this.setVisible(false);
        	
        }
        // This is a separate if rather than an else, but the two button names differ, so at most
        // one branch runs.
        if (jst.equals(btnDefault.getName()))
        {
        	
        	    // Each reset goes through stateChanged, so the sliders and the listener are
        	    // updated one control at a time; a control that is already at its default fires no
        	    // event.
        	    BRISpinner.setValue(new Integer(BRI_DEFAULT_VALUE));
                CONSpinner.setValue(new Integer(CON_DEFAULT_VALUE));
                SATSpinner.setValue(new Integer(SAT_DEFAULT_VALUE));	
                HUESpinner.setValue(new Integer(HUE_DEFAULT_VALUE));
        	 
        }
    }  
    
    /**
     * Greys out saturation and hue on all three of their parts: slider knob, spinner and label.
     * Brightness and contrast are left as they are.
     */
    public void SetSatHueEnabled(boolean flag)
    {
    	// Enables or disables the hue & sat controls
    	SATSlider.SetKnobEnabled(flag);
    	HUESlider.SetKnobEnabled(flag);
    	SATSpinner.setEnabled(flag);
    	HUESpinner.setEnabled(flag);
   	    SATLabel.setEnabled(flag);
   	    HUELabel.setEnabled(flag);
    }
    
    //----------------------- Image Slider Event Listener -------------------------
    public void SliderValueChanged(boolean fKnobMode, String slname, int vnew)
    {
    	// A slider is matched by comparing slname with each slider's getName(); a name that
    	// matches none is ignored.
    	if (slname.equals(BRISlider.getName()))
    	{
    		// Setting the spinner fires stateChanged, which passes the value on to the image
    		// listener, so slider moves are reported through the spinner path.
    		BRISpinner.setValue(new Integer(vnew));
    		return;
    	}
    	if (slname.equals(CONSlider.getName()))
    	{
    		CONSpinner.setValue(new Integer(vnew));
    		return;
    	}
    	if (slname.equals(SATSlider.getName()))
    	{
    		SATSpinner.setValue(new Integer(vnew));
    		return;
    	}
    	if (slname.equals(HUESlider.getName()))
    	{
    		HUESpinner.setValue(new Integer(vnew));
    		return;
    	}
    }
    
 
    //------------------------------ Utility ---------------------------------------
    public static int GetSpinnerValue(JSpinner js)
    {    		
    	// Assumes a SpinnerNumberModel, which every spinner in this class uses; a spinner with
    	// another model type would cause a ClassCastException here.
    	return ((SpinnerNumberModel)js.getModel()).getNumber().intValue();
    }
}
