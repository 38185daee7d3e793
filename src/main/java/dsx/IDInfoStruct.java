/*
 * Plain data holder for one device's identity strings and feature flags. Every text field starts
 * as an empty string and every boolean flag starts false, so a reader sees no null and no enabled
 * feature until a caller assigns values.
 */
package dsx;

class IDInfoStruct
{
    public String  model = new String();
    public String  mfgDate = new String();
    public String  serialNumber = new String();
    public String  pcbVersion = new String();
    public String  firmwareVersion = new String();
    public String  fpgaVersion = new String();
    public String  wcpVersion = new String();
    public String  macAddress = new String();
    public String  ipAddress = new String();
    public String  hostName = new String();

    // default's FALSE
    public boolean  fSimultStreamRecord = false;
    public boolean  fSimultStreamReplay = false;

    public boolean  fHDVideo = false;
    public boolean  fGraphics = false;

    public boolean  f4ChannelSDVideo = false;
    public boolean  fRecUSBRemoteDisk = false;

    public boolean  fIRIG = false;

    public boolean  fSecure = false;
    public boolean  fIsModelD = false;
    public boolean  fIsModel264 = false;
    public boolean  fIsModel300 = false;
    public boolean  fIsMCMEnabled = false;

    /**
     * The constructor only calls the superclass; all defaults come from the field initializers.
     */
    public IDInfoStruct()
    {
        super();
    }
}
