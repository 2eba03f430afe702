// Stand-in: the short name of the USB session object IpodSync.readUsbSerial keeps in its continuation across a suspension (held only; no members are called).
package h4;

public class y0_2 {}
