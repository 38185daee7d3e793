package dsx;

/**
 * <P>Title: DSxMC
 * <P>Description:
 * Start of the multi channel manager. It creates the DSxMCDirector, which reads
 * dsxnet.txt from the working folder and connects to every unit, and keeps it
 * for the panels that call back into it.
 */

public class DSxMC {

    private static DSxMCDirector mcDirector;

    public static DSxMCDirector getMCDirector() {
        return mcDirector;
    }

    public static void main(String[] args) {
        mcDirector = new DSxMCDirector();
    }
}
