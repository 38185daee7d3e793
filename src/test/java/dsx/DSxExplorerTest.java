/*
 * Tests the clip browser end to end, on a device run by DeviceStandIn whose files live in a
 * temporary folder. The applet is started once, and the browser window, its explorer, the folder
 * tree and the clip table are each looked up once. Each test writes clip files straight into the
 * folder and drives the explorer through its action commands, tree selection, table editing and
 * modal option panes. It then checks the files on disk, the table cells and the device's replies.
 * All tests share one browser and one folder, so each uses clip names of its own and reopens the
 * folder path it needs.
 */
package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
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
 * The clip browser as DSx.start builds it, on the device stand-in's NFS folder /mnt/mp1/clips:
 * browsing, loading a clip, folders, copy, rename, delete, protection, find, network drive,
 * refresh and the Clips/Files switch.
 */
public class DSxExplorerTest {

    /**
     * A loopback address used only by this class, so its device does not share an address with the
     * other test classes' devices.
     */
    private static final String ADDRESS = "127.0.3.1";

    /**
     * The local folder that the device lists as /mnt/mp1/clips; files written here show up on the
     * device without any command.
     */
    private static File clips;
    private static DeviceStandIn device;
    private static DSx applet;
    private static DSxTCmdProcessor probe;
    private static DSxBrowserContainer browser;
    private static DSxCFileExplorer explorer;
    private static JTree tree;
    private static JTable table;

    @BeforeClass
    public static void startAppletOnDevice() throws Exception {
        File folder = Files.createTempDirectory("dsx-clips").toFile();
        device = new DeviceStandIn(ADDRESS, 80, folder);
        // The path has no leading slash, so it resolves inside the temporary root.
        clips = new File(folder, "mnt/mp1/clips");
        probe = TestSupport.probe(ADDRESS);
        applet = TestSupport.startApplet(ADDRESS);
        TestSupport.sync();
        browser = TestSupport.window(DSxBrowserContainer.class);
        explorer = browser.getFileExplorer();
        // The first JTree and the first JTable found in the explorer are taken as its folder tree
        // and its clip table.
        tree = TestSupport.findAll(explorer, JTree.class).get(0);
        table = TestSupport.findAll(explorer, JTable.class).get(0);
    }

    @AfterClass
    public static void stop() {
        applet.destroy();
        device.stop();
    }

    /** A one-minute clip on the device, in the form its recordings take. */
    private static File clip(String name) throws Exception {
        // The clip's header time and its 60 s length are what the table shows in the date and
        // duration columns.
        return TestSupport.writeClip(new File(clips, name + ".m3u8"), "2020-03-15T10:30:00", 60.0);
    }

    private static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The explorer's command as its menu or toolbar sends it. */
    private static void command(final String command) throws Exception {
        // The command string goes to the explorer's actionPerformed(String), the way its menu and
        // toolbar send it, on the event thread.
        TestSupport.onEdt(new Runnable() { public void run() { explorer.actionPerformed(command); } });
    }

