package dsx;

import device.DeviceStandIn;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: a device stand-in on a loopback address of the test's own, the applet
 * started on it the way its host starts it, and a look into the windows it opens.
 */
class TestSupport {

    /** Starts the stand-in on address:port with an empty clip folder. */
    static DeviceStandIn startDevice(String address, int port) throws Exception {
        File clips = Files.createTempDirectory("dsx-clips").toFile();
        return new DeviceStandIn(address, port, clips);
    }

    /** Does the host's part: the applet gets its parameters and code base, then init and start. */
    static DSx startApplet(final String address) {
        DSx applet = new DSx();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return getCodeBase(); }
            public URL getCodeBase() {
                try { return new URL("http://" + address + "/"); } catch (Exception e) { return null; }
            }
            public String getParameter(String name) { return name.equals("IPAddress") ? address : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) {}
        });
        applet.init();
        applet.start();
        return applet;
    }

    /** A command processor of its own on the device at address, to read back its state. */
    static DSxTCmdProcessor probe(String address) {
        DSxTCmdProcessor probe = new DSxTCmdProcessor(DSxCmdManager.createDsxCmdVector(), 500);
        probe.SetFullPath("http://" + address + "/goform/DGyGoForm/DGyGoForm", -1);
        return probe;
    }

    /** A clip file in the form the device's recordings take: its start time and its length. */
    static File writeClip(File file, String start, double seconds) throws Exception {
        java.io.FileWriter w = new java.io.FileWriter(file);
        w.write("#EXTM3U\n#EXT-X-PROGRAM-DATE-TIME:" + start + "Z\n# 1024x768 48000 6.0\n#EXTINF:" + seconds + ",\n#EXT-X-ENDLIST\n");
        w.close();
        return file;
    }

    /** Waits until the event thread has run what was queued before. */
    static void sync() throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }

    /** Runs the action on the event thread, as a click would, and waits until it has run. */
    static void onEdt(Runnable action) throws Exception {
        javax.swing.SwingUtilities.invokeLater(action);
        sync();
    }

    /** A field of the owner's class, private ones too. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The last window opened of the given type, or null. */
    static <T> T window(Class<T> type) {
        T found = null;
        for (Window w : Window.getWindows())
            if (type.isInstance(w))
                found = type.cast(w);
        return found;
    }

    /** Every component of the given type below root, in tree order. */
    static <T> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component c : ((Container) root).getComponents())
                found.addAll(findAll(c, type));
        return found;
    }

    /** The texts of the modal dialogs now showing, which are then closed. */
    static List<String> closeDialogs() {
        List<String> texts = new ArrayList<String>();
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
                for (javax.swing.JOptionPane p : findAll(w, javax.swing.JOptionPane.class))
                    texts.add(String.valueOf(p.getMessage()));
                w.dispose();
            }
        return texts;
    }
}
