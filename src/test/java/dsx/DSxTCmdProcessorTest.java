package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import java.net.ServerSocket;
import java.util.Properties;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The command processor as DSx.start builds it, against the device stand-in on a free port: a
 * batch of requests, a device that is not there, the command terminal and the error log.
 */
public class DSxTCmdProcessorTest {

    private static final String GO_FORM = "http://127.0.0.1/goform/DGyGoForm/DGyGoForm";

    private DeviceStandIn device;
    private DSxTCmdProcessor proc;

    @Before
    public void startDevice() throws Exception {
        device = TestSupport.startDevice("127.0.0.1", 0);
        proc = processorOn(device.port());
    }

    @After
    public void stopDevice() {
        device.stop();
    }

    /**
     * The host and path come from GO_FORM, and the port argument replaces the URL's default port
     * 80.
     */
    private static DSxTCmdProcessor processorOn(int port) {
        DSxTCmdProcessor p = new DSxTCmdProcessor(DSxCmdManager.createDsxCmdVector(), 500);
        p.SetConnectTimeout(60000);
        p.SetFullPath(GO_FORM, port);
        return p;
    }

    @Test
    public void batchRepliesComeBackInRequestOrder() {
        // Switching echo on first gives the batch's ECHO query a known answer.
        proc.cmdExecute(413, "ON");    // ECHO ON
        Properties batch = new Properties();
        // A null argument sends the bare keyword as a query; this becomes SREQ1, and ECHO becomes
        // SREQ2, so parser index 1 is BAUD and 2 is ECHO.
        proc.addTCommand(412, null, batch);    // BAUD
        proc.addTCommand(413, null, batch);    // ECHO
        String reply = proc.cmdExecute(batch);
        assertEquals("115200", proc.sResponseParser(1, reply));
        assertEquals("ON", proc.sResponseParser(2, reply));
    }

    @Test
    public void commandToAbsentDeviceGivesNull() throws Exception {
        int deadPort;
        // Binding port 0 gets a free port, and closing it leaves nothing listening there.
        ServerSocket s = new ServerSocket(0);
        deadPort = s.getLocalPort();
        s.close();
        DSxTCmdProcessor dead = processorOn(deadPort);
        dead.SetFailedConnectStatusMessageEnabled(false);
        assertNull(dead.cmdExecute(417, null));
        assertNull(dead.directCmdExecute("MSTAT"));
    }

    @Test
    public void terminalShowsReplyOfTypedCommand() throws Exception {
        final DSxSimTerminal terminal = new DSxSimTerminal(DSx.BLCLASS, DSx.F_IMAGES, DSx.MSG_DSX_TERMINAL, proc);
        proc.SetLogPipe(terminal);
        final JTextField cmdLine = TestSupport.findAll(terminal, JTextField.class).get(0);
        JTextArea log = TestSupport.findAll(terminal, JTextArea.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                cmdLine.setText("MACADDR");
                // postActionEvent fires the field's action listener, which posts the line on its
                // own thread, so the reply is polled for rather than read at once.
                cmdLine.postActionEvent();
            }
        });
        assertTrue(waitForText(log, "02:00:00:00:00:01"));
        terminal.dispose();
    }

    @Test
    public void errorLogRefreshAppendsDeviceErrors() throws Exception {
        // An unknown command leaves an entry in the device's error log for Refresh to read back.
        proc.directCmdExecute("NOSUCHCOMMAND");
        final DSxELogTerminal eLog = new DSxELogTerminal(DSx.BLCLASS, DSx.F_IMAGES, DSx.MSG_DSX_TERMINAL, proc);
        JTextArea log = TestSupport.findAll(eLog, JTextArea.class).get(0);
        javax.swing.JButton found = null;
        for (javax.swing.JButton b : TestSupport.findAll(eLog, javax.swing.JButton.class))
            if (b.getText().equals("Refresh"))
                found = b;
        final javax.swing.JButton refresh = found;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                refresh.doClick();
            }
        });
        assertTrue(log.getText(), log.getText().contains("Unknown command NOSUCHCOMMAND"));
        eLog.dispose();
    }

    /**
     * Polls up to 50 times at 100 ms, about five seconds, then checks once more so a late append
     * still counts.
     */
    private static boolean waitForText(JTextArea area, String text) throws InterruptedException {
        for (int i = 0; i < 50 && !area.getText().contains(text); i++)
            Thread.sleep(100);
        return area.getText().contains(text);
    }
}
