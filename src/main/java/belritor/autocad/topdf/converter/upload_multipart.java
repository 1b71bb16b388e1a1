/*
 * Runs file uploads as an Android service and reports their progress and completion back to a
 * caller. A start method takes an _upload_multipart_data record, builds an
 * httpjob_upload_multipart_data keyed by its url in the shared _jobs map, and posts the file. It
 * then turns on a one-second timer and a partial wake lock. Each timer tick raises
 * EventName_Progress on the caller's Target with the bytes sent and the file size; _jobdone
 * removes the job, stops the timer and lock once the map is empty, and raises EventName_Complete.
 * One start variant waits for a form token before posting, and all jobs share the static map,
 * timer and wake state.
 */
package belritor.autocad.topdf.converter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class upload_multipart extends  android.app.Service{
    /**
     * Set in onCreate and cleared at the end of onDestroy; static helpers reach the ServiceHelper
     * and other modules through it, so they need a live instance.
     */
    static upload_multipart mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return upload_multipart.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, initializes process globals
        // through main_2 by reflection and loads the event-sub table; later creations reuse all of
        // it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "belritor.autocad.topdf.converter", "belritor.autocad.topdf.converter.upload_multipart");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "belritor.autocad.topdf.converter.upload_multipart", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // later from its deferred runnable, before the start event.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (upload_multipart) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper accepts the start, it runs handleStart through the given runnable;
        // otherwise the runnable below is queued, and it raises service_create before handleStart
        // so the timer and map are initialized first.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        }));
        else
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            @Override
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (upload_multipart) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // The system does not recreate the service after killing it unless new start intents
        // arrive, so uploads held in the static map are not resumed.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (upload_multipart) Start **");
        // htSubs maps sub names to methods; if the sub takes a parameter, the intent is wrapped
        // first. _service_start takes an IntentWrapper, so the wrapped branch runs.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        // service_destroy is raised before mostCurrent is cleared, which _stoptimerandwakelock
        // needs because it calls StopForeground through mostCurrent.
        super.onDestroy();
        BA.LogInfo("** Service (upload_multipart) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is driven only by start intents
		// and static calls.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Active upload jobs keyed by url; while a url is present here, every start method ignores a new
 * request for it.
 */
public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
public static anywheresoftware.b4a.objects.Timer _timer = null;
/**
 * Held as a partial wake lock while the timer runs, keeping the CPU awake for uploads when the
 * screen is off.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public static String _tempdata = "";
public main_2 _main = null;
public starter _starter = null;
public downloadservice _downloadservice = null;
public hu2s _hu2s = null;
public sharelib _sharelib = null;
public statemanager _statemanager = null;
public act_filepdfread _act_filepdfread = null;
public hu2s_uploadmultipart _hu2s_uploadmultipart = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
/**
 * Cancel leaves the job in _jobs; it is removed only when _jobdone runs. If the job already writes
 * through its counting stream, that stream is closed; otherwise only the url in the tag data is
 * blanked.
 */
public static String  _cancelupload(String _url) throws Exception{
httpjob_upload_multipart_data _job = null;
upload_multipart._uploadjobtag _tag = null;
if (Common.Not(_jobs.ContainsKey((Object)(_url)))) { 
Common.LogImpl("714155778","Ignoring cancel request.",0);
if (true) return "";
 };
_job = (httpjob_upload_multipart_data)(_jobs.Get((Object)(_url)));
_tag = (upload_multipart._uploadjobtag)(_job._tag);
if (_job._countingstream.IsInitialized()) { 
_job._countingstream.Close();
 }else {
// no upload stream yet
_tag.Data.url = "";
 };
return "";
}
public static String  _getfilename(String _path) throws Exception{
// Returns the text after the last slash: "dwg/plan.dwg" gives "plan.dwg"; with no slash
// lastIndexOf is -1, so index 0 returns the whole path.
return _path.substring(_path.lastIndexOf("/")+1);
}
/**
 * Called when an upload job finishes. The start methods create each job with its url as name, so
 * removing by _jobname drops the same key that was Put. The timer and wake lock stop only when
 * this was the last job, and they stop before the events are queued.
 */
public static String  _jobdone(httpjob_upload_multipart_data _j) throws Exception{
upload_multipart._uploadjobtag _tag = null;
_jobs.Remove((Object)(_j._jobname));
_tag = (upload_multipart._uploadjobtag)(_j._tag);
if (_jobs.getSize()==0) { 
_stoptimerandwakelock();};
// On success a last _Progress with the final count is queued ahead of _Complete, and the delayed
// calls keep that order. A failed job only logs its error and raises _Complete, where the caller
// checks _success.
if (_j._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",(Object)(_j._countingstream.getCount()),(Object)(_tag.Total));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",(Object)(_j));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("714286858",_j._errormessage,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",(Object)(_j));
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process from onCreate through main_2.initializeProcessGlobals; the objects are
// only created here and get initialized in _service_create.
_jobs = new anywheresoftware.b4a.objects.collections.Map();
// fires timer1_tick to report upload progress
_timer = new anywheresoftware.b4a.objects.Timer();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_tempdata = "";
return "";
}
/**
 * Builds a string of _length1 characters; a length of zero or less skips the loop and returns "".
 * Rnd's upper bound is exclusive, so 97 to 123 yields codes 97 through 122.
 */
public static String  _random_chu(int _length1) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _str = null;
int _i = 0;
_str = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_str.Initialize();
{
final int step3 = 1;
final int limit3 = _length1;
for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
// random lowercase letter a-z
_str.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (97),(int) (123)))));
 }
};
if (true) return _str.ToString();
return "";
}
/**
 * Picks _length1 characters from _chars, each at index Rnd(0, length), whose exclusive upper bound
 * keeps every index in range; with "abc" and 4 it might return "cbaa".
 */
