package belritor.autocad.topdf.converter;

/** A module of the app that only a field type names here. */
public class act_filepdfread {
}
