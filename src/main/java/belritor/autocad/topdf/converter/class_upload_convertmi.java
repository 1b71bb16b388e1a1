/*
 * Uploads a file from the internal cache to a remote conversion service and reports the outcome to
 * the main module, sending request headers like those of a desktop browser. _main_upload first
 * fetches the service page to collect session cookies. It then has _post write a multipart body to
 * disk and submit it through the HTTP service, while _trackprogress reports the upload percentage.
 * Finally _checkandgetlinkdownload is awaited until the download link answers. The resumable subs
 * are state machines: each return after WaitFor or Sleep suspends them, and resume continues at
 * the saved state with the event's results. _initialize must run first, because every sub uses the
 * ba context it creates.
 */
package belritor.autocad.topdf.converter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class class_upload_convertmi extends B4AClass.ImplB4AClass implements 
BA.SubDelegator{
	/**
	 * Static, so the table of subs is loaded once per class and then shared by every instance.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public int _postcounter = 0;
	public int _trackindex = 0;
	public B4XViewWrapper.XUI _xui = null;
	public main_2 _main = null;
	public starter _starter = null;
	public downloadservice _downloadservice = null;
	public hu2s _hu2s = null;
	public sharelib _sharelib = null;
	public statemanager _statemanager = null;
	public upload_multipart _upload_multipart = null;
	public act_filepdfread _act_filepdfread = null;
	public hu2s_uploadmultipart _hu2s_uploadmultipart = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	/**
	 * The BA context is created only on the first call for an instance; class_globals then runs on
	 * each call and resets the counters and the XUI object.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "belritor.autocad.topdf.converter.class_upload_convertmi");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		// In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
		// through the BA context.
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", belritor.autocad.topdf.converter.class_upload_convertmi.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
	}
/**
 * Starts the polling loop at once and hands back its wrapper, so a caller can wait for its
 * complete event and get True when the link answered or False after 50 failed attempts.
 */
public Common.ResumableSubWrapper  _checkandgetlinkdownload(String _url,String _cookiehere) throws Exception{
ResumableSub_CheckAndGetLinkDownload rsub = new ResumableSub_CheckAndGetLinkDownload(this,_url,_cookiehere);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CheckAndGetLinkDownload extends BA.ResumableSub {
public ResumableSub_CheckAndGetLinkDownload(belritor.autocad.topdf.converter.class_upload_convertmi parent,String _url,String _cookiehere) {
this.parent = parent;
this._url = _url;
this._cookiehere = _cookiehere;
}
belritor.autocad.topdf.converter.class_upload_convertmi parent;
/**
 * Counts the requests made so far, which bounds the loop at 50.
 */
int _dem = 0;
boolean _dahoanthanh = false;
String _url;
httpjob _k = null;
String _cookiehere;

@Override
public void resume(final BA ba, Object[] result) throws Exception {

    // Each break re-enters the switch with the new state; each return suspends the sub until
    // WaitFor resumes it with the finished job in result[0].
    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
        return;

            case 0:
this.state = 1;
_dem = (int) (0);
_dahoanthanh = parent.__c.False;
if (true) break;

case 1:
// keep polling the download link until it answers, at most 50 attempts
this.state = 8;
if (_dahoanthanh==parent.__c.False && _dem<50) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
_dem = (int) (_dem+1);
_k = new httpjob();
_k._initialize(ba,"",parent);
// Each attempt is a fresh GET that carries the cookie string handed in by the caller; a new
// attempt starts as soon as the previous one finishes.
_k._sendrequest(_url);
_k._getrequest().SetHeader("referer","https://miconv.com");
_k._getrequest().SetHeader("user-agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
_k._getrequest().SetHeader("cookie",_cookiehere);
// The job is awaited before its success flag is read; a failed attempt goes through state 7 back
// to the loop test.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_k));
this.state = 9;
return;
case 9:
this.state = 4;
_k = (httpjob) result[0];
if (true) break;

case 4:
this.state = 7;
_k._release();
if (_k._success==parent.__c.True) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
// The first successful response ends the sub with True, so the loop exits without using its flag.
parent.__c.LogImpl("736831246",BA.ObjectToString(_k._response),0);
_dahoanthanh = parent.__c.True;
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 7:
this.state = 1;
if (true) break;

case 8:
// Reached only after 50 unsuccessful attempts; the caller then receives False.
this.state = -1;
parent.__c.LogImpl("736831252","link tai da san sang tien hanh tai ve voi header nhu tren nhe",0);
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

            }
        }
    }
}
public String  _class_globals() throws Exception{
_postcounter = (int) (0);
_trackindex = (int) (0);
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
/**
 * Nothing is returned: the result reaches the main module only through its psdoutput_result sub,
 * as either the download URL and cookie or the pair "error", "error".
 */
public void  _main_upload(String _inputfile,String _uid,String _tofileformat,JavaObject _ba) throws Exception{
ResumableSub_Main_Upload rsub = new ResumableSub_Main_Upload(this,_inputfile,_uid,_tofileformat,_ba);
rsub.resume(ba, null);
}
public static class ResumableSub_Main_Upload extends BA.ResumableSub {
public ResumableSub_Main_Upload(belritor.autocad.topdf.converter.class_upload_convertmi parent,String _inputfile,String _uid,String _tofileformat,JavaObject _ba) {
this.parent = parent;
this._inputfile = _inputfile;
this._uid = _uid;
this._tofileformat = _tofileformat;
this._ba = _ba;
}
belritor.autocad.topdf.converter.class_upload_convertmi parent;
httpjob _j = null;
Map _headers = null;
httpjob._multipartfiledata _fd = null;
Map _mapheader = null;
String _cookieset = "";
String _inputfile;
String _uid;
String _tofileformat;
JavaObject _ba;
httpjob _job = null;
boolean _success = false;

@Override
public void resume(final BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
        return;

            case 0:
this.state = 1;
// open the converter page first to obtain the session cookies
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download("https://miconv.com/convert-dwg-to-pdf/");
_j._getrequest().SetHeader("origin","https://miconv.com");
_j._getrequest().SetHeader("referer","https://miconv.com");
_j._getrequest().SetHeader("sec-ch-ua","\"Not?A_Brand\";v=\"8\", \"Chromium\";v=\"108\", \"Google Chrome\";v=\"108\"");
_j._getrequest().SetHeader("sec-ch-ua-mobile","?0");
_j._getrequest().SetHeader("sec-ch-ua-platform","\"Windows\"");
_j._getrequest().SetHeader("sec-fetch-dest","empty");
_j._getrequest().SetHeader("sec-fetch-mode","cors");
_j._getrequest().SetHeader("sec-fetch-site","same-site");
_j._getrequest().SetHeader("user-agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 27;
return;
case 27:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 14;
// If the page request fails, _headers stays null and the upload is still attempted without
// cookies.
if (_j._success==parent.__c.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("736896784",_j._getstring(),0);
_headers = _j._response.GetHeaders();
if (true) break;

case 4:
this.state = 13;
// States 6 to 13 only route control back to state 14 and take no action in either branch.
if (_headers.IsInitialized()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (_headers.ContainsKey((Object)("set-cookie"))) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 14;
if (true) break;

// The page job is released before the variable is reused for the upload.
case 14:
this.state = 15;
_j._release();
_j = new httpjob();
_j._initialize(ba,"",parent);
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName = "file";
// The source file is read from the internal cache folder under the name given by the caller.
_fd.Dir = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
_fd.FileName = _inputfile;
_mapheader = new anywheresoftware.b4a.objects.collections.Map();
_mapheader.Initialize();
_mapheader.Put((Object)("accept"),(Object)("application/json, text/plain, */*"));
_mapheader.Put((Object)("accept-language"),(Object)("en,vi-VN;q=0.9,vi;q=0.8,fr-FR;q=0.7,fr;q=0.6,en-US;q=0.5"));
_mapheader.Put((Object)("origin"),(Object)("https://miconv.com"));
_mapheader.Put((Object)("referer"),(Object)("https://miconv.com"));
_mapheader.Put((Object)("sec-ch-ua"),(Object)("\"Not?A_Brand\";v=\"8\", \"Chromium\";v=\"108\", \"Google Chrome\";v=\"108\""));
_mapheader.Put((Object)("sec-ch-ua-mobile"),(Object)("?0"));
_mapheader.Put((Object)("sec-ch-ua-platform"),(Object)("\"Windows\""));
_mapheader.Put((Object)("sec-fetch-dest"),(Object)("empty"));
_mapheader.Put((Object)("sec-fetch-mode"),(Object)("cors"));
_mapheader.Put((Object)("sec-fetch-site"),(Object)("same-site"));
_cookieset = "";
// the cookies received from the page are sent back with the upload; none when the page failed
if (_headers != null) _cookieset = BA.ObjectToString(_headers.Get((Object)("set-cookie"))).replace("]","").replace("[","");
_mapheader.Put((Object)("cookie"),(Object)(_cookieset));
_mapheader.Put((Object)("user-agent"),(Object)("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36"));
// The token is cut out of the cookie string; with no XSRF-TOKEN cookie, _extractbetween yields an
// empty string and an empty header is sent.
_mapheader.Put((Object)("x-xsrf-token"),(Object)(parent._getxsrftoken(_cookieset)));
// The form carries the target format as to and the caller's uid; the same uid later forms the
// download URL.
_job = parent._post("https://applejack.miconv.com/api/add/",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("to"),(Object)(_tofileformat),(Object)("uid"),(Object)(_uid)}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fd)}),_mapheader);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 28;
return;
case 28:
this.state = 15;
_job = (httpjob) result[0];
// the upload has ended: its progress tracker stops, and its body file and job are released
parent._trackindex = (int) (parent._trackindex+1);
// The job tag holds the name of the body file that _post wrote, so the temporary file is deleted
// once the upload has ended, whether or not it succeeded.
anywheresoftware.b4a.keywords.Common.File.Delete(parent._xui.getDefaultFolder(),BA.ObjectToString(_job._tag));
_job._release();
// The main module's Bat_Dau_ConvertHere is queued before success is checked, so it runs for failed
// uploads as well.
parent.__c.CallSubDelayed(ba,(Object)(parent._main.getObject()),"Bat_Dau_ConvertHere");
if (true) break;

case 15:
this.state = 26;
if (_job._success==parent.__c.True) { 
this.state = 17;
}else {
this.state = 25;
}if (true) break;

case 17:
this.state = 18;
_headers = _job._response.GetHeaders();
// Cookies for the download step come from the upload response, with square brackets stripped from
// the header value's text form.
_cookieset = BA.ObjectToString(_headers.Get((Object)("set-cookie"))).replace("]","").replace("[","");
// Waits on the complete event of the polling sub; result[0] carries its boolean.
parent.__c.WaitFor("complete", ba, this, parent._checkandgetlinkdownload("https://applejack.miconv.com/api/download/"+_uid+"/",_cookieset));
this.state = 29;
return;
case 29:
this.state = 18;
_success = (Boolean) result[0];
if (true) break;

case 18:
this.state = 23;
if (_success) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
parent.__c.CallSubDelayed3(ba,(Object)(parent._main.getObject()),"psdoutput_result","https://applejack.miconv.com/api/download/"+_uid+"/",(Object)(_cookieset));
if (true) break;

case 22:
this.state = 23;
parent.__c.CallSubDelayed3(ba,(Object)(parent._main.getObject()),"psdoutput_result","error","error");
if (true) break;

case 23:
this.state = 26;
if (true) break;

case 25:
this.state = 26;
// An upload that failed reports the same error pair as a download link that never answered.
parent.__c.CallSubDelayed3(ba,(Object)(parent._main.getObject()),"psdoutput_result","error","error");
if (true) break;

case 26:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Empty body: the resumable subs receive jobdone through WaitFor instead.
 */
public void  _jobdone(httpjob _j) throws Exception{
}
public void  _complete(boolean _success) throws Exception{
}
/**
 * Only the BA parameter is used; the two JavaObject arguments are ignored.
 */
public String  _initialize(BA ba,JavaObject _xui,JavaObject _jo) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Returns the updated flag, which the caller must store. Example: the first call with true writes
 * nothing and returns false; every later call writes CR LF and returns false.
 */
public boolean  _writeseparator(File.OutputStreamWrapper _os,boolean _first) throws Exception{
// every part after the first one is preceded by CRLF
if (_first==__c.False) { 
_os.WriteBytes(new byte[]{(byte) (13),(byte) (10)},(int) (0),(int) (2));
 }else {
_first = __c.False;
 };
return _first;
}
/**
 * Returns the text between the first start marker and the next end marker after it, without the
 * start marker. For example "a=1; XSRF-TOKEN=xyz; expires=Z" with "XSRF-TOKEN=" and "; expires="
 * gives "xyz".
 */
public String  _extractbetween(String _source,String _start,String _end) throws Exception{
try {
// If either marker is missing, indexOf gives -1 and substring throws; the exception is recorded
// and "" is returned.
return _source.substring(_source.indexOf(_start),_source.indexOf(_end,_source.indexOf(_start))).replace(_start,"");
} 
catch (Exception e) {
ba.setLastException(e);
return "";
}
}
/**
 * Reverses the %3D encoding of '=' in the token, so a cookie value "ab%3D" becomes "ab=".
 */
public String  _getxsrftoken(String _cookie) throws Exception{
return _extractbetween(_cookie,"XSRF-TOKEN=","; expires=").replace("%3D","=");
}
/**
 * Reports upload progress every 100 ms until the counted bytes equal the body length, or until
 * _trackindex moves on.
 */
public void  _trackprogress(anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput _cin,int _length) throws Exception{
ResumableSub_TrackProgress rsub = new ResumableSub_TrackProgress(this,_cin,_length);
rsub.resume(ba, null);
}
public static class ResumableSub_TrackProgress extends BA.ResumableSub {
public ResumableSub_TrackProgress(belritor.autocad.topdf.converter.class_upload_convertmi parent,anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput _cin,int _length) {
this.parent = parent;
this._cin = _cin;
this._length = _length;
}
belritor.autocad.topdf.converter.class_upload_convertmi parent;
int _myindex = 0;
anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput _cin;
int _length;

@Override
public void resume(final BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
        return;

            case 0:
this.state = 1;
// Claiming the next index makes any earlier tracker see a mismatch and stop at its next check.
parent._trackindex = (int) (parent._trackindex+1);
_myindex = parent._trackindex;
if (true) break;

case 1:
// stops as soon as a newer progress tracker has been started or its upload has ended
this.state = 10;
if (_myindex==parent._trackindex) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
// Multiplying by 1.0 forces floating-point division. For example, 500 of 2000 bytes read gives
// 25.0 rather than an integer result.
anywheresoftware.b4a.keywords.Common.LogImpl("737093380",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",1.0*_cin.getCount()*100/(double)_length)+"%",0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent._main.getObject()),"Cap_nhat_PhanTram_upLoad",(float) (1.0*_cin.getCount()*100/(double)_length));
if (true) break;

case 4:
this.state = 9;
// Ends only on an exact match with the length passed in; otherwise the loop sleeps and checks
// again.
if (_cin.getCount()==_length) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 10;
if (true) break;

case 9:
this.state = 1;
// Sleep suspends the sub without blocking; state 11 resumes it and returns to the index test.
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,(int) (100));
this.state = 11;
return;
case 11:
this.state = 1;
if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Builds a multipart/form-data body in a file, starts the upload with a progress tracker, and
 * returns the job so the caller can wait for its jobdone. _headers must be an initialized map,
 * while _fields and _files may be null.
 */
public httpjob  _post(String _url,final anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.List _files,anywheresoftware.b4a.objects.collections.Map _headers) throws Exception{
String _jobname = "";
File.OutputStreamWrapper _os = null;
boolean _first = false;
String _newline = "";
String _k = "";
String _v = "";
String _data = "";
byte[] _bytes = null;
httpjob._multipartfiledata _md = null;
File.InputStreamWrapper _in = null;
httpjob _j = null;
int _len = 0;
CountingStreams.CountingInput _clin = null;
int _i = 0;
_postcounter = (int) (_postcounter+1);
// The per-instance counter gives each body its own file name, such as post-1 and then post-2; the
// existing file is overwritten, not appended to.
_jobname = "post-"+BA.NumberToString(_postcounter);
// the multipart body is written to a file first, then streamed from there
_os = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_xui.getDefaultFolder(),_jobname,anywheresoftware.b4a.keywords.Common.False);
_first = anywheresoftware.b4a.keywords.Common.True;
_newline = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
if (_fields != null && _fields.IsInitialized()) { 
{
final anywheresoftware.b4a.BA.IterableList group3 = _fields.Keys();
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_k = BA.ObjectToString(group3.Get(index3));
_v = BA.ObjectToString(_fields.Get((Object)(_k)));
_first = _writeseparator(_os,_first);
// Each field part is written as the boundary line, a Content-Disposition line, a blank line and
// then the value; every \n, including any inside the value, becomes CR LF.
_data = ("--"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","---------------------------1461124740692")+"\nContent-Disposition: form-data; name="+"\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_k)+"\""+"\n\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_v)).replace("\n",_newline);
_bytes = _data.getBytes("UTF8");
_os.WriteBytes(_bytes,(int) (0),_bytes.length);
 }
};
 };
if (_files != null && _files.IsInitialized()) { 
{
final anywheresoftware.b4a.BA.IterableList group14 = _files;
final int groupLen14 = group14.getSize()
;int index14 = 0;
;
for (; index14 < groupLen14;index14++){
_md = (httpjob._multipartfiledata)(group14.Get(index14));
_first = _writeseparator(_os,_first);
// The file part header names the key, file name and content type, then the file's bytes are copied
// straight after the blank line.
_data = ("--"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","---------------------------1461124740692")+"\nContent-Disposition: form-data; name=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_md.KeyName)+"\"; filename=\""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_md.FileName)+"\""+"\nContent-Type: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_md.ContentType)+"\n\n").replace("\n",_newline);
_bytes = _data.getBytes("UTF8");
_os.WriteBytes(_bytes,(int) (0),_bytes.length);
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_md.Dir,_md.FileName);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_os.getObject()));
 }
};
 };