    /** Selects in turn each folder of the path below the root, as a user opens them. */
    private static void open(final String... names) throws Exception {
        edt(new Runnable() {
            public void run() {
                // Selection starts at the root and moves down one level at a time, so the explorer
                // lists each folder in turn. If a name is not a child of the folder reached so
                // far, the assertion fails on the event thread, and invokeAndWait reports that
                // failure back to the test.
                TreePath path = new TreePath(tree.getModel().getRoot());
                tree.setSelectionPath(path);
                for (String name : names) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent(), found = null;
                    for (int i = 0; i < node.getChildCount(); i++)
                        if (node.getChildAt(i).toString().equals(name))
                            found = (DefaultMutableTreeNode) node.getChildAt(i);
                    assertNotNull("no folder " + name + " in " + node, found);
                    path = path.pathByAddingChild(found);
                    tree.setSelectionPath(path);
                }
            }
        });
    }

    /**
     * Returns the first button with that exact text, and fails the test if there is none.
     */
    private static JButton button(java.awt.Component root, String text) {
        for (JButton b : TestSupport.findAll(root, JButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    /**
     * Names are matched against column 0; -1 means the name is not listed.
     */
    private static int row(String name) {
        for (int r = 0; r < table.getRowCount(); r++)
            if (name.equals(table.getValueAt(r, 0)))
                return r;
        return -1;
    }

    private static String cell(String name, int column) {
        // The name must be listed, because row -1 would make getValueAt fail.
        return (String) table.getValueAt(row(name), column);
    }

    private static void selectRow(final String name) throws Exception {
        assertTrue(name + " is not listed", row(name) >= 0);
        edt(new Runnable() { public void run() { table.changeSelection(row(name), 0, false, false); } });
    }

    /** The option pane of the modal dialog that is showing, waited for. */
    private static JOptionPane dialog() throws Exception {
        // Checks every 100 ms for up to about 10 s, and returns the option pane of the first
        // showing modal dialog that has one.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal())
                    for (JOptionPane p : TestSupport.findAll(w, JOptionPane.class))
                        return p;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    /** Types input (if any) into the dialog and presses its button; returns the dialog's message. */
    private static Object answer(final String input, final String button) throws Exception {
        final JOptionPane pane = dialog();
        edt(new Runnable() {
            public void run() {
                // Text goes into the pane's first text field. Every button whose text matches is
                // then clicked.
                if (input != null)
                    TestSupport.findAll(pane, JTextField.class).get(0).setText(input);
                for (JButton b : TestSupport.findAll(pane, JButton.class))
                    if (button.equals(b.getText()))
                        b.doClick();
            }
        });
        TestSupport.sync();
        // The message is read after sync, so a caller can still check it after the dialog has
        // closed.
        return pane.getMessage();
    }

    private static String ask(String command) {
        return probe.directCmdExecute(command);
    }

    @Test
    public void folderWithClipShowsClipInTable() throws Exception {
        clip("browse");
        open("[NFS]", "clips");
        assertEquals("NFS/clips/", explorer.GetCurrentPath());
        // Column 1 holds the recording date and time, column 2 the length, column 4 the protection
        // flag and column 5 the resolution.
        assertEquals("2020/03/15 10:30:00", cell("browse", 1));
        assertEquals("0:01:00", cell("browse", 2));
        assertEquals("N", cell("browse", 4));
        assertEquals("1024x768", cell("browse", 5));
        // The root lists the drives with their space.
        open();
        assertTrue(row("[NFS]") >= 0);
        assertTrue(cell("[NFS]", 2).endsWith(" MB"));
    }

    @Test
    public void selectLoadsClipIntoPlayer() throws Exception {
        clip("load");
        open("[NFS]", "clips");
        selectRow("load");
        // The device's working folder is moved away first, so the check below shows that loading
        // the clip moved it back to the clips folder.
        ask("CD /data");
        TestSupport.onEdt(new Runnable() {
            public void run() {
                button(explorer, "Select").doClick();
            }
        });
        // The explorer's event listener is the control panel, which the clip is loaded into.
        DSxControlPanel panel = (DSxControlPanel) explorer.GetExplorerEventListener();
        assertEquals("load", panel.getDisplayPanel().getClipName());
        assertTrue(panel.getStgFrame().lblDecodeFileName.getText().endsWith("load"));
        assertEquals("/mnt/mp1/clips/", ask("PWD"));
    }

    @Test
    public void newFolderIsMadeOnDeviceAndListed() throws Exception {
        open("[NFS]", "clips");
        command("NewFolder");
        answer("made", "OK");
        assertTrue(new File(clips, "made").isDirectory());
        open("[NFS]", "clips");
        assertTrue(row("made") >= 0);
        // A folder of that name exists already: the device's reason is shown.
        command("NewFolder");
        // The second answer closes the error dialog that follows the refused name, and returns its
        // message.
        answer("made", "OK");
        String refused = String.valueOf(answer(null, "OK"));
        assertTrue(refused, refused.startsWith("Cannot create folder: made") && refused.contains("Reason: "));
    }

    @Test
    public void copyAndPasteMakesCopyOfClip() throws Exception {
        clip("orig");
        open("[NFS]", "clips");
        selectRow("orig");
        command("Copy");
        command("Paste");
        // The browser polls the device until the copy is listed, then lists the folder again.
        for (int i = 0; i < 50 && row("Copy_of_orig") < 0; i++)
            Thread.sleep(100);
        assertTrue(new File(clips, "Copy_of_orig.m3u8").isFile());
        assertTrue(new File(clips, "orig.m3u8").isFile());
        assertTrue(row("Copy_of_orig") >= 0);
        // A second paste would overwrite the copy: refused.
        command("Paste");
        // Only one answer is needed here, because no name is asked for and the refusal comes
        // straight away.
        assertEquals("Copy_of_orig already exists.", answer(null, "OK"));
    }

    @Test
    public void renameMovesClip() throws Exception {
        clip("before");
        open("[NFS]", "clips");
        selectRow("before");
        // This command opens the selected name cell for editing; stopCellEditing commits the typed
        // name, which starts the rename.
        command("_cliprnmstr_");
        assertTrue(table.isEditing());
        TestSupport.onEdt(new Runnable() {
            public void run() {
                ((JTextField) table.getEditorComponent()).setText("after");
                table.getCellEditor().stopCellEditing();
            }
        });
        assertTrue(new File(clips, "after.m3u8").isFile());
        assertFalse(new File(clips, "before.m3u8").exists());
        assertTrue(row("after") >= 0);
        assertEquals(-1, row("before"));
        // A name with a space is refused before the device is asked.
        selectRow("after");
        command("_cliprnmstr_");
        TestSupport.onEdt(new Runnable() {
            public void run() {
                ((JTextField) table.getEditorComponent()).setText("bad name");
                table.getCellEditor().stopCellEditing();
            }
        });
        // The clip keeps its old name, because the device is never asked to rename it.
        assertEquals("Illegal characters in the clip name", answer(null, "OK"));
        assertTrue(new File(clips, "after.m3u8").isFile());
    }

    @Test
    public void deleteRemovesClipButNotProtectedOne() throws Exception {
        final File doomed = clip("doomed"), kept = clip("kept");
        open("[NFS]", "clips");
        selectRow("doomed");
        command("Delete");
        Object asked = answer(null, "Yes");
        assertTrue(String.valueOf(asked), String.valueOf(asked).contains("doomed"));
        // Deleting takes effect after a delay, so the test waits up to 5 s for the row to go.
        for (int i = 0; i < 50 && row("doomed") >= 0; i++)
            Thread.sleep(100);
        assertFalse(doomed.exists());
        assertEquals(-1, row("doomed"));

        // The clip is protected on the device directly, so the browser learns of it only when the
        // folder is opened again.
        ask("PROTECTCLIP /mnt/mp1/clips/kept");
        open("[NFS]", "clips");
        selectRow("kept");
        command("Delete");
        answer(null, "Yes");
        String refused = String.valueOf(answer(null, "OK"));
        assertTrue(refused, refused.startsWith("Cannot delete clip") && refused.contains("protected"));
        // The pause gives any delete that might run time to happen, before the checks that the
        // clip is still there.
        Thread.sleep(500);
        assertTrue(kept.exists());
        assertTrue(row("kept") >= 0);
    }

    @Test
    public void deleteFolderLeavesFolderWhoseNameItBegins() throws Exception {
        // old is the start of older's name, and both sit beside clips under [NFS]; the delete must
        // not reach into older.
        File old = new File(clips.getParentFile(), "old"), older = new File(clips.getParentFile(), "older");
        old.mkdir();
        older.mkdir();
        TestSupport.writeClip(new File(old, "a.m3u8"), "2020-03-15T10:30:00", 60.0);
        File kept = TestSupport.writeClip(new File(older, "b.m3u8"), "2020-03-15T10:30:00", 60.0);
        open("[NFS]");
        selectRow("old");
        command("Delete");
        Object asked = answer(null, "Yes");
        // The confirmation lists what will be removed, and it must not mention the older folder.
        assertFalse(String.valueOf(asked), String.valueOf(asked).contains("/older"));
        for (int i = 0; i < 50 && old.exists(); i++)
            Thread.sleep(100);
        assertFalse(old.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void protectSetsAndClearsProtColumn() throws Exception {
        clip("guarded");
        open("[NFS]", "clips");
        // The Protected item is found by its place in the menu, and its text is checked first, so
        // a change to the menu fails here.
        JCheckBoxMenuItem protect = (JCheckBoxMenuItem) explorer.GetTopMenu().getMenu(1).getItem(5);
        assertEquals("Protected", protect.getText());
        selectRow("guarded");
        // The device's working folder is moved, as the periodic disk refresh does.
        ask("CD /mnt/mp1");
        protect.setSelected(true);
        command(protect.getActionCommand());
        assertEquals("Y", cell("guarded", 4));
        selectRow("guarded");
        protect.setSelected(false);
        command(protect.getActionCommand());
        assertEquals("N", cell("guarded", 4));
    }

    @Test
    public void findListsMatchingClipAndLoadsChosenOne() throws Exception {
        clip("needle");
        clip("hay");
        open("[NFS]");
        // The find command asks for part of a name. Its results dialog lists only clips whose
        // names match, given in volume form.
        command("_findmnit_");
        answer("nee", "OK");
        final JOptionPane results = dialog();
        final JList found = TestSupport.findAll(results, JList.class).get(0);
        assertEquals(1, found.getModel().getSize());
        assertEquals("NFS/clips/needle", found.getModel().getElementAt(0));
        edt(new Runnable() { public void run() { found.setSelectedIndex(0); } });
        answer(null, "OK");
        DSxControlPanel panel = (DSxControlPanel) explorer.GetExplorerEventListener();
        assertEquals("needle", panel.getDisplayPanel().getClipName());
        // Loading a clip that was found also selects its folder in the tree.
        assertEquals("clips", tree.getSelectionPath().getLastPathComponent().toString());
    }

    @Test
    public void networkDriveUnmountsAndMountsOnDevice() throws Exception {
        command("_netdrvmnt_");
        // After Unmount, the device's volume list no longer includes the network mount point.
        answer(null, "Unmount");
        assertFalse(ask("VOLINFO").contains("/mnt/mp1"));
        // An address the device cannot mount is reported.
        command("_netdrvmnt_");
        // This address is one the device cannot mount, so the browser shows the refusal, which the
        // next answer closes.
        answer("nowhere", "Mount");
        assertEquals("Cannot mount network drive: nowhere", answer(null, "OK"));
        command("_netdrvmnt_");
        answer("fileserver:/export", "Mount");
        // VOLINFO lists the mounted export with /mnt/mp1 on the following line.
        assertTrue(ask("VOLINFO").contains("fileserver:/export\n/mnt/mp1"));
    }

    @Test
    public void refreshRebuildsTreeFromDevice() throws Exception {
        File gone = new File(clips.getParentFile(), "gone");
        gone.mkdir();
        // The folder is listed in the tree and then removed from disk behind the browser's back,
        // so only a rebuild from the device can drop it.
        open("[NFS]", "gone");
        gone.delete();
        open("/streamin");
        TestSupport.onEdt(new Runnable() {
            public void run() {
                button(browser, "Refresh").doClick();
            }
        });
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // After Refresh, the first drive node has no children, the path field is empty, and the
        // table shows the drive list, headed " Disk".
        assertEquals(0, root.getChildAt(0).getChildCount());
        assertEquals("", TestSupport.findAll(explorer, JTextField.class).get(0).getText());
        assertTrue(row("[NFS]") >= 0);
        assertEquals(" Disk", table.getColumnName(0));
    }

    @Test
    public void filesModeRefusesDelete() throws Exception {
        // DSx's own browser always lists clips and shows no switch.
        assertTrue(TestSupport.findAll(browser, JRadioButton.class).isEmpty());
        // The play timer's clip picker is the browser that shows the Clips/Files switch.
        final TimerPanel timer = new TimerPanel(TimerPanel.TIMER_PLAY_PANEL_NAME, null,
                ((DSxControlPanel) explorer.GetExplorerEventListener()).pCmdManager);
        TestSupport.onEdt(new Runnable() { public void run() { timer.TimerSelectBtn.doClick(); } });
        Window picker = null;
        // The class is compared exactly, so DSx's own DSxBrowserContainer is skipped and only the
        // picker window is found.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w.getClass() == com.rgb.fexplorer.BrowserContainer.class)
                picker = w;
        final DSxCFileExplorer pickerExplorer = TestSupport.findAll(picker, DSxCFileExplorer.class).get(0);
        final List<JRadioButton> modes = TestSupport.findAll(picker, JRadioButton.class);
        // Button 1 is Files; after it is clicked, the command manager stops showing clips.
        assertEquals("Files", modes.get(1).getText());
        TestSupport.onEdt(new Runnable() { public void run() { modes.get(1).doClick(); } });
        assertFalse(pickerExplorer.GetGateWayCmdManager().IsShowClips());
        TestSupport.onEdt(new Runnable() { public void run() { pickerExplorer.actionPerformed("Delete"); } });
        assertEquals("Individual files can not be deleted.\nPlease switch to clip mode", answer(null, "OK"));
        // Button 0 switches back to clip mode, and the picker is then disposed, so later window
        // lookups do not find it.
        TestSupport.onEdt(new Runnable() { public void run() { modes.get(0).doClick(); } });
        assertTrue(pickerExplorer.GetGateWayCmdManager().IsShowClips());
        picker.dispose();
    }
}