public static String  _randomstring(String _chars,int _length1) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _str = null;
int _i = 0;
_str = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_str.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_length1-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_str.Append(BA.ObjectToString(_chars.charAt(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_chars.length()))));
 }
};
if (true) return _str.ToString();
return "";
}
/**
 * Works like _randomstring over a fixed digit set, concatenating strings; _randomdigits(3) might
 * return "407", leading zeros kept because the result is text.
 */
public static String  _randomdigits(int _length1) throws Exception{
String _chars = "";
String _str = "";
int _i = 0;
_chars = "0123456789";
_str = "";
{
final int step3 = 1;
final int limit3 = (int) (_length1-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_str = _str+BA.ObjectToString(_chars.charAt(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_chars.length())));
 }
};
if (true) return _str;
return "";
}
public static String  _service_create() throws Exception{
_jobs.Initialize();
// The event prefix "timer1" routes each tick to _timer1_tick, once every 1000 ms.
_timer.Initialize(processBA,"timer1",(long) (1000));
return "";
}
public static String  _service_destroy() throws Exception{
// uploads that still run lose their progress reports, and the wake lock is not kept for them
_stoptimerandwakelock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Start methods call this only when the timer is off, so the wake lock is taken once per run of
 * the timer and matched by one release in _stoptimerandwakelock.
 */
public static String  _starttimer(Object _target) throws Exception{
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_wakestate.PartialLock(processBA);
return "";
}
/**
 * Posts the raw file without multipart fields. Total is read from the file size before posting,
 * and the job is put in _jobs before the post starts so that _jobdone and the timer find it.
 */
public static String  _startupload(upload_multipart._upload_multipart_data _d) throws Exception{
upload_multipart._uploadjobtag _tag = null;
httpjob_upload_multipart_data _job = null;
if (_jobs.ContainsKey((Object)(_d.url))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("713697026","Ignoring duplicate request.",0);
if (true) return "";
 };
_job = new httpjob_upload_multipart_data();
_job._initialize(processBA,_d.url,upload_multipart.getObject());
_tag = new upload_multipart._uploadjobtag();
_tag.Initialize();
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_d.folder,_d.filename);
_tag.Data = _d;
_job._tag = _tag;
_jobs.Put((Object)(_d.url),(Object)(_job));
_job._postfile(_d.url,_d.folder,_d.filename);
if (_timer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_starttimer(_d.Target);
 };
return "";
}
/**
 * Multipart variant that sends the file under the field name "0".
 */