// The closing delimiter is the boundary followed by two dashes, written after one more separator.
_writeseparator(_os,_first);
_data = ("--"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","---------------------------1461124740692")+"--\n").replace("\n",_newline);
_bytes = _data.getBytes("UTF8");
_os.WriteBytes(_bytes,(int) (0),_bytes.length);
_j = new httpjob();
_j._initialize(ba,"",this);
_os.Close();
// The body file is closed first so its size is final; the length is narrowed to int for the POST.
_len = (int) (anywheresoftware.b4a.keywords.Common.File.Size(_xui.getDefaultFolder(),_jobname));
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_xui.getDefaultFolder(),_jobname);
_clin = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput();
// Wrapping the file stream lets the tracker read how many bytes the HTTP client has consumed.
_clin.Initialize((java.io.InputStream)(_in.getObject()));
_j._getrequest().InitializePost(_url,(java.io.InputStream)(_clin.getObject()),_len);
// The header gives the boundary without the leading dashes that each delimiter line in the body
// adds.
_j._getrequest().SetContentType("multipart/form-data; boundary="+"---------------------------1461124740692");
_j._getrequest().SetContentEncoding("UTF8");
{
final int step27 = 1;
// With an empty map the limit is -1 and no header is set.
final int limit27 = (int) (_headers.getSize()-1);
 for (_i = (int) (0); (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27))) {
_j._getrequest().SetHeader(BA.ObjectToString(_headers.GetKeyAt(_i)),BA.ObjectToString(_headers.GetValueAt(_i)));
 }
};
// The tracker starts before submission and polls the same counting stream.
_trackprogress(_clin,_len);
_j._tag = _jobname;
// Submission is queued, so it runs after this sub returns and the caller has had the chance to
// start waiting on the returned job.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_httputils2service.getObject()),"SubmitJob",(Object)(_j));
return _j;
}
}
