package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DSxAppletTest {

    @Test
    public void startBuildsThePlayerOnTheDevice() throws Exception {
        File clips = Files.createTempDirectory("dsx-clips").toFile();
        DeviceStandIn device = new DeviceStandIn("127.0.0.9", 80, clips);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("IPAddress", "127.0.0.9");
        DSx applet = new DSx();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return getCodeBase(); }
            public URL getCodeBase() { try { return new URL("http://127.0.0.9/"); } catch (Exception e) { return null; } }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) {}
        });
        applet.init();
        applet.start();
        Thread.sleep(8000);
        assertTrue(applet.fullDSxBox.isVisible());
        System.out.println("TITLE " + applet.fullDSxBox.getTitle());
        applet.destroy();
        device.stop();
    }
}
