/*
 * Tests the player's full control panel end to end against a device run by DeviceStandIn on a
 * loopback address, with two clips written into a temporary folder that holds the device's files.
 * One applet, panel and probe are made once and shared by every test, so each test depends on the
 * @Before step putting the device back to stopped decode mode. Tests click the panel's buttons or
 * dispatch mouse events to its slider on the Swing event thread. They then check both the device's
 * own reply, read through a separate command processor (probe), and the shared MachineStatusStruct
 * state that the panel's background poll keeps.
 */
package dsx;

import static org.junit.Assert.*;

import com.rgb.gmodules.CJSlider;

import device.DeviceStandIn;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The player window's transport, slider, marks and background poll, driven through the control
 * panel's own buttons against the device stand-in.
 */
public class DSxControlPanelTest {

    /**
     * Each test class shown here uses its own loopback address, so the devices they start on port
     * 80 do not share an address.
     */
    private static final String ADDRESS = "127.0.4.1";
    /**
     * Device path of the ten-minute clip, in the form without the .m3u8 suffix; MSTAT and mark
     * checks compare against it, with the suffix added where the device reports the file name.
     */
    private static final String CLIP = "/mnt/mp1/clips/take1";

    private static DeviceStandIn device;
    private static DSx applet;
    private static DSxControlPanel panel;
    private static DSxTCmdProcessor probe;

    @BeforeClass
    public static void startAppletOnDevice() throws Exception {
        // The temporary folder is the root of the device's file tree, so a path such as
        // /mnt/mp1/clips/take1.m3u8 is written beneath it.
        File clips = Files.createTempDirectory("dsx-clips").toFile();
        device = new DeviceStandIn(ADDRESS, 80, clips);
        // A ten-minute recording made before, as the device keeps it.
        TestSupport.writeClip(new File(clips, CLIP + ".m3u8"), "2020-03-15T10:00:00", 600.0);
        // The next clip in the folder, five minutes long.
        TestSupport.writeClip(new File(clips, "/mnt/mp1/clips/take2.m3u8"), "2021-06-01T08:00:00", 300.0);
        // The probe sends commands straight to the device, apart from the panel, to arrange state
        // before a click and to read the result after it.
        probe = TestSupport.probe(ADDRESS);
        // USB1 is unmounted before the applet starts, so usb1Shown begins false and
        // volumeInfoPollShowsMountedDisk can watch the disk appear.
        probe.directCmdExecute("UMOUNT USB1");
        applet = TestSupport.startApplet(ADDRESS);
        // The full control panel is the one whose buttons, slider and display every test uses.
        panel = applet.fullControlPanel;
        TestSupport.sync();
    }

    @AfterClass
    public static void stop() {
        // The applet is destroyed first, which ends its panels' status polls (as DSxAppletTest
        // checks), and only then is the device they poll stopped.
        applet.destroy();
        device.stop();
    }

    /** Each test starts with the device stopped in decode mode. */
    @Before
    public void stopDevice() throws Exception {
        probe.directCmdExecute("STOP");
        // In most tests the mode is already DEC, so this returns at once and only STOP has any
        // effect.
        modeOnDevice("DEC");
    }

    /**
     * Sets the device's mode and waits until the player's poll has seen it and finished the
     * poll cycle that follows the mode change up.
     */
    private static void modeOnDevice(String mode) throws Exception {
        // Returning early avoids waiting on two poll cycles in every test when the mode is already
        // right.
        if (mode.equals(MachineStatusStruct.getCurrentMode()))
            return;
        probe.directCmdExecute("MMODE " + mode);
        // A single 10 s deadline covers both waits; when it runs out the helper simply returns,
        // and the test's own assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !mode.equals(MachineStatusStruct.getCurrentMode()))
            Thread.sleep(100);
        // pollCount is read by reflection, and each change seen counts as one cycle, even if
        // several polls ran between checks. For example, a start value of 7 followed by readings
        // of 8 and then 10 gives two cycles and ends the loop. The sleep sits in the update
        // clause, so it runs after every check.
        for (int cycles = 0, count = (Integer) TestSupport.field(panel, "pollCount"); cycles < 2 && System.currentTimeMillis() < end; Thread.sleep(100))
            if ((Integer) TestSupport.field(panel, "pollCount") != count) {
                count = (Integer) TestSupport.field(panel, "pollCount");
                cycles++;
            }
    }

