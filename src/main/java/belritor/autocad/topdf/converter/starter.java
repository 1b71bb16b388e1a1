/*
 * Starter service that holds the shared _current_csrf_token and fetches CSRF tokens on request.
 * _getcsrf_token runs a resumable sub in two states. State 0 downloads the page through an httpjob
 * whose target is this service and waits for its JobDone. State 1 reads the body, cuts out the
 * value of the input named _csrf and returns it to the waiter. This code never assigns the token
 * to _current_csrf_token.
 */
package belritor.autocad.topdf.converter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The starter service: runs first and serves the CSRF token of the converter pages.
 */
public class starter extends android.app.Service{
	static starter mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "belritor.autocad.topdf.converter", "belritor.autocad.topdf.converter.starter");
			main_2.initializeProcessGlobals();
			processBA.loadHtSubs(this.getClass());
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (starter) Create ***");
	}
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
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
public static String _current_csrf_token = "";
public static String  _process_globals() throws Exception{
_current_csrf_token = "";
return "";
}
// Downloads the page and completes with the value of its hidden _csrf input ("" when the page fails).
public static Common.ResumableSubWrapper  _getcsrf_token(String _url) throws Exception{
// resume runs state 0 at once, so the download is already queued when the wrapper is returned.
ResumableSub_GetCSRF_Token rsub = new ResumableSub_GetCSRF_Token(_url);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetCSRF_Token extends BA.ResumableSub {
public ResumableSub_GetCSRF_Token(String _url) {
this._url = _url;
}
String _url;
httpjob _j = null;
String _token = "";

@Override
public void resume(BA ba, Object[] result) throws Exception {
switch (state) {
case 0:
_j = new httpjob();
_j._initialize(processBA,"",starter.getObject());
_j._download(_url);
// WaitFor parks this object until JobDone for this exact job reaches the starter service, then
// resumes it with the job as result[0].
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 1;
return;
case 1:
// The switch has no case for -1, so any later resume does nothing.
this.state = -1;
_j = (httpjob) result[0];
_token = "";
if (_j._success) {
String _page = _j._getstring();
int _at = _page.indexOf("name=\"_csrf\"");
if (_at > -1) {
// For name="_csrf" value="abc", the first quote after value= is found, and the token runs from the
// next character to the following quote, giving abc.
int _start = _page.indexOf("\"", _page.indexOf("value=", _at)) + 1;
_token = _page.substring(_start, _page.indexOf("\"", _start));
}
// Released only on success; a failed job has no body file.
_j._release();
}
Common.ReturnFromResumableSub(this, _token);
}
}
}
}
