/*
 * Activity that runs the conversion from the user's side. onCreate builds a label and a button in
 * code. On the first creation it starts the three services and initializes the name getter and
 * class_upload_convertmi. The button opens the system picker; the chosen file is copied into the
 * cache folder and handed to the converter with a random uid. The label is the only output:
 * _cap_nhat_phantram_upload shows a percentage, _bat_dau_converthere a converting notice, and
 * _psdoutput_result either a failure or the start of the PDF download. That download ends in
 * _jobdone, which saves the PDF to the internal folder.
 */
package belritor.autocad.topdf.converter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

/**
 * The main module, the launcher: the user picks a DWG file, which is converted to PDF and saved.
 */
public class main_2 extends android.app.Activity{
	public static main_2 mostCurrent;
	public static BA processBA;
	public static boolean isFirst = true;
	static boolean processGlobalsRun = false;
	public static Class<?> getObject() {
		return main_2.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA belongs to the whole process, so a recreated activity reuses it and skips the
		// process globals.
		if (processBA == null) {
			processBA = new BA(this, null, null, "belritor.autocad.topdf.converter", "belritor.autocad.topdf.converter.main_2");
			initializeProcessGlobals();
			processBA.loadHtSubs(this.getClass());
		}
		LinearLayout _layout = new LinearLayout(this);
		_layout.setOrientation(LinearLayout.VERTICAL);
		_lblstatus = new TextView(this);
		_btnchoose = new Button(this);
		_btnchoose.setText("Choose a DWG file");
		_btnchoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				processBA.raiseEvent(_btnchoose, "btnchoose_click");
			}
		});
		_layout.addView(_lblstatus);
		_layout.addView(_btnchoose);
		setContentView(_layout);
		processBA.raiseEvent(null, "activity_create", isFirst);
		isFirst = false;
	}
	/** Runs the process globals of every module once per process. */
	public static void initializeProcessGlobals() {
		// Services created before the activity also call this. Without the flag, a second run
		// would replace their maps and clients while jobs are in flight.
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		try {
			main_2._process_globals();
			starter._process_globals();
			httputils2service._process_globals();
			upload_multipart._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the one used in _btnchoose_click. A cancelled pick or a missing
		// result intent raises chooser_result with null.
		if (requestCode == 1)
			processBA.raiseEvent(null, "chooser_result", resultCode == RESULT_OK && data != null ? data.getData() : null);
	}
public TextView _lblstatus = null;
public Button _btnchoose = null;
public static String _statustext = "";
public static String _pickedname = "";
public static filenamegetter2022 _namegetter = null;
public static class_upload_convertmi _converter = null;
public static String  _process_globals() throws Exception{
_statustext = "";
_pickedname = "";
_namegetter = new filenamegetter2022();
_converter = new class_upload_convertmi();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) {
Common.StartService(processBA,(Object)(starter.getObject()));
Common.StartService(processBA,(Object)(httputils2service.getObject()));
Common.StartService(processBA,(Object)(upload_multipart.getObject()));
_namegetter._initialize(processBA,AbsObjectWrapper.ConvertToWrapper(new JavaObject(),BA.applicationContext));
_converter._initialize(processBA,null,null);
}
mostCurrent._lblstatus.setText("Choose a DWG drawing to convert to PDF.");
return "";
}
public static String  _btnchoose_click() throws Exception{
Intent _i = new Intent(Intent.ACTION_GET_CONTENT);
_i.setType("*/*");
// CATEGORY_OPENABLE limits the picker to items that openInputStream can read.
_i.addCategory(Intent.CATEGORY_OPENABLE);
mostCurrent.startActivityForResult(_i,1);
return "";
}
public static String  _chooser_result(Uri _uri) throws Exception{
String _name = "";
String _uid = "";
if (_uri == null) {
return "";
}
_name = _namegetter._resolvedisplayname(AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_uri));
if (_name.equals("ERROR-ERROR")) {
Common.LogImpl("1","No file name: a random one is made",0);
_name = upload_multipart._random_chu(10)+".dwg";
}
// the _data column gives a whole path
_name = upload_multipart._getfilename(_name);
// Copied into the cache folder under the bare name, overwriting an earlier copy with the same
// name.
File.OutputStreamWrapper _out = Common.File.OpenOutput(Common.File.getDirInternalCache(),_name,Common.False);
Common.File.Copy2(mostCurrent.getContentResolver().openInputStream(_uri),_out.getObject());
_out.Close();
_pickedname = _name;
// The uid joins _randomstring over the lowercase letters and digits with _randomdigits, and is
// passed to _main_upload with the name and the format pdf.
_uid = upload_multipart._randomstring("abcdefghijklmnopqrstuvwxyz0123456789",8)+upload_multipart._randomdigits(6);
mostCurrent._lblstatus.setText("Uploading "+_name);
_converter._main_upload(_name,_uid,"pdf",null);
return "";
}
public static String  _cap_nhat_phantram_upload(float _percent) throws Exception{
// The format string 1.2 allows at most two decimals; for example, 42.5 shows as Uploading: 42.5%.
mostCurrent._lblstatus.setText("Uploading: "+Common.SmartStringFormatter("1.2",_percent)+"%");
return "";
}
public static String  _bat_dau_converthere() throws Exception{
mostCurrent._lblstatus.setText("Converting to PDF...");
return "";
}
// "error" when the conversion failed; else the PDF's link, downloaded with the cookie of the flow
public static String  _psdoutput_result(String _link,String _cookie) throws Exception{
if (_link.equals("error")) {
mostCurrent._lblstatus.setText("Conversion failed.");
return "";
}
httpjob _j = new httpjob();
_j._initialize(processBA,"pdf",main_2.getObject());
_j._download(_link);
// The header is set after _download has queued the job. It is still sent because the service only
// reads the request when the queued SubmitJob runs.
_j._getrequest().SetHeader("cookie",_cookie);
mostCurrent._lblstatus.setText("Downloading the PDF...");
return "";
}
public static String  _jobdone(httpjob _j) throws Exception{
if (_j._success) {
// The regex drops only the last extension: plan.v2.dwg becomes plan.v2.pdf, and a name without a
// dot simply gains .pdf.
String _name = _pickedname.replaceAll("\\.[^.]*$","")+".pdf";
File.OutputStreamWrapper _out = Common.File.OpenOutput(Common.File.getDirInternal(),_name,Common.False);
Common.File.Copy2(_j._getinputstream(),_out.getObject());
_out.Close();
mostCurrent._lblstatus.setText("PDF saved: "+new java.io.File(Common.File.getDirInternal(),_name));
} else {
mostCurrent._lblstatus.setText("Download failed: "+_j._errormessage);
}
// Release runs on both paths; after a failure no body file was written, so the delete finds
// nothing.
_j._release();
return "";
}
}
