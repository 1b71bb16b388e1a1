/*
 * Looks up a display name for an Android content URI. _initialize sets up the runtime, wraps this
 * object in a JavaObject and hands a Context to the static init_class. _resolvedisplayname then
 * calls the static getDisplayNameSize through that wrapper, which queries the content resolver for
 * name and size. If that call throws, the name falls back to the text after the last slash of the
 * URI string, or to "ERROR-ERROR". _initialize must run before any lookup so that the static
 * context is set.
 */
package belritor.autocad.topdf.converter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class filenamegetter2022 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only once per instance. The first instance loads the sub table into the static
     * htSubs, and later instances reuse it. Class globals are run on every call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.autocad.topdf.converter.filenamegetter2022");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", belritor.autocad.topdf.converter.filenamegetter2022.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static final int CONTENT_SIZE_INVALID = -1;
public anywheresoftware.b4j.object.JavaObject _nt_getinfofile = null;
public belritor.autocad.topdf.converter.main_2 _main = null;
public belritor.autocad.topdf.converter.starter _starter = null;
public belritor.autocad.topdf.converter.downloadservice _downloadservice = null;
public belritor.autocad.topdf.converter.hu2s _hu2s = null;
public belritor.autocad.topdf.converter.sharelib _sharelib = null;
public belritor.autocad.topdf.converter.statemanager _statemanager = null;
public belritor.autocad.topdf.converter.upload_multipart _upload_multipart = null;
public belritor.autocad.topdf.converter.act_filepdfread _act_filepdfread = null;
public belritor.autocad.topdf.converter.hu2s_uploadmultipart _hu2s_uploadmultipart = null;
public belritor.autocad.topdf.converter.b4xcollections _b4xcollections = null;
public belritor.autocad.topdf.converter.httputils2service _httputils2service = null;

public String  _class_globals() throws Exception{
_nt_getinfofile = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public String  _resolvedisplayname(anywheresoftware.b4j.object.JavaObject _uri) throws Exception{
anywheresoftware.b4j.object.JavaObject _obj = null;
Object _result = null;
try {
// Any exception goes to the fallback below: a non-content scheme, an unset context or a failed
// query. The wrapped result is a DisplayNameAndSize, and only its displayName is read later.
_obj = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _nt_getinfofile.RunMethod("getDisplayNameSize",new Object[]{_uri.getObject()})));
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
// Fall back to the last path segment of the uri text
try {
_result = (Object)(_filenamefrompath(BA.ObjectToString(_uri)));
// An empty segment, such as URI text ending in "/", yields "ERROR-ERROR" instead of an empty name.
if ((_result.equals((Object)("")) == false)) { 
if (true) return BA.ObjectToString(_result);
 }else {
if (true) return "ERROR-ERROR";
 };
 } 
       catch (Exception e35) {
			ba.setLastException(e35);
anywheresoftware.b4a.keywords.Common.LogImpl("718677778",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
anywheresoftware.b4a.keywords.Common.LogImpl("718677779","Tao ten ngau nhien",0);
if (true) return "ERROR-ERROR";
 };
 };
return BA.ObjectToString(_obj.GetField("displayName"));
}
public String  _filenamefrompath(String _path) throws Exception{
try {
if (true) return _path.substring((int) (_path.lastIndexOf("/")+1));
 } 
       catch (Exception e3) {
			ba.setLastException(e3);
if (true) return "";
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _bapr) throws Exception{
innerInitialize(_ba);
// Wrap this class so its static helpers can be called through JavaObject
_nt_getinfofile = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this));
_nt_getinfofile.RunMethod("init_class",new Object[]{_bapr.getObject()});
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Dispatches no subs by name, so every call reports SubNotFound after recording the sender.
return BA.SubDelegator.SubNotFound;
}
public static class DisplayNameAndSize
{
    public String displayName;
    public long size;
}
/**
 * Shared by all instances and read by getDisplayNameSize. It stays null until init_class runs.
 */
public static Context context;
public static void init_class(Context con)
{
    context = con;
}
public static DisplayNameAndSize getDisplayNameSize(Uri uri)
{
    String scheme = uri.getScheme();
    if (scheme == null || !scheme.equals("content"))
    {
        // The caller catches this and switches to the path-segment fallback.
        throw new RuntimeException("Only scheme content:// is accepted");
    }
    DisplayNameAndSize res = new DisplayNameAndSize();
    // Stays -1 when the cursor is null or empty, or has no SIZE column.
    res.size = CONTENT_SIZE_INVALID;
    String[] projection = new String[] {
        "_data",
        OpenableColumns.DISPLAY_NAME,
        OpenableColumns.SIZE
	};
    // _data is requested alongside the openable columns so it can stand in for a missing display
    // name.
    Cursor metadataCursor = context.getContentResolver().query(uri, projection, null,
        null, null);
    if (metadataCursor != null)
    {
        try {
            if (metadataCursor.moveToFirst()) {
                int sizeIndex = metadataCursor.getColumnIndex(OpenableColumns.SIZE);
                if (sizeIndex != -1) {
                    res.size = metadataCursor.getLong(sizeIndex);
                }
                String name = null;
                int nameIndex = metadataCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    name = metadataCursor.getString(nameIndex);						
                }
                // Use the _data column when no display name is available
                if ((nameIndex == -1) || (name ==null))
                {
                    nameIndex = metadataCursor.getColumnIndex("_data");
                    if (nameIndex != -1) {
                        name = metadataCursor.getString(nameIndex);						
                    }
                }
                res.displayName = name;								
            }
        } finally {
            // Done in finally so the cursor is released even if a getter throws.
            metadataCursor.close();
        }
    }
    if (res.displayName == null)
    {
        // This is the last resort and can still leave null when the URI has no path segments.
        res.displayName = uri.getLastPathSegment();
    }
    return res;
}
}
