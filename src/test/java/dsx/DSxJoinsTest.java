package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JWindow;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The parts that DSx.start now reaches, run on the device stand-in: the interframe compression
 * window, the clip browser's cut and paste, stream nodes and network drive, an edited timing and
 * the multicast stream monitor.
 */
public class DSxJoinsTest {

    private static final String ADDRESS = "127.0.2.1";

    private static DeviceStandIn device;
    private static DSx applet;
    private static DSxTCmdProcessor probe;
    private static DSxSettingsFrame frame;
    private static DSxCFileExplorer explorer;

    @BeforeClass
    public static void startAppletOnDevice() throws Exception {
        device = TestSupport.startDevice(ADDRESS, 80);
        probe = TestSupport.probe(ADDRESS);
        applet = TestSupport.startApplet(ADDRESS);
        TestSupport.sync();
        frame = TestSupport.window(DSxSettingsFrame.class);
        explorer = TestSupport.window(DSxBrowserContainer.class).getFileExplorer();
    }

    @AfterClass
    public static void stop() {
        applet.destroy();
        device.stop();
    }

    /**
     * Returns the first button of that type whose text or action command equals text; text is the
     * receiver of equals, so a button with null text is skipped, not an error, and no match fails
     * the test.
     */
    private static <T extends AbstractButton> T button(java.awt.Component root, Class<T> type, String text) {
        for (T b : TestSupport.findAll(root, type))
            if (text.equals(b.getText()) || text.equals(b.getActionCommand()))
                return b;
        throw new AssertionError("no button " + text);
    }

    /** Runs r on the event thread without waiting, so a modal dialog it opens cannot block the test. */
    private static void later(Runnable r) throws Exception {
        // The fixed 1.5 s sleep is the only wait, so each check after a click assumes the action
        // has run by then.
        SwingUtilities.invokeLater(r);
        Thread.sleep(1500);
    }

    private static void click(final AbstractButton b) throws Exception {
        later(new Runnable() { public void run() { b.doClick(); } });
    }

