package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The <code>PlayerContainer</code> class provides a J-frame for the main Player
 * and optionally for the second player.
 */

class PlayerContainer extends JFrame
{
	static final long serialVersionUID=1L;
	private final static String TITLE_WCP=" DSx Web Control Panel ";

	Container PlayerPanel,ExtendedPanel;
    DSxControlPanel pDSxPanel;

	/**
	 * Constructs player container with main player panel and specified extended
	 * panel.
     * @param player_panel container for main player.
     * @param extnd_panel container for second player, play-list etc.
     */

    public PlayerContainer(DSxControlPanel pDSxPanel,Container player_panel,Container extnd_panel){

		setTitle(TITLE_WCP);
        setIconImage(Toolkit.getDefaultToolkit().createImage(
                         ResourceManager.GetResource(DSx.BLCLASS,
                                                 "images/logo_icon.gif")));

		// The frame has a fixed size except in tablet mode.
		if(!MachineStatusStruct.isTabletWCP)
			setResizable(false);

		this.pDSxPanel=pDSxPanel;
		PlayerPanel=player_panel;
		ExtendedPanel=extnd_panel;

		getContentPane().setLayout(new BorderLayout(0,0));
		addComponentListener(new PanelComponentListener());
	}

	/** Component adapter, adjusts DSxPanel bounds when window coordinates are changed.*/

	class PanelComponentListener extends ComponentAdapter{
		public void componentMoved(ComponentEvent e){
			// The panel always receives the outer frame bounds, not those of the content pane.
			pDSxPanel.parentBoundsChanged(PlayerContainer.this.getX(),PlayerContainer.this.getY(),getWidth(),getHeight());
		}

		public void componentShown(ComponentEvent e){
			EnsureValidSize();
		}

		public void componentResized(ComponentEvent e){
			EnsureValidSize();
		}
	}

	/**
	 * Retries up to 10 times, 100 ms apart, while the frame is under 100 px wide. Each attempt
	 * lays the frame out again and refreshes its look and feel. The loop stops as soon as the
	 * width reaches 100, so the worst case waits about 1 s (10 × 100 ms).
	 */
	private void EnsureValidSize(){
		for(int atmpcnt=1;atmpcnt<=10;++atmpcnt){
			int cntpwidth=getSize().width;
			if(cntpwidth>=100)
				break;

			ValidateAndDisplay();
			javax.swing.SwingUtilities.updateComponentTreeUI(this);
			DSxUtils.threadDelay(100);
		}
	}

	/** Bounds player container (frame) for the main player panel and specified extended panel.*/

	public void ValidateAndDisplay(){
		// Shown first so that getInsets returns the real frame decorations; insets are zero until
		// the frame is displayable.
		setVisible(true);
		final Container contpane=getContentPane();
		// The content is rebuilt on every call, so a null ExtendedPanel drops any south panel
		// added before.
		contpane.removeAll();
		Insets cntins=getInsets();
		// Frame size is the player's preferred size plus the insets, e.g. 640 wide + 4 + 4 = 648.
		// Two extra pixels are added to the height.
		int contxsize=PlayerPanel.getPreferredSize().width+cntins.left+cntins.right;
		int contysize=PlayerPanel.getPreferredSize().height+cntins.top+cntins.bottom+2;

		if(ExtendedPanel!=null){
			contpane.add(PlayerPanel,BorderLayout.CENTER);
			contpane.add(ExtendedPanel,BorderLayout.SOUTH);
			setSize(contxsize,contysize+ExtendedPanel.getPreferredSize().height);
		}
		else{
			contpane.add(PlayerPanel,BorderLayout.CENTER);
			setSize(contxsize,contysize);
		}
		validate();
		repaint();
	}
}