public static String  _startupload_multipart_pdf(upload_multipart._upload_multipart_data _d) throws Exception{
upload_multipart._uploadjobtag _tag = null;
httpjob_upload_multipart_data _job = null;
httpjob._multipartfiledata _filedata = null;
if (_jobs.ContainsKey((Object)(_d.url))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("714024706","Ignoring duplicate request.",0);
if (true) return "";
 };
_job = new httpjob_upload_multipart_data();
_job._initialize(processBA,_d.url,upload_multipart.getObject());
_tag = new upload_multipart._uploadjobtag();
_tag.Initialize();
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_d.folder,_d.filename);
_tag.Data = _d;
_job._tag = _tag;
_jobs.Put((Object)(_d.url),(Object)(_job));
_filedata = new httpjob._multipartfiledata();
_filedata.Initialize();
_filedata.KeyName = "0";
_filedata.Dir = _d.folder;
_filedata.FileName = _d.filename;
// Stores an eight-letter random string in main_2's _statustext; the next variant also sends this
// value as its Random field.
mostCurrent._main._statustext = _random_chu((int) (8));
// no name/value fields, only the file part
_job._postdata(_d.url,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_filedata)}));
// The timeout is in milliseconds: 10,000,000 ms is about 2.8 hours, so slow large uploads are not
// cut off by it.
_job._getrequest().setTimeout((int) (10000000));
_job._getrequest().SetHeader("Origin","https://www.autodwg.com");
_job._getrequest().SetHeader("Referer","https://www.autodwg.com/pdf/default.aspx");
if (_timer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_starttimer(_d.Target);
 };
return "";
}
/**
 * Starts the resumable sub and returns as soon as it first waits; the post itself happens after
 * the token arrives. Parent is null because the sub uses only static state.
 */
public static void  _startupload_multipart_pdf_break(upload_multipart._upload_multipart_data _d) throws Exception{
ResumableSub_StartUpload_MultiPart_PDF_break rsub = new ResumableSub_StartUpload_MultiPart_PDF_break(null,_d);
rsub.resume(processBA, null);
}
/**
 * Variant that sends the file as "file" with fields declaring a single chunk (chunk 0 of 1) and
 * the random string from main_2 as Random.
 */
public static String  _startupload_multipart_pdf_pdfaid(upload_multipart._upload_multipart_data _d) throws Exception{
upload_multipart._uploadjobtag _tag = null;
httpjob_upload_multipart_data _job = null;
httpjob._multipartfiledata _filedata = null;
if (_jobs.ContainsKey((Object)(_d.url))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("714090242","Ignoring duplicate request.",0);
if (true) return "";
 };
_job = new httpjob_upload_multipart_data();
_job._initialize(processBA,_d.url,upload_multipart.getObject());
_tag = new upload_multipart._uploadjobtag();
_tag.Initialize();
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_d.folder,_d.filename);
_tag.Data = _d;
_job._tag = _tag;
_jobs.Put((Object)(_d.url),(Object)(_job));
_filedata = new httpjob._multipartfiledata();
_filedata.Initialize();
_filedata.KeyName = "file";
_filedata.Dir = _d.folder;
_filedata.FileName = _d.filename;
mostCurrent._main._statustext = _random_chu((int) (8));
_job._postdata(_d.url,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("name"),(Object)(_filedata.FileName),(Object)("chunk"),(Object)(0),(Object)("chunks"),(Object)(1),(Object)("Random"),(Object)(mostCurrent._main._statustext)}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_filedata)}));
_job._getrequest().setTimeout((int) (10000000));
_job._getrequest().SetHeader("Accept","*/*");
_job._getrequest().SetHeader("Accept-Encoding","gzip, deflate");
_job._getrequest().SetHeader("Host","www.pdfaid.com");
_job._getrequest().SetHeader("Origin","http://www.pdfaid.com");
_job._getrequest().SetHeader("Referer","http://www.pdfaid.com/dwg-to-pdf-conversion.aspx");
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
if (_timer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_starttimer(_d.Target);
 };
return "";
}
/**
 * StopForeground(1) drops foreground state for notification id 1; the timer is disabled before the
 * lock is released.
 */
