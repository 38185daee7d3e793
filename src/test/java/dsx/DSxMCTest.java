package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The multi channel manager as DSxMC starts it, on two device stand-ins named in the working
 * folder's dsxnet.txt.
 */
public class DSxMCTest {

    private static final String UNIT1 = "127.0.5.1", UNIT2 = "127.0.5.2";
    private static DeviceStandIn device1, device2;
    private static DSxMCDirector director;

    @BeforeClass
    public static void startManager() throws Exception {
        device1 = TestSupport.startDevice(UNIT1, 80);
        device2 = TestSupport.startDevice(UNIT2, 80);
        writeNetFile("Unit1=" + UNIT1, "Unit2=" + UNIT2);
        DSxMC.main(new String[0]);
        director = DSxMC.getMCDirector();
    }

    @AfterClass
    public static void stopDevices() {
        device1.stop();
        device2.stop();
    }

    private static void writeNetFile(String... lines) throws Exception {
        // Overwrites the channel file with one name=address line per argument.
        FileWriter w = new FileWriter(DSxMCDirector.CHANNEL_FILE);
        for (String l : lines)
            w.write(l + "\n");
        w.close();
    }

    /** Answer of one unit to a bare query, through a processor of its own. */
    private static String ask(String unit, int cmdId) {
        DSxTCmdProcessor probe = TestSupport.probe(unit);
        return probe.getRespLine(1, probe.cmdExecute(cmdId, null));
    }

    /**
     * The status poll switches the processor's multi channel flags while it runs, so a test that
     * fans a command out holds the poll off, and waits for a running one to end.
     */
    private static void holdPolling(boolean fHold) throws Exception {
        // Holding turns the panel's poll task off and then sleeps 2.5 s so that a poll already
        // running can finish.
        director.pDSxControlPanel.setNCTaskEnabled(!fHold);
        if (fHold)
            Thread.sleep(2500);
        // A unit takes commands only while its status thread sees it connected.
        for (int i = 0; i < 100 && java.util.Arrays.deepToString(director.pMCProcessor.GetAllChannelsAttributes()).contains(", 0"); i++)
            Thread.sleep(100);
    }

    @Test
    public void startupConnectsEveryUnit() {
        // Column 0 of a channel row is its name and column 2 is 1 once the unit is connected.
        String[][] channels = director.pMCProcessor.GetAllChannelsAttributes();
        assertEquals(2, channels.length);
        assertEquals("Unit1", channels[0][0]);
        assertEquals("1", channels[0][2]);
        assertEquals("1", channels[1][2]);
        assertTrue(director.mcDSxPlayer.isVisible());
    }

    @Test
    public void commandFansOutToAllUnits() throws Exception {
        holdPolling(true);
        // The primary-only flag is cleared so the processor sends the command to every unit, then
        // put back as found.
        boolean fPrimary = MachineStatusStruct.isMCMUsePrimaryChannelOnly();
        MachineStatusStruct.setMCMUsePrimaryChannelOnly(false, "test");
        director.pCmdManager.getCmdProcessor().cmdExecute(413, "ON");    // ECHO
        MachineStatusStruct.setMCMUsePrimaryChannelOnly(fPrimary, "test");
        holdPolling(false);
        assertEquals("ON", ask(UNIT1, 413));
        assertEquals("ON", ask(UNIT2, 413));
    }

