/*
 * Sends POST uploads whose body is read through a counting stream. _postfile streams one file as
 * the raw body, with the file's size as the content length. _postdata first writes a
 * multipart/form-data body to a temp file and posts that file through _postfile. That body holds
 * one part per name/value pair, then one per file, then the closing delimiter. The content type is
 * set after _postfile has submitted the job, which works because submission is only queued.
 */
package belritor.autocad.topdf.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

/**
 * An httpjob whose upload is read through _countingstream, so that upload_multipart can report its
 * progress and cancel it by closing the stream.
 */
public class httpjob_upload_multipart_data extends httpjob{
public CountingStreams.CountingInput _countingstream = new CountingStreams.CountingInput();
public static final String _boundary = "---------------------------b4xupload7d1f";

public String  _postfile(String _link,String _dir,String _filename) throws Exception{
_countingstream.Initialize(Common.File.OpenInput(_dir,_filename).getObject());
// The content length is the file's size on disk; for a 150000-byte file the counting stream
// reaches 150000 at the end of the body.
_req.InitializePost(_link,_countingstream.getObject(),(int) (Common.File.Size(_dir,_filename)));
return _submit();
}
// The name/value fields, then the file parts, are written to a file in the service's temp folder
// and posted from there.
public String  _postdata(String _link,Map _namevalues,List _files) throws Exception{
// A random number from 0 to Integer.MAX_VALUE names the temp body file, so two jobs rarely pick
// the same file.
String _name = "multipart-"+BA.NumberToString(Common.Rnd(0,Integer.MAX_VALUE));
File.OutputStreamWrapper _os = Common.File.OpenOutput(httputils2service._tempfolder,_name,Common.False);
if (_namevalues.IsInitialized()) {
for (int _i = 0; _i < _namevalues.getSize(); _i++) {
_write(_os,"--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+BA.ObjectToString(_namevalues.GetKeyAt(_i))+"\"\r\n\r\n"+BA.ObjectToString(_namevalues.GetValueAt(_i))+"\r\n");
}
}
for (int _i = 0; _i < _files.getSize(); _i++) {
httpjob._multipartfiledata _fd = (httpjob._multipartfiledata) _files.Get(_i);
// An empty ContentType falls back to application/octet-stream.
_write(_os,"--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\"\r\nContent-Type: "+(_fd.ContentType.equals("") ? "application/octet-stream" : _fd.ContentType)+"\r\n\r\n");
Common.File.Copy2(Common.File.OpenInput(_fd.Dir,_fd.FileName).getObject(),_os.getObject());
_write(_os,"\r\n");
}
// The closing delimiter is the boundary with two dashes after it; each part's own delimiter comes
// before that part.
_write(_os,"--"+_boundary+"--\r\n");
_os.Close();
// From here on the counting stream reads the temp file, so its count covers the whole multipart
// body, part headers included.
_postfile(_link,httputils2service._tempfolder,_name);
_req.SetContentType("multipart/form-data; boundary="+_boundary);
return "";
}
private void  _write(File.OutputStreamWrapper _os,String _text) throws Exception{
// Encoded as UTF-8, so a non-ASCII field name or value takes several bytes per character.
byte[] _bytes = _text.getBytes("UTF8");
_os.WriteBytes(_bytes,0,_bytes.length);
}
}