    /** Tree node labels below the browser's root. */
    private static List<String> treeNodes() {
        List<String> names = new ArrayList<String>();
        JTree tree = TestSupport.findAll(explorer, JTree.class).get(0);
        // The enumeration starts at the root itself, so the root's own label is in the list as
        // well.
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements())
            names.add(e.nextElement().toString());
        return names;
    }

    /** Selects the tree node of that label, as a click on it does. */
    private static void selectNode(final String label) throws Exception {
        final JTree tree = TestSupport.findAll(explorer, JTree.class).get(0);
        later(new Runnable() { public void run() {
            // Every node whose label matches is selected in turn, so with duplicates the last one
            // in breadth-first order stays selected.
            Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (n.toString().equals(label))
                    tree.setSelectionPath(new TreePath(n.getPath()));
            }
        } });
    }

    /** Clicks the button of that text in the modal dialog now showing. */
    private static void answerDialog(String buttonText, String fieldText) throws Exception {
        // Takes the first showing JDialog that Window.getWindows returns; fieldText, when not
        // null, goes into that dialog's first text field before the click.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
                if (fieldText != null)
                    TestSupport.findAll(w, JTextField.class).get(0).setText(fieldText);
                click(button(w, JButton.class, buttonText));
                return;
            }
        throw new AssertionError("no dialog");
    }

    private static void networkDrive() throws Exception {
        // Every menu of the explorer is scanned and each item labelled Network Drive... is
        // clicked; getItem gives null for entries that are not menu items, hence the null check.
        for (JMenu m : TestSupport.findAll(explorer, JMenu.class))
            for (int i = 0; i < m.getItemCount(); i++)
                if (m.getItem(i) != null && m.getItem(i).getText().equals("Network Drive..."))
                    click(m.getItem(i));
    }

    @Test
    public void interframeCompressionWindowShowsAndSetsDeviceValues() throws Exception {
        // Compression is switched on at the device first so the window must show the enable box
        // set when it opens.
        probe.directCmdExecute("IFRC ON");
        click(button(frame, JButton.class, "Interframe Compression..."));
        DSxIFCompFrame ifc = TestSupport.window(DSxIFCompFrame.class);
        assertTrue(ifc.isVisible());
        assertTrue(ifc.IFREnableChkBox.isSelected());
        final DSxIFCompFrame window = ifc;
        // invokeAndWait lets the spinner's change handler run on the event thread before the
        // device value is read back.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { window.SensSpinner.setValue(9); } });
        assertEquals("9", probe.directCmdExecute("IFRCSENS").trim());
        // the controls show the read-back, so compression stays enabled
        assertTrue(ifc.IFREnableChkBox.isSelected());
        assertEquals(9, DSxIFCompFrame.GetSpinnerValue(ifc.SensSpinner));
    }

    @Test
    public void cutAndPasteMovesAClipToAnotherVolume() throws Exception {
        assertEquals("", probe.directCmdExecute("CPCLIP /data/testclip /mnt/mp1/take1").trim());
        selectNode("[NFS]");
        JTable table = TestSupport.findAll(explorer, JTable.class).get(0);
        int row = 0;
        while (!"take1".equals(table.getValueAt(row, 0)))
            row++;
        table.changeSelection(row, 0, false, false);
        click(button(explorer, JButton.class, "Cut"));
        // [USB1] lists /media/1/, so Paste there must move the clip off /mnt/mp1/ rather than copy
        // it.
        selectNode("[USB1]");
        click(button(explorer, JButton.class, "Paste"));
        assertTrue(probe.directCmdExecute("LSCLIP /media/1/").contains("take1"));
        assertFalse(probe.directCmdExecute("LSCLIP /mnt/mp1/").contains("take1"));
        // The target's list shows the moved clip, and nothing is left to paste.
        TestSupport.sync();
        row = 0;
        // Bounded by the row count here, so a missing clip fails the assertion below instead of
        // reading past the table.
        while (row < table.getRowCount() && !"take1".equals(table.getValueAt(row, 0)))
            row++;
        assertTrue(row < table.getRowCount());
        assertFalse(button(explorer, JButton.class, "Paste").isEnabled());
    }

    @Test
    public void streamInNodeShowsTheDeviceStreamAddress() throws Exception {
        // Channel 1's stream-in address is changed on the device; the /streamin table must show it
        // in row 0, column 1.
        probe.directCmdExecute("streaminaddr 1 239.2.2.2");
        assertTrue(treeNodes().contains("/streamout"));
        selectNode("/streamin");
        JTable table = TestSupport.findAll(explorer, JTable.class).get(0);
        assertEquals("239.2.2.2", table.getValueAt(0, 1));
    }

    @Test
    public void networkDriveUnmountAndMountShowInTheTree() throws Exception {
        // The unmount leaves the device in /rgb/, off every volume, and the poll would move it to
        // a mounted one with a dialog of its own; the poll is held off until it is back.
        applet.fullControlPanel.setNCTaskEnabled(false);
        // The finally block puts the device back in the clips folder and turns the poll on again
        // even when an assertion fails, since later tests share both.
        try {
            assertTrue(treeNodes().contains("[NFS]"));
            networkDrive();
            answerDialog("Unmount", null);
            assertFalse(treeNodes().contains("[NFS]"));
            networkDrive();
            // The mount dialog's first text field takes the export path before Mount is pressed.
            answerDialog("Mount", "fileserver:/export");
            assertTrue(treeNodes().contains("[NFS]"));
            TestSupport.closeDialogs();
        }
        finally {
            probe.directCmdExecute("CD /mnt/mp1/clips/");
            applet.fullControlPanel.setNCTaskEnabled(true);
        }
    }

    @Test
    public void editedInputTimingIsSentAndReadBack() throws Exception {
        final DSxExtTimingParmsPanel panel = frame.inputExtTimingPanel;
        // Editing is turned on and the first timing field changed on the event thread; the
        // read-back then holds the XGA entry with 20 in place of its first field.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            panel.setEditable(true);
            TestSupport.findAll(panel, JTextField.class).get(0).setText("20");
        } });
        click(button(frame.inputTimingListPanel, JButton.class, "Load"));
        assertEquals("[]", TestSupport.closeDialogs().toString());
        assertTrue(probe.directCmdExecute("INTM"), probe.directCmdExecute("INTM").contains("XGA 20 136 160 1024"));
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { panel.setEditable(false); } });
    }

    @Test
    public void multicastStreamOutShowsTheStreamMonitor() throws Exception {
        probe.directCmdExecute("mmode ENC");
        probe.directCmdExecute("streammode MULTICAST");
        // The Record box is saved and cleared here and put back at the end, so recording is not
        // asked for together with the stream.
        boolean record = frame.chkBoxRecord.isSelected();
        frame.chkBoxRecord.setSelected(false);
        frame.chkBoxEncodeStreamOut.setSelected(true);
        frame.rbtnEncodeMulticast.setSelected(true);
        // Only a showing button with the Record tooltip is clicked, as the user would.
        for (JButton b : TestSupport.findAll(applet.fullDSxBox, JButton.class))
            if ("Record".equals(b.getToolTipText()) && b.isShowing())
                click(b);
        Thread.sleep(9000);
        assertEquals("[]", TestSupport.closeDialogs().toString());
        assertTrue(probe.directCmdExecute("MSTAT").contains("STREAMING: MULTICAST,239.1.1.1,5000"));
        assertEquals("[stream out, in progress, 239.1.1.1/5000]", monitorTexts().toString());
        // After STOP the monitor's boxes must go empty within five seconds.
        probe.directCmdExecute("STOP");
        Thread.sleep(5000);
        assertEquals("[]", monitorTexts().toString());
        frame.chkBoxEncodeStreamOut.setSelected(false);
        frame.chkBoxRecord.setSelected(record);
        probe.directCmdExecute("mmode DEC");
    }

    /** The filled boxes of the multicast stream monitor now showing. */
    private static List<String> monitorTexts() {
        // Collects the non-empty text fields of every showing JWindow, in component order.
        List<String> texts = new ArrayList<String>();
        for (Window w : Window.getWindows())
            if (w instanceof JWindow && w.isShowing())
                for (JTextField f : TestSupport.findAll(w, JTextField.class))
                    if (f.getText() != null && f.getText().length() > 0)
                        texts.add(f.getText());
        return texts;
    }
}
