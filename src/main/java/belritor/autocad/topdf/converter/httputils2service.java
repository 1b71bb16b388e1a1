/*
 * Android service that runs httpjobs through one shared OkHttp client. _submitjob numbers each job
 * from a rising counter and keeps it in _taskidtojob. The client's response events come back with
 * that number, and the success path writes the body to the internal cache folder under it.
 * _completejob then takes the job out of the map, fills in its result and hands it back through
 * _complete. The process globals must run before _service_create, which initializes the client,
 * the map and the temp folder.
 */
package belritor.autocad.topdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Service that runs the httpjobs: each gets a task id, its response body is stored under that id in
 * the temp folder, and the job is completed with the result.
 */
public class httputils2service extends android.app.Service{
	static httputils2service mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// Only the first service created in the process builds the BA and runs every module's
		// process globals; later creations reuse them.
		if (processBA == null) {
			processBA = new BA(this, null, null, "belritor.autocad.topdf.converter", "belritor.autocad.topdf.converter.httputils2service");
			main_2.initializeProcessGlobals();
			processBA.loadHtSubs(this.getClass());
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (httputils2service) Create ***");
		processBA.raiseEvent(null, "service_create");
	}
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		processBA.raiseEvent(null, "service_start");
		// START_NOT_STICKY: after killing the service, the system does not recreate it with a null
		// intent.
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static OkHttpClientWrapper _hc = null;
public static Map _taskidtojob = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
_tempfolder = Common.File.getDirInternalCache();
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
// Incremented before use, so the first job gets id 1 and the next gets 2; ids stay unique while
// the process lives.
_taskcounter = _taskcounter+1;
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// Append is false, so a leftover file with the same id is overwritten, not extended.
File.OutputStreamWrapper _out = Common.File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),Common.False);
_out.WriteBytes(_response.GetBytes(),0,_response.GetBytes().length);
_out.Close();
return _completejob(_taskid,_response,Common.True,"");
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
return _completejob(_taskid,_response,Common.False,_reason);
}
public static String  _completejob(int _taskid,OkHttpClientWrapper.OkHttpResponse _response,boolean _success,String _errormessage) throws Exception{
// Remove both fetches the job and forgets it, so the map only holds jobs still in flight.
httpjob _job = (httpjob)(_taskidtojob.Remove((Object)(_taskid)));
_job._response = _response;
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
}
