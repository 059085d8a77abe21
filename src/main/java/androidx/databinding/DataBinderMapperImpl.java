/*
 * Registers the app's mapper once, in its constructor, and every later binding lookup goes through
 * the merged list this builds.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it merges the app's mapper, which brings in
 * the binding adapters library's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dream.iptv.livefootballtv.DataBinderMapperImpl());
  }
}
