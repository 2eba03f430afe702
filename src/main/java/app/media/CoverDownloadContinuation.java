/*
 * Holds the state of the static IPodPhotoWriter.syncPhotos across suspension. On resumption it
 * stores the value in data, sets the highest bit of label and calls syncPhotos again with six null
 * arguments and itself as continuation. Since the target is static, it keeps no owner object.
 */
package app.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoverDownloadContinuation extends f7.c_2 {
    public Object current;
    public Object data;
    public ArrayList digest;
    public Object entry;
    public List headers;
    public byte[] json;
    public JSONObject jsonObject;
    public int label;
    public IPodPhotoWriter repo;
    public byte[] result;
    public HashMap tasks;
    public Object target;

    public CoverDownloadContinuation(d7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.label |= Integer.MIN_VALUE;
        IPodPhotoWriter iPodPhotoWriter = IPodPhotoWriter.instance;
        return IPodPhotoWriter.syncPhotos(null, null, null, null, null, null, this);
    }
}
