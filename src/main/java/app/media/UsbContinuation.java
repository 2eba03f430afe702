/*
 * Resume frame for IpodSync.readUsbSerial, with public fields for a Context, a UsbDevice and an
 * h4.y0_2. invokeSuspend keeps the delivered result, sets the top bit of state, and re-enters
 * readUsbSerial with two nulls and this frame.
 */
package app.media;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import f7.ContinuationImpl;

public final class UsbContinuation extends ContinuationImpl {
    public Context context;
    public UsbDevice device;
    public h4.y0_2 session;
    public Object result;
    public int state;
    public final IpodSync owner;

    public UsbContinuation(IpodSync owner, ContinuationImpl completer) {
        super(completer);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.readUsbSerial(null, null, this);
    }
}
