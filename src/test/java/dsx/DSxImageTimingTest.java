package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Options window's Input tab against the device stand-in: the image adjustment sliders and
 * the input timing list with its timing parameters.
 */
public class DSxImageTimingTest {

    private static final String ADDRESS = "127.0.4.2";
    // Entry 2 of the stand-in's timing list; the input starts on entry 3.
    private static final String SVGA = "40 128 88 800 1 4 23 600 37879 3 1 1 0";

    private static DeviceStandIn device;
    private static DSx applet;
    private static DSxSettingsFrame frame;
    private static DSxTCmdProcessor probe;

    @BeforeClass
    public static void startAppletOnDevice() throws Exception {
        device = TestSupport.startDevice(ADDRESS, 80);
        probe = TestSupport.probe(ADDRESS);
        applet = TestSupport.startApplet(ADDRESS);
        TestSupport.sync();
        frame = (DSxSettingsFrame) TestSupport.field(applet, "stgFrame");
    }

    @AfterClass
    public static void stop() {
        applet.destroy();
        device.stop();
    }

    /** Runs the action on the event thread and waits until it is done or has opened a dialog. */

    @Test
    public void releasingBrightnessSliderSetsDeviceBrightness() throws Exception {
        TestSupport.onEdt(new Runnable() { public void run() { frame.btnImageAdjust.doClick(); } });
        final DSxImageFrame image = frame.frameImageControls;
        assertTrue(image.isVisible());
        // The user presses the brightness knob's track in its upper part and lets go there.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                    image.BRISlider.dispatchEvent(new MouseEvent(image.BRISlider, id, System.currentTimeMillis(), 0, 15, 60, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals(Collections.emptyList(), TestSupport.closeDialogs());
        int shown = (Integer) image.BRISpinner.getValue();
        assertTrue(String.valueOf(shown), shown > 0 && shown < 127);
        assertEquals(String.valueOf(shown), probe.directCmdExecute("BRI"));
    }

    /** What the input timing panel shows: the eight video fields, HFREQ, interlace and VFREQ. */
    private static String shownTiming() {
        DSxExtTimingParmsPanel panel = frame.inputExtTimingPanel;
        List<String> shown = new ArrayList<String>();
        for (JTextField field : TestSupport.findAll(panel, JTextField.class))
            shown.add(field.getText());
        shown.add(panel.chkBoxOutputIL.isSelected() ? "IL" : "-");
        for (JLabel label : TestSupport.findAll(panel, JLabel.class))
            if (label.getText().matches("\\d+"))
                shown.add(label.getText());
        return String.join(" ", shown);
    }

    @Test
    public void timingListEntryShowsAndLoadsOnDevice() throws Exception {
        final JComboBox<?> list = TestSupport.findAll(frame.inputTimingListPanel, JComboBox.class).get(0);
        final String[] shown = new String[1];
        // The poll shows the live input timing in the same panel each second, so the entry is
        // read at once.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                list.setSelectedItem("2. SVGA");
                shown[0] = shownTiming();
            }
        });
        // VFREQ: 37879 / (1 + 4 + 23 + 600) lines
        assertEquals("40 128 88 800 1 4 23 600 37879 - 60", shown[0]);
        for (final JButton button : TestSupport.findAll(frame.inputTimingListPanel, JButton.class))
            if (button.getText().equals("Load"))
                TestSupport.onEdt(new Runnable() { public void run() { button.doClick(); } });
        assertEquals(Collections.emptyList(), TestSupport.closeDialogs());
        assertEquals("2 SVGA " + SVGA, probe.directCmdExecute("INTM").split("\n")[1]);
    }

    @Test
    public void editedInterlacedTimingLoadsInterlaced() throws Exception {
        // The unit's input timing turns interlaced; the poll shows it with the Interlace box set.
        String[] line = probe.directCmdExecute("INTM").split("\n")[1].split(" ");
        String fields = String.join(" ", java.util.Arrays.copyOfRange(line, 2, 14));
        probe.directCmdExecute("INTM " + fields + " 1");
        final DSxExtTimingParmsPanel panel = frame.inputExtTimingPanel;
        for (int i = 0; i < 50 && !panel.chkBoxOutputIL.isSelected(); i++)
            Thread.sleep(100);
        assertTrue(panel.chkBoxOutputIL.isSelected());
        // Edit, then Load sends the fields as shown.
        for (final javax.swing.JCheckBox edit : TestSupport.findAll(panel, javax.swing.JCheckBox.class))
            if (edit.getText().equals("Edit"))
                TestSupport.onEdt(new Runnable() { public void run() { edit.doClick(); } });
        for (final JButton button : TestSupport.findAll(frame.inputTimingListPanel, JButton.class))
            if (button.getText().equals("Load"))
                TestSupport.onEdt(new Runnable() { public void run() { button.doClick(); } });
        TestSupport.onEdt(new Runnable() { public void run() { panel.setEditable(false); } });
        assertEquals(Collections.emptyList(), TestSupport.closeDialogs());
        String loaded = probe.directCmdExecute("INTM").split("\n")[1];
        probe.directCmdExecute("INTM " + fields + " 0");
        assertTrue(loaded, loaded.endsWith(fields + " 1"));
    }

    @Test
    public void imageWindowShowsDeviceValues() throws Exception {
        probe.directCmdExecute("BRI 50");
        probe.directCmdExecute("CONT 100");
        TestSupport.onEdt(new Runnable() { public void run() { frame.btnImageAdjust.doClick(); } });
        assertEquals(50, frame.frameImageControls.BRISpinner.getValue());
        assertEquals(100, frame.frameImageControls.CONSpinner.getValue());
        assertEquals("50", probe.directCmdExecute("BRI"));
    }

    @Test
    public void timingListShowsEachDeviceTimingOnce() throws Exception {
        JComboBox<?> list = TestSupport.findAll(frame.inputTimingListPanel, JComboBox.class).get(0);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getItemCount(); i++)
            shown.add(String.valueOf(list.getItemAt(i)));
        assertEquals(probe.directCmdExecute("TMLIST").split("\n").length - 1, shown.size());
        assertEquals("5. 1080p60", shown.get(shown.size() - 1));
    }
}
