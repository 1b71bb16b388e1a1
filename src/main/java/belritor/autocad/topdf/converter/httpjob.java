/*
 * Holds one HTTP request and its outcome. A caller initializes the job with a name and a target
 * module, then prepares the request with _download or _sendrequest, both of which also submit it.
 * It may add headers through _getrequest and then waits for JobDone. httputils2service fills in
 * _success, _errormessage and _response, then calls _complete with the task id, which names the
 * temp file holding the body. _getinputstream and _getstring read that file and _release deletes
 * it, so they only work after completion and before release.
 */
package belritor.autocad.topdf.converter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request, run by httputils2service; when it ends, JobDone(job) is raised on its target.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so it is shared by every job: the sub table is loaded from the class on the first
	 * initialize and reused by later BA objects.
	 */
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "belritor.autocad.topdf.converter.httpjob");
			if (htSubs == null) {
				ba.loadHtSubs(httpjob.class);
				htSubs = ba.htSubs;
			}
		}
		// Runs _class_globals on every initialize, so a reused job gets a fresh request object and
		// a cleared name, result and tag.
		ba.raiseEvent2(null, true, "class_globals", false);
	}
public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper.OkHttpResponse _response = null;
public Object _tag = null;

public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_req = new OkHttpClientWrapper.OkHttpRequest();
_tag = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
// The job is handed to the service through the message queue, so headers set after this still apply.
public String  _submit() throws Exception{
Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",(Object)(this));
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
return _submit();
}
// A HEAD request: checks that the link answers without fetching its body
public String  _sendrequest(String _link) throws Exception{
_req.InitializeHead(_link);
return _submit();
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public java.io.InputStream  _getinputstream() throws Exception{
// The body file is named by the task id alone; for example, task 3 reads the file 3 in the
// service's temp folder.
return Common.File.OpenInput(httputils2service._tempfolder,BA.NumberToString(_taskid)).getObject();
}
public String  _getstring() throws Exception{
java.io.InputStream _in = _getinputstream();
try {
// The whole body is read and decoded as UTF-8, and the finally block closes the stream even when
// reading throws.
return new String(_in.readAllBytes(),"UTF-8");
} finally {
_in.close();
}
}
public String  _release() throws Exception{
Common.File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
public String  _complete(int _id) throws Exception{
// The id is stored before JobDone is raised, so the target's handler reads the right file.
_taskid = _id;
Common.CallSubDelayed2(ba,_target,"JobDone",(Object)(this));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
}
}
