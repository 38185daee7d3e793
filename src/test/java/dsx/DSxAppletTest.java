package dsx;

import static org.junit.Assert.*;

import device.DeviceStandIn;

import org.junit.Test;

public class DSxAppletTest {

    @Test
    public void startBuildsThePlayerOnTheDevice() throws Exception {
        DeviceStandIn device = TestSupport.startDevice("127.0.0.9", 80);
        DSx applet = TestSupport.startApplet("127.0.0.9");
        Thread.sleep(8000);
        assertTrue(applet.fullDSxBox.isVisible());
        System.out.println("TITLE " + applet.fullDSxBox.getTitle());
        applet.destroy();
        device.stop();
    }
}
