package dsx;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Borderless notice that stays up until the channel manager at ipAddr reports connected again.
 */
class DSxResetDialog extends JDialog
{
	public DSxResetDialog(JFrame frame, boolean modal, String msg, final DSxMultiChannelProcessor pMCProcessor, final String ipAddr)
	{
		super(frame, modal);
		
		JPanel myPanel = new JPanel(new GridBagLayout());
	    getContentPane().add(myPanel);
	    JLabel msgLabel = new JLabel(msg);
	    msgLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
	    myPanel.setBorder(new LineBorder(new Color(112, 13, 13), 3));
	    
	    DSxUtils.addComponent(myPanel, msgLabel, 0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,10,5,10)); 
	    
	    // Must precede pack(); Swing rejects setUndecorated once the window is displayable.
	    setUndecorated(true);
	    pack();
	    
	    setLocationRelativeTo(frame);

	    // Keep the dialog up until the channel manager at ipAddr reports connected again. The wait
	    // runs on a thread of its own, so the event thread stays free to paint the dialog.
	    addWindowListener(new WindowAdapter() {
	          public void windowOpened( WindowEvent e ){
	            super.windowOpened(e);
	            new Thread() { public void run() {
	            try 
	            {
					while(!(pMCProcessor.getSpecificChannelManagerConnected(ipAddr)))
					{
						Thread.sleep(3*1000);
					}
				}
				catch (InterruptedException e1) 
				{
				}
	            setVisible(false);
	            } }.start();
	          }
	        });

	    
	    // The listener is added first so windowOpened is not missed. If modal, the constructor
	    // returns only after the dialog is hidden again.
	    setVisible(true);
	}
}