    private static void click(String buttonField) throws Exception {
        final JButton button = (JButton) TestSupport.field(panel, buttonField);
        // doClick runs through onEdt, so the button's handler runs on the event thread, as it
        // would for a real press.
        TestSupport.onEdt(new Runnable() { public void run() { button.doClick(); } });
    }

    private static void assertNoDialog() {
        // Comparing with an empty list makes a failure print the text of any dialog that was open
        // and has now been closed.
        assertEquals(Collections.emptyList(), TestSupport.closeDialogs());
    }

    /** The user picks the clip in the clip browser, which hands it to the player in volume form. */
    private static void chooseClip() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The clip is given in the browser's volume form, NFS/clips, not as the device
                // path /mnt/mp1/clips; the player must turn it into CLIP.
                panel.ClipPathChanged("NFS/clips", new String[] {"NFS/clips/take1"}, false);
            }
        });
    }

    private static String mstat() {
        return probe.directCmdExecute("MSTAT");
    }

    @Test
    public void playDecodesChosenClip() throws Exception {
        chooseClip();
        click("playFButton");
        assertNoDialog();
        // Passing mstat() as the assertion message shows the device's actual status line when the
        // check fails.
        assertTrue(mstat(), mstat().contains("Playing back " + CLIP + ".m3u8"));
        assertEquals("take1", panel.frontDisplay.getClipName());
        assertEquals(MachineStatusStruct.PLSTATUS_PLAY_PAUSE, MachineStatusStruct.getStatus());
    }

    @Test
    public void playRefusesClipWhoseNameOnlyBeginsAnother() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // take is only the start of take1's name; play must match the whole clip name, so
                // it shows "Clip not found" and leaves the codec stopped.
                panel.ClipPathChanged("NFS/clips", new String[] {"NFS/clips/take"}, false);
            }
        });
        click("playFButton");
        assertEquals("[Clip not found]", TestSupport.closeDialogs().toString());
        assertTrue(mstat(), mstat().endsWith("Codec in STOPPED state"));
    }

    @Test
    public void clipLookupIgnoringCaseGivesTheNameTheUnitLists() {
        // With a fresh ClipCache the lookup must ask the device; the upper-case name comes back
        // spelled as the device lists it.
        assertEquals(CLIP, panel.pCmdManager.findClipIgnoreCase("/mnt/mp1/clips/TAKE1", new ClipCache()));
    }

    @Test
    public void statusReadsFastPlaybackStartedSinceTheLastPoll() throws Exception {
        // The @Before STOP reaches the panel only when the poll next runs, so the test waits up to
        // 5 s for the stopped status.
        for (int i = 0; i < 50 && MachineStatusStruct.getStatus() != MachineStatusStruct.PLSTATUS_STOP; i++)
            Thread.sleep(100);
        // With the poll off, the panel has no chance to pick up the fast playback first, so the
        // value checked comes from updateGetStatus's own query. The finally block turns polling
        // back on for the tests that follow.
        panel.setNCTaskEnabled(false);
        try {
            Thread.sleep(1500);    // a running poll ends
            probe.directCmdExecute("DEC " + CLIP);
            probe.directCmdExecute("PLAYSPD FastFwd");
            assertEquals(MachineStatusStruct.PLSTATUS_FF, MachineStatusStruct.updateGetStatus());
        }
        finally {
            panel.setNCTaskEnabled(true);
        }
    }

    @Test
    public void stopEndsPlayback() throws Exception {
        probe.directCmdExecute("DEC " + CLIP);
        click("stopFButton");
        assertNoDialog();
        assertTrue(mstat(), mstat().endsWith("Codec in STOPPED state"));
        assertEquals(MachineStatusStruct.PLSTATUS_STOP, MachineStatusStruct.getStatus());
    }

    @Test
    public void recordWithAutoNameRecordsOnDevice() throws Exception {
        modeOnDevice("ENC");
        // The device's working folder is read first, because the automatic clip name is placed in
        // that folder.
        String folder = probe.directCmdExecute("PWD");
        String before = probe.directCmdExecute("CTIME raw");
        click("recFButton");
        String after = probe.directCmdExecute("CTIME raw");
        assertNoDialog();
        // AUTONAME is on: the clip is named from the device clock, in the current folder.
        String name = mstat().replaceFirst("^\\(Encoder\\) RECORDING: " + folder + "(\\d{14})\\.m3u8 RUN PAUSE$", "$1");
        assertTrue(mstat(), before.compareTo(name) <= 0 && name.compareTo(after) <= 0);
        assertEquals(MachineStatusStruct.PLSTATUS_RECORD_PAUSE, MachineStatusStruct.getStatus());
    }

    @Test
    public void recordRefusedForTheSystemVolumeLeavesPollingOn() throws Exception {
        modeOnDevice("ENC");
        // The finally block moves the working folder back, because a later test that records
        // expects the clips folder.
        probe.directCmdExecute("CD /data");
        try {
            click("recFButton");
            // The device would record to its system volume; the user closes the choice.
            assertEquals(1, TestSupport.closeDialogs().size());
            TestSupport.sync();
            // Refusing the recording must not leave the panel's polling suspended.
            assertTrue(MachineStatusStruct.isOKToPoll());
            assertFalse(mstat(), mstat().contains("RECORDING"));
        }
        finally {
            probe.directCmdExecute("CD /mnt/mp1/clips/");
        }
    }

    @Test
    public void pauseAndResumePlayback() throws Exception {
        probe.directCmdExecute("DEC " + CLIP);
        click("pauseFButton");
        assertNoDialog();
        // The first click pauses and MSTAT ends in " PAUSE"; the second click resumes, and the
        // line ends with the clip's file name again.
        assertTrue(mstat(), mstat().endsWith(" PAUSE"));
        assertEquals(MachineStatusStruct.PLSTATUS_PLAY_PAUSE, MachineStatusStruct.getStatus());
        click("pauseFButton");
        assertNoDialog();
        assertTrue(mstat(), mstat().endsWith(CLIP + ".m3u8"));
        assertEquals(MachineStatusStruct.PLSTATUS_PLAYBACK, MachineStatusStruct.getStatus());
    }

    /**
     * The user presses the position slider's track half way along and lets go there; the device
     * then stands where the counter shows, after from and before to.
     */
    private static void seekHalfWayLandsBetween(String from, String to) throws Exception {
        // The press and release are sent at x 140, y 8 of the slider. Dispatching them directly
        // runs the slider's own mouse handling, which makes the seek.
        final CJSlider slider = panel.frontDSlider;
        TestSupport.onEdt(new Runnable() {
            public void run() {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                    slider.dispatchEvent(new MouseEvent(slider, id, System.currentTimeMillis(), 0, 140, 8, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertNoDialog();
        String shown = panel.frontDisplay.getClipCurrentTimeFormatted();
        // The counter on the display must equal the device's TCQ reply. Both are fixed-width digit
        // strings, so compareTo orders them in time.
        assertEquals(shown, probe.directCmdExecute("TCQ"));
        assertTrue(shown, shown.compareTo(from) > 0 && shown.compareTo(to) < 0);
    }

    @Test
    public void releasingPositionSliderSeeksDevice() throws Exception {
        chooseClip();
        click("playFButton");
        // take1 lasts 600 s, so the seek must land after its first two minutes and before its end.
        seekHalfWayLandsBetween("20200315100200", "20200315101000");
    }

    @Test
    public void seekFromStopLandsAtKnobOffsetInClip() throws Exception {
        chooseClip();
        click("playFButton");
        // The seek now starts from stopped, and it must still land at the knob's offset within the
        // loaded clip.
        click("stopFButton");
        seekHalfWayLandsBetween("20200315100200", "20200315101000");
    }

    @Test
    public void seekAfterNextClipLandsInNewClip() throws Exception {
        chooseClip();
        click("playFButton");
        seekHalfWayLandsBetween("20200315100200", "20200315101000");
        click("nextClipFButton");
        assertEquals("take2", panel.frontDisplay.getClipName());
        // After moving to the next clip, the bounds are take2's own start and its end 300 s later,
        // so the seek must use the new clip's times.
        seekHalfWayLandsBetween("20210601080000", "20210601080500");
        // The user stops before the next play, as the poll would on its own a little later.
        click("stopFButton");
    }

    @Test
    public void slowForwardAndSlowReverseToggleDeviceSpeed() throws Exception {
        probe.directCmdExecute("DEC " + CLIP);
        // Slow forward is entered from normal playback. spBackButton then gives NORMAL_REVERSE,
        // and a second press goes back to NORMAL_FORWARD.
        click("spFrwdButton");
        assertEquals("SLOW_FORWARD", probe.directCmdExecute("PLAYSPD"));
        click("spBackButton");
        assertEquals("NORMAL_REVERSE", probe.directCmdExecute("PLAYSPD"));
        click("spBackButton");
        assertEquals("NORMAL_FORWARD", probe.directCmdExecute("PLAYSPD"));
        assertNoDialog();
    }

    @Test
    public void markWhileRecordingCarriesDeviceClock() throws Exception {
        modeOnDevice("ENC");
        // -p starts the recording paused, so its position stays at the start while the device
        // clock runs on.
        probe.directCmdExecute("ENC -p /mnt/mp1/clips/marked");
        // The paused recording's position stays at its start while the clock runs on.
        Thread.sleep(2100);
        // Bounding the mark between two CTIME readings shows that it was stamped from the device
        // clock, not from the recording position.
        String before = probe.directCmdExecute("CTIME raw");
        click("setMButton");
        String after = probe.directCmdExecute("CTIME raw");
        assertNoDialog();
        // The mark is taken from the second line of LMARK -ALL, and its stamp is the last
        // space-separated field.
        String[] mark = probe.directCmdExecute("LMARK -ALL").split("\n")[1].split(" ");
        String stamp = mark[mark.length - 1];
        assertTrue(before + " <= " + stamp + " <= " + after, before.compareTo(stamp) <= 0 && stamp.compareTo(after) <= 0);
        assertTrue(panel.mark_frame.isVisible());
    }

    /** Whether the front display has disk times for USB1. */
    private static boolean usb1Shown() throws Exception {
        // diskTimeInfo has one row for each DISK_TYPE, in ordinal order; a first entry above -1
        // means the display has time data for that disk.
        return ((int[][]) TestSupport.field(panel.frontDisplay, "diskTimeInfo"))[DSxCmdManager.DISK_TYPE.USB1.ordinal()][0] > -1;
    }

    @Test
    public void volumeInfoPollShowsMountedDisk() throws Exception {
        assertFalse(usb1Shown());
        probe.directCmdExecute("MOUNT USB");
        // Every 25th poll cycle, about 25 s, reads VOLINFO.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end && !usb1Shown())
            Thread.sleep(500);
        assertTrue(usb1Shown());
    }

    @Test
    public void playTestClipLeavesPollingOn() throws Exception {
        final DSxSettingsFrame settings = (DSxSettingsFrame) TestSupport.field(applet, "stgFrame");
        // The click is queued with invokeLater rather than waited for, which leaves the test
        // thread free to poll MSTAT for up to 10 s.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { settings.btnPlayTestClip.doClick(); }
        });
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !mstat().contains("testclip"))
            Thread.sleep(200);
        assertTrue(mstat(), mstat().contains("Playing back /data/testclip.m3u8"));
        // The test clip comes to its end before the player's wait is over.
        probe.directCmdExecute("STOP");
        TestSupport.sync();
        assertNoDialog();
        // The wait for polling to come back on lasts up to 5 s before the final check.
        for (int i = 0; i < 50 && !MachineStatusStruct.isOKToPoll(); i++)
            Thread.sleep(100);
        assertTrue(MachineStatusStruct.isOKToPoll());
    }
}