public static String  _stoptimerandwakelock() throws Exception{
mostCurrent._service.StopForeground((int) (1));
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wakestate.ReleasePartialLock();
return "";
}
public static String  _timer1_tick() throws Exception{
upload_multipart._uploadjobtag _tag = null;
httpjob_upload_multipart_data _job = null;
// Values is read once per tick; with no jobs the loop does nothing, though _jobdone normally stops
// the timer before that happens.
final BA.IterableList _values = _jobs.Values();
final int _size = _values.getSize();
for (int _i = 0; _i < _size; _i++) {
_job = (httpjob_upload_multipart_data)(_values.Get(_i));
_tag = (upload_multipart._uploadjobtag)(_job._tag);
// Progress is logged and reported only once the job has opened its counting stream, as the count
// and the total size.
if (_job._countingstream.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("714221315",BA.NumberToString(_job._countingstream.getCount()),0);
// CallSubNew3 calls the target right away, unlike the delayed calls in _jobdone. Example:
// EventName "up" with 40960 of 102400 bytes sent raises up_Progress(40960, 102400).
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",(Object)(_job._countingstream.getCount()),(Object)(_tag.Total));
 };
 }
return "";
}
public static void  _complete(String _result) throws Exception{
}

/**
 * Request record: url is both the post address and the _jobs key, folder and filename locate the
 * file, and Target with EventName chooses where _Progress and _Complete are raised.
 */
public static class _upload_multipart_data{
public boolean IsInitialized;
public String url;
public String folder;
public String filename;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
folder = "";
filename = "";
Target = new Object();
EventName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
}
/**
 * Attached to each job as its tag: Data keeps the original request for the callbacks, and Total
 * holds the file size in bytes that progress is measured against.
 */
public static class _uploadjobtag{
public boolean IsInitialized;
public upload_multipart._upload_multipart_data Data;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new upload_multipart._upload_multipart_data();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
}

/**
 * State machine for one start call, with fields keeping locals across the wait for the token.
 * States 1 and 3 handle a duplicate url, 4 builds and registers the job, 11 posts once the token
 * arrives, and 5, 7 and 10 start the timer if needed and finish.
 */
public static class ResumableSub_StartUpload_MultiPart_PDF_break extends BA.ResumableSub {
public ResumableSub_StartUpload_MultiPart_PDF_break(belritor.autocad.topdf.converter.upload_multipart parent,upload_multipart._upload_multipart_data _data) {
this.parent = parent;
this._data = _data;
}
belritor.autocad.topdf.converter.upload_multipart parent;
upload_multipart._upload_multipart_data _data;
httpjob_upload_multipart_data _j = null;
upload_multipart._uploadjobtag _tag = null;
httpjob._multipartfiledata _fd = null;
String _csrf_token = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (upload_multipart._jobs.ContainsKey((Object)(_data.url))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("713893634","Ignoring duplicate request.",0);
return;

case 4:
this.state = 5;
_j = new httpjob_upload_multipart_data();
_j._initialize(upload_multipart.processBA,_data.url,upload_multipart.getObject());
_tag = new upload_multipart._uploadjobtag();
_tag.Initialize();
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.folder,_data.filename);
_tag.Data = _data;
_j._tag = _tag;
// The job is registered before the wait, so a second request for the same url during the wait is
// ignored; ticks skip it because its counting stream is not open yet.
upload_multipart._jobs.Put((Object)(_data.url),(Object)(_j));
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName = "file-0";
_fd.Dir = _data.folder;
_fd.FileName = _data.filename;
upload_multipart.mostCurrent._main._statustext = upload_multipart._random_chu((int) (8));
// continues in state 11 when the token request raises its "complete" event
anywheresoftware.b4a.keywords.Common.WaitFor("complete", upload_multipart.processBA, this, upload_multipart.mostCurrent._starter._getcsrf_token("https://www.convertonmac.com"));
this.state = 11;
return;
case 11:
this.state = 5;
// result[0] is the first argument of the complete event; the token is also stored on the starter
// module and sent as the _csrf field alongside toFormat PDF.
_csrf_token = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("713893659",_csrf_token,0);
upload_multipart.mostCurrent._starter._current_csrf_token = _csrf_token;
_j._postdata(_data.url,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("_csrf"),(Object)(_csrf_token),(Object)("toFormat"),(Object)("PDF")}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fd)}));
_j._getrequest().setTimeout((int) (10000000));
_j._getrequest().SetHeader("Referer","https://www.google.com/");
_j._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
 if (true) break;

case 5:
this.state = 10;
if (!upload_multipart._timer.getEnabled()) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
upload_multipart._starttimer(_data.Target);
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Receives broadcasts for this service and starts it, passing the received intent as the extra
 * "b4a_internal_intent" when there is one.
 */
public static class upload_multipart_BR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (upload_multipart) OnReceive **");
		Intent in = new Intent(context, upload_multipart.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
	}

}
}
