package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DSxAppletTest {

    /** The display's play status of a panel. */
    private static int shownStatus(DSxControlPanel panel) throws Exception {
        return (Integer) TestSupport.field(panel.frontDisplay, "currentPStatus");
    }

    private static boolean pollRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("NCTask") && t.isAlive())
                return true;
        return false;
    }

    @Test
    public void startShowsThePlayerOnTheDeviceAndSwitchesLayouts() throws Exception {
        DeviceStandIn device = TestSupport.startDevice("127.0.0.9", 80);
        final DSx applet = TestSupport.startApplet("127.0.0.9");
        assertTrue(applet.fullDSxBox.isVisible());
        assertEquals("127.0.0.9", MachineStatusStruct.getIpAddress());

        // A mode set in the Options window is handed on to the applet, which offers the
        // simultaneous layout of a unit that supports it.
        final DSxSettingsFrame settings = (DSxSettingsFrame) TestSupport.field(applet, "stgFrame");
        final JButton modeButton = (JButton) TestSupport.field(applet, "modeSelBtn");
        assertFalse(modeButton.isEnabled());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                settings.changeModeCommand(DSxSettingsFrame.MODE_TYPE.DECODER);
                modeButton.doClick();
            }
        });
        assertNotNull(applet.recorderControlPanel);
        assertTrue(applet.fullDSxBox.isVisible());

        // Status changes now reach the shown panels, not the hidden full one.
        CPStateManager.changeStatus(DSxControlPanel.PLSTATUS_PLAYBACK);
        assertEquals(DisplayPanel.PSTATUS_PLAY, shownStatus(applet.playerControlPanel));
        assertEquals(DisplayPanel.PSTATUS_STOP, shownStatus(applet.fullControlPanel));

        // Destroying the applet ends every panel's status poll, the full panel's too.
        applet.destroy();
        for (int i = 0; i < 60 && pollRunning(); i++)
            Thread.sleep(100);
        assertFalse(pollRunning());
        device.stop();
    }
}
