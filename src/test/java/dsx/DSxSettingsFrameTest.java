package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Options window as DSx.start opens it on the device stand-in: the Information tab, the
 * Configuration tab's clock and a setting that reaches the device.
 */
public class DSxSettingsFrameTest {

    private static final String ADDRESS = "127.0.1.1";
    // A device clock in another month and year than this machine's, so the date shown must come
    // from the device.
    private static final String DEVICE_CLOCK = "20200315103000";

    private static DeviceStandIn device;
    private static DSx applet;
    private static DSxTCmdProcessor probe;
    private static DSxSettingsFrame frame;
    private static JTabbedPane tabs;
    private static int tabAtStart;

    @BeforeClass
    public static void startAppletOnDevice() throws Exception {
        device = TestSupport.startDevice(ADDRESS, 80);
        probe = TestSupport.probe(ADDRESS);
        probe.directCmdExecute("RTCSET " + DEVICE_CLOCK);
        applet = TestSupport.startApplet(ADDRESS);
        TestSupport.sync();
        frame = TestSupport.window(DSxSettingsFrame.class);
        tabs = TestSupport.findAll(frame, JTabbedPane.class).get(0);
        tabAtStart = tabs.getSelectedIndex();
    }

    @AfterClass
    public static void stop() {
        applet.destroy();
        device.stop();
    }

    /** The value label that follows the given key label on the tab. */
    private static String valueOf(List<JLabel> labels, String key) {
        for (int i = 0; i < labels.size() - 1; i++)
            if (labels.get(i).getText().equals(key))
                return labels.get(i + 1).getText();
        return null;
    }

    /** Opens the tab as a user does, coming from another tab, so that it reads the device. */
    private static void showTab(final int index) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(frame.tab_index_INFORMATION);
                tabs.setSelectedIndex(index);
            }
        });
    }

    @Test
    public void informationTabShowsDeviceSysinfo() {
        assertTrue(frame.isVisible());
        assertEquals(frame.tab_index_INFORMATION, tabAtStart);
        List<JLabel> labels = TestSupport.findAll(tabs.getComponentAt(frame.tab_index_INFORMATION), JLabel.class);
        assertEquals("DSx-264", valueOf(labels, "TYPE:"));
        assertEquals("1001", valueOf(labels, "SERIAL_NUMBER:"));
        assertEquals(ADDRESS, valueOf(labels, "IP Address:"));
        assertEquals("YES", valueOf(labels, "Record to USB & Remote Disk:"));
        // The device's "Rec to USB & Remote Disk : YES" lets the Encode tab record to disk.
        assertTrue(frame.chkBoxRecord.isEnabled());
    }

    @Test
    public void configurationTabShowsDeviceDate() throws Exception {
        String ctime = probe.directCmdExecute("CTIME raw").trim();
        // The wall clock keeps this machine's time (it only moves forward) and sets the spinners
        // each second from its own thread; the tab's own reading is the one set on the EDT.
        final List<Date> setByTab = new ArrayList<Date>();
        frame.spinnerDate.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (SwingUtilities.isEventDispatchThread())
                    setByTab.add((Date) frame.spinnerDate.getValue());
            }
        });
        showTab(frame.tab_index_CONFIGURATION);
        assertFalse(setByTab.isEmpty());
        Calendar shown = Calendar.getInstance();
        shown.setTime(setByTab.get(0));
        assertEquals(ctime.substring(0, 8), String.format("%04d%02d%02d",
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, shown.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void baudChangedInOptionsReachesDevice() throws Exception {
        assertTrue(TestSupport.findAll(frame, JComboBox.class).contains(frame.comboBaud));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.comboBaud.setSelectedItem("9600");
            }
        });
        assertEquals("9600", probe.directCmdExecute("BAUD"));
        assertEquals("9600", frame.comboBaud.getSelectedItem());
    }

    @Test
    public void testPatternChosenDuringAPollLeavesPollingOn() throws Exception {
        // A poll is running when the pattern is chosen; it ends half a second later.
        MachineStatusStruct.setPollingInProgress(true);
        new Thread() {
            public void run() {
                try { Thread.sleep(500); } catch (InterruptedException e) { }
                MachineStatusStruct.setPollingInProgress(false);
            }
        }.start();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.comboTestPattern.setSelectedItem("BARS");
            }
        });
        assertEquals("BARS", probe.directCmdExecute("TP"));
        for (int i = 0; i < 50 && !MachineStatusStruct.isOKToPoll(); i++)
            Thread.sleep(100);
        assertTrue(MachineStatusStruct.isOKToPoll());
    }

    @Test
    public void outputTabShowsDeviceAudioMuteAndFrequency() throws Exception {
        probe.directCmdExecute("AUDMUTE ON");
        probe.directCmdExecute("AUDFREQ 32000");
        showTab(frame.tab_index_OUTPUT);
        assertTrue(frame.chkBoxAudioMute.isSelected());
        assertEquals("32000", frame.comboOutputAudioFrequency.getSelectedItem());
    }

    @Test
    public void configurationTabShowsDeviceBaud() throws Exception {
        probe.directCmdExecute("BAUD 57600");
        showTab(frame.tab_index_CONFIGURATION);
        assertEquals("57600", frame.comboBaud.getSelectedItem());
        assertEquals("57600", probe.directCmdExecute("BAUD"));
    }

    @Test
    public void encodeTabShowsDeviceProfile() throws Exception {
        probe.directCmdExecute("ENCPROF MAIN");
        showTab(frame.tab_index_ENCODE);
        assertEquals("Main", frame.comboEncodingProfile.getSelectedItem());
        assertEquals("MAIN", probe.directCmdExecute("ENCPROF"));
    }

    @Test
    public void recordToDiskOffTurnsAutoNamingOff() throws Exception {
        probe.directCmdExecute("AUTONAME ON");
        probe.directCmdExecute("FLAGS 128");
        showTab(frame.tab_index_ENCODE);
        assertTrue(frame.chkBoxAutoName.isSelected());
        probe.directCmdExecute("FLAGS 0");
        showTab(frame.tab_index_ENCODE);
        assertEquals("OFF", probe.directCmdExecute("AUTONAME"));
        probe.directCmdExecute("FLAGS 128");
    }

    @Test
    public void timeOnlyApplyAfterZoneChangeAsksNoRestart() throws Exception {
        showTab(frame.tab_index_CONFIGURATION);
        // The user picks GMT+2 and applies: the zone is sent and a restart offered (declined).
        TestSupport.onEdt(new Runnable() {
            public void run() {
                frame.comboTimeZone.setSelectedIndex(14);
                frame.btnClockApply.doClick();
            }
        });
        assertEquals(1, TestSupport.closeDialogs().size());
        TestSupport.sync();
        assertEquals("+2", probe.directCmdExecute("TZ"));
        // Then picks GMT+3 and cancels (the Cancel button's action), and later applies a time
        // alone (an edit in the time field enables Apply): no zone is sent, no restart offered.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                frame.comboTimeZone.setSelectedIndex(15);
                frame.cancelClockCommand();
                frame.btnClockApply.setEnabled(true);
                frame.btnClockApply.doClick();
            }
        });
        assertEquals(Collections.emptyList(), TestSupport.closeDialogs());
        assertEquals("+2", probe.directCmdExecute("TZ"));
    }
}