    @Test
    public void choosingAChannelInTheMonitorMakesItCurrent() throws Exception {
        director.actionPerformed(new java.awt.event.ActionEvent(this, 0, "fbutton_network"));
        assertTrue(director.pNetworkMonitor.isVisible());
        final JTable table = TestSupport.findAll(director.pNetworkMonitor, JTable.class).get(0);
        assertEquals(2, table.getRowCount());
        // With the Options window open, each switch refreshes it while the poll runs.
        TestSupport.onEdt(new Runnable() { public void run() { director.stg_frame.setVisible(true); } });
        // Rows 1, 0, 1 switch the current channel twice while the Options window is open, ending
        // on Unit2.
        for (final int row : new int[] {1, 0, 1})
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { table.setRowSelectionInterval(row, row); }
            });
        TestSupport.onEdt(new Runnable() { public void run() { director.stg_frame.setVisible(false); } });
        assertEquals("Unit2", director.pMCProcessor.GetSelChannelAttributes()[0]);
        assertTrue(director.pCmdManager.getCmdProcessor().GetFullPath().contains(UNIT2));
        // A command afterwards still reaches both units.
        TestSupport.probe(UNIT1).cmdExecute(413, "OFF");
        holdPolling(true);
        director.pCmdManager.getCmdProcessor().cmdExecute(413, "ON");    // ECHO
        holdPolling(false);
        assertEquals("ON", ask(UNIT1, 413));
        assertEquals("ON", ask(UNIT2, 413));
    }

    @Test
    public void networkManagerImportsTheNetFile() throws Exception {
        final DSxMCMNetworkMgrFrame mgr = TestSupport.window(DSxMCMNetworkMgrFrame.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { mgr.btnImport.doClick(); }
        });
        // After Import, column 0 of the table holds the unit name and column 1 its address.
        assertEquals("Unit1", mgr.tblNetwork.getValueAt(0, 0));
        assertEquals(UNIT2, mgr.tblNetwork.getValueAt(1, 1));
    }

    @Test
    public void networkManagerExportSetsUpTheChannelsAgain() throws Exception {
        final DSxMCMNetworkMgrFrame mgr = TestSupport.window(DSxMCMNetworkMgrFrame.class);
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Import, select Unit2's row and delete it, leaving only Unit1 to export.
                    mgr.btnImport.doClick();
                    mgr.tblNetwork.setRowSelectionInterval(1, 1);
                    mgr.btnDelete.doClick();
                }
            });
            // invokeLater, not invokeAndWait, since the export opens a modal confirmation that
            // would block until answered.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { mgr.btnExport.doClick(); }
            });
            // The file is there already, so the manager asks before it writes over it.
            javax.swing.JOptionPane ask = null;
            // Looks for the confirmation among the manager's owned windows for up to 10 s; setting
            // its value to OK_OPTION answers it as the OK button does.
            for (int i = 0; i < 100 && ask == null; i++) {
                for (java.awt.Window w : mgr.getOwnedWindows())
                    if (w.isShowing() && !TestSupport.findAll(w, javax.swing.JOptionPane.class).isEmpty())
                        ask = TestSupport.findAll(w, javax.swing.JOptionPane.class).get(0);
                Thread.sleep(100);
            }
            ask.setValue(Integer.valueOf(javax.swing.JOptionPane.OK_OPTION));
            // Waits up to 30 s for the director to rebuild its channels from the one-unit file.
            for (int i = 0; i < 300 && director.pMCProcessor.GetAllChannelsAttributes().length != 1; i++)
                Thread.sleep(100);
            String written = new String(Files.readAllBytes(new File(DSxMCDirector.CHANNEL_FILE).toPath()));
            assertTrue(written, written.contains("Unit1=" + UNIT1) && !written.contains("Unit2"));
            assertEquals("Unit1", director.pMCProcessor.GetAllChannelsAttributes()[0][0]);
            assertEquals(1, director.pMCProcessor.GetAllChannelsAttributes().length);
            // The poll ran on through the export; a command still reaches the unit.
            holdPolling(false);
            director.pCmdManager.getCmdProcessor().cmdExecute(413, "OFF");    // ECHO
            assertEquals("OFF", ask(UNIT1, 413));
        }
        finally {
            // Cleanup closes the notice, writes both units back, reloads the configuration and
            // requires a channel to be chosen again, so later tests see two units.
            TestSupport.closeDialogs();    // "restart required"
            writeNetFile("Unit1=" + UNIT1, "Unit2=" + UNIT2);
            director.pNetworkMonitor.resetConfiguration(DSxMCDirector.CHANNEL_FILE);
            assertTrue(director.pMCProcessor.ChooseSelectedChannel());
        }
    }

    @Test(timeout = 20000)
    public void haltedChannelReleasesItsCallerAndTakesNoCommand() throws Exception {
        // A commander of its own on Unit1 is used, so halting it leaves the director's channels
        // alone; the timeout bounds the wait to connect.
        DSxChannelCommander channel = new DSxChannelCommander("Halted", "http://" + UNIT1 + "/goform/DGyGoForm/DGyGoForm", null);
        while (!channel.isChannelConnected())
            Thread.sleep(100);
        // Once its threads are stopped, the channel must answer a waiting caller with null and
        // refuse new buffers with false.
        channel.stopCurrentAndStatusThreads();
        assertNull(channel.getResponse());
        Properties cmd = new Properties();
        cmd.put("SREQ1", "PWD");
        assertFalse(channel.setBufferToSend(cmd));
    }

    @Test(timeout = 30000)
    public void resetNoticeLeavesTheEventThreadFreeUntilTheUnitIsBack() throws Exception {
        // The unit being reset: its status thread is held and it reads as not connected.
        DSxChannelCommander.MCMStatusCheckThread status = (DSxChannelCommander.MCMStatusCheckThread) director.pMCProcessor.getSpecificChannelManager(UNIT2).getStatusThread();
        // Pausing Unit2's status thread for a second before marking it unconnected keeps the
        // thread from marking it connected again.
        status.pauseThread(true);
        Thread.sleep(1000);
        director.pMCProcessor.getSpecificChannelManager(UNIT2).setChannelConnected(false);
        // The dialog is built on the event thread; since it is modal, its constructor returns only
        // when the dialog closes, so the test polls for the window.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { new DSxResetDialog(director.stg_frame, true, "DSx is being reset...", director.pMCProcessor, UNIT2); }
        });
        DSxResetDialog notice = null;
        while (notice == null || !notice.isShowing()) {
            Thread.sleep(100);
            notice = TestSupport.window(DSxResetDialog.class);
        }
        Thread.sleep(500);
        final boolean[] up = new boolean[1];
        final DSxResetDialog shown = notice;
        // invokeAndWait returns only if the event thread still runs events while the modal notice
        // is up; up records that the notice was still showing at that point.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { up[0] = shown.isShowing(); } });
        // Once the unit answers again, the notice goes.
        status.pauseThread(false);
        while (notice.isShowing())
            Thread.sleep(100);
        assertTrue(up[0]);
    }

    @Test
    public void encodeCheckFlagsAUnitThatWouldRecordToTheSystemVolume() throws Exception {
        assertTrue(director.allMCMUnitsReadyToEncode());
        DSxTCmdProcessor probe = TestSupport.probe(UNIT2);
        // Unit2 is put into encode mode with /data as its current folder, which the check must
        // flag as the system volume.
        probe.directCmdExecute("mmode ENC");
        probe.directCmdExecute("CD /data");
        final java.util.List<String> shown = new java.util.ArrayList<String>();
        // Closes and records every dialog every 100 ms until interrupted, so the encode check's
        // warnings cannot block it.
        Thread closer = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    shown.addAll(TestSupport.closeDialogs());
                    try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                }
            }
        };
        closer.start();
        holdPolling(true);
        // Primary-only is cleared so the check covers both units, not only the current one.
        MachineStatusStruct.setMCMUsePrimaryChannelOnly(false, "test");
        try {
            assertFalse(director.allMCMUnitsReadyToEncode());
            assertEquals("Unit2", director.vctrEncError.get(0)[0]);
            assertFalse(shown.isEmpty());
        }
        finally {
            closer.interrupt();
            probe.directCmdExecute("mmode DEC");
            probe.directCmdExecute("CD /mnt/mp1/clips/");
            holdPolling(false);
        }
    }

    /** Clicks the Simultaneous button that the manager's window shows. */
    private static void clickShownSimulButton(DSxControlPanel panel) throws Exception {
        // The button is read from the panel's private field and must be showing inside the
        // manager's own window, so a hidden copy is not clicked.
        final JButton button = (JButton) TestSupport.field(panel, "simModeButton");
        assertTrue(button.isShowing() && SwingUtilities.isDescendingFrom(button, director.mcDSxPlayer));
        TestSupport.onEdt(new Runnable() { public void run() { button.doClick(); } });
    }

    @Test
    public void simultaneousButtonSwitchesTheLayout() throws Exception {
        // The manager panel's button enters simultaneous mode and builds the recorder panel; the
        // player panel's button then leaves it.
        clickShownSimulButton(director.pDSxControlPanel);
        assertTrue(director.fSimulMode);
        assertNotNull(director.recorderControlPanel);
        assertTrue(director.mcDSxPlayer.isVisible());
        clickShownSimulButton(director.playerControlPanel);
        assertFalse(director.fSimulMode);
    }

    @Test
    public void unitStatusCheckDuringAPollLeavesPollingOn() throws Exception {
        // The current unit's status thread, every 3 s, holds the panel's poll off while it asks
        // the unit; here a poll is running when it comes by.
        holdPolling(true);
        // A poll is marked in progress for 3.5 s, longer than the status thread's 3 s period, so
        // the status check comes by during it.
        MachineStatusStruct.setPollingInProgress(true);
        Thread.sleep(3500);
        MachineStatusStruct.setPollingInProgress(false);
        // Polling must be allowed again within 5 s of the poll ending; the value is read before
        // holdPolling turns the task back on.
        for (int i = 0; i < 50 && !MachineStatusStruct.isOKToPoll(); i++)
            Thread.sleep(100);
        boolean fPollingOn = MachineStatusStruct.isOKToPoll();
        holdPolling(false);
        assertTrue(fPollingOn);
    }
}
